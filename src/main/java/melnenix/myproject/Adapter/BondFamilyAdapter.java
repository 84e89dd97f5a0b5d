/*
 * Binds one bond summary per family member, showing getMarketValue, getCost, getNETPL, getXIRR and
 * getABS. The name cell takes the stored theme colours, and each figure is green at zero or above
 * and red below. The three amounts go through Config.convert and the two ratios through
 * Config.convertDouble. A tap passes the chosen member onward only through default preferences.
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
import melnenix.myproject.Model.BondListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * One row of R.layout.graphics per family member's bonds; tapping a row stores its DEPNAME and
 * opens that member's bond schemes (screen 14).
 */
public class BondFamilyAdapter extends RecyclerView.Adapter<BondFamilyAdapter.MyViewHolder> {

    private Context c;
    /**
     * Kept by reference; every bind reads by position from it, so the list must not change without
     * notifying the adapter.
     */
    private ArrayList<BondListModel> bondListModel;
    private SharedPreferences pref;

    public BondFamilyAdapter(Context c, ArrayList<BondListModel> bondListModel) {
        this.c = c;
        this.bondListModel = bondListModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BondListModel bm = bondListModel.get(position);

        // Ids become the row position, overriding the layout's R.id values; the holder's stored
        // references keep working.
        holder.ll.setId(position);
        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        holder.NetPL.setId(position);
        holder.XIRR.setId(position);
        holder.ABS.setId(position);

        // Only the name cell is themed; parseColor throws on a malformed stored string, and both
        // keys default to "#FFFFFF" when unset.
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // Sign decides colour: a cost of 0 stays green and an XIRR of -0.1 turns red; the amounts
        // compare against integer 0 and the ratios against 0.0.
        holder.MarketValue.setTextColor(c.getResources().getColor(bm.getMarketValue() >= 0 ? R.color.green : R.color.red));
        holder.Investment.setTextColor(c.getResources().getColor(bm.getCost() >= 0 ? R.color.green : R.color.red));
        holder.NetPL.setTextColor(c.getResources().getColor(bm.getNETPL() >= 0 ? R.color.green : R.color.red));
        holder.XIRR.setTextColor(c.getResources().getColor(bm.getXIRR() >= 0.0 ? R.color.green : R.color.red));
        holder.ABS.setTextColor(c.getResources().getColor(bm.getABS() >= 0.0 ? R.color.green : R.color.red));

        holder.Dep_name.setText(bm.getDEPNAME());
        holder.MarketValue.setText(Config.convert(bm.getMarketValue()));
        holder.Investment.setText(Config.convert(bm.getCost()));
        holder.NetPL.setText(Config.convert(bm.getNETPL()));
        // The ratios use convertDouble rather than convert, so they are formatted by a separate
        // helper from the amounts.
        holder.XIRR.setText(Config.convertDouble(bm.getXIRR()));
        holder.ABS.setText(Config.convertDouble(bm.getABS()));

        // apply() updates the in-memory preferences before displayView runs, so screen 14 sees the
        // new DEPNAME immediately.
        holder.ll.setOnClickListener(v -> {
            pref.edit().putString("DEPNAME", bm.getDEPNAME()).apply();
            UserMenuActivity.displayView(14);
        });
    }

    @Override
    public int getItemCount() {
        return bondListModel.size();
    }

    /**
     * Views are looked up once per holder and reused on every later bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView Dep_name, MarketValue, Investment, NetPL, XIRR, ABS;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            Dep_name = itemView.findViewById(R.id.Dep_name);
            MarketValue = itemView.findViewById(R.id.MarketValue);
            Investment = itemView.findViewById(R.id.Investment);
            NetPL = itemView.findViewById(R.id.NetPL);
            XIRR = itemView.findViewById(R.id.XIRR);
            ABS = itemView.findViewById(R.id.ABS);
        }
    }
}
