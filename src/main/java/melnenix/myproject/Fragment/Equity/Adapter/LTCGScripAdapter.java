/*
 * Binds one row per scrip from a list handed in by the caller. Each of the four profit figures is
 * coloured green at zero or above and red below. Tapping a row stores its scrip under
 * "LTCGScripName" in the default shared preferences, then asks UserMenuActivity to show screen 57.
 * LTCGReport reads that key together with "LTCGDepName" to pick its rows, so this write is what
 * links the two screens.
 */
package melnenix.myproject.Fragment.Equity.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Model.LTCGScripModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Capital gains per scrip of one depositor (R.layout.graphics_ltcg); tapping a row opens the buys
 * and sells behind it (screen 57).
 */
public class LTCGScripAdapter extends RecyclerView.Adapter<LTCGScripAdapter.MyViewHolder> {

    private Context c;
    private ArrayList<LTCGScripModel> ltcgScripModel;
    private SharedPreferences pref;

    public LTCGScripAdapter(Context c, ArrayList<LTCGScripModel> ltcgScripModel) {
        this.c = c;
        this.ltcgScripModel = ltcgScripModel;
        // Shared with the click listener set in onBindViewHolder, which writes the chosen scrip
        // through it.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_ltcg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final LTCGScripModel model = ltcgScripModel.get(position);

        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // The sign of each figure picks its colour, with zero counted as green: an LBookedPL of
        // 0.0 shows green, -12.5 red. The colour is set on every bind because a recycled row keeps
        // the previous row's colour.
        holder.ltcg.setTextColor(c.getResources().getColor(model.getLBookedPL() >= 0.0 ? R.color.green : R.color.red));
        holder.TaxableLT.setTextColor(c.getResources().getColor(model.getTaxableLT() >= 0.0 ? R.color.green : R.color.red));
        holder.stsg.setTextColor(c.getResources().getColor(model.getSBookedPL() >= 0.0 ? R.color.green : R.color.red));
        holder.speculation.setTextColor(c.getResources().getColor(model.getSpeculativePL() >= 0.0 ? R.color.green : R.color.red));

        // The view named Dep_name shows the scrip; all rows in this list share the one depositor
        // chosen by LTCGScrip.
        holder.Dep_name.setText(model.getScrip());
        holder.ltcg.setText(Config.convertDouble(model.getLBookedPL()));
        holder.TaxableLT.setText(Config.convertDouble(model.getTaxableLT()));
        holder.stsg.setText(Config.convertDouble(model.getSBookedPL()));
        holder.speculation.setText(Config.convertDouble(model.getSpeculativePL()));

        // The listener captures this position's model, which is why it is final, and is replaced
        // on each bind. A recycled row therefore always opens the scrip it currently shows.
        holder.ll.setOnClickListener(v -> {
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // screen opened on the next line already reads the new scrip name.
            pref.edit().putString("LTCGScripName", model.getScrip()).apply();
            UserMenuActivity.displayView(57);
        });
    }

    @Override
    public int getItemCount() {
        return ltcgScripModel.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView Dep_name, ltcg, TaxableLT, stsg, speculation;

        public MyViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            Dep_name = view.findViewById(R.id.Dep_name);
            ltcg = view.findViewById(R.id.ltcg);
            TaxableLT = view.findViewById(R.id.TaxableLT);
            stsg = view.findViewById(R.id.stsg);
            speculation = view.findViewById(R.id.speculation);
        }
    }
}
