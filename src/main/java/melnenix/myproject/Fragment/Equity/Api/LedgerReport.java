/*
 * Sends four form fields to a ledger web service on a background thread, reads the reply into a
 * string, then parses it on the UI thread as a JSON array of entries. The parsed entries fill
 * static views on Ledger. The two phases share state through fields: doInBackground writes res and
 * response, and onPostExecute reads them rather than the returned result. onPreExecute shows a
 * blocking progress dialog and zeroes the running totals. onPostExecute adds up a running balance
 * and the debit and credit totals, then dismisses the dialog on both its normal and exception
 * paths.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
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
import melnenix.myproject.Fragment.Equity.Adapter.LedgerAdapter;
import melnenix.myproject.Fragment.Equity.Ledger;
import melnenix.myproject.Fragment.Equity.Model.LedgerModel;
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

public class LedgerReport extends AsyncTask<String, Void, String> {
    /**
     * Stays null when building or executing the request throws; onPostExecute uses that null to
     * choose the connection message.
     */
    private HttpResponse res;
    private InputStream in;
    private String response;
    private JSONArray jaray;
    /**
     * Running totals kept as boxed Doubles, so they must be set in onPreExecute before the += in
     * onPostExecute unboxes them.
     */
    private Double credit, debit , balance;
    /**
     * Rows handed to LedgerAdapter, rebuilt from scratch on each successful parse.
     */
    private ArrayList<LedgerModel> ledgerModel = new ArrayList<LedgerModel>();
    private ProgressDialog progress;
    private Activity ac;

    public LedgerReport(Activity ac) {
        this.ac = ac;
    }

    @Override

    protected void onPreExecute() {
        super.onPreExecute();


        progress = new ProgressDialog(ac, R.style.MyTheme);


        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Not cancelable, so it stays up until onPostExecute dismisses it.
        progress.setCancelable(false);

        progress.show();

        // Starting at zero makes the balance a sum over this response only.
        credit = 0.0;
        debit = 0.0;
        balance = 0.0;

    }

    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.finance-api.example/MobileApp/mobileapp.asmx/" + Config.EQ_Ledger;

        HttpClient httpClient = new DefaultHttpClient();

        HttpPost httpPost = new HttpPost(url);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // params must carry distributor code, client code, from date and to date in this
            // order; fewer values throw inside this try and leave res null.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("ClientCd", params[1]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", params[2]));
            nameValuePairs.add(new BasicNameValuePair("todate", params[3]));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "LedgerReport " + e);
        }
        // With res null the next line throws NullPointerException, which is caught here and leaves
        // response null.
        try {

            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Lines are joined with no separator, so newlines in the body are dropped; JSON
            // parsing does not depend on them.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();
            response = sb.toString();

        } catch (Exception e) {
            Log.e("Error Converting Result", "LedgerReport " + e);

        }
        // The result is always null; onPostExecute works from the res and response fields instead.
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A null res, meaning the request failed, shows a connection message.
            if (res == null) {
                Toast.makeText(ac, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            } else if (res.getStatusLine().getStatusCode() == 200) {

                ledgerModel.clear();
                // The body must be a JSON array; anything else throws JSONException into the catch
                // below, which shows the no-data view.
                jaray = new JSONArray(response);
                LedgerModel item;
                JSONObject json_data;
                for (int i = 0; i < jaray.length(); i++) {
                    json_data = jaray.optJSONObject(i);

                    item = new LedgerModel();
                    if (json_data.has("voucherno")) {
                        item.setVoucherno(json_data.optString("voucherno"));
                    } else {
                        item.setVoucherno("");
                    }

                    if (json_data.has("debit")) {
                        // A missing key or a JSON null, which optString renders as the text
                        // "null", both become 0.0.
                        if (!json_data.optString("debit").equals(null) && !json_data.optString("debit").equals("null")) {
                            item.setDebit(json_data.optDouble("debit"));
                        } else {
                            item.setDebit(0.0);
                        }
                    } else {
                        item.setDebit(0.0);
                    }
                    if (json_data.has("credit")) {
                        if (!json_data.optString("credit").equals(null) && !json_data.optString("credit").equals("null")) {
                            item.setCredit(json_data.optDouble("credit"));
                        } else {
                            item.setCredit(0.0);
                        }
                    } else {
                        item.setCredit(0.0);
                    }
                    // Balance is cumulative in array order: credit 100 then debit 30 gives row
                    // balances 100 and 70, with totals credit 100 and debit 30.
                    balance += (item.getCredit() - item.getDebit());
                    debit += item.getDebit();
                    credit += item.getCredit();
                    item.setBalance(balance);

                    ledgerModel.add(item);
                }


                // These static views on Ledger must already exist when this runs on the UI thread.
                Ledger.Balance.setText(Config.convertDouble(balance));

                Ledger.debit.setText(Config.convertDouble(debit));

                Ledger.credit.setText(Config.convertDouble(credit));

                // Only a positive balance is labelled Cr.; zero and negative balances such as -70
                // show Dr.
                if(balance>0){
                    Ledger.DRCR.setText("Cr.");
                }else{
                    Ledger.DRCR.setText("Dr.");
                }

                // An empty array hides the list and shows the no-data view.
                if (ledgerModel.size() > 0) {

                    Ledger.rview.setAdapter(new LedgerAdapter(ac, ledgerModel));

                    Ledger.rview.setVisibility(View.VISIBLE);

                    Ledger.NoDataFound.setVisibility(View.GONE);
                } else {
                    Ledger.rview.setVisibility(View.GONE);

                    Ledger.NoDataFound.setVisibility(View.VISIBLE);
                }


            } else {
                // Non-200 statuses go to Config.Alert, and the list views are left unchanged.
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }


            // Reached after any of the three branches, so the dialog closes on success, on no
            // connection and on an HTTP error.
            progress.dismiss();

        } catch (Exception e) {

            // Any exception while parsing or updating views falls back to the no-data view.
            Ledger.rview.setVisibility(View.GONE);

            Ledger.NoDataFound.setVisibility(View.VISIBLE);

            // Dismiss has its own try, so a failure here cannot escape the handler.
            try {
                progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }


            Log.e("Error parssing Result", "LedgerReport " + e);

        }

    }
}
