/*
 * Fetches SIP records, groups them by company with summed amounts, and shows the grouped list on
 * the SIP family screen for the stored login type. onPreExecute shows a non-cancelable progress
 * dialog and loads preferences; doInBackground picks the endpoint and form fields by login type
 * and keeps the raw reply in fields; onPostExecute parses it into the static modelSip and
 * modelSipFamily lists, builds the adapter and switches between the list and the no-data view. ARB
 * logins differ at each step: another endpoint, another code field, and a reply that wraps the
 * rows in a "Table" array. Execute with the distributor code and, for non-ARB logins, an ARN
 * number as the second parameter.
 */
package melnenix.myproject.Webservice;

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

import melnenix.myproject.Adapter.SIPFamilyAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SIPFamily;
import melnenix.myproject.FragmentARBClient.ARB_SIPFamily;
import melnenix.myproject.FragmentAdmin.Admin_SIPFamily;
import melnenix.myproject.Model.Model_SIP;
import melnenix.myproject.Model.Model_SIP_Family;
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

public class SIP_Scheme extends AsyncTask<String, Void, String> {

    //Variables
    private String response;
    private JSONArray jaray;
    private InputStream in;
    private HttpResponse res;
    private ProgressDialog progress;
    private SharedPreferences pref;
    /**
     * Static adapter, replaced on every 200 reply even when it ends up not attached to a list.
     */
    public static SIPFamilyAdapter family_adp;
    private Activity c;
    /**
     * Both lists are static and are cleared only once a 200 reply arrives, so a failed run leaves
     * the previous contents in them.
     */
    public static ArrayList<Model_SIP> modelSip = new ArrayList<Model_SIP>();
    public static ArrayList<Model_SIP_Family> modelSipFamily = new ArrayList<Model_SIP_Family>();

    /**
     * An Activity rather than a plain Context, because the themed ProgressDialog needs one.
     */
    public SIP_Scheme(Activity c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        // pref is first set here, which is enough because AsyncTask runs onPreExecute on the UI
        // thread before doInBackground starts.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    protected String doInBackground(String... params) {

        String URL;
        // Only ARB logins use the GetSIP_ARB endpoint; every other login type, including an unset
        // one, uses GetSIPScheme.
        if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
            URL = "https://www.backend.example/MobileApp/mobileapp.asmx/" + Config.GetSIP_ARB;
        } else {
            URL = "https://www.backend.example/MobileApp/mobileapp.asmx/" + Config.GetSIPScheme; }
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(URL);
        try {
            List<NameValuePair> Datapair = new ArrayList<NameValuePair>();

            Datapair.add(new BasicNameValuePair("DistributorCode", params[0]));
            // Sent for every login type, as an empty string when ARB_ClientType is not stored.
            Datapair.add(new BasicNameValuePair("type", pref.getString(Config.ARB_ClientType, "")));
            // Non-ARB logins send params[1] as arnno and the stored ClientCd as code; ARB logins
            // send ARB_ClientCd and never read params[1], so one parameter is enough for them.
            if (!pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                Datapair.add(new BasicNameValuePair("arnno", params[1]));
                Datapair.add(new BasicNameValuePair("code", pref.getString("ClientCd", "")));
            } else {
                Datapair.add(new BasicNameValuePair("code", pref.getString(Config.ARB_ClientCd, ""))); }

            System.err.println(URL + " " + Datapair);

            httppost.setEntity(new UrlEncodedFormEntity(Datapair));
            res = httpclient.execute(httppost); } catch (Exception e) {
            progress.dismiss();
            Log.e("Fail", "SIP_Scheme " + e); }
        try {    in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line); }
            in.close();
            response = sb.toString(); } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result", "SIP_Scheme " + e); }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Both this alert branch and the parse branch fall through to the dialog dismiss after the
        // if/else.
        try { if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                modelSip.clear();
                modelSipFamily.clear();
                // For ARB the reply is an object; when it has no "Table" array, jaray is null and
                // the loop below throws into the catch, which shows the no-data view.
                if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                    JSONObject jOBJ = new JSONObject(response);
                    jaray = jOBJ.optJSONArray("Table"); } else {
                    jaray = new JSONArray(response); }
                for (int i = 0; i < jaray.length(); i++) {
                    Model_SIP m = new Model_SIP();

                    JSONObject job = jaray.optJSONObject(i);

                    // Each has check gives a missing key an empty string, or 0 for AMOUNT, so
                    // grouping and summing never meet a null company name.
                    if (job.has("CLIENTCD")) { m.setCLIENTCD(job.optString("CLIENTCD")); } else { m.setCLIENTCD(""); }
                    if (job.has("CLIENTNAME")) { m.setCLIENTNAME(job.optString("CLIENTNAME")); } else { m.setCLIENTNAME(""); }
                    if (job.has("COMPANYNM")) { m.setCOMPANYNM(job.optString("COMPANYNM")); } else { m.setCOMPANYNM(""); }
                    if (job.has("SCRIPNAME")) { m.setSCRIPNAME(job.optString("SCRIPNAME")); } else { m.setSCRIPNAME(""); }
                    if (job.has("FOLIO")) { m.setFOLIO(job.optString("FOLIO")); } else { m.setFOLIO(""); }
                    if (job.has("AMOUNT")) { m.setAMOUNT(job.optLong("AMOUNT")); } else { m.setAMOUNT(0L); }
                    if (job.has("FROMDT1")) { m.setFROMDT(job.optString("FROMDT1")); } else { m.setFROMDT(""); }
                    if (job.has("TODT1")) { m.setTODT(job.optString("TODT1")); } else { m.setTODT(""); }

                    // User logins keep only rows whose CLIENTCD matches the stored ClientCd,
                    // ignoring case, and drop rows without CLIENTCD; Admin and ARB logins keep
                    // every row.
                    if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                        if (job.has("CLIENTCD")) {
                            if (job.optString("CLIENTCD").equalsIgnoreCase(pref.getString("ClientCd", ""))) { modelSip.add(m); }
                        } } else { modelSip.add(m); } }

                // Groups by company, ignoring case: a row whose company is already in the family
                // list is skipped, otherwise all rows of that company are summed. For example,
                // rows (Fund, 500), (FUND, 300) and (Other, 200) give Fund 800 and Other 200,
                // named after the first spelling seen.
                for (int i = 0; i < modelSip.size(); i++) {
                    boolean isExists = false;
                    for (int j = 0; j < modelSipFamily.size(); j++) {
                        if (modelSip.get(i).getCOMPANYNM().equalsIgnoreCase(modelSipFamily.get(j).getCOMPANYNM())) {
                            isExists = true;
                            break; } }
                    if (!isExists) {
                        long m = 0;
                        for (int k = 0; k < modelSip.size(); k++) {
                            if (modelSip.get(i).getCOMPANYNM().equalsIgnoreCase(modelSip.get(k).getCOMPANYNM())) {
                                // The amount is added as a double, and the compound assignment
                                // converts the sum back to long.
                                m += Double.parseDouble(String.valueOf(modelSip.get(k).getAMOUNT())); } }
                        Model_SIP_Family models = new Model_SIP_Family();
                        models.setCOMPANYNM(modelSip.get(i).getCOMPANYNM());
                        models.setAMOUNT(m);
                        modelSipFamily.add(models); } }

                family_adp = new SIPFamilyAdapter(c, modelSipFamily);
                // The choice between list and no-data view follows modelSip; modelSipFamily has
                // entries exactly when modelSip does, so the two agree.
                if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                    if (modelSip.size() > 0) {
                        Admin_SIPFamily.list.setAdapter(family_adp);
                        Admin_SIPFamily.list.setVisibility(View.VISIBLE);
                        Admin_SIPFamily.nodata.setVisibility(View.GONE); } else {
                        Admin_SIPFamily.list.setVisibility(View.GONE);
                        Admin_SIPFamily.nodata.setVisibility(View.VISIBLE); } } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                          if (modelSip.size() > 0) {
                               SIPFamily.list.setAdapter(family_adp);
                               SIPFamily.list.setVisibility(View.VISIBLE);
                               SIPFamily.nodata.setVisibility(View.GONE); } else {
                              SIPFamily.list.setVisibility(View.GONE);
                              SIPFamily.nodata.setVisibility(View.VISIBLE); } } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                          if (modelSip.size() > 0) {
                               ARB_SIPFamily.list.setAdapter(family_adp);
                               ARB_SIPFamily.list.setVisibility(View.VISIBLE);
                               ARB_SIPFamily.nodata.setVisibility(View.GONE); } else {
                              ARB_SIPFamily.list.setVisibility(View.GONE);
                              ARB_SIPFamily.nodata.setVisibility(View.VISIBLE); } }
            }
            progress.dismiss(); } catch (Exception e) {
            // Any parse error, null response or missing view ends here and shows the no-data view
            // for the login type's screen before dismissing the dialog.
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                Admin_SIPFamily.list.setVisibility(View.GONE);
                Admin_SIPFamily.nodata.setVisibility(View.VISIBLE);
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                SIPFamily.list.setVisibility(View.GONE);
                SIPFamily.nodata.setVisibility(View.VISIBLE);
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                ARB_SIPFamily.list.setVisibility(View.GONE);
                ARB_SIPFamily.nodata.setVisibility(View.VISIBLE); }
            progress.dismiss();
            Log.e("Error parssing Result", "SIP_Scheme " + e); }
    }
}
