/*
 * Fetches the performance rows for one sector code and shows them in the FACTSheet list, or shows
 * the no-data view when there are none. GetCategory starts it with the first category's code as
 * the only execute argument. doInBackground posts that code, stores the body in response and
 * returns null. onPostExecute then parses it on the UI thread into the shared static
 * performanceList. Its constructor opens no dialog; onPostExecute closes the one GetCategory
 * opened.
 */
package melnenix.myproject.FragmentAdmin.FACTSheet.API;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.FACTSheet.Adapter.FACTSheetAdapter;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheet;
import melnenix.myproject.FragmentAdmin.FACTSheet.Model.Performance;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetPerformance extends AsyncTask<String, Void, String> {

    /**
     * Static, so the adapter set below holds the same list object that later loads clear and
     * refill.
     */
    public static ArrayList<Performance> performanceList = new ArrayList<>();
    private Activity c;
    private HttpResponse res;
    private String response;
    private InputStream in;
    private JSONObject jsonObject;

    public GetPerformance(Activity c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        // Defined URL  where to send data
        String URL = Config.gettopperformnce;

        //Create HttpClient Object
        HttpClient client = new DefaultHttpClient();

        //HttpPost request with HttpClient
        HttpPost request = new HttpPost(URL);

        try {
            //Post Data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // strings[0] is the sector code, sent under the Config.gettopperformnce_sector field
            // name.
            nameValuePairs.add(new BasicNameValuePair(Config.gettopperformnce_sector, strings[0]));

            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // On an exception res stays null. The read below and the status check in onPostExecute
            // then throw, and both are caught.
            res = client.execute(request);

        } catch (Exception e) {
            Log.e("Fail", "GetPerformance " + e);
        }

        //Get Response
        try {
            in = res.getEntity().getContent();

            // Line breaks are dropped while joining; the 8 is the reader's buffer size in chars.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);

            StringBuilder sb = new StringBuilder();

            String line = null;

            //Data fetch and send to sb
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();

            //Store response as string.
            response = sb.toString();

        } catch (Exception e) {
            Log.e("Error Converting Result", "GetPerformance " + e);
        }

        return null;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            // Only a 200 clears and refills the list. Other statuses go to Config.Alert and leave
            // the list as it was.
            if (res.getStatusLine().getStatusCode() == 200) {

                performanceList.clear();
                jsonObject = new JSONObject(response);
                JSONArray jsonTable = jsonObject.getJSONArray("Table");

                for (int i = 0; i < jsonTable.length(); i++) {
                    JSONObject obj = jsonTable.optJSONObject(i);
                    // Every field falls back to "-" when its key is missing. A key holding JSON
                    // null still passes, because opt returns JSONObject.NULL. The period fields
                    // read keys with spaces, such as "6 Month".
                    Performance fee = new Performance();

                    //  RTACODE
                    fee.RTACODE = (obj.has("RTACODE") && obj.opt("RTACODE") != null) ? obj.optString("RTACODE") : "-";

                    //  ScripName
                    fee.ScripName = (obj.has("ScripName") && obj.opt("ScripName") != null) ? obj.optString("ScripName") : "-";

                    //  AUM
                    fee.AUM = (obj.has("AUM") && obj.opt("AUM") != null) ? obj.optString("AUM") : "-";

                    //  SixMonth
                    fee.SixMonth = (obj.has("6 Month") && obj.opt("6 Month") != null) ? obj.optString("6 Month") : "-";

                    //  OneYear
                    fee.OneYear = (obj.has("1 Year") && obj.opt("1 Year") != null) ? obj.optString("1 Year") : "-";

                    //  ThreeYear
                    fee.ThreeYear = (obj.has("3 Year") && obj.opt("3 Year") != null) ? obj.optString("3 Year") : "-";

                    //  FiveYear
                    fee.FiveYear = (obj.has("5 Year") && obj.opt("5 Year") != null) ? obj.optString("5 Year") : "-";

                    //  TenYear
                    fee.TenYear = (obj.has("10 Year") && obj.opt("10 Year") != null) ? obj.optString("10 Year") : "-";

                    performanceList.add(fee);
                }
            } else {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }


            // This check runs after either branch. After a non-200 response it therefore sees
            // whatever the list held from the previous load.
            if (performanceList.size() > 0) {
                FACTSheet.noDataFound.setVisibility(View.GONE);
                FACTSheet.list.setVisibility(View.VISIBLE);
                // A fresh adapter wraps the static list on each load.
                FACTSheet.list.setAdapter(new FACTSheetAdapter(c, performanceList));
            } else {
                FACTSheet.noDataFound.setVisibility(View.VISIBLE);
                FACTSheet.list.setVisibility(View.GONE);
            }
            // Closes the dialog on the normal path. The catch block closes it when the status
            // check or parsing throws.
            melnenix.myproject.FragmentCommon.Progress.DismissDialog();

        } catch (Exception e) {
            melnenix.myproject.FragmentCommon.Progress.DismissDialog();
            Log.e("Error parssing Result", "GetPerformance " + e);
        }

    }
}
