/*
 * Lets the user pick a distributor by typing its client ID, or skips straight to SplashActivity
 * when one is already stored. On first run it shows a blocking progress dialog and starts
 * GetDistributorList, which fills that task's static lists and dismisses the dialog held in the
 * static progress field here. The search button then matches the typed text against those lists
 * and copies the matching distributor's branding into default shared preferences before opening
 * LoginActivity.
 */
package com.M2M.Money2Managment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.M2M.Money2Managment.Webservice.GetDistributorList;
import com.facebook.drawee.backends.pipeline.Fresco;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.LoginActivity;

public class DistributorSelectionActivity extends AppCompatActivity {
    private LinearLayout ll;
    private EditText search;
    private ImageView Search_dis;
    /**
     * Static so GetDistributorList can dismiss it from onPostExecute; it is only set on the
     * first-run path, just before that task starts.
     */
    public static ProgressDialog progress;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_distributor_selection);
        // Without a connection nothing below runs: no views are bound and no listener is set, and
        // only the alert is shown.
        if (CheckNetworkConnection.isConnectionAvailable(getApplicationContext())) {
            pref = PreferenceManager.getDefaultSharedPreferences(this);
            pref.edit().putBoolean("Selection", true).apply();
            pref.edit().putBoolean("SchemePerformance", false).apply();
            ll = (LinearLayout) findViewById(R.id.ll);
            search = (EditText) findViewById(R.id.search);
            Search_dis = (ImageView) findViewById(R.id.Search_dis);

            pref.edit().putString("PackageName", getApplicationContext().getPackageName()).apply();
            // An empty Client_ID means no distributor has been chosen yet; any stored value skips
            // selection entirely.
            if (pref.getString("Client_ID", "").length() == 0) {
                SharedPreferences.Editor edit = pref.edit();
                edit.putInt("Open_first_time", 1);
                // commit writes synchronously, unlike the apply calls above.
                edit.commit();
                progress = new ProgressDialog(this, R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                ll.setVisibility(View.VISIBLE);
                // Must come after progress is created, because the task dismisses it when it
                // finishes.
                new GetDistributorList(DistributorSelectionActivity.this).execute();
            } else {
                startActivity(new Intent(DistributorSelectionActivity.this, SplashActivity.class));
                finish();
            }
            Search_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = 0;

                    // Reads the static lists filled by GetDistributorList; if that task has not
                    // finished or has failed they are empty, count stays 0 and the toast below is
                    // shown.
                    for (int i = 0; i < GetDistributorList.ClientID.size(); i++) {

                        // Whole-text match ignoring case, so typing ab finds a stored client ID AB
                        // but not ABC.
                        if (GetDistributorList.ClientID.get(i).equalsIgnoreCase(search.getText().toString())) {
                            count++;
                            //Store a copy of the selected Distributor to the System
                            SharedPreferences.Editor edit = pref.edit();
                            // Index i picks the same distributor from every parallel list; Color
                            // holds the server's BackColor, TitleBarColor its HeaderColor and
                            // LabelColor its NameColor, matching the keys GetSplashDistributorList
                            // writes.
                            edit.putString("Client_ID", GetDistributorList.ClientID.get(i));
                            edit.putString("CompanyName", GetDistributorList.CompanyName.get(i));
                            edit.putString("BackColor", GetDistributorList.Color.get(i));
                            edit.putString("FontColor", GetDistributorList.FontColor.get(i));
                            edit.putString("TitleBarColor", GetDistributorList.TitleBarColor.get(i));
                            edit.putString("LabelColor", GetDistributorList.LabelColor.get(i));
                            edit.putString("CompanyLogo", GetDistributorList.CompanyLogo.get(i));
                            edit.commit();

                            Intent ob = new Intent(DistributorSelectionActivity.this, LoginActivity.class);
                            startActivity(ob);
                            finish();
                        }
                    }


                    if (count == 0) {
                        Toast.makeText(DistributorSelectionActivity.this, "No Distributor Found", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {
            Config.showAlertDialog(DistributorSelectionActivity.this);
        }


    }


}
