/*
 * Opens a dialog listing holdings with a search box that narrows the list as the user types. The
 * constructor copies the static list in GetHolding into a working list owned by the adapter and
 * wires a TextWatcher. The watcher clears and repopulates that list from the static source on each
 * change, toggles a "no record" label and notifies the adapter. The static source is read again on
 * every keystroke, so later changes to it show up on the next edit.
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

import melnenix.myproject.AddClient.API.GetHolding;
import melnenix.myproject.AddClient.Dialog.Adapter.HoldingAdapter;
import melnenix.myproject.AddClient.Model.HoldingModel;
import melnenix.myproject.R;

public class HoldingDialog {

    /**
     * Shared by all instances; creating another HoldingDialog replaces the reference held here.
     */
    public static AlertDialog alertDialog;

    private AppCompatEditText Search;
    private RecyclerView List;
    private AppCompatTextView NoRecordFound;
    /**
     * Backs the adapter, so it must be mutated in place rather than replaced for the filter to
     * reach the displayed rows.
     */
    private ArrayList<HoldingModel> getHoldingModel = new ArrayList<>();

    public HoldingDialog(Activity activity) {

        alertDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_list, null);

        Search = view.findViewById(R.id.Search);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(activity));
        NoRecordFound = view.findViewById(R.id.NoRecordFound);

        getHoldingModel.clear();
        // Every holding is shown before anything is typed.
        getHoldingModel.addAll(GetHolding.getHoldingModel);
        HoldingAdapter adp = new HoldingAdapter(getHoldingModel);
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                getHoldingModel.clear();
                // Both the query and each name are lowercased, so "ab" matches "AB Fund" as well
                // as "Slab".
                String getSearchStr = Search.getText().toString().toLowerCase();

                // An empty query skips filtering and shows the whole list.
                if (getSearchStr.length() == 0) {

                    getHoldingModel.addAll(GetHolding.getHoldingModel);
                    NoRecordFound.setVisibility(View.GONE);
                    List.setVisibility(View.VISIBLE);

                } else {

                    for (int i = 0; i < GetHolding.getHoldingModel.size(); i++) {

                        // get search values
                        String getName = GetHolding.getHoldingModel.get(i).getHoldingName().toLowerCase();
                        if (getName.contains(getSearchStr)) {
                            getHoldingModel.add(GetHolding.getHoldingModel.get(i));
                        }
                    }

                    // When no name contains the query, the list is hidden and the label is shown
                    // in its place.
                    if (getHoldingModel.size() == 0) {
                        NoRecordFound.setVisibility(View.VISIBLE);
                        List.setVisibility(View.GONE);
                    } else {
                        NoRecordFound.setVisibility(View.GONE);
                        List.setVisibility(View.VISIBLE);
                    }
                }
                // Runs on both branches, so the view always reflects the rebuilt list.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The zero spacing lets the inflated layout fill the dialog without extra padding.
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        alertDialog.show();

    }
}
