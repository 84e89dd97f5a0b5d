/*
 * Posts the user id and distributor code to the family-wise fixed deposit service, parses the
 * returned JSON array into FixedDepositFamilyListModel rows, and fills the FixedDepositFamily
 * screen. The network call and body reading run on the background thread, while parsing and every
 * view update run in onPostExecute on the UI thread. The row list, the adapter and the three
 * running totals are static, so every instance shares them, and onPreExecute zeroes the totals
 * before each run. FixedDepositFamily's static views and progress dialog must exist before the
 * task finishes.
 */
package melnenix.myproject.Fragment.FixedDeposit.Api;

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
import melnenix.myproject.Fragment.FixedDeposit.Adapter.FixedDepositFamilyAdapter;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositFamily;
import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositFamilyListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FixedDepositFamilyList extends AsyncTask<String, Void, String> {
    private Context c;
    private InputStream in;
    private HttpResponse res;
    private JSONArray jaray;
    private String response;
    public static FixedDepositFamilyAdapter adp;
    public static ArrayList<FixedDepositFamilyListModel> fixedDepositFamilyListModel = new ArrayList<>();
    /**
     * The totals are longs, so each += of a parsed double is truncated by the compound assignment.
     * For example, adding 1500.75 to 0 leaves 1500.
     */
    public static long Investment_ = 0, MarketValue_ = 0,NETPL_ = 0;
    public FixedDepositFamilyList(Context context) {
        this.c = context;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Investment_ = 0;MarketValue_ = 0;NETPL_ = 0;
    }
    /**
     * Expects data[0] as the user id and data[1] as the distributor code. With fewer arguments the
     * first try fails, res stays null, and the second try logs the resulting exception.
     */
    @Override
    protected String doInBackground(String... data) {
        String url = "https://www.mobileapp-host.example/MobileApp/mobileapp.asmx/" + Config.FD_FamilyWise;
        HttpClient myClient = new DefaultHttpClient();
        HttpPost myConnection = new HttpPost(url);
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("userid", data[0]));
            params.add(new BasicNameValuePair("DistributorCode", data[1]));
            myConnection.setEntity(new UrlEncodedFormEntity(params));
            res = myClient.execute(myConnection);
        } catch (Exception e) {Log.e("Fail", "FixedDepositList " + e);}
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined with no separator between them, which does not affect a JSON body.
            while ((line = reader.readLine()) != null) {sb.append(line);}
            in.close();
            response = sb.toString();
        } catch (Exception e) {Log.e("Error Converting Result", "FixedDepositList " + e);}
        // The result travels through the res and response fields rather than the return value, so
        // onPostExecute ignores its argument.
        return null;
    }
    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        try {
            // A null res from a failed request throws here and lands in the catch, which hides the
            // list and shows the empty view.
            if (res.getStatusLine().getStatusCode() == 200) {
                // The shared list is cleared only on status 200, so any other status leaves the
                // previous rows in place.
                fixedDepositFamilyListModel.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jsonObject = jaray.optJSONObject(i);
                    FixedDepositFamilyListModel fixedDepositFamilyListModel_ = new FixedDepositFamilyListModel();
                    // Each missing key falls back to an empty name or zero. A missing amount adds
                    // nothing to the totals.
                    if(jsonObject.has("DepName")){
                        fixedDepositFamilyListModel_.setDEPNAME(jsonObject.optString("DepName"));
                    }else{
                        fixedDepositFamilyListModel_.setDEPNAME("");
                    }
                    if(jsonObject.has("Amount")){
                        fixedDepositFamilyListModel_.setCost(jsonObject.optLong("Amount"));
                        // The model stores optLong of the field, while the total uses
                        // Double.parseDouble of its text. A value that is not numeric throws here
                        // and sends the whole result to the catch.
                        Investment_+=Double.parseDouble(jsonObject.optString("Amount"));
                    }else{
                        fixedDepositFamilyListModel_.setCost(0);
                    }
                    if(jsonObject.has("MATURITYAMOUNT")){
                        MarketValue_+=Double.parseDouble(jsonObject.optString("MATURITYAMOUNT"));
                        fixedDepositFamilyListModel_.setMarketValue(jsonObject.optLong("MATURITYAMOUNT"));
                    }else{fixedDepositFamilyListModel_.setMarketValue(0);}
                    if(jsonObject.has("ABS")){
                        fixedDepositFamilyListModel_.setABS(jsonObject.optDouble("ABS"));
                    }else{fixedDepositFamilyListModel_.setABS(0);}
                    if(jsonObject.has("EXPECTEDINT")){
                        NETPL_+=Double.parseDouble(jsonObject.optString("EXPECTEDINT"));
                        fixedDepositFamilyListModel_.setNETPL(jsonObject.optLong("EXPECTEDINT"));
                    }else{fixedDepositFamilyListModel_.setNETPL(0);}
                    if(jsonObject.has("XIRR")){
                        fixedDepositFamilyListModel_.setXIRR(jsonObject.optDouble("XIRR"));
                    }else{fixedDepositFamilyListModel_.setXIRR(0);}
                    fixedDepositFamilyListModel.add(fixedDepositFamilyListModel_);
                }
                FixedDepositFamily.inv.setText(Config.convert(Investment_));
                FixedDepositFamily.market.setText(Config.convert(MarketValue_));
                FixedDepositFamily.net.setText(Config.convert(NETPL_));
                // With no rows, the previous adapter stays attached, but the list is hidden behind
                // the empty view.
                if (fixedDepositFamilyListModel.size() > 0) {
                    adp = new FixedDepositFamilyAdapter(c, fixedDepositFamilyListModel);
                    FixedDepositFamily.list.setAdapter(adp);
                    FixedDepositFamily.list.setVisibility(View.VISIBLE);
                    FixedDepositFamily.nodata.setVisibility(View.GONE);
                } else {
                    FixedDepositFamily.list.setVisibility(View.GONE);
                    FixedDepositFamily.nodata.setVisibility(View.VISIBLE);
                }
            } else {Config.Alert(c,res.getStatusLine().getStatusCode());}
            // The dialog is dismissed on both the 200 and non-200 paths, and the catch dismisses
            // it as well.
            FixedDepositFamily.progress.dismiss();
        } catch (Exception e) {
            FixedDepositFamily.list.setVisibility(View.GONE);
            FixedDepositFamily.nodata.setVisibility(View.VISIBLE);
            FixedDepositFamily.progress.dismiss();
            Log.e("Error parssing Result", "FixedDepositList " + e);
        }
    }

}
