/*
 * Fetches unit-balance rows for one client as of the current date, then hands off to
 * GetAMCBalUnitBse for the Switch or Redemption screen. execute takes a party code, a client code
 * and a caller label. doInBackground posts the two codes with the date, a fixed type value and the
 * distributor code, keeps the label in From and stores the raw reply in res and response.
 * onPostExecute refills the static GetBSEBALUNITDATAModel list on a 200 reply. Whatever the
 * outcome, the label decides which screen's static ClientCode and ClientBSECode are passed on.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetBSEBALUNITDATAModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.FragmentCommon.Progress;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetBSEBALUNITDATA extends AsyncTask<String, Void, String> {
    /**
     * Static and shared by every instance; replaced only on a 200 reply, so after any other status
     * it still holds the previous call's rows.
     */
    public static ArrayList<GetBSEBALUNITDATAModel> GetBSEBALUNITDATAModel = new ArrayList<>();
    private Context c;
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;
    private SharedPreferences pref;
    private Date d;
    private SimpleDateFormat df;
    private String From;

    public GetBSEBALUNITDATA(Context c) {
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        Progress.DisplayDialog();

        // The date is captured here rather than in doInBackground, so AsOnDate is the day the task
        // was created; the MM/dd/yyyy pattern zero-pads month and day to two digits.
        d = Calendar.getInstance().getTime();
        df = new SimpleDateFormat("MM/dd/yyyy");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... par) {
        String result = "https://www.fundservice.example/MobileApp/mobileapp.asmx/" + Config.get_BSE_BALUNITDATA_api;

        HttpClient client = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(result);

        try {
            final List<NameValuePair> nameValuePairs = new ArrayList<>();
            // par[0] and par[1] fill the party and client code fields, and par[2] is read below,
            // so execute needs three arguments.
            nameValuePairs.add(new BasicNameValuePair(Config.get_BSE_BALUNITDATA_api_PartyCode, par[0]));
            nameValuePairs.add(new BasicNameValuePair(Config.get_BSE_BALUNITDATA_api_CLIENTCODE, par[1]));
            nameValuePairs.add(new BasicNameValuePair(Config.get_BSE_BALUNITDATA_api_AsOnDate, df.format(d)));
            nameValuePairs.add(new BasicNameValuePair(Config.get_BSE_BALUNITDATA_api_type, "a"));
            nameValuePairs.add(new BasicNameValuePair(Config.get_BSE_BALUNITDATA_api_DistributorCode, pref.getString("Client_ID", "")));

            // From is compared, ignoring case, against Switch and Redemption in onPostExecute to
            // pick the follow-up call.
            From = par[2];

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            System.err.println(result + " " + nameValuePairs);
            res = client.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "GetBSEBALUNITDATA " + e);
        }

        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
            System.err.println(response);
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetBSEBALUNITDATA " + e);
        }

        // Returns null; the reply reaches onPostExecute through the res and response fields.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);

        try {
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                GetBSEBALUNITDATAModel.clear();
                jaray = new JSONArray(response);

                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);

                    GetBSEBALUNITDATAModel data = new GetBSEBALUNITDATAModel();

                    // SCHEME_CODEBSE and FOLIONO are kept as strings; the remaining fields are
                    // read as doubles.
                    data.setSCHEME_CODEBSE(obj.optString("SCHEME_CODEBSE"));
                    data.setFOLIONO(obj.optString("FOLIONO"));
                    // optDouble yields NaN for a missing or non-numeric field, so an absent limit,
                    // balance or NAV appears as NaN rather than zero.
                    data.setMIN_PURCHASE(obj.optDouble("MIN_PURCHASE"));
                    data.setMAX_PURCHASE(obj.optDouble("MAX_PURCHASE"));
                    data.setMIN_REDEME_QTY(obj.optDouble("MIN_REDEME_QTY"));
                    data.setMAX_REDEME_QTY(obj.optDouble("MAX_REDEME_QTY"));
                    data.setBalQty(obj.optDouble("BalQty"));
                    data.setNAV(obj.optDouble("NAV"));

                    GetBSEBALUNITDATAModel.add(data);
                }
            }
            Progress.DismissDialog();

            // Runs after either branch of the status check, so a non-200 reply still leads to
            // GetAMCBalUnitBse; a From value other than Switch or Redemption starts nothing.
            // Arguments come from that screen's static fields, not from this task's parameters.
            if (From.equalsIgnoreCase("Switch")) {
                new GetAMCBalUnitBse(c).execute(Switch.ClientCode,Switch.ClientBSECode);
            } else if (From.equalsIgnoreCase("Redemption")) {
                new GetAMCBalUnitBse(c).execute(Redemption.ClientCode,Redemption.ClientBSECode);
            }

        } catch (Exception e) {
            // The catch repeats the same hand-off, so a failed request or parse does not stop the
            // next step from running.
            Progress.DismissDialog();

            if (From.equalsIgnoreCase("Switch")) {
                new GetAMCBalUnitBse(c).execute(Switch.ClientCode,Switch.ClientBSECode);
            } else if (From.equalsIgnoreCase("Redemption")) {
                new GetAMCBalUnitBse(c).execute(Redemption.ClientCode,Redemption.ClientBSECode);
            }

            Log.e("Error parssing Result", "GetBSEBALUNITDATA " + e);
        }

    }
}
