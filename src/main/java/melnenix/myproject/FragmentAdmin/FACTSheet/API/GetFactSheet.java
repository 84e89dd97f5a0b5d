/*
 * Loads one scheme's fact sheet by posting its scrip code, then writes the result straight into
 * the static views and lists on FACTSheetDetail. The caller passes the scrip code as the first
 * execute argument. doInBackground posts it, reads the whole body into response and returns null,
 * and onPostExecute parses it on the UI thread. A 200 response is expected to carry Table, Table2
 * and Table6 with at least one row each, plus the Table4 and Table5 arrays, which become the
 * top-holdings and sector lists. The progress dialog opened by the constructor is closed on both
 * the normal and the exception path of onPostExecute.
 */
package melnenix.myproject.FragmentAdmin.FACTSheet.API;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.FACTSheet.Adapter.SectorAdapter;
import melnenix.myproject.FragmentAdmin.FACTSheet.Adapter.TopAdapter;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheetDetail;
import melnenix.myproject.FragmentAdmin.FACTSheet.Model.Sector;
import melnenix.myproject.FragmentAdmin.FACTSheet.Model.Top;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetFactSheet extends AsyncTask<String, Void, String> {

    /**
     * Static, and shared with the adapters built below, which receive these same list objects.
     * Each 200 response clears them before refilling.
     */
    public static ArrayList<Sector> sectorList = new ArrayList<>();
    public static ArrayList<Top> topList = new ArrayList<>();

    private Activity c;
    /**
     * Written on the worker thread and read in onPostExecute once doInBackground has returned.
     */
    private HttpResponse res;
    private String response;
    private InputStream in;
    private JSONObject jsonObject;

    public GetFactSheet(Activity c) {
        this.c = c;
        // The dialog comes up as soon as the task is built, before execute is called.
        melnenix.myproject.FragmentCommon.Progress.DisplayDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        // Defined URL  where to send data
        String URL = Config.getfactsheet;

        //Create HttpClient Object
        HttpClient client = new DefaultHttpClient();

        //HttpPost request with HttpClient
        HttpPost request = new HttpPost(URL);

        try {
            //Post Data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // strings[0] is the scrip code. Calling execute with no arguments throws here, before
            // any request is sent.
            nameValuePairs.add(new BasicNameValuePair(Config.getfactsheet_scripcode, strings[0]));

            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Writes the URL followed by the pair list to standard error.
            System.err.println(URL + nameValuePairs);

            // If this throws, res stays null. Both the read below and onPostExecute then fail on
            // it, and onPostExecute shows an error message.
            res = client.execute(request);

        } catch (Exception e) {
            Log.e("Fail", "GetFactSheet " + e);
        }

        //Get Response
        try {
            in = res.getEntity().getContent();

            // Lines are joined without their breaks; the 8 is the reader's buffer size in chars.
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
            Log.e("Error Converting Result", "GetFactSheet " + e);
        }

        return null;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            // Only a 200 is parsed. Any other status goes to Config.Alert, and the views keep
            // whatever they showed before.
            if (res.getStatusLine().getStatusCode() == 200) {

                // Both lists are emptied before any parsing. If a later step throws, they stay
                // empty or hold only the rows added before the failure.
                sectorList.clear();
                topList.clear();

                // getJSONArray throws on a missing table, so a response lacking any of the five
                // tables ends in the catch block. Views set before that point keep their new text.
                jsonObject = new JSONObject(response);
                JSONArray jsonTable7 = jsonObject.getJSONArray("Table");
                // Only row 0 is read, and an empty array throws here. For each key below, a
                // missing key gives "-", while a JSON null passes the test since opt returns
                // JSONObject.NULL. Paired fields are shown as "value (date)", and each half falls
                // back to "-" on its own: latestnav 12.5 with no LatestNAVDate key gives "12.5
                // (-)". NavChange always gets "%" appended, so a missing key shows "-%".
                JSONObject obj7 = jsonTable7.getJSONObject(0);

                //  Scheme Name
                FACTSheetDetail.schemeName.setText((obj7.has("Scheme Name") && obj7.opt("Scheme Name") != null) ? obj7.optString("Scheme Name") : "-");

                //  NAv
                FACTSheetDetail.nav.setText(((obj7.has("latestnav") && obj7.opt("latestnav") != null) ? obj7.optString("latestnav") : "-")
                        + " (" + ((obj7.has("LatestNAVDate") && obj7.opt("LatestNAVDate") != null) ? obj7.optString("LatestNAVDate") : "-") + ")");

                //  Nav Change
                FACTSheetDetail.NavChange.setText(((obj7.has("NavChange") && obj7.opt("NavChange") != null) ? obj7.optString("NavChange") : "-") + "%");

                //  fundType
                FACTSheetDetail.fundType.setText((obj7.has("DivOption") && obj7.opt("DivOption") != null) ? obj7.optString("DivOption") : "-");
                // The category view takes the FundStyle value.
                FACTSheetDetail.category.setText((obj7.has("FundStyle") && obj7.opt("FundStyle") != null) ? obj7.optString("FundStyle") : "-");


                //  schemeBenchmark
                FACTSheetDetail.schemeBenchmark.setText((obj7.has("BenchmarkIndices") && obj7.opt("BenchmarkIndices") != null) ? obj7.optString("BenchmarkIndices") : "-");

                //  launchDate
                FACTSheetDetail.launchDate.setText((obj7.has("LaunchDate") && obj7.opt("LaunchDate") != null) ? obj7.optString("LaunchDate") : "-");

                //  _52_week_high
                FACTSheetDetail._52_week_high.setText(((obj7.has("52-Week high") && obj7.opt("52-Week high") != null) ? obj7.optString("52-Week high") : "-")
                                                        + " ("+((obj7.has("52-Week high Date") && obj7.opt("52-Week high Date") != null) ? obj7.optString("52-Week high Date") : "-")+")");

                //  _52_week_low
                FACTSheetDetail._52_week_low.setText(((obj7.has("52-Week low") && obj7.opt("52-Week low") != null) ? obj7.optString("52-Week low") : "-")
                                                        + " ("+((obj7.has("52-Week low Date") && obj7.opt("52-Week low Date") != null) ? obj7.optString("52-Week low Date") : "-")+")");

                //  all_time_high
                FACTSheetDetail.all_time_high.setText(((obj7.has("All Time High") && obj7.opt("All Time High") != null) ? obj7.optString("All Time High") : "-")
                                                        + " ("+((obj7.has("All Time High Date") && obj7.opt("All Time High Date") != null) ? obj7.optString("All Time High Date") : "-")+")");

                //  all_time_low
                FACTSheetDetail.all_time_low.setText(((obj7.has("All Time Low") && obj7.opt("All Time Low") != null) ? obj7.optString("All Time Low") : "-")
                                                        + " ("+((obj7.has("All Time Low Date") && obj7.opt("All Time Low Date") != null) ? obj7.optString("All Time Low Date") : "-")+")");

                //  exit_load
                FACTSheetDetail.exit_load.setText((obj7.has("Remark") && obj7.opt("Remark") != null) ? obj7.optString("Remark") : "-");

                //  expenseRatio
                FACTSheetDetail.expenseRatio.setText((obj7.has("ExpRatio") && obj7.opt("ExpRatio") != null) ? obj7.optString("ExpRatio") : "-");

                //  shortTermsReturns
                JSONArray jsonTable2 = jsonObject.getJSONArray("Table2");
                // Row 0 of Table2 holds the scheme's returns. The 1YEARRet value fills two
                // separate views.
                JSONObject obj2 = jsonTable2.getJSONObject(0);

                FACTSheetDetail.oneMonthShortTermsReturns.setText((obj2.has("1MONTHRet") && obj2.opt("1MONTHRet") != null) ? obj2.optString("1MONTHRet") : "-");
                FACTSheetDetail.threeMonthShortTermsReturns.setText((obj2.has("3MONTHRet") && obj2.opt("3MONTHRet") != null) ? obj2.optString("3MONTHRet") : "-");
                FACTSheetDetail.sixMonthShortTermsReturns.setText((obj2.has("6MONTHRet") && obj2.opt("6MONTHRet") != null) ? obj2.optString("6MONTHRet") : "-");
                FACTSheetDetail.oneYearShortTermsReturns.setText((obj2.has("1YEARRet") && obj2.opt("1YEARRet") != null) ? obj2.optString("1YEARRet") : "-");
                FACTSheetDetail.oneYearShortTermsReturns1.setText((obj2.has("1YEARRet") && obj2.opt("1YEARRet") != null) ? obj2.optString("1YEARRet") : "-");
                FACTSheetDetail.twoYearShortTermsReturns.setText((obj2.has("2YEARRet") && obj2.opt("2YEARRet") != null) ? obj2.optString("2YEARRet") : "-");
                FACTSheetDetail.threeYearShortTermsReturns.setText((obj2.has("3YEARRet") && obj2.opt("3YEARRet") != null) ? obj2.optString("3YEARRet") : "-");
                FACTSheetDetail.fiveYearShortTermsReturns.setText((obj2.has("5YEARRet") && obj2.opt("5YEARRet") != null) ? obj2.optString("5YEARRet") : "-");
                FACTSheetDetail.tenYearShortTermsReturns.setText((obj2.has("10YEARRet") && obj2.opt("10YEARRet") != null) ? obj2.optString("10YEARRet") : "-");


                //  SchemeBenchmark
                JSONArray jsonTable6 = jsonObject.getJSONArray("Table6");
                // Row 0 of Table6 is read the same way, with keys that contain spaces such as "1
                // Month". "1 Year" also fills two views.
                JSONObject obj6 = jsonTable6.getJSONObject(0);

                FACTSheetDetail.oneMonthSchemeBenchmark.setText((obj6.has("1 Month") && obj6.opt("1 Month") != null) ? obj6.optString("1 Month") : "-");
                FACTSheetDetail.threeMonthSchemeBenchmark.setText((obj6.has("3 Month") && obj6.opt("3 Month") != null) ? obj6.optString("3 Month") : "-");
                FACTSheetDetail.sixMonthSchemeBenchmark.setText((obj6.has("6 Month") && obj6.opt("6 Month") != null) ? obj6.optString("6 Month") : "-");
                FACTSheetDetail.oneYearSchemeBenchmark.setText((obj6.has("1 Year") && obj6.opt("1 Year") != null) ? obj6.optString("1 Year") : "-");
                FACTSheetDetail.oneYearSchemeBenchmark1.setText((obj6.has("1 Year") && obj6.opt("1 Year") != null) ? obj6.optString("1 Year") : "-");
                FACTSheetDetail.twoYearSchemeBenchmark.setText((obj6.has("2 Year") && obj6.opt("2 Year") != null) ? obj6.optString("2 Year") : "-");
                FACTSheetDetail.threeYearSchemeBenchmark.setText((obj6.has("3 Year") && obj6.opt("3 Year") != null) ? obj6.optString("3 Year") : "-");
                FACTSheetDetail.fiveYearSchemeBenchmark.setText((obj6.has("5 Year") && obj6.opt("5 Year") != null) ? obj6.optString("5 Year") : "-");
                FACTSheetDetail.tenYearSchemeBenchmark.setText((obj6.has("10 Year") && obj6.opt("10 Year") != null) ? obj6.optString("10 Year") : "-");


                JSONArray jsonTable4 = jsonObject.getJSONArray("Table4");

                // Every row of Table4 becomes a Top. An empty array leaves topList empty, and an
                // adapter is still set on it.
                for (int i = 0; i < jsonTable4.length(); i++) {
                    JSONObject obj4 = jsonTable4.optJSONObject(i);
                    // Holding falls back to "0" instead of "-" when its key is absent.
                    Top top = new Top();

                    //  Name
                    top.Name = (obj4.has("Name") && obj4.opt("Name") != null) ? obj4.optString("Name") : "-";
                    //  Holding
                    top.Holding = (obj4.has("Holding") && obj4.opt("Holding") != null) ? obj4.optString("Holding") : "0";

                    topList.add(top);
                }
                // A new adapter is set on each successful load and is handed the static topList
                // itself.
                FACTSheetDetail.topHoldings.setAdapter(new TopAdapter(c, topList));

                JSONArray jsonTable5 = jsonObject.getJSONArray("Table5");

                for (int i = 0; i < jsonTable5.length(); i++) {
                    JSONObject obj5 = jsonTable5.optJSONObject(i);
                    // Sector rows follow the same pattern, with weightage falling back to "0".
                    Sector sector = new Sector();

                    //  Sector
                    sector.Sector = (obj5.has("Sector") && obj5.opt("Sector") != null) ? obj5.optString("Sector") : "-";
                    //  weightage
                    sector.weightage = (obj5.has("weightage") && obj5.opt("weightage") != null) ? obj5.optString("weightage") : "0";

                    sectorList.add(sector);
                }
                FACTSheetDetail.sectorAnalysis.setAdapter(new SectorAdapter(c, sectorList));

            } else {
                // The status code is passed to Config.Alert; nothing is parsed in this case.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }


            // Reached after both the 200 and the non-200 branch, so the constructor's dialog is
            // closed either way.
            melnenix.myproject.FragmentCommon.Progress.DismissDialog();

        } catch (Exception e) {
            melnenix.myproject.FragmentCommon.Progress.DismissDialog();
            Log.e("Error parssing Result", "GetFactSheet " + e);
            // Only the exception path shows this toast; a non-200 status relies on Config.Alert
            // instead.
            Toast.makeText(c, "Unable to load fact sheet", Toast.LENGTH_SHORT).show();
        }
    }
}
