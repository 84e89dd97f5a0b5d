/*
 * Shows the schemes of one sub-category within one segment by filtering the "Table2" rows
 * SegmentFamilyList already holds, with no fetch here. Both "DEPNAME" and "DEPNAME_Name" must
 * already be stored in preferences by the screens before it. The fragment reuses the segment
 * layout with the chart hidden, sums invested amount and market value over the matches, and gives
 * those rows to SegmentSchemeListAdapter.
 */
package melnenix.myproject.Fragment;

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

import java.util.ArrayList;

import melnenix.myproject.Adapter.SegmentSchemeListAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.SegmentFamilyTable2ListModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.SegmentFamilyList;

/**
 * Schemes of the segment "DEPNAME" and sub-category "DEPNAME_Name", taken from
 * SegmentFamilyList's "Table2" rows; MARKETVALUE_ is the total the adapter's percentages divide by.
 */
public class SegmentSchemeList extends Fragment {

    /**
     * Static and reset on every creation, so it always holds the total of the most recently
     * created instance only.
     */
    public static long MARKETVALUE_ = 0;
    private RecyclerView list;
    private LinearLayout Data, total_layout;
    private AppCompatTextView inv, market, nodata, GrandTotal;
    private ArrayList<SegmentFamilyTable2ListModel> schemeList = new ArrayList<>();
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_segment, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Data = view.findViewById(R.id.Data);
        total_layout = view.findViewById(R.id.total_layout);
        GrandTotal = view.findViewById(R.id.GrandTotal);
        inv = view.findViewById(R.id.inv);
        market = view.findViewById(R.id.market);
        nodata = view.findViewById(R.id.nodata);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.chart).setVisibility(View.GONE);

        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // Reset before summing, since the static total and the field list would otherwise keep the
        // rows of an earlier visit.
        long amount = 0;
        MARKETVALUE_ = 0;
        schemeList.clear();
        for (SegmentFamilyTable2ListModel s : SegmentFamilyList.segmentFamilyTable2ListModel) {
            // A row is kept only when both its category and its name match, each ignoring case:
            // with segment "Equity" and sub-category "Large Cap", a Debt row named "Large Cap" is
            // left out.
            if (s.getCategoryName().equalsIgnoreCase(pref.getString("DEPNAME", ""))
                    && s.getName().equalsIgnoreCase(pref.getString("DEPNAME_Name", ""))) {
                schemeList.add(s);
                amount += s.getAMOUNT();
                MARKETVALUE_ += s.getMARKETVALUE();
            }
        }
        inv.setText(Config.convert(amount));
        market.setText(Config.convert(MARKETVALUE_));

        // An empty match shows the no-data label instead of the list, while both totals still
        // display the conversion of 0.
        if (schemeList.size() > 0) {
            list.setAdapter(new SegmentSchemeListAdapter(getActivity(), schemeList));
            Data.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            Data.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
