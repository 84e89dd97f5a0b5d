/*
 * Fetches a client's F&O trade list for a date range from a web service in the background and
 * shows it in TradeFragment's shared list view. onPreExecute shows a non-cancellable progress
 * dialog and loads the default preferences. doInBackground then reads the distributor and client
 * codes from those preferences and sends them with the two date arguments. The HTTP response and
 * raw body are kept in fields, so that onPostExecute, on the UI thread, can check the status,
 * parse the JSON array into the static tradeModel list and switch between the list and the no-data
 * view. The task's return value is always null; all state passes through fields.
 */
package melnenix.myproject.Fragment.FO.Trade.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FO.Trade.Adapter.TradeAdapter;
import melnenix.myproject.Fragment.FO.Trade.Model.TradeModel;
import melnenix.myproject.Fragment.FO.Trade.TradeFragment;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetTrade extends AsyncTask<String, Void, String>
{

    /**
     * Stays null when the request throws, and onPostExecute treats that null as a connection
     * failure.
     */
    private HttpResponse res;
    private InputStream in;
    private ProgressDialog progress;
    /**
     * Raw body with all lines joined and no separators; it stays null if reading fails.
     */
    private String response;
    private Activity activity;
    private JSONArray jaray;
    private SharedPreferences pref;
    /**
     * Static, so it is shared by every instance and handed to the adapter. It is cleared only on a
     * 200 response, so after an error it still holds the previous run's rows.
     */
    public static ArrayList<TradeModel> tradeModel = new ArrayList<>();

    /**
     * The activity hosts the dialog, toasts and adapter, so it must still be alive when
     * onPostExecute runs.
     */
    public GetTrade(Activity activity)
    {
        this.activity = activity;
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        progress = new ProgressDialog(activity, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        // Must be set here, before doInBackground runs, because the background step reads both
        // codes from it.
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Index 0 is sent as fromdate and index 1 as todate; passing fewer than two arguments throws
     * ArrayIndexOutOfBoundsException before the try.
     */
    protected String doInBackground(String... arg0)
    {
        String paramUsername = arg0[0];
        String paramPassword = arg0[1];

        String url = "https://www.tradeapi.example/MobileApp/mobileapp.asmx/" + Config.FO_TradeList;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try
        {
            List<NameValuePair> namevaluepair = new ArrayList<>();
            // Missing preference keys are sent as empty strings rather than left out.
            namevaluepair.add(new BasicNameValuePair("DistributorCode", pref.getString("Client_ID", "")));
            namevaluepair.add(new BasicNameValuePair("clientcd", pref.getString("ClientCd", "")));
            namevaluepair.add(new BasicNameValuePair("fromdate", paramUsername));
            namevaluepair.add(new BasicNameValuePair("todate", paramPassword));

            post.setEntity(new UrlEncodedFormEntity(namevaluepair));
            res = client.execute(post);
        }
        catch (Exception e)
        {
            Log.e("Fail", "GetTrade " + e);
        }
        // This block runs even after a failed request; res is then null, the NullPointerException
        // is caught and logged, and response stays null.
        try
        {
            in = res.getEntity().getContent();
            // Decodes with Config.charset; readLine drops line breaks, so a JSON body spread over
            // several lines is still parsed as one string.
            BufferedReader read = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = read.readLine()) != null)
            {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            System.err.println("response" + response);
        }
        catch (Exception ex)
        {
            Log.e("Error Converting Result", "GetTrade " + ex);
        }
        return null;
    }

    /**
     * s is always null here, since doInBackground returns null.
     */
    protected void onPostExecute(String s)
    {
        super.onPostExecute(s);
        try
        {
            // Marks an empty array, so the no-data view is switched on only after the dialog has
            // been dismissed.
            boolean rec_flag = false;
            // A null res, after a failed request, shows a connection message.
            if (res == null)
            {
                Toast.makeText(activity, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            }
            else if (res.getStatusLine().getStatusCode() == 200)
            {
                tradeModel.clear();
                // For example, a body of "[]" has length 0 and sets rec_flag, while a body of
                // "{...}" throws JSONException and goes to the catch.
                jaray = new JSONArray(response);
                if (jaray.length() > 0)
                {
                    for (int i = 0; i < jaray.length(); i++)
                    {
                        // optJSONObject gives null for an element that is not an object; the has
                        // call on the next line then throws, and the catch shows the no-data view.
                        JSONObject jobj = jaray.optJSONObject(i);
                        TradeModel model = new TradeModel();
                        // JSONObject.NULL equals null, so a JSON null becomes "" rather than the
                        // text "null", and a missing key also gives "". All nine fields below
                        // follow this pattern.
                        if (jobj.has("ContractName") && !jobj.opt("ContractName").equals(null))
                        {
                            model.ScripName = jobj.optString("ContractName");
                        }
                        else
                        {
                            model.ScripName = "";
                        }
                        if (jobj.has("TradeDate1") && !jobj.opt("TradeDate1").equals(null))
                        {
                            model.tradeDate = jobj.optString("TradeDate1");
                        }
                        else
                        {
                            model.tradeDate = "";
                        }
                        if (jobj.has("EXPIRY") && !jobj.opt("EXPIRY").equals(null))
                        {
                            model.expiryDate = jobj.optString("EXPIRY");
                        }
                        else
                        {
                            model.expiryDate = "";
                        }
                        if (jobj.has("Instrument") && !jobj.opt("Instrument").equals(null))
                        {
                            model.InstrumentType = jobj.optString("Instrument");
                        }
                        else
                        {
                            model.InstrumentType = "";
                        }
                        if (jobj.has("OptionType") && !jobj.opt("OptionType").equals(null))
                        {
                            model.callPut = jobj.optString("OptionType");
                        }
                        else
                        {
                            model.callPut = "";
                        }
                        if (jobj.has("BuySell") && !jobj.opt("BuySell").equals(null))
                        {
                            model.buySell = jobj.optString("BuySell");
                        }
                        else
                        {
                            model.buySell = "";
                        }
                        if (jobj.has("Qty") && !jobj.opt("Qty").equals(null))
                        {
                            // optString turns numbers into text, so a Qty of 50 becomes "50".
                            model.qty = jobj.optString("Qty");
                        }
                        else
                        {
                            model.qty = "";
                        }
                        if (jobj.has("Rate") && !jobj.opt("Rate").equals(null))
                        {
                            model.rate = jobj.optString("Rate");
                        }
                        else
                        {
                            model.rate = "";
                        }
                        if (jobj.has("StrikePrice") && !jobj.opt("StrikePrice").equals(null))
                        {
                            model.strikePrice = jobj.optString("StrikePrice");
                        }
                        else
                        {
                            model.strikePrice = "";
                        }
                        tradeModel.add(model);
                    }
                    // A new adapter is built on every successful run over the same static list.
                    TradeFragment.list.setAdapter(new TradeAdapter(activity, tradeModel));
                    TradeFragment.list.setVisibility(View.VISIBLE);
                    TradeFragment.noDataFound.setVisibility(View.GONE);
                }
                else
                {
                    rec_flag = true;
                }
            }
            else
            {
                // On any non-200 status only the alert is shown, and the list views keep their
                // previous visibility.
                Config.Alert(activity, res.getStatusLine().getStatusCode());
            }
            // Reached on every branch that does not throw, including the toast shown when res is
            // null.
            progress.dismiss();
            if (rec_flag)
            {
                TradeFragment.list.setVisibility(View.GONE);
                TradeFragment.noDataFound.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            // Any failure here, such as a non-array body, ends as the no-data state.
            try
            {
                progress.dismiss();
            }
            catch (Exception ignored)
            {
                // The dialog window may already be gone with its activity.
            }
            TradeFragment.list.setVisibility(View.GONE);
            TradeFragment.noDataFound.setVisibility(View.VISIBLE);
            Log.e("Error parssing Result", "GetTrade " + e);
        }
    }
}
