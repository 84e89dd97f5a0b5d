/*
 * Walks the investor's portfolio screens in UserMenuActivity, from a family summary down to single
 * holdings and transactions. Each test opens a screen by menu code through show, reads totals with
 * text and list rows with rows, then taps a row to drill down, checking the fragment type, the
 * title bar and the amounts at each level. Expected money values go through rs, which calls the
 * app's own formatters, so no grouping is hard-coded. Reading rows first forces a layout of the
 * RecyclerView so its view holders exist.
 */
package melnenix.myproject.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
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
import melnenix.myproject.Fragment.Equity.EquitySchemeDetail;
import melnenix.myproject.Fragment.Equity.LTCGDep;
import melnenix.myproject.Fragment.Equity.LTCGReport;
import melnenix.myproject.Fragment.Equity.LTCGScrip;
import melnenix.myproject.Fragment.Equity.Ledger;
import melnenix.myproject.Fragment.Equity.Scrip.EquityScripFamily;
import melnenix.myproject.Fragment.FO.Ledger.LedgerFragment;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositPDFView;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositSchemeDetail;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * The investor's fixed deposits, bonds, equity, capital gains, ledgers and F&O against
 * the web service stand-in, from the investor menu of distributor A17, as a PIN-checked login
 * leaves it.
 */
@RunWith(AppTestRunner.class)
public class PortfolioTest {

    private UserMenuActivity activity;

    @Before
    public void setUp() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The client code stored here also ends the ledger file name that
        // equityLedgerAndItsDownload checks.
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#1A5276")
                .putString("TitleBarColor", "#154360")
                .putString("ClientCd", "C1001").putString("ClientName", "Ravi Kumar")
                .putString("userid", "investor").putString("Password", "inv123")
                .putString("Login_Type ", "User").putString("UserProduct", "1,2,3,4,5,6,11,14")
                .putBoolean("api_call", true).commit();
        // as the launcher (DistributorSelectionActivity) does on the way in
        Fresco.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(UserMenuActivity.class).setup().visible().get();
        Background.settle();
    }

    /** Whole rupees as the app shows them (Indian grouping where the JVM's locale data has it). */
    private static String rs(long v) {
        // Delegating to Config keeps the expected strings in step with the app: rs(500000) yields
        // exactly what convert shows for that amount.
        return Config.convert(v);
    }

    /**
     * The double overload keeps the fraction, as needed for values like 1580.45 or 39628.5.
     */
    private static String rs(double v) {
        return Config.convertDouble(v);
    }

    /**
     * Settles before the lookup, so the fragment that replaced the previous one after a tap or
     * show is the one returned.
     */
    private Fragment screen() {
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Each test checks the fragment a code produces rather than relying on what the code means.
     */
    private void show(int code) {
        UserMenuActivity.displayView(code);
        Background.settle();
    }

    /**
     * Looks only inside the current body fragment's view, so a view with the same id elsewhere in
     * the activity is not picked up.
     */
    private String text(int id) {
        return ((TextView) screen().getView().findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080 by 4000 pixels. That height must fit every row; a row beyond it has no holder, and
     * findViewHolderForAdapterPosition returns null for it.
     */
    private RecyclerView list(int id) {
        RecyclerView list = screen().getView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The texts of every row, in order, each row's texts joined by "|". */
    private List<String> rows(int id) {
        RecyclerView list = list(id);
        // Checks visibility first, so a screen that hides the list fails here instead of yielding
        // no rows.
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> rows = new ArrayList<>();
        // Iterates the adapter's count, not the laid-out children, so a row without a holder makes
        // the test fail instead of silently shortening the list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.findViewHolderForAdapterPosition(i).itemView, sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    /**
     * Hidden views and all their children are skipped and only TextViews contribute. The separator
     * goes before each text except the first, so two visible texts read "A|B".
     */
    private void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            if (sb.length() > 0) sb.append('|');
            sb.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /**
     * Lays the list out again before taking the holder, since the previous step may have replaced
     * the screen and its adapter.
     */
    private void tapRow(int id, int position) {
        list(id).findViewHolderForAdapterPosition(position).itemView.performClick();
        Background.settle();
    }

    @Test
    public void fixedDepositsToDetailAndDocuments() {
        show(11);
        List<String> family = rows(R.id.list);
        assertEquals(2, family.size());
        assertTrue(family.get(0), family.get(0).startsWith("Ravi Kumar|Investment|" + rs(500000) + "|Market Value|" + rs(604900)));
        // The family total is the sum of the two holders' investments: 500000 for the first plus
        // 200000 for the second, as the next screen shows, gives 700000.
        assertEquals(rs(700000), text(R.id.inv));
        assertEquals(rs(827501), text(R.id.market));

        // Tapping the second holder narrows the list to that holder's deposits and sets the title
        // to the holder's name.
        tapRow(R.id.list, 1);
        assertEquals("Sunita Kumar", UserMenuActivity.Title.getText().toString());
        List<String> deposits = rows(R.id.list);
        assertEquals(2, deposits.size());
        assertTrue(deposits.get(0), deposits.get(0).startsWith("Shriram Finance Unnati FD|"));
        assertEquals(rs(200000), text(R.id.inv));
        // Net is market value minus investment. This holder's market value is 200000 + 22601 =
        // 222601, and that with the first holder's 604900 makes the family's 827501.
        assertEquals(rs(22601), text(R.id.net));

        tapRow(R.id.list, 1);
        assertTrue(screen() instanceof FixedDepositSchemeDetail);
        assertEquals("Mahindra Finance Dhanvruddhi FD", UserMenuActivity.Title.getText().toString());
        assertEquals("25/09/2025", text(R.id.MaturityDate));
        assertEquals("7.75", text(R.id.InterestRate));
        assertEquals(rs(92881), text(R.id.MaturityAmount));

        screen().getView().findViewById(R.id.Documents).performClick();
        Background.settle();
        assertTrue(screen() instanceof FixedDepositPDFView);
        List<String> documents = rows(R.id.RView);
        assertEquals("FD_Receipt.pdf", documents.get(0));
        assertEquals("Interest_Certificate.pdf", documents.get(1));

        // Storage permissions are granted before a document is tapped, as the download needs them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Tapping a document opens a dialog; it is the dialog's download button, not the row, that
        // starts the download and its toast.
        tapRow(R.id.RView, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.Dowload).performClick();
        Background.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Download at : "));

        // Back: detail, deposits (as cached), family
        activity.onBackPressed();
        Background.settle();
        assertTrue(screen() instanceof FixedDepositSchemeDetail);
        activity.onBackPressed();
        // rows reaches screen(), which settles, so the popped deposits fragment is in place before
        // its list is read.
        assertEquals(2, rows(R.id.list).size());
        assertEquals(rs(200000), text(R.id.inv));
    }

    @Test
    public void bondsFamilyToSchemes() {
        show(13);
        List<String> family = rows(R.id.list);
        assertEquals(2, family.size());
        // Across the two holders 400000 is invested with net 90800; the first holder's market
        // value alone is 312500.
        assertEquals(rs(400000), text(R.id.inv));
        assertEquals(rs(90800), text(R.id.net));

        tapRow(R.id.list, 0);
        assertEquals("Ravi Kumar", UserMenuActivity.Title.getText().toString());
        List<String> bonds = rows(R.id.list);
        assertEquals(2, bonds.size());
        assertTrue(bonds.get(0), bonds.get(0).startsWith("REC Ltd 54EC Capital Gain Bond 2028|Investment|" + rs(150000)));
        assertEquals(rs(312500), text(R.id.market));
    }

    @Test
    public void equityFamilyToSchemeToTransactions() {
        show(15);
        assertEquals(2, rows(R.id.list).size());
        // The family's 418240 invested includes the first holder's 266040, shown after the tap.
        assertEquals(rs(418240), text(R.id.inv));

        tapRow(R.id.list, 0);
        List<String> scrips = rows(R.id.list);
        assertEquals(2, scrips.size());
        assertTrue(scrips.get(0), scrips.get(0).startsWith("INFOSYS LTD|100|"));
        assertEquals(rs(266040), text(R.id.inv));

        tapRow(R.id.list, 1);
        assertTrue(screen() instanceof EquitySchemeDetail);
        assertEquals("HDFC BANK LTD", UserMenuActivity.Title.getText().toString());
        List<String> trades = rows(R.id.list);
        assertEquals(2, trades.size());
        // A transaction row is compared whole: date, mode, quantity, and the price formatted with
        // its paise, in the order the row lays them out.
        assertEquals("07/03/2023|Buy|50|" + rs(1580.45), trades.get(0));
    }

    @Test
    public void equityScripReportToHoldersToTransactions() {
        show(78);
        List<String> scrips = rows(R.id.list);
        assertEquals(3, scrips.size());
        // This report is organised by scrip, and its quantity shows as a decimal such as 140.0,
        // unlike the whole numbers on the family path.
        assertTrue(scrips.get(0), scrips.get(0).startsWith("INFOSYS LTD|140.0|"));

        tapRow(R.id.list, 0);
        assertTrue(screen() instanceof EquityScripFamily);
        List<String> holders = rows(R.id.list);
        assertEquals(2, holders.size());
        // each holder's own amounts, not the scrip's merged total
        assertTrue(holders.get(0), holders.get(0).startsWith("Ravi Kumar|Investment|" + rs(142040)));
        assertTrue(holders.get(1), holders.get(1).startsWith("Sunita Kumar|Investment|" + rs(59200)));
        // 142040 + 59200 = 201240, so the total under the list is the sum of the holders' rows.
        assertEquals(rs(201240), text(R.id.inv));

        tapRow(R.id.list, 1);
        assertTrue(screen() instanceof EquitySchemeDetail);
        assertEquals("Sunita Kumar", UserMenuActivity.Title.getText().toString());
        assertEquals(2, rows(R.id.list).size());
    }

    @Test
    public void capitalGainsDepositorToScripToReport() {
        // The flag is committed before show, so it is already in place when the depositor screen
        // is created.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("LTCG_by_API", true).commit();
        show(54);
        List<String> depositors = rows(R.id.rview);
        assertEquals(2, depositors.size());
        // LTCGDep exposes its summary text views as static fields, which the test reads directly
        // instead of through the fragment's view.
        assertEquals(rs(58000.0), LTCGDep.ltcg.getText().toString());
        assertEquals(rs(17500.0), LTCGDep.stsg.getText().toString());
        assertEquals(rs(1250.0), LTCGDep.speculation.getText().toString());
        // The from date is kept so that, after two back presses, the test can check that the
        // depositor screen returns with the same date.
        String from = text(R.id.from_date);

        tapRow(R.id.rview, 0);
        assertTrue(screen() instanceof LTCGScrip);
        List<String> scrips = rows(R.id.rview);
        assertEquals(2, scrips.size());
        assertTrue(scrips.get(0), scrips.get(0).startsWith("ITC LTD|LTCG|" + rs(46000.0)));

        tapRow(R.id.rview, 0);
        assertTrue(screen() instanceof LTCGReport);
        List<String> trades = rows(R.id.rview);
        assertEquals(2, trades.size());
        assertTrue(trades.get(0), trades.get(0).startsWith("Buy Date|05/01/2022|Buy Qty|120|Buy Price|" + rs(210.0)));

        // Two back presses leave LTCGReport and then LTCGScrip; the settle lets the depositor
        // screen come back before its date and list are read.
        activity.onBackPressed();
        activity.onBackPressed();
        Background.settle();
        assertEquals(from, text(R.id.from_date));
        assertEquals(2, rows(R.id.rview).size());
    }

    @Test
    public void equityDateWiseTransactions() {
        show(58);
        List<String> rows = rows(R.id.rview);
        // Four rows for three depositor-scrip groups: only the first row of each depositor starts
        // with the name, so the first depositor's second row starts with its scrip.
        assertEquals(4, rows.size());
        // grouped by depositor, the name heading each group only
        assertTrue(rows.get(0), rows.get(0).startsWith("Ravi Kumar|INFOSYS LTD|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("HDFC BANK LTD|"));
        assertTrue(rows.get(2), rows.get(2).startsWith("Sunita Kumar|TATA MOTORS LTD|"));
    }

    @Test
    public void equityLedgerAndItsDownload() {
        show(71);
        assertTrue(screen() instanceof Ledger);
        assertEquals(4, rows(R.id.rview).size());
        assertEquals(rs(39628.5), text(R.id.Balance));
        // The balance is shown unsigned, with its side in the separate DRCR view.
        assertEquals("Cr.", text(R.id.DRCR));
        assertEquals(rs(34326.5), text(R.id.debit));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Download is a static view on UserMenuActivity. Exactly one DownloadManager request must
        // be queued, and Ledger.downloadID, static on the fragment, is used to look that request
        // up.
        UserMenuActivity.Download.performClick();
        Background.settle();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://www.reports.example/files/EQ_Ledger_C1001.pdf",
                shadowOf(shadowOf(downloads).getRequest(Ledger.downloadID)).getUri().toString());
    }

    @Test
    public void futuresAndOptions() {
        // Three menu codes in turn, each replacing the body fragment: positions in schemeList,
        // then a plain list, then the F&O ledger's balance and net balance.
        show(73);
        List<String> positions = rows(R.id.schemeList);
        assertEquals(3, positions.size());
        assertTrue(positions.get(0), positions.get(0).startsWith("NIFTY 22500 CE|"));

        show(74);
        assertEquals(3, rows(R.id.list).size());

        show(75);
        assertTrue(screen() instanceof LedgerFragment);
        assertEquals(rs(185420.5), text(R.id.fNOLedgerBalance));
        assertEquals(rs(291925.0), text(R.id.netBalanceAmt));
    }
}
