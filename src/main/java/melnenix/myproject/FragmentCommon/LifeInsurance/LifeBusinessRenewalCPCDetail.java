package melnenix.myproject.FragmentCommon.LifeInsurance;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.LifeInsurance.Adapter.LifeBusinessRenewalCPCDetailAdapter;
import melnenix.myproject.FragmentCommon.LifeInsurance.Api.Life_Business_Renewal;
import melnenix.myproject.FragmentCommon.LifeInsurance.Model.Life_Model_business_renewal_data;
import melnenix.myproject.R;

/**
 * Lists the policies behind one row of the grouped life insurance business or renewal list.
 * The rows are picked from the last Life_Business_Renewal result, by the group name stored in
 * "Life_CPC_Name" and the grouping stored in "Life_Business_Renewal_Menu_by".
 */
public class LifeBusinessRenewalCPCDetail extends Fragment {

    /**
     * Static so that LifeBusinessRenewalCPCPolicyDetail can read the row chosen here.
     */
    public static ArrayList<Life_Model_business_renewal_data> model_business_renewl_cpc_detail = new ArrayList<>();
    private SharedPreferences pref;
    private RecyclerView rview;
    private AppCompatTextView NoDataFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_renewal, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        NoDataFound = (AppCompatTextView) view.findViewById(R.id.NoDataFound);
        rview = (RecyclerView) view.findViewById(R.id.rview);
        // A RecyclerView lays out nothing until it has a layout manager, so this is set before any
        // adapter.
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Color.parseColor throws on a stored LabelColor it cannot parse.
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // Same keys the list used to group: 0 holder name, 1 type of policy, 2 company, each
        // compared ignoring case.
        int by = pref.getInt("Life_Business_Renewal_Menu_by", 0);
        String name = pref.getString("Life_CPC_Name", "");
        // Cleared before filling so that rows from an earlier visit never stay behind. The policy
        // detail screen reads this same list by position, so the order kept here is the order it
        // indexes.
        model_business_renewl_cpc_detail.clear();
        for (Life_Model_business_renewal_data data : Life_Business_Renewal.model_business_renewal_data) {
            String key = "";
            if (by == 0) {
                key = data.getHolder_Name();
            } else if (by == 1) {
                key = data.getType_of_Policy();
            } else if (by == 2) {
                key = data.getCompany();
            }
            if (key.equalsIgnoreCase(name)) {
                model_business_renewl_cpc_detail.add(data);
            }
        }

        // When nothing matches, no adapter is set: the list is hidden and NoDataFound is shown
        // instead.
        if (model_business_renewl_cpc_detail.size() > 0) {
            rview.setAdapter(new LifeBusinessRenewalCPCDetailAdapter(getActivity(), model_business_renewl_cpc_detail));
            rview.setVisibility(View.VISIBLE);
            NoDataFound.setVisibility(View.GONE);
        } else {
            rview.setVisibility(View.GONE);
            NoDataFound.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
