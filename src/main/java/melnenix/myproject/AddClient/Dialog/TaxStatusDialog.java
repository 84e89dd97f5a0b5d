/*
 * Shows tax statuses in a dialog where typing in a search box filters the rows on screen. A
 * working list, seeded from the static GetTaxStatus.getTaxStatusModel, is passed to
 * TaxStatusAdapter when the dialog is built. The text watcher clears that list on every change and
 * refills it from the static source. Finally it notifies the adapter, showing a "no record" label
 * when a non-empty query finds nothing.
 */
package melnenix.myproject.AddClient.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.AddClient.API.GetTaxStatus;
import melnenix.myproject.AddClient.Dialog.Adapter.TaxStatusAdapter;
import melnenix.myproject.AddClient.Model.TaxStatusModel;
import melnenix.myproject.R;

public class TaxStatusDialog {

    /**
     * Each construction replaces this shared reference with its own dialog.
     */
    public static AlertDialog alertDialog;

    private AppCompatEditText Search;
    private RecyclerView List;
    private AppCompatTextView NoRecordFound;
    /**
     * Adapter-backed results. Keeping the same object is what lets the in-place filter reach the
     * screen.
     */
    private ArrayList<TaxStatusModel> getTaxStatusModel = new ArrayList<>();

    public TaxStatusDialog(Activity activity) {

        alertDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_list, null);

        Search = view.findViewById(R.id.Search);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(activity));
        NoRecordFound = view.findViewById(R.id.NoRecordFound);

        getTaxStatusModel.clear();
        // Starts with every tax status, so the unfiltered list is shown first.
        getTaxStatusModel.addAll(GetTaxStatus.getTaxStatusModel);
        TaxStatusAdapter adp = new TaxStatusAdapter(getTaxStatusModel);
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                getTaxStatusModel.clear();
                // Lowercasing here and on each name makes the match ignore case: "ind" matches
                // "Individual" and "HINDU Undivided Family".
                String getSearchStr = Search.getText().toString().toLowerCase();

                // Empty text means no filter: the full list returns and the label is hidden.
                if (getSearchStr.length() == 0) {

                    getTaxStatusModel.addAll(GetTaxStatus.getTaxStatusModel);
                    NoRecordFound.setVisibility(View.GONE);
                    List.setVisibility(View.VISIBLE);

                } else {

                    // Walks the whole static source each time, keeping entries in their original
                    // order.
                    for (int i = 0; i < GetTaxStatus.getTaxStatusModel.size(); i++) {

                        // get search values
                        String getName = GetTaxStatus.getTaxStatusModel.get(i).getTaxstatusName().toLowerCase();
                        if (getName.contains(getSearchStr)) {
                            getTaxStatusModel.add(GetTaxStatus.getTaxStatusModel.get(i));
                        }
                    }

                    // The result size decides which of the list and the label is visible.
                    if (getTaxStatusModel.size() == 0) {
                        NoRecordFound.setVisibility(View.VISIBLE);
                        List.setVisibility(View.GONE);
                    } else {
                        NoRecordFound.setVisibility(View.GONE);
                        List.setVisibility(View.VISIBLE);
                    }
                }
                // Called after either branch so the rows match the rebuilt list.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Zero spacing on all sides lets the custom layout fill the dialog.
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        alertDialog.show();

    }
}
