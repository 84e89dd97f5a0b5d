/*
 * Fetches a user's mutual fund holdings scheme by scheme from a web service and shows them on the
 * MutualFundNormal screen. onPreExecute zeroes the three static totals. doInBackground posts the
 * user id and distributor code and reads the whole body into the response field. onPostExecute
 * then runs on the UI thread, parses that body as a JSON array into MFNormalListModel rows, keeps
 * and sums only the rows chosen by MutualFundNormal.search_val, and updates the fragment's static
 * views. The list, adapter and totals are public static, so each run overwrites what the previous
 * run left, and the fragment's views and progress dialog must exist before the task finishes.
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

import melnenix.myproject.Adapter.MFNormalSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.MutualFundNormal;
import melnenix.myproject.Model.MFNormalListModel;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MFNormalList extends AsyncTask<String, Void, String> {
    private Context context;
    /**
     * Set on the worker thread in doInBackground and read back in onPostExecute for the status
     * code; it stays null if execute throws.
     */
    private HttpResponse res;
    private InputStream in;
    /**
     * Holds the whole body with line breaks dropped, because readLine strips them and nothing is
     * appended between lines; it stays null if reading fails.
     */
    private String response;
    private JSONArray jaray;
    /**
     * Cleared and refilled only on a 200 reply; on any other status it keeps the rows of the
     * previous run.
     */
    public static ArrayList<MFNormalListModel> mfNormalListModels = new ArrayList<>();
    public static MFNormalSchemeAdapter adp;
    /**
     * Running sums in whole units: each addition parses the field as a double and casts the sum
     * back to long, so fractions are cut after every row, e.g. 0 + 10.7 gives 10, then 10 + 5.6
     * gives 15.
     */
    public static long MARKETVALUE_total = 0, Inv_total = 0, OGL_total = 0;


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The totals are static and only ever added to in onPostExecute, so they are zeroed here
        // on the UI thread before each run; without this a second run would add onto the first
        // run's sums.
        MARKETVALUE_total = 0;
        Inv_total = 0;
        OGL_total = 0;
    }

    public MFNormalList(Context con) {
        this.context = con;
    }

    @Override
    protected String doInBackground(String... param) {
        // The endpoint name comes from Config.MF_SchemeWise, appended to the service base path.
        String string = "https://www.mobileapp.example/MobileApp/mobileapp.asmx/" + Config.MF_SchemeWise;
        HttpClient defaultHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(string);
        try {
            // Params are positional: param[0] is sent as userid and param[1] as DistributorCode;
            // fewer than two params throws inside this try and is only logged, leaving res null.
            List list = new ArrayList<BasicNameValuePair>();
            list.add(new BasicNameValuePair("userid", param[0]));
            list.add(new BasicNameValuePair("DistributorCode", param[1]));
            httpPost.setEntity(new UrlEncodedFormEntity(list));
            System.err.println(string+list);
            res = defaultHttpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "MFNormalList " + e);
        }
        // Reading has its own try so a failed request and a failed read are logged under separate
        // tags; if res is null the next call throws and is logged here, leaving response null.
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
            Log.e("Error Converting Result", "MFNormalList " + e);
        }
        // The return value is unused; the body reaches onPostExecute through the response field
        // instead.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // The status read, JSON parse and view updates share one catch, which shows the nodata
            // view and closes the progress dialog whatever went wrong.
            int stausCode = res.getStatusLine().getStatusCode();
            if (stausCode == 200) {
                // Cleared only after a 200 status, so a failed request leaves the earlier rows in
                // place.
                mfNormalListModels.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);
                    MFNormalListModel mfNormalListModel = new MFNormalListModel();
                    // Each absent key gets an empty string or zero, so every field of the model is
                    // set before it reaches the adapter.
                    if (obj.has("FOLIO")) {
                        mfNormalListModel.setFOLIO(obj.optString("FOLIO"));
                    } else {
                        mfNormalListModel.setFOLIO("");
                    }
                    if (obj.has("DEPNAME")) {
                        // DEPNAME fills both the display name here and the DEPNAME field further
                        // down.
                        mfNormalListModel.setName(obj.optString("DEPNAME"));
                    } else {
                        mfNormalListModel.setName("");
                    }
                    if (obj.has("UNITS")) {
                        mfNormalListModel.setUNITS(obj.optDouble("UNITS"));
                    } else {
                        mfNormalListModel.setUNITS(0.0);
                    }

                    if (obj.has("AVGNAV")) {
                        mfNormalListModel.setAVGNAV(obj.optDouble("AVGNAV"));
                    } else {
                        mfNormalListModel.setAVGNAV(0.0);
                    }

                    if (obj.has("NAV")) {
                        mfNormalListModel.setNAV(obj.optDouble("NAV"));
                    } else {
                        mfNormalListModel.setNAV(0.0);
                    }

                    if (obj.has("DIVPAY")) {
                        mfNormalListModel.setDIVPAY(obj.optLong("DIVPAY"));
                    } else {
                        mfNormalListModel.setDIVPAY(0);
                    }

                    if (obj.has("SCRIPNAME")) {
                        mfNormalListModel.setSCRIPNAME(obj.optString("SCRIPNAME"));
                    } else {
                        mfNormalListModel.setSCRIPNAME("");
                    }
                    if (obj.has("SCRIPCODE")) {
                        mfNormalListModel.setSCRIPCODE(obj.optString("SCRIPCODE"));
                    } else {
                        mfNormalListModel.setSCRIPCODE("");
                    }
                    if (obj.has("AMOUNT")) {
                        mfNormalListModel.setAMOUNT(obj.optLong("AMOUNT"));
                    } else {
                        mfNormalListModel.setAMOUNT(0);
                    }

                    if (obj.has("MARKETVALUE")) {
                        mfNormalListModel.setMARKETVALUE(obj.optLong("MARKETVALUE"));
                    } else {
                        mfNormalListModel.setMARKETVALUE(0);
                    }

                    if (obj.has("ABS")) {
                        mfNormalListModel.setABS(obj.optDouble("ABS"));
                    } else {
                        mfNormalListModel.setABS(0.0);
                    }

                    if (obj.has("NOS_PL")) {
                        // The server's NOS_PL value is stored as the model's NETPL.
                        mfNormalListModel.setNETPL(obj.optLong("NOS_PL"));
                    } else {
                        mfNormalListModel.setNETPL(0);
                    }

                    if (obj.has("XIRR")) {
                        mfNormalListModel.setXIRR(obj.optDouble("XIRR"));
                    } else {
                        mfNormalListModel.setXIRR(0.0);
                    }

                    if (obj.has("SIPAMT")) {
                        mfNormalListModel.setSIPAMT(obj.optLong("SIPAMT"));
                    } else {
                        mfNormalListModel.setSIPAMT(0);
                    }

                    if (obj.has("DEPNAME")) {
                        mfNormalListModel.setDEPNAME(obj.optString("DEPNAME"));
                    } else {
                        mfNormalListModel.setDEPNAME("");
                    }

                    if (obj.has("SECDEP1")) {
                        mfNormalListModel.setSECDEP1(obj.optString("SECDEP1"));
                    } else {
                        mfNormalListModel.setSECDEP1("");
                    }
                    if (obj.has("THIRDDEP1")) {
                        mfNormalListModel.setTHIRDDEP1(obj.optString("THIRDDEP1"));
                    } else {
                        mfNormalListModel.setTHIRDDEP1("");
                    }

                    if (obj.has("NOMINEE1")) {
                        mfNormalListModel.setNOMINEE1(obj.optString("NOMINEE1"));
                    } else {
                        mfNormalListModel.setNOMINEE1("");
                    }

                    if (obj.has("BANK")) {
                        mfNormalListModel.setBANK(obj.optString("BANK"));
                    } else {
                        mfNormalListModel.setBANK("");
                    }
                    if (obj.has("BKACNO")) {
                        mfNormalListModel.setBKACNO(obj.optString("BKACNO"));
                    } else {
                        mfNormalListModel.setBKACNO("");
                    }
                    if (obj.has("BKBRANCH")) {
                        mfNormalListModel.setBKBRANCH(obj.optString("BKBRANCH"));
                    } else {
                        mfNormalListModel.setBKBRANCH("");
                    }

                    if (obj.has("HOLDING_NA")) {
                        mfNormalListModel.setHOLDING_NA(obj.optString("HOLDING_NA"));
                    } else {
                        mfNormalListModel.setHOLDING_NA("");
                    }

                    // PrincipalAmount and TODAYPL are kept as strings, unlike the numeric amounts
                    // above.
                    if (obj.has("PrincipalAmount")) {
                        mfNormalListModel.setPrincipalAmount(obj.optString("PrincipalAmount"));
                    } else {
                        mfNormalListModel.setPrincipalAmount("");
                    }

                    if (obj.has("TODAYPL")) {
                        mfNormalListModel.setTODAYPL(obj.optString("TODAYPL"));
                    } else {
                        mfNormalListModel.setTODAYPL("");
                    }


                    // search_val picks the rows: the literal MARKETVALUE_total keeps every row,
                    // and any other value keeps only rows whose DEPNAME matches it ignoring case;
                    // with rows named A and B and search_val b, only B is listed and summed.
                    if ("MARKETVALUE_total".equalsIgnoreCase(MutualFundNormal.search_val)) {
                        mfNormalListModels.add(mfNormalListModel);

                        if (obj.has("MARKETVALUE")) {
                            // The totals re-parse the raw string with Double.parseDouble instead
                            // of reusing the model's long, so a present but non-numeric value
                            // throws here and the catch replaces the whole list view with the
                            // nodata view.
                            MARKETVALUE_total = (long) (MARKETVALUE_total + Double.parseDouble(obj.optString("MARKETVALUE")));
                        }
                        if (obj.has("AMOUNT")) {
                            Inv_total = (long) (Inv_total + Double.parseDouble(obj.optString("AMOUNT")));

                        }

                        if (obj.has("NOS_PL")) {
                            OGL_total = (long) (OGL_total + Double.parseDouble(obj.optString("NOS_PL")));
                        }

                    } else if (obj.optString("DEPNAME").equalsIgnoreCase(MutualFundNormal.search_val)) {
                        mfNormalListModels.add(mfNormalListModel);

                        if (obj.has("MARKETVALUE")) {
                            MARKETVALUE_total = (long) (MARKETVALUE_total + Double.parseDouble(obj.optString("MARKETVALUE")));
                        }
                        if (obj.has("AMOUNT")) {
                            Inv_total = (long) (Inv_total + Double.parseDouble(obj.optString("AMOUNT")));
                        }
                        if (obj.has("NOS_PL")) {
                            OGL_total = (long) (OGL_total + Double.parseDouble(obj.optString("NOS_PL")));
                        }
                    }

                }
                // The totals are written even when no row matched, in which case each shows
                // Config.convert of 0.
                MutualFundNormal.cost.setText(Config.convert(Inv_total));
                MutualFundNormal.net_worth.setText(Config.convert(MARKETVALUE_total));
                MutualFundNormal.gain.setText(Config.convert(OGL_total));
                // With no kept rows the list is hidden and the nodata view shown; otherwise a new
                // adapter over the static list replaces the previous one.
                if (mfNormalListModels.size()==0)
                {
                    MutualFundNormal.nodata.setVisibility(View.VISIBLE);
                    MutualFundNormal.list.setVisibility(View.GONE);
                }
                else
                {
                    MutualFundNormal.nodata.setVisibility(View.GONE);
                    MutualFundNormal.list.setVisibility(View.VISIBLE);
                    adp = new MFNormalSchemeAdapter(context, mfNormalListModels);
                    MutualFundNormal.list.setAdapter(adp);
                }

            } else {
                // Non-200 statuses go to Config.Alert; the list and the total views keep what they
                // showed before.
                Config.Alert(context, stausCode);
            }
            // Reached on both the 200 and the non-200 path; the catch dismisses the dialog
            // separately.
            MutualFundNormal.progress.dismiss();
        } catch (Exception e) {
            MutualFundNormal.nodata.setVisibility(View.VISIBLE);
            MutualFundNormal.list.setVisibility(View.GONE);
            MutualFundNormal.progress.dismiss();
            Log.e("Error parssing Result",  "MFNormalList " + e);

        }
    }
}
