/*
 * Loads the same transaction feed as the general transaction list and keeps only records whose
 * folio and scrip code equal, ignoring case, the ones held in the mutual fund detail screen's
 * static fields. doInBackground posts userid and DistributorCode and buffers the body.
 * onPostExecute then runs on the UI thread: it rebuilds a shared static list of date, transaction,
 * amount and NAV, adds amounts to the screen's running total and binds the adapter. The screen's
 * Folio, Scrip_code, total_amt_val, list, total_amt and progress fields must be ready before the
 * task finishes, and its dialog is dismissed here on every path through onPostExecute.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.MutualFundNormalSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.MutualFundNormalSchemeDetail;
import melnenix.myproject.Model.GetTranListForMFModel;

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

public class GetTranListForMF extends AsyncTask<String, Void, String> {

    private Context c;
    private JSONArray jaray;
    /**
     * Shared with the adapter; it is cleared on each 200 response before refilling, so a
     * successful run never mixes in older rows.
     */
    public static ArrayList<GetTranListForMFModel> getTranListForMFModel = new ArrayList<GetTranListForMFModel>();
    public GetTranListForMF(Context c) {
        this.c = c;

    }

    private String response;
    private HttpResponse res;
    private InputStream in;

    @Override
    protected String doInBackground(String... params) {

        // Same endpoint and form fields as the general transaction list, with params[0] as the
        // user id and params[1] as the distributor code; only the filtering below differs.
        String url = "https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GetTran;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode",
                    params[1]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            res = httpClient.execute(httppost);

        } catch (Exception e) {
            Log.e("Fail", "GetTranList "+e.toString());
        }
        try {
            in = res.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();

            String line;
            // Lines are concatenated without separators because readLine strips line breaks.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetTranList "+e.toString());
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A null res means execute never returned a response, so a connection message is shown
            // instead of parsing.
            if (res == null) {
                Toast.makeText(c, "Unable to load the report. Please check the connection and try again.", Toast.LENGTH_LONG).show();
            } else if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                jaray = new JSONArray(response);
                getTranListForMFModel.clear();
                if (jaray.length() > 0) {
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject jobj = jaray.optJSONObject(i);

                        // Records lacking either key are skipped outright rather than compared as
                        // empty strings.
                        if(jobj.has("FOLIO") && jobj.has("ScripCode")){
                            if(jobj.optString("FOLIO").equalsIgnoreCase(MutualFundNormalSchemeDetail.Folio) && jobj.optString("ScripCode").equalsIgnoreCase(MutualFundNormalSchemeDetail.Scrip_code)){

                                GetTranListForMFModel model = new GetTranListForMFModel();

                                if (jobj.has("DateStr")) {
                                    model.setInvDate(jobj.optString("DateStr"));
                                } else {
                                    model.setInvDate("");
                                }


                                if (jobj.has("Transaction1")) {
                                    model.setTransaction(jobj.optString("Transaction1"));
                                } else {
                                    model.setTransaction("");
                                }

                                if (jobj.has("InvAmt")) {
                                    // The model keeps the fractional amount, but the total adds
                                    // the optLong value, which drops the fraction: an InvAmt of
                                    // 1500.75 is stored as 1500.75 but adds 1500.
                                    model.setInvAmt(jobj.optDouble("InvAmt"));
                                    MutualFundNormalSchemeDetail.total_amt_val = (long) (MutualFundNormalSchemeDetail.total_amt_val + Double.parseDouble(jobj.optLong("InvAmt") + ""));
                                } else {
                                    // Without InvAmt the total is left unchanged; the total only
                                    // ever grows here, so resetting it is the screen's job.
                                    model.setInvAmt(0);
                                }



                                if (jobj.has("NavRate")) {
                                    // NavRate is optional, and 0 stands in the model for a missing
                                    // rate.
                                    model.setNAV(jobj.optDouble("NavRate"));
                                } else {
                                    model.setNAV(0);
                                }

                                getTranListForMFModel.add(model);
                            }
                            }
                        }

                    // The formatted total and a new adapter are used only when something matched;
                    // otherwise the raw total is shown with a no-record toast.
                    if (getTranListForMFModel.size() > 0) {
                        MutualFundNormalSchemeDetail.total_amt.setText(Config.convert(MutualFundNormalSchemeDetail.total_amt_val));
                        MutualFundNormalSchemeAdapter adp = new MutualFundNormalSchemeAdapter(getTranListForMFModel);
                        MutualFundNormalSchemeDetail.list.setAdapter(adp);
                    }
                    else{
                        MutualFundNormalSchemeDetail.total_amt.setText(""+MutualFundNormalSchemeDetail.total_amt_val);
                        Toast.makeText(c, "No Record Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    MutualFundNormalSchemeDetail.total_amt.setText(""+MutualFundNormalSchemeDetail.total_amt_val);
                    Toast.makeText(c, "No Record Found", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A non-200 status goes to Config.Alert and leaves the shared list untouched.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }

            MutualFundNormalSchemeDetail.progress.dismiss();

        } catch (Exception e) {
            // Any failure while parsing or updating views still dismisses the dialog so the UI is
            // not left blocked.
            MutualFundNormalSchemeDetail.progress.dismiss();
            Log.e("Error parssing Result", "GetTranList "+e.toString() + "");
        }

    }

}
