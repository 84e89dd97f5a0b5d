/*
 * Shows each F&O trade as one row of R.layout.graphics_f_n_o_trade. onCreateViewHolder inflates a
 * row and the holder looks up its nine text views once. onBindViewHolder tints the name cell with
 * the stored LabelColor and FontColor, then copies the nine texts of the model at that position.
 * getItemCount is the list's size, and the list is kept by reference, not copied.
 */
package melnenix.myproject.Fragment.FO.Trade.Adapter;

import android.app.Activity;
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

import melnenix.myproject.Fragment.FO.Trade.Model.TradeModel;
import melnenix.myproject.R;

public class TradeAdapter extends RecyclerView.Adapter<TradeAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView ScripName, tradeDate, expiryDate, InstrumentType, callPut, buySell, qty, rate, strikePrice;

        public MyViewHolder(View view) {
            super(view);
            ScripName = view.findViewById(R.id.ScripName);
            tradeDate = view.findViewById(R.id.tradeDate);
            expiryDate = view.findViewById(R.id.expiryDate);
            InstrumentType = view.findViewById(R.id.InstrumentType);
            callPut = view.findViewById(R.id.callPut);
            buySell = view.findViewById(R.id.buySell);
            qty = view.findViewById(R.id.qty);
            rate = view.findViewById(R.id.rate);
            strikePrice = view.findViewById(R.id.strikePrice);
        }
    }

    private Activity ac;
    private ArrayList<TradeModel> tradeModel;
    private SharedPreferences pref;

    public TradeAdapter(Activity ac, ArrayList<TradeModel> tradeModel) {
        this.ac = ac;
        this.tradeModel = tradeModel;
        // Fetched once and read on each bind, so a colour saved later shows on rows bound after
        // it.
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent supplies
        // the layout params.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_f_n_o_trade, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TradeModel model = tradeModel.get(position);

        // Color.parseColor throws IllegalArgumentException for a stored value that is not a colour
        // string such as #RRGGBB.
        holder.ScripName.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.ScripName.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.ScripName.setText(model.ScripName);
        holder.tradeDate.setText(model.tradeDate);
        holder.expiryDate.setText(model.expiryDate);
        holder.InstrumentType.setText(model.InstrumentType);
        holder.callPut.setText(model.callPut);
        holder.buySell.setText(model.buySell);
        // qty, rate and strikePrice are Strings, so setText(CharSequence) is used; int values here
        // would be read as string resource ids.
        holder.qty.setText(model.qty);
        holder.rate.setText(model.rate);
        holder.strikePrice.setText(model.strikePrice);
    }

    @Override
    public int getItemCount() {
        return tradeModel.size();
    }
}
