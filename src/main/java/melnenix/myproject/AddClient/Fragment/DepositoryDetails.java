/*
 * Collects whether the client holds in physical or demat form and, for demat, which depository and
 * its two account fields. Values move between the form and static fields on AddClientActivity.
 * onCreateView restores the saved choice and re-runs showLayouts whenever either radio group
 * changes. It also fills the NSDL suggestion list from the static list on GetNSDLDPIDLIST. Both
 * buttons call setValue before leaving, so entries are kept either way; only Next validates, and
 * only the fields of the chosen depository.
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
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import melnenix.myproject.AddClient.API.GetNSDLDPIDLIST;
import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.R;

/**
 * Depository step of the add-client flow: physical or demat holding, and for demat the
 * depository (NSDL or CDSL) with its DP id and beneficiary account. The NSDL DP id can be picked
 * from the GET_BSE_NSDLDPIDLIST list by typing part of its id, name or city.
 */
public class DepositoryDetails extends Fragment implements View.OnClickListener {

    private AppCompatButton depository_previous, depository_next;
    private RadioGroup client_type_group, depository_group;
    private AppCompatRadioButton client_physical, client_demat, depository_nsdl, depository_cdsl;
    private LinearLayout demat_layout, nsdl_layout, cdsl_layout;
    private AppCompatAutoCompleteTextView nsdl_dp_id;
    private AppCompatEditText nsdl_ben_ac_no, cdsl_dp_id, cdsl_ben_ac_no;

    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_depository_details, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        depository_previous = view.findViewById(R.id.depository_previous);
        // Color.parseColor throws IllegalArgumentException on a stored string it cannot read as a
        // colour, so both preference values must be in a form such as "#RRGGBB".
        depository_previous.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        depository_previous.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        depository_previous.setOnClickListener(this);

        depository_next = view.findViewById(R.id.depository_next);
        depository_next.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        depository_next.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        depository_next.setOnClickListener(this);

        client_type_group = view.findViewById(R.id.client_type_group);
        depository_group = view.findViewById(R.id.depository_group);
        client_physical = view.findViewById(R.id.client_physical);
        client_demat = view.findViewById(R.id.client_demat);
        depository_nsdl = view.findViewById(R.id.depository_nsdl);
        depository_cdsl = view.findViewById(R.id.depository_cdsl);
        demat_layout = view.findViewById(R.id.demat_layout);
        nsdl_layout = view.findViewById(R.id.nsdl_layout);
        cdsl_layout = view.findViewById(R.id.cdsl_layout);
        nsdl_dp_id = view.findViewById(R.id.nsdl_dp_id);
        nsdl_ben_ac_no = view.findViewById(R.id.nsdl_ben_ac_no);
        cdsl_dp_id = view.findViewById(R.id.cdsl_dp_id);
        cdsl_ben_ac_no = view.findViewById(R.id.cdsl_ben_ac_no);

        // Restores the previous choice: client type "P" or "D", depository "NSDL" (the default)
        // or "CDSL".
        if (AddClientActivity.txt_client_type.equals("D")) {
            client_demat.setChecked(true);
        } else {
            client_physical.setChecked(true);
        }
        if (AddClientActivity.depository_name.equals("CDSL")) {
            depository_cdsl.setChecked(true);
        } else {
            depository_nsdl.setChecked(true);
        }
        // The NSDL id is set before the adapter is attached further down, so restoring it runs no
        // suggestion filter.
        nsdl_dp_id.setText(AddClientActivity.nsdl_dp_id);
        nsdl_ben_ac_no.setText(AddClientActivity.nsdl_ben_ac_no);
        cdsl_dp_id.setText(AddClientActivity.cdsl_dp_id);
        cdsl_ben_ac_no.setText(AddClientActivity.cdsl_ben_ac_no);
        // The radio buttons were checked before their group listeners exist, so nothing has fired
        // yet; this call brings the sections in line with the restored choice.
        showLayouts();

        // From here on, every change in either group re-runs showLayouts.
        client_type_group.setOnCheckedChangeListener((group, checkedId) -> showLayouts());
        depository_group.setOnCheckedChangeListener((group, checkedId) -> showLayouts());

        // Suggestions read "DP id - name - city"; picking one puts just the DP id in the field.
        ArrayList<String> dpList = new ArrayList<>();
        // The list is copied once per view creation, so entries added to the static list later
        // show only when the view is made again. An empty list just gives no suggestions, and free
        // typing still works.
        for (int i = 0; i < GetNSDLDPIDLIST.getNSDLDPIDLISTModel.size(); i++) {
            dpList.add(GetNSDLDPIDLIST.getNSDLDPIDLISTModel.get(i).getNSDLDPIDValue());
        }
        nsdl_dp_id.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, dpList));
        // Suggestions start at the second typed character. ArrayAdapter's filter matches, ignoring
        // case, an entry whose whole text or any space-separated word begins with the typed text,
        // so the first letters of a city also find its entry.
        nsdl_dp_id.setThreshold(2);
        nsdl_dp_id.setOnItemClickListener((parent, v, position, id) -> {
            String value = (String) parent.getItemAtPosition(position);
            // Looks the picked display string back up and stops at the first equal one, so two
            // entries with the same display text both give the first one's id. The cursor then
            // goes to the end of the inserted id.
            for (int i = 0; i < GetNSDLDPIDLIST.getNSDLDPIDLISTModel.size(); i++) {
                if (GetNSDLDPIDLIST.getNSDLDPIDLISTModel.get(i).getNSDLDPIDValue().equals(value)) {
                    nsdl_dp_id.setText(GetNSDLDPIDLIST.getNSDLDPIDLISTModel.get(i).getNSDLDPID());
                    nsdl_dp_id.setSelection(nsdl_dp_id.getText().length());
                    break;
                }
            }
        });

        return view;
    }

    /**
     * Shows the depository part only for demat, and inside it only the chosen depository's
     * fields.
     */
    private void showLayouts() {
        // The NSDL and CDSL sections follow only their own buttons, not the client type; after the
        // restore one depository button is checked, so exactly one of the two is VISIBLE.
        demat_layout.setVisibility(client_demat.isChecked() ? View.VISIBLE : View.GONE);
        nsdl_layout.setVisibility(depository_nsdl.isChecked() ? View.VISIBLE : View.GONE);
        cdsl_layout.setVisibility(depository_cdsl.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.depository_previous) {
            // Saves without validating, so half-filled entries survive going back.
            setValue();
            // Back past the foreign step only for the NRI tax statuses, as Back does.
            String status = AddClientActivity.txt_status_value;
            // For example status "24" goes back to step 3, while any other code, such as "01",
            // goes to step 2.
            if (status.equals("21") || status.equals("24") || status.equals("26") || status.equals("27")) {
                AddClientActivity.displayView(3);
            } else {
                AddClientActivity.displayView(2);
            }
        } else if (v.getId() == R.id.depository_next) {
            setValue();
            // Physical holding needs no depository; demat checks only the chosen depository.
            if (client_physical.isChecked()
                    || (depository_nsdl.isChecked() && check_nsdl_dp_id() && check_nsdl_ben_ac_no())
                    || (depository_cdsl.isChecked() && check_cdsl_dp_id() && check_cdsl_ben_ac_no())) {
                // Reached only when one branch passes. && stops at the first failed check, so with
                // NSDL chosen and a bad DP id the account number is not checked and only one error
                // shows. On failure the user stays on this step.
                AddClientActivity.displayView(5);
            }
        }
    }

    /**
     * Stores the client type as name and code, and for demat the depository and its two fields;
     * the other depository's fields, or all of them for physical, are stored empty.
     */
    private void setValue() {
        if (client_demat.isChecked()) {
            AddClientActivity.client_type = "Demat";
            AddClientActivity.txt_client_type = "D";
        } else {
            AddClientActivity.client_type = "Physical";
            AddClientActivity.txt_client_type = "P";
        }

        // Clearing all four first keeps at most one depository's fields filled, so switching from
        // NSDL to CDSL, or to physical, drops the values left behind.
        AddClientActivity.nsdl_dp_id = "";
        AddClientActivity.nsdl_ben_ac_no = "";
        AddClientActivity.cdsl_dp_id = "";
        AddClientActivity.cdsl_ben_ac_no = "";
        if (client_physical.isChecked()) {
            // On the next visit onCreateView treats this empty name like NSDL, its default.
            AddClientActivity.depository_name = "";
            AddClientActivity.txt_depository_name = "";
        } else if (depository_cdsl.isChecked()) {
            AddClientActivity.depository_name = "CDSL";
            AddClientActivity.txt_depository_name = "CDSL";
            AddClientActivity.cdsl_dp_id = cdsl_dp_id.getText().toString().trim();
            AddClientActivity.cdsl_ben_ac_no = cdsl_ben_ac_no.getText().toString().trim();
        } else {
            AddClientActivity.depository_name = "NSDL";
            AddClientActivity.txt_depository_name = "NSDL";
            // Stored in capitals, so "in300214" typed in is saved as "IN300214", while the field
            // on screen keeps what was typed.
            AddClientActivity.nsdl_dp_id = nsdl_dp_id.getText().toString().trim().toUpperCase(Locale.ENGLISH);
            AddClientActivity.nsdl_ben_ac_no = nsdl_ben_ac_no.getText().toString().trim();
        }
    }

    /**
     * "IN" and six digits, e.g. "IN300214".
     */
    private boolean check_nsdl_dp_id() {
        // Uppercased the same way setValue stores it, so a lower-case prefix passes.
        // Pattern.matches needs the whole string to match, so "IN30021" (five digits) and
        // "IN3002145" (seven digits) both fail.
        String dp = nsdl_dp_id.getText().toString().trim().toUpperCase(Locale.ENGLISH);
        if (dp.isEmpty()) {
            nsdl_dp_id.setError("Please enter NSDL DP id");
            requestFocus(nsdl_dp_id);
            return false;
        } else if (!Pattern.matches("IN[0-9]{6}", dp)) {
            nsdl_dp_id.setError("Please enter valid NSDL DP id");
            requestFocus(nsdl_dp_id);
            return false;
        } else {
            nsdl_dp_id.setError(null);
            return true;
        }
    }

    /**
     * Eight digits, as are the CDSL DP id and beneficiary account below.
     */
    private boolean check_nsdl_ben_ac_no() {
        return checkEightDigits(nsdl_ben_ac_no, "NSDL beneficiary account no");
    }

    private boolean check_cdsl_dp_id() {
        return checkEightDigits(cdsl_dp_id, "CDSL DP id");
    }

    private boolean check_cdsl_ben_ac_no() {
        return checkEightDigits(cdsl_ben_ac_no, "CDSL beneficiary account no");
    }

    /**
     * Shared by the three eight-digit checks, with the message naming the field. Only ASCII digits
     * count and the whole trimmed value must match: "1234567" and "1234 5678" fail, while
     * "00012345" passes and keeps its leading zeros.
     */
    private boolean checkEightDigits(AppCompatEditText field, String name) {
        String value = field.getText().toString().trim();
        if (value.isEmpty()) {
            field.setError("Please enter " + name);
            requestFocus(field);
            return false;
        } else if (!Pattern.matches("[0-9]{8}", value)) {
            field.setError("Please enter valid " + name);
            requestFocus(field);
            return false;
        } else {
            field.setError(null);
            return true;
        }
    }

    private void requestFocus(View view) {
        // The keyboard mode is set only when the view really takes focus. It is set on the
        // activity's window, so it stays in effect for whatever that window shows next.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
