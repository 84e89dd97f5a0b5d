/*
 * Fills ledger rows from a list of entries: the voucher number is tinted with the TitleBarColor
 * preference, one column shows either the debit with a Dr. suffix or the credit with a Cr. suffix,
 * and the balance is formatted and colored green when zero or more, red when negative. The list
 * and preferences are held from construction and read on every bind.
 */
package melnenix.myproject.Fragment.Equity.Adapter;

import android.annotation.SuppressLint;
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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Model.LedgerModel;
import melnenix.myproject.R;

public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView voucherNo, debit_credit, balance;


        public MyViewHolder(View view) {
            super(view);
            voucherNo = view.findViewById(R.id.voucherNo);
            debit_credit = view.findViewById(R.id.debit_credit);
            balance = view.findViewById(R.id.balance);
        }
    }

    private Activity ac;
    private ArrayList<LedgerModel> ledgerModel;
    private SharedPreferences pref;

    public LedgerAdapter(Activity ac, ArrayList<LedgerModel> ledgerModel) {
        this.ac = ac;
        this.ledgerModel = ledgerModel;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_equity_ledger_report, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final LedgerModel model = ledgerModel.get(position);
        holder.voucherNo.setId(position);
        holder.debit_credit.setId(position);
        holder.balance.setId(position);


        // A missing TitleBarColor falls back to white; a stored value Color.parseColor cannot
        // parse throws.
        holder.voucherNo.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));
        holder.voucherNo.setText(model.getVoucherno());
        holder.balance.setText(Config.convertDouble(model.getBalance()));

        // Exact comparison with 0.0 picks the side: debit 250.0 shows the debit with Dr., while
        // debit 0.0 falls to the credit even when that is also 0.0, so an all-zero entry reads as
        // a zero Cr. amount.
        if(model.getDebit()!=0.0){
            holder.debit_credit.setText(Config.convertDouble(model.getDebit()) + " Dr.");
        }else{
            holder.debit_credit.setText(Config.convertDouble(model.getCredit()) + " Cr.");
        }
        // Both branches set a color because a recycled holder keeps its last one; a balance of
        // exactly 0.0 shows green.
        if(model.getBalance()>=0.0){
            holder.balance.setTextColor(ac.getResources().getColor(R.color.green));
        }else{
            holder.balance.setTextColor(ac.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return ledgerModel.size();
    }
}
