/*
 * Renders the middle level of the date-wise reverse report. Each item shows a scheme-name header
 * and a nested list of that scheme's transactions from DateWiseReverseHolderSchemeDetailAdapter.
 * It receives the Activity and the scheme list from the holder-level adapter, and it reads
 * "LabelColor" and "FontColor" from the default shared preferences to style each header.
 * MyViewHolder sets up the nested list once when a row is inflated; onBindViewHolder then only
 * fills in text and swaps in a new detail adapter.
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

import melnenix.myproject.API.Model.DateWiseReverseSchemeModel;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/**
 * Middle level of the date-wise reverse report: one row per scheme, nesting that scheme's
 * transactions.
 */
public class DateWiseReverseHolderSchemeAdapter extends RecyclerView.Adapter<DateWiseReverseHolderSchemeAdapter.MyViewHolder> {
    private Activity ac;
    SharedPreferences pref;
    /**
     * Scheme rows for one holder, in display order.
     */
    private ArrayList<DateWiseReverseSchemeModel> dateWiseReverseModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView Scrip_name;
        private RecyclerView rView;

        public MyViewHolder(View view) {
            super(view);
            this.Scrip_name  = (AppCompatTextView) view.findViewById( R.id.Scrip_name);
            this.rView  = (RecyclerView) view.findViewById(R.id.rView);
            // Uses the outer adapter's activity, so this inner class has to stay non-static.
            this.rView.setLayoutManager(new LinearLayoutManager(ac));
            // The inner list does not scroll by itself; the outer list carries the scroll.
            this.rView.setNestedScrollingEnabled(false);
            this.rView.setHasFixedSize(true);
        }
    }

    /**
     * Package-private; it is built by DateWiseReverseHolderNameAdapter in this package.
     */
    DateWiseReverseHolderSchemeAdapter(Activity ac, ArrayList<DateWiseReverseSchemeModel> dateWiseReverseModel) {
        this.ac = ac;
        this.dateWiseReverseModel = dateWiseReverseModel;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    public DateWiseReverseHolderSchemeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateWiseReverseHolderSchemeAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.graphics_sip_new_expire_scheme_report, parent, false));
    }

    public void onBindViewHolder(DateWiseReverseHolderSchemeAdapter.MyViewHolder holder, int position) {
        DateWiseReverseSchemeModel m = dateWiseReverseModel.get(position);
        holder.Scrip_name.setId(position);
        holder.rView.setId(position);
        // The header uses the label colour rather than the title bar colour used for the holder
        // header, which sets the two levels apart.
        holder.Scrip_name.setBackground(Config.GradientDrawableTop(Color.parseColor(pref.getString("LabelColor","#FFFFFF"))));
        holder.Scrip_name.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        holder.Scrip_name.setText(m.schemeName);
        // The detail adapter takes only the list, because its rows need neither a context nor
        // preferences.
        holder.rView.setAdapter(new DateWiseReverseHolderSchemeDetailAdapter(m.dateWiseReverseSchemeDetailModel));
    }

    public int getItemCount() {
        return this.dateWiseReverseModel.size();
    }
}
