/*
 * Loads mutual fund segment data for a user and a distributor and fills the SegmentFamily screen
 * with totals, a list and a chart. onPreExecute zeroes the static totals, doInBackground posts the
 * form and keeps the raw reply in fields, and onPostExecute parses a JSON object holding "Table",
 * "Table1" and "Table2" arrays into three static lists. Rows are kept only when both amount and
 * market value are positive. Only "Table" rows feed the totals, the adapter and the chart; the
 * other two lists are only filled here. Each outcome dismisses the SegmentFamily progress dialog,
 * so that screen's static views must exist before this task finishes.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.SegmentFamilyAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SegmentFamily;
import melnenix.myproject.Model.SegmentFamilyTable1ListModel;
import melnenix.myproject.Model.SegmentFamilyTable2ListModel;
import melnenix.myproject.Model.SegmentFamilyTableListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SegmentFamilyList extends AsyncTask<String, Void, String> {

    //Variables
    private String response;
    private JSONArray jaray;
    private InputStream in;
    private HttpResponse res;
    /**
     * Static adapter, replaced only when "Table" yields at least one kept row.
     */
    public static SegmentFamilyAdapter adp;
    private Context c;

    //Variables
    public static ArrayList<SegmentFamilyTableListModel> segmentFamilyTableListModel = new ArrayList<SegmentFamilyTableListModel>();
    /**
     * Filled from "Table1" and "Table2" and exposed as public statics; this class itself never
     * displays them.
     */
    public static ArrayList<SegmentFamilyTable1ListModel> segmentFamilyTable1ListModel = new ArrayList<SegmentFamilyTable1ListModel>();
    public static ArrayList<SegmentFamilyTable2ListModel> segmentFamilyTable2ListModel = new ArrayList<SegmentFamilyTable2ListModel>();
    private float per;
    /**
     * Public running totals: reset in onPreExecute, then summed over the kept "Table" rows only.
     */
    public static long AMOUNT_=0, MARKETVALUE_ = 0;

    public SegmentFamilyList(Context c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AMOUNT_ = 0;
        MARKETVALUE_ = 0;
        per = 0;
    }

    @Override
    protected String doInBackground(String... params) {

        String URL = "https://www.backend.example/MobileApp/mobileapp.asmx/" + Config.MF_Segment;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(URL);
        try {
            List<NameValuePair> Datapair = new ArrayList<NameValuePair>();
            // params[0] is sent as userid and params[1] as DistributorCode.
            Datapair.add(new BasicNameValuePair("userid", params[0]));
            Datapair.add(new BasicNameValuePair("DistributorCode", params[1]));

            httppost.setEntity(new UrlEncodedFormEntity(Datapair));
            res = httpclient.execute(httppost); } catch (Exception e) { Log.e("Fail", "SegmentFamilyList " + e); }
        try {   in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line); }
                in.close();
            response = sb.toString(); } catch (Exception e) {
                Log.e("Error Converting Result", "SegmentFamilyList " + e); }
        return null;
    }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // On a non-200 status the three lists keep their old rows, while the totals are
                // already zero from onPreExecute.
                if (res.getStatusLine().getStatusCode() != 200) {
                    Config.Alert(c, res.getStatusLine().getStatusCode());
                } else {
                    segmentFamilyTableListModel.clear();
                    segmentFamilyTable1ListModel.clear();
                    segmentFamilyTable2ListModel.clear();
                    // A reply that is not a JSON object, or has no "Table" array, throws here or
                    // at the loop and goes to the catch.
                    JSONObject jObj = new JSONObject(response);
                    jaray = jObj.optJSONArray("Table");
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject job = jaray.optJSONObject(i);
                        // A row must have both keys and both values above 0 as longs. AMOUNT 1000
                        // with MARKETVALUE 0 is dropped and not counted, and a non-numeric value
                        // reads as 0 and is dropped too.
                        if (job.has("AMOUNT") && job.has("MARKETVALUE")) {
                            if (job.optLong("AMOUNT") > 0 && job.optLong("MARKETVALUE") > 0) {
                                SegmentFamilyTableListModel modelSet = new SegmentFamilyTableListModel();
                                if (job.has("CategoryName")) {
                                    modelSet.setCategoryName(job.optString("CategoryName"));
                                } else {
                                    modelSet.setCategoryName("");
                                }
                                modelSet.setAMOUNT(job.optLong("AMOUNT"));
                                // Totals grow per kept row: rows 1000/1200 and 500/450 give
                                // AMOUNT_ 1500 and MARKETVALUE_ 1650.
                                AMOUNT_ += job.optLong("AMOUNT");

                                modelSet.setMARKETVALUE(job.optLong("MARKETVALUE"));
                                MARKETVALUE_ += job.optLong("MARKETVALUE");
                                segmentFamilyTableListModel.add(modelSet);
                            }
                        }
                    }

                    //Get JSONOBJECT 1 Data
                    jaray = jObj.optJSONArray("Table1");
                    // When "Table1" is absent, jaray is null and this loop throws; the catch then
                    // hides Data even though "Table" was parsed, and the totals never reach the
                    // text views.
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject job = jaray.optJSONObject(i);
                        if (job.has("AMOUNT") && job.has("MARKETVALUE")) {
                            if (job.optLong("AMOUNT") > 0 && job.optLong("MARKETVALUE") > 0) {
                                SegmentFamilyTable1ListModel modelSet = new SegmentFamilyTable1ListModel();
                                if (job.has("CategoryName")) {
                                    modelSet.setCategoryName(job.optString("CategoryName"));
                                } else {
                                    modelSet.setCategoryName("");
                                }
                                if (job.has("Name")) {
                                    modelSet.setName(job.optString("Name"));
                                } else {
                                    modelSet.setName("");
                                }
                                modelSet.setAMOUNT(job.optLong("AMOUNT"));
                                modelSet.setMARKETVALUE(job.optLong("MARKETVALUE"));
                                segmentFamilyTable1ListModel.add(modelSet);
                            }
                        }
                    }
                    //Get JSONOBJECT 2 Data
                    jaray = jObj.optJSONArray("Table2");
                    // Same filter as the other tables, with ScripName added; a missing "Table2"
                    // also ends in the catch before any view is updated.
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject job = jaray.optJSONObject(i);
                        if (job.has("AMOUNT") && job.has("MARKETVALUE")) {
                            if (job.optLong("AMOUNT") > 0 && job.optLong("MARKETVALUE") > 0) {
                                SegmentFamilyTable2ListModel modelSet = new SegmentFamilyTable2ListModel();
                                if (job.has("CategoryName")) {
                                    modelSet.setCategoryName(job.optString("CategoryName"));
                                } else {
                                    modelSet.setCategoryName("");
                                }
                                if (job.has("Name")) {
                                    modelSet.setName(job.optString("Name"));
                                } else {
                                    modelSet.setName("");
                                }
                                if (job.has("ScripName")) {
                                    modelSet.setScripName(job.optString("ScripName"));
                                } else {
                                    modelSet.setScripName("");
                                }
                                modelSet.setAMOUNT(job.optLong("AMOUNT"));
                                modelSet.setMARKETVALUE(job.optLong("MARKETVALUE"));
                                segmentFamilyTable2ListModel.add(modelSet);
                            }
                        }
                    }
                    // Totals are formatted by Config.convert and shown even when no row was kept,
                    // in which case both read as the conversion of 0.
                    SegmentFamily.inv.setText(Config.convert(AMOUNT_));
                    SegmentFamily.market.setText(Config.convert(MARKETVALUE_));

                    // The list, chart and Data view depend only on "Table" rows; setData gets
                    // their count, and the chart animates its Y axis over 1400 ms.
                    if (segmentFamilyTableListModel.size() > 0) {
                        adp = new SegmentFamilyAdapter(c, segmentFamilyTableListModel);
                        SegmentFamily.list.setAdapter(adp);
                        SegmentFamily.Data.setVisibility(View.VISIBLE);
                        SegmentFamily.nodata.setVisibility(View.GONE);
                        SegmentFamily.setData(segmentFamilyTableListModel.size());
                        SegmentFamily.chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        SegmentFamily.chart.setVisibility(View.VISIBLE);
                    } else {
                        SegmentFamily.Data.setVisibility(View.GONE);
                        SegmentFamily.nodata.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after both the alert branch and the parse branch, so the dialog closes on
                // any status.
                SegmentFamily.progress.dismiss();
            } catch (Exception e) {
                // Any parse error, null response or missing array shows the no-data view and still
                // closes the dialog.
                SegmentFamily.Data.setVisibility(View.GONE);
                SegmentFamily.nodata.setVisibility(View.VISIBLE);
                SegmentFamily.progress.dismiss();
                Log.e("Error parssing Result", "SegmentFamilyList " + e);
            }
        }
}
