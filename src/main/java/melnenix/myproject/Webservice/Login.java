/*
 * Posts credentials and a distributor code to the mobile web service's login method and, on a
 * match, stores the account in default shared preferences and opens PinActivity. An empty result
 * array hands the credentials to AdminLogin instead. Otherwise the first object's Broker value
 * chooses between a client login ("c") and an ARB login ("A", "R" or "B"). Each login is allowed
 * only when TestDate.isAfterToday accepts its enddate. LoginActivity.progress is dismissed on
 * every path except the AdminLogin hand-off.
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

public class Login extends AsyncTask<String, Void, String> {

    private Activity ac;
    private HttpResponse res;
    private String response;
    /**
     * userid and Password are copied from params on the background thread so onPostExecute can
     * store them or pass them on to AdminLogin.
     */
    private String userid;
    private String Password;

    public Login(Activity ac) {
        this.ac = ac;
    }

    /**
     * params must be userid, password and distributor code, in that order. A missing one throws
     * before execute, is logged, and leaves res null.
     */
    @Override
    protected String doInBackground(String... params) {

        String url = "https://www.mobile-service.example/MobileApp/mobileapp.asmx/" + Config.Login;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {

            List<NameValuePair> parameters = new ArrayList<>();
            parameters.add(new BasicNameValuePair("userid", params[0]));
            parameters.add(new BasicNameValuePair("password", params[1]));
            parameters.add(new BasicNameValuePair("DistributorCode", params[2]));

            userid = params[0];
            Password = params[1];

            httppost.setEntity(new UrlEncodedFormEntity(parameters));
            // Failures are only logged. The read block then fails too, and onPostExecute's catch
            // reports an unreachable server because res is null.
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "Login " + e);
        }

        try {

            InputStream in = res.getEntity().getContent();
            // readLine drops line breaks, so the whole body is joined into one string and parsed
            // as a single JSON array.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result: Login " + e);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * A non-200 status dismisses the dialog and shows Config.Alert. Any exception is caught,
     * including a 200 body that is not JSON. The toast then blames the network only when res is
     * null; otherwise it reports wrong credentials.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (res.getStatusLine().getStatusCode() != 200) {
                LoginActivity.progress.dismiss();
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            } else {
                JSONArray jaray = new JSONArray(response);
                SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ac);
                // On this path the dialog is left open. The third argument is the saved Client_ID,
                // or "" when none is stored, not the distributor code sent above.
                if (jaray.length() == 0) {
                    new AdminLogin(ac).execute(userid, Password, mSharedPreferences.getString("Client_ID", ""));
                } else {
                    LoginActivity.progress.dismiss();
                    JSONObject jobject = jaray.optJSONObject(0);
                    // Broker comparisons ignore case, so "C" also takes this branch. optString
                    // returns "" for a missing Broker; that matches no branch and ends in the
                    // wrong-credentials toast.
                    if (jobject.optString("Broker").equalsIgnoreCase("c")) {
                        // When TestDate.isAfterToday returns false, the expired-subscription
                        // message is shown and nothing is stored.
                        if (TestDate.isAfterToday(jobject.optString("enddate"))) {
                            // The same values go into a plain set of keys and a Copy-prefixed set,
                            // and both are written in one commit.
                            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                            mEditor.putString("ClientCd", jobject.optString("ClientCd"));
                            mEditor.putString("ClientName", jobject.optString("ClientName"));
                            mEditor.putString("userid", userid);
                            mEditor.putString("Password", Password);
                            mEditor.putString("ShowFolio", jobject.optString("ShowFolio"));

                            mEditor.putString("CopyClientCd", jobject.optString("ClientCd"));
                            mEditor.putString("CopyClientName", jobject.optString("ClientName"));
                            mEditor.putString("Copyuserid", userid);
                            mEditor.putString("CopyPassword", Password);
                            mEditor.putString("CopyShowFolio", jobject.optString("ShowFolio"));

                            mEditor.putBoolean("api_call", true);
                            // A missing allowbseredemption is stored as false, so a value left by
                            // an earlier login is overwritten.
                            if (jobject.has("allowbseredemption")) {
                                mEditor.putBoolean("allowbseredemption", jobject.optBoolean("allowbseredemption"));
                            } else {
                                mEditor.putBoolean("allowbseredemption", false);
                            }
                            mEditor.putString(Config.ARB_ClientType, jobject.optString("Broker"));
                            mEditor.putString(Config.ARB_ClientTypes, jobject.optString("Broker"));
                            mEditor.putString(Config.Login_Type, "User");
                            mEditor.putString(Config.Login_Type_Reset, "User");
                            // Product is always written as well, as "" when the response lacks it.
                            if (jobject.has("Product")) {
                                mEditor.putString(Config.pref_UserProduct, jobject.optString("Product"));
                            } else {
                                mEditor.putString(Config.pref_UserProduct, "");
                            }
                            mEditor.commit();
                            // PinActivity starts in a new task and finish closes this screen, so
                            // Back does not return to the login form.
                            Intent intent = new Intent(ac, PinActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(intent);
                            ac.finish();
                        } else {
                            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                        }
                    } else if (jobject.optString("Broker").equalsIgnoreCase("A") || jobject.optString("Broker").equalsIgnoreCase("R") || jobject.optString("Broker").equalsIgnoreCase("B")) {
                        if (TestDate.isAfterToday(jobject.optString("enddate"))) {
                            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                            mEditor.putString(Config.ARB_ClientName, jobject.optString("ClientName"));
                            mEditor.putString(Config.ARB_ClientCd, jobject.optString("ClientCd"));
                            mEditor.putString(Config.ARB_userid, userid);
                            mEditor.putString(Config.ARB_Password, Password);
                            mEditor.putString(Config.ARB_ClientType, jobject.optString("Broker"));
                            mEditor.putString(Config.ARB_ClientTypes, jobject.optString("Broker"));
                            if (jobject.has("allowbseredemption")) {
                                mEditor.putBoolean("allowbseredemption", jobject.optBoolean("allowbseredemption"));
                            } else {
                                mEditor.putBoolean("allowbseredemption", false);
                            }
                            mEditor.putBoolean("ARB_Client", true);
                            mEditor.putBoolean("api_call", true);
                            mEditor.putString(Config.Login_Type, "ARB");
                            mEditor.putString(Config.Login_Type_Reset, "ARB");
                            if (jobject.has("Product")) {
                                mEditor.putString(Config.pref_UserProduct, jobject.optString("Product"));
                            } else {
                                mEditor.putString(Config.pref_UserProduct, "");
                            }
                            mEditor.commit();
                            Intent intent = new Intent(ac, PinActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(intent);
                            ac.finish();
                        } else {
                            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // The catch dismisses the dialog here because the normal dismiss calls may not have
            // run before the exception.
            LoginActivity.progress.dismiss();
            if (res == null) {
                Toast.makeText(ac, "Unable to reach the server. Please check your network connection.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
            }
            Log.e("log_tag", "Error parsing data: Login " + e);
        }
    }
}
