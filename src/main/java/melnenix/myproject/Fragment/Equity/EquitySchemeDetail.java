package melnenix.myproject.Fragment.Equity;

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

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Api.EquitySchemeDetailList;
import melnenix.myproject.R;

/**
 * Shows the transactions of one depositor (DEPNAME) in one scrip (EquitySchemeName), as screen 56
 * (from the equity scheme list) and 80 (from the scrip report). Views are static so
 * EquitySchemeDetailList can fill them when its request completes.
 */
public class EquitySchemeDetail extends Fragment {
    public static RecyclerView list;
    public static AppCompatTextView nodata, date,buy_sell,qty,rate;
    public static ProgressDialog progress;
    private LinearLayout TitleLayout;
    private SharedPreferences pref;
    private View Divider,Divider1,Divider2,Divider3;

    public EquitySchemeDetail() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_equity_scheme_detail, container,
                false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Divider = (View) view.findViewById(R.id.Divider);
        TitleLayout = (LinearLayout) view.findViewById(R.id.TitleLayout);
        nodata = (AppCompatTextView) view.findViewById(R.id.nodata);

        date = (AppCompatTextView) view.findViewById(R.id.date);

        buy_sell = (AppCompatTextView) view.findViewById(R.id.buy_sell);

        qty = (AppCompatTextView) view.findViewById(R.id.qty);

        rate = (AppCompatTextView) view.findViewById(R.id.rate);

        Divider1 = (View) view.findViewById(R.id.Divider1);
        Divider2 = (View) view.findViewById(R.id.Divider2);
        Divider3 = (View) view.findViewById(R.id.Divider3);



        list = (RecyclerView) view.findViewById(R.id.list);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // "LabelColor" and "FontColor" must be colour strings that Color.parseColor accepts, or
        // view creation throws.
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        TitleLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        date.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        buy_sell.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        qty.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        rate.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        Divider.setBackgroundColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Divider1.setBackgroundColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Divider2.setBackgroundColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Divider3.setBackgroundColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // Unlike EquityScripScheme, this screen always fetches when online, because it has no
        // cached path and no "api_call" check.
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {

            // No progress dialog is created here. The static progress field is used only if
            // something else sets it.
            new EquitySchemeDetailList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));

        } else {
            Config.showAlertDialog(getActivity());
        }


        return view;
    }
}
