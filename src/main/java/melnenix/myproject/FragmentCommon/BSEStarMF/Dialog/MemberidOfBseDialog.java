/*
 * Builds and shows a search dialog over the member codes held in GetMemberBse.MemberCode. The rows
 * are plain strings, so the code itself serves as both label and search key. A filtered copy of
 * the list backs the adapter and is rebuilt on each keystroke. A tap writes the code to the screen
 * named by From, blanks that screen's EUIN and starts GetEuINNumBSE for the code. EUINNumberDialog
 * reads its EUIN list from GetEuINNumBSE, and ClientDialog follows after that.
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

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetEuINNumBSE;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetMemberBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

/**
 * Searchable list of the distributor's BSE member codes (GetMemberBse.MemberCode). Tapping one
 * writes it into the screen named by From (Purchase, Switch or Redemption), clears the EUIN that
 * belonged to the previous member and loads the EUINs of the chosen one.
 */
public class MemberidOfBseDialog {
    private AlertDialog alertDialog;
    private AppCompatEditText Search;
    /**
     * Kept only to start GetEuINNumBSE from a tap.
     */
    private Activity ac;
    /**
     * The filtered view shown by the adapter. The source list is only read, never changed.
     */
    private ArrayList<String> MemberCode = new ArrayList<>();
    /**
     * Selects the screen whose fields a tap writes.
     */
    private String From;
    public MemberidOfBseDialog(Activity a, String from)
    {
        ac=a;
        From=from;
        // Shown at the end of the constructor, so creating the object opens it.
        alertDialog = new AlertDialog.Builder(a).create();
        @SuppressLint("InflateParams")
        View rowList = View.inflate(a, R.layout.dialog_list, null);

        Search=rowList.findViewById(R.id.Search);

        RecyclerView List=rowList.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(a));

        // Starts unfiltered.
        MemberCode.clear();
        MemberCode.addAll(source());
        MemberCodeAdapter adp= new MemberCodeAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilt from the full source, so deleting text brings codes back.
                MemberCode.clear();
                // Case-insensitive substring match on the shown text. Empty text restores the
                // full list.
                String text=Search.getText().toString().toLowerCase();
                if(text.length()==0){
                    MemberCode.addAll(source());
                }
                else {
                    for(String item : source()) {
                        // Lowercasing both sides lets lowercase input match codes written in
                        // capitals; for example, "ab1" finds "AB1".
                        if(item.toLowerCase().contains(text)) {
                            MemberCode.add(item);
                        }
                    }
                }
                // Full redraw, so the last-row divider rule is applied again.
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
     * Read on every call, so searches see the current contents of GetMemberBse.MemberCode.
     */
    private ArrayList<String> source() {
        return GetMemberBse.MemberCode;
    }

    class MemberCodeAdapter extends RecyclerView.Adapter<MemberCodeAdapter.MyViewHolder>{

        @Override
        public MemberCodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new MemberCodeAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MemberCodeAdapter.MyViewHolder holder, int position) {

            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            // Index into the filtered list, so the tapped code is the one displayed.
            String item = MemberCode.get(position);
            holder.Name.setText(item);

            // No line below the last row.
            if (position == MemberCode.size()-1)
            {
                holder.Divider.setVisibility(View.GONE);
            }
            else
            {
                // Reset on every bind because a recycled holder may have been the last row.
                holder.Divider.setVisibility(View.VISIBLE);
            }

            holder.ll.setOnClickListener(v -> {
                if (From.equalsIgnoreCase("Purchase"))
                {
                    Purchase.memberid_of_bse.setText(item);
                    // The EUIN was chosen under the previous member, so it is blanked before new
                    // EUINs are loaded.
                    Purchase.euin_number.setText("");
                    Purchase.EuINNum = "";
                }
                else if (From.equalsIgnoreCase("Switch"))
                {
                    Switch.memberid_of_bse.setText(item);
                    Switch.euin_number.setText("");
                    Switch.EuINNum = "";
                }
                else if (From.equalsIgnoreCase("Redemption"))
                {
                    Redemption.memberid_of_bse.setText(item);
                    Redemption.euin_number.setText("");
                    Redemption.EuINNum = "";
                }
                // Sits outside the branches, so the EUIN request starts for any From value, even
                // one that names no screen.
                new GetEuINNumBSE(ac).execute(item);
                // Dismissed right after the request starts; the dialog does not wait for it.
                alertDialog.dismiss();
            });

        }

        @Override
        public int getItemCount() {
            // Zero when no code matches.
            return MemberCode.size();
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
