/*
 * Fetches an income tax report for a client and date range in the background. On the main thread
 * it then confirms the mailed report, previews the returned PDF address in a dialog, or downloads
 * the file directly. The constructor opens a non-cancelable progress dialog at once, and
 * doInBackground stores the HTTP response and body in fields and always returns null.
 * onPostExecute branches on those fields and the stored mail flag, then dismisses the dialog. Both
 * the preview's download control and the direct path check storage permissions before calling
 * DownloadPresenter.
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

public class GetIncomeTaxReport extends AsyncTask<String, Void, String> {
    private InputStream in;
    private String response;
    private Activity c;
    private ProgressDialog progress;
    private HttpResponse res;
    /**
     * Holds the raw seventh argument: "1" means mail, "0" means preview, and any other value means
     * download without a preview.
     */
    private String mailFlag;
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Request code that the activity's permission callback receives for storage requests made
     * here.
     */
    private final static int ALL_PERMISSIONS_RESULT = 107;


    /**
     * Showing the dialog in the constructor rather than onPreExecute means it is visible before
     * execute runs; only onPostExecute dismisses it.
     */
    public GetIncomeTaxReport(Activity c) {
        this.c = c;
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        permissions.add(WRITE_EXTERNAL_STORAGE);
        permissions.add(READ_EXTERNAL_STORAGE);
    }

    @Override
    protected String doInBackground(String... arg0) {

        String URL = Config.getincometax;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(Config.getincometax_DistributorCode, arg0[0]));
            nameValuePairs.add(new BasicNameValuePair(Config.getincometax_clientcode, arg0[1]));
            nameValuePairs.add(new BasicNameValuePair(Config.getincometax_familytype, arg0[2]));
            nameValuePairs.add(new BasicNameValuePair(Config.getincometax_clientname, arg0[3]));
            nameValuePairs.add(new BasicNameValuePair(Config.getincometax_fromdate, arg0[4]));
            nameValuePairs.add(new BasicNameValuePair(Config.getincometax_todate, arg0[5]));
            // The report type is fixed at "1" for every request.
            nameValuePairs.add(new BasicNameValuePair(Config.getincometax_reporttype, "1"));
            // Only an exact "1" requests mail. A flag like "2" is sent as "0", so the server
            // replies with the file address and the app downloads it itself.
            nameValuePairs.add(new BasicNameValuePair(Config.getincometax_sendemail, "1".equals(arg0[6]) ? "1" : "0"));
            mailFlag = arg0[6];
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            System.err.println(URL + nameValuePairs);
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GetIncomeTaxReport " + e);
        }
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            // Writes the whole body to standard error.
            System.err.println(response);
            return null;
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetIncomeTaxReport " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Checked first so that a failed request produces a message instead of an exception on
            // getStatusLine.
            if (res == null) {
                Config.AlertMessage(c, "Something went wrong!!!");
            } else if (res.getStatusLine().getStatusCode() == 200) {
                // Success needs status 200 and ".pdf" somewhere in the body; an empty body or an
                // error text shows the generic message.
                if (response.length() > 0 && response.contains(".pdf")) {
                    // When mail was requested, receiving a PDF address means the mail was sent.
                    if (mailFlag.equalsIgnoreCase("1")) {
                        Config.AlertMessage(c, "Mail sent successfully");
                    } else if (mailFlag.equalsIgnoreCase("0")) {
                        // Spaces become %20, e.g. "Tax Report.pdf" becomes "Tax%20Report.pdf", so
                        // the address survives being appended to the viewer URL.
                        DialogWebView(response.replace(" ", "%20"));
                    } else {
                        permissionsToRequest = findUnAskedPermissions(permissions);
                        if (permissionsToRequest.size() > 0) {
                            // If either storage permission is missing, only the request is made;
                            // no download starts from this call.
                            c.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                        } else {
                            // The direct path uses mode 1, while the preview dialog's button
                            // passes 0.
                            new DownloadPresenter(c).calDownloadPDF(response.replace(" ", "%20"), 1);
                        }
                    }
                } else {
                    Config.AlertMessage(c, "Something went wrong!!!");
                }
            } else {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            // Dismissed on every path out of the try and again in the catch, since the user cannot
            // cancel the dialog.
            progress.dismiss();
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error parssing Result", "GetClientList " + e);

        }
    }

    /**
     * Shows the PDF inside a full-screen dialog through an online document viewer, with a download
     * control that checks storage permissions first. The caller has already space-encoded the url,
     * and the download control reuses it unchanged.
     */
    public void DialogWebView(String url) {
        System.err.println(url);
        final Dialog dialog = new Dialog(c, R.style.no_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        AppCompatTextView Dwn = (AppCompatTextView) dialog.findViewById(R.id.Dowload);
        Dwn.setOnClickListener(v -> {
            permissionsToRequest = findUnAskedPermissions(permissions);
            if (permissionsToRequest.size() > 0) {
                c.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            } else {
                new DownloadPresenter(c).calDownloadPDF(url, 0);
            }
        });
        WebView web = (WebView) dialog.findViewById(R.id.web);
        // Replaced by the client set after loadUrl; only that later client stays attached.
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.setWebChromeClient(new WebChromeClient());
        // The PDF address goes into the viewer's url query parameter as is.
        web.loadUrl("https://docs.google.com/viewer?url=" + url);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps followed links inside this view instead of handing them to another app.
                view.loadUrl(url);
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Collects, in input order, the wanted permissions the app does not hold. The list is empty
     * when all are granted or the device runs below API 23.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * Below API 23 every permission counts as held; from API 23 the answer comes from
     * checkSelfPermission on the activity.
     */
    private boolean hasPermission(String permission) {
        return !isMarshmallowOrLater() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (c.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean isMarshmallowOrLater() {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }
}
