/*
 * Collects the client's address and phones abroad, restoring them from and saving them to static
 * fields on AddClientActivity. The country name and its code sit in public static fields that the
 * picker writes into. Whether a country counts as chosen depends on the code, not the shown text.
 * Both buttons save first. Previous goes to step 2 with no checks, while Next checks the first
 * address line, city, pin code, state and country in that order and moves to step 4 only when all
 * pass.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.AddClient.Dialog.ForeignCountryDialog;
import melnenix.myproject.R;

/**
 * Foreign contact step of the add-client flow, reached only for the NRI tax statuses (21, 24, 26,
 * 27): the address abroad, its country and the foreign phones.
 */
public class ForeignContactDetails extends Fragment implements View.OnClickListener {

    /**
     * Static so FoeignCountryAdapter can write the chosen country name and code into them without
     * holding this fragment instance.
     */
    public static AppCompatEditText foreign_country;
    /**
     * Code kept beside the name in foreign_country; empty means no country chosen, and
     * check_foreign_country reads only this.
     */
    public static String foreign_txt_country;

    /**
     * The second and third address lines and the four phone and fax fields are optional: no check
     * reads them.
     */
    private AppCompatEditText foreign_address_1, foreign_address_2, foreign_address_3, foreign_city,
            foreign_pin_code, foreign_state, foreign_residence_phone, foreign_residence_fax,
            foreign_office_phone, foreign_office_fax;
    private AppCompatButton foreign_contact_previous, foreign_contact_next;

    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_foreign_contact_details, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        foreign_contact_previous = view.findViewById(R.id.foreign_contact_previous);
        foreign_contact_previous.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        foreign_contact_previous.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        foreign_contact_previous.setOnClickListener(this);

        foreign_contact_next = view.findViewById(R.id.foreign_contact_next);
        foreign_contact_next.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        foreign_contact_next.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        foreign_contact_next.setOnClickListener(this);

        foreign_address_1 = view.findViewById(R.id.foreign_address_1);
        foreign_address_2 = view.findViewById(R.id.foreign_address_2);
        foreign_address_3 = view.findViewById(R.id.foreign_address_3);
        foreign_city = view.findViewById(R.id.foreign_city);
        foreign_pin_code = view.findViewById(R.id.foreign_pin_code);
        foreign_state = view.findViewById(R.id.foreign_state);
        // Reassigned on each onCreateView, so the static field refers to the field of the latest
        // created view.
        foreign_country = view.findViewById(R.id.foreign_country);
        foreign_residence_phone = view.findViewById(R.id.foreign_residence_phone);
        foreign_residence_fax = view.findViewById(R.id.foreign_residence_fax);
        foreign_office_phone = view.findViewById(R.id.foreign_office_phone);
        foreign_office_fax = view.findViewById(R.id.foreign_office_fax);

        foreign_address_1.setText(AddClientActivity.foreign_address_1);
        foreign_address_2.setText(AddClientActivity.foreign_address_2);
        foreign_address_3.setText(AddClientActivity.foreign_address_3);
        foreign_city.setText(AddClientActivity.foreign_city);
        foreign_pin_code.setText(AddClientActivity.foreign_pin_code);
        foreign_state.setText(AddClientActivity.foreign_state);
        foreign_country.setText(AddClientActivity.foreign_country);
        // Copying the code back lets a country picked on an earlier visit pass
        // check_foreign_country without being picked again.
        foreign_txt_country = AddClientActivity.foreign_txt_country;
        foreign_residence_phone.setText(AddClientActivity.foreign_residence_phone);
        foreign_residence_fax.setText(AddClientActivity.foreign_residence_fax);
        foreign_office_phone.setText(AddClientActivity.foreign_office_phone);
        foreign_office_fax.setText(AddClientActivity.foreign_office_fax);

        foreign_country.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.foreign_contact_previous) {
            // Saved without any check, so partly filled entries survive going back to step 2.
            setValue();
            AddClientActivity.displayView(2);
        } else if (v.getId() == R.id.foreign_contact_next) {
            setValue();
            // && stops at the first failed check, so only that field gets its error and focus.
            // With both city and state empty, for example, only the city is flagged; on any
            // failure the user stays on this step.
            if (check_foreign_address_1() && check_foreign_city() && check_foreign_pin_code()
                    && check_foreign_state() && check_foreign_country()) {
                AddClientActivity.displayView(4);
            }
        } else if (v.getId() == R.id.foreign_country) {
            new ForeignCountryDialog(getActivity());
        }
    }

    /**
     * Copies every field, trimmed, plus the country code to AddClientActivity.
     */
    private void setValue() {
        AddClientActivity.foreign_address_1 = foreign_address_1.getText().toString().trim();
        AddClientActivity.foreign_address_2 = foreign_address_2.getText().toString().trim();
        AddClientActivity.foreign_address_3 = foreign_address_3.getText().toString().trim();
        AddClientActivity.foreign_city = foreign_city.getText().toString().trim();
        AddClientActivity.foreign_pin_code = foreign_pin_code.getText().toString().trim();
        AddClientActivity.foreign_state = foreign_state.getText().toString().trim();
        // Both the shown name and its code are stored, since the check on Next reads the code
        // while onCreateView shows the name.
        AddClientActivity.foreign_country = foreign_country.getText().toString().trim();
        AddClientActivity.foreign_txt_country = foreign_txt_country;
        AddClientActivity.foreign_residence_phone = foreign_residence_phone.getText().toString().trim();
        AddClientActivity.foreign_residence_fax = foreign_residence_fax.getText().toString().trim();
        AddClientActivity.foreign_office_phone = foreign_office_phone.getText().toString().trim();
        AddClientActivity.foreign_office_fax = foreign_office_fax.getText().toString().trim();
    }

    private boolean check_foreign_address_1() {
        // Only blank input is refused; input of spaces alone counts as blank because of trim.
        if (foreign_address_1.getText().toString().trim().isEmpty()) {
            foreign_address_1.setError("Please enter foreign address");
            requestFocus(foreign_address_1);
            return false;
        } else {
            foreign_address_1.setError(null);
            return true;
        }
    }

    private boolean check_foreign_city() {
        if (foreign_city.getText().toString().trim().isEmpty()) {
            foreign_city.setError("Please enter foreign city");
            requestFocus(foreign_city);
            return false;
        } else {
            foreign_city.setError(null);
            return true;
        }
    }

    /**
     * Postal codes abroad differ in form, so only an empty one is refused.
     */
    private boolean check_foreign_pin_code() {
        if (foreign_pin_code.getText().toString().trim().isEmpty()) {
            foreign_pin_code.setError("Please enter foreign pin code");
            requestFocus(foreign_pin_code);
            return false;
        } else {
            foreign_pin_code.setError(null);
            return true;
        }
    }

    private boolean check_foreign_state() {
        if (foreign_state.getText().toString().trim().isEmpty()) {
            foreign_state.setError("Please enter foreign state");
            requestFocus(foreign_state);
            return false;
        } else {
            foreign_state.setError(null);
            return true;
        }
    }

    /**
     * The country is picked from a dialog, so this only sets an error.
     */
    private boolean check_foreign_country() {
        // Text in the field without a stored code still fails, since only the code is read.
        if (foreign_txt_country.isEmpty()) {
            foreign_country.setError("Please select foreign country");
            return false;
        } else {
            foreign_country.setError(null);
            return true;
        }
    }

    private void requestFocus(View view) {
        // The keyboard mode is set on the activity's window only when focus was taken, and it
        // stays set for whatever the window shows next.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
