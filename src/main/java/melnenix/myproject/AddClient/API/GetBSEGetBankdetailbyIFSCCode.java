/*
 * Looks up the bank, branch and MICR code for an IFSC code and writes them into one of five bank
 * rows held as static fields on BankDetails. execute takes the IFSC code and the row number as
 * strings. doInBackground posts the request and stores the reply, then onPostExecute parses it and
 * fills the chosen row. The task shows no dialog of its own, but it dismisses the shared
 * AddClientActivity.progress on both success and failure.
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
import melnenix.myproject.AddClient.Fragment.BankDetails;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetBSEGetBankdetailbyIFSCCode extends AsyncTask<String, Void, String> {
    private HttpResponse res;
    private InputStream in;
    private String response;
    private Activity ac;
    /**
     * Row number from strings[1], set in doInBackground and read in onPostExecute; it stays 0 on a
     * fresh task if parsing fails, and any value outside 1 to 5 fills no row.
     */
    private int position;

    private SharedPreferences pref;

    public GetBSEGetBankdetailbyIFSCCode(Activity ac) {
        this.ac = ac;

        pref= PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("https://www.api-host.example/MobileApp/mobileapp.asmx/Get_BSE_Get_Bank_detail_byIFSCCode");

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("distributorcode", pref.getString("Client_ID","")));
            nameValuePairs.add(new BasicNameValuePair("IFSCCODE",strings[0]));

            // Parsed before the request, so a non-numeric row argument throws here and the request
            // is never sent.
            position = Integer.parseInt(strings[1]);

            System.err.println("GetBSEGetBankdetailbyIFSCCode "+"https://www.api-host.example/MobileApp/mobileapp.asmx/Get_BSE_Get_Bank_detail_byIFSCCode"+nameValuePairs);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // On failure res stays null, the read below throws, and response stays null.
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "GetBSEGetBankdetailbyIFSCCode "+e);
        }
        try {
            in = res.getEntity().getContent();

            // ISO-8859-1 decoding; lines are concatenated without separators.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            System.err.println("response "+response);
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetBSEGetBankdetailbyIFSCCode "+e);
        }
        // Always null; data reaches onPostExecute through the response and position fields.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            JSONArray ja1 = new JSONArray(response);
            // optJSONObject returns null for an empty array, and the optString call on it then
            // throws into the catch, which still dismisses the progress dialog.
            JSONObject j1 = ja1.optJSONObject(0);

            if(position == 1){
                BankDetails.bank_name_1.setText(j1.optString("Bank"));
                BankDetails.branch_name_1.setText(j1.optString("Branch"));
                // replace removes every literal "null" substring, so a MICR value that reads
                // "null" shows as an empty field: "null" becomes "".
                BankDetails.micr_no_1.setText(j1.optString("MicrCode").replace("null", ""));
            }else if(position == 2){
                BankDetails.bank_name_2.setText(j1.optString("Bank"));
                BankDetails.branch_name_2.setText(j1.optString("Branch"));
                BankDetails.micr_no_2.setText(j1.optString("MicrCode").replace("null", ""));
            }else if(position == 3){
                BankDetails.bank_name_3.setText(j1.optString("Bank"));
                BankDetails.branch_name_3.setText(j1.optString("Branch"));
                BankDetails.micr_no_3.setText(j1.optString("MicrCode").replace("null", ""));
            }else if(position == 4){
                BankDetails.bank_name_4.setText(j1.optString("Bank"));
                BankDetails.branch_name_4.setText(j1.optString("Branch"));
                BankDetails.micr_no_4.setText(j1.optString("MicrCode").replace("null", ""));
            }else if(position == 5){
                BankDetails.bank_name_5.setText(j1.optString("Bank"));
                BankDetails.branch_name_5.setText(j1.optString("Branch"));
                BankDetails.micr_no_5.setText(j1.optString("MicrCode").replace("null", ""));
            }

            // Dismissed even when position matched no row.
            AddClientActivity.progress.dismiss();

        } catch (Exception e) {
            AddClientActivity.progress.dismiss();
            Log.e("Error parssing Result", "GetBSEGetBankdetailbyIFSCCode "+e);
        }
    }
}
