/*
 * Fetches a capital gains report for a distributor, user and date range, parses the reply into a
 * JSON object in the background, then fills three static lists on the UI thread. Table2 gives
 * per-depository rows and four running totals, Table3 gives per-scrip rows, and Table gives
 * per-transaction rows. This task owns its progress dialog, opened in onPreExecute and dismissed
 * at the end of onPostExecute on every path. The LTCGDep screen's static views are written
 * directly. The adapter is built from the depository list, but whether data is shown depends on
 * the transaction list.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.app.ProgressDialog;
import android.content.Context;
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
import melnenix.myproject.Fragment.Equity.Adapter.LTCGDepAdapter;
import melnenix.myproject.Fragment.Equity.LTCGDep;
import melnenix.myproject.Fragment.Equity.Model.LTCGDepModel;
import melnenix.myproject.Fragment.Equity.Model.LTCGReportModel;
import melnenix.myproject.Fragment.Equity.Model.LTCGScripModel;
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

public class LTCGReportList extends AsyncTask<String, Void, String> {

    private InputStream in;
    private JSONArray jaray;
    private JSONObject jobj;
    public static LTCGDepAdapter adp;
    private HttpResponse res;
    private String response;
    private Context context;
    private ProgressDialog progress;
    /**
     * Boxed totals that stay null until the first onPreExecute sets them to 0.0; they are static
     * and so persist between runs.
     */
    public static Double TaxableIt, speculation, stcg, ltcg;
    public static ArrayList<LTCGDepModel> ltcgDepModel = new ArrayList<>();
    public static ArrayList<LTCGScripModel> ltcgScripModel = new ArrayList<>();
    public static ArrayList<LTCGReportModel> lTCGReportModel = new ArrayList<>();

    //..................................Constructor to pass activity context....................................................//

    public LTCGReportList(Context context) {
        this.context = context;
    }

    //..................................onPreExecute...........................................................................//

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog cannot be cancelled and keeps the screen on, so the user waits until
        // onPostExecute dismisses it.
        progress = new ProgressDialog(context, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        TaxableIt = 0.0;
        speculation = 0.0;
        stcg = 0.0;
        ltcg = 0.0;
    }

    //..................................doInBackground.........................................................................//

    @Override
    protected String doInBackground(String... params) {

        String actionUrl = "https://www.api.example/MobileApp/mobileapp.asmx/" + Config.EQ_LTST;

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(actionUrl);

        try {

            List<NameValuePair> param = new ArrayList<NameValuePair>();
            //..................................Pass form parameters..................................................//
            param.add(new BasicNameValuePair("DistributorCode", params[0]));
            // Unlike the scheme task, params[0] is the distributor code and params[1] the user id,
            // followed by the from and to dates.
            param.add(new BasicNameValuePair("userid", params[1]));
            param.add(new BasicNameValuePair("fromdate", params[2]));
            param.add(new BasicNameValuePair("todate", params[3]));
            httppost.setEntity(new UrlEncodedFormEntity(param));
            // On failure res stays null, the read below throws and is logged, and onPostExecute
            // shows the connection toast.
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "LTCGReportList " + e);
        }
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            // Parsed here off the UI thread; if the body is not a JSON object, jobj stays null and
            // the first getJSONArray below throws into the catch.
            jobj = new JSONObject(response);

        } catch (Exception ex) {
            Log.e("Error Converting Result", "LTCGReportList " + ex);
        }
        return null;
    }

    //..................................onPostExecute....................................................................//

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (res == null) {
                Toast.makeText(context, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            } else if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(context, res.getStatusLine().getStatusCode());
            } else {

                // All three lists are cleared together, only after a 200 reply, so each run
                // replaces the previous report.
                ltcgDepModel.clear();
                ltcgScripModel.clear();
                lTCGReportModel.clear();

                // getJSONArray throws if Table2 is absent, and that failure skips every table and
                // shows the no-data view.
                jaray = jobj.getJSONArray("Table2");

                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);
                    LTCGDepModel m = new LTCGDepModel();

                    if (obj.has("FirstDep")) {
                        m.setFirstDep(obj.optString("FirstDep"));
                    } else {
                        m.setFirstDep("");
                    }

                    if (obj.has("LBookedPL")) {
                        m.setLBookedPL(obj.optDouble("LBookedPL"));
                        // optDouble yields NaN for a non-numeric value, and one NaN row makes this
                        // total NaN too.
                        ltcg = ltcg + obj.optDouble("LBookedPL");
                    } else {
                        m.setLBookedPL(0);
                    }

                    // Short Term Capital Gain

                    if (obj.has("SBookedPL")) {
                        m.setSBookedPL(obj.optDouble("SBookedPL"));
                        stcg = stcg + obj.optDouble("SBookedPL");
                    } else {
                        m.setSBookedPL(0);
                    }

                    // Speculation PL

                    if (obj.has("SpeculativePL")) {
                        m.setSpeculativePL(obj.optDouble("SpeculativePL"));
                        speculation = speculation + obj.optDouble("SpeculativePL");
                    } else {
                        m.setSpeculativePL(0);
                    }

                    // The taxable total comes from the LTCG key, while the ltcg total above comes
                    // from LBookedPL; the two are different sums.
                    if (obj.has("LTCG")) {
                        m.setTaxableIt(obj.optDouble("LTCG"));
                        TaxableIt = TaxableIt + obj.optDouble("LTCG");
                    } else {
                        m.setTaxableIt(0.0);
                    }

                    ltcgDepModel.add(m);
                }

                // Totals are written before Table3 and Table are read, so they stay on screen even
                // if a later table fails to parse.
                LTCGDep.ltcg.setText(Config.convertDouble(ltcg));
                LTCGDep.stsg.setText(Config.convertDouble(stcg));
                LTCGDep.speculation.setText(Config.convertDouble(speculation));
                LTCGDep.TaxableLT.setText(Config.convertDouble(TaxableIt));

                // Per-scrip rows only fill the shared list; they add nothing to the totals.
                jaray = jobj.getJSONArray("Table3");

                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);

                    LTCGScripModel m = new LTCGScripModel();

                    if (obj.has("FirstDep")) {
                        m.setFirstDep(obj.optString("FirstDep"));
                    } else {
                        m.setFirstDep("");
                    }

                    if (obj.has("Scrip")) {
                        m.setScrip(obj.optString("Scrip"));
                    } else {
                        m.setScrip("");
                    }

                    // Long Term Booked Profit and Loss

                    if (obj.has("LBookedPL")) {
                        m.setLBookedPL(obj.optDouble("LBookedPL"));
                    } else {
                        m.setLBookedPL(0.0);
                    }

                    // Short Term Booked PL

                    if (obj.has("SBookedPL")) {
                        m.setSBookedPL(obj.optDouble("SBookedPL"));
                    } else {
                        m.setSBookedPL(0.0);
                    }

                    // Speculation PL

                    if (obj.has("SpeculativePL")) {
                        m.setSpeculativePL(obj.optDouble("SpeculativePL"));
                    } else {
                        m.setSpeculativePL(0.0);
                    }


                    if (obj.has("LTCG")) {
                        m.setTaxableLT(obj.optDouble("LTCG"));
                    } else {
                        m.setTaxableLT(0.0);
                    }
                    ltcgScripModel.add(m);
                }

                // Per-transaction rows: buy and sell dates stay as strings, and quantities and
                // prices are doubles defaulting to zero.
                jaray = jobj.getJSONArray("Table");
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);

                    LTCGReportModel m = new LTCGReportModel();

                    if (obj.has("FirstDep")) {
                        m.setFirstDep(obj.optString("FirstDep"));
                    } else {
                        m.setFirstDep("");
                    }

                    if (obj.has("Scrip")) {
                        m.setScrip(obj.optString("Scrip"));
                    } else {
                        m.setScrip("");
                    }

                    if (obj.has("BinvDate")) {
                        m.setBinvDate(obj.optString("BinvDate"));
                    } else {
                        m.setBinvDate("");
                    }

                    // Quantity is read as a double, so fractional values survive here.
                    if (obj.has("BQuantity")) {
                        m.setBQuantity(obj.optDouble("BQuantity"));
                    } else {
                        m.setBQuantity(0);
                    }

                    if (obj.has("BPrice")) {
                        m.setBPrice(obj.optDouble("BPrice"));
                    } else {
                        m.setBPrice(0.0);
                    }

                    if (obj.has("SInvDate")) {
                        m.setSInvDate(obj.optString("SInvDate"));
                    } else {
                        m.setSInvDate("");
                    }

                    if (obj.has("SQuantity")) {
                        m.setSQuantity(obj.optDouble("SQuantity"));
                    } else {
                        m.setSQuantity(0);
                    }

                    if (obj.has("SPrice")) {
                        m.setSPrice(obj.optDouble("SPrice"));
                    } else {
                        m.setSPrice(0.0);
                    }

                    if (obj.has("LTCG")) {
                        m.setTaxableLT(obj.optDouble("LTCG"));
                    } else {
                        m.setTaxableLT(0.0);
                    }
                    lTCGReportModel.add(m);
                }

                // With three Table2 rows but an empty Table, this branch is false and the no-data
                // view is shown, although the adapter would have used the Table2 list.
                if (lTCGReportModel.size() > 0) {
                    // The adapter gets only the depository list; the scrip and transaction lists
                    // are read by other code through the static fields.
                    adp = new LTCGDepAdapter(context, ltcgDepModel);
                    LTCGDep.rview.setAdapter(adp);
                    LTCGDep.rview.setVisibility(View.VISIBLE);
                    LTCGDep.NoDataFound.setVisibility(View.GONE);

                } else {
                    LTCGDep.rview.setVisibility(View.GONE);
                    LTCGDep.NoDataFound.setVisibility(View.VISIBLE);
                }
            }
            // Runs after every branch, including the toast and alert paths, so the non-cancellable
            // dialog never stays open after a normal finish.
            progress.dismiss();

        } catch (Exception ex) {
            // A failure in any table, or a null jobj, lands here and falls back to the no-data
            // view.
            LTCGDep.rview.setVisibility(View.GONE);
            LTCGDep.NoDataFound.setVisibility(View.VISIBLE);
            try {
                progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }
            Log.e("Error parssing Result", "LTCGReportList " + ex);
        }
    }
}
