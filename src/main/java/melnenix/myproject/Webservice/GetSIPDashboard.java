/*
 * Loads SIP dashboard totals for a distributor and writes them into two text views that DashBoard
 * holds. The constructor resets the two shared static totals, and onPreExecute shows a
 * non-cancelable progress dialog. doInBackground posts the distributor code and keeps the response
 * in fields, then onPostExecute parses the first JSON object and updates the views.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.DashBoard;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSIPDashboard extends AsyncTask<String, Void, String> {
    /**
     * These totals are static, so every instance shares them and each newly built task resets
     * them.
     */
    public static long AMOUNT;
    public static long Column1;
    private InputStream in;
    private String response;
    private Activity c;
    private ProgressDialog progress;
    private HttpResponse res;
    private JSONArray jaray;

    /**
     * Resetting here makes the += in onPostExecute store this response's values rather than a
     * running sum across tasks.
     */
    public GetSIPDashboard(Activity context) {
        c = context;
        Column1 = 0;
        AMOUNT = 0;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... arg0) {

        // The endpoint name comes from Config and is appended to a fixed service base path.
        String URL = "https://www.mobileservice.example/MobileApp/mobileapp.asmx/" + Config.GetSIPDashboard;

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", arg0[0]));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GetSIPDashboard "+e);
        }
        // Still reached if the request failed; the null res throws, the exception is logged, and
        // response stays null.
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            return null;
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetSIPDashboard "+e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (res.getStatusLine().getStatusCode() == 200) {
                // Expects a JSON array, and only its first object is read.
                jaray = new JSONArray(response);
                // For an empty array this is null, so the next line throws and the catch still
                // dismisses the dialog.
                JSONObject e = jaray.optJSONObject(0);
                // The compound assignment narrows the double to long and drops the fraction: 0 +
                // 1500.75 stores 1500.
                AMOUNT += e.optDouble("AMOUNT", 0);
                // A missing key adds 0.
                Column1 += e.optDouble("Column1", 0);
                DashBoard.Amount_txt.setText(Config.convert(AMOUNT));
                // Shown as a plain whole number, while the amount goes through Config.convert.
                DashBoard.Nos.setText(""+Column1);
            } else {
                // A status other than 200 passes its code to Config.Alert and leaves both views
                // unchanged.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            progress.dismiss();
        } catch (Exception e) {
            progress.dismiss();

            Log.e("Error parssing Result", "GetSIPDashboard "+e);
        }
    }
}
