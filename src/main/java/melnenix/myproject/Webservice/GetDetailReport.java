/*
 * Requests a detail report for a client as of a date. Depending on the mail flag, it reports that
 * the report was mailed, previews it in a web view dialog, or downloads it. The constructor shows
 * a non-cancelable progress dialog at once, so the task must be created on the UI thread;
 * onPostExecute dismisses that dialog on both its normal and its error path. The reply body is
 * taken as the report's PDF location. Before downloading, findUnAskedPermissions checks the two
 * storage permissions, and if any is missing the activity requests them instead of starting the
 * download.
 */
package melnenix.myproject.Webservice;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Presenter.DownloadPresenter;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GetDetailReport extends AsyncTask<String, Void, String> {

    private String response;
    private Activity activity;
    private InputStream inputStream;
    private HttpResponse httpResponse;
    private ProgressDialog progress;
    /**
     * Request code passed to requestPermissions, which identifies this request in the activity's
     * permission result.
     */
    private static final int ALL_PERMISSIONS_RESULT = 107;
    private ArrayList<String> permissions = new ArrayList<>();
    private ArrayList<String> permissionsToRequest;
    /**
     * The raw params[5], kept to choose what onPostExecute does with the PDF link.
     */
    private String mailFlag;


    public GetDetailReport(Activity activity) {
        this.activity = activity;
        progress = new ProgressDialog(activity, R.style.MyTheme);
        // Keeps the screen on while the dialog is visible.
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        permissions.add(WRITE_EXTERNAL_STORAGE);
        permissions.add(READ_EXTERNAL_STORAGE);

    }

    @Override
    protected String doInBackground(String... params) {

        // Config.getdetailreport is used as the whole URL, unlike the other tasks, which append a
        // name to a base path; the form field names also come from Config.
        String getdetailreportMail = Config.getdetailreport;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(getdetailreportMail);
        try {
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(Config.getdetailreport_DistributorCode, params[0]));
            nameValuePairs.add(new BasicNameValuePair(Config.getdetailreport_asondate, params[1]));
            nameValuePairs.add(new BasicNameValuePair(Config.getdetailreport_clientcode, params[2]));
            nameValuePairs.add(new BasicNameValuePair(Config.getdetailreport_familytype, params[3]));
            nameValuePairs.add(new BasicNameValuePair(Config.getdetailreport_clientname, params[4]));
            // Only the exact string "1" asks the server to email the report; any other value, such
            // as "2", sends 0.
            String flag = "1".equals(params[5]) ? "1" : "0";
            nameValuePairs.add(new BasicNameValuePair(Config.getdetailreport_sendemail, flag));
            // The raw value is kept: "1" shows the mail message, "0" opens the preview, and any
            // other value downloads at once.
            mailFlag = params[5];
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            System.err.println(getdetailreportMail + nameValuePairs);
            httpResponse = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "getdetailreportMail " + e);
        }

        try {
            // Throws if the request failed; the log is the only trace, and response stays null.
            inputStream = httpResponse.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
            response = sb.toString();

        } catch (Exception e) {
            Log.e("Error Converting Result", "getdetailreportMail " + e);
        }
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            System.err.println(" response " + response);
            if (httpResponse == null) {
                Config.AlertMessage(activity, "Something went wrong!!!");
            } else if (httpResponse.getStatusLine().getStatusCode() != 200) {
                Config.Alert(activity, httpResponse.getStatusLine().getStatusCode());
            } else {
                // The body must contain ".pdf" to count as a report link; an empty body or any
                // other text shows the generic error.
                if (response.length() > 0  && response.contains(".pdf")) {
                    if (mailFlag.equalsIgnoreCase("1")) {
                        Config.AlertMessage(activity, "Mail sent successfully");
                    } else if (mailFlag.equalsIgnoreCase("0")) {
                        // Spaces are encoded as %20 so the link works as a URL; for example, "a
                        // b.pdf" becomes "a%20b.pdf".
                        DialogWebView(response.replace(" ", "%20"));
                    } else {
                        // If either storage permission is missing, the permission request is made
                        // instead of the download, and nothing in this class resumes the download
                        // after the result.
                        permissionsToRequest = findUnAskedPermissions(permissions);
                        if (permissionsToRequest.size() > 0)
                            activity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                        else
                            new DownloadPresenter(activity).calDownloadPDF(response.replace(" ", "%20"), 1);

                    }
                } else {
                    Config.AlertMessage(activity, "Something went wrong!!!");
                }
            }
            // Dismissed after the branch, so it also closes when an alert or the preview dialog is
            // shown.
            progress.dismiss();
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error parssing Result", "GetClientList " + e);
        }

    }


    /**
     * Shows the PDF in a dialog with a download button. The button runs the same permission check
     * as onPostExecute but passes mode 0 instead of 1.
     */
    public void DialogWebView(String resultfile) {
        System.err.println(resultfile);
        Dialog dialog = new Dialog(activity, R.style.no_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        AppCompatTextView Dowload = dialog.findViewById(R.id.Dowload);
        Dowload.setOnClickListener(view -> {
            permissionsToRequest = findUnAskedPermissions(permissions);
            if (permissionsToRequest.size() > 0)
                activity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            else
                new DownloadPresenter(activity).calDownloadPDF(resultfile, 0);
        });
        WebView web = (WebView) dialog.findViewById(R.id.web);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.setWebChromeClient(new WebChromeClient());
        // the PDF is shown through the Google Docs viewer
        web.loadUrl("https://docs.google.com/viewer?url=" + resultfile);
        // Replaces the client set above, so links tapped inside the viewer load in this same web
        // view.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        dialog.show();
    }


    /**
     * Returns the members of wanted that are not yet granted, in the same order; an empty result
     * lets the download start.
     */
    private ArrayList<String> findUnAskedPermissions(
            ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    private boolean hasPermission(String permission) {
        // Below API 23 runtime permissions do not exist, so every permission counts as granted;
        // from API 23 on, the activity's current grant decides.
        return !isMarshmallowOrLater() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True for API 23 and later, since LOLLIPOP_MR1 is API 22.
     */
    private boolean isMarshmallowOrLater() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }
}
