/*
 * Binds each FD_ModelTypeWiseList to a row showing the group name and its total passed through
 * Config.convert. A tap writes three values to the default SharedPreferences, then opens the
 * group's deposit list: screen 44 for Admin and ARB, 62 for User. The three values are the group
 * name and the trimmed from and to dates taken from FixedDepositBusinessRenewalCPCWise's static
 * date fields. FixedDepositBusinessRenewalCPCDetail filters its rows by "CPC_Name", so the name
 * has to be written before the screen changes. FixedDepositBusinessRenewal empties both date keys
 * each time its view is built.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.FixedDeposit.Model.FD_ModelTypeWiseList;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Grouped fixed deposit business or renewal rows (client, FD or company wise) with their amount
 * totals; a tap opens the deposits of that group.
 */
public class FDBusinessRenewalCPCListAdapter extends RecyclerView.Adapter<FDBusinessRenewalCPCListAdapter.MyViewHolder> {
    /**
     * Held by reference, so rows reflect the caller's list; the adapter never changes it.
     */
    private ArrayList<FD_ModelTypeWiseList> modelTypeWiseList;
    private Activity c;
    private SharedPreferences pref;

    public FDBusinessRenewalCPCListAdapter(Activity c, ArrayList<FD_ModelTypeWiseList> modelTypeWiseList) {
        this.c = c;
        this.modelTypeWiseList = modelTypeWiseList;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public FDBusinessRenewalCPCListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_business_renewal_cpc_list, parent, false);
        return new FDBusinessRenewalCPCListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the anonymous click listener can capture this row's model.
        final FD_ModelTypeWiseList m = modelTypeWiseList.get(position);
        holder.Name.setText(m.getName());
        holder.Total.setText(Config.convert(m.getTotal()));

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group name is the detail screen's title and filter; the date range is kept
                // so that FixedDepositBusinessRenewalCPCWise shows the same range when the user comes back.
                pref.edit().putString("CPC_Name", m.getName()).apply();
                // Each key gets its own edit and apply. apply updates the in-memory preferences at
                // once, so the detail screen opened just after can already read all three keys.
                pref.edit().putString("CPC_FromDate", FixedDepositBusinessRenewalCPCWise.from_date.getText().toString().trim()).apply();
                pref.edit().putString("CPC_ToDate", FixedDepositBusinessRenewalCPCWise.to_date.getText().toString().trim()).apply();
                // Compared ignoring case. A login type other than Admin, User or ARB still saves
                // the keys but opens nothing.
                if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                    AdminMenuActivity.displayView(44);
                } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                    UserMenuActivity.displayView(62);
                } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                    ARBClientMenuActivity.displayView(44);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelTypeWiseList.size();
    }

    /**
     * Looks up the row, name and total views once per holder; the casts must match
     * graphics_business_renewal_cpc_list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView Name, Total;

        public MyViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            Name = (AppCompatTextView) view.findViewById(R.id.Name);
            Total = (AppCompatTextView) view.findViewById(R.id.Total);
        }
    }
}
