/*
 * Downloads a URL into an app-named folder on external storage while a horizontal progress dialog
 * is shown, then toasts either the saved path or a failure message. detail[0] is the source URL
 * and detail[1] is the file name suffix. onPreExecute creates the non-cancelable dialog that
 * onProgressUpdate fills and onPostExecute dismisses.
 */
package melnenix.myproject.Webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import melnenix.myproject.R;

public class DownloadFile extends AsyncTask<String, String, String> {

    private Context context;
    private ProgressDialog progressDialog;

    private String fileName;
    private String folder;

    public DownloadFile(Context context)
    {
        this.context = context;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public String doInBackground(String... detail)
    {
        int count;
        try
        {
            URL url = new URL(detail[0]);
            URLConnection conection = url.openConnection();
            conection.connect();

            // The content length from the response headers is the denominator of the percentage
            // computed below.
            int lenghtOfFile = conection.getContentLength();

            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            Time time = new Time();
            time.setToNow();

            // The random value (at most 100) and the current millis are added as numbers before
            // any concatenation, so millis 1000 plus 42 gives "1042_" followed by detail[1].
            fileName = ((int)Math.ceil((Math.random() * 100))+time.toMillis(false)) + "_" + detail[1];

            if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED))
                folder =  Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/";
            else
                folder = Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/";

            File dir=new File(folder);
            if(!dir.exists())
                dir.mkdirs();

            File outFile = new File(dir, fileName);
            // The resolved path must sit inside dir. A name in detail[1] that resolves outside it,
            // such as one containing "../", is rejected with an IOException.
            if (!outFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
            {
                input.close();
                throw new IOException("Invalid file name: " + detail[1]);
            }

            OutputStream output = new FileOutputStream(outFile);

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1)
            {
                total += count;
                // Percentage of bytes read so far, sent as a string: 512 of 2048 bytes gives 25.
                publishProgress(""+(int)((total*100)/lenghtOfFile));
                Log.d("Download File", "Progress: "+(int)((total*100)/lenghtOfFile));
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

        }
        catch (Exception e)
        {
            Log.e("Error: ", String.valueOf(e.getMessage()), e);
            // Any failure returns this message instead of a path, and onPostExecute shows it in
            // the toast.
            return "Something went wrong";
        }
        return "Download at : " + folder + fileName;
    }

    @Override
    public void onProgressUpdate(String... progress)
    {
        // Parses the string sent by publishProgress back into the dialog's progress value.
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    public void onPostExecute(String message)
    {
        progressDialog.dismiss();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
