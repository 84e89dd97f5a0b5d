/*
 * Sets up a two-column image grid, a category label and a no-data label, then has a Presenter load
 * the categories into categoryArray and the label. That Presenter targets the grid and the no-data
 * label. Tapping the label opens a list dialog over categoryArray. A pick sets the label, stores
 * the name under GreetingsCategory and has a new Presenter load that category's images. The dialog
 * reads categoryArray when opened, so it shows whatever has been added to it by then.
 */
package melnenix.myproject.FragmentAdmin;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Presenter.Presenter;
import melnenix.myproject.R;

/**
 * Greeting cards: the first category's images load on opening; tapping the category picks
 * another one and loads its images. Tapping an image opens GreetingsShare with it.
 */
public class Greetings extends Fragment implements View.OnClickListener {

    private SharedPreferences pref;
    private RecyclerView list;
    private AppCompatTextView type, nodata;
    /**
     * Assigned on each tap of the label and dismissed by a row tap; rows exist only in that
     * dialog, so it is set by then.
     */
    private AlertDialog alertDialog;
    /**
     * Filled in place by Presenter.callGreetingsCategory.
     */
    private ArrayList<String> categoryArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greetings, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        type = view.findViewById(R.id.type);
        nodata = view.findViewById(R.id.nodata);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Both labels take LabelColor, black when unset.
        type.setTextColor(Color.parseColor(pref.getString("LabelColor", "#000000")));
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#000000")));
        type.setOnClickListener(this);

        // The same list object is handed over and filled in place, so categoryArray must never be
        // reassigned, or the adapter would read a list the Presenter does not fill.
        new Presenter(getActivity(), list, nodata).callGreetingsCategory(type, categoryArray);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.type) {
            // A new dialog and adapter on each tap; the adapter reads categoryArray directly.
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            @SuppressLint("InflateParams") View dialogView = View.inflate(getActivity(), R.layout.dialog_list, null);
            // The category list is short, so the search field of the shared list dialog is not
            // used.
            dialogView.findViewById(R.id.Search).setVisibility(View.GONE);
            RecyclerView List = dialogView.findViewById(R.id.List);
            List.setLayoutManager(new LinearLayoutManager(getActivity()));
            List.setAdapter(new CategoryAdapter());
            // Zero spacing lets dialog_list fill the dialog, and the window animation is set
            // before show.
            alertDialog.setView(dialogView, 0, 0, 0, 0);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            alertDialog.show();
        }
    }

    /**
     * Lists the categories; picking one stores it under GreetingsCategory, which
     * callGreetingsIamge reads, and loads its images.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);
            holder.Name.setText(categoryArray.get(position));
            // No divider under the last row: with 4 categories only position 3 hides it.
            holder.Divider.setVisibility(position == categoryArray.size() - 1 ? View.GONE : View.VISIBLE);
            // The listener keeps the bound position and reads the name from categoryArray when
            // tapped.
            holder.ll.setOnClickListener(v -> {
                alertDialog.dismiss();
                type.setText(categoryArray.get(position));
                // apply updates the in-memory preferences at once, so callGreetingsIamge on the
                // next line already reads the new category; the disk write follows in the
                // background.
                pref.edit().putString("GreetingsCategory", categoryArray.get(position)).apply();
                // A new presenter shows its own progress dialog for this load.
                new Presenter(getActivity(), list, nodata).callGreetingsIamge();
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows categoryArray and is 0 while it is empty.
            return categoryArray.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll;
            private AppCompatTextView Name;
            private View Divider;

            public MyViewHolder(View view) {
                super(view);
                ll = view.findViewById(R.id.ll);
                Name = view.findViewById(R.id.Name);
                Divider = view.findViewById(R.id.Divider);
            }
        }
    }
}
