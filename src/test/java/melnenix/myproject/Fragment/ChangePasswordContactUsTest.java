/*
 * Drives two investor-menu screens through UserMenuActivity. One is the change-password form,
 * whose checks are tried one at a time in the order they fire; the other is the contact screen,
 * whose details are compared with fixed text. setUp stores the preferences a logged-in investor
 * leaves behind, initialises Fresco, then builds and shows the activity. Each test then switches
 * the body fragment with the static displayView and reads views off the activity.
 */
package melnenix.myproject.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;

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

/**
 * Change password and contact us from the investor menu, against the web
 * service stand-in.
 */
@RunWith(AppTestRunner.class)
public class ChangePasswordContactUsTest {

    private UserMenuActivity activity;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Password and CopyPassword hold the same stored value, which is why a different current
        // password is rejected and the stored one is accepted later in the test.
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#4745E0")
                .putString("TitleBarColor", "#1565C0").putString(Config.Login_Type, "User")
                .putString("ClientCd", "C1001").putString("ClientName", "Ravi Kumar")
                .putString("userid", "investor").putString("Password", "inv123")
                .putString("Copyuserid", "investor").putString("CopyPassword", "inv123")
                .putString(Config.pref_UserProduct, "1,2,3,4,5,6,11,14").putBoolean("api_call", true).commit();
        // Fresco must be initialised before any of its views are inflated, so this comes before
        // the activity is built.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(UserMenuActivity.class).setup().visible().get();
        Background.settle();
    }

    /**
     * Settles first so that a fragment swap requested by displayView or a click has been committed
     * before container_body is queried.
     */
    private Fragment screen() {
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Every submit is followed by a settle, so the error or reply set by the click is in place
     * before the next assertion reads it.
     */
    private void submit() {
        activity.findViewById(R.id.submit).performClick();
        Background.settle();
    }

    @Test
    public void changePasswordChecksTheFieldsThenAsksTheServer() {
        UserMenuActivity.displayView(17);
        assertTrue(screen() instanceof ChangePassword);
        // The checks fire in a fixed order: empty current password, wrong current password, empty
        // new password, mismatched confirmation. Each step fills in just enough to pass the
        // previous check and reach the next.
        submit();
        assertEquals("Please enter current password", view(R.id.old_password).getError().toString());
        view(R.id.old_password).setText("wrong1");
        submit();
        assertEquals("Current password is wrong", view(R.id.old_password).getError().toString());
        view(R.id.old_password).setText("inv123");
        submit();
        assertEquals("Please enter new password", view(R.id.new_password).getError().toString());
        view(R.id.new_password).setText("inv456");
        view(R.id.confirm_password).setText("inv457");
        submit();
        assertEquals("Passwords do not match", view(R.id.confirm_password).getError().toString());
        view(R.id.confirm_password).setText("inv456");
        submit();
        // A successful change writes the new password into CopyPassword, and the confirmation
        // appears as a TextView somewhere under the screen's static coordinatorLayout, which
        // findText searches.
        assertEquals("inv456", pref.getString("CopyPassword", ""));
        assertTrue(findText(ChangePassword.coordinatorLayout, "Password changed successfully"));
    }

    @Test
    public void contactUsShowsTheDistributor() {
        UserMenuActivity.displayView(2);
        assertTrue(screen() instanceof Contact_us);
        assertEquals("Sharma Wealth Advisors", view(R.id.company_name).getText().toString());
        assertEquals("301, Orbit Plaza Andheri East Mumbai Maharashtra India", view(R.id.txtaddress).getText().toString());
        assertEquals("support@sharmawealth.example", view(R.id.txtemail).getText().toString());
        assertEquals("022-26830011", view(R.id.txtcono).getText().toString());
        assertEquals("9820067890", view(R.id.txtwhatsapp1).getText().toString());
        assertEquals("www.sharmawealth.example", view(R.id.txtWebSite).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.whatsappLayout).getVisibility());

        // the closed screen's views are let go, not kept for the next reply
        UserMenuActivity.displayView(0);
        assertTrue(screen() instanceof DashBoard);
        // Switching to the dashboard with code 0 must leave Contact_us's static txtemail field
        // null.
        assertNull(Contact_us.txtemail);
    }

    /**
     * Depth-first search of the view tree. A TextView matches when its text equals the string
     * exactly; contentEquals accepts any CharSequence, including spanned text. Groups are searched
     * child by child and the first match ends the search; any other view gives false.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
