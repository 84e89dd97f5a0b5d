/*
 * Walks the investor's insurance screens inside UserMenuActivity. setUp stores an investor login
 * and builds the menu. Each test then switches screens with the static displayView, taps rows or
 * presses Back, and waits on Background.settle after every step before reading the fragment in
 * container_body. Rows are compared as strings made from the visible texts of each bound view
 * holder. The totals at the top of each list are expected to be sums of its rows.
 */
package melnenix.myproject.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.GeneralInsurance.GIFamily;
import melnenix.myproject.Fragment.GeneralInsurance.GIScheme;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceFamily;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsurancePDFView;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceScheme;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceSchemeDetail;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * The investor's general and life insurance policies and their documents against the web
 * service stand-in, from the investor menu of distributor A17
 * as a PIN-checked login leaves it.
 */
@RunWith(AppTestRunner.class)
public class InsuranceTest {

    /**
     * The menu activity every test works in; each screen is a fragment it swaps into
     * container_body.
     */
    private UserMenuActivity activity;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A logged-in investor of distributor A17, with api_call stored as true before the
        // activity is built.
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#1A5276")
                .putString("TitleBarColor", "#154360")
                .putString("ClientCd", "C1001").putString("ClientName", "Ravi Kumar")
                .putString("userid", "investor").putString("Password", "inv123")
                .putString(Config.Login_Type, "User").putString(Config.pref_UserProduct, "1,2,3,4,5,6,11,14")
                .putBoolean("api_call", true).commit();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // Built after the preferences are committed and Fresco is initialised; settle then lets
        // its start-up loading finish.
        activity = Robolectric.buildActivity(UserMenuActivity.class).setup().visible().get();
        Background.settle();
        // Storage permission is granted up front so document downloads go ahead without a
        // permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Unlike on the calculator screens, these amounts carry no rupee sign or suffix, only
     * Config.convert's formatting.
     */
    private static String rs(long v) {
        return Config.convert(v);
    }

    private Fragment screen() {
        // Settles first so that a fragment swapped in by the last action has replaced the old one.
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * The codes select menu screens: 21 leads to GIFamily and 47 to LifeInsuranceFamily, as the
     * tests assert.
     */
    private void show(int code) {
        UserMenuActivity.displayView(code);
        Background.settle();
    }

    private void back() {
        // The tests check which screen Back returns to after each step.
        activity.onBackPressed();
        Background.settle();
    }

    private String title() {
        // The title bar is static on UserMenuActivity and shows the name of the policyholder whose
        // policies are open.
        return UserMenuActivity.Title.getText().toString();
    }

    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        RecyclerView list = (RecyclerView) view(id);
        // Measured and laid out at a fixed tall size so every row gets a view holder; an unbound
        // position would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The texts of every row, in order, each row's visible texts joined by "|". */
    private List<String> rows(int id) {
        RecyclerView list = list(id);
        // A hidden list fails here, so the tests of empty results check visibility directly
        // instead.
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.findViewHolderForAdapterPosition(i).itemView, sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    private void texts(View v, StringBuilder sb) {
        // Hidden views and all their children are skipped, so only what the user sees is joined.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            // The separator goes only between texts, never before the first one.
            if (sb.length() > 0) sb.append('|');
            sb.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private View row(int id, int position) {
        return list(id).findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View v) {
        v.performClick();
        Background.settle();
    }

    /** Opens the document tile at position in its web view dialog and downloads it. */
    private void openAndDownload(int position) {
        // The tile's click opens a dialog, which is read as the latest one shown.
        tap(row(R.id.RView, position));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.Dowload));
        // The download finishes in the background and ends with a toast that starts with "Download
        // at : ".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Download at : "));
    }

    @Test
    public void generalInsurancePoliciesToPolicyToDocuments() {
        show(21);
        assertTrue(screen() instanceof GIFamily);
        List<String> policies = rows(R.id.list);
        assertEquals(3, policies.size());
        // Each row joins its labels and values in layout order; the last visible text is the
        // Documents link.
        assertEquals("Ravi Kumar|Type of Policy|Motor - Private Car|Policy No|3001/MH02/114578|Premium Amount|"
                + rs(14320) + "|Risk Coverage|" + rs(625000) + "|Risk End Date|04/12/2026|Documents", policies.get(0));
        // The header totals add up the three rows: cover comes to 1693000 and premiums to 44920.
        assertEquals(rs(1693000), text(R.id.SumAssured));
        assertEquals(rs(44920), text(R.id.PremiumAmt));

        // The third policy belongs to another family member, whose name becomes the title.
        tap(row(R.id.list, 2));
        assertTrue(screen() instanceof GIScheme);
        assertEquals("Sunita Kumar", title());
        assertEquals("Motor - Two Wheeler", text(R.id.TypeOfPolicy));
        assertEquals("OG-25-1901-1802-00031177", text(R.id.PolicyNo));
        assertEquals(rs(68000), text(R.id.RiskCoverage));
        assertEquals("MH02 EK 9021", text(R.id.VehicleNo));
        assertEquals("Activa 6G", text(R.id.VehicleName));

        // the documents of that policy (its ID 5103 posted)
        tap(view(R.id.Documents));
        // General insurance documents open in PDFView as a list of file tiles.
        assertTrue(screen() instanceof PDFView);
        assertEquals("Sunita Kumar", title());
        assertEquals(List.of("Policy_OG-25-1901-1802-00031177.pdf", "RC_MH02EK9021.pdf"), rows(R.id.RView));
        // The second tile is opened and downloaded.
        openAndDownload(1);

        // Back: the policy, then the policies as loaded
        back();
        assertTrue(screen() instanceof GIScheme);
        back();
        assertTrue(screen() instanceof GIFamily);
        // Back shows the list again with all three rows and the same totals.
        assertEquals(3, rows(R.id.list).size());
        assertEquals(rs(44920), text(R.id.PremiumAmt));
    }

    @Test
    public void lifeInsuranceHoldersToPoliciesToDetailToDocuments() {
        show(47);
        assertTrue(screen() instanceof LifeInsuranceFamily);
        // one card per holder, his policies' amounts added up
        List<String> holders = rows(R.id.list);
        assertEquals(2, holders.size());
        // The remaining premium is the total less the paid part: 1051400 − 359380 = 692020.
        assertEquals("Ravi Kumar|Annual Premium|" + rs(43330) + "|Sum Assured|" + rs(6000000) + "|Total Premium|"
                + rs(1051400) + "|Paid Premium|" + rs(359380) + "|Remaining Premium|" + rs(692020), holders.get(0));
        assertTrue(holders.get(1), holders.get(1).startsWith("Sunita Kumar|Annual Premium|" + rs(12600) + "|"));
        // The header totals sum both holders: sum assured 6000000 + 2500000, annual premium 43330
        // + 12600 = 55930, paid 359380 + 63000 = 422380.
        assertEquals(rs(8500000), text(R.id.SumAssured));
        assertEquals(rs(55930), text(R.id.PremiumAmt));
        assertEquals(rs(422380), text(R.id.PaidPremium));

        // Tapping a holder lists only that holder's policies.
        tap(row(R.id.list, 0));
        assertTrue(screen() instanceof LifeInsuranceScheme);
        assertEquals("Ravi Kumar", title());
        List<String> policies = rows(R.id.list);
        assertEquals(2, policies.size());
        assertEquals("SBI Life eShield Next|Policy No|1H402318806|Annual Premium|" + rs(18480) + "|Sum Assured|"
                + rs(5000000) + "|Next Premium Date|05/06/2026", policies.get(1));
        // Back returns to the holders list before the second holder is opened.
        back();

        // Sunita's only policy, the third of the family's
        tap(row(R.id.list, 1));
        assertEquals("Sunita Kumar", title());
        // The second holder has a single policy, and tapping it opens its detail screen.
        tap(row(R.id.list, 0));
        assertTrue(screen() instanceof LifeInsuranceSchemeDetail);
        assertEquals("HDFC Life Click 2 Protect", text(R.id.TypeOfPolicy));
        assertEquals("19283746", text(R.id.PolicyNo));
        assertEquals(rs(2500000), text(R.id.SumAssured));
        assertEquals(rs(12600), text(R.id.AnnualPremium));
        // Paid 63000 is five annual premiums of 12600, and remaining 315000 is twenty-five more,
        // thirty in all.
        assertEquals(rs(63000), text(R.id.PaidPremium));
        assertEquals(rs(315000), text(R.id.RemainingPremium));
        assertEquals("18/12/2026", text(R.id.NextPremiumDate));

        tap(view(R.id.Documents));
        // Life insurance documents use their own PDF screen.
        assertTrue(screen() instanceof LifeInsurancePDFView);
        assertEquals(List.of("Click2Protect_Policy_19283746.pdf", "Premium_Receipt_Dec2025.pdf"), rows(R.id.RView));
        openAndDownload(0);

        back();
        assertTrue(screen() instanceof LifeInsuranceSchemeDetail);
        back();
        // Back from the detail shows the holder's one-policy list before the holders list.
        assertEquals(1, rows(R.id.list).size());
        back();
        assertTrue(screen() instanceof LifeInsuranceFamily);
        assertEquals(2, rows(R.id.list).size());
        assertEquals(rs(8500000), text(R.id.SumAssured));
    }

    @Test
    public void noPoliciesOrDocumentsShowNoRecord() {
        // a policy without documents, opened from the list's own Documents link: Back returns to the list
        show(21);
        // The Documents link inside the second row opens that policy's documents directly,
        // skipping the policy screen.
        tap(row(R.id.list, 1).findViewById(R.id.Documents));
        assertTrue(screen() instanceof PDFView);
        // With no documents, the no-record view replaces the file list.
        assertEquals(View.VISIBLE, view(R.id.NoRecordFound).getVisibility());
        assertEquals(View.GONE, view(R.id.RView).getVisibility());
        back();
        assertTrue(screen() instanceof GIFamily);
        assertEquals(3, rows(R.id.list).size());

        // an investor with no insurance at all
        pref.edit().putString("ClientCd", "NC1001").putString("ClientName", "Meera Iyer").commit();
        // The screen is opened again after the stored client code changes, and the test expects
        // that client's data.
        show(21);
        assertEquals(View.VISIBLE, view(R.id.nodata).getVisibility());
        assertEquals(View.GONE, view(R.id.list).getVisibility());
        // With no policies, the totals show a bare 0 rather than a formatted amount.
        assertEquals("0", text(R.id.SumAssured));
        assertEquals("0", text(R.id.PremiumAmt));
        show(47);
        assertEquals(View.VISIBLE, view(R.id.nodata).getVisibility());
        assertEquals(View.GONE, view(R.id.list).getVisibility());
        assertEquals("0", text(R.id.SumAssured));
        assertEquals("0", text(R.id.PaidPremium));
    }
}
