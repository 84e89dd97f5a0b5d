/*
 * Fetches AMC-wise business figures for a distributor over a date range. It fills static model
 * lists from the JSON array reply and shows them on the Business screen, ordered by a stored
 * preference. There is no onPreExecute; the task relies on the screen's static progress dialog and
 * dismisses it on failure and at the end of onPostExecute. doInBackground keeps the raw reply in
 * fields, and onPostExecute parses it and sums the totals. It then builds the adapter, refills the
 * list given to the adapter in sorted order and notifies the adapter.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnenix.myproject.Adapter.BusinessAMCAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.Business;
import melnenix.myproject.Model.GetAumBusinessWiseModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetBusinessAmcWise extends AsyncTask<String, Void, String> {

    private Context c;
    private String responseText;
    private HttpResponse httpResponse;
    private InputStream inputStream;
    public static BusinessAMCAdapter adp;
    /**
     * All three lists get the same objects. getAumBusinessWiseModel keeps reply order and is the
     * source for sorting, while Copy_getAumBusinessWiseModel is rebuilt in sorted order.
     */
    public static ArrayList<GetAumBusinessWiseModel> sgetAumBusinessWiseModel = new ArrayList<>();
    public static ArrayList<GetAumBusinessWiseModel> getAumBusinessWiseModel = new ArrayList<>();
    public static ArrayList<GetAumBusinessWiseModel> Copy_getAumBusinessWiseModel = new ArrayList<>();
    private JSONArray jsonArray;
    /**
     * Sum of TOTAL over kept rows; reset only when a new instance is created.
     */
    public static long Total_ = 0;
    public GetBusinessAmcWise(Context context) {
        c = context;
        Total_ = 0;
    }

    @Override
    protected String doInBackground(String... params) {
        String Url ="https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GetBusinessAmcWise;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(Url);

        try
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Expects four params: distributor code, from date, to date and arnno.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", params[1]));
            nameValuePairs.add(new BasicNameValuePair("todate", params[2]));
            nameValuePairs.add(new BasicNameValuePair("arnno", params[3]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            httpResponse = httpClient.execute(post);

        }
        catch (Exception e) {
            // The dialog is dismissed here, but httpResponse stays null and the read below fails
            // too, so onPostExecute shows the connect toast.
            Business.progress.dismiss();
            Log.e("Fail", "GetAumAmcWise " + e);
        }

//read the response with the configured charset
        try {
            inputStream = httpResponse.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
            responseText = sb.toString();
        } catch (Exception e) {
            Business.progress.dismiss();
            Log.e("Error Converting Result", "GetAumAmcWise " + e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {

            // A null response shows a toast and leaves the lists holding their previous rows.
            if (httpResponse == null) {
                Toast.makeText(c, "Unable to connect to server. Please try again.", Toast.LENGTH_LONG).show();
            } else if (httpResponse.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, httpResponse.getStatusLine().getStatusCode());
            }
            else
            {

                sgetAumBusinessWiseModel.clear();
                getAumBusinessWiseModel.clear();
                Copy_getAumBusinessWiseModel.clear();
                // The reply is a top-level JSON array, not an object of tables.
                jsonArray = new JSONArray(responseText);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.optJSONObject(i);
                        // A row is kept if any tested value is positive; missing keys read as 0.
                        if (jObject.optLong("EQUITY") > 0 || jObject.optLong("BALANCE") > 0
                                || jObject.optLong("DEBT") > 0 || jObject.optLong("Total") > 0) {

                            GetAumBusinessWiseModel mm = new GetAumBusinessWiseModel();
                            // Keys here are MFAMC, AMC Name with a space, and upper-case TOTAL,
                            // each falling back to an empty string or 0.
                            if (jObject.has("MFAMC"))
                                mm.setCOMPANYCODE(jObject.optString("MFAMC"));
                            else
                                mm.setCOMPANYCODE("");

                            if (jObject.has("AMC Name"))
                                mm.setAMCName(jObject.optString("AMC Name"));
                            else
                                mm.setAMCName("");

                            if (jObject.has("EQUITY"))
                                mm.setEQUITY(jObject.optLong("EQUITY"));
                            else
                                mm.setEQUITY(0);

                            if (jObject.has("BALANCE"))
                                mm.setBALANCE(jObject.optLong("BALANCE"));
                            else
                                mm.setBALANCE(0);

                            if (jObject.has("DEBT"))
                                mm.setDEBT(jObject.optLong("DEBT"));
                            else
                                mm.setDEBT(0);

                            if (jObject.has("TOTAL"))
                                mm.setTotal(jObject.optLong("TOTAL"));
                            else
                                mm.setTotal(0);


                            sgetAumBusinessWiseModel.add(mm);
                            getAumBusinessWiseModel.add(mm);
                            Copy_getAumBusinessWiseModel.add(mm);
                            Total_ = (long) (Total_ + jObject.optLong("TOTAL"));

                        }
                    }

                    // The adapter gets Copy_getAumBusinessWiseModel in reply order; that list is
                    // then cleared and refilled in sorted order below, before the notify calls.
                    adp = new BusinessAMCAdapter(c, Copy_getAumBusinessWiseModel);
                    Business.Total.setText(Config.convert(Total_));
                    Business.list.setAdapter(adp);
                    Business.list.setVisibility(View.VISIBLE);
                    Business.norecord.setVisibility(View.GONE);
                    Copy_getAumBusinessWiseModel.clear();
//Sorting Code
                    ArrayList<String> temp = new ArrayList<String>();
                    ArrayList<Long> tempLong = new ArrayList<Long>();
                    SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(c);
                    // Filter codes are 1 for name ascending (the default), 2 for name descending,
                    // 3 for total ascending, and any other value for total descending.
                    final int TypeOfFilterB = pre.getInt("TypeOfFilterB", 1);
                    temp.clear();
                    tempLong.clear();
                    // temp_ records used row indexes as a comma-wrapped list, so each row is
                    // placed once even when names or totals repeat. For example, rows 1 and 3 are
                    // both named X. The first X takes row 1 and makes temp_ ",1,", and the second
                    // X skips row 1 and takes row 3. The commas stop index 1 from matching inside
                    // 11.
                    StringBuilder temp_= new StringBuilder(",");
                    if (TypeOfFilterB == 1 || TypeOfFilterB == 2) {
                        for (int i=0; i<getAumBusinessWiseModel.size(); i++){
                            temp.add(getAumBusinessWiseModel.get(i).getAMCName());
                        }
                        if(TypeOfFilterB == 1)
                            Collections.sort(temp);
                        else
                            Collections.sort(temp, Collections.reverseOrder());

                        // Each sorted value scans the rows from the start, so this takes time
                        // quadratic in the row count.
                        for (int i=0; i<temp.size(); i++) {
                            for(int j=0;j<getAumBusinessWiseModel.size();j++)
                            {
                                if(temp.get(i).equals(getAumBusinessWiseModel.get(j).getAMCName()) &&
                                        !temp_.toString().contains(","+j+","))
                                {
                                    Copy_getAumBusinessWiseModel.add(getAumBusinessWiseModel.get(j));
                                    temp_.append(j);
                                    temp_.append(",");
                                    break;
                                }
                            }
                        }
                    }

                    else {

                        for (int i=0; i<getAumBusinessWiseModel.size(); i++){
                            tempLong.add(getAumBusinessWiseModel.get(i).getTotal());
                        }
                        if(TypeOfFilterB == 3)
                            Collections.sort(tempLong);
                        else
                            Collections.sort(tempLong, Collections.reverseOrder());

                        for (int i=0; i<tempLong.size(); i++) {
                            for(int j=0;j<getAumBusinessWiseModel.size();j++)
                            {
                                // Takes the first row not yet placed whose total matches this
                                // sorted value.
                                if(tempLong.get(i) == getAumBusinessWiseModel.get(j).getTotal() &&
                                        !temp_.toString().contains(","+j+","))
                                {
                                    Copy_getAumBusinessWiseModel.add(getAumBusinessWiseModel.get(j));
                                    temp_.append(j);
                                    temp_.append(",");
                                    break;
                                }
                            }
                        }
                    }
                    adp.notifyItemRangeChanged(0, Copy_getAumBusinessWiseModel.size());
                    adp.notifyDataSetChanged();
                }
                else {
                    Business.list.setVisibility(View.GONE);
                    Business.norecord.setVisibility(View.VISIBLE);
                }
            }

            Business.progress.dismiss();
        }
        catch (Exception e) {
            Business.list.setVisibility(View.GONE);
            Business.norecord.setVisibility(View.VISIBLE);
            Business.progress.dismiss();
            Log.e("Error parssing Result", "GetAumAmcWise " + e);
        }
    }
}
