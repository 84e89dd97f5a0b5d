/*
 * Shows one depositor's fixed deposits with totals for investment, market value and net gain.
 * onCreateView binds the views to static fields, tints them with LabelColor and stores the chosen
 * depositor in search_val. It then starts FixedDepositSchemeList to fetch and fill the screen.
 * When api_call is false, it instead fills the screen at once from the rows and totals that task
 * left in its static fields. The fetch needs a connection; without one, only an alert is shown.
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
import melnenix.myproject.Fragment.FixedDeposit.Api.FixedDepositSchemeList;
import melnenix.myproject.R;

/**
 * Fixed deposits of the depositor chosen on the family screen (DEPNAME). The views are static so
 * FixedDepositSchemeList can fill them after its background call finishes.
 */
public class FixedDepositScheme extends Fragment
{
    private LinearLayout total_layout;
    public static AppCompatTextView GrandTotal, inv, market, net, nodata;
    public static RecyclerView list;
    public static ProgressDialog progress;
    public static String search_val;
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard closed whenever this window takes
        // focus.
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
        // Color.parseColor throws IllegalArgumentException for a stored value that is not a colour
        // string; #FFFFFF is used only when LabelColor was never stored.
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // The list task keeps only the rows of this depositor.
        search_val = pref.getString("DEPNAME", "");
        // api_call true means fetch again; when coming back from the detail screen it is false and
        // the rows cached in FixedDepositSchemeList are shown, so the stored FD_Pos still points
        // at the same deposit.
        if (pref.getBoolean("api_call", false))
        {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity()))
            {
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // setCancelable(false) means Back does not close the dialog; it is assigned to the
                // static field before the task starts.
                progress.setCancelable(false);
                progress.show();
                // ClientCd and Client_ID are the task's two parameters, each an empty string if
                // never stored.
                new FixedDepositSchemeList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            }
            else
            {
                // Offline, only the alert appears; list and nodata keep whatever visibility the
                // layout gives them.
                Config.showAlertDialog(getActivity());
            }
        }
        else
        {
            // This branch also runs when api_call was never stored, since its default is false.
            // The totals shown are the task's static values from its last run.
            inv.setText(Config.convert(FixedDepositSchemeList.Investment_));
            market.setText(Config.convert(FixedDepositSchemeList.MarketValue_));
            net.setText(Config.convert(FixedDepositSchemeList.NETPL_));
            // An empty cached list shows nodata in place of the list. A non-empty one reuses the
            // task's adapter, so rows and stored FD_Pos positions match the last fetch.
            if (FixedDepositSchemeList.fixedDepositSchemeListModel.size() > 0)
            {
                list.setAdapter(FixedDepositSchemeList.adp);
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
