/*
 * Binds one mutual-fund scheme to each row of the graphics_sip layout from a list of
 * MFNormalListModel. Colours, folio visibility and a client check come from default shared
 * preferences. onCreateViewHolder inflates a row and MyViewHolder looks up its views once.
 * onBindViewHolder then fills every value, sets text colours by sign and attaches two click
 * handlers. One handler expands or collapses the row's detail panel in place. The other stores the
 * chosen scheme, the type "Normal" and the row position in preferences, and only then calls
 * UserMenuActivity.displayView(8), so those values are already stored when that call runs.
 */
package melnenix.myproject.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.MFNormalListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class MFNormalSchemeAdapter extends RecyclerView.Adapter<MFNormalSchemeAdapter.MyViewHolder> {

    /**
     * Context used to resolve the green, red and black colour resources while binding.
     */
    private Context c;
    private ArrayList<MFNormalListModel> mfNormalListModels;

    /**
     * Default preferences, fetched once in the constructor and shared by every bind and click
     * handler; they supply display settings and also carry the tapped scheme to the next screen.
     */
    SharedPreferences pref;

    public MFNormalSchemeAdapter(Context c, ArrayList<MFNormalListModel> mfNormalListModels) {
        this.c = c;
        this.mfNormalListModels = mfNormalListModels;

        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_sip, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is final so the click listener below can capture it and store it as "Pos".
        final MFNormalListModel mn = mfNormalListModels.get(position);

        // Each view's id is overwritten with the adapter position on every bind; the holder keeps
        // its own references from the constructor, so nothing here looks views up again by id.
        holder.TopPanel.setId(position);

        holder.TopPanel_View.setId(position);

        holder.detailLayout.setId(position);

        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        holder.NetPL.setId(position);
        holder.XIRR.setId(position);
        holder.ABS.setId(position);

        holder.DIVIDENDPAYOUT.setId(position);
        holder.View.setId(position);

        holder.Name1.setId(position);
        holder.Name2.setId(position);
        holder.Name3.setId(position);
        holder.nominee.setId(position);
        holder.bankName.setId(position);
        holder.bankAcNo.setId(position);
        holder.BranchName.setId(position);
        holder.holding.setId(position);

        holder.PrincipalAmount.setId(position);
        holder.TODAYPL.setId(position);

        // The toggle icon is set visible on every bind, so a reused row always shows it.
        holder.View.setVisibility(View.VISIBLE);

        // Label and font colours come from preferences; with neither key stored, both resolve to
        // "#FFFFFF". A stored string that Color.parseColor cannot read throws
        // IllegalArgumentException.
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.TopPanel.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.PANNO.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.SIP.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // Folio visibility follows ShowFolio case-insensitively; when the key is missing (default
        // "") or holds other text, neither branch runs and PANNO keeps the visibility it already
        // had.
        if (pref.getString("ShowFolio", "").equalsIgnoreCase("true")) {
            holder.PANNO.setVisibility(View.VISIBLE);
        } else if (pref.getString("ShowFolio", "").equalsIgnoreCase("false")) {
            holder.PANNO.setVisibility(View.INVISIBLE);
        }
        // Zero counts as positive here and in every sign check below: a value of 0 is shown green,
        // -0.01 red.
        if (mn.getMARKETVALUE() >= 0) {
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        if (mn.getAMOUNT() >= 0) {
            holder.Investment.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.Investment.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        if (mn.getNETPL() >= 0) {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        // For Client_ID "T2", black replaces the green or red just chosen, because this check runs
        // after the sign check; XIRR and ABS get the same override, but market value, investment
        // and dividend payout do not.
        if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.black));
        }
        if (mn.getXIRR() >= 0) {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.black));
        }
        if (mn.getABS() >= 0) {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.black));
        }
        if (mn.getDIVPAY() >= 0) {
            holder.DIVIDENDPAYOUT.setTextColor(c.getResources().getColor(R.color.green)); //green
        } else {
            holder.DIVIDENDPAYOUT.setTextColor(c.getResources().getColor(R.color.red)); //red
        }
        // A SIP amount of zero or less clears the text, which also wipes a label left on a reused
        // holder; for example, 500 shows "SIP : " followed by Config.convert(500).
        if (mn.getSIPAMT() > 0) {
            holder.SIP.setText("SIP : " + Config.convert(mn.getSIPAMT()));
        } else {
            holder.SIP.setText("");
        }


        holder.PANNO.setText(mn.getFOLIO());
        holder.Dep_name.setText(mn.getSCRIPNAME());
        holder.MarketValue.setText(Config.convert(mn.getMARKETVALUE()));
        holder.Investment.setText(Config.convert(mn.getAMOUNT()));
        holder.NetPL.setText(Config.convert(mn.getNETPL()));
        holder.DIVIDENDPAYOUT.setText(Config.convert(mn.getDIVPAY()));
        // XIRR and ABS are formatted with Config.convertDouble, while the amounts above use
        // Config.convert.
        holder.XIRR.setText(Config.convertDouble(mn.getXIRR()));
        holder.ABS.setText(Config.convertDouble(mn.getABS()));

        holder.Name1.setText(mn.getDEPNAME());
        holder.Name2.setText(mn.getSECDEP1());
        holder.Name3.setText(mn.getTHIRDDEP1());
        holder.nominee.setText(mn.getNOMINEE1());
        holder.bankName.setText(mn.getBANK());
        holder.bankAcNo.setText(mn.getBKACNO());
        holder.BranchName.setText(mn.getBKBRANCH());
        holder.holding.setText(mn.getHOLDING_NA());

        // These two values arrive as strings and are parsed first; null makes Double.parseDouble
        // throw NullPointerException, and non-numeric text throws NumberFormatException, either of
        // which ends the bind.
        holder.PrincipalAmount.setText(Config.convertDouble(Double.parseDouble(mn.getPrincipalAmount())));
        holder.TODAYPL.setText(Config.convertDouble(Double.parseDouble(mn.getTODAYPL())));

        holder.View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the detail panel between VISIBLE and GONE, so collapsing also
                // frees the space it took; any state other than VISIBLE, including INVISIBLE,
                // opens it.
                holder.detailLayout.setVisibility(holder.detailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The values are applied before displayView(8) runs; apply updates the in-memory
                // preferences at once, so code that reads them afterwards sees this scheme name,
                // the type "Normal" and this row's position.
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("SchemeDEPNAME", mn.getSCRIPNAME());
                edit.putString("type", "Normal");
                edit.putInt("Pos", position);
                edit.apply();
                UserMenuActivity.displayView(8);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is the size of the list held by reference, so changes to that list appear only
        // after the adapter is notified.
        return mfNormalListModels.size();
    }

    /**
     * Caches the views of a graphics_sip row once at creation, so binding does no repeated
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll, TopPanel, detailLayout;
        private View TopPanel_View;
        private AppCompatTextView Dep_name, MarketValue, Investment, NetPL, DIVIDENDPAYOUT, XIRR, ABS, PANNO,
                SIP, Name1, Name2, Name3, nominee, bankName, bankAcNo, BranchName, holding, PrincipalAmount, TODAYPL;
        /**
         * Named View, but holds the ImageView whose click toggles detailLayout.
         */
        private ImageView View;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll = itemView.findViewById(R.id.ll);
            TopPanel = itemView.findViewById(R.id.TopPanel);
            detailLayout = itemView.findViewById(R.id.detailLayout);
            TopPanel_View = itemView.findViewById(R.id.TopPanel_View);

            Dep_name = itemView.findViewById(R.id.Dep_name);
            MarketValue = itemView.findViewById(R.id.MarketValue);
            Investment = itemView.findViewById(R.id.Investment);
            NetPL = itemView.findViewById(R.id.NetPL);
            DIVIDENDPAYOUT = itemView.findViewById(R.id.DIVIDENDPAYOUT);
            XIRR = itemView.findViewById(R.id.XIRR);
            ABS = itemView.findViewById(R.id.ABS);
            PANNO = itemView.findViewById(R.id.PANNO);
            SIP = itemView.findViewById(R.id.SIP);

            Name1 = itemView.findViewById(R.id.Name1);
            Name2 = itemView.findViewById(R.id.Name2);
            Name3 = itemView.findViewById(R.id.Name3);

            nominee = itemView.findViewById(R.id.nominee);
            bankName = itemView.findViewById(R.id.bankName);
            bankAcNo = itemView.findViewById(R.id.bankAcNo);
            BranchName = itemView.findViewById(R.id.BranchName);

            holding = itemView.findViewById(R.id.holding);

            PrincipalAmount = itemView.findViewById(R.id.PrincipalAmount);
            TODAYPL = itemView.findViewById(R.id.TODAYPL);

            View = itemView.findViewById(R.id.View);
        }
    }
}
