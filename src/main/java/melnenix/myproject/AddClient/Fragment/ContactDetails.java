/*
 * A form step that fills its fields from AddClientActivity's static values when created. It copies
 * them back through setValue before any navigation or OTP request. Next runs the field checks in
 * order, then goes to the foreign-address step or skips it depending on tax status. Previous moves
 * back by tax status and holding nature without checking anything. Verification state lives in
 * static fields: otp_email remembers where the OTP went, otp_number holds the code to match, and
 * check_otp compares both against the current input.
 */
package melnenix.myproject.AddClient.Fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import java.util.regex.Pattern;

import melnenix.myproject.AddClient.API.SendOTPEmail;
import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.AddClient.Dialog.StateDialog;
import melnenix.myproject.R;

/**
 * Contact-details step of the add-client flow: the Indian address, phones, mobile, email and
 * communication mode. The email is verified with an OTP that Send_OTP_Email mails and returns.
 */
public class ContactDetails extends Fragment implements View.OnClickListener {

    /**
     * Static so StateAdapter can write the chosen state into it, and SendOTPEmail can show the OTP
     * box, without holding this fragment instance.
     */
    public static AppCompatEditText state;
    /**
     * Static for the same reason as state; it is reassigned to the new view each time onCreateView
     * runs.
     */
    public static LinearLayout otp_layout;
    /**
     * The state code beside the name shown in state, and the OTP the server sent.
     */
    public static String txt_state, otp_number;
    /**
     * The email the last OTP was sent to.
     */
    private static String otp_email;

    /**
     * Plain fields bound to the current view; their values outlive it only through setValue.
     */
    private AppCompatEditText address_1, address_2, address_3, city, pin_code, country,
            residence_phone, residence_fax, office_phone, office_fax, mobileno, email, otp;
    private AppCompatRadioButton comm_physical, comm_email, comm_mobile;
    private AppCompatButton send_otp, contact_details_previous, contact_details_next;

    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_contact_details, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        contact_details_previous = view.findViewById(R.id.contact_details_previous);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // text it cannot read, so the stored LabelColor and FontColor must use such a form.
        contact_details_previous.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        contact_details_previous.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        contact_details_previous.setOnClickListener(this);

        contact_details_next = view.findViewById(R.id.contact_details_next);
        contact_details_next.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        contact_details_next.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        contact_details_next.setOnClickListener(this);

        send_otp = view.findViewById(R.id.send_otp);
        send_otp.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        send_otp.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        send_otp.setOnClickListener(this);

        address_1 = view.findViewById(R.id.address_1);
        address_2 = view.findViewById(R.id.address_2);
        address_3 = view.findViewById(R.id.address_3);
        city = view.findViewById(R.id.city);
        pin_code = view.findViewById(R.id.pin_code);
        // The static reassignment points state at this view, so StateAdapter writes into the form
        // now on screen.
        state = view.findViewById(R.id.state);
        country = view.findViewById(R.id.country);
        residence_phone = view.findViewById(R.id.residence_phone);
        residence_fax = view.findViewById(R.id.residence_fax);
        office_phone = view.findViewById(R.id.office_phone);
        office_fax = view.findViewById(R.id.office_fax);
        mobileno = view.findViewById(R.id.mobileno);
        email = view.findViewById(R.id.email);
        otp = view.findViewById(R.id.otp);
        otp_layout = view.findViewById(R.id.otp_layout);
        comm_physical = view.findViewById(R.id.comm_physical);
        comm_email = view.findViewById(R.id.comm_email);
        comm_mobile = view.findViewById(R.id.comm_mobile);

        // Restoring from AddClientActivity keeps input when the user leaves this step and comes
        // back, since a new view is inflated each time.
        address_1.setText(AddClientActivity.address_1);
        address_2.setText(AddClientActivity.address_2);
        address_3.setText(AddClientActivity.address_3);
        city.setText(AddClientActivity.city);
        pin_code.setText(AddClientActivity.pin_code);
        state.setText(AddClientActivity.state);
        // check_state calls isEmpty on txt_state, so the restored value must be a string, never
        // null.
        txt_state = AddClientActivity.txt_state;
        // The country is set by GetCountry (India) and is not chosen here.
        country.setText(AddClientActivity.country);
        residence_phone.setText(AddClientActivity.residence_phone);
        residence_fax.setText(AddClientActivity.residence_fax);
        office_phone.setText(AddClientActivity.office_phone);
        office_fax.setText(AddClientActivity.office_fax);
        mobileno.setText(AddClientActivity.mobileno);
        email.setText(AddClientActivity.email);

        // Any stored mode other than P or M, including an empty one, selects Email.
        if (AddClientActivity.txt_communication_mode.equals("P")) {
            comm_physical.setChecked(true);
        } else if (AddClientActivity.txt_communication_mode.equals("M")) {
            comm_mobile.setChecked(true);
        } else {
            comm_email.setChecked(true);
        }

        // The OTP box stays hidden until an OTP is sent in this form; an OTP entered on an earlier
        // pass brings it back.
        if (AddClientActivity.otp.isEmpty()) {
            otp_layout.setVisibility(View.GONE);
        } else {
            otp.setText(AddClientActivity.otp);
            otp_layout.setVisibility(View.VISIBLE);
        }

        // The state field opens a picker on tap; its result comes back through the static state
        // and txt_state.
        state.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // setValue runs first so going back keeps what was typed, though nothing is validated.
        if (v.getId() == R.id.contact_details_previous) {
            setValue();
            // Step 0 is used only when the tax status is not "02" and the holding nature is "si"
            // in any case. For example, status "01" with "SI" goes to 0, and status "02" with "SI"
            // goes to 1.
            if (!AddClientActivity.txt_status_value.equals("02") && AddClientActivity.txt_holding_nature.equalsIgnoreCase("si")) {
                AddClientActivity.displayView(0);
            } else {
                AddClientActivity.displayView(1);
            }
        } else if (v.getId() == R.id.contact_details_next) {
            setValue();
            // The && operator stops at the first failed check, so only that field gets an error
            // and focus. The OTP check runs last, after the email itself is valid.
            if (check_address_1() && check_city() && check_pin_code() && check_state()
                    && check_mobileno() && check_email() && check_otp()) {
                // NRI tax statuses go on to the foreign address; the others skip it, the same rule
                // Back uses on the way back.
                String status = AddClientActivity.txt_status_value;
                if (status.equals("21") || status.equals("24") || status.equals("26") || status.equals("27")) {
                    // The foreign fields keep their values for step 3.
                    AddClientActivity.displayView(3);
                } else {
                    // A foreign address typed in before the tax status changed is not sent.
                    AddClientActivity.foreign_address_1 = "";
                    AddClientActivity.foreign_address_2 = "";
                    AddClientActivity.foreign_address_3 = "";
                    AddClientActivity.foreign_city = "";
                    AddClientActivity.foreign_pin_code = "";
                    AddClientActivity.foreign_state = "";
                    AddClientActivity.foreign_country = "";
                    AddClientActivity.foreign_txt_country = "";
                    AddClientActivity.foreign_residence_phone = "";
                    AddClientActivity.foreign_residence_fax = "";
                    AddClientActivity.foreign_office_phone = "";
                    AddClientActivity.foreign_office_fax = "";
                    // Step 4 is reached with the foreign fields already blank.
                    AddClientActivity.displayView(4);
                }
            }
        } else if (v.getId() == R.id.send_otp) {
            // SendOTPEmail sends the applicant's name, PAN and mobile from AddClientActivity, so
            // the fields are stored first.
            if (check_mobileno() && check_email()) {
                // Runs only after the mobile and email checks pass, so this branch never stores
                // invalid input.
                setValue();
                // Clearing the old code makes check_otp fail until SendOTPEmail stores a new one,
                // since equals(null) is always false.
                otp_number = null;
                // Recorded at send time, so editing the email afterwards makes check_otp reject it
                // until a new OTP is sent.
                otp_email = AddClientActivity.email;
                // The email is passed as the task's argument; the OTP box and otp_number are
                // filled by SendOTPEmail, not here.
                new SendOTPEmail(getActivity()).execute(AddClientActivity.email);
            }
        } else if (v.getId() == R.id.state) {
            // Only the dialog is opened here; nothing is stored until a state row is tapped.
            new StateDialog(getActivity());
        }
    }

    /**
     * Copies every field, trimmed, plus the state code and communication mode to
     * AddClientActivity.
     */
    private void setValue() {
        // Trimming means a field of only spaces is stored as empty.
        AddClientActivity.address_1 = address_1.getText().toString().trim();
        AddClientActivity.address_2 = address_2.getText().toString().trim();
        AddClientActivity.address_3 = address_3.getText().toString().trim();
        AddClientActivity.city = city.getText().toString().trim();
        AddClientActivity.pin_code = pin_code.getText().toString().trim();
        AddClientActivity.state = state.getText().toString().trim();
        AddClientActivity.txt_state = txt_state;
        AddClientActivity.residence_phone = residence_phone.getText().toString().trim();
        AddClientActivity.residence_fax = residence_fax.getText().toString().trim();
        AddClientActivity.office_phone = office_phone.getText().toString().trim();
        AddClientActivity.office_fax = office_fax.getText().toString().trim();
        AddClientActivity.mobileno = mobileno.getText().toString().trim();
        AddClientActivity.email = email.getText().toString().trim();
        // Storing the typed OTP lets onCreateView show the OTP box again when the user returns.
        AddClientActivity.otp = otp.getText().toString().trim();

        // Each radio button maps to a code and a label: P/Physical, M/Mobile, E/Email. When none
        // is checked, Email is stored.
        if (comm_physical.isChecked()) {
            AddClientActivity.txt_communication_mode = "P";
            AddClientActivity.communication_mode = "Physical";
        } else if (comm_mobile.isChecked()) {
            AddClientActivity.txt_communication_mode = "M";
            AddClientActivity.communication_mode = "Mobile";
        } else {
            AddClientActivity.txt_communication_mode = "E";
            AddClientActivity.communication_mode = "Email";
        }
    }

    private boolean check_address_1() {
        // Whitespace-only text counts as empty; the error is cleared once the field has content.
        if (address_1.getText().toString().trim().isEmpty()) {
            address_1.setError("Please enter address");
            requestFocus(address_1);
            return false;
        } else {
            address_1.setError(null);
            return true;
        }
    }

    private boolean check_city() {
        if (city.getText().toString().trim().isEmpty()) {
            city.setError("Please enter city");
            requestFocus(city);
            return false;
        } else {
            city.setError(null);
            return true;
        }
    }

    /**
     * Six digits, e.g. "400001".
     */
    private boolean check_pin_code() {
        String pin = pin_code.getText().toString().trim();
        if (pin.isEmpty()) {
            pin_code.setError("Please enter pin code");
            requestFocus(pin_code);
            return false;
        } else if (!Pattern.matches("[0-9]{6}", pin)) {
            pin_code.setError("Please enter valid pin code");
            requestFocus(pin_code);
            return false;
        } else {
            pin_code.setError(null);
            return true;
        }
    }

    /**
     * The state is picked from a dialog, so this only sets an error.
     */
    private boolean check_state() {
        // There is no focus request, since the field opens a dialog rather than taking typed text.
        if (txt_state.isEmpty()) {
            state.setError("Please select state");
            return false;
        } else {
            state.setError(null);
            return true;
        }
    }

    /**
     * Ten digits, e.g. "9876543210".
     */
    private boolean check_mobileno() {
        String mobile = mobileno.getText().toString().trim();
        if (mobile.isEmpty()) {
            mobileno.setError("Please enter mobile no");
            requestFocus(mobileno);
            return false;
        } else if (!Pattern.matches("[0-9]{10}", mobile)) {
            mobileno.setError("Please enter valid mobile no");
            requestFocus(mobileno);
            return false;
        } else {
            mobileno.setError(null);
            return true;
        }
    }

    private boolean check_email() {
        String mail = email.getText().toString().trim();
        if (mail.isEmpty()) {
            email.setError("Please enter email");
            requestFocus(email);
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            email.setError("Please enter valid email");
            requestFocus(email);
            return false;
        } else {
            email.setError(null);
            return true;
        }
    }

    /**
     * The email counts as verified only when an OTP was sent to it and the one typed equals it.
     */
    private boolean check_otp() {
        if (otp_layout.getVisibility() != View.VISIBLE
                || !email.getText().toString().trim().equals(otp_email)) {
            Toast.makeText(getActivity(), "Please verify your email with the OTP", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!otp.getText().toString().trim().equals(otp_number)) {
            otp.setError("Please enter valid OTP");
            requestFocus(otp);
            return false;
        } else {
            otp.setError(null);
            return true;
        }
    }

    /**
     * The soft input mode changes only when the view actually took focus, so the keyboard opens
     * for the field in error.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
