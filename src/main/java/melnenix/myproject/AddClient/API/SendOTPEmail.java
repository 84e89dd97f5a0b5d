/*
 * Requests an email OTP for the client being added and shows the OTP entry area on ContactDetails.
 * The constructor opens a non-cancelable progress dialog at once. doInBackground posts the
 * distributor code, the email from params[0] and applicant details read from static fields of
 * AddClientActivity. onPostExecute reads "Response" from the first array element into
 * ContactDetails.otp_number, makes otp_layout visible and closes the dialog. On any failure it
 * shows a toast and closes the dialog instead.
 */
package melnenix.myproject.AddClient.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.AddClient.Fragment.ContactDetails;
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

public class SendOTPEmail extends AsyncTask<String, Void, String> {
    private InputStream in;
    private HttpResponse res;
    private String response;
    private SharedPreferences pref;
    private Activity c;
    private ProgressDialog progress;

    /**
     * The dialog is shown while the task is constructed, before execute, so the task must be
     * created on the UI thread.
     */
    public SendOTPEmail(Activity c) {
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);

        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The dialog cannot be cancelled by the user, so onPostExecute is the only place that
        // closes it.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.mfservices.example/MobileApp/mobileapp.asmx/Send_OTP_Email";


        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Sends an empty distributor code when "Client_ID" was never stored.
            nameValuePairs.add(new BasicNameValuePair("distributorcode", pref.getString("Client_ID", "")));
            nameValuePairs.add(new BasicNameValuePair("Email", params[0]));
            // applicant_name fills both "UserName" and "name"; these statics must already be set
            // by the client form.
            nameValuePairs.add(new BasicNameValuePair("UserName", AddClientActivity.applicant_name));
            nameValuePairs.add(new BasicNameValuePair("mobile", AddClientActivity.mobileno));
            nameValuePairs.add(new BasicNameValuePair("pan", AddClientActivity.pan_1));
            nameValuePairs.add(new BasicNameValuePair("name", AddClientActivity.applicant_name));

            System.err.println("SendOTPEmail " + url + nameValuePairs);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = client.execute(post);

        } catch (Exception e) {
            Log.e("Fail", "SendOTPEmail " + e);
        }

        // A null res from a failed POST throws here, leaving response null for onPostExecute.
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, "iso-8859-1"), 8);

            StringBuilder result = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }

            in.close();
            // the response carries the OTP, so it is not printed
            response = result.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "SendOTPEmail " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {

            // An empty array makes getJSONObject(0) throw, so a reply with no element ends in the
            // error toast.
            JSONArray jarray = new JSONArray(response);
            JSONObject j = jarray.getJSONObject(0);
            // The value is stored as returned, and the OTP area is shown only after it is set.
            ContactDetails.otp_number = j.optString("Response");
            ContactDetails.otp_layout.setVisibility(View.VISIBLE);
            progress.dismiss();

        } catch (Exception e) {
            // Every failure, whether network, empty reply or bad JSON, ends with the same toast
            // and closes the dialog.
            Toast.makeText(c, "Something went wrong", Toast.LENGTH_SHORT).show();
            progress.dismiss();
            Log.e("Error parssing Result", "SendOTPEmail " + e);
        }

    }
}
