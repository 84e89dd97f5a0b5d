/*
 * Fetches distributor membership rows for the stored "Client_ID" and fills the static memberlist
 * with MemberOfBseModel objects, then starts GetTaxStatus. The worker thread posts the distributor
 * code and keeps the raw body. onPostExecute, on the UI thread, parses it as a JSON array. The
 * first row alone fills the member id and EUIN fields on FirstApplicant and several static fields
 * on AddClientActivity. The next task is started on both the success and the failure path.
 */
package melnenix.myproject.AddClient.API;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.AddClient.Fragment.FirstApplicant;
import melnenix.myproject.AddClient.Model.MemberOfBseModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MemberIdOfBSE extends AsyncTask<String, Void, String> {
    private InputStream in;
    private HttpResponse res;
    private String response;
    /**
     * Static and shared: it holds every returned row, while only row 0 reaches the form.
     */
    public static ArrayList<MemberOfBseModel> memberlist = new ArrayList<MemberOfBseModel>();
    private JSONObject j;
    public static ArrayList<String> MemberOfBse = new ArrayList<String>();
    private SharedPreferences pref;
    private Activity ac;

    /**
     * The preferences are read from the activity passed here; the activity is not otherwise used.
     */
    public MemberIdOfBSE(Activity ac) {
        this.ac = ac;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.mfservices.example/MobileApp/mobileapp.asmx/GetDistributorInfo_BSE";


        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Sends an empty string when no "Client_ID" has been stored.
            nameValuePairs.add(new BasicNameValuePair("distributorcode", pref.getString("Client_ID", "")));
            System.err.println("MemberIdOfBSE " + url + nameValuePairs);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = client.execute(post);

        } catch (Exception e) {
            Log.e("Fail", "MemberIdOfBSE " + e);
        }

        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, "iso-8859-1"), 8);

            StringBuilder result = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }

            in.close();
            // the response carries member passwords, so it is not printed
            response = result.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "MemberIdOfBSE " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            // Both lists are emptied before parsing, so a failed run leaves them empty.
            memberlist.clear();
            MemberOfBse.clear();
            // A null or non-array response throws here, and the catch still starts GetTaxStatus.
            JSONArray jarray = new JSONArray(response);
            for (int i = 0; i < jarray.length(); i++) {
                j = jarray.optJSONObject(i);
                MemberOfBseModel temp = new MemberOfBseModel();
                temp.setId(j.optString("Id"));
                temp.setMembercode(j.optString("Membercode"));
                temp.setUserId(j.optString("UserId"));
                temp.setPassword(j.optString("Password"));
                temp.setSubBroker(j.optString("SubBroker"));
                temp.setEUINNo(j.optString("EUINNo"));
                temp.setMFD_MFI(j.optString("MFD_MFI"));
                temp.setEUINHOLDER(j.optString("EUINHOLDER"));
                temp.setARNNUMBER(j.optString("ARNNUMBER"));
                memberlist.add(temp);
                // Only the first row sets the screen and activity fields. With three rows, rows 1
                // and 2 are kept in memberlist only.
                if (i == 0) {
                    FirstApplicant.memberid_of_bse.setText(j.optString("Membercode"));
                    FirstApplicant.euin_number.setText(j.optString("EUINNo"));

                    // These AddClientActivity fields are static, so they stay set for the rest of
                    // the client form.
                    AddClientActivity.txt_ARNNUMBER = j.optString("ARNNUMBER");
                    AddClientActivity.txt_MFD_MFI = j.optString("MFD_MFI");
                    AddClientActivity.txt_SubBroker = j.optString("SubBroker");
                    AddClientActivity.txt_UserId = j.optString("UserId");
                    AddClientActivity.txt_Password = j.optString("Password");
                }
            }

            new GetTaxStatus().execute();

        } catch (Exception e) {
            // The tax status lookup runs even when this one fails.
            new GetTaxStatus().execute();
            Log.e("Error parssing Result", "MemberIdOfBSE " + e);
        }

    }
}
