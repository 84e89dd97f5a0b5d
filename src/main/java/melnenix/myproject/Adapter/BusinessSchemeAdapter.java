/*
 * Shows one admin_graphics row per scheme, with its name, total, and equity, balance and debt
 * figures, and makes each row a link to the next admin screen. The constructor keeps the context
 * and list and opens the default shared preferences. onBindViewHolder reads theme colours from
 * those preferences, and on a tap it writes "BusinessScriptName" there before calling
 * AdminMenuActivity.displayView(8). The write is applied before the screen switch in the same
 * handler, so the next screen can read it from the in-memory preferences. MyViewHolder, declared
 * last, looks up a row's views once per inflated row.
 */
package melnenix.myproject.Adapter;

import android.annotation.SuppressLint;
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

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;

/**
 * Lists business rows per scheme of one AMC; tapping a row stores its scheme name and opens the
 * client-wise business screen.
 */
public class BusinessSchemeAdapter extends RecyclerView.Adapter<BusinessSchemeAdapter.MyViewHolder> {
    private Context c;
    /**
     * Kept by reference; its order sets the row positions and its size sets the item count.
     */
    private ArrayList<GetAumBusinessWiseModel> getAumBusinessWiseModel;
    private SharedPreferences pref;

    public BusinessSchemeAdapter(Context c, ArrayList<GetAumBusinessWiseModel> getAumBusinessWiseModel) {

        this.c = c;
        this.getAumBusinessWiseModel = getAumBusinessWiseModel;
        // Shared by the colour lookups during binding and by the click handler that writes the
        // chosen scheme name.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_graphics, parent, false);
        MyViewHolder viewholder = new MyViewHolder(view);
        return viewholder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Final so the click listener can capture this bind's item. A later rebind replaces the
        // listener with one for the new item.
        final GetAumBusinessWiseModel g = getAumBusinessWiseModel.get(position);
        holder.AMCNameLayout.setId(position);
        holder.ll.setId(position);
        holder.AMCName_txt.setId(position);
        holder.Total_txt.setId(position);
        holder.EQUITY_txt.setId(position);
        holder.BALANCE_txt.setId(position);
        holder.DEBT_txt.setId(position);

        // Theme colours are read fresh on every bind; a missing key falls back to white.
        holder.AMCNameLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        holder.AMCName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Total_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));


        // Zero or above is green and below zero is red, so an equity of 0 shows green and -1 shows
        // red.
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

        // Values go to Config.convert exactly as the getters return them, with no cast.
        holder.Total_txt.setText(Config.convert(g.getTotal()));
        holder.EQUITY_txt.setText(Config.convert(g.getEQUITY()));
        holder.BALANCE_txt.setText(Config.convert(g.getBALANCE()));
        holder.DEBT_txt.setText(Config.convert(g.getDEBT()));


        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // scheme it currently shows.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = pref.edit();
                // The scheme name is the key GetBusinessUserWise filters on and the title of
                // screen 8.
                editor.putString("BusinessScriptName", g.getAMCName());
                editor.apply();
                // apply() commits to memory at once and to disk later, so screen 8 already sees
                // the new name even if the disk write has not finished.
                AdminMenuActivity.displayView(8);
            }
        });


    }

    @Override
    public int getItemCount() {
        return getAumBusinessWiseModel.size();
    }

    /**
     * Looks up each view once when a row is inflated; binding then only sets text, colours and the
     * listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout AMCNameLayout;
        private LinearLayout ll;
        private AppCompatTextView AMCName_txt;
        private AppCompatTextView Total_txt;
        private AppCompatTextView EQUITY_txt;
        private AppCompatTextView BALANCE_txt;
        private AppCompatTextView DEBT_txt;


        MyViewHolder(View itemView) {
            super(itemView);
            AMCNameLayout = (LinearLayout) itemView.findViewById(R.id.AMCNameLayout);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            AMCName_txt = (AppCompatTextView) itemView.findViewById(R.id.AMCName);
            Total_txt = (AppCompatTextView) itemView.findViewById(R.id.Total);
            EQUITY_txt = (AppCompatTextView) itemView.findViewById(R.id.EQUITY);
            BALANCE_txt = (AppCompatTextView) itemView.findViewById(R.id.BALANCE);
            DEBT_txt = (AppCompatTextView) itemView.findViewById(R.id.DEBT);

        }
    }
}
