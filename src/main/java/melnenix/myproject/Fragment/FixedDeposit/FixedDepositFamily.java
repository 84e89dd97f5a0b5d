/*
 * Shows family-wise fixed deposit totals and a list. The "api_call" preference decides whether to
 * fetch: when it is true and the network is up, the fragment shows the static progress dialog and
 * starts FixedDepositFamilyList with ClientCd and Client_ID. When it is false, the fragment sets
 * it back to true and draws the totals and list from the static fields that FixedDepositFamilyList
 * keeps from an earlier fetch. The views are static so that the task can fill them once it
 * finishes.
 */
package melnenix.myproject.Fragment.FixedDeposit;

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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FixedDeposit.Api.FixedDepositFamilyList;
import melnenix.myproject.R;

public class FixedDepositFamily extends Fragment
{
    private LinearLayout total_layout;
    /**
     * Static, so the list task can set texts and visibility after inflation; they always refer to
     * the most recently created view.
     */
    public static AppCompatTextView GrandTotal, inv, market, net, nodata;
    public static RecyclerView list;
    /**
     * Static so the list task can reach the same dialog that is shown here.
     */
    public static ProgressDialog progress;
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_famaily_wise, container, false);
        total_layout = (LinearLayout) layout.findViewById(R.id.total_layout);
        nodata = (AppCompatTextView) layout.findViewById(R.id.nodata);
        GrandTotal = (AppCompatTextView) layout.findViewById(R.id.GrandTotal);
        inv = (AppCompatTextView) layout.findViewById(R.id.inv);
        market = (AppCompatTextView) layout.findViewById(R.id.market);
        net = (AppCompatTextView) layout.findViewById(R.id.net);
        list = (RecyclerView) layout.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // One preference colour, white by default, is applied to the no-data text and both total
        // backgrounds; a malformed colour string makes Color.parseColor throw
        // IllegalArgumentException.
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // True means fetch fresh data. False means show the cached values once and then set the
        // flag, so the next creation fetches again.
        if (pref.getBoolean("api_call", false))
        {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity()))
            {
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                new FixedDepositFamilyList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            }
            else
            {
                // With no network nothing is fetched, and the views keep their layout defaults.
                Config.showAlertDialog(getActivity());
            }
        }
        else
        {
            pref.edit().putBoolean("api_call", true).apply();
            // The totals come from the list task's static fields from the last fetch and are
            // formatted by Config.convert.
            inv.setText(Config.convert(Long.valueOf(FixedDepositFamilyList.Investment_)));
            market.setText(Config.convert(Long.valueOf(FixedDepositFamilyList.MarketValue_)));
            net.setText(Config.convert(Long.valueOf(FixedDepositFamilyList.NETPL_)));
            // Reuses the adapter the task stored instead of building a new one.
            if (FixedDepositFamilyList.fixedDepositFamilyListModel.size() > 0)
            {
                list.setAdapter(FixedDepositFamilyList.adp);
                list.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            }
            else
            {
                list.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }

        return layout;
    }
}
