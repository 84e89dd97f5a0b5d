package melnenix.myproject.Fragment.Equity.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Fragment.Equity.Model.EquityListModel;
import melnenix.myproject.Fragment.Equity.Scrip.Adapter.EquityScripFamilyAdapter;

/**
 * Binds one row of the R.layout.graphics layout per EquityListModel, as EquityScripFamilyAdapter
 * does; tapping a row stores its DEPNAME and opens the depositor's equity schemes (screen 16).
 */
public class EquityFamilyAdapter extends EquityScripFamilyAdapter {

    public EquityFamilyAdapter(Context con, ArrayList<EquityListModel> data) {
        super(con, data);
        // This is set after the parent constructor, so it overrides the screen value the parent
        // gave and sets the screen opened on a tap.
        screen = 16;
    }
}
