/*
 * Fetches per-financial-year inflow and outflow figures and lists one value per year, choosing the
 * figure by the label stored under the "in_detail" preference. doInBackground posts userid and
 * DistributorCode and buffers the body. onPostExecute then runs on the UI thread: it rebuilds the
 * static model list, binds a new static adapter and switches between the list and the no-data
 * view. The InOutDetail screen's list, nodata and progress views must exist before the task
 * finishes, and progress is dismissed here on every path through onPostExecute.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.InOutDetailAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.InOutDetail;
import melnenix.myproject.Model.INOUTDetailListModel;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class IN_OUT_Detail_List extends AsyncTask<String, Void, String> {

    private Context c;
    private JSONArray jaray;

    /**
     * Static so the screen can reach the same rows after the task ends; the list is cleared on
     * each 200 response before refilling.
     */
    public static ArrayList<INOUTDetailListModel> inoutDetailListModel = new ArrayList<INOUTDetailListModel>();
    /**
     * Replaced with a new adapter on every non-empty result.
     */
    public static InOutDetailAdapter adp;

    public IN_OUT_Detail_List(Context c) {
        this.c = c;

    }

    private String response;
    private HttpResponse res;
    private InputStream in;

    @Override
    protected String doInBackground(String... params) {

        String url = "https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.IN_OUT_Detail;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // params[0] is the user id and params[1] the distributor code; a shorter array throws
            // into the catch and leaves res null.
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode",
                    params[1]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            res = httpClient.execute(httppost);

        } catch (Exception e) {
            Log.e("Fail", "InOutDetailList "+e);
        }
        try {
            in = res.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();

            String line;
            // readLine strips line breaks, so the body is joined into one string before parsing.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "InOutDetailList "+e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A null res means execute never returned a response, so only a toast is shown and
            // nothing is parsed.
            if (res == null) {
                Toast.makeText(c, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            } else if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                inoutDetailListModel.clear();
                jaray = new JSONArray(response);

                // Read on each parse; each branch below compares the stored label ignoring case,
                // so "switch in" selects the SWITCHIN column just as "Switch In" does.
                SharedPreferences pref = PreferenceManager
                        .getDefaultSharedPreferences(c);

                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jobj = jaray.optJSONObject(i);
                    INOUTDetailListModel model = new INOUTDetailListModel();

                    model.setFINANCIALYEAR(jobj.optString("FINANCIALYEAR"));

                    // Most columns are copied only when positive, while Net Invest and Net Profit
                    // use a non-zero test so negative values still appear. When the test fails, or
                    // the label matches no branch, setValue is not called and the model keeps its
                    // default value.
                    if (pref.getString("in_detail", "").equalsIgnoreCase("Fresh/Additional")) {
                        if (jobj.optLong("FRESH") > 0) {
                            model.setValue(jobj.optLong("FRESH"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Switch In")) {
                        if (jobj.optLong("SWITCHIN") > 0) {
                            model.setValue(jobj.optLong("SWITCHIN"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Reinvest")) {
                        if (jobj.optLong("DIVREINVEST") > 0) {
                            model.setValue(jobj.optLong("DIVREINVEST"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Total In Flow")) {
                        if (jobj.optLong("TOTINFLOW") > 0) {
                            model.setValue(jobj.optLong("TOTINFLOW"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Redemption")) {
                        if (jobj.optLong("REDUMPTION") > 0) {
                            model.setValue(jobj.optLong("REDUMPTION"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Switch Out")) {
                        if (jobj.optLong("SWITCHOUT") > 0) {
                            model.setValue(jobj.optLong("SWITCHOUT"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Payout")) {
                        if (jobj.optLong("DIVPAYOUT") > 0) {
                            model.setValue(jobj.optLong("DIVPAYOUT"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Total Out Flow")) {
                        if (jobj.optLong("TOTOUTFLOW") > 0) {
                            model.setValue(jobj.optLong("TOTOUTFLOW"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Net Invest")) {
                        if (jobj.optLong("CUMMUNETINVEST") != 0) {
                            model.setValue(jobj.optLong("CUMMUNETINVEST"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Market Value")) {
                        if (jobj.optLong("MARKETVAL") > 0) {
                            model.setValue(jobj.optLong("MARKETVAL"));
                        }
                    } else if (pref.getString("in_detail", "").equalsIgnoreCase("Net Profit")) {
                        if (jobj.optLong("NETPROFITE") != 0) {
                            model.setValue(jobj.optLong("NETPROFITE"));
                        }
                    }
                    // Every record is added whether or not a value was set, so the list size
                    // equals the array length.
                    inoutDetailListModel.add(model);
                }
                // As a result, the no-data view appears only for an empty JSON array.
                if(inoutDetailListModel.size() == 0){
                	  InOutDetail.nodata.setVisibility(View.VISIBLE);
                      InOutDetail.list.setVisibility(View.GONE);
                }
                else{
                    adp = new InOutDetailAdapter(c, inoutDetailListModel);
                    InOutDetail.list.setAdapter(adp);
                    InOutDetail.nodata.setVisibility(View.GONE);
                    InOutDetail.list.setVisibility(View.VISIBLE);
                }

            } else {
                // A non-200 status goes to Config.Alert and leaves the shown views as they were.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }

            InOutDetail.progress.dismiss();
        } catch (Exception e) {

            InOutDetail.progress.dismiss();
            // Reached when parsing or a view update throws, for example on a body that is not a
            // JSON array, so the user sees an empty-result message.
            Toast.makeText(c, "No record found", Toast.LENGTH_SHORT).show();
            Log.e("Error parssing Result", "InOutDetailList "+e + "");
        }

    }

}
