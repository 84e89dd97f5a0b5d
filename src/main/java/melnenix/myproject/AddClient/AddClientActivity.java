/*
 * Runs a seven-step client registration wizard in which fragments are swapped into one container
 * and every form value lives in public static fields that those fragments read and write. onCreate
 * resets all fields to empty strings and sets default choices, colours the title bar from saved
 * preferences, shows a progress dialog, starts MemberIdOfBSE and then opens step 0. displayView
 * records the current step in MenuNo, replaces the fragment and sets the title. The on-screen Back
 * button and the system back key walk the steps in reverse, skipping some steps depending on tax
 * status and holding nature.
 */
package melnenix.myproject.AddClient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import melnenix.myproject.AddClient.API.MemberIdOfBSE;
import melnenix.myproject.AddClient.Fragment.BankDetails;
import melnenix.myproject.AddClient.Fragment.ContactDetails;
import melnenix.myproject.AddClient.Fragment.DepositoryDetails;
import melnenix.myproject.AddClient.Fragment.FirstApplicant;
import melnenix.myproject.AddClient.Fragment.ForeignContactDetails;
import melnenix.myproject.AddClient.Fragment.NomineeDetails;
import melnenix.myproject.AddClient.Fragment.OtherDetails;
import melnenix.myproject.R;

public class AddClientActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * These static view references are assigned in onCreate; displayView uses Title and
     * fragmentManager, so it must not run before onCreate has set them.
     */
    public static LinearLayout TitleBar;
    public static AppCompatImageView Back, ExitBack;
    public static AppCompatTextView Title;
    public static FragmentManager fragmentManager;

    /**
     * Shared through static fields so the fragments and MemberIdOfBSE can reach them; progress is
     * shown in onCreate and is not dismissed anywhere in this class.
     */
    public static SharedPreferences pref;
    public static ProgressDialog progress;
    /**
     * Index of the step on screen, 0 to 6, written only by displayView; onClick reads it to choose
     * the previous step.
     */
    public static int MenuNo;

    //First Applicant
    public static String txt_holding_nature, txt_status_value, txt_ARNNUMBER, txt_MFD_MFI,
            txt_SubBroker, txt_Password, txt_UserId,Gender;

    public static String mobileno, email, txt_communication_mode,communication_mode;

    public static String foreign_office_fax,foreign_office_phone, foreign_residence_fax,
            foreign_residence_phone, foreign_country, foreign_state, foreign_pin_code,
            foreign_city, foreign_address_3,foreign_address_2, foreign_address_1;

    public static String txt_country, txt_state, client_id_bse,
            holding_nature, euin_number, tax_status, applicant_name, occupation,
            dob, dividend_paymode, pan_1, pan_2, second_applicant, pan_3,
            third_applicant,guardian_name,guardian_pan, address_1, address_2,
            address_3, city, pin_code, state, country, residence_phone,
            residence_fax, office_phone, office_fax,
            memberid_of_bse, txt_occupation, txt_dividend_paymode, otp;



    //Depository
    public static String depository_name, client_type, txt_depository_name, txt_client_type,
    foreign_txt_country;

    public static String nsdl_dp_id, nsdl_ben_ac_no, cdsl_dp_id, cdsl_ben_ac_no;

    //Nominee and Bank Details

    public static String nominee_state, nominee_pincode, nominee_city, nominee_address,
    nominee_guardian_if_nominee_is_minor, nominee_relation, nominee_name,
    cheque_image_path,
    cheque_name,
    txt_account_type_1,
    txt_account_type_2,
    txt_account_type_3,
    txt_account_type_4,
    txt_account_type_5;

    /**
     * Boolean wrappers, so they stay null until onCreate sets them; onCreate marks slot 1 as the
     * default bank and slots 2 to 5 as not default.
     */
    public static Boolean default_bank_flag_1,
    default_bank_flag_2,
    default_bank_flag_3,
    default_bank_flag_4,
    default_bank_flag_5;

    /**
     * Five parallel bank slots numbered 1 to 5. onCreate clears each slot to an empty string,
     * except account_type_1, which it sets to "Saving".
     */
    public static String bank_name_1, bank_name_2, bank_name_3, bank_name_4, bank_name_5,
    neft_ifsc_code_1, neft_ifsc_code_2, neft_ifsc_code_3, neft_ifsc_code_4, neft_ifsc_code_5,
    account_no_1, account_no_2, account_no_3, account_no_4, account_no_5,
    account_type_1, account_type_2, account_type_3, account_type_4, account_type_5,
    branch_name_1, branch_name_2, branch_name_3, branch_name_4, branch_name_5,
            micr_no_1, micr_no_2, micr_no_3, micr_no_4, micr_no_5;

    /**
     * Holds the running activity so that static methods can call finish and getString; it is set
     * in onCreate.
     */
    public static Activity ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client);

        // Static fields outlive the activity instance, so every value is reset here and a new
        // registration does not inherit the previous one. Setting them to "" rather than leaving
        // them null also keeps the equals calls on txt_status_value and txt_holding_nature in
        // onClick from throwing.
        nominee_state = "";
        nominee_pincode = "";
        nominee_city = "";
        nominee_address = "";
        nominee_guardian_if_nominee_is_minor = "";
        nominee_relation = "";
        nominee_name = "";

        cheque_image_path="";
        txt_account_type_5 = "";
        txt_account_type_4 = "";
        txt_account_type_3 = "";
        txt_account_type_2 = "";
        txt_account_type_1 = "";
        cheque_name = "";

        micr_no_5 = "";
        branch_name_5 = "";
        bank_name_5 = "";
        neft_ifsc_code_5 = "";
        account_no_5 = "";
        account_type_5 = "";

        micr_no_4 = "";
        branch_name_4 = "";
        bank_name_4 = "";
        neft_ifsc_code_4 = "";
        account_no_4 = "";
        account_type_4 = "";

        micr_no_3 = "";
        branch_name_3 = "";
        bank_name_3 = "";
        neft_ifsc_code_3 = "";
        account_no_3 = "";
        account_type_3 = "";

        micr_no_2 = "";
        branch_name_2 = "";
        bank_name_2 = "";
        neft_ifsc_code_2 = "";
        account_no_2 = "";
        account_type_2 = "";

        micr_no_1 = "";
        branch_name_1 = "";
        bank_name_1 = "";
        neft_ifsc_code_1 = "";
        account_no_1 = "";

        cdsl_ben_ac_no="";
        cdsl_dp_id="";

        nsdl_ben_ac_no="";
        nsdl_dp_id="";

        depository_name="";
        client_type="";

        foreign_office_fax="";
        foreign_office_phone="";
        foreign_residence_fax="";
        foreign_residence_phone="";
        foreign_country="";
        foreign_state="";
        foreign_pin_code="";
        foreign_city="";
        foreign_address_3="";
        foreign_address_2="";
        foreign_address_1="";
        txt_communication_mode="";
        txt_country="";
        txt_state="";

        mobileno="";
        email="";
        communication_mode="";
        office_fax="";
        office_phone="";
        residence_fax="";
        residence_phone="";
        country="";
        state="";
        pin_code="";
        city="";
        address_3="";
        address_2="";
        address_1="";
        guardian_name="";
        guardian_pan="";
        third_applicant="";
        pan_3="";
        second_applicant="";
        pan_2="";
        pan_1="";
        dividend_paymode="";
        occupation="";
        dob="";
        holding_nature="";
        euin_number="";
        tax_status="";
        client_id_bse="";
        applicant_name="";
        memberid_of_bse="";
        otp="";

        txt_depository_name="";
        txt_client_type="";
        foreign_txt_country="";
        txt_dividend_paymode="";
        txt_occupation="";
        txt_holding_nature="";
        txt_status_value="";
        txt_ARNNUMBER="";
        txt_MFD_MFI="";
        txt_SubBroker="";
        txt_Password="";
        txt_UserId="";

        // Default selections
        Gender = "M";
        // Each default is set as a matching pair of display value and code: "Email" with "E",
        // "Physical" with "P", and "Saving" with "SB". Only account slot 1 gets a type and the
        // default flag.
        txt_communication_mode = "E";
        communication_mode = "Email";
        client_type = "Physical";
        txt_client_type = "P";
        account_type_1 = "Saving";
        txt_account_type_1 = "SB";
        default_bank_flag_1=true;
        default_bank_flag_5=false;
        default_bank_flag_4=false;
        default_bank_flag_3=false;
        default_bank_flag_2=false;

        MenuNo = 0;
        ac = this;
        fragmentManager = getSupportFragmentManager();

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Prints the stored add_client_client_id_bse value to standard error; a missing key prints
        // an empty value.
        System.err.println("add_client_client_id_bse"+pref.getString("add_client_client_id_bse", ""));
        TitleBar = (LinearLayout) findViewById(R.id.TitleBar);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // colour. LabelColor and FontColor both fall back to "#FFFFFF", so with no saved
        // preferences the icons and title are drawn white on a white bar.
        TitleBar.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Back = (AppCompatImageView) findViewById(R.id.Back);
        Back.setOnClickListener(this);
        ExitBack = (AppCompatImageView) findViewById(R.id.ExitBack);
        ExitBack.setOnClickListener(this);
        Title = (AppCompatTextView) findViewById(R.id.Title);

        Back.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        ExitBack.setColorFilter(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Title.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // The dialog cannot be cancelled and keeps the screen on while it is showing. It is shown
        // before MemberIdOfBSE is started.
        progress = new ProgressDialog(this, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();

        MemberIdOfBSE memberIdOfBSE = new MemberIdOfBSE(this);
        memberIdOfBSE.execute();

        // MenuNo was just set to 0, so the wizard always opens on the FirstApplicant step.
        displayView(MenuNo);
    }

    /**
     * Static so that code holding no reference to the activity can close it through ac.
     */
    public static void finishActivity() {
        ac.finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same step logic as the on-screen Back button,
        // instead of closing the activity at once.
        Back.performClick();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ExitBack) {
                finishActivity();
        } else if (id == R.id.Back) {
                // Back moves 6 to 5 and 5 to 4. From 4 it goes to 3 for tax status 21, 24, 26 or
                // 27, otherwise to 2. From 3 it goes to 2. From 2 it goes to 0 or 1 depending on
                // status and holding nature, and from 1 to 0. Step 0 finishes the activity.
                if (MenuNo == 6)
                {
                    displayView(5);
                }
                else
                if (MenuNo == 5)
                {
                    displayView(4);
                }
                else
                if (MenuNo == 4)
                {
                    // For example, status "24" at step 4 returns to ForeignContactDetails, while
                    // status "01" skips that step and returns to ContactDetails.
                    if(txt_status_value.equals("21") || txt_status_value.equals("24") || txt_status_value.equals("26") || txt_status_value.equals("27"))
                    {
                        displayView(3);
                    }
                    else {
                        displayView(2);
                    }
                }
                else
                if (MenuNo == 3)
                {
                    displayView(2);
                }
                else
                if (MenuNo == 2)
                {
                    // For example, holding nature "SI" in any letter case with status "01" goes
                    // from step 2 straight to FirstApplicant, skipping OtherDetails. Status "02"
                    // always goes to step 1.
                    if(!txt_status_value.equals("02") && txt_holding_nature.equalsIgnoreCase("si")) {
                        displayView(0);
                    }
                    else
                    {
                        displayView(1);
                    }
                }
                else
                if (MenuNo == 1)
                {
                    displayView(0);
                }
                else
                {
                    // Reached when MenuNo is 0 or any value outside 1 to 6.
                    finishActivity();
                }
        }

    }

    /**
     * MenuNo is set before the fragment is built, so Back logic always sees the step being shown.
     * Positions 0 to 6 each map to one fragment and its title string.
     */
    public static void displayView(int position) {
        MenuNo = position;
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FirstApplicant();
                Title.setText(ac.getString(R.string.first_application));
                break;
            case 1:
                fragment = new OtherDetails();
                Title.setText(ac.getString(R.string.other_details));
                break;
            case 2:
                fragment = new ContactDetails();
                Title.setText(ac.getString(R.string.contact_details));
                break;
            case 3:
                fragment = new ForeignContactDetails();
                Title.setText(ac.getString(R.string.contact_details_foreign));
                break;
            case 4:
                fragment = new DepositoryDetails();
                Title.setText(ac.getString(R.string.depository_details));
                break;
            case 5:
                fragment = new BankDetails();
                Title.setText(ac.getString(R.string.bank_details));
                break;
            case 6:
                fragment = new NomineeDetails();
                Title.setText(ac.getString(R.string.nominee_details));
                break;
            default:
                break;
        }

        // replace is committed without addToBackStack, so the fragment manager keeps no history;
        // reverse navigation relies only on MenuNo and the rules in onClick.
        FragmentTransaction ft = AddClientActivity.fragmentManager.beginTransaction();
        ft.replace(R.id.container_body, fragment);
        ft.commit();
    }
}
