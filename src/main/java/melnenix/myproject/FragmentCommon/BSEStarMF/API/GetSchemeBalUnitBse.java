/*
 * Fetches the schemes in which a client holds a balance for one AMC and stores their codes and
 * names in its own static list. doInBackground posts party code, client code and AMC code from
 * params[0] to params[2], with a fixed type, the current date and the distributor code.
 * onPostExecute on the UI thread turns the JSON array into GetSchemeBseModel entries, reading the
 * SCHEME_CODEBSE and SCHEMENAME keys, and starts no follow-up task. The success and failure paths
 * both dismiss the dialog the constructor shows, and a failure also shows a short toast.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetSchemeBseModel;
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

public class GetSchemeBalUnitBse extends AsyncTask<String,Void,String>{

    private HttpResponse res;
    private InputStream in;
    private Context c;
    private String response;
    private SharedPreferences pref;
    private JSONArray jaray;
    private Date d;
    private SimpleDateFormat df;
    /**
     * A separate list from GetSchemeBse.getSchemeBse despite the same name; cleared on a 200 reply
     * and on failure, but left as it was after a non-200 status.
     */
    public static ArrayList<GetSchemeBseModel> getSchemeBse = new ArrayList<>();

    public GetSchemeBalUnitBse(Context c){
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        Progress.DisplayDialog();
        // The date is fixed when the task is built and formatted as two-digit month, two-digit
        // day, four-digit year.
        d = Calendar.getInstance().getTime();
        df = new SimpleDateFormat("MM/dd/yyyy");
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        String URL = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.GetScheme_balunit_bse_api;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try
        {
            List<NameValuePair> nameValuePair = new ArrayList<>(1);
            nameValuePair.add(new BasicNameValuePair(Config.GetScheme_balunit_bse_api_PartyCode, params[0]));
            nameValuePair.add(new BasicNameValuePair(Config.GetScheme_balunit_bse_api_CLIENTCODE, params[1]));
            nameValuePair.add(new BasicNameValuePair(Config.GetScheme_balunit_bse_api_AsOnDate, df.format(d)));
            nameValuePair.add(new BasicNameValuePair(Config.GetScheme_balunit_bse_api_type, "a"));
            nameValuePair.add(new BasicNameValuePair(Config.GetScheme_balunit_bse_api_DistributorCode, pref.getString("Client_ID","")));
            nameValuePair.add(new BasicNameValuePair(Config.GetScheme_balunit_bse_api_amccode, params[2]));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            // res stays null if this throws, and the read below then fails and is logged.
            res = httpClient.execute(httpPost);

        }
        catch (Exception e)
        {
            Log.e("Fail", "GetSchemeBalUnitBse "+e);
        }
        try
        {
            in = res.getEntity().getContent();
            // Lines are joined without separators; JSON parsing ignores the dropped line breaks.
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
            Log.e("Error Converting Result", "GetSchemeBalUnitBse "+e);
        }
        // Data goes through the response field, so onPostExecute always receives null.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            if (res.getStatusLine().getStatusCode() == 200) {
                getSchemeBse.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jobj = jaray.optJSONObject(i);
                    GetSchemeBseModel getSchemeBseModel = new GetSchemeBseModel();
                    // These keys differ from the ones GetSchemeBse reads; a missing key yields an
                    // empty string rather than an error.
                    getSchemeBseModel.setSCHEME_CODE(jobj.optString("SCHEME_CODEBSE"));
                    getSchemeBseModel.setSCHEME_NAME(jobj.optString("SCHEMENAME"));
                    getSchemeBse.add(getSchemeBseModel);
                }
            } else {
                // Nothing is cleared here, so a non-200 reply leaves the previous schemes in the
                // list while Config.Alert shows the code.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            Progress.DismissDialog();
        }
    catch (Exception e){
        // Any failure, including a null res after a failed request or a body that is not a JSON
        // array, empties the list, dismisses the dialog and shows the toast.
        getSchemeBse.clear();
        Progress.DismissDialog();
        Toast.makeText(c, "Unable to load schemes. Please try again.", Toast.LENGTH_SHORT).show();
        Log.e("Error parssing Result", "GetSchemeBalUnitBse "+e);
    }

}
}
