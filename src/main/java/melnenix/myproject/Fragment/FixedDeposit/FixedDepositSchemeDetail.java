/*
 * Shows every field of one fixed deposit. onCreateView finds fourteen text views and colours the
 * name and Documents cells from preferences. It takes the deposit at index FD_Pos of
 * FixedDepositSchemeList's static list and writes its texts and formatted amounts in. Nothing is
 * fetched here, so that list must still hold the rows the scheme screen showed when FD_Pos was
 * stored.
 */
package melnenix.myproject.Fragment.FixedDeposit;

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
import melnenix.myproject.Fragment.FixedDeposit.Api.FixedDepositSchemeList;
import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositSchemeListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Shows one fixed deposit, the row of FixedDepositSchemeList's list at the stored "FD_Pos", and
 * opens its documents (screen 76).
 */
public class FixedDepositSchemeDetail extends Fragment
{
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard closed whenever this window takes
        // focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_fixed_deposit_scheme_detail, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        AppCompatTextView SchemeName = (AppCompatTextView) layout.findViewById(R.id.SchemeName);
        AppCompatTextView Folio = (AppCompatTextView) layout.findViewById(R.id.Folio);
        AppCompatTextView PurchaseDate = (AppCompatTextView) layout.findViewById(R.id.PurchaseDate);
        AppCompatTextView MaturityDate = (AppCompatTextView) layout.findViewById(R.id.MaturityDate);
        AppCompatTextView InterestOption = (AppCompatTextView) layout.findViewById(R.id.InterestOption);
        AppCompatTextView InterestCalculate = (AppCompatTextView) layout.findViewById(R.id.InterestCalculate);
        AppCompatTextView InterestRate = (AppCompatTextView) layout.findViewById(R.id.InterestRate);
        AppCompatTextView Period = (AppCompatTextView) layout.findViewById(R.id.Period);
        AppCompatTextView Investment = (AppCompatTextView) layout.findViewById(R.id.Investment);
        AppCompatTextView MaturityAmount = (AppCompatTextView) layout.findViewById(R.id.MaturityAmount);
        AppCompatTextView ExpectedInterest = (AppCompatTextView) layout.findViewById(R.id.ExpectedInterest);
        AppCompatTextView ABS = (AppCompatTextView) layout.findViewById(R.id.ABS);
        AppCompatTextView XIRR = (AppCompatTextView) layout.findViewById(R.id.XIRR);
        AppCompatTextView Documents = (AppCompatTextView) layout.findViewById(R.id.Documents);

        SchemeName.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        SchemeName.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // Documents is the one view tinted with TitleBarColor, which falls back to #000000 when it
        // was never stored.
        Documents.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));

        // With FD_Pos never stored, the first deposit (index 0) is shown. The list must hold a row
        // at that index, or get throws IndexOutOfBoundsException.
        FixedDepositSchemeListModel model = FixedDepositSchemeList.fixedDepositSchemeListModel.get(pref.getInt("FD_Pos", 0));
        SchemeName.setText(model.getSchemeName());
        Folio.setText(model.getFOLIO());
        PurchaseDate.setText(model.getPurchaseDate());
        MaturityDate.setText(model.getMaturityDate());
        InterestOption.setText(model.getInterestOption());
        InterestCalculate.setText(model.getInteresetCalculate());
        InterestRate.setText(model.getInterestRate());
        Period.setText(model.getPeriod());
        // Cost is shown as the investment, MarketValue as the maturity amount and NETPL as the
        // expected interest. These three longs go through Config.convert and the two ratios
        // through Config.convertDouble.
        Investment.setText(Config.convert(model.getCost()));
        MaturityAmount.setText(Config.convert(model.getMarketValue()));
        ExpectedInterest.setText(Config.convert(model.getNETPL()));
        ABS.setText(Config.convertDouble(model.getABS()));
        XIRR.setText(Config.convertDouble(model.getXIRR()));

        // Nothing is stored before switching, so the documents screen sees the FD_Pos and
        // SCRIPNAME left by the list tap.
        Documents.setOnClickListener(v -> UserMenuActivity.displayView(76));

        return layout;
    }
}
