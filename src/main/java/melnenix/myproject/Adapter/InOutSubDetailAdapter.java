/*
 * Binds transaction rows. Each row has a header panel in the theme label colour, holding the
 * scheme name in the font colour, followed by the holder name, folio, date and an amount coloured
 * by sign. Colours come from the default shared preferences opened in the constructor, with white
 * as the fallback for missing keys. Rows have no click handling; the adapter only displays the
 * list it was given.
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
import melnenix.myproject.Model.InOutSubDetailModel;
import melnenix.myproject.R;

/**
 * One row per transaction of the chosen in/out flow category and year: scheme, holder, folio,
 * date and amount.
 */
public class InOutSubDetailAdapter extends RecyclerView.Adapter<InOutSubDetailAdapter.MyViewHolder> {

    private Context c;
    private ArrayList<InOutSubDetailModel> inOutSubDetailModel;
    /**
     * Read on every bind for "LabelColor" and "FontColor"; this class writes nothing to it.
     */
    private SharedPreferences pref;

    public InOutSubDetailAdapter(Context c, ArrayList<InOutSubDetailModel> inOutSubDetailModel) {
        this.c = c;
        this.inOutSubDetailModel = inOutSubDetailModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_inout_sub_detail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final InOutSubDetailModel m = inOutSubDetailModel.get(position);

        // Only the panel and the scheme text take theme colours. Name, Folio and Date keep their
        // layout colours, and Amount is recoloured by sign below.
        holder.TopPanel.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Scheme.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // The sign decides the colour: an invested amount of 0 is green and -1200 is red.
        if (m.getInvAmt() >= 0) {
            holder.Amount.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.Amount.setTextColor(c.getResources().getColor(R.color.red));
        }
        holder.Scheme.setText(m.getSCRIPNAME());
        holder.Name.setText(m.getDEPNAME());
        holder.Folio.setText(m.getFOLIO());
        holder.Date.setText(m.getInvDate());
        // The text comes from Config.convert applied to the same value that chose the colour
        // above.
        holder.Amount.setText(Config.convert(m.getInvAmt()));
    }

    @Override
    public int getItemCount() {
        return inOutSubDetailModel.size();
    }

    /**
     * Looks up each of the six views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout TopPanel;
        private AppCompatTextView Scheme, Name, Folio, Date, Amount;

        public MyViewHolder(View itemView) {
            super(itemView);
            TopPanel = itemView.findViewById(R.id.TopPanel);
            Scheme = itemView.findViewById(R.id.Scheme);
            Name = itemView.findViewById(R.id.Name);
            Folio = itemView.findViewById(R.id.Folio);
            Date = itemView.findViewById(R.id.Date);
            Amount = itemView.findViewById(R.id.Amount);
        }
    }
}
