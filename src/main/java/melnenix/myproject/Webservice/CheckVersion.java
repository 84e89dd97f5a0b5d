/*
 * Asks a web service for the current app version for a distributor code, then either shows a
 * non-cancelable update prompt or sends the user to a stored re-login or the login screen.
 * doInBackground posts the form, keeps the raw HttpResponse and body text in fields and returns
 * null, so onPostExecute reads those fields rather than its argument. A non-200 status goes to
 * Config.Alert. Any exception while checking the reply, such as a null response or an empty JSON
 * array, runs the same routing used when the versions match.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.LoginActivity;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The first execute argument, param[0], is sent as the DistributorCode form field.
 */
public class CheckVersion extends AsyncTask<String, Void, String> {

    /**
     * Set only when execute succeeds; it stays null if the request throws, which sends both the
     * body read and onPostExecute into their catch blocks.
     */
    private HttpResponse res;
    private InputStream in;
    /**
     * Body text with line breaks dropped, because readLine strips them; null if reading failed.
     */
    private String response;
    private JSONArray jaray;
    /**
     * Used for package info, preferences, the dialog and starting the login screen, so it must
     * still be alive when onPostExecute runs.
     */
    private Activity ac;

    public CheckVersion(Activity activity) {
        this.ac = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... param) {
        // The endpoint name is appended from Config.GetVesion_new to the service base path.
        String url = "https://api.service.example/MobileApp/mobileapp.asmx/" + Config.GetVesion_new;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("DistributorCode", param[0]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePair));
            // Failures here are only logged, so control continues to the read step with res still
            // null.
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "CheckVersion " + e.toString());
        }
        // Reading sits in its own try so that a failed request is logged under a separate tag from
        // a failed body read.
        try {
            in = res.getEntity().getContent();
            // Decodes with Config.charset; the 8 only sets the reader's buffer size.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder str1 = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                str1.append(line);
            }
            in.close();
            response = str1.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "CheckVersion " + e.toString());
        }
        // The result travels through the res and response fields, not the return value.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // A null res throws here and goes straight to the catch routing.
            if (res.getStatusLine().getStatusCode() == 200) {
                PackageInfo pinfo = ac.getPackageManager().getPackageInfo(ac.getPackageName(), 0);
                // The body must be a JSON array. optJSONObject(0) gives null for an empty array,
                // so getString below throws and the catch routing runs.
                jaray = new JSONArray(response);
                JSONObject jobj = jaray.optJSONObject(0);
                // Exact string match against the installed versionName: a server "2.1" against an
                // installed "2.1.0" shows the update dialog.
                if (jobj.getString("ver").equals(pinfo.versionName)) {
                    // No Update
                    SharedPreferences Admin_Pref = PreferenceManager.getDefaultSharedPreferences(ac);
                    // AdminUserType is matched case-insensitively against "A" or "N"; a missing
                    // key reads as "" and fails both.
                    boolean testadmin = (Admin_Pref.getString("AdminUserType", "").equalsIgnoreCase("A") || Admin_Pref.getString("AdminUserType", "").equalsIgnoreCase("N"));

                    if (testadmin) {
                        // The admin path runs only when a stored AdminClientCd is non-empty;
                        // otherwise control falls through to the user checks.
                        if(Admin_Pref.getString("AdminClientCd","").length() > 0) {
                            // Copies the Copy* backup values into the live session keys and clears
                            // the ARB client type before AdminReLogin starts; apply updates the
                            // in-memory preferences at once and writes to disk later.
                            SharedPreferences.Editor edit = Admin_Pref.edit();
                            edit.putString(Config.Login_Type, "Admin");
                            edit.putString("ClientCd", Admin_Pref.getString("CopyClientCd", ""));
                            edit.putString("ClientName", Admin_Pref.getString("CopyClientName", ""));
                            edit.putString("userid", Admin_Pref.getString("Copyuserid", ""));
                            edit.putString("Password", Admin_Pref.getString("CopyPassword", ""));
                            edit.putString("ShowFolio", Admin_Pref.getString("CopyShowFolio", ""));
                            edit.putBoolean("api_call", true);
                            edit.putString(Config.ARB_ClientType, "");
                            edit.apply();

                            new AdminReLogin(ac).execute(Admin_Pref.getString(Config.AdminClientCd, ""), Admin_Pref.getString(Config.AdminPwd, ""), Admin_Pref.getString("Client_ID", ""));
                            // Returning keeps the user checks below from also starting a re-login.
                            return;
                        }
                    }

                    // Checks run in order: regular client, then ARB client, then the login screen.
                    // User_Type defaults to 1, so a missing value counts as passing this test.
                    if (Admin_Pref.getString("ClientCd", "").length() > 0 && Admin_Pref.getInt("User_Type", 1) == 1) {
                        new UserReLogin(ac).execute(Admin_Pref.getString("Copyuserid", ""), Admin_Pref.getString("CopyPassword", ""), Admin_Pref.getString("Client_ID", ""));

                    } else if (Admin_Pref.getString(Config.ARB_ClientCd, "").length() > 0 && Admin_Pref.getBoolean("ARB_Client", false)) {
                        new UserReLogin(ac).execute(Admin_Pref.getString(Config.ARB_userid, ""), Admin_Pref.getString(Config.ARB_Password, ""), Admin_Pref.getString("Client_ID", ""));

                    } else {
                        Intent intent = new Intent(ac, LoginActivity.class);
                        ac.startActivity(intent);
                        // Finishing removes the current activity, so back does not return to it.
                        ac.finish();
                    }
                } else {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);
                    Dialog dialog = new Dialog(ac);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog);
                    // Back presses and outside touches cannot close the dialog, so it is left only
                    // through the update button.
                    dialog.setCancelable(false);

                    AppCompatTextView msg = dialog.findViewById(R.id.msg);
                    msg.setText("Please update application");
                    // Colors come from preferences with hex defaults; a malformed stored value
                    // makes parseColor throw, which lands in the catch routing.
                    msg.setTextColor(Color.parseColor(pref.getString("BackColor", "#4745E0")));

                    AppCompatButton update = dialog.findViewById(R.id.update);
                    update.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#B0262E")));
                    update.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

                    update.setOnClickListener(v -> {
                        // The store link uses the PackageName preference, not ac.getPackageName().
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pref.getString("PackageName", "")));
                        ac.startActivity(i);
                        dialog.dismiss();
                    });

                    dialog.show();
                }
            } else {
                // Only the status code is passed on here.
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            // Repeats the version-match routing so that a failed check still moves the user on.
            SharedPreferences Admin_Pref = PreferenceManager.getDefaultSharedPreferences(ac);

            boolean testadmin = (Admin_Pref.getString("AdminUserType", "").equalsIgnoreCase("A") || Admin_Pref.getString("AdminUserType", "").equalsIgnoreCase("N"));

            if (testadmin) {
                if(Admin_Pref.getString("AdminClientCd","").length() > 0) {
                    SharedPreferences.Editor edit = Admin_Pref.edit();
                    edit.putString(Config.Login_Type, "Admin");
                    edit.putString("ClientCd", Admin_Pref.getString("CopyClientCd", ""));
                    edit.putString("ClientName", Admin_Pref.getString("CopyClientName", ""));
                    edit.putString("userid", Admin_Pref.getString("Copyuserid", ""));
                    edit.putString("Password", Admin_Pref.getString("CopyPassword", ""));
                    edit.putString("ShowFolio", Admin_Pref.getString("CopyShowFolio", ""));
                    edit.putBoolean("api_call", true);
                    edit.putString(Config.ARB_ClientType, "");
                    edit.apply();

                    new AdminReLogin(ac).execute(Admin_Pref.getString(Config.AdminClientCd, ""), Admin_Pref.getString(Config.AdminPwd, ""), Admin_Pref.getString("Client_ID", ""));
                    // Logged here because the return skips the log at the end of the block.
                    Log.e("Error Parsing Result", "CheckVersion " + e.toString());
                    return;
                }
            }

            if (Admin_Pref.getString("ClientCd", "").length() > 0 && Admin_Pref.getInt("User_Type", 1) == 1) {
                new UserReLogin(ac).execute(Admin_Pref.getString("Copyuserid", ""), Admin_Pref.getString("CopyPassword", ""), Admin_Pref.getString("Client_ID", ""));

            } else if (Admin_Pref.getString(Config.ARB_ClientCd, "").length() > 0 && Admin_Pref.getBoolean("ARB_Client", false)) {
                new UserReLogin(ac).execute(Admin_Pref.getString(Config.ARB_userid, ""), Admin_Pref.getString(Config.ARB_Password, ""), Admin_Pref.getString("Client_ID", ""));

            } else {
                Intent intent = new Intent(ac, LoginActivity.class);
                ac.startActivity(intent);
                ac.finish();
            }

            // Reached on every non-admin path after its navigation has been started.
            Log.e("Error Parsing Result", "CheckVersion " + e.toString());
        }
    }
}
