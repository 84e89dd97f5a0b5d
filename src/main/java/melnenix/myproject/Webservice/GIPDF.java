/*
 * Fetches the file list for a distributor code and an id from the fund-portal service and shows it
 * in PDFView's RView. doInBackground stores the HTTP response and its body in the res and response
 * fields. onPostExecute reads them on the UI thread, builds four index-aligned lists and wraps
 * them in a PDFViewAdapter. An empty array switches to the NoRecordFound view instead. A
 * non-cancelable progress dialog that keeps the screen on stays up from onPreExecute until
 * onPostExecute ends.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.PDFViewAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.PDFView;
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

public class GIPDF extends AsyncTask<String, Void, String>
{
    private Activity activity;
    private InputStream in;
    private JSONArray jaray;
    private HttpResponse res;
    private String response;
    private ProgressDialog progress;
    private PDFViewAdapter adp;

    /**
     * Parallel lists: position i in each holds a field of the same JSON object, and PDFViewAdapter
     * takes all four.
     */
    private ArrayList<String> Name = new ArrayList<>();
    private ArrayList<String> Link = new ArrayList<>();
    private ArrayList<String> thumbLink = new ArrayList<>();
    private ArrayList<String> FileID = new ArrayList<>();

    public GIPDF(Activity activity)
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
    }

    @Override
    protected String doInBackground(String... param) {
        String URL="https://www.fund-portal.example/webservice.asmx/"+Config.getgifiles;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(URL);
        try
        {
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", param[0]));
            // Both values are required: param[0] is the distributor code and param[1] is the id.
            nameValuePairs.add(new BasicNameValuePair("id", param[1]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            System.err.println(URL+""+nameValuePairs);
            res = client.execute(post);
        }
        catch (Exception e)
        {
            // A failed request leaves res null. The read below then throws and is only logged, and
            // onPostExecute shows the connection toast.
            Log.e("Fail", "GIPDF "+e);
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
            Log.e("Error Converting Result", "GIPDF "+e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try
        {
            // A null res is reported with a toast and leaves the list views untouched.
            if(res == null)
                Toast.makeText(activity, "Unable to connect. Please try again.", Toast.LENGTH_LONG).show();
            else if(res.getStatusLine().getStatusCode() != 200)
                Config.Alert(activity, res.getStatusLine().getStatusCode());
            else
            {
                // Emptied before parsing so only entries from this response reach the adapter.
                Name.clear();
                Link.clear();
                thumbLink.clear();
                FileID.clear();

                jaray = new JSONArray(response);
                for(int i=0;i<jaray.length();i++)
                {
                    JSONObject json = jaray.getJSONObject(i);
                    // A missing key makes getString throw, which abandons the whole list and
                    // leaves the views as they were.
                    Name.add(json.getString("Name"));
                    Link.add(json.getString("Link"));
                    thumbLink.add(json.getString("thumbLink"));
                    FileID.add(json.getString("FileID"));
                }
                // No entries shows NoRecordFound and hides RView rather than setting an adapter
                // with no items.
                if(jaray.length() == 0)
                {
                    PDFView.NoRecordFound.setVisibility(View.VISIBLE);
                    PDFView.RView.setVisibility(View.GONE);
                }
                else
                {
                    PDFView.NoRecordFound.setVisibility(View.GONE);
                    PDFView.RView.setVisibility(View.VISIBLE);
                    adp = new PDFViewAdapter(activity, Name, Link, thumbLink, FileID);
                    PDFView.RView.setAdapter(adp);
                }
            }
            progress.dismiss();
        }
        catch (Exception e)
        {
            // Dismissed in the catch too, so a parse error still releases the blocking dialog.
            progress.dismiss();
            Log.e("Error parssing Result", "GIPDF "+e);
        }
    }
}
