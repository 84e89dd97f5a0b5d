/*
 * Loads a user's equity holdings grouped by family member and fills the EquityFamily screen: three
 * total labels and a list. onPreExecute zeroes the static totals, and doInBackground posts the
 * form and keeps the body in the response field. onPostExecute parses the JSON array into
 * EquityListModel rows while adding up amount, market value and net P/L. The totals, the row list
 * and the adapter are static, so other code can read them after the task ends, and each new run
 * resets and overwrites them. The progress dialog belongs to EquityFamily; this task only
 * dismisses it.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Adapter.EquityFamilyAdapter;
import melnenix.myproject.Fragment.Equity.EquityFamily;
import melnenix.myproject.Fragment.Equity.Model.EquityListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EquityFamilyList extends AsyncTask<String, Void, String> {

    /**
     * Running sums in whole units, rebuilt on each run; they hold a complete result only after
     * onPostExecute finishes parsing.
     */
    public static long Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;
    /**
     * Backs the adapter on EquityFamily's list; cleared and refilled in place on each successful
     * response.
     */
    public static ArrayList<EquityListModel> equityListModel = new ArrayList<>();
    public static EquityFamilyAdapter adp;

    private HttpResponse res;
    private InputStream in;
    private String response;

    private Context c;
    private JSONArray jaray;

    public EquityFamilyList(Context activity) {
        this.c = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reset before the request so a repeat run does not add onto earlier sums.
        Investment_ = 0;
        MarketValue_ = 0;
        NETPL_ = 0;
    }

    @Override
    protected String doInBackground(String... arg0) {
        String url = "https://www.apphost.example/MobileApp/mobileapp.asmx/" + Config.EQ_FamilyWise;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The argument order here is user id, then distributor code.
            nameValuePairs.add(new BasicNameValuePair("userid", arg0[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", arg0[1]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "MutualFundList " + e);
        }
        // If execute threw, res is null and this read throws; the error is only logged.
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "MutualFundList " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (res == null) {
                Toast.makeText(c, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            } else if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                equityListModel.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject json = jaray.optJSONObject(i);
                    EquityListModel bm = new EquityListModel();
                    if (json.has("DepName")) {
                        bm.setDEPNAME(json.optString("DepName"));
                    } else {
                        bm.setDEPNAME("");
                    }
                    if (json.has("Amount")) {
                        // The row gets optLong, while the total parses the text as a double and
                        // truncates after each addition: Amounts 1500.75 then 200.5 give (long)
                        // 1500.75 = 1500, then (long) 1700.5 = 1700.
                        bm.setCost(json.optLong("Amount"));
                        // Text that Double.parseDouble cannot read throws and sends the whole
                        // result to the catch.
                        Investment_ = (long) (Investment_ + Double.parseDouble(json.optString("Amount")));
                    } else {
                        bm.setCost(0);
                    }
                    if (json.has("MarketValue")) {
                        bm.setMarketValue(json.optLong("MarketValue"));
                        MarketValue_ = (long) (MarketValue_ + Double.parseDouble(json.optString("MarketValue")));
                    } else {
                        bm.setMarketValue(0);
                    }
                    // ABS and XIRR keep their decimals and are not added to any total.
                    if (json.has("ABS")) {
                        bm.setABS(json.optDouble("ABS"));
                    } else {
                        bm.setABS(0);
                    }
                    if (json.has("NETPL")) {
                        bm.setNETPL(json.optLong("NETPL"));
                        NETPL_ = (long) (NETPL_ + Double.parseDouble(json.optString("NETPL")));
                    } else {
                        bm.setNETPL(0);
                    }

                    if (json.has("XIRR")) {
                        bm.setXIRR(json.optDouble("XIRR"));
                    } else {
                        bm.setXIRR(0);
                    }
                    equityListModel.add(bm);
                }


                // The labels are set even for an empty array, which shows the zeroed totals.
                EquityFamily.inv.setText(Config.convert(Investment_));
                EquityFamily.market.setText(Config.convert(MarketValue_));
                EquityFamily.net.setText(Config.convert(NETPL_));

                if (equityListModel.size() > 0) {
                    // The adapter is kept in the static adp field as well as being set on the
                    // list.
                    adp = new EquityFamilyAdapter(c, equityListModel);
                    EquityFamily.list.setAdapter(adp);
                    EquityFamily.list.setVisibility(View.VISIBLE);
                    EquityFamily.nodata.setVisibility(View.GONE);
                } else {
                    EquityFamily.list.setVisibility(View.GONE);
                    EquityFamily.nodata.setVisibility(View.VISIBLE);
                }
            }


            // Reached after every branch of the try, including no connection and a non-200 status.
            EquityFamily.progress.dismiss();
        } catch (Exception e) {
            // A parse or view error hides the list and shows the no-data view; the totals keep
            // whatever was summed before the failure, and the labels are not updated.
            EquityFamily.list.setVisibility(View.GONE);
            EquityFamily.nodata.setVisibility(View.VISIBLE);
            try {
                EquityFamily.progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }
            Log.e("Error parssing Result", "EquityList " + e);
        }
    }
}
