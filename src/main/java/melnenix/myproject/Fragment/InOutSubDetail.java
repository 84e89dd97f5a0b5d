/*
 * Lists transactions of one kind for a stored year range. onCreateView splits the stored Year into
 * fromyear and toyear, turns the stored in_detail label into uppercase type names in Match, and,
 * when online, shows a blocking progress dialog and starts GetTranList with the client values. The
 * range, the type list, the running total and the views are static fields, so code outside the
 * instance reads and fills them through the class. The range and the type list are set before the
 * task starts.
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
import java.util.ArrayList;
import java.util.Date;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetTranList;

public class InOutSubDetail extends Fragment {
    public static RecyclerView list;
    private LinearLayout total;
    public static AppCompatTextView totalLabel;
    public static AppCompatTextView total_amt;
    /**
     * Static running total. It keeps its value across instances, so onCreateView sets it back to
     * zero first.
     */
    public static long total_amt_val=0;
    private SharedPreferences pref;

    public static String Year;
    public static String fromyear,toyear;
    /**
     * Neither these date fields nor format get a value in this class.
     */
    public static Date date,fromyeardate,toyeardate;
    public static SimpleDateFormat format;
    /**
     * Uppercase type names for the chosen label. The list is static and shared, so it is cleared
     * before each refill.
     */
    public static ArrayList<String> Match = new ArrayList<>();
    public static ProgressDialog progress;
    public static String type;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_inout_sub_detail, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        total_amt_val=0;
        totalLabel =(AppCompatTextView)view.findViewById(R.id.totalLabel);
        total_amt =(AppCompatTextView)view.findViewById(R.id.total_amt);
        total =(LinearLayout)view.findViewById(R.id.total);
        list =(RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        total.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Year= pref.getString("Year","");
        type= pref.getString("in_detail","");
        // Year must hold two parts joined by a hyphen: X-Y gives fromyear 01/04/X and toyear
        // 31/03/Y, both as day/month/year text.
        String[] spliyear = Year.split("-");
        fromyear="01/04/"+spliyear[0];
        toyear="31/03/"+spliyear[1];
        // Without this clear, names from an earlier screen would stay in the shared list next to
        // the new ones.
        Match.clear();
        // Labels match ignoring case. A label that matches none of the branches leaves Match
        // empty.
        if (pref.getString("in_detail", "").equalsIgnoreCase("Fresh/Additional")){
            Match.add("FRESH");
            Match.add("ADDITIONAL");
        }else if (pref.getString("in_detail", "").equalsIgnoreCase("Switch In")){
            Match.add("SWITCH IN");
        }else if (pref.getString("in_detail", "").equalsIgnoreCase("Reinvest")){
            Match.add("DIV-REINVEST");
        }else if (pref.getString("in_detail", "").equalsIgnoreCase("Total In Flow")){
            Match.add("FRESH");
            Match.add("ADDITIONAL");
            Match.add("SWITCH IN");
            Match.add("DIV-REINVEST");
        }else if (pref.getString("in_detail", "").equalsIgnoreCase("Redemption")){
            Match.add("REDEMPTION");
        }else if (pref.getString("in_detail", "").equalsIgnoreCase("Switch Out")){
            Match.add("SWITCH OUT");
        }else if (pref.getString("in_detail", "").equalsIgnoreCase("Payout")){
            Match.add("DIV-PAYOUT");
        }else if (pref.getString("in_detail", "").equalsIgnoreCase("Total Out Flow")) {
            Match.add("REDEMPTION");
            Match.add("SWITCH OUT");
            Match.add("DIV-PAYOUT");
        }
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            progress = new ProgressDialog(getActivity(), R.style.MyTheme);
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progress.setCancelable(false);
            progress.show();
            GetTranList userlist = new GetTranList(getActivity());
            // ClientCd then Client_ID, each empty when unset. Offline, no task runs, and Config
            // only shows an alert.
            String[] Param = {pref.getString("ClientCd", ""), pref.getString("Client_ID", "")};
            userlist.execute(Param);
        } else {
            Config.showAlertDialog(getActivity());
        }
        return view;
    }

}
