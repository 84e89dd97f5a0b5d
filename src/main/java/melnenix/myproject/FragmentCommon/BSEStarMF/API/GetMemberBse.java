/*
 * Fetches the BSE member codes registered for the distributor code in preferences. On the
 * purchase-from-recommended-funds path, it writes the first code into the Purchase screen and
 * starts GetEuINNumBSE with it. The request carries only the distributor code, and no params
 * passed to execute are read. onPostExecute parses the reply into the static MemberCode list. The
 * menu preference, SchemeDetailRecommendedFunds and Purchase.flag decide whether the chain goes
 * on.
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

public class GetMemberBse extends AsyncTask<String,Void,String> {
    /**
     * Filled by doInBackground; null after a failed request, which sends onPostExecute into its
     * catch branch.
     */
    private HttpResponse res;
    private InputStream in;
    private Context c;
    private String response;
    private SharedPreferences pref;
    private JSONArray jaray;
    /**
     * Static and shared, and cleared on every reply.
     */
    public static ArrayList<String> MemberCode = new ArrayList<>();

    public GetMemberBse(Context c){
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
        String URL = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.Get_Member_Bse_api;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try
        {
            List<NameValuePair> nameValuePair = new ArrayList<>(1);
            // Client_ID defaults to an empty string if the preference is unset.
            nameValuePair.add(new BasicNameValuePair(Config.Get_Member_Bse_api_DistributorCode, pref.getString("Client_ID","")));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res = httpClient.execute(httpPost);

        }
        catch (Exception e)
        {
            Log.e("Fail", "GetMemberBse "+e);
        }
        try
        {
            in = res.getEntity().getContent();
            // Lines are appended with no separator, so line breaks vanish from the JSON text.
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
            Log.e("Error Converting Result", "GetMemberBse "+e);
        }
        // The reply is handed over in the response field, so onPostExecute's argument is always
        // null.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {

            // A non-200 status empties the list and shows Config.Alert, so the size test below
            // stops the chain.
            if (res.getStatusLine().getStatusCode() == 200) {
                MemberCode.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jobj = jaray.optJSONObject(i);
                    // A missing MemberCode key adds an empty string, which still counts toward the
                    // size test.
                    MemberCode.add(jobj.optString("MemberCode"));
                }
            } else {
                MemberCode.clear();
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            Progress.DismissDialog();
            // Only index 0 is used: a reply listing three codes fills the field with the first.
            if (MemberCode.size() > 0) {
                if (pref.getInt("menu", 0) == 65) {
                    if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                        if (Purchase.flag) {
                            Purchase.memberid_of_bse.setText(MemberCode.get(0));
                            // The new task's constructor shows the dialog again right after this
                            // one dismissed it, and it receives the code read back from the field.
                            new GetEuINNumBSE(c).execute(new String[]{Purchase.memberid_of_bse.getText().toString()});
                        }
                    }
                }
            }

        }catch(Exception e){
            Progress.DismissDialog();
            if (pref.getInt("menu", 0) == 65) {
                if (pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                    // Clearing the flag on failure makes the flag checks in GetEuINNumBSE and
                    // GetSchemeBse skip their Purchase updates.
                    Purchase.flag = false;
                }
            }
            Log.e("Error parssing Result", "GetMemberBse "+e);
        }
    }
}
