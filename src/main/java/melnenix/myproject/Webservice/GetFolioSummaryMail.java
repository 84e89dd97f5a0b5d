/*
 * Posts a folio summary request for a client in the background and reports on the main thread
 * whether the mail went out. The constructor shows a non-cancelable progress dialog,
 * doInBackground leaves the HTTP response and body in fields, and onPostExecute reads them and
 * dismisses the dialog. It uses the same endpoint as GetFolioSummary but sends no mail-flag field.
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
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GetFolioSummaryMail extends AsyncTask<String, Void, String> {
    private InputStream in;
    private String response;
    private Activity c;
    private ProgressDialog progress;
    private HttpResponse res;

    public GetFolioSummaryMail(Activity c) {
        this.c = c;
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... arg0) {
        String URL = Config.getfoliosummary;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(Config.getfoliosummary_DistributorCode, arg0[0]));
            nameValuePairs.add(new BasicNameValuePair(Config.getfoliosummary_asondate, arg0[1]));
            nameValuePairs.add(new BasicNameValuePair(Config.getfoliosummary_clientcode, arg0[2]));
            nameValuePairs.add(new BasicNameValuePair(Config.getfoliosummary_familytype, arg0[3]));
            nameValuePairs.add(new BasicNameValuePair(Config.getfoliosummary_clientname, arg0[4]));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            System.err.println(URL + nameValuePairs);
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GetFolioSummaryMail " + e);
        }
        // Reached even after a failed request; the resulting exception is logged and response
        // stays null.
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are appended without their terminators, so a multi-line body becomes one
            // string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            return null;
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetFolioSummaryMail " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (res.getStatusLine().getStatusCode() == 200) {
                // On a 200 status, any non-empty body counts as a sent mail. Its content is not
                // checked, unlike GetFolioSummary, which looks for ".pdf".
                if (response.length() > 0) {
                    Config.AlertMessage(c, "Mail sent successfully");

                } else {
                    Config.AlertMessage(c, "Something went wrong!!!");
                }
            } else {
                // Any status other than 200 is handed to Config.Alert as its numeric code.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            progress.dismiss();
        } catch (Exception e) {
            // Dismissed on failure too, since the user cannot cancel the dialog.
            progress.dismiss();
            Log.e("Error parssing Result", "GetClientList " + e);

        }
    }
}
