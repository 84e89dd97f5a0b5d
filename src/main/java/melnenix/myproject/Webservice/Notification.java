/*
 * Posts a party code and a distributor code to the backend notification endpoint on a background
 * thread. On the UI thread it then parses the JSON array reply into the shared static Notification
 * list and shows or hides the badge on the menu activity that matches the stored login type.
 * doInBackground and onPostExecute talk only through the res and response fields, so onPostExecute
 * depends on what the background step left there. After the reply is handled, a MaturityList task
 * is started for User, Admin and ARB logins with codes chosen from preferences.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Reminder.Api.MaturityList;
import melnenix.myproject.Model.Model_notification;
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

public class Notification extends AsyncTask<String, Void, String> {

    //Variables
    private String response;
    private JSONArray jaray;
    private InputStream in;
    /**
     * Set only when execute succeeds; if the request throws it stays null, the read step throws
     * and is logged, and the first use in onPostExecute throws into its catch.
     */
    private HttpResponse res;
    private SharedPreferences pref;
    /**
     * Static, so every instance and any other reader share one list; a 200 reply clears and
     * refills it, while a non-200 status or a null response leaves the previous items in place.
     */
    public static ArrayList<Model_notification> Notification = new ArrayList<Model_notification>();
    private Context c;

    public Notification(Context c) {
        this.c = c;
        // Login type and client codes are read from these preferences when onPostExecute runs, not
        // when the task is built.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    protected String doInBackground(String... params) {
        String URL = "https://www.backend.example/MobileApp/mobileapp.asmx/" + Config.GetNotification;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(URL);
        try {
            List<NameValuePair> Datapair = new ArrayList<NameValuePair>();
            // params[0] is sent as Partycode and params[1] as DistributorCode; passing fewer than
            // two throws inside this try, is logged, and leaves res null.
            Datapair.add(new BasicNameValuePair("Partycode", params[0]));
            Datapair.add(new BasicNameValuePair("DistributorCode", params[1]));
            httppost.setEntity(new UrlEncodedFormEntity(Datapair));
            // Blocking call, allowed here because doInBackground runs off the UI thread.
            res = httpclient.execute(httppost);
        } catch (Exception e) { Log.e("Fail", "Dashboard " + e.toString()); }
        try {   in = res.getEntity().getContent();
                // readLine drops line breaks, so a body split across lines is joined into one
                // string; JSON parsing is unaffected.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                        sb.append(line);
                     }
                in.close();
                response = sb.toString(); } catch (Exception e) {
                Log.e("Error Converting Result", "Dashboard " + e.toString()); }
        // The result travels through the response field, so onPostExecute ignores its argument.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Any status other than 200 goes to Config.Alert and skips clearing, parsing and the badge
        // update.
        try {   if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                    Notification.clear();
                    // The body must be a top-level JSON array; optString yields an empty string
                    // for a missing key, so a missing Title still adds a model.
                    jaray = new JSONArray(response);
                    for (int i = 0; i < jaray.length(); i++) {
                         Model_notification model = new Model_notification();
                         // A non-object element gives null here, and the next line then throws
                         // into the catch with the list partly filled.
                         JSONObject jobj = jaray.optJSONObject(i);
                         model.setTitle(jobj.optString("Title"));
                         model.setMessage(jobj.optString("Message"));
                         model.setClients(jobj.optString("Clients"));
                         Notification.add(model); }
                    // A reply of 3 items makes the frame visible and sets the counter text to "3";
                    // the activities' static frame and counter views must already exist.
                    if (Notification.size() > 0) {
                            // Matching ignores case; a login type other than User, ARB or Admin
                            // leaves every badge untouched.
                            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                                 UserMenuActivity.frame.setVisibility(View.VISIBLE);
                                 UserMenuActivity.counter.setText("" + Notification.size()); } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                                                                                            ARBClientMenuActivity.frame.setVisibility(View.VISIBLE);
                                                                                            ARBClientMenuActivity.counter.setText("" + Notification.size());
                            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                                AdminMenuActivity.frame.setVisibility(View.VISIBLE);
                                AdminMenuActivity.counter.setText("" + Notification.size()); }
                            } else {
                            // An empty 200 reply hides the badge frame with GONE, so it takes no
                            // layout space.
                            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                                UserMenuActivity.frame.setVisibility(View.GONE); } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                                                                                ARBClientMenuActivity.frame.setVisibility(View.GONE);
                                                                            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                                                                                       AdminMenuActivity.frame.setVisibility(View.GONE); } } }
            // MaturityList runs on the normal path and again in the catch, so it starts whether or
            // not notifications loaded. ARB logins pass the sub-broker's own code; Admin passes an
            // empty client code.
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                 new MaturityList(c).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", "")); } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                                                                                      new MaturityList(c).execute("", pref.getString("Client_ID", "")); } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                 new MaturityList(c).execute(pref.getString(Config.ARB_ClientCd, ""), pref.getString("Client_ID", "")); } } catch (Exception e) {
            // Reached when res is null, the JSON is malformed or a view is missing, so the
            // maturity list still loads after any of these.
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                 new MaturityList(c).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", "")); } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                                                                                      new MaturityList(c).execute("", pref.getString("Client_ID", "")); } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                 new MaturityList(c).execute(pref.getString(Config.ARB_ClientCd, ""), pref.getString("Client_ID", "")); }
                     Log.e("Error parssing Result", "Dashboard " + e.toString()); }
    }
}
