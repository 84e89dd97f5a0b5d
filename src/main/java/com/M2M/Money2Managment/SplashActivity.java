/*
 * Shows a branded splash screen from distributor values in default shared preferences, then after
 * a short delay starts a version check for the stored Client_ID. When no logo string is stored it
 * also starts GetSplashDistributorList to refresh those values in the background. The colours,
 * company name and logo drawn here are read during onCreate, before that task's onPostExecute can
 * run on the main thread, so refreshed values only show on a later launch.
 */
package com.M2M.Money2Managment;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.M2M.Money2Managment.Webservice.GetSplashDistributorList;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Webservice.CheckVersion;

public class SplashActivity extends AppCompatActivity {
    private TextView version, text, message;
    private PackageInfo pInfo;
    private SimpleDraweeView img;
    private SharedPreferences pref;
    private LinearLayout BackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        pref.edit().putBoolean("api_call", true).apply();
        pref.edit().putBoolean("Selection", true).apply();
        pref.edit().putBoolean("SchemePerformance", false).apply();
        pref.edit().putString("PackageName", getApplicationContext().getPackageName()).apply();
        // An empty CompanyLogo is the trigger for refetching branding; once any logo string is
        // stored this request is skipped.
        if (pref.getString("CompanyLogo", "").length() == 0)
            new GetSplashDistributorList(SplashActivity.this).execute();
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The stored BackColor must be a string Color.parseColor accepts, such as #1A2B3C; the
            // black default applies only when the key is absent.
            window.setStatusBarColor(Color.parseColor(pref.getString("BackColor", "#000000")));
        }
        setContentView(R.layout.activity_splash);
        version = (TextView) findViewById(R.id.version);
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            // For example a versionName of 4.2.3 shows as v 4.2.3.
            version.setText("v " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        img = (SimpleDraweeView) findViewById(R.id.img);
        BackLayout = (LinearLayout) findViewById(R.id.BackLayout);
        BackLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        text = (TextView) findViewById(R.id.text);
        message = (TextView) findViewById(R.id.message);
        // The title text takes the distributor's background colour and is drawn over the white
        // layout set just above; white is used when no BackColor is stored.
        text.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        if (pref.getString("CompanyName", "").length() > 0) {
            text.setText(pref.getString("CompanyName", ""));
        } else {
            text.setText(getString(R.string.app_name));
        }
        // A remote logo is loaded only when a non-empty string passes URLUtil.isValidUrl;
        // otherwise the bundled raw resource named preview is shown.
        if (pref.getString("CompanyLogo", "").length() > 0 && URLUtil.isValidUrl(pref.getString("CompanyLogo", ""))) {
            Config.loadImageWithCache(SplashActivity.this, false, img, pref.getString("CompanyLogo", ""), getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            Config.setLocalImage(ImageRequest.fromUri(Uri.parse("android.resource://" + getPackageName() + "/raw/" + "preview")), img);
        }

        // Wait about two seconds, then check the app version
        new Thread(() -> {
            // Four 500 ms sleeps give 2000 ms in total; the check runs only after the last sleep,
            // when i is 3.
            for (int i = 0; i < 4; i++) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (i == 3) {
                    if (CheckNetworkConnection.isConnectionAvailable(getApplicationContext())) {
                        // Client_ID is passed as an empty string when none has been stored.
                        new CheckVersion(SplashActivity.this).execute(pref.getString("Client_ID", ""));
                    } else {
                        Config.showAlertDialog(SplashActivity.this);
                    }
                }
            }
        }).start();
    }
}
