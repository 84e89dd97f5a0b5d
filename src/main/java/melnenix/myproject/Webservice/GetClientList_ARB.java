/*
 * Loads the client list for a distributor, type, code and family type in the background, then
 * shows the parsed rows on the FragmentARBClient ClientList screen. doInBackground sends the form
 * post and keeps the response and body in fields. onPostExecute checks the status, parses the JSON
 * array into ClientListModel objects and fills two static lists that share those objects. The
 * family type is parsed to an int and passed to ClientListARBAdapter. The ClientList list,
 * no-record view and progress dialog are static and are updated when the task finishes.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.ClientListARBAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.ClientList;
import melnenix.myproject.Model.ClientListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetClientList_ARB extends AsyncTask<String, Void, String> {

    private String response;

    private Activity activity;
    private InputStream inputStream;
    private HttpResponse httpResponse;
    private JSONArray jsonArray;
    /**
     * The family type from params[3] as an int, passed to the adapter.
     */
    private int flag;
    public static ClientListARBAdapter adp;
    /**
     * Both static lists hold the same objects, and only the Copy list backs the adapter.
     */
    public static ArrayList<ClientListModel> clientListModel = new ArrayList<>();
    public static ArrayList<ClientListModel> Copy_clientListModel = new ArrayList<>();

    public GetClientList_ARB(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {

        String GetClientList_ARB = "https://www.moneymanager.example/MobileApp/mobileapp.asmx/" + Config.GetClientList_ARB;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(GetClientList_ARB);
        try {
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Expected params order: distributor code, type, code, family type.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("type", params[1]));
            nameValuePairs.add(new BasicNameValuePair("code", params[2]));
            nameValuePairs.add(new BasicNameValuePair("familytype", params[3]));
            System.err.println(GetClientList_ARB);
            System.err.println(nameValuePairs);

            // Parsed after the parameters are logged; a non-numeric family type throws here, and
            // the early return skips the read step.
            flag = Integer.parseInt(params[3]);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            httpResponse = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GetClientList_ARB " + e);
            // Returning here skips the read step, so httpResponse and response stay null and
            // onPostExecute takes its connection-failure branch.
            return null;
        }

        try {
            // Reached only after execute returned a response. A read failure leaves response null,
            // which the JSON parse in onPostExecute turns into the no-record view.
            inputStream = httpResponse.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
            response = sb.toString();

        } catch (Exception e) {
            Log.e("Error Converting Result", "GetClientList_ARB " + e);

        }
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Handled before the try, so this branch dismisses progress itself and returns without
        // changing list visibility.
        if (httpResponse == null) {
            ClientList.progress.dismiss();
            Toast.makeText(activity, "Unable to connect. Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                Config.Alert(activity, httpResponse.getStatusLine().getStatusCode());
            } else {
                clientListModel.clear();
                Copy_clientListModel.clear();
                // Expects a top-level JSON array; anything else throws into the catch block.
                jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        ClientListModel hashMap = new ClientListModel();
                        // Missing keys come back from optString as empty strings.
                        hashMap.setClientCd(item.optString("ClientCd"));
                        hashMap.setClientName(item.optString("ClientName"));
                        hashMap.setPass(item.optString("Pass"));
                        hashMap.setEmail1(item.optString("Email1"));
                        hashMap.setRAdd1(item.optString("RAdd1"));
                        hashMap.setRAdd2(item.optString("RAdd2"));
                        hashMap.setRAdd3(item.optString("RAdd3"));
                        hashMap.setRCity(item.optString("RCity"));
                        hashMap.setRPin(item.optString("RPin"));
                        hashMap.setDOB(item.optString("DOB"));
                        hashMap.setMobile1(item.optString("Mobile1"));
                        hashMap.setPanno(item.optString("Panno"));
                        hashMap.setAndroidLink(item.optString("AndroidLink"));
                        hashMap.setIOSLink(item.optString("IOSLink"));
                        clientListModel.add(hashMap);
                        Copy_clientListModel.add(hashMap);
                    }
                    // Built only when the array has rows; an empty array hides the list instead.
                    adp = new ClientListARBAdapter(activity, Copy_clientListModel, flag);
                    ClientList.list.setAdapter(adp);
                    ClientList.list.setVisibility(View.VISIBLE);
                    ClientList.norecord.setVisibility(View.GONE);
                } else {
                    ClientList.list.setVisibility(View.GONE);
                    ClientList.norecord.setVisibility(View.VISIBLE);
                }
            }
            ClientList.progress.dismiss();

        } catch (Exception e) {
            ClientList.list.setVisibility(View.GONE);
            ClientList.norecord.setVisibility(View.VISIBLE);
            ClientList.progress.dismiss();
            Log.e("Error parssing Result", "GetClientList_ARB " + e);
        }

    }
}
