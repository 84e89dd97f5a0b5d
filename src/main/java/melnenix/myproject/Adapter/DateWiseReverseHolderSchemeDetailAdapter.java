/*
 * Fills the innermost rows of the date-wise reverse report, one per transaction. It holds only its
 * list and needs no preferences or stored context, since inflation uses the parent's context.
 * onBindViewHolder sets five text fields and then decides, by position, whether the row's divider
 * is shown.
 */
package melnenix.myproject.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import melnenix.myproject.API.Model.DateWiseReverseSchemeDetailModel;
import melnenix.myproject.R;

/**
 * Innermost level of the date-wise reverse report; one row per transaction, showing date, folio,
 * mode, NAV and amount.
 */
public class DateWiseReverseHolderSchemeDetailAdapter extends RecyclerView.Adapter<DateWiseReverseHolderSchemeDetailAdapter.MyViewHolder> {
    /**
     * Transactions of one scheme, supplied by DateWiseReverseHolderSchemeAdapter.
     */
    private ArrayList<DateWiseReverseSchemeDetailModel> dateWiseReverseModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView date;
        private AppCompatTextView folioNo;
        private AppCompatTextView mode;
        private AppCompatTextView nav;
        private AppCompatTextView amount;
        /**
         * The divider view; onBindViewHolder sets its visibility from the row's position.
         */
        private View view;

        public MyViewHolder(View view) {
            super(view);
            this.date  = (AppCompatTextView) view.findViewById( R.id.date);
            this.folioNo  = (AppCompatTextView) view.findViewById(R.id.folioNo);
            this.mode  = (AppCompatTextView) view.findViewById(R.id.mode);
            this.nav  = (AppCompatTextView) view.findViewById(R.id.nav);
            this.amount  = (AppCompatTextView) view.findViewById(R.id.amount);
            this.view = (View) view.findViewById(R.id.View);
        }
    }

    /**
     * Package-private; DateWiseReverseHolderSchemeAdapter creates it with one scheme's transaction
     * list.
     */
    DateWiseReverseHolderSchemeDetailAdapter(ArrayList<DateWiseReverseSchemeDetailModel> dateWiseReverseModel) {
        this.dateWiseReverseModel = dateWiseReverseModel;
    }

    public DateWiseReverseHolderSchemeDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateWiseReverseHolderSchemeDetailAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.graphics_date_wise_reverse_scheme_detail_report, parent, false));
    }

    public void onBindViewHolder(DateWiseReverseHolderSchemeDetailAdapter.MyViewHolder holder, int position) {
        DateWiseReverseSchemeDetailModel m = this.dateWiseReverseModel.get(position);
        holder.date.setId(position);
        holder.folioNo.setId(position);
        holder.mode.setId(position);
        holder.nav.setId(position);
        holder.amount.setId(position);
        holder.view.setId(position);
        holder.date.setText(m.iNVDATE);
        holder.folioNo.setText(m.fOLIO);
        holder.mode.setText(m.mODE);
        // The NAV is shown through String.valueOf without rounding, so the value's full text form
        // appears.
        holder.nav.setText(String.valueOf(m.nAVRATE));
        // Locale.ENGLISH groups digits with commas, for example 1500000 becomes "1,500,000".
        holder.amount.setText(String.format(Locale.ENGLISH, "%,d", Long.valueOf(m.amount)));
        // The divider is hidden only under the last row.
        if (position==dateWiseReverseModel.size()-1) {
            // GONE rather than INVISIBLE, so the hidden divider takes up no space.
            holder.view.setVisibility(View.GONE);
        }
        else
        {
            // This branch is needed because holders are recycled: a row that was last in one bind
            // can be reused mid-list and must show its divider again. With three items, position 2
            // hides the divider and positions 0 and 1 show it.
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    public int getItemCount() {
        return this.dateWiseReverseModel.size();
    }
}
