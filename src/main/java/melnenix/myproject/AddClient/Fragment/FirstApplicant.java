package melnenix.myproject.AddClient.Fragment;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melnenix.myproject.AddClient.API.CheckPanCard;
import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.AddClient.Dialog.HoldingDialog;
import melnenix.myproject.AddClient.Dialog.OccupationDialog;
import melnenix.myproject.AddClient.Dialog.TaxStatusDialog;
import melnenix.myproject.R;

/**
 * First step of the add-client flow: the BSE member and EUIN, the first applicant's name, PAN,
 * date of birth and gender, and the tax status, holding nature, occupation and dividend pay mode.
 * Values move to and from the static fields on AddClientActivity so they survive switching
 * between steps.
 */
public class FirstApplicant extends Fragment implements View.OnClickListener {

    /**
     * Static so the master-data tasks and the picker adapters can write into them without holding
     * this fragment instance.
     */
    public static AppCompatEditText memberid_of_bse, euin_number, tax_status, holding_nature,
            occupation, dividend_paymode;

    /**
     * Codes kept beside the names shown above, e.g. "01" beside "INDIVIDUAL". setValue copies them
     * to AddClientActivity.
     */
    public static String txt_status_value, txt_holding_nature, txt_occupation, txt_dividend_paymode;

    private AppCompatEditText applicant_name, pan_1, dob;
    private AppCompatRadioButton male, female;
    private AppCompatButton first_applicant_next;

    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_first_applicant, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        first_applicant_next = view.findViewById(R.id.first_applicant_next);
        first_applicant_next.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        first_applicant_next.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        first_applicant_next.setOnClickListener(this);

        memberid_of_bse = view.findViewById(R.id.memberid_of_bse);
        euin_number = view.findViewById(R.id.euin_number);
        applicant_name = view.findViewById(R.id.applicant_name);
        pan_1 = view.findViewById(R.id.pan_1);
        dob = view.findViewById(R.id.dob);
        male = view.findViewById(R.id.male);
        female = view.findViewById(R.id.female);
        tax_status = view.findViewById(R.id.tax_status);
        holding_nature = view.findViewById(R.id.holding_nature);
        occupation = view.findViewById(R.id.occupation);
        dividend_paymode = view.findViewById(R.id.dividend_paymode);

        // Restores the previously entered values. This happens before the PAN TextWatcher is
        // attached further down, so restoring a full PAN does not check it again.
        memberid_of_bse.setText(AddClientActivity.memberid_of_bse);
        euin_number.setText(AddClientActivity.euin_number);
        applicant_name.setText(AddClientActivity.applicant_name);
        pan_1.setText(AddClientActivity.pan_1);
        dob.setText(AddClientActivity.dob);
        // Restores as male for anything but "F", including an empty value.
        if (AddClientActivity.Gender.equals("F")) {
            female.setChecked(true);
        } else {
            male.setChecked(true);
        }
        tax_status.setText(AddClientActivity.tax_status);
        holding_nature.setText(AddClientActivity.holding_nature);
        occupation.setText(AddClientActivity.occupation);
        dividend_paymode.setText(AddClientActivity.dividend_paymode);

        // The codes go into this fragment's statics. The pickers overwrite them and the check_
        // methods read them.
        txt_status_value = AddClientActivity.txt_status_value;
        txt_holding_nature = AddClientActivity.txt_holding_nature;
        txt_occupation = AddClientActivity.txt_occupation;
        txt_dividend_paymode = AddClientActivity.txt_dividend_paymode;

        dob.setOnClickListener(this);
        tax_status.setOnClickListener(this);
        holding_nature.setOnClickListener(this);
        occupation.setOnClickListener(this);

        // A full, well-formed PAN typed in is checked with the server at once; a PAN already
        // registered there sends the user to the login screen.
        pan_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pan = pan_1.getText().toString().trim().toUpperCase(Locale.ENGLISH);
                // Sends only a 10-character PAN that fits the pattern, since isValidPAN is
                // inverted. Every edit that leaves such a PAN, such as retyping its last letter,
                // starts another CheckPanCard.
                if (pan.length() == 10 && !isValidPAN(pan)) {
                    new CheckPanCard(getActivity()).execute(pan);
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.first_applicant_next) {
            // setValue runs first, so the activity statics hold what was typed even when a check
            // fails.
            setValue();
            // These run in order and stop at the first failure, so only that field shows an error.
            // Member id, EUIN and dividend pay mode are not checked here.
            if (check_applicant_name() && check_pan_1() && check_dob() && check_tax_status()
                    && check_holding_nature() && check_occupation()) {
                // The other-details step (joint holders, guardian) is skipped for a single holder
                // who is not a minor, the same rule Back uses on the way back.
                if (!AddClientActivity.txt_status_value.equals("02") && AddClientActivity.txt_holding_nature.equalsIgnoreCase("si")) {
                    // Joint holders or a guardian typed in on an earlier pass no longer apply.
                    AddClientActivity.second_applicant = "";
                    AddClientActivity.pan_2 = "";
                    AddClientActivity.third_applicant = "";
                    AddClientActivity.pan_3 = "";
                    AddClientActivity.guardian_name = "";
                    AddClientActivity.guardian_pan = "";
                    AddClientActivity.displayView(2);
                } else {
                    // Here the joint holder and guardian values entered before are kept for step
                    // 1.
                    AddClientActivity.displayView(1);
                }
            }
        } else if (v.getId() == R.id.dob) {
            datePicker();
        } else if (v.getId() == R.id.tax_status) {
            // Nothing is returned here; the pick reaches this step only through the static fields.
            new TaxStatusDialog(getActivity());
        } else if (v.getId() == R.id.holding_nature) {
            new HoldingDialog(getActivity());
        } else if (v.getId() == R.id.occupation) {
            new OccupationDialog(getActivity());
        }
    }

    /**
     * Copies every field, trimmed, plus the codes to AddClientActivity. The PAN is kept in
     * capitals.
     */
    private void setValue() {
        AddClientActivity.memberid_of_bse = memberid_of_bse.getText().toString().trim();
        AddClientActivity.euin_number = euin_number.getText().toString().trim();
        AddClientActivity.applicant_name = applicant_name.getText().toString().trim();
        // Upper-cased with Locale.ENGLISH, the same form the PAN checks use.
        AddClientActivity.pan_1 = pan_1.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        AddClientActivity.dob = dob.getText().toString().trim();
        // Stored as "M" whenever female is not checked.
        AddClientActivity.Gender = female.isChecked() ? "F" : "M";
        AddClientActivity.tax_status = tax_status.getText().toString().trim();
        AddClientActivity.holding_nature = holding_nature.getText().toString().trim();
        AddClientActivity.occupation = occupation.getText().toString().trim();
        AddClientActivity.dividend_paymode = dividend_paymode.getText().toString().trim();

        // If no picker was opened, these are the codes restored in onCreateView, so an earlier
        // pick survives.
        AddClientActivity.txt_status_value = txt_status_value;
        AddClientActivity.txt_holding_nature = txt_holding_nature;
        AddClientActivity.txt_occupation = txt_occupation;
        AddClientActivity.txt_dividend_paymode = txt_dividend_paymode;
    }

    /**
     * Date of birth in dd/MM/yyyy, picked from a calendar that stops at today.
     */
    private void datePicker() {
        // The calendar opens on today's date.
        Calendar c = Calendar.getInstance();
        // DatePicker months run 0 to 11, hence month + 1. For example, 5 March 2001 becomes
        // "05/03/2001".
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) ->
                dob.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", dayOfMonth, month + 1, year)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // No date after today can be picked. There is no lower limit.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    private boolean check_applicant_name() {
        // A name made only of spaces counts as empty.
        if (applicant_name.getText().toString().trim().isEmpty()) {
            applicant_name.setError("Please enter applicant name");
            requestFocus(applicant_name);
            return false;
        } else {
            applicant_name.setError(null);
            return true;
        }
    }

    /**
     * isValidPAN returns true when the PAN does not match, so a true result rejects it.
     */
    private boolean check_pan_1() {
        // Lowercase input like "abcde1234f" passes, since it is upper-cased before the check.
        String pan = pan_1.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        if (pan.isEmpty()) {
            pan_1.setError("Please enter PAN");
            requestFocus(pan_1);
            return false;
        } else if (isValidPAN(pan)) {
            pan_1.setError("Please enter valid PAN");
            requestFocus(pan_1);
            return false;
        } else {
            pan_1.setError(null);
            return true;
        }
    }

    /**
     * The picker fields only set an error; they take no focus, as they open a dialog.
     */
    private boolean check_dob() {
        if (dob.getText().toString().trim().isEmpty()) {
            dob.setError("Please select date of birth");
            return false;
        } else {
            dob.setError(null);
            return true;
        }
    }

    private boolean check_tax_status() {
        // Checks the code rather than the shown name, so text in the field without a pick does not
        // pass.
        if (txt_status_value.isEmpty()) {
            tax_status.setError("Please select tax status");
            return false;
        } else {
            tax_status.setError(null);
            return true;
        }
    }

    private boolean check_holding_nature() {
        if (txt_holding_nature.isEmpty()) {
            holding_nature.setError("Please select holding nature");
            return false;
        } else {
            holding_nature.setError(null);
            return true;
        }
    }

    private boolean check_occupation() {
        if (txt_occupation.isEmpty()) {
            occupation.setError("Please select occupation");
            return false;
        } else {
            occupation.setError(null);
            return true;
        }
    }

    /**
     * Returns true when the input does NOT match: five letters, four digits, one letter, e.g.
     * "ABCDE1234F".
     */
    static boolean isValidPAN(String target) {
        // matches() needs the whole string to fit, so "ABCDE1234FG" fails. Only capital letters
        // are accepted, so callers upper-case first.
        Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");
        Matcher matcher = pattern.matcher(target);
        return !matcher.matches();
    }

    private void requestFocus(View view) {
        // The keyboard is forced only when the field takes focus. The mode is set on the
        // activity's window.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
