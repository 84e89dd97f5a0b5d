/*
 * Fetches a user's bond holdings from a web service on a background thread, keeps only those for
 * the selected depository, and fills the bond scheme screen. doInBackground posts the user id and
 * distributor code as a form and leaves the HTTP reply and its body in fields. onPostExecute then
 * reads those fields on the UI thread, builds one row model per matching record, sums three
 * totals, and writes everything into static views held by BondScheme.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.BondSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.BondScheme;
import melnenix.myproject.Model.BondListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BondSchemeList extends AsyncTask<String, Void, String> {

    /**
     * Handoff fields: res and response are set by doInBackground and read by onPostExecute, since
     * the task's result value itself is not used.
     */
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;

    private Context c;
    private ArrayList<BondListModel> bondListModel = new ArrayList<>();
    private BondSchemeAdapter adp;
    /**
     * Running totals over the matching records, formatted for display by Config.convert.
     */
    private long Investment_ = 0;
    private long MarketValue_ = 0;
    private long NETPL_ = 0;

    public BondSchemeList(Context c){
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Resets the totals before the background work so that accumulation starts from zero.
        Investment_ = 0;
        MarketValue_ = 0;
        NETPL_ = 0;
    }

    @Override
    protected String doInBackground(String... strings) {
        String url = "https://www.webservice.example/MobileApp/mobileapp.asmx/"+Config.BO_SchemeWise;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // execute must receive the user id first and the distributor code second.
            nameValuePairs.add(new BasicNameValuePair("userid", strings[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", strings[1]));
            // Sends the pairs as a form-urlencoded POST body.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            // Request errors are only logged, not rethrown.
            Log.e("Fail", "MutualFundList " + e);
        }

        try {
            in = res.getEntity().getContent();
            // The body is decoded with Config.charset and its lines are joined without separators,
            // which is harmless for JSON.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            // Returns null because the body travels through the response field, so onPostExecute's
            // argument is always null.
            return null;
        } catch (Exception e) {
            Log.e("Error Converting Result", "MutualFundList " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (BondScheme.list == null) {
            // The screen was closed before the reply came.
            return;
        }
        try {
            // On a non-200 status an alert with the code is shown and the list is left as it was.
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                bondListModel.clear();
                jaray = new JSONArray(response);
                for (int i=0; i<jaray.length(); i++) {
                    JSONObject jobject = jaray.optJSONObject(i);
                    // Keeps only records whose DepName matches BondScheme.search_val ignoring
                    // case, so "nsdl" matches "NSDL".
                    if(jobject.has("DepName")
                            && jobject.optString("DepName").equalsIgnoreCase(BondScheme.search_val)){
                        BondListModel sub = new BondListModel();
                        if(jobject.has("SchemeName"))
                            sub.setDEPNAME(jobject.optString("SchemeName"));
                        else
                            sub.setDEPNAME("");
                        // A missing field stores 0 and adds nothing to its total. The row gets
                        // optLong, while the total adds the parsed double and the compound
                        // assignment truncates the sum back to long: 0 + 1500.75 gives 1500, then
                        // 1500 + 2.5 gives 1502.
                        if(!jobject.has("Amount")) {
                            sub.setCost(0);
                        }else{
                            sub.setCost(jobject.optLong("Amount"));
                            Investment_ += Double.parseDouble(jobject.optString("Amount"));
                        }
                        if(!jobject.has("MATURITYAMOUNT")) {
                            sub.setMarketValue(0);
                        }else{
                            sub.setMarketValue(jobject.optLong("MATURITYAMOUNT"));
                            MarketValue_ += Double.parseDouble(jobject.optString("MATURITYAMOUNT"));
                        }
                        if(!jobject.has("EXPECTEDINT")) {
                            sub.setNETPL(0);
                        }else{
                            sub.setNETPL(jobject.optLong("EXPECTEDINT"));
                            NETPL_ += Double.parseDouble(jobject.optString("EXPECTEDINT"));
                        }
                        // ABS and XIRR are stored per row as doubles and are not totalled.
                        if(jobject.has("ABS")) {
                            sub.setABS(jobject.optDouble("ABS"));
                        }else{
                            sub.setABS(0);
                        }
                        if(jobject.has("XIRR")) {
                            sub.setXIRR(jobject.optDouble("XIRR"));
                        }else{
                            sub.setXIRR(0);
                        }
                        bondListModel.add(sub);
                    }
                }
                // The totals are written even when nothing matched, which shows zero values.
                BondScheme.inv.setText(Config.convert(Investment_));
                BondScheme.market.setText(Config.convert(MarketValue_));
                BondScheme.net.setText(Config.convert(NETPL_));
                // With no matching rows, the no-data view replaces the list.
                if(bondListModel.size() > 0){
                    adp = new BondSchemeAdapter(c, bondListModel);
                    BondScheme.list.setAdapter(adp);
                    BondScheme.list.setVisibility(View.VISIBLE);
                    BondScheme.nodata.setVisibility(View.GONE);
                }else {
                    BondScheme.list.setVisibility(View.GONE);
                    BondScheme.nodata.setVisibility(View.VISIBLE);
                }
            }
            // The progress dialog is dismissed after both the alert path and the list path.
            BondScheme.progress.dismiss();
        } catch (Exception e) {
            // Any parsing or view error dismisses the progress dialog and falls back to the
            // no-data view.
            BondScheme.progress.dismiss();
            BondScheme.list.setVisibility(View.GONE);
            BondScheme.nodata.setVisibility(View.VISIBLE);
            Log.e("Error parssing Result", "MutualFundList " + e);
        }
    }
}
