/*
 * Home dashboard: onCreate registers this activity as the one click listener for fourteen views,
 * and onClick dispatches on the view id. Most tiles open ImageActivity with a "Value" string
 * naming the content. Others open the client, calculator or locate screens, or pass the stored
 * Client_ID to CheckVersion. The rest fire dial, SMS, email or share intents. Back needs two
 * presses within two seconds before the app goes to the home screen.
 */
package melnenix.myproject.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.Calculator.CalculatorActivity;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.CheckVersion;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by a first back press and cleared by a delayed task 2000 ms later, so it is true only
     * inside that window.
     */
    private boolean doubleBackToExitPressedOnce;
    private AppCompatTextView mutualFund;
    private AppCompatImageView portfolio;
    private AppCompatImageView locateUs;
    private LinearLayout call;
    private LinearLayout message;
    private LinearLayout email;
    private LinearLayout linkdin;
    private LinearLayout share;
    private AppCompatImageView recommendedFunds,marketView,calculators,aboutTheCompany,mfasRs;
    private SharedPreferences pref;
    private AppCompatImageView knowledgeArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The default shared preferences, the same store PinActivity reads and writes; "Client_ID"
        // is read from here for the portfolio tile.
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        //Start Initialization
        mutualFund= findViewById(R.id.mutualFund);
        portfolio= findViewById(R.id.portfolio);
        recommendedFunds= findViewById(R.id.recommendedFunds);
        marketView= findViewById(R.id.marketView);
        calculators= findViewById(R.id.calculators);
        knowledgeArea= findViewById(R.id.knowledgeArea);
        locateUs= findViewById(R.id.locateUs);
        aboutTheCompany= findViewById(R.id.aboutTheCompany);
        mfasRs= findViewById(R.id.mfasRs);
        call= findViewById(R.id.call);
        message= findViewById(R.id.message);
        email= findViewById(R.id.email);
        linkdin= findViewById(R.id.linkdin);
        share= findViewById(R.id.share);

        //Click Listener
        mutualFund.setOnClickListener(this);
        portfolio.setOnClickListener(this);
        recommendedFunds.setOnClickListener(this);
        marketView.setOnClickListener(this);
        calculators.setOnClickListener(this);
        knowledgeArea.setOnClickListener(this);
        locateUs.setOnClickListener(this);
        aboutTheCompany.setOnClickListener(this);
        mfasRs.setOnClickListener(this);
        call.setOnClickListener(this);
        message.setOnClickListener(this);
        email.setOnClickListener(this);
        linkdin.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mutualFund) {
            startActivity(new Intent(this, AddClientActivity.class));
        } else if(id == R.id.portfolio) {
            // Uses an empty string when no Client_ID has been stored, so execute always receives a
            // non-null argument.
            new CheckVersion(this).execute(pref.getString("Client_ID", ""));
        }else if(id == R.id.recommendedFunds) {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("Value","recommendedFunds");
            startActivity(intent);
        }else if(id == R.id.marketView) {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("Value","marketView");
            startActivity(intent);
        }else if(id == R.id.knowledgeArea) {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("Value","ic_knowledge_area");
            startActivity(intent);
        }else if(id == R.id.calculators) {
            Intent intent = new Intent(this, CalculatorActivity.class);
            intent.putExtra("Value","ic_knowledge_area");
            startActivity(intent);
        }else if(id == R.id.locateUs) {
            startActivity(new Intent(this, LocatUsActivity.class));
        }else if(id == R.id.aboutTheCompany) {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("Value","about_the_company");
            startActivity(intent);
        }else if(id == R.id.mfasRs) {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("Value","mfa_s_8rs");
            startActivity(intent);
        }else if(id == R.id.call) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Opens the dialler with the number filled in and does not place the call itself.
            intent.setData(Uri.parse("tel: +91 5550100000"));
            startActivity(intent);
        }else if(id == R.id.message) {
            // An sms: URI with ACTION_VIEW opens a messaging app addressed to that number, and the
            // "sms_body" extra fills in the message text.
            Uri uri = Uri.parse("sms: +91 5550100000");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("sms_body", "MGLOAN");
            startActivity(intent);
        }else if(id == R.id.email) {
            Intent email = new Intent(Intent.ACTION_SEND);
            // The later setType call replaces this value, so message/rfc822 is the type used to
            // match mail apps in the chooser.
            email.setType("plain/text");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "" + getString(R.string.email)});
            email.putExtra(Intent.EXTRA_SUBJECT, "Enquiry from Mobile App");
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_TEXT,"");
            startActivity(Intent.createChooser(email, ""));
        }else if(id == R.id.linkdin) {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("Value","linkdin");
            startActivity(intent);
        }else if(id == R.id.share) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The Play Store link is built from the runtime package name, so it keeps pointing at
            // the installed app's own listing.
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello Sir,\nYou can download " + getString(R.string.app_name) + " Android app for managing your Financial portfolio . \nYou can download it from:- https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName() + "&hl=en");
            startActivity(shareIntent);
        }
    }
    @Override
    public void onBackPressed() {
        // This is the second press inside the two-second window: it starts the launcher home
        // screen as a new task and finishes this activity.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        // First press: arm the flag and tell the user to press again.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Re-arms the check after 2000 ms. For example, presses at 0 s and 1.5 s exit, but presses
        // at 0 s and 2.5 s each count as a first press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
