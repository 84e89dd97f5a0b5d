/*
 * Checks the greeting card screen for a logged-in admin under Robolectric: setUp stores admin and
 * company-profile preferences and opens AdminMenuActivity with menu 50. The test reads the
 * category label and the card names, changes the category through the picker dialog, then taps a
 * card. That tap starts GreetingsShare, which Robolectric records instead of running, so the test
 * builds the recorded intent itself and checks that the company name and email from the
 * preferences appear and the watermark is hidden.
 */
package melnenix.myproject.FragmentAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/**
 * Greeting cards against the web service stand-in: the categories and the first
 * one's images load, another category is picked, and an image opens branded for sharing.
 */
@RunWith(AppTestRunner.class)
public class GreetingsTest {

    private AdminMenuActivity activity;

    @Before
    public void setUp() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The company fields are stored now because GreetingsShare reads them later to brand the
        // image.
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#4745E0")
                .putString("TitleBarColor", "#1565C0").putString(Config.Login_Type, "Admin")
                .putString("AdminUserType", "A").putString("MobileAppAdmin", "1").putString("AdminClientCd", "ADM01")
                .putString(Config.pref_AdminProduct, "1,2,3,4,5,6,11,14")
                .putString(Config.CompanyName, "Sharma Wealth Advisors")
                .putString(Config.ContactEmail, "support@sharmawealth.example")
                .putString(Config.MobileNo, "9820012345").putString(Config.WebSiteLink, "www.sharmawealth.example")
                .putString(Config.Address, "301, Orbit Plaza, Andheri East, Mumbai 400069").commit();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // The "menu" extra 50 makes AdminMenuActivity open Greetings first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminMenuActivity.class).putExtra("menu", 50);
        activity = Robolectric.buildActivity(AdminMenuActivity.class, intent).setup().visible().get();
        Background.settle();
    }

    private Fragment screen() {
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private RecyclerView laidOut(RecyclerView list) {
        // The list must be measured and laid out before findViewHolderForAdapterPosition can
        // return holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private RecyclerView list() {
        return laidOut(screen().getView().findViewById(R.id.list));
    }

    /** The name under the image of a card. */
    private String name(int position) {
        View row = list().findViewHolderForAdapterPosition(position).itemView;
        // The name is the card's second child, under the image.
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    @Test
    public void pickACategoryAndOpenAnImageToShare() {
        assertTrue(screen() instanceof Greetings);
        TextView type = screen().getView().findViewById(R.id.type);
        // The first category loads on open, and its images fill the list.
        assertEquals("Diwali", type.getText().toString());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Happy Diwali", name(0));

        type.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView categories = laidOut(dialog.findViewById(R.id.List));
        assertEquals(3, categories.getAdapter().getItemCount());
        // Clicking the picker's second row switches to that category and reloads the cards.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Background.settle();
        assertEquals("Holi", type.getText().toString());
        assertEquals("Happy Holi", name(0));

        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric queues the started intent rather than opening it, so it is taken here and
        // checked for its target class.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GreetingsShare.class.getName(), next.getComponent().getClassName());

        // Building from the recorded intent hands GreetingsShare the same extras the tap put on
        // it.
        GreetingsShare share = Robolectric.buildActivity(GreetingsShare.class, next).setup().visible().get();
        Background.settle();
        assertEquals("Sharma Wealth Advisors", ((TextView) share.findViewById(R.id.companyName)).getText().toString());
        assertEquals("support@sharmawealth.example", ((TextView) share.findViewById(R.id.companyEmail)).getText().toString());
        // With the company details in place, the watermark view stays GONE.
        assertEquals(View.GONE, share.findViewById(R.id.waterMark).getVisibility());
    }
}
