/*
 * Drives the app's calculator screens under Robolectric. open() builds an activity, then waits on
 * Background.settle. calculate() opens CalculatorDisplay with a displayView index, and enter()
 * types that index's row of INPUTS, so INPUTS must keep its field-id and value pairs aligned with
 * the indices. The list tests measure and lay out the RecyclerView by hand so every row has a view
 * holder, then read the row names, tap a row and check the recorded intent. The other tests check
 * the formulas through the formatted results, the hiding of the result card when a field is
 * cleared, and the input limits.
 */
package melnenix.myproject.Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.LoginActivity;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * The calculators: the list from the login screen and from the menus, a calculator
 * opened from it in CalculatorDisplay, its result and its share; then the formulas and the field
 * checks the results rest on.
 */
@RunWith(AppTestRunner.class)
public class CalculatorTest {

    /**
     * Shared by indices 2 and 3. The inflated cost is 800000 × 1.06^5 ≈ 1070580. For the monthly
     * figure, 80% of that (856464) less 50000 grown at 12% for 5 years (88117) leaves 768347.
     * Dividing by the end-of-month factor at 1% over 60 months (81.67) gives 9408.
     */
    private static final Object[] CAR = {R.id.Years, "5", R.id.Cost, "800000", R.id.Percentage, "20", R.id.PV, "50000",
            R.id.inflation, "6", R.id.ror, "12"};
    /**
     * Shared by indices 4, 8, 9 and 12. The goal grows to 500000 × 1.05^5 ≈ 638141. Less 100000 ×
     * 1.1^5 (161051), that leaves 477090, which needs 6161 a month over 60 months at 10%/12 a
     * month.
     */
    private static final Object[] GOAL = {R.id.Cost, "500000", R.id.Years, "5", R.id.PV, "100000", R.id.inflation, "5",
            R.id.ror, "10"};
    /** Field id, value, ... of each calculator, by CalculatorDisplay's index (1-12, in the list's order). */
    private static final Object[][] INPUTS = {{},
            {R.id.Years, "10", R.id.PV, "100000", R.id.SIP, "10000", R.id.Returnn, "12"}, CAR, CAR, GOAL,
            {R.id.SIP, "500000", R.id.Returnn, "9", R.id.Years, "60"},
            {R.id.CAge, "35", R.id.Income, "50000", R.id.incomeper, "60", R.id.incomegrow, "5",
                    R.id.liabilities, "1000000", R.id.goals, "2000000", R.id.insurance, "500000"},
            {R.id.SIP, "100000", R.id.Years, "3", R.id.Returnn, "10"}, GOAL, GOAL,
            {R.id.CAge, "30", R.id.RAge, "60", R.id.LAge, "85", R.id.Expenses, "30000",
                    R.id.inflation, "6", R.id.ror, "12", R.id.PostRor, "8", R.id.PV, "500000"},
            {R.id.SIP, "5000", R.id.Years, "10", R.id.Returnn, "12"}, GOAL};

    /**
     * The app's default preferences, written in setUp and again by the tests that store a
     * logged-in user.
     */
    private SharedPreferences pref;

    @Before
    public void setUp() {
        // Written with commit() so the values are stored before any screen below is built and
        // reads them.
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // the distributor picked on first run, nobody logged in
        pref.edit().putString("Client_ID", "A17").putString("CompanyName", "Sharma Wealth Advisors")
                .putString("BackColor", "#1A5276").putString("TitleBarColor", "#154360")
                .putString("LabelColor", "#B03A2E").putString("FontColor", "#FFFFFF").commit();
        // Fresco has to be initialised before any layout that uses its views is inflated.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent becomes a plain one for the class. setup() runs create, start and resume,
        // and visible() attaches the window so clicks and layout work as on a device.
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent)
                .setup().visible().get();
        // Waits for work the screen started in the background, so the assertions see its results;
        // the return value is not checked here.
        Background.settle();
        return activity;
    }

    /** Opens calculator `index` in CalculatorDisplay and types its inputs. */
    private static CalculatorDisplay calculate(int index) {
        // The displayView extra selects which calculator CalculatorDisplay shows, and the same
        // index picks the INPUTS row.
        return enter(open(CalculatorDisplay.class, new Intent(RuntimeEnvironment.getApplication(), CalculatorDisplay.class)
                .putExtra("displayView", index)), index);
    }

    private static CalculatorDisplay enter(CalculatorDisplay screen, int index) {
        // Walks the pairs two at a time; each setText can update the result, which the visibility
        // test below relies on.
        for (int f = 0; f < INPUTS[index].length; f += 2) {
            ((EditText) screen.findViewById((Integer) INPUTS[index][f])).setText((String) INPUTS[index][f + 1]);
        }
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** An amount as the calculators show it. */
    private static String rs(long v) {
        // Rebuilds the displayed format from the rupee string resource, Config.convert of the
        // amount and the " /-" suffix, so the checks don't depend on how convert groups digits.
        return RuntimeEnvironment.getApplication().getString(R.string.rs) + Config.convert(v) + " /-";
    }

    private static RecyclerView list(View screen) {
        RecyclerView list = screen.findViewById(R.id.rview);
        // A fixed 1080 × 6000 size is measured and laid out by hand so the RecyclerView binds
        // every row; findViewHolderForAdapterPosition returns null for a position that is not laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The name shown on each row of the calculator list (the visible half of the row). */
    private static List<String> names(View screen) {
        RecyclerView list = list(screen);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The first child of a row's item view holds the row's two alternative halves.
            ViewGroup row = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(0);
            // Only one half is shown: if child 0 is visible its texts are read, otherwise those of
            // child 1.
            ViewGroup half = (ViewGroup) row.getChildAt(row.getChildAt(0).getVisibility() == View.VISIBLE ? 0 : 1);
            for (int t = 0; t < half.getChildCount(); t++) {
                if (half.getChildAt(t) instanceof TextView) names.add(((TextView) half.getChildAt(t)).getText().toString());
            }
        }
        return names;
    }

    /** Taps row `position` and returns the calculator it opens. */
    private static Intent tap(Activity host, View screen, int position) {
        ((ViewGroup) list(screen).findViewHolderForAdapterPosition(position).itemView).getChildAt(0).performClick();
        // Under Robolectric a click starts no activity; the started intent is recorded, read here,
        // and must target CalculatorDisplay.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CalculatorDisplay.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void calculatorsWithoutLoggingIn() {
        LoginActivity login = open(LoginActivity.class, null);
        // With no login stored, the login screen's calculator button is expected to open
        // CalculatorActivity.
        login.findViewById(R.id.Calcultor).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), intent.getComponent().getClassName());
        CalculatorActivity host = open(CalculatorActivity.class, intent);
        // The list is a fragment in container_body and is read through its root view.
        View list = host.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
        assertEquals(Arrays.asList("Crorepati", "Dream Car", "Dream Home", "Dream Vacation", "EMI", "Family Protection",
                "Future Value", "Goal Calculator", "Marriage Calculator", "Retirement Calculator", "SIP",
                "Child Education"), names(list));
        // Position 2 is the third name, so the expected index is position + 1.
        Intent next = tap(host, list, 2);
        assertEquals(3, next.getIntExtra("displayView", 0));
        CalculatorDisplay home = enter(open(CalculatorDisplay.class, next), 3);
        assertEquals("Dream Home", text(home, R.id.TitleScreenshot));
        // Dream Home shares CAR's inputs, so its results equal the Dream Car figures.
        assertEquals(rs(1070580), text(home, R.id.TotalAmount));
        assertEquals(rs(9408), text(home, R.id.MonthlyAmount));
    }

    @Test
    public void calculatorsFromTheInvestorAndAdminMenus() {
        pref.edit().putString("ClientCd", "C1001").putString("ClientName", "Ravi Kumar")
                .putString("userid", "investor").putString("Password", "inv123")
                .putString(Config.Login_Type, "User").putString(Config.pref_UserProduct, "1,2,3,4,5,6,11,14").commit();
        UserMenuActivity user = open(UserMenuActivity.class, null);
        // displayView is static on UserMenuActivity; the title assertion confirms that this code
        // brings up the calculator list.
        UserMenuActivity.displayView(29);
        Background.settle();
        assertEquals("Calculator", UserMenuActivity.Title.getText().toString());
        View list = user.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
        // The investor sees 12 calculators, the same count as the login screen's list.
        assertEquals(12, names(list).size());
        // The last row, position 11, opens index 12, which uses GOAL and so matches index 8's
        // results.
        Intent next = tap(user, list, 11);
        assertEquals(12, next.getIntExtra("displayView", 0));
        CalculatorDisplay education = enter(open(CalculatorDisplay.class, next), 12);
        assertEquals("Child Education", text(education, R.id.TitleScreenshot));
        assertEquals(rs(638141), text(education, R.id.TotalAmount));
        assertEquals(rs(6161), text(education, R.id.MonthlyAmount));
        // Switches the stored login to an admin without removing the investor keys; the next
        // screen reads these values.
        pref.edit().putString(Config.Login_Type, "Admin").putString(Config.AdminUserType, "A")
                .putString(Config.pref_MobileAppAdmin, "1").putString(Config.AdminClientCd, "admin")
                .putString(Config.pref_AdminProduct, "1,2,3,4,5,6,11,14").commit();
        AdminMenuActivity admin = open(AdminMenuActivity.class, null);
        AdminMenuActivity.displayView(14);
        Background.settle();
        assertEquals("Calculator", AdminMenuActivity.Title.getText().toString());
        list = admin.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
        // From the admin menu, too, the row at position 8 opens index 9, one more than its
        // position.
        assertEquals(9, tap(admin, list, 8).getIntExtra("displayView", 0));
    }

    @Test
    public void shareOrSaveTheResultAsAnImage() {
        CalculatorDisplay sip = calculate(11);
        // Without storage permission the first tap only asks for it.
        sip.findViewById(R.id.Share).performClick();
        // storage permission asked first; nothing shared yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(sip).getNextStartedActivity().getAction());
        // A second read returns null, so no share intent followed the permission request.
        assertNull(shadowOf(sip).getNextStartedActivity());
        // Granted through the shadow application, so the second tap goes on to write and share the
        // image.
        shadowOf(sip.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        sip.findViewById(R.id.Share).performClick();
        // The image is written in the background, so the chooser is read only after settling.
        Background.settle();
        Intent chooser = shadowOf(sip).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.M2M.Money2Managment.provider", image.getAuthority());
        // Maps the content Uri's path to a file by dropping a leading /external/ and resolving the
        // rest under external storage; that file must exist and be non-empty.
        File shared = new File(Environment.getExternalStorageDirectory(), image.getPath().replaceFirst("^/external/", ""));
        assertTrue(shared.getPath(), shared.length() > 0);
        // The screenshot view is hidden again once sharing is done.
        assertEquals(View.GONE, sip.findViewById(R.id.ScreenShotView).getVisibility());
        sip.findViewById(R.id.ScreenShot).performClick();
        Background.settle();
        // The save button reports through a toast once its background work ends.
        assertEquals("Screenshot saved in gallery.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formulasOfTheCalculators() {
        // monthly SIP at the start of each month to reach one crore after the savings have grown
        assertEquals(rs(41620), text(calculate(1), R.id.TotalAmount));
        // inflated cost less the share funded elsewhere and the grown savings, saved monthly
        CalculatorDisplay car = calculate(2);
        assertEquals(rs(1070580), text(car, R.id.TotalAmount));
        assertEquals(rs(9408), text(car, R.id.MonthlyAmount));
        // inflated goal less the grown savings, saved monthly
        CalculatorDisplay goal = calculate(8);
        assertEquals(rs(638141), text(goal, R.id.TotalAmount));
        assertEquals(rs(6161), text(goal, R.id.MonthlyAmount));
        // EMI of 5 lakh over 60 months at 9% a year
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rs) + Config.convertDouble(10379.18) + " /-",
                text(calculate(5), R.id.TotalAmount));
        // income the family needs until 85, plus loans and goals, less the cover held
        CalculatorDisplay family = calculate(6);
        String rupee = RuntimeEnvironment.getApplication().getString(R.string.rs);
        // This screen shows amounts without digit grouping or the " /-" suffix, so the rupee sign
        // is joined to the raw digits.
        assertEquals(rupee + "11627992", text(family, R.id.pv_of_monthly_expenses));
        // The requirement is the expense figure plus liabilities 1000000 and goals 2000000, less
        // cover 500000: 11627992 + 2500000 = 14127992.
        assertEquals(rupee + "14127992", text(family, R.id.insuarance_requirements));
        // lump sum compounded yearly
        assertEquals(rs(133100), text(calculate(7), R.id.TotalAmount));
        // monthly SIP paid at the start of each month
        assertEquals(rs(1161695), text(calculate(11), R.id.TotalAmount));
        // corpus for inflating expenses from 60 to 85, less the grown savings, saved monthly
        CalculatorDisplay retirement = calculate(10);
        assertEquals(rs(41681424), text(retirement, R.id.TotalAmount));
        assertEquals(rs(7640), text(retirement, R.id.MonthlyAmount));
        // The label includes today's 30000 of monthly expenses inflated at 6% over the 30 years
        // from age 30 to 60: 30000 × 1.06^30 ≈ 172305.
        assertTrue(text(retirement, R.id.TotalAmountLabel).contains(Config.convert(172305L)));
    }

    @Test
    public void aZeroReturnSpreadsTheAmountOverTheMonths() {
        // EMI of 5 lakh over 60 months at 0%: the loan split evenly
        CalculatorDisplay emi = calculate(5);
        ((EditText) emi.findViewById(R.id.Returnn)).setText("0");
        // The expected value is the loan spread evenly, 500000 / 60 ≈ 8333.33, formatted as a
        // decimal by convertDouble.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rs) + Config.convertDouble(500000.0 / 60) + " /-",
                text(emi, R.id.TotalAmount));
        // inflated goal less the savings, which don't grow, saved over 60 months
        CalculatorDisplay goal = calculate(8);
        ((EditText) goal.findViewById(R.id.ror)).setText("0");
        // At a 0 rate the savings stay at 100000, so (638141 − 100000) / 60 = 8969.02, which
        // rounds to 8969.
        assertEquals(rs(Math.round((638141 - 100000) / 60.0)), text(goal, R.id.MonthlyAmount));
    }

    @Test
    public void everyCalculatorShowsItsResultOnlyWithEveryFieldFilled() {
        // Indices 1 to 12 cover the whole list; INPUTS row 0 is empty, so the rows line up with
        // the indices.
        for (int index = 1; index <= 12; index++) {
            CalculatorDisplay screen = calculate(index);
            View card = screen.findViewById(R.id.Card);
            assertEquals("calculator " + index, View.VISIBLE, card.getVisibility());
            for (int f = 0; f < INPUTS[index].length; f += 2) {
                EditText field = screen.findViewById((Integer) INPUTS[index][f]);
                // Clearing any one field must hide the result card; the message names the
                // calculator and the field's pair number.
                field.setText("");
                assertEquals("calculator " + index + " field " + f / 2, View.GONE, card.getVisibility());
                // Restoring the value must bring the card back before the next field is cleared,
                // so each field is tested alone.
                field.setText((String) INPUTS[index][f + 1]);
                assertEquals(View.VISIBLE, card.getVisibility());
            }
        }
    }

    @Test
    public void inputsOutsideTheLimitsAreRefused() {
        CalculatorDisplay car = calculate(2);
        EditText years = car.findViewById(R.id.Years);
        years.setText("31"); // 30 years at most
        // The limit refuses the whole typed text, so the field is left empty rather than holding
        // part of the value.
        assertEquals("", years.getText().toString());
        assertEquals(View.GONE, car.findViewById(R.id.Card).getVisibility());
        CalculatorDisplay emi = calculate(5);
        EditText rate = emi.findViewById(R.id.Returnn);
        rate.setText("21"); // 20% at most
        assertEquals("", rate.getText().toString());
        assertEquals(View.GONE, emi.findViewById(R.id.Card).getVisibility());
        // retirement before the current age, or life after retirement ending before it
        CalculatorDisplay retirement = calculate(10);
        ((EditText) retirement.findViewById(R.id.RAge)).setText("25");
        // A retirement age of 25, below the current age of 30, hides the result even though every
        // field is filled.
        assertEquals(View.GONE, retirement.findViewById(R.id.Card).getVisibility());
        ((EditText) retirement.findViewById(R.id.RAge)).setText("60");
        ((EditText) retirement.findViewById(R.id.LAge)).setText("60");
        // Retirement is back at 60 and life expectancy now equals it, which also hides the result.
        assertEquals(View.GONE, retirement.findViewById(R.id.Card).getVisibility());
    }
}
