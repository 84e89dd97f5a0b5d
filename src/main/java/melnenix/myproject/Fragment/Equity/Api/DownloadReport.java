/*
 * Asks the report service for a client's ledger file for a date range, then queues that file with
 * the system DownloadManager. doInBackground posts the form and keeps the body in the response
 * field. onPostExecute treats that body as the file URL and queues a download into a folder named
 * after the app under the public Downloads directory. The id of the queued download is stored in
 * the static Ledger.downloadID, where the Ledger class can read it.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Ledger;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class DownloadReport extends AsyncTask<String, Void, String> {

    /**
     * Stays null if the request throws.
     */
    private HttpResponse res;
    private InputStream in;
    private String response;

    private Activity c;
    private ProgressDialog progress;

    public DownloadReport(Activity activity) {
        this.c = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... arg0) {
        String url = "https://www.reports.example/webservice.asmx/" + Config.geteqledger;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Callers pass four strings in this order: distributor code, client code, from date,
            // to date.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", arg0[0]));
            nameValuePairs.add(new BasicNameValuePair("clientcode", arg0[1]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", arg0[2]));
            nameValuePairs.add(new BasicNameValuePair("todate", arg0[3]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "DownloadReport " + e);
        }
        // A null res from a failed request makes this read throw; the exception is only logged and
        // response stays null.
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
            Log.e("Error Converting Result", "DownloadReport " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Dismissed first, so the dialog closes whether or not a download is queued. An empty
            // body then queues nothing, and a null response throws at the length check and goes to
            // the catch.
            progress.dismiss();

            // The response body is the URL of the report file
            if (response.length() > 0) {
                String folder;

                if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED)) {
                    folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + c.getResources().getString(R.string.app_name) + "/";
                } else {
                    folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + c.getResources().getString(R.string.app_name) + "/";
                }

                // Makes sure the app's folder under Downloads exists before the request names a
                // file inside it.
                File directory = new File(folder);
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                DownloadManager downloadmanager = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(response);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Allows Wi-Fi or mobile data. The saved name is the URL's last path segment, e.g.
                // a body ending in /out/ledger.pdf is saved as ledger.pdf in the app's folder
                // under Downloads.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setTitle(c.getString(R.string.app_name))
                        .setDescription("Downloading in Progress..")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, c.getResources().getString(R.string.app_name) + "/" + response.substring(response.lastIndexOf('/') + 1))
                        .allowScanningByMediaScanner();
                // enqueue returns an id at once; the transfer itself runs in the system download
                // service.
                Ledger.downloadID = downloadmanager.enqueue(request);
            }

        } catch (Exception e) {
            try {
                progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }
            Log.e("Error parssing Result", "DownloadReport " + e);
        }
    }
}
