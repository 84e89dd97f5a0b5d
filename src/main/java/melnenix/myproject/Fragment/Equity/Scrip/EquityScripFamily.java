/*
 * Builds a per-holder table for one scrip by filtering a static list of scheme rows on the name
 * stored under "EquitySchemeName" in the default shared preferences. Each match becomes an
 * EquityListModel, and its investment, market value and net profit are added into the totals row.
 * The views are kept in static fields, so other code reaches the views of the most recently
 * created instance. The filter runs once in onCreateView, and the totals show even when no holder
 * matches.
 */
package melnenix.myproject.Fragment.Equity.Scrip;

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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Model.EquityListModel;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;
import melnenix.myproject.Fragment.Equity.Scrip.Adapter.EquityScripFamilyAdapter;
import melnenix.myproject.Fragment.Equity.Scrip.Api.EquityScripSchemeList;
import melnenix.myproject.R;

/**
 * The family members holding the scrip picked on the scrip report ("EquitySchemeName"), one row
 * each with totals, taken from the rows EquityScripSchemeList keeps as received.
 */
public class EquityScripFamily extends Fragment {
    /**
     * Static, so each new view replaces these references, and they keep pointing at the last view
     * built even after it is gone.
     */
    public static RecyclerView list;
    public static AppCompatTextView nodata, GrandTotal, inv, market, net;
    private LinearLayout total_layout;
    private SharedPreferences pref;

    /**
     * A fragment needs a public no-argument constructor so the system can recreate it.
     */
    public EquityScripFamily() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // The totals row takes the label colour as its background; an invalid colour string makes
        // parseColor throw and the view is not built.
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // Running totals in long, matching the long fields they add; two holders with Amount 1000
        // and 2500 give an Investment_ of 3500.
        long Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;
        ArrayList<EquityListModel> equityListModel = new ArrayList<>();
        for (EquitySchemeListModel m : EquityScripSchemeList.mainEquitySchemeListModel) {
            // Scrip names match ignoring case, and the preference is read again for each row; a
            // row with a null SchemeName throws NullPointerException.
            if (m.getSchemeName().equalsIgnoreCase(pref.getString("EquitySchemeName", ""))) {
                // Only the name, cost, market value, net profit, ABS and XIRR are carried over;
                // quantities and average price are left out of the family rows.
                EquityListModel em = new EquityListModel();
                em.setDEPNAME(m.getDepName());
                em.setCost(m.getAmount());
                em.setMarketValue(m.getMarketValue());
                em.setNETPL(m.getNETPL());
                em.setABS(m.getABS());
                em.setXIRR(m.getXIRR());
                equityListModel.add(em);
                Investment_ += m.getAmount();
                MarketValue_ += m.getMarketValue();
                NETPL_ += m.getNETPL();
            }
        }

        // Set before the empty check, so a scrip with no matching holder shows 0 in all three
        // totals.
        inv.setText(Config.convert(Investment_));
        market.setText(Config.convert(MarketValue_));
        net.setText(Config.convert(NETPL_));

        // Only one of the list and the no-data label is visible; when nothing matches, the list
        // keeps no adapter.
        if (equityListModel.size() > 0) {
            list.setAdapter(new EquityScripFamilyAdapter(getActivity(), equityListModel));
            list.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
