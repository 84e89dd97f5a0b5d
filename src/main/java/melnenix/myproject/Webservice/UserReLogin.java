/*
 * Re-authenticates a user against the mobile web service in the background and routes the app
 * based on the reply. doInBackground posts the credentials and stores the raw HTTP response and
 * body in fields, and onPostExecute later reads those fields on the UI thread. onPostExecute
 * parses the body as a JSON array and uses the Broker value of its first element to decide which
 * login data to save. It then opens PinActivity on success, or goes back to LoginActivity,
 * clearing saved login data in most failure paths. An empty array hands off to AdminReLogin
 * instead.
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

public class UserReLogin extends AsyncTask<String, Void, String> {
    /**
     * These fields carry state from doInBackground to onPostExecute: the response body, plus the
     * submitted user id and password, which are later saved to preferences or passed on to
     * AdminReLogin.
     */
    private String response, userid, Password;
    private Activity ac;
    /**
     * Stays null when the request could not be built or sent; onPostExecute treats null as a
     * connection failure.
     */
    private HttpResponse res;

    public UserReLogin(Activity act) {
        this.ac = act;

    }
    @Override
    protected String doInBackground(String... arg) {


        // The endpoint is a fixed service path followed by the operation name held in
        // Config.Login.
        String url = "https://www.service.example/MobileApp/mobileapp.asmx/" + Config.Login;

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        try {
            // Add your data
            List<NameValuePair> namevalpare = new ArrayList<NameValuePair>();
            // Expects the arguments in the order user id, password, distributor code. With fewer
            // than three, an exception is thrown before execute, so it is logged below and res
            // stays null.
            namevalpare.add(new BasicNameValuePair("userid",arg[0]));
            namevalpare.add(new BasicNameValuePair("password",arg[1]));
            namevalpare.add(new BasicNameValuePair("DistributorCode",arg[2]));

            userid=arg[0];
            Password=arg[1];
            httppost.setEntity(new UrlEncodedFormEntity(namevalpare));

            // Execute HTTP Post Request
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "Login " + e);
        }
        try {
            // If res is null, the exception thrown here is caught and response stays null; the
            // null res check in onPostExecute then shows the connection toast.
            InputStream is = res.getEntity().getContent();
            // Decodes with Config.charset using an 8-character buffer. Lines are appended without
            // separators, so a multi-line JSON body is joined into one string.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result: Login " + e);
        }

        // The return value is not used; onPostExecute reads the res and response fields instead.
        return null;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();


    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);

        try {

            // No response at all: only a toast is shown, the current activity stays open and
            // preferences are not changed.
            if (res == null) {
                Toast.makeText(ac, "Unable to connect. Please try again.",
                        Toast.LENGTH_LONG).show();
                return;
            }
            int Client_Code=res.getStatusLine().getStatusCode();
            // Any non-200 status, for example 500, is passed to Config.Alert. No preferences are
            // written and no navigation happens.
            if(Client_Code != 200){
                Config.Alert(ac,Client_Code);
            }
            else {

                // An unparseable or null body throws here and falls through to the catch below,
                // which clears the login data.
                JSONArray jarray = new JSONArray(response);

                final SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(ac);

                if (jarray.length() == 0) {

                    // An empty array means no regular user matched, so the same credentials are
                    // retried through AdminReLogin, along with the stored Client_ID or an empty
                    // string if none is saved.
                    new AdminReLogin(ac).execute(userid,Password
                            ,preferences.getString("Client_ID",""));
                } else {
                    // Only the first element of the array is examined; any further elements are
                    // ignored.
                    JSONObject json_data = jarray.optJSONObject(0);
                    // Broker is matched case-insensitively, so both "c" and "C" take this branch.
                    // The enddate must satisfy TestDate.isAfterToday before anything is stored.
                    if(json_data.optString("Broker").equalsIgnoreCase("c")){
                        if(TestDate.isAfterToday(json_data.optString("enddate"))){
                            // Writes each value under both its main key and a Copy-prefixed key,
                            // and marks the login type as User.
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString("ClientCd", json_data.optString("ClientCd"));
                            edit.putString("ClientName", json_data.optString("ClientName"));
                            edit.putString("userid", userid);
                            edit.putString("Password", Password);
                            edit.putString("ShowFolio", json_data.optString("ShowFolio"));
                            edit.putString("CopyClientCd", json_data.optString("ClientCd"));
                            edit.putString("CopyClientName", json_data.optString("ClientName"));
                            edit.putString("Copyuserid", userid);
                            edit.putString("CopyPassword", Password);
                            edit.putString("CopyShowFolio", json_data.optString("ShowFolio"));
                            edit.putBoolean("api_call", true);
                            // Defaults to false when the flag is absent, so a value from an
                            // earlier login is not left behind.
                            if(json_data.has("allowbseredemption")){
                                edit.putBoolean("allowbseredemption", json_data.optBoolean("allowbseredemption"));}
                            else{
                                edit.putBoolean("allowbseredemption", false);}
                            edit.putString(Config.ARB_ClientType, json_data
                                    .optString("Broker"));
                            edit.putString(Config.ARB_ClientTypes, json_data
                                    .optString("Broker"));
                            edit.putString(Config.Login_Type, "User");
                            edit.putString(Config.Login_Type_Reset, "User");

                            if(json_data.has("Product")){
                                edit.putString(Config.pref_UserProduct, json_data.optString("Product"));
                            }
                            else{
                                edit.putString(Config.pref_UserProduct,"");}

                            // commit writes synchronously, so the values are already saved when
                            // PinActivity starts and reads them.
                            edit.commit();

                            Intent ib = new Intent(ac, PinActivity.class);
                            ib.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(ib);

                            ac.finish();
                        }
                        else{

                            // The subscription has expired. This branch goes back to login without
                            // calling resetPrefrences, unlike the A/R/B branch.
                            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription),
                                    Toast.LENGTH_LONG).show();
                            Intent ib = new Intent(ac, LoginActivity.class);
                            ac.startActivity(ib);

                            ac.finish();
                        }
                    }
                    else if(json_data.optString("Broker").equalsIgnoreCase("A")||json_data.optString("Broker").equalsIgnoreCase("R")||json_data.optString("Broker").equalsIgnoreCase("B")) {
                        if (TestDate.isAfterToday(json_data.optString("enddate"))){
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString(Config.ARB_ClientName, json_data
                                    .optString("ClientName"));
                            edit.putString(Config.ARB_ClientCd, json_data.optString("ClientCd"));
                            edit.putString(Config.ARB_userid, userid);
                            edit.putString(Config.ARB_Password, Password);
                            edit.putString(Config.ARB_ClientType, json_data.optString("Broker"));
                            edit.putString(Config.ARB_ClientTypes,json_data.optString("Broker"));

                            if(json_data.has("allowbseredemption")){
                                edit.putBoolean("allowbseredemption", json_data.optBoolean("allowbseredemption"));}
                            else{
                                edit.putBoolean("allowbseredemption", false);}


                            edit.putBoolean("ARB_Client", true);
                            edit.putBoolean("api_call", true);
                            edit.putString(Config.Login_Type, "ARB");
                            edit.putString(Config.Login_Type_Reset, "ARB");

                            if(json_data.has("Product")){
                                edit.putString(Config.pref_UserProduct, json_data.optString("Product"));
                            }
                            else{
                                edit.putString(Config.pref_UserProduct,"");}

                            edit.commit();

                            Intent ib = new Intent(ac, PinActivity.class);
                            ib.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(ib);

                            ac.finish();
                        }
                        else{

                            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription),
                                    Toast.LENGTH_LONG).show();
                            // The A/R/B expiry path clears stored credentials before returning to
                            // LoginActivity.
                            resetPrefrences();

                            Intent ib = new Intent(ac, LoginActivity.class);
                            ac.startActivity(ib);

                            ac.finish();
                        }
                    }
                    else{
                        // Any other Broker value, for example "X", or an empty one when the key is
                        // missing, clears the login data and returns to login.
                        resetPrefrences();

                        Intent ib = new Intent(ac, LoginActivity.class);
                        ac.startActivity(ib);

                        ac.finish();
                    }
                }
            }
        } catch (Exception e) {
            // Catches any exception from parsing or storing, such as a non-array body. It clears
            // the data, returns to LoginActivity and reports wrong credentials.
            resetPrefrences();

            Intent ib = new Intent(ac, LoginActivity.class);
            ac.startActivity(ib);

            ac.finish();
            Toast.makeText(ac, "User Name or Password is wrong.",
                    Toast.LENGTH_LONG).show();
            Log.e("log_tag", "Error parsing data: Login " + e);
        }
    }

    /**
     * Overwrites the user, copy, admin and ARB login keys and PIN with empty strings and sets
     * ARB_Client to false. Keys not listed, such as api_call, allowbseredemption, Login_Type and
     * Config.ARB_ClientTypes, keep their values.
     */
    private void resetPrefrences() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(ac);
        SharedPreferences.Editor editor = preferences.edit();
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
        editor.putString("PIN", "");
        editor.putBoolean("ARB_Client", false);
        editor.putString(Config.pref_UserProduct,"");
        editor.putString(Config.pref_AdminProduct,"");
        // apply saves asynchronously, unlike the commit calls used on the success paths.
        editor.apply();
    }
}
