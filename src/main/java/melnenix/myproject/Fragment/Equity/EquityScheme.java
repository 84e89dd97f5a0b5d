/*
 * Shows a scheme-wise equity summary in the same layout as the family view: three totals above a
 * list. When the "api_call" preference is true, it shows a blocking progress dialog and starts an
 * EquitySchemeList request. Otherwise it fills the views from EquitySchemeList's static totals,
 * model and adapter. Unlike the family view, this path leaves the flag unchanged. The stored
 * "DEPNAME" is copied into a static field on every creation.
 */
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
import melnenix.myproject.Fragment.Equity.Api.EquitySchemeList;
import melnenix.myproject.R;

public class EquityScheme extends Fragment {
    /**
     * The dialog is not cancelable once shown, so it closes only through a dismiss call on this
     * static field.
     */
    public static ProgressDialog progress;
    /**
     * Holds the "DEPNAME" preference, or an empty string if it is unset, refreshed each time the
     * view is created.
     */
    public static String search_val;
    public static AppCompatTextView GrandTotal, inv, market, net;
    public static AppCompatTextView nodata;
    public static RecyclerView list;
    private SharedPreferences pref;
    private LinearLayout total_layout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_famaily_wise, container, false);
        total_layout = (LinearLayout) view.findViewById(R.id.total_layout);
        nodata = (AppCompatTextView) view.findViewById(R.id.nodata);
        GrandTotal = (AppCompatTextView) view.findViewById(R.id.GrandTotal);
        inv = (AppCompatTextView) view.findViewById(R.id.inv);
        market = (AppCompatTextView) view.findViewById(R.id.market);
        net = (AppCompatTextView) view.findViewById(R.id.net);
        list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Invalid "LabelColor" text makes Color.parseColor throw; missing text gives white.
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        search_val = pref.getString("DEPNAME", "");
        if (pref.getBoolean("api_call", false)) {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                // The client code is passed before the client id.
                new EquitySchemeList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            } else {
                Config.showAlertDialog(getActivity());
            }
        } else {
            // Each cached total must be a whole-number string for Long.valueOf, else it throws
            // NumberFormatException.
            inv.setText(Config.convert(Long.valueOf(EquitySchemeList.Investment_)));
            market.setText(Config.convert(Long.valueOf(EquitySchemeList.MarketValue_)));
            net.setText(Config.convert(Long.valueOf(EquitySchemeList.NETPL_)));

            // With no cached rows, the adapter is not attached and the "no data" label is shown.
            if (EquitySchemeList.equitySchemeListModel.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                list.setAdapter(EquitySchemeList.adp);
            }


        }
        return view;
    }


}
