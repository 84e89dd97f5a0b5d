/*
 * Fills a RecyclerView with one admin_graphics row per GetAumBusinessWiseModel, showing its AMC
 * name, total, and equity, balance and debt amounts. onCreateViewHolder inflates a row and
 * MyViewHolder looks up its views once. onBindViewHolder then writes the model at that position
 * into those views, takes the label and font colours from the default SharedPreferences, and
 * colours the three breakdown amounts green or red by sign. Rows here have no click handling.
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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;

public class AUMClientAdapter extends RecyclerView.Adapter<AUMClientAdapter.MyViewHolder> {
    private Context c;
    /**
     * Stored as passed, not copied: getItemCount and onBindViewHolder read the caller's list
     * directly, so changes to it need a matching notify call on the adapter.
     */
    private ArrayList<GetAumBusinessWiseModel> getAumAmcWiseModels;
    private SharedPreferences pref;

    public AUMClientAdapter(Context c, ArrayList<GetAumBusinessWiseModel> getAumAmcWiseModels) {

        this.c = c;
        this.getAumAmcWiseModels = getAumAmcWiseModels;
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final GetAumBusinessWiseModel model = getAumAmcWiseModels.get(position);
        // Every view in the row takes the adapter position as its id, so the views within one row
        // share an id, and the ids are rewritten whenever a recycled holder is bound to a new
        // position.
        holder.AMCNameLayout.setId(position);
        holder.ll.setId(position);
        holder.AMCName_txt.setId(position);
        holder.Total_txt.setId(position);
        holder.EQUITY_txt.setId(position);
        holder.BALANCE_txt.setId(position);
        holder.DEBT_txt.setId(position);

        // Colours are read from preferences on each bind, so a changed LabelColor or FontColor
        // shows on rows bound afterwards. A missing key falls back to white, and a string
        // Color.parseColor cannot read throws IllegalArgumentException.
        holder.AMCNameLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        holder.AMCName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Total_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));


        // Zero counts as green and only a value below zero, such as -250, turns red; each amount
        // is tested separately from the others.
        if (model.getEQUITY() >= 0) {
            holder.EQUITY_txt.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.EQUITY_txt.setTextColor(c.getResources().getColor(R.color.red));
        }
        if (model.getBALANCE() >= 0) {
            holder.BALANCE_txt.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.BALANCE_txt.setTextColor(c.getResources().getColor(R.color.red));
        }
        if (model.getDEBT() >= 0) {
            holder.DEBT_txt.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.DEBT_txt.setTextColor(c.getResources().getColor(R.color.red));
        }

        holder.AMCName_txt.setText(model.getAMCName());
        // The sign test above uses the raw number, while the text shown is whatever Config.convert
        // returns for it.
        holder.Total_txt.setText(Config.convert(model.getTotal()));
        holder.EQUITY_txt.setText(Config.convert(model.getEQUITY()));
        holder.BALANCE_txt.setText(Config.convert(model.getBALANCE()));
        holder.DEBT_txt.setText(Config.convert(model.getDEBT()));
    }

    @Override
    public int getItemCount() {
        return getAumAmcWiseModels.size();
    }

    /**
     * Looks up the row's views once per inflated row; if admin_graphics lacks one of these ids,
     * that field stays null and onBindViewHolder throws when it uses it.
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
