/*
 * Hosts the admin area in a single activity, with a left sliding menu and a body container whose
 * fragment is swapped by the static displayView method. displayView maps an integer screen code to
 * a fragment and a toolbar title, and saves that code under the "menu" preference key.
 * onBackPressed reads the saved code, plus keys such as "menuback" or the renewal menu keys, to
 * choose the screen to show next. The shared views, preferences, sliding menu and fragment manager
 * are public static fields filled in onCreate, so onCreate must run before displayView or
 * toggleMenu is called. Each onResume starts a Notification task with the stored client codes.
 */
package melnenix.myproject;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import melnenix.myproject.Calculator.Calculator;
import melnenix.myproject.Calculator.ChildEducation;
import melnenix.myproject.Calculator.Crorepati;
import melnenix.myproject.Calculator.CustomGoal;
import melnenix.myproject.Calculator.DreamCarFragment;
import melnenix.myproject.Calculator.DreamHome;
import melnenix.myproject.Calculator.DreamVacation;
import melnenix.myproject.Calculator.EMI;
import melnenix.myproject.Calculator.FV;
import melnenix.myproject.Calculator.FamilyProtection;
import melnenix.myproject.Calculator.MarriageCalculator_ChildWedding;
import melnenix.myproject.Calculator.RetirementCalculator;
import melnenix.myproject.Calculator.SIP;
import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.AUM;
import melnenix.myproject.FragmentAdmin.AUMClient;
import melnenix.myproject.FragmentAdmin.AUMScheme;
import melnenix.myproject.FragmentAdmin.Admin_SIPClient;
import melnenix.myproject.FragmentAdmin.Admin_SIPFamily;
import melnenix.myproject.FragmentAdmin.Admin_SIPScheme;
import melnenix.myproject.FragmentAdmin.Business;
import melnenix.myproject.FragmentAdmin.BusinessScheme;
import melnenix.myproject.FragmentAdmin.BusinessUser;
import melnenix.myproject.FragmentAdmin.ClientList;
import melnenix.myproject.FragmentAdmin.DashBoard;
import melnenix.myproject.FragmentAdmin.DateWiseReport;
import melnenix.myproject.FragmentAdmin.DateWiseReverse;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheet;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheetDetail;
import melnenix.myproject.FragmentAdmin.Greetings;
import melnenix.myproject.FragmentAdmin.Menu;
import melnenix.myproject.FragmentAdmin.SIPExpire;
import melnenix.myproject.FragmentAdmin.SIPNew;
import melnenix.myproject.FragmentCommon.BSEStarMF.FragmentBSEMF;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewal;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewal;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.NotificationFragment;
import melnenix.myproject.FragmentCommon.Reminder.Reminder;
import melnenix.myproject.Webservice.Notification;

/**
 * Navigation state lives in SharedPreferences rather than the fragment back stack, so a screen's
 * code stays stored after it is replaced.
 */
public class AdminMenuActivity extends AppCompatActivity {
    public static Toolbar toolbar;
    public static AppCompatTextView Title;
    public static ImageView menu_img;
    /**
     * Default shared preferences, holding both the theme colours read in onCreate and the
     * navigation keys ("menu", "menuback", renewal menu keys) read and written by displayView and
     * onBackPressed.
     */
    public static SharedPreferences pref;
    /**
     * Created in onCreate; displayView reads isMenuShowing on it, so it must exist before the
     * first displayView call.
     */
    public static SlidingMenu menu;
    /**
     * The body fragment transactions in displayView go through this manager; it is assigned before
     * the first displayView call in onCreate.
     */
    public static FragmentManager fragmentManager;
    /**
     * Activity reference used by the static methods for string resources, the network check, the
     * alert dialog and starting the login screen.
     */
    public static Activity ac;
    /**
     * Shows the white drawable after getCircleBitmap crops it to an ellipse.
     */
    public static ImageView white;
    /**
     * Clickable area that opens the notification screen (code 13).
     */
    public static FrameLayout frame;
    public static AppCompatTextView counter;
    public static String message;

    /**
     * The order of assignments matters: pref, ac, fragmentManager, Title and menu are all used by
     * displayView, so each is set before the call that shows the first screen.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_menu);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // status bar. The colour string comes from the "BackColor" preference, with black as the
        // default; Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor(pref.getString("BackColor", "#000000")));
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Toolbar colour comes from the "TitleBarColor" preference, with "#000000" as the default,
        // and is parsed the same way as the status bar colour.
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        setSupportActionBar(toolbar);
        ac = this;
        fragmentManager = getSupportFragmentManager();
        menu_img = (ImageView) findViewById(R.id.menu);
        Title = (AppCompatTextView) findViewById(R.id.title);
        // The menu image is the way to open the sliding menu here, because touch gestures on the
        // content are turned off below.
        menu_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AdminMenuActivity.toggleMenu();
                                        }
                                    }
        );
        // configure the SlidingMenu
        menu = new SlidingMenu(this);
        // TOUCHMODE_NONE turns off swipe-to-open on the content, so the menu opens and closes only
        // through toggleMenu.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidth(16);
        // When open, 200 pixels of the content stay visible beside the menu.
        menu.setBehindOffset(200);
        // 0.35 sets how strongly the menu fades while it slides.
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.LEFT);
        // SLIDING_CONTENT attaches the menu so that the activity's content view is what slides.
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // setMenu inflates menu_layout, which provides R.id.menu_frame; it must come before the
        // transaction that fills that frame.
        menu.setMenu(R.layout.menu_layout);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, Menu.newInstance()).commit();
        // The first screen comes from the launching intent's "menu" extra. A missing extra gives
        // 0, which is DashBoard, and an unknown value also falls to DashBoard through
        // displayView's default case.
        displayView(getIntent().getIntExtra("menu", 0));
        // These views are looked up after the first displayView call; displayView does not use
        // them, so the order is harmless.
        frame = (FrameLayout) findViewById(R.id.frame);
        white = (ImageView) findViewById(R.id.white);
        counter = (AppCompatTextView) findViewById(R.id.counter);
        // getCircleBitmap recycles its argument, so bm must not be used after this line.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.white);
        white.setImageBitmap(getCircleBitmap(bm));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the notification frame opens code 13, which records the current screen
                // as "menuback" so back can return to it.
                displayView(13);
            }
        });
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size that shows the source only inside the
     * ellipse inscribed in its bounds, with transparent corners. A 100x100 input gives a 100x100
     * circle, and a 100x60 input gives a 100x60 ellipse. The input bitmap is recycled.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);

        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so pixels outside the oval stay transparent
        // after the masked draw.
        canvas.drawARGB(0, 0, 0, 0);
        // The oval is only a mask. SRC_IN keeps the source bitmap's colours where the oval is
        // opaque, so this red never shows in the result.
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        // SRC_IN draws the source only where the destination (the oval) already has alpha, which
        // clips the bitmap to the oval.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The input is released here, so callers must treat it as consumed.
        bitmap.recycle();

        return output;
    }

    /**
     * Switches the body to the screen for code i and sets the toolbar title. The code is written
     * to "menu" before the network check, so it is stored even when no fragment is shown. Several
     * titles are read from preference keys rather than resources. Code 4 leaves the fragment null,
     * which leads to the logout branch at the end.
     */
    public static void displayView(int i) {
        // Closes an open sliding menu first, so picking an item from the menu also hides it.
        if (menu.isMenuShowing()) {
            toggleMenu();
        }
        Fragment fragment = null;
        // Fallback title, kept only if a case sets no title (for example case 29 when its "by" key
        // is not 0, 1 or 2).
        String title = ac.getString(R.string.app_name);
        // All navigation writes go into this one editor and are applied together after the switch.
        SharedPreferences.Editor edit = pref.edit();
        switch (i) {
            case 0:
                fragment = new DashBoard();
                edit.putInt("menu", 0);
                title = "DashBoard";
                break;
            case 1:
                fragment = new AUM();
                edit.putInt("menu", 1);
                title = "AUM";
                break;
            case 2:
                fragment = new Business();
                edit.putInt("menu", 2);
                title = "Business";
                break;
            case 3:
                fragment = new ClientList();
                edit.putInt("menu", 3);
                title = "Client List";
                break;
            // Code 4 sets no fragment and does not update "menu". With a connection, the null
            // fragment sends the flow into the logout branch below.
            case 4:
                break;
            case 5:
                fragment = new AUMScheme();
                // Codes 5 to 8 take their titles from names stored in preferences under keys that
                // this class only reads; an absent key gives an empty title.
                title = pref.getString("AUMSchemeName", "");
                edit.putInt("menu", 5);
                break;
            case 6:
                fragment = new AUMClient();
                title = pref.getString("AUMScriptName", "");
                edit.putInt("menu", 6);
                break;
            case 7:
                fragment = new BusinessScheme();
                title = pref.getString("BusinessSchemeName", "");
                edit.putInt("menu", 7);
                break;
            case 8:
                fragment = new BusinessUser();
                title = pref.getString("BusinessScriptName", "");
                edit.putInt("menu", 8);
                break;
            case 9:
                fragment = new DateWiseReport();
                title = ac.getString(R.string.Date_Wise_Report);
                edit.putInt("menu", 9);
                break;
            case 10:
                fragment = new Admin_SIPFamily();
                title = ac.getString(R.string.SIP_Report) + " " + ac.getString(R.string.live);
                edit.putInt("menu", 10);
                break;
            case 11:
                fragment = new Admin_SIPScheme();
                title = pref.getString(Config.Company_Name, "");
                edit.putInt("menu", 11);
                break;
            case 12:
                fragment = new Admin_SIPClient();
                title = pref.getString(Config.Scrip_Name, "");
                edit.putInt("menu", 12);
                break;
            case 13:
                fragment = new NotificationFragment();
                title = ac.getString(R.string.Notification);
                // "menuback" is updated only when coming from another screen. Opening 13 from code
                // 3 stores menuback=3, and opening 13 again while already on 13 keeps 3 instead of
                // overwriting it with 13, so back still returns to 3.
                if (pref.getInt("menu", 0) != 13) {
                    edit.putInt("menuback", pref.getInt("menu", 0));
                }
                edit.putInt("menu", 13);
                break;
            case 14:
                fragment = new Calculator();
                title = ac.getString(R.string.Calculator);
                // The calculator list saves the screen it was opened from as "menuback".
                edit.putInt("menuback", pref.getInt("menu", 0));
                edit.putInt("menu", 14);
                break;
            case 15:
                fragment = new Crorepati();
                title = ac.getString(R.string.Crorepati);
                // For codes 15 to 26 the default passed to getInt is the case's own code, which is
                // used only when "menu" is absent. onBackPressed sends all of 15 to 26 back to 14,
                // not to "menuback".
                edit.putInt("menuback", pref.getInt("menu", 15));
                edit.putInt("menu", 15);
                break;
            case 16:
                fragment = new DreamCarFragment();
                title = ac.getString(R.string.DreamCar);
                edit.putInt("menuback", pref.getInt("menu", 16));
                edit.putInt("menu", 16);
                break;
            case 17:
                fragment = new DreamHome();
                title = ac.getString(R.string.DreamHome);
                edit.putInt("menuback", pref.getInt("menu", 17));
                edit.putInt("menu", 17);
                break;
            case 18:
                fragment = new DreamVacation();
                title = ac.getString(R.string.DreamVacation);
                edit.putInt("menuback", pref.getInt("menu", 18));
                edit.putInt("menu", 18);
                break;
            case 19:
                fragment = new EMI();
                title = ac.getString(R.string.EMI);
                edit.putInt("menuback", pref.getInt("menu", 19));
                edit.putInt("menu", 19);
                break;
            case 20:
                fragment = new FamilyProtection();
                title = ac.getString(R.string.FamilyProtection);
                edit.putInt("menuback", pref.getInt("menu", 20));
                edit.putInt("menu", 20);
                break;
            case 21:
                fragment = new FV();
                title = ac.getString(R.string.FutureValue);
                edit.putInt("menuback", pref.getInt("menu", 21));
                edit.putInt("menu", 21);
                break;
            case 22:
                fragment = new CustomGoal();
                title = ac.getString(R.string.GoalCalculator);
                edit.putInt("menuback", pref.getInt("menu", 22));
                edit.putInt("menu", 22);
                break;
            case 23:
                fragment = new MarriageCalculator_ChildWedding();
                title = ac.getString(R.string.MarriageCalculator);
                edit.putInt("menuback", pref.getInt("menu", 23));
                edit.putInt("menu", 23);
                break;
            case 24:
                fragment = new RetirementCalculator();
                title = ac.getString(R.string.RetirementCalculator);
                edit.putInt("menuback", pref.getInt("menu", 24));
                edit.putInt("menu", 24);
                break;
            case 25:
                fragment = new SIP();
                title = ac.getString(R.string.SIP);
                edit.putInt("menuback", pref.getInt("menu", 25));
                edit.putInt("menu", 25);
                break;
            case 26:
                fragment = new ChildEducation();
                title = ac.getString(R.string.ChildEducation);
                edit.putInt("menuback", pref.getInt("menu", 26));
                edit.putInt("menu", 26);
                break;
            case 27:
                // Codes 27 and 28 build the same fragment class; here only the title and the
                // stored code tell them apart.
                fragment = new GIBusinessRenewal();
                title = ac.getString(R.string.business);
                edit.putInt("menu", 27);
                break;
            case 28:
                fragment = new GIBusinessRenewal();
                title = ac.getString(R.string.Renewal);
                edit.putInt("menu", 28);
                break;
            case 29:
                // The title combines two stored keys. "Business_Renewal_Menu" equal to 27 selects
                // the business string, and any other value selects renewal.
                // "Business_Renewal_Menu_by" 0, 1 or 2 adds ClientWise, PolicyWise or CompanyWise.
                // For example, by=1 with menu=28 gives "Renewal - PolicyWise". Any other "by"
                // value keeps the app name as the title.
                fragment = new GIBusinessRenewalCPCWise();
                if (pref.getInt("Business_Renewal_Menu_by", 0) == 0) {
                    if (pref.getInt("Business_Renewal_Menu", 0) == 27) {
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.ClientWise);
                    } else {
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.ClientWise);
                    }
                } else if (pref.getInt("Business_Renewal_Menu_by", 0) == 1) {
                    if (pref.getInt("Business_Renewal_Menu", 0) == 27) {
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.PolicyWise);
                    } else {
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.PolicyWise);
                    }
                } else if (pref.getInt("Business_Renewal_Menu_by", 0) == 2) {
                    if (pref.getInt("Business_Renewal_Menu", 0) == 27) {
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.CompanyWise);
                    } else {
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.CompanyWise);
                    }
                }
                edit.putInt("menu", 29);
                break;
            case 30:
                fragment = new GIBusinessRenewalCPCDetail();
                // The detail screens 30 and 31 use the name stored under "CPC_Name" as their
                // title; codes 44 and 45 use the same key.
                title = pref.getString("CPC_Name", "");
                edit.putInt("menu", 30);
                break;
            case 31:
                fragment = new GIBusinessRenewalCPCPolicyDetail();
                title = pref.getString("CPC_Name", "");
                edit.putInt("menu", 31);
                break;
            case 32:
                fragment = new LifeBusinessRenewal();
                title = ac.getString(R.string.business);
                edit.putInt("menu", 32);
                break;
            case 33:
                fragment = new LifeBusinessRenewal();
                title = ac.getString(R.string.Renewal);
                edit.putInt("menu", 33);
                break;
            case 34:
                // Same title scheme as code 29, using the Life_ keys, with 32 meaning business.
                fragment = new LifeBusinessRenewalCPCWise();
                if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 0) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 32) {
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.ClientWise);
                    } else {
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.ClientWise);
                    }
                } else if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 1) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 32) {
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.PolicyWise);
                    } else {
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.PolicyWise);
                    }
                } else if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 2) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 32) {
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.CompanyWise);
                    } else {
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.CompanyWise);
                    }
                }
                edit.putInt("menu", 34);
                break;
            case 35:
                fragment = new LifeBusinessRenewalCPCDetail();
                // The Life detail screens 35 and 36 take their title from "Life_CPC_Name" instead
                // of "CPC_Name".
                title = pref.getString("Life_CPC_Name", "");
                edit.putInt("menu", 35);
                break;
            case 36:
                fragment = new LifeBusinessRenewalCPCPolicyDetail();
                title = pref.getString("Life_CPC_Name", "");
                edit.putInt("menu", 36);
                break;
            case 37:
                fragment = new FragmentBSEMF();
                title = ac.getString(R.string.bse_star_mf);
                edit.putInt("menu", 37);
                break;
            case 38:
                fragment = new Purchase();
                title = ac.getString(R.string.purchase);
                edit.putInt("menu", 38);
                break;
            case 39:
                fragment = new Switch();
                title = ac.getString(R.string.switch_label);
                edit.putInt("menu", 39);
                break;
            case 40:
                fragment = new Redemption();
                title = ac.getString(R.string.redemption);
                edit.putInt("menu", 40);
                break;
            case 41:
                fragment = new FixedDepositBusinessRenewal();
                title = ac.getString(R.string.business);
                edit.putInt("menu", 41);
                break;
            case 42:
                fragment = new FixedDepositBusinessRenewal();
                title = ac.getString(R.string.Renewal);
                edit.putInt("menu", 42);
                break;
            case 43:
                // Same scheme as code 29, using the FD_ keys, with 41 meaning business; "by" 1
                // gives FixedDepositWise instead of PolicyWise.
                fragment = new FixedDepositBusinessRenewalCPCWise();
                if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 0) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 41) {
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.ClientWise);
                    } else {
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.ClientWise);
                    }
                } else if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 1) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 41) {
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.FixedDepositWise);
                    } else {
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.FixedDepositWise);
                    }
                } else if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 2) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 41) {
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.CompanyWise);
                    } else {
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.CompanyWise);
                    }
                }
                edit.putInt("menu", 43);
                break;
            case 44:
                fragment = new FixedDepositBusinessRenewalCPCDetail();
                title = pref.getString("CPC_Name", "");
                edit.putInt("menu", 44);
                break;
            case 45:
                fragment = new FixedDepositBusinessRenewalCPCPolicyDetail();
                title = pref.getString("CPC_Name", "");
                edit.putInt("menu", 45);
                break;
            case 46:
                fragment = new SIPNew();
                title = ac.getString(R.string.SIP_Report) + " " + ac.getString(R.string.new_);
                edit.putInt("menu", 46);
                break;
            case 47:
                fragment = new SIPExpire();
                title = ac.getString(R.string.SIP_Report) + " " + ac.getString(R.string.expire);
                edit.putInt("menu", 47);
                break;
            case 48:
                fragment = new Reminder();
                title = ac.getString(R.string.reminder);
                edit.putInt("menu", 48);
                break;
            case 49:
                fragment = new DateWiseReverse();
                title = ac.getString(R.string.datewiseReverse);
                edit.putInt("menu", 49);
                break;
            case 50:
                fragment = new Greetings();
                title = ac.getString(R.string.greetings);
                edit.putInt("menu", 50);
                break;
            case 51:
                fragment = new FACTSheet();
                title = ac.getString(R.string.fact_sheet);
                edit.putInt("menu", 51);
                break;
            case 52:
                // Codes 51 and 52 share a title; back from 52 goes to 51.
                fragment = new FACTSheetDetail();
                title = ac.getString(R.string.fact_sheet);
                edit.putInt("menu", 52);
                break;
            // Any other code, including negative values, shows DashBoard and stores 0, so back
            // then follows the dashboard exit path.
            default:
                fragment = new DashBoard();
                edit.putInt("menu", 0);
                title = "DashBoard";
                break;
        }
        // Applied before the connectivity check, so "menu" already holds the new code even if the
        // screen does not change. A later back press routes from that code.
        edit.apply();
        // With no connection only the alert is shown: the fragment, the title and the logout
        // branch are all skipped.
        if (!CheckNetworkConnection.isConnectionAvailable(ac)) {
            Config.showAlertDialog(ac);
        } else if (fragment != null) {
            // replace is not added to the back stack, so the system back key never pops fragments
            // here; onBackPressed routes by the stored code instead.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_body, fragment);
            ft.commit();
            Title.setText(title);
        } else {
            // Reached only when the fragment is null, which in this switch happens only for code
            // 4. The stored login and client values are blanked to empty strings, the login screen
            // is started and this activity finishes.
            SharedPreferences.Editor edit1 = pref.edit();
            edit1.putString("UserName", "");
            edit1.putString("UserPwd", "");
            edit1.putString("AdminClientCd", "");
            edit1.putString("AdminUserType", "");
            edit1.putString("ClientCd", "");
            edit1.putString("ClientName", "");
            edit1.putString("PIN", "");
            edit1.putString(Config.pref_UserProduct, "");
            edit1.putString(Config.pref_AdminProduct, "");
            edit1.apply();
            Intent intent = new Intent(ac, LoginActivity.class);
            ac.startActivity(intent);
            ac.finish();
        }
    }

    /**
     * Opens the menu if it is closed and closes it if it is open. Both the menu image and
     * displayView call it.
     */
    public static void toggleMenu() {
        menu.toggle();
    }

    /**
     * Set by the first back press on the dashboard and cleared 2000 ms later; a second press while
     * it is true leaves the app.
     */
    private boolean doubleBackToExitPressedOnce;

    /**
     * Chooses the previous screen from the stored "menu" code instead of a back stack. Each
     * displayView call stores its new code, so repeated presses walk up one level at a time.
     * Detail codes step down by one (52→51, 45→44, 44→43, 36→35, 35→34, 31→30, 30→29, 12→11,
     * 11→10, 8→7, 6→5). Code 7 returns to 2, 5 returns to 1, 38 to 40 return to 37, 15 to 26
     * return to 14, and 13 returns to "menuback". The listed top-level codes return to 0.
     */
    @Override
    public void onBackPressed() {
        // "api_call" is set to false on every back press, before any routing.
        pref.edit().putBoolean("api_call", false).apply();
        if (pref.getInt("menu", 0) == 52) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (pref.getInt("menu", 0) == 45) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (pref.getInt("menu", 0) == 44) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (pref.getInt("menu", 0) == 43) {
            // Returns to whichever of the FD list codes was stored under
            // "FD_Business_Renewal_Menu"; if that key is absent the default 0 shows DashBoard.
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("FD_Business_Renewal_Menu", 0));
        } else if (pref.getInt("menu", 0) == 38 || pref.getInt("menu", 0) == 39 || pref.getInt("menu", 0) == 40) {
            AdminMenuActivity.displayView(37);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 36) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 35) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 34) {
            // Same return rule for the Life renewal list, using "Life_Business_Renewal_Menu".
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("Life_Business_Renewal_Menu", 0));
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 31) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 30) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 29) {
            // Same return rule for the general insurance renewal list, using
            // "Business_Renewal_Menu".
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("Business_Renewal_Menu", 0));
        } else if (AdminMenuActivity.pref.getInt("menu", 0) >= 15 && AdminMenuActivity.pref.getInt("menu", 0) <= 26) {
            AdminMenuActivity.displayView(14);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 13) {
            // Returns to the screen saved when code 13 was opened; without a saved value it shows
            // DashBoard (0).
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menuback", 0));
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 12) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 11) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 8) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 7) {
            // 7 - 5 = 2, so back from code 7 returns to code 2 (Business).
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 5);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 6) {
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 1);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 5) {
            // 5 - 4 = 1, so back from code 5 returns to code 1 (AUM).
            AdminMenuActivity.displayView(AdminMenuActivity.pref.getInt("menu", 0) - 4);
        } else if (pref.getInt("menu", 0) == 1 || pref.getInt("menu", 0) == 2 || pref.getInt("menu", 0) == 3 || pref.getInt("menu", 0) == 5 || pref.getInt("menu", 0) == 9 || pref.getInt("menu", 0) == 10 || pref.getInt("menu", 0) == 14 || pref.getInt("menu", 0) == 27 || pref.getInt("menu", 0) == 28 || pref.getInt("menu", 0) == 32 || pref.getInt("menu", 0) == 33 || pref.getInt("menu", 0) == 37 || pref.getInt("menu", 0) == 41 || pref.getInt("menu", 0) == 42 || pref.getInt("menu", 0) == 46 || pref.getInt("menu", 0) == 47 || pref.getInt("menu", 0) == 48 || pref.getInt("menu", 0) == 49 || pref.getInt("menu", 0) == 50 || pref.getInt("menu", 0) == 51) {
            AdminMenuActivity.displayView(0);
        } else if (AdminMenuActivity.pref.getInt("menu", 0) == 0) {
            // Second press within the window: an ACTION_MAIN intent with CATEGORY_HOME brings up
            // the home screen, and the activity finishes.
            if (doubleBackToExitPressedOnce) {
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
                finish();
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // new Handler() binds to the calling thread's looper, here the main thread, so the
            // flag is reset there 2000 ms later; the two presses must fall inside that window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    //To get Messages
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. It passes the stored
        // "AdminClientCd" and "Client_ID", with empty strings when either is absent.
        new Notification(this).execute(pref.getString("AdminClientCd", ""), pref.getString("Client_ID", ""));
    }
}
