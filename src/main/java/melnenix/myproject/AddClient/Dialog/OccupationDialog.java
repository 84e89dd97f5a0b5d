/*
 * Presents occupations for selection in a dialog with live text filtering. At construction it
 * inflates the shared list layout and seeds the adapter's list with everything in
 * GetOccupation.getOccupationModel, then shows the dialog. Each edit to the search field clears
 * the adapter's list and refills it, either fully when the query is empty or with the entries
 * whose lowercased name contains the lowercased query. A "no record" label replaces the list when
 * a non-empty query matches nothing.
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

import melnenix.myproject.AddClient.API.GetOccupation;
import melnenix.myproject.AddClient.Dialog.Adapter.OccupationAdapter;
import melnenix.myproject.AddClient.Model.OccupationModel;
import melnenix.myproject.R;

public class OccupationDialog {

    /**
     * Overwritten by every construction, so it holds only the latest dialog.
     */
    public static AlertDialog alertDialog;

    private AppCompatEditText Search;
    private RecyclerView List;
    private AppCompatTextView NoRecordFound;
    /**
     * Filtered view over the static source. The adapter receives this object, so the filter edits
     * it directly.
     */
    private ArrayList<OccupationModel> getOccupationModel = new ArrayList<>();

    public OccupationDialog(Activity activity) {

        alertDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_list, null);

        Search = view.findViewById(R.id.Search);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(activity));
        NoRecordFound = view.findViewById(R.id.NoRecordFound);

        getOccupationModel.clear();
        getOccupationModel.addAll(GetOccupation.getOccupationModel);
        OccupationAdapter adp = new OccupationAdapter(getOccupationModel);
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Starting from an empty list avoids duplicates and lets a shorter query bring
                // back entries.
                getOccupationModel.clear();
                String getSearchStr = Search.getText().toString().toLowerCase();

                if (getSearchStr.length() == 0) {

                    getOccupationModel.addAll(GetOccupation.getOccupationModel);
                    NoRecordFound.setVisibility(View.GONE);
                    List.setVisibility(View.VISIBLE);

                } else {

                    // Scans the full static list each time, so the cost grows with its size on
                    // every keystroke.
                    for (int i = 0; i < GetOccupation.getOccupationModel.size(); i++) {

                        // get search values
                        String getName = GetOccupation.getOccupationModel.get(i).getOccupationName().toLowerCase();
                        // Substring test: the query "eng" keeps "Engineer" and also "Challenging
                        // Work".
                        if (getName.contains(getSearchStr)) {
                            getOccupationModel.add(GetOccupation.getOccupationModel.get(i));
                        }
                    }

                    // The label is only reachable in this branch, so an empty query never shows
                    // "no record".
                    if (getOccupationModel.size() == 0) {
                        NoRecordFound.setVisibility(View.VISIBLE);
                        List.setVisibility(View.GONE);
                    } else {
                        NoRecordFound.setVisibility(View.GONE);
                        List.setVisibility(View.VISIBLE);
                    }
                }
                // Tells the RecyclerView to rebind all rows from the refilled list.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        alertDialog.setView(view, 0, 0, 0, 0);
        // The animation style has to be set on the window's attributes before show() for it to
        // take effect.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        alertDialog.show();
    }
}
