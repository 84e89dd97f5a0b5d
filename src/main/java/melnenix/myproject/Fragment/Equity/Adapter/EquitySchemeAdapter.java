/*
 * Binds each equity scheme record to a row card: the name and quantity headers take their colors
 * from the default shared preferences, four figures turn green when zero or more and red when
 * negative, and the rest are formatted or copied as text. The adapter keeps the list it was given
 * by reference, so getItemCount and every bind read that same list. Tapping a row saves the scheme
 * name to preferences and then asks UserMenuActivity to show the screen held in screen.
 */
package melnenix.myproject.Fragment.Equity.Adapter;

import android.annotation.SuppressLint;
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
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

@SuppressWarnings("Convert2Lambda")
public class EquitySchemeAdapter extends RecyclerView.Adapter<EquitySchemeAdapter.MyViewHolder> {


    /**
     * Looks up the row's views once per holder, so binding only sets values; an id absent from
     * graphics_equity_scheme leaves its field null and the first bind throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        AppCompatTextView Dep_name, MarketValue, Investment, NetPL, ABS, Qty, pledgeQty, Avg, FifoAvg;

        public MyViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            Dep_name = view.findViewById(R.id.Dep_name);
            Qty = view.findViewById(R.id.Qty);
            MarketValue = view.findViewById(R.id.MarketValue);
            Investment = view.findViewById(R.id.Investment);
            NetPL = view.findViewById(R.id.NetPL);
            ABS = view.findViewById(R.id.ABS);
            pledgeQty = view.findViewById(R.id.pledgeQty);
            Avg = view.findViewById(R.id.Avg);
            FifoAvg = view.findViewById(R.id.FifoAvg);
        }
    }

    private Context c;
    /**
     * Not copied, so later changes by the caller reach the rows only after the adapter is
     * notified.
     */
    private ArrayList<EquitySchemeListModel> equitySchemeListModel;
    private SharedPreferences pref;
    /** The screen a tapped row opens. */
    protected int screen = 56;

    public EquitySchemeAdapter(Context c, ArrayList<EquitySchemeListModel> equitySchemeListModel) {
        this.c = c;
        this.equitySchemeListModel = equitySchemeListModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_equity_scheme, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final EquitySchemeListModel model = equitySchemeListModel.get(position);
        // Each view's layout id is replaced by the row position, so after binding all views in one
        // row share that id.
        holder.ll.setId(position);
        holder.Dep_name.setId(position);
        holder.Qty.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        holder.NetPL.setId(position);
        holder.ABS.setId(position);
        holder.pledgeQty.setId(position);
        holder.Avg.setId(position);
        holder.FifoAvg.setId(position);

        // Re-read on every bind, so a changed theme shows as rows rebind; a missing key falls back
        // to white, and a value Color.parseColor cannot parse throws IllegalArgumentException.
        holder.Dep_name.setBackground(Config.GradientDrawableTopLeft(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Qty.setBackground(Config.GradientDrawableTopRight(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        holder.Qty.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // Both branches set a color because a recycled holder keeps the one from its previous row;
        // zero counts as green, so a value of 0 shows green and -1 red, as in the three checks
        // below.
        if(model.getMarketValue()>=0)
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.green));
        else
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.red));

        if(model.getAmount()>=0)
            holder.Investment.setTextColor(c.getResources().getColor(R.color.green));
        else
            holder.Investment.setTextColor(c.getResources().getColor(R.color.red));

        if(model.getNETPL()>=0)
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.green));
        else
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.red));

        if(model.getABS()>=0.0)
            holder.ABS.setTextColor(c.getResources().getColor(R.color.green));
        else
            holder.ABS.setTextColor(c.getResources().getColor(R.color.red));

        holder.Dep_name.setText(model.getSchemeName());
        holder.Qty.setText(model.getQty());
        holder.MarketValue.setText(Config.convert(model.getMarketValue()));
        holder.Investment.setText(Config.convert(model.getAmount()));
        holder.NetPL.setText(Config.convert(model.getNETPL()));
        holder.ABS.setText(Config.convertDouble(model.getABS()));
        holder.pledgeQty.setText(model.getPledgeQty());
        holder.Avg.setText(Config.convertDouble(model.getAvgPrice()));
        holder.FifoAvg.setText(model.getLeftqtyavg());

        holder.ll.setOnClickListener(v -> {
            // Stores the chosen scheme name before changing screens. The next screen is expected to
            // read "EquitySchemeName" from the same preferences.
            pref.edit().putString("EquitySchemeName", model.getSchemeName()).apply();
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the next screen can read the new name immediately.
            UserMenuActivity.displayView(screen);
        });
    }

    @Override
    public int getItemCount() {
        return equitySchemeListModel.size();
    }
}
