/*
 * Inflates the detail layout, binds every text view and both lists to static fields, and, when a
 * connection is available, runs GetFactSheet with the scheme code stored under FACTSheetScripCode.
 * An empty string is passed when no code is stored. The static fields are the only path from the
 * fragment to GetFactSheet, so they must be bound before the task runs, and the order here ensures
 * that. Each new view replaces the earlier references. Without a connection Config's alert shows
 * and every field keeps its inflated text.
 */
package melnenix.myproject.FragmentAdmin.FACTSheet;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.FACTSheet.API.GetFactSheet;
import melnenix.myproject.FragmentCommon.Progress;
import melnenix.myproject.R;

/**
 * The fact sheet of the scheme stored under "FACTSheetScripCode": NAV, category, benchmark, key
 * dates and highs and lows, returns against the benchmark, top holdings and sectors. GetFactSheet
 * fills the static views.
 */
public class FACTSheetDetail extends Progress {

    /**
     * Each field is bound below to the view with the matching id; the ShortTermsReturns and
     * SchemeBenchmark sets pair up period by period, from one month to ten years, with two views
     * each for one year.
     */
    public static AppCompatTextView schemeName, nav, NavChange, fundType, category, schemeBenchmark, launchDate,
            _52_week_high, _52_week_low, all_time_high, all_time_low, exit_load, expenseRatio,
            oneMonthShortTermsReturns, threeMonthShortTermsReturns, sixMonthShortTermsReturns,
            oneYearShortTermsReturns, oneYearShortTermsReturns1, twoYearShortTermsReturns,
            threeYearShortTermsReturns, fiveYearShortTermsReturns, tenYearShortTermsReturns,
            oneMonthSchemeBenchmark, threeMonthSchemeBenchmark, sixMonthSchemeBenchmark,
            oneYearSchemeBenchmark, oneYearSchemeBenchmark1, twoYearSchemeBenchmark,
            threeYearSchemeBenchmark, fiveYearSchemeBenchmark, tenYearSchemeBenchmark;
    /**
     * Lists for the holdings and sectors; null until onCreateView binds them.
     */
    public static RecyclerView topHoldings, sectorAnalysis;
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fact_sheet_detail, container, false);
        // Holds LabelColor and FACTSheetScripCode.
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Header fields: name, NAV and its change, type, category, benchmark, launch date, highs
        // and lows, exit load and expense ratio.
        schemeName = v.findViewById(R.id.schemeName);
        nav = v.findViewById(R.id.nav);
        NavChange = v.findViewById(R.id.NavChange);
        fundType = v.findViewById(R.id.fundType);
        category = v.findViewById(R.id.category);
        schemeBenchmark = v.findViewById(R.id.schemeBenchmark);
        launchDate = v.findViewById(R.id.launchDate);
        _52_week_high = v.findViewById(R.id._52_week_high);
        _52_week_low = v.findViewById(R.id._52_week_low);
        all_time_high = v.findViewById(R.id.all_time_high);
        all_time_low = v.findViewById(R.id.all_time_low);
        exit_load = v.findViewById(R.id.exit_load);
        expenseRatio = v.findViewById(R.id.expenseRatio);

        // Scheme returns, one view per period.
        oneMonthShortTermsReturns = v.findViewById(R.id.oneMonthShortTermsReturns);
        threeMonthShortTermsReturns = v.findViewById(R.id.threeMonthShortTermsReturns);
        sixMonthShortTermsReturns = v.findViewById(R.id.sixMonthShortTermsReturns);
        oneYearShortTermsReturns = v.findViewById(R.id.oneYearShortTermsReturns);
        oneYearShortTermsReturns1 = v.findViewById(R.id.oneYearShortTermsReturns1);
        twoYearShortTermsReturns = v.findViewById(R.id.twoYearShortTermsReturns);
        threeYearShortTermsReturns = v.findViewById(R.id.threeYearShortTermsReturns);
        fiveYearShortTermsReturns = v.findViewById(R.id.fiveYearShortTermsReturns);
        tenYearShortTermsReturns = v.findViewById(R.id.tenYearShortTermsReturns);

        // Benchmark returns in the same period order, so the Nth view of each set covers the same
        // period.
        oneMonthSchemeBenchmark = v.findViewById(R.id.oneMonthSchemeBenchmark);
        threeMonthSchemeBenchmark = v.findViewById(R.id.threeMonthSchemeBenchmark);
        sixMonthSchemeBenchmark = v.findViewById(R.id.sixMonthSchemeBenchmark);
        oneYearSchemeBenchmark = v.findViewById(R.id.oneYearSchemeBenchmark);
        oneYearSchemeBenchmark1 = v.findViewById(R.id.oneYearSchemeBenchmark1);
        twoYearSchemeBenchmark = v.findViewById(R.id.twoYearSchemeBenchmark);
        threeYearSchemeBenchmark = v.findViewById(R.id.threeYearSchemeBenchmark);
        fiveYearSchemeBenchmark = v.findViewById(R.id.fiveYearSchemeBenchmark);
        tenYearSchemeBenchmark = v.findViewById(R.id.tenYearSchemeBenchmark);

        topHoldings = v.findViewById(R.id.topHoldings);
        // Each list gets a layout manager, without which it shows no rows, and has nested
        // scrolling turned off so it does not scroll on its own.
        topHoldings.setLayoutManager(new LinearLayoutManager(getActivity()));
        topHoldings.setNestedScrollingEnabled(false);
        sectorAnalysis = v.findViewById(R.id.sectorAnalysis);
        sectorAnalysis.setLayoutManager(new LinearLayoutManager(getActivity()));
        sectorAnalysis.setNestedScrollingEnabled(false);

        // Only the scheme name takes the LabelColor preference; an unreadable colour string makes
        // Color.parseColor throw.
        schemeName.setTextColor(Color.parseColor(pref.getString("LabelColor", "#000000")));

        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            // The code is read once at creation time, so it must be stored before this fragment
            // opens.
            new GetFactSheet(getActivity()).execute(pref.getString("FACTSheetScripCode", ""));
        } else {
            Config.showAlertDialog(getActivity());
        }

        return v;
    }
}
