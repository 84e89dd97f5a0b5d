/*
 * Walks the app's start, distributor choice and login screens under Robolectric. Each test checks
 * which screen a step launches, the toasts and dialogs it shows, and what lands in the default
 * SharedPreferences. store, investor and admin seed preferences; open builds, shows and settles an
 * activity; next consumes the next started intent; signIn fills the login form, clicks sign-in and
 * settles. splashAfterStart follows the launch order: the distributor screen must hand off to
 * SplashActivity and finish, and only then is the splash opened and its delayed work settled.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.M2M.Money2Managment.DistributorSelectionActivity;
import com.M2M.Money2Managment.SplashActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.Activity.ImageActivity;
import melnenix.myproject.Activity.LocatUsActivity;
import melnenix.myproject.Activity.MainActivity;
import melnenix.myproject.Calculator.CalculatorActivity;
import melnenix.myproject.Custom.Config;

/**
 * The start and login jobs against the web service stand-in, whose Login /
 * AdminLogin answers carry an expired subscription: the check stays in force, so every login and
 * re-login ends in its refusal (PinLogoutTest goes on behind it).
 */
@RunWith(AppTestRunner.class)
public class StartLoginTest {

    /**
     * The preferences every helper writes and every assertion reads, set afresh in setUp.
     */
    private SharedPreferences pref;

    @Before
    public void setUp() {
        // Taken anew per test, since each Robolectric test runs on its own application instance.
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Initialized before any Fresco view can be inflated by the screens opened below.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /** Stores the distributor's branding, a PIN and the given name, value, ... pairs. */
    private void store(String... pairs) {
        // The branding keys and PIN 1234 go in first, so a caller's pair with the same name, such
        // as Client_ID, replaces them in the same commit.
        SharedPreferences.Editor edit = pref.edit().putString("Client_ID", "A17").putString("BackColor", "#1A5276")
                .putString("CompanyName", "Sharma Wealth Advisors").putString("TitleBarColor", "#154360")
                .putString("LabelColor", "#B03A2E").putString("FontColor", "#FFFFFF").putString("PIN", "1234");
        // Entries alternate name and value; an odd count throws on the unmatched last name.
        for (int i = 0; i < pairs.length; i += 2) edit.putString(pairs[i], pairs[i + 1]);
        // A synchronous commit, so the next opened activity already sees these values.
        edit.putBoolean("api_call", true).commit();
    }

    /** What Login stores for investor C1001. */
    private void investor() {
        // The live and Copy-prefixed keys hold the same investor, with client type C and login
        // type User.
        store("ClientCd", "C1001", "ClientName", "Ravi Kumar", "userid", "investor", "Password", "inv123",
                "CopyClientCd", "C1001", "CopyClientName", "Ravi Kumar", "Copyuserid", "investor", "CopyPassword", "inv123",
                "ShowFolio", "1", Config.ARB_ClientType, "C", Config.Login_Type, "User", Config.pref_UserProduct, "1,2,3,4,5,6,11,14");
    }

    /** What AdminLogin stores for the admin (user type A or N). */
    private void admin(String userType) {
        // An admin login with MobileAppAdmin 1 and an empty ARB client type; userType is stored
        // under AdminUserType.
        store(Config.UserName, "admin", Config.UserPwd, "adm123", Config.AdminClientCd, "admin", Config.AdminPwd, "adm123",
                Config.AdminUserType, userType, Config.pref_MobileAppAdmin, "1", Config.ARB_ClientType, "",
                Config.Login_Type, "Admin", Config.pref_AdminProduct, "1,2,3,4,5,6,11,14");
    }

    /**
     * Builds the activity from the given intent or, when that is null, from an explicit intent for
     * the class, then settles so assertions see the settled screen.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent)
                .setup().visible().get();
        Background.settle();
        return activity;
    }

    /** The class the activity started next (null when it started none). */
    private static String next(Activity activity) {
        // The shadow hands out each started intent once, so repeated calls walk the queue and end
        // in null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Reads the text from the app's own resources, so assertions follow the app's strings instead
     * of a copied literal.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void signIn(LoginActivity login, String user, String password) {
        // Resetting first makes getTextOfLatestToast report this attempt's toast only, or null if
        // it showed none.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The sign-in button carries the id signup.
        login.findViewById(R.id.signup).performClick();
        // Settles so the answer to the login call has been handled before the caller checks toasts
        // and next.
        Background.settle();
    }

    /**
     * With Client_ID already stored, the distributor screen goes straight to SplashActivity and
     * finishes. Robolectric doesn't launch started intents on its own, so the splash is opened
     * here.
     */
    private SplashActivity splashAfterStart() {
        DistributorSelectionActivity start = open(DistributorSelectionActivity.class, null);
        assertEquals(SplashActivity.class.getName(), next(start));
        assertTrue(start.isFinishing());
        SplashActivity splash = open(SplashActivity.class, null);
        Background.settle(); // the version check comes after about two seconds
        return splash;
    }

    /**
     * With nothing stored, the screen waits for a code. 'Z99' gives the 'No Distributor Found'
     * toast and no launch. Lower-case 'a17' is accepted, stored as 'A17' and leads to
     * LoginActivity.
     */
    @Test
    public void firstRunPicksTheDistributorByItsCode() {
        DistributorSelectionActivity start = open(DistributorSelectionActivity.class, null);
        EditText search = start.findViewById(R.id.search);
        search.setText("Z99");
        start.findViewById(R.id.Search_dis).performClick();
        assertEquals("No Distributor Found", ShadowToast.getTextOfLatestToast());
        assertNull(next(start));
        search.setText("a17");
        start.findViewById(R.id.Search_dis).performClick();
        assertEquals(LoginActivity.class.getName(), next(start));
        assertEquals("A17", pref.getString("Client_ID", ""));
        // the server's HeaderColor and NameColor under the names the screens read
        assertEquals("#154360", pref.getString("TitleBarColor", ""));
        assertEquals("#B03A2E", pref.getString("LabelColor", ""));
    }

    /**
     * The seeded investor is re-logged in from the splash: the stored company name shows, the
     * re-login ends in the expired-subscription toast, and the splash hands over to LoginActivity
     * and finishes.
     */
    @Test
    public void returningInvestorIsLoggedInAgainAndRefusedOnTheExpiredSubscription() {
        investor();
        SplashActivity splash = splashAfterStart();
        assertEquals("Sharma Wealth Advisors", ((TextView) splash.findViewById(R.id.text)).getText().toString());
        assertEquals(string(R.string.expire_subscription), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningStartOtherVersionAdminReloginAndNoLogin() {
        // another version on the server (distributor B22, no logo stored): the branding is refreshed
        // and only the update dialog shows
        store("Client_ID", "B22");
        // Only Client_ID changes, to B22; the splash then replaces the stored CompanyName and
        // BackColor with that distributor's values.
        SplashActivity splash = splashAfterStart();
        assertEquals("Patel Investment Services", pref.getString("CompanyName", ""));
        assertEquals("#117A65", pref.getString("BackColor", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update application", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        // While the update dialog shows, nothing is started. Its update button starts a market:
        // details URI for this package.
        assertNull(next(splash));
        dialog.findViewById(R.id.update).performClick();
        assertEquals("market://details?id=" + splash.getPackageName(),
                shadowOf(splash).getNextStartedActivity().getData().toString());
        // a stored admin: AdminReLogin meets the expired subscription and forgets the login
        admin("A");
        // Cleared so the check below sees only the admin re-login's toast.
        ShadowToast.reset();
        splash = splashAfterStart();
        assertEquals(string(R.string.expire_subscription), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(splash));
        // The '?' default shows that AdminClientCd was written empty by the refusal, not removed.
        assertEquals("", pref.getString(Config.AdminClientCd, "?"));
        // nobody logged in: straight to the login screen
        ShadowToast.reset();
        // The refused re-login emptied the admin keys and no other kind was stored, so this run
        // goes straight to LoginActivity without a toast.
        splash = splashAfterStart();
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void loginOfEachKindMeetsTheExpiredSubscription() {
        // With no pairs, only branding, PIN and api_call are stored, so no login kind exists
        // beforehand.
        store();
        LoginActivity login = open(LoginActivity.class, null);
        String[][] users = {{"investor", "inv123"}, {"subbroker", "sub123"}, {"admin", "adm123"}}; // admin: Login, then AdminLogin
        // The same LoginActivity serves all three accounts. Each attempt must show the
        // expired-subscription toast and start nothing, and the user name is the assertion message
        // so a failure names the account.
        for (String[] user : users) {
            signIn(login, user[0], user[1]);
            assertEquals(user[0], string(R.string.expire_subscription), ShadowToast.getTextOfLatestToast());
            assertNull(user[0], next(login));
        }
        // After the refusals, none of the three kinds' client codes holds a value.
        assertEquals("", pref.getString("ClientCd", ""));
        assertEquals("", pref.getString(Config.ARB_ClientCd, ""));
        assertEquals("", pref.getString(Config.AdminClientCd, ""));
    }

    @Test
    public void loginRefusesEmptyOrWrongCredentials() {
        store();
        LoginActivity login = open(LoginActivity.class, null);
        // Empty fields get the same wrong_id_pwd toast as a wrong password.
        signIn(login, "", "");
        assertEquals(string(R.string.wrong_id_pwd), ShadowToast.getTextOfLatestToast());
        signIn(login, "investor", "wrong");
        assertEquals(string(R.string.wrong_id_pwd), ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
    }

    @Test
    public void contactTheDistributorFromTheLoginScreen() {
        store();
        LoginActivity login = open(LoginActivity.class, null);
        // Contact Us fills a dialog with the distributor's details; the settle lets them reach the
        // static LoginActivity fields before they are read.
        login.findViewById(R.id.ContactUs).performClick();
        Background.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sharma Wealth Advisors", LoginActivity.company_name.getText().toString());
        assertEquals("support@sharmawealth.example", LoginActivity.txtemail.getText().toString());
        assertEquals("301, Orbit Plaza Andheri East Mumbai Maharashtra India", LoginActivity.txtaddress.getText().toString().trim());
        assertEquals("022-26830011", LoginActivity.txtcono.getText().toString());
        assertEquals("9820067890", LoginActivity.txtwhatsapp1.getText().toString());
        // Tapping the website field starts a viewing intent whose data is the distributor's site
        // address.
        LoginActivity.txtWebSite.performClick();
        assertEquals("http://www.sharmawealth.example", shadowOf(login).getNextStartedActivity().getData().toString());
        // The dialog's Back button dismisses it.
        dialog.findViewById(R.id.Back).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The page ImageActivity shows for the intent. */
    private String pageOf(Intent intent) {
        // Checks that the intent targets ImageActivity, opens it with that very intent and returns
        // the URL its WebView last loaded, which is how these pages appear inside the app.
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        ImageActivity page = open(ImageActivity.class, intent);
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void homeAndLocateUsScreensOpenTheirLinks() {
        // MainActivity needs no seeded preferences. Each tile starts one screen, and the two page
        // links go through ImageActivity with URLs built on Config.Api.
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.recommendedFunds).performClick();
        // The started intent is consumed here and handed to pageOf, so the next call to next reads
        // the calculators intent.
        assertEquals(Config.Api + "Pages/recommendedFunds.html", pageOf(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.calculators).performClick();
        assertEquals(CalculatorActivity.class.getName(), next(main));
        main.findViewById(R.id.locateUs).performClick();
        assertEquals(LocatUsActivity.class.getName(), next(main));
        LocatUsActivity locate = open(LocatUsActivity.class, null);
        locate.findViewById(R.id.web).performClick();
        assertEquals(Config.Api + "Pages/website.html", pageOf(shadowOf(locate).getNextStartedActivity()));
    }
}
