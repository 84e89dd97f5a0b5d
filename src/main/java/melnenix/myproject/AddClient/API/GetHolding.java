/*
 * Fetches the holding-nature options into a shared static list and presets the first applicant's
 * holding nature to ANYONE OR SURVIVOR when that option is present. The reply is parsed into a
 * JSONObject off the UI thread. The Table rows are read, and the FirstApplicant fields set, in
 * onPostExecute. Both the success and failure paths then start GetOccupation, making this lookup
 * one step in a sequential chain.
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
import melnenix.myproject.AddClient.Model.HoldingModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetHolding extends AsyncTask<String, Void, String> {
    private HttpResponse res;
    private InputStream in;
    private String response;
    /**
     * Cleared at the start of each onPostExecute; an unparsable reply leaves it empty, and a
     * failure midway leaves only the rows read so far.
     */
    public static ArrayList<HoldingModel> getHoldingModel = new ArrayList<>();
    private JSONObject jsonobj;
    private JSONObject j;

    @Override
    protected String doInBackground(String... strings) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("https://www.api-host.example/MobileApp/mobileapp.asmx/GET_BSE_Holding");

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            System.err.println("GetHolding "+"https://www.api-host.example/MobileApp/mobileapp.asmx/GET_BSE_Holding"+nameValuePairs);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // A failed request leaves res null, so the read below throws and jsonobj stays null.
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "GetHolding "+e);
        }
        try {
            in = res.getEntity().getContent();

            // ISO-8859-1 decoding; lines are joined without separators before JSON parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            System.err.println("response "+response);

            jsonobj = new JSONObject(response);

        } catch (Exception e) {
            Log.e("Error Converting Result", "GetHolding "+e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {

            getHoldingModel.clear();
            JSONArray ja = jsonobj.getJSONArray("Table");
            for (int i = 0; i < ja.length(); i++) {

                j = ja.optJSONObject(i);

                HoldingModel plan = new HoldingModel();
                plan.setHoldingCode(j.optString("HoldingCode"));
                plan.setHoldingName(j.optString("HoldingName"));

                getHoldingModel.add(plan);

                // Exact match that ignores case; with several matches, the last one sets both the
                // text and the code.
                if(plan.getHoldingName().equalsIgnoreCase("ANYONE OR SURVIVOR")){
                    FirstApplicant.holding_nature.setText(plan.getHoldingName());
                    FirstApplicant.txt_holding_nature = plan.getHoldingCode();
                }

            }

            new GetOccupation().execute();
        } catch (Exception e) {
            // GetOccupation still runs after a failure, so the next options load even without
            // holding data.
            new GetOccupation().execute();
            Log.e("Error parssing Result", "GetHolding "+e);
        }
    }
}
