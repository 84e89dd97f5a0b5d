/*
 * Binds one family member's mutual-fund summary to each row, reusing the graphics_sip layout but
 * looking up only its header and summary views. Colours and the Client_ID check come from default
 * shared preferences fetched once in the constructor; values come from
 * MutualFundFamilyListNormalModel. Each bind sets the text, colours by sign and a click handler.
 * Tapping a row stores that member's DEPNAME in preferences and then calls
 * UserMenuActivity.displayView(7), so the name is stored before that call runs.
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
import melnenix.myproject.Model.MutualFundFamilyListNormalModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class MutualFundNormalFamilyAdapter extends RecyclerView.Adapter<MutualFundNormalFamilyAdapter.MyViewHolder> {

    private Context c;
    private ArrayList<MutualFundFamilyListNormalModel> mutualFundFamilyListNormalModels;

    private SharedPreferences pref;

    public MutualFundNormalFamilyAdapter(Context c, ArrayList<MutualFundFamilyListNormalModel> mutualFundFamilyListNormalModels) {
        this.c = c;
        this.mutualFundFamilyListNormalModels = mutualFundFamilyListNormalModels;

        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_sip, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MutualFundNormalFamilyAdapter.MyViewHolder holder, final int position) {

        // position is used only for view ids; the click handler captures mf instead.
        final MutualFundFamilyListNormalModel mf = mutualFundFamilyListNormalModels.get(position);

        // Each of these views gets the adapter position as its id on every bind; the holder keeps
        // direct references, so the ids are never used to find the views again.
        holder.TitleNetPL.setId(position);

        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        holder.NetPL.setId(position);
        holder.XIRR.setId(position);
        holder.ABS.setId(position);

        // The net profit column title is set to "P/L" in code on every bind.
        holder.TitleNetPL.setText("P/L");

        // With neither colour key stored, label and font both resolve to "#FFFFFF"; a stored value
        // that Color.parseColor cannot read throws IllegalArgumentException.
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.TopPanel.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.PANNO.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.SIP.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // Non-negative values are green and negative ones red, so 0 shows green and -1 red; each
        // amount below follows the same rule.
        if (mf.getMarketValue() >= 0) {
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        if (mf.getInvestment() >= 0) {
            holder.Investment.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.Investment.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        if (mf.getNETPL() >= 0) {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        // For Client_ID "T2", this replaces the sign colour with black because it runs after the
        // check; XIRR and ABS get the same override, but market value, investment and dividend
        // payout do not.
        if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.black));
        }
        if (mf.getDividendPayout() >= 0) {
            holder.DIVIDENDPAYOUT.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.DIVIDENDPAYOUT.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        if (mf.getXIRR() >= 0) {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.black));
        }
        if (mf.getABS() >= 0) {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.black));
        }
        // A SIP amount of zero or less clears the field, which also removes text left from a
        // reused row.
        if (mf.getSIPAMT() > 0) {
            holder.SIP.setText("SIP : " + Config.convert(mf.getSIPAMT()));
        } else {
            holder.SIP.setText("");
        }

        // PANNO shows the PAN value here, and this adapter never changes its visibility.
        holder.PANNO.setText(mf.getPANNO());
        holder.Dep_name.setText(mf.getDEPNAME());
        holder.MarketValue.setText(Config.convert(mf.getMarketValue()));
        holder.Investment.setText(Config.convert(mf.getInvestment()));
        holder.NetPL.setText(Config.convert(mf.getNETPL()));
        holder.DIVIDENDPAYOUT.setText(Config.convert(mf.getDividendPayout()));
        holder.XIRR.setText(Config.convertDouble(mf.getXIRR()));
        holder.ABS.setText(Config.convertDouble(mf.getABS()));

        holder.ll.setOnClickListener(view -> {
            // The name is applied before displayView(7) runs, and apply updates the in-memory
            // value at once, so the next screen can read it.
            pref.edit().putString("DEPNAME", mf.getDEPNAME()).apply();
            UserMenuActivity.displayView(7);
        });
    }

    @Override
    public int getItemCount() {
        return mutualFundFamilyListNormalModels.size();
    }

    /**
     * Binds none of the detail-panel views, such as detailLayout, that graphics_sip also contains.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll, TopPanel;
        private AppCompatTextView TitleNetPL, Dep_name, MarketValue, Investment, NetPL, DIVIDENDPAYOUT, XIRR,
                ABS, PANNO, SIP;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            TopPanel = itemView.findViewById(R.id.TopPanel);
            TitleNetPL = itemView.findViewById(R.id.TitleNetPL);
            Dep_name = itemView.findViewById(R.id.Dep_name);
            MarketValue = itemView.findViewById(R.id.MarketValue);
            Investment = itemView.findViewById(R.id.Investment);
            NetPL = itemView.findViewById(R.id.NetPL);
            DIVIDENDPAYOUT = itemView.findViewById(R.id.DIVIDENDPAYOUT);
            XIRR = itemView.findViewById(R.id.XIRR);
            ABS = itemView.findViewById(R.id.ABS);
            PANNO = itemView.findViewById(R.id.PANNO);
            SIP = itemView.findViewById(R.id.SIP);
        }
    }
}
