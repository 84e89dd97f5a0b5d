/*
 * Loads the client's open positions and shows them as a list on the outstanding screen.
 * onPreExecute shows a progress dialog and loads preferences, and doInBackground posts the
 * distributor and client codes and stores the response and body in fields. onPostExecute turns
 * each element of the JSON array into an OutstandingModel and binds the shared static list to
 * OutstandingFragment's list view through a new OutstandingAdapter. A failed request is signalled
 * by a null response, which skips parsing and shows a toast. An empty array or a parsing error
 * shows the no-data view instead of the list.
 */
package melnenix.myproject.Fragment.FO.Outstanding.API;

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
import melnenix.myproject.Fragment.FO.Outstanding.Adapter.OutstandingAdapter;
import melnenix.myproject.Fragment.FO.Outstanding.Model.OutstandingModel;
import melnenix.myproject.Fragment.FO.Outstanding.OutstandingFragment;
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

public class GetOutstanding extends AsyncTask<String, Void, String> {

    private HttpResponse res;
    private String response;
    private InputStream in;
    private Activity activity;
    private ProgressDialog progress;
    private SharedPreferences pref;
    /**
     * Static, so one list is shared by every instance of this task and handed to the adapter by
     * reference; each 200 reply clears it and refills it.
     */
    public static ArrayList<OutstandingModel> outstandingModel = new ArrayList<>();
    private JSONArray jaray;

    public GetOutstanding(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress=new ProgressDialog(activity, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        // Read in doInBackground, so it has to be loaded here first.
        pref= PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    protected String doInBackground(String... strings) {

        String uri = "https://www.brokerapp.example/MobileApp/mobileapp.asmx/"+Config.FO_OsPos;

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(uri);
        try {
            List<NameValuePair> nameValuePair = new ArrayList<>(1);
            nameValuePair.add(new BasicNameValuePair("DistributorCode", pref.getString("Client_ID", "")));
            nameValuePair.add(new BasicNameValuePair("clientcd", pref.getString("ClientCd", "")));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res = httpclient.execute(httppost);


        } catch (Exception e) {
            Log.e("Fail", "GetScheme " + e);
            // A null response is the signal that onPostExecute checks to show the connection
            // toast, and the early return skips reading a body that does not exist.
            res = null;
            return null;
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
            // Lines are joined without separators, which still leaves the JSON text parseable.
            response = sb.toString();

        } catch (Exception e) {
            Log.e("Error Converting Result", "GetScheme " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Handled before the try, so a failed request gets a message for the user instead of the
        // silent no-data view.
        if (res == null) {
            progress.dismiss();
            Toast.makeText(activity, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(activity, res.getStatusLine().getStatusCode());
            } else {
                // Cleared before parsing, so if the array cannot be parsed the list ends up empty
                // rather than holding the previous rows.
                outstandingModel.clear();
                jaray = new JSONArray(response);

                if (jaray.length() > 0) {
                    for (int j = 0; j < jaray.length(); j++) {
                        JSONObject jsonObject = jaray.optJSONObject(j);
                        OutstandingModel outstandingMdl = new OutstandingModel();

                        // Each field takes the string value when the key exists and is not JSON
                        // null (JSONObject.NULL equals null), and an empty string otherwise; for
                        // example {"Security": null} gives ScripName "".
                        if (jsonObject.has("Security") && !jsonObject.opt("Security").equals(null)) {
                            outstandingMdl.ScripName = jsonObject.optString("Security");

                        } else {
                            outstandingMdl.ScripName = "";
                        }
                        if (jsonObject.has("ExpiryDate1") && !jsonObject.opt("ExpiryDate1").equals(null)) {
                            outstandingMdl.expiryDate = jsonObject.optString("ExpiryDate1");

                        } else {
                            outstandingMdl.expiryDate = "";
                        }
                        if (jsonObject.has("Instrument") && !jsonObject.opt("Instrument").equals(null)) {
                            outstandingMdl.InstrumentType = jsonObject.optString("Instrument");

                        } else {
                            outstandingMdl.InstrumentType = "";
                        }
                        if (jsonObject.has("OptionType") && !jsonObject.opt("OptionType").equals(null)) {
                            outstandingMdl.optionType = jsonObject.optString("OptionType");

                        } else {
                            outstandingMdl.optionType = "";
                        }
                        // The quantity is kept as text: a numeric 25 in the reply becomes "25".
                        if (jsonObject.has("OpenQty") && !jsonObject.opt("OpenQty").equals(null)) {
                            outstandingMdl.qty = jsonObject.optString("OpenQty");

                        } else {
                            outstandingMdl.qty = "";
                        }
                        outstandingModel.add(outstandingMdl);

                    }
                    // A fresh adapter is built on each load, over the same static list that was
                    // just refilled.
                    OutstandingFragment.schemeList.setAdapter(new OutstandingAdapter(activity, outstandingModel));
                    OutstandingFragment.schemeList.setVisibility(View.VISIBLE);
                    OutstandingFragment.noDataFound.setVisibility(View.GONE);
                } else {
                    // A 200 reply with an empty array hides the list and shows the no-data label.
                    OutstandingFragment.schemeList.setVisibility(View.GONE);
                    OutstandingFragment.noDataFound.setVisibility(View.VISIBLE);
                }
            }
            progress.dismiss();
        } catch (Exception e) {
            try {
                progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }
            // Any exception in parsing or binding leaves the list hidden and the no-data label
            // shown, with only a log entry and no toast.
            OutstandingFragment.schemeList.setVisibility(View.GONE);
            OutstandingFragment.noDataFound.setVisibility(View.VISIBLE);
            Log.e("Error parssing Result", "GetScheme " + e);
        }
    }
}
