package melnenix.myproject.Fragment.Equity.Scrip.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Fragment.Equity.Adapter.EquitySchemeAdapter;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;

/**
 * The scrip report's scheme rows: EquitySchemeAdapter's rows, where a tap opens screen 79, the
 * holders of this scrip, which reads "EquitySchemeName" from the same preferences.
 */
public class EquityScripSchemeAdapter extends EquitySchemeAdapter {

    public EquityScripSchemeAdapter(Context c, ArrayList<EquitySchemeListModel> equitySchemeListModel) {
        super(c, equitySchemeListModel);
        // This is assigned after the base constructor runs, so it replaces the value that
        // constructor set, and taps then open screen 79.
        screen = 79;
    }
}
