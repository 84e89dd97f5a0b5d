/*
 * Hosts a left sliding menu and a content container, and switches screens by integer position
 * through the static displayView. Each switch stores the shown position in the default
 * SharedPreferences under "menu", and for some screens the previous one under "menuback".
 * onBackPressed reads that stored position to pick the parent screen, so both methods must share
 * one numbering. The views, fragment manager, preferences and the activity itself sit in static
 * fields so other code can call displayView and toggleMenu without a reference, which means
 * onCreate must have run first. Position 4 creates no fragment and instead clears the stored login
 * values and opens LoginActivity.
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
import melnenix.myproject.FragmentARBClient.ARB_SIPClient;
import melnenix.myproject.FragmentARBClient.ARB_SIPFamily;
import melnenix.myproject.FragmentARBClient.ARB_SIPScheme;
import melnenix.myproject.FragmentARBClient.AUM;
import melnenix.myproject.FragmentARBClient.AUMClient;
import melnenix.myproject.FragmentARBClient.AUMScheme;
import melnenix.myproject.FragmentARBClient.Business;
import melnenix.myproject.FragmentARBClient.BusinessScheme;
import melnenix.myproject.FragmentARBClient.BusinessUser;
import melnenix.myproject.FragmentARBClient.ClientList;
import melnenix.myproject.FragmentARBClient.DashBoard;
import melnenix.myproject.FragmentARBClient.DateWiseReport;
import melnenix.myproject.FragmentARBClient.DateWiseReverse;
import melnenix.myproject.FragmentARBClient.Menu;
import melnenix.myproject.FragmentAdmin.Greetings;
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

public class ARBClientMenuActivity extends AppCompatActivity {
    /**
     * Static and null until onCreate assigns it; displayView and toggleMenu dereference it, so
     * calling either before onCreate throws NullPointerException.
     */
    public static SlidingMenu menu;
    public static ImageView menu_img, white;
    public static AppCompatTextView Title, counter;
    public static Toolbar toolbar;
    public static FragmentManager fragmentManager;
    /**
     * The last created instance, used by the static methods as the Context for strings, the
     * connectivity check, the offline dialog and starting LoginActivity.
     */
    public static Activity ac;
    public static FrameLayout frame;
    public static String message;
    /**
     * Default shared preferences; besides colours and titles it holds the navigation state
     * ("menu", "menuback") that displayView writes and onBackPressed reads.
     */
    public static SharedPreferences pref;
    /**
     * Set by the first back press on the dashboard and cleared again 2000 ms later, so only a
     * second press inside that window leaves the app.
     */
    private boolean doubleBackToExitPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_menu);

        // Must be assigned before the colour lookups below and before displayView runs, since both
        // read from it.
        pref = PreferenceManager.getDefaultSharedPreferences(ARBClientMenuActivity.this);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar;
        // the colour string falls back to "#000000" when the key is absent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(pref.getString("BackColor", "#000000")));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
        // stored "TitleBarColor" must be a valid colour string.
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        setSupportActionBar(toolbar);

        // Assigned before displayView is called below, because displayView resolves its titles
        // through ac.getString.
        ac = ARBClientMenuActivity.this;

        // Also needed by displayView, which replaces the content fragment through this manager.
        fragmentManager = getSupportFragmentManager();

        menu_img = (ImageView) findViewById(R.id.menu);
        Title = (AppCompatTextView) findViewById(R.id.title);

        menu_img.setOnClickListener(v -> toggleMenu());

        menu = new SlidingMenu(this);
        // With TOUCHMODE_NONE a swipe over the content does not open the menu; it opens only
        // through toggleMenu, for example from the menu icon.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidth(16);
        // Leaves a 200-pixel strip of content visible beside the open menu.
        menu.setBehindOffset(200);
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.LEFT);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.menu_layout);
        // The menu fragment goes into R.id.menu_frame, which comes from menu_layout, so this must
        // follow setMenu.
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, Menu.newInstance()).commit();

        // The caller picks the first screen with the "menu" extra; without it the dashboard (0) is
        // shown, while an extra of 4 would log out at once when online.
        int get_menu = getIntent().getIntExtra("menu", 0);
        // Runs before frame, white and counter are looked up; that is fine because displayView
        // uses only menu, pref, ac, fragmentManager and Title, all set above.
        displayView(get_menu);

        frame = (FrameLayout) findViewById(R.id.frame);
        white = (ImageView) findViewById(R.id.white);
        counter = (AppCompatTextView) findViewById(R.id.counter);

        // The decoded drawable is cropped to a circle; getCircleBitmap recycles the decoded
        // bitmap, so only the returned copy may be used.
        Bitmap myLogo = BitmapFactory.decodeResource(getResources(), R.drawable.white);
        Bitmap converCircle = getCircleBitmap(myLogo);
        white.setImageBitmap(converCircle);

        // Tapping the frame opens the notification screen (13), which remembers the current screen
        // in "menuback" for the way back.
        frame.setOnClickListener(view -> displayView(13));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so a new Notification task starts each
        // time; missing keys are passed as empty strings.
        new Notification(this).execute(pref.getString(Config.ARB_ClientCd, ""), pref.getString("Client_ID", ""));
    }

    /**
     * Draws an opaque oval filling the bitmap bounds, then draws the source in SRC_IN mode so only
     * source pixels inside the oval survive. A square input gives a circle and a non-square one
     * gives an ellipse; the paint colour matters only for its full alpha. The input is recycled,
     * so the caller must not use it afterwards.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas so everything outside the oval stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);
        // SRC_IN keeps source pixels only where the destination already has alpha, which is inside
        // the oval drawn just above.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // Frees the input's pixel memory; the output holds its own copy, so the returned bitmap
        // stays valid.
        bitmap.recycle();
        return output;

    }

    /**
     * Closes the menu if it is open, then picks a fragment and a title for the position and
     * records the position in preferences. The preferences are applied before the network check,
     * so the stored position changes even when the offline dialog is shown and the screen stays as
     * it was. When online, the fragment replaces the content; a null fragment (position 4) runs
     * the logout path instead.
     */
    public static void displayView(int position) {
        if (menu.isMenuShowing()) {
            toggleMenu();
        }
        Fragment fragment = null;
        String title = ac.getString(R.string.app_name);
        SharedPreferences.Editor editor = pref.edit();
        switch (position) {
            case 0:
                fragment = new DashBoard();
                // The stored "menu" value is what onBackPressed later switches on to find the
                // parent screen.
                editor.putInt("menu", 0);
                title = "DashBoard";
                break;
            case 1:
                fragment = new AUM();
                editor.putInt("menu", 1);
                title = "AUM";
                break;
            case 2:
                fragment = new Business();
                editor.putInt("menu", 2);
                title = "Business";
                break;
            case 3:
                fragment = new ClientList();
                editor.putInt("menu", 3);
                title = "Client List";
                break;
            // Writes no "menu" value, so the stored position keeps naming the screen shown before.
            case 4:
                // no fragment: leads to the logout path below
                break;
            case 5:
                fragment = new AUMScheme();
                // Titles for drill-down screens come from preference keys written elsewhere and
                // are empty when the key is absent.
                title = pref.getString("AUMSchemeName", "");
                editor.putInt("menu", 5);
                break;
            case 6:
                fragment = new AUMClient();
                title = pref.getString("AUMScriptName", "");
                editor.putInt("menu", 6);
                break;
            case 7:
                fragment = new BusinessScheme();
                title = pref.getString("BusinessSchemeName", "");
                editor.putInt("menu", 7);
                break;
            case 8:
                fragment = new BusinessUser();
                title = pref.getString("BusinessScriptName", "");
                editor.putInt("menu", 8);
                break;
            case 9:
                fragment = new DateWiseReport();
                title = ac.getString(R.string.Date_Wise_Report);
                editor.putInt("menu", 9);
                break;
            case 10:
                fragment = new ARB_SIPFamily();
                title = ac.getString(R.string.SIP_Report);
                editor.putInt("menu", 10);
                break;
            case 11:
                fragment = new ARB_SIPScheme();
                title = pref.getString(Config.Company_Name, "");
                editor.putInt("menu", 11);
                break;
            case 12:
                fragment = new ARB_SIPClient();
                title = pref.getString(Config.Scrip_Name, "");
                editor.putInt("menu", 12);
                break;
            // The notification screen can be opened from any screen through the frame tap, and
            // back returns to the screen saved in "menuback".
            case 13:
                fragment = new NotificationFragment();
                title = ac.getString(R.string.Notification);
                // Saves the return target only when coming from another screen. Example: from
                // screen 7, "menuback" becomes 7 and "menu" 13; a second tap while on 13 leaves
                // "menuback" at 7 instead of overwriting it with 13.
                if (pref.getInt("menu", 0) != 13) {
                    editor.putInt("menuback", pref.getInt("menu", 0));
                }
                editor.putInt("menu", 13);
                break;
            case 14:
                fragment = new Calculator();
                title = ac.getString(R.string.Calculator);
                // "menuback" is recorded here, but back from 14 always goes to the dashboard in
                // onBackPressed.
                editor.putInt("menuback", pref.getInt("menu", 0));
                editor.putInt("menu", 14);
                break;
            case 15:
                fragment = new Crorepati();
                title = ac.getString(R.string.Crorepati);
                // Cases 15 to 26 save the previous position with their own number as the default,
                // yet back from any of them goes to 14 by the range test in onBackPressed, not to
                // "menuback".
                editor.putInt("menuback", pref.getInt("menu", 15));
                editor.putInt("menu", 15);
                break;
            case 16:
                fragment = new DreamCarFragment();
                title = ac.getString(R.string.DreamCar);
                editor.putInt("menuback", pref.getInt("menu", 16));
                editor.putInt("menu", 16);
                break;
            case 17:
                fragment = new DreamHome();
                title = ac.getString(R.string.DreamHome);
                editor.putInt("menuback", pref.getInt("menu", 17));
                editor.putInt("menu", 17);
                break;
            case 18:
                fragment = new DreamVacation();
                title = ac.getString(R.string.DreamVacation);
                editor.putInt("menuback", pref.getInt("menu", 18));
                editor.putInt("menu", 18);
                break;
            case 19:
                fragment = new EMI();
                title = ac.getString(R.string.EMI);
                editor.putInt("menuback", pref.getInt("menu", 19));
                editor.putInt("menu", 19);
                break;
            case 20:
                fragment = new FamilyProtection();
                title = ac.getString(R.string.FamilyProtection);
                editor.putInt("menuback", pref.getInt("menu", 20));
                editor.putInt("menu", 20);
                break;
            case 21:
                fragment = new FV();
                title = ac.getString(R.string.FutureValue);
                editor.putInt("menuback", pref.getInt("menu", 21));
                editor.putInt("menu", 21);
                break;
            case 22:
                fragment = new CustomGoal();
                title = ac.getString(R.string.GoalCalculator);
                editor.putInt("menuback", pref.getInt("menu", 22));
                editor.putInt("menu", 22);
                break;
            case 23:
                fragment = new MarriageCalculator_ChildWedding();
                title = ac.getString(R.string.MarriageCalculator);
                editor.putInt("menuback", pref.getInt("menu", 23));
                editor.putInt("menu", 23);
                break;
            case 24:
                fragment = new RetirementCalculator();
                title = ac.getString(R.string.RetirementCalculator);
                editor.putInt("menuback", pref.getInt("menu", 24));
                editor.putInt("menu", 24);
                break;
            case 25:
                fragment = new SIP();
                title = ac.getString(R.string.SIP);
                editor.putInt("menuback", pref.getInt("menu", 25));
                editor.putInt("menu", 25);
                break;
            case 26:
                fragment = new ChildEducation();
                title = ac.getString(R.string.ChildEducation);
                editor.putInt("menuback", pref.getInt("menu", 26));
                editor.putInt("menu", 26);
                break;
            case 27:
                // Cases 27 and 28 create the same fragment type; only the title and the stored
                // position differ.
                fragment = new GIBusinessRenewal();
                title = ac.getString(R.string.business);
                editor.putInt("menu", 27);
                break;
            case 28:
                fragment = new GIBusinessRenewal();
                title = ac.getString(R.string.Renewal);
                editor.putInt("menu", 28);
                break;
            case 29:
                fragment = new GIBusinessRenewalCPCWise();
                // The title combines two stored values: "Business_Renewal_Menu_by" 0, 1 or 2 picks
                // ClientWise, PolicyWise or CompanyWise, and "Business_Renewal_Menu" equal to 27
                // picks business, anything else Renewal. Example: by = 1 and menu = 28 gives
                // Renewal - PolicyWise. A "by" value outside 0 to 2 leaves the app name as the
                // title.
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

                // Back from 29 returns to the position held in "Business_Renewal_Menu", so that
                // key decides between 27 and 28.
                editor.putInt("menu", 29);
                break;
            case 30:
                fragment = new GIBusinessRenewalCPCDetail();
                // Cases 30, 31, 44 and 45 all take their title from the same "CPC_Name" key.
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 30);
                break;
            case 31:
                fragment = new GIBusinessRenewalCPCPolicyDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 31);
                break;
            case 32:
                fragment = new LifeBusinessRenewal();
                title = ac.getString(R.string.business);
                editor.putInt("menu", 32);
                break;
            case 33:
                fragment = new LifeBusinessRenewal();
                title = ac.getString(R.string.Renewal);
                editor.putInt("menu", 33);
                break;
            case 34:
                fragment = new LifeBusinessRenewalCPCWise();
                if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 0) {
                    // Same title rule as case 29, with the life keys and 32 as the business
                    // position.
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

                editor.putInt("menu", 34);
                break;
            case 35:
                fragment = new LifeBusinessRenewalCPCDetail();
                // The life detail screens use their own "Life_CPC_Name" key instead of "CPC_Name".
                title = pref.getString("Life_CPC_Name", "");
                editor.putInt("menu", 35);
                break;
            case 36:
                fragment = new LifeBusinessRenewalCPCPolicyDetail();
                title = pref.getString("Life_CPC_Name", "");
                editor.putInt("menu", 36);
                break;
            case 37:
                fragment = new FragmentBSEMF();
                title = ac.getString(R.string.bse_star_mf);
                editor.putInt("menu", 37);
                break;
            case 38:
                fragment = new Purchase();
                title = ac.getString(R.string.purchase);
                editor.putInt("menu", 38);
                break;
            case 39:
                fragment = new Switch();
                title = ac.getString(R.string.switch_label);
                editor.putInt("menu", 39);
                break;
            case 40:
                fragment = new Redemption();
                title = ac.getString(R.string.redemption);
                editor.putInt("menu", 40);
                break;
            case 41:
                fragment = new FixedDepositBusinessRenewal();
                title = ac.getString(R.string.business);
                editor.putInt("menu", 41);
                break;
            case 42:
                fragment = new FixedDepositBusinessRenewal();
                title = ac.getString(R.string.Renewal);
                editor.putInt("menu", 42);
                break;
            case 43:
                fragment = new FixedDepositBusinessRenewalCPCWise();
                if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 0) {
                    // Same rule as case 29 with the fixed-deposit keys and 41 as the business
                    // position, except that by = 1 uses FixedDepositWise instead of PolicyWise.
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

                editor.putInt("menu", 43);
                break;
            case 44:
                fragment = new FixedDepositBusinessRenewalCPCDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 44);
                break;
            case 45:
                fragment = new FixedDepositBusinessRenewalCPCPolicyDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 45);
                break;
            case 46:
                fragment = new SIPNew();
                // The title is the SIP report label followed by a space and the "new" label; case
                // 47 builds it the same way with "expire".
                title = ac.getString(R.string.SIP_Report).concat(" ").concat(ac.getString(R.string.new_));
                editor.putInt("menu", 46);
                break;
            case 47:
                fragment = new SIPExpire();
                title = ac.getString(R.string.SIP_Report).concat(" ").concat(ac.getString(R.string.expire));
                editor.putInt("menu", 47);
                break;
            case 48:
                fragment = new Reminder();
                title = ac.getString(R.string.reminder);
                editor.putInt("menu", 48);
                break;
            case 49:
                fragment = new DateWiseReverse();
                title = ac.getString(R.string.datewiseReverse);
                editor.putInt("menu", 49);
                break;
            case 50:
                fragment = new Greetings();
                title = ac.getString(R.string.greetings);
                editor.putInt("menu", 50);
                break;
            // Any position not listed, negative ones included, shows the dashboard and stores 0.
            default:
                fragment = new DashBoard();
                editor.putInt("menu", 0);
                title = "DashBoard";
                break;
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the next pref.getInt in onBackPressed already sees the new position.
        editor.apply();
        // When offline only the alert dialog is shown: no fragment change, no title change and no
        // logout.
        if (!CheckNetworkConnection.isConnectionAvailable(ac)) {
            Config.showAlertDialog(ac);
        } else {
            if (fragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();

                // The transaction is not added to the back stack, so the system back stack stays
                // empty and onBackPressed handles all navigation through the stored position.
                ft.replace(R.id.container_body, fragment);

                ft.commit();

                // commit() runs the replacement later on the main thread, while the title text
                // changes right away.
                Title.setText(title);

            } else {

                // The logout path: stored login strings are cleared to empty, the "ARB_Client"
                // flag is set false, then LoginActivity starts and this activity finishes.
                SharedPreferences.Editor editor1 = pref.edit();

                editor1.putString(Config.ARB_ClientName, "");
                editor1.putString(Config.ARB_ClientCd, "");
                editor1.putString(Config.ARB_userid, "");
                editor1.putString(Config.ARB_Password, "");
                editor1.putString(Config.ARB_ClientType, "");
                editor1.putString("PIN", "");
                editor1.putString("ClientCd", "");
                editor1.putBoolean("ARB_Client", false);
                editor1.putString(Config.pref_UserProduct, "");

                editor1.apply();

                Intent intent = new Intent(ac, LoginActivity.class);
                ac.startActivity(intent);
                ac.finish();
            }
        }
    }

    /**
     * Opens the menu when closed and closes it when open; displayView relies on this to close an
     * open menu.
     */
    public static void toggleMenu() {
        menu.toggle();
    }

    @Override
    public void onBackPressed() {

        // Reset on every back press, before the navigation below.
        pref.edit().putBoolean("api_call", false).apply();

        // Each branch maps the stored position to its parent screen; every position displayView
        // stores has one branch. Example: 45 goes to 44, then 43, then the position held in
        // "FD_Business_Renewal_Menu" (41 or 42), then the dashboard, then the exit prompt.
        if (pref.getInt("menu", 0) == 45) {
            displayView(44);
        } else if (pref.getInt("menu", 0) == 44) {
            displayView(43);
        } else if (pref.getInt("menu", 0) == 43) {
            // If "FD_Business_Renewal_Menu" was never written, the default 0 sends back to the
            // dashboard.
            displayView(pref.getInt("FD_Business_Renewal_Menu", 0));
        }else if (pref.getInt("menu", 0) == 38 || pref.getInt("menu", 0) == 39 || pref.getInt("menu", 0) == 40) {
            displayView(37);
        }else if (pref.getInt("menu", 0) == 36) {
            displayView(35);
        }else if (pref.getInt("menu", 0) == 35) {
            displayView(34);
        }else if (pref.getInt("menu", 0) == 34) {
            displayView(pref.getInt("Life_Business_Renewal_Menu", 0));
        }else if (pref.getInt("menu", 0) == 31) {
            displayView(30);
        }else if (pref.getInt("menu", 0) == 30) {
            displayView(29);
        }else if (pref.getInt("menu", 0) == 29) {
            displayView(pref.getInt("Business_Renewal_Menu", 0));
        }else if (pref.getInt("menu", 0) >= 15 && pref.getInt("menu", 0) <= 26) {
            displayView(14);
        }else if (pref.getInt("menu", 0) == 13) {
            // Returns to the screen saved when notifications were opened, or to the dashboard when
            // "menuback" is absent.
            displayView(pref.getInt("menuback", 0));
        }else if (pref.getInt("menu", 0) == 12) {
            displayView(11);
        }else if (pref.getInt("menu", 0) == 11) {
            displayView(10);
        }else if (pref.getInt("menu", 0) == 8) {
            displayView(7);
        }else if (pref.getInt("menu", 0) == 7) {
            displayView(2);
        }else if (pref.getInt("menu", 0) == 6) {
            displayView(5);
        }else if (pref.getInt("menu", 0) == 5) {
            // Because this branch comes first, a stored 5 always goes back to 1.
            displayView(1);
        }else if (pref.getInt("menu", 0) == 1 ||
                pref.getInt("menu", 0) == 2 ||
                pref.getInt("menu", 0) == 3 ||
                pref.getInt("menu", 0) == 5 ||
                pref.getInt("menu", 0) == 9 ||
                pref.getInt("menu", 0) == 10 ||
                pref.getInt("menu", 0) == 14 ||
                pref.getInt("menu", 0) == 27 ||
                pref.getInt("menu", 0) == 28 ||
                pref.getInt("menu", 0) == 32 ||
                pref.getInt("menu", 0) == 33 ||
                pref.getInt("menu", 0) == 37 ||
                pref.getInt("menu", 0) == 41 ||
                pref.getInt("menu", 0) == 42 ||
                pref.getInt("menu", 0) == 46 ||
                pref.getInt("menu", 0) == 47 ||
                pref.getInt("menu", 0) == 48 ||
                pref.getInt("menu", 0) == 49 ||
                pref.getInt("menu", 0) == 50) {
            // Top-level screens all go back to the dashboard.
            displayView(0);
        }else if (pref.getInt("menu", 0) == 0) {
            // A second press inside the 2000 ms window sends the user to the home screen and
            // finishes this activity.
            if (doubleBackToExitPressedOnce) {

                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
                finish();

            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The Handler runs on the thread that created it, here the main thread. Example:
            // presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the toast
            // again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
