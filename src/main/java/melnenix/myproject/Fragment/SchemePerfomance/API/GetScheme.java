/*
 * Loads scheme performance data for a distributor on a background thread and shows it in the
 * scheme performance screen. doInBackground posts the code and reads the body into response.
 * onPostExecute parses the "Table" array into the static schemeModel list and the "Table1" array
 * into the static scripModel list. It then sets a new SchemeAdapter over schemeModel and switches
 * between the list and the no-data view. The progress dialog opened in onPreExecute blocks the
 * user until onPostExecute dismisses it, on both the success and the failure path.
 */
package melnenix.myproject.Fragment.SchemePerfomance.API;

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
import melnenix.myproject.Fragment.SchemePerfomance.Adapter.SchemeAdapter;
import melnenix.myproject.Fragment.SchemePerfomance.Model.SchemeModel;
import melnenix.myproject.Fragment.SchemePerfomance.Model.ScripModel;
import melnenix.myproject.Fragment.SchemePerfomance.SchemePerfomanceFragment;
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

public class GetScheme extends AsyncTask<String,  Void, String> {

    private ProgressDialog progress;
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;
    private Activity c;

    /**
     * Public and static, so the lists stay readable after the task ends; each successful parse
     * clears them first, so they hold only the latest response.
     */
    public static ArrayList<SchemeModel> schemeModel = new ArrayList<>();
    public static ArrayList<ScripModel> scripModel = new ArrayList<>();
    private SharedPreferences pref;

    public GetScheme(Activity a) {
        c = a;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(c,R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    protected String doInBackground(String... arg0) {
        String url = "https://www.api-host.example/MobileApp/mobileapp.asmx/" + Config.Get_MobileApp_schemes;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // arg0[0] is sent as the distributorcode form field; if no argument is given, the
            // error is thrown inside this try and res stays null.
            nameValuePairs.add(new BasicNameValuePair("distributorcode",arg0[0]));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Failures here are only logged; the dialog stays up until onPostExecute, which checks
            // res for null.
            res = httpClient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail","GetScheme " + e );
        }
        // When res is null, getEntity throws and the catch leaves response null; onPostExecute
        // then takes its null branch before it would use response.
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                sb.append(line);
            in.close();
            response = sb.toString();
        }
        catch (Exception e) {
            Log.e("Error Converting Result","GetScheme "+e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try
        {
            // A null res means the request never completed, so a short toast is shown and the
            // lists and views keep their earlier state.
            if(res == null)
            {
                Toast.makeText(c, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            }
            else if(res.getStatusLine().getStatusCode() != 200)
            {
                // A non-200 status is passed to Config.Alert, and the lists and views are left
                // unchanged.
                Config.Alert(c,res.getStatusLine().getStatusCode());
            }
            else
            {
                schemeModel.clear();
                scripModel.clear();
                // getJSONArray throws JSONException when a key is missing, so a body without
                // "Table" or "Table1" goes to the catch and shows the no-data view.
                JSONObject jsnobject = new JSONObject(response);
                jaray = jsnobject.getJSONArray("Table");
                // An empty Table shows the no-data view and skips Table1 entirely, which leaves
                // scripModel empty after the clear above.
                if(jaray.length()>0){
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject jobjt = jaray.optJSONObject(i);
                        SchemeModel model = new SchemeModel();

                        // Missing keys become empty strings; the performance columns use keys with
                        // spaces such as "1 Week", and values are kept as text, so a number 2.5
                        // becomes "2.5".
                        if (jobjt.has("MFCODE")) {
                            model.MFCODE = jobjt.optString("MFCODE");
                        }else{
                            model.MFCODE = "";
                        }

                        if (jobjt.has("ScripName")) {
                            model.ScripName = jobjt.optString("ScripName");
                        }else{
                            model.ScripName = "";
                        }

                        if (jobjt.has("1 Week")) {
                            model.Week1 = jobjt.optString("1 Week");
                        }else{
                            model.Week1 = "";
                        }

                        if (jobjt.has("1 Month")) {
                            model.Month1 = jobjt.optString("1 Month");
                        }else{
                            model.Month1 = "";
                        }

                        if (jobjt.has("3 Month")) {
                            model.Month3 = jobjt.optString("3 Month");
                        }else{
                            model.Month3 = "";
                        }

                        if (jobjt.has("1 Year")) {
                            model.Year1 = jobjt.optString("1 Year");
                        }else{
                            model.Year1 = "";
                        }

                        schemeModel.add(model);
                    }

                    // Table1 is read from the same object, and its keys are cased differently
                    // (mfcode rather than MFCODE), so each table is mapped with its own names.
                    jaray = jsnobject.getJSONArray("Table1");
                    for (int i = 0; i < jaray.length(); i++) {
                        JSONObject jobjt = jaray.optJSONObject(i);
                        ScripModel model = new ScripModel();

                        if (jobjt.has("mfcode")) {
                            model.mfcode = jobjt.optString("mfcode");
                        }else{
                            model.mfcode = "";
                        }

                        if (jobjt.has("Scheme_Code")) {
                            model.Scheme_Code = jobjt.optString("Scheme_Code");
                        }else{
                            model.Scheme_Code = "";
                        }

                        if (jobjt.has("AMC_Code")) {
                            model.AMC_Code = jobjt.optString("AMC_Code");
                        }else{
                            model.AMC_Code = "";
                        }

                        scripModel.add(model);
                    }

                    // A new adapter over the static list is set on each successful load.
                    SchemePerfomanceFragment.schemeList.setAdapter(new SchemeAdapter(c, schemeModel));
                    SchemePerfomanceFragment.schemeList.setVisibility(View.VISIBLE);
                    SchemePerfomanceFragment.noDataFound.setVisibility(View.GONE);
                }else{
                    SchemePerfomanceFragment.schemeList.setVisibility(View.GONE);
                    SchemePerfomanceFragment.noDataFound.setVisibility(View.VISIBLE);
                }
            }
            progress.dismiss();
        } catch (Exception e) {
            // This catch can be reached because the dismiss above threw, so this second attempt is
            // wrapped to make sure the view updates below still run.
            try {
                progress.dismiss();
            } catch (Exception ignored) {
                // The dialog window may already be gone with its activity.
            }
            // Any error, including one partway through parsing, hides the list even if rows were
            // already added to schemeModel.
            SchemePerfomanceFragment.schemeList.setVisibility(View.GONE);
            SchemePerfomanceFragment.noDataFound.setVisibility(View.VISIBLE);

            Log.e("Error parssing Result","GetScheme "+e);
        }
    }
}
