/*
 * Inflates the F&O ledger layout, stores its eight amount views in static fields and starts
 * GetLedger, which fills them. The static fields are the only link between the two, so they must
 * be assigned before execute() runs.
 */
package melnenix.myproject.Fragment.FO.Ledger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Fragment.FO.Ledger.API.GetLedger;
import melnenix.myproject.R;

/**
 * F&O ledger and margin of the client; GetLedger writes the amounts into the static views.
 */
public class LedgerFragment extends Fragment {

    /**
     * Static and replaced on each onCreateView, so they hold the views of the most recently
     * created instance.
     */
    public static AppCompatTextView fNOLedgerBalance, lastDayM2M, totalAsset, collateralLedgerBalance,
            initialMargin, exposureMargin, totalMargin, netBalanceAmt;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_f_n_o_ledger, container, false);

        fNOLedgerBalance = (AppCompatTextView) v.findViewById(R.id.fNOLedgerBalance);
        lastDayM2M = (AppCompatTextView) v.findViewById(R.id.lastDayM2M);
        totalAsset = (AppCompatTextView) v.findViewById(R.id.totalAsset);
        collateralLedgerBalance = (AppCompatTextView) v.findViewById(R.id.collateralLedgerBalance);
        initialMargin = (AppCompatTextView) v.findViewById(R.id.initialMargin);
        exposureMargin = (AppCompatTextView) v.findViewById(R.id.exposureMargin);
        totalMargin = (AppCompatTextView) v.findViewById(R.id.totalMargin);
        netBalanceAmt = (AppCompatTextView) v.findViewById(R.id.netBalanceAmt);

        // Started only after all eight views are found, so a result arriving later finds them
        // assigned.
        new GetLedger(getActivity()).execute();

        return v;
    }
}
