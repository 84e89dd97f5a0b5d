/*
 * Fetches the client's margin summary in the background and writes it into the ledger screen's
 * text views. onPreExecute shows a non-cancelable progress dialog and loads the default
 * preferences, which doInBackground then reads to build a form POST with the distributor and
 * client codes. doInBackground keeps the HTTP response and the body text in fields rather than
 * returning them. onPostExecute reads those fields on the UI thread, checks the status, parses the
 * JSON array and fills LedgerFragment's static views. The dialog is dismissed on both the success
 * path and the failure path.
 */
package melnenix.myproject.Fragment.FO.Ledger.API;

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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FO.Ledger.LedgerFragment;
import melnenix.myproject.Fragment.FO.Trade.TradeFragment;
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

public class GetLedger extends AsyncTask<String, Void, String> {

    /**
     * Written by doInBackground and read by onPostExecute. It stays null when execute throws, and
     * then the status check in onPostExecute throws too, so control ends in the catch that shows
     * the toast.
     */
    private HttpResponse res;
    private String response;
    private InputStream in;
    private Activity activity;
    private ProgressDialog progress;
    private SharedPreferences pref;

    public GetLedger(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress=new ProgressDialog(activity, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        // Must be set here, before doInBackground runs, because the request parameters are read
        // from it.
        pref= PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    protected String doInBackground(String... strings) {

        String uri = "https://www.brokerapp.example/MobileApp/mobileapp.asmx/" + Config.FO_Margin;

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(uri);
        try {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
            // A missing preference key sends an empty string rather than leaving the field out.
            nameValuePair.add(new BasicNameValuePair("DistributorCode", pref.getString("Client_ID", "")));
            nameValuePair.add(new BasicNameValuePair("clientcd", pref.getString("ClientCd", "")));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res = httpclient.execute(httppost);


        } catch (Exception e) {
            Log.e("Fail", "GetTrade " + e);
        }
        try {
            in = res.getEntity().getContent();
            // readLine strips line breaks, so the body is joined into one string; that does not
            // change how the JSON array parses.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            System.err.println("response" + response);

        } catch (Exception e) {
            Log.e("Error Converting Result", "GetTrade " + e);
        }
        // The result travels through the response field, so onPostExecute ignores its argument.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            // Any status other than 200 is handed to Config.Alert with the code, and the body is
            // not parsed.
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(activity, res.getStatusLine().getStatusCode());
            } else {
                JSONArray jaray = new JSONArray(response);

                if (jaray.length() > 0) {

                    // Only the first object is used; an empty array leaves every view showing its
                    // previous text.
                    JSONObject jObj = jaray.optJSONObject(0);

                    // opt(...).equals(null) is true for JSONObject.NULL as well as for a missing
                    // value, so a JSON null yields the "-" placeholder instead of a number.
                    LedgerFragment.fNOLedgerBalance.setText(jObj.has("Ledger")&&!jObj.opt("Ledger").equals(null)?Config.convertDouble(jObj.optDouble("Ledger")):"-");
                    LedgerFragment.lastDayM2M.setText(jObj.has("Ledger")&&!jObj.opt("Ledger").equals(null)?Config.convertDouble(jObj.optDouble("Bill")):"-");
                    LedgerFragment.totalAsset.setText(jObj.has("Ledger")&&!jObj.opt("Ledger").equals(null)?Config.convertDouble(jObj.optDouble("TotalAssets")):"-");
                    LedgerFragment.collateralLedgerBalance.setText(jObj.has("Ledger")&&!jObj.opt("Ledger").equals(null)?Config.convertDouble(jObj.optDouble("CollateralNonCash")):"-");
                    LedgerFragment.initialMargin.setText(jObj.has("Ledger")&&!jObj.opt("Ledger").equals(null)?Config.convertDouble(jObj.optDouble("InitialMargin")):"-");
                    LedgerFragment.exposureMargin.setText(jObj.has("Ledger")&&!jObj.opt("Ledger").equals(null)?Config.convertDouble(jObj.optDouble("ExposureMargin")):"-");
                    LedgerFragment.totalMargin.setText(jObj.has("Ledger")&&!jObj.opt("Ledger").equals(null)?Config.convertDouble(jObj.optDouble("TotalMargin")):"-");
                    // Net balance is derived here: TotalAssets 5000 and TotalMargin 1200 give 3800
                    // before Config.convertDouble formats it, and either field absent or null
                    // gives "-".
                    LedgerFragment.netBalanceAmt.setText(jObj.has("TotalAssets")&&!jObj.opt("TotalAssets").equals(null) && jObj.has("TotalMargin")&&!jObj.opt("TotalMargin").equals(null)?Config.convertDouble((double)jObj.optDouble("TotalAssets")-(double)jObj.optDouble("TotalMargin")):"-");

                }
            }
            progress.dismiss();
        } catch (Exception e) {
            // The dismiss is wrapped on its own so that a failure here cannot stop the toast
            // below.
            try {
                progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }
            Toast.makeText(activity, "Unable to load ledger", Toast.LENGTH_SHORT).show();
            Log.e("Error parssing Result", "GetTrade " + e);
        }
    }
}
