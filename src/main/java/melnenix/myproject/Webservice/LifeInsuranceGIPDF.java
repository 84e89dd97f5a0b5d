/*
 * Loads a list of PDF files for a distributor and an id from the portal web service and shows them
 * in LifeInsurancePDFView's recycler view. onPreExecute shows a non-cancelable dialog, and
 * doInBackground posts the form and reads the body. onPostExecute parses the JSON array into four
 * parallel lists that feed LifeInsurancePDFViewAdapter, or shows the no-record view when the array
 * is empty. Every path through onPostExecute dismisses the dialog.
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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.LifeInsurance.Adapter.LifeInsurancePDFViewAdapter;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsurancePDFView;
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

public class LifeInsuranceGIPDF extends AsyncTask<String, Void, String> {

    /**
     * Four parallel lists: index i in each one belongs to the i-th JSON object, so they are
     * cleared and filled together.
     */
    private ArrayList<String> Name = new ArrayList<>();
    private ArrayList<String> Link = new ArrayList<>();
    private ArrayList<String> thumbLink = new ArrayList<>();
    private ArrayList<String> FileID = new ArrayList<>();
    private ProgressDialog progress;
    private HttpResponse res;
    private InputStream in;
    private String response;
    private LifeInsurancePDFViewAdapter adp;
    private Activity c;
    private JSONArray jaray;

    public LifeInsuranceGIPDF(Activity c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog keeps the screen on and cannot be cancelled, so it stays up until
        // onPostExecute dismisses it.
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... params) {

        String url = "https://www.portal-service.example/webservice.asmx/" + Config.getgifiles;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        try {

            List<NameValuePair> parameters = new ArrayList<>();
            // params[0] is the distributor code and params[1] the id. The form names are attached
            // by position, so the caller's order matters.
            parameters.add(new BasicNameValuePair("DistributorCode", params[0]));
            parameters.add(new BasicNameValuePair("id", params[1]));

            httppost.setEntity(new UrlEncodedFormEntity(parameters));
            System.err.println(url + parameters);
            // A failure here is only logged and leaves res null, which onPostExecute checks first.
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "GIPDF " + e);
        }

        try {

            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GIPDF " + e);
        }

        return null;
    }

    /**
     * A null res shows a connection toast and a non-200 status goes to Config.Alert. Only a 200
     * touches the lists and the views.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (res == null) {
                Toast.makeText(c, "Unable to connect. Please try again.", Toast.LENGTH_LONG).show();
            } else if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                // The lists are cleared so they hold only this response's rows.
                Name.clear();
                Link.clear();
                thumbLink.clear();
                FileID.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jobj = jaray.getJSONObject(i);
                    // getString throws when any of the four keys is missing. The loop then stops
                    // with the lists partly filled, the views stay unchanged, and the catch only
                    // dismisses the dialog.
                    Name.add(jobj.getString("Name"));
                    Link.add(jobj.getString("Link"));
                    thumbLink.add(jobj.getString("thumbLink"));
                    FileID.add(jobj.getString("FileID"));
                }

                // After this block exactly one of NoRecordFound and RView is visible.
                if (jaray.length() == 0) {
                    LifeInsurancePDFView.NoRecordFound.setVisibility(View.VISIBLE);
                    LifeInsurancePDFView.RView.setVisibility(View.GONE);
                } else {
                    LifeInsurancePDFView.NoRecordFound.setVisibility(View.GONE);
                    LifeInsurancePDFView.RView.setVisibility(View.VISIBLE);
                    adp = new LifeInsurancePDFViewAdapter(c, Name, Link, thumbLink, FileID);
                    LifeInsurancePDFView.RView.setAdapter(adp);
                }
            }

            progress.dismiss();
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error parssing Result", "GIPDF " + e);
        }
    }
}
