/*
 * PIN gate that works in two modes, chosen by whether preferences hold a four-character "PIN".
 * With a PIN stored, it checks each entry and routes to a menu based on the stored login type;
 * after repeated misses it runs the forgot flow. With no PIN stored, it asks for a PIN twice,
 * using the title text and pinnumber to track the step. It saves the PIN only when both entries
 * match, then routes the same way. The forgot flow clears stored login data, including the PIN,
 * and returns to LoginActivity.
 */
package melnenix.myproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import melnenix.myproject.Custom.Config;

public class PinActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatEditText enterPin;
    private AppCompatButton submit;
    private AppCompatTextView title;
    /**
     * Wrong-PIN attempts for this activity instance only; the count is not saved, so it starts
     * again at zero whenever the screen is created anew.
     */
    private int count = 0;
    private AppCompatTextView forgotPattern;
    private SharedPreferences pref;
    /**
     * Holds the first entry during setup until the confirmation entry is compared against it.
     */
    private String pinnumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        enterPin = findViewById(R.id.enterPin);
        submit = findViewById(R.id.submit);
        title = findViewById(R.id.title);
        forgotPattern = findViewById(R.id.forgotPattern);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // Button colours are stored as colour strings in preferences. Color.parseColor throws
        // IllegalArgumentException for a value it cannot parse, and "#FFFFFF" is used only when
        // the key is absent.
        submit.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        submit.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // With no four-character PIN stored, the layout's own title stays, which marks the first
        // step of setup.
        if (pref.getString("PIN", "").length() == 4) {
            title.setText("Enter your PIN");
        }

        submit.setOnClickListener(this);
        forgotPattern.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            // Only the length is checked, so any four characters pass this step.
            if (enterPin.getText().toString().length() == 4) {
                if (pref.getString("PIN", "").length() == 4) {
                    // The stored and entered PIN are compared ignoring case.
                    if (pref.getString("PIN", "").equalsIgnoreCase(enterPin.getText().toString())) {
                        Intent intent = null;
                        // The branches are tested in order, and the first match wins: User, ARB,
                        // Admin with AdminUserType "A" and MobileAppAdmin "1", then any other
                        // Admin. The full-admin test must come before the plain Admin test, or
                        // full admins would land on AdminClientMenuActivity.
                        if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                            intent = new Intent(this, UserMenuActivity.class);
                        } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                            intent = new Intent(this, ARBClientMenuActivity.class);
                        } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin") && pref.getString(Config.AdminUserType, "").equalsIgnoreCase("A") && pref.getString(Config.pref_MobileAppAdmin, "").equalsIgnoreCase("1")) {
                            intent = new Intent(this, AdminMenuActivity.class);
                        } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                            intent = new Intent(this, AdminClientMenuActivity.class);
                        }
                        // The intent starts the menu, and finish() removes the PIN screen, so back
                        // from the menu does not return to it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        count++;
                        // The first and second wrong entries show an alert. The third sets count
                        // to 3 and runs the forgot flow, which clears the stored login data and
                        // opens LoginActivity.
                        if (count <= 2) {
                            Config.AlertMessage(this, "Please enter valid PIN");
                        } else {
                            forgotPattern.performClick();
                        }
                    }
                } else {
                    // The title text doubles as the setup step: "Confirm PIN" means the first
                    // entry is already held in pinnumber.
                    if (title.getText().toString().equals("Confirm PIN")) {
                        if (pinnumber.equals(enterPin.getText().toString())) {
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so the Login_Type reads below and the next launch
                            // see the new PIN.
                            pref.edit().putString("PIN", enterPin.getText().toString()).apply();

                            System.err.println(pref.getString(Config.Login_Type, "") + " " + pref.getString(Config.AdminUserType, ""));

                            Intent intent = null;
                            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                                intent = new Intent(this, UserMenuActivity.class);
                            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                                intent = new Intent(this, ARBClientMenuActivity.class);
                            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin") && pref.getString(Config.AdminUserType, "").equalsIgnoreCase("A") && pref.getString(Config.pref_MobileAppAdmin, "").equalsIgnoreCase("1")) {
                                intent = new Intent(this, AdminMenuActivity.class);
                            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                                intent = new Intent(this, AdminClientMenuActivity.class);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // On a mismatch, the title and pinnumber stay as they are, so the user
                            // retries only the confirmation, not the first entry.
                            Config.AlertMessage(this, "Please enter valid confirm PIN");
                        }
                    } else {
                        // First setup step: keep the entry, clear the field and switch the title
                        // so the next submit is treated as the confirmation.
                        if (pref.getString("PIN", "").length() == 0) {
                            title.setText("Confirm PIN");
                            pinnumber = enterPin.getText().toString();
                            enterPin.setText("");
                        }
                    }
                }
            } else {
                Config.AlertMessage(this, "4 Digit PIN required");
            }
        } else if (id == R.id.forgotPattern) {
            // The preferences are cleared before LoginActivity starts, and finish() drops this
            // screen from the back stack.
            resetPrefrences();
            startActivity(new Intent(PinActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Overwrites login, client, copy, admin and ARB fields with empty strings and sets ARB_Client
     * to false, all committed in one apply(). Some keys, such as ClientCd, are written more than
     * once; the last write for a key is the one applied, and all of them are "".
     */
    private void resetPrefrences() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PinActivity.this).edit();
        editor.putString("ClientCd", "");
        editor.putString("ClientName", "");
        editor.putString("ClientCd", "");
        editor.putString("ClientName", "");
        editor.putString("userid", "");
        editor.putString("Password", "");
        editor.putString("ShowFolio", "");

        editor.putString("CopyClientCd", "");
        editor.putString("CopyClientName", "");
        editor.putString("Copyuserid", "");
        editor.putString("CopyPassword", "");
        editor.putString("CopyShowFolio", "");

        editor.putString("UserName", "");
        editor.putString("UserPwd", "");
        editor.putString("AdminClientCd", "");
        editor.putString("AdminUserType", "");

        editor.putString("ClientCd", "");
        editor.putString("ClientName", "");
        editor.putString(Config.ARB_ClientName, "");
        editor.putString(Config.ARB_ClientCd, "");
        editor.putString(Config.ARB_userid, "");
        editor.putString(Config.ARB_Password, "");
        editor.putString(Config.ARB_ClientType, "");
        editor.putString("ClientCd", "");
        // An empty PIN has length 0, so the next PinActivity visit goes through first-time setup
        // instead of verification.
        editor.putString("PIN", "");
        editor.putBoolean("ARB_Client", false);


        editor.putString(Config.pref_UserProduct, "");
        editor.putString(Config.pref_AdminProduct, "");
        editor.apply();
    }
}
