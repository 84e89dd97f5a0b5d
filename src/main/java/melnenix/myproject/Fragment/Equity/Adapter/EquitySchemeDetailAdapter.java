/*
 * Binds a list of equity transactions to RecyclerView rows, one row per list element. The
 * constructor keeps the caller's list and getItemCount reports its size. onBindViewHolder reads
 * the element at the bound position and writes its date, mode, quantity and price into the four
 * text views that MyViewHolder looked up once, when the row was created.
 */
package melnenix.myproject.Fragment.Equity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeDetailListModel;
import melnenix.myproject.R;

/**
 * One row per transaction under the date, buy/sell, quantity and rate columns of the scheme
 * detail screen.
 */
public class EquitySchemeDetailAdapter extends RecyclerView.Adapter<EquitySchemeDetailAdapter.MyViewHolder> {

    /**
     * Holds the row's four text views so that binding a reused row does not search its view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView date, buy_sell, qty, rate;

        public MyViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            buy_sell = view.findViewById(R.id.buy_sell);
            qty = view.findViewById(R.id.qty);
            rate = view.findViewById(R.id.rate);
        }
    }

    private Context c;
    private ArrayList<EquitySchemeDetailListModel> equitySchemeDetailListModel;

    /**
     * Stores the caller's list itself, not a copy, so the adapter shows whatever that list holds
     * when RecyclerView next binds.
     */
    public EquitySchemeDetailAdapter(Context c, ArrayList<EquitySchemeDetailListModel> equitySchemeDetailListModel) {
        this.c = c;
        this.equitySchemeDetailListModel = equitySchemeDetailListModel;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params come from it.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_equity_scheme_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        EquitySchemeDetailListModel model = equitySchemeDetailListModel.get(position);

        holder.date.setText(model.getINVDATE());
        holder.buy_sell.setText(model.getMODE());
        // Quantity is a long and goes through the whole-number formatter, while the price keeps
        // its fraction through convertDouble, so a rate such as 1580.45 keeps its decimals.
        holder.qty.setText(Config.convert(model.getQTY()));
        holder.rate.setText(Config.convertDouble(model.getPRICE()));
    }

    @Override
    public int getItemCount() {
        return equitySchemeDetailListModel.size();
    }
}
