/*
 * Binds Model_SIP_Family entries to rows showing a name and an amount formatted by Config.convert.
 * Each row's click listener writes the tapped name into default shared preferences. It then uses
 * the Config.Login_Type preference to pick which menu activity's static displayView to call, so
 * the next screen can read the choice from the same store.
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

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.Model_SIP_Family;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Live SIPs totalled per AMC. Tapping a row saves the AMC under Config.Company_Name and opens the
 * scheme list of the menu in use: Admin 11, ARB 11, investor 25.
 */
public class SIPFamilyAdapter extends RecyclerView.Adapter<SIPFamilyAdapter.MyViewHolder> {

    private ArrayList<Model_SIP_Family> modelSipFamily;
    private SharedPreferences pref;

    public SIPFamilyAdapter(Context c, ArrayList<Model_SIP_Family> modelSipFamily) {
        this.modelSipFamily = modelSipFamily;
        // The default preferences are both the source of Config.Login_Type and the place the
        // tapped name is written.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_sip_family, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Model_SIP_Family m = modelSipFamily.get(position);

        holder.Company_name.setText(m.getCOMPANYNM());
        // If getAMOUNT returns a decimal type, the cast to long drops the fraction, so 2500.9
        // becomes 2500 before formatting.
        holder.Amount.setText(Config.convert((long) m.getAMOUNT()));

        // Setting the listener on every bind replaces the one from the holder's previous row, so a
        // recycled row acts on the entry it now shows.
        holder.ll.setOnClickListener(view -> {
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // screen opened on the next line can already read the name.
            pref.edit().putString(Config.Company_Name, m.getCOMPANYNM()).apply();
            // A missing Login_Type reads as an empty string and falls through to the investor
            // menu.
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                AdminMenuActivity.displayView(11);
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                ARBClientMenuActivity.displayView(11);
            } else {
                UserMenuActivity.displayView(25);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelSipFamily.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView Company_name, Amount;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            Company_name = itemView.findViewById(R.id.Company_name);
            Amount = itemView.findViewById(R.id.Amount);
        }
    }
}
