/*
 * Fetches the occupation list from the web service and loads it into the shared static list
 * getOccupationModel, then starts GetDivpaymode. doInBackground runs on the AsyncTask worker
 * thread: it posts an empty form, reads the whole body and parses it into jsonobj. onPostExecute
 * runs on the UI thread: it copies each row of the "Table" array into an OccupationModel and
 * starts the next task whether or not parsing worked.
 */
package melnenix.myproject.AddClient.API;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.AddClient.Model.OccupationModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetOccupation extends AsyncTask<String, Void, String> {
    private InputStream in;
    private HttpResponse res;
    private String response;
    /**
     * Static, so every instance and any screen reading it share one list.
     */
    public static ArrayList<OccupationModel> getOccupationModel = new ArrayList<OccupationModel>();
    private JSONObject jsonobj, j;

    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.mfservices.example/MobileApp/mobileapp.asmx/GET_BSE_Occupation";


        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            // Nothing is sent, but the empty list still produces a form-encoded POST with an empty
            // body.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            System.err.println("GETOccupation " + url + nameValuePairs);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = client.execute(post);

        } catch (Exception e) {
            Log.e("Fail", "GETOccupation " + e);
        }

        // If the POST threw, res is still null and this read throws. The catch below logs it and
        // jsonobj stays null for onPostExecute.
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, "iso-8859-1"), 8);

            StringBuilder result = new StringBuilder();
            String line = null;
            // Lines are appended with no separator, so a body spread over several lines becomes
            // one joined string.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }

            in.close();
            response = result.toString();
            System.err.println("response " + response);

            jsonobj = new JSONObject(response);
        } catch (Exception e) {
            Log.e("Error Converting Result", "GETOccupation " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {

            // Cleared before parsing, so a null jsonobj or a missing "Table" key leaves the list
            // empty rather than holding the previous run's rows.
            getOccupationModel.clear();

            JSONArray jsonarray = jsonobj.getJSONArray("Table");
            for (int i = 0; i < jsonarray.length(); i++) {
                // optJSONObject gives null for a non-object entry, so the optString calls below
                // throw and the loop stops with only the earlier rows kept.
                j = jsonarray.optJSONObject(i);
                OccupationModel temp = new OccupationModel();
                temp.setOccupationCode(j.optString("OccupationCode"));
                temp.setOccupationName(j.optString("OccupationName"));
                getOccupationModel.add(temp);
            }

            new GetDivpaymode().execute();

        } catch (Exception e) {
            // The chain continues even after a failure, so later lookups still load.
            new GetDivpaymode().execute();
            Log.e("Error parssing Result", "GETOccupation " + e);
        }

    }
}
