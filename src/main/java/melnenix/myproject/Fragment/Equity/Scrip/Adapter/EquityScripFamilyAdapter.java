/*
 * Binds a list of EquityListModel rows to the R.layout.graphics row view in a RecyclerView,
 * showing each row's name, market value, cost, net P/L, XIRR and ABS. onCreateViewHolder inflates
 * a row and MyViewHolder finds its views once. onBindViewHolder then fills them for a position,
 * colouring the name from saved preferences and each figure green at zero or above and red below
 * zero. Tapping a row stores that row's name under the "DEPNAME" preference and then asks
 * UserMenuActivity to show the screen held in the screen field, so the opened screen reads its
 * subject from shared preferences.
 */
package melnenix.myproject.Fragment.Equity.Scrip.Adapter;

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
import melnenix.myproject.Fragment.Equity.Model.EquityListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class EquityScripFamilyAdapter extends RecyclerView.Adapter<EquityScripFamilyAdapter.MyViewHolder> {


    private Context c;
    /**
     * Backs every position and is held as passed, so changes the caller makes to it appear only
     * once the adapter is notified and the rows are rebound.
     */
    private ArrayList<EquityListModel> equityListModel;
    /**
     * Default shared preferences, read for the label colours on each bind and written with the
     * tapped row's name.
     */
    private SharedPreferences pref;
    /** The screen a tapped row opens. */
    protected int screen = 80;

    public EquityScripFamilyAdapter(Context con, ArrayList<EquityListModel> data) {

        this.c = con;
        this.equityListModel = data;
        pref = PreferenceManager.getDefaultSharedPreferences(c);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's own LayoutParams are applied.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final EquityListModel model = equityListModel.get(position);

        // Each view gets the adapter position as its id on every bind, so a recycled row carries
        // the id of the row it last showed, not the one it was created for.
        holder.ll.setId(position);
        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        holder.NetPL.setId(position);
        holder.XIRR.setId(position);
        holder.ABS.setId(position);



        // Colours are read again on every bind, so a changed "LabelColor" or "FontColor" shows as
        // rows are rebound; a stored value Color.parseColor cannot read makes it throw
        // IllegalArgumentException.
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));


        // Zero counts as positive here and in the checks below: a net P/L of 0 is green, -1 is
        // red; both branches always set a colour, so a recycled holder never keeps the previous
        // row's colour.
        if (model.getMarketValue() >= 0) {
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.red));
        }
        if ((model.getCost()) >= 0) {
            holder.Investment.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.Investment.setTextColor(c.getResources().getColor(R.color.red));
        }
        if (model.getNETPL() >= 0) {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.red));
        }
        if (model.getXIRR() >= 0.0) {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.red));
        }

        if (model.getABS() >= 0.0) {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.red));
        }


        holder.Dep_name.setText(model.getDEPNAME());
        holder.MarketValue.setText(Config.convert(model.getMarketValue()));
        holder.Investment.setText(Config.convert(model.getCost()));
        holder.NetPL.setText(Config.convert(model.getNETPL()));
        holder.XIRR.setText(Config.convertDouble(model.getXIRR()));
        holder.ABS.setText(Config.convertDouble(model.getABS()));


        // A new listener is set on each bind and captures that bind's model, so a recycled row
        // opens the row it now shows, not the one first bound to it.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // apply() writes asynchronously, but the in-memory value is already updated, so a
                // screen reading "DEPNAME" right after displayView(screen) sees the new name.
                pref.edit().putString("DEPNAME", model.getDEPNAME()).apply();
                UserMenuActivity.displayView(screen);
            }
        });

    }

    @Override
    public int getItemCount() {
        return equityListModel.size();
    }


    /**
     * Holds one row's views, looked up once at creation so binds avoid repeated findViewById
     * calls; ll is the row container that takes the tap.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView Dep_name;
        private AppCompatTextView MarketValue;
        private AppCompatTextView Investment;
        private AppCompatTextView NetPL;
        private AppCompatTextView XIRR;
        private AppCompatTextView ABS;
        private LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);

            ll = view.findViewById(R.id.ll);
            Dep_name = view.findViewById(R.id.Dep_name);
            MarketValue = view.findViewById(R.id.MarketValue);
            Investment = view.findViewById(R.id.Investment);
            NetPL = view.findViewById(R.id.NetPL);
            XIRR = view.findViewById(R.id.XIRR);
            ABS = view.findViewById(R.id.ABS);
        }
    }
}
