/*
 * Downloads the country list, rebuilds a shared static list of CountryModel entries, and stores
 * India's code and name on AddClientActivity as the default country. The reply is parsed into a
 * JSONObject on the background thread, and its Table array is read on the UI thread. On success
 * and on failure alike, onPostExecute then starts GetNSDLDPIDLIST, so the two lookups run one
 * after the other.
 */
package melnenix.myproject.AddClient.API;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.AddClient.Model.CountryModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCountry extends AsyncTask<String, Void, String> {
    private HttpResponse res;
    private InputStream in;
    private String response;
    /**
     * Cleared at the start of each onPostExecute and refilled in server order; a failure after the
     * clear leaves it empty or partly filled.
     */
    public static ArrayList<CountryModel> getCountryModel = new ArrayList<>();
    private JSONObject jsonobj;
    private JSONObject j;

    @Override
    protected String doInBackground(String... strings) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("https://www.api-host.example/MobileApp/mobileapp.asmx/GET_BSE_Country");

        try {
            // The request has no form fields; an empty encoded body is still posted.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            System.err.println("GetCountry "+"https://www.api-host.example/MobileApp/mobileapp.asmx/GET_BSE_Country"+nameValuePairs);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "GetCountry "+e);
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

            // A reply that is not a JSON object throws here and leaves jsonobj null, so
            // getJSONArray in onPostExecute throws.
            jsonobj = new JSONObject(response);

        } catch (Exception e) {
            Log.e("Error Converting Result", "GetCountry "+e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {

            getCountryModel.clear();
            JSONArray ja = jsonobj.getJSONArray("Table");
            for (int i = 0; i < ja.length(); i++) {

                j = ja.optJSONObject(i);

                CountryModel plan = new CountryModel();
                plan.setCode(j.optString("code"));
                plan.setCountry_name(j.optString("country_name"));

                getCountryModel.add(plan);

                // Matching trims and ignores case, so " india " also matches; if several rows
                // match, the last one wins.
                if(plan.getCountry_name().trim().equalsIgnoreCase("India")) {
                    AddClientActivity.txt_country = plan.getCode();
                    AddClientActivity.country = plan.getCountry_name();
                }
            }
            new GetNSDLDPIDLIST().execute();
        } catch (Exception e) {
            // The next lookup starts even after a parse failure, so a bad country reply does not
            // stop the chain.
            new GetNSDLDPIDLIST().execute();
            Log.e("Error parssing Result", "GetCountry "+e);
        }
    }
}
