/*
 * Places BSE mutual fund orders end to end under Robolectric. Each test writes the preferences a
 * login leaves, builds a menu activity, opens a screen by menu code, and then works the picker
 * fields the way a user would. Every helper shares the single `activity` field. Each click is
 * followed by `Background.settle`, so background work and its UI updates finish before the next
 * assertion reads views or the static fields of `Purchase` and `Switch`. A choice is made by
 * tapping a field, which opens a list dialog, then clicking the row whose first child text
 * matches. Refusals are read from the latest toast, and the web service's reply from the latest
 * alert dialog.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SchemePerfomance.SchemePerfomanceFragment;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * BSE StAR MF orders and recommended funds against the web service stand-in,
 * behind the login: a purchase, a redemption and a switch placed through the pickers, the
 * amount rules and missing choices the screens refuse, and a recommended fund that pre-fills
 * the purchase.
 */
@RunWith(AppTestRunner.class)
public class BSEStarMFTest {

    /**
     * Set by `investor` or `admin`; every view lookup below reads from it, so one of them must run
     * before any other helper.
     */
    private FragmentActivity activity;
    /**
     * Written before each activity is built, so the activity finds the login and colour values
     * when it starts.
     */
    private SharedPreferences pref;

    @Before
    public void setUp() {
        // The default preferences of the test application, which is the same store the login
        // helpers write to.
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // `clear()` is applied before the puts of the same edit, so keys from an earlier test
        // cannot survive; `commit` writes synchronously, so the values are in place before any
        // activity is built.
        pref.edit().clear().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#4745E0")
                .putString("TitleBarColor", "#1565C0").putBoolean("api_call", true).commit();
        // as the launcher (DistributorSelectionActivity) does on the way in
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /** What a successful investor login stores, then the investor menu. */
    private void investor(boolean allowRedemption) {
        // The redemption flag comes from the argument: `redemptionIsOfferedOnlyWhenAllowed` passes
        // false and expects the Redemption button to be gone.
        pref.edit().putString(Config.Login_Type, "User").putString("ClientCd", "C1001")
                .putString("ClientName", "Ravi Kumar").putString("userid", "investor")
                .putString("Password", "inv123").putString("CopyPassword", "inv123")
                .putString(Config.pref_UserProduct, "1,2,3,4,5,6,11,14")
                .putBoolean("allowbseredemption", allowRedemption).commit();
        // `setup()` runs the activity through create, start and resume, and `visible()` attaches
        // its window so clicks and visibility checks work; `settle` then lets the loads started on
        // resume finish.
        activity = Robolectric.buildActivity(UserMenuActivity.class).setup().visible().get();
        Background.settle();
    }

    /** What a successful admin login stores, then the admin menu on its BSE screen (37). */
    private void admin() {
        pref.edit().putString(Config.Login_Type, "Admin").putString("AdminUserType", "A")
                .putString("MobileAppAdmin", "1").putString("AdminClientCd", "ADM01")
                .putString(Config.pref_AdminProduct, "1,2,3,4,5,6,11,14")
                .putBoolean("allowbseredemption", true).commit();
        // With menu extra 37 the admin activity opens straight on the BSE screen;
        // `adminSwitchesToAnotherScheme` relies on this and never calls `show`.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminMenuActivity.class).putExtra("menu", 37);
        activity = Robolectric.buildActivity(AdminMenuActivity.class, intent).setup().visible().get();
        Background.settle();
    }

    /**
     * Navigation goes through the static `displayView` rather than a tap; `settle` lets the
     * fragment change and its loads complete before `screen()` is read.
     */
    private void show(int code) {
        UserMenuActivity.displayView(code);
        Background.settle();
    }

    /**
     * Settling first ensures committed fragment transactions have run, so `container_body` holds
     * the screen just opened.
     */
    private Fragment screen() {
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Settling after the click makes any toast, dialog or fragment change that the click started
     * visible to the next assertion.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        Background.settle();
    }

    /**
     * Sets the text only and does not settle; the value is read when `place_order` is tapped.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of the list dialog on top. */
    private RecyclerView rows() {
        // Takes the most recent dialog, so `rows` must follow the tap that opened the list;
        // otherwise it reads an older dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.List);
    }

    /** Taps the row showing text in the list dialog on top. */
    private void pick(String text) {
        RecyclerView list = rows();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a fresh holder rather than read from laid-out children,
            // so rows below the visible area are found too; the item layout's first child carries
            // the row text.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            TextView name = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            if (text.contentEquals(name.getText())) {
                // Clicking the bound item view fires the listener the adapter attached during
                // binding.
                holder.itemView.performClick();
                Background.settle();
                return;
            }
        }
        // If no row matches, the test fails and names the missing text.
        throw new AssertionError("no row " + text);
    }

    /** Taps a field and picks a row in the list it opens. */
    private void choose(int field, String row) {
        tap(field);
        pick(row);
    }

    private String orderAnswer() {
        // The reply to `place_order` is the latest alert dialog, and its message is read through
        // the shadow.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(alert).getMessage().toString();
    }

    /**
     * Fills the four fields every order starts with, in the screen's order; `choose` settles after
     * each pick, so a list that depends on the previous choice is loaded before it is opened.
     */
    private void fillUpToClient(String client, String bseClient) {
        choose(R.id.memberid_of_bse, "10245");
        choose(R.id.euin_number, "Rajesh Sharma");
        choose(R.id.client, client);
        choose(R.id.client_bse, bseClient);
    }

    @Test
    public void investorPlacesAFreshPurchase() {
        investor(true);
        show(64);
        assertTrue(screen() instanceof FragmentBSEMF);
        tap(R.id.Purchase);
        assertTrue(screen() instanceof Purchase);

        choose(R.id.memberid_of_bse, "10245");
        choose(R.id.euin_number, "Rajesh Sharma");
        // Choosing an EUIN row stores its code in the static `Purchase.EuINNum`.
        assertEquals("E104521", Purchase.EuINNum);
        // an investor may order only for himself and his family
        tap(R.id.client);
        // The investor's client list has exactly two rows.
        assertEquals(2, rows().getAdapter().getItemCount());
        pick("Ravi Kumar");
        assertEquals("C1001", Purchase.ClientCode);
        choose(R.id.client_bse, "RAVI KUMAR");
        assertEquals("RK1001", Purchase.ClientBSECode);
        choose(R.id.amc_name, "HDFCMUTUALFUND_MF");
        choose(R.id.fund_name, "HDFC Flexi Cap Fund - Growth");
        assertEquals("HDFC-FLEXI-GR", Purchase.FundCode);
        // The amount limits and transaction mode are filled in from the chosen scheme.
        assertEquals("Min: 5000 Max: 1000000", text(R.id.AmountDisplay));
        assertEquals("PHYSICAL", text(R.id.txn_mode));

        // 4000 is below the scheme's 5000 minimum, so the screen refuses it with a toast and no
        // order reply appears.
        type(R.id.Amount, "4000");
        tap(R.id.place_order);
        assertEquals("Amount should be greater than or equal to 5000", ShadowToast.getTextOfLatestToast());

        type(R.id.Amount, "25000");
        tap(R.id.place_order);
        assertEquals("Order placed successfully.", orderAnswer());
        // The neutral button dismisses the reply, and the form is expected to clear, as the two
        // empty fields below check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Background.settle();
        assertEquals("", text(R.id.memberid_of_bse));
        assertEquals("", text(R.id.Amount));
    }

    @Test
    public void purchaseRefusesMissingChoicesAndAmountsOutOfRange() {
        investor(true);
        show(65);
        assertTrue(screen() instanceof Purchase);
        // Each tap of `place_order` reports the first empty field in the screen's order, so the
        // choices are filled one at a time to step through the messages.
        tap(R.id.place_order);
        assertEquals("Please select member id of bse", ShadowToast.getTextOfLatestToast());
        choose(R.id.memberid_of_bse, "10245");
        tap(R.id.place_order);
        assertEquals("Please select euin number", ShadowToast.getTextOfLatestToast());

        choose(R.id.euin_number, "Priya Nair");
        choose(R.id.client, "Sunita Kumar");
        choose(R.id.client_bse, "SUNITA KUMAR");
        tap(R.id.place_order);
        assertEquals("Please select amc name", ShadowToast.getTextOfLatestToast());
        choose(R.id.amc_name, "ICICIPRUDENTIALMUTUALFUND_MF");
        tap(R.id.place_order);
        assertEquals("Please select fund name", ShadowToast.getTextOfLatestToast());
        // this scheme takes 1,000 to 2,00,000 in multiples of 100
        choose(R.id.fund_name, "ICICI Prudential Bluechip Fund - Growth");
        tap(R.id.place_order);
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        // 1050 lies inside 1000–200000 but is not a multiple of 100, and it is refused with the
        // multiple message; the multiple check therefore precedes the range check.
        type(R.id.Amount, "1050");
        tap(R.id.place_order);
        assertEquals("Amount should be in multiplier of 100.0", ShadowToast.getTextOfLatestToast());
        // 500 is a multiple of 100, so only the minimum check fails.
        type(R.id.Amount, "500");
        tap(R.id.place_order);
        assertEquals("Amount should be greater than or equal to 1000", ShadowToast.getTextOfLatestToast());
        // 300000 is a multiple of 100 but above 200000.
        type(R.id.Amount, "300000");
        tap(R.id.place_order);
        assertEquals("Amount should be less than or equal to 200000", ShadowToast.getTextOfLatestToast());

        // an additional purchase needs a folio
        tap(R.id.Additional);
        choose(R.id.amc_name, "ICICIPRUDENTIALMUTUALFUND_MF");
        choose(R.id.fund_name, "ICICI Prudential Bluechip Fund - Growth");
        choose(R.id.txn_mode, "CDSL DEMAT");
        type(R.id.Amount, "2000");
        tap(R.id.place_order);
        assertEquals("Please select folio", ShadowToast.getTextOfLatestToast());
        choose(R.id.list, "8841275/63");
        tap(R.id.place_order);
        assertEquals("Order placed successfully.", orderAnswer());
    }

    @Test
    public void serversRefusalIsShownAsItComes() {
        investor(true);
        show(65);
        fillUpToClient("Ravi Kumar", "RAVI KUMAR");
        choose(R.id.amc_name, "HDFCMUTUALFUND_MF");
        choose(R.id.fund_name, "HDFC Balanced Advantage Fund - Growth");
        // The refusal text arrives in the alert exactly as the web service sent it.
        type(R.id.Amount, "99999");
        tap(R.id.place_order);
        assertEquals("Order rejected by BSE: amount exceeds the client's mandate limit", orderAnswer());
    }

    @Test
    public void investorRedeemsFromAFolio() {
        investor(true);
        show(64);
        tap(R.id.Redemption);
        assertTrue(screen() instanceof Redemption);
        fillUpToClient("Ravi Kumar", "RAVI KUMAR");
        // only the AMCs and schemes the client holds
        tap(R.id.amc_name);
        // The redemption AMC list has three rows, against the wider purchase list.
        assertEquals(3, rows().getAdapter().getItemCount());
        pick("HDFCMUTUALFUND_MF");
        choose(R.id.fund_name, "HDFC Flexi Cap Fund - Growth");
        choose(R.id.txn_mode, "PHYSICAL");
        choose(R.id.list, "1023456/78");
        // the folio's balance: 125.432 units at 1785.42
        assertEquals("125.43", text(R.id.Unit));
        assertEquals("223949", text(R.id.Amount));

        // Each radio button picks which figure is checked: units capped at 99999, amount capped at
        // 500000. "All" needs no figure, so that order goes through.
        tap(R.id.UnitRadio);
        type(R.id.Unit, "100000");
        tap(R.id.place_order);
        assertEquals("Quantity should be less than or equal to 99999.0", ShadowToast.getTextOfLatestToast());
        tap(R.id.AmountRadio);
        type(R.id.Amount, "600000");
        tap(R.id.place_order);
        assertEquals("Amount should be less than or equal to 500000.0", ShadowToast.getTextOfLatestToast());
        tap(R.id.AllRadio);
        tap(R.id.place_order);
        assertEquals("Order placed successfully.", orderAnswer());
    }

    @Test
    public void redemptionIsOfferedOnlyWhenAllowed() {
        investor(false);
        show(64);
        // With the flag false only Redemption is hidden; Switch stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.Redemption).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Switch).getVisibility());
    }

    @Test
    public void adminSwitchesToAnotherScheme() {
        admin();
        assertTrue(screen() instanceof FragmentBSEMF);
        tap(R.id.Switch);
        assertTrue(screen() instanceof Switch);
        choose(R.id.memberid_of_bse, "10873");
        choose(R.id.euin_number, "Priya Nair");
        // the admin orders for any client
        tap(R.id.client);
        // The admin's client list has four rows, against two for the investor.
        assertEquals(4, rows().getAdapter().getItemCount());
        pick("Ravi Kumar");
        choose(R.id.client_bse, "RAVI KUMAR");
        choose(R.id.amc_name, "HDFCMUTUALFUND_MF");
        choose(R.id.fund_name, "HDFC Balanced Advantage Fund - Growth");
        tap(R.id.place_order);
        // A switch also needs a target fund type before it can be placed.
        assertEquals("Please select to fund type", ShadowToast.getTextOfLatestToast());
        choose(R.id.to_fund_type, "Fresh");
        choose(R.id.txn_mode, "NSDL DEMAT");
        choose(R.id.to_fund_name, "HDFC Mid-Cap Opportunities Fund - Growth");
        // The chosen target scheme's code is held in the static `Switch.ToFundCode`.
        assertEquals("HDFC-MIDCAP-GR", Switch.ToFundCode);
        // the holding's limits: 1,000 to 10,00,000
        type(R.id.Amount, "500");
        tap(R.id.place_order);
        // This limit is printed as "1000.0" on the switch screen, against "1000" for a purchase.
        assertEquals("Amount should be greater than or equal to 1000.0", ShadowToast.getTextOfLatestToast());
        type(R.id.Amount, "20000");
        tap(R.id.place_order);
        assertEquals("Order placed successfully.", orderAnswer());
    }

    @Test
    public void recommendedFundPreFillsThePurchase() {
        investor(true);
        show(72);
        // Reads the list through the fragment's static `schemeList` and binds row 0 into a fresh
        // holder to reach its "Lump Sum" button.
        RecyclerView list = SchemePerfomanceFragment.schemeList;
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        findByText(holder.itemView, "Lump Sum").performClick();
        assertTrue(screen() instanceof Purchase);
        Background.settle();

        // The recommended scheme arrives with every purchase field filled in, down to the scheme's
        // amount limits.
        assertEquals("10245", text(R.id.memberid_of_bse));
        assertEquals("Rajesh Sharma", text(R.id.euin_number));
        assertEquals("Ravi Kumar", text(R.id.client));
        assertEquals("RAVI KUMAR", text(R.id.client_bse));
        assertEquals("HDFCMUTUALFUND_MF", text(R.id.amc_name));
        assertEquals("HDFC Flexi Cap Fund - Growth", text(R.id.fund_name));
        assertEquals("Min: 5000 Max: 1000000", text(R.id.AmountDisplay));

        // Back returns to the recommended funds
        activity.onBackPressed();
        assertTrue(screen() instanceof SchemePerfomanceFragment);
    }

    /**
     * Depth-first search: returns the first `TextView` whose text matches, checking a view before
     * its children, or null when nothing matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
