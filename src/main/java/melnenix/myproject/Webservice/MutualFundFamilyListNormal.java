/*
 * Fetches a user's mutual fund holdings from the Config.MF_FamilyWise endpoint and shows them on
 * the MutualFundFamily screen. doInBackground posts the user id and distributor code and keeps the
 * raw body. onPostExecute, on the UI thread, turns each element of the JSON array into a
 * MutualFundFamilyListNormalModel row with no filtering, summing Cost, MarketValue and PL into
 * three static totals. It then writes the totals and the list to the fragment's static views. The
 * totals are zeroed in the constructor rather than in onPreExecute, so the sums start fresh only
 * when a new instance is created.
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

import melnenix.myproject.Adapter.MutualFundNormalFamilyAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.MutualFundFamily;
import melnenix.myproject.Model.MutualFundFamilyListNormalModel;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MutualFundFamilyListNormal extends AsyncTask<String, Void, String> {
    private Context context;
    private HttpResponse res;
    private InputStream in;
    private String response;
    private JSONArray jaray;
    public static ArrayList<MutualFundFamilyListNormalModel> mutualFundFamilyListNormalModels =  new ArrayList<>();
    public static MutualFundNormalFamilyAdapter adp;
    /**
     * Each sum is truncated to long after every addition, e.g. 100.9 then 50.5 gives 100, then
     * 150.
     */
    public static long Investment_=0,MarketValue_=0,NETPL_=0;

    /**
     * Zeroing the static totals here means only a freshly constructed task starts its sums from
     * zero.
     */
    public MutualFundFamilyListNormal(Context con) {
        this.context = con;
        NETPL_=0;
        MarketValue_=0;
        Investment_=0;
    }

    @Override
    protected String doInBackground(String... param) {
        // The endpoint name comes from Config.MF_FamilyWise, appended to the service base path.
        String string = "https://www.mobileapp.example/MobileApp/mobileapp.asmx/" + Config.MF_FamilyWise;
        HttpClient defaultHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(string);
        try {
            // Params are positional: param[0] is sent as userid and param[1] as DistributorCode; a
            // missing param throws inside this try and is only logged, leaving res null.
            List list = new ArrayList<BasicNameValuePair>();
            list.add(new BasicNameValuePair("userid", param[0]));
            list.add(new BasicNameValuePair("DistributorCode", param[1]));
            httpPost.setEntity(new UrlEncodedFormEntity(list));
            res = defaultHttpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "MutualFundFamilyListNormal " +e);
        }
        // If res is null the next call throws and is logged here, leaving response null for
        // onPostExecute.
        try {
            in = res.getEntity().getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "MutualFundFamilyListNormal " + e);
        }
        // The return value is unused; the body reaches onPostExecute through the response field.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // The status read, parse and view updates share one catch, which closes the dialog and
            // shows a toast instead of changing the list views.
            int stausCode = res.getStatusLine().getStatusCode();
            if (stausCode == 200) {
                // Cleared only after a 200 status, so a failed request keeps the earlier rows.
                mutualFundFamilyListNormalModels.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);
                    MutualFundFamilyListNormalModel mutualFundFamilyListNormalModel =  new MutualFundFamilyListNormalModel();

                    if (obj.has("DEPNAME"))
                    {
                        mutualFundFamilyListNormalModel.setDEPNAME(obj.optString("DEPNAME"));
                    }
                    else
                    {
                        mutualFundFamilyListNormalModel.setDEPNAME("");
                    }
                    // The model takes optLong while the total re-parses the string, so a Cost of
                    // 99.9 stores 99 in the row but adds 99.9 to the sum before truncation.
                    if (obj.has("Cost"))
                    {
                        mutualFundFamilyListNormalModel.setInvestment(obj.optLong("Cost"));
                        Investment_=(long) (Investment_+Double.parseDouble(obj.optString("Cost")));
                    }
                    else
                    {
                        mutualFundFamilyListNormalModel.setInvestment(0);
                    }
                    if (obj.has("MarketValue"))
                    {
                        mutualFundFamilyListNormalModel.setMarketValue(obj.optLong("MarketValue"));
                        MarketValue_=(long) (MarketValue_+Double.parseDouble(obj.optString("MarketValue")));
                    }
                    else
                    {
                        mutualFundFamilyListNormalModel.setMarketValue(0);
                    }

                    if (obj.has("ABS"))
                    {
                        mutualFundFamilyListNormalModel.setABS(obj.optDouble("ABS"));
                    }
                    else
                    {
                        mutualFundFamilyListNormalModel.setABS(0.0);

                    }

                    // The server's PL value is stored as the model's NETPL and also summed into
                    // NETPL_.
                    if (obj.has("PL"))
                    {
                        mutualFundFamilyListNormalModel.setNETPL(obj.optLong("PL"));
                        NETPL_=(long) (NETPL_+Double.parseDouble(obj.optString("PL")));
                    }
                    else
                    {
                        mutualFundFamilyListNormalModel.setNETPL(0);
                    }
                    if (obj.has("XIRR"))
                    {
                        mutualFundFamilyListNormalModel.setXIRR(obj.optDouble("XIRR"));
                    }
                    else
                    {
                        mutualFundFamilyListNormalModel.setXIRR(0.0);
                    }

                    if (obj.has("PANNO"))
                    {
                        mutualFundFamilyListNormalModel.setPANNO(obj.optString("PANNO"));
                    }
                    else
                    {
                        mutualFundFamilyListNormalModel.setPANNO("");
                    }
                    if (obj.has("SIPAMT"))
                    {
                        mutualFundFamilyListNormalModel.setSIPAMT(obj.optLong("SIPAMT"));
                    }
                    else
                    {
                        mutualFundFamilyListNormalModel.setSIPAMT(0);
                    }

                    if (obj.has("DividendPayout"))
                    {
                        mutualFundFamilyListNormalModel.setDividendPayout(obj.optLong("DividendPayout"));
                    }
                    else
                    {
                        mutualFundFamilyListNormalModel.setDividendPayout(0);
                    }

                    // Every array element becomes a row; there is no search filter here.
                    mutualFundFamilyListNormalModels.add(mutualFundFamilyListNormalModel);
                }
                MutualFundFamily.inv.setText(Config.convert(Investment_));
                MutualFundFamily.market.setText(Config.convert(MarketValue_));
                MutualFundFamily.net.setText(Config.convert(NETPL_));
                // The adapter is built even for an empty list but attached only when there are
                // rows; with zero rows the list view keeps its old adapter and is simply hidden.
                adp = new MutualFundNormalFamilyAdapter(context, mutualFundFamilyListNormalModels);
                if (mutualFundFamilyListNormalModels.size()>0)
                {
                    MutualFundFamily.list.setAdapter(adp);
                    MutualFundFamily.nodata.setVisibility(View.GONE);
                    MutualFundFamily.list.setVisibility(View.VISIBLE);
                }
                else
                {
                    MutualFundFamily.nodata.setVisibility(View.VISIBLE);
                    MutualFundFamily.list.setVisibility(View.GONE);
                }

            } else {
                // Non-200 statuses go to Config.Alert; the total views and list keep what they
                // showed before.
                Config.Alert(context, stausCode);
            }
            // Dismissed only if still showing, on both the 200 and the non-200 path.
            if (MutualFundFamily.progress.isShowing()) {
                MutualFundFamily.progress.dismiss();
            }
        } catch (Exception e) {
            if (MutualFundFamily.progress.isShowing()) {
                MutualFundFamily.progress.dismiss();
            }
            // Any exception from the block above shows this short toast and leaves the list and
            // nodata views as they were.
            Toast.makeText(context, "No record found" , Toast.LENGTH_SHORT).show();
            Log.e("Error parssing Result",  "MutualFundFamilyListNormal " + e);
        }
    }
}
