/*
 * Shows one general insurance policy from the list that GIFamilyList keeps in memory, picked by
 * the index stored under "GI_Position". No network call is made here, so GIFamilyList must have
 * filled giFamilyListModel before this screen is created. The three section headers take a
 * LabelColor background and FontColor text. The Documents header stores this screen's number under
 * "menuback" and then asks UserMenuActivity to show view 28.
 */
package melnenix.myproject.Fragment.GeneralInsurance;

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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.GeneralInsurance.Api.GIFamilyList;
import melnenix.myproject.Fragment.GeneralInsurance.Model.GIFamilyListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Details of the general insurance policy chosen in GIFamily ("GI_Position" in
 * GIFamilyList.giFamilyListModel), with a link to its documents.
 */
public class GIScheme extends Fragment {

    private SharedPreferences pref;
    /**
     * Held as fields only so that onCreateView can fill them; they are bound again on each view
     * creation.
     */
    private AppCompatTextView PolicyDetails, VehicleDetails, TypeOfPolicy, HolderName, PolicyNo, PremiumAmount, RiskCoverage,
            Frequency, StartDate, EndDate, Nomination, VehicleNo, VehicleName, VehicleComp, VehicleType, Documents;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gi_scheme, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        PolicyDetails = view.findViewById(R.id.PolicyDetails);
        VehicleDetails = view.findViewById(R.id.VehicleDetails);
        TypeOfPolicy = view.findViewById(R.id.TypeOfPolicy);
        HolderName = view.findViewById(R.id.HolderName);
        PolicyNo = view.findViewById(R.id.PolicyNo);
        PremiumAmount = view.findViewById(R.id.PremiumAmount);
        RiskCoverage = view.findViewById(R.id.RiskCoverage);
        Frequency = view.findViewById(R.id.Frequency);
        StartDate = view.findViewById(R.id.StartDate);
        EndDate = view.findViewById(R.id.EndDate);
        Nomination = view.findViewById(R.id.Nomination);
        VehicleNo = view.findViewById(R.id.VehicleNo);
        VehicleName = view.findViewById(R.id.VehicleName);
        VehicleComp = view.findViewById(R.id.VehicleComp);
        VehicleType = view.findViewById(R.id.VehicleType);
        Documents = view.findViewById(R.id.Documents);

        // Both colour preferences default to "#FFFFFF", so when neither is stored the headers show
        // white text on a white background.
        PolicyDetails.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        PolicyDetails.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        VehicleDetails.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        VehicleDetails.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Documents.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Documents.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // "GI_Position" is stored by GIFamilyAdapter before this screen opens.
        GIFamilyListModel model = GIFamilyList.giFamilyListModel.get(pref.getInt("GI_Position", 0));
        // The lookup above needs a non-empty list and an index below its size; an empty list, or a
        // stored index past its end, makes get throw IndexOutOfBoundsException.
        TypeOfPolicy.setText(model.getType_of_Policy());
        HolderName.setText(model.getHolder_Name());
        PolicyNo.setText(model.getPolicy_No());
        // The two amounts are longs and reach the screen only through Config.convert; every other
        // field is a string set unchanged.
        PremiumAmount.setText(Config.convert(model.getPremium_Amount()));
        RiskCoverage.setText(Config.convert(model.getRisk_Coverage()));
        Frequency.setText(model.getFrequency());
        StartDate.setText(model.getRisk_Start_Date());
        EndDate.setText(model.getRisk_End_Date());
        Nomination.setText(model.getNomination());
        // The vehicle fields are set for every policy; a null value leaves its view empty, because
        // TextView shows null as no text.
        VehicleNo.setText(model.getVehicleNo());
        VehicleName.setText(model.getVehicleName());
        VehicleComp.setText(model.getVehicleComp());
        VehicleType.setText(model.getVehicleType());

        // Back from the documents goes to the screen stored in "menuback", here this one.
        Documents.setOnClickListener(v -> {
            // The preference is written before the switch, so the documents screen can read it
            // when it opens.
            pref.edit().putInt("menuback", 22).apply();
            UserMenuActivity.displayView(28);
        });
        return view;
    }
}
