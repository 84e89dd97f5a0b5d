/*
 * Fetches the dividend payment modes and presets the first applicant's dividend payout field to
 * DIRECT CREDIT when the server lists it. The reply is parsed into a JSONObject in the background.
 * Its Table array is then walked on the UI thread, and the label and code are written into static
 * members of FirstApplicant. In both the success and failure paths onPostExecute starts a GetState
 * task, which keeps these requests sequential.
 */
package melnenix.myproject.AddClient.API;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.AddClient.Fragment.FirstApplicant;
import melnenix.myproject.AddClient.Model.DivpaymodeModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDivpaymode extends AsyncTask<String, Void, String> {
    private HttpResponse res;
    private InputStream in;
    private String response;
    /**
     * Held per task instance rather than statically; cleared and refilled on each onPostExecute.
     */
    private ArrayList<DivpaymodeModel> getDivpaymodeModel = new ArrayList<>();
    private JSONObject jsonobj;
    private JSONObject j;

    @Override
    protected String doInBackground(String... strings) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("https://www.api-host.example/MobileApp/mobileapp.asmx/GET_BSE_Divpaymode");

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            System.err.println("GETDivpaymode "+"https://www.api-host.example/MobileApp/mobileapp.asmx/GET_BSE_Divpaymode"+nameValuePairs);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // A failed request leaves res null, so the read below throws and jsonobj stays null.
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "GETDivpaymode "+e);
        }
        try {
            in = res.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            System.err.println("response "+response);

            // A reply that is not a JSON object throws here, leaving jsonobj null so that
            // getJSONArray in onPostExecute throws.
            jsonobj = new JSONObject(response);

        } catch (Exception e) {
            Log.e("Error Converting Result", "GETDivpaymode "+e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {

            getDivpaymodeModel.clear();
            JSONArray ja = jsonobj.getJSONArray("Table");
            for (int i = 0; i < ja.length(); i++) {

                j = ja.optJSONObject(i);

                DivpaymodeModel plan = new DivpaymodeModel();
                plan.setDivpaymodeCode(j.optString("DivpaymodeCode"));
                plan.setDivpaymodeName(j.optString("DivpaymodeName"));

                getDivpaymodeModel.add(plan);

                // The visible name and the stored code are set together so they stay matched; if
                // no row matches, both keep whatever they held before.
                if(j.optString("DivpaymodeName").equalsIgnoreCase("DIRECT CREDIT")){
                    FirstApplicant.dividend_paymode.setText(plan.getDivpaymodeName());
                    FirstApplicant.txt_dividend_paymode = plan.getDivpaymodeCode();
                }

            }

            new GetState().execute();
        } catch (Exception e) {
            // GetState starts even when parsing fails, so a bad reply here does not stop the
            // following lookups.
            new GetState().execute();
            Log.e("Error parssing Result", "GETDivpaymode "+e);
        }
    }
}
