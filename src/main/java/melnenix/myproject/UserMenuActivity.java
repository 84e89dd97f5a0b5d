/*
 * Hosts the signed-in user's screens: a left sliding menu and one content container whose fragment
 * is swapped by the static displayView(int), keyed by a numeric screen id. Each displayView call
 * stores the chosen id in the shared preference "menu", and onBackPressed reads that value to
 * choose the parent screen, so the preference acts as the navigation history instead of the
 * fragment back stack. Toolbar, status bar and date-strip colours are read from preferences in
 * onCreate. Views, the activity and the fragment manager sit in static fields so other classes can
 * call displayView directly; onCreate assigns them, so displayView must not run before onCreate.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.text.SimpleDateFormat;
import java.util.Calendar;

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
import melnenix.myproject.Fragment.BondFamily;
import melnenix.myproject.Fragment.BondScheme;
import melnenix.myproject.Fragment.ChangePassword;
import melnenix.myproject.Fragment.Contact_us;
import melnenix.myproject.Fragment.DashBoard;
import melnenix.myproject.Fragment.Equity.DateWiseTranscation;
import melnenix.myproject.Fragment.Equity.EquityFamily;
import melnenix.myproject.Fragment.Equity.EquityScheme;
import melnenix.myproject.Fragment.Equity.EquitySchemeDetail;
import melnenix.myproject.Fragment.Equity.LTCGDep;
import melnenix.myproject.Fragment.Equity.LTCGReport;
import melnenix.myproject.Fragment.Equity.LTCGScrip;
import melnenix.myproject.Fragment.Equity.Ledger;
import melnenix.myproject.Fragment.Equity.Scrip.EquityScripFamily;
import melnenix.myproject.Fragment.Equity.Scrip.EquityScripScheme;
import melnenix.myproject.Fragment.FO.Ledger.LedgerFragment;
import melnenix.myproject.Fragment.FO.Outstanding.OutstandingFragment;
import melnenix.myproject.Fragment.FO.Trade.TradeFragment;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositFamily;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositPDFView;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositScheme;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositSchemeDetail;
import melnenix.myproject.Fragment.GeneralInsurance.GIFamily;
import melnenix.myproject.Fragment.GeneralInsurance.GIScheme;
import melnenix.myproject.Fragment.InOut;
import melnenix.myproject.Fragment.InOutDetail;
import melnenix.myproject.Fragment.InOutSubDetail;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceFamily;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsurancePDFView;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceScheme;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceSchemeDetail;
import melnenix.myproject.Fragment.Menu;
import melnenix.myproject.Fragment.MutualFundFamily;
import melnenix.myproject.Fragment.MutualFundNormal;
import melnenix.myproject.Fragment.MutualFundNormalSchemeDetail;
import melnenix.myproject.Fragment.PDFView;
import melnenix.myproject.Fragment.SIPClient;
import melnenix.myproject.Fragment.SIPFamily;
import melnenix.myproject.Fragment.SIPScheme;
import melnenix.myproject.Fragment.SchemePerfomance.SchemePerfomanceFragment;
import melnenix.myproject.Fragment.SegmentFamily;
import melnenix.myproject.Fragment.SegmentScheme;
import melnenix.myproject.Fragment.SegmentSchemeList;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheet;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheetDetail;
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

public class UserMenuActivity extends AppCompatActivity {
    /**
     * Static so fragments and menu code can reach the sliding menu, toolbar widgets and
     * displayView without holding a reference to this instance; each onCreate overwrites them with
     * the newest activity's objects.
     */
    public static SlidingMenu menu;
    public static ImageView menu_img, white, Download;
    public static FrameLayout Reminder;
    public static FrameLayout frame;
    public static Activity ac;
    public static FragmentManager fragmentManager;
    public static Toolbar toolbar;
    public static AppCompatTextView Title;
    public static AppCompatTextView counter;
    public static AppCompatTextView Remindercounter;
    public static String message;
    /**
     * Gate for the reminder icon: displayView makes Reminder visible only while this is true.
     * onCreate resets it to false, and nothing in this class sets it to true.
     */
    public static Boolean ReminderFlag;
    /**
     * Default shared preferences. Besides theme colours and session fields, they hold the current
     * screen id under "menu", which every back press reads to decide where to go.
     */
    public static SharedPreferences pref;
    /**
     * True for two seconds after the first back press on a root screen with no admin or ARB
     * session; a second press inside that window sends the user to the home screen.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Strip showing today's date. displayView shows it by default and hides it for calculator,
     * business/renewal, LTCG, date-wise and ledger screens.
     */
    public static LinearLayout AsOnDateLayout;
    private AppCompatTextView AsOnDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_menu);

        // Reset before the first displayView call so the reminder icon starts hidden.
        ReminderFlag = false;
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        AsOnDateLayout = (LinearLayout) findViewById(R.id.AsOnDateLayout);
        AsOnDate = (AppCompatTextView) findViewById(R.id.AsOnDate);
        // Colours are stored as strings in a format Color.parseColor accepts, such as "#FFFFFF". A
        // stored value in any other format throws IllegalArgumentException here and stops
        // onCreate.
        AsOnDateLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        AsOnDate.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Calendar c = Calendar.getInstance();
        // Two-digit day, two-digit month, four-digit year, joined by hyphens, using the device's
        // default locale. It is computed once per onCreate, so the strip is not refreshed if the
        // activity stays open past midnight.
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
        String dateObj = curFormater.format(c.getTime());
        AsOnDate.setText(dateObj);

        AsOnDateLayout.setVisibility(View.VISIBLE);

        // Colour the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version guard. The
            // draw-system-bar-backgrounds flag makes the window paint the status bar itself, so
            // the colour takes effect.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(pref.getString("BackColor", "#000000")));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        // The custom toolbar becomes the action bar. Its title text is the separate Title view,
        // which displayView updates.
        setSupportActionBar(toolbar);

        // Must be assigned before any displayView call, because displayView reads ac and
        // fragmentManager statically and would throw NullPointerException without them.
        UserMenuActivity.ac = this;
        UserMenuActivity.fragmentManager = getSupportFragmentManager();

        menu_img = (ImageView) findViewById(R.id.menu);
        Download = (ImageView) findViewById(R.id.Download);
        Title = (AppCompatTextView) findViewById(R.id.title);

        // The menu icon is the only way to open the sliding menu, because touch opening is
        // disabled below.
        menu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toggleMenu();

            }
        });


        // TOUCHMODE_NONE stops swipes on the content from opening the menu. Behind offset 200
        // leaves part of the content visible while the menu is open. SLIDING_CONTENT slides only
        // the content view, so the window decor stays in place.
        menu = new SlidingMenu(this);

        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidth(16);
        menu.setBehindOffset(200);
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.LEFT);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.menu_layout);


        // The menu list fragment goes into menu_frame inside menu_layout. That container exists
        // only after setMenu above, so this order is required.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_frame, Menu.newInstance()).commit();
        frame = (FrameLayout) findViewById(R.id.frame);
        Reminder = (FrameLayout) findViewById(R.id.Reminder);
        white = (ImageView) findViewById(R.id.white);
        counter = (AppCompatTextView) findViewById(R.id.counter);
        Remindercounter = (AppCompatTextView) findViewById(R.id.Remindercounter);

        // The decoded bitmap is recycled inside getCircleBitmap, so only the returned copy may be
        // used after this point.
        Bitmap bitmapOr = BitmapFactory.decodeResource(getResources(), R.drawable.white);

        white.setImageBitmap(getCircleBitmap(bitmapOr));

        // Tapping the notification area opens screen 27. Case 27 remembers the current screen so
        // back returns to it.
        frame.setOnClickListener(v -> {
            displayView(27);
        });

        // Saves the current screen id under PreMenu before switching to the reminder screen (70),
        // because the switch overwrites "menu".
        Reminder.setOnClickListener(v -> {
            pref.edit().putInt("PreMenu", pref.getInt("menu", 0)).apply();
            displayView(70);
        });


        // Picks the first screen: 72 when the SchemePerformance flag is set, otherwise the
        // dashboard (0). This call also seeds "menu", which the back logic depends on from the
        // first press.
        displayView(pref.getBoolean("SchemePerformance", false) ? 72 : 0);

    }

    /**
     * Returns a new ARGB bitmap the same size as the input, clipped to the ellipse inscribed in
     * its bounds. A square 100×100 input gives a 100-pixel circle with transparent corners. The
     * input bitmap is recycled, so the caller must not draw it again.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        // Clears the canvas to fully transparent, so pixels outside the oval keep alpha 0 in the
        // result.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the oval's coverage matters, not its colour. SRC_IN in the next draw keeps source
        // bitmap pixels only where the oval was painted and takes their colour from the source.
        paint.setColor(color);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are both the full bitmap bounds, so no scaling happens and
        // each pixel maps one to one.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return output;
    }


    /**
     * Central navigator, callable from any class. It closes the menu, resets shared chrome,
     * chooses a fragment and title for the id, stores the id under "menu", then replaces
     * container_body when a network is available. An id with no case, such as 3, leaves the
     * fragment null and takes the sign-out branch, which clears the session and finishes the
     * activity.
     */
    public static void displayView(int position) {
        // Closes an open sliding menu so the new screen is not hidden behind it when navigation
        // starts from a menu tap.
        if (menu.isMenuShowing()) {
            toggleMenu();
        }

        // Fallback title. Each case below replaces it; the default branch does not, but the title
        // is never shown on that path.
        String title = UserMenuActivity.ac
                .getString(R.string.app_name);
        // One editor collects the new "menu" value. It is applied once after the switch, whether
        // or not the fragment is actually shown.
        final SharedPreferences.Editor editor = (pref).edit();
        Fragment fragment = null;
        // Per-screen chrome reset: the date strip is shown and the download icon hidden.
        // Individual cases then hide the strip or show the icon.
        AsOnDateLayout.setVisibility(View.VISIBLE);
        Download.setVisibility(View.GONE);
        // Only shows the icon. It is not hidden here when the flag is false, so a previously shown
        // icon stays visible until case 70 hides it.
        if (ReminderFlag)
            Reminder.setVisibility(View.VISIBLE);
        switch (position) {


            case 0:
                fragment = new DashBoard();
                title = UserMenuActivity.ac.getString(R.string.Dashboard);
                editor.putInt("menu", 0);
                break;
            case 1:
                fragment = new InOut();
                title = UserMenuActivity.ac.getString(R.string.inout);
                editor.putInt("menu", 1);
                break;


            case 2:
                fragment = new Contact_us();
                title = UserMenuActivity.ac.getString(R.string.Contatc_us);
                editor.putInt("menu", 2);
                break;

            case 4:
                fragment = new InOutDetail();
                // The title is a name stored under in_detail before this call. It is an empty
                // title if nothing was stored.
                title = pref.getString("in_detail", "");
                editor.putInt("menu", 4);
                break;
            case 5:
                fragment = new InOutSubDetail();
                // Combines the stored name and year with a trailing space. For example, in_detail
                // "Sales" and Year "Y1" give "Sales (Y1) ".
                title = pref.getString("in_detail", "") + " (" + pref.getString("Year", "") + ") ";
                editor.putInt("menu", 5);
                break;

            case 6:
                fragment = new MutualFundFamily();
                editor.putInt("menu", 6);
                title = "Mutual Fund";
                break;
            case 7:
                fragment = new MutualFundNormal();
                // DEPNAME is shared by the titles of many cases (7, 12, 14, 16, 22, 28, 48, 68,
                // 76, 77, 80), so the title reflects whatever value was written last before
                // navigating.
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 7);
                break;
            case 8:
                fragment = new MutualFundNormalSchemeDetail();
                title = pref.getString("SchemeDEPNAME", "");
                editor.putInt("menu", 8);
                break;

            case 11:
                fragment = new FixedDepositFamily();
                editor.putInt("menu", 11);
                title = "Fixed Deposit";
                break;
            case 12:
                fragment = new FixedDepositScheme();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 12);
                break;

            case 13:
                fragment = new BondFamily();
                editor.putInt("menu", 13);
                title = "Bond";
                break;
            case 14:
                fragment = new BondScheme();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 14);
                break;

            case 15:
                fragment = new EquityFamily();
                editor.putInt("menu", 15);
                title = "Equity";
                break;
            case 16:
                fragment = new EquityScheme();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 16);
                break;

            case 17:
                fragment = new ChangePassword();
                title = UserMenuActivity.ac
                        .getString(R.string.ChangePassword);
                editor.putInt("menu", 17);
                break;

            case 18:
                fragment = new SegmentFamily();
                title = UserMenuActivity.ac
                        .getString(R.string.Segment);
                editor.putInt("menu", 18);
                break;
            case 19:
                fragment = new SegmentScheme();
                title = UserMenuActivity.ac
                        .getString(R.string.Segment);
                editor.putInt("menu", 19);
                break;
            case 20:
                fragment = new SegmentSchemeList();
                title = UserMenuActivity.ac
                        .getString(R.string.Segment);
                editor.putInt("menu", 20);
                break;
            case 21:
                fragment = new GIFamily();
                title = UserMenuActivity.ac
                        .getString(R.string.General_Insurance);
                editor.putInt("menu", 21);
                break;
            case 22:
                fragment = new GIScheme();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 22);
                break;

            case 24:
                fragment = new SIPFamily();
                title = UserMenuActivity.ac
                        .getString(R.string.SIP_Report);
                editor.putInt("menu", 24);
                break;

            case 25:
                fragment = new SIPScheme();
                // Title keys come from Config constants rather than literals; their values are
                // defined outside this class.
                title = pref.getString(Config.Company_Name, "");
                editor.putInt("menu", 25);
                break;

            case 26:
                fragment = new SIPClient();
                title = pref.getString(Config.Scrip_Name, "");
                editor.putInt("menu", 26);
                break;

            case 27:
                fragment = new NotificationFragment();
                title = UserMenuActivity.ac
                        .getString(R.string.Notification);
                // Remembers the screen to return to, except when already on notifications. A
                // repeated tap would otherwise store 27 as its own back target and leave back
                // stuck on this screen.
                if (pref.getInt("menu", 0) != 27) {
                    editor.putInt("menuback", pref.getInt("menu", 0));
                }
                editor.putInt("menu", 27);
                break;

            case 28:
                fragment = new PDFView();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 28);
                break;

            case 29:
                fragment = new Calculator();
                title = UserMenuActivity.ac
                        .getString(R.string.Calculator);
                editor.putInt("menu", 29);
                // Calculator screens (29–41) hide the date strip because they show no dated data.
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 30:
                fragment = new Crorepati();
                title = UserMenuActivity.ac
                        .getString(R.string.Crorepati);
                editor.putInt("menu", 30);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 31:
                fragment = new DreamCarFragment();
                title = UserMenuActivity.ac
                        .getString(R.string.DreamCar);
                editor.putInt("menu", 31);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 32:
                fragment = new DreamHome();
                title = UserMenuActivity.ac
                        .getString(R.string.DreamHome);
                editor.putInt("menu", 32);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 33:
                fragment = new DreamVacation();
                title = UserMenuActivity.ac
                        .getString(R.string.DreamVacation);
                editor.putInt("menu", 33);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 34:
                fragment = new EMI();
                title = UserMenuActivity.ac
                        .getString(R.string.EMI);
                editor.putInt("menu", 34);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 35:
                fragment = new FamilyProtection();
                title = UserMenuActivity.ac
                        .getString(R.string.FamilyProtection);
                editor.putInt("menu", 35);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 36:
                fragment = new FV();
                title = UserMenuActivity.ac
                        .getString(R.string.FutureValue);
                editor.putInt("menu", 36);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 37:
                fragment = new CustomGoal();
                title = UserMenuActivity.ac
                        .getString(R.string.GoalCalculator);
                editor.putInt("menu", 37);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 38:
                fragment = new MarriageCalculator_ChildWedding();
                title = UserMenuActivity.ac
                        .getString(R.string.MarriageCalculator);
                editor.putInt("menu", 38);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 39:
                fragment = new RetirementCalculator();
                title = UserMenuActivity.ac
                        .getString(R.string.RetirementCalculator);
                editor.putInt("menu", 39);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 40:
                fragment = new SIP();
                title = UserMenuActivity.ac
                        .getString(R.string.SIP);
                editor.putInt("menu", 40);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 41:
                fragment = new ChildEducation();
                title = UserMenuActivity.ac
                        .getString(R.string.ChildEducation);
                editor.putInt("menu", 41);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 42:
                // Cases 42 and 43 build the same fragment type and differ only in title and in the
                // id stored under "menu".
                fragment = new GIBusinessRenewal();
                title = UserMenuActivity.ac
                        .getString(R.string.business);
                editor.putInt("menu", 42);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 43:
                fragment = new GIBusinessRenewal();
                title = UserMenuActivity.ac
                        .getString(R.string.Renewal);
                editor.putInt("menu", 43);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 44:
                fragment = new GIBusinessRenewalCPCWise();
                // Builds the title from two stored values. Business_Renewal_Menu_by selects the
                // grouping (0 client, 1 policy, 2 company), and Business_Renewal_Menu equal to 42
                // selects the business prefix, otherwise renewal. For example, by=1 with menu 43
                // gives the Renewal text, " - ", then the PolicyWise text. Any other by value
                // leaves the app-name title.
                if (pref.getInt("Business_Renewal_Menu_by", 0) == 0) {
                    if (pref.getInt("Business_Renewal_Menu", 0) == 42)
                        title = UserMenuActivity.ac
                                .getString(R.string.business) + " - " + UserMenuActivity.ac
                                .getString(R.string.ClientWise);
                    else
                        title = UserMenuActivity.ac
                                .getString(R.string.Renewal) + " - " + UserMenuActivity.ac
                                .getString(R.string.ClientWise);
                } else if (pref.getInt("Business_Renewal_Menu_by", 0) == 1) {
                    if (pref.getInt("Business_Renewal_Menu", 0) == 42)
                        title = UserMenuActivity.ac
                                .getString(R.string.business) + " - " + UserMenuActivity.ac
                                .getString(R.string.PolicyWise);
                    else
                        title = UserMenuActivity.ac
                                .getString(R.string.Renewal) + " - " + UserMenuActivity.ac
                                .getString(R.string.PolicyWise);
                } else if (pref.getInt("Business_Renewal_Menu_by", 0) == 2) {
                    if (pref.getInt("Business_Renewal_Menu", 0) == 42)
                        title = UserMenuActivity.ac
                                .getString(R.string.business) + " - " + UserMenuActivity.ac
                                .getString(R.string.CompanyWise);
                    else
                        title = UserMenuActivity.ac
                                .getString(R.string.Renewal) + " - " + UserMenuActivity.ac
                                .getString(R.string.CompanyWise);
                }
                editor.putInt("menu", 44);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 45:
                fragment = new GIBusinessRenewalCPCDetail();
                // CPC_Name is also read by cases 62 and 63, so the general-insurance and
                // fixed-deposit detail screens share one title source.
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 45);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 46:
                fragment = new GIBusinessRenewalCPCPolicyDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 46);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 47:
                fragment = new LifeInsuranceFamily();
                title = UserMenuActivity.ac
                        .getString(R.string.Life_Insurance);
                editor.putInt("menu", 47);
                break;
            case 48:
                fragment = new LifeInsuranceScheme();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 48);
                break;

            case 49:
                fragment = new LifeBusinessRenewal();
                title = UserMenuActivity.ac
                        .getString(R.string.business);
                editor.putInt("menu", 49);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 50:
                fragment = new LifeBusinessRenewal();
                title = UserMenuActivity.ac
                        .getString(R.string.Renewal);
                editor.putInt("menu", 50);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 51:
                fragment = new LifeBusinessRenewalCPCWise();
                // Same title scheme as case 44, but using the life-insurance keys: 49 selects the
                // business prefix, any other value the renewal prefix.
                if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 0) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 49)
                        title = UserMenuActivity.ac
                                .getString(R.string.business) + " - " + UserMenuActivity.ac
                                .getString(R.string.ClientWise);
                    else
                        title = UserMenuActivity.ac
                                .getString(R.string.Renewal) + " - " + UserMenuActivity.ac
                                .getString(R.string.ClientWise);
                } else if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 1) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 49)
                        title = UserMenuActivity.ac
                                .getString(R.string.business) + " - " + UserMenuActivity.ac
                                .getString(R.string.PolicyWise);
                    else
                        title = UserMenuActivity.ac
                                .getString(R.string.Renewal) + " - " + UserMenuActivity.ac
                                .getString(R.string.PolicyWise);
                } else if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 2) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 49)
                        title = UserMenuActivity.ac
                                .getString(R.string.business) + " - " + UserMenuActivity.ac
                                .getString(R.string.CompanyWise);
                    else
                        title = UserMenuActivity.ac
                                .getString(R.string.Renewal) + " - " + UserMenuActivity.ac
                                .getString(R.string.CompanyWise);
                }
                editor.putInt("menu", 51);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 52:
                fragment = new LifeBusinessRenewalCPCDetail();
                title = pref.getString("Life_CPC_Name", "");
                editor.putInt("menu", 52);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 53:
                fragment = new LifeBusinessRenewalCPCPolicyDetail();
                title = pref.getString("Life_CPC_Name", "");
                editor.putInt("menu", 53);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 54:
                fragment = new LTCGDep();
                title = UserMenuActivity.ac
                        .getString(R.string.LTCGReport);
                editor.putInt("menu", 54);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 55:
                fragment = new LTCGScrip();
                title = pref.getString("LTCGDepName", "");
                editor.putInt("menu", 55);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 56:
                fragment = new EquitySchemeDetail();
                title = pref.getString("EquitySchemeName", "");
                editor.putInt("menu", 56);
                break;
            case 57:
                fragment = new LTCGReport();
                title = pref.getString("LTCGScripName", "");
                editor.putInt("menu", 57);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 58:
                fragment = new DateWiseTranscation();
                title = UserMenuActivity.ac
                        .getString(R.string.date_wise_report);
                editor.putInt("menu", 58);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 59:
                fragment = new FixedDepositBusinessRenewal();
                title = UserMenuActivity.ac
                        .getString(R.string.business);
                editor.putInt("menu", 59);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 60:
                fragment = new FixedDepositBusinessRenewal();
                title = UserMenuActivity.ac
                        .getString(R.string.Renewal);
                editor.putInt("menu", 60);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 61:
                fragment = new FixedDepositBusinessRenewalCPCWise();
                // Same title scheme as case 44 with the fixed-deposit keys. Value 59 selects
                // business, and grouping 1 uses the FixedDepositWise label instead of PolicyWise.
                if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 0) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 59)
                        title = UserMenuActivity.ac
                                .getString(R.string.business) + " - " + UserMenuActivity.ac
                                .getString(R.string.ClientWise);
                    else
                        title = UserMenuActivity.ac
                                .getString(R.string.Renewal) + " - " + UserMenuActivity.ac
                                .getString(R.string.ClientWise);
                } else if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 1) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 59)
                        title = UserMenuActivity.ac
                                .getString(R.string.business) + " - " + UserMenuActivity.ac
                                .getString(R.string.FixedDepositWise);
                    else
                        title = UserMenuActivity.ac
                                .getString(R.string.Renewal) + " - " + UserMenuActivity.ac
                                .getString(R.string.FixedDepositWise);
                } else if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 2) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 59)
                        title = UserMenuActivity.ac
                                .getString(R.string.business) + " - " + UserMenuActivity.ac
                                .getString(R.string.CompanyWise);
                    else
                        title = UserMenuActivity.ac
                                .getString(R.string.Renewal) + " - " + UserMenuActivity.ac
                                .getString(R.string.CompanyWise);
                }
                editor.putInt("menu", 61);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 62:
                fragment = new FixedDepositBusinessRenewalCPCDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 62);
                AsOnDateLayout.setVisibility(View.GONE);
                break;

            case 63:
                fragment = new FixedDepositBusinessRenewalCPCPolicyDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 63);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 64:
                fragment = new FragmentBSEMF();
                title = UserMenuActivity.ac
                        .getString(R.string.bse_star_mf);
                editor.putInt("menu", 64);
                break;

            case 65:
                fragment = new Purchase();
                title = UserMenuActivity.ac
                        .getString(R.string.purchase);
                editor.putInt("menu", 65);
                break;

            case 66:
                fragment = new Switch();
                title = UserMenuActivity.ac
                        .getString(R.string.switch_label);
                editor.putInt("menu", 66);
                break;
            case 67:
                fragment = new Redemption();
                title = UserMenuActivity.ac
                        .getString(R.string.redemption);
                editor.putInt("menu", 67);
                break;
            case 68:
                fragment = new LifeInsuranceSchemeDetail();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 68);
                break;

            case 69:
                fragment = new FixedDepositSchemeDetail();
                title = pref.getString("SCRIPNAME", "");
                editor.putInt("menu", 69);
                break;

            case 70:
                // Hides the reminder icon while the reminder screen is open. This overrides the
                // ReminderFlag check above, which runs earlier in the same call.
                Reminder.setVisibility(View.GONE);
                fragment = new Reminder();
                editor.putInt("menu", 70);
                title = "Reminder";
                break;

            case 71:
                AsOnDateLayout.setVisibility(View.GONE);
                // The ledger is the only case that shows the download icon. Every other call hides
                // it in the reset above.
                Download.setVisibility(View.VISIBLE);

                fragment = new Ledger();
                title = UserMenuActivity.ac.getString(R.string.ledger);
                editor.putInt("menu", 71);

                break;
            case 72:
                fragment = new SchemePerfomanceFragment();
                title = UserMenuActivity.ac.getString(R.string.recommended_funds);

                editor.putInt("menu", 72);

                break;
            case 73:
                fragment = new OutstandingFragment();
                title = UserMenuActivity.ac.getString(R.string.outstanding);
                editor.putInt("menu", 73);
                break;
            case 74:
                fragment = new TradeFragment();
                title = UserMenuActivity.ac.getString(R.string.trade);
                editor.putInt("menu", 74);
                break;
            case 75:
                fragment = new LedgerFragment();
                title = UserMenuActivity.ac.getString(R.string.ledger);
                editor.putInt("menu", 75);
                break;


            case 76:
                fragment = new FixedDepositPDFView();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 76);
                break;

            case 77:
                fragment = new LifeInsurancePDFView();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 77);
                break;
            case 78:
                fragment = new EquityScripScheme();
                editor.putInt("menu", 78);
                title = "Equity Scrip";
                break;
            case 79:
                fragment = new EquityScripFamily();
                title = pref.getString("EquitySchemeName", "");
                editor.putInt("menu", 79);
                break;
            case 80:
                // Same fragment type as case 56, but titled from DEPNAME and recorded as 80, so
                // back leads to 79 instead of 16.
                fragment = new EquitySchemeDetail();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 80);
                break;
            case 81:
                fragment = new FACTSheet();
                title = UserMenuActivity.ac.getString(R.string.fact_sheet);

                editor.putInt("menu", 81);
                break;
            case 82:
                fragment = new FACTSheetDetail();
                title = UserMenuActivity.ac.getString(R.string.fact_sheet);

                editor.putInt("menu", 82);
                break;
            // Unknown ids leave fragment null, which leads to the sign-out branch below when a
            // network is available.
            default:
                break;
        }

        // Applied before the network check, so the id is recorded even when the offline dialog is
        // shown instead of the fragment. Back navigation then acts as if that screen were open.
        editor.apply();

        // Offline: only an alert is shown. The fragment, the title and the sign-out path are all
        // skipped.
        if (!CheckNetworkConnection.isConnectionAvailable(UserMenuActivity.ac))
            Config.showAlertDialog(UserMenuActivity.ac);
        else {
            if (fragment != null) {

                FragmentTransaction ft = fragmentManager.beginTransaction();

                // Replaced without addToBackStack, so the fragment manager keeps no history. Back
                // navigation relies entirely on onBackPressed and the stored "menu" id.
                ft.replace(R.id.container_body, fragment);
                ft.commit();

                // The title changes only when a fragment is actually shown.
                Title.setText(title);

            } else {
                // Sign-out path: it clears client identity, credentials, the copied-client fields
                // and PIN. editor already committed "menu" above, and applying it again here
                // commits the later clears.
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putString("ClientCd", "");
                editor1.putString("ClientName", "");
                editor.putString("ClientCd", "");
                editor.putString("ClientName", "");
                editor.putString("userid", "");
                editor.putString("Password", "");
                editor.putString("ShowFolio", "");
                editor.putString("CopyClientCd", "");
                editor.putString("CopyClientName", "");
                editor.putString("Copyuserid", "");
                editor.putString("CopyPassword", "");
                editor.putString("CopyShowFolio", "");

                editor1.putString("PIN", "");
                editor1.apply();
                editor.apply();

                // Opens LoginActivity only when AdminClientCd is empty. The activity finishes in
                // both cases.
                if ((!pref.getString("AdminUserType", "").equalsIgnoreCase("A") || !pref.getString("AdminUserType", "").equalsIgnoreCase("N")) && pref.getString("AdminClientCd", "").length() == 0) {
                    Intent intent = new Intent(ac, LoginActivity.class);
                    ac.startActivity(intent);
                }

                ac.finish();


            }
        }
    }

    /**
     * Opens the menu if closed and closes it if open. It is static so the menu fragment and
     * displayView can call it.
     */
    public static void toggleMenu() {
        menu.toggle();
    }


    /**
     * Maps the id stored under "menu" to its parent screen and shows it with displayView, which
     * overwrites "menu" with the parent id. Root screens go to the dashboard, the dashboard or 72
     * leads to Back(), and any id not listed does nothing.
     */
    @Override
    public void onBackPressed() {

        // Clears api_call on every back press. Back() sets it to true again when it returns to an
        // admin or ARB session.
        pref.edit().putBoolean("api_call", false).apply();
        if (pref.getInt("menu", 0) == 82) {//FACT Sheet Detail
            displayView(81);
        } else if (pref.getInt("menu", 0) == 80) {//Equity Detail
            displayView(79);
        } else if (pref.getInt("menu", 0) == 79) {//Equity Scrip Family
            displayView(78);
        } else if (pref.getInt("menu", 0) == 77) {//LIC
            displayView(68);
        } else if (pref.getInt("menu", 0) == 76) {//Fixed Deposit
            displayView(69);
        } else if (pref.getInt("menu", 0) == 70) {//Reminder
            displayView(0);
        } else if (pref.getInt("menu", 0) == 65 || pref.getInt("menu", 0) == 66 || pref.getInt("menu", 0) == 67) {//Purchase, Switch & Redemption
            // Purchase returns to the recommended-funds screen (72) when
            // SchemeDetailRecommendedFunds is non-empty. Otherwise, and for switch and redemption,
            // it returns to the BSE Star MF screen.
            if (pref.getInt("menu", 0) == 65 && pref.getString("SchemeDetailRecommendedFunds", "").length() > 0)
                displayView(72);
            else
                displayView(64);
        } else if (pref.getInt("menu", 0) == 63) {//FD CPC Policy Detail
            displayView(62);
        } else if (pref.getInt("menu", 0) == 62) {//FD CPC Detail
            displayView(61);
        } else if (pref.getInt("menu", 0) == 61) {//FD CPCWise
            // Returns to whichever of 59 or 60 was stored under FD_Business_Renewal_Menu. If
            // nothing was stored, it falls back to 0, the dashboard.
            displayView(pref.getInt("FD_Business_Renewal_Menu", 0));
        } else if (pref.getInt("menu", 0) == 57) {//LTCG Report
            displayView(55);
        } else if (pref.getInt("menu", 0) == 56) {//Equity Detail
            displayView(16);
        } else if (pref.getInt("menu", 0) == 55) {//LTCG Scrip
            displayView(54);
        } else if (pref.getInt("menu", 0) == 53) {//Life CPC Policy Detail
            displayView(52);
        } else if (pref.getInt("menu", 0) == 52) {//Life CPC Detail
            displayView(51);
        } else if (pref.getInt("menu", 0) == 51) {//Life CPCWise
            displayView(pref.getInt("Life_Business_Renewal_Menu", 0));
        } else if (pref.getInt("menu", 0) == 68) {//LIC
            displayView(48);
        } else if (pref.getInt("menu", 0) == 48) {//LIC Scheme
            displayView(47);
        } else if (pref.getInt("menu", 0) == 46) {//General CPC Policy Detail
            displayView(45);
        } else if (pref.getInt("menu", 0) == 45) {//General CPC Detail
            displayView(44);
        } else if (pref.getInt("menu", 0) == 44) {//General CPCWise
            displayView(pref.getInt("Business_Renewal_Menu", 0));
        } else if (pref.getInt("menu", 0) >= 30 && pref.getInt("menu", 0) <= 41) {//calculator
            displayView(29);
        } else if (pref.getInt("menu", 0) == 28) {//PDF Doc
            // A PDF opened from elsewhere returns to the screen stored under menuback, or 22 if
            // none was stored.
            displayView(pref.getInt("menuback", 22));
        } else if (pref.getInt("menu", 0) == 27) {//Notification
            // Returns to the screen remembered by case 27 when notifications opened, or the
            // dashboard if none was stored.
            displayView(pref.getInt("menuback", 0));
        } else if (pref.getInt("menu", 0) == 26) {//SIP Scrip
            displayView(25);
        } else if (pref.getInt("menu", 0) == 25) {//SIP Scheme
            displayView(24);
        } else if (pref.getInt("menu", 0) == 22) {//General Scheme
            displayView(21);
        } else if (pref.getInt("menu", 0) == 20) {//Segment Scheme List
            displayView(19);
        } else if (pref.getInt("menu", 0) == 19) {//Segment Scheme
            displayView(18);
        } else if (pref.getInt("menu", 0) == 16) {//Equity Scheme
            displayView(15);
        } else if (pref.getInt("menu", 0) == 14) { // Bond Scheme
            displayView(13);
        } else if (pref.getInt("menu", 0) == 69) { // FD Scheme detail
            displayView(12);
        } else if (pref.getInt("menu", 0) == 12) { // Fixed Deposit Scheme
            displayView(11);
        } else if (pref.getInt("menu", 0) == 10) {
            displayView(9);
        } else if (pref.getInt("menu", 0) == 8) { // Mutual Fund Scheme Detail
            displayView(7);
        } else if (pref.getInt("menu", 0) == 7 || pref.getInt("menu", 0) == 9) { // Mutual Fund Scheme
            displayView(6);
        } else if (pref.getInt("menu", 0) == 5) { // InOut Sub Detail
            displayView(4);
        } else if (pref.getInt("menu", 0) == 4) { // InOut Detail
            displayView(1);
        } else if (pref.getInt("menu", 0) == 1 || pref.getInt("menu", 0) == 2 || pref.getInt("menu", 0) == 6 || pref.getInt("menu", 0) == 11 || pref.getInt("menu", 0) == 13 || pref.getInt("menu", 0) == 15 || pref.getInt("menu", 0) == 17 || pref.getInt("menu", 0) == 18 || pref.getInt("menu", 0) == 21 || pref.getInt("menu", 0) == 23 || pref.getInt("menu", 0) == 24 || pref.getInt("menu", 0) == 29 || pref.getInt("menu", 0) == 42 || pref.getInt("menu", 0) == 43 || pref.getInt("menu", 0) == 47 || pref.getInt("menu", 0) == 49 || pref.getInt("menu", 0) == 50 || pref.getInt("menu", 0) == 54 || pref.getInt("menu", 0) == 58 || pref.getInt("menu", 0) == 59 || pref.getInt("menu", 0) == 60 || pref.getInt("menu", 0) == 64 || pref.getInt("menu", 0) == 71 || pref.getInt("menu", 0) == 73 || pref.getInt("menu", 0) == 74 || pref.getInt("menu", 0) == 75 || pref.getInt("menu", 0) == 78 || pref.getInt("menu", 0) == 81) { // Dashboard
            displayView(0);
        } else if (pref.getInt("menu", 0) == 0 && pref.getBoolean("SchemePerformance", false))
            displayView(72);
        else if ((pref.getInt("menu", 0) == 0 && !pref.getBoolean("SchemePerformance", false)) || (pref.getInt("menu", 0) == 72 && pref.getBoolean("SchemePerformance", false))) { // Dashboard

            // Back is reached only from the root screen of the current mode.
            Back();
        }
    }

    /**
     * Leaves the root screen. An admin session (type A or N with AdminClientCd) or an ARB session
     * (type A, R or B with ARB_ClientCd) clears the client fields, sets the login type, records id
     * 3 and finishes so the previous activity shows. Otherwise it applies the double-press-to-exit
     * rule.
     */
    private void Back() {
        if ((pref.getString("AdminUserType", "").equalsIgnoreCase("A") || pref.getString("AdminUserType", "").equalsIgnoreCase("N")) && pref.getString("AdminClientCd", "").length() > 0) {
            pref.edit().putString("ClientCd", "").apply();
            pref.edit().putString("ClientName", "").apply();
            pref.edit().putString("userid", "").apply();
            pref.edit().putString("Password", "").apply();
            pref.edit().putString("ShowFolio", "").apply();
            // api_call is set to true so the screen shown after finish is flagged to call its API
            // again.
            pref.edit().putBoolean("api_call", true).apply();
            pref.edit().putString(Config.ARB_ClientType, "").apply();
            pref.edit().putString(Config.Login_Type, "Admin").apply();
            // Records id 3, which has no displayView case, as the current screen before finishing.
            pref.edit().putInt("menu", 3).apply();
            UserMenuActivity.ac.finish();
        } else if ((pref.getString(Config.ARB_ClientTypes, "").equalsIgnoreCase("A") || pref.getString(Config.ARB_ClientTypes, "").equalsIgnoreCase("R") || pref.getString(Config.ARB_ClientTypes, "").equalsIgnoreCase("B")) && pref.getString(Config.ARB_ClientCd, "").length() > 0) {
            pref.edit().putString("ClientCd", "").apply();
            pref.edit().putString("ClientName", "").apply();
            pref.edit().putString("userid", "").apply();
            pref.edit().putString("Password", "").apply();
            pref.edit().putString("ShowFolio", "").apply();
            pref.edit().putBoolean("api_call", true).apply();
            // Restores the active ARB client type from the saved ARB_ClientTypes value, since the
            // client fields were just cleared.
            pref.edit().putString(Config.ARB_ClientType, pref.getString(Config.ARB_ClientTypes, "")).apply();
            pref.edit().putString(Config.Login_Type, "ARB").apply();
            pref.edit().putInt("menu", 3).apply();
            UserMenuActivity.ac.finish();
        } else {

            // Second press within the window: launches the home screen in a new task and finishes
            // this activity.
            if (doubleBackToExitPressedOnce) {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                finish();
            }


            // Arms the window and tells the user to press again.
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Handler() binds to the main thread's looper here, so the flag is reset on the UI
            // thread 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Notification task on every resume with the current ClientCd and Client_ID,
        // each an empty string when unset.
        Notification notification = new Notification(this);
        notification.execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
    }



}
