/*
 * Downloads a file from an absolute URL, saves it in a folder named after the app on external
 * storage, then either shows the saved path or shares it as a PDF through a WhatsApp app. The
 * constructor shows a non-cancelable progress dialog at once, so it should be created right before
 * calDownloadPDF, which ends that dialog. Control passes from the enqueued Retrofit call to
 * onDownloadSuccess, which writes the body in an AsyncTask and acts on the result in
 * onPostExecute; network and HTTP errors go through onError.
 */
package melnenix.myproject.Presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import melnenix.myproject.API.ApiInterface;
import melnenix.myproject.API.DownloadAPIClient;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadPresenter {
    private String TAG = "DownloadPresenter";
    private Activity activity;
    private ProgressDialog progress;
    /**
     * The dialog is shown here rather than in calDownloadPDF, so a presenter built without
     * starting a download leaves a screen-blocking dialog that only the download paths dismiss.
     */
    public DownloadPresenter(Activity activity) {
        this.activity = activity;
        progress = new ProgressDialog(activity,R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * shareVia 0 shows the saved path; any other value shares the file through WhatsApp. file must
     * be an absolute URL, since its last segment names the saved file and its base selects the
     * client.
     */
    public void calDownloadPDF(String file,int shareVia) {
        System.err.println(file);
        URL url = null;
        try {
            url = new URL(file);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            onError(0, e.toString());
            return;
        }
        ApiInterface downloadService = DownloadAPIClient.getAll(url.getProtocol().concat("://").concat(url.getHost())).create(ApiInterface.class);
        // Same base/path split as in AddClientPresenter; a malformed URL was reported above.
        Call<ResponseBody> call1 = downloadService.downloadFile(file.replace(url.getProtocol().concat("://").concat(url.getHost()), ""));
        call1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            onDownloadSuccess(file,response.body(),shareVia);
                        } else onError(response.code(), response.message());
                    } else if (response.errorBody() != null) {
                        if (response.code() == 200) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String errorMsg = "Something went wrong";
                            if (jObjError.has("message")) errorMsg = jObjError.getString("message");
                            onError(0, errorMsg);
                        } else onError(response.code(), response.message());
                    } else onError(response.code(), response.message());
                } catch (Exception e) {
                    System.err.println(call.request());
                    onError(0, e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                onError(0, t.toString());
                progress.dismiss();
            }
        });
    }

    private void onDownloadSuccess(String file,ResponseBody body,int shareVia) {
        Time time = new Time();
        time.setToNow();
        PreferenceManager.getDefaultSharedPreferences(activity);
        StringBuilder fileName = new StringBuilder();
        fileName.append(file.substring(file.lastIndexOf('/') + 1));
        // The int from Math.ceil and the long from toMillis are added, not joined, because the
        // first + has two numbers: with Math.random 0.423 the int is 43, and with 1000 ms the name
        // for a.pdf becomes 1043_a.pdf. Math.ceil yields 0 to 100.
        fileName = new StringBuilder((int) Math.ceil((Math.random() * 100)) + time.toMillis(false) + "_" + fileName);
        // The folder is built from external storage and the app_name string; mkdirs creates it
        // with any missing parents, and its result is not checked.
        String folder = Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.app_name) + File.separator;
        File folder1 = new File(folder);
        if (!folder1.exists()) folder1.mkdirs();
        // A one-element array lets the background task hand its result to onPostExecute, since the
        // anonymous class can only capture effectively final locals.
        final boolean[] fileDownloaded = {false};
        final String fileName1 = fileName.toString();
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> runDownload = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Writing runs off the main thread here; onPostExecute runs on the main thread, so
                // it can dismiss the dialog and start activities.
                fileDownloaded[0] = Config.writeResponseBodyToDisk(activity,body, folder.concat(fileName1));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progress.dismiss();
                try {
                    if (fileDownloaded[0]) {
                        if (shareVia==0){
                            // %20 becomes a space only in the message text; the file on disk keeps
                            // the name as it came from the URL.
                            Config.AlertMessage(activity, "File Download : " + folder.concat(fileName1).replace("%20"," "));
                        }
                        else {
                            // WhatsApp Business is tried first, then WhatsApp; if neither is
                            // installed the user gets an alert and nothing is shared.
                            if (appInstalledOrNot("com.whatsapp.w4b")){
                                //fileto share in whatsapp business app
                                File myFile = new File(folder.concat(fileName1));
                                // The authority must match a FileProvider declared for the app
                                // whose paths cover the folder, or getUriForFile throws and the
                                // catch shows the generic alert.
                                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", myFile);
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.setType("application/pdf");
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                share.setPackage("com.whatsapp.w4b");
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Granting permission
                                activity.startActivity(share);
                            }
                            else if (appInstalledOrNot("com.whatsapp")){
                                //fileto share in Whatsapp app
                                File myFile = new File(folder.concat(fileName1));
                                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", myFile);
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.setType("application/pdf");
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                share.setPackage("com.whatsapp");
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Granting permission
                                activity.startActivity(share);
                            }
                            else {
                                Config.AlertMessage(activity, "Please install WhatsApp Messenger first");
                            }
                        }
                    } else Config.AlertMessage(activity, "Something went wrong");
                } catch (Exception e) {
                    // Errors while sharing, such as no activity to receive the intent, end in a
                    // generic alert; the dialog was already dismissed above.
                    e.printStackTrace();
                    Config.AlertMessage(activity, "Something went wrong!!!");
                }
            }
        };
        runDownload.execute();
    }

    private void onError(int status_code, String message) {
        Config.AlertMessage(activity, message);
        // the progress dialog is not cancelable, so it has to be closed on every error
        progress.dismiss();
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which is read as
     * not installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
