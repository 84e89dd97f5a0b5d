/*
 * Lets the user search a list of states inside a dialog shown as soon as the object is
 * constructed. The list shown is a working copy seeded from the static GetState.getStateModel and
 * handed to StateAdapter. The search field's watcher rebuilds that copy on every change and
 * notifies the adapter. It also switches between the list and a "no record" message depending on
 * whether anything matched.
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

import melnenix.myproject.AddClient.API.GetState;
import melnenix.myproject.AddClient.Dialog.Adapter.StateAdapter;
import melnenix.myproject.AddClient.Model.StateModel;
import melnenix.myproject.R;

public class StateDialog {

    /**
     * Static, so it is shared across instances and the newest construction overwrites it.
     */
    public static AlertDialog alertDialog;

    private AppCompatEditText Search;
    private RecyclerView List;
    private AppCompatTextView NoRecordFound;
    /**
     * The adapter's data. It is cleared and refilled, never replaced, so the adapter keeps seeing
     * the current results.
     */
    private ArrayList<StateModel> getStateModel = new ArrayList<>();

    public StateDialog(Activity activity) {

        alertDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_list, null);

        Search = view.findViewById(R.id.Search);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(activity));
        NoRecordFound = view.findViewById(R.id.NoRecordFound);

        getStateModel.clear();
        // Initial contents are every state, so the full list appears before typing.
        getStateModel.addAll(GetState.getStateModel);
        StateAdapter adp = new StateAdapter(getStateModel);
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Resetting first means each edit filters the complete source rather than the
                // previous result.
                getStateModel.clear();
                String getSearchStr = Search.getText().toString().toLowerCase();

                // An empty query shows every state and always hides the "no record" message.
                if (getSearchStr.length() == 0) {

                    getStateModel.addAll(GetState.getStateModel);
                    NoRecordFound.setVisibility(View.GONE);
                    List.setVisibility(View.VISIBLE);

                } else {

                    for (int i = 0; i < GetState.getStateModel.size(); i++) {

                        // get search values
                        String getName = GetState.getStateModel.get(i).getState().toLowerCase();
                        // Case-insensitive containment: "ra" keeps "Kerala" and "Rajasthan" alike.
                        if (getName.contains(getSearchStr)) {
                            getStateModel.add(GetState.getStateModel.get(i));
                        }
                    }

                    // Nothing matched, so the empty list is hidden and the message is shown
                    // instead.
                    if (getStateModel.size() == 0) {
                        NoRecordFound.setVisibility(View.VISIBLE);
                        List.setVisibility(View.GONE);
                    } else {
                        NoRecordFound.setVisibility(View.GONE);
                        List.setVisibility(View.VISIBLE);
                    }
                }
                // Without this the rows would not redraw after the in-place rebuild.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        alertDialog.setView(view, 0, 0, 0, 0);
        // The window exists after create() and the dialog has not yet appeared, so the animation
        // applies when show() runs.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        alertDialog.show();
    }
}
