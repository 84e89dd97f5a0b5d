/*
 * Looks up the folio numbers a client holds in one scheme, then, for Purchase or Redemption
 * callers, starts GetSchemeDetailFromSchemeCodeBSE with the scheme code and caller name.
 * doInBackground posts party code, client code, AMC code and scheme code from params[0] to
 * params[3], the as-on date and the distributor code. It keeps params[3] and params[4] in fields
 * for onPostExecute. The reply's FOLIONO values go into a shared static list. The caller name
 * decides whether the dialog is dismissed here or the next task is started, even when parsing
 * fails.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Progress;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetFolioBse extends AsyncTask<String,Void,String> {


    private HttpResponse res;
    private InputStream in;
    private Context c;
    private String response;
    private SharedPreferences pref;
    private JSONArray jaray;
    /**
     * Static and read by others after this task; it is cleared only on a 200 reply, so other
     * statuses leave the earlier folios in place.
     */
    public static ArrayList<String> FOLIONO = new ArrayList<>();
    private Date d;
    private SimpleDateFormat df;
    private String schm,From;

    public GetFolioBse(Context c){
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        Progress.DisplayDialog();
        // The as-on date is taken when the task is built, not when it runs, and is formatted as
        // two-digit month, two-digit day and four-digit year.
        d = Calendar.getInstance().getTime();
        df = new SimpleDateFormat("MM/dd/yyyy");
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String URL = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.GetFolio_bse_api;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try
        {
            List<NameValuePair> nameValuePair = new ArrayList<>(1);
            nameValuePair.add(new BasicNameValuePair(Config.GetFolio_bse_api_PartyCode, params[0]));
            nameValuePair.add(new BasicNameValuePair(Config.GetFolio_bse_api_CLIENTCODE, params[1]));
            nameValuePair.add(new BasicNameValuePair(Config.GetFolio_bse_api_AsOnDate, df.format(d)));
            nameValuePair.add(new BasicNameValuePair(Config.GetFolio_bse_api_type, "a"));
            nameValuePair.add(new BasicNameValuePair(Config.GetFolio_bse_api_DistributorCode, pref.getString("Client_ID","")));
            nameValuePair.add(new BasicNameValuePair(Config.GetFolio_bse_api_amccode, params[2]));
            nameValuePair.add(new BasicNameValuePair(Config.GetFolio_bse_api_schm, params[3]));
            // Saved for onPostExecute on the UI thread; five params are needed, with params[4]
            // naming the caller.
            schm = params[3];
            From = params[4];
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res = httpClient.execute(httpPost);

        }
        catch (Exception e)
        {
            Log.e("Fail", "GetFolioBse "+e);
        }
        try
        {
            in = res.getEntity().getContent();
            // Lines are concatenated without separators, dropping line breaks that JSON treats as
            // whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,Config.charset), 8);
            StringBuilder result = new StringBuilder();
            String line;
            while((line = reader.readLine()) != null)
            {
                result.append(line);
            }
            in.close();
            response = result.toString();
        }
        catch (Exception e)
        {
            Log.e("Error Converting Result", "GetFolioBse "+e);
        }
        // The result is passed through the response field, so onPostExecute always receives null.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            if (res.getStatusLine().getStatusCode() == 200) {
                FOLIONO.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jobj = jaray.optJSONObject(i);
                    FOLIONO.add(jobj.optString("FOLIONO"));
                }
                // Only Purchase and Redemption chain on, compared ignoring case, so "purchase"
                // also matches; any other caller stops here.
                if (From.equalsIgnoreCase("Purchase") || From.equalsIgnoreCase("Redemption")) {
                    new GetSchemeDetailFromSchemeCodeBSE(c).execute(new String[]{schm, From});
                }
            } else {
                // A non-200 status shows Config.Alert and starts no next task.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            // On a normal reply the dialog is dismissed here only for the Switch caller.
            if (From.equalsIgnoreCase("Switch")){
                Progress.DismissDialog();
            }
        }catch (Exception e){
            // A request or parse failure still starts the scheme-detail lookup for Purchase and
            // Redemption, without a fresh folio list; any other caller just gets the dialog
            // dismissed.
            if (From.equalsIgnoreCase("Purchase") || From.equalsIgnoreCase("Redemption")) {
                new GetSchemeDetailFromSchemeCodeBSE(c).execute(new String[]{schm, From});
            }
            else {
                Progress.DismissDialog();
            }
            Log.e("Error parssing Result", "GetFolioBse "+e);
        }
    }
}
