/*
 * Runs a savings-goal calculator for a car: it inflates the layout, caps each of six numeric
 * inputs to a fixed range, and gives every input a watcher that recalculates on each edit.
 * Calculate shows the result card only when all six fields are non-empty. It grows the cost by
 * inflation and the existing investment by the rate of return over n years. It then reduces the
 * inflated cost by the entered percentage and passes the gap to Config.monthlySaving. The static
 * scrollView is reassigned on each view creation, so it refers to the most recently inflated
 * layout.
 */
package melnenix.myproject.Calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.InputFilterMinMax;
import melnenix.myproject.R;

public class DreamCarFragment extends Fragment  {

    /**
     * Six inputs that Calculate reads as text on every change; each gets a range filter and a
     * watcher in onCreateView.
     */
    private AppCompatEditText Years,Cost,Percentage,PV,inflation,ror;
    private CardView Card;
    private View v;
    private AppCompatTextView TotalAmount,TotalAmountLabel,InfoLabel,MonthlyAmount ;
    /**
     * Static, so one value is shared by all instances: whichever fragment created its view last
     * sets it, and nothing shown clears it when the view goes away.
     */
    public static ScrollView scrollView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to the container.
        v = inflater.inflate(R.layout.calculator_fragment_dreamcar,container,false);
        scrollView = v.findViewById(R.id.scrollView);
        Years =v.findViewById(R.id.Years);
        Cost = v.findViewById(R.id.Cost);
        Percentage = v.findViewById(R.id.Percentage);
        PV = v.findViewById(R.id.PV);
        inflation = v.findViewById(R.id.inflation);
        ror = v.findViewById(R.id.ror);
        Card =v.findViewById(R.id.Card);
        TotalAmount = v.findViewById(R.id.TotalAmount);
        TotalAmountLabel = v.findViewById(R.id.TotalAmountLabel);
        InfoLabel  = v.findViewById(R.id.InfoLabel);
        MonthlyAmount = v.findViewById(R.id.MonthlyAmount);

        // setFilters replaces the field's whole filter array, so any length limit declared in the
        // layout no longer applies; the empty braces make an anonymous subclass that behaves
        // exactly like InputFilterMinMax.
        Years.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "30") {
        }});
        Cost.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "500000000") {
        }});
        Percentage.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100") {
        }});
        // The present-value field is the only one whose lower bound is 500 rather than 0.
        PV.setFilters(new InputFilter[]{ new InputFilterMinMax("500", "3000000") {
        }});
        inflation.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "20") {
        }});
        ror.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "60") {
        }});
        // Each watcher does its work only in afterTextChanged, so the results refresh after every
        // keystroke, deletion or paste. Calculate never writes to an input, so it cannot trigger
        // itself again. The watchers are registered only after every view has been looked up,
        // because Calculate reads all of them.
        Years.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        Cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        Percentage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        PV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        inflation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        ror.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        return v;
    }

    /**
     * Reads the six inputs, derives the inflated cost, the grown investment and the monthly
     * amount, and writes the results into the card; with any field blank it hides the card
     * instead.
     */
    public void Calculate() {
        // Blank or whitespace-only text in any field takes the else branch, so parsing only runs
        // when every field has some text.
        if(Years.getText().toString().trim().length()>0 && Cost.getText().toString().trim().length()>0 &&
                Percentage.getText().toString().trim().length()>0 && PV.getText().toString().trim().length()>0
                && inflation.getText().toString().trim().length()>0 && ror.getText().toString().trim().length()>0) {
            Double n = Double.parseDouble(Years.getText().toString().trim());
            Double C = Double.parseDouble(Cost.getText().toString().trim());
            Double P = Double.parseDouble(Percentage.getText().toString().trim());
            Double PVv = Double.parseDouble(PV.getText().toString().trim());
            Double i = Double.parseDouble(inflation.getText().toString().trim());
            Double r = Double.parseDouble(ror.getText().toString().trim());
            // The card is made visible before its texts are filled; both happen in the same call
            // on the UI thread.
            Card.setVisibility(View.VISIBLE);
            // Yearly compound growth factor of the investment, e.g. r=12 and n=2 give 1.12^2 =
            // 1.2544.
            Double Total = Math.pow((1+(r / 100)), n);
            // This local shadows the inflation input field for the rest of the method; the field's
            // text was already parsed into i above. With i=10 and n=2 it is 1.21.
            Double inflation = Math.pow((1+(i / 100)), n);
            // Monthly fraction of the yearly rate of return: 12% gives 0.01.
            Double k = r / 1200;
            // The cost at the end of the period, rounded to whole units: C=80000 with a factor of
            // 1.21 gives 96800.
            long ExpectedAmount = Math.round(C * inflation);
            // Part of the inflated cost still to be funded, reduced by the given percentage
            double NetAmount = ExpectedAmount * (1 - P / 100);
            // The existing investment grown at the rate of return: PVv=1000 with 1.2544 gives
            // 1254.
            long TotalInvestment = Math.round(PVv * Total);
            // This is the level monthly payment whose compounded total reaches the shortfall:
            // shortfall * k / ((1+k)^(n*12) - 1). For example, with k=0.01 and n=2,
            // (96800 - 1254) * 0.01 / 0.2697 ≈ 3543. If the investment already exceeds the net
            // amount, M comes out negative.
            long M = Config.monthlySaving(NetAmount - TotalInvestment, k, n);
            // Prefixes the currency string resource and appends " /-" to the amount formatted by
            // Config.convert.
            TotalAmount.setText(getText(R.string.rs) + Config.convert(ExpectedAmount) +" /-");
            // n and i are Double, so string concatenation prints them with a decimal, e.g. "2.0
            // years" and "10.0%".
            TotalAmountLabel.setText("(after a period of " + n + " years & considering rate of inflation " + i + "%)");
            InfoLabel.setText("You need to invest in an asset class/ product that can give annualized returns of " + r + "% during the period of " + n + " years");
            MonthlyAmount.setText(getText(R.string.rs) + Config.convert(M) + " /-");
        }
        else
        {
            // Earlier results stay in the text views while hidden and are overwritten once all
            // fields are filled again.
            Card.setVisibility(View.GONE);
        }
    }

}
