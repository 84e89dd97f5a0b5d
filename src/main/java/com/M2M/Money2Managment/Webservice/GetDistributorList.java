/*
 * Downloads the full distributor list with an HTTP POST on a background thread and, back on the
 * main thread, unpacks each JSON object into seven static parallel lists read by
 * DistributorSelectionActivity. The raw body is kept in the response field between doInBackground
 * and onPostExecute, since the task's result value is always null. onPostExecute relies on
 * DistributorSelectionActivity.progress having been set before execute is called.
 */
package com.M2M.Money2Managment.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.M2M.Money2Managment.DistributorSelectionActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import melnenix.myproject.Custom.Config;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDistributorList extends AsyncTask<String, Void, String> {
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;
    /**
     * Entry i of each list describes the same distributor; the lists are static so the selection
     * screen can read them after the task ends.
     */
    public static ArrayList<String> ClientID = new ArrayList<>();
    public static ArrayList<String> CompanyName = new ArrayList<>();
    public static ArrayList<String> Color = new ArrayList<>();
    public static ArrayList<String> TitleBarColor = new ArrayList<>();
    public static ArrayList<String> LabelColor = new ArrayList<>();
    public static ArrayList<String> FontColor = new ArrayList<>();
    public static ArrayList<String> CompanyLogo = new ArrayList<>();
    private Context c;

    public GetDistributorList(Context c) {
        this.c = c;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.distributor-portal.example/MobileApp/mobileapp.asmx/GetDistributorList";
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            // If execute throws, res stays null and the read below fails and is only logged.
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "GetDistributorList "+e.toString());
        }
        try {
            in = res.getEntity().getContent();
            // Decodes with Config.charset and an 8-character buffer; readLine drops line breaks,
            // so the joined body is one line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetDistributorList "+e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A null res from a failed request makes this call throw, which lands in the catch
            // below.
            if (res.getStatusLine().getStatusCode() != 200) {
                DistributorSelectionActivity.progress.dismiss();
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                // Clearing all seven lists first keeps indices aligned and stops a repeat fetch
                // from appending duplicates.
                ClientID.clear();
                CompanyName.clear();
                Color.clear();
                TitleBarColor.clear();
                LabelColor.clear();
                FontColor.clear();
                CompanyLogo.clear();
                jaray = new JSONArray(response);

                for (int i = 0; i < jaray.length(); i++) {
                    // optJSONObject gives null for a non-object element, so the next line throws
                    // and the catch ends the loop with the lists partly filled.
                    JSONObject jsonObject = jaray.optJSONObject(i);

                    // optString yields an empty string for a missing key, so each list still grows
                    // by exactly one per object and the indices stay aligned.
                    ClientID.add(jsonObject.optString("Client_ID"));
                    CompanyName.add(jsonObject.optString("CompanyName"));
                    Color.add(jsonObject.optString("BackColor"));
                    TitleBarColor.add(jsonObject.optString("HeaderColor"));
                    LabelColor.add(jsonObject.optString("NameColor"));
                    FontColor.add(jsonObject.optString("FontColor"));
                    CompanyLogo.add(jsonObject.optString("CompanyLogo"));

                }
                // The dialog is dismissed on success, on parse errors and on a non-200 status.
                DistributorSelectionActivity.progress.dismiss();
            }
        } catch (Exception e) {
            DistributorSelectionActivity.progress.dismiss();
            Log.e("Error parssing Result", "GetDistributorList " + e.toString());
        }

    }


}
