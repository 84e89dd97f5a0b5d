/*
 * Walks the business and renewal screens for general insurance, life insurance and fixed deposits
 * under three kinds of login. `login` writes the preferences for the given user type and builds
 * the matching menu activity; `show` sends the menu code to that same class, picked by the
 * remembered `type`. `journey` checks the three grouping choices, taps one, checks the title,
 * column header and default date range, compares the group rows with their totals, then opens a
 * group and a policy. `policy` compares nine detail fields, and `backToMenu` retraces three steps.
 * Rows are read by laying the list out at a fixed size and joining each row's visible texts with
 * "|". Amounts are formatted with `Config.convert`, so the expected values follow the app's own
 * number format.
 */
package melnenix.myproject.FragmentCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewal;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewal;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * General insurance, life insurance and fixed deposit business and renewal lists
 * from the investor, admin and sub-broker menus of distributor A17, as a PIN-checked login leaves
 * them: grouping for a date range → group → policy, against the web service stand-in.
 */
@RunWith(AppTestRunner.class)
public class BusinessRenewalTest {

    /**
     * Labels of the three grouping choices; the second is the fixed deposit label on the fixed
     * deposit screen and the policy label elsewhere.
     */
    private static final String CLIENT = "Client Wise", POLICY = "Policy Wise", FD = "Fixed Deposit Wise",
            COMPANY = "Company Wise";
    /**
     * Set once per test instance; `substring(3)` drops the leading "dd/" to give "MM/yyyy", which
     * builds the expected first day of the month.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    private AppCompatActivity activity;
    /**
     * Remembered so that `show` calls `displayView` on the same menu class that `login` built.
     */
    private String type;

    /** What the Login / AdminLogin task stores for this kind of user, then its menu. */
    private void login(String type, String clientCd) {
        this.type = type;
        // Both login type keys get the same value, and the product list goes to the admin key or
        // the user key depending on the type.
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Client_ID", "A17").putString("LabelColor", "#B0262E").putString("FontColor", "#FFFFFF")
                .putString("BackColor", "#1A5276").putString("TitleBarColor", "#154360").putBoolean("api_call", true)
                .putString(Config.Login_Type, type).putString(Config.Login_Type_Reset, type)
                .putString(type.equals("Admin") ? Config.pref_AdminProduct : Config.pref_UserProduct, "1,2,3,4,5,6,11,14");
        // The user menu is the default; any type other than User or Admin takes the sub-broker
        // branch.
        Class<? extends AppCompatActivity> menu = UserMenuActivity.class;
        if (type.equals("User")) {
            // The client code comes from the argument: `noBusinessShowsNoDataFound` passes
            // "NC1001" to get empty lists, while the other tests pass "C1001".
            e.putString("ClientCd", clientCd).putString("ClientName", "Ravi Kumar").putString("userid", "investor")
                    .putString("Password", "inv123").putString(Config.ARB_ClientType, "C");
        } else if (type.equals("Admin")) {
            e.putString(Config.pref_MobileAppAdmin, "1").putString(Config.AdminClientCd, "ADM01").putString(Config.AdminPwd, "adm123")
                    .putString(Config.AdminUserType, "A").putString(Config.ARB_ClientType, "");
            menu = AdminMenuActivity.class;
        } else {
            e.putString(Config.ARB_ClientName, "Suresh Mehta").putString(Config.ARB_ClientCd, "ARB01").putString(Config.ARB_userid, "subbroker")
                    .putString(Config.ARB_Password, "sub123").putString(Config.ARB_ClientType, "A").putString(Config.ARB_ClientTypes, "A")
                    .putBoolean("ARB_Client", true);
            menu = ARBClientMenuActivity.class;
        }
        e.commit();
        // Fresco is initialised before the menu is built, as in the other menu tests.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(menu).setup().visible().get();
        Background.settle();
    }

    private void show(int code) {
        // `displayView` is static on each menu class, so the call must match the class `login`
        // built, or no screen change reaches the test's activity.
        if (type.equals("User")) UserMenuActivity.displayView(code);
        else if (type.equals("Admin")) AdminMenuActivity.displayView(code);
        else ARBClientMenuActivity.displayView(code);
        Background.settle();
    }

    /**
     * Formats the way the screens do, so expected totals never hard-code digit grouping.
     */
    private static String rs(long v) {
        return Config.convert(v);
    }

    private Fragment screen() {
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Looks inside the current fragment's view only; `screen()` settles first.
     */
    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /**
     * An exact 1080×6000 measure and layout makes the `RecyclerView` create and bind a holder for
     * each row that fits. `findViewHolderForAdapterPosition` returns null for rows left out of the
     * layout, so a longer list would need a larger height.
     */
    private RecyclerView list() {
        RecyclerView list = (RecyclerView) view(R.id.rview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The texts of every row of the screen's list, each row's visible texts joined by "|". */
    private List<String> rows() {
        RecyclerView list = list();
        // A screen with no results hides the list, so `rows` fails there; the empty case checks
        // visibility directly instead.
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
        // A view that is not visible is skipped together with its children, and "|" goes only
        // between texts: two texts give "a|b".
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    private void tapRow(int position) {
        // Goes through `list()` again, so the holder exists even when `rows` was not called just
        // before.
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        Background.settle();
    }

    private void back() {
        activity.onBackPressed();
        Background.settle();
    }

    /** Menu code → grouping (title, column; this month so far) → groups "name|total" → group g (count policies) → policy p. */
    private void journey(int code, String grouping, String title, String column, List<String> groups, int g, int count, int p) {
        show(code);
        List<String> choices = rows();
        // The fragment type decides which middle label is expected before the grouping is tapped
        // by its index in the list.
        assertEquals(List.of(CLIENT, screen() instanceof FixedDepositBusinessRenewal ? FD : POLICY, COMPANY), choices);
        tapRow(choices.indexOf(grouping));
        assertEquals(title, title());
        assertEquals(column, text(R.id.TitleName));
        // The range defaults to the first day of the current month through today.
        assertEquals("01/" + today.substring(3), text(R.id.from_date));
        assertEquals(today, text(R.id.to_date));
        assertEquals(groups, rows());
        tapRow(g);
        // The group screen's title is the row text before its first "|", which is the group name
        // without its total.
        assertEquals(groups.get(g).substring(0, groups.get(g).indexOf('|')), title());
        assertEquals(count, rows().size());
        // The policy is tapped without a check here; the caller checks its detail with `policy`.
        tapRow(p);
    }

    /** On a policy's detail: company, product, policy no, premium, cover, start, end, vehicle, nominee. */
    private void policy(Class<? extends Fragment> screen, String... expected) {
        assertTrue(screen.isInstance(screen()));
        int[] ids = {R.id.CompanyName, R.id.ProductType, R.id.PolicyNo, R.id.PremiumAmount, R.id.RiskCoverage,
                R.id.StartDate, R.id.EndDate, R.id.VehicleNo, R.id.Nomination};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(ids[i]));
    }

    /** Back from a policy's detail: its group, the groups as loaded, the business or renewal menu. */
    private void backToMenu(Class<? extends Fragment> menu, String title, int groups) {
        // The first back returns to the group's policies and the second to the groups. Their count
        // is checked to show they are still loaded, and the third back reaches the grouping menu.
        back();
        back();
        assertEquals(groups, rows().size());
        back();
        assertTrue(menu.isInstance(screen()));
        assertEquals(title, title());
    }

    @Test
    public void investorBusinessAndRenewalLists() {
        login("User", "C1001");
        journey(42, CLIENT, "Business - Client Wise", "Client Name",
                List.of("Ravi Kumar|" + rs(42770), "Sunita Kumar|" + rs(2150)), 0, 2, 1);
        policy(GIBusinessRenewalCPCPolicyDetail.class, "Star Health and Allied Insurance", "Health",
                "P/161114/01/2025/004512", rs(28450), rs(1000000), "20/12/2025", "19/12/2026", "", "Sunita Kumar");
        // One back lands on the group's policy list, where row 1 carries the policy's type,
        // number, company and amount. The same row is tapped again so that `backToMenu` starts
        // from the detail.
        back();
        assertEquals("Ravi Kumar|Policy|Health - Family Floater|Policy No|P/161114/01/2025/004512|Company|"
                + "Star Health and Allied Insurance|Amount|" + rs(28450), rows().get(1));
        tapRow(1);
        backToMenu(GIBusinessRenewal.class, "Business", 2);
        journey(50, POLICY, "Renewal - Policy Wise", "Policy Name", List.of("LIC Jeevan Anand|" + rs(24850),
                "HDFC Life Click 2 Protect|" + rs(12600), "SBI Life eShield Next|" + rs(1540)), 0, 1, 0);
        policy(LifeBusinessRenewalCPCPolicyDetail.class, "Life Insurance Corporation of India", "Endowment",
                "884512376", rs(24850), rs(1000000), "10/12/2015", "10/12/2035", "", "Sunita Kumar");
        backToMenu(LifeBusinessRenewal.class, "Renewal", 3);
        journey(59, COMPANY, "Business - Company Wise", "Company Name", List.of("Bajaj Finance Ltd|" + rs(250000),
                "Shriram Finance Ltd|" + rs(100000), "Mahindra & Mahindra Financial Services|" + rs(150000)), 2, 1, 0);
        policy(FixedDepositBusinessRenewalCPCPolicyDetail.class, "Mahindra & Mahindra Financial Services",
                "Non-Cumulative", "MF2218450", rs(150000), "0", "03/12/2025", "03/12/2028", "", "Sunita Kumar");
        backToMenu(FixedDepositBusinessRenewal.class, "Business", 3);
    }

    @Test
    public void adminBusinessAndRenewalLists() {
        // An admin login ignores the client code.
        login("Admin", null);
        journey(28, COMPANY, "Renewal - Company Wise", "Company Name", List.of("Star Health and Allied Insurance|"
                + rs(26900), "Bajaj Allianz General Insurance|" + rs(1980), "HDFC ERGO General Insurance|" + rs(5400)), 1, 1, 0);
        policy(GIBusinessRenewalCPCPolicyDetail.class, "Bajaj Allianz General Insurance", "Motor",
                "OG-24-1901-1802-00022415", rs(1980), rs(72000), "11/03/2025", "10/03/2026", "MH02 EK 9021", "Ravi Kumar");
        backToMenu(GIBusinessRenewal.class, "Renewal", 3);
        journey(32, CLIENT, "Business - Client Wise", "Client Name",
                List.of("Ravi Kumar|" + rs(51540), "Sunita Kumar|" + rs(31200)), 0, 2, 1);
        policy(LifeBusinessRenewalCPCPolicyDetail.class, "HDFC Life Insurance", "Savings", "23456781", rs(50000),
                rs(550000), "21/12/2025", "21/12/2035", "", "Sunita Kumar");
        backToMenu(LifeBusinessRenewal.class, "Business", 2);
        journey(42, FD, "Renewal - Fixed Deposit Wise", "FD Name", List.of("Bajaj Finance FD Cumulative|" + rs(200000),
                "HDFC Ltd FD Cumulative|" + rs(125000)), 1, 1, 0);
        policy(FixedDepositBusinessRenewalCPCPolicyDetail.class, "HDFC Bank Ltd", "Cumulative", "HF3300871",
                rs(125000), "0", "28/12/2022", "28/12/2025", "", "Ravi Kumar");
        backToMenu(FixedDepositBusinessRenewal.class, "Renewal", 2);
    }

    @Test
    public void subBrokerBusinessAndRenewalLists() {
        login("ARB", null);
        journey(27, POLICY, "Business - Policy Wise", "Policy Name", List.of("Motor - Private Car|" + rs(14320),
                "Health - Family Floater|" + rs(28450), "Motor - Two Wheeler|" + rs(2150)), 2, 1, 0);
        policy(GIBusinessRenewalCPCPolicyDetail.class, "Bajaj Allianz General Insurance", "Motor",
                "OG-25-1901-1802-00031177", rs(2150), rs(68000), "11/12/2025", "10/12/2026", "MH02 EK 9021", "Ravi Kumar");
        backToMenu(GIBusinessRenewal.class, "Business", 3);
        journey(33, COMPANY, "Renewal - Company Wise", "Company Name", List.of("Life Insurance Corporation of India|"
                + rs(24850), "HDFC Life Insurance|" + rs(12600), "SBI Life Insurance|" + rs(1540)), 2, 1, 0);
        policy(LifeBusinessRenewalCPCPolicyDetail.class, "SBI Life Insurance", "Term", "1H402318806", rs(1540),
                rs(5000000), "05/06/2020", "05/06/2050", "", "Sunita Kumar");
        backToMenu(LifeBusinessRenewal.class, "Renewal", 3);
        journey(41, CLIENT, "Business - Client Wise", "Client Name",
                List.of("Ravi Kumar|" + rs(400000), "Sunita Kumar|" + rs(100000)), 0, 2, 1);
        policy(FixedDepositBusinessRenewalCPCPolicyDetail.class, "Mahindra & Mahindra Financial Services",
                "Non-Cumulative", "MF2218450", rs(150000), "0", "03/12/2025", "03/12/2028", "", "Sunita Kumar");
        backToMenu(FixedDepositBusinessRenewal.class, "Business", 2);
    }

    @Test
    public void noBusinessShowsNoDataFound() {
        login("User", "NC1001");
        // For each of the three codes the first grouping is opened and expected to show the
        // no-data message in place of the list.
        for (int code : new int[]{42, 49, 59}) {
            show(code);
            tapRow(0);
            assertEquals(View.VISIBLE, view(R.id.NoDataFound).getVisibility());
            assertEquals(View.GONE, view(R.id.rview).getVisibility());
        }
    }

    /** From date ≤ to date in the pickers; a picked date is shown and fetched; the range survives a visit to a group. */
    @Test
    public void dateRangeIsOrderedRefetchedAndKept() throws Exception {
        login("User", "C1001");
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        for (int code : new int[]{43, 50, 60}) {
            show(code);
            tapRow(0);
            // The adapter is kept so that a new one after the date pick shows the list was fetched
            // again.
            RecyclerView.Adapter<?> before = list().getAdapter();
            view(R.id.from_date).performClick();
            DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The from picker cannot go past today; `parse` gives local midnight, which is
            // compared with the picker's maximum.
            assertEquals(f.parse(today).getTime(), from.getDatePicker().getMaxDate());
            // The month argument is zero-based, so 0 is the first month and the field shows
            // "/01/".
            from.updateDate(2025, 0, 5);
            from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("05/01/2025", text(R.id.from_date));
            assertNotSame(before, list().getAdapter());
            assertEquals(2, rows().size());
            view(R.id.to_date).performClick();
            DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The to picker's minimum becomes the chosen from date, which keeps from ≤ to.
            assertEquals(f.parse("05/01/2025").getTime(), to.getDatePicker().getMinDate());
            // Cancelling leaves the to date unchanged.
            to.cancel();
            assertEquals(today, text(R.id.to_date));
            // Opening a group and coming back keeps the picked range. Going back to the menu and
            // reopening the grouping restores the first day of the month, so the range lasts only
            // while the grouping screen stays on the back stack.
            tapRow(0);
            back();
            assertEquals("05/01/2025", text(R.id.from_date));
            assertEquals(today, text(R.id.to_date));
            back();
            tapRow(0);
            assertEquals("01/" + today.substring(3), text(R.id.from_date));
        }
    }
}
