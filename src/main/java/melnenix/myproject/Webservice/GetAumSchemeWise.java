/*
 * Fetches scheme-wise AUM rows for one distributor and date from the web service off the UI thread
 * and fills the AUMScheme screen. It keeps rows whose CompanyNm equals the scheme name saved in
 * preferences and whose Total is positive, and takes each row's code from SCRIPCD and its name
 * from ScripName. doInBackground stores the HTTP result and raw body in fields, and onPostExecute
 * parses that body on the UI thread, fills three static lists, sums Total into the static total_,
 * and orders the shown rows by the saved TypeOfFilter. No status code is checked, so whatever body
 * arrives is parsed.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnenix.myproject.Adapter.AUMSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.AUMScheme;
import melnenix.myproject.Model.GetAumBusinessWiseModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAumSchemeWise extends AsyncTask<String, Void, String> {

    //Initialize Variables
    private HttpResponse res;
    private InputStream in;
    private String response;
    private JSONArray jaray;
    private Context c;
    /**
     * Gets the same model objects as getAumAmcWiseModels, in response order.
     */
    public static ArrayList<GetAumBusinessWiseModel> sgetAumAmcWiseModels = new ArrayList<GetAumBusinessWiseModel>();
    /**
     * Filtered rows in response order, used as the fixed source when building the sorted list.
     */
    public static ArrayList<GetAumBusinessWiseModel> getAumAmcWiseModels = new ArrayList<GetAumBusinessWiseModel>();
    /**
     * List given to the adapter; rebuilt in sorted order after parsing.
     */
    public static ArrayList<GetAumBusinessWiseModel> Copy_getAumAmcWiseModels = new ArrayList<GetAumBusinessWiseModel>();
    private SharedPreferences pref;
    public static AUMSchemeAdapter adp;
    /**
     * Running sum of Total over kept rows; static, so the constructor has to reset it before each
     * run.
     */
    public static long total_ = 0;

    public GetAumSchemeWise(Context context) {
        //added context in constructor
        c = context;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        total_ = 0;
    }

    /**
     * params[0] is sent as DistributorCode, params[1] as fromdate and params[2] as arnno. If any
     * step fails, res or response stays null and onPostExecute ends up in its catch block.
     */
    @Override
    protected String doInBackground(String... params) {

        //created httpclient
        final String URL = "https://www.webservice.example/MobileApp/mobileapp.asmx/" + Config.GetAumSchemeWise;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(URL);

        try {
            // add request parameter, form parameters
            List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
            urlParameters.add(new BasicNameValuePair("DistributorCode", params[0]));
            urlParameters.add(new BasicNameValuePair("fromdate", params[1]));
            urlParameters.add(new BasicNameValuePair("arnno", params[2]));
            post.setEntity(new UrlEncodedFormEntity(urlParameters));

            //Execute and get the response.
            res = client.execute(post);
        } catch (Exception e) {
            //if error in getting response then this msg will print in logcat
            Log.e("Fail", "GetAumSchemeWise " + e);
        }
        // Runs even after a failed request; with res null the exception is only logged and
        // response stays null.
        try {
            //get output from response
            in = res.getEntity().getContent();
            //parsing data from inputstream to string
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, Config.charset), 8);
            // Lines are appended without their line breaks, so the whole body ends up as one
            // string for the JSON parser.
            StringBuilder sb = new StringBuilder();
            String line = null;
            //fetch data line by line
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            //close inputstream
            in.close();
            response = sb.toString();
        } catch (Exception e) {

            //print Error in Converting
            Log.e("Error Converting Result", "GetAumSchemeWise " + e);
        }
        return null;
    }

    /**
     * With no status check, a null response or a body that is not a JSON array makes parsing
     * throw, and the catch block then shows the no-record view.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            {
                // Cleared first because these static lists still hold rows from any previous run.
                sgetAumAmcWiseModels.clear();
                getAumAmcWiseModels.clear();
                Copy_getAumAmcWiseModels.clear();

                //convet response to jSONArray
                jaray = new JSONArray(response);
                // An empty array hides the list and shows the no-record view; total_ then stays at
                // 0.
                if (jaray.length() > 0) {

                    for (int i = 0; i < jaray.length(); i++) {


                        //contain object
                        JSONObject obj = jaray.optJSONObject(i);

                        //only take rows whose CompanyNm is the selected scheme
                        if (obj.has("CompanyNm") && obj.optString("CompanyNm").equals(pref.getString("AUMSchemeName",""))) {
                            //only take rows with a positive Total
                            if(obj.has("Total") && obj.optLong("Total") > 0) {

                                // Absent text fields become empty strings and absent amounts
                                // become 0, so every model field gets a value.
                                GetAumBusinessWiseModel getAumAmcWiseModel = new GetAumBusinessWiseModel();

                                //check SCRIPCD then set as company code
                                if (obj.has("SCRIPCD")) {
                                    getAumAmcWiseModel.setCOMPANYCODE(obj.optString("SCRIPCD"));
                                } else {
                                    //if SCRIPCD is not present then set blank
                                    getAumAmcWiseModel.setCOMPANYCODE("");

                                }

                                //check ScripName then set as name
                                if (obj.has("ScripName")) {
                                    getAumAmcWiseModel.setAMCName(obj.optString("ScripName"));
                                } else {
                                    //if ScripName is not present then set blank
                                    getAumAmcWiseModel.setAMCName("");

                                }

                                //check EQUITY then get EQUITY
                                if (obj.has("EQUITY")) {
                                    getAumAmcWiseModel.setEQUITY(obj.optLong("EQUITY"));
                                } else {
                                    //if EQUITY is not present then set 0
                                    getAumAmcWiseModel.setEQUITY(0);

                                }

                                //check BALANCE then get BALANCE
                                if (obj.has("BALANCE")) {
                                    getAumAmcWiseModel.setBALANCE(obj.optLong("BALANCE"));
                                } else {
                                    //if BALANCE is not present then set 0
                                    getAumAmcWiseModel.setBALANCE(0);

                                }

                                //check DEBT then get DEBT
                                if (obj.has("DEBT")) {
                                    getAumAmcWiseModel.setDEBT(obj.optLong("DEBT"));
                                } else {
                                    //if DEBT is not present then set 0
                                    getAumAmcWiseModel.setDEBT(0);

                                }

                                //check Total then get Total
                                if (obj.has("Total")) {
                                    getAumAmcWiseModel.setTotal(obj.optLong("Total"));
                                } else {
                                    //if Total is not present then set 0
                                    getAumAmcWiseModel.setTotal(0);

                                }
                                // One object is shared by all three lists, so a model changed
                                // through one list changes in all of them.
                                sgetAumAmcWiseModels.add(getAumAmcWiseModel);
                                getAumAmcWiseModels.add(getAumAmcWiseModel);
                                Copy_getAumAmcWiseModels.add(getAumAmcWiseModel);
                                // Uses the row's Total directly; it equals the model value because
                                // rows without a positive Total were skipped.
                                total_ = total_ + obj.optLong("Total");
                            }
                        }
                    }
                    // Closed before the adapter is built; the empty-array branch and the catch
                    // block close it too, so every path closes the dialog.
                    AUMScheme.progress.dismiss();
                    // The adapter receives the list while it is still in response order; it is
                    // cleared and refilled below before the adapter is notified.
                    adp = new AUMSchemeAdapter(c, Copy_getAumAmcWiseModels);
                    AUMScheme.list.setAdapter(adp);
                    ArrayList<String> TypeList = new ArrayList<String>();
                    ArrayList<Long> TypeList_ = new ArrayList<Long>();

                    TypeList.clear();
                    TypeList_.clear();

                    // 1 sorts by name ascending, 2 by name descending, 3 by total ascending, and
                    // any other value by total descending; 1 is the default when nothing is saved.
                    int Type = pref.getInt("TypeOfFilter", 1);

                    Copy_getAumAmcWiseModels.clear();
                    TypeList.clear();
                    TypeList_.clear();

                    // Comma-wrapped indices already placed, such as ",2,0,", so rows with equal
                    // keys are each added once; the comma on both sides keeps index 1 from
                    // matching 11.
                    StringBuilder selected = new StringBuilder();
                    selected.append(",");

                    if (Type == 1 || Type == 2) {
                        for (int i = 0; i < getAumAmcWiseModels.size(); i++) {
                            TypeList.add(getAumAmcWiseModels.get(i).getAMCName());
                        }

                        if (Type == 1) {
                            Collections.sort(TypeList);
                        } else {
                            Collections.sort(TypeList, Collections.reverseOrder());
                        }

                        // For each key in sorted order, takes the first matching row not yet
                        // placed. Example: totals 5, 9, 5 sorted ascending give 5, 5, 9; the first
                        // 5 takes index 0, the second skips index 0 and takes index 2, and 9 takes
                        // index 1, giving rows 0, 2, 1.
                        for (int i = 0; i < TypeList.size(); i++) {
                            for (int j = 0; j < getAumAmcWiseModels.size(); j++) {
                                if (TypeList.get(i).equals(getAumAmcWiseModels.get(j).getAMCName())) {
                                    if (!selected.toString().contains("" + "," + j + ",")) {
                                        Copy_getAumAmcWiseModels.add(getAumAmcWiseModels.get(j));
                                        selected.append(j);
                                        selected.append(",");
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < getAumAmcWiseModels.size(); i++) {
                            TypeList_.add(getAumAmcWiseModels.get(i).getTotal());
                        }
                        if (Type == 3) {
                            Collections.sort(TypeList_);
                        } else {
                            Collections.sort(TypeList_, Collections.reverseOrder());
                        }

                        // Same matching as the name branch, keyed by total, so equal totals keep
                        // their response order.
                        for (int i = 0; i < TypeList_.size(); i++) {
                            for (int j = 0; j < getAumAmcWiseModels.size(); j++) {
                                if (TypeList_.get(i) == getAumAmcWiseModels.get(j).getTotal()) {
                                    if (!selected.toString().contains("" + "," + j + ",")) {
                                        Copy_getAumAmcWiseModels.add(getAumAmcWiseModels.get(j));
                                        selected.append(j);
                                        selected.append(",");
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Sent only after the list has been rebuilt in its sorted order.
                    adp.notifyItemRangeChanged(0, Copy_getAumAmcWiseModels.size());
                    adp.notifyDataSetChanged();

                    AUMScheme.list.setVisibility(View.VISIBLE);
                    AUMScheme.norecord.setVisibility(View.GONE);
                } else {
                    // Closes the dialog here because the data path closed it earlier, above its
                    // adapter setup.
                    AUMScheme.progress.dismiss();
                    AUMScheme.list.setVisibility(View.GONE);
                    AUMScheme.norecord.setVisibility(View.VISIBLE);
                }
                // Config.convert turns the summed total into its display text; this runs whether
                // or not any rows were found.
                AUMScheme.Total.setText(Config.convert(total_));

            }
        } catch (Exception e) {
            // A parse or network failure gives the same screen as an empty result: no list and the
            // no-record view.
            AUMScheme.list.setVisibility(View.GONE);
            AUMScheme.norecord.setVisibility(View.VISIBLE);
            AUMScheme.progress.dismiss();
            //print Error in parsing
            Log.e("Error parssing Result", "GetAumSchemeWise " + e);
        }
    }
}
