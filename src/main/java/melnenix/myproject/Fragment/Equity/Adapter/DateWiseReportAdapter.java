/*
 * Adapts a list of DateWiseReportModel rows to R.layout.graphics_equity_date_wise_report. Each
 * bind colours the depositor and scrip headers from the saved theme and fills the text fields. It
 * shows the depositor header only when the row starts a new group, judged by comparing the name
 * with the previous row.
 */
package melnenix.myproject.Fragment.Equity.Adapter;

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
import melnenix.myproject.Fragment.Equity.Model.DateWiseReportModel;
import melnenix.myproject.R;

/**
 * Equity transactions of the date-wise report. DateWiseReport hands the rows grouped by depositor,
 * so the depositor's name is shown only on the first row of each group.
 */
public class DateWiseReportAdapter extends RecyclerView.Adapter<DateWiseReportAdapter.MyViewHolder> {

    /**
     * Held by reference, so getItemCount always reads the current size of the caller's list.
     */
    private ArrayList<DateWiseReportModel> dateWiseReportModel;
    /**
     * Colours are read from preferences on every bind, so a theme change appears the next time
     * rows are rebound.
     */
    private SharedPreferences pref;

    public DateWiseReportAdapter(Context c, ArrayList<DateWiseReportModel> dateWiseReportModel) {
        this.dateWiseReportModel = dateWiseReportModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_equity_date_wise_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DateWiseReportModel t = dateWiseReportModel.get(position);

        // Each view's id is set to the row's position, so ids repeat across the views of a single
        // row.
        holder.ll.setId(position);
        holder.Dep_name.setId(position);
        holder.Scrip_name.setId(position);
        holder.InvDate.setId(position);
        holder.Transaction.setId(position);
        holder.Qty.setId(position);
        holder.Price.setId(position);

        // The depositor header uses "TitleBarColor" and the scrip line "LabelColor", with
        // "FontColor" as the text colour for both.
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Scrip_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Scrip_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.Dep_name.setText(t.getFIRSTDEP());
        holder.Scrip_name.setText(t.getSCRIP());
        holder.InvDate.setText(t.getINVDATE());
        holder.Transaction.setText(t.getMODE());
        // Quantity is rounded to the nearest whole number before formatting, so 12.5 shows as 13.
        holder.Qty.setText(Config.convert(Math.round(t.getQTY())));
        // Price is formatted from its unrounded value.
        holder.Price.setText(Config.convertDouble(t.getPRICE()));

        // The comparison ignores case and looks only at the row directly above. With names "ABC",
        // "abc", "XYZ", headers show on rows 0 and 2. A name that reappears later, not adjacent,
        // shows its header again. Visibility is set in both branches because recycled views keep
        // their previous state.
        if (position > 0 && t.getFIRSTDEP().equalsIgnoreCase(dateWiseReportModel.get(position - 1).getFIRSTDEP()))
            holder.Dep_name.setVisibility(View.GONE);
        else
            holder.Dep_name.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return dateWiseReportModel.size();
    }

    /**
     * Looks its views up once per holder, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView Dep_name, Scrip_name, InvDate, Transaction, Qty, Price;

        public MyViewHolder(View v) {
            super(v);
            ll = v.findViewById(R.id.ll);
            Dep_name = v.findViewById(R.id.Dep_name);
            Scrip_name = v.findViewById(R.id.Scrip_name);
            InvDate = v.findViewById(R.id.InvDate);
            Transaction = v.findViewById(R.id.Transaction);
            Qty = v.findViewById(R.id.Qty);
            Price = v.findViewById(R.id.Price);
        }
    }
}
