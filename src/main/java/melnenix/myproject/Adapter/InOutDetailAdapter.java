/*
 * Binds financial-year rows for one in/out flow category; each row shows the year and an amount
 * coloured by sign and formatted by Config.convert. On a tap, the year is written to the default
 * shared preferences before UserMenuActivity.displayView(5) runs, so the value is already set when
 * the next screen looks for it. MyViewHolder caches the row layout and its two text views when a
 * row is inflated.
 */
package melnenix.myproject.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.INOUTDetailListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * One row per financial year with the amount of the chosen in/out flow category; tapping a row
 * stores the year under "Year" and opens that year's transactions (5).
 */
public class InOutDetailAdapter extends RecyclerView.Adapter<InOutDetailAdapter.MyViewHolder> {

    private Context c;
    /**
     * Kept by reference; row order and count follow this list.
     */
    private ArrayList<INOUTDetailListModel> inoutDetailListModel;
    private SharedPreferences pref;

    public InOutDetailAdapter(Context c, ArrayList<INOUTDetailListModel> inoutDetailListModel) {
        this.c = c;
        this.inoutDetailListModel = inoutDetailListModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_inout_detail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final INOUTDetailListModel m = inoutDetailListModel.get(position);

        // Zero or more is green and below zero is red, so an outflow of -5000 reads red.
        if (m.getValue() >= 0) {
            holder.Amount.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.Amount.setTextColor(c.getResources().getColor(R.color.red));
        }
        holder.Year.setText(m.getFINANCIALYEAR());
        holder.Amount.setText(Config.convert(m.getValue()));

        // The listener is replaced on every bind, and the lambda captures this bind's model m, so
        // a reused row reports the year it currently shows.
        holder.ll.setOnClickListener(view -> {
            // apply() updates the in-memory preferences at once, so screen 5 can see the value
            // before the disk write ends.
            pref.edit().putString("Year", m.getFINANCIALYEAR()).apply();
            UserMenuActivity.displayView(5);
        });
    }

    @Override
    public int getItemCount() {
        return inoutDetailListModel.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView Year, Amount;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            Year = itemView.findViewById(R.id.Year);
            Amount = itemView.findViewById(R.id.Amount);
        }
    }
}
