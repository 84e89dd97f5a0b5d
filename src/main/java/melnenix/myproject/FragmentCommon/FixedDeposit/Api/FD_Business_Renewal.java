/*
 * Fetches renewal records from a web service on a background thread, parses them into shared
 * static lists, and totals premiums into groups before showing the groups in
 * FixedDepositBusinessRenewalCPCWise's list view. The constructor shows a non-cancelable progress
 * dialog at once. doInBackground posts the form and stores the HTTP response and body text in
 * fields. onPostExecute then reads those fields on the UI thread, rebuilds
 * model_business_renewal_data and modelTypeWiseList, and dismisses the dialog on both its success
 * and failure paths. Callers pass seven string parameters to execute, in the order doInBackground
 * reads them.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit.Api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.FixedDeposit.Adapter.FDBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.FixedDeposit.Model.FD_ModelTypeWiseList;
import melnenix.myproject.FragmentCommon.FixedDeposit.Model.FD_Model_business_renewal_data;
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

public class FD_Business_Renewal extends AsyncTask<String, Void, String> {
    /**
     * Every row from the last status-200 response, in response order; being static it is shared by
     * all task instances and readable from other classes, and it is cleared only when a new
     * status-200 response is being parsed.
     */
    public static ArrayList<FD_Model_business_renewal_data> model_business_renewal_data = new ArrayList<FD_Model_business_renewal_data>();
    /**
     * Holds one entry per group name, matched ignoring case, with the summed premium; the adapter
     * is built on this same list object.
     */
    public static ArrayList<FD_ModelTypeWiseList> modelTypeWiseList = new ArrayList<FD_ModelTypeWiseList>();
    /**
     * Replaced only when at least one group exists; an empty result leaves the previous adapter
     * object here.
     */
    public static FDBusinessRenewalCPCListAdapter adp;
    private ProgressDialog progress;
    private Activity ac;
    private InputStream in;
    private String response;
    private HttpResponse res;
    private JSONArray jaray;

    /**
     * Creating the task displays the dialog immediately, before execute runs; since it cannot be
     * cancelled, only onPostExecute removes it.
     */
    public FD_Business_Renewal(Activity ac) {
        this.ac = ac;
        progress = new ProgressDialog(ac, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // params[4] is the service method name appended to the path; the other six become form
        // fields: 0 DistributorCode, 1 fromdate, 2 todate, 3 ClientCd, 5 arbtype, 6 arbcode, so at
        // least seven values are expected.
        String url = "https://www.service.example/MobileApp/mobileapp.asmx/" + params[4];
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", params[1]));
            nameValuePairs.add(new BasicNameValuePair("todate", params[2]));
            nameValuePairs.add(new BasicNameValuePair("ClientCd", params[3]));
            nameValuePairs.add(new BasicNameValuePair("arbtype", params[5]));
            nameValuePairs.add(new BasicNameValuePair("arbcode", params[6]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            System.err.println(url + nameValuePairs);
            // If building or sending the request fails, the exception is only logged and res keeps
            // its null value.
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "GI_Business_Renewal " + e);
        }
        // With res null, the call on the next line throws inside this try, so response also stays
        // null and the failure is logged.
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line breaks, so response is the body joined without newlines; JSON
            // parsing does not depend on them.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GI_Business_Renewal " + e);
        }
        // The return value goes unused; results travel through the res and response fields, which
        // AsyncTask makes visible to onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // this method will be running on UI thread
            int status;
            // When no response was received, res is null, this call throws, and the catch branch
            // shows the no-data view.
            status = res.getStatusLine().getStatusCode();
            if (status == 200) {
                // Clearing happens only here, so a non-200 status leaves the previous rows and
                // groups in place.
                model_business_renewal_data.clear();
                modelTypeWiseList.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and the has
                    // call below then throws into the catch branch.
                    JSONObject json = jaray.optJSONObject(i);
                    FD_Model_business_renewal_data data = new FD_Model_business_renewal_data();
                    // Absent keys default to an empty string or 0; optLong also returns 0 when a
                    // value cannot be read as a number.
                    if (json.has("Type of Policy")) {
                        data.setType_of_Policy(json.optString("Type of Policy"));
                    } else {
                        data.setType_of_Policy("");
                    }
                    if (json.has("Holder Name")) {
                        data.setHolder_Name(json.optString("Holder Name"));
                    } else {
                        data.setHolder_Name("");
                    }
                    if (json.has("Policy No")) {
                        data.setPolicy_No(json.optString("Policy No"));
                    } else {
                        data.setPolicy_No("");
                    }
                    if (json.has("Risk Start Date")) {
                        data.setRisk_Start_Date(json.optString("Risk Start Date"));
                    } else {
                        data.setRisk_Start_Date("");
                    }
                    if (json.has("Frequency")) {
                        data.setFrequency(json.optString("Frequency"));
                    } else {
                        data.setFrequency("");
                    }
                    if (json.has("Annual Premium")) {
                        data.setAnnual_Premium(json.optLong("Annual Premium"));
                    } else {
                        data.setAnnual_Premium(0);
                    }
                    if (json.has("SURRENDERVAL")) {
                        data.setSURRENDERVAL(json.optLong("SURRENDERVAL"));
                    } else {
                        data.setSURRENDERVAL(0);
                    }
                    if (json.has("Premium Amount")) {
                        data.setPremium_Amount(json.optLong("Premium Amount"));
                    } else {
                        data.setPremium_Amount(0);
                    }
                    if (json.has("Risk Coverage")) {
                        data.setRisk_Coverage(json.optLong("Risk Coverage"));
                    } else {
                        data.setRisk_Coverage(0);
                    }
                    if (json.has("Risk End Date")) {
                        data.setRisk_End_Date(json.optString("Risk End Date"));
                    } else {
                        data.setRisk_End_Date("");
                    }
                    if (json.has("Maturity Amount")) {
                        data.setMaturity_Amount(json.optLong("Maturity Amount"));
                    } else {
                        data.setMaturity_Amount(0);
                    }
                    if (json.has("Nomination")) {
                        data.setNomination(json.optString("Nomination"));
                    } else {
                        data.setNomination("");
                    }
                    if (json.has("Month")) {
                        data.setMonth(json.optLong("Month"));
                    } else {
                        data.setMonth(0);
                    }
                    if (json.has("Vehicle No")) {
                        data.setVehicle_No(json.optString("Vehicle No"));
                    } else {
                        data.setVehicle_No("");
                    }
                    if (json.has("Company")) {
                        data.setCompany(json.optString("Company"));
                    } else {
                        data.setCompany("");
                    }
                    if (json.has("ID")) {
                        data.setID(json.optLong("ID"));
                    } else {
                        data.setID(0);
                    }
                    if (json.has("PolicyType")) {
                        data.setPolicyType(json.optString("PolicyType"));
                    } else {
                        data.setPolicyType("");
                    }
                    // Sum premium amounts grouped by holder name, policy type or company
                    if (FixedDepositBusinessRenewalCPCWise.Business_Renewal_Menu_by == 0) {
                        // anaseem stays true while no existing group matches the row's name.
                        // Example with rows A/100, a/50, B/30: A is added with 100, a matches A
                        // and raises it to 150, B is added with 30. Unlike the optLong calls
                        // above, getLong and getString throw when the key is absent, so a row
                        // without Premium Amount ends parsing in the catch branch with the lists
                        // partly filled.
                        boolean anaseem = true;
                        for (int a = 0; a < modelTypeWiseList.size(); a++) {
                            FD_ModelTypeWiseList daat = modelTypeWiseList.get(a);
                            if (daat.getName().equalsIgnoreCase(json.optString("Holder Name"))) {
                                anaseem = false;
                                daat.setTotal(daat.getTotal() + json.getLong("Premium Amount"));
                                modelTypeWiseList.set(a, daat);
                                break;
                            }
                        }
                        if (anaseem) {
                            FD_ModelTypeWiseList daat = new FD_ModelTypeWiseList();
                            daat.setName(json.getString("Holder Name"));
                            daat.setTotal(json.getLong("Premium Amount"));
                            modelTypeWiseList.add(daat);
                        }
                    } else if (FixedDepositBusinessRenewalCPCWise.Business_Renewal_Menu_by == 1) {
                        boolean anaseem = true;
                        for (int a = 0; a < modelTypeWiseList.size(); a++) {
                            FD_ModelTypeWiseList daat = modelTypeWiseList.get(a);
                            if (daat.getName().equalsIgnoreCase(json.optString("Type of Policy"))) {
                                anaseem = false;
                                daat.setTotal(daat.getTotal() + json.getLong("Premium Amount"));
                                modelTypeWiseList.set(a, daat);
                                break;
                            }
                        }
                        if (anaseem) {
                            FD_ModelTypeWiseList daat = new FD_ModelTypeWiseList();
                            daat.setName(json.getString("Type of Policy"));
                            daat.setTotal(json.getLong("Premium Amount"));
                            modelTypeWiseList.add(daat);
                        }
                    } else if (FixedDepositBusinessRenewalCPCWise.Business_Renewal_Menu_by == 2) {
                        boolean anaseem = true;
                        for (int a = 0; a < modelTypeWiseList.size(); a++) {
                            FD_ModelTypeWiseList daat = modelTypeWiseList.get(a);
                            if (daat.getName().equalsIgnoreCase(json.optString("Company"))) {
                                anaseem = false;
                                daat.setTotal(daat.getTotal() + json.getLong("Premium Amount"));
                                modelTypeWiseList.set(a, daat);
                                break;
                            }
                        }
                        if (anaseem) {
                            FD_ModelTypeWiseList daat = new FD_ModelTypeWiseList();
                            daat.setName(json.getString("Company"));
                            daat.setTotal(json.getLong("Premium Amount"));
                            modelTypeWiseList.add(daat);
                        }
                    }
                    // Each row is kept in the flat list whatever the grouping mode.
                    model_business_renewal_data.add(data);
                }
                // Only the grouped list drives visibility: the list view shows when it has
                // entries, the no-data view otherwise.
                if (modelTypeWiseList.size() > 0) {
                    adp = new FDBusinessRenewalCPCListAdapter(ac, modelTypeWiseList);
                    FixedDepositBusinessRenewalCPCWise.rview.setAdapter(adp);
                    FixedDepositBusinessRenewalCPCWise.rview.setVisibility(View.VISIBLE);
                    FixedDepositBusinessRenewalCPCWise.NoDataFound.setVisibility(View.GONE);
                } else {
                    FixedDepositBusinessRenewalCPCWise.rview.setVisibility(View.GONE);
                    FixedDepositBusinessRenewalCPCWise.NoDataFound.setVisibility(View.VISIBLE);
                }
            } else {
                // Config.Alert receives the status code; the lists and views are left as they
                // were.
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }
            progress.dismiss();
        } catch (Exception e) {
            // Any parsing error, or a null res or response, hides the list and shows the no-data
            // view; the lists may keep the rows read before the error.
            progress.dismiss();
            FixedDepositBusinessRenewalCPCWise.rview.setVisibility(View.GONE);
            FixedDepositBusinessRenewalCPCWise.NoDataFound.setVisibility(View.VISIBLE);
            Log.e("Error parssing Result", "GI_Business_Renewal " + e);
        }
    }
}
