/*
 * A picker dialog whose constructor builds the view, fills the list with every account type, wires
 * a search box that refilters on each keystroke, and shows the dialog. The inner adapter turns
 * each kept index into a row. On tap, it copies that type's name and code into static fields of
 * BankDetails and then dismisses the dialog. The AccType index list is the state shared by the
 * search listener and the adapter.
 */
package melnenix.myproject.AddClient.Dialog;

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

import melnenix.myproject.AddClient.Fragment.BankDetails;
import melnenix.myproject.R;

/**
 * Searchable list of the BSE bank account types. Tapping one writes its name into the account
 * type field of bank row Position (1 to 5) of BankDetails, and its code into the matching
 * txt_account_type, then closes the dialog.
 */
public class AccTypeDialog {

    /**
     * Parallel to ACC_TYPE_CODE: the same index pairs a name with its code, so both arrays must
     * keep equal length and order.
     */
    private static final String[] ACC_TYPE_NAME = {"Saving", "Current", "NRE", "NRO"};
    private static final String[] ACC_TYPE_CODE = {"SB", "CB", "NE", "NO"};

    /**
     * Created in the constructor and dismissed by the row click listener.
     */
    private AlertDialog alertDialog;
    private AppCompatEditText Search;
    private RecyclerView List;
    private AppCompatTextView NoRecordFound;
    /**
     * Indexes into ACC_TYPE_NAME and ACC_TYPE_CODE of the rows shown; the adapter reads this same
     * list, so it is filled in place.
     */
    private ArrayList<Integer> AccType = new ArrayList<>();
    /**
     * The bank row (1 to 5) that receives the choice; any other value writes nothing but still
     * closes the dialog.
     */
    private int Position;

    /**
     * Building the dialog also shows it, so a caller only needs to construct an instance.
     */
    public AccTypeDialog(Activity activity, int position) {
        Position = position;
        alertDialog = new AlertDialog.Builder(activity).create();
        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.dialog_list, null);

        Search = view.findViewById(R.id.Search);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(activity));
        NoRecordFound = view.findViewById(R.id.NoRecordFound);

        // Starts with indexes 0 to 3 so the unfiltered list shows all four types before any search
        // text is typed.
        AccType.clear();
        for (int i = 0; i < ACC_TYPE_NAME.length; i++) {
            AccType.add(i);
        }
        // The adapter is attached only after AccType is filled, so its first layout already has
        // rows.
        AccTypeAdapter adp = new AccTypeAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is rebuilt from scratch on each change, so deleting characters widens
                // it again.
                AccType.clear();
                // Case-insensitive substring match on the name; empty text shows every type.
                String getSearchStr = Search.getText().toString().toLowerCase();
                for (int i = 0; i < ACC_TYPE_NAME.length; i++) {
                    // Typing "nr" keeps indexes 2 and 3, so the list shows NRE then NRO in array
                    // order.
                    if (ACC_TYPE_NAME[i].toLowerCase().contains(getSearchStr)) {
                        AccType.add(i);
                    }
                }

                // With no match, the empty-state text replaces the list; any match brings the list
                // back.
                if (AccType.size() == 0) {
                    NoRecordFound.setVisibility(View.VISIBLE);
                    List.setVisibility(View.GONE);
                } else {
                    NoRecordFound.setVisibility(View.GONE);
                    List.setVisibility(View.VISIBLE);
                }
                // A full refresh is used because filtering can change which index every row maps
                // to.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Zero spacing on all four sides lets the inflated layout fill the dialog's content area.
        alertDialog.setView(view, 0, 0, 0, 0);
        // getWindow() is available here because create() has already run. The animation style is
        // set before show() so it applies when the dialog appears.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        alertDialog.show();
    }

    /**
     * A non-static inner class, so it reads AccType, Position and alertDialog of the enclosing
     * dialog.
     */
    class AccTypeAdapter extends RecyclerView.Adapter<AccTypeAdapter.MyViewHolder> {

        @Override
        public AccTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new AccTypeAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AccTypeAdapter.MyViewHolder holder, int position) {
            // The row position maps through AccType to the array index. After a search for "nr",
            // row 0 is index 2, giving "NRE" with code "NE".
            final String name = ACC_TYPE_NAME[AccType.get(position)];
            final String code = ACC_TYPE_CODE[AccType.get(position)];

            // Ids are overwritten with the row position; the holder keeps direct references, so
            // nothing later looks these views up.
            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            holder.Name.setText(name);

            // The last row hides its divider; recycled rows get it back.
            if (position == AccType.size() - 1)
                holder.Divider.setVisibility(View.GONE);
            else
                holder.Divider.setVisibility(View.VISIBLE);

            holder.ll.setOnClickListener(v -> {
                // Writes into BankDetails' static fields for the row this dialog was opened from,
                // so that fragment's view must exist when a row is tapped.
                if (Position == 1) {
                    BankDetails.account_type_1.setText(name);
                    BankDetails.txt_account_type_1 = code;
                } else if (Position == 2) {
                    BankDetails.account_type_2.setText(name);
                    BankDetails.txt_account_type_2 = code;
                } else if (Position == 3) {
                    BankDetails.account_type_3.setText(name);
                    BankDetails.txt_account_type_3 = code;
                } else if (Position == 4) {
                    BankDetails.account_type_4.setText(name);
                    BankDetails.txt_account_type_4 = code;
                } else if (Position == 5) {
                    BankDetails.account_type_5.setText(name);
                    BankDetails.txt_account_type_5 = code;
                }
                // Dismissed after the fields are written, whichever Position applied.
                alertDialog.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return AccType.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll;
            private AppCompatTextView Name;
            private View Divider;

            MyViewHolder(View view) {
                super(view);
                ll = view.findViewById(R.id.ll);
                Name = view.findViewById(R.id.Name);
                Divider = view.findViewById(R.id.Divider);
            }
        }
    }
}
