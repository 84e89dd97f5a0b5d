/*
 * Fetches the same distributor list as GetDistributorList and, on the main thread, refreshes the
 * stored branding for the distributor whose ID matches the Client_ID already in default shared
 * preferences. Nothing is shown to the user and failures are only logged.
 */
package com.M2M.Money2Managment.Webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSplashDistributorList extends AsyncTask<String, Void, String> {
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;
    private Context c;

    public GetSplashDistributorList(Context c) {
        this.c = c;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.distributor-portal.example/MobileApp/mobileapp.asmx/GetDistributorList";
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "GetDistributorList " + e.toString());
        }
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            System.err.println(response);
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetDistributorList " + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            System.err.println("call");

            jaray = new JSONArray(response);

            for (int i = 0; i < jaray.length(); i++) {
                JSONObject jsonObject = jaray.optJSONObject(i);
                // The Client_ID compared below is the one stored before this task started, looked
                // up again on each iteration.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
                // getString throws when Client_ID is missing, which abandons the remaining
                // entries; the match ignores case, and an empty stored ID matches only an entry
                // whose Client_ID is empty.
                if (jsonObject.getString("Client_ID").equalsIgnoreCase(pref.getString("Client_ID", ""))) {
                    SharedPreferences.Editor edit = pref.edit();
                    // Keys and the HeaderColor to TitleBarColor and NameColor to LabelColor
                    // mapping match what DistributorSelectionActivity stores, so SplashActivity
                    // reads the same names either way.
                    edit.putString("Client_ID", jsonObject.optString("Client_ID"));
                    edit.putString("CompanyName", jsonObject.optString("CompanyName"));
                    edit.putString("BackColor", jsonObject.optString("BackColor"));
                    edit.putString("FontColor", jsonObject.optString("FontColor"));
                    edit.putString("TitleBarColor", jsonObject.optString("HeaderColor"));
                    edit.putString("LabelColor", jsonObject.optString("NameColor"));
                    edit.putString("CompanyLogo", jsonObject.optString("CompanyLogo"));
                    edit.putBoolean("api_call_money_secret", false);
                    // apply writes asynchronously; if several entries match, the last one's values
                    // are the ones kept.
                    edit.apply();
                }
            }
        } catch (Exception e) {
            Log.e("Error parssing Result", "GetDistributorList " + e.toString());
        }

    }


}
