/*
 * Renders the outer level of a three-level list. Each item shows a holder-name header and a nested
 * RecyclerView. DateWiseReverseHolderSchemeAdapter fills that nested list with the holder's
 * schemes, and each scheme row in turn nests DateWiseReverseHolderSchemeDetailAdapter. The
 * Activity passed in is kept and handed down, so the inner layout managers and adapters use the
 * same context and preferences. Header colours come from "TitleBarColor" and "FontColor" in the
 * default shared preferences.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.API.Model.DateWiseReverseModel;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/**
 * Top level of the date-wise reverse report: one row per holder, each row nesting a scheme list
 * for that holder.
 */
public class DateWiseReverseHolderNameAdapter extends RecyclerView.Adapter<DateWiseReverseHolderNameAdapter.MyViewHolder> {
    private Activity ac;
    SharedPreferences pref;
    private ArrayList<DateWiseReverseModel> dateWiseReverseModel;

    /**
     * A non-static inner class, so its constructor can use the outer adapter's activity for the
     * nested list's layout manager.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView Dep_name;
        private RecyclerView rView;

        public MyViewHolder(View view) {
            super(view);
            this.Dep_name  = (AppCompatTextView) view.findViewById( R.id.Dep_name);
            this.rView  = (RecyclerView) view.findViewById(R.id.rView);
            rView.setLayoutManager(new LinearLayoutManager(ac));
            // With nested scrolling off, the inner list moves with the outer one instead of
            // scrolling on its own. Fixed size declares that the inner list's size does not depend
            // on its adapter's contents.
            rView.setNestedScrollingEnabled(false);
            rView.setHasFixedSize(true);
        }
    }

    public DateWiseReverseHolderNameAdapter(Activity ac, ArrayList<DateWiseReverseModel> dateWiseReverseModel) {
        this.ac = ac;
        this.dateWiseReverseModel = dateWiseReverseModel;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    public DateWiseReverseHolderNameAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateWiseReverseHolderNameAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.graphics_date_wise_reverse_and_sip_new_expire_report, parent, false));
    }

    public void onBindViewHolder(DateWiseReverseHolderNameAdapter.MyViewHolder holder, int position) {
        DateWiseReverseModel m = dateWiseReverseModel.get(position);
        holder.Dep_name.setId(position);
        holder.rView.setId(position);
        // The header background is a gradient drawable built by Config.GradientDrawableTop from
        // the title bar colour, which defaults to white when unset.
        holder.Dep_name.setBackground(Config.GradientDrawableTop(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF"))));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        holder.Dep_name.setText(m.depName);
        // A new inner adapter is built on every bind, so a recycled row shows only the schemes of
        // the holder it now displays.
        holder.rView.setAdapter(new DateWiseReverseHolderSchemeAdapter(ac, m.dateWiseReverseSchemeModel));
    }

    public int getItemCount() {
        return this.dateWiseReverseModel.size();
    }
}
