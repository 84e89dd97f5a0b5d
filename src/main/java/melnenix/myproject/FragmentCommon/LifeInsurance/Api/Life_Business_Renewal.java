/*
 * Posts a set of form parameters to a web service, parses the returned JSON array into renewal
 * records and sums premium amounts into named groups. The constructor shows a modal progress
 * dialog at once. doInBackground stores the raw response and body in fields, which onPostExecute
 * then reads on the UI thread to fill the two static lists and attach a new adapter to
 * LifeBusinessRenewalCPCWise's list view. LifeBusinessRenewalCPCWise.Business_Renewal_Menu_by
 * picks the grouping key, so it must be set before the task finishes.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance.Api;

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
import melnenix.myproject.FragmentCommon.LifeInsurance.Adapter.LifeBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.LifeInsurance.Model.Life_ModelTypeWiseList;
import melnenix.myproject.FragmentCommon.LifeInsurance.Model.Life_Model_business_renewal_data;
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

// Api call for fetching the business renewal details for a date range, distributor, client & arb code,
    // grouping the premium totals by holder, policy type or company
public class Life_Business_Renewal extends AsyncTask<String, Void, String> {

    /**
     * These are set in doInBackground and read in onPostExecute. The task's return value is always
     * null and carries nothing.
     */
    private InputStream in;
    private String response;
    private HttpResponse res;

    private Activity ac;
    private ProgressDialog progress;
    private JSONArray jaray;

    /**
     * Every parsed row, kept in server order whatever its group.
     */
    public static ArrayList<Life_Model_business_renewal_data> model_business_renewal_data = new ArrayList<>();

    /**
     * One entry per distinct group name, holding the summed premium amount.
     */
    public static ArrayList<Life_ModelTypeWiseList> modelTypeWiseList = new ArrayList<>();

    /**
     * Rebuilt on each non-empty result and set on the shared list view.
     */
    public static LifeBusinessRenewalCPCListAdapter adp ;

    public Life_Business_Renewal(Activity ac) {
        this.ac = ac;
        // The dialog is shown from the constructor rather than onPreExecute and cannot be
        // cancelled, so the screen stays blocked until onPostExecute dismisses it.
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
    protected String doInBackground(String... ap) {
        // The arguments are positional: index 4 is appended to the service path, and indexes 0 to
        // 3, 5 and 6 become the form fields below. Fewer than seven arguments throw
        // ArrayIndexOutOfBoundsException before any request is made.
        String url_select = "https://www.api.example/MobileApp/mobileapp.asmx/"+ap[4];

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url_select);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("DistributorCode", ap[0]));
            params.add(new BasicNameValuePair("fromdate",ap[1]));
            params.add(new BasicNameValuePair("todate",ap[2]));
            params.add(new BasicNameValuePair("ClientCd",ap[3]));
            params.add(new BasicNameValuePair("arbtype",ap[5]));
            params.add(new BasicNameValuePair("arbcode",ap[6]));

            httpPost.setEntity(new UrlEncodedFormEntity(params));
            // A failed request is only logged, which leaves res without a new value.
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GI_Business_Renewal " + e);
        }
        try {
            in = res.getEntity().getContent();
            // The body is read line by line and joined without separators. For JSON this is
            // harmless, since line breaks there are only whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset),8);
            StringBuilder sb = new StringBuilder();
            String line ;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GI_Business_Renewal " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Only status 200 is parsed. Any other code goes to Config.Alert, and the lists and
            // views stay as the previous run left them.
            if (res.getStatusLine().getStatusCode() == 200) {

                // Both lists are cleared only here, so a failed or non-200 run keeps the previous
                // data.
                model_business_renewal_data.clear();
                modelTypeWiseList.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject json_data = jaray.optJSONObject(i);

                    Life_Model_business_renewal_data model_data = new Life_Model_business_renewal_data();
                    // Each record field falls back to an empty string or 0 when its key is absent.
                    // optLong also gives 0 for a value that cannot be read as a number.
                    if(json_data.has("Type of Policy") == true)
                        model_data.setType_of_Policy(json_data.optString("Type of Policy"));
                    else
                        model_data.setType_of_Policy("");

                    if(json_data.has("Holder Name") == true)
                        model_data.setHolder_Name(json_data.optString("Holder Name"));
                    else
                        model_data.setHolder_Name("");

                    if(json_data.has("Policy No") == true)
                        model_data.setPolicy_No(json_data.optString("Policy No"));
                    else
                        model_data.setPolicy_No("");

                    if(json_data.has("Risk Start Date") == true)
                        model_data.setRisk_Start_Date(json_data.optString("Risk Start Date"));
                    else
                        model_data.setRisk_Start_Date("");

                    if(json_data.has("Frequency") == true)
                        model_data.setFrequency(json_data.optString("Frequency"));
                    else
                        model_data.setFrequency("");

                    if(json_data.has("Annual Premium") == true)
                        model_data.setAnnual_Premium(json_data.optLong("Annual Premium"));
                    else
                        model_data.setAnnual_Premium(0L);

                    if(json_data.has("SURRENDERVAL") == true)
                        model_data.setSURRENDERVAL(json_data.optLong("SURRENDERVAL"));
                    else
                        model_data.setSURRENDERVAL(0L);

                    if(json_data.has("Premium Amount") == true)
                        model_data.setPremium_Amount(json_data.optLong("Premium Amount"));
                    else
                        model_data.setPremium_Amount(0L);

                    if(json_data.has("Risk Coverage") == true)
                        model_data.setRisk_Coverage(json_data.optLong("Risk Coverage"));
                    else
                        model_data.setRisk_Coverage(0L);

                    if(json_data.has("Risk End Date") == true)
                        model_data.setRisk_End_Date(json_data.optString("Risk End Date"));
                    else
                        model_data.setRisk_End_Date("");

                    if(json_data.has("Maturity Amount") == true)
                        model_data.setMaturity_Amount(json_data.optLong("Maturity Amount"));
                    else
                        model_data.setMaturity_Amount(0L);

                    if(json_data.has("Nomination") == true)
                        model_data.setNomination(json_data.optString("Nomination"));
                    else
                        model_data.setNomination("");

                    if(json_data.has("Month") == true)
                        model_data.setMonth(json_data.optLong("Month"));
                    else
                        model_data.setMonth(0L);

                    if(json_data.has("Vehicle No") == true)
                        model_data.setVehicle_No(json_data.optString("Vehicle No"));
                    else
                        model_data.setVehicle_No("");

                    if(json_data.has("Company") == true)
                        model_data.setCompany(json_data.optString("Company"));
                    else
                        model_data.setCompany("");

                    if(json_data.has("ID") == true)
                        model_data.setID(json_data.optLong("ID"));
                    else
                        model_data.setID(0L);

                    if(json_data.has("PolicyType") == true)
                        model_data.setPolicyType(json_data.optString("PolicyType"));
                    else
                        model_data.setPolicyType("");

                    // Selector 0 groups by holder name, 1 by policy type and 2 by company. A
                    // linear, case-insensitive search adds the row's premium to a matching group
                    // or creates a new one. Example: rows (A, 100), (a, 50), (B, 30) give A 150
                    // and B 30, and each group keeps the first spelling seen. Any other selector
                    // value builds no groups.
                    if (LifeBusinessRenewalCPCWise.Business_Renewal_Menu_by == 0) {
                        boolean flag = true;

                        for (int j = 0; j < modelTypeWiseList.size(); j++) {
                            Life_ModelTypeWiseList modelTypeWise = modelTypeWiseList.get(j);
                            if (modelTypeWise.getName().equalsIgnoreCase(json_data.optString("Holder Name"))) {
                                flag = false;
                                // Unlike the record fields above, getLong and getString throw when
                                // the key is missing or unreadable, which sends the whole parse to
                                // the catch block.
                                modelTypeWise.setTotal(modelTypeWise.getTotal() + json_data.getLong("Premium Amount"));
                                modelTypeWiseList.set(j, modelTypeWise);
                                break;
                            }
                        }
                        if (flag) {
                            Life_ModelTypeWiseList modelTypeWiseNew = new Life_ModelTypeWiseList();
                            modelTypeWiseNew.setName(json_data.getString("Holder Name"));
                            modelTypeWiseNew.setTotal(json_data.getLong("Premium Amount"));
                            modelTypeWiseList.add(modelTypeWiseNew);
                        }

                    } else if (LifeBusinessRenewalCPCWise.Business_Renewal_Menu_by == 1) {
                        boolean flag = true;
                        for (int j = 0; j < modelTypeWiseList.size(); j++) {
                            Life_ModelTypeWiseList modelTypeWise = modelTypeWiseList.get(j);
                            if (modelTypeWise.getName().equalsIgnoreCase(json_data.optString("Type of Policy"))) {
                                flag = false;
                                modelTypeWise.setTotal(modelTypeWise.getTotal() + json_data.getLong("Premium Amount"));
                                modelTypeWiseList.set(j, modelTypeWise);
                                break;
                            }
                        }
                        if (flag) {
                            Life_ModelTypeWiseList modelTypeWiseNew = new Life_ModelTypeWiseList();
                            modelTypeWiseNew.setName(json_data.getString("Type of Policy"));
                            modelTypeWiseNew.setTotal(json_data.getLong("Premium Amount"));
                            modelTypeWiseList.add(modelTypeWiseNew);
                        }

                    } else if (LifeBusinessRenewalCPCWise.Business_Renewal_Menu_by == 2) {
                        {
                            boolean flag = true;
                            for (int j = 0; j < modelTypeWiseList.size(); j++) {
                                Life_ModelTypeWiseList modelTypeWise = modelTypeWiseList.get(j);
                                if (modelTypeWise.getName().equalsIgnoreCase(json_data.optString("Company"))) {
                                    flag = false;
                                    modelTypeWise.setTotal(modelTypeWise.getTotal() + json_data.getLong("Premium Amount"));
                                    modelTypeWiseList.set(j, modelTypeWise);
                                    break;
                                }
                            }
                            if (flag) {
                                Life_ModelTypeWiseList modelTypeWiseNew = new Life_ModelTypeWiseList();
                                modelTypeWiseNew.setName(json_data.getString("Company"));
                                modelTypeWiseNew.setTotal(json_data.getLong("Premium Amount"));
                                modelTypeWiseList.add(modelTypeWiseNew);
                            }
                        }
                    }
                    // The record is stored after grouping, so a row that throws during grouping is
                    // not kept.
                    model_business_renewal_data.add(model_data);
                }
                // An empty group list, whether from an empty array or an unmatched selector, shows
                // NoDataFound in place of the list.
                if(modelTypeWiseList.size() > 0) {

                    adp = new LifeBusinessRenewalCPCListAdapter(ac, modelTypeWiseList);
                    // rview and NoDataFound are static views of LifeBusinessRenewalCPCWise, so
                    // they must already exist when this runs.
                    LifeBusinessRenewalCPCWise.rview.setAdapter(adp);

                    LifeBusinessRenewalCPCWise.rview.setVisibility(View.VISIBLE);
                    LifeBusinessRenewalCPCWise.NoDataFound.setVisibility(View.GONE);;
                }
                else
                {
                    LifeBusinessRenewalCPCWise.rview.setVisibility(View.GONE);
                    LifeBusinessRenewalCPCWise.NoDataFound.setVisibility(View.VISIBLE);
                }
            }
            else {
                Config.Alert(ac, res.getStatusLine().getStatusCode());
            }
            // The dialog is dismissed after both the 200 path and the alert path.
            progress.dismiss();
        } catch (Exception e) {
            // This is reached on a JSON error, a missing required key or an absent response. The
            // dialog is closed, and the no-data view replaces the list.
            progress.dismiss();

            LifeBusinessRenewalCPCWise.rview.setVisibility(View.GONE);
            LifeBusinessRenewalCPCWise.NoDataFound.setVisibility(View.VISIBLE);

            Log.e("Error parssing Result", "GI_Business_Renewal " + e);
        }

    }
}
