/*
 * Shows the scheme-wise mutual fund holdings of one family member. Every time the view is created,
 * it stores the member from "DEPNAME" in the static search_val. It then starts an MFNormalList
 * request when a network is available. The static list, totals and dialog let MFNormalList fill
 * this screen once it completes. Unlike MutualFundFamily, this screen never reuses cached data.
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

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.MFNormalList;

/**
 * Scheme-wise mutual fund holdings of the family member stored under "DEPNAME"; MFNormalList
 * fills the list and the totals through the static fields.
 */
public class MutualFundNormal extends Fragment {

    public static RecyclerView list;
    /**
     * These static views are replaced on each onCreateView. MFNormalList therefore writes into
     * whichever layout was created last.
     */
    public static AppCompatTextView cost, net_worth, gain, GrandTotal, nodata;
    /**
     * The holder name MFNormalList keeps rows for; "MARKETVALUE_total" keeps every row.
     */
    public static String search_val;
    public static ProgressDialog progress;
    private SharedPreferences pref;
    private LinearLayout total_layout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mutual_fund_normal, container, false);
        total_layout = (LinearLayout) view.findViewById(R.id.total_layout);
        nodata = (AppCompatTextView) view.findViewById(R.id.nodata);
        GrandTotal = (AppCompatTextView) view.findViewById(R.id.GrandTotal);
        cost = (AppCompatTextView) view.findViewById(R.id.cost);
        net_worth = (AppCompatTextView) view.findViewById(R.id.net_worth);
        gain = (AppCompatTextView) view.findViewById(R.id.gain);
        list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // The grand total label and the totals bar share "LabelColor", and the nodata text uses
        // the same colour.
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // This value is set before the request starts, so MFNormalList filters by the member
        // chosen now and not by the one from a previous visit.
        search_val = pref.getString("DEPNAME", "");
        // Without a network only an alert appears, and the list and totals stay empty.
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            progress = new ProgressDialog(getActivity(), R.style.MyTheme);
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progress.setCancelable(false);
            // The dialog cannot be cancelled and keeps the screen on, so it stays up until
            // something outside this fragment dismisses it.
            progress.show();
            new MFNormalList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
        } else {
            Config.showAlertDialog(getActivity());
        }
        return view;
    }
}
