/*
 * Collects up to five bank accounts and one cheque image for a client being added, keeping values
 * in AddClientActivity's static fields so they survive moving between steps. onCreateView loads
 * those fields into the widgets and wires the listeners. Both navigation buttons call setValue to
 * copy the widgets back before asking AddClientActivity to show another view. When an IFSC field
 * reaches 11 characters, GetBSEGetBankdetailbyIFSCCode is started with that row's number, and
 * tapping an account-type field opens AccTypeDialog for that row. The cheque image comes from the
 * camera or the gallery through Pickimg, after a storage permission request on API 23 and later,
 * and its file path is kept in cheque_image_path.
 */
package melnenix.myproject.AddClient.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melnenix.myproject.AddClient.API.GetBSEGetBankdetailbyIFSCCode;
import melnenix.myproject.AddClient.AddClientActivity;
import melnenix.myproject.AddClient.Dialog.AccTypeDialog;
import melnenix.myproject.R;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;

/**
 * Implements OnClickListener so that a single onClick method handles every button, remove link and
 * account-type field, dispatching on the view id.
 */
public class BankDetails extends Fragment implements View.OnClickListener {
    private AppCompatButton bank_details_previous,bank_details_next,add_new_bank,select_check_photo;
    /**
     * These are static, so they refer to the widgets of the most recently created view and other
     * classes can reach them without a reference to this fragment.
     */
    public static AppCompatEditText account_type_1,account_type_2,account_type_3,account_type_4,account_type_5;
    private AppCompatEditText account_no_1,account_no_2,account_no_3,account_no_4,account_no_5;
    private AppCompatEditText neft_ifsc_code_1,neft_ifsc_code_2,neft_ifsc_code_3,neft_ifsc_code_4,neft_ifsc_code_5;
    public static AppCompatEditText bank_name_1,bank_name_2,bank_name_3,bank_name_4,bank_name_5;
    public static AppCompatEditText branch_name_1,branch_name_2,branch_name_3,branch_name_4,branch_name_5;
    public static AppCompatEditText micr_no_1,micr_no_2,micr_no_3,micr_no_4,micr_no_5;
    private AppCompatEditText cheque_name;
    private AppCompatCheckBox default_bank_flag_1,default_bank_flag_2,default_bank_flag_3,default_bank_flag_4,default_bank_flag_5;
    private LinearLayout Bank2,Bank3,Bank4,Bank5;
    private AppCompatTextView remove_bank_2,remove_bank_3,remove_bank_4,remove_bank_5;
    /**
     * Loaded from AddClientActivity in onCreateView. cameraIntent sets it before the capture
     * starts, and a gallery result sets it afterwards. check_cheque_image_path refuses to move on
     * while it is blank.
     */
    public static String cheque_image_path;
    /**
     * Holds the path that was current when the camera was launched, so a capture that does not
     * return RESULT_OK can put it back.
     */
    private static String previous_cheque_image_path;
    private com.facebook.drawee.view.SimpleDraweeView check_photo;

    /**
     * Account-type codes kept alongside the text shown in account_type_n. add_new_bank sets "SB"
     * together with the text "Saving", and removing a row clears the code to "".
     */
    public static String txt_account_type_1,txt_account_type_2,txt_account_type_3,txt_account_type_4,txt_account_type_5;

    /**
     * Source of the LabelColor and FontColor strings used to colour the four buttons.
     */
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_bank_details,container,false);
        pref= PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The list is a field that is filled on each view creation. findUnAskedPermissions later
        // filters it against the grants the app currently holds.
        permissions.add(WRITE_EXTERNAL_STORAGE);
        permissions.add(READ_EXTERNAL_STORAGE);

        Bank2=view.findViewById(R.id.Bank2);
        Bank3=view.findViewById(R.id.Bank3);
        Bank4=view.findViewById(R.id.Bank4);
        Bank5=view.findViewById(R.id.Bank5);

        bank_details_previous=view.findViewById(R.id.bank_details_previous);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. When the
        // key is missing, the default "#FFFFFF" is used for both the background and the text.
        bank_details_previous.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        bank_details_previous.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        bank_details_previous.setOnClickListener(this);

        bank_details_next=view.findViewById(R.id.bank_details_next);
        bank_details_next.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        bank_details_next.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        bank_details_next.setOnClickListener(this);

        add_new_bank=view.findViewById(R.id.add_new_bank);
        add_new_bank.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        add_new_bank.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        add_new_bank.setOnClickListener(this);

        select_check_photo=view.findViewById(R.id.select_check_photo);
        select_check_photo.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        select_check_photo.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        select_check_photo.setOnClickListener(this);

        remove_bank_2=view.findViewById(R.id.remove_bank_2);
        remove_bank_2.setOnClickListener(this);
        remove_bank_3=view.findViewById(R.id.remove_bank_3);
        remove_bank_3.setOnClickListener(this);
        remove_bank_4=view.findViewById(R.id.remove_bank_4);
        remove_bank_4.setOnClickListener(this);
        remove_bank_5=view.findViewById(R.id.remove_bank_5);
        remove_bank_5.setOnClickListener(this);

        // Each of the five rows has the same six fields, and row n's view ids end in _n. Rows 2 to
        // 5 sit inside the Bank2 to Bank5 layouts, which can be hidden.
        account_type_1=view.findViewById(R.id.account_type_1);
        account_no_1=view.findViewById(R.id.account_no_1);
        neft_ifsc_code_1=view.findViewById(R.id.neft_ifsc_code_1);
        bank_name_1=view.findViewById(R.id.bank_name_1);
        branch_name_1=view.findViewById(R.id.branch_name_1);
        micr_no_1=view.findViewById(R.id.micr_no_1);

        account_type_2=view.findViewById(R.id.account_type_2);
        account_no_2=view.findViewById(R.id.account_no_2);
        neft_ifsc_code_2=view.findViewById(R.id.neft_ifsc_code_2);
        bank_name_2=view.findViewById(R.id.bank_name_2);
        branch_name_2=view.findViewById(R.id.branch_name_2);
        micr_no_2=view.findViewById(R.id.micr_no_2);

        account_type_3=view.findViewById(R.id.account_type_3);
        account_no_3=view.findViewById(R.id.account_no_3);
        neft_ifsc_code_3=view.findViewById(R.id.neft_ifsc_code_3);
        bank_name_3=view.findViewById(R.id.bank_name_3);
        branch_name_3=view.findViewById(R.id.branch_name_3);
        micr_no_3=view.findViewById(R.id.micr_no_3);

        account_type_4=view.findViewById(R.id.account_type_4);
        account_no_4=view.findViewById(R.id.account_no_4);
        neft_ifsc_code_4=view.findViewById(R.id.neft_ifsc_code_4);
        bank_name_4=view.findViewById(R.id.bank_name_4);
        branch_name_4=view.findViewById(R.id.branch_name_4);
        micr_no_4=view.findViewById(R.id.micr_no_4);

        account_type_5=view.findViewById(R.id.account_type_5);
        account_no_5=view.findViewById(R.id.account_no_5);
        neft_ifsc_code_5=view.findViewById(R.id.neft_ifsc_code_5);
        bank_name_5=view.findViewById(R.id.bank_name_5);
        branch_name_5=view.findViewById(R.id.branch_name_5);
        micr_no_5=view.findViewById(R.id.micr_no_5);

        cheque_name=view.findViewById(R.id.cheque_name);

        default_bank_flag_1=view.findViewById(R.id.default_bank_flag_1);
        default_bank_flag_2=view.findViewById(R.id.default_bank_flag_2);
        default_bank_flag_3=view.findViewById(R.id.default_bank_flag_3);
        default_bank_flag_4=view.findViewById(R.id.default_bank_flag_4);
        default_bank_flag_5=view.findViewById(R.id.default_bank_flag_5);

        check_photo=view.findViewById(R.id.check_photo);

        // Restores the values stored by an earlier setValue, so coming back to this step shows
        // what was entered before.
        account_type_1.setText(AddClientActivity.account_type_1);
        account_no_1.setText(AddClientActivity.account_no_1);
        neft_ifsc_code_1.setText(AddClientActivity.neft_ifsc_code_1);
        bank_name_1.setText(AddClientActivity.bank_name_1);
        branch_name_1.setText(AddClientActivity.branch_name_1);
        micr_no_1.setText(AddClientActivity.micr_no_1);

        account_type_2.setText(AddClientActivity.account_type_2);
        account_no_2.setText(AddClientActivity.account_no_2);
        neft_ifsc_code_2.setText(AddClientActivity.neft_ifsc_code_2);
        bank_name_2.setText(AddClientActivity.bank_name_2);
        branch_name_2.setText(AddClientActivity.branch_name_2);
        micr_no_2.setText(AddClientActivity.micr_no_2);

        account_type_3.setText(AddClientActivity.account_type_3);
        account_no_3.setText(AddClientActivity.account_no_3);
        neft_ifsc_code_3.setText(AddClientActivity.neft_ifsc_code_3);
        bank_name_3.setText(AddClientActivity.bank_name_3);
        branch_name_3.setText(AddClientActivity.branch_name_3);
        micr_no_3.setText(AddClientActivity.micr_no_3);

        account_type_4.setText(AddClientActivity.account_type_4);
        account_no_4.setText(AddClientActivity.account_no_4);
        neft_ifsc_code_4.setText(AddClientActivity.neft_ifsc_code_4);
        bank_name_4.setText(AddClientActivity.bank_name_4);
        branch_name_4.setText(AddClientActivity.branch_name_4);
        micr_no_4.setText(AddClientActivity.micr_no_4);

        account_type_5.setText(AddClientActivity.account_type_5);
        account_no_5.setText(AddClientActivity.account_no_5);
        neft_ifsc_code_5.setText(AddClientActivity.neft_ifsc_code_5);
        bank_name_5.setText(AddClientActivity.bank_name_5);
        branch_name_5.setText(AddClientActivity.branch_name_5);
        micr_no_5.setText(AddClientActivity.micr_no_5);

        cheque_name.setText(AddClientActivity.cheque_name);

        txt_account_type_1=AddClientActivity.txt_account_type_1;
        txt_account_type_2=AddClientActivity.txt_account_type_2;
        txt_account_type_3=AddClientActivity.txt_account_type_3;
        txt_account_type_4=AddClientActivity.txt_account_type_4;
        txt_account_type_5=AddClientActivity.txt_account_type_5;

        // A null value here would make the length check below throw, so AddClientActivity must
        // hold a non-null string.
        cheque_image_path=AddClientActivity.cheque_image_path;
        // Clears every box before the stored flags are applied. No change listener is attached
        // yet, so neither this call nor the setChecked calls below fire one, and each stored flag
        // that is true is checked as is.
        unchecked();
        if(AddClientActivity.default_bank_flag_1){
            default_bank_flag_1.setChecked(true);
        }
        if(AddClientActivity.default_bank_flag_2){
            default_bank_flag_2.setChecked(true);
        }
        if(AddClientActivity.default_bank_flag_3){
            default_bank_flag_3.setChecked(true);
        }
        if(AddClientActivity.default_bank_flag_4){
            default_bank_flag_4.setChecked(true);
        }
        if(AddClientActivity.default_bank_flag_5){
            default_bank_flag_5.setChecked(true);
        }

        // A stored image is shown only when the path is non-empty. An empty path leaves
        // check_photo in its layout state.
        if(cheque_image_path.length()>0){
            Uri imageUri = Uri.fromFile(new File(cheque_image_path));
            check_photo.setImageURI(imageUri);
            check_photo.setVisibility(View.VISIBLE);
        }

        // Makes the five boxes behave like a radio group. The listener clears all boxes, then
        // re-checks the tapped box if the tap checked it, so at most one box stays checked.
        // Tapping the box that is already checked leaves none checked. CompoundButton skips
        // listener calls for a button while it is already notifying, so re-checking box 1 here
        // does not loop.
        default_bank_flag_1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            unchecked();
            if(isChecked){
                default_bank_flag_1.setChecked(true);
            }
        });
        default_bank_flag_2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            unchecked();
            if(isChecked){
                default_bank_flag_2.setChecked(true);
            }
        });

        default_bank_flag_3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            unchecked();
            if(isChecked){
                default_bank_flag_3.setChecked(true);
            }
        });

        default_bank_flag_4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            unchecked();
            if(isChecked){
                default_bank_flag_4.setChecked(true);
            }
        });

        default_bank_flag_5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            unchecked();
            if(isChecked){
                default_bank_flag_5.setChecked(true);
            }
        });

        // The account-type fields act as buttons. onClick opens AccTypeDialog with the row number.
        account_type_1.setOnClickListener(this);
        account_type_2.setOnClickListener(this);
        account_type_3.setOnClickListener(this);
        account_type_4.setOnClickListener(this);
        account_type_5.setOnClickListener(this);

        // The watchers are attached after the restoring setText calls, so a restored 11-character
        // code does not start a lookup when the view is created.
        neft_ifsc_code_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts a lookup only when the trimmed text is exactly 11 characters. A shorter
                // or longer code makes no request. Any edit that leaves the length at 11, such as
                // replacing one character, starts another request. The task receives the code and
                // the row number "1" as strings.
                String ifsc_code=neft_ifsc_code_1.getText().toString().trim();
                if(ifsc_code.length()==11){
                    // The shared progress indicator is shown before the asynchronous lookup
                    // starts.
                    AddClientActivity.progress.show();
                    new GetBSEGetBankdetailbyIFSCCode(getActivity()). execute(neft_ifsc_code_1.getText().toString().trim(),"1");
                }
            }
        });

        neft_ifsc_code_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as row 1, with row number "2" passed to the lookup.
                String ifsc_code=neft_ifsc_code_2.getText().toString().trim();
                if(ifsc_code.length()==11){
                    AddClientActivity.progress.show();
                    new GetBSEGetBankdetailbyIFSCCode(getActivity()). execute(neft_ifsc_code_2.getText().toString().trim(),"2");
                }
            }
        });

        neft_ifsc_code_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as row 1, with row number "3".
                String ifsc_code=neft_ifsc_code_3.getText().toString().trim();
                if(ifsc_code.length()==11){
                    AddClientActivity.progress.show();
                    new GetBSEGetBankdetailbyIFSCCode(getActivity()). execute(neft_ifsc_code_3.getText().toString().trim(),"3");
                }
            }
        });

        neft_ifsc_code_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as row 1, with row number "4".
                String ifsc_code=neft_ifsc_code_4.getText().toString().trim();
                if(ifsc_code.length()==11){
                    AddClientActivity.progress.show();
                    new GetBSEGetBankdetailbyIFSCCode(getActivity()). execute(neft_ifsc_code_4.getText().toString().trim(),"4");
                }
            }
        });

        neft_ifsc_code_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as row 1, with row number "5".
                String ifsc_code=neft_ifsc_code_5.getText().toString().trim();
                if(ifsc_code.length()==11){
                    AddClientActivity.progress.show();
                    new GetBSEGetBankdetailbyIFSCCode(getActivity()). execute(neft_ifsc_code_5.getText().toString().trim(),"5");
                }
            }
        });

        return view;
    }

    /**
     * Called from each box listener and from onCreateView. Every setChecked(false) that changes a
     * box can fire that box's listener, which calls this method again. By then the boxes are
     * already false, so the repeat changes nothing.
     */
    private void unchecked(){
        default_bank_flag_1.setChecked(false);
        default_bank_flag_2.setChecked(false);
        default_bank_flag_3.setChecked(false);
        default_bank_flag_4.setChecked(false);
        default_bank_flag_5.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        // Going back saves the current input without validating it, so incomplete entries are
        // kept.
        if(v.getId()==R.id.bank_details_previous){
            setValue();
            AddClientActivity.displayView(4);
        }else if(v.getId()==R.id.bank_details_next){
            // Values are saved before validation, so they are stored even when validation stops
            // the move.
            setValue();
            // Row 1 and the cheque image are always validated. After that, only the row whose
            // default box is checked is validated, and visible rows that are not the default are
            // not checked. Because of the && short-circuit, the first failing check sets its error
            // and the rest are skipped. When row 1 passes but no default box is checked, no branch
            // calls displayView.
            if(check_account_type_1()&&check_account_no_1()&&check_neft_ifsc_code_1()&&check_micr_no_1()&&check_cheque_image_path()){
                if(default_bank_flag_1.isChecked()){
                    AddClientActivity.displayView(6);
                }else if(default_bank_flag_2.isChecked()){
                    if(check_account_type_2()&&check_account_no_2()&&check_neft_ifsc_code_2()&&check_micr_no_2()){
                        AddClientActivity.displayView(6);
                    }
                }else if(default_bank_flag_3.isChecked()){
                    if(check_account_type_3()&&check_account_no_3()&&check_neft_ifsc_code_3()&&check_micr_no_3()){
                        AddClientActivity.displayView(6);
                    }
                }else if(default_bank_flag_4.isChecked()){
                    if(check_account_type_4()&&check_account_no_4()&&check_neft_ifsc_code_4()&&check_micr_no_4()){
                        AddClientActivity.displayView(6);
                    }
                }else if(default_bank_flag_5.isChecked()){
                    if(check_account_type_5()&&check_account_no_5()&&check_neft_ifsc_code_5()&&check_micr_no_5()){
                        AddClientActivity.displayView(6);
                    }
                }
            }

        }else if(v.getId()==R.id.add_new_bank){
            // Reveals the first hidden row, checking in the order 2, 3, 4, 5, and resets it to the
            // "Saving"/"SB" default with empty fields. For example, if row 3 was removed while row
            // 4 is visible, the next tap shows row 3 again. The button hides itself only when row
            // 5 is the one shown.
            if(Bank2.getVisibility()==View.GONE){
                account_type_2.setText("Saving");
                txt_account_type_2="SB";
                account_no_2.setText("");
                neft_ifsc_code_2.setText("");
                bank_name_2.setText("");
                branch_name_2.setText("");
                micr_no_2.setText("");
                Bank2.setVisibility(View.VISIBLE);
            }else if(Bank3.getVisibility()==View.GONE){
                account_type_3.setText("Saving");
                txt_account_type_3="SB";
                account_no_3.setText("");
                neft_ifsc_code_3.setText("");
                bank_name_3.setText("");
                branch_name_3.setText("");
                micr_no_3.setText("");
                Bank3.setVisibility(View.VISIBLE);
            }else if(Bank4.getVisibility()==View.GONE){
                account_type_4.setText("Saving");
                txt_account_type_4="SB";
                account_no_4.setText("");
                neft_ifsc_code_4.setText("");
                bank_name_4.setText("");
                branch_name_4.setText("");
                micr_no_4.setText("");
                Bank4.setVisibility(View.VISIBLE);
            }else if(Bank5.getVisibility()==View.GONE){
                account_type_5.setText("Saving");
                txt_account_type_5="SB";
                account_no_5.setText("");
                neft_ifsc_code_5.setText("");
                bank_name_5.setText("");
                branch_name_5.setText("");
                micr_no_5.setText("");
                Bank5.setVisibility(View.VISIBLE);
                add_new_bank.setVisibility(View.GONE);
            }
        }else if(v.getId()==R.id.select_check_photo){
            // Runtime permissions apply from API 23. The picker opens at once only when nothing is
            // left to request. Otherwise it opens from onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= 23) {
                permissionsToRequest = findUnAskedPermissions(permissions);
                if (permissionsToRequest.size() > 0)
                    requestPermissions(permissionsToRequest.toArray(new
                            String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                else
                    Pickimg();
            } else {
                Pickimg();
            }
        }else if(v.getId()==R.id.remove_bank_2){
            // Removing a row hides it, clears its fields and its code, and shows add_new_bank
            // again because a slot is now free. setValue will then store "" for that row.
            Bank2.setVisibility(View.GONE);
            account_type_2.setText("");
            txt_account_type_2="";
            account_no_2.setText("");
            neft_ifsc_code_2.setText("");
            bank_name_2.setText("");
            branch_name_2.setText("");
            micr_no_2.setText("");
            add_new_bank.setVisibility(View.VISIBLE);
        }else if(v.getId()==R.id.remove_bank_3){
            account_type_3.setText("");
            txt_account_type_3="";
            account_no_3.setText("");
            neft_ifsc_code_3.setText("");
            bank_name_3.setText("");
            branch_name_3.setText("");
            micr_no_3.setText("");
            Bank3.setVisibility(View.GONE);
            add_new_bank.setVisibility(View.VISIBLE);
        }else if(v.getId()==R.id.remove_bank_4){
            account_type_4.setText("");
            txt_account_type_4="";
            account_no_4.setText("");
            neft_ifsc_code_4.setText("");
            bank_name_4.setText("");
            branch_name_4.setText("");
            micr_no_4.setText("");
            Bank4.setVisibility(View.GONE);
            add_new_bank.setVisibility(View.VISIBLE);
        }else if(v.getId()==R.id.remove_bank_5){
            account_type_5.setText("");
            txt_account_type_5="";
            account_no_5.setText("");
            neft_ifsc_code_5.setText("");
            bank_name_5.setText("");
            branch_name_5.setText("");
            micr_no_5.setText("");
            Bank5.setVisibility(View.GONE);
            add_new_bank.setVisibility(View.VISIBLE);
        }else if(v.getId()==R.id.account_type_1){
            // The dialog is constructed with the activity and the row number, and its result is
            // not read here.
            new AccTypeDialog(getActivity(),1);
        }else if(v.getId()==R.id.account_type_2){
            new AccTypeDialog(getActivity(),2);
        }else if(v.getId()==R.id.account_type_3){
            new AccTypeDialog(getActivity(),3);
        }else if(v.getId()==R.id.account_type_4){
            new AccTypeDialog(getActivity(),4);
        }else if(v.getId()==R.id.account_type_5){
            new AccTypeDialog(getActivity(),5);
        }
    }

    /**
     * Copies every row back into AddClientActivity, including hidden ones, along with the codes,
     * the image path and the five default flags.
     */
    private void setValue(){
        AddClientActivity.account_type_1=account_type_1.getText().toString().trim();
        AddClientActivity.account_no_1=account_no_1.getText().toString().trim();
        AddClientActivity.neft_ifsc_code_1=neft_ifsc_code_1.getText().toString().trim();
        AddClientActivity.bank_name_1=bank_name_1.getText().toString().trim();
        AddClientActivity.branch_name_1=branch_name_1.getText().toString().trim();
        AddClientActivity.micr_no_1=micr_no_1.getText().toString().trim();

        AddClientActivity.account_type_2=account_type_2.getText().toString().trim();
        AddClientActivity.account_no_2=account_no_2.getText().toString().trim();
        AddClientActivity.neft_ifsc_code_2=neft_ifsc_code_2.getText().toString().trim();
        AddClientActivity.bank_name_2=bank_name_2.getText().toString().trim();
        AddClientActivity.branch_name_2=branch_name_2.getText().toString().trim();
        AddClientActivity.micr_no_2=micr_no_2.getText().toString().trim();

        AddClientActivity.account_type_3=account_type_3.getText().toString().trim();
        AddClientActivity.account_no_3=account_no_3.getText().toString().trim();
        AddClientActivity.neft_ifsc_code_3=neft_ifsc_code_3.getText().toString().trim();
        AddClientActivity.bank_name_3=bank_name_3.getText().toString().trim();
        AddClientActivity.branch_name_3=branch_name_3.getText().toString().trim();
        AddClientActivity.micr_no_3=micr_no_3.getText().toString().trim();

        AddClientActivity.account_type_4=account_type_4.getText().toString().trim();
        AddClientActivity.account_no_4=account_no_4.getText().toString().trim();
        AddClientActivity.neft_ifsc_code_4=neft_ifsc_code_4.getText().toString().trim();
        AddClientActivity.bank_name_4=bank_name_4.getText().toString().trim();
        AddClientActivity.branch_name_4=branch_name_4.getText().toString().trim();
        AddClientActivity.micr_no_4=micr_no_4.getText().toString().trim();

        AddClientActivity.account_type_5=account_type_5.getText().toString().trim();
        AddClientActivity.account_no_5=account_no_5.getText().toString().trim();
        AddClientActivity.neft_ifsc_code_5=neft_ifsc_code_5.getText().toString().trim();
        AddClientActivity.bank_name_5=bank_name_5.getText().toString().trim();
        AddClientActivity.branch_name_5=branch_name_5.getText().toString().trim();
        AddClientActivity.micr_no_5=micr_no_5.getText().toString().trim();

        AddClientActivity.cheque_name=cheque_name.getText().toString().trim();

        AddClientActivity.txt_account_type_1=txt_account_type_1;
        AddClientActivity.txt_account_type_2=txt_account_type_2;
        AddClientActivity.txt_account_type_3=txt_account_type_3;
        AddClientActivity.txt_account_type_4=txt_account_type_4;
        AddClientActivity.txt_account_type_5=txt_account_type_5;

        AddClientActivity.cheque_image_path=cheque_image_path;

        AddClientActivity.default_bank_flag_1=default_bank_flag_1.isChecked();
        AddClientActivity.default_bank_flag_2=default_bank_flag_2.isChecked();
        AddClientActivity.default_bank_flag_3=default_bank_flag_3.isChecked();
        AddClientActivity.default_bank_flag_4=default_bank_flag_4.isChecked();
        AddClientActivity.default_bank_flag_5=default_bank_flag_5.isChecked();
    }

    /**
     * Shows a title-less dialog with two choices. Each choice dismisses the dialog before starting
     * its intent.
     */
    private void Pickimg(){
        final Dialog d=new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.imagepicker);
        Objects.requireNonNull(d.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        LinearLayout Gallery=d.findViewById(R.id.Gallery);
        LinearLayout Camera=d.findViewById(R.id.Camera);
        // if button is clicked, close the custom dialog
        Camera.setOnClickListener(v -> {
            d.dismiss();
            cameraIntent();
        });
        Gallery.setOnClickListener(v -> {
            d.dismiss();
            galleryIntent();
        });
        d.show();
    }

    /**
     * Creates a folder named after the app_name string under external storage if it is missing. If
     * mkdirs fails, a toast is shown and the method returns before cheque_image_path is changed.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File direct = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        if(!direct.exists()){
            if (direct.mkdirs());
            else {
                System.err.println("Oops! Failed create " + getResources().getString(R.string.app_name) + " directory");
                Toast.makeText(getActivity()," Unable to save cheque image",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Date today = new Date();
        long millis = today.getTime();
        // The file name is the current time in milliseconds followed by "_cheque.png", so each
        // capture gets a new file rather than overwriting an earlier one.
        File file = new File(direct.getPath()+"/"+millis+"_cheque.png");
        // The path is set before the camera starts because the request-code-12 branch of
        // onActivityResult reads it back. The old path is saved so that a capture that does not
        // return RESULT_OK can restore it.
        previous_cheque_image_path=cheque_image_path;
        cheque_image_path= file.getAbsolutePath();
        // The authority is the package name plus ".provider". FileProvider.getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the file's folder.
        Uri outputFileUri= FileProvider.getUriForFile(
                getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // Grants URI permission to the camera app that handles the intent, so it can use the
        // content URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Request code 12 identifies a camera result in onActivityResult.
        startActivityForResult(intent,12);
    }

    private void galleryIntent(){
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        // Request code 11 identifies a gallery result. The chooser lets the user pick which app
        // supplies the image.
        startActivityForResult(Intent.createChooser(pickPhoto,"Select Image"), 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // For a gallery result (11), the returned content URI is resolved to a file path, which
        // can be "" and would then fail check_cheque_image_path. For a camera result (12), the
        // image is loaded from the path set in cameraIntent. In both cases the image is shown
        // through Fresco.
        if (resultCode == RESULT_OK) {
            Uri selectedImage=null;
            if(requestCode==11){
                selectedImage = data.getData();
                cheque_image_path=getRealPathFromURI(selectedImage);
            }else if(requestCode==12){
                selectedImage = Uri.fromFile(new File(BankDetails.cheque_image_path));
            }
            ImageRequest imageRequest = ImageRequest.fromUri(selectedImage);
            setLocalImage(imageRequest,check_photo);
            check_photo.setVisibility(View.VISIBLE);
            // Writes the chosen path to standard error.
            System.err.println(cheque_image_path);
        }else if(requestCode==12&&previous_cheque_image_path!=null){
            // A cancelled capture keeps the image chosen before it.
            cheque_image_path=previous_cheque_image_path;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // Results for other request codes are ignored. An empty result array, which Android
        // returns when the request is interrupted, is ignored as well.
        if (requestCode != ALL_PERMISSIONS_RESULT || grantResults.length == 0) return;
        // The picker opens only if every requested permission was granted, except on newer
        // versions as the following comment explains.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) allGranted = false;
        }
        // From Android 11 on, storage is scoped and these grants are not given, so the picker opens anyway.
        if (allGranted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Pickimg();
    }

    /**
     * Looks up the MediaStore DATA column for the URI and returns the first row's value, or an
     * empty string when no path is available.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result="";
        String[] proj={MediaStore.Images.Media.DATA};
        // managedQuery is the Activity's query helper, and the activity manages the returned
        // cursor's lifecycle, so it is not closed here.
        Cursor cursor= getActivity().managedQuery(contentURI, proj, null, null,
                null);
        // getColumnIndex returns -1 if the DATA column is not in the result.
        if(cursor!=null){
            int column_index=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if(column_index>=0&&cursor.moveToFirst()){
                String path=cursor.getString(column_index);
                if(path!=null) result=path;
            }
        }
        return result;
    }

    /**
     * Despite its name, it returns each wanted permission that hasPermission reports as not
     * granted, in the input order. An empty result means the picker can open at once.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * Below API 23 permissions are granted at install, so the method reports true without
     * checking. The outer and inner conditions both mean API 23 or later.
     */
    private boolean hasPermission(String permission) {
        if (isMarshmallowOrLater()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    private boolean isMarshmallowOrLater() {
        // A version greater than LOLLIPOP_MR1 is API 23 or later.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Unlike the other checks it does not request focus, because this field is filled through
     * AccTypeDialog rather than typed into.
     */
    private boolean check_account_type_1(){
        if(account_type_1.getText().toString().trim().isEmpty()){
            account_type_1.setError("Please select account type 1");
            return false;
        }else{
            account_type_1.setError(null);
            return true;
        }
    }

    /**
     * Checks in two stages: empty input gets one message, and text that fails the pattern gets
     * another. isValidBankAccountNumber returns true when the text does not match, which is why
     * true is treated as an error.
     */
    private boolean check_account_no_1(){
        String accountno=account_no_1.getText().toString().trim();
        if(accountno.isEmpty()){
            account_no_1.setError("Please enter account no 1");
            requestFocus(account_no_1);
            return false;
        }else if(isValidBankAccountNumber(accountno)){
            account_no_1.setError("Please enter valid account no 1");
            requestFocus(account_no_1);
            return false;
        }else{
            account_no_1.setError(null);
            return true;
        }
    }

    /**
     * Same two stages as the account number. isValidIFSCCode returns true for a code that does not
     * match.
     */
    private boolean check_neft_ifsc_code_1(){
        String neft_ifsc_code=neft_ifsc_code_1.getText().toString().trim();
        if(neft_ifsc_code.isEmpty()){
            neft_ifsc_code_1.setError("Please enter neft ifsc code 1");
            requestFocus(neft_ifsc_code_1);
            return false;
        }else if(isValidIFSCCode(neft_ifsc_code)){
            neft_ifsc_code_1.setError("Please enter valid ifsc code 1");
            requestFocus(neft_ifsc_code_1);
            return false;
        }else{
            neft_ifsc_code_1.setError(null);
            return true;
        }
    }

    /**
     * MICR is checked only for being non-empty, and its format is not tested.
     */
    private boolean check_micr_no_1(){
        if(micr_no_1.getText().toString().trim().isEmpty()){
            micr_no_1.setError("Please enter valid micr no 1");
            requestFocus(micr_no_1);
            return false;
        }else{
            micr_no_1.setError(null);
            return true;
        }
    }

    /**
     * The row 2 checks repeat row 1's rules and run only when box 2 is the default.
     */
    private boolean check_account_type_2(){
        if(account_type_2.getText().toString().trim().isEmpty()){
            account_type_2.setError("Please select account type 2");
            return false;
        }else{
            account_type_2.setError(null);
            return true;
        }
    }

    private boolean check_account_no_2(){
        String accountno=account_no_2.getText().toString().trim();
        if(accountno.isEmpty()){
            account_no_2.setError("Please enter account no 2");
            requestFocus(account_no_2);
            return false;
        }else if(isValidBankAccountNumber(accountno)){
            account_no_2.setError("Please enter valid account no 2");
            requestFocus(account_no_2);
            return false;
        }else{
            account_no_2.setError(null);
            return true;
        }
    }

    private boolean check_neft_ifsc_code_2(){
        String neft_ifsc_code=neft_ifsc_code_2.getText().toString().trim();
        if(neft_ifsc_code.isEmpty()){
            neft_ifsc_code_2.setError("Please enter neft ifsc code 2");
            requestFocus(neft_ifsc_code_2);
            return false;
        }else if(isValidIFSCCode(neft_ifsc_code)){
            neft_ifsc_code_2.setError("Please enter valid ifsc code 2");
            requestFocus(neft_ifsc_code_2);
            return false;
        }else{
            neft_ifsc_code_2.setError(null);
            return true;
        }
    }

    private boolean check_micr_no_2(){
        if(micr_no_2.getText().toString().trim().isEmpty()){
            micr_no_2.setError("Please enter valid micr no 2");
            requestFocus(micr_no_2);
            return false;
        }else{
            micr_no_2.setError(null);
            return true;
        }
    }

    /**
     * The row 3 checks repeat row 1's rules and run only when box 3 is the default.
     */
    private boolean check_account_type_3(){
        if(account_type_3.getText().toString().trim().isEmpty()){
            account_type_3.setError("Please select account type 3");
            return false;
        }else{
            account_type_3.setError(null);
            return true;
        }
    }

    private boolean check_account_no_3(){
        String accountno=account_no_3.getText().toString().trim();
        if(accountno.isEmpty()){
            account_no_3.setError("Please enter account no 3");
            requestFocus(account_no_3);
            return false;
        }else if(isValidBankAccountNumber(accountno)){
            account_no_3.setError("Please enter valid account no 3");
            requestFocus(account_no_3);
            return false;
        }else{
            account_no_3.setError(null);
            return true;
        }
    }

    private boolean check_neft_ifsc_code_3(){
        String neft_ifsc_code=neft_ifsc_code_3.getText().toString().trim();
        if(neft_ifsc_code.isEmpty()){
            neft_ifsc_code_3.setError("Please enter neft ifsc code 3");
            requestFocus(neft_ifsc_code_3);
            return false;
        }else if(isValidIFSCCode(neft_ifsc_code)){
            neft_ifsc_code_3.setError("Please enter valid ifsc code 3");
            requestFocus(neft_ifsc_code_3);
            return false;
        }else{
            neft_ifsc_code_3.setError(null);
            return true;
        }
    }

    private boolean check_micr_no_3(){
        if(micr_no_3.getText().toString().trim().isEmpty()){
            micr_no_3.setError("Please enter valid micr no 3");
            requestFocus(micr_no_3);
            return false;
        }else{
            micr_no_3.setError(null);
            return true;
        }
    }

    /**
     * The row 4 checks repeat row 1's rules and run only when box 4 is the default.
     */
    private boolean check_account_type_4(){
        if(account_type_4.getText().toString().trim().isEmpty()){
            account_type_4.setError("Please select account type 4");
            return false;
        }else{
            account_type_4.setError(null);
            return true;
        }
    }

    private boolean check_account_no_4(){
        String accountno=account_no_4.getText().toString().trim();
        if(accountno.isEmpty()){
            account_no_4.setError("Please enter account no 4");
            requestFocus(account_no_4);
            return false;
        }else if(isValidBankAccountNumber(accountno)){
            account_no_4.setError("Please enter valid account no 4");
            requestFocus(account_no_4);
            return false;
        }else{
            account_no_4.setError(null);
            return true;
        }
    }

    private boolean check_neft_ifsc_code_4(){
        String neft_ifsc_code=neft_ifsc_code_4.getText().toString().trim();
        if(neft_ifsc_code.isEmpty()){
            neft_ifsc_code_4.setError("Please enter neft ifsc code 4");
            requestFocus(neft_ifsc_code_4);
            return false;
        }else if(isValidIFSCCode(neft_ifsc_code)){
            neft_ifsc_code_4.setError("Please enter valid ifsc code 4");
            requestFocus(neft_ifsc_code_4);
            return false;
        }else{
            neft_ifsc_code_4.setError(null);
            return true;
        }
    }

    private boolean check_micr_no_4(){
        if(micr_no_4.getText().toString().trim().isEmpty()){
            micr_no_4.setError("Please enter valid micr no 4");
            requestFocus(micr_no_4);
            return false;
        }else{
            micr_no_4.setError(null);
            return true;
        }
    }

    /**
     * The row 5 checks repeat row 1's rules and run only when box 5 is the default.
     */
    private boolean check_account_type_5(){
        if(account_type_5.getText().toString().trim().isEmpty()){
            account_type_5.setError("Please select account type 5");
            return false;
        }else{
            account_type_5.setError(null);
            return true;
        }
    }

    private boolean check_account_no_5(){
        String accountno=account_no_5.getText().toString().trim();
        if(accountno.isEmpty()){
            account_no_5.setError("Please enter account no 5");
            requestFocus(account_no_5);
            return false;
        }else if(isValidBankAccountNumber(accountno)){
            account_no_5.setError("Please enter valid account no 5");
            requestFocus(account_no_5);
            return false;
        }else{
            account_no_5.setError(null);
            return true;
        }
    }

    private boolean check_neft_ifsc_code_5(){
        String neft_ifsc_code=neft_ifsc_code_5.getText().toString().trim();
        if(neft_ifsc_code.isEmpty()){
            neft_ifsc_code_5.setError("Please enter neft ifsc code 5");
            requestFocus(neft_ifsc_code_5);
            return false;
        }else if(isValidIFSCCode(neft_ifsc_code)){
            neft_ifsc_code_5.setError("Please enter valid ifsc code 5");
            requestFocus(neft_ifsc_code_5);
            return false;
        }else{
            neft_ifsc_code_5.setError(null);
            return true;
        }
    }

    private boolean check_micr_no_5(){
        if(micr_no_5.getText().toString().trim().isEmpty()){
            micr_no_5.setError("Please enter valid micr no 5");
            requestFocus(micr_no_5);
            return false;
        }else{
            micr_no_5.setError(null);
            return true;
        }
    }

    /**
     * Only row 1's step checks this. The path may point to a camera file that was never written,
     * since a cancelled capture restores the old path only when one existed.
     */
    private boolean check_cheque_image_path(){
        if(cheque_image_path.trim().isEmpty()){
            Toast.makeText(getActivity()," Please Select cheque image",Toast.LENGTH_SHORT).show();
            return false;
        }else{
            return true;
        }
    }

    /**
     * Returns true when the text does not fully match: four letters, a literal '0', then six
     * letters or digits, 11 characters in all, in either case. For example, "ABCD0123456" matches
     * and gives false, so it is accepted. "ABCD1123456" has a 1 in the fifth place, gives true and
     * is rejected.
     */
    private boolean isValidIFSCCode(String target) {
        Pattern pattern;
        Matcher matcher;
        String IFSC_PATTERN = "[A-Za-z]{4}0[A-Z0-9a-z]{6}";
        pattern = Pattern.compile(IFSC_PATTERN);
        matcher = pattern.matcher(target);
        return !matcher.matches();
    }

    /**
     * Returns true when the text is not made up only of 9 to 18 digits. For example, "12345678"
     * has 8 digits and gives true, so it is rejected. "123456789" gives false and is accepted.
     * Spaces or hyphens also give true.
     */
    private boolean isValidBankAccountNumber(String target) {
        Pattern pattern;
        Matcher matcher;
        String VERIFY_ACCOUNT = "[0-9]{9,18}";
        pattern = Pattern.compile(VERIFY_ACCOUNT);
        matcher = pattern.matcher(target);
        return !matcher.matches();
    }

    /**
     * The soft keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * Passing the old controller lets Fresco reuse it. The image is scaled to fit inside the view
     * with its aspect ratio kept.
     */
    private void setLocalImage(ImageRequest imageRequest, SimpleDraweeView draweeView){
        @SuppressLint("RestrictedApi") DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    /**
     * Filled in onCreateView and narrowed by findUnAskedPermissions before each request.
     */
    private ArrayList<String> permissions=new ArrayList<>();
    /**
     * Set on each photo-button tap on API 23 and later, and used only to build the request array.
     */
    private ArrayList<String> permissionsToRequest;
    /**
     * Request code that onRequestPermissionsResult matches before acting on the result.
     */
    private final static int ALL_PERMISSIONS_RESULT=107;
}
