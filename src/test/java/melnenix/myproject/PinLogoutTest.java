/*
 * Drives the PIN screen and each menu's log-out under Robolectric, starting every test from values
 * written straight into the default SharedPreferences instead of going through a login screen.
 * store writes the shared branding, a PIN of 1234 and api_call, and investor, admin and subBroker
 * add the keys of one login kind on top. open builds and shows an activity and then settles, next
 * reports which activity it launched, and enterPin types digits, clicks submit and returns any
 * alert message. Each test seeds the preferences first, then opens the screen and asserts on what
 * it started and what it left stored.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import melnenix.myproject.Custom.Config;

/**
 * The PIN and log-out jobs, behind the subscription check the stand-in's logins
 * meet (see StartLoginTest): each begins with the preferences a successful login stores.
 */
@RunWith(AppTestRunner.class)
public class PinLogoutTest {

    /**
     * The application's default preferences, which the seeding helpers write and the assertions
     * read; setUp fetches them again before each test.
     */
    private SharedPreferences pref;

    @Before
    public void setUp() {
        // Fetched in every setUp because Robolectric gives each test a fresh application, so a
        // reference from an earlier test would point at the wrong store.
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Fresco has to be initialized before any of its views is inflated, so this runs before
        // any test opens an activity.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /** Stores the distributor's branding, a PIN and the given name, value, ... pairs. */
    private void store(String... pairs) {
        // One editor collects the branding keys and PIN 1234 first, then the caller's pairs. A
        // pair naming one of these keys, such as PIN, therefore overrides it within the same
        // commit.
        SharedPreferences.Editor edit = pref.edit().putString("Client_ID", "A17").putString("BackColor", "#1A5276")
                .putString("CompanyName", "Sharma Wealth Advisors").putString("TitleBarColor", "#154360")
                .putString("LabelColor", "#B03A2E").putString("FontColor", "#FFFFFF").putString("PIN", "1234");
        // Pairs are read as name then value. An odd count reaches past the end and throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < pairs.length; i += 2) edit.putString(pairs[i], pairs[i + 1]);
        // commit writes synchronously, so an activity opened on the next line reads these values.
        edit.putBoolean("api_call", true).commit();
    }

    /** What Login stores for investor C1001. */
    private void investor() {
        // Both the live keys and the Copy-prefixed keys name the same investor, with client type C
        // and login type User.
        store("ClientCd", "C1001", "ClientName", "Ravi Kumar", "userid", "investor", "Password", "inv123",
                "CopyClientCd", "C1001", "CopyClientName", "Ravi Kumar", "Copyuserid", "investor", "CopyPassword", "inv123",
                "ShowFolio", "1", Config.ARB_ClientType, "C", Config.Login_Type, "User", Config.pref_UserProduct, "1,2,3,4,5,6,11,14");
    }

    /** What AdminLogin stores for the admin (user type A or N). */
    private void admin(String userType) {
        // userType picks the menu the PIN leads to (A gives AdminMenuActivity, N gives
        // AdminClientMenuActivity). MobileAppAdmin is 1, and the ARB client type is blanked so a
        // sub-broker's value doesn't linger.
        store(Config.UserName, "admin", Config.UserPwd, "adm123", Config.AdminClientCd, "admin", Config.AdminPwd, "adm123",
                Config.AdminUserType, userType, Config.pref_MobileAppAdmin, "1", Config.ARB_ClientType, "",
                Config.Login_Type, "Admin", Config.pref_AdminProduct, "1,2,3,4,5,6,11,14");
    }

    /** What Login stores for sub-broker ARB01. */
    private void subBroker() {
        // Login type ARB with client type A, the combination that routes to ARBClientMenuActivity.
        store(Config.ARB_ClientName, "Suresh Mehta", Config.ARB_ClientCd, "ARB01", Config.ARB_userid, "subbroker",
                Config.ARB_Password, "sub123", Config.ARB_ClientType, "A", Config.ARB_ClientTypes, "A",
                Config.Login_Type, "ARB", Config.pref_UserProduct, "1,2,3,4,5,6,11,14");
        // ARB_Client is a boolean, which store's string pairs can't carry, so it goes in a second
        // commit.
        pref.edit().putBoolean("ARB_Client", true).commit();
    }

    /**
     * Builds the activity through setup and visible, from the given intent or, when intent is
     * null, from a plain explicit intent for the class. It settles before returning so callers
     * assert on the finished screen.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent)
                .setup().visible().get();
        Background.settle();
        return activity;
    }

    /** The class the activity started next (null when it started none). */
    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so assertNull(next(x)) also proves
        // that nothing further was queued.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Enters the PIN and returns the alert it brings, if any. */
    private static String enterPin(PinActivity pin, String digits) {
        // The reset keeps an earlier entry's dialog from being read as this one's; a null result
        // then means this entry raised no alert.
        ShadowAlertDialog.reset();
        ((EditText) pin.findViewById(R.id.enterPin)).setText(digits);
        pin.findViewById(R.id.submit).performClick();
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Opens a fresh PinActivity over the stored PIN 1234 and expects the correct entry to raise no
     * alert and start the given menu class.
     */
    private static void pinRoutesTo(Class<?> menu) {
        PinActivity pin = open(PinActivity.class, null);
        assertNull(enterPin(pin, "1234"));
        assertEquals(menu.getName(), next(pin));
    }

    /**
     * With no PIN stored, the screen asks for one and then for a confirmation. The entry '12' is
     * refused for length and a mismatched '4321' is refused without leaving. Only the matching
     * '1234' stores the PIN and starts the investor menu.
     */
    @Test
    public void pinIsSetAndConfirmedThenTheInvestorMenuOpens() {
        investor();
        // Blanking PIN after investor() puts the screen in its set-PIN mode; with '1234' kept, the
        // entry would be checked against it instead.
        pref.edit().putString("PIN", "").commit();
        PinActivity pin = open(PinActivity.class, null);
        TextView title = pin.findViewById(R.id.title);
        assertEquals("4 Digit PIN required", enterPin(pin, "12"));
        assertNull(enterPin(pin, "1234"));
        assertEquals("Confirm PIN", title.getText().toString());
        assertEquals("Please enter valid confirm PIN", enterPin(pin, "4321"));
        assertNull(next(pin));
        assertNull(enterPin(pin, "1234"));
        assertEquals("1234", pref.getString("PIN", ""));
        // Taken once and kept, because a second next call would find this intent already consumed.
        Intent menu = shadowOf(pin).getNextStartedActivity();
        assertEquals(UserMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The menu is opened from the very intent the PIN screen sent, and its title is read from
        // the static UserMenuActivity.Title view.
        open(UserMenuActivity.class, menu);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Dashboard), UserMenuActivity.Title.getText().toString());
    }

    /**
     * The helpers add to the same preferences without clearing them. Earlier kinds' keys remain
     * while Login_Type, ARB_ClientType and the admin keys are overwritten at each step.
     */
    @Test
    public void storedPinOpensTheMenuOfTheLoginType() {
        investor();
        pinRoutesTo(UserMenuActivity.class);
        subBroker();
        pinRoutesTo(ARBClientMenuActivity.class);
        admin("A");
        pinRoutesTo(AdminMenuActivity.class);
        admin("N");
        pinRoutesTo(AdminClientMenuActivity.class);
        admin("A");
        // Type A with MobileAppAdmin 0 leads to AdminClientMenuActivity, the same menu as type N.
        pref.edit().putString(Config.pref_MobileAppAdmin, "0").commit();
        pinRoutesTo(AdminClientMenuActivity.class);
    }

    /**
     * Two wrong PINs each raise an alert and start nothing. The third raises none, sets the PIN
     * and login keys to empty strings and starts LoginActivity. The '?' default tells an emptied
     * key apart from a removed one.
     */
    @Test
    public void threeWrongPinsForgetTheLogin() {
        investor();
        PinActivity pin = open(PinActivity.class, null);
        assertEquals("Please enter valid PIN", enterPin(pin, "0000"));
        assertEquals("Please enter valid PIN", enterPin(pin, "1111"));
        assertNull(next(pin));
        assertNull(enterPin(pin, "2222"));
        assertEquals(LoginActivity.class.getName(), next(pin));
        assertEquals("", pref.getString("PIN", "?"));
        assertEquals("", pref.getString("ClientCd", "?"));
        assertEquals("", pref.getString("CopyPassword", "?"));
    }

    /**
     * Settles once more after the log-out action, then expects LoginActivity next, the menu
     * finishing and the PIN stored empty.
     */
    private void assertLoggedOut(Activity menu) {
        Background.settle();
        assertEquals(LoginActivity.class.getName(), next(menu));
        assertTrue(menu.isFinishing());
        assertEquals("", pref.getString("PIN", "?"));
    }

    /**
     * Each login kind is seeded again because the previous log-out emptied its keys. The investor
     * menu logs out at drawer position 3 and the ARB and admin menus at position 4, through static
     * displayView calls. The admin-client menu has the Logout view clicked inside the fragment in
     * menu_frame.
     */
    @Test
    public void logOutFromEachMenu() {
        investor();
        UserMenuActivity user = open(UserMenuActivity.class, null);
        UserMenuActivity.displayView(3);
        assertLoggedOut(user);
        assertEquals("", pref.getString("ClientCd", "?"));
        assertEquals("", pref.getString("Password", "?"));
        assertEquals("", pref.getString("CopyPassword", "?"));

        subBroker();
        ARBClientMenuActivity arb = open(ARBClientMenuActivity.class, null);
        ARBClientMenuActivity.displayView(4);
        assertLoggedOut(arb);
        assertEquals("", pref.getString(Config.ARB_ClientCd, "?"));
        assertEquals("", pref.getString(Config.ARB_Password, "?"));
        // The default is true, so this passes only if the flag was stored as false, not removed.
        assertFalse(pref.getBoolean("ARB_Client", true));

        admin("A");
        AdminMenuActivity adminMenu = open(AdminMenuActivity.class, null);
        AdminMenuActivity.displayView(4);
        assertLoggedOut(adminMenu);
        assertEquals("", pref.getString(Config.AdminClientCd, "?"));
        assertEquals("", pref.getString(Config.UserPwd, "?"));

        admin("N");
        AdminClientMenuActivity adminClient = open(AdminClientMenuActivity.class, null);
        adminClient.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView()
                .findViewById(R.id.Logout).performClick();
        assertLoggedOut(adminClient);
        assertEquals("", pref.getString(Config.AdminClientCd, "?"));
        assertEquals("", pref.getString(Config.AdminUserType, "?"));
    }
}
