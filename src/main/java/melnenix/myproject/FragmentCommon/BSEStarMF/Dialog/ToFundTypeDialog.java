/*
 * Builds and shows, on construction, a searchable dialog of the two fixed target types. The
 * constructor copies TYPES into Type, the TextWatcher refilters Type on each keystroke, and
 * TypeAdapter binds rows from it. When from equals "Switch" in any case, a tap writes the type
 * into Switch.to_fund_type and empties the target name and code. If the type is Fresh, the tap
 * also starts GetSchemeBse with the AMC name text. ToFundNameDialog reads to_fund_type to choose
 * its list, so the type picked here decides what that dialog shows. The dialog closes on any tap.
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

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

/**
 * Whether a switch goes into a new scheme of the AMC (Fresh) or into one the client already holds
 * (Additional). Tapping one clears the target scheme; Fresh loads every scheme of the chosen AMC,
 * Additional uses the client's schemes already loaded for the source scheme.
 */
public class ToFundTypeDialog {
    /**
     * A field so that the row click in TypeAdapter can dismiss the dialog after construction.
     */
    private AlertDialog alertDialog;
    private AppCompatEditText Search;
    private Activity ac;
    /**
     * The filtered view shown by the adapter. The source list is only read, never changed.
     */
    private ArrayList<String> Type = new ArrayList<>();
    /**
     * Caller tag compared with "Switch", ignoring case, in the row click; with any other value a
     * tap only closes the dialog.
     */
    private String From;
    public ToFundTypeDialog(Activity a, String from)
    {
        ac=a;
        From=from;
        alertDialog = new AlertDialog.Builder(a).create();
        @SuppressLint("InflateParams")
        View rowList = View.inflate(a, R.layout.dialog_list, null);

        Search=rowList.findViewById(R.id.Search);

        RecyclerView List=rowList.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(a));

        Type.clear();
        // Copies the two references so that filtering clears only Type and never the shared static
        // TYPES.
        Type.addAll(source());
        TypeAdapter adp= new TypeAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cleared before refilling so each keystroke replaces the rows rather than adding
                // to them.
                Type.clear();
                // Case-insensitive substring match on the shown text. Empty text restores the
                // full list.
                String text=Search.getText().toString().toLowerCase();
                if(text.length()==0){
                    Type.addAll(source());
                }
                else {
                    for(String item : source()) {
                        // Example: typing "ADD" becomes "add" and keeps only "Additional". The two
                        // words share no letter, so any non-empty text keeps at most one row.
                        if(item.toLowerCase().contains(text)) {
                            Type.add(item);
                        }
                    }
                }
                // Notifies the whole set because the row count changes between zero, one and two.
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
     * Static and shared by every instance, and only ever read. The text "Fresh" is also what this
     * adapter and ToFundNameDialog.source() compare against, so a change here must match both.
     */
    private static final ArrayList<String> TYPES = new ArrayList<>(Arrays.asList("Fresh", "Additional"));

    /**
     * Gives the constructor and the filter one place to read the same list, in the same way as
     * ToFundNameDialog.source().
     */
    private ArrayList<String> source() {
        return TYPES;
    }

    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder>{

        @Override
        public TypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new TypeAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TypeAdapter.MyViewHolder holder, int position) {

            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            // Captured by the click lambda, so the tap acts on this row's text even after Type is
            // refiltered.
            String item = Type.get(position);
            holder.Name.setText(item);

            // No line below the last row.
            if (position == Type.size()-1)
            {
                holder.Divider.setVisibility(View.GONE);
            }
            else
            {
                // Reset explicitly because recycled holders may come from the last row, where the
                // divider was hidden.
                holder.Divider.setVisibility(View.VISIBLE);
            }

            holder.ll.setOnClickListener(v -> {
                if (From.equalsIgnoreCase("Switch"))
                {
                    Switch.to_fund_type.setText(item);
                    // The name and code are emptied together so that no scheme chosen under the
                    // previous type stays selected; the user must pick again in ToFundNameDialog.
                    Switch.to_fund_name.setText("");
                    Switch.ToFundCode = "";
                    if (item.equalsIgnoreCase("Fresh")) {
                        // Only Fresh starts a load here, passing the AMC name as shown in
                        // Switch.amc_name.
                        new GetSchemeBse(ac).execute(Switch.amc_name.getText().toString());
                    }
                }
                // Dismisses on every tap, including when From is not "Switch".
                alertDialog.dismiss();
            });

        }

        @Override
        public int getItemCount() {
            return Type.size();
        }

        /**
         * Finds the three views once per holder, so onBindViewHolder only sets text, ids and
         * visibility.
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
