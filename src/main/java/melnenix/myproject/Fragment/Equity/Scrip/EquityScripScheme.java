/*
 * Fragment showing a scheme-wise equity list with investment, market value and net totals,
 * colouring its labels from stored preferences. When the api_call preference is true and a network
 * is available, it shows a progress dialog and starts EquityScripSchemeList with the stored
 * ClientCd and Client_ID. When api_call is false, it instead fills the totals and list from static
 * fields on EquityScripSchemeList left by an earlier run. Its views and dialog are public static
 * fields, reachable from other classes.
 */
package melnenix.myproject.Fragment.Equity.Scrip;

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
import melnenix.myproject.Fragment.Equity.Scrip.Api.EquityScripSchemeList;
import melnenix.myproject.R;

public class EquityScripScheme extends Fragment {
    /**
     * Reassigned on every onCreateView, so these always point at the most recently inflated views.
     */
    public static RecyclerView list;
    public static AppCompatTextView nodata, GrandTotal,inv,market,net;
    /**
     * Taken from the DEPNAME preference, with an empty string when none is stored.
     */
    public static String search_val;
    public static ProgressDialog progress;
    private LinearLayout total_layout;
    private SharedPreferences pref;

    public EquityScripScheme() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_famaily_wise, container,
                false);


        total_layout = (LinearLayout) view.findViewById(R.id.total_layout);
        nodata = (AppCompatTextView) view.findViewById(R.id.nodata);
        GrandTotal = (AppCompatTextView) view.findViewById(R.id.GrandTotal);

        inv = (AppCompatTextView) view.findViewById(R.id.inv);

        market = (AppCompatTextView) view.findViewById(R.id.market);

        net = (AppCompatTextView) view.findViewById(R.id.net);

        list = (RecyclerView) view.findViewById(R.id.list);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Color.parseColor throws IllegalArgumentException on a malformed stored string; white is
        // the default when the key is absent.
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        search_val = pref.getString("DEPNAME", "");


        // api_call true triggers a fresh fetch; false reuses cached static results without any
        // network call.
        if (pref.getBoolean("api_call", false)) {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {

                progress = new ProgressDialog(getActivity(), R.style.MyTheme);

                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                progress.setCancelable(false);

                progress.show();

                // Arguments go in the order ClientCd then Client_ID, each an empty string if not
                // stored.
                new EquityScripSchemeList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));

            } else {
                // Without a network, only the alert is shown and the views keep their layout
                // defaults.
                Config.showAlertDialog(getActivity());
            }


        } else {

            // These totals come from static fields filled on an earlier run, not from this
            // fragment.
            inv.setText(Config.convert(EquityScripSchemeList.Investment_));

            market.setText(Config.convert(EquityScripSchemeList.MarketValue_));

            net.setText(Config.convert(EquityScripSchemeList.NETPL_));

            // An empty cached list shows the no-data text instead of the list.
            if (EquityScripSchemeList.equitySchemeListModel.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            } else {

                nodata.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                // The same adapter instance from the earlier run is attached again.
                list.setAdapter(EquityScripSchemeList.adp);
            }

        }


        return view;
    }
}
