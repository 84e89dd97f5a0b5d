/*
 * Works out the monthly saving needed for a home. It creates a fragment view with six
 * range-limited numeric inputs, each watched so that any edit runs Calculate. Calculate requires
 * every field to be non-empty before parsing. It then inflates the cost over n years, keeps only
 * the share left after the entered percentage, and subtracts the present value grown at the return
 * rate. The gap goes to Config.monthlySaving, and the resulting amounts and explanatory labels are
 * shown in a card that is hidden whenever an input is blank.
 */
package melnenix.myproject.Calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.InputFilterMinMax;
import melnenix.myproject.R;

public class DreamHome extends Fragment{
    /**
     * The input fields read by Calculate; the method's local named inflation later hides the field
     * of the same name.
     */
    private AppCompatEditText Years,Cost,Percentage,PV,inflation,ror;
    private CardView Card;
    /**
     * Result views inside Card, rewritten on each successful calculation.
     */
    private AppCompatTextView TotalAmount,TotalAmountLabel,InfoLabel,MonthlyAmount ;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The view is a local here, and the fields are filled from it before any watcher can call
        // Calculate.
        View v = inflater.inflate(R.layout.calculator_fragment_dreamhome,container,false);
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

        // Each call swaps in a single range filter, dropping whatever filters the layout set; the
        // bounds are passed as strings.
        Years.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "30") {
        }});
        Cost.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "500000000") {
        }});
        Percentage.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100") {
        }});
        // The present value must be at least 500, while the other inputs may be 0.
        PV.setFilters(new InputFilter[]{ new InputFilterMinMax("500", "3000000") {
        }});
        inflation.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "20") {
        }});
        ror.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "60") {
        }});
        // The six watchers are identical: only afterTextChanged acts, recomputing from all fields,
        // so any edit to any one input refreshes the whole result.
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
     * Runs after every edit; it needs all six inputs, then computes the cost after inflation, the
     * investment after growth and the required monthly amount.
     */
    public void Calculate()
    {
        // The checks use trimmed length, so a field holding only spaces counts as blank and hides
        // the card.
        if(Years.getText().toString().trim().length()>0 && Cost.getText().toString().trim().length()>0 &&
                Percentage.getText().toString().trim().length()>0 && PV.getText().toString().trim().length()>0
                && inflation.getText().toString().trim().length()>0 && ror.getText().toString().trim().length()>0)
        {
            // n is in years and i and r are percentages; all six values are parsed as Double.
            Double n = Double.parseDouble(Years.getText().toString().trim());
            Double C = Double.parseDouble(Cost.getText().toString().trim());
            Double P = Double.parseDouble(Percentage.getText().toString().trim());
            Double PVv = Double.parseDouble(PV.getText().toString().trim());
            Double i = Double.parseDouble(inflation.getText().toString().trim());
            Double r = Double.parseDouble(ror.getText().toString().trim());
            Card.setVisibility(View.VISIBLE);
            // Growth of the present value over n years at r percent a year, e.g. 1.12^2 = 1.2544
            // for r=12, n=2.
            Double Total = Math.pow((1+(r / 100)), n);
            // Shadows the inflation input field from here on; i already holds its parsed value.
            // For i=10, n=2 this is 1.21.
            Double inflation = Math.pow((1+(i / 100)), n);
            // k is the monthly fraction of the yearly rate. For example, 12% gives 0.01.
            Double k = r / 1200;
            // Rounded cost after inflation, e.g. 80000 * 1.21 = 96800.
            long ExpectedAmount = Math.round(C * inflation);
            // Part of the inflated cost still to be funded, reduced by the given percentage
            double NetAmount = ExpectedAmount * (1 - P / 100);
            // Rounded future value of what is already invested, e.g. 1000 * 1.2544 = 1254.
            long TotalInvestment = Math.round(PVv * Total);
            // This is the monthly payment that grows to the shortfall at rate k over n*12 months.
            // A negative shortfall yields a negative payment.
            long M = Config.monthlySaving(NetAmount - TotalInvestment, k, n);
            // The expected cost goes through Config.convert and is wrapped with the currency
            // resource and " /-".
            TotalAmount.setText(getText(R.string.rs) + Config.convert(ExpectedAmount) +" /-");
            // Because n and i are Double, the label reads like "2.0 years" and "10.0%".
            TotalAmountLabel.setText("(after a period of " + n + " years & considering rate of inflation " + i + "%)");
            InfoLabel.setText("You need to invest in an asset class/ product that can give annualized returns of " + r + "% during the period of " + n + " years");
            MonthlyAmount.setText(getText(R.string.rs) + Config.convert(M) + " /-");
        }
        else
        {
            // Hiding the card leaves the previous texts in place until the next complete set of
            // inputs replaces them.
            Card.setVisibility(View.GONE);
        }
    }
}
