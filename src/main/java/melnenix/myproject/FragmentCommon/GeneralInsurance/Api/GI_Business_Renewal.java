/*
 * Fetches general-insurance renewal records from a web service on a background thread, then parses
 * them on the UI thread and totals premium amounts per holder, policy type or company for a list
 * screen. The constructor shows a blocking progress dialog. doInBackground posts form fields and
 * keeps the raw body in response. onPostExecute parses that body into record objects, fills two
 * static lists and binds an adapter to the static rview of GIBusinessRenewalCPCWise, swapping it
 * with NoDataFound. The grouping key comes from the static Business_Renewal_Menu_by on that
 * screen, and because results sit in static fields, each successful run replaces the previous
 * run's data.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance.Api;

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
import melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter.GIBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_Model_business_renewal_data;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String result type is not used to carry data; the body travels from background to UI thread
 * through the response field.
 */
public class GI_Business_Renewal extends AsyncTask<String, Void, String> {

    /**
     * Every parsed record in response order; cleared and refilled only on an HTTP 200 answer, so a
     * failed request leaves the previous run's records in place.
     */
    public static ArrayList<GI_Model_business_renewal_data> model_business_renewal_data = new ArrayList<GI_Model_business_renewal_data>();
    private Activity ac;

    /**
     * res and response are written in doInBackground and read in onPostExecute; res stays null
     * when the request throws, which later sends onPostExecute into its catch.
     */
    private HttpResponse res;
    private InputStream in;
    private String response;
    private JSONArray jaray;

    /**
     * Shown in the constructor and dismissed in onPostExecute on both the normal and the exception
     * path.
     */
    private ProgressDialog progress;

    /**
     * Replaced by a fresh adapter on each run that produces at least one group.
     */
    public static GIBusinessRenewalCPCListAdapter adp;

    /**
     * One entry per distinct group name, compared case-insensitively, holding the summed premium
     * of every record in that group.
     */
    public static ArrayList<GI_ModelTypeWiseList> modelTypeWiseList = new ArrayList<GI_ModelTypeWiseList>();

    /**
     * Shows the dialog at once, so it must be built on the UI thread before execute is called; it
     * can't be cancelled by the user and keeps the screen on while the request runs.
     */
    public GI_Business_Renewal(Activity ac) {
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

    // params: 0 distributor code, 1 from date, 2 to date, 3 client code, 4 service method, 5 arb type, 6 arb code
    @Override
    protected String doInBackground(String... params) {

        // params[4] is appended as the last path segment and selects which service method answers;
        // it is not sent as a form field.
        String url = "https://api.fundservice.example/MobileApp/mobileapp.asmx/" + params[4];
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

            param.add(new BasicNameValuePair("DistributorCode", params[0]));
            param.add(new BasicNameValuePair("fromdate", params[1]));
            param.add(new BasicNameValuePair("todate", params[2]));
            param.add(new BasicNameValuePair("ClientCd", params[3]));
            param.add(new BasicNameValuePair("arbtype", params[5]));
            param.add(new BasicNameValuePair("arbcode", params[6]));

            // The six name/value pairs go in a URL-encoded form body.
            httpPost.setEntity(new UrlEncodedFormEntity(param));

            System.err.println(url);
            System.err.println(param);

            // Any failure here is only logged, leaving res null.
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GI_Business_Renewal " + e);
        }
        // If res is null the NullPointerException is caught here as well, and response stays null.
        try {
            in = res.getEntity().getContent();

            // Decodes with Config.charset; readLine drops line breaks and the lines are appended
            // directly, so response is the body joined into one line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GI_Business_Renewal " + e);
        }
        // Always null; onPostExecute ignores the result and reads the fields instead.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            // A null res throws here and lands in the catch, which hides the list and shows
            // NoDataFound.
            if (res.getStatusLine().getStatusCode() == 200) {
                model_business_renewal_data.clear();
                modelTypeWiseList.clear();

                // Throws if the body is not a JSON array, again ending in the catch.
                jaray = new JSONArray(response);

                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject objt = jaray.optJSONObject(i);
                    GI_Model_business_renewal_data model = new GI_Model_business_renewal_data();

                    // Each missing key falls back to "" for text fields or 0 for numeric ones;
                    // optLong also gives 0 when a present value can't be read as a number.
                    if (objt.has("Type of Policy")) {
                        model.setType_of_Policy(objt.optString("Type of Policy"));
                    } else {
                        model.setType_of_Policy("");
                    }
                    if (objt.has("Holder Name")) {
                        model.setHolder_Name(objt.optString("Holder Name"));
                    } else {
                        model.setHolder_Name("");
                    }
                    if (objt.has("Policy No")) {
                        model.setPolicy_No(objt.optString("Policy No"));
                    } else {
                        model.setPolicy_No("");
                    }
                    if (objt.has("Risk Start Date")) {
                        model.setRisk_Start_Date(objt.optString("Risk Start Date"));
                    } else {
                        model.setRisk_Start_Date("");
                    }
                    if (objt.has("Frequency")) {
                        model.setFrequency(objt.optString("Frequency"));
                    } else {
                        model.setFrequency("");
                    }
                    if (objt.has("Annual Premium")) {
                        model.setAnnual_Premium(objt.optLong("Annual Premium"));
                    } else {
                        model.setAnnual_Premium(0);
                    }
                    if (objt.has("SURRENDERVAL")) {
                        model.setSURRENDERVAL(objt.optLong("SURRENDERVAL"));
                    } else {
                        model.setSURRENDERVAL(0);
                    }
                    if (objt.has("Premium Amount")) {
                        model.setPremium_Amount(objt.optLong("Premium Amount"));
                    } else {
                        model.setPremium_Amount(0);
                    }
                    if (objt.has("Risk Coverage")) {
                        model.setRisk_Coverage(objt.optLong("Risk Coverage"));
                    } else {
                        model.setRisk_Coverage(0);
                    }
                    if (objt.has("Risk End Date")) {
                        model.setRisk_End_Date(objt.optString("Risk End Date"));
                    } else {
                        model.setRisk_End_Date("");
                    }
                    if (objt.has("Maturity Amount")) {
                        model.setMaturity_Amount(objt.optLong("Maturity Amount"));
                    } else {
                        model.setMaturity_Amount(0);
                    }
                    if (objt.has("Nomination")) {
                        model.setNomination(objt.optString("Nomination"));
                    } else {
                        model.setNomination("");
                    }
                    if (objt.has("Month")) {
                        model.setMonth(objt.optLong("Month"));
                    } else {
                        model.setMonth(0);
                    }
                    if (objt.has("Vehicle No")) {
                        model.setVehicle_No(objt.optString("Vehicle No"));
                    } else {
                        model.setVehicle_No("");
                    }
                    if (objt.has("Company")) {
                        model.setCompany(objt.optString("Company"));
                    } else {
                        model.setCompany("");
                    }
                    if (objt.has("ID")) {
                        model.setID(objt.optLong("ID"));
                    } else {
                        model.setID(0);
                    }
                    if (objt.has("PolicyType")) {
                        model.setPolicyType(objt.optString("PolicyType"));
                    } else {
                        model.setPolicyType("");
                    }

                    // Sum premium amounts grouped by holder name, policy type or company
                    if (GIBusinessRenewalCPCWise.Business_Renewal_Menu_by == 0) {
                        // Linear search for an existing group; c ends true only when no name
                        // matched. Example with grouping by holder: records Ann 500, ANN 300, Bob
                        // 200 give two entries, Ann 800 and Bob 200, each name keeping the
                        // spelling of its first occurrence.
                        boolean  c = true;
                        for (int j = 0; j < modelTypeWiseList.size(); j++) {
                            GI_ModelTypeWiseList gi = modelTypeWiseList.get(j);

                            if (gi.getName().equalsIgnoreCase(objt.optString("Holder Name"))) {
                                // Unlike the record fields above, getLong throws when "Premium
                                // Amount" is missing or not numeric, which aborts the whole parse
                                // into the catch.
                                gi.setTotal(gi.getTotal() + objt.getLong("Premium Amount"));
                                modelTypeWiseList.set(j, gi);
                                c = false;
                                break;
                            } else {
                                c = true;
                            }
                        }

                        if (c == true) {
                            GI_ModelTypeWiseList gi = new GI_ModelTypeWiseList();
                            // getString throws if "Holder Name" is absent, even though the lookup
                            // above used optString and matched against "".
                            gi.setName(objt.getString("Holder Name"));
                            gi.setTotal(objt.getLong("Premium Amount"));
                            modelTypeWiseList.add(gi);
                        }
                    } else if (GIBusinessRenewalCPCWise.Business_Renewal_Menu_by == 1) {
                        // Same grouping, keyed on "Type of Policy".
                        boolean c = true;
                        for (int j = 0; j < modelTypeWiseList.size(); j++) {
                            GI_ModelTypeWiseList gi = modelTypeWiseList.get(j);

                            if (gi.getName().equalsIgnoreCase(objt.optString("Type of Policy"))) {
                                gi.setTotal(gi.getTotal() + objt.getLong("Premium Amount"));
                                modelTypeWiseList.set(j, gi);
                                c = false;
                                break;
                            } else {
                                c = true;
                            }
                        }

                        if (c == true) {
                            GI_ModelTypeWiseList gi = new GI_ModelTypeWiseList();
                            gi.setName(objt.getString("Type of Policy"));
                            gi.setTotal(objt.getLong("Premium Amount"));
                            modelTypeWiseList.add(gi);
                        }

                    } else if (GIBusinessRenewalCPCWise.Business_Renewal_Menu_by == 2) {
                        // Same grouping, keyed on "Company".
                        boolean c = true;
                        for (int j = 0; j < modelTypeWiseList.size(); j++) {
                            GI_ModelTypeWiseList gi = modelTypeWiseList.get(j);

                            if (gi.getName().equalsIgnoreCase(objt.optString("Company"))) {
                                gi.setTotal(gi.getTotal() + objt.getLong("Premium Amount"));
                                modelTypeWiseList.set(j, gi);
                                c = false;
                                break;
                            } else {
                                c = true;
                            }
                        }

                        if (c == true) {
                            GI_ModelTypeWiseList gi = new GI_ModelTypeWiseList();
                            gi.setName(objt.getString("Company"));
                            gi.setTotal(objt.getLong("Premium Amount"));
                            modelTypeWiseList.add(gi);
                        }
                    }

                    // Every record is kept whatever the grouping outcome, including when
                    // Business_Renewal_Menu_by has no matching branch.
                    model_business_renewal_data.add(model);
                }

                // An empty response array, or a menu value other than 0, 1 or 2, leaves no groups,
                // so the empty view is shown.
                if (modelTypeWiseList.size() > 0) {
                    adp = new GIBusinessRenewalCPCListAdapter(ac, modelTypeWiseList);
                    GIBusinessRenewalCPCWise.rview.setAdapter(adp);
                    GIBusinessRenewalCPCWise.rview.setVisibility(View.VISIBLE);
                    GIBusinessRenewalCPCWise.NoDataFound.setVisibility(View.GONE);
                } else {
                    GIBusinessRenewalCPCWise.rview.setVisibility(View.GONE);
                    GIBusinessRenewalCPCWise.NoDataFound.setVisibility(View.VISIBLE);
                }
            } else {
                // For a non-200 status, the lists, adapter and view visibility keep their earlier
                // state.
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }
            progress.dismiss();
        } catch (Exception e) {
            // Records added before the exception stay in model_business_renewal_data, but the list
            // view is hidden.
            progress.dismiss();
            GIBusinessRenewalCPCWise.rview.setVisibility(View.GONE);
            GIBusinessRenewalCPCWise.NoDataFound.setVisibility(View.VISIBLE);
            Log.e("Error parssing Result", "GI_Business_Renewal " + e);
        }
    }
}
