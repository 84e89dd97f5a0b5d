/*
 * Binds a list of per-client business rows into the admin_graphics row layout, one row per list
 * entry, showing the client name, the total, and the equity, balance and debt figures. The
 * constructor keeps the context and list and opens the default shared preferences. Each bind reads
 * the "LabelColor" and "FontColor" theme colours from those preferences. onCreateViewHolder
 * inflates a row, MyViewHolder looks up its views once, and onBindViewHolder fills them for the
 * item at the given position. Rows here set no click handler.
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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.GetBusiness_ARBClientModel;
import melnenix.myproject.R;

public class BusinessARBUserAdapter extends RecyclerView.Adapter<BusinessARBUserAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount reads its size on every call, so row order and
     * count follow this list as it stands.
     */
    private ArrayList<GetBusiness_ARBClientModel> getBusiness_arbClientModel;
    private Context c;
    private SharedPreferences pref;

    /**
     * Caches the views of one inflated row so that binding a recycled row does not search the view
     * tree again.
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

    public BusinessARBUserAdapter(Context c, ArrayList<GetBusiness_ARBClientModel> getBusiness_arbClientModel) {
        this.c = c;
        this.getBusiness_arbClientModel = getBusiness_arbClientModel;
        // Default preferences for this context; the colour keys read in onBindViewHolder come from
        // here.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public BusinessARBUserAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_graphics, parent, false);
        return new BusinessARBUserAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BusinessARBUserAdapter.MyViewHolder holder, final int position) {
        final GetBusiness_ARBClientModel g = getBusiness_arbClientModel.get(position);

        holder.AMCNameLayout.setId(position);
        holder.ll.setId(position);
        holder.AMCName_txt.setId(position);
        holder.Total_txt.setId(position);
        holder.EQUITY_txt.setId(position);
        holder.BALANCE_txt.setId(position);
        holder.DEBT_txt.setId(position);

        // Colours are parsed on every bind, so a theme colour saved to preferences shows on the
        // next bind; "#FFFFFF" is used only when the key is absent.
        holder.AMCNameLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        holder.AMCName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Total_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // The sign picks the colour: zero or more is green and below zero is red, so -250 shows
        // red. Each of the three figures is checked on its own.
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


        holder.AMCName_txt.setText(g.getClientName());
        // Values are cast to long before Config.convert formats them, so any fractional part is
        // dropped toward zero; for example, 1234.9 becomes 1234.
        holder.Total_txt.setText(Config.convert((long) g.getTotal()));
        holder.EQUITY_txt.setText(Config.convert((long) g.getEQUITY()));
        holder.BALANCE_txt.setText(Config.convert((long) g.getBALANCE()));
        holder.DEBT_txt.setText(Config.convert((long) g.getDEBT()));

    }

    @Override
    public int getItemCount() {
        return getBusiness_arbClientModel.size();
    }
}
