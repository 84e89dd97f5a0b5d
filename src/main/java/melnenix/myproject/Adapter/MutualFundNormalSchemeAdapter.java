/*
 * Lists the transactions of one mutual-fund scheme, one GetTranListForMFModel per row of
 * graphics_mf_scheme_detail, showing date, transaction type, amount and NAV. It uses no context or
 * preferences: the list passed to the constructor is its only data. The view named View is hidden
 * on the last row.
 */
package melnenix.myproject.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.GetTranListForMFModel;
import melnenix.myproject.R;

public class MutualFundNormalSchemeAdapter extends RecyclerView.Adapter<MutualFundNormalSchemeAdapter.MyViewHolder> {

    private ArrayList<GetTranListForMFModel> getTranListForMFModel;

    public MutualFundNormalSchemeAdapter(ArrayList<GetTranListForMFModel> getTranListForMFModel) {
        this.getTranListForMFModel = getTranListForMFModel;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_mf_scheme_detail, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final GetTranListForMFModel tran = getTranListForMFModel.get(position);

        holder.Date.setId(position);
        holder.Mode.setId(position);
        holder.amount.setId(position);
        holder.Nav.setId(position);

        // The last row hides this view and all other rows show it; with 4 transactions, only
        // position 3 hides it. The else branch restores visibility on a holder reused from that
        // last row.
        if (position == getTranListForMFModel.size() - 1) {
            holder.View.setVisibility(View.GONE);
        } else {
            holder.View.setVisibility(View.VISIBLE);
        }

        holder.Date.setText(tran.getInvDate());
        holder.Mode.setText(tran.getTransaction());
        // Concatenating with an empty string gives setText a String whatever type convertDouble
        // returns.
        holder.amount.setText("" + Config.convertDouble(tran.getInvAmt()));
        holder.Nav.setText("" + Config.convertDouble(tran.getNAV()));

    }

    @Override
    public int getItemCount() {
        return getTranListForMFModel.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView Date, Mode, amount, Nav;
        /**
         * The field is named View and typed View; it holds the row element that is hidden on the
         * last row.
         */
        private View View;

        public MyViewHolder(View itemView) {
            super(itemView);

            Date = itemView.findViewById(R.id.Date);
            Mode = itemView.findViewById(R.id.Mode);
            amount = itemView.findViewById(R.id.amount);
            Nav = itemView.findViewById(R.id.Nav);

            View = itemView.findViewById(R.id.View);
        }
    }
}
