/*
 * Fetches a user's general-insurance policies from a web service on a background thread and fills
 * the GIFamily screen with them. onPreExecute zeroes the two static totals. doInBackground posts
 * the user id and distributor code, then keeps the HTTP response and its body text in instance
 * fields. onPostExecute parses that body as a JSON array into models, sums premiums and risk
 * cover, and updates GIFamily's static views. The model list, adapter and totals are static, so
 * other code shares them and each run overwrites them.
 */
package melnenix.myproject.Fragment.GeneralInsurance.Api;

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
import melnenix.myproject.Fragment.GeneralInsurance.Adapter.GIFamilyAdapter;
import melnenix.myproject.Fragment.GeneralInsurance.GIFamily;
import melnenix.myproject.Fragment.GeneralInsurance.Model.GIFamilyListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GIFamilyList extends AsyncTask<String, Void, String> {
    /**
     * Static list that is cleared and refilled on every successful parse; the adapter built below
     * holds this same list object.
     */
    public static ArrayList<GIFamilyListModel> giFamilyListModel = new ArrayList<GIFamilyListModel>();
    public static GIFamilyAdapter adp;
    private HttpResponse res = null;
    private InputStream in = null;
    private String response;
    private JSONArray jaray;
    private Context c;
    /**
     * Running totals of premium and risk cover across all parsed policies; onPreExecute resets
     * them so a repeated run does not add onto older values.
     */
    public static long SumAssured_ = 0, PremiumAmt_ = 0;

    public GIFamilyList(Context c) {
        super();
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        SumAssured_ = 0;
        PremiumAmt_ = 0;
    }

    @Override
    protected String doInBackground(String... params) {
        // Creating HTTP client
        String url = "https://www.moneyapp-service.example/MobileApp/mobileapp.asmx/" + Config.GI_Details;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // params[0] must be the user id and params[1] the distributor code. With fewer than
            // two arguments the indexing throws, the catch below logs it, and res stays null.
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[1]));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // res and response carry the outcome to onPostExecute; the method's own return value
            // is always null and unused.
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GIFamilyList " + e);
        }
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;

            // readLine strips line breaks, so a multi-line body is joined without separators; the
            // JSON parsing below is unaffected by this.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GIFamilyList " + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A status other than 200 only shows an alert and leaves the list, totals and views as
            // they were. When res is null after a failed request, this call throws and the catch
            // hides the list and shows the no-data view.
            if (res.getStatusLine().getStatusCode() != 200)
                Config.Alert(c, res.getStatusLine().getStatusCode());
            else {
                // Clearing before parsing means a parse error partway through leaves a partial
                // list; the catch then hides the list view.
                giFamilyListModel.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject object = jaray.optJSONObject(i);
                    GIFamilyListModel model = new GIFamilyListModel();

                    // Each missing key becomes an empty string or 0, so the adapter gets a value
                    // for every field.
                    if (object.has("Type of Policy"))
                        model.setType_of_Policy(object.optString("Type of Policy"));
                    else
                        model.setType_of_Policy("");

                    if (object.has("Holder Name"))
                        model.setHolder_Name(object.optString("Holder Name"));
                    else
                        model.setHolder_Name("");

                    if (object.has("Policy No"))
                        model.setPolicy_No(object.optString("Policy No"));
                    else
                        model.setPolicy_No("");

                    if (object.has("Premium Amount")) {
                        // Each premium is parsed as a double and the running sum is cast to long
                        // after every addition, so fractions are dropped at each step: 0 + 1200.75
                        // gives 1200, then 1200 + 300.5 gives 1500. A non-numeric value throws
                        // NumberFormatException and ends the whole loop in the catch.
                        PremiumAmt_ = (long) (PremiumAmt_ + Double.parseDouble(object.optString("Premium Amount")));
                        model.setPremium_Amount(object.optLong("Premium Amount"));
                    } else
                        model.setPremium_Amount(0L);

                    if (object.has("Risk Coverage")) {
                        model.setRisk_Coverage(object.optLong("Risk Coverage"));
                        // Uses the same truncating accumulation as the premium total, here for
                        // risk cover.
                        SumAssured_ = (long) (SumAssured_ + Double.parseDouble(object.optString("Risk Coverage")));
                    } else
                        model.setRisk_Coverage(0L);

                    if (object.has("Risk Start Date"))
                        model.setRisk_Start_Date(object.optString("Risk Start Date"));
                    else
                        model.setRisk_Start_Date("");

                    if (object.has("Frequency"))
                        model.setFrequency(object.optString("Frequency"));
                    else
                        model.setFrequency("");

                    if (object.has("Risk End Date"))
                        model.setRisk_End_Date("" + object.optString("Risk End Date"));
                    else
                        model.setRisk_End_Date("");

                    if (object.has("Nomination"))
                        model.setNomination(object.optString("Nomination"));
                    else
                        model.setNomination("");

                    if (object.has("ID"))
                        model.setId(object.optString("ID"));
                    else
                        model.setId("");

                    if (object.has("Vehicle No"))
                        model.setVehicleNo(object.optString("Vehicle No"));
                    else
                        model.setVehicleNo("");

                    if (object.has("VehicleComp"))
                        model.setVehicleComp(object.optString("VehicleComp"));
                    else
                        model.setVehicleComp("");

                    if (object.has("VehicleType"))
                        model.setVehicleType(object.optString("VehicleType"));
                    else
                        model.setVehicleType("");

                    if (object.has("VehicleName"))
                        model.setVehicleName(object.optString("VehicleName"));
                    else
                        model.setVehicleName("");

                    giFamilyListModel.add(model);
                }

                // The totals are shown even when the array is empty; in that case both display the
                // conversion of 0.
                GIFamily.SumAssured.setText(Config.convert(SumAssured_));
                GIFamily.PremiumAmt.setText(Config.convert(PremiumAmt_));

                // Each run creates a new adapter over the refilled list and attaches it, replacing
                // the previous one.
                if (giFamilyListModel.size() > 0) {
                    adp = new GIFamilyAdapter(c, giFamilyListModel);
                    GIFamily.list.setAdapter(adp);
                    GIFamily.list.setVisibility(View.VISIBLE);
                    GIFamily.nodata.setVisibility(View.GONE);
                } else {
                    GIFamily.list.setVisibility(View.GONE);
                    GIFamily.nodata.setVisibility(View.VISIBLE);
                }
            }
            // The progress dialog is dismissed on every path, including the non-200 alert.
            GIFamily.progress.dismiss();
        } catch (Exception e) {
            GIFamily.list.setVisibility(View.GONE);
            GIFamily.nodata.setVisibility(View.VISIBLE);
            GIFamily.progress.dismiss();
            Log.e("Error parssing Result", "GIFamilyList " + e);
        }
    }
}
