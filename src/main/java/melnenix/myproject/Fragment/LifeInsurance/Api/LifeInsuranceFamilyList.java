/*
 * Fetches a user's life insurance policies from a web service in the background and fills the
 * LifeInsuranceFamily screen with them. onPreExecute zeroes the static running totals.
 * doInBackground posts the user id and distributor code and keeps the raw reply in the fields res
 * and response. onPostExecute, back on the UI thread, parses the JSON array: each element becomes
 * a LifeInsuranceSchemeListModel in lifeInsuranceFamilyList and is also summed into one
 * LifeInsuranceFamilyListModel per holder name in lifeInsuranceGorupFamilyList, which drives the
 * list adapter. The static lists and totals are shared through this class and rebuilt on each run.
 */
package melnenix.myproject.Fragment.LifeInsurance.Api;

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
import melnenix.myproject.Fragment.LifeInsurance.Adapter.LifeInsuranceFamilyAdapter;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceFamily;
import melnenix.myproject.Fragment.LifeInsurance.Model.LifeInsuranceFamilyListModel;
import melnenix.myproject.Fragment.LifeInsurance.Model.LifeInsuranceSchemeListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LifeInsuranceFamilyList extends AsyncTask<String,Void,String> {
    private Context c;
    private String response;
    private InputStream in;
    private HttpResponse res;
    private JSONArray jaray;
    /**
     * Per-policy rows from the last parsed 200 response; static, so they outlive this task and are
     * cleared only when such a response is parsed.
     */
    public static ArrayList<LifeInsuranceSchemeListModel> lifeInsuranceFamilyList = new ArrayList<>();
    /**
     * One row per distinct holder name, holding the sums of that holder's policies; this is the
     * list handed to the adapter.
     */
    public static ArrayList<LifeInsuranceFamilyListModel> lifeInsuranceGorupFamilyList = new ArrayList<>();
    public static LifeInsuranceFamilyAdapter adp;
    /**
     * Running totals over every policy in the response, truncated to long after each addition;
     * static, so onPreExecute must reset them or an earlier run's values would carry over.
     */
    public static long SumAssured_ = 0;
    public static long PremiumAmt_ = 0;
    public static long AnnualPremium = 0;
    public static long TotalPaidPermium_ = 0;
    private boolean flag;
    public LifeInsuranceFamilyList(Context c){
        this.c=c;
    }
    /**
     * Runs on the UI thread before the request, so the totals are zero before onPostExecute starts
     * adding to them.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        PremiumAmt_ = 0;
        TotalPaidPermium_ = 0;
        AnnualPremium = 0;
        SumAssured_ = 0;
    }
    /**
     * Runs off the UI thread and expects strings[0] as the user id and strings[1] as the
     * distributor code. It returns null and passes its result to onPostExecute through the res and
     * response fields instead.
     */
    @Override
    protected String doInBackground(String... strings) {
        // The method name from Config.LifeInsurance_Details is appended to the service path, and
        // the pairs below go in a URL-encoded form body.
        String URL = "https://www.moneyapp.example/MobileApp/mobileapp.asmx/" + Config.LifeInsurance_Details;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userid", strings[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", strings[1]));
            System.err.println(URL+nameValuePairs);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpclient.execute(httpPost);
        }catch (Exception e){
            // A failed request, or fewer than two arguments, is only logged, so the task still
            // goes on to read the body and reach onPostExecute.
            Log.e("Fail","LifeInsuranceFamilyList "+e);
        }
        try {
            in = res.getEntity().getContent();
            // Lines are appended with no separator, which leaves the JSON intact because line
            // breaks in JSON text are only whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result","LifeInsuranceFamilyList "+e);
        }
        return null;
    }

    /*******
     * Checking the response and checking data available or not
     * and depending on that updating data in UI
     *********/
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {

            // Any status other than 200 only raises Config.Alert with that code; the lists and the
            // screen keep what the previous run left, and the progress dialog is still dismissed
            // below.
            if(res.getStatusLine().getStatusCode()!=200){
                Config.Alert(c,res.getStatusLine().getStatusCode());
            }else {
                /*******
                 * Parsing JSon API response and adding Item
                 * One by one on List and After Geting all data showing data on List view
                 *********/
                lifeInsuranceFamilyList.clear();
                lifeInsuranceGorupFamilyList.clear();
                // Expects a top-level JSON array of policy objects; any other body throws here and
                // lands in the catch, which shows the no-data view.
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject object = jaray.optJSONObject(i);
                    LifeInsuranceSchemeListModel Model = new LifeInsuranceSchemeListModel();
                    // Each missing text key is stored as an empty string and each missing amount
                    // as 0, so these model fields are never left unset.
                    if (object.has("Type of Policy")) {
                        Model.setType_of_Policy(object.optString("Type of Policy"));
                    } else {
                        Model.setType_of_Policy("");
                    }
                    if (object.has("Holder Name")) {
                        Model.setHolder_Name(object.optString("Holder Name"));
                    } else {
                        Model.setHolder_Name("");
                    }
                    if (object.has("Policy No")) {
                        Model.setPolicy_No(object.optString("Policy No"));
                    } else {
                        Model.setPolicy_No("");
                    }
                    if (object.has("Premium Amount")) {
                        // The totals parse the raw string as a double, while the model stores
                        // optLong. For example, "2500.75" added to a total of 1000 gives 3500
                        // after truncation, and the model gets 2500. A non-numeric value throws
                        // NumberFormatException and ends the whole parse.
                        PremiumAmt_ = (long) (PremiumAmt_ + Double.parseDouble(object.optString("Premium Amount")));
                        Model.setPremium_Amount(object.optLong("Premium Amount"));
                    } else {
                        Model.setPremium_Amount(0L);
                    }
                    if (object.has("Risk Coverage")) {
                        Model.setRisk_Coverage(object.optLong("Risk Coverage"));

                        SumAssured_ = (long) (SumAssured_ + Double.parseDouble(object.optString("Risk Coverage")));
                    } else {
                        Model.setRisk_Coverage(0L);
                    }
                    if (object.has("Annual Premium")) {
                        AnnualPremium = (long) (AnnualPremium + Double.parseDouble(object.optString("Annual Premium")));
                        Model.setAnnualPremium(object.optLong("Annual Premium"));
                    } else {
                        Model.setAnnualPremium(0L);
                    }

                    // Debug output only; remaining and total premium feed the per-holder sums but
                    // no static total.
                    System.err.println(object.has("Remaining Premium") + " " + object.optLong("Remaining Premium"));
                    if (object.has("Remaining Premium")) {

                        Model.setRemainingPremium(object.optLong("Remaining Premium"));
                    } else {
                        Model.setRemainingPremium(0L);
                    }
                    System.err.println(object.has("Total Premium") + " " + object.optLong("Total Premium"));
                    if (object.has("Total Premium")) {
                        Model.setTotalPremium(object.optLong("Total Premium"));
                    } else {
                        Model.setTotalPremium(0L);
                    }
                    if (object.has("TotalPaidPermium")) {
                        Model.setTotalPaidPermium(object.optLong("TotalPaidPermium"));
                        TotalPaidPermium_ = (long) (TotalPaidPermium_ + Double.parseDouble(object.optString("TotalPaidPermium")));
                    } else {
                        Model.setTotalPaidPermium(0L);
                    }
                    if (object.has("Risk Start Date")) {
                        Model.setRisk_Start_Date(object.optString("Risk Start Date"));
                    } else {
                        Model.setRisk_Start_Date("");
                    }
                    if (object.has("Frequency")) {
                        Model.setFrequency(object.optString("Frequency"));
                    } else {
                        Model.setFrequency("");
                    }
                    if (object.has("Period")) {
                        Model.setPeriod("" + object.optString("Period"));
                    } else {
                        Model.setPeriod("");
                    }
                    if (object.has("Last Premium Date")) {
                        Model.setLast_Premium_Date("" + object.optString("Last Premium Date"));
                    } else {
                        Model.setLast_Premium_Date("");
                    }
                    if (object.has("Next Premium Date")) {
                        Model.setNext_Premium_Date("" + object.optString("Next Premium Date"));
                    } else {
                        Model.setNext_Premium_Date("");
                    }
                    if (object.has("Risk End Date")) {
                        Model.setRisk_End_Date("" + object.optString("Risk End Date"));
                    } else {
                        Model.setRisk_End_Date("");
                    }
                    if (object.has("Nomination")) {
                        Model.setNomination(object.optString("Nomination"));
                    } else {
                        Model.setNomination("");
                    }
                    if (object.has("ID")) {
                        Model.setId(object.optString("ID"));
                    } else {
                        Model.setId("");
                    }
                    if (object.has("PPT")) {
                        Model.setPPT(object.optString("PPT"));
                    } else {
                        Model.setPPT("");
                    }
                    // flag stays true unless a group with the same holder name is found, in which
                    // case this policy's amounts are added into that group instead of starting a
                    // new one.
                    flag = true;

                    for(LifeInsuranceFamilyListModel Model3 : lifeInsuranceGorupFamilyList) {
                        // An exact, case-sensitive comparison in a linear scan, so all policies
                        // without a holder name merge into one group with an empty name. Example:
                        // two policies for one holder with annual premiums 1200 and 800 end as a
                        // single row showing 2000.
                        if (Model3.getHolder_Name().equals(Model.getHolder_Name())) {
                            Model3.setAnnualPremium(Model.getAnnualPremium()+Model3.getAnnualPremium());
                            Model3.setRisk_Coverage(Model.getRisk_Coverage()+Model3.getRisk_Coverage());
                            Model3.setTotalPaidPermium(Model.getTotalPaidPermium()+Model3.getTotalPaidPermium());
                            Model3.setTotalPremium(Model.getTotalPremium()+Model3.getTotalPremium());
                            Model3.setRemainingPremium(Model.getRemainingPremium()+Model3.getRemainingPremium());
                            lifeInsuranceGorupFamilyList.set(lifeInsuranceGorupFamilyList.indexOf(Model3),Model3);
                            flag = false;
                            break;
                        } else {
                            continue;
                        }
                    }
                    if(flag){
                        // A group starts from the first policy seen for that holder and copies
                        // only the name and the five summed amounts; premium amount, dates and the
                        // other text fields are not carried into groups.
                        LifeInsuranceFamilyListModel Model2 = new LifeInsuranceFamilyListModel();
                        Model2.setHolder_Name(Model.getHolder_Name());
                        Model2.setAnnualPremium(Model.getAnnualPremium());
                        Model2.setRisk_Coverage(Model.getRisk_Coverage());
                        Model2.setTotalPaidPermium(Model.getTotalPaidPermium());
                        Model2.setTotalPremium(Model.getTotalPremium());
                        Model2.setRemainingPremium(Model.getRemainingPremium());
                        lifeInsuranceGorupFamilyList.add(Model2);
                    }
                    // Every policy is also kept on its own, whether or not it was merged into a
                    // group.
                    lifeInsuranceFamilyList.add(Model);
                }
                // The PremiumAmt view shows the AnnualPremium total. Each of the three longs is
                // passed through Config.convert before display.
                LifeInsuranceFamily.SumAssured.setText(Config.convert(SumAssured_));
                LifeInsuranceFamily.PremiumAmt.setText(Config.convert(AnnualPremium));
                LifeInsuranceFamily.PaidPremium.setText(Config.convert(TotalPaidPermium_));
                // The adapter is built on the grouped list; an empty array hides the list and
                // shows the no-data view instead.
                if(lifeInsuranceGorupFamilyList.size()>0){
                    adp = new LifeInsuranceFamilyAdapter(c, lifeInsuranceGorupFamilyList);
                    LifeInsuranceFamily.list.setAdapter(adp);
                    LifeInsuranceFamily.list.setVisibility(View.VISIBLE);
                    LifeInsuranceFamily.nodata.setVisibility(View.GONE);
                }else {
                    LifeInsuranceFamily.list.setVisibility(View.GONE);
                    LifeInsuranceFamily.nodata.setVisibility(View.VISIBLE);
                }
            }
            // Reached after either the non-200 alert or the list update, so the dialog closes on
            // both paths.
            LifeInsuranceFamily.progress.dismiss();
        }catch (Exception e){
            // Any exception while parsing or updating views ends here: the list is hidden, the
            // no-data view shown and the dialog dismissed. The static lists and totals may still
            // hold rows added before the failure.
            LifeInsuranceFamily.list.setVisibility(View.GONE);
            LifeInsuranceFamily.nodata.setVisibility(View.VISIBLE);
            LifeInsuranceFamily.progress.dismiss();
            Log.e("Error parssing Result", "LifeInsuranceFamilyList " + e);
        }
    }

}
