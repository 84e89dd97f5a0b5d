/*
 * Binds AMC-wise business rows for the ARB client menu into R.layout.admin_graphics cards. The
 * name and total take the stored FontColor, while equity, balance and debt turn green at zero or
 * above and red below. Every figure is cast to long before Config.convert formats it. A tap saves
 * the AMC name and both dates currently shown in Business.from_date and Business.to_date to
 * default preferences, then switches ARBClientMenuActivity to screen 7.
 */
package melnenix.myproject.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.Business;
import melnenix.myproject.Model.GetBusiness_ARBModel;
import melnenix.myproject.R;

/**
 * Uses the same row layout and colour rules as AUMAMCAdapter, but a tap saves a from date and a to
 * date instead of one date.
 */
public class BusinessARBAdapter extends RecyclerView.Adapter<BusinessARBAdapter.MyViewHolder> {

    private ArrayList<GetBusiness_ARBModel> getBusiness_arbModel;
    private Context c;
    private SharedPreferences pref;

    /**
     * Caches the row's views once, so each bind only sets ids, colours and text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll, AMCNameLayout;
        private AppCompatTextView AMCName_txt, Total_txt, EQUITY_txt, BALANCE_txt, DEBT_txt;

        MyViewHolder(View view) {
            super(view);

            AMCNameLayout = view.findViewById(R.id.AMCNameLayout);
            ll = view.findViewById(R.id.ll);
            AMCName_txt = view.findViewById(R.id.AMCName);
            Total_txt = view.findViewById(R.id.Total);
            EQUITY_txt = view.findViewById(R.id.EQUITY);
            BALANCE_txt = view.findViewById(R.id.BALANCE);
            DEBT_txt = view.findViewById(R.id.DEBT);

        }
    }


    /**
     * Keeps the caller's list by reference and opens the default preferences of c for the theme
     * colours and the tap's output.
     */
    public BusinessARBAdapter(Context c, ArrayList<GetBusiness_ARBModel> getBusiness_arbModel) {
        this.c = c;
        this.getBusiness_arbModel = getBusiness_arbModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public BusinessARBAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_graphics, parent, false);
        return new BusinessARBAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BusinessARBAdapter.MyViewHolder holder, final int position) {
        final GetBusiness_ARBModel g = getBusiness_arbModel.get(position);

        // Each view's id becomes the position; the holder still reaches the views through its
        // stored fields.
        holder.AMCNameLayout.setId(position);
        holder.ll.setId(position);
        holder.AMCName_txt.setId(position);
        holder.Total_txt.setId(position);
        holder.EQUITY_txt.setId(position);
        holder.BALANCE_txt.setId(position);
        holder.DEBT_txt.setId(position);

        // Color.parseColor throws IllegalArgumentException on a malformed stored colour; unset
        // keys give "#FFFFFF".
        holder.AMCNameLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        holder.AMCName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Total_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // When the getters return fractions, colour follows the uncast value, so an equity of -0.4
        // shows red even though the cast below prints it as 0.
        if (g.getEQUITY() >= 0) {
            holder.EQUITY_txt.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.EQUITY_txt.setTextColor(c.getResources().getColor(R.color.red));
        }
        if (g.getBALANCE() >= 0) {
            holder.BALANCE_txt.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.BALANCE_txt.setTextColor(c.getResources().getColor(R.color.red));
        }
        if (g.getDEBT() >= 0) {
            holder.DEBT_txt.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.DEBT_txt.setTextColor(c.getResources().getColor(R.color.red));
        }


        holder.AMCName_txt.setText(g.getAMCName());
        // The (long) cast truncates toward zero, so 1234.9 displays as 1234 and -12.7 as -12.
        holder.Total_txt.setText(Config.convert((long) g.getTotal()));
        holder.EQUITY_txt.setText(Config.convert((long) g.getEQUITY()));
        holder.BALANCE_txt.setText(Config.convert((long) g.getBALANCE()));
        holder.DEBT_txt.setText(Config.convert((long) g.getDEBT()));

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dates are read from the static views at tap time; apply() updates memory at
                // once, so screen 7 sees all three keys when displayView runs.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("BusinessSchemeName", g.getAMCName());
                editor.putString("BusinessFromDate", Business.from_date.getText().toString());
                editor.putString("BusinessToDate", Business.to_date.getText().toString());
                editor.apply();
                ARBClientMenuActivity.displayView(7);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getBusiness_arbModel.size();
    }
}
