/*
 * Checks with the server whether a PAN is already registered for the distributor code stored in
 * preferences, and if so sends the user to the login screen. The constructor shows a blocking
 * progress dialog straight away. doInBackground posts the form and keeps the raw reply in a field.
 * onPostExecute then parses that field on the UI thread, and both its success and failure paths
 * dismiss the progress dialog.
 */
package melnenix.myproject.AddClient.API;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.LoginActivity;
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

public class CheckPanCard extends AsyncTask<String, Void, String> {
    private HttpResponse res;
    private InputStream in;
    /**
     * Raw reply body, written in doInBackground and read in onPostExecute; it stays null when the
     * request or the read fails, so the JSON parse throws and the error toast appears.
     */
    private String response;
    private Activity c;
    private ProgressDialog progress;

    private SharedPreferences pref;

    /**
     * The progress dialog is shown as soon as the task is constructed, before execute runs, and is
     * not cancelable, so only onPostExecute closes it.
     */
    public CheckPanCard(Activity c) {
        this.c = c;

        pref= PreferenceManager.getDefaultSharedPreferences(c);

        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // strings[0] must hold the PAN; the distributor code is sent as an empty string when no
        // Client_ID preference exists.
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("https://www.api-host.example/MobileApp/mobileapp.asmx/BSE_Check_Panno");

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("distributorcode",pref.getString("Client_ID","")));
            nameValuePairs.add(new BasicNameValuePair("PANNo",strings[0]));


            System.err.println("CheckPanCard "+"https://www.api-host.example/MobileApp/mobileapp.asmx/BSE_Check_Panno"+nameValuePairs);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // If this throws, res keeps its previous value (null on a fresh task), and the read
            // below throws a NullPointerException that its own catch logs.
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "CheckPanCard "+e);
        }
        try {
            in = res.getEntity().getContent();

            // Decodes as ISO-8859-1 and joins lines with no separator, so a multi-line reply
            // becomes one string.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            System.err.println("response "+response);
        } catch (Exception e) {
            Log.e("Error Converting Result", "CheckPanCard "+e);
        }
        // Always null; onPostExecute reads the response field instead of its argument.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Expects a JSON array; an empty array makes getJSONObject(0) throw into the catch
            // below.
            JSONArray ja1 = new JSONArray(response);
            JSONObject j1 = ja1.getJSONObject(0);
            // Only the text "true", in any case, opens the already-registered dialog; any other or
            // missing value just closes the spinner and leaves the user where they are.
            if(j1.optString("ClientAvailable").equalsIgnoreCase("true")){

                final Dialog dialog_new = new Dialog(c);
                dialog_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_new.setContentView(R.layout.dialog);
                dialog_new.setCancelable(false);

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
                AppCompatTextView txt_msg = dialog_new.findViewById(R.id.msg);
                txt_msg.setText("You are already registered. Please login with your user id and password.");
                // A stored colour that Color.parseColor rejects throws here and ends in the error
                // toast instead of the dialog.
                txt_msg.setTextColor(Color.parseColor(pref.getString("BackColor","#4745E0")));

                AppCompatButton btn_ok = dialog_new.findViewById(R.id.update);
                btn_ok.setText("Ok");
                btn_ok.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#B0262E")));
                btn_ok.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));

                // Finishing the calling activity after starting LoginActivity keeps the user from
                // returning to it with Back.
                btn_ok.setOnClickListener(v1 -> {
                    Intent i = new Intent(c, LoginActivity.class);
                    c.startActivity(i);
                    c.finish();
                    dialog_new.dismiss();
                });

                dialog_new.show();

            }
            progress.dismiss();

        } catch (Exception e) {
            Toast.makeText(c,"Something went wrong",Toast.LENGTH_SHORT).show();
            progress.dismiss();
            Log.e("Error parssing Result", "CheckPanCard "+e);
        }
    }
}
