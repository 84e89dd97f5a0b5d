/*
 * Binds each FD_Model_business_renewal_data in the given list to a row showing holder name, policy
 * type, policy number, company and formatted premium. A tap first saves the row's position under
 * "CPC_Position" in the default SharedPreferences. It then opens the next screen through the menu
 * activity that matches the login type. The saved value is an index into the list passed to the
 * constructor, so the screen that reads it must use that same list in the same order.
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
import melnenix.myproject.FragmentCommon.FixedDeposit.Model.FD_Model_business_renewal_data;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * The deposits of one group of the fixed deposit business or renewal list; a tap opens the
 * deposit detail.
 */
public class FDBusinessRenewalCPCDetailAdapter extends RecyclerView.Adapter<FDBusinessRenewalCPCDetailAdapter.MyViewHolder> {
    /**
     * Stored as passed, not copied, so the saved position indexes the caller's own list.
     */
    private ArrayList<FD_Model_business_renewal_data> model_business_renewal_data;
    private Activity c;
    private SharedPreferences pref;

    public FDBusinessRenewalCPCDetailAdapter(Activity c, ArrayList<FD_Model_business_renewal_data> model_business_renewal_data) {
        this.c = c;
        this.model_business_renewal_data = model_business_renewal_data;
        // Preferences come from the activity passed in, so c must be non-null when the adapter is
        // created.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public FDBusinessRenewalCPCDetailAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), so RecyclerView can add and recycle
        // the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_business_renewal_cpc_detail, parent, false);
        return new FDBusinessRenewalCPCDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Declared final because the anonymous listener captures it; position is final for the
        // same reason.
        final FD_Model_business_renewal_data data = model_business_renewal_data.get(position);
        holder.HolderName.setText(data.getHolder_Name());
        holder.PolicyType.setText(data.getType_of_Policy());
        holder.PolicyNo.setText(data.getPolicy_No());
        holder.Company.setText(data.getCompany());
        // Only the premium is passed through Config.convert; the other fields are shown as they
        // are stored.
        holder.Premium.setText(Config.convert(data.getPremium_Amount()));

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FixedDepositBusinessRenewalCPCPolicyDetail reads this position in the same static list.
                pref.edit().putInt("CPC_Position", position).apply();
                // The login type is read on each tap and compared ignoring case. If it is none of
                // Admin, User or ARB, the position is still saved but no screen opens.
                if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                    // Admin and ARB share screen 45, while the User menu uses 63.
                    AdminMenuActivity.displayView(45);
                } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                    UserMenuActivity.displayView(63);
                } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                    ARBClientMenuActivity.displayView(45);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return model_business_renewal_data.size();
    }

    /**
     * Finds the row container and five labels once per holder; the casts must match the view types
     * in graphics_business_renewal_cpc_detail.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView HolderName, PolicyType, PolicyNo, Company, Premium;

        public MyViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            HolderName = (AppCompatTextView) view.findViewById(R.id.HolderName);
            PolicyType = (AppCompatTextView) view.findViewById(R.id.PolicyType);
            PolicyNo = (AppCompatTextView) view.findViewById(R.id.PolicyNo);
            Company = (AppCompatTextView) view.findViewById(R.id.Company);
            Premium = (AppCompatTextView) view.findViewById(R.id.Premium);
        }
    }
}
