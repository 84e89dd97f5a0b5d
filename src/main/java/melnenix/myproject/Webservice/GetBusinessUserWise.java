/*
 * Fetches per-client business rows for a distributor, date range and ARN number from the web
 * service and shows them on the BusinessUser screen. The background step posts the form, stores
 * the HttpResponse and the joined body text in fields, and returns nothing. The UI-thread step
 * parses the body as a JSON array and keeps rows whose "SCRIPNM" equals the saved
 * "BusinessScriptName" preference and whose TOTAL is positive. It then adds their totals to the
 * static total_, builds a BusinessUserAdapter, and reorders the adapter's list by the
 * "TypeOfFilterB" preference. Results sit in public static lists, so they are shared across
 * instances.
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

import melnenix.myproject.Adapter.BusinessUserAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.BusinessUser;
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

/**
 * doInBackground always returns null, so the String result carries nothing.
 */
public class GetBusinessUserWise extends AsyncTask<String, Void, String> {

    /**
     * Written by doInBackground and read by onPostExecute. It is null if the request threw, which
     * routes onPostExecute to its catch block.
     */
    private HttpResponse res;
    /**
     * Reply body joined without line breaks, parsed later as a JSON array.
     */
    private String response;
    private Context c;
    private InputStream in;
    /**
     * Supplies the script name that rows must match.
     */
    SharedPreferences pref;
    public static BusinessUserAdapter adp;
    /**
     * Each kept row's model object goes into all three lists. Copy_getAumBusinessWiseModels is the
     * adapter's list and ends up in sorted order, while the other two keep arrival order.
     */
    public static ArrayList<GetAumBusinessWiseModel> sgetAumBusinessWiseModels = new ArrayList<>();
    public static ArrayList<GetAumBusinessWiseModel> getAumBusinessWiseModels = new ArrayList<>();
    public static ArrayList<GetAumBusinessWiseModel> Copy_getAumBusinessWiseModels = new ArrayList<>();
    /**
     * Static sum of kept rows' totals. The constructor zeroes it so each run starts from 0.
     */
    public static long total_ = 0;
    private JSONArray jaray;

    /**
     * Needs a fresh instance per run, because an AsyncTask executes only once and only the
     * constructor resets total_.
     */
    public GetBusinessUserWise(Context c) {
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        total_ = 0;
    }

    @Override
    protected String doInBackground(String... params) {

        String urlString = "https://www.service.example/MobileApp/mobileapp.asmx/" + Config.GetBusinessClientWise;

        HttpClient client = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(urlString);

        try {

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", params[1]));
            nameValuePairs.add(new BasicNameValuePair("todate", params[2]));
            nameValuePairs.add(new BasicNameValuePair("arnno", params[3]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            res = client.execute(httppost);

        } catch (Exception e) {
            Log.e("Fail", "GetBusinessSchemeWise " + e);
        }

        // Runs whether or not the request succeeded. A null res throws here, and the exception is
        // logged.
        try {

            in = res.getEntity().getContent();

            BufferedReader reader;

            // Uses Config.charset with an 8-character buffer. Dropping line breaks keeps JSON text
            // parseable.
            reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);

            StringBuilder sb;

            sb = new StringBuilder();

            String line;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();

            response = sb.toString();

        } catch (Exception e) {

            Log.e("Error Converting Result", "GetBusinessSchemeWise " + e);
        }

        // The result is ignored, because onPostExecute uses res and response instead.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);

        try {

            // On a non-200 status nothing is parsed or cleared, and Config.Alert reports the code.
            if (res.getStatusLine().getStatusCode() == 200) {

                // Emptied first so a second run replaces rather than extends the lists.
                sgetAumBusinessWiseModels.clear();
                getAumBusinessWiseModels.clear();
                Copy_getAumBusinessWiseModels.clear();

                jaray = new JSONArray(response);

                GetAumBusinessWiseModel modal;

                if (jaray.length() > 0) {

                    JSONObject jOb;

                    for (int i = 0; i < jaray.length(); i++) {

                        jOb = jaray.optJSONObject(i);

                        // Rows must match the saved script name (empty string if unset) and have
                        // TOTAL above zero. Missing fields default to "" or 0.
                        if (jOb.has("SCRIPNM") && jOb.optString("SCRIPNM").equals(pref.getString("BusinessScriptName", ""))) {

                            if (jOb.has("TOTAL") && jOb.optLong("TOTAL") > 0) {

                                modal = new GetAumBusinessWiseModel();

                                if (jOb.has("ClientCd")) {
                                    modal.setCOMPANYCODE(jOb.optString("ClientCd"));
                                } else {
                                    modal.setCOMPANYCODE("");
                                }

                                if (jOb.has("ClientName")) {
                                    // The client name is stored in the AMCName slot, so the name
                                    // sort orders by client name.
                                    modal.setAMCName(jOb.optString("ClientName"));
                                } else {
                                    modal.setAMCName("");
                                }

                                if (jOb.has("EQUITY")) {
                                    modal.setEQUITY(jOb.optLong("EQUITY"));
                                } else {
                                    modal.setEQUITY(0);
                                }

                                if (jOb.has("BALANCE")) {
                                    modal.setBALANCE(jOb.optLong("BALANCE"));
                                } else {
                                    modal.setBALANCE(0);
                                }

                                if (jOb.has("DEBT")) {
                                    modal.setDEBT(jOb.optLong("DEBT"));
                                } else {
                                    modal.setDEBT(0);
                                }

                                if (jOb.has("TOTAL")) {
                                    modal.setTotal(jOb.optLong("TOTAL"));
                                } else {
                                    modal.setTotal(0);
                                }

                                // Adds the model's total, which equals TOTAL because its presence
                                // was checked above.
                                total_ += modal.getTotal();

                                sgetAumBusinessWiseModels.add(modal);
                                getAumBusinessWiseModels.add(modal);
                                Copy_getAumBusinessWiseModels.add(modal);
                            }
                        }
                    }

                    if (Copy_getAumBusinessWiseModels.size() > 0) {

                        // The adapter gets Copy_getAumBusinessWiseModels, which is cleared and
                        // refilled in sorted order below before the notify calls.
                        adp = new BusinessUserAdapter(c, Copy_getAumBusinessWiseModels);

                        BusinessUser.list.setAdapter(adp);
                        BusinessUser.list.setVisibility(View.VISIBLE);
                        BusinessUser.norecord.setVisibility(View.GONE);

                        Copy_getAumBusinessWiseModels.clear();

                        ArrayList<String> amcname = new ArrayList<>();
                        ArrayList<Long> aumtotal = new ArrayList<>();

                        // 1 sorts names A to Z, 2 sorts names Z to A, 3 sorts totals low to high,
                        // and any other value sorts totals high to low. The default is 1.
                        int type = PreferenceManager.getDefaultSharedPreferences(c).getInt("TypeOfFilterB", 1);

                        amcname.clear();
                        aumtotal.clear();

                        String s_ = ",";

                        // Holds placed indices as ",i,j,". The surrounding commas keep index 2
                        // from matching inside 12.
                        StringBuilder ids = new StringBuilder(s_);

                        if (type == 1 || type == 2) {

                            for (int i = 0; i < getAumBusinessWiseModels.size(); i++) {
                                amcname.add(getAumBusinessWiseModels.get(i).getAMCName());
                            }

                            if (type == 1) {
                                Collections.sort(amcname);
                            } else {
                                Collections.sort(amcname, Collections.<String>reverseOrder());
                            }

                            // Each sorted name takes the first unplaced row with that name, so
                            // duplicates keep arrival order. With names [Ravi, Anil, Ravi] and
                            // type 2, the sorted list [Ravi, Ravi, Anil] places indices 0, 2, 1.
                            for (int i = 0; i < amcname.size(); i++) {
                                for (int j = 0; j < getAumBusinessWiseModels.size(); j++) {

                                    if (amcname.get(i).equals(getAumBusinessWiseModels.get(j).getAMCName())) {

                                        if (!ids.toString().contains("," + j + ",")) {
                                            Copy_getAumBusinessWiseModels.add(getAumBusinessWiseModels.get(j));
                                            ids.append(j);
                                            ids.append(",");
                                            break;
                                        }
                                    }
                                }
                            }

                        } else {

                            for (int i = 0; i < getAumBusinessWiseModels.size(); i++) {
                                aumtotal.add(getAumBusinessWiseModels.get(i).getTotal());
                            }

                            if (type == 3) {
                                Collections.sort(aumtotal);
                            } else {
                                Collections.sort(aumtotal, Collections.<Long>reverseOrder());
                            }

                            // Same matching on totals. With totals [4, 7, 4] and a type other than
                            // 1 to 3, the sorted list [7, 4, 4] places indices 1, 0, 2.
                            for (int i = 0; i < aumtotal.size(); i++) {
                                for (int j = 0; j < getAumBusinessWiseModels.size(); j++) {

                                    if (aumtotal.get(i) == getAumBusinessWiseModels.get(j).getTotal()) {

                                        if (!ids.toString().contains("," + j + ",")) {
                                            Copy_getAumBusinessWiseModels.add(getAumBusinessWiseModels.get(j));
                                            ids.append(j);
                                            ids.append(",");
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        adp.notifyItemRangeChanged(0, Copy_getAumBusinessWiseModels.size());
                        adp.notifyDataSetChanged();

                    } else {

                        // The array had rows, but none passed the script-name and TOTAL filter.
                        BusinessUser.list.setVisibility(View.GONE);
                        BusinessUser.norecord.setVisibility(View.VISIBLE);
                    }

                } else {

                    // The reply was an empty JSON array.
                    BusinessUser.list.setVisibility(View.GONE);
                    BusinessUser.norecord.setVisibility(View.VISIBLE);
                }

                // Updated on every 200 reply. With no kept rows it shows Config.convert of 0.
                BusinessUser.Total.setText(Config.convert(total_));

            } else {

                Config.Alert(c, res.getStatusLine().getStatusCode());
            }

            BusinessUser.progress.dismiss();

        } catch (Exception e) {

            // Catches a null res, a body that is not a JSON array, a null element or any other
            // exception above. The list is hidden, the no-record view is shown and the dialog is
            // dismissed.
            BusinessUser.list.setVisibility(View.GONE);
            BusinessUser.norecord.setVisibility(View.VISIBLE);

            BusinessUser.progress.dismiss();

            Log.e("Error parssing Result", "GetBusinessSchemeWise " + e);
        }
    }

}
