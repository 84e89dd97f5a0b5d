/*
 * Posts a distributor code, date range, type and code to a business web service on a background
 * thread, then on the UI thread parses the JSON reply's three tables and shows the first one on
 * the Business screen. doInBackground only stores the HTTP response and the body string in
 * instance fields, and onPostExecute reads them from there. Parsed rows go into public static
 * lists that other classes can read. The running grand total is kept in the static Total_. Each
 * failure path dismisses the static Business.progress dialog, so that dialog must exist before the
 * task runs.
 */
package melnenix.myproject.Webservice;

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

import melnenix.myproject.Adapter.BusinessARBAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.Business;
import melnenix.myproject.Model.GetBusiness_ARBClientModel;
import melnenix.myproject.Model.GetBusiness_ARBModel;
import melnenix.myproject.Model.GetBusiness_ARBSchemeModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetBusiness_ARB extends AsyncTask<String, Void, String> {

    /**
     * Raw response body, set only when the read in doInBackground succeeds; otherwise it stays
     * null.
     */
    private String response;
    private Context context;
    /**
     * Stays null when building or executing the request throws, and onPostExecute uses that null
     * to tell a connection failure from a server error.
     */
    private HttpResponse httpResponse;
    private InputStream inputStream;
    private JSONObject jsonObject, item;
    private JSONArray jsonArray;

    /**
     * sgetBusiness_arbModel, getBusiness_arbModel and Copy_getBusiness_arbModel are each filled
     * with the same model objects from the Table rows, so a change to a row through one list shows
     * in the others; only the Copy list is handed to the adapter here.
     */
    public static ArrayList<GetBusiness_ARBModel> sgetBusiness_arbModel = new ArrayList<>();
    public static ArrayList<GetBusiness_ARBModel> getBusiness_arbModel = new ArrayList<>();
    public static ArrayList<GetBusiness_ARBModel> Copy_getBusiness_arbModel = new ArrayList<>();
    /**
     * Static, so the adapter built in onPostExecute stays reachable after the task ends.
     */
    public static BusinessARBAdapter adp;

    public static ArrayList<GetBusiness_ARBSchemeModel> getBusiness_arbSchemeModel = new ArrayList<>();
    public static ArrayList<GetBusiness_ARBClientModel> getBusiness_arbClientModel = new ArrayList<>();
    /**
     * Sum of the TOTAL values of the Table rows; being static, it is shared by every instance of
     * the task.
     */
    public static long Total_;

    public GetBusiness_ARB(Context context) {
        this.context = context;
        // Resetting here makes each new task start its sum at zero, since onPostExecute only adds
        // to it.
        Total_ = 0;
    }

    @Override
    protected String doInBackground(String... params) {

        String getbusiness = "https://www.moneymanager.example/MobileApp/mobileapp.asmx/" + Config.GetBusiness_ARB;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(getbusiness);
        try {
            // params must hold at least five values in this order: distributor code, from date, to
            // date, type and code. Fewer values throw here, before the request is sent, which
            // leaves httpResponse null.
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", params[1]));
            nameValuePairs.add(new BasicNameValuePair("todate", params[2]));
            nameValuePairs.add(new BasicNameValuePair("type", params[3]));
            nameValuePairs.add(new BasicNameValuePair("code", params[4]));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            httpResponse = httpClient.execute(httpPost);
        } catch (Exception e) {
            Business.progress.dismiss();
            Log.e("Fail", "GetBusiness_ARB " + e);
        }

        try {
            // If the request failed, httpResponse is null and this line throws; the catch logs it
            // and response stays null.
            inputStream = httpResponse.getEntity().getContent();
            // Lines are appended without their line breaks, which the later JSON parse does not
            // need.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
            response = sb.toString();

        } catch (Exception e) {
            Business.progress.dismiss();
            Log.e("Error Converting Result", "GetBusiness_ARB " + e);
        }
        // The returned value is not used; onPostExecute reads the response and httpResponse fields
        // instead.
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // There are three outcomes: no response gives a toast, a non-200 status goes to
            // Config.Alert, and only a 200 reply is parsed.
            if (httpResponse == null) {
                Toast.makeText(context, "Unable to connect to server. Please try again.", Toast.LENGTH_LONG).show();
            } else if (httpResponse.getStatusLine().getStatusCode() != 200) {
                Config.Alert(context, httpResponse.getStatusLine().getStatusCode());
            } else {
                // All five static lists are cleared before parsing, so a reply replaces the
                // previous results rather than extending them, even when it turns out empty.
                sgetBusiness_arbModel.clear();
                getBusiness_arbModel.clear();
                Copy_getBusiness_arbModel.clear();

                getBusiness_arbSchemeModel.clear();
                getBusiness_arbClientModel.clear();
                jsonObject = new JSONObject(response);

                //GetBusiness_ARB Model
                jsonArray = jsonObject.optJSONArray("Table");

                // optJSONArray returns null when the key is missing, so a reply without Table
                // throws here and ends in the catch block that shows the no-record view.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        item = jsonArray.optJSONObject(i);
                        GetBusiness_ARBModel hashMap = new GetBusiness_ARBModel();
                        // Each missing field falls back to an empty name or to zero, so every row
                        // still builds a complete model.
                        if (item.has("AMC Name")) {
                            hashMap.setAMCName(item.optString("AMC Name"));
                        } else {
                            hashMap.setAMCName("");
                        }

                        if (item.has("EQUITY")) {
                            hashMap.setEQUITY(item.optLong("EQUITY"));
                        } else {
                            hashMap.setEQUITY(0);
                        }

                        if (item.has("BALANCE")) {
                            hashMap.setBALANCE(item.optLong("BALANCE"));
                        } else {
                            hashMap.setBALANCE(0);
                        }

                        if (item.has("DEBT")) {
                            hashMap.setDEBT(item.optLong("DEBT"));
                        } else {
                            hashMap.setDEBT(0);
                        }

                        if (item.has("TOTAL")) {
                            hashMap.setTotal(item.optLong("TOTAL"));
                            // Only rows that carry TOTAL add to the sum. For example, TOTAL values
                            // 100 and 250 leave Total_ at 350. optLong yields 0 for a value that
                            // cannot be read as a number.
                            Total_ = Total_ + item.optLong("TOTAL");
                        } else {
                            hashMap.setTotal(0);

                        }

                        sgetBusiness_arbModel.add(hashMap);
                        getBusiness_arbModel.add(hashMap);
                        Copy_getBusiness_arbModel.add(hashMap);

                    }
                }

                //GetBusiness_ARBSchme Model
                jsonArray = jsonObject.optJSONArray("Table1");
                // Table1 rows go only to getBusiness_arbSchemeModel and do not feed Total_ or the
                // adapter.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        item = jsonArray.optJSONObject(i);
                        GetBusiness_ARBSchemeModel hashMap = new GetBusiness_ARBSchemeModel();
                        if (item.has("AMC Name")) {
                            hashMap.setAMCName(item.optString("AMC Name"));
                        } else {
                            hashMap.setAMCName("");
                        }

                        if (item.has("Scheme Name")) {
                            hashMap.setSchemeName(item.optString("Scheme Name"));
                        } else {
                            hashMap.setSchemeName("");
                        }

                        if (item.has("EQUITY")) {
                            hashMap.setEQUITY(item.optLong("EQUITY"));
                        } else {
                            hashMap.setEQUITY(0);
                        }

                        if (item.has("BALANCE")) {
                            hashMap.setBALANCE(item.optLong("BALANCE"));
                        } else {
                            hashMap.setBALANCE(0);
                        }

                        if (item.has("DEBT")) {
                            hashMap.setDEBT(item.optLong("DEBT"));
                        } else {
                            hashMap.setDEBT(0);
                        }

                        if (item.has("TOTAL")) {
                            hashMap.setTotal(item.optLong("TOTAL"));
                        } else {
                            hashMap.setTotal(0);
                        }
                        getBusiness_arbSchemeModel.add(hashMap);
                    }
                }

                //GetBusiness_ARBClient Model
                jsonArray = jsonObject.optJSONArray("Table2");
                // Table2 rows take their scheme name from the SCRIPNM key rather than from Scheme
                // Name.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        item = jsonArray.optJSONObject(i);
                        GetBusiness_ARBClientModel hashMap = new GetBusiness_ARBClientModel();
                        if (item.has("ClientName")) {
                            hashMap.setClientName(item.optString("ClientName"));
                        } else {
                            hashMap.setClientName("");
                        }

                        if (item.has("SCRIPNM")) {
                            hashMap.setSchemeName(item.optString("SCRIPNM"));
                        } else {
                            hashMap.setSchemeName("");
                        }

                        if (item.has("EQUITY")) {
                            hashMap.setEQUITY(item.optLong("EQUITY"));
                        } else {
                            hashMap.setEQUITY(0);
                        }

                        if (item.has("BALANCE")) {
                            hashMap.setBALANCE(item.optLong("BALANCE"));
                        } else {
                            hashMap.setBALANCE(0);
                        }

                        if (item.has("DEBT")) {
                            hashMap.setDEBT(item.optLong("DEBT"));
                        } else {
                            hashMap.setDEBT(0);
                        }

                        if (item.has("TOTAL")) {
                            hashMap.setTotal(item.optLong("TOTAL"));
                        } else {
                            hashMap.setTotal(0);
                        }

                        getBusiness_arbClientModel.add(hashMap);
                    }
                }

                // Visibility depends only on the Table rows; Table1 and Table2 rows are kept in
                // their static lists but are not shown here.
                if (Copy_getBusiness_arbModel.size() > 0) {
                    adp = new BusinessARBAdapter(context, Copy_getBusiness_arbModel);
                    Business.list.setAdapter(adp);
                    // The summed total, such as the 350 from the example above, is formatted by
                    // Config.convert before it is shown.
                    Business.Total.setText(Config.convert(Total_));
                    Business.list.setVisibility(View.VISIBLE);
                    Business.norecord.setVisibility(View.GONE);
                } else {
                    Business.list.setVisibility(View.GONE);
                    Business.norecord.setVisibility(View.VISIBLE);
                }
            }
            Business.progress.dismiss();
        } catch (Exception e) {
            // Any parse error, including a missing table or a null response body, hides the list
            // and shows the no-record view.
            Business.list.setVisibility(View.GONE);
            Business.norecord.setVisibility(View.VISIBLE);
            Business.progress.dismiss();
            Log.e("Error parssing Result", "GetBusiness_ARB " + e);
        }
    }
}
