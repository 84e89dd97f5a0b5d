/*
 * Loads a user's transactions for a distributor and keeps those whose transaction text matches one
 * of the detail screen's filter terms and whose date falls in its year range. doInBackground posts
 * userid and DistributorCode and buffers the body into the response field. onPostExecute then runs
 * on the UI thread: it parses the body, rebuilds the shared static list, adds each kept amount to
 * the screen's running total and binds a new adapter. The screen's static Match, fromyear, toyear,
 * total_amt_val, list, total_amt and progress fields must be ready before the task finishes, and
 * its dialog is dismissed here on every path through onPostExecute.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.InOutSubDetailAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.InOutSubDetail;
import melnenix.myproject.Model.InOutSubDetailModel;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetTranList extends AsyncTask<String, Void, String> {

    private Context c;
    private JSONArray jaray;
    /**
     * Static so the adapter and screen reach the same rows; it is cleared at the start of each 200
     * response, so rows never carry over between successful runs.
     */
    public static ArrayList<InOutSubDetailModel> inOutSubDetailModel = new ArrayList<InOutSubDetailModel>();

    public GetTranList(Context c) {
        this.c = c;

    }

    private String response;
    private HttpResponse res;
    private InputStream in;

    @Override
    protected String doInBackground(String... params) {

        String url = "https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GetTran;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // params[0] is the user id and params[1] the distributor code; a shorter array throws
            // into the catch and leaves res null.
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode",
                    params[1]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            res = httpClient.execute(httppost);

        } catch (Exception e) {
            Log.e("Fail", "GetTranList "+e.toString());
        }
        try {
            in = res.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();

            String line;
            // readLine drops line breaks, so the body is rebuilt as one joined string before JSON
            // parsing.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetTranList "+e.toString());
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A failed request leaves res null, so this branch reports the connection problem
            // instead of reading a status line.
            if (res == null) {
                Toast.makeText(c, "Unable to load the report. Please check the connection and try again.", Toast.LENGTH_LONG).show();
            } else if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                jaray = new JSONArray(response);
                inOutSubDetailModel.clear();
                if (jaray.length() > 0) {
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject jobj = jaray.optJSONObject(i);
                        // The format and both range bounds are recomputed for every record; if a
                        // bound fails to parse, the screen's field keeps whatever value it held
                        // before.
                        InOutSubDetail.format = new SimpleDateFormat("dd/MM/yyyy");

                        try {
                            InOutSubDetail.fromyeardate = InOutSubDetail.format.parse(InOutSubDetail.fromyear);
                            InOutSubDetail.toyeardate = InOutSubDetail.format.parse(InOutSubDetail.toyear);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Match holds filter terms, and a record is kept when its Transaction text
                        // contains a term, ignoring case, so a Transaction of "AbcDef" matches the
                        // term "cd".
                        for (int count = 0; count < InOutSubDetail.Match.size(); count++)
                            if (jobj.optString("Transaction").toLowerCase().contains(InOutSubDetail.Match.get(count).toLowerCase())) {
                                try {
                                    // If DateStr fails to parse, date keeps its earlier value and
                                    // the range test below uses that value.
                                    InOutSubDetail.date = InOutSubDetail.format.parse(jobj.optString("DateStr"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // The range is inclusive at both ends: a date equal to
                                // fromyeardate or toyeardate passes, since neither before nor
                                // after is true for it.
                                if (!InOutSubDetail.date.before(InOutSubDetail.fromyeardate) && !InOutSubDetail.date.after(InOutSubDetail.toyeardate)) {

                                    InOutSubDetailModel model = new InOutSubDetailModel();

                                    // Absent text fields become empty strings and an absent InvAmt
                                    // becomes 0, so every model row has each value set.
                                    if (jobj.has("DateStr")) {
                                        model.setInvDate(jobj.optString("DateStr"));
                                    } else {
                                        model.setInvDate("");
                                    }

                                    if (jobj.has("DEPNAME")) {
                                        model.setDEPNAME(jobj.optString("DEPNAME"));
                                    } else {
                                        model.setDEPNAME("");
                                    }

                                    if (jobj.has("SCRIPNAME")) {
                                        model.setSCRIPNAME(jobj.optString("SCRIPNAME"));
                                    } else {
                                        model.setSCRIPNAME("");
                                    }

                                    if (jobj.has("FOLIO")) {
                                        model.setFOLIO(jobj.optString("FOLIO"));
                                    } else {
                                        model.setFOLIO("");
                                    }

                                    if (jobj.has("InvAmt")) {
                                        model.setInvAmt(jobj.optLong("InvAmt"));
                                    } else {
                                        model.setInvAmt(0);
                                    }


                                    inOutSubDetailModel.add(model);

                                    // optLong yields 0 when InvAmt is missing, and the string
                                    // round trip through parseDouble returns the same whole
                                    // number. The total is only ever added to here, so any reset
                                    // belongs to the screen before the task runs.
                                    InOutSubDetail.total_amt_val = (long) (InOutSubDetail.total_amt_val + Double.parseDouble(jobj.optLong("InvAmt") + ""));
                                }
                                // only the first matching transaction type is considered
                                break;
                            }
                    }
                    // With matches, the total is shown through Config.convert and bound to a new
                    // adapter; with none, it is shown as a plain number and a toast reports no
                    // records.
                    if (inOutSubDetailModel.size() > 0) {
                        InOutSubDetail.total_amt.setText(Config.convert(InOutSubDetail.total_amt_val));
                        InOutSubDetailAdapter adp = new InOutSubDetailAdapter(c, inOutSubDetailModel);
                        InOutSubDetail.list.setAdapter(adp);
                    }
                    else{
                        InOutSubDetail.total_amt.setText(""+InOutSubDetail.total_amt_val);
                        Toast.makeText(c, "No Record Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    InOutSubDetail.total_amt.setText(""+InOutSubDetail.total_amt_val);
                    Toast.makeText(c, "No Record Found", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any non-200 status goes to Config.Alert with the code, and no list is built.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }

            InOutSubDetail.progress.dismiss();

        } catch (Exception e) {
            // Any failure while parsing or updating views, such as a body that is not a JSON
            // array, still dismisses the screen's dialog so the UI is not left blocked.
            InOutSubDetail.progress.dismiss();
            Log.e("Error parssing Result", "GetTranList "+e.toString() + "");
        }

    }

}
