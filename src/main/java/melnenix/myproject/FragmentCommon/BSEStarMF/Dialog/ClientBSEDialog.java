/*
 * Builds, fills and shows the dialog in its constructor, and the adapter shows a private Client
 * copy rebuilt from the shared list on each text change. Rows show only the first applicant name,
 * so search matches that name and never the client code. From is compared ignoring case and
 * chooses which screen's static fields a tap writes and which AMC load starts. The list itself is
 * the same for every screen. Each row tap ends by dismissing the dialog.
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
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetBSEBALUNITDATA;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetClientOfBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetClientOfBseModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

/**
 * Searchable list of the party's BSE client codes (GetClientOfBse), shown by first applicant name.
 * Tapping one keeps the BSE client code and clears the AMC and what hangs on it, then loads the
 * AMCs: all of them for a fresh purchase, the AMCs where the client holds units for an additional
 * purchase, and for Switch and Redemption the client's holdings first (GetBSEBALUNITDATA goes on
 * to those AMCs).
 */
public class ClientBSEDialog {
    private AlertDialog alertDialog;
    private AppCompatEditText Search;
    /**
     * Activity handed to the AMC and holdings tasks.
     */
    private Activity ac;
    /**
     * The filtered view shown by the adapter. The source list is only read, never changed.
     */
    private ArrayList<GetClientOfBseModel> Client = new ArrayList<>();
    /**
     * A value other than Purchase, Switch or Redemption makes a tap only dismiss the dialog.
     */
    private String From;
    public ClientBSEDialog(Activity a, String from)
    {
        ac=a;
        From=from;
        alertDialog = new AlertDialog.Builder(a).create();
        @SuppressLint("InflateParams")
        View rowList = View.inflate(a, R.layout.dialog_list, null);

        Search=rowList.findViewById(R.id.Search);

        RecyclerView List=rowList.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(a));

        // Starts with every client in the shared list.
        Client.clear();
        Client.addAll(source());
        ClientAdapter adp= new ClientAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Client.clear();
                // Case-insensitive substring match on the shown text. Empty text restores the
                // full list.
                String text=Search.getText().toString().toLowerCase();
                // Example: the text "sha" keeps a client named "Abc Sha" and drops "Abc Shi".
                if(text.length()==0){
                    Client.addAll(source());
                }
                else {
                    // source() is read afresh on each change, so clients added to the shared list
                    // since opening are searched too.
                    for(GetClientOfBseModel item : source()) {
                        if(item.getAppName1().toLowerCase().contains(text)) {
                            Client.add(item);
                        }
                    }
                }
                // A full refresh rebinds every row, so the divider moves to the new last row.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        alertDialog.setView(rowList, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        // The animation is set before show, so it applies to opening.
        alertDialog.show();
    }

    /**
     * The same list for every From; the adapter only reads from it.
     */
    private ArrayList<GetClientOfBseModel> source() {
        return GetClientOfBse.getClientOfBseModel;
    }

    class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.MyViewHolder>{

        @Override
        public ClientAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new ClientAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ClientAdapter.MyViewHolder holder, int position) {

            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            GetClientOfBseModel item = Client.get(position);
            // Two clients with the same first applicant name show identical rows; only the stored
            // client code tells them apart.
            holder.Name.setText(item.getAppName1());

            // No line below the last row.
            if (position == Client.size()-1)
            {
                holder.Divider.setVisibility(View.GONE);
            }
            else
            {
                holder.Divider.setVisibility(View.VISIBLE);
            }

            // item was fixed at binding, so the tap stores that client's name and code.
            holder.ll.setOnClickListener(v -> {
                if (From.equalsIgnoreCase("Purchase"))
                {
                    Purchase.client_bse.setText(item.getAppName1());
                    // AMCDialog later sends this code with ClientCode for held-unit lookups, so it
                    // must match the row shown.
                    Purchase.ClientBSECode = item.getClientCode();
                    // AMC, scheme, its code, folio and amount all depend on the client, so they
                    // are blanked before reloading.
                    Purchase.amc_name.setText("");
                    Purchase.fund_name.setText("");
                    Purchase.FundCode = "";
                    Purchase.Folio.setText("");
                    Purchase.Amount.setText("");
                    // Fresh lists every AMC without client arguments; any other type lists only
                    // AMCs where this client holds units, which needs Purchase.ClientCode set
                    // beforehand.
                    if (Purchase.PurchaseType.equalsIgnoreCase("Fresh")) {
                        new GetAMCBse(ac).execute();
                    } else {
                        new GetAMCBalUnitBse(ac).execute(Purchase.ClientCode, Purchase.ClientBSECode);
                    }
                }
                else if (From.equalsIgnoreCase("Switch"))
                {
                    Switch.client_bse.setText(item.getAppName1());
                    Switch.ClientBSECode = item.getClientCode();
                    Switch.amc_name.setText("");
                    Switch.fund_name.setText("");
                    Switch.FundCode = "";
                    Switch.Folio.setText("");
                    Switch.Amount.setText("");
                    // Units depend on the old holdings too.
                    Switch.Unit.setText("");
                    // Switch loads its holdings first, passing both client codes and From; no AMC
                    // list is loaded directly here.
                    new GetBSEBALUNITDATA(ac).execute(Switch.ClientCode, Switch.ClientBSECode, From);
                }
                else if (From.equalsIgnoreCase("Redemption"))
                {
                    Redemption.client_bse.setText(item.getAppName1());
                    Redemption.ClientBSECode = item.getClientCode();
                    Redemption.amc_name.setText("");
                    Redemption.fund_name.setText("");
                    Redemption.FundCode = "";
                    Redemption.Folio.setText("");
                    Redemption.Amount.setText("");
                    Redemption.Unit.setText("");
                    // Redemption follows the same holdings path with its own client codes.
                    new GetBSEBALUNITDATA(ac).execute(Redemption.ClientCode, Redemption.ClientBSECode, From);
                }
                // Dismissed after every tap, matched or not.
                alertDialog.dismiss();
            });

        }

        @Override
        public int getItemCount() {
            // 0 rows while the filter matches nobody or the shared list is empty.
            return Client.size();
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
