/*
 * Inflates the category label, the no-data label and the scheme list, stores them in static fields
 * and starts GetCategory when a connection is available, otherwise shows Config's alert. The
 * static fields are the link to the API classes, which write into them after the fragment's view
 * exists, so each new view replaces the previous references. Tapping the label builds a fresh list
 * dialog over GetCategory.categoryList. A pick there dismisses it, sets the label, shows the
 * shared progress dialog and runs GetPerformance with the category code.
 */
package melnenix.myproject.FragmentAdmin.FACTSheet;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.FACTSheet.API.GetCategory;
import melnenix.myproject.FragmentAdmin.FACTSheet.API.GetPerformance;
import melnenix.myproject.FragmentCommon.Progress;
import melnenix.myproject.R;

/**
 * FACT sheet, first step: a fund category and its top performers. GetCategory loads the
 * categories and the first one's performers (GetPerformance fills the static views); tapping the
 * category picks another one. Tapping a scheme opens its fact sheet.
 */
public class FACTSheet extends Progress implements View.OnClickListener {

    /**
     * Static so the API tasks can reach them; null until the first onCreateView, then pointing at
     * the newest inflated view.
     */
    public static AppCompatTextView category;
    public static AppCompatTextView noDataFound;
    public static RecyclerView list;
    private SharedPreferences pref;
    /**
     * Set by each tap on the label and dismissed from CategoryAdapter, which only exists inside
     * that dialog, so it is set whenever a row is tapped.
     */
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fact_sheet, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        category = view.findViewById(R.id.category);
        noDataFound = view.findViewById(R.id.noDataFound);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The colour comes from the LabelColor preference, black when unset; Color.parseColor
        // throws IllegalArgumentException for text it cannot read.
        category.setTextColor(Color.parseColor(pref.getString("LabelColor", "#000000")));
        noDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#000000")));
        category.setOnClickListener(this);

        // Without a connection nothing is requested, so the label and list stay as inflated.
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            new GetCategory(getActivity()).execute();
        } else {
            Config.showAlertDialog(getActivity());
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.category) {
            // A new dialog and adapter on each tap, so the rows reflect categoryList as it is now.
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            @SuppressLint("InflateParams") View dialogView = View.inflate(getActivity(), R.layout.dialog_list, null);
            dialogView.findViewById(R.id.Search).setVisibility(View.GONE);
            RecyclerView List = dialogView.findViewById(R.id.List);
            List.setLayoutManager(new LinearLayoutManager(getActivity()));
            List.setAdapter(new CategoryAdapter());
            // Zero spacing lets the dialog_list layout fill the dialog.
            alertDialog.setView(dialogView, 0, 0, 0, 0);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            alertDialog.show();
        }
    }

    /**
     * Lists GetCategory.categoryList; picking one shows its name and loads its top performers.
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
            holder.Name.setText(GetCategory.categoryList.get(position).name);
            // The divider is hidden only under the last row: with 3 categories, position 2 gets
            // GONE and positions 0 and 1 get VISIBLE.
            holder.Divider.setVisibility(position == GetCategory.categoryList.size() - 1 ? View.GONE : View.VISIBLE);
            // The listener keeps the position from binding and reads the name and code from
            // categoryList at tap time.
            holder.ll.setOnClickListener(v -> {
                alertDialog.dismiss();
                category.setText(GetCategory.categoryList.get(position).name);
                // GetPerformance only dismisses the dialog, so it is shown here.
                Progress.DisplayDialog();
                new GetPerformance(getActivity()).execute(GetCategory.categoryList.get(position).code);
            });
        }

        @Override
        public int getItemCount() {
            return GetCategory.categoryList.size();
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
