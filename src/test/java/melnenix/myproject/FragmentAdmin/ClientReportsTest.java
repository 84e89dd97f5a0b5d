/*
 * Exercises the distributor-side menus by building AdminMenuActivity, ARBClientMenuActivity or
 * AdminClientMenuActivity after writing the preferences that decide who is logged in. admin and
 * subBroker write those preferences and hand a menu code to start, which passes it as the menu
 * intent extra. The tests then read the body fragment, count and read list rows, search, and tap
 * rows or icons. The row helpers lay the list out so view holders exist, collect texts recursively
 * including nested lists, and find the clickable view inside a row. Each admin or subBroker call
 * builds a new activity, so one test can check both login kinds in turn.
 */
package melnenix.myproject.FragmentAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.ARB_SIPClient;
import melnenix.myproject.FragmentARBClient.ARB_SIPFamily;
import melnenix.myproject.FragmentARBClient.ARB_SIPScheme;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * The distributor's and the sub-broker's client lists and client reports, the date-wise and SIP
 * reports, and the admin-client menu against
 * the web service stand-in, begun behind the login as the preferences a successful login stores.
 * Every stand-in login's subscription has ended, so opening a client stops at that notice.
 */
@RunWith(AppTestRunner.class)
public class ClientReportsTest {

    /**
     * Typed as FragmentActivity because it holds whichever menu activity the last start built;
     * every helper reads through this field.
     */
    private FragmentActivity activity;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Only colours, api_call and the website are written here. The login kind is written later
        // by admin, subBroker or the test itself, into the same preferences file, so later writes
        // override earlier ones.
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#4745E0")
                .putString("TitleBarColor", "#1565C0").putBoolean(Config.api_call, true)
                .putString("WebSiteLink", "www.sharmawealth.example").commit();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private void admin(int menu) {
        // ARB_ClientType is set to empty so an admin login never carries a sub-broker client type
        // left by an earlier subBroker call in the same test.
        pref.edit().putString(Config.Login_Type, "Admin").putString("AdminUserType", "A")
                .putString("MobileAppAdmin", "1").putString("AdminClientCd", "ADM01")
                .putString(Config.ARB_ClientType, "").putString(Config.pref_AdminProduct, "1,2,3,4,5,6,11,14").commit();
        start(AdminMenuActivity.class, menu);
    }

    private void subBroker(int menu) {
        pref.edit().putString(Config.Login_Type, "ARB").putString(Config.ARB_ClientCd, "ARB01")
                .putString(Config.ARB_ClientName, "Suresh Mehta").putString(Config.ARB_ClientType, "A")
                .putString(Config.ARB_ClientTypes, "A").putString(Config.pref_UserProduct, "1,2,3,4,5,6,11,14").commit();
        start(ARBClientMenuActivity.class, menu);
    }

    private void start(Class<? extends FragmentActivity> type, int menu) {
        // The menu code travels as the "menu" extra of the launching intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("menu", menu);
        activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        Background.settle();
    }

    private Fragment screen() {
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private View view(int id) {
        Fragment f = screen();
        // When container_body holds no fragment, ids are looked up in the activity's own layout
        // instead.
        return f == null ? activity.findViewById(id) : f.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView list() {
        RecyclerView list = (RecyclerView) view(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // Laid out 8000 pixels tall so that every row, including expanded ones, gets a view
        // holder; a row past that height would have none.
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private int rows() {
        // Counts the adapter's items, which is what a search narrows, rather than the views on
        // screen.
        return list().getAdapter().getItemCount();
    }

    private View rowView(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a row shows, nested lists included, in order. */
    private List<String> row(int position) {
        List<String> out = new ArrayList<>();
        collect(rowView(position), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // A RecyclerView nested in a row is not laid out by the outer pass, so it is measured with
        // an unbounded height and laid out at its measured height before its children are walked;
        // without this its rows would be missing from the texts.
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private void tapRow(int position) {
        clickable(rowView(position)).performClick();
        Background.settle();
    }

    /**
     * Depth-first, the row root first: returns the first view that has a click listener, or null
     * when there is none, which makes tapRow fail with a NullPointerException.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    /** Taps a client: the row under its name (the name bar's icons are other taps). */
    private void tapClient(int position) {
        // Targets R.id.ll directly, because clickable would return whichever listener-bearing view
        // it met first.
        rowView(position).findViewById(R.id.ll).performClick();
        Background.settle();
    }

    /** The icon of a row with that description (the rows' views take their position as id). */
    private void tapIcon(int position, String description) {
        ArrayList<View> found = new ArrayList<>();
        // Matches by content description, so the icon is found by what it says rather than by its
        // id. The first match is tapped, and a row without one fails on get(0).
        rowView(position).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Background.settle();
    }

    private String latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message view of the platform's standard alert layout, so
        // this reads the text of the latest alert.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        // Settles after typing so that any filtering started by the change is done before the rows
        // are counted.
        Background.settle();
    }

    @Test
    public void adminClientListIndividualFamilyAndSearch() {
        admin(3);
        assertTrue(screen() instanceof ClientList);
        // Two rows at first; the individual toggle below raises the count to three, and a
        // lower-case search still matches the capitalised name.
        assertEquals(2, rows());
        assertEquals("Ravi Kumar", row(0).get(0));
        // contains searches every text in the row, so the client code and password may sit
        // anywhere in it.
        assertTrue(row(0).contains("C1001"));
        assertTrue(row(0).contains("inv123"));

        view(R.id.individual).performClick();
        assertEquals(3, rows());
        assertEquals("Anil Verma", row(2).get(0));

        type(R.id.Search, "priya");
        assertEquals(1, rows());
        assertEquals("Priya Sharma", row(0).get(0));

        // the details under a client
        tapIcon(0, "Details");
        // After Details the same row shows the address and tax-number lines; row lays the list out
        // afresh, so the expanded row is read in full.
        assertTrue(row(0).contains("B-404, Lotus Residency, Baner Road, Pune, 411045."));
        assertTrue(row(0).contains("BQWPS5678K"));
    }

    @Test
    public void adminOpensAClientAndComesBack() {
        admin(3);
        tapClient(0);
        // the stand-in's logins have all expired
        assertEquals(activity.getString(R.string.expire_subscription), ShadowToast.getTextOfLatestToast());

        // behind the expiry check: what the client's login stores, then the investor menu
        pref.edit().putString("ClientCd", "C1001").putString("ClientName", "Ravi Kumar")
                .putString(Config.Login_Type, "User").putString(Config.ARB_ClientType, "C").commit();
        // The expiry toast stops the normal path, so the test writes what the client's login would
        // store and builds the investor menu directly.
        UserMenuActivity user = Robolectric.buildActivity(UserMenuActivity.class).setup().visible().get();
        Background.settle();
        assertEquals("C1001", pref.getString("ClientCd", ""));
        user.onBackPressed();
        Background.settle();
        assertTrue(user.isFinishing());
        assertEquals("Admin", pref.getString(Config.Login_Type, ""));
        // The "x" default proves that ClientCd is present and empty after going back, not removed.
        assertEquals("", pref.getString("ClientCd", "x"));
    }

    @Test
    public void clientReportsViewEmailAndShare() {
        admin(3);
        tapIcon(0, "Reports");
        // Each Reports tap opens a new options dialog. The latest dialog is that options dialog
        // until an option is chosen, after which it is the result, a web view or an alert.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.FolioSummaryView).performClick();
        Background.settle();
        Dialog web = ShadowDialog.getLatestDialog();
        assertTrue(web.isShowing());
        assertNotNull(web.findViewById(R.id.web));

        tapIcon(0, "Reports");
        ShadowDialog.getLatestDialog().findViewById(R.id.IncomeTaxreportEmail).performClick();
        Background.settle();
        assertEquals("Mail sent successfully", latestAlert());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // A package with this name is registered in the package manager so the share has a target;
        // the started intent is then checked to address that package with a PDF stream.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        tapIcon(0, "Reports");
        ShadowDialog.getLatestDialog().findViewById(R.id.DetailReportWhatsapp).performClick();
        Background.settle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals("com.whatsapp", share.getPackage());
        // The shared file name ends with the report kind and the client code.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("_DetailReport_C1001.pdf"));
    }

    @Test
    public void subBrokerClientList() {
        subBroker(3);
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.ClientList);
        assertEquals(2, rows());
        assertEquals("Priya Sharma", row(1).get(0));
        // A search by client code in lower case still finds the client.
        type(R.id.Search, "c1001");
        assertEquals(1, rows());
        assertEquals("Ravi Kumar", row(0).get(0));
    }

    @Test
    public void dateWiseReportByType() {
        // The report type is read from preferences, so it is written before each activity is
        // built: All gives eight rows, Switch In only one.
        pref.edit().putString(Config.Date_Wise_Report_Type, "All").commit();
        admin(9);
        assertTrue(screen() instanceof DateWiseReport);
        assertEquals(8, rows());
        // grouped by holder: Ravi Kumar's three, then Priya Sharma's
        assertEquals("Ravi Kumar", row(0).get(0));
        assertTrue(row(0).contains("Axis Bluechip Fund - Growth"));
        // Amounts appear as grouped whole numbers, such as 25,000.
        assertTrue(row(0).contains("25,000"));
        assertEquals("Priya Sharma", row(3).get(0));

        pref.edit().putString(Config.Date_Wise_Report_Type, "Switch In").commit();
        subBroker(9);
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.DateWiseReport);
        assertEquals(1, rows());
        assertTrue(row(0).contains("HDFC Corporate Bond Fund - Growth"));
        assertTrue(row(0).contains("SWITCH IN"));
    }

    @Test
    public void dateWiseReverseByHolderSchemeAndDetail() {
        admin(49);
        assertTrue(screen() instanceof DateWiseReverse);
        assertEquals(2, rows());
        List<String> ravi = row(0);
        assertEquals("Ravi Kumar", ravi.get(0));
        assertTrue(ravi.contains("Axis Bluechip Fund - Growth"));
        assertTrue(ravi.contains("SIP REVERSAL"));
        assertTrue(ravi.contains("52.34"));
        // The NAV keeps its decimals (52.34), while the amount is shown as a grouped whole number
        // (5,000).
        assertTrue(ravi.contains("5,000"));
        assertTrue(row(1).contains("09/03/2024"));

        subBroker(49);
        assertTrue(screen() instanceof melnenix.myproject.FragmentARBClient.DateWiseReverse);
        assertEquals(2, rows());
        assertTrue(row(1).contains("ICICI Prudential Bluechip Fund - Growth"));
    }

    @Test
    public void liveSipsByAmcSchemeAndClient() {
        admin(10);
        assertTrue(screen() instanceof Admin_SIPFamily);
        assertEquals(4, rows());
        assertEquals("HDFC Mutual Fund", row(1).get(0));
        // SIPs drill from fund house to scheme to client: tapping the second of four fund houses
        // leaves one scheme, and tapping that scheme lists two clients.
        tapRow(1);
        assertTrue(screen() instanceof Admin_SIPScheme);
        assertEquals(1, rows());
        assertTrue(row(0).contains("HDFC Mid-Cap Opportunities Fund - Growth"));
        tapRow(0);
        assertTrue(screen() instanceof Admin_SIPClient);
        assertEquals(2, rows());

        subBroker(10);
        assertTrue(screen() instanceof ARB_SIPFamily);
        assertEquals(3, rows());
        assertEquals("Axis Mutual Fund", row(0).get(0));
        tapRow(0);
        assertTrue(screen() instanceof ARB_SIPScheme);
        tapRow(0);
        assertTrue(screen() instanceof ARB_SIPClient);
        assertEquals(2, rows());
    }

    @Test
    public void newAndExpiringSips() {
        // Menu codes 46 and 47 open separate screens, and each admin call rebuilds the activity
        // rather than switching within it.
        admin(46);
        assertTrue(screen() instanceof SIPNew);
        assertEquals(2, rows());
        List<String> ravi = row(0);
        assertEquals("Ravi Kumar", ravi.get(0));
        assertTrue(ravi.contains("Axis Bluechip Fund - Growth"));
        assertTrue(ravi.contains("91012345679"));
        assertTrue(ravi.contains("2,500"));

        admin(47);
        assertTrue(screen() instanceof SIPExpire);
        assertEquals(2, rows());
        List<String> anil = row(0);
        assertEquals("Anil Verma", anil.get(0));
        assertTrue(anil.contains("HDFC Corporate Bond Fund - Growth"));
        assertTrue(anil.contains("10/03/2024"));
        assertTrue(anil.contains("1,500"));
    }

    @Test
    public void adminClientMenu() {
        // User type N instead of A, plus a UserName, with the activity built directly and no menu
        // extra.
        pref.edit().putString(Config.Login_Type, "Admin").putString("AdminUserType", "N")
                .putString("MobileAppAdmin", "1").putString("AdminClientCd", "ADM02")
                .putString("UserName", "adminclient").commit();
        activity = Robolectric.buildActivity(AdminClientMenuActivity.class).setup().visible().get();
        Background.settle();
        assertEquals(2, rows());
        view(R.id.individual).performClick();
        assertEquals(3, rows());
        type(R.id.Search, "anil");
        assertEquals(1, rows());
        // The search is cleared so the icon taps below act on the first row of the full list.
        type(R.id.Search, "");

        tapIcon(0, "Email folio summary");
        assertEquals("Mail sent successfully", latestAlert());

        tapIcon(0, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser, so the actual send intent is the chooser's
        // EXTRA_INTENT; its text carries the user id and password on separate lines.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("User Id : C1001\nPassword : inv123"));

        tapClient(0);
        assertEquals(activity.getString(R.string.expire_subscription), ShadowToast.getTextOfLatestToast());
    }
}
