/*
 * Shows one row per group with the group's name and premium total. A tap stores the group name and
 * the current text of GIBusinessRenewalCPCWise's two date fields in preferences, then asks the
 * menu activity for the stored login type to switch screens. GIBusinessRenewalCPCDetail reads
 * "CPC_Name" back to filter the policies. Reading the dates requires GIBusinessRenewalCPCWise's
 * static from_date and to_date views to be set when the tap happens.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter;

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
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Grouped general insurance business or renewal rows (client, policy or company wise) with their
 * premium totals; a tap opens the policies of that group.
 */
public class GIBusinessRenewalCPCListAdapter extends RecyclerView.Adapter<GIBusinessRenewalCPCListAdapter.MyViewHolder> {
    /**
     * The list is kept, not copied, so getItemCount follows whatever the caller later puts in it.
     */
    private ArrayList<GI_ModelTypeWiseList> modelTypeWiseList;
    private Activity c;
    private SharedPreferences pref;

    public GIBusinessRenewalCPCListAdapter(Activity c, ArrayList<GI_ModelTypeWiseList> modelTypeWiseList) {
        this.c = c;
        this.modelTypeWiseList = modelTypeWiseList;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public GIBusinessRenewalCPCListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_business_renewal_cpc_list, parent, false);
        return new GIBusinessRenewalCPCListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // m is final so the listener below reads the name of the group bound to this row.
        final GI_ModelTypeWiseList m = modelTypeWiseList.get(position);
        holder.Name.setText(m.getName());
        // Total is a long, the premium sum of the group, and is shown through Config.convert.
        holder.Total.setText(Config.convert(m.getTotal()));

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group name is the detail screen's title and filter; the date range is kept
                // so that GIBusinessRenewalCPCWise shows the same range when the user comes back.
                pref.edit().putString("CPC_Name", m.getName()).apply();
                // trim drops spaces around the dates. An empty field is stored as an empty string,
                // the same value GIBusinessRenewal writes when the menu opens.
                pref.edit().putString("CPC_FromDate", GIBusinessRenewalCPCWise.from_date.getText().toString().trim()).apply();
                pref.edit().putString("CPC_ToDate", GIBusinessRenewalCPCWise.to_date.getText().toString().trim()).apply();
                // apply updates the in-memory preferences at once, so the next screen sees the new
                // values even though the disk write is queued. A login type that matches none of
                // the three roles leaves the values written but the screen unchanged.
                if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                    AdminMenuActivity.displayView(30);
                } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                    UserMenuActivity.displayView(45);
                } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                    ARBClientMenuActivity.displayView(30);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelTypeWiseList.size();
    }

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
