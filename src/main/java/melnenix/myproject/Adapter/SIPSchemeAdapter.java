/*
 * Binds Model_SIP_Family entries to rows of the same layout the AMC list uses, showing the name
 * and a Config.convert amount. A tap writes the name into default shared preferences. Then, based
 * on Config.Login_Type, it calls displayView on the admin, ARB or investor menu activity, which
 * can read the stored name from those preferences.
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
 * Live SIPs of one AMC totalled per scheme (the scheme name is in COMPANYNM). Tapping a row saves
 * the scheme under Config.Scrip_Name and opens the folio list of the menu in use: Admin 12, ARB 12,
 * investor 26.
 */
public class SIPSchemeAdapter extends RecyclerView.Adapter<SIPSchemeAdapter.MyViewHolder> {

    private ArrayList<Model_SIP_Family> modelSip;
    private SharedPreferences pref;

    public SIPSchemeAdapter(Context c, ArrayList<Model_SIP_Family> modelSip) {
        this.modelSip = modelSip;
        // This is the same default preference store that holds Config.Login_Type.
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
        final Model_SIP_Family m = modelSip.get(position);

        holder.Company_name.setText(m.getCOMPANYNM());
        // The (long) cast truncates toward zero when getAMOUNT is fractional, so 980.6 formats as
        // 980.
        holder.Amount.setText(Config.convert((long) m.getAMOUNT()));

        // The listener is reassigned on each bind and the lambda captures m, so a reused holder
        // opens the scheme it currently displays.
        holder.ll.setOnClickListener(view -> {
            // The name is saved before displayView runs. apply() makes it visible to later reads
            // right away even though the disk write is deferred.
            pref.edit().putString(Config.Scrip_Name, m.getCOMPANYNM()).apply();
            // The comparison ignores case, so "admin" also matches; any other or missing login
            // type goes to investor screen 26.
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                AdminMenuActivity.displayView(12);
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                ARBClientMenuActivity.displayView(12);
            } else {
                UserMenuActivity.displayView(26);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelSip.size();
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
