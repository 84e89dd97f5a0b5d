/*
 * Posts a password change to the mobile web service on a background thread, then reports the
 * outcome on the UI thread. doInBackground sends the user id, new password and distributor code as
 * a form-encoded POST, and keeps the HTTP response and the new password in fields. onPostExecute
 * reads those fields to choose between an alert for a non-200 status and a styled success
 * snackbar. On success the new password is stored in default shared preferences under
 * "CopyPassword". On every path the progress dialog held statically by ChangePassword is
 * dismissed, so that dialog must exist before the task runs.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.ChangePassword;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ChangePass extends AsyncTask<String, Void, String> {

    /**
     * Set only by doInBackground and read in onPostExecute; it stays null when the request throws,
     * which sends onPostExecute into its catch branch.
     */
    private HttpResponse res;
    private String response;

    /**
     * Copy of the submitted password, kept so onPostExecute can save it only after the server
     * answers with status 200.
     */
    private String Password;

    private Activity ac;

    public ChangePass(Activity ac){
        this.ac = ac;
    }

    /**
     * Expects three arguments in order: user id, new password, distributor code. With fewer, the
     * index access throws inside the first try and is only logged.
     */
    @Override
    protected String doInBackground(String... strings) {
        String url = "https://www.webservice.example/MobileApp/mobileapp.asmx/"+Config.ChangePass;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userid", strings[0]));
            nameValuePairs.add(new BasicNameValuePair("pass", strings[1]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", strings[2]));

            Password = strings[1];
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "DistributorCode " + e);
        }

        // Reads the whole body into response, joining lines with no separator. If res is null this
        // throws and is logged, leaving response unset.
        try {
            InputStream is = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            response = sb.toString();

        } catch (Exception e) {
            Log.e("log_tag", "Error converting result: DistributorCode " + e);
        }
        // Results travel through the res and Password fields, not through the return value.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // A null res from a failed request throws here and is handled by the catch below.
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            } else {
                Snackbar snackbar = Snackbar
                        .make(ChangePassword.coordinatorLayout, ac.getResources().getString(R.string.sucess_msg_password), Snackbar.LENGTH_LONG);
                snackbar.show();
                View sbView = snackbar.getView();
                Typeface myTypeface = Typeface.createFromAsset(ac.getAssets(), "fonts/Cambria.ttf");
                AppCompatTextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTypeface(myTypeface);
                ViewGroup group = (ViewGroup) snackbar.getView();
                group.setBackgroundColor(ac.getColor(R.color.green));
                snackbar.show();
                // Runs only on a 200 status; commit writes synchronously before the method
                // returns.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("CopyPassword", Password);
                edit.commit();
            }
            ChangePassword.progress.dismiss();
        }catch (Exception e){
            // Dismissed here as well, so the dialog does not stay up after an error.
            ChangePassword.progress.dismiss();
            Toast.makeText(ac, "Something went wrong.", Toast.LENGTH_LONG).show();
            Log.e("log_tag", "Error parsing data: DistributorCode " + e);
        }
    }
}
