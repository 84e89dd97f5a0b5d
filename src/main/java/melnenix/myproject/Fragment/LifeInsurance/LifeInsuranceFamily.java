/*
 * Shows the family's life insurance as one row per holder, with totals for the sum assured, annual
 * premium and paid premium. Either a LifeInsuranceFamilyList background call is started, or the
 * results that task left in its static fields are shown again, chosen by the "api_call"
 * preference. The task writes into this fragment's public static views, so they must be assigned
 * before it starts. The rows use the task's grouped list and adapter, while the per-policy screens
 * read its full policy list.
 */
package melnenix.myproject.Fragment.LifeInsurance;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.LifeInsurance.Api.LifeInsuranceFamilyList;
import melnenix.myproject.R;

/**
 * The family's life insurance, one row per holder, with the sum assured, annual premium and paid
 * premium totals. The views are static so that LifeInsuranceFamilyList can fill them after its
 * background call finishes.
 */
public class LifeInsuranceFamily extends Fragment
{
    /**
     * Strip behind the three totals, tinted with LabelColor.
     */
    private LinearLayout total_layout;
    /**
     * Reassigned on each onCreateView, so the task writes into the latest layout; nodata and list
     * are toggled against each other.
     */
    public static AppCompatTextView SumAssured, PremiumAmt, PaidPremium, nodata;
    public static RecyclerView list;
    /**
     * Created just before the task starts and kept static so the task can reach the same dialog.
     */
    public static ProgressDialog progress;
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_life_insurance_family, container, false);
        total_layout = (LinearLayout) layout.findViewById(R.id.total_layout);
        nodata = (AppCompatTextView) layout.findViewById(R.id.nodata);
        SumAssured = (AppCompatTextView) layout.findViewById(R.id.SumAssured);
        PremiumAmt = (AppCompatTextView) layout.findViewById(R.id.PremiumAmt);
        PaidPremium = (AppCompatTextView) layout.findViewById(R.id.PaidPremium);
        list = (RecyclerView) layout.findViewById(R.id.list);
        // The layout manager is set before either path may attach an adapter.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // With no stored value, "#FFFFFF" is used; Color.parseColor throws on a stored string it
        // cannot parse.
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // api_call true means fetch again; false (set by Back) shows what LifeInsuranceFamilyList kept in its
        // static fields, and the flag is set again so the next visit fetches.
        if (pref.getBoolean("api_call", false))
        {
            // When offline, only an alert is shown and the totals keep their layout defaults.
            if (CheckNetworkConnection.isConnectionAvailable(getActivity()))
            {
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                // Not cancellable, so Back cannot dismiss it while the call runs.
                progress.show();
                // Arguments in order ClientCd, then Client_ID; each is "" when it is not stored.
                new LifeInsuranceFamilyList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            }
            else
            {
                Config.showAlertDialog(getActivity());
            }
        }
        else
        {
            pref.edit().putBoolean("api_call", true).apply();
            // The same three totals LifeInsuranceFamilyList shows.
            SumAssured.setText(Config.convert(LifeInsuranceFamilyList.SumAssured_));
            PremiumAmt.setText(Config.convert(LifeInsuranceFamilyList.AnnualPremium));
            PaidPremium.setText(Config.convert(LifeInsuranceFamilyList.TotalPaidPermium_));
            // The emptiness test uses lifeInsuranceGorupFamilyList, the per-holder list behind
            // adp, not the per-policy lifeInsuranceFamilyList.
            if (LifeInsuranceFamilyList.lifeInsuranceGorupFamilyList.size() > 0)
            {
                list.setAdapter(LifeInsuranceFamilyList.adp);
                list.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            }
            else
            {
                list.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }

        return layout;
    }
}
