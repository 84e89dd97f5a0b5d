/*
 * Builds the admin navigation menu from a layout and colours its icons and labels with two stored
 * colour strings. It shows the stored user name and a logo, then reveals menu sections according
 * to a comma-separated list of product codes kept in shared preferences. Every clickable row
 * routes to one onClick handler. Group rows expand or collapse their submenu with a height
 * animation and rotate an arrow icon in step. Leaf rows set the "api_call" flag and pass a fixed
 * numeric position to AdminMenuActivity.displayView.
 */
package melnenix.myproject.FragmentAdmin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class Menu extends Fragment implements View.OnClickListener {

    /**
     * Default shared preferences, set in onCreateView before any other member reads it; onClick
     * and Display also use it for reads and writes, so no click can be handled before the view
     * exists.
     */
    private SharedPreferences pref;
    private AppCompatTextView name;
    /**
     * Rows and containers of the menu. The *_MainLayout containers are shown or left as in the
     * layout by the product-code loop, the plain rows take clicks, and the *_submenu containers
     * are the parts that expand and collapse.
     */
    private LinearLayout Dashboard,AUM_MainLayout,AUM,Business_MainLayout,Business,Client_List,DateWiseReport_MainLayout,DateWiseReport,DateWiseReport_submenu,datewiseReverse_MainLayout,datewiseReverse,GI_MainLayout,General_Insurance_submenu,General_Insurance,LifeInsurance_MainLayout,Life_Insurance,Life_Insurance_submenu,Fixed_Deposit_MainLayout,Fixed_Deposit,Fixed_Deposit_submenu,SIP_Report_MainLayout,SIP_Report,SIP_Report_submenu,
            Reminder_MainLayout,reminder,greetings,Calculator,Logout,BSE_Star_MF_MainLayout,BSE_Star_MF,fact_sheet_MainLayout,fact_sheet;
    /**
     * Text labels, including the leaf entries inside submenus (report types, SIP Live/New/Expire,
     * Business/Renewal), which are coloured with the "BackColor" preference.
     */
    private AppCompatTextView Dashboard_txt,AUM_txt,Business_txt,Client_List_txt,DateWiseReport_txt,All,Fresh,Additional,SwitchIn,Div_Reinvest,SwitchOut,Redemption,Div_Payout,datewiseReverse_txt,General_Insurance_txt,Life_Insurance_txt,Fixed_Deposit_txt,
            SIP_Report_txt,SIP_Report_Live,SIP_Report_New,SIP_Report_Expire,reminder_txt,greetings_txt,Calculator_txt,Logout_txt,BSE_Star_MF_txt,fact_sheet_txt,General_Insurance_Business,General_Insurance_Renewal,Life_Insurance_Business,
            Life_Insurance_Renewal,Fixed_Deposit_Business,Fixed_Deposit_Renewal;
    /**
     * Arrow or icon images beside each row; they are tinted with "LabelColor", and for the groups
     * with submenus they are rotated by expand and collapse.
     */
    private ImageView Dashboard_menu,AUM_menu,Business_menu,Client_List_menu,DateWiseReport_menu,datewiseReverse_menu,General_Insurance_menu,Life_Insurance_menu,Fixed_Deposit_menu,SIP_Report_menu,reminder_menu,
            greetings_menu,Calculator_menu,Logout_menu,BSE_Star_MF_menu,fact_sheet_menu;
    /**
     * Logo view, filled either from a stored URL or from a bundled raw resource.
     */
    private SimpleDraweeView logo;

    /**
     * Fragments must keep a public no-argument constructor so the framework can recreate them
     * after a configuration change or process restart.
     */
    public Menu() {
    }

    /**
     * Factory that takes no arguments and so sets no Bundle arguments on the fragment.
     */
    public static Menu newInstance() {
        return new Menu();
    }
    
    /**
     * Inflates the menu, looks up every view, applies stored colours, loads the logo, wires click
     * handling and decides section visibility, in that order; the views must be found before any
     * listener or visibility call touches them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View symbolView = inflater.inflate(R.layout.admin_menu_layout, container, false);	

        // Preferences must be loaded before the name, colour and product-code lookups below.
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        logo = symbolView.findViewById(R.id.logo);

        name = symbolView.findViewById(R.id.name);
        // Falls back to an empty name when no "UserName" is stored.
        name.setText(pref.getString("UserName", ""));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed "LabelColor" value stops the menu from being built; "#ffffff" is used only
        // when the key is missing.
        name.setTextColor(Color.parseColor(pref.getString("LabelColor", "#ffffff")));
        
        // Every row follows the same pattern: the icon is tinted with "LabelColor" and the label
        // text uses "BackColor".
        Dashboard = symbolView.findViewById(R.id.Dashboard);
        Dashboard_menu = symbolView.findViewById(R.id.Dashboard_menu);
        Dashboard_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        Dashboard_txt = symbolView.findViewById(R.id.Dashboard_txt);
        Dashboard_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        BSE_Star_MF_MainLayout = symbolView.findViewById(R.id.BSE_Star_MF_MainLayout);
        BSE_Star_MF = symbolView.findViewById(R.id.BSE_Star_MF);
        BSE_Star_MF_menu = symbolView.findViewById(R.id.BSE_Star_MF_menu);
        BSE_Star_MF_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        BSE_Star_MF_txt = symbolView.findViewById(R.id.BSE_Star_MF_txt);
        BSE_Star_MF_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        fact_sheet_MainLayout = symbolView.findViewById(R.id.fact_sheet_MainLayout);
        fact_sheet = symbolView.findViewById(R.id.fact_sheet);
        fact_sheet_menu = symbolView.findViewById(R.id.fact_sheet_menu);
        fact_sheet_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        fact_sheet_txt = symbolView.findViewById(R.id.fact_sheet_txt);
        fact_sheet_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        AUM_MainLayout = symbolView.findViewById(R.id.AUM_MainLayout);
        AUM = symbolView.findViewById(R.id.AUM);
        AUM_menu = symbolView.findViewById(R.id.AUM_menu);
        AUM_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        AUM_txt = symbolView.findViewById(R.id.AUM_txt);
        AUM_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        Business_MainLayout = symbolView.findViewById(R.id.Business_MainLayout);
        Business = symbolView.findViewById(R.id.Business);
        Business_menu = symbolView.findViewById(R.id.Business_menu);
        Business_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        Business_txt = symbolView.findViewById(R.id.Business_txt);
        Business_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        Client_List = symbolView.findViewById(R.id.Client_List);
        Client_List_menu = symbolView.findViewById(R.id.Client_List_menu);
        Client_List_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        Client_List_txt = symbolView.findViewById(R.id.Client_List_txt);
        Client_List_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        // The date-wise group has a submenu whose eight report-type entries are coloured here and
        // all lead to the same screen.
        DateWiseReport_MainLayout = symbolView.findViewById(R.id.DateWiseReport_MainLayout);
        DateWiseReport = symbolView.findViewById(R.id.DateWiseReport);
        DateWiseReport_submenu = symbolView.findViewById(R.id.DateWiseReport_submenu);
        DateWiseReport_menu = symbolView.findViewById(R.id.DateWiseReport_menu);
        DateWiseReport_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        DateWiseReport_txt = symbolView.findViewById(R.id.DateWiseReport_txt);
        DateWiseReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        All = symbolView.findViewById(R.id.All);
        All.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        Fresh = symbolView.findViewById(R.id.Fresh);
        Fresh.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        Additional = symbolView.findViewById(R.id.Additional);
        Additional.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        SwitchIn = symbolView.findViewById(R.id.SwitchIn);
        SwitchIn.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        Div_Reinvest = symbolView.findViewById(R.id.Div_Reinvest);
        Div_Reinvest.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        SwitchOut = symbolView.findViewById(R.id.SwitchOut);
        SwitchOut.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        Redemption = symbolView.findViewById(R.id.Redemption);
        Redemption.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        Div_Payout = symbolView.findViewById(R.id.Div_Payout);
        Div_Payout.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        datewiseReverse_MainLayout = symbolView.findViewById(R.id.datewiseReverse_MainLayout);
        datewiseReverse = symbolView.findViewById(R.id.datewiseReverse);
        datewiseReverse_menu = symbolView.findViewById(R.id.datewiseReverse_menu);
        datewiseReverse_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        datewiseReverse_txt = symbolView.findViewById(R.id.datewiseReverse_txt);
        datewiseReverse_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        // The general insurance, life insurance, fixed deposit and SIP groups repeat the date-wise
        // pattern: a header row, a collapsible submenu, and leaf labels inside it.
        GI_MainLayout = symbolView.findViewById(R.id.GI_MainLayout);
        General_Insurance = symbolView.findViewById(R.id.General_Insurance);
        General_Insurance_submenu = symbolView.findViewById(R.id.General_Insurance_submenu);
        General_Insurance_menu = symbolView.findViewById(R.id.General_Insurance_menu);
        General_Insurance_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        General_Insurance_txt = symbolView.findViewById(R.id.General_Insurance_txt);
        General_Insurance_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        General_Insurance_Business = symbolView.findViewById(R.id.General_Insurance_Business);
        General_Insurance_Business.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        General_Insurance_Renewal = symbolView.findViewById(R.id.General_Insurance_Renewal);
        General_Insurance_Renewal.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        LifeInsurance_MainLayout = symbolView.findViewById(R.id.LifeInsurance_MainLayout);
        Life_Insurance = symbolView.findViewById(R.id.Life_Insurance);
        Life_Insurance_submenu = symbolView.findViewById(R.id.Life_Insurance_submenu);
        Life_Insurance_menu = symbolView.findViewById(R.id.Life_Insurance_menu);
        Life_Insurance_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        Life_Insurance_txt = symbolView.findViewById(R.id.Life_Insurance_txt);
        Life_Insurance_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        Life_Insurance_Business = symbolView.findViewById(R.id.Life_Insurance_Business);
        Life_Insurance_Business.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        Life_Insurance_Renewal = symbolView.findViewById(R.id.Life_Insurance_Renewal);
        Life_Insurance_Renewal.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        Fixed_Deposit_MainLayout = symbolView.findViewById(R.id.Fixed_Deposit_MainLayout);
        Fixed_Deposit = symbolView.findViewById(R.id.Fixed_Deposit);
        Fixed_Deposit_submenu = symbolView.findViewById(R.id.Fixed_Deposit_submenu);
        Fixed_Deposit_menu = symbolView.findViewById(R.id.Fixed_Deposit_menu);
        Fixed_Deposit_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        Fixed_Deposit_txt = symbolView.findViewById(R.id.Fixed_Deposit_txt);
        Fixed_Deposit_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        Fixed_Deposit_Business = symbolView.findViewById(R.id.Fixed_Deposit_Business);
        Fixed_Deposit_Business.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        Fixed_Deposit_Renewal = symbolView.findViewById(R.id.Fixed_Deposit_Renewal);
        Fixed_Deposit_Renewal.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        SIP_Report_MainLayout = symbolView.findViewById(R.id.SIP_Report_MainLayout);
        SIP_Report = symbolView.findViewById(R.id.SIP_Report);
        SIP_Report_submenu = symbolView.findViewById(R.id.SIP_Report_submenu);
        SIP_Report_menu = symbolView.findViewById(R.id.SIP_Report_menu);
        SIP_Report_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        SIP_Report_txt = symbolView.findViewById(R.id.SIP_Report_txt);
        SIP_Report_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        SIP_Report_Live = symbolView.findViewById(R.id.SIP_Report_Live);
        SIP_Report_Live.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        SIP_Report_New = symbolView.findViewById(R.id.SIP_Report_New);
        SIP_Report_New.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));
        SIP_Report_Expire = symbolView.findViewById(R.id.SIP_Report_Expire);
        SIP_Report_Expire.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        Reminder_MainLayout = symbolView.findViewById(R.id.Reminder_MainLayout);
        reminder = symbolView.findViewById(R.id.reminder);
        reminder_menu = symbolView.findViewById(R.id.reminder_menu);
        reminder_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        reminder_txt = symbolView.findViewById(R.id.reminder_txt);
        reminder_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        greetings = symbolView.findViewById(R.id.greetings);
        greetings_menu = symbolView.findViewById(R.id.greetings_menu);
        greetings_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        greetings_txt = symbolView.findViewById(R.id.greetings_txt);
        greetings_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        Calculator = symbolView.findViewById(R.id.Calculator);
        Calculator_menu = symbolView.findViewById(R.id.Calculator_menu);
        Calculator_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        Calculator_txt = symbolView.findViewById(R.id.Calculator_txt);
        Calculator_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        Logout = symbolView.findViewById(R.id.Logout);
        Logout_menu = symbolView.findViewById(R.id.Logout_menu);
        Logout_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#ffffff")));
        Logout_txt = symbolView.findViewById(R.id.Logout_txt);
        Logout_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#ffffff")));

        // A remote logo is used only when the stored "CompanyLogo" string is non-empty and URLUtil
        // accepts it as a URL; the splash_logo drawable is passed to the loader as the fallback
        // image.
        if(pref.getString("CompanyLogo","").length()>0 && URLUtil.isValidUrl(pref.getString("CompanyLogo",""))){
            Config.loadImageWithCache(getActivity(), false, logo, pref.getString("CompanyLogo",""), getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
        }else{
            Config.setLocalImage(ImageRequest.fromUri(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/preview")), logo);
        }

        // All rows, including submenu leaves, share this fragment as listener, so onClick tells
        // them apart by view id; the *_MainLayout containers get no listener of their own.
        Dashboard.setOnClickListener(this);
        BSE_Star_MF.setOnClickListener(this);
        fact_sheet.setOnClickListener(this);
        AUM.setOnClickListener(this);
        Business.setOnClickListener(this);
        Client_List.setOnClickListener(this);
        DateWiseReport.setOnClickListener(this);
        All.setOnClickListener(this);
        Fresh.setOnClickListener(this);
        Additional.setOnClickListener(this);
        SwitchIn.setOnClickListener(this);
        Div_Reinvest.setOnClickListener(this);
        SwitchOut.setOnClickListener(this);
        Redemption.setOnClickListener(this);
        Div_Payout.setOnClickListener(this);
        datewiseReverse.setOnClickListener(this);
        General_Insurance.setOnClickListener(this);
        General_Insurance_Business.setOnClickListener(this);
        General_Insurance_Renewal.setOnClickListener(this);
        Life_Insurance.setOnClickListener(this);
        Life_Insurance_Business.setOnClickListener(this);
        Life_Insurance_Renewal.setOnClickListener(this);
        Fixed_Deposit.setOnClickListener(this);
        Fixed_Deposit_Business.setOnClickListener(this);
        Fixed_Deposit_Renewal.setOnClickListener(this);
        SIP_Report.setOnClickListener(this);
        SIP_Report_Live.setOnClickListener(this);
        SIP_Report_New.setOnClickListener(this);
        SIP_Report_Expire.setOnClickListener(this);
        reminder.setOnClickListener(this);
        greetings.setOnClickListener(this);
        Calculator.setOnClickListener(this);
        Logout.setOnClickListener(this);

        // Counts the codes that enable the reminder entry; a count is used instead of a flag only
        // to test "at least one" after the loop.
        int rem = 0;
        // An unset preference yields the array {""}, which matches no code, so every section keeps
        // the visibility set in the layout.
        String[] parts = pref.getString(Config.pref_AdminProduct, "").split(",");
        // Prints the raw stored list to standard error.
        System.err.println(pref.getString(Config.pref_AdminProduct, ""));
        for (String part : parts) {
            System.err.println(part.trim());
            // Trimming lets lists written with spaces such as "1, 4" still match. Codes 1, 2, 4, 5
            // and 14 each count toward the reminder entry, and a repeated code counts again, which
            // does not matter because only rem > 0 is tested.
            if(part.trim().equals("1") || part.trim().equals("2") || part.trim().equals("4") || part.trim().equals("5") || part.trim().equals("14")){
                rem=rem+1;
            }
            // Code "1" reveals five sections together (AUM, Business, date-wise report, date-wise
            // reverse and SIP report). Each branch only sets VISIBLE and never hides anything, so
            // a code that is absent leaves its section as the layout defines it.
            if(part.trim().equals("1")){
                AUM_MainLayout.setVisibility(View.VISIBLE);
                Business_MainLayout.setVisibility(View.VISIBLE);
                DateWiseReport_MainLayout.setVisibility(View.VISIBLE);
                datewiseReverse_MainLayout.setVisibility(View.VISIBLE);
                SIP_Report_MainLayout.setVisibility(View.VISIBLE);

            }else if(part.trim().equals("11")){
                BSE_Star_MF_MainLayout.setVisibility(View.VISIBLE);

            }else if(part.trim().equals("5")){
                GI_MainLayout.setVisibility(View.VISIBLE);

            }else if(part.trim().equals("4")){
                LifeInsurance_MainLayout.setVisibility(View.VISIBLE);

            }else if(part.trim().equals("2")){
                Fixed_Deposit_MainLayout.setVisibility(View.VISIBLE);

            }else if(part.trim().equals("14")){
                fact_sheet_MainLayout.setVisibility(View.VISIBLE);
            }
        }

        // The reminder container is made visible when at least one qualifying code was found.
        if(rem>0){
            Reminder_MainLayout.setVisibility(View.VISIBLE);
        }

        return symbolView;
    }

    /**
     * Opens a collapsible submenu by growing its height from 1 pixel to its measured natural
     * height. At the same time it rotates the arrow view from 0 to 90 degrees, and both animations
     * share one duration.
     */
    private void expand(final View v,final View menu_arrow) { 
        // Measures the submenu before it is shown so that its full height is known as the
        // animation target.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Worked example: a measured height of 300 px on a screen with density 2.0 gives a
        // duration of 150 ms, and the height at interpolatedTime 0.5 is 150 px.
        final int targetHeight = v.getMeasuredHeight();
        // The height starts at 1 and the view becomes visible only after that, so the submenu does
        // not flash at full size before the first frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height goes back to WRAP_CONTENT instead of staying fixed
                // at targetHeight, so the submenu can still resize to its content after the
                // animation ends.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Starting the animation on the submenu view means the height change runs through its
        // applyTransformation on each frame.
        v.startAnimation(a);

        // Rotates the arrow about its own centre, since both pivots are 0.5 relative to the view
        // itself.
        RotateAnimation anim = new RotateAnimation(0, 90,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Fill-after keeps the arrow at 90 degrees once the animation ends; without it the arrow
        // would snap back to 0 while the submenu stayed open.
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        // Uses the same duration as the height animation so the arrow and the submenu finish
        // together.
        anim.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        menu_arrow.startAnimation(anim);
    }

    /**
     * Closes a submenu by shrinking its height from its current measured height to zero, marks it
     * GONE on the last frame, and rotates the arrow from 90 back to 0 degrees.
     */
    private void collapse(final View v,final View menu_arrow) { 
        // Uses the existing measured height. A submenu that has never been laid out can measure 0,
        // which gives a zero duration, so the submenu goes GONE at once and the arrow does not
        // visibly turn.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Setting GONE on the final frame, rather than leaving a zero height, removes the
                // submenu from layout. It also makes the getVisibility() tests in onClick choose
                // expand on the next tap.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    // Worked example: with initialHeight 300 and interpolatedTime 0.25 the height
                    // is 300 - 75 = 225 px. The last explicit height stays in the layout params,
                    // and expand replaces it on the next opening.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);

        // Reverse rotation with fill-after, so the arrow rests at 0 degrees when the submenu is
        // closed.
        RotateAnimation anim = new RotateAnimation(90, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        anim.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        menu_arrow.startAnimation(anim);
    }

    /**
     * Dispatches on the clicked view's id. Group headers toggle their submenu, and leaf rows
     * navigate through Display with a fixed position number; an id not listed here does nothing.
     */
    @Override
    public void onClick(View v) {
        // Dashboard and the other top-level entries up to Client List collapse the date-wise
        // submenu before navigating. The other submenus are left as they are.
        if(v.getId()==R.id.Dashboard){
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(0);
        }else if(v.getId()==R.id.BSE_Star_MF){
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(37);
        }else if(v.getId()==R.id.fact_sheet){
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(51);
        }else if(v.getId()==R.id.AUM){
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(1);
        }else if(v.getId()==R.id.Business){
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(2);
        }else if(v.getId()==R.id.Client_List){
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(3);
        }else if(v.getId()==R.id.DateWiseReport) {
            // Toggles on current visibility: VISIBLE means the submenu is open and should close,
            // and anything else, including GONE after a collapse, opens it.
            if(DateWiseReport_submenu.getVisibility()==View.VISIBLE){
                collapse(DateWiseReport_submenu,DateWiseReport_menu);
            }else{
                expand(DateWiseReport_submenu,DateWiseReport_menu);
            }
        }else if(v.getId()==R.id.All) {
            // All eight report-type entries open position 9 and differ only in the
            // Date_Wise_Report_Type string saved first. apply() updates the in-memory preferences
            // at once and writes them to disk later, so the new value can already be read when
            // Display runs.
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.All)).apply();
            Display(9);
        }else if(v.getId()==R.id.Fresh) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Fresh)).apply();
            Display(9);
        }else if(v.getId()==R.id.Additional) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Additional)).apply();
            Display(9);
        }else if(v.getId()==R.id.SwitchIn) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.SwitchIn)).apply();
            Display(9);
        }else if(v.getId()==R.id.Div_Reinvest) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Div_Reinvest)).apply();
            Display(9);
        }else if(v.getId()==R.id.SwitchOut) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.SwitchOut)).apply();
            Display(9);
        }else if(v.getId()==R.id.Redemption) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Redemption)).apply();
            Display(9);
        }else if(v.getId()==R.id.Div_Payout) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Div_Payout)).apply();
            Display(9);
        }else if(v.getId()==R.id.datewiseReverse){
            // Unlike the top-level entries above, this row navigates without collapsing the
            // date-wise submenu.
            Display(49);
        }else if(v.getId()==R.id.SIP_Report) {
            // The SIP, general insurance, life insurance and fixed deposit headers use the same
            // visibility toggle as the date-wise header, each with its own submenu and arrow.
            if(SIP_Report_submenu.getVisibility()==View.VISIBLE){
                collapse(SIP_Report_submenu,SIP_Report_menu);
            }else{
                expand(SIP_Report_submenu,SIP_Report_menu);
            }
        }else if(v.getId()==R.id.SIP_Report_Live) {
            Display(10);
        }else if(v.getId()==R.id.SIP_Report_New) {
            Display(46);
        }else if(v.getId()==R.id.SIP_Report_Expire) {
            Display(47);
        }else if(v.getId()==R.id.General_Insurance) {
            if(General_Insurance_submenu.getVisibility()==View.VISIBLE){
                collapse(General_Insurance_submenu,General_Insurance_menu);
            }else{
                expand(General_Insurance_submenu,General_Insurance_menu);
            }
        }else if(v.getId()==R.id.General_Insurance_Business){
            Display(27);
        }else if(v.getId()==R.id.General_Insurance_Renewal){
            Display(28);
        }else if(v.getId()==R.id.Life_Insurance) {
            if(Life_Insurance_submenu.getVisibility()==View.VISIBLE){
                collapse(Life_Insurance_submenu,Life_Insurance_menu);
            }else{
                expand(Life_Insurance_submenu,Life_Insurance_menu);
            }
        }else if(v.getId()==R.id.Life_Insurance_Business){
            Display(32);
        }else if(v.getId()==R.id.Life_Insurance_Renewal){
            Display(33);
        }else if(v.getId()==R.id.Fixed_Deposit) {
            if(Fixed_Deposit_submenu.getVisibility()==View.VISIBLE){
                collapse(Fixed_Deposit_submenu,Fixed_Deposit_menu);
            }else{
                expand(Fixed_Deposit_submenu,Fixed_Deposit_menu);
            }
        }else if(v.getId()==R.id.Fixed_Deposit_Business){
            Display(41);
        }else if(v.getId()==R.id.Fixed_Deposit_Renewal){
            Display(42);
        }else if(v.getId()==R.id.reminder){
            Display(48);
        }else if(v.getId()==R.id.greetings){
            Display(50);
        }else if(v.getId()==R.id.Calculator) {
            Display(14);
        }else if(v.getId()==R.id.Logout) {
            Display(4);
        }
    }

    /**
     * Every navigation goes through here, so the "api_call" flag is set to true before each screen
     * change requested by the menu.
     */
    private void Display(int position) {
        // The flag is written before displayView is called, so it is already in the in-memory
        // preferences when the activity switches views.
        pref.edit().putBoolean("api_call", true).apply();
        // Static call into the host activity with the menu's numeric position; this fragment holds
        // no reference to the activity instance for it.
        AdminMenuActivity.displayView(position);
    }
}
