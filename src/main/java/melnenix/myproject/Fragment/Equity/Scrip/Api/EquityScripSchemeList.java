/*
 * Fetches a user's equity holdings per scheme over HTTP in the background, then on the UI thread
 * parses them, merges rows with the same scheme name, and shows them and their totals on the
 * EquityScripScheme screen. onPreExecute zeroes the totals; doInBackground posts params[0] as the
 * user id and params[1] as the distributor code and keeps the raw response in fields;
 * onPostExecute reads those fields. The row lists, the latest adapter and the totals are static,
 * so every run and any reader share them. Results go straight to EquityScripScheme's static views,
 * which must exist before a run finishes.
 */
package melnenix.myproject.Fragment.Equity.Scrip.Api;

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
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;
import melnenix.myproject.Fragment.Equity.Scrip.Adapter.EquityScripSchemeAdapter;
import melnenix.myproject.Fragment.Equity.Scrip.EquityScripScheme;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EquityScripSchemeList extends AsyncTask<String, Void, String> {

    /**
     * Merged rows, one per distinct scheme name, as handed to the adapter;
     * mainEquitySchemeListModel below holds every row as received.
     */
    public static ArrayList<EquitySchemeListModel> equitySchemeListModel = new ArrayList<>();
    public static ArrayList<EquitySchemeListModel> mainEquitySchemeListModel = new ArrayList<>();
    public static EquityScripSchemeAdapter adp;
    private HttpResponse res;
    private InputStream in;
    private String response;
    private JSONArray jaray;
    private Context c;
    /**
     * Running totals over the received rows, not the merged ones, shown in the screen header.
     */
    public static long Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;


    public EquityScripSchemeList(Context cont) {
        this.c = cont;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the request, so each run starts its totals from zero
        // instead of adding to the previous run's.
        NETPL_ = 0;
        MarketValue_ = 0;
        Investment_ = 0;
    }

    @Override
    protected String doInBackground(String... params) {

        String url = "https://www.moneyapp.example/MobileApp/mobileapp.asmx/" + Config.EQ_SchemeWise;
        HttpClient myClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        // Any failure here, including fewer than two params, is only logged and leaves res null,
        // which onPostExecute reports as a failed connection.
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[1]));

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = myClient.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "MutualFundList " + e);
        }
        // After a failed request res.getEntity() throws a NullPointerException caught below,
        // leaving response null; readLine strips line breaks, so the body is joined without them.
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset),
                    8);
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

        // The body travels in the response field, not the return value, so onPostExecute ignores
        // its result argument.
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {


            // A null res, after a failed request, shows a connection message.
            if (res == null) {
                Toast.makeText(c, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            } else if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Both lists are cleared only on a 200 response, so after a failed or non-200 run
                // they still hold the previous data.
                equitySchemeListModel.clear();
                mainEquitySchemeListModel.clear();

                // A body that is not a JSON array, or an element that is not an object
                // (optJSONObject then returns null), throws into the catch block that shows the
                // no-data view.
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {

                    JSONObject jObj = jaray.optJSONObject(i);
                    EquitySchemeListModel model = new EquitySchemeListModel();



                    if (jObj.has("DepName"))
                        model.setDepName(jObj.optString("DepName"));
                    else
                        model.setDepName("");


                    if (jObj.has("SchemeName"))
                        model.setSchemeName(jObj.optString("SchemeName"));
                    else
                        model.setSchemeName("");


                    // Amount, MarketValue and NETPL reach the totals by parsing their string form,
                    // so a non-numeric value throws and stops parsing; a missing key stores 0 and
                    // leaves the total alone. The compound += casts each running sum back to long,
                    // dropping fractions at each step: 10.7 then 10.7 gives 10 then 20.
                    if (jObj.has("Amount")) {
                        model.setAmount(jObj.optLong("Amount"));
                        Investment_ += Double.parseDouble(jObj.optString("Amount"));
                    } else
                        model.setAmount(0);

                    if (jObj.has("MarketValue")) {
                        model.setMarketValue(jObj.optLong("MarketValue"));
                        MarketValue_ += Double.parseDouble(jObj.optString("MarketValue"));
                    } else
                        model.setMarketValue(0);


                    if (jObj.has("ABS"))
                        model.setABS(jObj.optDouble("ABS"));
                    else
                        model.setABS(0);

                    if (jObj.has("NETPL")) {
                        NETPL_ += Double.parseDouble(jObj.optString("NETPL"));
                        model.setNETPL(jObj.optLong("NETPL"));
                    } else
                        model.setNETPL(0);


                    if (jObj.has("XIRR"))
                        model.setXIRR(jObj.optDouble("XIRR"));
                    else
                        model.setXIRR(0);


                    // Quantities are kept as strings, "0" when missing, because the merge below
                    // parses and rewrites them as text.
                    if (jObj.has("Qty"))
                        model.setQty(jObj.optString("Qty"));
                    else
                        model.setQty("0");

                    if (jObj.has("Leftqtyavg"))
                        model.setLeftqtyavg(jObj.optString("Leftqtyavg"));
                    else
                        model.setLeftqtyavg("0");

                    if (jObj.has("PledgeQty"))
                        model.setPledgeQty(jObj.optString("PledgeQty"));
                    else
                        model.setPledgeQty("0");

                    if (jObj.has("AvgPrice"))
                        model.setAvgPrice(Double.parseDouble(jObj.optString("AvgPrice")));
                    else
                        model.setAvgPrice(0);

                    mainEquitySchemeListModel.add(model);
                }//end of for loop

                // merge rows that belong to the same scheme
                for (EquitySchemeListModel me : mainEquitySchemeListModel) {
                    boolean tag = true;
                    for (EquitySchemeListModel em : equitySchemeListModel) {

                        if (em.getSchemeName().equals(me.getSchemeName())) {
                            int j = equitySchemeListModel.indexOf(em);
                            // Pre-merge amounts and quantities are captured before the setters
                            // overwrite them, so the weighted means use each side's own weight:
                            // ABS 10 on amount 100 merged with ABS 20 on amount 300 gives (1000 +
                            // 6000) / 400 = 17.5.
                            double amtEm = em.getAmount(), amtMe = me.getAmount();
                            double qtyEm = Double.parseDouble(em.getQty()), qtyMe = Double.parseDouble(me.getQty());
                            em.setAmount(em.getAmount() + me.getAmount());
                            em.setMarketValue(em.getMarketValue() + me.getMarketValue());
                            em.setABS(weightedMean(em.getABS(), amtEm, me.getABS(), amtMe));
                            em.setNETPL(em.getNETPL() + me.getNETPL());
                            em.setXIRR(weightedMean(em.getXIRR(), amtEm, me.getXIRR(), amtMe));

                            // Summed quantities are written back as a double's text, so "5" and
                            // "3" become "8.0"; Leftqtyavg and AvgPrice are weighted by quantity,
                            // ABS and XIRR by amount.
                            em.setQty((String.valueOf(Double.parseDouble(em.getQty()) + Double.parseDouble(me.getQty()))));
                            em.setLeftqtyavg(String.valueOf(weightedMean(Double.parseDouble(em.getLeftqtyavg()), qtyEm, Double.parseDouble(me.getLeftqtyavg()), qtyMe)));
                            em.setPledgeQty(String.valueOf(Double.parseDouble(em.getPledgeQty()) + Double.parseDouble(me.getPledgeQty())));
                            em.setAvgPrice(weightedMean(em.getAvgPrice(), qtyEm, me.getAvgPrice(), qtyMe));

                            equitySchemeListModel.set(j, em);
                            tag = false;
                            break;
                        }

                    }//end of second for loop

                    // Adds a scheme that has not been seen yet, as a copy, so later merges leave
                    // the row in mainEquitySchemeListModel as received.
                    if (tag) {
                        equitySchemeListModel.add(me.copy());
                    }

                }//end of first for loop

                // Header totals come from the rows summed during parsing, not from the merged
                // list.
                EquityScripScheme.inv.setText(Config.convert(Investment_));
                EquityScripScheme.market.setText(Config.convert(MarketValue_));
                EquityScripScheme.net.setText(Config.convert(NETPL_));


                // A new adapter is built on each successful run and replaces the previous one kept
                // in adp.
                if (equitySchemeListModel.size() > 0) {

                    adp = new EquityScripSchemeAdapter(c, equitySchemeListModel);
                    EquityScripScheme.list.setAdapter(adp);
                    EquityScripScheme.list.setVisibility(View.VISIBLE);
                    EquityScripScheme.nodata.setVisibility(View.GONE);
                } else {

                    EquityScripScheme.list.setVisibility(View.GONE);
                    EquityScripScheme.nodata.setVisibility(View.VISIBLE);
                }
            }//end of if 200
            else {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }


            // Reached after the null-res toast, the non-200 alert or a full parse, so the dialog
            // is dismissed on each path that does not throw.
            EquityScripScheme.progress.dismiss();


        } catch (Exception es) {

            // Any failure during parsing or view updates hides the list and shows the no-data
            // view, even if rows were already built.
            EquityScripScheme.list.setVisibility(View.GONE);
            EquityScripScheme.nodata.setVisibility(View.VISIBLE);
            try {
                EquityScripScheme.progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }

            Log.e("Error parssing Result", "EquityList " + es);

        }
    }

    /**
     * Mean of a and b weighted by wa and wb; when the weights sum to zero, as with both zero or
     * with 5 and -5, it returns the plain average, so a = 4 and b = 6 give 5.
     */
    private static double weightedMean(double a, double wa, double b, double wb) {
        double w = wa + wb;
        return w != 0 ? (a * wa + b * wb) / w : (a + b) / 2;
    }
}
