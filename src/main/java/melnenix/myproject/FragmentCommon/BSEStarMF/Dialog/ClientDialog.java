/*
 * Builds and shows, inside its constructor, a search dialog over the static account list of
 * GetAccountForOrderBSE, the task that EUINNumberDialog starts when an EUIN is tapped. A filtered
 * copy of that list backs the adapter and is rebuilt on every keystroke. Tapping a row writes the
 * party name and code into the static fields of Purchase, Switch or Redemption, chosen by From. It
 * then blanks that screen's BSE client fields, starts GetClientOfBse with the member code already
 * on the screen, and dismisses.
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

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAccountForOrderBSE;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetClientOfBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetAccountForOrderBSEModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

/**
 * Searchable list of the accounts the member can order for (GetAccountForOrderBSE), shown by
 * party name. Tapping one keeps its party code, clears the BSE client picked before and loads the
 * BSE client codes of that party.
 */
public class ClientDialog {
    private AlertDialog alertDialog;
    private AppCompatEditText Search;
    /**
     * Kept so that a tap can start GetClientOfBse on the activity that opened the dialog.
     */
    private Activity ac;
    /**
     * The filtered view shown by the adapter. The source list is only read, never changed.
     */
    private ArrayList<GetAccountForOrderBSEModel> Account = new ArrayList<>();
    /**
     * Compared case-insensitively with "Purchase", "Switch" and "Redemption"; any other value
     * makes a tap only close the dialog.
     */
    private String From;
    public ClientDialog(Activity a, String from)
    {
        ac=a;
        From=from;
        // The dialog is created and shown in this constructor, so building an instance is all a
        // caller does; there is no separate show call.
        alertDialog = new AlertDialog.Builder(a).create();
        @SuppressLint("InflateParams")
        View rowList = View.inflate(a, R.layout.dialog_list, null);

        Search=rowList.findViewById(R.id.Search);

        RecyclerView List=rowList.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(a));

        // Starts with the full list, the same result an empty search gives.
        Account.clear();
        Account.addAll(source());
        // The adapter reads Account directly, so any change to it needs a notify call before it
        // reaches the screen.
        AccountAdapter adp= new AccountAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cleared first so the matches are rebuilt from the full source, not narrowed from
                // the last result; deleting a letter therefore brings rows back.
                Account.clear();
                // Case-insensitive substring match on the shown text. Empty text restores the
                // full list.
                String text=Search.getText().toString().toLowerCase();
                if(text.length()==0){
                    Account.addAll(source());
                }
                else {
                    for(GetAccountForOrderBSEModel item : source()) {
                        // Both sides are lowercased before the contains test, so typing "ab" keeps
                        // a row shown as "XABC".
                        if(item.getPRT_NM().toLowerCase().contains(text)) {
                            Account.add(item);
                        }
                    }
                }
                // Redraws every row, so divider visibility is worked out again for the new last
                // row.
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

    /**
     * Read on each call rather than cached, so every search uses whatever list
     * GetAccountForOrderBSE holds at that moment.
     */
    private ArrayList<GetAccountForOrderBSEModel> source() {
        return GetAccountForOrderBSE.getAccountForOrderBSEModel;
    }

    /**
     * An inner class, so it can read Account, From, ac and alertDialog of the enclosing dialog.
     */
    class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MyViewHolder>{

        @Override
        public AccountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new AccountAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AccountAdapter.MyViewHolder holder, int position) {

            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            // position indexes the filtered Account list, not the source, so the bound item is the
            // one the row shows.
            GetAccountForOrderBSEModel item = Account.get(position);
            holder.Name.setText(item.getPRT_NM());

            // No line below the last row.
            if (position == Account.size()-1)
            {
                holder.Divider.setVisibility(View.GONE);
            }
            else
            {
                // Must be set back explicitly because rows are recycled: a holder that once showed
                // the last row would otherwise keep its divider hidden.
                holder.Divider.setVisibility(View.VISIBLE);
            }

            // The listener captures this bind's item, so rebinding a recycled row replaces it with
            // the new row's item.
            holder.ll.setOnClickListener(v -> {
                if (From.equalsIgnoreCase("Purchase"))
                {
                    // The name is what the screen shows; the party code is what later requests
                    // send.
                    Purchase.client.setText(item.getPRT_NM());
                    Purchase.ClientCode = item.getPRT_CD();
                    // The BSE client belongs to the previous party, so it is blanked before the
                    // new party's clients are requested.
                    Purchase.client_bse.setText("");
                    Purchase.ClientBSECode = "";
                    // Sends the member code from the screen's memberid_of_bse field together with
                    // the chosen party code.
                    new GetClientOfBse(ac).execute(Purchase.memberid_of_bse.getText().toString(), item.getPRT_CD());
                }
                else if (From.equalsIgnoreCase("Switch"))
                {
                    Switch.client.setText(item.getPRT_NM());
                    Switch.ClientCode = item.getPRT_CD();
                    Switch.client_bse.setText("");
                    Switch.ClientBSECode = "";
                    new GetClientOfBse(ac).execute(Switch.memberid_of_bse.getText().toString(), item.getPRT_CD());
                }
                else if (From.equalsIgnoreCase("Redemption"))
                {
                    Redemption.client.setText(item.getPRT_NM());
                    Redemption.ClientCode = item.getPRT_CD();
                    Redemption.client_bse.setText("");
                    Redemption.ClientBSECode = "";
                    new GetClientOfBse(ac).execute(Redemption.memberid_of_bse.getText().toString(), item.getPRT_CD());
                }
                // Runs for every tap, even when From matches no screen.
                alertDialog.dismiss();
            });

        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, so a search with no matches shows no rows.
            return Account.size();
        }

        /**
         * Looks up the row container, label and divider of graphics_list once for each inflated
         * row.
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
