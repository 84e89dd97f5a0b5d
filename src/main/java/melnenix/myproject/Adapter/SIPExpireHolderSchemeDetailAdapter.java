/*
 * Binds a list of SIPExpireSchemeDetailModel entries to rows of the expire scheme detail layout,
 * one row per entry in list order. Each bind fills the date, the folio and a digit-grouped amount.
 * It then shows the row's trailing view on every row except the last, so that view acts as a
 * separator between rows.
 */
package melnenix.myproject.Adapter;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import melnenix.myproject.API.Model.SIPExpireSchemeDetailModel;
import melnenix.myproject.R;

/**
 * Innermost level of the expiring SIP report; one row per SIP, showing end date, folio and amount.
 */
public class SIPExpireHolderSchemeDetailAdapter extends RecyclerView.Adapter<SIPExpireHolderSchemeDetailAdapter.MyViewHolder> {
    SharedPreferences pref;
    private ArrayList<SIPExpireSchemeDetailModel> sipExpireModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView date;
        private AppCompatTextView folioNo;
        private AppCompatTextView amount;
        private View view;

        public MyViewHolder(View view) {
            super(view);
            this.date  = (AppCompatTextView) view.findViewById( R.id.date);
            this.folioNo  = (AppCompatTextView) view.findViewById(R.id.folioNo);
            this.amount  = (AppCompatTextView) view.findViewById(R.id.amount);
            this.view = (View) view.findViewById(R.id.View);
        }
    }

    /**
     * Package-private, so only code in this package can create the adapter. The list is stored as
     * given and is read directly by getItemCount and binding, so changes to it need a RecyclerView
     * notify call before they show.
     */
    SIPExpireHolderSchemeDetailAdapter(ArrayList<SIPExpireSchemeDetailModel> sipExpireModel) {
        this.sipExpireModel = sipExpireModel;
    }

    public SIPExpireHolderSchemeDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SIPExpireHolderSchemeDetailAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.graphics_sip_new_expire_scheme_detail_report, parent, false));
    }

    public void onBindViewHolder(SIPExpireHolderSchemeDetailAdapter.MyViewHolder holder, int position) {
        SIPExpireSchemeDetailModel m = this.sipExpireModel.get(position);
        // Each view's id is replaced by the row position. The holder already keeps references to
        // its views, so nothing here looks them up by layout id again.
        holder.date.setId(position);
        holder.folioNo.setId(position);
        holder.amount.setId(position);
        holder.view.setId(position);
        holder.date.setText(m.date);
        holder.folioNo.setText(m.fOLIO);
        // Locale.ENGLISH groups digits with commas, for example 1500000 becomes "1,500,000".
        holder.amount.setText(String.format(Locale.ENGLISH, "%,d", Long.valueOf(m.amount)));
        // With 3 entries, positions 0 and 1 show the separator and position 2 hides it. The else
        // branch restores it when a holder that last showed the final row is reused.
        if (position==sipExpireModel.size()-1) {
            holder.view.setVisibility(View.GONE);
        }
        else
        {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    public int getItemCount() {
        return this.sipExpireModel.size();
    }
}
