/*
 * Fetches the AMC codes available to the logged-in distributor and, while the purchase screen is
 * being prefilled, uses them to continue a chain of requests. doInBackground posts the request and
 * leaves the raw reply in the res and response fields. AsyncTask then runs onPostExecute on the
 * main thread, which parses that reply into the static AMC list. If the code in
 * Purchase.amc_name_text is among them, GetSchemeBse is started with it; a miss, or a failure
 * during prefill, clears Purchase.flag instead.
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

public class GetAMCBse extends AsyncTask<String, Void, String> {
    /**
     * Static, so every instance shares one list and it is visible outside the task; each reply
     * that reaches onPostExecute replaces its contents.
     */
    public static ArrayList<String> AMC = new ArrayList<>();
    private Context c;
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;
    private SharedPreferences pref;

    public GetAMCBse(Context c) {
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
        String result = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.GetAMC_BSE_api;

        HttpClient client = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(result);

        try {
            final List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The only form field is the distributor code, taken from the Client_ID preference and
            // sent empty when unset; arguments passed to execute are not read.
            nameValuePairs.add(new BasicNameValuePair(Config.GetAMC_BSE_api_DistributorCode, pref.getString("Client_ID", "")));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Errors from building or sending the request are only logged; the read step below
            // runs regardless.
            res = client.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "GetAMCBse " + e);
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

            Log.e("Error Converting Result", "GetAMCBse " + e);
        }

        // The return value is unused: the reply reaches onPostExecute through the res and response
        // fields.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);

        try {
            // AMC is cleared on every reply, so the previous call's codes never drive the chain
            // check below.
            if (res.getStatusLine().getStatusCode() != 200) {
                AMC.clear();
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                AMC.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);
                    // optString returns an empty string when AMC_CODE is absent, so such a row
                    // still adds an entry.
                    AMC.add(obj.optString("AMC_CODE"));
                }
            }

            // Runs before the chain below constructs the next task, whose constructor calls
            // Progress.DisplayDialog again.
            Progress.DismissDialog();


            // Prefill continues only with at least one code, menu preference 65, a stored
            // SchemeDetailRecommendedFunds value and Purchase.flag set; otherwise nothing starts
            // and the flag keeps its value.
            if (AMC.size() > 0) {
                if (pref.getInt("menu", 0) == 65) {
                    if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                        if (Purchase.flag) {
                            // Case-sensitive linear search; e.g. codes [A1, B2] with amc_name_text
                            // B2 set amc_flag on the second pass and stop the loop.
                            boolean amc_flag = false;
                            for (String str : AMC) {
                                System.err.println(str + " " + Purchase.amc_name_text);
                                if (str.equals(Purchase.amc_name_text)) {
                                    amc_flag = true;
                                    break;
                                }
                            }
                            System.err.println(amc_flag);
                            if (amc_flag) {
                                // The matched code is written to the field and read back from it
                                // as the argument for GetSchemeBse.
                                Purchase.amc_name.setText(Purchase.amc_name_text);
                                new GetSchemeBse(c).execute(Purchase.amc_name.getText().toString());
                            } else {
                                // Clearing Purchase.flag ends prefill, because the prefill checks
                                // in these tasks require it to be set.
                                Purchase.flag = false;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure in the status check, parsing or chaining lands here: the dialog is still
            // dismissed and, under the same menu and preference conditions, Purchase.flag is
            // cleared.
            Progress.DismissDialog();
            if (pref.getInt("menu", 0) == 65) {
                if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                    Purchase.flag = false;
                }
            }
            Log.e("Error parssing Result", "GetAMCBse " + e);
        }

    }
}
