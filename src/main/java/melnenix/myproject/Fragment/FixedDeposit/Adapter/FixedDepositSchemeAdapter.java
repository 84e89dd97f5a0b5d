/*
 * Lists the fixed deposits of one depositor, one row per deposit. It uses the same row layout and
 * sign colouring as the family list, but each row is named by its scheme. A tap records which row
 * was chosen, so the detail screen can pick that deposit out of FixedDepositSchemeList's list
 * again. The adapter keeps its list by reference and binds rows from it by position.
 */
package melnenix.myproject.Fragment.FixedDeposit.Adapter;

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
import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositSchemeListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * One row of R.layout.graphics per deposit; tapping a row stores its position (FD_Pos) and name
 * (SCRIPNAME) and opens the deposit's detail (screen 69).
 */
public class FixedDepositSchemeAdapter extends RecyclerView.Adapter<FixedDepositSchemeAdapter.MyViewHolder> {

    private Context c;
    private ArrayList<FixedDepositSchemeListModel> fixedDepositSchemeListModel;
    private SharedPreferences pref;

    public FixedDepositSchemeAdapter(Context c, ArrayList<FixedDepositSchemeListModel> fixedDepositSchemeListModel) {
        this.c = c;
        this.fixedDepositSchemeListModel = fixedDepositSchemeListModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final FixedDepositSchemeListModel model = fixedDepositSchemeListModel.get(position);

        // The row position replaces each view's id. The holder's fields were looked up before
        // this, so they still point at the right views.
        holder.ll.setId(position);
        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        holder.NetPL.setId(position);
        holder.XIRR.setId(position);
        holder.ABS.setId(position);

        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // A value of 0 shows green and -1 shows red; XIRR and ABS follow the same rule as doubles.
        holder.MarketValue.setTextColor(c.getResources().getColor(model.getMarketValue() >= 0 ? R.color.green : R.color.red));
        holder.Investment.setTextColor(c.getResources().getColor(model.getCost() >= 0 ? R.color.green : R.color.red));
        holder.NetPL.setTextColor(c.getResources().getColor(model.getNETPL() >= 0 ? R.color.green : R.color.red));
        holder.XIRR.setTextColor(c.getResources().getColor(model.getXIRR() >= 0.0 ? R.color.green : R.color.red));
        holder.ABS.setTextColor(c.getResources().getColor(model.getABS() >= 0.0 ? R.color.green : R.color.red));

        // The name cell shows the scheme name, which is also the value a tap stores as SCRIPNAME.
        holder.Dep_name.setText(model.getSchemeName());
        holder.MarketValue.setText(Config.convert(model.getMarketValue()));
        holder.Investment.setText(Config.convert(model.getCost()));
        holder.NetPL.setText(Config.convert(model.getNETPL()));
        holder.XIRR.setText(Config.convertDouble(model.getXIRR()));
        holder.ABS.setText(Config.convertDouble(model.getABS()));

        holder.ll.setOnClickListener(v -> {
            // FD_Pos is the position captured when this row was bound. FixedDepositSchemeDetail
            // reads FixedDepositSchemeList.fixedDepositSchemeListModel at that index. It therefore
            // names the right deposit only if this adapter was given that same list in that order.
            // Both values go through one editor and one apply(), which updates memory at once.
            pref.edit().putInt("FD_Pos", position).putString("SCRIPNAME", model.getSchemeName()).apply();
            UserMenuActivity.displayView(69);
        });
    }

    @Override
    public int getItemCount() {
        return fixedDepositSchemeListModel.size();
    }

    /**
     * Finds the row's seven views once per inflated row, so onBindViewHolder only sets values on
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView Dep_name, MarketValue, Investment, NetPL, XIRR, ABS;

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
