/*
 * Fetches one dashboard summary for a distributor and writes its amount and count into the
 * dashboard text views. The constructor zeroes the static totals and loads default preferences,
 * and onPreExecute shows a blocking dialog. doInBackground posts the form and buffers the body
 * into fields, then onPostExecute parses the first array element on the UI thread. Results travel
 * through the response and res fields rather than the task's return value, which is always null.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.DashBoard;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSIPDashboard_ARB extends AsyncTask<String, Void, String> {

    /**
     * Non-cancelable dialog shown before the request and dismissed on both the success and
     * exception paths of onPostExecute.
     */
    private ProgressDialog progress;
    private Activity c;
    private JSONArray jaray;
    private SharedPreferences pref;

    public GetSIPDashboard_ARB(Activity c) {
        this.c = c;
        // Resetting here makes each new task start its sums at zero, because onPostExecute adds to
        // these static values rather than assigning them.
        Column1 = 0;
        AMOUNT = 0;

        pref = PreferenceManager
                .getDefaultSharedPreferences(c);

    }

    private String response;
    private HttpResponse res;
    private InputStream in;

    /**
     * Static, so the last task's totals stay readable after it finishes; the sums are cast to
     * long, so fractions are dropped and 1234.7 from the server becomes 1234.
     */
    public static long Column1 = 0, AMOUNT = 0;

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
    protected String doInBackground(String... params) {

        String url = "https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GetSIPDashboard_ARB;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // params[0] must hold the distributor code; type and code come from stored preferences
            // and fall back to empty strings.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode",
                    params[0]));

            nameValuePairs.add(new BasicNameValuePair("type", pref
                    .getString(Config.ARB_ClientType, "")));
            nameValuePairs.add(new BasicNameValuePair("code", pref
                    .getString(Config.ARB_ClientCd, "")));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            res = httpClient.execute(httppost);

        } catch (Exception e) {
            Log.e("Fail", "GetSIPDashboard "+e );
        }
        // If execute failed, res is still null here, so the dereference throws into the catch
        // below and response stays null.
        try {
            in = res.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();

            String line;
            // readLine strips line breaks, so a multi-line body is joined into one string with no
            // separators.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetSIPDashboard "+e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            System.err.println(response);
            // A null res or a body that is not a JSON array throws here and ends in the catch,
            // which still dismisses the dialog.
            if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                jaray = new JSONArray(response);
                // Only the first element is read, and a missing key counts as 0 through the
                // optDouble fallback.
                JSONObject jObj = jaray.optJSONObject(0);

                AMOUNT = (long) (AMOUNT + jObj.optDouble("AMOUNT", 0));
                Column1 = (long) (Column1 + jObj.optDouble("Column1", 0));

                DashBoard.Amount_txt.setText(Config.convert(AMOUNT));
                DashBoard.Nos.setText(Column1 + "");


            } else {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }

            progress.dismiss();

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error parssing Result", "GetSIPDashboard "+e + "");
        }
    }

}
