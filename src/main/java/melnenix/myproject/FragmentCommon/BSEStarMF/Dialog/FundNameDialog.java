/*
 * Builds and shows a search dialog over schemes, choosing its source list on every call. The
 * source is GetSchemeBse for a Purchase screen whose PurchaseType is "Fresh", and the list held by
 * GetSchemeBalUnitBse otherwise. A filtered copy drives the adapter and is rebuilt on every
 * keystroke. Tapping a scheme stores its name and code on the screen named by From and blanks the
 * folio and the amount or unit fields tied to the old scheme. It then starts GetFolioBse with the
 * client codes, AMC name, scheme code and From. For Switch it first sets the amount and quantity
 * limits from GetBSEBALUNITDATA.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetBSEBALUNITDATA;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetFolioBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetBSEBALUNITDATAModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetSchemeBseModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

/**
 * Searchable list of schemes of the chosen AMC, shown by name: GetSchemeBse for a fresh purchase,
 * otherwise the client's schemes (GetSchemeBalUnitBse). Tapping one keeps its scheme code and loads
 * the client's folios in it (GetFolioBse), which for Purchase and Redemption goes on to the
 * scheme's amount and unit limits. A switch takes its limits from the client's holding of the
 * scheme (GetBSEBALUNITDATA): redemption units for the quantity, purchase amounts for the amount.
 */
public class FundNameDialog {
    private AlertDialog alertDialog;
    private AppCompatEditText Search;
    /**
     * Passed to GetFolioBse when a scheme is tapped.
     */
    private Activity ac;
    /**
     * The filtered view shown by the adapter. The source list is only read, never changed.
     */
    private ArrayList<GetSchemeBseModel> Scheme = new ArrayList<>();
    /**
     * Decides both the source list and which screen's fields a tap writes.
     */
    private String From;
    public FundNameDialog(Activity a, String from)
    {
        ac=a;
        From=from;
        // The dialog is shown before the constructor returns.
        alertDialog = new AlertDialog.Builder(a).create();
        @SuppressLint("InflateParams")
        View rowList = View.inflate(a, R.layout.dialog_list, null);

        Search=rowList.findViewById(R.id.Search);

        RecyclerView List=rowList.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(a));

        // Opens with every scheme of the chosen source.
        Scheme.clear();
        Scheme.addAll(source());
        SchemeAdapter adp= new SchemeAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilt from the full source rather than from the last matches, so shorter text
                // widens the list again.
                Scheme.clear();
                // Case-insensitive substring match on the shown text. Empty text restores the
                // full list.
                String text=Search.getText().toString().toLowerCase();
                if(text.length()==0){
                    Scheme.addAll(source());
                }
                else {
                    for(GetSchemeBseModel item : source()) {
                        // Name-only and case-insensitive: "ab" matches "XABC", but typing a scheme
                        // code finds nothing unless the name contains it.
                        if(item.getSCHEME_NAME().toLowerCase().contains(text)) {
                            Scheme.add(item);
                        }
                    }
                }
                // Redraws all rows, which also moves the hidden divider to the new last row.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        alertDialog.setView(rowList, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        alertDialog.show();
    }

    private ArrayList<GetSchemeBseModel> source() {
        // Because && short-circuits, PurchaseType is read only when From is "Purchase". From
        // "Switch", or a Purchase with any PurchaseType other than "Fresh", falls through to the
        // GetSchemeBalUnitBse list.
        if (From.equalsIgnoreCase("Purchase") && Purchase.PurchaseType.equalsIgnoreCase("Fresh")) {
            return GetSchemeBse.getSchemeBse;
        }
        return GetSchemeBalUnitBse.getSchemeBse;
    }

    class SchemeAdapter extends RecyclerView.Adapter<SchemeAdapter.MyViewHolder>{

        @Override
        public SchemeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new SchemeAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SchemeAdapter.MyViewHolder holder, int position) {

            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            // Taken from the filtered list, so it matches what the row shows.
            GetSchemeBseModel item = Scheme.get(position);
            holder.Name.setText(item.getSCHEME_NAME());

            // No line below the last row.
            if (position == Scheme.size()-1)
            {
                holder.Divider.setVisibility(View.GONE);
            }
            else
            {
                // Restored on each bind because a recycled holder may have hidden it while it was
                // the last row.
                holder.Divider.setVisibility(View.VISIBLE);
            }

            holder.ll.setOnClickListener(v -> {
                if (From.equalsIgnoreCase("Purchase"))
                {
                    // The name is for the user; FundCode is kept for later requests.
                    Purchase.fund_name.setText(item.getSCHEME_NAME());
                    Purchase.FundCode = item.getSCHEME_CODE();
                    // Folio and amount belonged to the old scheme, so they are blanked before the
                    // new folio request.
                    Purchase.Folio.setText("");
                    Purchase.Amount.setText("");
                    // Passes From on as the fifth argument, alongside the screen's client codes
                    // and its AMC name text.
                    new GetFolioBse(ac).execute(Purchase.ClientCode, Purchase.ClientBSECode, Purchase.amc_name.getText().toString(), item.getSCHEME_CODE(), From);
                }
                else if (From.equalsIgnoreCase("Switch"))
                {
                    Switch.fund_name.setText(item.getSCHEME_NAME());
                    Switch.FundCode = item.getSCHEME_CODE();
                    Switch.Folio.setText("");
                    Switch.Amount.setText("");
                    Switch.Unit.setText("");
                    // Zeroed first so that a scheme with no holding entry does not keep the
                    // previous scheme's limits.
                    Switch.Switch_Amount_Minimum = 0.0;
                    Switch.Switch_Amount_Maximum = 0.0;
                    Switch.Minimum_Switch_Qty = 0.0;
                    Switch.Maximum_Switch_Qty = 0.0;
                    // The first holding of this scheme gives the limits; with none they stay 0, which the
                    // checks read as no limit.
                    for (GetBSEBALUNITDATAModel data : GetBSEBALUNITDATA.GetBSEBALUNITDATAModel) {
                        // The code match ignores case; if two holdings share the scheme, the first
                        // one listed sets the limits and break skips the rest.
                        if (data.getSCHEME_CODEBSE().equalsIgnoreCase(item.getSCHEME_CODE())) {
                            // The amount limits come from the holding's purchase limits, and the
                            // quantity limits from its redemption limits.
                            Switch.Switch_Amount_Minimum = data.getMIN_PURCHASE();
                            Switch.Switch_Amount_Maximum = data.getMAX_PURCHASE();
                            Switch.Minimum_Switch_Qty = data.getMIN_REDEME_QTY();
                            Switch.Maximum_Switch_Qty = data.getMAX_REDEME_QTY();
                            break;
                        }
                    }
                    // The limits are already set when this request starts.
                    new GetFolioBse(ac).execute(Switch.ClientCode, Switch.ClientBSECode, Switch.amc_name.getText().toString(), item.getSCHEME_CODE(), From);
                }
                else if (From.equalsIgnoreCase("Redemption"))
                {
                    Redemption.fund_name.setText(item.getSCHEME_NAME());
                    Redemption.FundCode = item.getSCHEME_CODE();
                    Redemption.Folio.setText("");
                    Redemption.Amount.setText("");
                    // Redemption also blanks Unit, since the unit count depends on the scheme.
                    Redemption.Unit.setText("");
                    new GetFolioBse(ac).execute(Redemption.ClientCode, Redemption.ClientBSECode, Redemption.amc_name.getText().toString(), item.getSCHEME_CODE(), From);
                }
                // Any tap closes the dialog, even when From names no screen.
                alertDialog.dismiss();
            });

        }

        @Override
        public int getItemCount() {
            // Filtered count, zero when no name matches.
            return Scheme.size();
        }

        /**
         * Row container, label and divider, looked up once for each inflated row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll;
            private AppCompatTextView Name;
            private View Divider;
            MyViewHolder(View view) {
                super(view);

                ll=view.findViewById(R.id.ll);
                Name=view.findViewById(R.id.Name);
                Divider=view.findViewById(R.id.Divider);

            }
        }

    }
}
