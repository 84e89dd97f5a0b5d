/*
 * Binds one card per asset category of a family portfolio, showing the category label, market
 * value, invested amount and the category's share of the total market value. Header and label
 * colours come from the default SharedPreferences, and value colours switch between green and red
 * by sign. The total used for the share is read back from the text of SegmentFamily.market, so
 * that view must already hold the formatted total before rows bind. Tapping a card saves the
 * category code under DEPNAME and asks UserMenuActivity to show screen 19.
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
import melnenix.myproject.Fragment.SegmentFamily;
import melnenix.myproject.Model.SegmentFamilyTableListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class SegmentFamilyAdapter extends RecyclerView.Adapter<SegmentFamilyAdapter.MyViewHolder> {

    private Context c;
    private SharedPreferences pref;
    private ArrayList<SegmentFamilyTableListModel> segmentFamilyTableListModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll, TopLayout;
        AppCompatTextView Dep_name, Percentage, MarketValue, Investment;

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
     * The Context supplies the preferences and the green and red colour resources used in bind.
     */
    public SegmentFamilyAdapter(Context c, ArrayList<SegmentFamilyTableListModel> segmentFamilyTableListModel) {
        this.c = c;
        this.segmentFamilyTableListModel = segmentFamilyTableListModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);

    }

    public SegmentFamilyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SegmentFamilyAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.graphics_segment, parent, false));
    }

    public void onBindViewHolder(SegmentFamilyAdapter.MyViewHolder holder, int position) {
        final SegmentFamilyTableListModel s = (SegmentFamilyTableListModel) this.segmentFamilyTableListModel.get(position);
        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        holder.TopLayout.setBackgroundColor(Color.parseColor(this.pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(this.pref.getString("FontColor", "#FFFFFF")));
        holder.Percentage.setTextColor(Color.parseColor(this.pref.getString("FontColor", "#FFFFFF")));
        // Zero counts as non-negative and is shown green; only values below zero turn red.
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

        // Known category codes are matched case-insensitively and given a readable label, e.g.
        // "EQ" shows Equity. An unknown code such as "gold" is shown as received.
        if (s.getCategoryName().equalsIgnoreCase("eq")) {
            holder.Dep_name.setText("Equity");
        } else if (s.getCategoryName().equalsIgnoreCase("db")) {
            holder.Dep_name.setText("Debt");
        } else if (s.getCategoryName().equalsIgnoreCase("bl")) {
            holder.Dep_name.setText("Balance");
        } else {
            holder.Dep_name.setText(s.getCategoryName());
        }
        holder.MarketValue.setText(Config.convert(Long.valueOf(s.getMARKETVALUE())));
        holder.Investment.setText(Config.convert(Long.valueOf(s.getAMOUNT())));
        // The market value is cast to double so the division isn't integer division, and commas
        // are stripped from the displayed total before parsing. E.g. 25000 over "1,00,000" gives
        // 25000 / 100000 * 100 = 25.0. A total text that isn't a number after stripping makes
        // parseDouble throw NumberFormatException.
        holder.Percentage.setText(Config.convertDouble(Double.valueOf(((double) s.getMARKETVALUE()) / Double.parseDouble(SegmentFamily.market.getText().toString().replaceAll(",", "")) * 100.0d)) + " %");
        holder.ll.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {
                // Stores the raw code rather than the label shown, e.g. "eq" and not Equity.
                // apply() writes to disk asynchronously, but the in-memory value is visible at
                // once to readers of the same preferences.
                SegmentFamilyAdapter.this.pref.edit().putString("DEPNAME", s.getCategoryName()).apply();
                UserMenuActivity.displayView(19);
            }
        });
    }

    public int getItemCount() {
        return this.segmentFamilyTableListModel.size();
    }
}
