/*
 * Binds live SIP rows. Each row has a header panel in the theme label colour and shows the client
 * name, folio, instalment amount, and the from and to dates. From the context passed in, only the
 * preferences are kept, because binding needs nothing else from it. The amount is formatted with
 * comma grouping, the other fields are shown as the model returns them, and rows have no click
 * handling.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import melnenix.myproject.Model.Model_SIP;
import melnenix.myproject.R;

/**
 * One row per live SIP of a scheme: client, folio, instalment amount and the SIP period.
 */
public class SIPClientAdapter extends RecyclerView.Adapter<SIPClientAdapter.MyViewHolder> {

    private ArrayList<Model_SIP> Model_SIPs;
    /**
     * Source of "LabelColor" and "FontColor"; a missing key falls back to white.
     */
    private SharedPreferences pref;

    public SIPClientAdapter(Context c, ArrayList<Model_SIP> mod) {
        this.Model_SIPs = mod;
        this.pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_live_sip_client_list, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        Model_SIP model = Model_SIPs.get(i);

        // The folio and amount take the font colour on top of the panel's label colour; the client
        // name and dates keep their layout colours.
        holder.TopPanel.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Folio_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Amount_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.ClientName_txt.setText(model.getCLIENTNAME());
        // %,d needs an integral value such as an int or long; with Locale.ENGLISH, 25000 prints as
        // "25,000" whatever the device locale.
        holder.Amount_txt.setText(String.format(Locale.ENGLISH, "%,d", model.getAMOUNT()));
        holder.Folio_txt.setText(model.getFOLIO());
        holder.FromDate_txt.setText(model.getFROMDT());
        holder.ToDate_txt.setText(model.getTODT());
    }

    @Override
    public int getItemCount() {
        return Model_SIPs.size();
    }

    /**
     * Finds the panel and the five text views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout TopPanel;
        private AppCompatTextView ClientName_txt, Amount_txt, Folio_txt, FromDate_txt, ToDate_txt;

        public MyViewHolder(View view) {
            super(view);
            TopPanel = view.findViewById(R.id.TopPanel);
            ClientName_txt = view.findViewById(R.id.ClientName_txt);
            Folio_txt = view.findViewById(R.id.Folio_txt);
            Amount_txt = view.findViewById(R.id.Amount_txt);
            FromDate_txt = view.findViewById(R.id.FromDate_txt);
            ToDate_txt = view.findViewById(R.id.ToDate_txt);
        }
    }
}
