/*
 * Binds each Top entry to a row of fragment_fact_sheet_graphics, showing its name and holding
 * text. Rows have no click handling. The list passed in is kept by reference, so the item count
 * follows it.
 */
package melnenix.myproject.FragmentAdmin.FACTSheet.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.FragmentAdmin.FACTSheet.Model.Top;
import melnenix.myproject.R;

/**
 * RecyclerView adapter that shows one row per top holding, with its name and its share text.
 */
public class TopAdapter extends RecyclerView.Adapter<TopAdapter.MyViewHolder> {
    private Activity ac;
    private SharedPreferences pref;
    private ArrayList<Top> topList;

    /**
     * Preferences are loaded here, though binding reads only the Top entries.
     */
    public TopAdapter(Activity ac, ArrayList<Top> topList) {
        this.ac = ac;
        this.topList = topList;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_fact_sheet_graphics, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Top s = topList.get(position);
        // All four views take the row position as their id, so ids repeat across different
        // adapters but stay distinct within one list.
        holder.ll.setId(position);
        holder.header_name.setId(position);
        holder.amount.setId(position);
        holder.Divider.setId(position);

        holder.header_name.setText(s.Name);
        // Holding is passed to setText as it is; it must be text, since an int here would be
        // read as a string resource id.
        holder.amount.setText(s.Holding);

    }

    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor, so an empty list shows no rows.
        return topList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView header_name, amount;
        private LinearLayout ll;
        private View Divider;

        public MyViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            header_name = (AppCompatTextView) view.findViewById(R.id.header_name);
            amount = (AppCompatTextView) view.findViewById(R.id.amount);
            // The divider is looked up and given an id, but binding never changes its visibility,
            // so it shows on every row.
            Divider = view.findViewById(R.id.Divider);

        }
    }
}
