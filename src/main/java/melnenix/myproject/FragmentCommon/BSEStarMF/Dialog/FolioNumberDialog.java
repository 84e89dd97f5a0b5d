/*
 * Shows a searchable list of folio numbers, copied from GetFolioBse.FOLIONO, in an AlertDialog
 * that opens as soon as the constructor runs. Tapping a row writes the folio into the Purchase,
 * Switch or Redemption screen chosen by the from label. For Switch and Redemption it also finds
 * the balance units and NAV for that folio and the screen's fund code, then fills the amount and
 * unit fields. The text watcher rebuilds the FOLIONO field and the inner adapter reads it, so the
 * two share that list.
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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetBSEBALUNITDATA;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetFolioBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetBSEBALUNITDATAModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

public class FolioNumberDialog {
    private AlertDialog alertDialog;
    private AppCompatEditText Search;
    /**
     * Filtered copy shown by the adapter; filtering rebuilds this list and never changes
     * GetFolioBse.FOLIONO.
     */
    private ArrayList<String> FOLIONO = new ArrayList<>();
    private String From;
    public FolioNumberDialog(Activity a, String from)
    {
        From=from;
        alertDialog = new AlertDialog.Builder(a).create();
        @SuppressLint("InflateParams")
        View rowList = View.inflate(a, R.layout.dialog_list, null);

        Search=rowList.findViewById(R.id.Search);

        RecyclerView List=rowList.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(a));

        FOLIONO.clear();
        FOLIONO.addAll(GetFolioBse.FOLIONO);
        FOLIONOAdapter adp= new FOLIONOAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                FOLIONO.clear();
                // Matching is a case-insensitive substring test: typing "12" keeps both "A12/3"
                // and "x123". Clearing the box restores the full list.
                String text=Search.getText().toString().toLowerCase();
                if(text.length()==0){
                    FOLIONO.addAll(GetFolioBse.FOLIONO);
                }
                else {
                    for(int pos=0;pos<GetFolioBse.FOLIONO.size();pos++) {
                        if(GetFolioBse.FOLIONO.get(pos).toLowerCase().contains(text)) {
                            FOLIONO.add(GetFolioBse.FOLIONO.get(pos));
                        }
                    }
                }
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The view fills the dialog with no extra spacing on any side.
        alertDialog.setView(rowList, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        alertDialog.show();
    }

    class FOLIONOAdapter extends RecyclerView.Adapter<FOLIONOAdapter.MyViewHolder>{

        @Override
        public FOLIONOAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_list, parent, false);
            return new FOLIONOAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FOLIONOAdapter.MyViewHolder holder, int position) {

            // All three views get the row position as their id.
            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            holder.Name.setText(FOLIONO.get(position));

            // Only the last row hides its divider, so no line appears under the final entry.
            if (position == FOLIONO.size()-1)
            {
                holder.Divider.setVisibility(View.GONE);
            }
            else
            {
                holder.Divider.setVisibility(View.VISIBLE);
            }

            // The listener captures the position at bind time; notifyDataSetChanged rebinds rows
            // after filtering, so the captured index matches the list it reads.
            holder.ll.setOnClickListener(v -> {

                if (From.equalsIgnoreCase("Purchase"))
                {
                    Purchase.Folio.setText(FOLIONO.get(position));
                }
                else if (From.equalsIgnoreCase("Switch"))
                {
                    Switch.Folio.setText(FOLIONO.get(position));
                    // Both values are reset first, so a folio with no matching holding record
                    // shows 0 units and 0 amount. If several records match, the last one in the
                    // list wins.
                    Switch.BalQty = 0.0;
                    Switch.NAV = 0.0;

                    for (int i=0; i < GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.size(); i++)
                    {

                        GetBSEBALUNITDATAModel filterdata=GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.get(i);

                        System.err.println( Switch.FundCode);

                        if (filterdata.getSCHEME_CODEBSE().equalsIgnoreCase(Switch.FundCode) && filterdata.getFOLIONO().equalsIgnoreCase(FOLIONO.get(position)))
                        {
                            Switch.BalQty = filterdata.getBalQty();
                            Switch.NAV = filterdata.getNAV();
                        }
                        System.err.println( Switch.BalQty);
                        System.err.println( Switch.NAV);
                    }

                    // Amount is units times NAV, formatted by Config.convertDouble, stripped of
                    // commas so parseDouble accepts it, then rounded to a whole number. For
                    // example, formatted text "1,234.56" becomes 1234.56 and is shown as 1235.
                    Switch.Amount.setText(Math.round(Double.parseDouble(Config.convertDouble(Switch.BalQty * Switch.NAV).replace(",", ""))) + "");
                    // Units keep the formatted precision but lose commas, so the field holds a
                    // plain number.
                    Switch.Unit.setText(Config.convertDouble(Switch.BalQty).replace(",", ""));

                }
                else if (From.equalsIgnoreCase("Redemption"))
                {
                    Redemption.Folio.setText(FOLIONO.get(position));
                    Redemption.BalQty = 0.0;
                    Redemption.NAV = 0.0;

                    for (int i=0; i < GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.size(); i++)
                    {

                        GetBSEBALUNITDATAModel filterdata=GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.get(i);

                        if (filterdata.getSCHEME_CODEBSE().equalsIgnoreCase(Redemption.FundCode) && filterdata.getFOLIONO().equalsIgnoreCase(FOLIONO.get(position)))
                        {
                            Redemption.BalQty = filterdata.getBalQty();
                            Redemption.NAV = filterdata.getNAV();
                        }
                    }
                    Redemption.Amount.setText(Math.round(Double.parseDouble(Config.convertDouble(Redemption.BalQty * Redemption.NAV).replace(",", ""))) + "");
                    Redemption.Unit.setText(Config.convertDouble(Redemption.BalQty).replace(",", ""));
                }

                // The dialog closes after any tap, even when the label matches no screen.
                alertDialog.dismiss();
            });

        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, so the row count follows the search text.
            return FOLIONO.size();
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
