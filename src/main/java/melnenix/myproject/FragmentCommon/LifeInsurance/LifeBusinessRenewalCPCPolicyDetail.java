/*
 * Fills a read-only detail screen from one entry of a shared static list. onCreateView inflates
 * the layout, finds eleven text views, colours the two section headers from stored preferences and
 * copies the chosen entry's fields into the other nine. The fragment keeps only its view
 * references and the preference handle, so each time the view is recreated it reads the list and
 * the stored position again.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.LifeInsurance.Model.Life_Model_business_renewal_data;
import melnenix.myproject.R;

/**
 * Shows the company and policy details of one life insurance business or renewal entry, picked
 * from the static list in LifeBusinessRenewalCPCDetail.
 */
public class LifeBusinessRenewalCPCPolicyDetail extends Fragment {
    /**
     * CompanyDetail and PolicyDetails are section headers and only get colours; the other nine
     * views receive the entry's values.
     */
    private AppCompatTextView CompanyDetail, CompanyName, ProductType, PolicyDetails, PolicyNo, PremiumAmount, RiskCoverage, StartDate, EndDate, VehicleNo, Nomination;
    /**
     * Default shared preferences supply both the header colours and the position of the entry to
     * show.
     */
    private SharedPreferences pref;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_renewal_cpc_policy_detail, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        CompanyDetail = (AppCompatTextView) view.findViewById(R.id.CompanyDetail);
        CompanyName = (AppCompatTextView) view.findViewById(R.id.CompanyName);
        ProductType = (AppCompatTextView) view.findViewById(R.id.ProductType);
        PolicyDetails = (AppCompatTextView) view.findViewById(R.id.PolicyDetails);
        PolicyNo = (AppCompatTextView) view.findViewById(R.id.PolicyNo);
        PremiumAmount = (AppCompatTextView) view.findViewById(R.id.PremiumAmount);
        RiskCoverage = (AppCompatTextView) view.findViewById(R.id.RiskCoverage);
        StartDate = (AppCompatTextView) view.findViewById(R.id.StartDate);
        EndDate = (AppCompatTextView) view.findViewById(R.id.EndDate);
        VehicleNo = (AppCompatTextView) view.findViewById(R.id.VehicleNo);
        Nomination = (AppCompatTextView) view.findViewById(R.id.Nomination);
        // Both headers take the same pair of colours; Color.parseColor throws
        // IllegalArgumentException if a stored value is not a colour string such as "#1565C0".
        CompanyDetail.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        CompanyDetail.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        PolicyDetails.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        PolicyDetails.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // The entry is chosen by the "Life_CPC_Position" preference, which defaults to 0. That
        // list must already be filled, and the position must be within its size, or get() throws
        // IndexOutOfBoundsException when the view is created.
        Life_Model_business_renewal_data data = LifeBusinessRenewalCPCDetail.model_business_renewl_cpc_detail.get(pref.getInt("Life_CPC_Position", 0));
        // Seven values are set as the entry holds them, and TextView shows a null string as empty
        // text.
        CompanyName.setText(data.getCompany());
        ProductType.setText(data.getPolicyType());
        PolicyNo.setText(data.getPolicy_No());
        // Premium and risk coverage are the only values passed through Config.convert before
        // display.
        PremiumAmount.setText(Config.convert(data.getPremium_Amount()));
        RiskCoverage.setText(Config.convert(data.getRisk_Coverage()));
        StartDate.setText(data.getRisk_Start_Date());
        EndDate.setText(data.getRisk_End_Date());
        VehicleNo.setText(data.getVehicle_No());
        Nomination.setText(data.getNomination());
        return view;
    }
}
