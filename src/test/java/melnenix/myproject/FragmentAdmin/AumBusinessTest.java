/*
 * Checks the distributor admin and sub-broker screens under Robolectric: setUp writes only
 * branding and api_call, and each test calls admin or subBroker to add that role's preferences and
 * start the matching activity with a "menu" extra choosing the first screen. The activity field
 * stays unset until one of those runs, so every helper depends on that call coming first. Tests
 * drill from totals to AMC, scheme and client by tapping each row's first clickable view and read
 * row texts by position, including hidden and empty ones. Amounts are compared as literal grouped
 * strings.
 */
package melnenix.myproject.FragmentAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/**
 * The distributor's and the sub-broker's dashboard, AUM and business against the web service
 * stand-in, begun behind the login as the preferences a
 * successful login stores.
 */
@RunWith(AppTestRunner.class)
public class AumBusinessTest {

    /**
     * Null until start runs; typed as FragmentActivity so it holds either menu activity.
     */
    private FragmentActivity activity;
    /**
     * Kept so admin and subBroker can add role keys on top of what setUp wrote.
     */
    private SharedPreferences pref;

    @Before
    public void setUp() {
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#4745E0")
                .putString("TitleBarColor", "#1565C0").putBoolean(Config.api_call, true).commit();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private void admin(int menu) {
        // Writes the admin role keys; ARB_ClientType is set to an empty string here, while
        // subBroker sets it to "A".
        pref.edit().putString(Config.Login_Type, "Admin").putString("AdminUserType", "A")
                .putString("MobileAppAdmin", "1").putString("AdminClientCd", "ADM01")
                .putString(Config.ARB_ClientType, "").putString(Config.pref_AdminProduct, "1,2,3,4,5,6,11,14").commit();
        // Menu 0 opens the dashboard and menu 2 the business screen, as the tests use them.
        start(AdminMenuActivity.class, menu);
    }

    private void subBroker(int menu) {
        pref.edit().putString(Config.Login_Type, "ARB").putString(Config.ARB_ClientCd, "ARB01")
                .putString(Config.ARB_ClientName, "Suresh Mehta").putString(Config.ARB_ClientType, "A")
                .putString(Config.ARB_ClientTypes, "A").putString(Config.pref_UserProduct, "1,2,3,4,5,6,11,14").commit();
        start(ARBClientMenuActivity.class, menu);
    }

    private void start(Class<? extends FragmentActivity> type, int menu) {
        // The screen choice travels as the "menu" extra of the launching intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("menu", menu);
        activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        Background.settle();
    }

    private Fragment screen() {
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private String text(int id) {
        return ((TextView) screen().getView().findViewById(id)).getText().toString();
    }

    private String title() {
        // The title is a view of the activity, not of the fragment, so it is found through the
        // activity.
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private RecyclerView list() {
        RecyclerView list = screen().getView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        // Holders exist only once the list is measured and laid out; the 6000 px height gives
        // every row here a holder.
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The texts a row shows, in order (the rows' views take their position as id). */
    private List<String> row(int position) {
        List<String> out = new ArrayList<>();
        // Items are located by adapter position.
        collect(list().findViewHolderForAdapterPosition(position).itemView, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Unlike a visibility-filtered walk, every TextView is listed, hidden or empty, so an
        // index such as get(1) always means the same column of the layout.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // A TextView subclass that is also a ViewGroup would be listed and then descended into.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps a row: its first clickable view, as a finger on the row's name would. */
    private void tapRow(int position) {
        View row = list().findViewHolderForAdapterPosition(position).itemView;
        // The click goes to the first view in the row's depth-first order that has a listener, the
        // row itself if it has one.
        clickable(row).performClick();
        Background.settle();
    }

    private static View clickable(View v) {
        // A view with a listener is returned before its children are searched.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        // Null means nothing in this subtree has a listener; the parent then tries its next child.
        return null;
    }

    @Test
    public void adminDashboardShowsAumAndSip() {
        admin(0);
        assertTrue(screen() instanceof DashBoard);
        // The total is the sum of the three parts below: 1013100 + 515750 + 464750 = 1993600.
        assertEquals("1,993,600", text(R.id.Total));
        assertEquals("1,013,100", text(R.id.Equity));
        assertEquals("515,750", text(R.id.Debt));
        assertEquals("464,750", text(R.id.Balance));
        assertEquals("48,500", text(R.id.Amount_txt));
        assertEquals("14", text(R.id.Nos));
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.chart).getVisibility());
        assertEquals("ALL ARN", text(R.id.ArnNo));
    }

    @Test
    public void adminAumByAmcSchemeAndClient() {
        admin(0);
        // The MF panel click opens the AUM list from the dashboard.
        screen().getView().findViewById(R.id.MF).performClick();
        assertTrue(screen() instanceof AUM);
        assertEquals("1,993,600", text(R.id.Total));
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("Axis Mutual Fund", row(0).get(0));
        // get(1) is the second TextView of the row, the AMC's AUM.
        assertEquals("593,750", row(0).get(1));

        ((TextView) screen().getView().findViewById(R.id.Search)).setText("hdfc");
        Background.settle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("916,900", text(R.id.Total));
        ((TextView) screen().getView().findViewById(R.id.Search)).setText("");
        Background.settle();

        tapRow(0);
        assertTrue(screen() instanceof AUMScheme);
        assertEquals("Axis Mutual Fund", title());
        // The scheme screen's total equals the AUM the tapped AMC row showed.
        assertEquals("593,750", text(R.id.Total));
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Axis Bluechip Fund - Growth", row(0).get(0));

        tapRow(0);
        assertTrue(screen() instanceof AUMClient);
        assertEquals("Axis Bluechip Fund - Growth", title());
        assertEquals("363,500", text(R.id.Total));
        assertEquals("Priya Sharma", row(0).get(0));
        assertEquals("Ravi Kumar", row(1).get(0));

        // two sort options tapped, then Cancel: a later search keeps the order the list had
        screen().getView().findViewById(R.id.filter).performClick();
        // getLatestDialog returns the sort dialog just opened by the filter tap.
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.AMC_Descending).performClick();
        sort.findViewById(R.id.Total_Ascending).performClick();
        sort.findViewById(R.id.Cancel).performClick();
        ((TextView) screen().getView().findViewById(R.id.Search)).setText("a");
        Background.settle();
        assertEquals("Priya Sharma", row(0).get(0));
    }

    @Test
    public void adminBusinessByAmcSchemeAndClient() {
        admin(2);
        assertTrue(screen() instanceof Business);
        // Menu 2 opens Business directly, without the dashboard.
        assertEquals("285,000", text(R.id.Total));
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("Axis Mutual Fund", row(0).get(0));

        tapRow(0);
        assertTrue(screen() instanceof BusinessScheme);
        assertEquals("Axis Mutual Fund", title());
        // Totals narrow from 285000 overall to 100000 for the first AMC and 40000 for its first
        // scheme.
        assertEquals("100,000", text(R.id.Total));
        assertEquals(2, list().getAdapter().getItemCount());

        tapRow(0);
        assertTrue(screen() instanceof BusinessUser);
        assertEquals("Axis Bluechip Fund - Growth", title());
        assertEquals("40,000", text(R.id.Total));
        assertEquals("Priya Sharma", row(0).get(0));
        // The first client row's second text is that client's business amount.
        assertEquals("15,000", row(0).get(1));
    }

    @Test
    public void subBrokerDashboardShowsAumAndSip() {
        subBroker(0);
        // The sub-broker screens live in the FragmentARBClient package, so names are qualified to
        // avoid the same-named admin classes.
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.DashBoard);
        assertEquals("1,615,000", text(R.id.Total));
        assertEquals("21,000", text(R.id.Amount_txt));
        assertEquals("6", text(R.id.Nos));
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.chart).getVisibility());
    }

    @Test
    public void subBrokerAumByAmcSchemeAndClient() {
        subBroker(0);
        screen().getView().findViewById(R.id.MF).performClick();
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.AUM);
        assertEquals("1,615,000", text(R.id.Total));
        assertEquals(3, list().getAdapter().getItemCount());
        // Position 1 holds the AMC that the next tap drills into.
        assertEquals("HDFC Mutual Fund", row(1).get(0));

        tapRow(1);
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.AUMScheme);
        assertEquals("HDFC Mutual Fund", title());
        assertEquals("753,200", text(R.id.Total));
        assertEquals(3, list().getAdapter().getItemCount());

        tapRow(0);
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.AUMClient);
        // The client total is that scheme's share of the 753200 AMC total.
        assertEquals("134,800", text(R.id.Total));
        assertEquals("Ravi Kumar", row(0).get(0));
    }

    @Test
    public void subBrokerBusinessByAmcSchemeAndClient() {
        subBroker(2);
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.Business);
        assertEquals("198,000", text(R.id.Total));
        assertEquals(3, list().getAdapter().getItemCount());

        tapRow(0);
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.BusinessScheme);
        assertEquals("Axis Mutual Fund", title());
        assertEquals("50,000", text(R.id.Total));
        assertEquals("Axis Bluechip Fund - Growth", row(0).get(0));

        tapRow(0);
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.BusinessUser);
        // The scheme's business total stays 40000, as on the admin side.
        assertEquals("40,000", text(R.id.Total));
        // sorted by client name
        assertEquals("Priya Sharma", row(0).get(0));
        assertEquals("Ravi Kumar", row(1).get(0));
    }
}
