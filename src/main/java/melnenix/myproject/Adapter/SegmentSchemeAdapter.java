/*
 * Binds one card per scheme within a category, showing the scheme name, market value, invested
 * amount and percentage of the category total. It mirrors SegmentFamilyAdapter in layout and
 * colouring, but takes the total from the static SegmentScheme.MARKETVALUE_. On tap it saves the
 * scheme name under DEPNAME_Name before asking UserMenuActivity to show screen 20. MARKETVALUE_
 * must hold the total before rows bind, since each bind reads it.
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
import melnenix.myproject.Fragment.SegmentScheme;
import melnenix.myproject.Model.SegmentFamilyTable1ListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class SegmentSchemeAdapter extends RecyclerView.Adapter<SegmentSchemeAdapter.MyViewHolder> {

    private Context c;
    private SharedPreferences pref;
    private ArrayList<SegmentFamilyTable1ListModel> segmentFamilyTable1ListModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll, TopLayout;
        private AppCompatTextView Dep_name, Percentage, MarketValue, Investment;

        public MyViewHolder(View view) {
            super(view);
            this.ll = view.findViewById(R.id.ll);
            this.TopLayout = view.findViewById(R.id.TopLayout);
            this.Dep_name = view.findViewById(R.id.Dep_name);
            this.Percentage = view.findViewById(R.id.Percentage);
            this.MarketValue = view.findViewById(R.id.MarketValue);
            this.Investment = view.findViewById(R.id.Investment);
        }
    }


    /**
     * Takes a Context rather than an Activity; it is used for the colour resources and the default
     * SharedPreferences.
     */
    public SegmentSchemeAdapter(Context c, ArrayList<SegmentFamilyTable1ListModel> segmentFamilyTable1ListModel) {
        this.c = c;
        this.segmentFamilyTable1ListModel = segmentFamilyTable1ListModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);

    }

    public SegmentSchemeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SegmentSchemeAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.graphics_segment, parent, false));
    }

    public void onBindViewHolder(SegmentSchemeAdapter.MyViewHolder holder, int position) {
        final SegmentFamilyTable1ListModel s = (SegmentFamilyTable1ListModel) this.segmentFamilyTable1ListModel.get(position);
        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        // Header and label colours are read from preferences on each bind and default to white
        // when unset.
        holder.TopLayout.setBackgroundColor(Color.parseColor(this.pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(this.pref.getString("FontColor", "#FFFFFF")));
        holder.Percentage.setTextColor(Color.parseColor(this.pref.getString("FontColor", "#FFFFFF")));
        // The sign decides the colour: zero and above are green, below zero red.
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
        holder.Dep_name.setText(s.getName());
        holder.MarketValue.setText(Config.convert(Long.valueOf(s.getMARKETVALUE())));
        holder.Investment.setText(Config.convert(Long.valueOf(s.getAMOUNT())));
        // Turning the value into a string and parsing it yields a double, so the division is
        // floating point. E.g. 5000 over a total of 20000 gives 5000.0 / 20000 * 100 = 25.0. A
        // zero total therefore gives Infinity or NaN rather than an exception.
        holder.Percentage.setText(Config.convertDouble(Double.valueOf(Double.parseDouble("" + s.getMARKETVALUE()) / SegmentScheme.MARKETVALUE_ * 100.0d)) + " %");
        holder.ll.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {
                // Uses DEPNAME_Name, a key separate from the DEPNAME that the category list
                // writes, so the chosen category and the chosen scheme are both kept.
                SegmentSchemeAdapter.this.pref.edit().putString("DEPNAME_Name", s.getName()).apply();
                UserMenuActivity.displayView(20);
            }
        });
    }

    public int getItemCount() {
        return this.segmentFamilyTable1ListModel.size();
    }
}
