/*
 * Fetches client rows, each with a ClientCode and an AppName1, for a member code and account code.
 * During purchase prefill it passes the first row to the purchase screen and then starts
 * GetAMCBse. execute takes the member code and the account code in that order; doInBackground
 * posts them with the distributor code and leaves the raw reply in res and response. onPostExecute
 * rebuilds the static getClientOfBseModel list from each row. GetAccountForOrderBSE starts this
 * task in the prefill chain, and this task in turn starts GetAMCBse with no arguments.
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
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetClientOfBseModel;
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

public class GetClientOfBse extends AsyncTask<String, Void, String> {
    /**
     * Static and shared by every instance; cleared whenever a reply with a status line arrives,
     * including a non-200 one.
     */
    public static ArrayList<GetClientOfBseModel> getClientOfBseModel = new ArrayList<>();
    private Context c;
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;
    private SharedPreferences pref;

    public GetClientOfBse(Context c) {
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        Progress.DisplayDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... par) {
        String result = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.getclientofbse1_api;

        HttpClient client = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(result);
        try {
            final List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(Config.getclientofbse1_api_DistributorCode, pref.getString("Client_ID", "")));
            // par[0] is the member code and par[1] the account code, so execute needs two
            // arguments; the distributor code above comes from Client_ID and is empty when unset.
            nameValuePairs.add(new BasicNameValuePair(Config.getclientofbse1_api_MemberCode, par[0]));
            nameValuePairs.add(new BasicNameValuePair(Config.getclientofbse1_api_ClientCode, par[1]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Failures are only logged; the read step below runs regardless.
            res = client.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "GetClientOfBse " + e);
        }

        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {

            Log.e("Error Converting Result", "GetClientOfBse " + e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);

        try {
            if (res.getStatusLine().getStatusCode() != 200) {
                getClientOfBseModel.clear();
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                // The list is cleared on every reply, so earlier results never drive the chain
                // below.
                getClientOfBseModel.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);
                    GetClientOfBseModel data = new GetClientOfBseModel();
                    // optString gives an empty string for a missing key, so a row lacking either
                    // field still adds an entry.
                    data.setClientCode(obj.optString("ClientCode"));
                    data.setAppName1(obj.optString("AppName1"));

                    getClientOfBseModel.add(data);

                }
            }

            // Runs before GetAMCBse is constructed below, since its constructor calls
            // Progress.DisplayDialog again.
            Progress.DismissDialog();

            // Prefill continues only with at least one row, menu preference 65, a stored
            // SchemeDetailRecommendedFunds value and Purchase.flag set; only the first row in
            // reply order is used.
            if (getClientOfBseModel.size() > 0) {
                if (pref.getInt("menu", 0) == 65) {
                    if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                        if (Purchase.flag) {
                            Purchase.client_bse.setText(getClientOfBseModel.get(0).getAppName1());
                            Purchase.ClientBSECode = getClientOfBseModel.get(0).getClientCode();
                            // GetAMCBse reads no execute arguments; it takes the distributor code
                            // from preferences itself.
                            new GetAMCBse(c).execute();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure in the status check, parsing or chaining dismisses the dialog and, under
            // the prefill menu and preference conditions, clears Purchase.flag so the chain stops.
            Progress.DismissDialog();
            if (pref.getInt("menu", 0) == 65) {
                if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {

                    Purchase.flag = false;
                }
            }
            Log.e("Error parssing Result", "GetClientOfBse " + e);
        }

    }
}
