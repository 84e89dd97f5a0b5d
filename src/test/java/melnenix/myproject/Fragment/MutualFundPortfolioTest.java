/*
 * Drives the investor side of the app under Robolectric: setUp writes a logged-in investor's
 * preferences, starts UserMenuActivity, and each test walks one menu branch through displayView,
 * taps and back presses. Every helper reads the fragment held in container_body at the moment of
 * the call, so each assertion checks whatever screen the last tap or back press left. A list's
 * rows are read as their visible texts joined by "|" after the RecyclerView is forced through
 * measure and layout, and tapRow picks a row by the start of that joined text. Expected rupee
 * strings come from the app's own Config.convert, so only the amounts are fixed here.
 */
package melnenix.myproject.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;
import melnenix.myproject.Webservice.MutualFundFamilyListNormal;

/**
 * The investor's dashboard, mutual funds, in/out flow, segments and live SIPs against the web
 * service stand-in, from the investor menu of
 * distributor A17 as a PIN-checked login leaves it.
 */
@RunWith(AppTestRunner.class)
public class MutualFundPortfolioTest {

    /**
     * Built once per test in setUp; the helpers below read its fragment manager and back stack.
     */
    private UserMenuActivity activity;

    @Before
    public void setUp() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the activity started below already sees these values
        // when it reads the default preferences.
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#1A5276")
                .putString("TitleBarColor", "#154360")
                .putString("ClientCd", "C1001").putString("ClientName", "Ravi Kumar")
                .putString("userid", "investor").putString("Password", "inv123").putString("ShowFolio", "1")
                .putString("Login_Type ", "User").putString("UserProduct", "1,2,3,4,5,6,11,14")
                .putBoolean("api_call", true).commit();
        // as the launcher (DistributorSelectionActivity) does on the way in
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so views can be clicked and laid out.
        activity = Robolectric.buildActivity(UserMenuActivity.class).setup().visible().get();
        Background.settle();
    }

    /** Whole rupees as the app shows them. */
    private static String rs(long v) {
        // Formats through the same converter the screens use, so expectations such as rs(470000)
        // match whatever grouping the app applies.
        return Config.convert(v);
    }

    private Fragment screen() {
        // Settles first, so a tap or displayView that swapped fragments is reflected before the
        // lookup.
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private String text(int id) {
        // Assumes the id names a TextView in the current screen; any other view type fails the
        // cast.
        return ((TextView) screen().getView().findViewById(id)).getText().toString();
    }

    private String title() {
        // Reads the activity's static Title view, not a view inside the fragment.
        return UserMenuActivity.Title.getText().toString();
    }

    private RecyclerView list() {
        RecyclerView list = screen().getView().findViewById(R.id.list);
        // A RecyclerView binds no holders until it is measured and laid out; 6000 px of height
        // leaves room for every row of these short lists, so findViewHolderForAdapterPosition can
        // return a holder for each position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The texts of every row, in order, each row's shown texts joined by "|". */
    private List<String> rows() {
        RecyclerView list = list();
        // Fails fast when the screen hid its list, before rows are read.
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder sb = new StringBuilder();
            // Fills sb with the row's texts in depth-first child order.
            texts(list.findViewHolderForAdapterPosition(i).itemView, sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    private void texts(View v, StringBuilder sb) {
        // A hidden view is skipped with its whole subtree, so texts in GONE or INVISIBLE columns
        // never reach the joined string.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            // Empty texts add nothing, and the separator goes only before the second and later
            // pieces, so three shown texts A, B, C give "A|B|C" with no leading bar.
            if (!t.isEmpty()) sb.append(sb.length() > 0 ? "|" : "").append(t);
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    /** Taps the row whose texts start with first (its "ll" area, as a finger would). */
    private void tapRow(String first) {
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder sb = new StringBuilder();
            texts(row, sb);
            // Matching by prefix lets a test name a row by its first column alone; the first
            // matching position wins.
            if (sb.toString().startsWith(first)) {
                // The click goes to the row's R.id.ll child rather than the item view.
                row.findViewById(R.id.ll).performClick();
                Background.settle();
                return;
            }
        }
        // Reached only when no row's joined text starts with first.
        throw new AssertionError("no row " + first);
    }

    private void tap(int id) {
        // Settles after the click so the next lookup sees the screen it opened.
        screen().getView().findViewById(id).performClick();
        Background.settle();
    }

    @Test
    public void dashboardTotalsAndMutualFundPanel() {
        assertTrue(screen() instanceof DashBoard);
        assertEquals("SIP : " + rs(12000), text(R.id.SIP));
        assertEquals(rs(598431), text(R.id.MarketValue_market));
        assertEquals(rs(470000), text(R.id.Cost_market));
        assertEquals(rs(827501), text(R.id.MarketValue_Fixed_Deposit));
        assertEquals(rs(44920), text(R.id.PremiumAmt_GI));
        // grand totals: the market values and costs of MF, FD, bond and equity; the gains likewise
        assertEquals(rs(598431 + 827501 + 490800 + 486292), text(R.id.net_worth));
        assertEquals(rs(470000 + 700000 + 400000 + 418240), text(R.id.cost));
        assertEquals(rs(128431 + 127501 + 90800 + 68052), text(R.id.gain));

        // Tapping the mutual fund panel swaps the dashboard for the family list.
        tap(R.id.Mutual_Fund_layout);
        assertTrue(screen() instanceof MutualFundFamily);
    }

    @Test
    public void mutualFundsFamilyToSchemeToTransactions() {
        // displayView is static, so it switches the screen of the activity started in setUp.
        UserMenuActivity.displayView(6);
        assertTrue(screen() instanceof MutualFundFamily);
        assertEquals(2, rows().size());
        assertTrue(rows().get(0).startsWith("Ravi Kumar|ABCPK1234F|SIP : " + rs(10000)));
        assertEquals(rs(470000), text(R.id.inv));
        assertEquals(rs(598431), text(R.id.market));
        // The net figure is market minus invested: 598431 - 470000 = 128431.
        assertEquals(rs(128431), text(R.id.net));

        tapRow("Ravi Kumar");
        assertTrue(screen() instanceof MutualFundNormal);
        assertEquals("Ravi Kumar", title());
        List<String> schemes = rows();
        assertEquals(3, schemes.size());
        assertTrue(schemes.get(0).startsWith("Axis Bluechip Fund - Growth|91012345678|SIP : " + rs(5000)));
        assertEquals(rs(250000), text(R.id.cost));
        assertEquals(rs(338324), text(R.id.net_worth));
        // 338324 - 250000 = 88324, the same market-minus-cost rule one level down.
        assertEquals(rs(88324), text(R.id.gain));

        tapRow("Axis Bluechip Fund - Growth");
        assertTrue(screen() instanceof MutualFundNormalSchemeDetail);
        assertEquals("52.37", text(R.id.Current_Nav_txt));
        List<String> tran = rows();
        assertEquals(3, tran.size());
        // A transaction row joins date, type, amount and NAV; the two numbers use convertDouble,
        // unlike the whole-rupee totals.
        assertEquals("12/05/2021|Fresh Purchase|" + Config.convertDouble(40000.0) + "|" + Config.convertDouble(40.10), tran.get(0));
        assertEquals(rs(100000), text(R.id.total_amt));

        // Each back press pops one level, scheme detail then scheme list, and the family list is
        // checked to still hold its two rows.
        activity.onBackPressed();
        assertTrue(screen() instanceof MutualFundNormal);
        activity.onBackPressed();
        assertTrue(screen() instanceof MutualFundFamily);
        assertEquals(2, rows().size());
    }

    @Test
    public void inOutFlowSummaryToYearToTransactions() {
        UserMenuActivity.displayView(1);
        assertTrue(screen() instanceof InOut);
        assertEquals(rs(508500), text(R.id.fresh_amt));
        assertEquals(rs(535000), text(R.id.total_in_flow_amt));
        assertEquals(rs(66200), text(R.id.total_out_flow_amt));
        assertEquals(rs(129631), text(R.id.net_profit_amt));

        tap(R.id.fresh_layout);
        assertTrue(screen() instanceof InOutDetail);
        assertEquals("Fresh/Additional", title());
        List<String> years = rows();
        assertEquals(3, years.size());
        // Index 1 is the middle of the three financial-year rows.
        assertEquals("2022-2023|" + rs(250000), years.get(1));

        tapRow("2022-2023");
        assertTrue(screen() instanceof InOutSubDetail);
        assertEquals("Fresh/Additional (2022-2023) ", title());
        // fresh and additional purchases dated 01/04/2022 to 31/03/2023
        List<String> tran = rows();
        assertEquals(5, tran.size());
        assertTrue(tran.get(0).startsWith("Axis Bluechip Fund - Growth|Holder|Ravi Kumar"));
        // The year's total equals the amount its year row showed, 250000.
        assertEquals(rs(250000), text(R.id.total_amt));

        // an out-flow total takes redemptions and switch-outs of that year only
        activity.onBackPressed();
        // Two back presses leave the sub-detail and the year list and return to the in/out
        // summary, whose out-flow panel is tapped next.
        activity.onBackPressed();
        tap(R.id.total_out_flow_layout);
        tapRow("2023-2024");
        // The 2023-2024 out-flow year holds three transactions totalling 65000.
        assertEquals(3, rows().size());
        assertEquals(rs(65000), text(R.id.total_amt));
    }

    @Test
    public void drawerEntryAfterBackLoadsItsScreen() {
        UserMenuActivity.displayView(1);
        tap(R.id.fresh_layout);
        tapRow("2022-2023");
        activity.onBackPressed();
        // Back twice lands on the in/out summary before the drawer is used.
        activity.onBackPressed();
        // Family Folio not loaded yet in this run (another test may have filled its list)
        MutualFundFamilyListNormal.mutualFundFamilyListNormalModels.clear();
        // The drawer's Menu fragment is not in container_body, so every attached fragment is
        // searched for it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Menu) f.getView().findViewById(R.id.Family_Folio).performClick();
        }
        // Passing shows the drawer entry replaced the in/out screen and that the family list,
        // emptied above, was filled again.
        assertTrue(screen() instanceof MutualFundFamily);
        assertEquals(2, rows().size());
        assertEquals(rs(598431), text(R.id.market));
    }

    @Test
    public void segmentsPieToCategoryToSchemes() {
        UserMenuActivity.displayView(18);
        assertTrue(screen() instanceof SegmentFamily);
        // chart is a static field of SegmentFamily, read without going through the screen's view.
        assertEquals(View.VISIBLE, SegmentFamily.chart.getVisibility());
        List<PieEntry> slices = SegmentFamily.chart.getData().getDataSet().getEntries();
        assertEquals(3, slices.size());
        assertEquals("Equity", slices.get(0).getLabel());
        // A 0.5 tolerance compares the float slice value to the whole-rupee equity figure.
        assertEquals(334547f, slices.get(0).getValue(), 0.5f);
        assertEquals(rs(598431), text(R.id.market));
        assertEquals(3, rows().size());
        // The Debt row's percentage is its share of the market value: 116631 / 598431 * 100, about
        // 19.49, formatted by convertDouble.
        assertTrue(rows().get(1).startsWith("Debt|" + Config.convertDouble(116631 / 598431.0 * 100.0) + " %"));

        tapRow("Equity");
        assertTrue(screen() instanceof SegmentScheme);
        // The category screen hides its own chart.
        assertEquals(View.GONE, screen().getView().findViewById(R.id.chart).getVisibility());
        assertEquals(2, rows().size());
        // The category's market value equals the Equity slice value, 334547.
        assertEquals(rs(334547), text(R.id.market));

        tapRow("Large Cap");
        assertTrue(screen() instanceof SegmentSchemeList);
        List<String> schemes = rows();
        assertEquals(2, schemes.size());
        assertTrue(schemes.get(1).startsWith("Mirae Asset Large Cap Fund - Growth"));
        // The Large Cap sub-category holds 181154 of the Equity category's 334547.
        assertEquals(rs(181154), text(R.id.market));

        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(screen() instanceof SegmentFamily);
        // After two back presses the static chart still carries three slices.
        assertEquals(3, SegmentFamily.chart.getData().getDataSet().getEntries().size());
    }

    @Test
    public void liveSipsAmcToSchemeToFolios() {
        UserMenuActivity.displayView(24);
        assertTrue(screen() instanceof SIPFamily);
        // only the logged-in client's SIPs, summed per AMC
        List<String> amcs = rows();
        assertEquals(2, amcs.size());
        // Each AMC row is its name and its summed SIP amount.
        assertEquals("Axis Mutual Fund|" + rs(5000), amcs.get(0));
        assertEquals("HDFC Mutual Fund|" + rs(5000), amcs.get(1));

        tapRow("HDFC Mutual Fund");
        assertTrue(screen() instanceof SIPScheme);
        assertEquals("HDFC Mutual Fund", title());
        assertEquals("HDFC Mid-Cap Opportunities Fund - Growth|" + rs(5000), rows().get(0));

        tapRow("HDFC Mid-Cap Opportunities Fund - Growth");
        assertTrue(screen() instanceof SIPClient);
        List<String> folios = rows();
        assertEquals(2, folios.size());
        // A folio row reads folio, amount, holder and the From/To dates in shown order.
        assertEquals("1234567/89|3,000|Ravi Kumar|From|20/07/2021|To|20/06/2031", folios.get(0));
    }
}
