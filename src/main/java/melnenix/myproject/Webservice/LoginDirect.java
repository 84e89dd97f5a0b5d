/*
 * Logs a user in through the service's login method and, on success, opens UserMenuActivity with
 * the client's details saved in default shared preferences. doInBackground posts the credentials
 * and stores the raw response and its body in fields. onPostExecute then checks the status, the
 * Broker value and the end date in that order before writing anything. Its result is always null,
 * so callers learn the outcome only through the UI and preferences. FragmentAdmin's
 * ClientList.progress is dismissed on every completed path, so it must be set before the task
 * finishes.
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
import melnenix.myproject.FragmentAdmin.ClientList;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginDirect extends AsyncTask<String, Void, String> {

    /**
     * Activity that supplies the preferences, resources and the context for starting
     * UserMenuActivity.
     */
    private Activity ac;

    /**
     * Remains null when building or executing the request throws, and onPostExecute checks that to
     * choose its error message.
     */
    private HttpResponse res;

    /**
     * Body text with newlines removed by readLine; null if the body could not be read.
     */
    private String response;

    public LoginDirect(Activity ac) {
        this.ac = ac;
    }


    /**
     * Expects params as user id, password, distributor code; a missing element is caught here and
     * logged, leaving res null.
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

            // The list becomes a URL-encoded form body, for example
            // userid=u1&password=p1&DistributorCode=d1.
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
        // Always null; the outcome is passed through the res and response fields.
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
            // A null res from a failed request throws here and is caught below, which reports a
            // network error rather than the wrong-credentials message.
            if (res.getStatusLine().getStatusCode() == 200) {
                // Parsing an empty array or a non-array body throws, and because res is set, the
                // catch shows the wrong-credentials toast.
                JSONArray array = new JSONArray(response);
                JSONObject jsonObject = array.optJSONObject(0);
                // A missing Broker reads as "", so only "c" in either case passes; every other
                // value is reported as wrong credentials.
                if (jsonObject.optString("Broker").equalsIgnoreCase("c")) {
                    // Saving happens only when TestDate.isAfterToday accepts the enddate string;
                    // otherwise the expire_subscription text is shown and preferences stay
                    // unchanged.
                    if (TestDate.isAfterToday(jsonObject.optString("enddate"))) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ac).edit();
                        editor.putString("ClientCd", jsonObject.optString("ClientCd"));
                        editor.putString("ClientName", jsonObject.optString("ClientName"));
                        // Unlike the other login variants, this one also stores api_call as true.
                        editor.putBoolean("api_call", true);
                        // An absent key stores false explicitly, so the flag from a previous
                        // session does not survive.
                        if (jsonObject.has("allowbseredemption")) {
                            editor.putBoolean("allowbseredemption", jsonObject.optBoolean("allowbseredemption"));

                        } else {
                            editor.putBoolean("allowbseredemption", false);
                        }
                        editor.putString(Config.Login_Type, "User");
                        editor.putString(Config.ARB_ClientType, jsonObject.optString("Broker"));

                        // A missing Product stores an empty string, replacing any earlier product.
                        if (jsonObject.has("Product")) {
                            editor.putString(Config.pref_UserProduct, jsonObject.optString("Product"));
                        } else {
                            editor.putString(Config.pref_UserProduct, "");
                        }
                        // commit is synchronous, so the values are stored before UserMenuActivity
                        // is launched.
                        editor.commit();
                        editor.commit();
                        Intent intent = new Intent(ac, UserMenuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ac.startActivity(intent);
                    } else {
                        Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
                }
            } else {
                // A non-200 status is passed to Config.Alert and no session data is stored.
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }
            // Dismissed after each branch that did not throw.
            ClientList.progress.dismiss();
        } catch (Exception e) {
            // The catch also dismisses the dialog, so a parse failure does not leave it on screen.
            ClientList.progress.dismiss();
            if (res == null) {
                Toast.makeText(ac, "Unable to reach the server. Please check your network connection.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
            }
            Log.e("log_tag", "Error parsing data: Login " + e);
        }
    }

}
