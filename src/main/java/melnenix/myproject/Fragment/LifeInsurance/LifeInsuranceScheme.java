/*
 * Shows the life insurance policies of one family holder as a list. It reads no data over the
 * network. It filters the shared LifeInsuranceFamilyList.lifeInsuranceFamilyList by the holder
 * name saved under "DEPNAME". The matches go to a LifeInsuranceSchemeAdapter, or the nodata text
 * appears when nothing matches. The filter runs again on every onCreateView, so the shared list
 * must already be loaded before this screen is shown.
 */
package melnenix.myproject.Fragment.LifeInsurance;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Fragment.LifeInsurance.Adapter.LifeInsuranceSchemeAdapter;
import melnenix.myproject.Fragment.LifeInsurance.Api.LifeInsuranceFamilyList;
import melnenix.myproject.Fragment.LifeInsurance.Model.LifeInsuranceSchemeListModel;
import melnenix.myproject.R;

/**
 * The life insurance policies of the holder chosen in LifeInsuranceFamily ("DEPNAME"), taken
 * from the list LifeInsuranceFamilyList loaded; no request of its own.
 */
public class LifeInsuranceScheme extends Fragment {

    private SharedPreferences pref;
    private RecyclerView list;
    private AppCompatTextView nodata;
    /**
     * Holds only the policies of the current holder. It is owned by this fragment and refilled
     * from the shared list on each view creation.
     */
    private ArrayList<LifeInsuranceSchemeListModel> lifeInsuranceSchemeListModels = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden, since this screen has no input fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life_insurance_scheme, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        nodata = view.findViewById(R.id.nodata);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The nodata text takes the "LabelColor" preference, and white is used when no colour is
        // saved.
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // Matched exactly, as LifeInsuranceFamilyList groups the holders.
        lifeInsuranceSchemeListModels.clear();
        for (LifeInsuranceSchemeListModel model : LifeInsuranceFamilyList.lifeInsuranceFamilyList) {
            // The name is read from preferences on each pass, so the loop keeps only rows whose
            // holder name equals the stored value exactly, case included.
            if (model.getHolder_Name().equals(pref.getString("DEPNAME", ""))) {
                lifeInsuranceSchemeListModels.add(model);
            }
        }
        // An empty result hides the list and shows nodata, so a stale adapter from an earlier
        // holder never stays on screen.
        if (lifeInsuranceSchemeListModels.size() > 0) {
            list.setAdapter(new LifeInsuranceSchemeAdapter(getActivity(), lifeInsuranceSchemeListModels));
            list.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
