/*
 * Runs the sign-in screen: button, label and icon colours and the logo come from default shared
 * preferences, and the sign-in button passes user name, password and stored Client_ID to the Login
 * task. It also opens the calculator and, when the Selection preference is set, the
 * client-registration screen. A contact dialog is built on request. Its text views are published
 * through public static fields while ContactUsForLogin loads the details for the stored Client_ID,
 * and tapping an entry starts a mail, dial, messaging or browser intent. contactus_flag is true
 * from the moment the dialog is requested until its dismiss listener fires, and the back handler
 * uses it to decide between closing the dialog and finishing.
 */
package melnenix.myproject;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.Calculator.CalculatorActivity;
import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Webservice.ContactUsForLogin;
import melnenix.myproject.Webservice.Login;

public class LoginActivity extends AppCompatActivity {

    /**
     * The progress dialog and the contact-dialog views are public static so classes outside this
     * activity can update them without an instance; the view fields are reassigned each time the
     * contact dialog is built.
     */
    public static ProgressDialog progress;
    public static AppCompatTextView cono;
    public static AppCompatTextView mobile;
    public static AppCompatTextView whatsapp;
    public static AppCompatTextView web;
    public static AppCompatTextView company_name;
    public static AppCompatTextView address;
    public static AppCompatTextView Email;
    public static AppCompatTextView firm_name;
    public static AppCompatTextView txtcono;
    public static AppCompatTextView txtcono1;
    public static AppCompatTextView txtmobile;
    public static AppCompatTextView txtmobile1;
    public static AppCompatTextView txtwhatsapp1;
    public static AppCompatTextView txtwhatsapp;
    public static AppCompatTextView txtWebSite;
    public static AppCompatTextView txtaddress;
    public static AppCompatTextView txtemail;
    public static LinearLayout mobileLayout;
    public static LinearLayout conoLayout;
    public static LinearLayout whatsappLayout;
    private SharedPreferences pref;
    private SimpleDraweeView logo;
    private AppCompatEditText user_name, password;
    private LinearLayout Calcultor, ContactUs;
    private ImageView calimage;
    private AppCompatButton signup;
    /**
     * True while the contact dialog is open; set before the dialog is created and cleared by its
     * dismiss listener, so an outside tap or the close icon both reset it.
     */
    private boolean contactus_flag;
    private Dialog dialog;
    private ImageView dialog_Back;
    private SimpleDraweeView dialog_logo;
    private AppCompatTextView newUser, Login_head, calText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        contactus_flag = false;

        user_name = (AppCompatEditText) findViewById(R.id.user_name);
        password = (AppCompatEditText) findViewById(R.id.password);

        logo = findViewById(R.id.logo);
        calimage = findViewById(R.id.calimage);

        signup = (AppCompatButton) findViewById(R.id.signup);
        Calcultor = (LinearLayout) findViewById(R.id.Calcultor);
        ContactUs = (LinearLayout) findViewById(R.id.ContactUs);
        newUser = (AppCompatTextView) findViewById(R.id.newUser);
        Login_head = (AppCompatTextView) findViewById(R.id.login_head);
        calText = (AppCompatTextView) findViewById(R.id.calText);


        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // Each colour is read independently with a white default, so a missing key gives white
        // rather than throwing, while a malformed stored value makes Color.parseColor throw.
        Login_head.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        // Button color....
        signup.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        signup.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        Calcultor.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        calimage.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        calText.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // The registration link is made visible only when the Selection preference is true;
        // otherwise it keeps the visibility the layout gives it.
        if (pref.getBoolean("Selection", false)) {
            newUser.setVisibility(View.VISIBLE);
        }

        // Prints the stored logo URL and its length to standard error on each start.
        System.err.println(pref.getString("CompanyLogo", "").length() + " " + pref.getString("CompanyLogo", ""));

        // The remote logo is used only when the stored value is non-empty and passes
        // URLUtil.isValidUrl; an empty value, or text that is not a URL, falls back to the bundled
        // raw resource named preview, addressed by an android.resource URI built from the package
        // name.
        if (pref.getString("CompanyLogo", "").length() > 0 && URLUtil.isValidUrl(pref.getString("CompanyLogo", "")))
            Config.loadImageWithCache(this, false, logo, pref.getString("CompanyLogo", ""), getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
        else
            Config.setLocalImage(ImageRequest.fromUri(Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + "preview")), logo);

        // The connection is checked once, at creation: if it is down then, the alert is shown and
        // no click listener is attached to the sign-in button for the life of this activity.
        if (CheckNetworkConnection.isConnectionAvailable(getApplicationContext())) {
            signup.setOnClickListener(v -> {
                progress = new ProgressDialog(LoginActivity.this, R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                // Arguments go in the order user name, password, Client_ID; empty fields are sent
                // as empty strings, with no checks here.
                new Login(LoginActivity.this).execute(user_name.getText().toString(), password.getText().toString(), pref.getString("Client_ID", ""));
            });
        } else
            Config.showAlertDialog(LoginActivity.this);

        // Calcultor button...
        Calcultor.setOnClickListener(v -> {
            Intent main = new Intent(LoginActivity.this, CalculatorActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the calculator start in its own task if its launch
            // settings give it a separate affinity.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(main);
        });

        ContactUs.setOnClickListener(v -> {
            // Set before the dialog is built so a back press during loading targets the dialog.
            contactus_flag = true;
            ContactUsDialog();
        });

        newUser.setOnClickListener(v -> {
            Intent main = new Intent(LoginActivity.this, AddClientActivity.class);
            startActivity(main);
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (contactus_flag)
            dialog.dismiss();
        else
            finish();
    }

    private void ContactUsDialog() {

        // Setting the no-title feature must happen before setContentView, because Android rejects
        // window features requested after content is added.
        dialog = new Dialog(LoginActivity.this, R.style.no_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_contact_us);
        // The animation style is set on the window attributes before show, so it applies to the
        // dialog's own enter and exit transitions.
        dialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;

        // Dialog Close Button
        dialog_Back = (ImageView) dialog.findViewById(R.id.Back);

        dialog_logo = (SimpleDraweeView) dialog.findViewById(R.id.logo);
        // Same rule as the main logo: a non-empty, valid URL loads remotely; anything else shows
        // the bundled preview image.
        if (pref.getString("CompanyLogo", "").length() > 0 && URLUtil.isValidUrl(pref.getString("CompanyLogo", "")))
            Config.loadImageWithCache(LoginActivity.this, false, dialog_logo, pref.getString("CompanyLogo", ""), getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
        else
            Config.setLocalImage(ImageRequest.fromUri(Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + "preview")), dialog_logo);

        // Company register name
        firm_name = (AppCompatTextView) dialog.findViewById(R.id.firm_name);

        // Company Name
        company_name = (AppCompatTextView) dialog.findViewById(R.id.company_name);

        // Company address
        address = (AppCompatTextView) dialog.findViewById(R.id.address);
        txtaddress = (AppCompatTextView) dialog.findViewById(R.id.txtaddress);

        // Email
        Email = (AppCompatTextView) dialog.findViewById(R.id.Email);
        txtemail = (AppCompatTextView) dialog.findViewById(R.id.txtemail);

        // Contact Towards
        cono = (AppCompatTextView) dialog.findViewById(R.id.cono);
        txtcono = (AppCompatTextView) dialog.findViewById(R.id.txtcono);
        txtcono1 = (AppCompatTextView) dialog.findViewById(R.id.txtcono1);

        // Mobile Towards
        mobile = (AppCompatTextView) dialog.findViewById(R.id.mobile);
        txtmobile = (AppCompatTextView) dialog.findViewById(R.id.txtmobile);
        txtmobile1 = (AppCompatTextView) dialog.findViewById(R.id.txtmobile1);

        // Whatsapp Towards
        whatsapp = (AppCompatTextView) dialog.findViewById(R.id.whatsapp);
        txtwhatsapp = (AppCompatTextView) dialog.findViewById(R.id.txtwhatsapp);
        txtwhatsapp1 = (AppCompatTextView) dialog.findViewById(R.id.txtwhatsapp1);

        // Website Towards
        web = (AppCompatTextView) dialog.findViewById(R.id.web);
        txtWebSite = (AppCompatTextView) dialog.findViewById(R.id.txtWebSite);

        conoLayout = (LinearLayout) dialog.findViewById(R.id.conoLayout);
        mobileLayout = (LinearLayout) dialog.findViewById(R.id.mobileLayout);
        whatsappLayout = (LinearLayout) dialog.findViewById(R.id.whatsappLayout);


        // The details request starts before the dialog is shown, and the progress dialog is
        // non-cancellable. When offline, the dialog still opens with whatever the layout holds,
        // and the alert is shown as well.
        if (CheckNetworkConnection.isConnectionAvailable(LoginActivity.this)) {
            progress = new ProgressDialog(LoginActivity.this, R.style.MyTheme);
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
            // load the contact details shown in the dialog
            new ContactUsForLogin(LoginActivity.this).execute(pref.getString("Client_ID", ""));
        } else
            Config.showAlertDialog(LoginActivity.this);


        txtemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with EXTRA_EMAIL, which takes an array, pre-fills the recipient with
                // the address currently shown; the chooser has an empty title.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{txtemail.getText().toString()});
                startActivity(Intent.createChooser(emailIntent, ""));
            }
        });

        txtcono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed; the four number fields each use their own
                // text at tap time.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + txtcono.getText()));
                startActivity(Intent.createChooser(intent, ""));
            }
        });

        txtcono1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + txtcono1.getText()));
                startActivity(Intent.createChooser(intent, ""));
            }
        });

        txtmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + txtmobile.getText()));
                startActivity(Intent.createChooser(intent, ""));
            }
        });

        txtmobile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + txtmobile1.getText()));
                startActivity(Intent.createChooser(intent, ""));
            }
        });

        txtwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the messaging package named below is installed, an smsto URI aimed at that
                // package opens a chat with the shown number; otherwise the store's details page
                // for that package is opened.
                if (appInstalledOrNot()) {

                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + txtwhatsapp.getText()));
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra("chat", true);
                    startActivity(sendIntent);
                } else {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.whatsapp"));
                    startActivity(goToMarket);
                }
            }
        });
        txtwhatsapp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (appInstalledOrNot()) {

                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + txtwhatsapp1.getText()));
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra("chat", true);
                    startActivity(sendIntent);
                } else {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.whatsapp"));
                    startActivity(goToMarket);
                }
            }
        });

        txtWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri;
                if (txtWebSite.getText().toString().contains("http"))
                    uri = Uri.parse(txtWebSite.getText().toString());
                else
                    uri = Uri.parse("http://" + txtWebSite.getText().toString());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        });

        dialog_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Every way of closing the dialog, whether the close icon, an outside tap or a back press,
        // goes through this listener, so the flag always returns to false.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                contactus_flag = false;
            }
        });
        // Shown only after all listeners are attached, so no tap can reach a view without its
        // handler.
        dialog.show();
    }

    /**
     * Asks the package manager for the fixed package; NameNotFoundException means it is absent and
     * returns false, after printing the stack trace.
     */
    private boolean appInstalledOrNot() {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            app_installed = false;
        }
        return app_installed;
    }

}
