/*
 * Requests a folio summary from the server in the background. On the main thread it then acts on
 * the returned PDF address in one of three ways: it reports a mailed copy, previews the file in a
 * dialog, or downloads it. The constructor shows a blocking progress dialog at once,
 * doInBackground stores the HTTP response and body in fields, and onPostExecute reads those fields
 * and then dismisses the dialog. Both the preview path and the direct download path check storage
 * permissions first and ask for any that are missing before passing the address to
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

/**
 * Results travel through fields rather than the return value: doInBackground always returns null,
 * so res and response are all that onPostExecute has to work with.
 */
public class GetFolioSummary extends AsyncTask<String, Void, String> {
    private InputStream in;
    private String response;
    private Activity c;
    private ProgressDialog progress;
    private HttpResponse res;
    /**
     * Holds the raw sixth argument, not normalised, so onPostExecute can tell "1" (mail), "0"
     * (preview) and any other value (direct download) apart.
     */
    private String mailFlag;
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Request code passed to requestPermissions; the activity's permission callback receives it
     * back.
     */
    private final static int ALL_PERMISSIONS_RESULT = 107;


    /**
     * The dialog is shown here rather than in onPreExecute, so it appears as soon as the task is
     * built. It is not cancelable and stays until onPostExecute dismisses it.
     */
    public GetFolioSummary(Activity c) {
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
            // Only the exact string "1" asks the server to email. Any other flag, such as "2", is
            // sent as "0", so the server returns the PDF address without mailing.
            nameValuePairs.add(new BasicNameValuePair(Config.getfoliosummary_sendemail, "1".equals(arg0[5]) ? "1" : "0"));
            mailFlag = arg0[5];
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            System.err.println(URL + nameValuePairs);
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GetFolioSummaryMail " + e);
        }
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line terminators, so a body of "a.pdf\n" is stored as "a.pdf" and a
            // multi-line body is joined without separators.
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
            // A null res from a failed request is reported; a null response throws here and is
            // caught, so the dialog is still dismissed.
            if (res == null) {
                Config.AlertMessage(c, "Something went wrong!!!");
            } else if (res.getStatusLine().getStatusCode() == 200) {
                // A 200 reply counts as success only if the body mentions ".pdf"; an empty body or
                // any other text falls through to the error message.
                if (response.length() > 0 && response.contains(".pdf")) {

                    // With mail requested, a PDF address in the reply means the server sent the mail.
                    if (mailFlag.equalsIgnoreCase("1")) {
                        Config.AlertMessage(c, "Mail sent successfully");
                    } else if (mailFlag.equalsIgnoreCase("0")) {
                        // Spaces in the address are percent-encoded before it goes into the viewer
                        // URL, e.g. "Folio Summary.pdf" becomes "Folio%20Summary.pdf".
                        DialogWebView(response.replace(" ", "%20"));
                    } else {
                        // A flag other than "1" or "0" skips the preview and downloads with mode
                        // 1. If a permission is missing, only the request is made here and no
                        // download starts from this call.
                        permissionsToRequest = findUnAskedPermissions(permissions);
                        if (permissionsToRequest.size() > 0) {
                            c.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                        } else {
                            new DownloadPresenter(c).calDownloadPDF(response.replace(" ", "%20"), 1);
                        }
                    }
                } else {
                    Config.AlertMessage(c, "Something went wrong!!!");
                }
            } else {
                // Any status other than 200 is passed to Config.Alert as a number.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            progress.dismiss();
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error parssing Result", "GetClientList " + e);

        }
    }

    /**
     * Builds a full-screen dialog that shows the PDF through an online document viewer. Its
     * download control runs the same permission check as onPostExecute but passes mode 0, using
     * the already-encoded url captured by the listener.
     */
    public void DialogWebView(String url) {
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
        // This client is replaced by the one set after loadUrl, so only the overriding client
        // handles navigation.
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.setWebChromeClient(new WebChromeClient());
        // The PDF address is appended as the viewer's url query parameter without further
        // encoding.
        web.loadUrl("https://docs.google.com/viewer?url=" + url);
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
     * Returns, in input order, the wanted permissions that are not yet granted. An empty list lets
     * the caller download immediately.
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
     * Below API 23 permissions are granted at install, so this returns true. From API 23 the
     * answer comes from checkSelfPermission on the activity.
     */
    private boolean hasPermission(String permission) {
        return !isMarshmallowOrLater() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (c.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean isMarshmallowOrLater() {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23 onward.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

}
