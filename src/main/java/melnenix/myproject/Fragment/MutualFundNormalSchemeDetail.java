/*
 * Shows the detail screen for one mutual fund holding: the index stored under "Pos" picks an entry
 * from MFNormalList.mfNormalListModels. That entry's NAV, units, dividend, return and cost figures
 * fill the summary fields, and a GetTranListForMF task is started for the transaction list.
 * Header, totals and column colors come from the "LabelColor" and "FontColor" preferences. Most
 * widgets, the scheme name, folio, scrip code and the progress dialog are public static, so every
 * instance shares them and code outside the fragment can reach them. If any step in the try block
 * throws, the menu switches to view 0 instead.
 */
package melnenix.myproject.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.MFNormalListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;
import melnenix.myproject.Webservice.GetTranListForMF;
import melnenix.myproject.Webservice.MFNormalList;

public class MutualFundNormalSchemeDetail extends Fragment {

    private SharedPreferences pref;

    public static RecyclerView list;

    private LinearLayout total, header;

    /**
     * Public static, so each new view overwrites the previous references and they always point at
     * the most recently inflated layout.
     */
    public static AppCompatTextView Current_Nav_txt, Units_txt, Dividend_txt, GrandTotal;
    public static AppCompatTextView XIRR_txt, ABS_txt, AvgNav_txt;
    public static AppCompatTextView Date, Mode, amount, Nav;
    public static AppCompatTextView totalLabel, total_amt;

    /**
     * Shared running amount that onCreateView resets to 0, so a new view never starts from an
     * earlier total.
     */
    public static long total_amt_val;

    /**
     * Created and shown in onCreateView before the transaction request starts. It is not
     * cancelable and this fragment never dismisses it, so this field is the only handle for
     * closing it.
     */
    public static ProgressDialog progress;
    private LinearLayout total_layout;

    /**
     * Filled from the selected holding each time the view is created, so they describe the most
     * recently opened scheme.
     */
    public static String type, Scheme_name, Folio;

    private View DateView, ModeView, amountView;

    public static Date date;
    public static SimpleDateFormat format;
    public static AppCompatTextView Investment_Cost, Market_Cost, Net_Cost;
    private int pos;
    public static String Scrip_code;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden whenever this window takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_mf_normal_scheme_detail, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        total_amt_val = 0;

        totalLabel = v.findViewById(R.id.totalLabel);
        total_amt = v.findViewById(R.id.total_amt);
        Date = v.findViewById(R.id.Date);
        Mode = v.findViewById(R.id.Mode);
        amount = v.findViewById(R.id.amount);
        Nav = v.findViewById(R.id.Nav);
        AvgNav_txt = v.findViewById(R.id.AvgNav_txt);
        Current_Nav_txt = v.findViewById(R.id.Current_Nav_txt);
        ABS_txt = v.findViewById(R.id.ABS_txt);
        XIRR_txt = v.findViewById(R.id.XIRR_txt);
        Units_txt = v.findViewById(R.id.Units_txt);
        Dividend_txt = v.findViewById(R.id.Dividend_txt);
        GrandTotal = v.findViewById(R.id.GrandTotal);
        total_layout = v.findViewById(R.id.total_layout);
        Investment_Cost = v.findViewById(R.id.Investment_Cost);
        Market_Cost = v.findViewById(R.id.Market_Cost);
        Net_Cost = v.findViewById(R.id.Net_Cost);

        total = v.findViewById(R.id.total);
        header = v.findViewById(R.id.header);

        DateView = v.findViewById(R.id.DateView);
        ModeView = v.findViewById(R.id.ModeView);
        amountView = v.findViewById(R.id.amountView);

        list = v.findViewById(R.id.list);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and these
        // calls sit outside the try below. A badly stored color therefore fails the whole view,
        // while a missing key falls back to "#FFFFFF", which is white.
        header.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Date.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Mode.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        amount.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Nav.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        DateView.setBackgroundColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        ModeView.setBackgroundColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        amountView.setBackgroundColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        total.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // Defaults to 0, the first holding, when no index was stored.
        pos = pref.getInt("Pos", 0);
        // Any exception here sends the menu back to view 0, such as an index beyond the list, a
        // null list or a failed number conversion. Fields set before the failure keep their text.
        try {
            MFNormalListModel item = MFNormalList.mfNormalListModels.get(pos);
            Scheme_name = item.getSCRIPNAME();
            Folio = item.getFOLIO();
            Scrip_code = item.getSCRIPCODE();

            // Concatenating with an empty string shows these values unformatted, while the other
            // figures go through the Config formatting helpers.
            AvgNav_txt.setText("" + item.getAVGNAV());
            Current_Nav_txt.setText("" + item.getNAV());
            Units_txt.setText(Config.convertDouble(item.getUNITS()));
            Dividend_txt.setText(Config.convert(Long.valueOf(item.getDIVPAY())));
            ABS_txt.setText(Config.convertDouble(item.getABS()));
            XIRR_txt.setText(Config.convertDouble(item.getXIRR()));

            // If these getters return text, Long.valueOf throws on anything but a whole number,
            // and that ends in the catch below.
            Investment_Cost.setText(Config.convert(Long.valueOf(item.getAMOUNT())));
            Market_Cost.setText(Config.convert(Long.valueOf(item.getMARKETVALUE())));
            Net_Cost.setText(Config.convert(Long.valueOf(item.getNETPL())));


            // Without a connection only an alert is shown and no request is made, so the list gets
            // no adapter here.
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                // Keeps the screen awake while the dialog is up, and setCancelable(false) stops
                // the back key from closing it.
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();

                // Sends the client code and client id from preferences, each defaulting to an
                // empty string.
                new GetTranListForMF(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            } else {
                Config.showAlertDialog(getActivity());
            }

        }catch (Exception e){
            UserMenuActivity.displayView(0);
        }

        return v;
    }


}
