/*
 * Builds a side menu that shows the signed-in client's name and logo and links to report and tool
 * screens. onCreateView inflates the layout, looks up every row, and colours them from the
 * LabelColor, FontColor and BackColor preferences. It shows only the sections allowed by the
 * stored product codes and flags, and registers this fragment as the click listener. onClick turns
 * the tapped view's id into an integer position, and Display passes that position to
 * UserMenuActivity.displayView after setting a preference flag. The default SharedPreferences are
 * the only shared state: onCreateView reads them and onClick and Display write them, so
 * onCreateView must run first because it assigns pref.
 */
package melnenix.myproject.Fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * The fragment acts as its own View.OnClickListener, so one onClick method handles every tappable
 * row registered in onCreateView.
 */
public class Menu extends Fragment implements View.OnClickListener {

    /**
     * Default SharedPreferences for the host activity, assigned in onCreateView; onClick and
     * Display use it, so neither may run before the view is created.
     */
    private SharedPreferences pref;
    private SimpleDraweeView logo;
    private AppCompatTextView name;
    /**
     * Tappable rows and whole sections; each *_MainLayout is a section whose visibility
     * onCreateView sets from preferences, and the other entries are the header or item rows inside
     * those sections.
     */
    private LinearLayout inout,Segment,Family_Folio, Contatc_us,User,BondReport, Logout, dashBoard,EquityReport,LTCGReport,DateWiseReport,EquityScripReport,EquityledgerReport, dashBoard_MainLayout,recommended_funds,recommended_funds_MainLayout,
            Mutual_Fund,Mutual_Fund_MainLayout,
            Fixed_Deposit,Fixed_Deposit_MainLayout,
            Bond,Bond_MainLayout,
            Equity,Equity_MainLayout,
            GI,GI_MainLayout,
            LifeInsurance,LifeInsurance_MainLayout,
            SIP, FDReport,FD_business, FD_Renewal, FL,FL_MainLayout, FL_outstanding, FL_trade, FL_ledger, GIReport, GI_business, GI_Renewal, LifeInsuranceReport, LifeInsurance_business,LifeInsurance_Renewal,BSE_Star_MF,BSE_Star_MF_MainLayout, Calculator, SIPReport, ChangePassword,fact_sheet_MainLayout,fact_sheet;
    /**
     * Header icons, each tinted with the FontColor preference so they match the header text.
     */
    private ImageView dashBoard_menu,BSE_Star_MF_menu,recommended_funds_menu, Mutual_Fund_menu,fact_sheet_menu,Fixed_Deposit_menu,Bond_menu,GI_menu,LifeInsurance_menu,SIP_menu,Calculator_menu,FL_menu,Equity_menu,User_menu;
    /**
     * Row labels; header labels take FontColor and item labels take BackColor, and
     * FL_outstanding_txt, FL_trade_txt and FL_ledger_txt also act as click targets themselves.
     */
    private AppCompatTextView dashBoard_txt,BSE_Star_MF_txt,fact_sheet_txt,recommended_funds_txt,Mutual_Fund_txt,Family_Folio_txt,inout_txt,Segment_txt,Fixed_Deposit_txt,FDReport_txt,FD_business_txt, FD_Renewal_txt, Bond_txt,BondReport_txt,Equity_txt,
            EquityScripReport_txt,GI_txt,LifeInsurance_txt,SIP_txt,Calculator_txt,User_txt,ChangePassword_txt,Contatc_us_txt,Logout_txt,LifeInsuranceReport_txt,LifeInsurance_business_txt,LifeInsurance_Renewal_txt,FL_txt,FL_outstanding_txt,FL_trade_txt,FL_ledger_txt,GIReport_txt,GI_business_txt,GI_Renewal_txt,Equityledger_txt,EquityReport_txt,LTCGReport_txt,DateWiseReport_txt,SIPReport_txt;
    /**
     * Plain views that are shown or hidden together with their matching rows, so a section's look
     * stays consistent when a row is toggled.
     */
    private View EquityScripReportView,EquityledgerView,FD_Renewal_view,FD_business_view,LifeInsurance_business_view, LifeInsurance_Renewal_view,GI_business_view, GI_Renewal_view;

    /**
     * Takes no arguments and sets up no Bundle; everything the menu shows comes from
     * SharedPreferences when the view is created.
     */
    public static Menu newInstance() {
        return new Menu();
    }

    /**
     * Runs once the host activity exists and keeps the soft keyboard hidden while this menu is on
     * screen; getActivity() is non-null at this point in the lifecycle.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Does all setup in one pass: inflate, bind and colour each section, load the logo, register
     * click handlers, then decide visibility. Color.parseColor throws IllegalArgumentException on
     * a string it cannot parse, so every stored colour value must be a valid colour such as
     * "#RRGGBB". A missing key falls back to white.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.menu_layout, container, false);
        // The same preferences object is used for every read below and for the writes in onClick
        // and Display.
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        logo = rootView.findViewById(R.id.logo);
        name = rootView.findViewById(R.id.name);
        // Joins the stored name and code with " - "; with neither key stored the label reads just
        // " - ".
        name.setText(pref.getString("ClientName", "") + " - " + pref.getString("ClientCd", ""));
        // The client name uses LabelColor for its text, the same value the header rows below use
        // for their background.
        name.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // Each section follows the same pattern: the header row gets LabelColor as background, and
        // its icon and label get FontColor. Item rows further down get BackColor for their text.
        dashBoard_MainLayout = rootView.findViewById(R.id.dashBoard_MainLayout);
        dashBoard = rootView.findViewById(R.id.dashBoard);
        dashBoard.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        dashBoard_menu = rootView.findViewById(R.id.dashBoard_menu);
        dashBoard_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        dashBoard_txt = rootView.findViewById(R.id.dashBoard_txt);
        dashBoard_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        recommended_funds_MainLayout = rootView.findViewById(R.id.recommended_funds_MainLayout);
        recommended_funds = rootView.findViewById(R.id.recommended_funds);
        recommended_funds.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        recommended_funds_menu = rootView.findViewById(R.id.recommended_funds_menu);
        recommended_funds_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        recommended_funds_txt = rootView.findViewById(R.id.recommended_funds_txt);
        recommended_funds_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        BSE_Star_MF_MainLayout = rootView.findViewById(R.id.BSE_Star_MF_MainLayout);
        BSE_Star_MF = rootView.findViewById(R.id.BSE_Star_MF);
        BSE_Star_MF.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        BSE_Star_MF_menu = rootView.findViewById(R.id.BSE_Star_MF_menu);
        BSE_Star_MF_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        BSE_Star_MF_txt = rootView.findViewById(R.id.BSE_Star_MF_txt);
        BSE_Star_MF_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        fact_sheet_MainLayout = rootView.findViewById(R.id.fact_sheet_MainLayout);
        fact_sheet = rootView.findViewById(R.id.fact_sheet);
        fact_sheet.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        fact_sheet_menu = rootView.findViewById(R.id.fact_sheet_menu);
        fact_sheet_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        fact_sheet_txt = rootView.findViewById(R.id.fact_sheet_txt);
        fact_sheet_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        Mutual_Fund_MainLayout = rootView.findViewById(R.id.Mutual_Fund_MainLayout);
        Mutual_Fund = rootView.findViewById(R.id.Mutual_Fund);
        Mutual_Fund.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Mutual_Fund_menu = rootView.findViewById(R.id.Mutual_Fund_menu);
        Mutual_Fund_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Mutual_Fund_txt = rootView.findViewById(R.id.Mutual_Fund_txt);
        Mutual_Fund_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // Family_Folio, inout and Segment are item rows with labels but no icon; their click
        // handling is registered further down.
        Family_Folio = rootView.findViewById(R.id.Family_Folio);
        inout = rootView.findViewById(R.id.inout);
        Segment = rootView.findViewById(R.id.Segment);

        Family_Folio_txt = rootView.findViewById(R.id.Family_Folio_txt);
        Family_Folio_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));

        inout_txt = rootView.findViewById(R.id.inout_txt);
        inout_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));

        Segment_txt = rootView.findViewById(R.id.Segment_txt);
        Segment_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));

        Fixed_Deposit_MainLayout = rootView.findViewById(R.id.Fixed_Deposit_MainLayout);
        Fixed_Deposit = rootView.findViewById(R.id.Fixed_Deposit);
        Fixed_Deposit.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // FDReport, FD_business and FD_Renewal are the item rows under the Fixed_Deposit header;
        // the last two can be hidden later by the hide_menu check.
        FDReport = rootView.findViewById(R.id.FDReport);
        FD_business = rootView.findViewById(R.id.FD_business);
        FD_Renewal = rootView.findViewById(R.id.FD_Renewal);
        Fixed_Deposit_menu = rootView.findViewById(R.id.Fixed_Deposit_menu);
        Fixed_Deposit_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Fixed_Deposit_txt = rootView.findViewById(R.id.Fixed_Deposit_txt);
        Fixed_Deposit_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        FDReport_txt = rootView.findViewById(R.id.FDReport_txt);
        FDReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        FD_business_txt = rootView.findViewById(R.id.FD_business_txt);
        FD_business_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        FD_Renewal_txt = rootView.findViewById(R.id.FD_Renewal_txt);
        FD_Renewal_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        // These views are hidden alongside FD_business and FD_Renewal in the hide_menu block, so
        // they must be looked up before that block runs.
        FD_business_view = rootView.findViewById(R.id.FD_business_view);
        FD_Renewal_view = rootView.findViewById(R.id.FD_Renewal_view);

        Bond_MainLayout = rootView.findViewById(R.id.Bond_MainLayout);
        Bond = rootView.findViewById(R.id.Bond);
        Bond.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        BondReport = rootView.findViewById(R.id.BondReport);
        Bond_menu = rootView.findViewById(R.id.Bond_menu);
        Bond_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Bond_txt = rootView.findViewById(R.id.Bond_txt);
        Bond_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        BondReport_txt = rootView.findViewById(R.id.BondReport_txt);
        BondReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));

        Equity_MainLayout = rootView.findViewById(R.id.Equity_MainLayout);
        Equity = rootView.findViewById(R.id.Equity);
        Equity.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        EquityReport = rootView.findViewById(R.id.EquityReport);
        // The scrip and ledger rows here are only made visible, together with their views, by the
        // Client_ID check below; otherwise they keep the visibility set in the layout.
        EquityScripReport=rootView.findViewById(R.id.EquityScripReport);
        LTCGReport = rootView.findViewById(R.id.LTCGReport);
        DateWiseReport = rootView.findViewById(R.id.DateWiseReport);
        EquityledgerReport = rootView.findViewById(R.id.EquityledgerReport);
        Equity_menu = rootView.findViewById(R.id.Equity_menu);
        Equity_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Equity_txt = rootView.findViewById(R.id.Equity_txt);
        Equity_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        EquityScripReport_txt=rootView.findViewById(R.id.EquityScripReport_txt);
        EquityScripReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        EquityReport_txt = rootView.findViewById(R.id.EquityReport_txt);
        EquityReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        LTCGReport_txt = rootView.findViewById(R.id.LTCGReport_txt);
        LTCGReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        DateWiseReport_txt = rootView.findViewById(R.id.DateWiseReport_txt);
        DateWiseReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        Equityledger_txt = rootView.findViewById(R.id.Equityledger_txt);
        Equityledger_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        EquityledgerView = rootView.findViewById(R.id.EquityledgerView);
        EquityScripReportView = rootView.findViewById(R.id.EquityScripReportView);

        // An exact, case-sensitive string comparison; a missing Client_ID reads as "" and does not
        // match, so the four Equity extras are left unchanged.
        if(pref.getString("Client_ID","").equals("A17")){
            EquityledgerView.setVisibility(View.VISIBLE);
            EquityledgerReport.setVisibility(View.VISIBLE);
            EquityScripReport.setVisibility(View.VISIBLE);
            EquityScripReportView.setVisibility(View.VISIBLE);
        }

        GI_MainLayout = rootView.findViewById(R.id.GI_MainLayout);
        GI = rootView.findViewById(R.id.GI);
        GI.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        GIReport = rootView.findViewById(R.id.GIReport);
        GI_business = rootView.findViewById(R.id.GI_business);
        GI_Renewal = rootView.findViewById(R.id.GI_Renewal);
        GI_menu = rootView.findViewById(R.id.GI_menu);
        GI_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        GI_txt = rootView.findViewById(R.id.GI_txt);
        GI_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        GIReport_txt = rootView.findViewById(R.id.GIReport_txt);
        GIReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        GI_business_txt = rootView.findViewById(R.id.GI_business_txt);
        GI_business_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        GI_Renewal_txt = rootView.findViewById(R.id.GI_Renewal_txt);
        GI_Renewal_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        GI_business_view = rootView.findViewById(R.id.GI_business_view);
        GI_Renewal_view = rootView.findViewById(R.id.GI_Renewal_view);

        LifeInsurance_MainLayout = rootView.findViewById(R.id.LifeInsurance_MainLayout);
        LifeInsurance = rootView.findViewById(R.id.LifeInsurance);
        LifeInsurance.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        LifeInsuranceReport = rootView.findViewById(R.id.LifeInsuranceReport);
        LifeInsurance_business = rootView.findViewById(R.id.LifeInsurance_business);
        LifeInsurance_Renewal = rootView.findViewById(R.id.LifeInsurance_Renewal);
        LifeInsurance_menu = rootView.findViewById(R.id.LifeInsurance_menu);
        LifeInsurance_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        LifeInsurance_txt = rootView.findViewById(R.id.LifeInsurance_txt);
        LifeInsurance_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        LifeInsuranceReport_txt = rootView.findViewById(R.id.LifeInsuranceReport_txt);
        LifeInsuranceReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        LifeInsurance_business_txt = rootView.findViewById(R.id.LifeInsurance_business_txt);
        LifeInsurance_business_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        LifeInsurance_Renewal_txt = rootView.findViewById(R.id.LifeInsurance_Renewal_txt);
        LifeInsurance_Renewal_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        LifeInsurance_business_view = rootView.findViewById(R.id.LifeInsurance_business_view);
        LifeInsurance_Renewal_view = rootView.findViewById(R.id.LifeInsurance_Renewal_view);


        // SIP has no *_MainLayout field, so the product-code loop never toggles it; only its
        // header colours and the SIPReport row are set up.
        SIP = rootView.findViewById(R.id.SIP);
        SIP.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        SIPReport = rootView.findViewById(R.id.SIPReport);
        SIP_menu = rootView.findViewById(R.id.SIP_menu);
        SIP_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        SIP_txt = rootView.findViewById(R.id.SIP_txt);
        SIP_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        SIPReport_txt = rootView.findViewById(R.id.SIPReport_txt);
        SIPReport_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));

        // The FL section is shown only by the Client_ID check after the product loop, not by any
        // product code.
        FL_MainLayout = rootView.findViewById(R.id.FL_MainLayout);
        FL = rootView.findViewById(R.id.FL);
        FL.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        FL_outstanding = rootView.findViewById(R.id.FL_outstanding);
        FL_trade = rootView.findViewById(R.id.FL_trade);
        FL_ledger = rootView.findViewById(R.id.FL_ledger);
        FL_menu = rootView.findViewById(R.id.FL_menu);
        FL_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        FL_txt = rootView.findViewById(R.id.FL_txt);
        FL_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        FL_outstanding_txt = rootView.findViewById(R.id.FL_outstanding_txt);
        FL_outstanding_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        FL_trade_txt = rootView.findViewById(R.id.FL_trade_txt);
        FL_trade_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        FL_ledger_txt = rootView.findViewById(R.id.FL_ledger_txt);
        FL_ledger_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));

        // Calculator is a single header-style row with no sub-items, and it is itself registered
        // as a click target.
        Calculator = rootView.findViewById(R.id.Calculator);
        Calculator.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Calculator_menu = rootView.findViewById(R.id.Calculator_menu);
        Calculator_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Calculator_txt = rootView.findViewById(R.id.Calculator_txt);
        Calculator_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // The User section holds the account actions ChangePassword, Contatc_us and Logout; the
        // header itself gets no click listener.
        User = rootView.findViewById(R.id.User);
        User.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        ChangePassword = rootView.findViewById(R.id.ChangePassword);
        Contatc_us = rootView.findViewById(R.id.Contatc_us);
        Logout = rootView.findViewById(R.id.Logout);
        User_menu = rootView.findViewById(R.id.User_menu);
        User_menu.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        User_txt = rootView.findViewById(R.id.User_txt);
        User_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        ChangePassword_txt = rootView.findViewById(R.id.ChangePassword_txt);
        ChangePassword_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        Contatc_us_txt = rootView.findViewById(R.id.Contatc_us_txt);
        Contatc_us_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
        Logout_txt = rootView.findViewById(R.id.Logout_txt);
        Logout_txt.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));

        // Loads the remote logo only when CompanyLogo is non-empty and passes URLUtil.isValidUrl;
        // the length check comes first, so a missing key ("") goes straight to the else branch.
        // The else branch builds an android.resource URI for raw/preview in this app's package and
        // hands it to Config.setLocalImage.
        if (pref.getString("CompanyLogo", "").length() > 0 && URLUtil.isValidUrl(pref.getString("CompanyLogo", "")))
            Config.loadImageWithCache(getActivity(), false, logo, pref.getString("CompanyLogo", ""), getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
        else
            Config.setLocalImage(ImageRequest.fromUri(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/preview")), logo);

        // Both name and dashBoard map to position 0 in onClick. Section headers such as
        // Mutual_Fund, Fixed_Deposit or Equity get no listener here, so taps on them are not
        // handled by onClick.
        name.setOnClickListener(this);
        inout.setOnClickListener(this);
        Segment.setOnClickListener(this);
        Contatc_us.setOnClickListener(this);
        Logout.setOnClickListener(this);
        dashBoard.setOnClickListener(this);
        recommended_funds.setOnClickListener(this);
        BSE_Star_MF.setOnClickListener(this);
        fact_sheet.setOnClickListener(this);
        Family_Folio.setOnClickListener(this);
        FDReport.setOnClickListener(this);
        FD_business.setOnClickListener(this);
        FD_Renewal.setOnClickListener(this);
        BondReport.setOnClickListener(this);
        EquityReport.setOnClickListener(this);
        EquityScripReport.setOnClickListener(this);
        LTCGReport.setOnClickListener(this);
        DateWiseReport.setOnClickListener(this);
        EquityledgerReport.setOnClickListener(this);
        GIReport.setOnClickListener(this);
        GI_business.setOnClickListener(this);
        GI_Renewal.setOnClickListener(this);
        LifeInsuranceReport.setOnClickListener(this);
        LifeInsurance_business.setOnClickListener(this);
        LifeInsurance_Renewal.setOnClickListener(this);
        // For the FL items the listener is on the text views, not on the FL_outstanding, FL_trade
        // and FL_ledger rows, so onClick matches their *_txt ids. Moving the listener to the rows
        // would also need the case labels changed.
        FL_outstanding_txt.setOnClickListener(this);
        FL_trade_txt.setOnClickListener(this);
        FL_ledger_txt.setOnClickListener(this);
        ChangePassword.setOnClickListener(this);
        Calculator.setOnClickListener(this);
        SIPReport.setOnClickListener(this);

        // Show the product sections listed in the user's product codes
        String[] split = pref.getString(Config.pref_UserProduct, "").split(",");
        // Each comma-separated entry is trimmed and compared as a whole string. For example "1,
        // 6,14" shows Mutual_Fund, Equity and fact_sheet. An empty preference splits to a single
        // "" that matches nothing, and unknown or repeated codes have no extra effect.
        for (int i = 0; i < split.length; i++) {
            // The checks are exclusive per entry, but the loop only ever sets VISIBLE, so the
            // order of codes in the list does not matter.
            if (split[i].trim().equals("1"))
                Mutual_Fund_MainLayout.setVisibility(View.VISIBLE);
            else if (split[i].trim().equals("2"))
                Fixed_Deposit_MainLayout.setVisibility(View.VISIBLE);
            else if (split[i].trim().equals("3"))
                Bond_MainLayout.setVisibility(View.VISIBLE);
            else if (split[i].trim().equals("4"))
                LifeInsurance_MainLayout.setVisibility(View.VISIBLE);
            else if (split[i].trim().equals("5"))
                GI_MainLayout.setVisibility(View.VISIBLE);
            else if (split[i].trim().equals("6"))
                Equity_MainLayout.setVisibility(View.VISIBLE);
            else if (split[i].trim().equals("11"))
                BSE_Star_MF_MainLayout.setVisibility(View.VISIBLE);
            else if (split[i].trim().equals("14"))
                fact_sheet_MainLayout.setVisibility(View.VISIBLE);
        }
        // Uses the same Client_ID comparison as the Equity extras; any other value leaves the FL
        // section as inflated.
        if (pref.getString("Client_ID", "").equals("A17"))
            FL_MainLayout.setVisibility(View.VISIBLE);
        // dashBoard and recommended_funds have no product code; their sections depend only on
        // these boolean flags, which default to false when absent.
        if (pref.getBoolean("Selection", false))
            dashBoard_MainLayout.setVisibility(View.VISIBLE);
        if (pref.getBoolean("SchemePerformance", false))
            recommended_funds_MainLayout.setVisibility(View.VISIBLE);

        // The business and renewal rows, with their views, are hidden only when hide_menu is
        // stored as false. A missing key defaults to true and leaves them as inflated, so a change
        // to this default changes the menu for every user who never had the key written.
        if (!pref.getBoolean("hide_menu", true)) {
            FD_business.setVisibility(View.GONE);
            FD_business_view.setVisibility(View.GONE);
            FD_Renewal.setVisibility(View.GONE);
            FD_Renewal_view.setVisibility(View.GONE);
            GI_business.setVisibility(View.GONE);
            GI_business_view.setVisibility(View.GONE);
            GI_Renewal.setVisibility(View.GONE);
            GI_Renewal_view.setVisibility(View.GONE);
            LifeInsurance_business.setVisibility(View.GONE);
            LifeInsurance_business_view.setVisibility(View.GONE);
            LifeInsurance_Renewal.setVisibility(View.GONE);
            LifeInsurance_Renewal_view.setVisibility(View.GONE);
        }
        // The fragment manager attaches this view; all field references stay valid for as long as
        // this view exists.
        return rootView;
    }

    /**
     * Fires for every view registered in onCreateView; pref must already be assigned, which holds
     * because listeners are registered only after it is set.
     */
    @Override
    public void onClick(View v) {
        // Each case sends a fixed position to Display. An id that is not listed does nothing, so a
        // newly registered row needs its own case here.
        switch (v.getId()) {
            // Positions are not in id order. For example Family_Folio sends 6 and Segment sends
            // 18, so each number has to match what UserMenuActivity.displayView expects rather
            // than the row's place in the menu.
            case R.id.Family_Folio:
                Display(6);
                break;
            // The client name row opens position 0, the same target as the dashBoard row.
            case R.id.name:
                Display(0);
                break;
            case R.id.inout:
                Display(1);
                break;
            case R.id.Segment:
                Display(18);
                break;
            case R.id.Contatc_us:
                Display(2);
                break;
            case R.id.Logout:
                Display(3);
                break;
            case R.id.FDReport:
                Display(11);
                break;
            case R.id.FD_business:
                Display(59);
                break;
            case R.id.FD_Renewal:
                Display(60);
                break;
            case R.id.BondReport:
                Display(13);
                break;
            case R.id.EquityReport:
                Display(15);
                break;
            case R.id.EquityScripReport:
                Display(78);
                break;
            // Stores LTCG_by_API as true before switching screens. apply() updates the in-memory
            // preferences at once, so the screen opened by Display(54) can read the flag straight
            // away.
            case R.id.LTCGReport:
                pref.edit().putBoolean("LTCG_by_API",true).apply();
                Display(54);
                break;
            case R.id.DateWiseReport:
                Display(58);
                break;
            case R.id.EquityledgerReport:
                Display(71);
                break;
            case R.id.GIReport:
                Display(21);
                break;
            case R.id.GI_business:
                Display(42);
                break;
            case R.id.GI_Renewal:
                Display(43);
                break;
            case R.id.LifeInsuranceReport:
                Display(47);
                break;
            case R.id.LifeInsurance_business:
                Display(49);
                break;
            case R.id.LifeInsurance_Renewal:
                Display(50);
                break;
            case R.id.ChangePassword:
                Display(17);
                break;
            case R.id.Calculator:
                Display(29);
                break;
            case R.id.SIPReport:
                Display(24);
                break;
            case R.id.BSE_Star_MF:
                Display(64);
                break;
            // Same position as the name row, so both lead to one screen.
            case R.id.dashBoard:
                Display(0);
                break;
            case R.id.recommended_funds:
                Display(72);
                break;
            // These three cases use the *_txt ids because the FL listeners were placed on the text
            // views in onCreateView.
            case R.id.FL_outstanding_txt:
                Display(73);
                break;
            case R.id.FL_trade_txt:
                Display(74);
                break;
            case R.id.FL_ledger_txt:
                Display(75);
                break;
            case R.id.fact_sheet:
                Display(81);
                break;

        }
    }

    /**
     * Every menu choice passes through here, so the api_call flag is set to true before each
     * screen switch, whatever the position.
     */
    private void Display(int position) {
        // Written with apply(), which updates the shared in-memory preferences before the call
        // below, so code run by displayView sees the flag set to true.
        pref.edit().putBoolean("api_call", true).apply();
        // A static call on UserMenuActivity; the fragment keeps no reference to the activity and
        // passes only the integer position.
        UserMenuActivity.displayView(position);
    }
}
