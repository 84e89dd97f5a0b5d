/*
 * Binds each matched buy and sell in a list handed in by the caller to one inflated row view. The
 * gain label takes its colours from the theme values kept in the default shared preferences.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its seven text views. It then
 * calls onBindViewHolder for each position to fill them. The list is held by reference, and
 * LTCGReport builds a fresh one each time it creates its view.
 */
package melnenix.myproject.Fragment.Equity.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Model.LTCGReportModel;
import melnenix.myproject.R;

/**
 * One matched buy and sell of a scrip with its taxable long-term gain (R.layout.graphics_ltcg_report).
 */
public class LTCGReportAdapter extends RecyclerView.Adapter<LTCGReportAdapter.MyViewHolder> {

    private Context c;
    private ArrayList<LTCGReportModel> ltcgReportModel;
    private SharedPreferences pref;

    public LTCGReportAdapter(Context c, ArrayList<LTCGReportModel> ltcgReportModel) {
        this.c = c;
        this.ltcgReportModel = ltcgReportModel;
        // Read once here; the colour keys are looked up again on every bind, so a theme change
        // shows as rows are rebound.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own layout params are applied.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_ltcg_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LTCGReportModel model = ltcgReportModel.get(position);

        // Color.parseColor throws IllegalArgumentException for a stored value that is not a valid
        // colour string, so both keys must hold values such as "#RRGGBB".
        holder.TaxableLT.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.TaxableLT.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.BuyDate.setText(model.getBinvDate());
        // Math.round turns the double quantity into a long for Config.convert, rounding half up:
        // 10.5 becomes 11 and 10.4 becomes 10.
        holder.BuyQty.setText(Config.convert(Math.round(model.getBQuantity())));
        holder.BuyPrice.setText(Config.convertDouble(model.getBPrice()));
        holder.SellDate.setText(model.getSInvDate());
        holder.SellQty.setText(Config.convert(Math.round(model.getSQuantity())));
        holder.SellPrice.setText(Config.convertDouble(model.getSPrice()));
        holder.TaxableLT.setText("Taxable LTCG : " + Config.convertDouble(model.getTaxableLT()));
    }

    @Override
    public int getItemCount() {
        // onBindViewHolder indexes this same list, so its size must match what the adapter was
        // last notified of, or get(position) can throw.
        return ltcgReportModel.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per inflated row and reused as rows are recycled, so every bind must set all
         * seven views.
         */
        private AppCompatTextView BuyDate, BuyQty, BuyPrice, SellDate, SellQty, SellPrice, TaxableLT;

        public MyViewHolder(View view) {
            super(view);
            BuyDate = view.findViewById(R.id.BuyDate);
            BuyQty = view.findViewById(R.id.BuyQty);
            BuyPrice = view.findViewById(R.id.BuyPrice);
            SellDate = view.findViewById(R.id.SellDate);
            SellQty = view.findViewById(R.id.SellQty);
            SellPrice = view.findViewById(R.id.SellPrice);
            TaxableLT = view.findViewById(R.id.TaxableLT);
        }
    }
}
