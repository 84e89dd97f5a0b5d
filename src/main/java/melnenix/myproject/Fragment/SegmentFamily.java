/*
 * Shows the investor's holdings grouped by segment as two totals, a list and a pie chart, all in
 * one shared layout. On creation the fragment either starts a SegmentFamilyList fetch behind a
 * blocking progress dialog, or, when "api_call" is false, redraws from the static results an
 * earlier fetch left in SegmentFamilyList. setData turns those rows into slices and is public and
 * static, so it can run without an instance of this fragment. The label, grand-total and total-row
 * colours all come from the "LabelColor" preference.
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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.SegmentFamilyTableListModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.SegmentFamilyList;

/**
 * Mutual fund holdings by segment (equity, debt, balance, ...) with a pie chart of their market
 * values. SegmentFamilyList fills the views through the static fields and calls setData.
 */
public class SegmentFamily extends Fragment {

    /**
     * These are static and public so they can be reached without a fragment instance; each
     * onCreateView replaces them with the widgets of the newest view, so older views are no longer
     * reachable through them.
     */
    public static PieChart chart;
    public static LinearLayout Data;
    public static AppCompatTextView inv, market, nodata;
    public static RecyclerView list;
    public static ProgressDialog progress;
    private AppCompatTextView GrandTotal;
    private LinearLayout total_layout;
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden whenever this screen is shown, since nothing on it takes
        // typed input.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_segment, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Data = view.findViewById(R.id.Data);
        chart = view.findViewById(R.id.chart);
        total_layout = view.findViewById(R.id.total_layout);
        GrandTotal = view.findViewById(R.id.GrandTotal);
        inv = view.findViewById(R.id.inv);
        market = view.findViewById(R.id.market);
        nodata = view.findViewById(R.id.nodata);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // Same chart settings as the admin dashboard: slices show their share in percent.
        chart.setUsePercentValues(true);
        // Extra padding in chart units around the pie, with more at the top (10) than on the other
        // sides (5).
        chart.setExtraOffsets(5, 10, 5, 5);
        // A full pie with no hole, fixed at angle 0; rotating and tap highlighting are both turned
        // off, so the slices are only for display.
        chart.setDrawHoleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        // api_call true means fetch again; false (set on Back) shows what SegmentFamilyList already
        // holds and sets the flag again so the next visit fetches.
        if (pref.getBoolean("api_call", false)) {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                // The dialog cannot be cancelled and keeps the screen on while SegmentFamilyList
                // runs with the "ClientCd" and "Client_ID" values taken from preferences.
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                new SegmentFamilyList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            } else {
                // With no connection no fetch starts and the views keep their layout defaults;
                // only the shared alert is shown.
                Config.showAlertDialog(getActivity());
            }
        } else {
            pref.edit().putBoolean("api_call", true).apply();
            inv.setText(Config.convert(SegmentFamilyList.AMOUNT_));
            market.setText(Config.convert(SegmentFamilyList.MARKETVALUE_));
            // The adapter and the list come from the earlier fetch, so this branch makes no
            // network call; the chart is rebuilt from every stored row and then animated
            // vertically over 1400 ms.
            if (SegmentFamilyList.segmentFamilyTableListModel.size() > 0) {
                list.setAdapter(SegmentFamilyList.adp);
                Data.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                setData(SegmentFamilyList.segmentFamilyTableListModel.size());
                chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                chart.setVisibility(View.VISIBLE);
            } else {
                // An empty result hides the whole data block, including the totals row inside it,
                // and shows only the no-data label.
                Data.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Builds one slice per segment from the first count rows of SegmentFamilyList's "Table" list,
     * sized by market value, named as the list names them (eq, db, bl shown as Equity, Debt,
     * Balance). Colours come from colorHax and repeat after its end.
     */
    public static void setData(int count) {
        // count must not exceed the size of the static list, or get(i) fails; onCreateView passes
        // exactly that size.
        int[] colors = chart.getContext().getResources().getIntArray(R.array.colorHax);
        ArrayList<PieEntry> values = new ArrayList<>();
        ArrayList<Integer> pieChartColours = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            SegmentFamilyTableListModel s = SegmentFamilyList.segmentFamilyTableListModel.get(i);
            String name = s.getCategoryName();
            // Names are compared ignoring case, so "EQ" and "eq" both become Equity; any other
            // category name is used exactly as it arrives.
            if (name.equalsIgnoreCase("eq")) {
                name = "Equity";
            } else if (name.equalsIgnoreCase("db")) {
                name = "Debt";
            } else if (name.equalsIgnoreCase("bl")) {
                name = "Balance";
            }
            // Slice size is the row's market value, and because percent values are on, each label
            // shows that value's share of the total: market values of 300 and 100 give 75% and
            // 25%.
            values.add(new PieEntry((float) s.getMARKETVALUE(), name));
            // Colours wrap around by index: with five colours in colorHax, the sixth segment (i =
            // 5) takes colors[0] again.
            pieChartColours.add(colors[i % colors.length]);
        }

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(pieChartColours);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        // Clearing any highlight and invalidating make the chart redraw with the new data right
        // away.
        chart.highlightValues(null);
        chart.invalidate();
    }
}
