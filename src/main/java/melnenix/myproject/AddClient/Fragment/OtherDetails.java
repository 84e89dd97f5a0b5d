/*
 * Collects the names and PANs of the second and third applicants and of a guardian, and passes
 * them on through static fields of AddClientActivity rather than through arguments or a bundle.
 * onCreateView fills the inputs from those fields and shows each part according to isJoint and
 * isMinor, which read the holding code and tax status already stored there. Both buttons first run
 * setValue; previous then returns to step 0 without checks, while next validates only the visible
 * parts and moves to step 2. Each check puts its message on the failing input and focuses it.
 */
package melnenix.myproject.AddClient.Fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.R;

/**
 * Other-details step of the add-client flow: the second and third applicants for a joint holding,
 * and the guardian of a minor (tax status "02"). Each part is shown only when it applies.
 */
public class OtherDetails extends Fragment implements View.OnClickListener {

    private AppCompatButton other_details_previous, other_details_next;
    private AppCompatEditText second_applicant, pan_2, third_applicant, pan_3, guardian_name, guardian_pan;
    private LinearLayout joint_layout, guardian_layout;

    /**
     * Default shared preferences, read here only for the theme colors LabelColor and FontColor;
     * each falls back to "#FFFFFF" when unset.
     */
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_other_details, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        other_details_previous = view.findViewById(R.id.other_details_previous);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored colors must be in a form it accepts, such as #RRGGBB.
        other_details_previous.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        other_details_previous.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        other_details_previous.setOnClickListener(this);

        other_details_next = view.findViewById(R.id.other_details_next);
        other_details_next.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        other_details_next.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        other_details_next.setOnClickListener(this);

        joint_layout = view.findViewById(R.id.joint_layout);
        guardian_layout = view.findViewById(R.id.guardian_layout);

        second_applicant = view.findViewById(R.id.second_applicant);
        pan_2 = view.findViewById(R.id.pan_2);
        third_applicant = view.findViewById(R.id.third_applicant);
        pan_3 = view.findViewById(R.id.pan_3);
        guardian_name = view.findViewById(R.id.guardian_name);
        guardian_pan = view.findViewById(R.id.guardian_pan);

        // Restores what setValue stored last time, so returning from another step keeps the
        // entries; a part that was hidden then was stored empty and comes back blank.
        second_applicant.setText(AddClientActivity.second_applicant);
        pan_2.setText(AddClientActivity.pan_2);
        third_applicant.setText(AddClientActivity.third_applicant);
        pan_3.setText(AddClientActivity.pan_3);
        guardian_name.setText(AddClientActivity.guardian_name);
        guardian_pan.setText(AddClientActivity.guardian_pan);

        // Joint applicants apply to any holding but single ("SI"); the guardian to a minor.
        joint_layout.setVisibility(isJoint() ? View.VISIBLE : View.GONE);
        guardian_layout.setVisibility(isMinor() ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Case-insensitive, so both "SI" and "si" count as single; any other code, such as "JO", shows
     * the joint part.
     */
    private boolean isJoint() {
        return !AddClientActivity.txt_holding_nature.equalsIgnoreCase("si");
    }

    /**
     * Exact match on the code string, so "2" or " 02" would not count as a minor.
     */
    private boolean isMinor() {
        return AddClientActivity.txt_status_value.equals("02");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.other_details_previous) {
            // Saved without validation, so half-filled entries survive going back to step 0.
            setValue();
            AddClientActivity.displayView(0);
        } else if (v.getId() == R.id.other_details_next) {
            // Stored before validating, so the typed values are kept even when a check below fails
            // and the step does not change.
            setValue();
            // A hidden part is not checked. The && chain stops at the first failing check.
            if ((!isJoint() || (check_second_applicant() && check_pan_2() && check_third_applicant() && check_pan_3()))
                    && (!isMinor() || (check_guardian_name() && check_guardian_pan()))) {
                AddClientActivity.displayView(2);
            }
        }
    }

    /**
     * Copies the fields, trimmed and with PANs in capitals, to AddClientActivity. A hidden part is
     * stored empty, so a joint holder or guardian typed in before the holding or tax status
     * changed is not sent.
     */
    private void setValue() {
        if (isJoint()) {
            AddClientActivity.second_applicant = second_applicant.getText().toString().trim();
            AddClientActivity.pan_2 = pan_2.getText().toString().trim().toUpperCase(Locale.ENGLISH);
            AddClientActivity.third_applicant = third_applicant.getText().toString().trim();
            AddClientActivity.pan_3 = pan_3.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        } else {
            AddClientActivity.second_applicant = "";
            AddClientActivity.pan_2 = "";
            AddClientActivity.third_applicant = "";
            AddClientActivity.pan_3 = "";
        }
        if (isMinor()) {
            AddClientActivity.guardian_name = guardian_name.getText().toString().trim();
            AddClientActivity.guardian_pan = guardian_pan.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        } else {
            AddClientActivity.guardian_name = "";
            AddClientActivity.guardian_pan = "";
        }
    }

    private boolean check_second_applicant() {
        // Trimmed first, so a name of only spaces counts as empty; a passing check clears any
        // earlier error on the field.
        if (second_applicant.getText().toString().trim().isEmpty()) {
            second_applicant.setError("Please enter second applicant name");
            requestFocus(second_applicant);
            return false;
        } else {
            second_applicant.setError(null);
            return true;
        }
    }

    private boolean check_pan_2() {
        // Trimmed and upper-cased the same way setValue stores it, so the check sees the stored
        // form.
        String pan = pan_2.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        if (pan.isEmpty()) {
            pan_2.setError("Please enter PAN of second applicant");
            requestFocus(pan_2);
            return false;
        } else if (FirstApplicant.isValidPAN(pan)) {
            pan_2.setError("Please enter valid PAN");
            requestFocus(pan_2);
            return false;
        } else {
            pan_2.setError(null);
            return true;
        }
    }

    /**
     * The third applicant is optional, but a PAN without a name is refused.
     */
    private boolean check_third_applicant() {
        // Both blank passes, leaving no third applicant; a name alone passes here and is left to
        // check_pan_3; only a blank name with a typed PAN fails.
        if (third_applicant.getText().toString().trim().isEmpty() && !pan_3.getText().toString().trim().isEmpty()) {
            third_applicant.setError("Please enter third applicant name");
            requestFocus(third_applicant);
            return false;
        } else {
            third_applicant.setError(null);
            return true;
        }
    }

    /**
     * Needed only with a third applicant's name; when given it must be well formed.
     */
    private boolean check_pan_3() {
        String pan = pan_3.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        // Example: a typed name with a blank PAN fails here; both blank passes, so the optional
        // third applicant can be left out.
        if (pan.isEmpty() && !third_applicant.getText().toString().trim().isEmpty()) {
            pan_3.setError("Please enter PAN of third applicant");
            requestFocus(pan_3);
            return false;
        } else if (!pan.isEmpty() && FirstApplicant.isValidPAN(pan)) {
            pan_3.setError("Please enter valid PAN");
            requestFocus(pan_3);
            return false;
        } else {
            pan_3.setError(null);
            return true;
        }
    }

    private boolean check_guardian_name() {
        // Required whenever the guardian part is shown; spaces alone count as empty.
        if (guardian_name.getText().toString().trim().isEmpty()) {
            guardian_name.setError("Please enter guardian name");
            requestFocus(guardian_name);
            return false;
        } else {
            guardian_name.setError(null);
            return true;
        }
    }

    private boolean check_guardian_pan() {
        // Upper-cased like the stored value; a blank PAN fails before the format check runs.
        String pan = guardian_pan.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        if (pan.isEmpty()) {
            guardian_pan.setError("Please enter guardian PAN");
            requestFocus(guardian_pan);
            return false;
        } else if (FirstApplicant.isValidPAN(pan)) {
            guardian_pan.setError("Please enter valid PAN");
            requestFocus(guardian_pan);
            return false;
        } else {
            guardian_pan.setError(null);
            return true;
        }
    }

    private void requestFocus(View view) {
        // The keyboard mode is set only when the view actually took focus; it is set on the
        // activity's window, so it stays set there until something changes it.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
