/*
 * Shows the mutual fund in-flow, out-flow and net summary. Each time the view is created it starts
 * an InOutSummary background call with the client codes from preferences, and that task writes the
 * amounts into this class's public static text views. Unlike the insurance screens, nothing is
 * reused from an earlier fetch: every visit fetches again when a connection is available. Each
 * summary row gets a click listener that stores its category name under "in_detail" and switches
 * to view 4, which InOutDetail then reads. The section titles take their colours from LabelColor
 * and FontColor.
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

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;
import melnenix.myproject.Webservice.InOutSummary;

/**
 * Mutual fund in-flow / out-flow summary. InOutSummary fills the amounts through the static
 * fields; tapping a row stores its category under "in_detail" and opens the year-wise detail (4).
 */
public class InOut extends Fragment {

    /**
     * Public and static so that InOutSummary can set the amounts after its call; reassigned on
     * every onCreateView, so they refer to the latest inflated layout.
     */
    public static AppCompatTextView fresh_amt, switch_in_amt, reinvest_amt, total_in_flow_amt;
    public static AppCompatTextView redemption_amt, switch_out_amt, payout_amt, total_out_flow_amt;
    public static AppCompatTextView net_invest_amt, market_value_amt, net_profit_amt;
    /**
     * Shown before InOutSummary starts and kept static so the task can reach the same dialog.
     */
    public static ProgressDialog progress;
    private AppCompatTextView in_flow_title, out_flow_title, total_title;
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inout, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        fresh_amt = view.findViewById(R.id.fresh_amt);
        switch_in_amt = view.findViewById(R.id.switch_in_amt);
        reinvest_amt = view.findViewById(R.id.reinvest_amt);
        total_in_flow_amt = view.findViewById(R.id.total_in_flow_amt);
        redemption_amt = view.findViewById(R.id.redemption_amt);
        switch_out_amt = view.findViewById(R.id.switch_out_amt);
        payout_amt = view.findViewById(R.id.payout_amt);
        total_out_flow_amt = view.findViewById(R.id.total_out_flow_amt);
        net_invest_amt = view.findViewById(R.id.net_invest_amt);
        market_value_amt = view.findViewById(R.id.market_value_amt);
        net_profit_amt = view.findViewById(R.id.net_profit_amt);

        in_flow_title = view.findViewById(R.id.in_flow_title);
        out_flow_title = view.findViewById(R.id.out_flow_title);
        total_title = view.findViewById(R.id.total_title);
        // Color.parseColor throws on a stored string it cannot parse; with no value stored, the
        // default "#FFFFFF" is used.
        in_flow_title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        in_flow_title.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        out_flow_title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        out_flow_title.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        total_title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        total_title.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // Each row opens the year-wise detail of its category; the names are the ones
        // IN_OUT_Detail_List and InOutSubDetail compare "in_detail" with.
        openDetail(view, R.id.fresh_layout, "Fresh/Additional");
        openDetail(view, R.id.switch_in_layout, "Switch In");
        openDetail(view, R.id.reinvest_layout, "Reinvest");
        // The totals and net rows open the detail screen too, each under its own category name.
        openDetail(view, R.id.total_in_flow_layout, "Total In Flow");
        openDetail(view, R.id.redemption_layout, "Redemption");
        openDetail(view, R.id.switch_out_layout, "Switch Out");
        openDetail(view, R.id.payout_layout, "Payout");
        openDetail(view, R.id.total_out_flow_layout, "Total Out Flow");
        openDetail(view, R.id.net_invest_layout, "Net Invest");
        openDetail(view, R.id.market_value_layout, "Market Value");
        openDetail(view, R.id.net_profit_layout, "Net Profit");

        // When offline, only an alert is shown and the amounts keep the text from the layout.
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            progress = new ProgressDialog(getActivity(), R.style.MyTheme);
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progress.setCancelable(false);
            progress.show();
            // Arguments in order ClientCd, then Client_ID; each is "" when it is not stored.
            new InOutSummary(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
        } else {
            Config.showAlertDialog(getActivity());
        }
        return view;
    }

    /**
     * The row id must exist in this layout; otherwise findViewById returns null and
     * setOnClickListener throws NullPointerException.
     */
    private void openDetail(View view, int id, final String category) {
        LinearLayout row = view.findViewById(id);
        // The lambda captures this row's category, so each row writes its own name, and the last
        // tap before the switch wins.
        row.setOnClickListener(v -> {
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the detail screen already sees the new category when it opens.
            pref.edit().putString("in_detail", category).apply();
            UserMenuActivity.displayView(4);
        });
    }
}
