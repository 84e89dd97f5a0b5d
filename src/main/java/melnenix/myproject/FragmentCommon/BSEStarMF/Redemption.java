/*
 * Collects a mutual fund redemption order on an Android screen and sends it as one background
 * request. onCreateView resets the shared static state, wires each picker field and the
 * amount/unit/all choice to this class, and starts a GetMemberBse task. Taps on picker fields open
 * a dialog tagged "Redemption". Taps on place order run the checks in a fixed order, and
 * PlaceOrder runs only when every check passes. The limits and codes the checks and the order read
 * are public static fields; this class only zeros them, so their real values are set outside it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import melnenix.myproject.FragmentCommon.BSEStarMF.API.BSERedeem_admin;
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

/**
 * Screen for a single redemption order; it is its own click listener for every picker field, the
 * folio list icon and the place order button.
 */
public class Redemption extends Progress implements View.OnClickListener {

private SharedPreferences pref;
private RadioGroup ChoiceRadioGroup;
private ImageView list;

/**
 * Codes sent with the order, plus UnitType, which is "Amount", "Unit" or "All" and decides which
 * inputs are enabled, checked and sent.
 */
public static String EuINNum,ClientCode,ClientBSECode,FundCode,ToFundCode,UnitType;
/**
 * Limits read by checkAmount and checkUnit; a zero maximum means no upper bound, and a zero
 * Multiple skips the multiple test.
 */
public static Double Multiple,UnitMultiple,NAV,BalQty,Minimum_Redemption_Qty,Maximum_Redemption_Qty,Redemption_Amount_Minimum,Redemption_Amount_Maximum;
public static int min,max;

/**
 * Static so the same views can be reached without a reference to this fragment; they are
 * reassigned on each inflate.
 */
public static AppCompatEditText memberid_of_bse,euin_number,client,client_bse,amc_name,fund_name,txn_mode,Folio,Amount,Unit;
public static LinearLayout FolioLayout;
public static AppCompatButton place_order;

@Nullable
@Override
public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
View view = inflater.inflate(R.layout.fragment_redemption,container,false);

// Clear every code and limit first, so values left over from an earlier visit cannot reach the
// checks or the order.
ToFundCode = "";
FundCode = "";
ClientBSECode = "";
ClientCode = "";
EuINNum = "";
UnitType = "Amount";
max = min = 0;
UnitMultiple = Multiple = NAV = BalQty = Double.valueOf(0);
Redemption_Amount_Maximum = Redemption_Amount_Minimum = Maximum_Redemption_Qty = Minimum_Redemption_Qty = Double.valueOf(0);

pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

memberid_of_bse = view.findViewById(R.id.memberid_of_bse);
euin_number = view.findViewById(R.id.euin_number);
client = view.findViewById(R.id.client);
client_bse = view.findViewById(R.id.client_bse);
amc_name = view.findViewById(R.id.amc_name);
fund_name = view.findViewById(R.id.fund_name);
txn_mode = view.findViewById(R.id.txn_mode);

Folio = view.findViewById(R.id.Folio);
Amount = view.findViewById(R.id.Amount);
Unit = view.findViewById(R.id.Unit);
ChoiceRadioGroup = view.findViewById(R.id.ChoiceRadioGroup);
FolioLayout = view.findViewById(R.id.FolioLayout);

list = view.findViewById(R.id.list);

place_order = view.findViewById(R.id.place_order);
// Button colours come from saved preferences, falling back to "#FFFFFF" when a key is missing.
place_order.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
place_order.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

memberid_of_bse.setOnClickListener(this);
euin_number.setOnClickListener(this);
client.setOnClickListener(this);
client_bse.setOnClickListener(this);
amc_name.setOnClickListener(this);
fund_name.setOnClickListener(this);
txn_mode.setOnClickListener(this);
list.setOnClickListener(this);
place_order.setOnClickListener(this);

// Start in Amount mode, where only the amount box can be edited.
UnitType = "Amount";
Amount.setEnabled(true);
Unit.setEnabled(false);
ChoiceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
@Override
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
// In All mode neither box can be edited, because the order then asks to redeem the whole holding
// rather than a typed figure.
UnitType = "All";
Amount.setEnabled(false);
Unit.setEnabled(false);
}
}
});

new GetMemberBse(getActivity()).execute();

return view;
}

@Override
public void onClick(View view) {
// Every picker opens a dialog tagged "Redemption", so a dialog shared with other screens can tell
// which form it serves.
int id = view.getId();
if (id == R.id.memberid_of_bse) {
new MemberidOfBseDialog(getActivity(),"Redemption");

} else if (id == R.id.euin_number) {
new EUINNumberDialog(getActivity(),"Redemption");

} else if (id == R.id.client) {
new ClientDialog(getActivity(),"Redemption");

} else if (id == R.id.client_bse) {
new ClientBSEDialog(getActivity(),"Redemption");

} else if (id == R.id.amc_name) {
new AMCDialog(getActivity(),"Redemption");

} else if (id == R.id.fund_name) {
new FundNameDialog(getActivity(),"Redemption");

} else if (id == R.id.txn_mode) {
new TXNModeDialog(getActivity(),"Redemption");

} else if (id == R.id.list) {
new FolioNumberDialog(getActivity(),"Redemption");

} else if (id == R.id.place_order) {
// The && chain stops at the first failing check, so the user sees one message at a time, in form
// order. checkAmount and checkUnit pass at once unless their mode is the selected one.
if (checkmemberid_of_bse() && checkeuin_number() && checkclient() && checkclient_bse() && checkamc_name() && checktxn_mode() && checkfund_name() && checkAmount() && checkUnit()) {
// A folio is only required when redeeming everything; in the other modes an empty folio is sent as
// is.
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

private void PlaceOrder() {
// Maps the transaction mode label to a one-letter code: PHYSICAL gives P, CDSL DEMAT gives C, NSDL
// DEMAT gives M, and any other text gives an empty code.
String txn = txn_mode.getText().toString().trim().equals("PHYSICAL")?"P":
txn_mode.getText().toString().trim().equals("CDSL DEMAT")?"C":
txn_mode.getText().toString().trim().equals("NSDL DEMAT")?"M":"";

new BSERedeem_admin(getActivity()).execute(memberid_of_bse.getText().toString().trim(),
EuINNum,
ClientCode,
ClientBSECode,
UnitType.equals("Amount")?Amount.getText().toString().trim():"0",
Folio.getText().toString().trim(),
txn,
FundCode,
UnitType.equals("Unit")?Unit.getText().toString().trim():"0",
UnitType.equals("All")?"Y":"N");
}

/**
 * Each of these field checks fails on empty or blank text, shows a toast and returns false.
 */
private boolean checkmemberid_of_bse() {
if (memberid_of_bse.getText().toString().trim().isEmpty()) {
ToastMessage("Please select member id of bse");
return false;
} else {
return true;
}
}

private boolean checkeuin_number() {
if (euin_number.getText().toString().trim().isEmpty()) {
ToastMessage("Please select euin number");
return false;
} else {
return true;
}
}

private boolean checkclient() {
if (client.getText().toString().trim().isEmpty()) {
ToastMessage("Please select client");
return false;
} else {
return true;
}
}

private boolean checkclient_bse() {
if (client_bse.getText().toString().trim().isEmpty()) {
ToastMessage("Please select bse client");
return false;
} else {
return true;
}
}

private boolean checkamc_name() {
if (amc_name.getText().toString().trim().isEmpty()) {
ToastMessage("Please select amc name");
return false;
} else {
return true;
}
}

private boolean checkfund_name() {
if (fund_name.getText().toString().trim().isEmpty()) {
ToastMessage("Please select fund name");
return false;
} else {
return true;
}
}

private boolean checktxn_mode() {
if (txn_mode.getText().toString().trim().isEmpty()) {
ToastMessage("Please select Txn. Mode");
return false;
} else {
return true;
}
}

private boolean checkFolio() {
if (Folio.getText().toString().trim().isEmpty()) {
ToastMessage("Please select folio");
return false;
} else {
return true;
}
}

/**
 * Order of tests: empty, then multiple, then minimum, then maximum. For example, with Multiple
 * 500, minimum 1000 and maximum 0, an amount of 1500 passes: 1500 % 500 is 0, 1500 is at least
 * 1000, and there is no upper bound.
 */
private boolean checkAmount() {
if (UnitType.equals("Amount")) {
String amount = Amount.getText().toString().trim();
if (amount.isEmpty()) {
ToastMessage("Please fill amount");
requestFocus(Amount);
return false;
} else if (Multiple != 0 && Double.parseDouble(amount)%Multiple != 0) {
ToastMessage("Amount should be in multiplier of "+Multiple);
requestFocus(Amount);
return false;
} else if (Double.parseDouble(amount) >= Redemption_Amount_Minimum) {
if (Redemption_Amount_Maximum != 0) {
if (Double.parseDouble(amount) <= Redemption_Amount_Maximum) {
return true;
} else {
ToastMessage("Amount should be less than or equal to "+Redemption_Amount_Maximum);
requestFocus(Amount);
return false;
}
} else {
return true;
}
} else {
ToastMessage("Amount should be greater than or equal to "+Redemption_Amount_Minimum);
requestFocus(Amount);
return false;
}
} else {
return true;
}
}

/**
 * Same steps as checkAmount but for quantity, and without a multiple test. With a minimum of 1 and
 * a maximum of 100, a quantity of 150 fails with the "less than or equal" message.
 */
private boolean checkUnit() {
if (UnitType.equals("Unit")) {
String unit = Unit.getText().toString().trim();
if (unit.isEmpty()) {
ToastMessage("Please fill Quantity");
requestFocus(Unit);
return false;
} else if (Double.parseDouble(unit) >= Minimum_Redemption_Qty) {
if (Maximum_Redemption_Qty != 0) {
if (Double.parseDouble(unit) <= Maximum_Redemption_Qty) {
return true;
} else {
ToastMessage("Quantity should be less than or equal to "+Maximum_Redemption_Qty);
requestFocus(Unit);
return false;
}
} else {
return true;
}
} else {
ToastMessage("Quantity should be greater than or equal to "+Minimum_Redemption_Qty);
requestFocus(Unit);
return false;
}
} else {
return true;
}
}

/**
 * The soft keyboard is forced visible only when the view actually takes focus, so the user can
 * correct the field at once.
 */
private void requestFocus(View view) {
if (view.requestFocus()) {
getActivity().getWindow().setSoftInputMode(
WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
}
}

private void ToastMessage(String message) {
Toast.makeText(ac, message, Toast.LENGTH_SHORT).show();
}
}
