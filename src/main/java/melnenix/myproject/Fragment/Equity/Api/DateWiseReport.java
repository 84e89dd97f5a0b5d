/*
 * Fetches a client's date-wise equity transactions for a date range and shows them in
 * DateWiseTranscation's list. onPreExecute shows a blocking progress dialog. doInBackground posts
 * the form and reads the whole body into the response field. onPostExecute parses that body as a
 * JSON array, regroups the rows by FIRSTDEP and hands them to a DateWiseReportAdapter.
 * doInBackground returns null, so the HTTP result reaches the UI step only through the res and
 * response fields. The list and empty-state views are static fields of DateWiseTranscation, so
 * that screen must have set them before this task finishes.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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
import melnenix.myproject.Fragment.Equity.Adapter.DateWiseReportAdapter;
import melnenix.myproject.Fragment.Equity.DateWiseTranscation;
import melnenix.myproject.Fragment.Equity.Model.DateWiseReportModel;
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

public class DateWiseReport extends AsyncTask<String, Void, String> {

    /**
     * Left null when the request throws; onPostExecute reads that as a connection failure and
     * shows a toast.
     */
    private HttpResponse res;
    private InputStream in;
    private String response;

    private Context c;
    private ProgressDialog progress;

    private JSONArray jaray;
    /**
     * Rows in server order, cleared at the start of each parse.
     */
    private ArrayList<DateWiseReportModel> dateWiseReportModel = new ArrayList<>();
    /**
     * The same rows regrouped so that all rows sharing a FIRSTDEP sit together; this is the list
     * the adapter shows.
     */
    private ArrayList<DateWiseReportModel> finaldateWiseReportModel = new ArrayList<>();
    /**
     * Scratch value for the grouping loop: true while the current row's FIRSTDEP has not yet been
     * copied to the final list.
     */
    private Boolean flag;

    public DateWiseReport(Context activity) {
        this.c = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Not cancelable, so the user waits until onPostExecute dismisses it, which every path
        // through that method does.
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... arg0) {
        String url = "https://www.apphost.example/MobileApp/mobileapp.asmx/" + Config.EQ_DateWise_Client;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Callers must pass four strings in this order: distributor code, user id, from date,
            // to date; Exchange is always sent as all.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", arg0[0]));
            nameValuePairs.add(new BasicNameValuePair("userid", arg0[1]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", arg0[2]));
            nameValuePairs.add(new BasicNameValuePair("todate", arg0[3]));
            nameValuePairs.add(new BasicNameValuePair("Exchange", "all"));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "DateWiseReport " + e);
        }
        // If execute threw, res is null and this read throws; the exception is only logged and
        // response stays null.
        try {
            in = res.getEntity().getContent();
            // Lines are appended without separators, which the JSON parse below does not need.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "DateWiseReport " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A null res is checked before its status line is read, so the order of these branches
            // matters.
            if (res == null) {
                Toast.makeText(c, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            } else if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                dateWiseReportModel.clear();
                finaldateWiseReportModel.clear();
                // A body that is not a JSON array throws here and lands in the catch, which hides
                // the list and shows the no-data view.
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject json = jaray.optJSONObject(i);

                    DateWiseReportModel bm = new DateWiseReportModel();

                    // Missing keys get an empty string or 0.0, and optString on a present key
                    // yields a string, so every row carries a FIRSTDEP string for the comparisons
                    // below.
                    if (json.has("FIRSTDEP")) {
                        bm.setFIRSTDEP(json.optString("FIRSTDEP"));
                    } else {
                        bm.setFIRSTDEP("");
                    }

                    if (json.has("SCRIP")) {
                        bm.setSCRIP(json.optString("SCRIP"));
                    } else {
                        bm.setSCRIP("");
                    }

                    if (json.has("INVDATE")) {
                        bm.setINVDATE(json.optString("INVDATE"));
                    } else {
                        bm.setINVDATE("");
                    }

                    if (json.has("MODE")) {
                        bm.setMODE(json.optString("MODE"));
                    } else {
                        bm.setMODE("");
                    }

                    if (json.has("QTY")) {
                        bm.setQTY(json.optDouble("QTY"));
                    } else {
                        bm.setQTY(0.0);
                    }

                    if (json.has("PRICE")) {
                        bm.setPRICE(json.optDouble("PRICE"));
                    } else {
                        bm.setPRICE(0.0);
                    }
                    dateWiseReportModel.add(bm);
                }

                // Group entries by FIRSTDEP, keeping the order of first appearance
                for (int j = 0; j < dateWiseReportModel.size(); j++) {
                    flag = true;
                    for (int k = 0; k < finaldateWiseReportModel.size(); k++) {
                        if (finaldateWiseReportModel.get(k).getFIRSTDEP().equals(dateWiseReportModel.get(j).getFIRSTDEP())) {
                            flag = false;
                            break;
                        }
                    }

                    if (flag) {
                        // For a FIRSTDEP met for the first time, every row with that value is
                        // copied in server order, e.g. FIRSTDEP values A, B, A give A, A, B. The
                        // same row objects are added, not new ones.
                        for (int l = 0; l < dateWiseReportModel.size(); l++) {
                            if (dateWiseReportModel.get(l).getFIRSTDEP().equals(dateWiseReportModel.get(j).getFIRSTDEP())) {
                                DateWiseReportModel bs = dateWiseReportModel.get(l);
                                finaldateWiseReportModel.add(bs);
                            }
                        }
                    }
                }

                // An empty array gives an empty final list and the no-data view.
                if (finaldateWiseReportModel.size() > 0) {

                    DateWiseTranscation.rview.setAdapter(new DateWiseReportAdapter(c, finaldateWiseReportModel));
                    DateWiseTranscation.rview.setVisibility(View.VISIBLE);
                    DateWiseTranscation.NoDataFound.setVisibility(View.GONE);
                } else {
                    DateWiseTranscation.rview.setVisibility(View.GONE);
                    DateWiseTranscation.NoDataFound.setVisibility(View.VISIBLE);
                }
            }

            progress.dismiss();
        } catch (Exception e) {
            DateWiseTranscation.rview.setVisibility(View.GONE);
            DateWiseTranscation.NoDataFound.setVisibility(View.VISIBLE);
            try {
                progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }
            Log.e("Error parssing Result", "DateWiseReport " + e);
        }
    }
}
