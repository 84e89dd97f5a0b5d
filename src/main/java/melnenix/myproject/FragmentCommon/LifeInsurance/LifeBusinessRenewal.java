/*
 * Builds a fixed three-entry menu (client-wise, policy-wise and company-wise) and shows it in a
 * vertical RecyclerView through LifeBusinessListAdapter. Each time the view is created, it first
 * sets two date keys in the default SharedPreferences to empty strings, then rebuilds the list
 * from scratch.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.LifeInsurance.Adapter.LifeBusinessListAdapter;
import melnenix.myproject.FragmentCommon.LifeInsurance.Model.Life_Model_business_renewl_list;
import melnenix.myproject.R;

public class LifeBusinessRenewal extends Fragment {

    private SharedPreferences pref;
    private RecyclerView rview;
    /**
     * Backing list handed directly to the adapter; its order (client, policy, company) is the
     * order the rows appear.
     */
    private ArrayList<Life_Model_business_renewl_list> model_business_renewl_list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_renewal, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        rview = (RecyclerView) view.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both date keys are set to empty strings on every view creation, so a date range stored
        // earlier under these keys does not survive a return to this menu.
        pref.edit().putString("CPC_FromDate", "").apply();
        pref.edit().putString("CPC_ToDate", "").apply();

        model_business_renewl_list.clear();
        Life_Model_business_renewl_list listBean = new Life_Model_business_renewl_list();
        listBean.setName(getString(R.string.ClientWise));
        listBean.setImage("client_wise");
        // A color resource id is stored here, not a resolved ARGB value.
        listBean.setListColor(R.color.Crorepati);
        model_business_renewl_list.add(listBean);

        Life_Model_business_renewl_list listBean2 = new Life_Model_business_renewl_list();
        listBean2.setName(getString(R.string.PolicyWise));
        listBean2.setImage("policy_wise");
        listBean2.setListColor(R.color.DreamCar);
        model_business_renewl_list.add(listBean2);

        Life_Model_business_renewl_list listBean3 = new Life_Model_business_renewl_list();
        listBean3.setName(getString(R.string.CompanyWise));
        listBean3.setImage("comapny_wise");
        listBean3.setListColor(R.color.DreamHome);
        model_business_renewl_list.add(listBean3);


        // The field keeps its contents when the fragment instance is reused, so it is emptied above
        // before the three entries are added each time the view is created.
        rview.setAdapter(new LifeBusinessListAdapter(getActivity(), model_business_renewl_list));


        return view;
    }
}
