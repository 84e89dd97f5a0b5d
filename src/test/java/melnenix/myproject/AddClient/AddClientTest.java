/*
 * Drives AddClientActivity through Robolectric the way a user would. setUp seeds the default
 * preferences and builds the activity. Each test then types into fields, taps buttons and picks
 * dialog rows through small helpers that call Background.settle() after acting. step() reports
 * which fragment holds the container, so a test can tell whether a refused field kept it on the
 * same step. Assertions read field errors, toasts, static fields of the activity and its
 * fragments, preferences and the started Intents, and the last test follows the Intent on to
 * SignActivity.
 */
package melnenix.myproject.AddClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.AddClient.Fragment.BankDetails;
import melnenix.myproject.AddClient.Fragment.ContactDetails;
import melnenix.myproject.AddClient.Fragment.DepositoryDetails;
import melnenix.myproject.AddClient.Fragment.FirstApplicant;
import melnenix.myproject.AddClient.Fragment.NomineeDetails;
import melnenix.myproject.AddClient.Fragment.OtherDetails;
import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;
import melnenix.myproject.LoginActivity;
import melnenix.myproject.R;

/**
 * New-user registration against the web service stand-in: the masters load, each
 * step refuses a missing or malformed field, and a full run creates the client, uploads the
 * cheque and the signature, downloads the form and logs the new client in (whose subscription,
 * as every stand-in login's, has ended).
 */
@RunWith(AppTestRunner.class)
public class AddClientTest {

    /**
     * Rebuilt in setUp for every test, as JUnit makes a new instance per test method; every helper
     * finds its views through it.
     */
    private AddClientActivity activity;

    /**
     * The preferences are seeded first because setup() runs the activity's create, start and
     * resume in one go, so any value read there must already be stored.
     */
    @Before
    public void setUp() {
        // as the launcher, DistributorSelectionActivity, does
        Fresco.initialize(RuntimeEnvironment.getApplication());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so these values are stored before the activity is built.
        pref.edit().putString("Client_ID", "A17").putString("LabelColor", "#B0262E")
                .putString("FontColor", "#FFFFFF").putString("BackColor", "#4745E0").commit();
        activity = Robolectric.buildActivity(AddClientActivity.class).setup().get();
        // Settles once more after the build, before any test reads the first step's fields.
        Background.settle();
    }

    /**
     * Settles, then returns the fragment now in R.id.container_body; comparing its class shows
     * whether a tap moved on or a refused field kept the current step.
     */
    private Fragment step() {
        Background.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Sets the text directly, with no key events, so any listener on the text runs at once; the
     * settle lets work it started finish.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        Background.settle();
    }

    /**
     * performClick runs the view's click listener synchronously; the settle afterwards lets work
     * it started finish before the test asserts.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        Background.settle();
    }

    /**
     * Returns null when no error is set, so calling toString() on it fails the test for a field
     * that passed validation.
     */
    private CharSequence error(int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /** Taps the row showing text in the list dialog on top. */
    private void pick(String text) {
        // Reads the latest AlertDialog, so pick must directly follow the tap that opens the list.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView list = dialog.findViewById(R.id.List);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, and clicking its itemView
            // runs the listener that binding attached to that row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            // the rows' views take the position as id when bound: the name is the row's first child
            TextView name = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            // The match is exact and case-sensitive: pick("SINGLE") would not match a row showing
            // Single.
            if (text.contentEquals(name.getText())) {
                holder.itemView.performClick();
                Background.settle();
                return;
            }
        }
        // Fails loudly when no row shows the text, for example a misspelt option.
        throw new AssertionError("no row " + text);
    }

    /**
     * Fills the first step with a valid applicant and switches the holding nature to SINGLE; with
     * the default ANYONE OR SURVIVOR the other-details step would come next, but after this helper
     * the next step is ContactDetails.
     */
    private void firstApplicant(String pan) {
        type(R.id.applicant_name, "Meera Iyer");
        type(R.id.pan_1, pan);
        type(R.id.dob, "15/08/1985");
        tap(R.id.holding_nature);
        pick("SINGLE");
        tap(R.id.occupation);
        pick("Services");
    }

    @Test
    public void mastersFillTheFirstStep() {
        assertTrue(step() instanceof FirstApplicant);
        assertEquals("12345", FirstApplicant.memberid_of_bse.getText().toString());
        assertEquals("E123456", FirstApplicant.euin_number.getText().toString());
        assertEquals("INDIVIDUAL", FirstApplicant.tax_status.getText().toString());
        // The view shows the tax status name, while this static field keeps its code.
        assertEquals("01", FirstApplicant.txt_status_value);
        assertEquals("ANYONE OR SURVIVOR", FirstApplicant.holding_nature.getText().toString());
        assertEquals("DIRECT CREDIT", FirstApplicant.dividend_paymode.getText().toString());
        assertEquals("India", AddClientActivity.country);
        // The progress dialog is hidden once the masters have loaded.
        assertFalse(AddClientActivity.progress.isShowing());
    }

    @Test
    public void firstStepRefusesMissingOrMalformedFields() {
        // Each tap of next reports only the first failing field, in the order name, PAN, date of
        // birth, occupation, so the test fixes one field at a time.
        tap(R.id.first_applicant_next);
        assertEquals("Please enter applicant name", error(R.id.applicant_name).toString());
        assertTrue(step() instanceof FirstApplicant);

        type(R.id.applicant_name, "Meera Iyer");
        // Nine characters are refused; the ten-character BKRPS4721K below passes.
        type(R.id.pan_1, "BKRP4721K");
        tap(R.id.first_applicant_next);
        assertEquals("Please enter valid PAN", error(R.id.pan_1).toString());

        type(R.id.pan_1, "BKRPS4721K");
        tap(R.id.first_applicant_next);
        assertEquals("Please select date of birth", error(R.id.dob).toString());

        type(R.id.dob, "15/08/1985");
        tap(R.id.first_applicant_next);
        assertEquals("Please select occupation", error(R.id.occupation).toString());
        // Still on the first step, because occupation is still missing.
        assertTrue(step() instanceof FirstApplicant);

        // anyone-or-survivor needs the second applicant: the other-details step comes next
        tap(R.id.occupation);
        pick("Services");
        tap(R.id.first_applicant_next);
        assertTrue(step() instanceof OtherDetails);
        tap(R.id.other_details_next);
        assertEquals("Please enter second applicant name", error(R.id.second_applicant).toString());
        type(R.id.second_applicant, "Arun Iyer");
        // Three characters fail the same PAN check as the first applicant's.
        type(R.id.pan_2, "ABC");
        tap(R.id.other_details_next);
        assertEquals("Please enter valid PAN", error(R.id.pan_2).toString());
        assertTrue(step() instanceof OtherDetails);
    }

    @Test
    public void registeredPanGoesToLogin() {
        // Typing a PAN that the web service reports as registered opens this dialog by itself,
        // with no tap on next.
        type(R.id.pan_1, "AKLPK4321M");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView msg = dialog.findViewById(R.id.msg);
        assertEquals("You are already registered. Please login with your user id and password.", msg.getText().toString());
        // The dialog's update button starts LoginActivity.
        dialog.findViewById(R.id.update).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void contactAndDepositoryStepsRefuseMalformedFields() {
        firstApplicant("BKRPS4721K");
        tap(R.id.first_applicant_next);
        assertTrue(step() instanceof ContactDetails);

        type(R.id.address_1, "12 Marine Drive");
        type(R.id.city, "Mumbai");
        // Four digits are refused; six pass.
        type(R.id.pin_code, "4000");
        tap(R.id.contact_details_next);
        assertEquals("Please enter valid pin code", error(R.id.pin_code).toString());
        type(R.id.pin_code, "400002");
        tap(R.id.contact_details_next);
        assertEquals("Please select state", error(R.id.state).toString());
        tap(R.id.state);
        pick("Maharashtra");
        // Five digits are refused; ten pass.
        type(R.id.mobileno, "98765");
        tap(R.id.contact_details_next);
        assertEquals("Please enter valid mobile no", error(R.id.mobileno).toString());
        type(R.id.mobileno, "9876543210");
        // An address with no dot after the @ is refused when the OTP is requested.
        type(R.id.email, "meera.iyer@example");
        tap(R.id.send_otp);
        assertEquals("Please enter valid email", error(R.id.email).toString());
        type(R.id.email, "meera.iyer@example.com");
        // Tapping next before any OTP was sent gives a toast, not a field error.
        tap(R.id.contact_details_next);
        assertEquals("Please verify your email with the OTP", ShadowToast.getTextOfLatestToast());
        tap(R.id.send_otp);
        assertEquals(View.VISIBLE, ContactDetails.otp_layout.getVisibility());
        // 111111 is refused, while 482913 is accepted for this address.
        type(R.id.otp, "111111");
        tap(R.id.contact_details_next);
        assertEquals("Please enter valid OTP", error(R.id.otp).toString());
        type(R.id.otp, "482913");
        // the OTP sent to one address doesn't verify another
        type(R.id.email, "meera.i@example.com");
        tap(R.id.contact_details_next);
        assertTrue(step() instanceof ContactDetails);
        type(R.id.email, "meera.iyer@example.com");
        tap(R.id.contact_details_next);
        assertTrue(step() instanceof DepositoryDetails);

        // Choosing demat asks for NSDL details: the DP id 300214 is refused and IN300214 accepted,
        // and a 7-digit beneficiary account is refused while 8 digits pass.
        tap(R.id.client_demat);
        type(R.id.nsdl_dp_id, "300214");
        tap(R.id.depository_next);
        assertEquals("Please enter valid NSDL DP id", error(R.id.nsdl_dp_id).toString());
        type(R.id.nsdl_dp_id, "IN300214");
        type(R.id.nsdl_ben_ac_no, "1234567");
        tap(R.id.depository_next);
        assertEquals("Please enter valid NSDL beneficiary account no", error(R.id.nsdl_ben_ac_no).toString());
        type(R.id.nsdl_ben_ac_no, "12345678");
        tap(R.id.depository_next);
        assertTrue(step() instanceof BankDetails);
        // The choices end up in static fields of the activity, where the later steps can read
        // them.
        assertEquals("D", AddClientActivity.txt_client_type);
        assertEquals("NSDL", AddClientActivity.depository_name);
        assertEquals("IN300214", AddClientActivity.nsdl_dp_id);
    }

    @Test
    public void registrationRunsToTheNewClientsLogin() throws Exception {
        firstApplicant("BKRPS4721K");
        tap(R.id.first_applicant_next);

        type(R.id.address_1, "12 Marine Drive");
        type(R.id.city, "Mumbai");
        type(R.id.pin_code, "400002");
        tap(R.id.state);
        pick("Maharashtra");
        type(R.id.mobileno, "9876543210");
        type(R.id.email, "meera.iyer@example.com");
        tap(R.id.send_otp);
        type(R.id.otp, "482913");
        tap(R.id.contact_details_next);
        assertTrue(step() instanceof DepositoryDetails);
        // Without a tap on client_demat, next goes straight to the bank step and asks no NSDL
        // details.
        tap(R.id.depository_next);
        assertTrue(step() instanceof BankDetails);

        // the IFSC look-up fills the bank, branch and MICR
        type(R.id.account_no_1, "50100123456789");
        // Typing the IFSC alone fills the bank name and the MICR.
        type(R.id.neft_ifsc_code_1, "HDFC0000060");
        assertEquals("HDFC BANK", BankDetails.bank_name_1.getText().toString());
        assertEquals("400240002", BankDetails.micr_no_1.getText().toString());
        tap(R.id.account_type_1);
        // The picked label Current is kept as the code CB.
        pick("Current");
        assertEquals("CB", BankDetails.txt_account_type_1);

        tap(R.id.bank_details_next);
        // The expected toast text begins with a space, matching the message exactly.
        assertEquals(" Please Select cheque image", ShadowToast.getTextOfLatestToast());
        // as a photo picked from the gallery would
        File cheque = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cheque.png");
        // Writes a short file to the cache folder and sets its path on the static field that a
        // gallery pick would fill, so next can continue to the nominee step.
        try (FileOutputStream out = new FileOutputStream(cheque)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        BankDetails.cheque_image_path = cheque.getAbsolutePath();
        tap(R.id.bank_details_next);
        assertTrue(step() instanceof NomineeDetails);

        type(R.id.nominee_name, "Arun Iyer");
        tap(R.id.next);
        // A nominee name alone isn't enough; the relation is required too.
        assertEquals("Please enter nominee relation", error(R.id.nominee_relation).toString());
        type(R.id.nominee_relation, "Spouse");
        tap(R.id.next);
        // A further settle, so the registration calls started by next finish before the checks
        // below.
        Background.settle();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("Spouse", AddClientActivity.nominee_relation);
        // The client id the web service returned is saved under add_client_client_id_bse and also
        // names the form, NC1001.pdf.
        assertEquals("NC1001", pref.getString("add_client_client_id_bse", ""));
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sign);
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        // AddClientActivity finishes as it hands over to SignActivity.
        assertTrue(activity.isFinishing());
        // FileName carries the path of the downloaded form, which is already on disk.
        File form = new File(sign.getStringExtra("FileName"));
        assertTrue(form.isFile());
        assertEquals("NC1001.pdf", sign.getStringExtra("DownloadFileName"));

        // SignActivity is built from the very Intent that was started, so it gets the form's
        // extras; visible() shows its window before any touch is sent.
        ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, sign).setup().visible();
        SignActivity signActivity = controller.get();
        // Submitting an empty pad is refused with a toast.
        signActivity.findViewById(R.id.submit).performClick();
        assertEquals("Please sign in the box", ShadowToast.getTextOfLatestToast());

        FrameLayout pad = signActivity.findViewById(R.id.sign_pad);
        // One stroke: down at (40, 40), a move to (120, 80) 50 ms later, and up at the same point
        // at 100 ms, with every event sharing the down time t, as MotionEvent.obtain expects.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 80, 0));
        signActivity.findViewById(R.id.submit).performClick();
        // Settles so the work started by submit, which ends in the new client's login, completes.
        Background.settle();

        // the new client's login answers, but its subscription has ended: no PIN screen
        assertFalse(SignActivity.progress.isShowing());
        assertEquals(signActivity.getString(R.string.expire_subscription), ShadowToast.getTextOfLatestToast());
        // No activity is started, so the flow stops at the expired-subscription toast.
        assertNull(shadowOf(signActivity).getNextStartedActivity());
    }
}
