/*
 * Builds, fills and shows the dialog in its constructor, so creating an AMCDialog is all a caller
 * does. From names the calling screen and is compared ignoring case against Purchase, Switch and
 * Redemption. It picks both the source list and whose static fields a row tap writes. The adapter
 * shows the private AMC copy, which each text change rebuilds from source(), so the shared lists
 * stay untouched. Every row tap ends by dismissing the dialog.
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

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

/**
 * Searchable list of AMC codes: every AMC (GetAMCBse.AMC) for a fresh purchase, otherwise the AMCs
 * where the BSE client holds units (GetAMCBalUnitBse.AMC). Tapping one clears the scheme and what
 * hangs on it, then loads the schemes: all the AMC's schemes for a fresh purchase, otherwise the
 * client's schemes in that AMC.
 */
public class AMCDialog {
    private AlertDialog alertDialog;
    private AppCompatEditText Search;
    /**
     * Activity handed to each scheme-loading task.
     */
    private Activity ac;
    /**
     * The filtered view shown by the adapter. The source list is only read, never changed.
     */
    private ArrayList<String> AMC = new ArrayList<>();
    /**
     * Any value other than the three screens gets the held-units list and a tap that only
     * dismisses.
     */
    private String From;
    public AMCDialog(Activity a, String from)
    {
        ac=a;
        From=from;
        alertDialog = new AlertDialog.Builder(a).create();
        @SuppressLint("InflateParams")
        View rowList = View.inflate(a, R.layout.dialog_list, null);

        Search=rowList.findViewById(R.id.Search);

        RecyclerView List=rowList.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(a));

        // Starts with the whole source list, before any search text.
        AMC.clear();
        AMC.addAll(source());
        AMCAdapter adp= new AMCAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                AMC.clear();
                // Case-insensitive substring match on the shown text. Empty text restores the
                // full list.
                String text=Search.getText().toString().toLowerCase();
                // Example: the text "ab" keeps "Xab Fund" and "ABC" but drops "Acb".
                if(text.length()==0){
                    AMC.addAll(source());
                }
                else {
                    // source() is called again on each change, so the match runs over the list as
                    // it is now.
                    for(String item : source()) {
                        if(item.toLowerCase().contains(text)) {
                            AMC.add(item);
                        }
                    }
                }
                // A full refresh also rebinds the dividers, so the new last row hides its own.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        alertDialog.setView(rowList, 0, 0, 0, 0);
        // The animation is set on the window before show, so it applies to opening.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        alertDialog.show();
    }

    /**
     * Only a Purchase in Fresh mode gets every AMC, and PurchaseType is read only then, since &&
     * stops after a false From test. Example: From "purchase" with PurchaseType "FRESH" returns
     * GetAMCBse.AMC, and From "Switch" returns GetAMCBalUnitBse.AMC. PurchaseType must be non-null
     * on a Purchase call, as equalsIgnoreCase is called on it.
     */
    private ArrayList<String> source() {
        if (From.equalsIgnoreCase("Purchase") && Purchase.PurchaseType.equalsIgnoreCase("Fresh")) {
            return GetAMCBse.AMC;
        }
        return GetAMCBalUnitBse.AMC;
    }

    class AMCAdapter extends RecyclerView.Adapter<AMCAdapter.MyViewHolder>{

        @Override
        public AMCAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new AMCAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AMCAdapter.MyViewHolder holder, int position) {

            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            // The listener sends this name, as bound, to the screen and to the scheme task.
            String item = AMC.get(position);
            holder.Name.setText(item);

            // No line below the last row.
            if (position == AMC.size()-1)
            {
                holder.Divider.setVisibility(View.GONE);
            }
            else
            {
                holder.Divider.setVisibility(View.VISIBLE);
            }

            holder.ll.setOnClickListener(v -> {
                if (From.equalsIgnoreCase("Purchase"))
                {
                    Purchase.amc_name.setText(item);
                    // Scheme, scheme code, folio and amount belong to the old AMC, so they are
                    // blanked before the new schemes load.
                    Purchase.fund_name.setText("");
                    Purchase.FundCode = "";
                    Purchase.Folio.setText("");
                    Purchase.Amount.setText("");
                    // Fresh loads the AMC's whole scheme list; any other type loads only schemes
                    // where the client holds units, which needs ClientCode and ClientBSECode
                    // already set on Purchase.
                    if (Purchase.PurchaseType.equalsIgnoreCase("Fresh")) {
                        new GetSchemeBse(ac).execute(item);
                    } else {
                        new GetSchemeBalUnitBse(ac).execute(Purchase.ClientCode, Purchase.ClientBSECode, item);
                    }
                }
                else if (From.equalsIgnoreCase("Switch"))
                {
                    Switch.amc_name.setText(item);
                    Switch.fund_name.setText("");
                    Switch.FundCode = "";
                    // Switch also blanks the target scheme, its type and code, and the units.
                    Switch.to_fund_type.setText("");
                    Switch.to_fund_name.setText("");
                    Switch.ToFundCode = "";
                    Switch.Folio.setText("");
                    Switch.Amount.setText("");
                    Switch.Unit.setText("");
                    // The same held-units query as an additional purchase, with Switch's client
                    // codes.
                    new GetSchemeBalUnitBse(ac).execute(Switch.ClientCode, Switch.ClientBSECode, item);
                }
                else if (From.equalsIgnoreCase("Redemption"))
                {
                    // Redemption blanks the units too, then loads held schemes with its own client
                    // codes.
                    Redemption.amc_name.setText(item);
                    Redemption.fund_name.setText("");
                    Redemption.FundCode = "";
                    Redemption.Folio.setText("");
                    Redemption.Amount.setText("");
                    Redemption.Unit.setText("");
                    new GetSchemeBalUnitBse(ac).execute(Redemption.ClientCode, Redemption.ClientBSECode, item);
                }
                // Runs for every From, including one that matched no branch.
                alertDialog.dismiss();
            });

        }

        @Override
        public int getItemCount() {
            return AMC.size();
        }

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
