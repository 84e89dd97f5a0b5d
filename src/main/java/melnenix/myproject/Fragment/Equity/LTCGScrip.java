/*
 * Filters the per-scrip capital gains in a static list filled elsewhere down to the depositor
 * named by "LTCGDepName" in the default shared preferences. It shows them through
 * LTCGScripAdapter, or a no-data label when none match. Tapping a row in that adapter leads on to
 * LTCGReport. The filter runs once per view creation, so later changes to the static list show
 * only after the view is rebuilt.
 */
package melnenix.myproject.Fragment.Equity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Fragment.Equity.Adapter.LTCGScripAdapter;
import melnenix.myproject.Fragment.Equity.Api.LTCGReportList;
import melnenix.myproject.Fragment.Equity.Model.LTCGScripModel;
import melnenix.myproject.R;

/**
 * Capital gains per scrip of the depositor picked on the capital gains screen ("LTCGDepName"),
 * taken from the rows LTCGReportList already loaded for the chosen period.
 */
public class LTCGScrip extends Fragment {

    private SharedPreferences pref;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden while this list is on screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ltcg_list, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        RecyclerView rview = (RecyclerView) view.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));
        AppCompatTextView NoDataFound = (AppCompatTextView) view.findViewById(R.id.NoDataFound);
        // An invalid colour string under LabelColor makes parseColor throw and the view is not
        // built.
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        ArrayList<LTCGScripModel> scrips = new ArrayList<>();
        for (LTCGScripModel m : LTCGReportList.ltcgScripModel) {
            // Matches the depositor ignoring case, so "abc" and "ABC" select the same rows; a null
            // FirstDep in any row throws NullPointerException.
            if (m.getFirstDep().equalsIgnoreCase(pref.getString("LTCGDepName", ""))) {
                scrips.add(m);
            }
        }

        // An empty result hides the list and shows the label; the list then has no adapter.
        if (scrips.size() > 0) {
            rview.setAdapter(new LTCGScripAdapter(getActivity(), scrips));
            rview.setVisibility(View.VISIBLE);
            NoDataFound.setVisibility(View.GONE);
        } else {
            rview.setVisibility(View.GONE);
            NoDataFound.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
