/*
 * Loads per-AMC AUM figures for a distributor in the background and shows them either as totals
 * and a chart on DashBoard or as a sorted list in AUM, chosen by the caller's third parameter. The
 * constructor zeroes the static running totals, and onPreExecute shows a non-cancelable progress
 * dialog and loads the default preferences. doInBackground posts the request and buffers the body,
 * and onPostExecute parses the rows, adds up the totals and updates the chosen screen. Before
 * parsing, onPostExecute starts GetSIPDashboard for the same distributor whenever a connection is
 * available. The static lists share model objects; Copy_getAumAmcWiseModels backs the adapter and
 * is reordered according to the saved TypeOfFilter preference.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.github.mikephil.charting.animation.Easing;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnenix.myproject.Adapter.AUMAMCAdapter;
import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.AUM;
import melnenix.myproject.FragmentAdmin.DashBoard;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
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

public class GetAumAmcWise extends AsyncTask<String, Void, String> {
    private Activity activity;
    public static AUMAMCAdapter adp;
    private ProgressDialog progress;
    private HttpResponse res;
    private JSONArray jaray;
    private InputStream in;
    private String response;
    /**
     * All three lists get the same model instances in response order; getAumAmcWiseModels keeps
     * that order and is the source for sorting.
     */
    public static ArrayList<GetAumBusinessWiseModel> getAumAmcWiseModels = new ArrayList<>();
    public static ArrayList<GetAumBusinessWiseModel> sgetAumAmcWiseModels = new ArrayList<>();
    /**
     * Backs the adapter, and on the AUM screen it is cleared and refilled in sorted order.
     */
    public static ArrayList<GetAumBusinessWiseModel> Copy_getAumAmcWiseModels = new ArrayList<>();
    /**
     * Running sums grown with += for each kept row, so they must be zeroed before each run, which
     * the constructor does.
     */
    public static long Total_val = 0, EQUITY_val = 0, BALANCE_val = 0, DEBT_val = 0, total_ = 0;
    private SharedPreferences pref;
    /**
     * Set on the background thread from params; from picks the target screen and DistributorCode
     * is reused for the SIP dashboard task.
     */
    private String from = "", DistributorCode = "";


    public GetAumAmcWise(Activity activity) {
        this.activity = activity;
        DEBT_val = 0;
        BALANCE_val = 0;
        EQUITY_val = 0;
        Total_val = 0;
        total_ = 0;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(activity, R.style.MyTheme);
        // Keeps the screen on while the dialog is showing.
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        // Read later in onPostExecute for the sort order.
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
    }


    @Override
    protected String doInBackground(String... params) {
        String strUrl = "https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.GetAumAmcWise;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(strUrl);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", params[1]));
            nameValuePairs.add(new BasicNameValuePair("arnno", params[3]));
            DistributorCode = params[0];
            from = params[2];
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GetAumAmcWise " + e);
        }
        // When the request failed, res is null, so this block throws and response stays null;
        // onPostExecute then falls into its catch block.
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
            Log.e("Error Converting Result", "GetAumAmcWise " + e);

        }


        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The SIP task depends only on connectivity, not on whether this response succeeds.
        if (CheckNetworkConnection.isConnectionAvailable(activity)) {
            new GetSIPDashboard(activity).execute(DistributorCode);
        } else {
            Config.showAlertDialog(activity);
        }
        try {

            // A non-200 status raises the alert and closes the dialog, leaving earlier lists and
            // screen values untouched.
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(activity, res.getStatusLine().getStatusCode());
                progress.dismiss();
            } else {
                sgetAumAmcWiseModels.clear();
                getAumAmcWiseModels.clear();
                Copy_getAumAmcWiseModels.clear();
                jaray = new JSONArray(response);
                if (jaray.length() > 0) {
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject object = jaray.optJSONObject(i);
                        // A row is kept only if at least one amount is positive; missing keys
                        // count as 0, so a row with all zeros, or only negative amounts, is
                        // dropped.
                        if (object.optLong("EQUITY") > 0 || object.optLong("BALANCE") > 0 || object.optLong("DEBT") > 0 || object.optLong("Total") > 0) {
                            GetAumBusinessWiseModel model = new GetAumBusinessWiseModel();
                            // Each missing key gets a default of an empty string or 0, so the
                            // model never holds a value left over from elsewhere.
                            if (object.has("COMPANYCODE")) {
                                model.setCOMPANYCODE(object.optString("COMPANYCODE"));
                            } else {
                                model.setCOMPANYCODE("");
                            }
                            if (object.has("AMCName")) {
                                model.setAMCName(object.optString("AMCName"));
                            } else {
                                model.setAMCName("");
                            }
                            if (object.has("EQUITY")) {
                                model.setEQUITY(object.optLong("EQUITY"));
                            } else {
                                model.setEQUITY(0);
                            }
                            if (object.has("BALANCE")) {
                                model.setBALANCE(object.optLong("BALANCE"));
                            } else {
                                model.setBALANCE(0);
                            }
                            if (object.has("DEBT")) {
                                model.setDEBT(object.optLong("DEBT"));
                            } else {
                                model.setDEBT(0);
                            }
                            if (object.has("Total")) {
                                model.setTotal(object.optLong("Total"));
                            } else {
                                model.setTotal(0);
                            }
                            sgetAumAmcWiseModels.add(model);
                            getAumAmcWiseModels.add(model);
                            Copy_getAumAmcWiseModels.add(model);
                            total_ += object.optLong("Total");
                            // Adding a double to a long with += narrows the result back to long,
                            // so fractions are dropped: Total_val 0 plus Total 1234.75 gives 1234.
                            Total_val += object.optDouble("Total", 0);
                            EQUITY_val += object.optDouble("EQUITY", 0);
                            BALANCE_val += object.optDouble("BALANCE", 0);
                            DEBT_val += object.optDouble("DEBT", 0);
                        }
                    }
                    // Built over the copy list before it is reordered; the AUM branch refills that
                    // same list and then notifies the adapter.
                    adp = new AUMAMCAdapter(activity, Copy_getAumAmcWiseModels);

                    // Compared ignoring case; any other value, including an empty one, goes to the
                    // AUM screen.
                    if (from.equalsIgnoreCase("DashBoard")) {
                        DashBoard.Total.setText(Config.convert(Total_val));
                        DashBoard.Equity.setText(Config.convert(EQUITY_val));
                        DashBoard.Debt.setText(Config.convert(DEBT_val));
                        DashBoard.Balance.setText(Config.convert(BALANCE_val));
                        DashBoard.setData(3);

                        // The chart animates its Y values over 1400 ms.
                        DashBoard.chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

                        DashBoard.chart.setVisibility(View.VISIBLE);
                    } else {
                        AUM.Total.setText(Config.convert(Total_val));
                        AUM.list.setAdapter(adp);

                        AUM.list.setVisibility(View.VISIBLE);
                        AUM.norecord.setVisibility(View.GONE);
                        // Clears the list the adapter is already bound to; it is refilled below in
                        // sorted order.
                        Copy_getAumAmcWiseModels.clear();
                        ArrayList<String> AMCName_list = new ArrayList<>();
                        ArrayList<Long> Total_list = new ArrayList<>();
                        AMCName_list.clear();
                        Total_list.clear();
                        // comma-delimited indices of models already placed in the sorted copy
                        StringBuilder tracker = new StringBuilder(",");
                        // 1/2: by AMC name ascending/descending, 3: by total ascending, otherwise by total descending
                        int TypeOfFilter = pref.getInt("TypeOfFilter", 1);
                        // The sort keys are ordered first, then each key takes the first unused
                        // model with that key. For names [B, A, A] sorted ascending to [A, A, B]:
                        // the first A takes index 1 (tracker ",1,"), the second A skips 1 and
                        // takes 2 (",1,2,"), and B takes 0.
                        if (TypeOfFilter == 1 || TypeOfFilter == 2) {
                            for (int i = 0; i < getAumAmcWiseModels.size(); i++) {
                                AMCName_list.add(getAumAmcWiseModels.get(i).getAMCName());
                            }
                            if (TypeOfFilter == 1) {
                                Collections.sort(AMCName_list);
                            } else {
                                Collections.sort(AMCName_list, Collections.reverseOrder());
                            }
                            for (int k = 0; k < AMCName_list.size(); k++) {
                                for (int l = 0; l < getAumAmcWiseModels.size(); l++) {
                                    if (AMCName_list.get(k).equals(getAumAmcWiseModels.get(l).getAMCName()) && !tracker.toString().contains("," + l + ",")) {
                                        Copy_getAumAmcWiseModels.add(getAumAmcWiseModels.get(l));
                                        tracker.append(l).append(",");
                                        break;
                                    }

                                }

                            }
                        } else {
                            // Same key-then-match scheme as the name sort, here using each model's
                            // Total.
                            for (int i = 0; i < getAumAmcWiseModels.size(); i++) {
                                Total_list.add(getAumAmcWiseModels.get(i).getTotal());
                            }
                            if (TypeOfFilter == 3) {
                                Collections.sort(Total_list);
                            } else {
                                Collections.sort(Total_list, Collections.reverseOrder());
                            }
                            for (int k = 0; k < Total_list.size(); k++) {
                                for (int l = 0; l < getAumAmcWiseModels.size(); l++) {
                                    if (Total_list.get(k) == getAumAmcWiseModels.get(l).getTotal() && !tracker.toString().contains("," + l + ",")) {
                                        Copy_getAumAmcWiseModels.add(getAumAmcWiseModels.get(l));
                                        tracker.append(l).append(",");
                                        break;
                                    }

                                }

                            }
                        }
                        // Sent only after the copy list has been fully rebuilt, so the list
                        // redraws in the new order.
                        adp.notifyItemRangeChanged(0, Copy_getAumAmcWiseModels.size());
                        adp.notifyDataSetChanged();
                    }
                    progress.dismiss();
                } else {
                    // With an empty array the dashboard shows the totals, still zero from the
                    // constructor, and the AUM screen shows the no-record view.
                    if (from.equalsIgnoreCase("DashBoard")) {
                        DashBoard.Total.setText(Config.convert(Total_val));
                        DashBoard.Equity.setText(Config.convert(EQUITY_val));
                        DashBoard.Debt.setText(Config.convert(DEBT_val));
                        DashBoard.Balance.setText(Config.convert(BALANCE_val));
                    } else {

                        AUM.list.setVisibility(View.GONE);
                        AUM.norecord.setVisibility(View.VISIBLE);


                    }
                    progress.dismiss();
                }
            }
        } catch (Exception e) {
            // The same fallback as an empty array, except the dashboard shows whatever totals were
            // added before the failure.
            if (from.equalsIgnoreCase("DashBoard")) {
                DashBoard.Total.setText(Config.convert(Total_val));
                DashBoard.Equity.setText(Config.convert(EQUITY_val));
                DashBoard.Debt.setText(Config.convert(DEBT_val));
                DashBoard.Balance.setText(Config.convert(BALANCE_val));
            } else {
                AUM.list.setVisibility(View.GONE);
                AUM.norecord.setVisibility(View.VISIBLE);
            }
            progress.dismiss();
            Log.e("Error parssing Result", "GetAumAmcWise " + e);

        }

    }
}
