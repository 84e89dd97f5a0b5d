/*
 * Fetches the scheme-wise fixed deposit rows for a user and distributor code, keeps only rows
 * whose DepName matches FixedDepositScheme.search_val ignoring case, and shows them with their
 * summed totals on the FixedDepositScheme screen. The request and body reading run in
 * doInBackground, while parsing, filtering and all view updates run in onPostExecute on the UI
 * thread. The row list, the adapter and the totals are static and shared across instances, and
 * onPreExecute zeroes the totals before each run. search_val and FixedDepositScheme's static views
 * and progress dialog must be set before the task completes.
 */
package melnenix.myproject.Fragment.FixedDeposit.Api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FixedDeposit.Adapter.FixedDepositSchemeAdapter;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositScheme;
import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositSchemeListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FixedDepositSchemeList extends AsyncTask<String, Void, String> {
    private Context c;
    private InputStream in;
    private HttpResponse res;
    private JSONArray jaray;
    private String response;
    public static FixedDepositSchemeAdapter adp;
    public static ArrayList<FixedDepositSchemeListModel> fixedDepositSchemeListModel = new ArrayList<>();
    /**
     * The totals are longs, so each += of a parsed double is cut to a whole number. For example,
     * adding 2500.9 to 1000 gives 3500.
     */
    public static long Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;

    public FixedDepositSchemeList(Context context) {
        this.c = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The totals are reset here because they are static and would otherwise carry over from
        // the previous run.
        NETPL_ = 0;
        MarketValue_ = 0;
        Investment_ = 0;
    }

    @Override
    protected String doInBackground(String... data) {
        String url = "https://www.mobileapp-host.example/MobileApp/mobileapp.asmx/" + Config.FD_SchemeWise;
        HttpClient myClient = new DefaultHttpClient();
        HttpPost myConnection = new HttpPost(url);
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("userid", data[0]));
            params.add(new BasicNameValuePair("DistributorCode", data[1]));
            myConnection.setEntity(new UrlEncodedFormEntity(params));
            res = myClient.execute(myConnection);
        } catch (Exception e) {
            // Any failure here, including too few arguments, is only logged, which leaves res null
            // for the step below.
            Log.e("Fail", "FixedDepositList " + e);
        }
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
            Log.e("Error Converting Result", "FixedDepositList " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        try {
            // A null res, or a null or malformed response, throws inside this try and ends in the
            // catch, which shows the empty view.
            if (res.getStatusLine().getStatusCode() == 200) {
                // The list is cleared only on status 200, so on any other status the previous rows
                // and adapter remain.
                fixedDepositSchemeListModel.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {

                    JSONObject jsonObject = jaray.optJSONObject(i);
                    // Rows without DepName are skipped. If search_val is null, equalsIgnoreCase
                    // returns false for every row and nothing is shown.
                    if(jsonObject.has("DepName")){
                        if (jsonObject.optString("DepName").equalsIgnoreCase(FixedDepositScheme.search_val)) {
                            FixedDepositSchemeListModel fixedDepositSchemeListModel_ = new FixedDepositSchemeListModel();
                            // Each absent text key is set to an empty string rather than left
                            // unset on the model.
                            if (jsonObject.has("SchemeName")) {
                                fixedDepositSchemeListModel_.setSchemeName(jsonObject.optString("SchemeName"));
                            } else {
                                fixedDepositSchemeListModel_.setSchemeName("");
                            }
                            if (jsonObject.has("INVDATE")) {
                                fixedDepositSchemeListModel_.setPurchaseDate(jsonObject.optString("INVDATE"));
                            } else {
                                fixedDepositSchemeListModel_.setPurchaseDate("");
                            }
                            if (jsonObject.has("INTTYPE")) {
                                fixedDepositSchemeListModel_.setInterestOption(jsonObject.optString("INTTYPE"));
                            }else{
                                fixedDepositSchemeListModel_.setInterestOption("");
                            }
                            if (jsonObject.has("FDTYPE")) {
                                fixedDepositSchemeListModel_.setInteresetCalculate(jsonObject.optString("FDTYPE"));
                            }else{
                                fixedDepositSchemeListModel_.setInteresetCalculate("");
                            }
                            if (jsonObject.has("INTEREST")) {
                                fixedDepositSchemeListModel_.setInterestRate(jsonObject.optString("INTEREST"));
                            }else{
                                fixedDepositSchemeListModel_.setInterestRate("");
                            }
                            if (jsonObject.has("PERIOD")) {
                                fixedDepositSchemeListModel_.setPeriod(jsonObject.optString("PERIOD"));
                            }else{
                                fixedDepositSchemeListModel_.setPeriod("");
                            }
                            if (jsonObject.has("MATURITY_DATE")) {
                                fixedDepositSchemeListModel_.setMaturityDate(jsonObject.optString("MATURITY_DATE"));
                            }else{
                                fixedDepositSchemeListModel_.setMaturityDate("");
                            }
                            if (jsonObject.has("FOLIO")) {
                                fixedDepositSchemeListModel_.setFOLIO(jsonObject.optString("FOLIO"));
                            }else{
                                fixedDepositSchemeListModel_.setFOLIO("");
                            }
                            // Only matching rows add to the totals. The model keeps optLong of the
                            // value, while the total parses its text as a double. Text that is not
                            // a number throws and sends the whole response to the catch.
                            if (jsonObject.has("Amount")) {
                                fixedDepositSchemeListModel_.setCost(jsonObject.optLong("Amount"));
                                Investment_ += Double.parseDouble(jsonObject.optString("Amount"));
                            } else {
                                fixedDepositSchemeListModel_.setCost(0);
                            }
                            if (jsonObject.has("MATURITYAMOUNT")) {
                                fixedDepositSchemeListModel_.setMarketValue(jsonObject.optLong("MATURITYAMOUNT"));
                                MarketValue_ += Double.parseDouble(jsonObject.optString("MATURITYAMOUNT"));
                            } else {
                                fixedDepositSchemeListModel_.setMarketValue(0);
                            }
                            if (jsonObject.has("EXPECTEDINT")) {
                                fixedDepositSchemeListModel_.setNETPL(jsonObject.optLong("EXPECTEDINT"));
                                NETPL_ += Double.parseDouble(jsonObject.optString("EXPECTEDINT"));
                            } else {
                                fixedDepositSchemeListModel_.setNETPL(0);
                            }
                            // ABS and XIRR are kept as doubles and do not feed any total.
                            if (jsonObject.has("ABS")) {
                                fixedDepositSchemeListModel_.setABS(jsonObject.optDouble("ABS"));
                            } else {
                                fixedDepositSchemeListModel_.setABS(0);
                            }
                            if (jsonObject.has("XIRR")) {
                                fixedDepositSchemeListModel_.setXIRR(jsonObject.optDouble("XIRR"));
                            } else {
                                fixedDepositSchemeListModel_.setXIRR(0);
                            }
                            if (jsonObject.has("ID")) {
                                // Unlike the opt calls, getInt throws if ID cannot be read as a
                                // number, which also drops the whole response into the catch.
                                fixedDepositSchemeListModel_.setId(jsonObject.getInt("ID"));
                            } else {
                                fixedDepositSchemeListModel_.setId(0);
                            }
                            fixedDepositSchemeListModel.add(fixedDepositSchemeListModel_);
                        }
                    }
                }
                // The totals are shown from whatever matching rows were summed, which is zero for
                // each when no row matched.
                FixedDepositScheme.inv.setText(Config.convert(Investment_));
                FixedDepositScheme.market.setText(Config.convert(MarketValue_));
                FixedDepositScheme.net.setText(Config.convert(NETPL_));
                // With no match, the old adapter stays attached, but the list is hidden behind the
                // empty view.
                if (fixedDepositSchemeListModel.size() > 0) {
                    adp = new FixedDepositSchemeAdapter(c, fixedDepositSchemeListModel);
                    FixedDepositScheme.list.setAdapter(adp);
                    FixedDepositScheme.list.setVisibility(View.VISIBLE);
                    FixedDepositScheme.nodata.setVisibility(View.GONE);
                } else {
                    FixedDepositScheme.list.setVisibility(View.GONE);
                    FixedDepositScheme.nodata.setVisibility(View.VISIBLE);
                }
            } else {
                // Config.Alert receives the status code, and the list and empty view are left as
                // they were.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            // The dialog is dismissed on both the 200 and non-200 paths and again in the catch, so
            // it closes whichever way parsing ends.
            FixedDepositScheme.progress.dismiss();
        } catch (Exception e) {
            FixedDepositScheme.list.setVisibility(View.GONE);
            FixedDepositScheme.nodata.setVisibility(View.VISIBLE);
            FixedDepositScheme.progress.dismiss();
            Log.e("Error parssing Result", "FixedDepositList " + e);
        }
    }

}
