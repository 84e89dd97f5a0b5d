/*
 * Fetches a date-range transaction report with a form-encoded HTTP POST and shows it, grouped by
 * DEPNAME, in one of two fragments' list views. onPreExecute shows a progress dialog the user
 * can't cancel. doInBackground sends the five caller arguments and stores the raw HttpResponse and
 * body text in instance fields. onPostExecute reads those fields on the main thread, parses the
 * rows and refills the public static lists: a flat list, a grouped list for the All type, and one
 * grouped list per transaction mode. The saved report type and login type in the default
 * SharedPreferences decide which list is bound and to which fragment's views.
 */
package melnenix.myproject.Webservice;

import android.app.ProgressDialog;
import android.content.Context;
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

import melnenix.myproject.Adapter.DateWiseReportAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.DateWiseReport;
import melnenix.myproject.Model.Model_DateWiseReport;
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

/**
 * Use a new instance for each request, since an AsyncTask executes only once; the instance fields
 * res and response carry the result from the background step to the main-thread step.
 */
public class GetTranListForDateWiseReport extends AsyncTask<String, Void, String> {

    /**
     * Read only in onPostExecute, when the response arrives, so a report type changed while the
     * request is running decides which list is shown.
     */
    private SharedPreferences pref;
    /**
     * Every accepted row in server order; it is filled before any grouping and is the source for
     * every other list.
     */
    public static ArrayList<Model_DateWiseReport> model_dateWiseReport = new ArrayList<Model_DateWiseReport>();
    /**
     * Rows of model_dateWiseReport reordered so that rows with the same DEPNAME, ignoring case,
     * sit together, with groups in order of first appearance; filled only when the saved report
     * type is All.
     */
    public static ArrayList<Model_DateWiseReport> copy_model_dateWiseReport = new ArrayList<Model_DateWiseReport>();

    /**
     * One list per MODE value, each grouped by DEPNAME like copy_model_dateWiseReport but holding
     * only rows of that mode; they are filled only when the report type is not All, and then all
     * seven are built whichever type was chosen.
     */
    public static ArrayList<Model_DateWiseReport> copy_model_Transaction_fresh = new ArrayList<Model_DateWiseReport>();
    public static ArrayList<Model_DateWiseReport> copy_model_Transaction_addditional = new ArrayList<Model_DateWiseReport>();
    public static ArrayList<Model_DateWiseReport> copy_model_Transaction_switchIn = new ArrayList<Model_DateWiseReport>();
    public static ArrayList<Model_DateWiseReport> copy_model_Transaction_div_reinvest = new ArrayList<Model_DateWiseReport>();
    public static ArrayList<Model_DateWiseReport> copy_model_Transaction_switchOut = new ArrayList<Model_DateWiseReport>();
    public static ArrayList<Model_DateWiseReport> copy_model_Transaction_redemption = new ArrayList<Model_DateWiseReport>();
    public static ArrayList<Model_DateWiseReport> copy_model_Transaction_div_payout = new ArrayList<Model_DateWiseReport>();

    /**
     * Created in onPreExecute and dismissed in both the normal and the exception path of
     * onPostExecute; because it can't be cancelled, it covers the screen until the response has
     * been handled.
     */
    private ProgressDialog progress;

    /**
     * Set by the background thread and read in onPostExecute; it stays null when the request could
     * not be built or sent, which is the case the toast handles.
     */
    private HttpResponse res;
    private InputStream in = null;
    /**
     * Whole body text with its lines joined without separators; null if reading failed.
     */
    private String response;
    private JSONArray jaray;
    private DateWiseReportAdapter adp;
    private Context c;

    /**
     * The context is used for the dialog, the toast, the string resources and the adapter, so it
     * must be one that can show a dialog, such as an Activity.
     */
    public GetTranListForDateWiseReport(Context c) {
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // MyTheme styles the dialog, and FLAG_KEEP_SCREEN_ON keeps the display awake while the
        // request is in flight.
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Back presses and outside touches can't close it, so only onPostExecute removes it.
        progress.setCancelable(false);
        // Shown on the main thread before the background work starts; both dismiss calls in
        // onPostExecute rely on it existing.
        progress.show();
    }

    /**
     * Expects at least five arguments in the order code, DistributorCode, type, fromdate, todate,
     * and sends each as the form field at that position. With fewer arguments the first try
     * throws, the error is logged and res stays null. The return value is always null, so the s
     * passed to onPostExecute carries nothing; the results travel through res and response
     * instead.
     */
    @Override
    protected String doInBackground(String... parms) {
        // The endpoint name comes from Config and is appended to the fixed service base path.
        String sURL = "https://www.reports.example/MobileApp/mobileapp.asmx/" + Config.GetDatewiseTran_ARB;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(sURL);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The field names are the server's parameter names and must match exactly; the index
            // into parms is the only link between the caller's argument order and these fields.
            nameValuePairs.add(new BasicNameValuePair("code", parms[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", parms[1]));
            nameValuePairs.add(new BasicNameValuePair("type", parms[2]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", parms[3]));
            nameValuePairs.add(new BasicNameValuePair("todate", parms[4]));
            System.err.println(sURL);
            System.err.println(nameValuePairs);
            // UrlEncodedFormEntity sends the pairs as an application/x-www-form-urlencoded body.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Blocking network call on the background thread; any connection or protocol failure
            // goes to the catch below and leaves res unset.
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "GetTranListForDateWiseReport " + e.toString());
        }
        // Runs even when the request failed. With res null, the next line throws, the error is
        // logged and response stays null; onPostExecute then takes the toast path, so the null
        // body is never parsed.
        try {
            in = res.getEntity().getContent();
            // Decodes with Config.charset; the 8 is the reader's buffer size in characters, not a
            // limit on line length.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine strips line terminators, so a multi-line body arrives as a single line.
            // This does no harm to JSON, because raw line breaks in JSON can only fall between
            // tokens.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();

        } catch (Exception e) {
            Log.e("Error Converting Result", "GetTranListForDateWiseReport " + e.toString());
        }
        // The background result is reported only through the fields set above.
        return null;
    }

    /**
     * Runs on the main thread after doInBackground and has three outcomes: no response shows a
     * toast, a non-200 status goes to Config.Alert, and a 200 response is parsed, filtered,
     * grouped and bound to a list view. Any exception in these steps is caught at the end, which
     * dismisses the dialog and logs the error, leaving the views as they were.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Checked first because every later branch dereferences res.
            if (res == null) {
                // No response arrived at all, for example with no network or after a timeout.
                Toast.makeText(c, "Unable to load the report. Please check the connection and try again.", Toast.LENGTH_LONG).show();
            } else if (res.getStatusLine().getStatusCode() != 200) {
                // Config.Alert receives the numeric status, for example 500, and the body is not
                // parsed.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                // Parsing comes before the clears, so a body that isn't a JSON array throws here
                // and the static lists keep the previous report's rows.
                jaray = new JSONArray(response);
                // Cleared on every parsed response so rows from an earlier date range never mix
                // with the new ones.
                model_dateWiseReport.clear();
                // Cleared together with the flat list, although the grouping refills it only for
                // the All type.
                copy_model_dateWiseReport.clear();

                // All seven mode lists are cleared even when the All type will not refill them, so
                // none of them keeps rows from an earlier request.
                copy_model_Transaction_fresh.clear();
                copy_model_Transaction_addditional.clear();
                copy_model_Transaction_switchIn.clear();
                copy_model_Transaction_div_reinvest.clear();
                copy_model_Transaction_switchOut.clear();
                copy_model_Transaction_redemption.clear();
                copy_model_Transaction_div_payout.clear();

                // Builds one model per accepted element and keeps the server's order.
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jobjt = jaray.optJSONObject(i);
                    // Keeps a row only when both the NAVRATE and AMOUNT keys exist and at least
                    // one of them is positive. For example, NAVRATE 0 with AMOUNT 500 is kept,
                    // NAVRATE 0 with AMOUNT 0 is dropped, and a row without NAVRATE is dropped
                    // whatever its amount. AMOUNT is read with optLong here, so an amount of 0.5
                    // counts as 0 and, with NAVRATE 0, the row is dropped.
                    if ((jobjt.has("NAVRATE") && jobjt.has("AMOUNT")) && (jobjt.optDouble("NAVRATE") > 0 || jobjt.optLong("AMOUNT") > 0)) {
                        Model_DateWiseReport m = new Model_DateWiseReport();
                        // Absent text fields are set to an empty string, so every kept row has a
                        // DEPNAME and a MODE value before the grouping compares them.
                        if (jobjt.has("DEPNAME"))
                            m.setDEPNAME(jobjt.optString("DEPNAME"));
                        else
                            m.setDEPNAME("");

                        if (jobjt.has("SCRIPNAME"))
                            m.setSCRIPNAME(jobjt.optString("SCRIPNAME"));
                        else
                            m.setSCRIPNAME("");

                        if (jobjt.has("FOLIO"))
                            m.setFOLIO(jobjt.optString("FOLIO"));
                        else
                            m.setFOLIO("");

                        if (jobjt.has("INVDATE"))
                            m.setInvDate(jobjt.optString("INVDATE"));
                        else
                            m.setInvDate("");

                        // optLong drops any fractional part, so an AMOUNT of 1234.75 is stored as
                        // 1234.
                        if (jobjt.has("AMOUNT"))
                            m.setInvAmt(jobjt.optLong("AMOUNT"));
                        else
                            m.setInvAmt(0);

                        // NAVRATE and UNITS are read as doubles and keep their fractions.
                        if (jobjt.has("NAVRATE"))
                            m.setNAVRATE(jobjt.optDouble("NAVRATE"));
                        else
                            m.setNAVRATE(0);

                        // MODE is stored as the transaction, and it is the value the per-mode
                        // grouping below compares against.
                        if (jobjt.has("MODE"))
                            m.setTransaction(jobjt.optString("MODE"));
                        else
                            m.setTransaction("");

                        if (jobjt.has("UNITS"))
                            m.setUNITS(jobjt.optDouble("UNITS"));
                        else
                            m.setUNITS(0);

                        // Only rows that passed the filter reach the flat list, so every later
                        // list is built from filtered rows.
                        model_dateWiseReport.add(m);
                    }
                }
                // Group rows by DEPNAME: on the first occurrence of a name, copy all rows with that name
                if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.All))) {
                    // For each row, the inner loop checks whether its DEPNAME is already in the
                    // grouped list; if it isn't, a second pass copies every row with that name in
                    // original order. Example with the names A, B, a: row 0 adds rows 0 and 2, row
                    // 1 adds row 1, and row 2 finds its name already present, giving the order 0,
                    // 2, 1. The work grows with the square of the row count.
                    for (int i = 0; i < model_dateWiseReport.size(); i++) {
                        boolean isThere = false;
                        for (int j = 0; j < copy_model_dateWiseReport.size(); j++) {
                            if (model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(copy_model_dateWiseReport.get(j).getDEPNAME())) {
                                isThere = true;
                                break;
                            }
                        }
                        // Only the first row of each name starts a copy, which keeps later rows
                        // with that name from being added again.
                        if (!isThere) {
                            for (int k = 0; k < model_dateWiseReport.size(); k++)
                                if (model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(model_dateWiseReport.get(k).getDEPNAME()))
                                    copy_model_dateWiseReport.add(model_dateWiseReport.get(k));
                        }

                    }
                } else {
                    // Same grouping as the All branch, done separately for each MODE value and
                    // matching only rows of that mode. MODE is compared ignoring case and must
                    // match the spelled text, including the space in SWITCH IN and SWITCH OUT and
                    // the hyphen in DIV-REINVEST and DIV-PAYOUT. A row whose MODE matches none of
                    // the seven goes into no list.
                    for (int i = 0; i < model_dateWiseReport.size(); i++) {
                        if (model_dateWiseReport.get(i).getTransaction().equalsIgnoreCase("FRESH")) {
                            boolean isThere = false;
                            // The check looks only in the fresh list, so the same DEPNAME can
                            // start a group in several mode lists.
                            for (int j = 0; j < copy_model_Transaction_fresh.size(); j++) {
                                if (model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(copy_model_Transaction_fresh.get(j).getDEPNAME())) {
                                    isThere = true;
                                    break;
                                }
                            }
                            if (!isThere) {
                                // The second pass needs both the name and the mode to match;
                                // without the mode test, rows of other modes with the same name
                                // would end up in this list.
                                for (int k = 0; k < model_dateWiseReport.size(); k++)
                                    if ((model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(model_dateWiseReport.get(k).getDEPNAME())) && model_dateWiseReport.get(k).getTransaction().equalsIgnoreCase("FRESH"))
                                        copy_model_Transaction_fresh.add(model_dateWiseReport.get(k));
                            }
                        } else if ((model_dateWiseReport.get(i).getTransaction().equalsIgnoreCase("ADDITIONAL"))) {
                            boolean isThere = false;
                            for (int j = 0; j < copy_model_Transaction_addditional.size(); j++) {
                                if (model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(copy_model_Transaction_addditional.get(j).getDEPNAME())) {
                                    isThere = true;
                                    break;
                                }
                            }
                            if (!isThere) {
                                for (int k = 0; k < model_dateWiseReport.size(); k++)
                                    if ((model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(model_dateWiseReport.get(k).getDEPNAME())) && model_dateWiseReport.get(k).getTransaction().equalsIgnoreCase("ADDITIONAL"))
                                        copy_model_Transaction_addditional.add(model_dateWiseReport.get(k));
                            }
                        } else if ((model_dateWiseReport.get(i).getTransaction().equalsIgnoreCase("SWITCH IN"))) {
                            boolean isThere = false;
                            for (int j = 0; j < copy_model_Transaction_switchIn.size(); j++) {
                                if (model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(copy_model_Transaction_switchIn.get(j).getDEPNAME())) {
                                    isThere = true;
                                    break;
                                }
                            }
                            if (!isThere) {
                                for (int k = 0; k < model_dateWiseReport.size(); k++)
                                    if ((model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(model_dateWiseReport.get(k).getDEPNAME())) && model_dateWiseReport.get(k).getTransaction().equalsIgnoreCase("SWITCH IN"))
                                        copy_model_Transaction_switchIn.add(model_dateWiseReport.get(k));
                            }
                        } else if ((model_dateWiseReport.get(i).getTransaction().equalsIgnoreCase("DIV-REINVEST"))) {
                            boolean isThere = false;
                            for (int j = 0; j < copy_model_Transaction_div_reinvest.size(); j++) {
                                if (model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(copy_model_Transaction_div_reinvest.get(j).getDEPNAME())) {
                                    isThere = true;
                                    break;
                                }
                            }
                            if (!isThere) {
                                for (int k = 0; k < model_dateWiseReport.size(); k++)
                                    if ((model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(model_dateWiseReport.get(k).getDEPNAME())) && model_dateWiseReport.get(k).getTransaction().equalsIgnoreCase("DIV-REINVEST"))
                                        copy_model_Transaction_div_reinvest.add(model_dateWiseReport.get(k));
                            }
                        } else if ((model_dateWiseReport.get(i).getTransaction().equalsIgnoreCase("SWITCH OUT"))) {
                            boolean isThere = false;
                            for (int j = 0; j < copy_model_Transaction_switchOut.size(); j++) {
                                if (model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(copy_model_Transaction_switchOut.get(j).getDEPNAME())) {
                                    isThere = true;
                                    break;
                                }
                            }
                            if (!isThere) {
                                for (int k = 0; k < model_dateWiseReport.size(); k++)
                                    if ((model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(model_dateWiseReport.get(k).getDEPNAME())) && model_dateWiseReport.get(k).getTransaction().equalsIgnoreCase("SWITCH OUT") && model_dateWiseReport.get(k).getTransaction().equalsIgnoreCase("SWITCH OUT"))
                                        copy_model_Transaction_switchOut.add(model_dateWiseReport.get(k));
                            }
                        } else if ((model_dateWiseReport.get(i).getTransaction().equalsIgnoreCase("REDEMPTION"))) {
                            boolean isThere = false;
                            for (int j = 0; j < copy_model_Transaction_redemption.size(); j++) {
                                if (model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(copy_model_Transaction_redemption.get(j).getDEPNAME())) {
                                    isThere = true;
                                    break;
                                }
                            }
                            if (!isThere) {
                                for (int k = 0; k < model_dateWiseReport.size(); k++)
                                    if ((model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(model_dateWiseReport.get(k).getDEPNAME())) && model_dateWiseReport.get(k).getTransaction().equalsIgnoreCase("REDEMPTION"))
                                        copy_model_Transaction_redemption.add(model_dateWiseReport.get(k));
                            }
                        } else if ((model_dateWiseReport.get(i).getTransaction().equalsIgnoreCase("DIV-PAYOUT"))) {
                            boolean isThere = false;
                            for (int j = 0; j < copy_model_Transaction_div_payout.size(); j++) {
                                if (model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(copy_model_Transaction_div_payout.get(j).getDEPNAME())) {
                                    isThere = true;
                                    break;
                                }
                            }
                            if (!isThere) {
                                for (int k = 0; k < model_dateWiseReport.size(); k++)
                                    if ((model_dateWiseReport.get(i).getDEPNAME().equalsIgnoreCase(model_dateWiseReport.get(k).getDEPNAME())) && model_dateWiseReport.get(k).getTransaction().equalsIgnoreCase("DIV-PAYOUT"))
                                        copy_model_Transaction_div_payout.add(model_dateWiseReport.get(k));
                            }
                        }
                    }
                }
                // Login_Type picks the target screen: Admin binds to the static list and nodata
                // views of the FragmentAdmin screen, and ARB to those of the FragmentARBClient
                // screen. Any other value updates neither screen, but the dialog is still
                // dismissed below.
                if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                    // The report type is compared with string resources, so the saved value must
                    // equal the resource text, ignoring case; a value that matches none of the
                    // eight resources leaves the views unchanged.
                    if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.All))) {
                        // Emptiness is tested on the flat list while the adapter gets the grouped
                        // list; in this branch both were filled from the same rows.
                        if (model_dateWiseReport.size() > 0) {
                            // The views are reached through static fields of the fragment class,
                            // so they must be assigned before the task finishes; a null view
                            // throws into the catch below.
                            adp = new DateWiseReportAdapter(c, copy_model_dateWiseReport);
                            DateWiseReport.list.setAdapter(adp);
                            DateWiseReport.list.setVisibility(View.VISIBLE);
                            DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            DateWiseReport.list.setVisibility(View.GONE);
                            DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Fresh))) {
                        // Each mode branch follows the same pattern with its own grouped list, so
                        // the nodata view appears when that mode had no accepted rows.
                        if (copy_model_Transaction_fresh.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_fresh);
                            DateWiseReport.list.setAdapter(adp);
                            DateWiseReport.list.setVisibility(View.VISIBLE);
                            DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            DateWiseReport.list.setVisibility(View.GONE);
                            DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Additional))) {
                        if (copy_model_Transaction_addditional.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_addditional);
                            DateWiseReport.list.setAdapter(adp);
                            DateWiseReport.list.setVisibility(View.VISIBLE);
                            DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            DateWiseReport.list.setVisibility(View.GONE);
                            DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.SwitchIn))) {
                        if (copy_model_Transaction_switchIn.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_switchIn);
                            DateWiseReport.list.setAdapter(adp);
                            DateWiseReport.list.setVisibility(View.VISIBLE);
                            DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            DateWiseReport.list.setVisibility(View.GONE);
                            DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Div_Reinvest))) {
                        if (copy_model_Transaction_div_reinvest.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_div_reinvest);
                            DateWiseReport.list.setAdapter(adp);
                            DateWiseReport.list.setVisibility(View.VISIBLE);
                            DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            DateWiseReport.list.setVisibility(View.GONE);
                            DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.SwitchOut))) {
                        if (copy_model_Transaction_switchOut.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_switchOut);
                            DateWiseReport.list.setAdapter(adp);
                            DateWiseReport.list.setVisibility(View.VISIBLE);
                            DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            DateWiseReport.list.setVisibility(View.GONE);
                            DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Redemption))) {
                        if (copy_model_Transaction_redemption.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_redemption);
                            DateWiseReport.list.setAdapter(adp);
                            DateWiseReport.list.setVisibility(View.VISIBLE);
                            DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            DateWiseReport.list.setVisibility(View.GONE);
                            DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Div_Payout))) {
                        if (copy_model_Transaction_div_payout.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_div_payout);
                            DateWiseReport.list.setAdapter(adp);
                            DateWiseReport.list.setVisibility(View.VISIBLE);
                            DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            DateWiseReport.list.setVisibility(View.GONE);
                            DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                    // Same branch layout as for Admin, aimed at the views of the FragmentARBClient
                    // screen.
                    if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.All))) {
                        if (model_dateWiseReport.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_dateWiseReport);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setAdapter(adp);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.VISIBLE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.GONE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Fresh))) {
                        if (copy_model_Transaction_fresh.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_fresh);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setAdapter(adp);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.VISIBLE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.GONE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Additional))) {
                        if (copy_model_Transaction_addditional.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_addditional);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setAdapter(adp);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.VISIBLE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.GONE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.SwitchIn))) {
                        if (copy_model_Transaction_switchIn.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_switchIn);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setAdapter(adp);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.VISIBLE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.GONE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Div_Reinvest))) {
                        if (copy_model_Transaction_div_reinvest.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_div_reinvest);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setAdapter(adp);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.VISIBLE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.GONE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.SwitchOut))) {
                        if (copy_model_Transaction_switchOut.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_switchOut);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setAdapter(adp);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.VISIBLE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.GONE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Redemption))) {
                        if (copy_model_Transaction_redemption.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_redemption);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setAdapter(adp);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.VISIBLE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.GONE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    } else if (pref.getString(Config.Date_Wise_Report_Type, "").equalsIgnoreCase(c.getString(R.string.Div_Payout))) {
                        if (copy_model_Transaction_div_payout.size() > 0) {
                            adp = new DateWiseReportAdapter(c, copy_model_Transaction_div_payout);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setAdapter(adp);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.VISIBLE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.GONE);
                        } else {
                            melnenix.myproject.FragmentARBClient.DateWiseReport.list.setVisibility(View.GONE);
                            melnenix.myproject.FragmentARBClient.DateWiseReport.nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Reached after every handled outcome, including the toast and alert paths, so the
            // dialog never outlives the request.
            progress.dismiss();
        } catch (Exception e) {
            // Dismissed here too, so a parse error or a view error never leaves the dialog that
            // can't be cancelled on screen.
            progress.dismiss();
            Log.e("Error parssing Result", "GetTranListForDateWiseReport " + e.toString());
        }
    }
}
