/*
 * Sends an admin login request to a remote web service on a background thread, then on the UI
 * thread checks the HTTP status and the first object of the JSON array reply. If the subscription
 * end date is still ahead and the account is allowed in, it writes the user's profile and login
 * flags to default shared preferences, opens PinActivity and finishes the calling activity.
 * doInBackground hands its outcome to onPostExecute through the fields res and response, not
 * through its return value. Each failure stage ends in a toast or a Config.Alert call, after
 * LoginActivity's static progress dialog is dismissed.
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
 * Run with execute(userId, password, distributorCode) in that order; the String result type is
 * unused because doInBackground always returns null.
 */
public class AdminLogin extends AsyncTask<String, Void, String> {

    /**
     * Stays null if the request throws, and the catch in onPostExecute tests exactly that to
     * choose the network-error message.
     */
    private HttpResponse res;

    /**
     * Supplies the context for preferences, toasts and starting PinActivity, and is finished after
     * a successful login.
     */
    private Activity ac;
    /**
     * Whole reply body with line breaks removed, because readLine drops the terminators before the
     * lines are appended; stays null if reading fails.
     */
    private String response;

    public AdminLogin(Activity ac) {
        this.ac = ac;
    }

    /**
     * Runs off the UI thread; passing fewer than three arguments throws inside the first try,
     * which is logged and leaves res null.
     */
    protected String doInBackground(String... str) {

        // The endpoint is the service base path with the method name from Config.AdminLogin
        // appended.
        String URL = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.AdminLogin;

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(URL);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Form field names must match what the service expects; str[0], str[1] and str[2]
            // become userid, password and DistributorCode.
            nameValuePairs.add(new BasicNameValuePair("userid", str[0]));
            nameValuePairs.add(new BasicNameValuePair("password", str[1]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", str[2]));

            // Sends the pairs as an application/x-www-form-urlencoded POST body.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Blocks until the server answers, which is why this runs in doInBackground.
            res = httpClient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "AdminLogin " + e);
        }


        // Reading is a separate try so that a failed request is logged apart from a failed read;
        // with res null the getEntity call throws here and is caught.
        try {
            InputStream is = res.getEntity().getContent();
            // Decodes with Config.charset through a reader with an 8-character buffer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result: AdminLogin " + e);
        }
        // onPostExecute ignores its argument and reads res and response instead.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the UI thread after doInBackground, so it may touch views, show toasts and start
     * activities.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // The dialog is closed first so that it disappears whichever branch below ends the
            // login.
            if (LoginActivity.progress.isShowing()) {
                LoginActivity.progress.dismiss();
            }

            // Only status 200 goes on to parsing; any other code, such as 500, is passed to
            // Config.Alert.
            if (res.getStatusLine().getStatusCode() == 200) {

                // A body that is not a JSON array throws here and ends in the catch, which shows
                // the wrong id/password message because res is set.
                JSONArray jArray = new JSONArray(response);

                // optJSONObject returns null for an empty array, so the next optString call throws
                // and also ends in the catch.
                JSONObject json_data = jArray.optJSONObject(0);

                // EndDate is passed to TestDate.isAfterToday as a string; if that returns false
                // nothing is stored and the expired-subscription toast is shown.
                if (TestDate.isAfterToday(json_data.optString("EndDate"))) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);
                    SharedPreferences.Editor editor = pref.edit();
                    // Put before the branches, but the editor is committed only on the success
                    // paths, so a refused login saves none of these values.
                    editor.putString(Config.pref_MobileAppAdmin, json_data.optString("MobileAppAdmin"));

                  // With MobileAppAdmin "1" the UserType must be "A" or "N", any other type gives
                  // the wrong id/password toast; for any other MobileAppAdmin value UserType is
                  // not checked at all.
                  if (json_data.optString("MobileAppAdmin").equalsIgnoreCase("1")) {
                        if (json_data.optString("UserType").equalsIgnoreCase("A")) {
                            // optString turns a JSON boolean true into "true", and the
                            // case-insensitive compare also accepts "True"; anything else,
                            // including a missing key, gives the access-denied toast.
                            if (json_data.optString("Active").equalsIgnoreCase("true")) {
                                // The same name and password go under both the user keys and the
                                // admin keys, and UserType is kept for later checks.
                                editor.putString(Config.UserName, json_data.optString("UserName"));
                                editor.putString(Config.UserPwd, json_data.optString("UserPwd"));
                                editor.putString(Config.AdminClientCd, json_data.optString("UserName"));
                                editor.putString(Config.AdminPwd, json_data.optString("UserPwd"));
                                editor.putString(Config.AdminUserType, json_data.optString("UserType"));

                              // has() tests only that the key exists; when it is absent an empty
                              // string is written, so a value stored by an earlier login is
                              // overwritten instead of kept.
                              if (json_data.has("website")) {
                                  editor.putString(Config.WebSiteLink, json_data.optString("website"));
                                } else {
                                  editor.putString(Config.WebSiteLink, "");
                                }
                                if (json_data.has("CompanyName")) {
                                  editor.putString(Config.CompanyName, json_data.optString("CompanyName"));
                                } else {
                                  editor.putString(Config.CompanyName, "");
                                }
                                if (json_data.has("ContactEmail")) {
                                  editor.putString(Config.ContactEmail, json_data.optString("ContactEmail"));
                                } else {
                                  editor.putString(Config.ContactEmail, "");
                                }
                                if (json_data.has("MobileNo")) {
                                  editor.putString(Config.MobileNo, json_data.optString("MobileNo"));
                                } else {
                                  editor.putString(Config.MobileNo, "");
                                }
                                if (json_data.has("Address")) {
                                  editor.putString(Config.Address, json_data.optString("Address"));
                                } else {
                                  editor.putString(Config.Address, "");
                                }
                                // Only this "A" branch clears ARB_ClientType; the "N" branch and
                                // the non-admin branch leave any earlier value in place.
                                editor.putString(Config.ARB_ClientType, "");
                                
                                // All three success paths set the same api_call flag and record
                                // "Admin" as both the login type and the reset login type.
                                editor.putBoolean(Config.api_call, true);
                                editor.putString(Config.Login_Type, "Admin");
                                editor.putString(Config.Login_Type_Reset, "Admin");

                              if (json_data.has("allowbseredemption")) {
                                  // optBoolean reads a JSON boolean or the string "true" in any
                                  // case as true; any other value becomes false.
                                  editor.putBoolean("allowbseredemption", json_data.optBoolean("allowbseredemption"));
                                } else {
                                  editor.putBoolean("allowbseredemption", false);
                                }

                                if (json_data.has("Product")) {
                                  editor.putString(Config.pref_AdminProduct, json_data.optString("Product"));
                                } else {
                                  editor.putString(Config.pref_AdminProduct, "");
                                }

                                // commit writes synchronously, so the values are on disk before
                                // PinActivity starts and reads them.
                                editor.commit();

                                Intent intent2 = new Intent(ac, PinActivity.class);
                                // NEW_TASK starts the PIN screen as a new task, and finish removes
                                // the login screen so Back does not return to it.
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ac.startActivity(intent2);
                                ac.finish();

                            } else {
                              Toast.makeText(ac, ac.getString(R.string.access_denied), Toast.LENGTH_LONG).show();
                            }
                        } else if (json_data.optString("UserType").equalsIgnoreCase("N")) {
                            if (json_data.optString("Active").equalsIgnoreCase("true")) {
                                editor.putString(Config.UserName, json_data.optString("UserName"));
                                editor.putString(Config.UserPwd, json_data.optString("UserPwd"));
                                editor.putString(Config.AdminClientCd, json_data.optString("UserName"));
                                editor.putString(Config.AdminPwd, json_data.optString("UserPwd"));
                                editor.putString(Config.AdminUserType, json_data.optString("UserType"));

                              if (json_data.has("website")) {
                                  editor.putString(Config.WebSiteLink, json_data.optString("website"));
                                } else {
                                  editor.putString(Config.WebSiteLink, "");
                                }
                                if (json_data.has("CompanyName")) {
                                  editor.putString(Config.CompanyName, json_data.optString("CompanyName"));
                                } else {
                                  editor.putString(Config.CompanyName, "");
                                }
                                if (json_data.has("ContactEmail")) {
                                  editor.putString(Config.ContactEmail, json_data.optString("ContactEmail"));
                                } else {
                                  editor.putString(Config.ContactEmail, "");
                                }
                                if (json_data.has("MobileNo")) {
                                  editor.putString(Config.MobileNo, json_data.optString("MobileNo"));
                                } else {
                                  editor.putString(Config.MobileNo, "");
                                }
                                if (json_data.has("Address")) {
                                  editor.putString(Config.Address, json_data.optString("Address"));
                                } else {
                                  editor.putString(Config.Address, "");
                                }
                                
                                
                                editor.putBoolean(Config.api_call, true);
                                editor.putString(Config.Login_Type, "Admin");
                                editor.putString(Config.Login_Type_Reset, "Admin");

                              if (json_data.has("allowbseredemption")) {
                                  editor.putBoolean("allowbseredemption", json_data.optBoolean("allowbseredemption"));
                                } else {
                                  editor.putBoolean("allowbseredemption", false);
                                }

                                if (json_data.has("Product")) {
                                  editor.putString(Config.pref_AdminProduct, json_data.optString("Product"));
                                } else {
                                  editor.putString(Config.pref_AdminProduct, "");
                                }

                                editor.commit();

                                Intent intent2 = new Intent(ac, PinActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ac.startActivity(intent2);
                                ac.finish();

                            } else {
                              Toast.makeText(ac, ac.getString(R.string.access_denied), Toast.LENGTH_LONG).show();
                            }
                        } else {
                          // Reached when MobileAppAdmin is "1" but UserType is neither "A" nor "N"
                          // in any letter case.
                          Toast.makeText(ac, ac.getString(R.string.wrong_id_pwd), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Non-admin-app accounts need only Active to be true; the stored fields
                        // and the next screen match the admin branches.
                        if (json_data.optString("Active").equalsIgnoreCase("true")) {
                            editor.putString(Config.UserName, json_data.optString("UserName"));
                            editor.putString(Config.UserPwd, json_data.optString("UserPwd"));
                            editor.putString(Config.AdminClientCd, json_data.optString("UserName"));
                            editor.putString(Config.AdminPwd, json_data.optString("UserPwd"));
                            editor.putString(Config.AdminUserType, json_data.optString("UserType"));
                          if (json_data.has("website")) {
                              editor.putString(Config.WebSiteLink, json_data.optString("website"));
                            } else {
                              editor.putString(Config.WebSiteLink, "");
                            }
                            if (json_data.has("CompanyName")) {
                              editor.putString(Config.CompanyName, json_data.optString("CompanyName"));
                            } else {
                              editor.putString(Config.CompanyName, "");
                            }
                            if (json_data.has("ContactEmail")) {
                              editor.putString(Config.ContactEmail, json_data.optString("ContactEmail"));
                            } else {
                              editor.putString(Config.ContactEmail, "");
                            }
                            if (json_data.has("MobileNo")) {
                              editor.putString(Config.MobileNo, json_data.optString("MobileNo"));
                            } else {
                              editor.putString(Config.MobileNo, "");
                            }
                            if (json_data.has("Address")) {
                              editor.putString(Config.Address, json_data.optString("Address"));
                            } else {
                              editor.putString(Config.Address, "");
                            }
                            editor.putBoolean(Config.api_call, true);
                            editor.putString(Config.Login_Type, "Admin");
                            editor.putString(Config.Login_Type_Reset, "Admin");

                          if (json_data.has("allowbseredemption")) {
                              editor.putBoolean("allowbseredemption", json_data.optBoolean("allowbseredemption"));
                            } else {
                              editor.putBoolean("allowbseredemption", false);
                            }

                            if (json_data.has("Product")) {
                              editor.putString(Config.pref_AdminProduct, json_data.optString("Product"));
                            } else {
                              editor.putString(Config.pref_AdminProduct, "");
                            }

                            editor.commit();

                            Intent intent2 = new Intent(ac, PinActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(intent2);
                            ac.finish();

                        } else {
                          Toast.makeText(ac, ac.getString(R.string.access_denied), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {

                    // Reached when TestDate.isAfterToday returns false for EndDate; nothing is
                    // written to preferences.
                    Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                }
            } else {
                // Config.Alert gets the raw status code, for example 404, and handles the message
                // itself.
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }

        } catch (Exception e) {
            // Any exception from the status check, parsing or preference writes lands here, so the
            // dialog is dismissed again in case the try stopped before doing it.
            if (LoginActivity.progress.isShowing()) {
                LoginActivity.progress.dismiss();
            }
            // A null res means no HTTP reply came back; otherwise the reply was readable but
            // unusable, such as an empty array or non-JSON text, and is reported as wrong
            // credentials.
            if (res == null) {
                Toast.makeText(ac, "Unable to reach the server. Please check your network connection.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ac, ac.getString(R.string.wrong_id_pwd), Toast.LENGTH_LONG).show();
            }
            Log.e("log_tag", "Error parsing data: AdminLogin " + e);
        }

    }

}
