/*
 * Builds and shows a search dialog over a fixed list of three transaction modes, with no network
 * call. A filtered copy of the static list backs the adapter and is rebuilt on each keystroke. A
 * tap writes the full label, such as "CDSL DEMAT", into the txn_mode field of the screen named by
 * From and closes the dialog.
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
import java.util.Arrays;

import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

/**
 * The three transaction modes an order can take: PHYSICAL, CDSL DEMAT and NSDL DEMAT. The screens
 * send them as P, C and M. Tapping one writes it into the screen named by From.
 */
public class TXNModeDialog {
    private AlertDialog alertDialog;
    /**
     * No Activity is stored because a tap starts no request.
     */
    private AppCompatEditText Search;
    /**
     * The filtered view shown by the adapter. The source list is only read, never changed.
     */
    private ArrayList<String> Mode = new ArrayList<>();
    /**
     * Matched case-insensitively against the three screen names; any other value makes a tap just
     * close the dialog.
     */
    private String From;
    public TXNModeDialog(Activity a, String from)
    {
        From=from;
        // The dialog is shown before the constructor returns.
        alertDialog = new AlertDialog.Builder(a).create();
        @SuppressLint("InflateParams")
        View rowList = View.inflate(a, R.layout.dialog_list, null);

        Search=rowList.findViewById(R.id.Search);

        RecyclerView List=rowList.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(a));

        // Opens with all three modes.
        Mode.clear();
        Mode.addAll(source());
        ModeAdapter adp= new ModeAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilt from MODES each time, so erasing the text returns all three.
                Mode.clear();
                // Case-insensitive substring match on the shown text. Empty text restores the
                // full list.
                String text=Search.getText().toString().toLowerCase();
                if(text.length()==0){
                    Mode.addAll(source());
                }
                else {
                    for(String item : source()) {
                        // "demat" keeps the two DEMAT modes, "cdsl" keeps one, and "p" keeps only
                        // PHYSICAL.
                        if(item.toLowerCase().contains(text)) {
                            Mode.add(item);
                        }
                    }
                }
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
     * Shared by every instance and never written here; Mode copies from it, so filtering leaves it
     * whole.
     */
    private static final ArrayList<String> MODES = new ArrayList<>(Arrays.asList("PHYSICAL", "CDSL DEMAT", "NSDL DEMAT"));

    private ArrayList<String> source() {
        return MODES;
    }

    class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.MyViewHolder>{

        @Override
        public ModeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new ModeAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ModeAdapter.MyViewHolder holder, int position) {

            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            // Taken from the filtered list, so the tapped label matches the row.
            String item = Mode.get(position);
            holder.Name.setText(item);

            // No line below the last row.
            if (position == Mode.size()-1)
            {
                holder.Divider.setVisibility(View.GONE);
            }
            else
            {
                // Reset on each bind because a recycled holder may have been the last row.
                holder.Divider.setVisibility(View.VISIBLE);
            }

            holder.ll.setOnClickListener(v -> {
                if (From.equalsIgnoreCase("Purchase"))
                {
                    // Only the shown text is set; no separate code field is stored for the mode
                    // here.
                    Purchase.txn_mode.setText(item);
                }
                else if (From.equalsIgnoreCase("Switch"))
                {
                    Switch.txn_mode.setText(item);
                }
                else if (From.equalsIgnoreCase("Redemption"))
                {
                    Redemption.txn_mode.setText(item);
                }
                // Runs for every tap.
                alertDialog.dismiss();
            });

        }

        @Override
        public int getItemCount() {
            // Between zero and three rows.
            return Mode.size();
        }

        /**
         * Row container, label and divider, found once for each inflated row.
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
