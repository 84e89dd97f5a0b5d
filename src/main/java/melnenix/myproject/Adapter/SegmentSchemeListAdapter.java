/*
 * Binds the innermost segment list: one card per holding, showing its scrip name, market value,
 * invested amount and percentage of the static SegmentSchemeList.MARKETVALUE_ total. It reuses the
 * graphics_segment layout of the other segment adapters but attaches no click listener, so rows
 * here lead nowhere further. Its holder also does not look up the ll container. Colours come from
 * the default SharedPreferences on every bind.
 */
package melnenix.myproject.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SegmentSchemeList;
import melnenix.myproject.Model.SegmentFamilyTable2ListModel;
import melnenix.myproject.R;

public class SegmentSchemeListAdapter extends RecyclerView.Adapter<SegmentSchemeListAdapter.MyViewHolder> {

    private Context c;
    private SharedPreferences pref;
    private ArrayList<SegmentFamilyTable2ListModel> segmentFamilyTable2ListModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout TopLayout;
        private AppCompatTextView Dep_name, Percentage, MarketValue, Investment;

        public MyViewHolder(View view) {
            super(view);
            this.TopLayout = view.findViewById(R.id.TopLayout);
            this.Dep_name = view.findViewById(R.id.Dep_name);
            this.Percentage = view.findViewById(R.id.Percentage);
            this.MarketValue = view.findViewById(R.id.MarketValue);
            this.Investment = view.findViewById(R.id.Investment);
        }
    }


    /**
     * The Context is used both for the default SharedPreferences and for the green and red colour
     * resources.
     */
    public SegmentSchemeListAdapter(Context c, ArrayList<SegmentFamilyTable2ListModel> segmentFamilyTable2ListModel) {
        this.c = c;
        this.segmentFamilyTable2ListModel = segmentFamilyTable2ListModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);

    }

    public SegmentSchemeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SegmentSchemeListAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.graphics_segment, parent, false));
    }

    public void onBindViewHolder(SegmentSchemeListAdapter.MyViewHolder holder, int position) {
        final SegmentFamilyTable2ListModel s = (SegmentFamilyTable2ListModel) this.segmentFamilyTable2ListModel.get(position);
        holder.TopLayout.setId(position);
        holder.Dep_name.setId(position);
        holder.Percentage.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        // LabelColor and FontColor default to white. A stored value that Color.parseColor can't
        // read throws IllegalArgumentException during bind.
        holder.TopLayout.setBackgroundColor(Color.parseColor(this.pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(this.pref.getString("FontColor", "#FFFFFF")));
        holder.Percentage.setTextColor(Color.parseColor(this.pref.getString("FontColor", "#FFFFFF")));
        // Zero and positive values are green and negative ones red, for market value and
        // investment alike.
        if (s.getMARKETVALUE() >= 0) {
            holder.MarketValue.setTextColor(this.c.getResources().getColor(R.color.green));
        } else {
            holder.MarketValue.setTextColor(this.c.getResources().getColor(R.color.red));
        }
        if (s.getAMOUNT() >= 0) {
            holder.Investment.setTextColor(this.c.getResources().getColor(R.color.green));
        } else {
            holder.Investment.setTextColor(this.c.getResources().getColor(R.color.red));
        }
        holder.Dep_name.setText(s.getScripName());
        holder.MarketValue.setText(Config.convert(Long.valueOf(s.getMARKETVALUE())));
        holder.Investment.setText(Config.convert(Long.valueOf(s.getAMOUNT())));
        // The string round trip produces a double, so the share is not truncated: 1 over a total
        // of 3 gives 1.0 / 3 * 100 ≈ 33.33 before it is passed to Config.convertDouble.
        // MARKETVALUE_ must be set before binding, and a zero total yields Infinity or NaN.
        holder.Percentage.setText(Config.convertDouble(Double.valueOf(Double.parseDouble("" + s.getMARKETVALUE()) / SegmentSchemeList.MARKETVALUE_ * 100.0d)) + " %");
    }

    public int getItemCount() {
        return this.segmentFamilyTable2ListModel.size();
    }
}
