/*
 * Places a mutual fund purchase order as an Android background task and reports the outcome to the
 * user. The constructor shows the shared progress dialog. doInBackground posts a URL-encoded form
 * built from the caller's strings plus the distributor code kept in default preferences.
 * onPostExecute then shows the result on the UI thread. The HTTP response and its body pass from
 * the worker step to the UI step through the fields res and response, not through the return
 * value, which is always null. When the body matches the success literal, the static Purchase form
 * is reset once the user taps OK.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.Progress;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class BSEPurchase_admin extends AsyncTask<String,Void,String> {
    private Context c;
    private SharedPreferences pref;
    /**
     * Set only when client.execute returns. It stays null if building or sending the request
     * throws, which sends both the body read and onPostExecute into their catch blocks.
     */
    private HttpResponse res;
    private InputStream in;
    /**
     * Whole reply body with its line breaks removed; null until the read in doInBackground
     * succeeds.
     */
    private String response;

    public BSEPurchase_admin(Context c)
    {
        this.c=c;
        pref= PreferenceManager.getDefaultSharedPreferences(c);
        // Shown when the task is constructed rather than in onPreExecute; the normal and exception
        // paths of onPostExecute both dismiss it.
        Progress.DisplayDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String URI= "https://www.mobileapi.example/MobileApp/mobileapp.asmx/"+Config.BSEPurchase_admin_api;
        HttpClient client=new DefaultHttpClient();
        HttpPost post=new HttpPost(URI);
        try
        {
            // Positions in strings map to fields: 0 memberid, 1 euin, 3 clientcd, 4 amount, 5
            // folio, 6 dp, 7 scripcode. Index 2 is not read, because the distributor code comes
            // from the Client_ID preference, or empty if it is unset. A call with fewer than eight
            // values throws, is logged below, and leaves res null.
            List<NameValuePair>  list=new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair(Config.BSEPurchase_admin_api_memberid,strings[0]));
            list.add(new BasicNameValuePair(Config.BSEPurchase_admin_api_euin,strings[1]));
            list.add(new BasicNameValuePair(Config.BSEPurchase_admin_api_DistributorCode,pref.getString("Client_ID","")));
            list.add(new BasicNameValuePair(Config.BSEPurchase_admin_api_clientcd,strings[3]));
            list.add(new BasicNameValuePair(Config.BSEPurchase_admin_api_amount,strings[4]));
            list.add(new BasicNameValuePair(Config.BSEPurchase_admin_api_folio,strings[5]));
            list.add(new BasicNameValuePair(Config.BSEPurchase_admin_api_dp,strings[6]));
            list.add(new BasicNameValuePair(Config.BSEPurchase_admin_api_scripcode,strings[7]));
            System.err.println(URI+list);
            post.setEntity(new UrlEncodedFormEntity(list));
            res=client.execute(post);
        }
        catch (Exception ex)
        {
            Log.e("Fail","BSEPurchase_admin "+ex);
        }

        try
        {
            // With a null res this line throws and the catch only logs, so response also stays
            // null. readLine drops line terminators, so a body with lines "A" and "B" becomes
            // "AB".
            in=res.getEntity().getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        }catch (Exception ex){
            Log.e("Error Converting Result","BSEPurchase_admin "+ex);
        }
        // The return value is unused; onPostExecute reads res and response instead.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // A null res throws here and falls to the catch, which tells the user the order status
            // is unknown.
            if(res.getStatusLine().getStatusCode()==200) {
                // Case-insensitive match against the exact literal. Any other 200 body, including
                // an empty one, is shown unchanged as the server's message, and a null body throws
                // into the catch.
                if(response.equalsIgnoreCase("Sucess")){
                    AlertDialog a=new AlertDialog.Builder(c).create();
                    a.setTitle("Alert");
                    a.setMessage("Order placed successfully.");
                    // The reset runs only when OK is tapped, so the filled form stays visible
                    // until then. It empties the inputs, clears the chosen codes, sets
                    // PurchaseType back to "Fresh" and zeroes the limits and multiples.
                    a.setButton(a.BUTTON_NEUTRAL, "OK", (dialog,i)->{
                        Purchase.memberid_of_bse.setText("");
                        Purchase.euin_number.setText("");
                        Purchase.client.setText("");
                        Purchase.client_bse.setText("");
                        Purchase.amc_name.setText("");
                        Purchase.fund_name.setText("");
                        Purchase.txn_mode.setText("");
                        Purchase.Folio.setText("");
                        Purchase.Amount.setText("");
                        Purchase.FundCode="";
                        Purchase.ClientBSECode="";
                        Purchase.ClientCode="";
                        Purchase.EuINNum="";
                        Purchase.PurchaseType="Fresh";
                        Purchase.max=0;Purchase.min=0;
                        Purchase.Additional_Purchase_Amount_Multiple=0.0;Purchase.Multiple=0.0;
                        dialog.dismiss();
                    });
                    a.show();
                }
                else{
                    AlertDialog a=new AlertDialog.Builder(c).create();
                    a.setTitle("Alert");
                    a.setMessage(response);
                    a.setButton(a.BUTTON_NEUTRAL, "OK", (dialog,i)->dialog.dismiss());
                    a.show();
                }
            }
            else {
                // Any status other than 200 goes to the shared Config handler with its code; the
                // body is not shown.
                Config.Alert(c,res.getStatusLine().getStatusCode());
            }
            Progress.DismissDialog();
        }
        catch(Exception ex){
            Progress.DismissDialog();
            Log.e("Error parssing Result","BSEPurchase_admin "+ex);
            // Reached when no response or body arrived, or when building a dialog failed. The
            // message warns that the order may still exist on the server.
            new AlertDialog.Builder(c).setTitle("Alert").setMessage("Could not confirm the order status. Please check your orders before trying again.").setNeutralButton("OK", null).show();
        }
    }
}
