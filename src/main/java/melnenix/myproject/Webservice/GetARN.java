/*
 * Loads the ARN numbers for a distributor into the static ARNNO list, then saves today's date as
 * AUMDate and starts GetAumAmcWise for the dashboard. doInBackground posts the code and stores the
 * reply in res and response, and onPostExecute rebuilds the list on the UI thread. The follow-up
 * task also starts when anything in onPostExecute throws, but not when the server answers with a
 * non-200 status.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import melnenix.myproject.Custom.Config;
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

public class GetARN extends AsyncTask<String, Void, String>
{
    private Activity activity;
    private InputStream in;
    private JSONArray jaray;
    private HttpResponse res;
    private String response;

    private ProgressDialog progress;

    /**
     * Static, so it is shared across instances and reachable through the class; each successful
     * run replaces its contents.
     */
    public static ArrayList<String> ARNNO = new ArrayList<>();
    private SharedPreferences pref;

    public GetARN(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(activity, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        // Preferences are loaded here on the UI thread and used in onPostExecute for the dashboard
        // follow-up.
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    protected String doInBackground(String... param) {
        String URL="https://www.mobileapp-service.example/MobileApp/mobileapp.asmx/"+Config.GetARN;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(URL);
        try
        {
            List<NameValuePair> nameValuePairs = new ArrayList<>(1);
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", param[0]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = client.execute(post);
        }
        catch (Exception e)
        {
            Log.e("Fail", "GetARN "+e);
        }
        try
        {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
                sb.append(line);
            in.close();
            response = sb.toString();
        }
        catch (Exception e)
        {
            Log.e("Error Converting Result", "GetARN " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try
        {
            if(res.getStatusLine().getStatusCode() != 200)
                Config.Alert(activity, res.getStatusLine().getStatusCode());
            else
            {
                ARNNO.clear();
                // The first entry is always "ALL ARN", so a response with two ARNs gives a list of
                // three.
                ARNNO.add("ALL ARN");
                jaray = new JSONArray(response);
                if(jaray.length() > 0)
                {
                    JSONObject json;
                    for(int i=0;i<jaray.length();i++)
                    {
                        json = jaray.optJSONObject(i);
                        // optString gives an empty string for a missing key, so such an object
                        // still adds an entry.
                        ARNNO.add(json.optString("ARNNO"));
                    }
                    progress.dismiss();
                }
                else
                {
                    progress.dismiss();
                }
                Calendar c = Calendar.getInstance();
                // Formats today as day/month/year with two-digit day and month and a four-digit
                // year.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String date = sdf.format(c.getTime());
                pref.edit().putString("AUMDate",date).apply();
                // GetAumAmcWise receives the stored Client_ID, this date, the "DashBoard" tag and
                // the stored ARN; each preference defaults to an empty string when it is unset.
                new GetAumAmcWise(activity).execute(pref.getString("Client_ID",""), date+"", "DashBoard", pref.getString("ARN",""));
            }
            progress.dismiss();
        }
        catch (Exception e)
        {
            progress.dismiss();
            // The catch repeats the date save and the follow-up call, so the dashboard load still
            // starts after a parse or status-read failure.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String date = sdf.format(c.getTime());
            pref.edit().putString("AUMDate",date).apply();
            new GetAumAmcWise(activity).execute(pref.getString("Client_ID",""), date+"", "DashBoard", pref.getString("ARN",""));
            Log.e("Error parssing Result", "GetARN "+e);
        }
    }
}
