/*
 * Binds one row per SIP expire scheme: a coloured scheme-name header above a nested vertical list
 * of that scheme's detail rows. Each bind reads the header colours from the default
 * SharedPreferences. It also attaches a fresh SIPExpireHolderSchemeDetailAdapter built from the
 * model's own detail list, so the child list matches the bound scheme even when RecyclerView
 * recycles the holder.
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

import melnenix.myproject.API.Model.SIPExpireSchemeModel;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class SIPExpireHolderSchemeAdapter extends RecyclerView.Adapter<SIPExpireHolderSchemeAdapter.MyViewHolder> {
    private Activity ac;
    SharedPreferences pref;
    private ArrayList<SIPExpireSchemeModel> sipExpireModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView Scrip_name;
        private RecyclerView rView;

        public MyViewHolder(View view) {
            super(view);
            this.Scrip_name  = (AppCompatTextView) view.findViewById( R.id.Scrip_name);
            this.rView  = (RecyclerView) view.findViewById(R.id.rView);
            // ac is the enclosing adapter's field, which the constructor sets before RecyclerView
            // asks for any holder. Nested scrolling is turned off so the inner list moves with the
            // outer list instead of scrolling on its own.
            this.rView.setLayoutManager(new LinearLayoutManager(ac));
            this.rView.setNestedScrollingEnabled(false);
            this.rView.setHasFixedSize(true);
        }
    }

    SIPExpireHolderSchemeAdapter(Activity ac, ArrayList<SIPExpireSchemeModel> sipExpireModel) {
        this.ac = ac;
        this.sipExpireModel = sipExpireModel;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    public SIPExpireHolderSchemeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SIPExpireHolderSchemeAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.graphics_sip_new_expire_scheme_report, parent, false));
    }

    public void onBindViewHolder(SIPExpireHolderSchemeAdapter.MyViewHolder holder, int position) {
        SIPExpireSchemeModel m = sipExpireModel.get(position);
        holder.Scrip_name.setId(position);
        holder.rView.setId(position);
        // Colours are read on every bind, so a changed LabelColor or FontColor shows once rows
        // rebind. Both fall back to white when unset, and a stored string that Color.parseColor
        // can't read throws IllegalArgumentException during bind.
        holder.Scrip_name.setBackground(Config.GradientDrawableTop(Color.parseColor(pref.getString("LabelColor","#FFFFFF"))));
        holder.Scrip_name.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        holder.Scrip_name.setText(m.schemeName);
        holder.rView.setAdapter(new SIPExpireHolderSchemeDetailAdapter(m.sipExpireSchemeDetailModel));
    }

    public int getItemCount() {
        return this.sipExpireModel.size();
    }
}
