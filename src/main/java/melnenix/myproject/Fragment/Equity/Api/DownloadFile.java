/*
 * Downloads a file from a URL into a folder named after the app on external storage, shows a
 * horizontal progress dialog while it runs, then posts a notification that opens the file.
 * doInBackground streams the bytes, sets the fileName and folder fields and returns the saved
 * path, or the text "Something went wrong" on any exception. onPostExecute uses that text as its
 * failure marker. getOpenFileIntent relies on fileName having been set during the background step.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class DownloadFile extends AsyncTask<String, String, String> {

    /**
     * Read buffer size: 1,048,576 bytes per read call.
     */
    private static final int MEGABYTE = 1048576;
    private Activity ac;
    private String fileName;
    private String folder;
    private ProgressDialog progressDialog;

    public DownloadFile(Activity gainloss) {
        this.ac = gainloss;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(ac);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public String doInBackground(String... arg0) {
        try {
            // arg0[0] is the file URL; its last path segment becomes the saved file name.
            URL url = new URL(arg0[0]);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.connect();
            int fileLength = urlConnection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream());

            Time now = new Time();
            now.setToNow();
            // A URL ending in /docs/gain.pdf gives gain.pdf; with no slash, lastIndexOf returns -1
            // and the whole string is used.
            fileName = arg0[0].substring(arg0[0].lastIndexOf('/') + 1);

            if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED)) {
                folder = Environment.getExternalStorageDirectory() + "/" + ac.getResources().getString(R.string.app_name) + "/";
            } else {
                folder = Environment.getExternalStorageDirectory() + "/" + ac.getResources().getString(R.string.app_name) + "/";
            }

            File directory = new File(folder);
            // mkdirs creates any missing parent folders; its result is not checked, so a folder
            // that cannot be made surfaces as an exception from FileOutputStream.
            if (!directory.exists()) {
                directory.mkdirs();
            }

            OutputStream output = new FileOutputStream(folder + fileName);
            byte[] bytes = new byte[MEGABYTE];
            long total = 0;
            int count;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = input.read(bytes)) > 0) {
                total += count;
                // Percentage of bytes read against the Content-Length header, e.g. 524,288 of
                // 2,097,152 bytes gives 25.
                publishProgress("" + (int) ((total * 100) / fileLength));
                output.write(bytes, 0, count);
            }
            output.close();
            input.close();
            return folder + fileName;
        } catch (Exception e) {
            Log.e("Fail", "DownloadFile " + e);
            return "Something went wrong";
        }
    }

    @Override
    public void onProgressUpdate(String... progress) {
        // Runs on the UI thread with the percentage string passed to publishProgress.
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    public void onPostExecute(String unused) {
        progressDialog.dismiss();
        // Matches the exact failure text returned by doInBackground; any other value is taken as
        // the saved file path.
        if ("Something went wrong".equals(unused)) {
            Toast.makeText(ac, unused, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);
        // FLAG_CANCEL_CURRENT cancels any existing pending intent with request code 0 and the same
        // intent before creating this one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(ac, 0, getOpenFileIntent(unused), PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder;

        NotificationManager notificationManager = (NotificationManager) ac.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(ac, ac.getString(R.string.app_name));
        // Notification channels exist only from Android O; the channel id and name are both the
        // app name, and it is created only when not yet present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = notificationManager.getNotificationChannel(ac.getString(R.string.app_name));
            if (mChannel == null) {
                mChannel = new NotificationChannel(ac.getString(R.string.app_name), ac.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(mChannel);
            }
            builder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
        NotificationCompat.Builder contentBuilder = new NotificationCompat.Builder(ac, ac.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(Color.parseColor("#008577"))
                .setContentTitle(ac.getString(R.string.app_name))
                .setContentText(fileName + " File Download Successfully")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(fileName + " File Download Successfully"))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        contentBuilder.setContentIntent(resultPendingIntent);
        Notification notification = contentBuilder.build();
        // The notification id is a counter kept in default shared preferences and raised after
        // each post, so a new notification does not replace an earlier one: with a stored 3 this
        // posts id 3 and saves 4.
        notificationManager.notify(pref.getInt(Config.pref_CHANNEL_ID, 0), notification);
        pref.edit().putInt(Config.pref_CHANNEL_ID, pref.getInt(Config.pref_CHANNEL_ID, 0) + 1).apply();
    }

    // Builds an intent that opens the downloaded file
    private Intent getOpenFileIntent(String destination) {
        File file = new File(destination);
        // The authority is the package name plus .provider, which has to match a FileProvider
        // declared for the app.
        Uri contentUri = FileProvider.getUriForFile(ac, ac.getApplicationContext().getPackageName() + ".provider", file);
        // The MIME type comes from the text after the last dot of fileName, e.g. pdf for gain.pdf;
        // an unknown extension yields null.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(fileName.lastIndexOf('.') + 1));
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        newIntent.setDataAndType(contentUri, mimeType);
        // Lets the app that handles the intent read the content URI.
        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return newIntent;
    }
}
