/*
 * Logs an administrator in against the remote AdminLogin service and routes the app based on the
 * account it returns. The background step posts the user id, password and distributor code, then
 * keeps the HTTP response and its body in fields for the UI-thread step to read. That step checks
 * the subscription end date, the admin flag, the user type and the active flag. An accepted
 * account is written into the default shared preferences and the app moves to PinActivity. An
 * expired subscription or an unreadable reply clears the stored login data and returns to
 * LoginActivity.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.TestDate;
import melnenix.myproject.LoginActivity;
import melnenix.myproject.PinActivity;
import melnenix.myproject.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Meant to run once per instance, as AsyncTask allows; the caller passes userid, password and
 * DistributorCode in that order to execute().
 */
public class AdminReLogin extends AsyncTask<String, Void, String> {
    private Activity ac;
    /**
     * Set only when the POST completes; it stays null when the request throws, and onPostExecute
     * reads that as no connection.
     */
    private HttpResponse res;
    /**
     * Raw body of the reply, filled in the background and parsed on the UI thread; it stays null
     * if reading the body fails.
     */
    private String response;

    public AdminReLogin(Activity a) {

        ac = a;

    }

    /**
     * Runs off the UI thread and does no parsing. It returns null because the results reach
     * onPostExecute through the res and response fields, not through the return value.
     */
    protected String doInBackground(String... params) {
        String url = "https://www.mobileapp-service.example/MobileApp/mobileapp.asmx/" + Config.AdminLogin;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        List nameValuePairs;

        try {
            nameValuePairs = new ArrayList();
            // The position of each argument fixes which form field it fills, so callers must keep
            // the userid, password, DistributorCode order.
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("password", params[1]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[2]));


            // Sends the pairs as an application/x-www-form-urlencoded body.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            res = client.execute(post);

        } catch (Exception e) {
            // Swallowed here, so res stays null and the read below fails into its own catch.
            Log.e("Fail", "AdminLogin "+e);
        }


        try {
            InputStream inputstream = null;
            // With a null res this line throws; the catch logs it and leaves response null.
            HttpEntity entity = res.getEntity();
            inputstream = entity.getContent();


            // Decodes with the project's configured charset; the 8 is the reader's buffer size in
            // characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputstream,Config.charset), 8);

            StringBuilder sb = new StringBuilder();

            String line = null;
            // readLine strips line terminators, so a multi-line reply is joined into one line,
            // which does not affect JSON parsing.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputstream.close();
            response = sb.toString();

        } catch (Exception e) {
            Log.e("log_tag", "Error converting result: AdminLogin "+e);
        }
        return null;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Runs on the UI thread after doInBackground, so it can show toasts and start activities.
     */
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        JSONObject jObject=null;
        // Covers the case where the request itself threw; no status code is available then.
        if (res == null) {
            Toast.makeText(ac, "Unable to connect. Please check your network and try again.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Any status other than 200 skips parsing and is handed to Config.Alert along with the
            // code.
            if (res.getStatusLine().getStatusCode() == 200) {

                JSONArray jarray1 = new JSONArray(response);
                // Only the first element is used. An empty array gives a null jObject, the next
                // call throws, and the catch block clears the stored login and returns to
                // LoginActivity.
                jObject = jarray1.optJSONObject(0);
                // Every login path, whatever the user type, needs an EndDate that
                // TestDate.isAfterToday accepts; a missing key yields an empty string from
                // optString.
                if (TestDate.isAfterToday(jObject.optString("EndDate"))) {
                    // The comparisons ignore case, so a flag sent as "1" matches but any other
                    // value, or a missing key, takes the non-admin branch.
                    if (jObject.optString("MobileAppAdmin").equalsIgnoreCase("1")) {
                        // Type "A" and type "N" store the same values; only the "A" path also
                        // blanks ARB_ClientType.
                        if (jObject.optString("UserType").equalsIgnoreCase("A")) {
                            // An inactive account gets the access-denied toast and stays on the
                            // current screen with no preferences written.
                            if (jObject.optString("Active").equalsIgnoreCase("true")) {
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ac);
                                SharedPreferences.Editor edit = preferences.edit();
                                // The same UserName and UserPwd go under both the user keys and
                                // the admin keys.
                                edit.putString(Config.UserName, jObject.optString("UserName"));
                                edit.putString(Config.UserPwd, jObject.optString("UserPwd"));
                                edit.putString(Config.AdminClientCd, jObject.optString("UserName"));
                                edit.putString(Config.AdminPwd, jObject.optString("UserPwd"));
                                edit.putString(Config.AdminUserType, jObject.optString("UserType"));
                                // Writing an empty string when a key is absent overwrites any
                                // value left over from an earlier login.
                                if (jObject.has("website")) {
                                    edit.putString(Config.WebSiteLink, jObject.optString("website"));
                                } else {
                                    edit.putString(Config.WebSiteLink, "");
                                }
                                if (jObject.has("CompanyName")) {
                                    edit.putString(Config.CompanyName, jObject.optString("CompanyName"));
                                } else {
                                    edit.putString(Config.CompanyName, "");
                                }
                                if (jObject.has("ContactEmail")) {
                                    edit.putString(Config.ContactEmail, jObject.optString("ContactEmail"));
                                } else {
                                    edit.putString(Config.ContactEmail, "");
                                }
                                if (jObject.has("MobileNo")) {
                                    edit.putString(Config.MobileNo, jObject.optString("MobileNo"));
                                } else {
                                    edit.putString(Config.MobileNo, "");
                                }
                                if (jObject.has("Address")) {
                                    edit.putString(Config.Address, jObject.optString("Address"));
                                } else {
                                    edit.putString(Config.Address, "");
                                }

                                // Only the type "A" path clears this key; the "N" and non-admin
                                // paths leave whatever was stored before.
                                edit.putString(Config.ARB_ClientType, "");
                                // Login_Type and Login_Type_Reset are both set to "Admin" on every
                                // successful path, including the non-admin branch.
                                edit.putBoolean(Config.api_call, true);
                                edit.putString(Config.Login_Type, "Admin");
                                edit.putString(Config.Login_Type_Reset, "Admin");
                                if (jObject.has("allowbseredemption")) {

                                    // optBoolean also accepts the strings "true" and "false" and
                                    // returns false for any other value.
                                    edit.putBoolean("allowbseredemption", jObject.optBoolean("allowbseredemption"));
                                } else {
                                    edit.putBoolean("allowbseredemption", false);
                                }
                                if (jObject.has("Product")) {
                                    edit.putString(Config.pref_AdminProduct, jObject.optString("Product"));
                                } else {
                                    edit.putString(Config.pref_AdminProduct, "");
                                }


                                // commit writes synchronously, so the values are saved before
                                // PinActivity is launched.
                                edit.commit();
                                Intent it = new Intent(ac, PinActivity.class);
                                // The new activity is started in a new task and this one is
                                // finished, so Back does not return to the login screen.
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ac.startActivity(it);
                                ac.finish();
                            } else {
                                // The account is known but inactive.
                                Toast.makeText(ac, ac.getString(R.string.access_denied), Toast.LENGTH_LONG).show();
                            }
                        } else if (jObject.optString("UserType").equalsIgnoreCase("N")) {
                            // Type "N" follows the same Active check and stores the same fields as
                            // type "A".
                            if (jObject.optString("Active").equalsIgnoreCase("true")) {
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ac);
                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putString(Config.UserName, jObject.optString("UserName"));
                                edit.putString(Config.UserPwd, jObject.optString("UserPwd"));
                                edit.putString(Config.AdminClientCd, jObject.optString("UserName"));
                                edit.putString(Config.AdminPwd, jObject.optString("UserPwd"));
                                edit.putString(Config.AdminUserType, jObject.optString("UserType"));
                                if (jObject.has("website")) {
                                    edit.putString(Config.WebSiteLink, jObject.optString("website"));
                                } else {
                                    edit.putString(Config.WebSiteLink, "");
                                }
                                if (jObject.has("CompanyName")) {
                                    edit.putString(Config.CompanyName, jObject.optString("CompanyName"));
                                } else {
                                    edit.putString(Config.CompanyName, "");
                                }
                                if (jObject.has("ContactEmail")) {
                                    edit.putString(Config.ContactEmail, jObject.optString("ContactEmail"));
                                } else {
                                    edit.putString(Config.ContactEmail, "");
                                }
                                if (jObject.has("MobileNo")) {
                                    edit.putString(Config.MobileNo, jObject.optString("MobileNo"));
                                } else {
                                    edit.putString(Config.MobileNo, "");
                                }
                                if (jObject.has("Address")) {
                                    edit.putString(Config.Address, jObject.optString("Address"));
                                } else {
                                    edit.putString(Config.Address, "");
                                }
                                edit.putBoolean(Config.api_call, true);
                                edit.putString(Config.Login_Type, "Admin");
                                edit.putString(Config.Login_Type_Reset, "Admin");
                                if (jObject.has("allowbseredemption")) {

                                    edit.putBoolean("allowbseredemption", jObject.optBoolean("allowbseredemption"));
                                } else {
                                    edit.putBoolean("allowbseredemption", false);
                                }

                                if (jObject.has("Product")) {
                                    edit.putString(Config.pref_AdminProduct, jObject.optString("Product"));
                                } else {
                                    edit.putString(Config.pref_AdminProduct, "");
                                }

                                edit.commit();
                                Intent it = new Intent(ac, PinActivity.class);
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ac.startActivity(it);
                                ac.finish();
                            } else {
                                Toast.makeText(ac, ac.getString(R.string.access_denied), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // Any user type other than "A" or "N" under the admin flag is reported
                            // as a wrong id or password.
                            Toast.makeText(ac, ac.getString(R.string.wrong_id_pwd), Toast.LENGTH_LONG).show();

                        }
                    } else {
                        // Accounts without the admin flag skip the user-type check; only Active
                        // decides, and they are still recorded with Login_Type "Admin".
                        if (jObject.optString("Active").equalsIgnoreCase("true")) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ac);
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString(Config.UserName, jObject.optString("UserName"));
                            edit.putString(Config.UserPwd, jObject.optString("UserPwd"));
                            edit.putString(Config.AdminClientCd, jObject.optString("UserName"));
                            edit.putString(Config.AdminPwd, jObject.optString("UserPwd"));
                            edit.putString(Config.AdminUserType, jObject.optString("UserType"));
                            if (jObject.has("website")) {
                                edit.putString(Config.WebSiteLink, jObject.optString("website"));
                            } else {
                                edit.putString(Config.WebSiteLink, "");
                            }
                            if (jObject.has("CompanyName")) {
                                edit.putString(Config.CompanyName, jObject.optString("CompanyName"));
                            } else {
                                edit.putString(Config.CompanyName, "");
                            }
                            if (jObject.has("ContactEmail")) {
                                edit.putString(Config.ContactEmail, jObject.optString("ContactEmail"));
                            } else {
                                edit.putString(Config.ContactEmail, "");
                            }
                            if (jObject.has("MobileNo")) {
                                edit.putString(Config.MobileNo, jObject.optString("MobileNo"));
                            } else {
                                edit.putString(Config.MobileNo, "");
                            }
                            if (jObject.has("Address")) {
                                edit.putString(Config.Address, jObject.optString("Address"));
                            } else {
                                edit.putString(Config.Address, "");
                            }
                            edit.putBoolean(Config.api_call, true);
                            edit.putString(Config.Login_Type, "Admin");
                            edit.putString(Config.Login_Type_Reset, "Admin");
                            if (jObject.has("allowbseredemption")) {

                                edit.putBoolean("allowbseredemption", jObject.optBoolean("allowbseredemption"));
                            } else {
                                edit.putBoolean("allowbseredemption", false);
                            }

                            if (jObject.has("Product")) {
                                edit.putString(Config.pref_AdminProduct, jObject.optString("Product"));
                            } else {
                                edit.putString(Config.pref_AdminProduct, "");
                            }


                            edit.commit();
                            Intent it = new Intent(ac, PinActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(it);
                            ac.finish();
                        } else {
                            Toast.makeText(ac, ac.getString(R.string.access_denied), Toast.LENGTH_LONG).show();
                        }
                    }


                } else {
                    // An expired or unreadable EndDate clears the stored login before returning to
                    // LoginActivity, so the PIN and saved credentials cannot be reused.
                    resetPrefrences();
                    Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                    Intent it = new Intent(ac, LoginActivity.class);
                    ac.startActivity(it);
                    ac.finish();
                }
            } else {

                // Config.Alert receives the status code, and nothing is cleared or navigated in
                // this case.
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }

        } catch (Exception e) {
            // Any parse failure, including a non-array body, a null response or an empty array, is
            // treated as a failed login: the stored data is cleared and the user goes back to
            // LoginActivity.
            resetPrefrences();
            Intent it = new Intent(ac, LoginActivity.class);
            ac.startActivity(it);
            ac.finish();
            Toast.makeText(ac, ac.getString(R.string.wrong_id_pwd), Toast.LENGTH_LONG).show();
            Log.e("log_tag", "Error parsing data: AdminLogin "+e);
        }

    }

    /**
     * Blanks the stored client, copy, admin and ARB identities, the PIN and both product values,
     * and sets ARB_Client to false. Some keys are literal strings and some come from Config.
     */
    private void resetPrefrences() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("ClientCd", "");
        edit.putString("ClientName", "");
        edit.putString("ClientCd", "");
        edit.putString("ClientName", "");
        edit.putString("userid", "");
        edit.putString("Password", "");
        edit.putString("ShowFolio", "");
        edit.putString("CopyClientCd", "");
        edit.putString("CopyClientName", "");
        edit.putString("Copyuserid", "");
        edit.putString("CopyPassword", "");
        edit.putString("CopyShowFolio", "");
        edit.putString("UserName", "");
        edit.putString("UserPwd", "");
        edit.putString("AdminClientCd", "");
        edit.putString("AdminUserType", "");
        edit.putString("ClientCd", "");
        edit.putString("ClientName", "");
        edit.putString(Config.ARB_ClientName, "");
        edit.putString(Config.ARB_ClientCd, "");
        edit.putString(Config.ARB_userid, "");
        edit.putString(Config.ARB_Password, "");
        edit.putString(Config.ARB_ClientType, "");
        edit.putString("ClientCd", "");
        edit.putString("PIN", "");
        edit.putBoolean("ARB_Client", false);
        edit.putString(Config.pref_UserProduct, "");
        edit.putString(Config.pref_AdminProduct, "");
        // apply writes asynchronously; the in-memory values are already cleared when LoginActivity
        // starts.
        edit.apply();
    }


}
