/*
 * Fetches a distributor's client list from a web service on a background thread and shows it in
 * the admin client menu's list. doInBackground posts the distributor code and a type, then reads
 * the whole response body into a field, keeping the HTTP response in another field. onPostExecute
 * runs on the UI thread and reads both fields: it checks the status, parses a JSON array into
 * ClientListModel objects and hands them to an adapter along with the type as an integer flag. The
 * lists and adapter are static, so other code can reach them after the task ends.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.AdminClientListAdapter;
import melnenix.myproject.AdminClientMenuActivity;
import melnenix.myproject.Custom.Config;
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

public class GetAdminClientList extends AsyncTask<String, Void, String> {
    private Activity activity;
    /**
     * Replaced by a new adapter on each successful, non-empty load.
     */
    public static AdminClientListAdapter adp;
    private HttpResponse res;
    private JSONArray jaray;
    private InputStream in;
    private String response;
    /**
     * Both lists receive the same model objects in the same order, and both are cleared and
     * refilled on each 200 response; only the copy backs the adapter.
     */
    public static ArrayList<ClientListModel> clientListModel = new ArrayList<>();
    public static ArrayList<ClientListModel> Copy_clientListModel = new ArrayList<>();
    /**
     * Parsed from params[1] on the background thread and read later in onPostExecute, where it is
     * passed to the adapter.
     */
    private int flag;

    public GetAdminClientList(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String strUrl = "https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.GetClientList;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(strUrl);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("type", params[1]));
            flag = Integer.parseInt(params[1]);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpClient.execute(httpPost);
        } catch (Exception e) {
            Log.e("Fail", "GetAdminClientMenuActivity " + e);
        }
        // When the request failed, res is null, so this block throws, the exception is logged and
        // response stays null.
        try {
            in = res.getEntity().getContent();
            // readLine strips line breaks, so a multi-line body is joined into one string.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();
            response = sb.toString();

        } catch (Exception e) {
            Log.e("Error Converting Result", "GetAdminClientMenuActivity " + e);

        }


        // The result is always null; onPostExecute works from the res and response fields instead.
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Dismissed first, before any parsing that can throw; the catch block dismisses again.
            AdminClientMenuActivity.progress.dismiss();
            // A non-200 status only raises the alert; the previous lists and adapter stay as they
            // were.
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(activity, res.getStatusLine().getStatusCode());
            } else {
                clientListModel.clear();
                Copy_clientListModel.clear();
                // A null response or a body that is not a JSON array throws here, and the catch
                // block shows the no-record view.
                jaray = new JSONArray(response);
                if (jaray.length() > 0) {
                    for (int i = 0; i < jaray.length(); i++) {
                        // optJSONObject gives null for a non-object element, so the setter calls
                        // below throw and the whole list is hidden by the catch block.
                        JSONObject object = jaray.optJSONObject(i);
                        ClientListModel list_model = new ClientListModel();
                        list_model.setClientCd(object.optString("ClientCd"));
                        list_model.setClientName(object.optString("ClientName"));
                        list_model.setPass(object.optString("Pass"));
                        list_model.setAndroidLink(object.optString("AndroidLink"));
                        list_model.setIOSLink(object.optString("IOSLink"));
                        clientListModel.add(list_model);
                        Copy_clientListModel.add(list_model);
                    }
                    // The adapter shows the copy list and receives the type flag.
                    adp = new AdminClientListAdapter(activity, Copy_clientListModel, flag);
                    AdminClientMenuActivity.list.setAdapter(adp);

                    AdminClientMenuActivity.list.setVisibility(View.VISIBLE);
                    AdminClientMenuActivity.norecord.setVisibility(View.GONE);

                } else {
                    // An empty array hides the list and shows the no-record view.
                    AdminClientMenuActivity.list.setVisibility(View.GONE);
                    AdminClientMenuActivity.norecord.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any failure in parsing or UI updates leads to the same empty-state view.
            AdminClientMenuActivity.list.setVisibility(View.GONE);
            AdminClientMenuActivity.norecord.setVisibility(View.VISIBLE);
            AdminClientMenuActivity.progress.dismiss();
            Log.e("Error parssing Result", "GetAdminClientMenuActivity " + e);

        }

    }

}
