/*
 * Fetches an in/out investment summary for a user and distributor from the mobile web service and
 * writes it into static text views held by the InOut fragment. doInBackground posts two form
 * fields and reads the body into the response field. onPostExecute then runs on the UI thread: it
 * checks the HTTP status, parses the body as a JSON array, fills eleven amount views from the
 * first object and colors eight of them by sign. InOut's views and its progress dialog must exist
 * before the task finishes, because both exits of onPostExecute dismiss InOut.progress.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.InOut;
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

public class InOutSummary extends AsyncTask<String, Void, String> {

    /**
     * Holds the last parsed summary array. Because it is static, each successful parse replaces
     * the previous one, and a parse that throws leaves the old value in place.
     */
    public static JSONArray jaray;
    /**
     * Set on the background thread and read in onPostExecute; stays null when the request throws.
     */
    private HttpResponse res;
    private InputStream in;
    /**
     * Stays null when reading the body fails, which makes the JSONArray constructor below throw.
     */
    private String response;
    private Context c;

    public InOutSummary(Context c) {
        this.c = c;
    }

    /**
     * params[0] is the user id and params[1] the distributor code. If fewer than two are passed,
     * the exception is thrown inside the try, logged, and res stays null. The method always
     * returns null; results travel through the fields instead.
     */
    @Override
    protected String doInBackground(String... params) {

        String url = "https://www.mobile-service.example/MobileApp/mobileapp.asmx/" + Config.IN_OUT_Summary;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        try {

            List<NameValuePair> parameters = new ArrayList<>();
            parameters.add(new BasicNameValuePair("userid", params[0]));
            parameters.add(new BasicNameValuePair("DistributorCode", params[1]));

            httppost.setEntity(new UrlEncodedFormEntity(parameters));
            // A network or encoding failure is only logged. The second block then fails on the
            // null res and logs again, and onPostExecute handles what is left.
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "InOutSummary " + e);
        }

        try {

            in = res.getEntity().getContent();
            // readLine strips line breaks, so a multi-line body is joined into one string with no
            // separators. JSON still parses because whitespace between tokens is optional. The 8
            // is the buffer size in characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "InOutSummary " + e);
        }

        return null;
    }

    /**
     * A non-200 status goes to Config.Alert with the code, and no amount view changes. Any
     * exception lands in the catch, which dismisses the dialog and shows "No record found". This
     * includes a null res from a failed request, a body that is not a JSON array, or an unparsable
     * amount.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                jaray = new JSONArray(response);
                // optJSONObject returns null for an empty array instead of throwing. jobj is used
                // only in the non-empty branch, so that null is never dereferenced.
                JSONObject jobj = jaray.optJSONObject(0);

                // An empty array zeroes all eleven amounts. The color pass below then reads "0"
                // from the first eight and paints them green.
                if (jaray.length() == 0) {
                    Toast.makeText(c, "No record found", Toast.LENGTH_SHORT).show();
                    InOut.fresh_amt.setText("0");
                    InOut.switch_in_amt.setText("0");
                    InOut.reinvest_amt.setText("0");
                    InOut.redemption_amt.setText("0");
                    InOut.switch_out_amt.setText("0");
                    InOut.payout_amt.setText("0");
                    InOut.net_invest_amt.setText("0");
                    InOut.market_value_amt.setText("0");
                    InOut.total_in_flow_amt.setText("0");
                    InOut.total_out_flow_amt.setText("0");
                    InOut.net_profit_amt.setText("0");
                } else {
                    // Each key falls back to the literal "0" when absent. optLong returns 0 for a
                    // present but non-numeric value, so {"FRESH":"abc"} shows Config.convert(0)
                    // instead of failing.
                    if (jobj.has("FRESH"))
                        InOut.fresh_amt.setText(Config.convert(jobj.optLong("FRESH")));
                    else
                        InOut.fresh_amt.setText("0");
                    if (jobj.has("SWITCHIN"))
                        InOut.switch_in_amt.setText(Config.convert(jobj.optLong("SWITCHIN")));
                    else
                        InOut.switch_in_amt.setText("0");
                    if (jobj.has("DIVREINVEST"))
                        InOut.reinvest_amt.setText(Config.convert(jobj.optLong("DIVREINVEST")));
                    else
                        InOut.reinvest_amt.setText("0");
                    if (jobj.has("REDUMPTION"))
                        InOut.redemption_amt.setText(Config.convert(jobj.optLong("REDUMPTION")));
                    else
                        InOut.redemption_amt.setText("0");
                    if (jobj.has("SWITCHOUT"))
                        InOut.switch_out_amt.setText(Config.convert(jobj.optLong("SWITCHOUT")));
                    else
                        InOut.switch_out_amt.setText("0");
                    if (jobj.has("DIVPAYOUT"))
                        InOut.payout_amt.setText(Config.convert(jobj.optLong("DIVPAYOUT")));
                    else
                        InOut.payout_amt.setText("0");
                    if (jobj.has("NETINVEST"))
                        InOut.net_invest_amt.setText(Config.convert(jobj.optLong("NETINVEST")));
                    else
                        InOut.net_invest_amt.setText("0");
                    if (jobj.has("MARKETVAL"))
                        InOut.market_value_amt.setText(Config.convert(jobj.optLong("MARKETVAL")));
                    else
                        InOut.market_value_amt.setText("0");
                    if (jobj.has("TOTINFLOW"))
                        InOut.total_in_flow_amt.setText(Config.convert(jobj.optLong("TOTINFLOW")));
                    else
                        InOut.total_in_flow_amt.setText("0");
                    if (jobj.has("TOTOUTFLOW"))
                        InOut.total_out_flow_amt.setText(Config.convert(jobj.optLong("TOTOUTFLOW")));
                    else
                        InOut.total_out_flow_amt.setText("0");
                    if (jobj.has("NETPROFITE"))
                        InOut.net_profit_amt.setText(Config.convert(jobj.optLong("NETPROFITE")));
                    else
                        InOut.net_profit_amt.setText("0");
                }

                // Colors are read back from the displayed text. Commas are stripped and the rest
                // is parsed as a double: "1,250" becomes 1250.0 and turns green, "-300" turns red,
                // and zero counts as green. Text that still fails to parse throws
                // NumberFormatException and jumps to the catch, leaving the later views uncolored.
                // Only this first check also trims spaces.
                if (Double.parseDouble(InOut.fresh_amt.getText().toString().replaceAll(",", "").trim()) >= 0) {
                    InOut.fresh_amt.setTextColor(c.getResources().getColor(R.color.green));
                } else {
                    InOut.fresh_amt.setTextColor(c.getResources().getColor(R.color.red));
                }
                if (Double.parseDouble(InOut.switch_in_amt.getText().toString().replaceAll(",", "")) >= 0) {
                    InOut.switch_in_amt.setTextColor(c.getResources().getColor(R.color.green));
                } else {
                    InOut.switch_in_amt.setTextColor(c.getResources().getColor(R.color.red));
                }
                if (Double.parseDouble(InOut.reinvest_amt.getText().toString().replaceAll(",", "")) >= 0) {
                    InOut.reinvest_amt.setTextColor(c.getResources().getColor(R.color.green));
                } else {
                    InOut.reinvest_amt.setTextColor(c.getResources().getColor(R.color.red));
                }
                if (Double.parseDouble(InOut.redemption_amt.getText().toString().replaceAll(",", "")) >= 0) {
                    InOut.redemption_amt.setTextColor(c.getResources().getColor(R.color.green));
                } else {
                    InOut.redemption_amt.setTextColor(c.getResources().getColor(R.color.red));
                }
                if (Double.parseDouble(InOut.switch_out_amt.getText().toString().replaceAll(",", "")) >= 0) {
                    InOut.switch_out_amt.setTextColor(c.getResources().getColor(R.color.green));
                } else {
                    InOut.switch_out_amt.setTextColor(c.getResources().getColor(R.color.red));
                }
                if (Double.parseDouble(InOut.payout_amt.getText().toString().replaceAll(",", "")) >= 0) {
                    InOut.payout_amt.setTextColor(c.getResources().getColor(R.color.green));
                } else {
                    InOut.payout_amt.setTextColor(c.getResources().getColor(R.color.red));
                }
                if (Double.parseDouble(InOut.net_invest_amt.getText().toString().replaceAll(",", "")) >= 0) {
                    InOut.net_invest_amt.setTextColor(c.getResources().getColor(R.color.green));
                } else {
                    InOut.net_invest_amt.setTextColor(c.getResources().getColor(R.color.red));
                }
                // Coloring ends with market value. The total in-flow, total out-flow and net
                // profit views keep whatever color they already had.
                if (Double.parseDouble(InOut.market_value_amt.getText().toString().replaceAll(",", "")) >= 0) {
                    InOut.market_value_amt.setTextColor(c.getResources().getColor(R.color.green));
                } else {
                    InOut.market_value_amt.setTextColor(c.getResources().getColor(R.color.red));
                }
            }

            // The dialog is dismissed only after every view is set, so it covers the whole update.
            InOut.progress.dismiss();
        } catch (Exception e) {
            InOut.progress.dismiss();
            Toast.makeText(c, "No record found", Toast.LENGTH_SHORT).show();
            Log.e("Error parssing Result", "InOutSummary " + e);
        }
    }
}
