/*
 * Shows the year-by-year amounts for the in/out flow category chosen on the summary screen. Each
 * view creation binds the list and no-data views into static fields, colours the header, and, when
 * online, shows a non-cancellable progress dialog and starts IN_OUT_Detail_List with the client
 * codes. The category itself is not passed as an argument here; it is read from "in_detail". That
 * task fills the list and chooses between it and the no-data text.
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
import melnenix.myproject.Webservice.IN_OUT_Detail_List;

/**
 * Financial-year-wise amounts of the in/out flow category stored under "in_detail";
 * IN_OUT_Detail_List fills the list through the static fields.
 */
public class InOutDetail extends Fragment {

    /**
     * Static so that IN_OUT_Detail_List can set the adapter and toggle visibility after its call;
     * reassigned on each onCreateView.
     */
    public static RecyclerView list;
    public static AppCompatTextView nodata;
    /**
     * Kept static so the task can reach the same dialog that is shown below.
     */
    public static ProgressDialog progress;
    private LinearLayout header;
    private AppCompatTextView Year, Amount;
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inout_detail, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        header = view.findViewById(R.id.header);
        Year = view.findViewById(R.id.Year);
        Amount = view.findViewById(R.id.Amount);
        nodata = view.findViewById(R.id.nodata);
        list = view.findViewById(R.id.list);
        // A layout manager must be in place before the task sets an adapter.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        header.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Year.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Amount.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // LabelColor is the header's background but the no-data text colour, so the empty message
        // matches the header tint.
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // When offline, only an alert is shown and the list stays empty, with no adapter.
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            progress = new ProgressDialog(getActivity(), R.style.MyTheme);
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progress.setCancelable(false);
            progress.show();
            // Arguments in order ClientCd, then Client_ID; each is "" when it is not stored.
            new IN_OUT_Detail_List(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
        } else {
            Config.showAlertDialog(getActivity());
        }
        return view;
    }
}
