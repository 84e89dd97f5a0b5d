/*
 * Builds and shows a search dialog over the EUIN list held statically by GetEuINNumBSE, the task
 * that MemberidOfBseDialog starts for a chosen member code. A filtered copy of that list drives
 * the adapter and is rebuilt on each keystroke. A tap stores the EUIN on the screen named by From
 * and blanks the client chosen under the earlier EUIN. It then starts GetAccountForOrderBSE, the
 * class whose static account list ClientDialog reads.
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
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetEuINNumBSE;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetEuINNumBSEModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

/**
 * Searchable list of the member's EUINs (GetEuINNumBSE.getEuINNumBSEModel), shown by holder name.
 * Tapping one shows the holder, keeps the EUIN number for the order, clears the client picked
 * before and loads the accounts the member can order for.
 */
public class EUINNumberDialog {
    private AlertDialog alertDialog;
    private AppCompatEditText Search;
    /**
     * Needed only to start GetAccountForOrderBSE from a tap.
     */
    private Activity ac;
    /**
     * The filtered view shown by the adapter. The source list is only read, never changed.
     */
    private ArrayList<GetEuINNumBSEModel> EUIN = new ArrayList<>();
    /**
     * Must be "Purchase", "Switch" or "Redemption" in any letter case for a tap to change a
     * screen.
     */
    private String From;
    public EUINNumberDialog(Activity a, String from)
    {
        ac=a;
        From=from;
        // Constructing the object creates and shows the dialog at once.
        alertDialog = new AlertDialog.Builder(a).create();
        @SuppressLint("InflateParams")
        View rowList = View.inflate(a, R.layout.dialog_list, null);

        Search=rowList.findViewById(R.id.Search);

        RecyclerView List=rowList.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(a));

        // Filled with the whole source so the dialog opens unfiltered.
        EUIN.clear();
        EUIN.addAll(source());
        EUINAdapter adp= new EUINAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilt from the source each time rather than filtered further, so removing
                // letters widens the list again.
                EUIN.clear();
                // Case-insensitive substring match on the shown text. Empty text restores the
                // full list.
                String text=Search.getText().toString().toLowerCase();
                if(text.length()==0){
                    EUIN.addAll(source());
                }
                else {
                    for(GetEuINNumBSEModel item : source()) {
                        // Matches on the holder name only, not on the EUIN number; lowercasing
                        // both sides makes "ab" match "XABC".
                        if(item.getEUINHOLDER().toLowerCase().contains(text)) {
                            EUIN.add(item);
                        }
                    }
                }
                // One full refresh; the adapter has no finer change tracking.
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
     * Fetched on each call, so a search reflects the EUIN list as it stands when the key is typed.
     */
    private ArrayList<GetEuINNumBSEModel> source() {
        return GetEuINNumBSE.getEuINNumBSEModel;
    }

    class EUINAdapter extends RecyclerView.Adapter<EUINAdapter.MyViewHolder>{

        @Override
        public EUINAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new EUINAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(EUINAdapter.MyViewHolder holder, int position) {

            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            // position is an index into the filtered EUIN list, so the item matches the row shown.
            GetEuINNumBSEModel item = EUIN.get(position);
            holder.Name.setText(item.getEUINHOLDER());

            // No line below the last row.
            if (position == EUIN.size()-1)
            {
                holder.Divider.setVisibility(View.GONE);
            }
            else
            {
                // Set again on every bind, since a recycled holder may come from the former last
                // row.
                holder.Divider.setVisibility(View.VISIBLE);
            }

            holder.ll.setOnClickListener(v -> {
                if (From.equalsIgnoreCase("Purchase"))
                {
                    // The holder name is shown to the user, while EuINNum keeps the number for the
                    // order.
                    Purchase.euin_number.setText(item.getEUINHOLDER());
                    Purchase.EuINNum = item.getEUINNo();
                    // The earlier client came from the previous EUIN's account load, so it is
                    // blanked here.
                    Purchase.client.setText("");
                    Purchase.ClientCode = "";
                    // The account request takes only the member code shown on the screen, not the
                    // EUIN.
                    new GetAccountForOrderBSE(ac).execute(Purchase.memberid_of_bse.getText().toString());
                }
                else if (From.equalsIgnoreCase("Switch"))
                {
                    Switch.euin_number.setText(item.getEUINHOLDER());
                    Switch.EuINNum = item.getEUINNo();
                    Switch.client.setText("");
                    Switch.ClientCode = "";
                    new GetAccountForOrderBSE(ac).execute(Switch.memberid_of_bse.getText().toString());
                }
                else if (From.equalsIgnoreCase("Redemption"))
                {
                    Redemption.euin_number.setText(item.getEUINHOLDER());
                    Redemption.EuINNum = item.getEUINNo();
                    Redemption.client.setText("");
                    Redemption.ClientCode = "";
                    new GetAccountForOrderBSE(ac).execute(Redemption.memberid_of_bse.getText().toString());
                }
                // Closes after any tap, including when From names no screen.
                alertDialog.dismiss();
            });

        }

        @Override
        public int getItemCount() {
            // Size of the filtered list, zero when nothing matches.
            return EUIN.size();
        }

        /**
         * Holds the row container, label and divider, found once for each inflated graphics_list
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
