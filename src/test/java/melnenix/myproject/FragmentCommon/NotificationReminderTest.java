/*
 * Checks the notification and reminder badges and lists for the investor, admin and sub-broker
 * menus. `setUp` writes the distributor and colour preferences, and each login helper adds its own
 * type's keys and builds the matching menu activity. Settling after the build lets the loads
 * started on resume finish, so the static badge views on the menu classes hold their counts.
 * `rows` lays out the screen's list and joins each row's visible texts with "|". In the expected
 * strings the kind label appears only on the first row of each kind.
 */
package melnenix.myproject.FragmentCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Reminder.Reminder;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Notifications and reminders against the web service stand-in: each menu's resume
 * loads the notifications and this month's reminders, shows their badges, and their screens list
 * them.
 */
@RunWith(AppTestRunner.class)
public class NotificationReminderTest {

    /**
     * The menu activity built by one of the three login helpers; `screen` and `rows` read from it.
     */
    private FragmentActivity activity;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Unlike the other menu tests, no `clear()` is done here; each helper only adds its own
        // keys on top.
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#4745E0")
                .putString("TitleBarColor", "#1565C0").putBoolean("api_call", true).commit();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private void investor() {
        pref.edit().putString(Config.Login_Type, "User").putString("ClientCd", "C1001")
                .putString("ClientName", "Ravi Kumar").putString("userid", "investor")
                .putString("Password", "inv123").putString(Config.pref_UserProduct, "1,2,3,4,5,6,11,14").commit();
        activity = Robolectric.buildActivity(UserMenuActivity.class).setup().visible().get();
        Background.settle();
    }

    private void admin() {
        pref.edit().putString(Config.Login_Type, "Admin").putString("AdminUserType", "A")
                .putString("MobileAppAdmin", "1").putString("AdminClientCd", "ADM01")
                .putString(Config.pref_AdminProduct, "1,2,3,4,5,6,11,14").commit();
        // The admin menu is started with menu extra 1; the tests then move on with `displayView`.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminMenuActivity.class).putExtra("menu", 1);
        activity = Robolectric.buildActivity(AdminMenuActivity.class, intent).setup().visible().get();
        Background.settle();
    }

    private void subBroker() {
        pref.edit().putString(Config.Login_Type, "ARB").putString(Config.ARB_ClientCd, "ARB01")
                .putString(Config.ARB_ClientName, "Suresh Mehta").putString(Config.ARB_ClientType, "A")
                .putString(Config.ARB_ClientTypes, "A").putString(Config.pref_UserProduct, "1,2,3,4,5,6,11,14").commit();
        // The sub-broker login stores the user product key, not the admin one.
        activity = Robolectric.buildActivity(ARBClientMenuActivity.class).setup().visible().get();
        Background.settle();
    }

    private Fragment screen() {
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The texts of every row of the screen's list, each row's visible texts joined by "|". */
    private List<String> rows() {
        // This screen's list has the id `R.id.list`, not the `rview` used by the business lists.
        RecyclerView list = screen().getView().findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A fixed 1080×8000 exact layout makes holders exist for each reminder that fits; rows
        // outside the laid-out height would come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.findViewHolderForAdapterPosition(i).itemView, sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    private void texts(View v, StringBuilder sb) {
        // Views that are not visible add nothing, so a hidden kind label drops out of the joined
        // row text.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            if (sb.length() > 0) sb.append('|');
            sb.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    @Test
    public void investorSeesNotificationsAndReminders() {
        investor();
        // `frame` holds the notification badge and `counter` its count; both are static on the
        // menu class.
        assertEquals(View.VISIBLE, UserMenuActivity.frame.getVisibility());
        assertEquals("2", UserMenuActivity.counter.getText().toString());
        // FD, LI, GI, SIP and STP rows of the month; birthdays are the admin's
        assertEquals(View.VISIBLE, UserMenuActivity.Reminder.getVisibility());
        // The reminder badge counts the month's rows, and the list below must have the same 10
        // rows.
        assertEquals("10", UserMenuActivity.Remindercounter.getText().toString());

        UserMenuActivity.frame.performClick();
        assertTrue(screen() instanceof NotificationFragment);
        List<String> notes = rows();
        assertEquals(2, notes.size());
        assertEquals("NFO alert|HDFC Balanced Advantage Fund NFO closes on 20/12/2026. Contact us to invest.|All", notes.get(0));

        UserMenuActivity.Reminder.performClick();
        assertTrue(screen() instanceof Reminder);
        List<String> reminders = rows();
        assertEquals(10, reminders.size());
        // amounts in the app's Indian grouping (2,50,000 on a phone)
        String rs = activity.getString(R.string.rs);
        assertEquals("FD Maturity|Ravi Kumar|Bajaj Finance FD Cumulative\nFD No: FD7781203   Cumulative\nAmount: "
                + rs + Config.convert(250000L) + "|Maturity: 15/12/2026", reminders.get(0));
        // The second row has no "FD Maturity" label because it continues the previous row's kind.
        assertEquals("Sunita Kumar|Shriram Finance FD Monthly\nFD No: FD5520917   Monthly\nAmount: "
                + rs + Config.convert(100000L) + "|Maturity: 22/12/2026", reminders.get(1));
        assertTrue(reminders.get(2).startsWith("LI Premium|Ravi Kumar|LIC Jeevan Anand"));
        assertTrue(reminders.get(2).endsWith("Due: 10/12/2026"));
        assertTrue(reminders.get(8).startsWith("STP Expires|Ravi Kumar|"));
    }

    @Test
    public void backFromNotificationsOpenedTwiceLeavesThem() {
        investor();
        // The starting screen's class is kept so that one back can be shown to return to it after
        // two taps on the badge.
        Class<?> start = screen().getClass();
        UserMenuActivity.frame.performClick();
        UserMenuActivity.frame.performClick();
        assertTrue(screen() instanceof NotificationFragment);
        activity.onBackPressed();
        assertEquals(start, screen().getClass());
    }

    @Test
    public void adminRemindersIncludeBirthdays() {
        admin();
        AdminMenuActivity.displayView(48);
        assertTrue(screen() instanceof Reminder);
        List<String> reminders = rows();
        // The admin list has two more rows than the investor's: birthdays at positions 10 and 11,
        // with the label only on the first.
        assertEquals(12, reminders.size());
        assertEquals("BirthDay|Ravi Kumar|Client|14/12/1982", reminders.get(10));
        assertEquals("Anita Deshpande|Client|19/12/1990", reminders.get(11));

        AdminMenuActivity.displayView(13);
        assertTrue(screen() instanceof NotificationFragment);
        assertEquals(2, rows().size());
    }

    @Test
    public void subBrokerSeesItsOwnNotifications() {
        subBroker();
        // its own notice besides the two for all
        assertEquals("3", ARBClientMenuActivity.counter.getText().toString());
        ARBClientMenuActivity.frame.performClick();
        assertTrue(screen() instanceof NotificationFragment);
        // The sub-broker's own notice comes first, and its last field carries its own code in
        // place of "All".
        assertEquals("Sub-broker meet|Quarterly sub-broker review on 18/12/2026 at the branch office.|ARB01", rows().get(0));
    }

    @Test
    public void subBrokerSeesItsClientsReminders() {
        subBroker();
        ARBClientMenuActivity.displayView(48);
        assertTrue(screen() instanceof Reminder);
        List<String> reminders = rows();
        // The sub-broker's list holds only its clients' reminders, two rows here.
        assertEquals(2, reminders.size());
        assertTrue(reminders.get(0).startsWith("FD Maturity|Kiran Patil|Mahindra Finance FD Cumulative"));
        assertTrue(reminders.get(1).startsWith("SIP Expires|Kiran Patil|Parag Parikh Flexi Cap Fund - Growth"));
    }
}
