/*
 * Builds the form for a mutual fund switch order and sends it. Each selector field opens a dialog
 * tagged "Switch", and a radio group picks whether the order is by amount, by units or for all
 * units. The place-order button runs a chain of checks before anything is sent. The public static
 * fields hold the chosen codes, limits and views; onCreateView resets the codes and limits each
 * time the view is built, then starts a GetMemberBse task. PlaceOrder turns the form into eleven
 * string arguments for a BSESwitch_admin task, sending "0" for whichever of amount or units the
 * chosen mode does not use.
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
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import melnenix.myproject.FragmentCommon.BSEStarMF.API.BSESwitch_admin;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetMemberBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.AMCDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ClientBSEDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ClientDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.EUINNumberDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.FolioNumberDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.FundNameDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.MemberidOfBseDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.TXNModeDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ToFundNameDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ToFundTypeDialog;
import melnenix.myproject.FragmentCommon.Progress;
import melnenix.myproject.R;

/**
 * The codes, limits and views are static, so they are shared by every instance and can be reached
 * from other classes without a reference to the fragment; each new view overwrites them.
 */
public class Switch extends Progress implements View.OnClickListener {
    /**
     * UnitType is always one of "Amount", "Unit" or "All", set here or by the radio listener; the
     * code strings start empty and go to the order task exactly as they stand.
     */
    public static String ToFundCode, FundCode, ClientBSECode, ClientCode, EuINNum, UnitType;
    /**
     * Bounds read by checkAmount and checkUnit, where 0.0 means that bound is not enforced; NAV
     * and BalQty are only reset in this class.
     */
    public static Double Switch_Amount_Maximum, Switch_Amount_Minimum, Maximum_Switch_Qty, Minimum_Switch_Qty, NAV, BalQty;
    public static int max, min;
    private SharedPreferences pref;
    public static AppCompatEditText memberid_of_bse, euin_number, client, client_bse, amc_name, fund_name, to_fund_type, to_fund_name, txn_mode, Folio, Amount, Unit;
    private ImageView list;
    private RadioGroup ChoiceRadioGroup;
    public static LinearLayout FolioLayout;
    public static AppCompatButton place_order;

    /**
     * Inflates the form, resets the shared state, wires every clickable field to onClick and the
     * radio group to its own listener, and only then starts the member lookup task.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_switch, parent, false);
        // Clear the codes and limits left from an earlier form, because the static fields outlive
        // any single view.
        ToFundCode = "";
        FundCode = "";
        ClientBSECode = "";
        ClientCode = "";
        EuINNum = "";
        UnitType = "Amount";
        max = 0;
        min = 0;
        NAV = 0.0;
        BalQty = 0.0;
        Switch_Amount_Maximum = 0.0;
        Switch_Amount_Minimum = 0.0;
        Maximum_Switch_Qty = 0.0;
        Minimum_Switch_Qty = 0.0;
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        memberid_of_bse = v.findViewById(R.id.memberid_of_bse);
        euin_number = v.findViewById(R.id.euin_number);
        client = v.findViewById(R.id.client);
        client_bse = v.findViewById(R.id.client_bse);
        amc_name = v.findViewById(R.id.amc_name);
        fund_name = v.findViewById(R.id.fund_name);
        to_fund_type = v.findViewById(R.id.to_fund_type);
        to_fund_name = v.findViewById(R.id.to_fund_name);
        txn_mode = v.findViewById(R.id.txn_mode);
        Folio = v.findViewById(R.id.Folio);
        Amount = v.findViewById(R.id.Amount);
        Unit = v.findViewById(R.id.Unit);
        ChoiceRadioGroup = v.findViewById(R.id.ChoiceRadioGroup);
        FolioLayout = v.findViewById(R.id.FolioLayout);
        list = v.findViewById(R.id.list);
        place_order = v.findViewById(R.id.place_order);
        // Button colours come from saved preferences and fall back to white. Color.parseColor
        // throws IllegalArgumentException if a stored value is not a colour string it accepts.
        place_order.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        place_order.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        memberid_of_bse.setOnClickListener(this);
        euin_number.setOnClickListener(this);
        client.setOnClickListener(this);
        client_bse.setOnClickListener(this);
        amc_name.setOnClickListener(this);
        fund_name.setOnClickListener(this);
        to_fund_type.setOnClickListener(this);
        to_fund_name.setOnClickListener(this);
        txn_mode.setOnClickListener(this);
        list.setOnClickListener(this);
        place_order.setOnClickListener(this);
        // Start in amount mode with only the amount box editable, the same state the listener sets
        // for AmountRadio.
        UnitType = "Amount";
        Amount.setEnabled(true);
        Unit.setEnabled(false);
        // Each choice sets UnitType and enables at most one input box. In "All" mode both boxes
        // are disabled, and PlaceOrder sends "Y" as the all flag with "0" for both amount and
        // units.
        ChoiceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.AmountRadio) {
                    UnitType = "Amount";
                    Amount.setEnabled(true);
                    Unit.setEnabled(false);
                } else if (checkedId == R.id.UnitRadio) {
                    UnitType = "Unit";
                    Amount.setEnabled(false);
                    Unit.setEnabled(true);
                } else if (checkedId == R.id.AllRadio) {
                    UnitType = "All";
                    Amount.setEnabled(false);
                    Unit.setEnabled(false);
                }
            }
        });
        // Runs after every view and listener is set up.
        new GetMemberBse(getActivity()).execute();
        return v;
    }

    @Override
    public void onClick(View v) {
        // Each selector field opens its own dialog with the "Switch" tag. The list icon opens the
        // folio dialog rather than a dialog of its own name.
        int id = v.getId();
        if (id == R.id.memberid_of_bse) {
            new MemberidOfBseDialog(getActivity(), "Switch");
        } else if (id == R.id.euin_number) {
            new EUINNumberDialog(getActivity(), "Switch");
        } else if (id == R.id.client) {
            new ClientDialog(getActivity(), "Switch");
        } else if (id == R.id.client_bse) {
            new ClientBSEDialog(getActivity(), "Switch");
        } else if (id == R.id.amc_name) {
            new AMCDialog(getActivity(), "Switch");
        } else if (id == R.id.fund_name) {
            new FundNameDialog(getActivity(), "Switch");
        } else if (id == R.id.to_fund_type) {
            new ToFundTypeDialog(getActivity(), "Switch");
        } else if (id == R.id.to_fund_name) {
            new ToFundNameDialog(getActivity(), "Switch");
        } else if (id == R.id.txn_mode) {
            new TXNModeDialog(getActivity(), "Switch");
        } else if (id == R.id.list) {
            new FolioNumberDialog(getActivity(), "Switch");
        } else if (id == R.id.place_order) {
            // The && chain stops at the first check that fails, so one tap shows at most one
            // toast. checkAmount and checkUnit pass at once unless UnitType selects their box. The
            // folio is required only in "All" mode, so other modes may send an empty folio string.
            if (checkmemberid_of_bse() && checkeuin_number() && checkclient() && checkclient_bse() && checkamc_name() && checkfund_name() && checkto_fund_type() && checktxn_mode() && checkto_fund_name() && checkAmount() && checkUnit()) {
                if (UnitType.equals("All")) {
                    if (checkFolio()) {
                        PlaceOrder();
                    }
                } else {
                    PlaceOrder();
                }
            }
        }
    }

    /**
     * Sends the order with text read straight from the views plus the static codes; no field is
     * parsed here.
     */
    private void PlaceOrder() {
        String AcTyp = "";
        // Maps the transaction mode label to a one-letter account type. A label other than these
        // three leaves AcTyp as an empty string.
        if (txn_mode.getText().toString().trim().equals("PHYSICAL")) {
            AcTyp = "P";
        } else if (txn_mode.getText().toString().trim().equals("CDSL DEMAT")) {
            AcTyp = "C";
        } else if (txn_mode.getText().toString().trim().equals("NSDL DEMAT")) {
            AcTyp = "M";
        }
        // Argument order matters to the task. For example, UnitType "Unit" with Unit text "12.5"
        // sends amount "0", units "12.5" and all flag "N"; UnitType "All" sends "0", "0" and "Y".
        new BSESwitch_admin(getActivity()).execute(memberid_of_bse.getText().toString().trim(), EuINNum, ClientCode, ClientBSECode, (UnitType.equals("Amount")) ? Amount.getText().toString().trim() : "0", Folio.getText().toString().trim(), AcTyp, FundCode, (UnitType.equals("Unit")) ? Unit.getText().toString().trim() : "0", (UnitType.equals("All")) ? "Y" : "N", ToFundCode);
    }

    /**
     * Every check helper below toasts its own message and returns false when its field's trimmed
     * text is empty, so text that is only spaces counts as empty.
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

    private boolean checkto_fund_type() {
        if (to_fund_type.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select to fund type");
            return false;
        }
        return true;
    }

    private boolean checkto_fund_name() {
        if (to_fund_name.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select to fund name");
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

    /**
     * Called from onClick only in "All" mode, after every other check has passed.
     */
    private boolean checkFolio() {
        if (Folio.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select folio");
            return false;
        }
        return true;

    }

    /**
     * Enforces the amount limits only in amount mode; in every other mode it returns true without
     * reading the box.
     */
    private boolean checkAmount() {
        if (UnitType.equals("Amount")) {
            String AmountStr = Amount.getText().toString().trim();
            if (AmountStr.isEmpty()) {
                ToastMessage("Please fill amount");
                requestFocus(Amount);
                return false;
            } else {
                // A minimum of 0.0 skips both bounds, so a maximum is never checked unless a
                // minimum is set.
                if (Switch_Amount_Minimum == 0.0) {
                    return true;
                } else {
                    // For example, with minimum 500 and maximum 0.0, an amount of 300 fails here
                    // and 1000000 passes because the zero maximum is treated as no upper bound.
                    if (Double.parseDouble(AmountStr) >= Switch_Amount_Minimum) {
                        if (Switch_Amount_Maximum == 0.0) {
                            return true;
                        } else {
                            if (Double.parseDouble(AmountStr) <= Switch_Amount_Maximum) {
                                return true;
                            } else {
                                ToastMessage("Amount should be less than or equal to " + Switch_Amount_Maximum);
                                requestFocus(Amount);
                                return false;
                            }
                        }
                    } else {
                        ToastMessage("Amount should be greater than or equal to " + Switch_Amount_Minimum);
                        requestFocus(Amount);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Mirrors checkAmount for units, using the quantity limits, and also clears any error shown on
     * the unit box whenever the value is accepted.
     */
    private boolean checkUnit() {
        if (UnitType.equals("Unit")) {
            String UnitStr = Unit.getText().toString().trim();
            if (UnitStr.isEmpty()) {
                ToastMessage("Please fill Quantity");
                requestFocus(Unit);
                return false;
            } else {
                // As with amounts, a zero minimum accepts any non-empty quantity without looking
                // at the maximum.
                if (Minimum_Switch_Qty == 0.0) {
                    Unit.setError(null);
                    return true;
                } else {
                    if (Double.parseDouble(UnitStr) >= Minimum_Switch_Qty) {
                        if (Maximum_Switch_Qty == 0.0) {
                            Unit.setError(null);
                            return true;
                        } else {
                            // For example, with limits 10 and 100, a quantity of 150 is rejected
                            // here and 50 passes.
                            if (Double.parseDouble(UnitStr) <= Maximum_Switch_Qty) {
                                Unit.setError(null);
                                return true;
                            } else {
                                ToastMessage("Quantity should be less than or equal to " + Maximum_Switch_Qty);
                                requestFocus(Unit);
                                return false;
                            }
                        }
                    } else {
                        ToastMessage("Quantity should be greater than or equal to " + Minimum_Switch_Qty);
                        requestFocus(Unit);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Forces the soft keyboard to show only when the view actually took focus, so a disabled or
     * unfocusable box leaves the input mode unchanged.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Shows the message as a short toast; every failed check reports through this.
     */
    private void ToastMessage(String message) {
        Toast.makeText(ac, message, Toast.LENGTH_SHORT).show();
    }
}
