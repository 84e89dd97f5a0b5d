/*
 * Sends the user id, password and distributor code to the login service and routes the app on the
 * reply. The worker thread posts the form and keeps the raw body in response. onPostExecute, on
 * the UI thread, checks the HTTP status and expects a JSON array. It uses the first row's "Broker"
 * value and "enddate" to choose between a client login and an A/R/B login. Each login type stores
 * its own preference keys before opening PinActivity. Every outcome dismisses the static progress
 * dialog on SignActivity.
 */
package melnenix.myproject.AddClient.API;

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

import melnenix.myproject.AddClient.SignActivity;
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
    /**
     * userid and Password are kept so onPostExecute, which does not receive params, can store
     * them.
     */
    private String response, userid, Password;
    private HttpResponse res;
    private Activity ac;

    /**
     * The activity supplies the preferences, the alerts and the navigation. It is finished after a
     * successful login or a "new user not found" reply.
     */
    public Login(Activity ac) {
        this.ac = ac;

    }

    @Override
    protected String doInBackground(String... params) {

        // The service method name comes from Config.Login.
        String url = "https://www.mfservices.example/MobileApp/mobileapp.asmx/" + Config.Login;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // params must hold userid, password and distributor code in that order; fewer than
            // three throws and is caught below.
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("password", params[1]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[2]));

            // the parameters hold the password, so only the URL is printed
            System.err.println(url);

            userid = params[0];
            Password = params[1];

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = client.execute(post);

        } catch (Exception e) {
            Log.e("Fail", "Login " + e);
        }

        try {
            InputStream in = res.getEntity().getContent();
            // Unlike the lookup tasks, the charset here is taken from Config.charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);

            StringBuilder result = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            in.close();

            response = result.toString();

        } catch (Exception e) {
            Log.e("log_tag", "Error converting result: Login " + e);

        }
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
            // Any status other than 200 is handed to Config.Alert with the code. A null res from a
            // failed request throws here instead and reaches the catch at the end.
            if (res.getStatusLine().getStatusCode() != 200) {
                SignActivity.progress.dismiss();
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            } else {
                // The reply must be a top-level JSON array; anything else throws and is shown as a
                // wrong-credentials toast.
                JSONArray jArray = new JSONArray(response);
                JSONObject obj = null;
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);

                // An empty array means no matching user: the app returns to LoginActivity and
                // closes this activity.
                if (jArray.length() == 0) {
                    SignActivity.progress.dismiss();
                    Config.AlertMessage(ac, "New user not found");
                    Intent it = new Intent(ac, LoginActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ac.startActivity(it);
                    ac.finish();
                } else {
                    SignActivity.progress.dismiss();
                    // Only the first row is read, even if several are returned.
                    obj = jArray.optJSONObject(0);

                    // Compared ignoring case, so both "c" and "C" take the client branch.
                    if (obj.optString("Broker").equalsIgnoreCase("c")) {

                        // The subscription must end after today. Otherwise the expiry message is
                        // shown and the user stays on this screen.
                        if (TestDate.isAfterToday(obj.optString("enddate"))) {
                            SharedPreferences.Editor sprefedit = pref.edit();

                            // The same values are written twice, under plain keys and under keys
                            // prefixed with "Copy".
                            sprefedit.putString("ClientCd", obj.optString("ClientCd"));
                            sprefedit.putString("ClientName", obj.optString("ClientName"));
                            sprefedit.putString("userid", userid);
                            sprefedit.putString("Password", Password);
                            sprefedit.putString("ShowFolio", obj.optString("ShowFolio"));

                            sprefedit.putString("CopyClientCd", obj.optString("ClientCd"));
                            sprefedit.putString("CopyClientName", obj.optString("ClientName"));
                            sprefedit.putString("Copyuserid", userid);
                            sprefedit.putString("CopyPassword", Password);
                            sprefedit.putString("CopyShowFolio", obj.optString("ShowFolio"));

                            sprefedit.putBoolean("api_call", true);
                            // Defaults to false when the reply lacks the key, so the preference is
                            // always written.
                            if (obj.has("allowbseredemption")) {
                                sprefedit.putBoolean("allowbseredemption", obj.optBoolean("allowbseredemption"));
                            } else {
                                sprefedit.putBoolean("allowbseredemption", false);
                            }
                            sprefedit.putString(Config.ARB_ClientType, obj.optString("Broker"));
                            sprefedit.putString(Config.ARB_ClientTypes, obj.optString("Broker"));
                            sprefedit.putString(Config.Login_Type, "User");
                            sprefedit.putString(Config.Login_Type_Reset, "User");
                            // A missing "Product" stores an empty string, so readers never see an
                            // absent key after login.
                            if (obj.has("Product")) {
                                sprefedit.putString(Config.pref_UserProduct, obj.optString("Product"));
                            } else {
                                sprefedit.putString(Config.pref_UserProduct, "");
                            }
                            // commit writes synchronously, so the values are saved before
                            // PinActivity starts reading them.
                            sprefedit.commit();

                            Intent intent = new Intent(ac, PinActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(intent);
                            ac.finish();
                        } else {
                            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                        }

                    } else if (obj.optString("Broker").equalsIgnoreCase("A") || obj.optString("Broker").equalsIgnoreCase("R") || obj.optString("Broker").equalsIgnoreCase("B")) {

                        if (TestDate.isAfterToday(obj.optString("enddate"))) {
                            SharedPreferences.Editor sprefedit = pref.edit();

                            //----------------------ARB Login Data--------------------------//
                            sprefedit.putString(Config.ARB_ClientName, obj.optString("ClientName"));
                            // The A/R/B branch stores its data under Config's ARB keys rather than
                            // the client keys.
                            sprefedit.putString(Config.ARB_ClientCd, obj.optString("ClientCd"));
                            sprefedit.putString(Config.ARB_userid, userid);
                            sprefedit.putString(Config.ARB_Password, Password);
                            sprefedit.putString(Config.ARB_ClientType, obj.optString("Broker"));
                            sprefedit.putString(Config.ARB_ClientTypes, obj.optString("Broker"));
                            if (obj.has("allowbseredemption")) {
                                sprefedit.putBoolean("allowbseredemption", obj.optBoolean("allowbseredemption"));
                            } else {
                                sprefedit.putBoolean("allowbseredemption", false);
                            }

                            // Marks the session as this login type; the client branch does not set
                            // this flag.
                            sprefedit.putBoolean("ARB_Client", true);
                            sprefedit.putBoolean("api_call", true);
                            sprefedit.putString(Config.Login_Type, "ARB");
                            sprefedit.putString(Config.Login_Type_Reset, "ARB");
                            if (obj.has("Product")) {
                                sprefedit.putString(Config.pref_UserProduct, obj.optString("Product"));
                            } else {
                                sprefedit.putString(Config.pref_UserProduct, "");
                            }
                            sprefedit.commit();

                            Intent intent = new Intent(ac, PinActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(intent);
                            ac.finish();
                        } else {
                            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Any other "Broker" value, including an empty one, is treated as bad
                        // credentials.
                        Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // The dialog is dismissed here too, so it closes even when the status check or parsing
            // throws.
            SignActivity.progress.dismiss();
            Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
            Log.e("log_tag", "Error parsing data: Login " + e);
        }
    }
}
