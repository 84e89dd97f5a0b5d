/*
 * Sends a user id, password and distributor code as a form POST to the service's login method on a
 * background thread. Then, on the UI thread, it either saves the client's details to default
 * shared preferences and opens PinActivity, or shows an error. doInBackground communicates with
 * onPostExecute only through the fields res and response, because it always returns null.
 * AsyncTask runs onPostExecute after doInBackground returns, so both fields are already set or
 * left null when they are read. Every completed path dismisses AdminClientMenuActivity.progress,
 * so that dialog must exist by the time the task finishes.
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

import melnenix.myproject.AdminClientMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.TestDate;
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

public class LoginAdminClientDirect extends AsyncTask<String, Void, String> {

    /**
     * Context for preferences, toasts, string resources and the Intent that opens the next screen.
     */
    private Activity ac;

    /**
     * Set only when execute returns; it stays null after any failure while sending, which is how
     * onPostExecute recognises a network error.
     */
    private HttpResponse res;

    /**
     * Whole response body as one string; readLine drops line terminators and nothing re-adds them,
     * so a body like "[{..}]\n" becomes "[{..}]".
     */
    private String response;

    public LoginAdminClientDirect(Activity ac) {
        this.ac = ac;
    }


    /**
     * params must hold user id, password and distributor code in that order; with fewer than
     * three, the index exception is caught and logged, and res stays null.
     */
    @Override
    protected String doInBackground(String... params) {
        String URL_1 = "https://www.service.example/MobileApp/mobileapp.asmx/" + Config.Login;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL_1);
        try {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("userid", params[0]));
            list.add(new BasicNameValuePair("password", params[1]));
            list.add(new BasicNameValuePair("DistributorCode", params[2]));

            // Form-encodes the three pairs, for example userid=u1&password=p1&DistributorCode=d1.
            httpPost.setEntity(new UrlEncodedFormEntity(list));
            res = httpClient.execute(httpPost);
        } catch (Exception ex) {
            Log.e("Fail", "Login " + ex);
        }
        try {
            InputStream e = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(e, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            e.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result: Login " + e);
        }
        // The result value is unused; onPostExecute reads the fields instead.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            // A null res from a failed request throws here and lands in the catch below, which
            // reports it as a network error.
            if (res.getStatusLine().getStatusCode() == 200) {
                // The body must be a JSON array whose first element is the account record. A
                // non-array body throws, and an empty array makes optJSONObject return null so the
                // next line throws; both reach the catch with res set and show the
                // wrong-credentials toast.
                JSONArray array = new JSONArray(response);
                JSONObject jsonObject = array.optJSONObject(0);
                // optString gives "" for a missing key, so only a Broker of "c" or "C" goes on;
                // anything else counts as wrong credentials.
                if (jsonObject.optString("Broker").equalsIgnoreCase("c")) {
                    // The enddate string decides the branch; when TestDate.isAfterToday returns
                    // false, nothing is saved and the expire_subscription message is shown.
                    if (TestDate.isAfterToday(jsonObject.optString("enddate"))) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ac).edit();
                        editor.putString("ClientCd", jsonObject.optString("ClientCd"));
                        editor.putString("ClientName", jsonObject.optString("ClientName"));
                        editor.putString(Config.Login_Type, "User");
                        editor.putString(Config.ARB_ClientType, jsonObject.optString("Broker"));
                        // A missing flag is written as false, so a value left by an earlier login
                        // is not carried over.
                        if (jsonObject.has("allowbseredemption")) {
                            editor.putBoolean("allowbseredemption", jsonObject.optBoolean("allowbseredemption"));

                        } else {
                            editor.putBoolean("allowbseredemption", false);
                        }
                        // Same pattern: a missing Product replaces any earlier value with an empty
                        // string.
                        if (jsonObject.has("Product")) {
                            editor.putString(Config.pref_UserProduct, jsonObject.optString("Product"));
                        } else {
                            editor.putString(Config.pref_UserProduct, "");
                        }
                        // commit writes synchronously, so PinActivity reads the new values when it
                        // starts.
                        editor.commit();
                        Intent intent = new Intent(ac, PinActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ac.startActivity(intent);
                    } else {
                        Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();

                }

            } else {
                // Any status other than 200 goes to Config.Alert with the numeric code, and
                // preferences are left untouched.
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }
            // Reached after each branch above that did not throw.
            AdminClientMenuActivity.progress.dismiss();
        } catch (Exception e) {
            AdminClientMenuActivity.progress.dismiss();
            if (res == null) {
                Toast.makeText(ac, "Unable to reach the server. Please check your network connection.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
            }
            Log.e("log_tag", "Error parsing data: Login " + e);
        }
    }

}
