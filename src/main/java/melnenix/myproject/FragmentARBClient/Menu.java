/*
 * Builds a side navigation menu fragment whose rows are colored, filtered and wired from values in
 * the default SharedPreferences. onCreateView inflates the layout, looks up each row, tints icons
 * with the stored label color and text with the stored back color, loads a logo, registers the
 * fragment as the one click listener and reveals sections according to comma-separated product
 * codes. onClick dispatches on the clicked view id: section headers with sub-rows toggle them
 * through expand and collapse, while leaf rows go through Display, which sets an api_call flag and
 * hands an integer position to ARBClientMenuActivity.displayView. The pref field set in
 * onCreateView is shared by onClick and Display, so clicks rely on the view having been created
 * first.
 */
package melnenix.myproject.FragmentARBClient;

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

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class Menu extends Fragment implements View.OnClickListener{
    /**
     * Default shared preferences, assigned in onCreateView and read again in onClick and Display;
     * it is null until the view has been created.
     */
    private SharedPreferences pref;
    /**
     * Logo image, filled either from the CompanyLogo URL or from a bundled raw resource.
     */
    private SimpleDraweeView logo;
    /**
     * Labels of the top-level rows; name takes the LabelColor preference as text color, the others
     * take BackColor.
     */
    private AppCompatTextView name,Dashboard_txt,AUM_txt,BSE_Star_MF_txt,Business_txt,Client_List_txt,DateWiseReport_txt,SIP_Report_txt;
    /**
     * Leaf rows of the date-wise report submenu, each of which stores a report type before
     * navigating, plus the label of the datewiseReverse row.
     */
    private AppCompatTextView All,Fresh,Additional,SwitchIn,Div_Reinvest,SwitchOut,Redemption,Div_Payout,datewiseReverse_txt;
    /**
     * Header labels and the two clickable leaf rows of each insurance and deposit section.
     */
    private AppCompatTextView General_Insurance_txt,General_Insurance_Business,General_Insurance_Renewal;
    private AppCompatTextView Life_Insurance_txt,Life_Insurance_Business,Life_Insurance_Renewal;
    private AppCompatTextView Fixed_Deposit_txt,Fixed_Deposit_Business,Fixed_Deposit_Renewal;
    /**
     * Leaf rows of the SIP report submenu, each mapped to its own display position.
     */
    private AppCompatTextView SIP_Report_Live,SIP_Report_New,SIP_Report_Expire;
    private AppCompatTextView reminder_txt,greetings_txt,Calculator_txt;
    private AppCompatTextView Logout_txt;
    /**
     * Clickable row containers; the _submenu layouts are the collapsible panels animated by expand
     * and collapse.
     */
    private LinearLayout Dashboard,BSE_Star_MF,AUM,Business,Client_List,DateWiseReport,DateWiseReport_submenu,datewiseReverse,Calculator;
    private LinearLayout General_Insurance,General_Insurance_submenu,Life_Insurance,Life_Insurance_submenu;
    private LinearLayout Fixed_Deposit,Fixed_Deposit_submenu,SIP_Report,SIP_Report_submenu;
    private LinearLayout reminder,greetings,Logout;
    /**
     * Row icons tinted with LabelColor; for the five sections with a submenu the icon is also the
     * arrow rotated by expand and collapse.
     */
    private ImageView Dashboard_menu,BSE_Star_MF_menu,AUM_menu,Business_menu,Client_List_menu,DateWiseReport_menu,datewiseReverse_menu;
    private ImageView General_Insurance_menu,Life_Insurance_menu,Fixed_Deposit_menu,SIP_Report_menu;
    private ImageView reminder_menu,greetings_menu,Calculator_menu,Logout_menu;
    /**
     * Outer section containers switched on by product code in onCreateView; the shown code only
     * ever sets them to VISIBLE, so anything else comes from the layout.
     */
    private LinearLayout Reminder_MainLayout,AUM_MainLayout,Business_MainLayout,DateWiseReport_MainLayout,datewiseReverse_MainLayout,GI_MainLayout,LifeInsurance_MainLayout,Fixed_Deposit_MainLayout,SIP_Report_MainLayout,BSE_Star_MF_MainLayout;
    /**
     * Factory returning a new fragment with no arguments.
     */
    public static Menu newInstance() {
        return new Menu();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.admin_menu_layout, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        logo = (SimpleDraweeView) rootView.findViewById(R.id.logo);
        name = (AppCompatTextView) rootView.findViewById(R.id.name);
        // Header shows the client code and name joined by " - "; missing keys fall back to empty
        // strings, leaving just " - ".
        name.setText(pref.getString(Config.ARB_ClientCd,"")+" - "+ pref.getString(Config.ARB_ClientName,""));
        // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so
        // LabelColor and BackColor must hold a color string such as #RRGGBB; the default here is
        // white.
        name.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Dashboard = (LinearLayout) rootView.findViewById(R.id.Dashboard);
        Dashboard_menu = (ImageView) rootView.findViewById(R.id.Dashboard_menu);
        // Icons get a color filter from LabelColor while the row text below uses BackColor; the
        // same pairing repeats for every row that follows.
        Dashboard_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Dashboard_txt = (AppCompatTextView) rootView.findViewById(R.id.Dashboard_txt);
        Dashboard_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        // The _MainLayout wrapper is looked up apart from the clickable row so the whole section,
        // header and all, can be shown by product code.
        BSE_Star_MF_MainLayout = (LinearLayout) rootView.findViewById(R.id.BSE_Star_MF_MainLayout);
        BSE_Star_MF = (LinearLayout) rootView.findViewById(R.id.BSE_Star_MF);
        BSE_Star_MF_menu = (ImageView) rootView.findViewById(R.id.BSE_Star_MF_menu);
        BSE_Star_MF_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        BSE_Star_MF_txt = (AppCompatTextView) rootView.findViewById(R.id.BSE_Star_MF_txt);
        BSE_Star_MF_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        AUM_MainLayout = (LinearLayout) rootView.findViewById(R.id.AUM_MainLayout);
        AUM= (LinearLayout) rootView.findViewById(R.id.AUM);
        AUM_menu = (ImageView) rootView.findViewById(R.id.AUM_menu);
        AUM_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        AUM_txt = (AppCompatTextView) rootView.findViewById(R.id.AUM_txt);
        AUM_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Business_MainLayout = (LinearLayout) rootView.findViewById(R.id.Business_MainLayout);
        Business= (LinearLayout) rootView.findViewById(R.id.Business);
        Business_menu = (ImageView) rootView.findViewById(R.id.Business_menu);
        Business_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Business_txt = (AppCompatTextView) rootView.findViewById(R.id.Business_txt);
        Business_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Client_List= (LinearLayout) rootView.findViewById(R.id.Client_List);
        Client_List_menu = (ImageView) rootView.findViewById(R.id.Client_List_menu);
        Client_List_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Client_List_txt = (AppCompatTextView) rootView.findViewById(R.id.Client_List_txt);
        Client_List_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        DateWiseReport_MainLayout = (LinearLayout) rootView.findViewById(R.id.DateWiseReport_MainLayout);
        DateWiseReport= (LinearLayout) rootView.findViewById(R.id.DateWiseReport);
        // Panel toggled by the DateWiseReport header and also collapsed by several top-level rows
        // in onClick.
        DateWiseReport_submenu= (LinearLayout) rootView.findViewById(R.id.DateWiseReport_submenu);
        DateWiseReport_menu = (ImageView) rootView.findViewById(R.id.DateWiseReport_menu);
        DateWiseReport_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        DateWiseReport_txt = (AppCompatTextView) rootView.findViewById(R.id.DateWiseReport_txt);
        DateWiseReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        // The eight transaction-type rows share the BackColor text color and all navigate to the
        // same position after saving their type.
        All= (AppCompatTextView) rootView.findViewById(R.id.All);
        All.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Fresh= (AppCompatTextView) rootView.findViewById(R.id.Fresh);
        Fresh.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Additional= (AppCompatTextView) rootView.findViewById(R.id.Additional);
        Additional.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        SwitchIn= (AppCompatTextView) rootView.findViewById(R.id.SwitchIn);
        SwitchIn.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Div_Reinvest= (AppCompatTextView) rootView.findViewById(R.id.Div_Reinvest);
        Div_Reinvest.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        SwitchOut= (AppCompatTextView) rootView.findViewById(R.id.SwitchOut);
        SwitchOut.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Redemption= (AppCompatTextView) rootView.findViewById(R.id.Redemption);
        Redemption.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Div_Payout= (AppCompatTextView) rootView.findViewById(R.id.Div_Payout);
        Div_Payout.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        datewiseReverse_MainLayout = (LinearLayout) rootView.findViewById(R.id.datewiseReverse_MainLayout);
        datewiseReverse= (LinearLayout) rootView.findViewById(R.id.datewiseReverse);
        datewiseReverse_menu = (ImageView) rootView.findViewById(R.id.datewiseReverse_menu);
        datewiseReverse_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        datewiseReverse_txt = (AppCompatTextView) rootView.findViewById(R.id.datewiseReverse_txt);
        datewiseReverse_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        GI_MainLayout = (LinearLayout) rootView.findViewById(R.id.GI_MainLayout);
        General_Insurance = (LinearLayout) rootView.findViewById(R.id.General_Insurance);
        General_Insurance_submenu = (LinearLayout) rootView.findViewById(R.id.General_Insurance_submenu);
        General_Insurance_menu = (ImageView) rootView.findViewById(R.id.General_Insurance_menu);
        General_Insurance_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        General_Insurance_txt = (AppCompatTextView) rootView.findViewById(R.id.General_Insurance_txt);
        General_Insurance_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        General_Insurance_Business = (AppCompatTextView) rootView.findViewById(R.id.General_Insurance_Business);
        General_Insurance_Business.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        General_Insurance_Renewal = (AppCompatTextView) rootView.findViewById(R.id.General_Insurance_Renewal);
        General_Insurance_Renewal.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        LifeInsurance_MainLayout = (LinearLayout) rootView.findViewById(R.id.LifeInsurance_MainLayout);
        Life_Insurance = (LinearLayout) rootView.findViewById(R.id.Life_Insurance);
        Life_Insurance_submenu = (LinearLayout) rootView.findViewById(R.id.Life_Insurance_submenu);
        Life_Insurance_menu = (ImageView) rootView.findViewById(R.id.Life_Insurance_menu);
        Life_Insurance_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Life_Insurance_txt = (AppCompatTextView) rootView.findViewById(R.id.Life_Insurance_txt);
        Life_Insurance_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Life_Insurance_Business = (AppCompatTextView) rootView.findViewById(R.id.Life_Insurance_Business);
        Life_Insurance_Business.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Life_Insurance_Renewal = (AppCompatTextView) rootView.findViewById(R.id.Life_Insurance_Renewal);
        Life_Insurance_Renewal.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Fixed_Deposit_MainLayout = (LinearLayout) rootView.findViewById(R.id.Fixed_Deposit_MainLayout);
        Fixed_Deposit = (LinearLayout) rootView.findViewById(R.id.Fixed_Deposit);
        Fixed_Deposit_submenu = (LinearLayout) rootView.findViewById(R.id.Fixed_Deposit_submenu);
        Fixed_Deposit_menu = (ImageView) rootView.findViewById(R.id.Fixed_Deposit_menu);
        Fixed_Deposit_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Fixed_Deposit_txt = (AppCompatTextView) rootView.findViewById(R.id.Fixed_Deposit_txt);
        Fixed_Deposit_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Fixed_Deposit_Business = (AppCompatTextView) rootView.findViewById(R.id.Fixed_Deposit_Business);
        Fixed_Deposit_Business.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Fixed_Deposit_Renewal = (AppCompatTextView) rootView.findViewById(R.id.Fixed_Deposit_Renewal);
        Fixed_Deposit_Renewal.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        SIP_Report_MainLayout = (LinearLayout) rootView.findViewById(R.id.SIP_Report_MainLayout);
        SIP_Report = (LinearLayout) rootView.findViewById(R.id.SIP_Report);
        SIP_Report_submenu = (LinearLayout) rootView.findViewById(R.id.SIP_Report_submenu);
        SIP_Report_menu = (ImageView) rootView.findViewById(R.id.SIP_Report_menu);
        SIP_Report_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        SIP_Report_txt = (AppCompatTextView) rootView.findViewById(R.id.SIP_Report_txt);
        SIP_Report_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        SIP_Report_Live= (AppCompatTextView) rootView.findViewById(R.id.SIP_Report_Live);
        SIP_Report_Live.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        SIP_Report_New= (AppCompatTextView) rootView.findViewById(R.id.SIP_Report_New);
        SIP_Report_New.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        SIP_Report_Expire= (AppCompatTextView) rootView.findViewById(R.id.SIP_Report_Expire);
        SIP_Report_Expire.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Reminder_MainLayout = (LinearLayout) rootView.findViewById(R.id.Reminder_MainLayout);
        reminder = (LinearLayout) rootView.findViewById(R.id.reminder);
        reminder_menu = (ImageView) rootView.findViewById(R.id.reminder_menu);
        reminder_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        reminder_txt = (AppCompatTextView) rootView.findViewById(R.id.reminder_txt);
        reminder_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        greetings = (LinearLayout) rootView.findViewById(R.id.greetings);
        greetings_menu = (ImageView) rootView.findViewById(R.id.greetings_menu);
        greetings_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        greetings_txt = (AppCompatTextView) rootView.findViewById(R.id.greetings_txt);
        greetings_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Calculator = (LinearLayout) rootView.findViewById(R.id.Calculator);
        Calculator_menu = (ImageView) rootView.findViewById(R.id.Calculator_menu);
        Calculator_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Calculator_txt = (AppCompatTextView) rootView.findViewById(R.id.Calculator_txt);
        Calculator_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Logout= (LinearLayout) rootView.findViewById(R.id.Logout);
        Logout_menu = (ImageView) rootView.findViewById(R.id.Logout_menu);
        Logout_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Logout_txt = (AppCompatTextView) rootView.findViewById(R.id.Logout_txt);
        Logout_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));

        // The logo comes from CompanyLogo only when that value is non-empty and URLUtil.isValidUrl
        // accepts it; otherwise the bundled raw resource named preview is shown.
        if (pref.getString("CompanyLogo", "").length() > 0 && URLUtil.isValidUrl(pref.getString("CompanyLogo", ""))) {
            // Passes the activity, the URL, splash_logo as the drawable argument and FIT_CENTER
            // scaling to Config.loadImageWithCache.
            Config.loadImageWithCache(getActivity(), false, logo, pref.getString("CompanyLogo", ""), getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            // Builds an android.resource URI from the app's package name so the image is read from
            // the app's own raw resources rather than a remote URL.
            Config.setLocalImage(ImageRequest.fromUri(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/preview")), logo);
        }
        // This fragment is the single listener for every row and onClick tells them apart by view
        // id, so a new row needs both a registration here and a branch there.
        Dashboard.setOnClickListener(this);
        BSE_Star_MF.setOnClickListener(this);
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

        // Show only the menu sections for the products enabled for this user
        int ReminderCount=0;
        // Product codes arrive as a comma-separated list, e.g. "1, 5" splits to "1" and " 5",
        // which trim then matches; an empty preference splits to one empty token that matches
        // nothing, so no section is switched on.
        for (String pro : pref.getString(Config.pref_UserProduct, "").split(",")) {
            // Codes 1, 2, 4 and 5 each count toward the reminder section; code 11 does not, so
            // "11" alone does not show reminders while "11,4" does.
            if (pro.trim().equals("1") || pro.trim().equals("2") || pro.trim().equals("4") || pro.trim().equals("5")) {
                ReminderCount++;
            }

            // Code 1 opens five sections at once; each trimmed token equals at most one code, so
            // the else-if chain loses nothing, and a repeated code only repeats the same VISIBLE
            // calls.
            if (pro.trim().equals("1")) {
                AUM_MainLayout.setVisibility(View.VISIBLE);
                Business_MainLayout.setVisibility(View.VISIBLE);
                DateWiseReport_MainLayout.setVisibility(View.VISIBLE);
                datewiseReverse_MainLayout.setVisibility(View.VISIBLE);
                SIP_Report_MainLayout.setVisibility(View.VISIBLE);
            } else if (pro.trim().equals("11")) {
                BSE_Star_MF_MainLayout.setVisibility(View.VISIBLE);
            } else if (pro.trim().equals("5")) {
                GI_MainLayout.setVisibility(View.VISIBLE);
            } else if (pro.trim().equals("4")) {
                LifeInsurance_MainLayout.setVisibility(View.VISIBLE);
            } else if (pro.trim().equals("2")) {
                Fixed_Deposit_MainLayout.setVisibility(View.VISIBLE);
            }
        }
        // ReminderCount acts only as a flag: for "1,2" it reaches 2, but any value above zero has
        // the same effect.
        if (ReminderCount>0){
            Reminder_MainLayout.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
    /**
     * Animates panel v open from one pixel to its measured height and rotates arrow v1 from 0 to
     * 90 degrees over the same duration.
     */
    private void expand(final View v, final View v1) {
        // Measuring first yields the content height while the panel may still be gone, so the
        // target is known before it is shown.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Height is set to 1 before the view becomes visible so it does not appear at full size
        // for a frame before the animation starts.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        // The animation drives the height through LayoutParams on each frame instead of using the
        // Transformation argument.
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows linearly with interpolated time, e.g. a 200 px target at 0.5 gives
                // 100; at exactly 1 it switches to WRAP_CONTENT so later content changes can still
                // resize the panel.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                // Changing LayoutParams alone does not trigger a layout pass, so each frame
                // requests one.
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that this animation changes the view's
                // bounds, not only how it is drawn.
                return true;
            }
        };
        // Duration in milliseconds equals the height in dp, about one millisecond per dp: 300 px
        // at density 2.0 gives 150 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);

        // Pivot at 0.5, 0.5 relative to the icon turns the arrow around its own center.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 90f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Fill after keeps the arrow at 90 degrees once the rotation ends instead of snapping back
        // to 0.
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v1.startAnimation(rotateAnimation);
    }
    /**
     * Reverse of expand: shrinks panel v from its current measured height, hides it with GONE on
     * the last frame and rotates arrow v1 back from 90 to 0 degrees.
     */
    private void collapse(final View v, final View v1) {
        // Starts from the last measured height; when that is 0 the duration below is also 0, so
        // the panel just ends GONE and the arrow ends at 0 degrees.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // On the final frame the view is hidden rather than set to height 0; its
                    // LayoutParams keep the previous frame's height, which expand overwrites with
                    // 1 before showing it again.
                    v.setVisibility(View.GONE);
                } else {
                    // Height shrinks linearly, e.g. 200 px at time 0.25 gives 200 - 50 = 150.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Same one-millisecond-per-dp rule as expand, based on the starting height.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);

        RotateAnimation rotateAnimation = new RotateAnimation(90f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v1.startAnimation(rotateAnimation);
    }
    @Override
    public void onClick(View v) {
        // The first five top-level rows collapse the date-wise submenu before navigating, whether
        // or not it is open, so its arrow ends at 0 degrees.
        if (v.getId() == R.id.Dashboard) {
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(0);
        } else if (v.getId() == R.id.BSE_Star_MF) {
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(37);
        } else if (v.getId() == R.id.AUM) {
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(1);
        } else if (v.getId() == R.id.Business) {
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(2);
        } else if (v.getId() == R.id.Client_List) {
            collapse(DateWiseReport_submenu,DateWiseReport_menu);
            Display(3);
        } else if (v.getId() == R.id.DateWiseReport) {
            // Headers toggle on the panel's current visibility: VISIBLE collapses it, GONE or
            // INVISIBLE expands it.
            if (DateWiseReport_submenu.getVisibility()==View.VISIBLE){
                collapse(DateWiseReport_submenu,DateWiseReport_menu);
            }else {
                expand(DateWiseReport_submenu ,DateWiseReport_menu);
            }
        } else if (v.getId() == R.id.All) {
            // The chosen type is saved under Config.Date_Wise_Report_Type before Display, and
            // apply updates the in-memory preferences at once, so the value is present when
            // position 9 is requested; the eight branches differ only in the string resource.
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.All)).apply();
            Display(9);
        } else if (v.getId() == R.id.Fresh) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Fresh)).apply();
            Display(9);
        } else if (v.getId() == R.id.Additional) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Additional)).apply();
            Display(9);
        }else if (v.getId() == R.id.SwitchIn) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.SwitchIn)).apply();
            Display(9);
        }else if (v.getId() == R.id.Div_Reinvest) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Div_Reinvest)).apply();
            Display(9);
        }else if (v.getId() == R.id.SwitchOut) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.SwitchOut)).apply();
            Display(9);
        }else if (v.getId() == R.id.Redemption) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Redemption)).apply();
            Display(9);
        }else if (v.getId() == R.id.Div_Payout) {
            pref.edit().putString(Config.Date_Wise_Report_Type, getString(R.string.Div_Payout)).apply();
            Display(9);
        } else if (v.getId() == R.id.datewiseReverse) {
            // This row and every leaf row below it navigate without collapsing any submenu.
            Display(49);
        }else if (v.getId() == R.id.SIP_Report) {
            // Same toggle pattern as the date-wise header, repeated for the SIP, general
            // insurance, life insurance and fixed deposit headers.
            if (SIP_Report_submenu.getVisibility()==View.VISIBLE){
                collapse(SIP_Report_submenu,SIP_Report_menu);
            }else {
                expand(SIP_Report_submenu ,SIP_Report_menu);
            }
        } else if (v.getId() == R.id.SIP_Report_Live) {
            // Each SIP leaf maps to its own position; the numbers are only passed through to
            // displayView.
            Display(10);
        } else if (v.getId() == R.id.SIP_Report_New) {
            Display(46);
        } else if (v.getId() == R.id.SIP_Report_Expire) {
            Display(47);
        } else if (v.getId() == R.id.General_Insurance) {
            if (General_Insurance_submenu.getVisibility()==View.VISIBLE){
                collapse(General_Insurance_submenu,General_Insurance_menu);
            }else {
                expand(General_Insurance_submenu ,General_Insurance_menu);
            }
        } else if (v.getId() == R.id.General_Insurance_Business) {
            // Business and renewal rows of the three product sections each have a distinct
            // position: 27 and 28, 32 and 33, 41 and 42.
            Display(27);
        } else if (v.getId() == R.id.General_Insurance_Renewal) {
            Display(28);
        } else if (v.getId() == R.id.Life_Insurance) {
            if (Life_Insurance_submenu.getVisibility()==View.VISIBLE){
                collapse(Life_Insurance_submenu,Life_Insurance_menu);
            }else {
                expand(Life_Insurance_submenu ,Life_Insurance_menu);
            }
        } else if (v.getId() == R.id.Life_Insurance_Business) {
            Display(32);
        } else if (v.getId() == R.id.Life_Insurance_Renewal) {
            Display(33);
        } else if (v.getId() == R.id.Fixed_Deposit) {
            if (Fixed_Deposit_submenu.getVisibility()==View.VISIBLE){
                collapse(Fixed_Deposit_submenu,Fixed_Deposit_menu);
            }else {
                expand(Fixed_Deposit_submenu ,Fixed_Deposit_menu);
            }
        } else if (v.getId() == R.id.Fixed_Deposit_Business) {
            Display(41);
        } else if (v.getId() == R.id.Fixed_Deposit_Renewal) {
            Display(42);
        }else if (v.getId() == R.id.reminder) {
            Display(48);
        }else if (v.getId() == R.id.greetings) {
            Display(50);
        }else if (v.getId() == R.id.Calculator) {
            Display(14);
        }else if (v.getId() == R.id.Logout) {
            // Logout is one more display position; this fragment clears none of its stored
            // preferences before handing it on.
            Display(4);
        }
    }
    /**
     * Every navigation goes through here: it writes api_call as true and then passes the position
     * to the static ARBClientMenuActivity.displayView, so the flag is already set when that call
     * runs.
     */
    private void Display(int position) {
        pref.edit().putBoolean("api_call", true).apply();
        ARBClientMenuActivity.displayView(position);
    }
}
