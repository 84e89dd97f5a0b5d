/*
 * Opens a GET connection to the company logo URL stored in shared preferences under "CompanyLogo",
 * then fills the given image view on the UI thread. The background step only prints the response
 * code, or logs the error and the stored URL when connecting fails. onPostExecute loads the image
 * through Config.loadImageWithCache with the splash logo drawable and fit-centre scaling.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.net.HttpURLConnection;
import java.net.URL;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class CheckLogo extends AsyncTask<String, Void, String> {

    private HttpURLConnection huc;

    private SimpleDraweeView logo;
    private Activity ac;
    private SharedPreferences pref;

    public CheckLogo(Activity ac, SimpleDraweeView logo){
        this.ac = ac;
        this.logo = logo;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @Override
    protected String doInBackground(String... strings) {
        try{
            // An empty stored value makes the URL constructor throw, which lands in the catch.
            URL url = new URL(pref.getString("CompanyLogo", ""));
            huc = (HttpURLConnection)url.openConnection();
            huc.setRequestMethod("GET");
            huc.connect();
            System.err.println(huc.getResponseCode());
        }catch (Exception e){
            Log.e("Fail", "CheckLogo " + e);
            Log.e("Fail", "CheckLogo " + pref.getString("CompanyLogo", ""));
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs whether or not the connection succeeded, since doInBackground passes nothing on.
        Config.loadImageWithCache(ac,false, logo,"", ac.getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
    }
}
