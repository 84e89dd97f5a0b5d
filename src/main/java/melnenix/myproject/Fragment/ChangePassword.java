/*
 * Builds the change-password form, colours its button from the theme and, on submit, runs three
 * field checks. Only when all three pass and a network is up does it show a progress dialog and
 * start ChangePass with "userid", the trimmed new password and "Client_ID". coordinatorLayout and
 * progress are static, so ChangePass can reach the views of the form that is currently showing.
 */
package melnenix.myproject.Fragment;

import android.app.ProgressDialog;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.ChangePass;

/**
 * Change password: the current password must match the stored one ("CopyPassword", which
 * ChangePass updates on success) and the new one must be typed twice alike. ChangePass shows the
 * server's answer in a snackbar on coordinatorLayout and closes progress.
 */
public class ChangePassword extends Fragment {

    /**
     * Reassigned on each onCreateView, so it refers to the form that is currently showing.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static ProgressDialog progress;
    private AppCompatEditText old_password, new_password, confirm_password;
    private AppCompatButton submit;
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        old_password = view.findViewById(R.id.old_password);
        new_password = view.findViewById(R.id.new_password);
        confirm_password = view.findViewById(R.id.confirm_password);
        submit = view.findViewById(R.id.submit);
        // The button takes "LabelColor" for its background and "FontColor" for its text, with
        // white and black as defaults.
        submit.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        submit.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));

        submit.setOnClickListener(v -> {
            // Checks run in field order and stop at the first failure.
            if (checkOld() && checkNew() && checkConfirm()) {
                // Connectivity is tested only after the fields pass, so an offline user still sees
                // field errors first.
                if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                    progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setMessage("Loading...");
                    progress.setCancelable(false);
                    progress.show();
                    // The current password is not sent; it is only compared locally in checkOld.
                    new ChangePass(getActivity()).execute(pref.getString("userid", ""),
                            new_password.getText().toString().trim(), pref.getString("Client_ID", ""));
                } else {
                    Config.showAlertDialog(getActivity());
                }
            }
        });

        return view;
    }

    private boolean checkOld() {
        // Trimmed, so leading or trailing spaces in the typed password are ignored.
        String text = old_password.getText().toString().trim();
        if (text.isEmpty()) {
            old_password.setError("Please enter current password");
            old_password.requestFocus();
            return false;
        } else if (!text.equals(pref.getString("CopyPassword", ""))) {
            old_password.setError("Current password is wrong");
            old_password.requestFocus();
            return false;
        }
        // Clears an error left by an earlier failed submit.
        old_password.setError(null);
        return true;
    }

    /**
     * Only emptiness is checked; a whitespace-only entry counts as empty after trim, and no length
     * or content rule applies.
     */
    private boolean checkNew() {
        if (new_password.getText().toString().trim().isEmpty()) {
            new_password.setError("Please enter new password");
            new_password.requestFocus();
            return false;
        }
        new_password.setError(null);
        return true;
    }

    private boolean checkConfirm() {
        // Both values are trimmed before comparing, so "abc " confirms "abc". Because checkNew
        // runs first, an empty confirmation can never match here.
        if (!confirm_password.getText().toString().trim().equals(new_password.getText().toString().trim())) {
            confirm_password.setError("Passwords do not match");
            confirm_password.requestFocus();
            return false;
        }
        confirm_password.setError(null);
        return true;
    }
}
