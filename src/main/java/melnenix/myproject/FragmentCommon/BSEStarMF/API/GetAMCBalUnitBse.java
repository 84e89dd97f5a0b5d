/*
 * Fetches AMC codes for a client as of the current date and stores them in the static list AMC for
 * other code to read. The constructor shows the progress dialog and fixes the date. doInBackground
 * posts the party and client codes with that date, the fixed type "a" and the stored distributor
 * code. onPostExecute parses the body as a JSON array on the UI thread. The response and body text
 * reach that step through fields, because doInBackground always returns null.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import melnenix.myproject.Custom.Config;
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

public class GetAMCBalUnitBse extends AsyncTask<String,Void,String> {
    private Context c;
    private SharedPreferences pref;
    private HttpResponse res;
    private InputStream in;
    private String response;
    private JSONArray jaray;
    private Date d;
    private SimpleDateFormat df;
    /**
     * Shared by every instance and reader. It is replaced on a successful parse and emptied on any
     * failure, but left as it was on a non-200 status.
     */
    public static ArrayList<String> AMC=new ArrayList<String>();

    public GetAMCBalUnitBse(Context context)
    {
        c=context;
        pref= PreferenceManager.getDefaultSharedPreferences(c);
        Progress.DisplayDialog();
        // The date is captured when the task is built, not when it runs. It is formatted as
        // two-digit month, two-digit day and four-digit year in the default time zone.
        d= Calendar.getInstance().getTime();
        df=new SimpleDateFormat("MM/dd/yyyy");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String URI= "https://www.mobileapi.example/MobileApp/mobileapp.asmx/"+ Config.GetAMC_BalUnit_BSE_api;
        HttpClient client=new DefaultHttpClient();
        HttpPost post=new HttpPost(URI);
        try
        {
            List<NameValuePair>  list=new ArrayList<>();
            // strings[0] is the party code and strings[1] the client code. A shorter array throws,
            // is logged, and leaves res null.
            list.add(new BasicNameValuePair(Config.GetAMC_BalUnit_BSE_api_PartyCode,strings[0]));
            list.add(new BasicNameValuePair(Config.GetAMC_BalUnit_BSE_api_CLIENTCODE,strings[1]));
            list.add(new BasicNameValuePair(Config.GetAMC_BalUnit_BSE_api_AsOnDate,df.format(d)));
            list.add(new BasicNameValuePair(Config.GetAMC_BalUnit_BSE_api_type,"a"));
            list.add(new BasicNameValuePair(Config.GetAMC_BalUnit_BSE_api_DistributorCode,pref.getString("Client_ID","")));
            post.setEntity(new UrlEncodedFormEntity(list));
            res=client.execute(post);
        }
        catch (Exception ex)
        {
            Log.e("Fail","GetAMCBalUnitBse "+ex);
        }

        try
        {
            // Throws and only logs when res is null, so response also stays null. readLine removes
            // line breaks, which the JSON parse below does not need.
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
            Log.e("Error Converting Result","GetAMCBalUnitBse "+ex);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            if(res.getStatusLine().getStatusCode()==200) {
                // Cleared before parsing so that codes from an earlier load cannot remain. If
                // parsing fails midway, the catch clears the list again, so it is never left
                // half-filled.
                AMC.clear();
                jaray=new JSONArray(response);
                for(int i=0;i<jaray.length();i++){
                    // optJSONObject returns null for an element that is not an object, and the
                    // next line then throws into the catch. optString gives an empty string when
                    // AMCCODE is absent, so such entries are added as empty codes.
                    JSONObject jobj=jaray.optJSONObject(i);
                    AMC.add(jobj.optString("AMCCODE"));
                }
            }
            else {
                // Only the status code is passed on, and AMC keeps its previous contents.
                Config.Alert(c,res.getStatusLine().getStatusCode());
            }
            Progress.DismissDialog();
        }
        catch(Exception ex){
            AMC.clear();
            Progress.DismissDialog();
            // Also reached when the request never completed, because a null res throws on the
            // status check.
            Toast.makeText(c, "Unable to load AMCs. Please try again.", Toast.LENGTH_SHORT).show();
            Log.e("Error parssing Result","GetAMCBalUnitBse "+ex);
        }
    }
}
