/*
 * Fetches the accounts a distributor can place orders for under a member code and starts the
 * purchase prefill chain from the first one. execute takes the member code as its first argument.
 * doInBackground posts it with the distributor code and stores the raw reply in res and response
 * for onPostExecute. Parsed accounts replace the static getAccountForOrderBSEModel list; when the
 * login type is User, only the client's own and family accounts are kept. When the prefill
 * conditions hold, the first account fills the client field and Purchase.ClientCode and starts
 * GetClientOfBse.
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
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetAccountForOrderBSEModel;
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

public class GetAccountForOrderBSE extends AsyncTask<String, Void, String> {
    /**
     * Static, so every instance shares one list and it stays readable outside the task after
     * onPostExecute.
     */
    public static ArrayList<GetAccountForOrderBSEModel> getAccountForOrderBSEModel = new ArrayList<>();
    private Context c;
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;
    private SharedPreferences pref;

    public GetAccountForOrderBSE(Context c) {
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
        String result = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.Get_Account_For_Order_BSE_api;

        HttpClient client = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(result);

        try {
            final List<NameValuePair> nameValuePairs = new ArrayList<>();
            // Distributor code comes from the Client_ID preference and is sent empty when unset.
            nameValuePairs.add(new BasicNameValuePair(Config.Get_Account_For_Order_BSE_api_DistributorCode, pref.getString("Client_ID", "")));
            // par[0] is the member code, so execute must be given at least one argument.
            nameValuePairs.add(new BasicNameValuePair(Config.Get_Account_For_Order_BSE_api_MemberCode, par[0]));


            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Failures are only logged; the read step below runs regardless.
            res = client.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "GetAccountForOrderBSE " + e);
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

            Log.e("Error Converting Result", "GetAccountForOrderBSE " + e);
        }

        // Returns null; the reply travels to onPostExecute through the res and response fields.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);

        try {
            // Cleared before the status check, so a non-200 reply or a parse failure also leaves
            // the list empty.
            getAccountForOrderBSEModel.clear();
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                jaray = new JSONArray(response);


                // Login type User keeps only rows whose PRT_CD or FamilyCode equals the ClientCd
                // preference, ignoring case; e.g. with ClientCd c10, a row with PRT_CD C10 and one
                // with PRT_CD C11 but FamilyCode c10 are both kept. Any other login type keeps
                // every row.
                if (pref.getString(Config.Login_Type, "").equals("User")) {
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject obj = jaray.optJSONObject(i);
                        if (obj.optString("PRT_CD").equalsIgnoreCase(pref.getString("ClientCd", "")) || obj.optString("FamilyCode").equalsIgnoreCase(pref.getString("ClientCd", ""))) {
                            GetAccountForOrderBSEModel GetAccountForOrderBSEModel = new GetAccountForOrderBSEModel();
                            // Only PRT_CD and PRT_NM are kept from each row; optString gives an
                            // empty string for a missing key.
                            GetAccountForOrderBSEModel.setPRT_CD(obj.optString("PRT_CD"));
                            GetAccountForOrderBSEModel.setPRT_NM(obj.optString("PRT_NM"));
                            getAccountForOrderBSEModel.add(GetAccountForOrderBSEModel);
                        }
                    }
                } else {
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject obj = jaray.optJSONObject(i);
                        GetAccountForOrderBSEModel GetAccountForOrderBSEModel = new GetAccountForOrderBSEModel();
                        GetAccountForOrderBSEModel.setPRT_CD(obj.optString("PRT_CD"));
                        GetAccountForOrderBSEModel.setPRT_NM(obj.optString("PRT_NM"));
                        getAccountForOrderBSEModel.add(GetAccountForOrderBSEModel);
                    }
                }


            }

            // Runs before the chain below constructs GetClientOfBse, whose constructor calls
            // Progress.DisplayDialog.
            Progress.DismissDialog();


            // Prefill continues only with at least one account, menu preference 65, a stored
            // SchemeDetailRecommendedFunds value and Purchase.flag set; only the first account in
            // reply order is used.
            if (getAccountForOrderBSEModel.size() > 0) {
                if (pref.getInt("menu", 0) == 65) {
                    if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                        if (Purchase.flag) {
                            Purchase.client.setText(getAccountForOrderBSEModel.get(0).getPRT_NM());
                            Purchase.ClientCode = getAccountForOrderBSEModel.get(0).getPRT_CD();
                            // The member code is read back from Purchase.memberid_of_bse, not from
                            // par[0], and passed with the chosen account code in the order
                            // GetClientOfBse reads them.
                            new GetClientOfBse(c).execute(Purchase.memberid_of_bse.getText().toString(), getAccountForOrderBSEModel.get(0).getPRT_CD());

                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure in the status check, parsing or chaining dismisses the dialog and, under
            // the prefill menu and preference conditions, clears Purchase.flag to end the chain.
            Progress.DismissDialog();
            if (pref.getInt("menu", 0) == 65) {
                if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                    Purchase.flag = false;
                }
            }
            Log.e("Error parssing Result", "GetAccountForOrderBSE " + e);
        }

    }
}
