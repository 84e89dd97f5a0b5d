/*
 * Loads the purchase schemes of one AMC. On the purchase-from-recommended-funds path, it finds the
 * scheme whose code matches Purchase.Scheme_Code_text, shows its name, records its code and starts
 * GetFolioBse for it with caller name Purchase. doInBackground posts the AMC from params[0] with
 * order type P, and the reply reaches onPostExecute through the res and response fields. Parsed
 * entries go into a static list. Purchase.flag is cleared after the match attempt and on failure
 * under the same preference checks, so a later reply does not repeat the hand-off until the flag
 * is set again.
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
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetSchemeBseModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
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

public class GetSchemeBse extends AsyncTask<String,Void,String>{


    private HttpResponse res;
    private InputStream in;
    private Context c;
    private String response;
    private SharedPreferences pref;
    private JSONArray jaray;
    /**
     * Static and shared; a 200 reply, a non-200 reply and a failure all clear it, so it never
     * holds schemes from two requests at once.
     */
    public static ArrayList<GetSchemeBseModel> getSchemeBse = new ArrayList<>();

    public GetSchemeBse(Context c){
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        // The dialog is shown at construction; onPostExecute dismisses it on both the normal and
        // catch paths.
        Progress.DisplayDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String URL = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.GetScheme_bse_api;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try
        {
            List<NameValuePair> nameValuePair = new ArrayList<>(1);
            nameValuePair.add(new BasicNameValuePair(Config.GetScheme_bse_api_amc, params[0]));
            // The order type sent is always P.
            nameValuePair.add(new BasicNameValuePair(Config.GetScheme_bse_api_ordertype, "P"));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            // If this throws, res stays null and the read step below fails and is logged.
            res = httpClient.execute(httpPost);

        }
        catch (Exception e)
        {
            Log.e("Fail", "GetSchemeBse "+e);
        }
        try
        {
            in = res.getEntity().getContent();
            // Lines are concatenated with no separators, so line breaks are dropped from the JSON
            // text.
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
            Log.e("Error Converting Result", "GetSchemeBse "+e);
        }
        // The reply is handed over in the response field, so onPostExecute's argument is always
        // null.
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
                    getSchemeBseModel.setSCHEME_CODE(jobj.optString("SCHEME_CODE"));
                    getSchemeBseModel.setSCHEME_NAME(jobj.optString("SCHEME_NAME"));
                    getSchemeBse.add(getSchemeBseModel);
                }
            } else {
                // Clearing on a non-200 status keeps the size test below from acting on an earlier
                // AMC's schemes.
                getSchemeBse.clear();
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            Progress.DismissDialog();
            // The hand-off needs at least one scheme, menu preference 65, a non-empty
            // SchemeDetailRecommendedFunds and Purchase.flag set.
            if (getSchemeBse.size() > 0) {
                if (pref.getInt("menu", 0) == 65) {
                    if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                        if (Purchase.flag) {
                            // index of the first scheme whose code matches the selected one
                            int val = -1;
                            // Linear search that keeps the first hit: with codes X, Y, Y and
                            // selected Y, val ends at 1; with no match val stays -1, and nothing
                            // is filled or started.
                            for (int i = 0; i < getSchemeBse.size(); i++) {
                                if (getSchemeBse.get(i).getSCHEME_CODE().equals(Purchase.Scheme_Code_text)) {
                                    val = i;
                                    break;
                                }
                            }
                            if (val >= 0) {
                                Purchase.fund_name.setText(getSchemeBse.get(val).getSCHEME_NAME());
                                Purchase.FundCode = getSchemeBse.get(val).getSCHEME_CODE();
                                // GetFolioBse receives client code, BSE client code, the AMC name
                                // from the field, the matched scheme code and "Purchase", which
                                // makes it go on to the scheme-detail lookup.
                                new GetFolioBse(c).execute(new String[]{Purchase.ClientCode, Purchase.ClientBSECode, Purchase.amc_name.getText().toString(), getSchemeBse.get(val).getSCHEME_CODE(), "Purchase"});
                            }
                        }
                        // Cleared whether or not a match was found, once both preference checks
                        // pass.
                        Purchase.flag = false;
                    }
                }
            }

        }catch (Exception e){
            // A null res, a non-array body or a non-object element all end here: the list is
            // emptied, the dialog dismissed and a toast shown.
            getSchemeBse.clear();
            Progress.DismissDialog();
            Toast.makeText(c, "Unable to load schemes. Please try again.", Toast.LENGTH_SHORT).show();
            // Clearing the flag here keeps the flag tests in GetMemberBse and GetEuINNumBSE from
            // writing into the Purchase screen.
            if (pref.getInt("menu", 0) == 65) {
                if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                    Purchase.flag = false;
                }
            }
            Log.e("Error parssing Result", "GetSchemeBse "+e);
        }
    }
}
