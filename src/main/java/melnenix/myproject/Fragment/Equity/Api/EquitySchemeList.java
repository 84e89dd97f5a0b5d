/*
 * Fetches equity scheme holdings for a user and distributor on a background thread, then on the UI
 * thread turns the JSON reply into models for the EquityScheme screen. doInBackground only keeps
 * the HTTP response and its body in fields. onPostExecute reads them, keeps rows whose DepName
 * matches EquityScheme.search_val ignoring case, and adds their amounts into static totals. The
 * static list, adapter and totals are shared with EquityScheme, whose static views are written
 * directly here. onPreExecute must zero the totals first, since they outlive each task.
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
import melnenix.myproject.Fragment.Equity.Adapter.EquitySchemeAdapter;
import melnenix.myproject.Fragment.Equity.EquityScheme;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EquitySchemeList extends AsyncTask<String, Void, String> {

    private InputStream in;
    private JSONArray jaray;
    public static EquitySchemeAdapter adp;
    private HttpResponse res;
    private String response;
    private Context context;
    public static ArrayList<EquitySchemeListModel> equitySchemeListModel = new ArrayList<>();
    /**
     * Running sums over matched rows, each step adding a parsed double and truncating back to
     * long; for Amount values "1500.75" then "200.5": 0+1500.75 gives 1500, then 1500+200.5 gives
     * 1700.
     */
    public static long Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;

    //..................................Constructor to pass activity context....................................................//

    public EquitySchemeList(Context context) {
        this.context = context;
    }

    //..................................onPreExecute...........................................................................//

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The totals are static and keep the last run's sums, so without this reset a second
        // search would add onto the first.
        NETPL_ = 0;
        MarketValue_ = 0;
        Investment_ = 0;
    }

    //..................................doInBackground.........................................................................//

    @Override
    protected String doInBackground(String... params) {

        String actionUrl = "https://www.api.example/MobileApp/mobileapp.asmx/" + Config.EQ_SchemeWise;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(actionUrl);
        try {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // The order here is params[0] userid, params[1] DistributorCode, so callers must pass
            // the user id first.
            param.add(new BasicNameValuePair("userid", params[0]));
            param.add(new BasicNameValuePair("DistributorCode", params[1]));
            httppost.setEntity(new UrlEncodedFormEntity(param));
            System.err.println(actionUrl + param);
            // If building or sending the request throws, res stays null; the read below then
            // throws and is logged, and onPostExecute reports the failed connection.
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "MutualFundList " + e);
        }
        try {
            in = res.getEntity().getContent();
            // Lines are joined with no separator, which is harmless for a JSON body but drops any
            // newlines inside it.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();
            response = sb.toString();

        } catch (Exception ex) {
            Log.e("Error Converting Result", "MutualFundList " + ex);
        }
        // The result is never used; onPostExecute works only from the res and response fields.
        return null;
    }

    //..................................onPostExecute....................................................................//

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (res == null) {
                Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_SHORT).show();
            } else if (res.getStatusLine().getStatusCode() != 200) {
                // Any status other than 200 goes to Config.Alert and leaves the previous list and
                // totals on screen.
                Config.Alert(context, res.getStatusLine().getStatusCode());
            } else {
                // Cleared only on a 200 reply, so rows from an earlier search never mix with the
                // new ones.
                equitySchemeListModel.clear();

                // The body must be a JSON array; a null or non-array body throws here and the
                // catch shows the no-data view.
                jaray = new JSONArray(response);

                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);

                    // Rows without DepName are skipped, as are rows for another depository, and
                    // they add nothing to the totals.
                    if (obj.has("DepName")) {

                        if (obj.optString("DepName").equalsIgnoreCase(EquityScheme.search_val)) {

                            EquitySchemeListModel m = new EquitySchemeListModel();

                            if (obj.has("SchemeName")) {
                                m.setSchemeName(obj.optString("SchemeName"));
                            } else {
                                m.setSchemeName("");
                            }

                            if (obj.has("Amount")) {
                                // The model gets optLong's whole-number value, while the total
                                // below parses the same field as a double.
                                m.setAmount(obj.optLong("Amount"));
                                Investment_ = (long) (Investment_ + Double.parseDouble(obj.optString("Amount")));
                            } else {
                                m.setAmount(0L);
                            }

                            if (obj.has("MarketValue")) {
                                m.setMarketValue(obj.optLong("MarketValue"));
                                MarketValue_ = (long) (MarketValue_ + Double.parseDouble(obj.optString("MarketValue")));
                            } else {
                                m.setMarketValue(0L);
                            }

                            if (obj.has("ABS")) {
                                m.setABS(obj.optDouble("ABS"));
                            } else {
                                m.setABS(0);
                            }

                            if (obj.has("NETPL")) {
                                NETPL_ = (long) (NETPL_ + Double.parseDouble(obj.optString("NETPL")));
                                m.setNETPL(obj.optLong("NETPL"));
                            } else {
                                m.setNETPL(0L);
                            }

                            if (obj.has("XIRR")) {
                                m.setXIRR(obj.optDouble("XIRR"));
                            } else {
                                m.setXIRR(0);
                            }

                            if (obj.has("Qty")) {
                                m.setQty(obj.optString("Qty"));
                            } else {
                                m.setQty("0");
                            }

                            if (obj.has("Leftqtyavg")) {
                                m.setLeftqtyavg(obj.optString("Leftqtyavg"));
                            } else {
                                m.setLeftqtyavg("0");
                            }

                            if (obj.has("PledgeQty"))
                                m.setPledgeQty(obj.optString("PledgeQty"));
                            else
                                m.setPledgeQty("0");

                            // A non-numeric AvgPrice throws from parseDouble and sends the whole
                            // parse to the catch, even after earlier rows were added.
                            if (obj.has("AvgPrice"))
                                m.setAvgPrice(Double.parseDouble(obj.optString("AvgPrice")));
                            else
                                m.setAvgPrice(0);

                            equitySchemeListModel.add(m);
                        }
                    }
                }

                // Totals are shown even when no row matched, in which case they read as zero.
                EquityScheme.inv.setText(Config.convert(Investment_));
                EquityScheme.market.setText(Config.convert(MarketValue_));
                EquityScheme.net.setText(Config.convert(NETPL_));

                if (equitySchemeListModel.size() > 0) {
                    // A new adapter over the shared static list is built on every successful run.
                    adp = new EquitySchemeAdapter(context, equitySchemeListModel);
                    EquityScheme.list.setAdapter(adp);
                    EquityScheme.list.setVisibility(View.VISIBLE);
                    EquityScheme.nodata.setVisibility(View.GONE);

                } else {
                    EquityScheme.list.setVisibility(View.GONE);
                    EquityScheme.nodata.setVisibility(View.VISIBLE);
                }
            }

            // Reached on all three branches, so the shared dialog is dismissed whether the call
            // failed, returned an error status or succeeded.
            EquityScheme.progress.dismiss();

        } catch (Exception ex) {
            // Any parse or view failure falls back to the no-data view and still dismisses the
            // dialog.
            EquityScheme.list.setVisibility(View.GONE);
            EquityScheme.nodata.setVisibility(View.VISIBLE);
            EquityScheme.progress.dismiss();
            Log.e("Error parssing Result", "EquityList " + ex);
        }
    }

}
