/*
 * Fetches the list of categories with an empty form POST, fills the shared static categoryList,
 * and then starts GetPerformance for the first category while showing that category's name on the
 * FACTSheet screen. doInBackground only does the network read and leaves its results in the res
 * and response fields. It returns null, so onPostExecute works from those fields and not from its
 * argument. A new instance is needed for each load, since an AsyncTask runs only once.
 */
package melnenix.myproject.FragmentAdmin.FACTSheet.API;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheet;
import melnenix.myproject.FragmentAdmin.FACTSheet.Model.Category;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCategory extends AsyncTask<String, Void, String> {

    /**
     * Static, so every GetCategory instance shares it and it outlives them. Each 200 response
     * clears it and refills it in server order.
     */
    public static ArrayList<Category> categoryList = new ArrayList<>();
    private Activity c;
    /**
     * Written on the worker thread and read in onPostExecute after doInBackground finishes. It
     * stays null when the request throws, and each later use of it then throws into a catch block.
     */
    private HttpResponse res;
    private String response;
    private InputStream in;
    private JSONObject jsonObject;

    public GetCategory(Activity c) {
        this.c = c;
        // The dialog is shown when the task is built, not when it runs. GetCategory does not
        // dismiss it: GetPerformance does, or the empty and error paths below.
        melnenix.myproject.FragmentCommon.Progress.DisplayDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        // Defined URL  where to send data
        String URL = Config.getallsector;

        //Create HttpClient Object
        HttpClient client = new DefaultHttpClient();

        //HttpPost request with HttpClient
        HttpPost request = new HttpPost(URL);

        try {
            //Post Data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // No form fields are sent; the body is an empty url-encoded entity.
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            res = client.execute(request);

        } catch (Exception e) {
            Log.e("Fail", "GetCategory " + e);
        }

        //Get Response
        try {
            in = res.getEntity().getContent();

            // The 8 is the reader's buffer size in chars. readLine drops line breaks, so sb holds
            // the body joined into one line, which the JSON parser still reads the same way.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);

            StringBuilder sb = new StringBuilder();

            String line = null;

            //Data fetch and send to sb
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();

            //Store response as string.
            response = sb.toString();

        } catch (Exception e) {
            Log.e("Error Converting Result", "GetCategory " + e);
        }

        return null;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            // The list is cleared only on a 200. After any other status the size check below sees
            // whatever an earlier load left in it.
            if (res.getStatusLine().getStatusCode() == 200) {

                categoryList.clear();
                jsonObject = new JSONObject(response);
                JSONArray jsonTable = jsonObject.getJSONArray("Table");

                for (int i = 0; i < jsonTable.length(); i++) {
                    JSONObject obj = jsonTable.optJSONObject(i);
                    Category fee = new Category();

                    //  code
                    fee.code = (obj.has("code") && obj.opt("code") != null) ? obj.optString("code") : "-";

                    //  name
                    fee.name = (obj.has("name") && obj.opt("name") != null) ? obj.optString("name") : "-";

                    categoryList.add(fee);
                }

            } else {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }

            if (categoryList.size() > 0) {
                // The first category is the default selection. Its code becomes the sector
                // parameter for GetPerformance, and its name fills the category field.
                new GetPerformance(c).execute(categoryList.get(0).code);
                FACTSheet.category.setText(categoryList.get(0).name);
            } else {
                // With no categories GetPerformance is not started.
                melnenix.myproject.FragmentCommon.Progress.DismissDialog();
            }

        } catch (Exception e) {
            melnenix.myproject.FragmentCommon.Progress.DismissDialog();
            Log.e("Error parssing Result", "GetCategory " + e);
        }

    }
}
