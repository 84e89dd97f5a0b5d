/*
 * Collects the fields of a BSE mutual fund purchase and submits it through BSEPurchase_admin. Most
 * choices (member id, EUIN, client, BSE client, AMC, fund, transaction mode, folio) are made in
 * dialogs opened from onClick, each given the "Purchase" tag, while the amount is typed in.
 * Selections, codes and amount limits live in public static fields, shared by every instance and
 * reachable from other classes. onCreateView resets most of them each time the view is built. The
 * Fresh radio decides which AMC list is loaded and whether a folio is required, and placing the
 * order runs a chain of checks that stops at the first failure with a toast.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import melnenix.myproject.Fragment.SchemePerfomance.Model.SchemeModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.BSEPurchase_admin;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetMemberBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.AMCDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ClientBSEDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ClientDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.EUINNumberDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.FolioNumberDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.FundNameDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.MemberidOfBseDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.TXNModeDialog;
import melnenix.myproject.FragmentCommon.Progress;
import melnenix.myproject.R;

public class Purchase extends Progress implements View.OnClickListener {
    /**
     * Static views keep pointing at the most recently created layout, because each onCreateView
     * reassigns them.
     */
    public static AppCompatEditText memberid_of_bse, euin_number, client, client_bse, amc_name, fund_name,
            txn_mode, Folio, Amount;
    /**
     * Scheme_Code_text and amc_name_text are set to "" only when the class loads. onCreateView
     * overwrites them only when a recommended-fund JSON is stored, so otherwise they keep earlier
     * values.
     */
    public static String ClientCode, ClientBSECode, PurchaseType, FundCode, Scheme_Code_text = "", amc_name_text = "", EuINNum;
    private RadioButton Fresh;
    private ImageView list;

    private SharedPreferences pref;
    public static AppCompatButton place_order;
    public static AppCompatTextView AmountDisplay;
    /**
     * Amount limits used by checkAmount: a max of 0 means no upper bound, and a multiple of 0
     * turns the divisibility check off.
     */
    public static int max, min;
    public static Double Multiple, Additional_Purchase_Amount_Multiple;
    /**
     * Set true when a recommended fund is loaded; nothing in this class sets it back to false.
     */
    public static boolean flag;
    public static LinearLayout FolioLayout;
    private SchemeModel s;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_purchase, container, false);
        FundCode = "";
        ClientBSECode = "";
        ClientCode = "";
        EuINNum = "";
        PurchaseType = "Fresh";
        max = 0;
        min = 0;
        // The chained assignment sets both values to 0.0, so the multiple check is off until
        // something supplies a value.
        Additional_Purchase_Amount_Multiple = Multiple = 0.0;
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        memberid_of_bse = (AppCompatEditText) v.findViewById(R.id.memberid_of_bse);
        euin_number = (AppCompatEditText) v.findViewById(R.id.euin_number);
        client = (AppCompatEditText) v.findViewById(R.id.client);
        client_bse = (AppCompatEditText) v.findViewById(R.id.client_bse);
        amc_name = (AppCompatEditText) v.findViewById(R.id.amc_name);
        fund_name = (AppCompatEditText) v.findViewById(R.id.fund_name);
        txn_mode = (AppCompatEditText) v.findViewById(R.id.txn_mode);
        Folio = (AppCompatEditText) v.findViewById(R.id.Folio);
        Amount = (AppCompatEditText) v.findViewById(R.id.Amount);
        Fresh = (RadioButton) v.findViewById(R.id.Fresh);
        FolioLayout = (LinearLayout) v.findViewById(R.id.FolioLayout);
        AmountDisplay = (AppCompatTextView) v.findViewById(R.id.AmountDisplay);
        list = (ImageView) v.findViewById(R.id.list);
        place_order = (AppCompatButton) v.findViewById(R.id.place_order);
        place_order.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        place_order.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        Gson gson = new Gson();

        // An empty string means no recommended fund is stored. Otherwise the JSON is parsed as a
        // SchemeModel, and its AMC and scheme codes seed the static fields.
        String json = pref.getString("SchemeDetailRecommendedFunds", "");
        if(json.length() > 0) {



            s = gson.fromJson(json, new TypeToken<SchemeModel>() {
            }.getType());

            amc_name_text = s.AMC_Code;
            Scheme_Code_text = s.Scheme_Code;
            flag = true;

        }




        memberid_of_bse.setOnClickListener(this);
        euin_number.setOnClickListener(this);
        client.setOnClickListener(this);
        client_bse.setOnClickListener(this);
        amc_name.setOnClickListener(this);
        fund_name.setOnClickListener(this);
        txn_mode.setOnClickListener(this);
        list.setOnClickListener(this);
        place_order.setOnClickListener(this);

        // The default mode matches the first branch in PlaceOrder, which maps "PHYSICAL" to "P".
        txn_mode.setText("PHYSICAL");

        // The listener fires on both check and uncheck, so unchecking Fresh (choosing the other
        // option) switches the type to Additional.
        Fresh.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PurchaseType = "Fresh";
            } else {
                PurchaseType = "Additional";
            }

            // A reload happens only after a BSE client is chosen. Fresh loads the AMC list through
            // GetAMCBse, and Additional passes the client and BSE client codes to
            // GetAMCBalUnitBse. The dependent fields are then cleared, including the transaction
            // mode, so checktxn_mode blocks the order until a mode is picked again.
            if (ClientBSECode.length() > 0) {
                if (PurchaseType.equalsIgnoreCase("Fresh")) {
                    new GetAMCBse(ac).execute();
                } else {
                    new GetAMCBalUnitBse(ac).execute(ClientCode, ClientBSECode);
                }
                amc_name.setText("");
                FundCode = "";
                fund_name.setText("");
                txn_mode.setText("");
                Folio.setText("");
                Amount.setText("");
            }

        });
        // The member list request starts as soon as the view is created.
        new GetMemberBse(getActivity()).execute();


        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.memberid_of_bse:
                new MemberidOfBseDialog(getActivity(), "Purchase");
                break;
            case R.id.euin_number:
                new EUINNumberDialog(getActivity(), "Purchase");
                break;
            case R.id.client:
                new ClientDialog(getActivity(), "Purchase");
                break;
            case R.id.client_bse:
                new ClientBSEDialog(getActivity(), "Purchase");
                break;
            case R.id.amc_name:
                new AMCDialog(getActivity(), "Purchase");
                break;
            case R.id.fund_name:
                new FundNameDialog(getActivity(), "Purchase");
                break;

            case R.id.txn_mode:
                new TXNModeDialog(getActivity(), "Purchase");
                break;
            case R.id.list:
                new FolioNumberDialog(getActivity(), "Purchase");
                break;
            case R.id.place_order:
                // && short-circuits, so the checks run in the order written and only the first
                // failing one shows its toast. The folio is required only for Additional
                // purchases.
                if (checkmemberid_of_bse() && checkeuin_number() && checkclient() && checkclient_bse() && checkamc_name() &&
                        checktxn_mode() && checkfund_name() && checkAmount()) {
                    if (PurchaseType.equals("Additional")) {
                        if (checkFolio()) {
                            PlaceOrder();
                        }
                    } else {
                        PlaceOrder();
                    }
                }
                break;

        }
    }

    /**
     * Maps the displayed mode to a one-letter code. Any text other than the three known labels
     * leaves txn empty.
     */
    private void PlaceOrder() {
        String txn = "";
        if (txn_mode.getText().toString().trim().equals("PHYSICAL")) {
            txn = "P";
        } else if (txn_mode.getText().toString().trim().equals("CDSL DEMAT")) {
            txn = "C";
        } else if (txn_mode.getText().toString().trim().equals("NSDL DEMAT")) {
            txn = "M";
        }
        // Argument order: member id, EUIN, client code, BSE client code, amount, folio,
        // transaction code, fund code. For Fresh purchases the folio may be empty.
        new BSEPurchase_admin(getActivity()).execute(memberid_of_bse.getText().toString().trim(), EuINNum, ClientCode
                , ClientBSECode, Amount.getText().toString().trim(), Folio.getText().toString().trim(), txn, FundCode);
    }

    /**
     * The check methods trim before testing, so whitespace-only text counts as empty and triggers
     * the toast.
     */
    private boolean checkmemberid_of_bse() {
        if (memberid_of_bse.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select member id of bse");
            return false;
        }
        return true;
    }

    private boolean checkeuin_number() {
        if (euin_number.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select euin number");
            return false;
        }
        return true;
    }

    private boolean checkclient() {
        if (client.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select client");
            return false;
        }
        return true;
    }

    private boolean checkclient_bse() {
        if (client_bse.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select bse client");
            return false;
        }
        return true;
    }

    private boolean checkamc_name() {
        if (amc_name.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select amc name");
            return false;
        }
        return true;
    }

    private boolean checkfund_name() {
        if (fund_name.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select fund name");
            return false;
        }
        return true;
    }

    private boolean checktxn_mode() {
        if (txn_mode.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select Txn. Mode");
            return false;
        }
        return true;
    }

    private boolean checkFolio() {
        if (Folio.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select folio");
            return false;
        }

        return true;
    }

    private boolean checkAmount() {
        String Amount_Text = Amount.getText().toString().trim();
        if (Amount_Text.isEmpty()) {
            ToastMessage("Please enter amount");
            requestFocus(Amount);
            return false;
        } else if (PurchaseType.equals("Fresh")) {
            if (Additional_Purchase_Amount_Multiple != 0) {

                // The remainder is taken on doubles. With multiple 500, 1500 gives 0 and passes,
                // while 1250 gives 250 and fails.
                if (Double.parseDouble(Amount_Text) % Additional_Purchase_Amount_Multiple != 0) {
                    ToastMessage("Amount should be in multiplier of " + Additional_Purchase_Amount_Multiple);
                    requestFocus(Amount);
                    return false;
                }

            }
            if (Double.parseDouble(Amount_Text) >= min) {

                // A max of 0 is treated as no upper limit, so any amount at or above min is
                // accepted.
                if (max != 0) {

                    if (Double.parseDouble(Amount_Text) <= max) {
                        return true;
                    } else {
                        ToastMessage("Amount should be less than or equal to " + max);
                        requestFocus(Amount);
                        return false;
                    }

                } else {
                    return true;
                }

            } else {
                ToastMessage("Amount should be greater than or equal to " + min);
                requestFocus(Amount);
                return false;
            }
        } else if (PurchaseType.equals("Additional")) {

            if (Additional_Purchase_Amount_Multiple != 0) {

                if (Double.parseDouble(Amount_Text) % Additional_Purchase_Amount_Multiple != 0) {
                    ToastMessage("Amount should be in multiplier of " + Additional_Purchase_Amount_Multiple);
                    requestFocus(Amount);
                    return false;
                } else {
                    return true;
                }

            } else {
                return true;
            }
        } else {
            // Any other PurchaseType fails silently, with no toast.
            return false;
        }
    }

    /**
     * The keyboard is forced visible only when the view actually accepts focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void ToastMessage(String s) {
        // ac comes from the Progress superclass; it is not assigned here.
        Toast.makeText(ac, s, Toast.LENGTH_SHORT).show();
    }
}
