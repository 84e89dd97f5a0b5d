/*
 * Checks the FACT sheet screen under Robolectric for a logged-in investor: setUp stores the login
 * preferences and starts UserMenuActivity, and the test opens the screen with displayView(81). It
 * reads the category label, the performer list and the detail views through static fields of
 * FACTSheet and FACTSheetDetail rather than through the fragment's view. A category is changed by
 * clicking position 1 in the picker dialog's list, and the first performer card then opens the
 * scheme's detail, which back returns from. Lists are measured and laid out by hand so their
 * holders exist before being read.
 */
package melnenix.myproject.FragmentAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheet;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheetDetail;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * The FACT sheet against the web service stand-in: a category's
 * top performers, another category, and a scheme's fact sheet.
 */
@RunWith(AppTestRunner.class)
public class FACTSheetTest {

    /**
     * Started in setUp; displayView and back presses act on it.
     */
    private UserMenuActivity activity;

    @Before
    public void setUp() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#4745E0")
                .putString("TitleBarColor", "#1565C0").putString(Config.Login_Type, "User")
                .putString("ClientCd", "C1001").putString("ClientName", "Ravi Kumar")
                .putString("userid", "investor").putString("Password", "inv123")
                .putString(Config.pref_UserProduct, "1,2,3,4,5,6,11,14").putBoolean("api_call", true).commit();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(UserMenuActivity.class).setup().visible().get();
        // Settles once so the first screen is in place before a test reads it.
        Background.settle();
    }

    private Fragment screen() {
        Background.settle();
        // Settles before each lookup so a tap's screen change is seen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private RecyclerView laidOut(RecyclerView list) {
        // Without a measure and layout pass a RecyclerView binds no holders; 4000 px of height is
        // enough for each list this test reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The clickable body of a top performer's card. */
    private ViewGroup card(int position) {
        View card = laidOut(FACTSheet.list).findViewHolderForAdapterPosition(position).itemView;
        // The card's first child is its clickable body; a test clicks it to open the detail.
        return (ViewGroup) ((ViewGroup) card).getChildAt(0);
    }

    private String scheme(int position) {
        // The scheme name is the first child of that body.
        return ((TextView) card(position).getChildAt(0)).getText().toString();
    }

    @Test
    public void categoryTopPerformersAndAFactSheet() {
        // Menu entry 81 opens the FACT sheet.
        UserMenuActivity.displayView(81);
        assertTrue(screen() instanceof FACTSheet);
        assertEquals("Large Cap Fund", FACTSheet.category.getText().toString());
        assertEquals(3, FACTSheet.list.getAdapter().getItemCount());
        assertEquals("ICICI Prudential Bluechip Fund - Growth", scheme(0));

        FACTSheet.category.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView categories = laidOut(dialog.findViewById(R.id.List));
        // Position 1 is the second category in the picker; clicking it relabels the category view
        // and reloads the list.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Background.settle();
        assertEquals("Mid Cap Fund", FACTSheet.category.getText().toString());
        // The newly chosen category lists two performers.
        assertEquals(2, FACTSheet.list.getAdapter().getItemCount());
        assertEquals("HDFC Mid-Cap Opportunities Fund - Growth", scheme(0));

        card(0).performClick();
        assertTrue(screen() instanceof FACTSheetDetail);
        // Settles again before the detail's static views are read.
        Background.settle();
        assertEquals("HDFC Mid-Cap Opportunities Fund - Growth", FACTSheetDetail.schemeName.getText().toString());
        assertEquals("186.72 (10/12/2026)", FACTSheetDetail.nav.getText().toString());
        assertEquals("-0.35%", FACTSheetDetail.NavChange.getText().toString());
        assertEquals("NIFTY Midcap 150 TRI", FACTSheetDetail.schemeBenchmark.getText().toString());
        assertEquals("31.56", FACTSheetDetail.oneYearShortTermsReturns.getText().toString());
        assertEquals("28.04", FACTSheetDetail.oneYearSchemeBenchmark.getText().toString());
        // Holdings and sector lists each show four entries for this scheme.
        assertEquals(4, FACTSheetDetail.topHoldings.getAdapter().getItemCount());
        assertEquals(4, FACTSheetDetail.sectorAnalysis.getAdapter().getItemCount());

        activity.onBackPressed();
        // One back press leaves the detail for the FACT sheet list.
        assertTrue(screen() instanceof FACTSheet);
    }
}
