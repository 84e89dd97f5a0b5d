/*
 * Shows a family-wise equity summary: investment, market value and net totals above a list. The
 * "api_call" preference decides where the data comes from. When it is true, the fragment shows a
 * blocking progress dialog and starts an EquityFamilyList request. When it is false, the fragment
 * reuses the totals, list model and adapter held in EquityFamilyList's static fields, then sets
 * the flag to true so the next creation fetches again.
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
import melnenix.myproject.Fragment.Equity.Api.EquityFamilyList;
import melnenix.myproject.R;

public class EquityFamily extends Fragment {
    /**
     * The dialog is not cancelable once shown, so it closes only when code calls dismiss on this
     * static field.
     */
    public static ProgressDialog progress;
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
        total_layout= (LinearLayout) view.findViewById(R.id.total_layout);
        nodata = (AppCompatTextView) view.findViewById(R.id.nodata);
        GrandTotal = (AppCompatTextView) view.findViewById(R.id.GrandTotal);
        inv = (AppCompatTextView) view.findViewById(R.id.inv);
        market = (AppCompatTextView) view.findViewById(R.id.market);
        net = (AppCompatTextView) view.findViewById(R.id.net);
        list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The color comes from "LabelColor", or white when it is absent; an invalid color string
        // makes Color.parseColor throw.
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        // A missing flag reads as false, which selects the cached branch.
        if (pref.getBoolean("api_call", false)) {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                // Arguments are passed client code first, then client id.
                new EquityFamilyList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            } else {
                Config.showAlertDialog(getActivity());
            }
        } else {
            // Reuse the previously loaded data instead of calling the API again
            pref.edit().putBoolean("api_call", true).apply();
            // Each total is stored as a string; Long.valueOf throws NumberFormatException unless
            // it is a whole number, and the parsed value goes to Config.convert for display.
            inv.setText(Config.convert(Long.valueOf(EquityFamilyList.Investment_)));
            market.setText(Config.convert(Long.valueOf(EquityFamilyList.MarketValue_)));
            net.setText(Config.convert(Long.valueOf(EquityFamilyList.NETPL_)));
            // An empty cached model shows the "no data" label instead of the list.
            if (EquityFamilyList.equityListModel.size() > 0) {
                list.setAdapter(EquityFamilyList.adp);
                list.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            } else {
                list.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }

        }



        return view;
    }
}
