/*
 * Gathers shared static settings and helpers for the app's screens. It holds endpoint URLs built
 * by joining base addresses with method names, plain key strings, a monthly-savings formula, en-IN
 * number formatting, alert dialogs, solid rounded backgrounds, and Fresco image loading into
 * SimpleDraweeView. All members are static, so callers use them without creating an instance, and
 * the concatenated URL strings are computed once when the class is initialised. The image methods
 * share one path: a blank URL goes to dummyImage, while any other URL sets up the view's hierarchy
 * and hands the URI to Fresco. writeResponseBodyToDisk copies an OkHttp response body to a file
 * path and reports success as a boolean.
 */
package melnenix.myproject.Custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Locale;

import melnenix.myproject.R;

import okhttp3.ResponseBody;

public class Config {

    /**
     * Unlike the final constants around it, charset is a mutable static, so an assignment anywhere
     * changes the value every later reader sees.
     */
    public static String charset = "iso-8859-1";
    public static final String font_name = "fonts/Cambria.ttf";
    /**
     * Base address for the mobile service methods, and every constant built as url + name below
     * resolves against it, so changing it moves all of them at once. The trailing slash is needed
     * because names are appended with no separator.
     */
    public static final String url = "https://www.mobileapi.example/MobileApp/mobileapp.asmx/";

    /**
     * One path segment above url, ending at the folder rather than the service file.
     */
    public static final String Api = "https://www.mobileapi.example/MobileApp/";

    /**
     * Second base address, on which the report endpoints getdetailreport, getfoliosummary and
     * getincometax are built; it also ends in a slash for the same reason as url.
     */
    public static final String Downloadurl = "https://www.reportservice.example/webservice.asmx/";

    /**
     * Full endpoint URLs, each formed as url followed directly by the method name, so the name
     * text must match the server method exactly, including case.
     */
    public static final String Send_OTP_Email = url + "Send_OTP_Email";
    public static final String CreateBseClient_BSE = url + "CreateBseClient_BSE";
    public static final String GET_BSE_Occupation = url + "GET_BSE_Occupation";
    public static final String GET_BSE_Taxstatus = url + "GET_BSE_Taxstatus";
    public static final String GET_BSE_NSDLDPIDLIST = url + "GET_BSE_NSDLDPIDLIST";
    public static final String GET_BSE_Country = url + "GET_BSE_Country";
    public static final String Get_BSE_Get_Bank_detail_byIFSCCode = url + "Get_BSE_Get_Bank_detail_byIFSCCode";
    /**
     * Plain key strings with no base address, unlike the endpoint above them.
     */
    public static final String Get_BSE_Get_Bank_detail_byIFSCCode_IFSCCODE = "IFSCCODE";
    public static final String Get_BSE_Get_Bank_detail_byIFSCCode_distributorcode = "distributorcode";
    public static final String GET_BSE_Divpaymode = url + "GET_BSE_Divpaymode";
    public static final String GET_BSE_STATE = url + "GET_BSE_STATE";

    public static final String GET_BSE_Holding = url + "GET_BSE_Holding";
    public static final String BSE_Check_Panno = url + "BSE_Check_Panno";
    public static final String BSEApiGetDistributorInfoBSE = url + "GetDistributorInfo_BSE";

    public static final String UploadPostFileApi_ClientCode = "ClientCode";
    public static final String UploadPostFileApi_DistributorCode = "DistributorCode";
    public static final String UploadPostFileApi_File = "File";
    public static final String UploadPostFileApi_FileName = "FileName";

    /**
     * These endpoint URLs are also built from url but are not final, so any caller can overwrite
     * them at runtime.
     */
    public static String getallsector = url + "getallsector";
    public static String gettopperformnce = url + "gettopperformnce";
    public static String getfactsheet = url + "getfactsheet";

    /**
     * Built on Downloadurl rather than url, and the key strings after each report keep their mixed
     * case exactly as written (DistributorCode beside asondate).
     */
    public static String getdetailreport = Downloadurl + "getdetailreport";
    public static String getdetailreport_DistributorCode = "DistributorCode";
    public static String getdetailreport_asondate = "asondate";
    public static String getdetailreport_clientcode = "clientcode";
    public static String getdetailreport_clientname = "clientname";
    public static String getdetailreport_familytype = "familytype";
    public static String getdetailreport_sendemail = "sendemail";

    public static String getfoliosummary = Downloadurl + "getfoliosummary";
    public static String getfoliosummary_DistributorCode = "DistributorCode";
    public static String getfoliosummary_asondate = "asondate";
    public static String getfoliosummary_clientcode = "clientcode";
    public static String getfoliosummary_clientname = "clientname";
    public static String getfoliosummary_familytype = "familytype";
    public static String getfoliosummary_sendemail = "sendemail";

    public static String getincometax = Downloadurl + "getincometax";
    public static String getincometax_DistributorCode = "DistributorCode";
    public static String getincometax_clientcode = "clientcode";
    public static String getincometax_clientname = "clientname";
    public static String getincometax_familytype = "familytype";
    public static String getincometax_fromdate = "fromdate";
    public static String getincometax_reporttype = "reporttype";
    public static String getincometax_sendemail = "sendemail";
    public static String getincometax_todate = "todate";

    /**
     * From here on most values are bare names with no base address in front, so any code needing a
     * full URL has to join them to a base itself.
     */
    public static String geteqledger = "geteqledger";
    public static String getgifiles = "getgifiles";

    public static String Login = "Login";
    public static String Address = "Address";
    public static String CompanyName = "CompanyName";
    public static String ContactEmail = "ContactEmail";
    public static String UserName = "UserName";
    public static String MobileNo = "MobileNo";
    public static String ChangePass = "ChangePass";
    public static String UserPwd = "UserPwd";
    /**
     * The value text differs from the field name here (GetClientList_New), as with GetSIPScheme
     * and GetARN, so searching for the field name will not find uses of the raw text.
     */
    public static String GetClientList = "GetClientList_New";
    public static String GetTran = "GetTran";
    public static String Dashboard = "Dashboard";
    public static String GetDistributorList = "GetDistributorList";
    public static String GetSIPScheme = "GetSIPSchemeWise_ARN";
    public static String Company_Name = "Company_Name";
    public static String GetSIPDashboard = "GetSIPDashboard";
    public static String GetAumAmcWise = "GetAumAmcWise";
    public static String GetAumClientWise = "GetAumClientWise";
    public static String GetAumSchemeWise = "GetAumSchemeWise";
    public static String GetBusinessAmcWise = "GetBusinessAmcWise";
    public static String GetBusinessClientWise = "GetBusinessClientWise";
    public static String GetBusinessSchemeWise = "GetBusinessSchemeWise";
    public static String GetContactDetails = "GetContactDetails";
    public static String AdminLogin = "AdminLogin";
    public static String AdminPwd = "AdminPwd";
    public static String AdminUserType = "AdminUserType";
    public static String GetARN = "getARN";
    public static String AdminClientCd = "AdminClientCd";
    public static String GetNotification = "getnotification";

    public static String GetClientList_ARB = "GetClientList_ARB";

    public static String GetAum_ARB = "GetAum_ARB";
    public static String GetSIP_ARB = "GetSIP_ARB";
    public static String GetBusiness_ARB = "GetBusiness_ARB";
    public static String GetDatewiseTran_ARB = "GetDatewiseTran_ARB";
    public static String GetSIPDashboard_ARB = "GetSIPDashboard_ARB";
    public static String ARB_ClientName = "ARB_ClientName";
    public static String ARB_ClientCd = "ARB_ClientCd";
    public static String ARB_ClientType = "ARB_ClientType";
    public static String ARB_ClientTypes = "ARB_ClientTypes";
    public static String ARB_userid = "ARB_userid";
    public static String ARB_Password="ARB_Password";

    public static String api_call = "api_call";
    public static String BO_FamilyWise = "BO_FamilyWise";
    public static String BO_SchemeWise = "BO_SchemeWise";
    /**
     * The LifeInsurance fields hold shortened LI_ values, another case where field name and value
     * text differ.
     */
    public static String LifeInsurance_Business = "LI_Business";
    public static String LifeInsurance_Details = "LI_Details";
    public static String LifeInsurance_Renewal_List = "LI_Renewal_List";
    public static String GI_Business = "GI_Business";
    public static String GI_Details = "GI_Details";
    public static String GI_Renewal_List = "GI_Renewal_List";
    public static String FD_Business = "FD_Business";
    public static String FD_FamilyWise = "FD_FamilyWise";
    public static String FD_Renewal_List = "FD_Renewal_List";
    public static String FD_SchemeWise = "FD_SchemeWise";
    public static String Login_Type_Reset = "Login_Type_Reset";
    /**
     * The value ends in a trailing space, as does Scrip_Name below, so any lookup keyed by this
     * text has to include that space.
     */
    public static String Login_Type = "Login_Type ";
    public static String MF_FamilyWise = "MF_FamilyWise";
    public static String MF_SchemeWise = "MF_SchemeWise";
    public static String Date_Wise_Report_Type = "Date_Wise_Report_Type";
    public static String EQ_DateWise_Client = "EQ_DateWise_Client";
    public static String EQ_FamilyWise = "EQ_FamilyWise";
    public static String EQ_SchemeWise = "EQ_SchemeWise";
    public static String EQ_LTST = "EQ_LTST";
    public static String EQ_Ledger = "EQ_Ledger";
    public static String EQ_Details = "EQ_Details";
    public static String FO_Margin = "FO_Margin";
    public static String FO_OsPos = "FO_OsPos";
    public static String FO_TradeList = "FO_TradeList";
    public static String IN_OUT_Summary = "IN_OUT_Summary";
    public static String IN_OUT_Detail = "IN_OUT_Detail";
    public static String GetVesion_new = "GetVesion_new";
    public static String WebSiteLink = "WebSiteLink";
    public static String MF_Segment = "MF_Segment";
    public static String MaturityList = "MaturityList";
    /**
     * These keys reuse the same texts as other groups (ClientCd, DistributorCode); the prefix only
     * groups them in code, and the value is identical.
     */
    public static String MaturityList_ClientCd = "ClientCd";
    public static String MaturityList_DistributorCode = "DistributorCode";
    public static String MaturityList_fromdate = "fromdate";
    public static String MaturityList_todate = "todate";
    public static String pref_AdminProduct = "AdminProduct";
    public static String pref_UserProduct = "UserProduct";
    public static String pref_CHANNEL_ID = "CHANNEL_ID";
    public static String pref_MobileAppAdmin = "MobileAppAdmin";
    /**
     * Each group below pairs an endpoint name ending in _api with its key texts. Several groups
     * share identical values such as DistributorCode and CLIENTCODE, while the order groups use
     * the lower-case clientcd.
     */
    public static String GetScheme_bse_api = "GetScheme_bse";
    public static String GetScheme_bse_api_ordertype = "ordertype";
    public static String GetScheme_bse_api_amc = "amc";

    public static String GetScheme_balunit_bse_api = "GetScheme_balunit_bse";
    public static String GetScheme_balunit_bse_api_type = "type";
    public static String GetScheme_balunit_bse_api_amccode = "amccode";
    public static String GetScheme_balunit_bse_api_CLIENTCODE = "CLIENTCODE";
    public static String GetScheme_balunit_bse_api_PartyCode = "PartyCode";
    public static String GetScheme_balunit_bse_api_DistributorCode = "DistributorCode";
    public static String GetScheme_balunit_bse_api_AsOnDate = "AsOnDate";

    public static String GetAMC_BSE_api = "GetAMC_BSE";
    public static String GetAMC_BSE_api_DistributorCode = "DistributorCode";

    public static String Get_Account_For_Order_BSE_api = "Get_Account_For_Order_BSE";
    public static String Get_Account_For_Order_BSE_api_DistributorCode = "DistributorCode";
    public static String Get_Account_For_Order_BSE_api_MemberCode = "MemberCode";

    public static String get_BSE_BALUNITDATA_api = "get_BSE_BALUNITDATA";
    public static String get_BSE_BALUNITDATA_api_type = "type";
    public static String get_BSE_BALUNITDATA_api_AsOnDate = "AsOnDate";
    public static String get_BSE_BALUNITDATA_api_PartyCode = "PartyCode";
    public static String get_BSE_BALUNITDATA_api_CLIENTCODE = "CLIENTCODE";
    public static String get_BSE_BALUNITDATA_api_DistributorCode = "DistributorCode";

    public static String BSEPurchase_admin_api = "BSEPurchase_admin";
    public static String BSEPurchase_admin_api_DistributorCode = "DistributorCode";
    public static String BSEPurchase_admin_api_scripcode = "scripcode";
    public static String BSEPurchase_admin_api_amount = "amount";
    public static String BSEPurchase_admin_api_clientcd = "clientcd";
    public static String BSEPurchase_admin_api_euin = "euin";
    public static String BSEPurchase_admin_api_folio = "folio";
    public static String BSEPurchase_admin_api_memberid = "memberid";
    public static String BSEPurchase_admin_api_dp = "dp";

    public static String BSERedeem_admin_api = "BSERedeem_admin";
    public static String BSERedeem_admin_api_DistributorCode = "DistributorCode";
    public static String BSERedeem_admin_api_scripcode = "scripcode";
    public static String BSERedeem_admin_api_amount = "amount";
    public static String BSERedeem_admin_api_clientcd = "clientcd";
    public static String BSERedeem_admin_api_euin = "euin";
    public static String BSERedeem_admin_api_folio = "folio";
    public static String BSERedeem_admin_api_memberid = "memberid";
    public static String BSERedeem_admin_api_dp = "dp";
    public static String BSERedeem_admin_api_qty = "qty";
    public static String BSERedeem_admin_api_allredem = "allredem";

    /**
     * Repeats the redeem group's keys and adds toscheme. The endpoint field is spelled with Admin
     * while its key fields use admin.
     */
    public static String BSESwitch_Admin_api = "BSESwitch_Admin";
    public static String BSESwitch_admin_api_DistributorCode = "DistributorCode";
    public static String BSESwitch_admin_api_scripcode = "scripcode";
    public static String BSESwitch_admin_api_amount = "amount";
    public static String BSESwitch_admin_api_clientcd = "clientcd";
    public static String BSESwitch_admin_api_euin = "euin";
    public static String BSESwitch_admin_api_folio = "folio";
    public static String BSESwitch_admin_api_memberid = "memberid";
    public static String BSESwitch_admin_api_dp = "dp";
    public static String BSESwitch_admin_api_qty = "qty";
    public static String BSESwitch_admin_api_allredem = "allredem";
    public static String BSESwitch_admin_api_toscheme = "toscheme";

    public static String get_EuINNum_BSE_api = "get_EuINNum_BSE";
    public static String get_EuINNum_BSE_api_DistributorCode = "DistributorCode";
    public static String get_EuINNum_BSE_api_MemberCode = "MemberCode";

    public static String Get_Member_Bse_api = "Get_Member_Bse";
    public static String Get_Member_Bse_api_DistributorCode = "DistributorCode";

    public static String getclientofbse1_api = "getclientofbse1";
    public static String getclientofbse1_api_MemberCode = "MemberCode";
    public static String getclientofbse1_api_DistributorCode = "DistributorCode";
    public static String getclientofbse1_api_ClientCode = "ClientCode";

    public static String Get_SchemeDetail_FromSchemeCode_BSE_api = "Get_SchemeDetail_FromSchemeCode_BSE";
    public static String Get_SchemeDetail_FromSchemeCode_BSE_api_scripcode = "scripcode";

    public static String GetFolio_bse_api = "GetFolio_bse";
    public static String GetFolio_bse_api_type = "type";
    public static String GetFolio_bse_api_amccode = "amccode";
    public static String GetFolio_bse_api_schm = "schm";
    public static String GetFolio_bse_api_CLIENTCODE = "CLIENTCODE";
    public static String GetFolio_bse_api_PartyCode = "PartyCode";
    public static String GetFolio_bse_api_DistributorCode = "DistributorCode";
    public static String GetFolio_bse_api_AsOnDate = "AsOnDate";

    public static String GetAMC_BalUnit_BSE_api = "GetAMC_BalUnit_BSE";
    public static String GetAMC_BalUnit_BSE_api_type = "type";
    public static String GetAMC_BalUnit_BSE_api_CLIENTCODE = "CLIENTCODE";
    public static String GetAMC_BalUnit_BSE_api_PartyCode = "PartyCode";
    public static String GetAMC_BalUnit_BSE_api_DistributorCode = "DistributorCode";
    public static String GetAMC_BalUnit_BSE_api_AsOnDate = "AsOnDate";

    public static String Get_MobileApp_schemes="Get_MobileApp_schemes";

    public static String Scrip_Name = "Scrip_Name ";
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static String getfactsheet_scripcode ="scripcode";
    public static  String gettopperformnce_sector="sector";

    /**
     * Builds a dialog from the given context showing the no_internet_connection string with one
     * positive OK button. On Android, showing a dialog needs a context that can host a window,
     * such as an Activity; an application context fails at show().
     */
    public static void showAlertDialog(Context _context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        AlertDialog alertDialog = builder.create();
        alertDialog.setMessage(_context.getResources().getString(R.string.no_internet_connection));
        // Back press and outside taps do not close it, so tapping OK is the only way to dismiss
        // it.
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * The calculators' level monthly saving, paid at the end of each month, that grows to the
     * shortfall over the years: shortfall * rate / ((1+rate)^months - 1). A zero monthly rate
     * spreads the shortfall evenly over the months, and zero years asks for the whole shortfall.
     */
    public static long monthlySaving(double shortfall, double monthlyRate, double years) {
        // Zero years leaves no months to save over, so the whole shortfall is returned rounded:
        // 50000.4 gives 50000. This case is checked first because the formula below would divide
        // by (1+rate)^0 - 1 = 0.
        if (years == 0) {
            return Math.round(shortfall);
        }
        // A zero rate also makes the annuity denominator zero, so the shortfall is spread evenly
        // instead: 120000 over 1 year gives 120000 / 12 = 10000.
        if (monthlyRate == 0) {
            return Math.round(shortfall / (years * 12));
        }
        // Future-value annuity solved for the payment. With shortfall 100000, rate 0.01 and 1
        // year, this is 1000 / (1.01^12 - 1) = 1000 / 0.126825 ≈ 7884.9, rounded to 7885.
        // Fractional years give a fractional month count in the exponent.
        return Math.round((shortfall * monthlyRate) / (Math.pow(1 + monthlyRate, years * 12) - 1));
    }

    /**
     * Formats a whole number with en-IN grouping, so 1234567 becomes 12,34,567. v must not be
     * null, because the comparison unboxes it.
     */
    public static String convert(Long v) {
        // A new formatter is built on each call, so no NumberFormat instance, which is not
        // thread-safe, is shared between callers.
        NumberFormat format = NumberFormat.getInstance(new Locale("en", "IN"));
        if (v < 0) {
            // For a negative value the leading minus is cut from the text, the remaining digits
            // are formatted as a double, and the sign is put back in front: -1234567 becomes
            // -12,34,567.
            String e = v.toString().substring(1);
            double value = Double.parseDouble(e);
            return "-" + format.format(value).trim();
        } else {

            return format.format(v).trim();
        }
    }

    /**
     * Formats an amount with the en-IN currency format, then strips the rupee sign and whitespace,
     * leaving grouped digits with two decimals: 1234.5 becomes 1,234.50, and -1234.5 becomes
     * -1,234.50 by the same sign-stripping route as convert.
     */
    public static String convertDouble(Double v) {
        String value2;
        NumberFormat format1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        if (v < 0) {
            // Double.toString can use exponent form for large values, such as 1.0E7, and
            // parseDouble reads that back, so the formatted digits are unaffected.
            String e = v.toString().substring(1);
            value2 = "-" + format1.format(Double.parseDouble(e)).replace("₹", "").replaceAll("\\s+", "");
        } else {

            // Removing the symbol first and whitespace second leaves no gap where the symbol
            // stood.
            value2 = format1.format(v).replace("₹", "").replaceAll("\\s+", "");
        }
        return value2;
    }

    /**
     * Shows a dialog titled Alert whose message is chosen by numeric code. Codes 100–101, 200–206,
     * 300–307, 400–417 and 500–505 each load the error_code_ string resource with the same number.
     * The four if-chains are separate, but the codes they test do not overlap, so at most one
     * setMessage runs. Any other code leaves a dialog with only the title and the OK button.
     */
    public static void Alert(Context context, int code) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("Alert");
        if (code == 100) {
            alertDialog.setMessage(context.getString(R.string.error_code_100));
        } else if (code == 101) {
            alertDialog.setMessage(context.getString(R.string.error_code_101));
        }
        if (code == 200) {
            alertDialog.setMessage(context.getString(R.string.error_code_200));
        } else if (code == 201) {
            alertDialog.setMessage(context.getString(R.string.error_code_201));
        } else if (code == 202) {
            alertDialog.setMessage(context.getString(R.string.error_code_202));
        } else if (code == 203) {
            alertDialog.setMessage(context.getString(R.string.error_code_203));
        } else if (code == 204) {
            alertDialog.setMessage(context.getString(R.string.error_code_204));
        } else if (code == 205) {
            alertDialog.setMessage(context.getString(R.string.error_code_205));
        } else if (code == 206) {
            alertDialog.setMessage(context.getString(R.string.error_code_206));
        }
        if (code == 300) {
            alertDialog.setMessage(context.getString(R.string.error_code_300));
        } else if (code == 301) {
            alertDialog.setMessage(context.getString(R.string.error_code_301));
        } else if (code == 302) {
            alertDialog.setMessage(context.getString(R.string.error_code_302));
        } else if (code == 303) {
            alertDialog.setMessage(context.getString(R.string.error_code_303));
        } else if (code == 304) {
            alertDialog.setMessage(context.getString(R.string.error_code_304));
        } else if (code == 305) {
            alertDialog.setMessage(context.getString(R.string.error_code_305));
        } else if (code == 306) {
            alertDialog.setMessage(context.getString(R.string.error_code_306));
        } else if (code == 307) {
            alertDialog.setMessage(context.getString(R.string.error_code_307));
        }
        if (code == 400) {
            alertDialog.setMessage(context.getString(R.string.error_code_400));
        } else if (code == 401) {
            alertDialog.setMessage(context.getString(R.string.error_code_401));
        } else if (code == 402) {
            alertDialog.setMessage(context.getString(R.string.error_code_402));
        } else if (code == 403) {
            alertDialog.setMessage(context.getString(R.string.error_code_403));
        } else if (code == 404) {
            alertDialog.setMessage(context.getString(R.string.error_code_404));
        } else if (code == 405) {
            alertDialog.setMessage(context.getString(R.string.error_code_405));
        } else if (code == 406) {
            alertDialog.setMessage(context.getString(R.string.error_code_406));
        } else if (code == 407) {
            alertDialog.setMessage(context.getString(R.string.error_code_407));
        } else if (code == 408) {
            alertDialog.setMessage(context.getString(R.string.error_code_408));
        } else if (code == 409) {
            alertDialog.setMessage(context.getString(R.string.error_code_409));
        } else if (code == 410) {
            alertDialog.setMessage(context.getString(R.string.error_code_410));
        } else if (code == 411) {
            alertDialog.setMessage(context.getString(R.string.error_code_411));
        } else if (code == 412) {
            alertDialog.setMessage(context.getString(R.string.error_code_412));
        } else if (code == 413) {
            alertDialog.setMessage(context.getString(R.string.error_code_413));
        } else if (code == 414) {
            alertDialog.setMessage(context.getString(R.string.error_code_414));
        } else if (code == 415) {
            alertDialog.setMessage(context.getString(R.string.error_code_415));
        } else if (code == 416) {
            alertDialog.setMessage(context.getString(R.string.error_code_416));
        } else if (code == 417) {
            alertDialog.setMessage(context.getString(R.string.error_code_417));
        }
        if (code == 500) {
            alertDialog.setMessage(context.getString(R.string.error_code_500));
        } else if (code == 501) {
            alertDialog.setMessage(context.getString(R.string.error_code_501));
        } else if (code == 502) {
            alertDialog.setMessage(context.getString(R.string.error_code_502));
        } else if (code == 503) {
            alertDialog.setMessage(context.getString(R.string.error_code_503));
        } else if (code == 504) {
            alertDialog.setMessage(context.getString(R.string.error_code_504));
        } else if (code == 505) {
            alertDialog.setMessage(context.getString(R.string.error_code_505));
        }
        // Uses a neutral button, unlike showAlertDialog's positive one, and tapping it only
        // dismisses. This dialog stays cancelable, so back press closes it too.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Same dialog as Alert, but the caller supplies the message text directly instead of a numeric
     * code.
     */
    public static void AlertMessage(Context context,String msg){
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Builds a rectangle in one color with only the top two corners rounded by 10 px. Giving the
     * TOP_BOTTOM gradient the same color at both stops makes it a flat fill.
     */
    public static GradientDrawable GradientDrawableTop(int color) {
        float[] r = new float[8];
        GradientDrawable rect_btn = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        // Corner radii come as x/y pairs ordered top-left, top-right, bottom-right, bottom-left,
        // so indices 0–3 cover the two top corners. The values are pixels, not dp, so the visible
        // rounding changes with screen density.
        r[0] = 10;
        r[1] = 10;
        r[2] = 10;
        r[3] = 10;
        r[4] = 0;
        r[5] = 0;
        r[6] = 0;
        r[7] = 0;
        rect_btn.setCornerRadii(r);
        return rect_btn;
    }

    /**
     * Same flat fill with only the top-left pair (indices 0–1) set, and at 5 px, half the radius
     * of the Top and Bottom variants.
     */
    public static GradientDrawable GradientDrawableTopLeft(int color) {
        float[] r = new float[8];
        GradientDrawable rect_btn = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        r[0] = 5;
        r[1] = 5;
        r[2] = 0;
        r[3] = 0;
        r[4] = 0;
        r[5] = 0;
        r[6] = 0;
        r[7] = 0;
        rect_btn.setCornerRadii(r);
        return rect_btn;
    }

    /**
     * Indices 2 and 3 are the top-right pair, so only that corner gets the 5 px radius.
     */
    public static GradientDrawable GradientDrawableTopRight(int color) {
        float[] r = new float[8];
        GradientDrawable rect_btn = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        r[0] = 0;
        r[1] = 0;
        r[2] = 5;
        r[3] = 5;
        r[4] = 0;
        r[5] = 0;
        r[6] = 0;
        r[7] = 0;
        rect_btn.setCornerRadii(r);
        return rect_btn;
    }

    /**
     * Indices 4–7 are the bottom-right and bottom-left pairs, giving the mirror image of
     * GradientDrawableTop.
     */
    public static GradientDrawable GradientDrawableBottom(int color) {
        float[] r = new float[8];
        GradientDrawable rect_btn = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        r[0] = 0;
        r[1] = 0;
        r[2] = 0;
        r[3] = 0;
        r[4] = 10;
        r[5] = 10;
        r[6] = 10;
        r[7] = 10;
        rect_btn.setCornerRadii(r);
        return rect_btn;
    }

    /**
     * Streams an OkHttp response body into the file at fileName, 4096 bytes at a time. It returns
     * true once every byte is written and flushed, and false on any IOException. fileName is taken
     * as the full path, so the caller must pass a location the app can write to.
     */
    public static boolean writeResponseBodyToDisk(Activity activity, ResponseBody body, String fileName){
        try
        {

            File futureStudioIconFile = new File(fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try
            {
                // Each read may fill only part of this buffer, which is why the write uses the
                // count returned by read.
                byte[] fileReader = new byte[4096];

                // Used only for the progress log; OkHttp reports -1 when the length is unknown,
                // and the log then shows -1 as the total.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                // Opening the output truncates any existing file at that path, so an interrupted
                // copy leaves a partial file rather than the earlier contents.
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true)
                {
                    int read = inputStream.read(fileReader);

                    // read returns -1 only at the end of the stream; that and an exception are the
                    // only ways out of this loop.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // Prints the running total to standard error once per chunk, for example 4096
                    // of 10000, then 8192 of 10000.
                    System.err.println("file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                // The finally block still runs after this return, so a failing close reaches the
                // outer catch and turns the result into false.
                return true;
            }
            catch (IOException e)
            {
                return false;
            }
            finally
            {
                // Each stream is closed only if it was opened; if byteStream or the
                // FileOutputStream constructor threw, the later stream is still null here.
                if (inputStream != null)
                {
                    inputStream.close();
                }

                if (outputStream != null)
                {
                    outputStream.close();
                }
            }
        }
        catch (IOException e)
        {
            // Reached when closing a stream in the inner finally throws IOException.
            return false;
        }
    }

    /**
     * Only the last pair, bottom-left, is rounded, at 10 px like the Top and Bottom variants
     * rather than the 5 px of the single top corners.
     */
    public static GradientDrawable GradientDrawableBottomLeft(int color) {
        float[] r = new float[8];
        GradientDrawable rect_btn = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        r[0] = 0;
        r[1] = 0;
        r[2] = 0;
        r[3] = 0;
        r[4] = 0;
        r[5] = 0;
        r[6] = 10;
        r[7] = 10;
        rect_btn.setCornerRadii(r);
        return rect_btn;
    }

    /**
     * Indices 4–5 are the bottom-right pair, so that is the only rounded corner.
     */
    public static GradientDrawable GradientDrawableBottomRight(int color) {
        float[] r = new float[8];
        GradientDrawable rect_btn = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        r[0] = 0;
        r[1] = 0;
        r[2] = 0;
        r[3] = 0;
        r[4] = 10;
        r[5] = 10;
        r[6] = 0;
        r[7] = 0;
        rect_btn.setCornerRadii(r);
        return rect_btn;
    }

    /**
     * Flat fill in the theme's colorAccent with all four corners rounded by 10 px. setCornerRadius
     * applies one radius to every corner, so no radii array is needed.
     */
    public static GradientDrawable GradientDrawableAccent(Context context) {
        GradientDrawable rect_btn = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{context.getResources()
                .getColor(R.color.colorAccent), context.getResources().getColor(R.color.colorAccent)});
        rect_btn.setCornerRadius(10);
        return rect_btn;
    }

    /**
     * Loads url into a Fresco SimpleDraweeView, and url must not be null because trim is called on
     * it. A blank or whitespace-only url shows only the placeholder through dummyImage. Otherwise
     * the placeholder, failure image and scale type are set, and the image is fetched after the
     * caches are cleared, so each call downloads it again.
     */
    public static void loadImage(Activity activity,boolean border, SimpleDraweeView imageView, String url, Drawable drawable, ScalingUtils.ScaleType scaleType) {
        if (url.trim().length() == 0){
            dummyImage(activity,border,imageView,drawable,scaleType);
        }else {
            // Using the same drawable for the placeholder and the failure image keeps the view
            // unchanged in appearance when the fetch fails.
            imageView.getHierarchy().setPlaceholderImage(drawable, scaleType);
            imageView.getHierarchy().setFailureImage(drawable, scaleType);
            imageView.getHierarchy().setActualImageScaleType(scaleType);
            // With border set, the image is clipped to a circle with a 1 px border in
            // colorTransperent. Because setRoundAsCircle is on, the 5f corner radius does not
            // shape the result.
            if (border) {
                int color = activity.getResources().getColor(R.color.colorTransperent);
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
                roundingParams.setBorder(color, 1.0f);
                roundingParams.setRoundAsCircle(true);
                imageView.getHierarchy().setRoundingParams(roundingParams);
            }
            if (url.length() > 0) {
                Uri uri = Uri.parse(url);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // Evicts this URI and then clears every cache the pipeline holds, which also
                // throws away cached images used by other views.
                imagePipeline.evictFromCache(uri);
                imagePipeline.clearCaches();
                // The check is case-sensitive and looks only at the end of the whole string, so a
                // URL ending in GIF, or with a query after .gif, takes the setImageURI path below.
                if (url.endsWith("gif")) {
                    // An explicit controller is needed to turn on autoplay; with setImageURI alone
                    // an animated GIF does not start playing.
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build();
                    imageView.setController(draweeController);
                } else {
                    imageView.setImageURI(uri);
                }
            }
        }
    }

    /**
     * Follows the same flow as loadImage with two differences: it sets no placeholder on a
     * non-blank url, so the hierarchy keeps whatever placeholder it already had, and it does not
     * clear the whole pipeline. It still evicts this one URI, so this image is fetched again while
     * other cached images stay.
     */
    public static void loadImageWithCache(Activity activity,boolean border, SimpleDraweeView imageView, String url, Drawable drawable, ScalingUtils.ScaleType scaleType) {
        if (url.trim().length() == 0){
            dummyImage(activity,border,imageView,drawable,scaleType);
        }else {
            imageView.getHierarchy().setFailureImage(drawable, scaleType);
            imageView.getHierarchy().setActualImageScaleType(scaleType);
            if (border) {
                int color = activity.getResources().getColor(R.color.colorTransperent);
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
                roundingParams.setBorder(color, 1.0f);
                roundingParams.setRoundAsCircle(true);
                imageView.getHierarchy().setRoundingParams(roundingParams);
            }
            if (url.length() > 0) {
                Uri uri = Uri.parse(url);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.evictFromCache(uri);
                if (url.endsWith("gif")) {
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build();
                    imageView.setController(draweeController);
                } else {
                    imageView.setImageURI(uri);
                }
            }

        }
    }

    /**
     * Handles a blank url: it sets drawable as the placeholder and applies the scale type and the
     * optional circular border, without starting any image request.
     */
    private static void dummyImage(Activity activity,boolean border, SimpleDraweeView imageView, Drawable drawable, ScalingUtils.ScaleType scaleType){
        imageView.getHierarchy().setPlaceholderImage(drawable, scaleType);
        imageView.getHierarchy().setActualImageScaleType(scaleType);
        if (border) {
            int color = activity.getResources().getColor(R.color.colorTransperent);
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setBorder(color, 1.0f);
            roundingParams.setRoundAsCircle(true);
            imageView.getHierarchy().setRoundingParams(roundingParams);
        }
    }

    /**
     * Shows the image described by a caller-built ImageRequest, so the caller chooses its source
     * and options. Passing the view's old controller lets Fresco reuse it, and autoplay starts
     * animated images.
     */
    public static void setLocalImage(ImageRequest request, SimpleDraweeView mSimpleDraweeView) {
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request).setOldController(
                        mSimpleDraweeView.getController())
                        .setAutoPlayAnimations(true)
                        .build();
        mSimpleDraweeView.setController(controller);
        // Set after the controller, and fixed to FIT_CENTER whatever scale type the view had
        // before.
        mSimpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }
}
