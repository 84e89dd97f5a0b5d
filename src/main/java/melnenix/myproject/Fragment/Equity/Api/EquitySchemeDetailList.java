/*
 * Fetches a user's equity holding rows from a web service on a worker thread, keeps only the rows
 * whose depository and scheme match values saved in default shared preferences, and shows them in
 * the static list of EquitySchemeDetail. onPreExecute puts up a blocking dialog, doInBackground
 * posts the form and parses the body into jobj, and onPostExecute reads res and jobj on the UI
 * thread to build the models and switch between the list and the no-data view. Callers pass the
 * user id and the distributor code as the first two arguments to execute.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.app.ProgressDialog;
import android.content.Context;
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
import melnenix.myproject.Fragment.Equity.Adapter.EquitySchemeDetailAdapter;
import melnenix.myproject.Fragment.Equity.EquitySchemeDetail;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeDetailListModel;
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

/**
 * The String result is not used: doInBackground returns null, and results travel through the res
 * and jobj fields instead.
 */
public class EquitySchemeDetailList extends AsyncTask<String, Void, String> {

    private InputStream in;
    private JSONArray jaray;
    private EquitySchemeDetailAdapter adp;
    /**
     * Written on the worker thread and read in onPostExecute; it stays null when the request
     * throws, which selects the toast branch.
     */
    private HttpResponse res;
    private JSONObject jobj;
    private ProgressDialog progress;
    private SharedPreferences pref;
    private String response;
    private Context context;
    /**
     * Cleared before each fill and handed to the adapter only when it holds at least one row.
     */
    private ArrayList<EquitySchemeDetailListModel> equitySchemeDetailListModel = new ArrayList<>();
    private long Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;

    //..................................Constructor to pass activity context....................................................//

    public EquitySchemeDetailList(Context context) {
        this.context = context;
        // Read in onPostExecute for the DEPNAME and EquitySchemeName filters.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    //..................................onPreExecute...........................................................................//

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        NETPL_ = 0;
        MarketValue_ = 0;
        Investment_ = 0;
        // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
        // dismisses it on both the success path and the exception path.
        progress = new ProgressDialog(context, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    //..................................doInBackground.........................................................................//

    @Override
    protected String doInBackground(String... params) {

        String actionUrl = "https://www.api.example/MobileApp/mobileapp.asmx/" + Config.EQ_Details;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(actionUrl);
        try {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // Fewer than two arguments throws inside this try, is caught and logged, and leaves
            // res null.
            param.add(new BasicNameValuePair("userid", params[0]));
            param.add(new BasicNameValuePair("DistributorCode", params[1]));
            httppost.setEntity(new UrlEncodedFormEntity(param));
            System.err.println(actionUrl + param);
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "EquitySchemeDetailList " + e);
        }
        // Runs even when the request failed; with res null the call below throws, the catch logs
        // it and jobj stays null.
        try {
            in = res.getEntity().getContent();
            // readLine drops line breaks, so a body split over several lines is joined into one
            // string before JSON parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();
            response = sb.toString();
            jobj = new JSONObject(response);

        } catch (Exception ex) {
            Log.e("Error Converting Result", "EquitySchemeDetailList " + ex);
        }
        return null;
    }

    //..................................onPostExecute....................................................................//

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Checks run in order: no response shows a toast, a non-200 status goes to
            // Config.Alert with that code, and only a 200 is parsed.
            if (res == null) {
                Toast.makeText(context, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
            } else if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(context, res.getStatusLine().getStatusCode());
            } else {
                equitySchemeDetailListModel.clear();

                // A missing or non-array "Table", or a null jobj after a failed parse, throws here
                // and ends in the catch below, which shows the no-data view.
                jaray = jobj.getJSONArray("Table");

                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);

                    if (obj.has("FIRSTDEP") && obj.has("SCRIP")) {

                        // The match ignores case, so a stored DEPNAME of "nsdl" keeps a row whose
                        // FIRSTDEP is "NSDL". An unset preference defaults to "" and then only
                        // matches rows with empty values.
                        if (obj.optString("FIRSTDEP").equalsIgnoreCase(pref.getString("DEPNAME", ""))
                                && obj.optString("SCRIP").equalsIgnoreCase(pref.getString("EquitySchemeName", ""))) {

                            EquitySchemeDetailListModel m = new EquitySchemeDetailListModel();

                            // Missing fields default to an empty string or zero, so each kept row
                            // always yields a fully set model.
                            if (obj.has("INVDATE")) {
                                m.setINVDATE(obj.optString("INVDATE"));
                            } else {
                                m.setINVDATE("");
                            }

                            if (obj.has("MODE")) {
                                m.setMODE(obj.optString("MODE"));
                            } else {
                                m.setMODE("");
                            }

                            if (obj.has("QTY")) {
                                m.setQTY(obj.optLong("QTY"));
                            } else {
                                m.setQTY(0L);
                            }

                            if (obj.has("PRICE")) {
                                m.setPRICE(obj.optDouble("PRICE"));
                            } else {
                                m.setPRICE(0);
                            }

                            if (obj.has("Valuation")) {
                                m.setValuation(obj.optLong("Valuation"));
                            } else {
                                m.setValuation(0L);
                            }

                            equitySchemeDetailListModel.add(m);
                        }
                    }
                }

                if (equitySchemeDetailListModel.size() > 0) {
                    adp = new EquitySchemeDetailAdapter(context, equitySchemeDetailListModel);
                    // The static list and nodata views of EquitySchemeDetail must already be set
                    // when this runs.
                    EquitySchemeDetail.list.setAdapter(adp);
                    EquitySchemeDetail.list.setVisibility(View.VISIBLE);
                    EquitySchemeDetail.nodata.setVisibility(View.GONE);

                } else {
                    EquitySchemeDetail.list.setVisibility(View.GONE);
                    EquitySchemeDetail.nodata.setVisibility(View.VISIBLE);
                }
            }
            progress.dismiss();

        } catch (Exception ex) {
            // Any parse or view error ends with the list hidden and the no-data view shown.
            EquitySchemeDetail.list.setVisibility(View.GONE);
            EquitySchemeDetail.nodata.setVisibility(View.VISIBLE);
            try {
                // Wrapped separately so that a failed dismiss cannot stop the error from being
                // logged below.
                progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }
            Log.e("Error parssing Result", "EquityList " + ex);
        }
    }

}
