/*
 * Fills a read-only detail form for one life insurance policy and links to its documents screen.
 * Its only input is the "LI_Pos" preference, which is used as an index into the shared
 * LifeInsuranceFamilyList.lifeInsuranceFamilyList. Each field of that model is copied into its own
 * text view. Money values pass through Config.convert, and dates and other text are shown
 * unchanged. The three section headers are painted with the saved theme colours. The Documents
 * header switches the activity to screen 77.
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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.LifeInsurance.Api.LifeInsuranceFamilyList;
import melnenix.myproject.Fragment.LifeInsurance.Model.LifeInsuranceSchemeListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Details of the life insurance policy chosen in LifeInsuranceScheme ("LI_Pos" in
 * LifeInsuranceFamilyList.lifeInsuranceFamilyList), with a link to its documents (screen 77).
 */
public class LifeInsuranceSchemeDetail extends Fragment {

    private SharedPreferences pref;
    /**
     * Each view is bound once in onCreateView and written once. No value is refreshed later, so a
     * changed policy shows only after the view is created again.
     */
    private AppCompatTextView PolicyDetails, PremiumDetails, TypeOfPolicy, HolderName, PolicyNo, SumAssured, StartDate,
            EndDate, Period, PPT, Nomination, Frequency, PremiumAmount, AnnualPremium, TotalPremium, PaidPremium,
            RemainingPremium, LastPremiumDate, NextPremiumDate, Documents;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life_insurance_scheme_detail, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        PolicyDetails = view.findViewById(R.id.PolicyDetails);
        PremiumDetails = view.findViewById(R.id.PremiumDetails);
        TypeOfPolicy = view.findViewById(R.id.TypeOfPolicy);
        HolderName = view.findViewById(R.id.HolderName);
        PolicyNo = view.findViewById(R.id.PolicyNo);
        SumAssured = view.findViewById(R.id.SumAssured);
        StartDate = view.findViewById(R.id.StartDate);
        EndDate = view.findViewById(R.id.EndDate);
        Period = view.findViewById(R.id.Period);
        PPT = view.findViewById(R.id.PPT);
        Nomination = view.findViewById(R.id.Nomination);
        Frequency = view.findViewById(R.id.Frequency);
        PremiumAmount = view.findViewById(R.id.PremiumAmount);
        AnnualPremium = view.findViewById(R.id.AnnualPremium);
        TotalPremium = view.findViewById(R.id.TotalPremium);
        PaidPremium = view.findViewById(R.id.PaidPremium);
        RemainingPremium = view.findViewById(R.id.RemainingPremium);
        LastPremiumDate = view.findViewById(R.id.LastPremiumDate);
        NextPremiumDate = view.findViewById(R.id.NextPremiumDate);
        Documents = view.findViewById(R.id.Documents);

        // The three section headers share one scheme: "LabelColor" for the background and
        // "FontColor" for the text. Both fall back to white when unset.
        PolicyDetails.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        PolicyDetails.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        PremiumDetails.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        PremiumDetails.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Documents.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Documents.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // The index applies to the whole shared list, not to any filtered list. Position 0 is used
        // when "LI_Pos" was never saved, and a position past the end of the list fails at this
        // get.
        LifeInsuranceSchemeListModel model = LifeInsuranceFamilyList.lifeInsuranceFamilyList.get(pref.getInt("LI_Pos", 0));
        TypeOfPolicy.setText(model.getType_of_Policy());
        HolderName.setText(model.getHolder_Name());
        PolicyNo.setText(model.getPolicy_No());
        // Risk_Coverage is a long, so it is formatted through Config.convert before display. Every
        // other long amount below is handled the same way.
        SumAssured.setText(Config.convert(model.getRisk_Coverage()));
        // Dates are stored as strings and shown exactly as they arrived, with no parsing or
        // reformatting.
        StartDate.setText(model.getRisk_Start_Date());
        EndDate.setText(model.getRisk_End_Date());
        Period.setText(model.getPeriod());
        PPT.setText(model.getPPT());
        Nomination.setText(model.getNomination());
        Frequency.setText(model.getFrequency());
        PremiumAmount.setText(Config.convert(model.getPremium_Amount()));
        AnnualPremium.setText(Config.convert(model.getAnnualPremium()));
        TotalPremium.setText(Config.convert(model.getTotalPremium()));
        // The getter keeps the model's spelling "Permium".
        PaidPremium.setText(Config.convert(model.getTotalPaidPermium()));
        RemainingPremium.setText(Config.convert(model.getRemainingPremium()));
        LastPremiumDate.setText(model.getLast_Premium_Date());
        NextPremiumDate.setText(model.getNext_Premium_Date());

        // The click changes the screen through the static UserMenuActivity.displayView, so no
        // fragment transaction or argument passing happens here.
        Documents.setOnClickListener(v -> UserMenuActivity.displayView(77));
        return view;
    }
}
