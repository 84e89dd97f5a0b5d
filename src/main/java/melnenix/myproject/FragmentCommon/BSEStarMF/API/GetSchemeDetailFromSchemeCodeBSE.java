/*
 * Posts a scheme code to a web service on a background thread, reads the whole reply as text, and
 * on the UI thread parses its first JSON object into limit fields held statically by Purchase or
 * Redemption. doInBackground keeps the HTTP response, the body and the caller label in instance
 * fields, and onPostExecute reads them. The second execute argument picks which screen's fields
 * are filled. A non-200 status shows an alert instead, and the progress dialog is dismissed after
 * either branch and after any parsing exception.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.Progress;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSchemeDetailFromSchemeCodeBSE extends AsyncTask<String,Void,String> {

    private Context context;
    private InputStream in;
    private String response;
    /**
     * Set only when execute succeeds; if it stays null, the read in doInBackground and the status
     * check in onPostExecute both throw, and the catch blocks log the error.
     */
    private HttpResponse res;
    private JSONArray jaray;
    /**
     * Only "Purchase" or "Redemption" (any case) changes state; any other label parses the reply
     * and sets nothing.
     */
    private String From;

    public GetSchemeDetailFromSchemeCodeBSE(Context c) {
        context=c;
    }
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected String doInBackground(String... strings) {
        String url = "https://www.moneyapp.example/MobileApp/mobileapp.asmx/" + Config.Get_SchemeDetail_FromSchemeCode_BSE_api;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nvps = new ArrayList<>();
            // strings[0] is the scheme code and strings[1] the caller label; with fewer than two
            // arguments the exception is caught and res stays null.
            nvps.add(new BasicNameValuePair(Config.Get_SchemeDetail_FromSchemeCode_BSE_api_scripcode, strings[0]));
            From=strings[1];
            httppost.setEntity(new UrlEncodedFormEntity(nvps));
            res = httpClient.execute(httppost);
        }
        catch (Exception e){
            Log.e("Fail", "GetSchemeDetailFromSchemeCodeBSE "+ e);
        }
        try {
            in = res.getEntity().getContent();
            // readLine drops line breaks, so a multi-line reply is joined into one string before
            // JSON parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset),8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        }
        catch(Exception e)
        {
            Log.e("Error Converting Result", "GetSchemeDetailFromSchemeCodeBSE "+ e);
        }
        // Results travel through the fields, so the null passed to onPostExecute is ignored.
        return null;
    }

    @Override
    protected void onPostExecute(String inn) {
        super.onPostExecute(inn);
        try {
            if(res.getStatusLine().getStatusCode()!=200)
            {
                Config.Alert(context,res.getStatusLine().getStatusCode());
            }
            else
            {
                jaray=new JSONArray(response);
                JSONObject  jobj;
                // optJSONObject returns null for an empty array, and the first opt call on it then
                // throws into the catch.
                jobj = jaray.optJSONObject(0);
                if (From.equalsIgnoreCase("Purchase"))
                {
                    // Fresh purchases show and store min, max and both multiples; other purchase
                    // types hide the display and refresh only the additional multiple, leaving
                    // min, max and Multiple as they were.
                    if (Purchase.PurchaseType.equals("Fresh"))
                    {
                        Purchase.AmountDisplay.setVisibility(View.VISIBLE);
                        Purchase.AmountDisplay.setText("Min: " + jobj.optInt("Minimum_Purchase_Amount") + " Max: " + jobj.optInt("Maximum_Purchase_Amount"));

                        // Missing keys give 0 from optInt and NaN from optDouble rather than
                        // throwing.
                        Purchase.min = jobj.optInt("Minimum_Purchase_Amount");
                        Purchase.max = jobj.optInt("Maximum_Purchase_Amount");

                        Purchase.Multiple = jobj.optDouble("Purchase_Amount_Multiplier");
                        Purchase.Additional_Purchase_Amount_Multiple = jobj.optDouble("Additional_Purchase_Amount_Multiple");
                    }
                    else
                    {
                        Purchase.AmountDisplay.setVisibility(View.GONE);
                        Purchase.Additional_Purchase_Amount_Multiple = jobj.optDouble("Additional_Purchase_Amount_Multiple");
                    }
                }
                else if (From.equalsIgnoreCase("Redemption"))
                {
                    Redemption.Minimum_Redemption_Qty = jobj.optDouble("Minimum_Redemption_Qty");
                    Redemption.Maximum_Redemption_Qty = jobj.optDouble("Maximum_Redemption_Qty");
                    Redemption.Redemption_Amount_Minimum = jobj.optDouble("Redemption_Amount_Minimum");
                    Redemption.Redemption_Amount_Maximum = jobj.optDouble("Redemption_Amount_Maximum");
                    Redemption.Multiple = jobj.optDouble("Redemption_Amount_Multiple");
                    Redemption.UnitMultiple = jobj.optDouble("Redemption_Qty_Multiplier");
                }
            }
            Progress.DismissDialog();
        }
        catch (Exception e)
        {
            Progress.DismissDialog();
            Log.e("Error parssing Result", "GetSchemeDetailFromSchemeCodeBSE "+ e);
        }
    }
}
