/*
 * Shows a searchable pick-list of countries in an AlertDialog, and the constructor does all the
 * work of building and showing it. It copies the shared list held statically in GetCountry into a
 * working list that backs the adapter. A text watcher then refills that working list on each edit
 * by case-insensitive substring match. The static list must already be filled before construction,
 * since nothing here loads it.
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

import melnenix.myproject.AddClient.API.GetCountry;
import melnenix.myproject.AddClient.Dialog.Adapter.FoeignCountryAdapter;
import melnenix.myproject.AddClient.Model.CountryModel;
import melnenix.myproject.R;

public class ForeignCountryDialog {

    /**
     * Static, so each new instance overwrites it and only the most recently created dialog is
     * reachable through it.
     */
    public static AlertDialog alertDialog;

    private AppCompatEditText Search;
    private RecyclerView List;
    private AppCompatTextView NoRecordFound;
    /**
     * The working list given to the adapter. It is only cleared and refilled in place, never
     * reassigned.
     */
    private ArrayList<CountryModel> getCountryModel = new ArrayList<>();

    public ForeignCountryDialog(Activity activity) {

        alertDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_list, null);

        Search = view.findViewById(R.id.Search);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(activity));
        NoRecordFound = view.findViewById(R.id.NoRecordFound);

        getCountryModel.clear();
        getCountryModel.addAll(GetCountry.getCountryModel);
        FoeignCountryAdapter adp = new FoeignCountryAdapter(getCountryModel);
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The list is rebuilt from the full source each time, so deleting characters
                // widens the results again.
                getCountryModel.clear();
                String getSearchStr = Search.getText().toString().toLowerCase();

                // An empty query restores every country and hides the "no record" label, even if
                // the source list is empty.
                if (getSearchStr.length() == 0) {

                    getCountryModel.addAll(GetCountry.getCountryModel);
                    NoRecordFound.setVisibility(View.GONE);
                    List.setVisibility(View.VISIBLE);

                } else {

                    for (int i = 0; i < GetCountry.getCountryModel.size(); i++) {

                        // get search values
                        String getName = GetCountry.getCountryModel.get(i).getCountry_name().toLowerCase();
                        // Matches anywhere in the name: the query "in" keeps both "india" and
                        // "spain".
                        if (getName.contains(getSearchStr)) {
                            getCountryModel.add(GetCountry.getCountryModel.get(i));
                        }
                    }

                    if (getCountryModel.size() == 0) {
                        NoRecordFound.setVisibility(View.VISIBLE);
                        List.setVisibility(View.GONE);
                    } else {
                        NoRecordFound.setVisibility(View.GONE);
                        List.setVisibility(View.VISIBLE);
                    }
                }
                // Required because rows changed inside the same list; without it the RecyclerView
                // keeps showing stale rows.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        alertDialog.setView(view, 0, 0, 0, 0);
        // The window exists after create(), and this is set before show(), so the animation
        // applies on opening.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        alertDialog.show();
    }
}
