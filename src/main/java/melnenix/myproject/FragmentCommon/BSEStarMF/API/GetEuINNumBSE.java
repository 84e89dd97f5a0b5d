/*
 * Fetches the EUIN entries for one BSE member code from the fund service. On the
 * purchase-from-recommended-funds path, it feeds the first entry into the Purchase screen and
 * starts GetAccountForOrderBSE with the member id. The constructor shows the progress dialog at
 * once. doInBackground posts the distributor code from preferences and the member code, and leaves
 * the raw reply in the res and response fields instead of returning it. onPostExecute, on the UI
 * thread, parses the JSON array into the shared static list and decides whether to continue, gated
 * by Purchase.flag, the menu preference and the SchemeDetailRecommendedFunds preference.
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
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetEuINNumBSEModel;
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

public class GetEuINNumBSE extends AsyncTask<String,Void,String> {

    /**
     * Set by doInBackground and read in onPostExecute; it stays null when the request throws, so
     * onPostExecute goes straight to its catch branch.
     */
    private HttpResponse res;
    private InputStream in;
    private Context c;
    private String response;
    private SharedPreferences pref;
    private JSONArray jaray;
    /**
     * Static, so the list outlives this task and is shared; it is cleared on every reply, so it
     * never keeps the previous result.
     */
    public static ArrayList<GetEuINNumBSEModel> getEuINNumBSEModel = new ArrayList<>();

    /**
     * The dialog is shown on construction, not in onPreExecute, so onPostExecute has to dismiss
     * it; both its normal and catch paths do.
     */
    public GetEuINNumBSE(Context c){
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        Progress.DisplayDialog();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String URL = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.get_EuINNum_BSE_api;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try
        {
            List<NameValuePair> nameValuePair = new ArrayList<>(1);
            // Client_ID falls back to an empty string when the preference is absent, and params[0]
            // must be the member code.
            nameValuePair.add(new BasicNameValuePair(Config.get_EuINNum_BSE_api_DistributorCode, pref.getString("Client_ID","")));
            nameValuePair.add(new BasicNameValuePair(Config.get_EuINNum_BSE_api_MemberCode, params[0]));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res = httpClient.execute(httpPost);

        }
        catch (Exception e)
        {
            Log.e("Fail", "GetEuINNumBSE "+e);
        }
        try
        {
            in = res.getEntity().getContent();
            // Lines are joined with no separator, so line breaks in the body are dropped; JSON
            // treats them only as whitespace between tokens.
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
            Log.e("Error Converting Result", "GetEuINNumBSE "+e);
        }
        // The reply travels through the response field, so the argument onPostExecute receives is
        // always null.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Any status other than 200 clears the list and shows Config.Alert with that code, so
            // the size test below fails and the chain stops.
            if (res.getStatusLine().getStatusCode() == 200) {
                getEuINNumBSEModel.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    // optJSONObject gives null for a non-object element, and the next call then
                    // throws into the catch branch; optString gives an empty string for a missing
                    // key.
                    JSONObject jobj = jaray.optJSONObject(i);
                    GetEuINNumBSEModel getEuINNumBSEModel1 = new GetEuINNumBSEModel();
                    getEuINNumBSEModel1.setEUINNo(jobj.optString("EUINNo"));
                    getEuINNumBSEModel1.setEUINHOLDER(jobj.optString("EUINHOLDER"));
                    getEuINNumBSEModel.add(getEuINNumBSEModel1);
                }
            } else {
                getEuINNumBSEModel.clear();
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            Progress.DismissDialog();
            // The list is cleared on every reply, so the size test never sees a stale EUIN from an
            // earlier call.
            if (getEuINNumBSEModel.size() > 0) {
                // Continues only when the menu preference is 65, SchemeDetailRecommendedFunds is
                // non-empty and Purchase.flag is set; a reply with two entries fills the screen
                // from entry 0 alone.
                if (pref.getInt("menu", 0) == 65) {
                    if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                        if (Purchase.flag) {
                            Purchase.euin_number.setText(getEuINNumBSEModel.get(0).getEUINHOLDER());
                            Purchase.EuINNum = getEuINNumBSEModel.get(0).getEUINNo();
                            // The member id is read back from the text field GetMemberBse filled,
                            // not taken from params[0].
                            new GetAccountForOrderBSE(c).execute(new String[]{Purchase.memberid_of_bse.getText().toString()});
                        }
                    }
                }
            }
        }catch (Exception e){
            Progress.DismissDialog();
            // Clearing Purchase.flag on failure, under the same two preference checks, makes the
            // flag tests in GetMemberBse and GetSchemeBse skip their Purchase updates.
            if (pref.getInt("menu", 0) == 65) {
                if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                    Purchase.flag = false;
                }
            }
            Log.e("Error parssing Result", "GetEuINNumBSE "+e);
        }
    }
}
