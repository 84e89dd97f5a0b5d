/*
 * Sends a mutual fund switch order, from one scheme into another, as a background task and shows
 * the outcome on the UI thread. The constructor shows the progress dialog and loads default
 * preferences. The worker step posts the caller's values with the stored distributor code and
 * keeps the HTTP response and body text in fields. The result step reads those fields, because the
 * worker always returns null. A reply that matches the success literal triggers, once the user
 * taps OK, a full reset of the static Switch form, including both source and target fund
 * selections.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.FragmentCommon.Progress;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class BSESwitch_admin extends AsyncTask<String,Void,String> {
    private Context c;
    private SharedPreferences pref;
    /**
     * Null until client.execute returns. If the request step throws, it stays null and both later
     * steps end in their catch blocks.
     */
    private HttpResponse res;
    private InputStream in;
    /**
     * Reply body concatenated without line breaks, or null if it could not be read.
     */
    private String response;

    public BSESwitch_admin(Context c)
    {
        this.c=c;
        pref= PreferenceManager.getDefaultSharedPreferences(c);
        // Raised as soon as the task is created. It is dismissed on both the normal and exception
        // paths of onPostExecute.
        Progress.DisplayDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String URI= "https://www.mobileapi.example/MobileApp/mobileapp.asmx/"+Config.BSESwitch_Admin_api;
        HttpClient client=new DefaultHttpClient();
        HttpPost post=new HttpPost(URI);
        try
        {
            // Layout of strings: 0 memberid, 1 euin, 3 clientcd, 4 amount, 5 folio, 6 dp, 7
            // scripcode, 8 qty, 9 allredem, 10 toscheme. Slot 2 is ignored because the distributor
            // code comes from the Client_ID preference, or empty if absent. Fewer than eleven
            // values throws, is logged, and leaves res null.
            List<NameValuePair>  list=new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_memberid,strings[0]));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_euin,strings[1]));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_DistributorCode,pref.getString("Client_ID","")));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_clientcd,strings[3]));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_amount,strings[4]));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_folio,strings[5]));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_dp,strings[6]));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_scripcode,strings[7]));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_qty,strings[8]));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_allredem,strings[9]));
            list.add(new BasicNameValuePair(Config.BSESwitch_admin_api_toscheme,strings[10]));
            System.err.println(URI+list);
            post.setEntity(new UrlEncodedFormEntity(list));
            res=client.execute(post);
        }
        catch (Exception ex)
        {
            Log.e("Fail","BSESwitch_admin "+ex);
        }

        try
        {
            // A null res makes this throw; the catch just logs, so response remains null. Lines
            // are appended without terminators, so "P" then "Q" yields "PQ".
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
            Log.e("Error Converting Result","BSESwitch_admin "+ex);
        }
        // Ignored by onPostExecute, which works from the fields instead.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // With a null res this throws, and the catch shows the message that the order status
            // could not be confirmed.
            if(res.getStatusLine().getStatusCode()==200) {
                // Case-insensitive whole-body comparison with the success literal. Any other 200
                // reply, even an empty one, is shown as the server's message, and a null body goes
                // to the catch.
                if(response.equalsIgnoreCase("Sucess")){
                    AlertDialog a=new AlertDialog.Builder(c).create();
                    a.setTitle("Alert");
                    a.setMessage("Order placed successfully.");
                    a.setButton(a.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            Switch.memberid_of_bse.setText("");
                            Switch.euin_number.setText("");
                            Switch.client.setText("");
                            Switch.client_bse.setText("");
                            Switch.amc_name.setText("");
                            Switch.fund_name.setText("");
                            Switch.to_fund_type.setText("");
                            Switch.to_fund_name.setText("");
                            Switch.txn_mode.setText("");
                            Switch.Folio.setText("");
                            Switch.Amount.setText("");
                            Switch.Unit.setText("");
                            Switch.FundCode="";
                            Switch.ToFundCode="";
                            Switch.ClientBSECode="";
                            Switch.ClientCode="";
                            Switch.EuINNum="";
                            Switch.UnitType="Amount";
                            Switch.max=0;Switch.min=0;
                            Switch.NAV=0.0;
                            Switch.BalQty=0.0;Switch.Switch_Amount_Maximum=0.0;
                            Switch.Switch_Amount_Minimum=0.0;
                            Switch.Maximum_Switch_Qty=0.0;
                            Switch.Minimum_Switch_Qty=0.0;
                            dialog.dismiss();
                        }
                    });
                    a.show();
                }
                else{
                    AlertDialog a=new AlertDialog.Builder(c).create();
                    a.setTitle("Alert");
                    a.setMessage(response);
                    a.setButton(a.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });

                    a.show();
                }
            }
            else {
                // Non-200 replies go to the shared Config handler with their status code; the body
                // is dropped.
                Config.Alert(c,res.getStatusLine().getStatusCode());
            }
            Progress.DismissDialog();
        }
        catch(Exception ex){
            Progress.DismissDialog();
            Log.e("Error parssing Result","BSESwitch_admin "+ex);
            // Covers a missing response or body and any failure while building the dialogs. It
            // asks the user to check existing orders, since the switch may have gone through.
            new AlertDialog.Builder(c).setTitle("Alert").setMessage("Could not confirm the order status. Please check your orders before trying again.").setNeutralButton("OK", null).show();
        }
    }
}
