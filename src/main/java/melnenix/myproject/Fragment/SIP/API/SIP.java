/*
 * Fetches a distributor's SIP rows from a web service on a background thread and shows them in the
 * family list screen that matches the stored login type. onPreExecute opens a non-cancelable
 * progress dialog and loads the default preferences. doInBackground posts the distributor code and
 * reads the raw body into response. onPostExecute checks the HTTP status, parses the rows into the
 * static modelSip list and switches between the list and the no-data view. The res, response and
 * pref fields carry state between these stages, so they rely on AsyncTask running them in that
 * order.
 */
package melnenix.myproject.Fragment.SIP.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SIP.Adapter.SIPAdapter;
import melnenix.myproject.Fragment.SIPFamily;
import melnenix.myproject.FragmentARBClient.ARB_SIPFamily;
import melnenix.myproject.FragmentAdmin.Admin_SIPFamily;
import melnenix.myproject.Model.Model_SIP;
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
 * doInBackground returns null, so onPostExecute works from the res and response fields rather than
 * from its result argument.
 */
public class SIP extends AsyncTask<String,  Void, String> {

    private ProgressDialog progress;
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;
    /**
     * Static and shared across task runs; each successful parse clears it first, so rows from an
     * earlier request do not pile up.
     */
    public static ArrayList<Model_SIP> modelSip = new ArrayList<>();
    /**
     * Static adapter that onPostExecute attaches to the list of the active screen; this class only
     * reads it.
     */
    public static SIPAdapter family_adp;
    private SharedPreferences pref;
    private Activity c;

    public SIP(Activity a) {
        c = a;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is built on the UI thread from the activity passed in; because it cannot be
        // cancelled, it stays up until one of the dismiss calls runs.
        progress = new ProgressDialog(c,R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        // Loaded here so that onPostExecute can read the login type and the saved client code.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    protected String doInBackground(String... arg0) {
        String url = "https://www.api-host.example/MobileApp/mobileapp.asmx/" + Config.GetSIPScheme;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // arg0[0] must be the distributor code; if no argument is given, the index error is
            // caught below and res stays null.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", arg0[0]));
            nameValuePairs.add(new BasicNameValuePair("arnno", ""));
            System.err.println(url+" "+nameValuePairs);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httppost);
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Fail","SIP " + e );
        }
        // If the request failed, res is still null and getEntity throws; this block catches that,
        // so response stays null and onPostExecute handles the failure in its own catch.
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line terminators, so a body split over several lines is joined with
            // no separator, which JSON parsing tolerates.
            while ((line = reader.readLine()) != null)
                sb.append(line);
            in.close();
            response = sb.toString();
        }
        catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result","SIP "+e);
        }
        // The result is always null; callers get the data through the static list instead.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try
        {
            // When the request failed, res is null and this call throws, which sends control to
            // the catch that shows the no-data view.
            if(res.getStatusLine().getStatusCode() != 200)
            {
                // A non-200 status is passed to Config.Alert, and modelSip and the views are left
                // unchanged.
                Config.Alert(c,res.getStatusLine().getStatusCode());
            }
            else
            {
                modelSip.clear();
                // ARB logins get an object that wraps the rows under "Table", and other login
                // types get a bare array; if "Table" is absent, optJSONArray returns null and the
                // length check below throws into the catch.
                if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("ARB")){
                    jaray = new JSONObject(response).optJSONArray("Table");
                }else{
                    jaray = new JSONArray(response);
                }
                // Each missing key falls back to an empty string or 0, so every model has all of
                // its fields set; optString turns numbers into text.
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jobjt = jaray.optJSONObject(i);
                    Model_SIP model = new Model_SIP();
                    if (jobjt.has("CLIENTCD")) {
                        model.setCLIENTCD(jobjt.optString("CLIENTCD"));
                    }else{
                        model.setCLIENTCD("");
                    }
                    if (jobjt.has("CLIENTNAME")) {
                        model.setCLIENTNAME(jobjt.optString("CLIENTNAME"));
                    }else{
                        model.setCLIENTNAME("");
                    }
                    if (jobjt.has("COMPANYNM")) {
                        model.setCOMPANYNM(jobjt.optString("COMPANYNM"));
                    }else{
                        model.setCOMPANYNM("");
                    }
                    if (jobjt.has("SCRIPNAME")) {
                        model.setSCRIPNAME(jobjt.optString("SCRIPNAME"));
                    }else{
                        model.setSCRIPNAME("");
                    }
                    if (jobjt.has("FOLIO")) {
                        model.setFOLIO(jobjt.optString("FOLIO"));
                    }else{
                        model.setFOLIO("");
                    }
                    // optLong accepts a number or a numeric string, so both 2500 and "2500" give
                    // 2500L, and any other value gives 0.
                    if (jobjt.has("AMOUNT")) {
                        model.setAMOUNT(jobjt.optLong("AMOUNT"));
                    }else{
                        model.setAMOUNT(0L);
                    }
                    // The dates come from the FROMDT1 and TODT1 keys.
                    if (jobjt.has("FROMDT1")) {
                        model.setFROMDT(jobjt.optString("FROMDT1"));
                    }else{
                        model.setFROMDT("");
                    }
                    if (jobjt.has("TODT1")) {
                        model.setTODT(jobjt.optString("TODT1"));
                    }else{
                        model.setTODT("");
                    }
                    // User logins keep only rows whose CLIENTCD matches the saved ClientCd,
                    // ignoring case, so "ab12" matches a stored "AB12"; rows without CLIENTCD are
                    // dropped, while every other login type keeps all rows.
                    if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("User")){
                        if (jobjt.has("CLIENTCD")) {
                            if(jobjt.optString("CLIENTCD").equalsIgnoreCase(pref.getString("ClientCd",""))){
                                modelSip.add(model);
                            }
                        }
                    }else{
                        modelSip.add(model);
                    }
                }
                // The login type picks which screen's static list and no-data views are updated;
                // any other type changes no view, though the dialog is still dismissed.
                if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("Admin")){
                    if (modelSip.size() > 0) {
                        Admin_SIPFamily.list.setAdapter(family_adp);
                        Admin_SIPFamily.list.setVisibility(View.VISIBLE);
                        Admin_SIPFamily.nodata.setVisibility(View.GONE);
                    } else {
                        Admin_SIPFamily.list.setVisibility(View.GONE);
                        Admin_SIPFamily.nodata.setVisibility(View.VISIBLE);
                    }
                }else if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("User")){
                    if (modelSip.size() > 0) {
                        SIPFamily.list.setAdapter(family_adp);
                        SIPFamily.list.setVisibility(View.VISIBLE);
                        SIPFamily.nodata.setVisibility(View.GONE);
                    } else {
                        SIPFamily.list.setVisibility(View.GONE);
                        SIPFamily.nodata.setVisibility(View.VISIBLE);
                    }
                }else if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("ARB")){
                    if (modelSip.size() > 0) {
                        ARB_SIPFamily.list.setAdapter(family_adp);
                        ARB_SIPFamily.list.setVisibility(View.VISIBLE);
                        ARB_SIPFamily.nodata.setVisibility(View.GONE);
                    } else {
                        ARB_SIPFamily.list.setVisibility(View.GONE);
                        ARB_SIPFamily.nodata.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The dialog is dismissed here on the success path and again in the catch on the
            // failure path.
            progress.dismiss();
        } catch (Exception e) {
            // Any null or parse failure shows the no-data view for the current login type;
            // modelSip may still hold the rows added before the failure.
            if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("Admin")){
                Admin_SIPFamily.list.setVisibility(View.GONE);
                Admin_SIPFamily.nodata.setVisibility(View.VISIBLE);
            }else if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("User")){
                SIPFamily.list.setVisibility(View.GONE);
                SIPFamily.nodata.setVisibility(View.VISIBLE);
            }else if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("ARB")){
                ARB_SIPFamily.list.setVisibility(View.GONE);
                ARB_SIPFamily.nodata.setVisibility(View.VISIBLE);
            }
            progress.dismiss();
            Log.e("Error parssing Result","SIP "+e);
        }
    }

}
