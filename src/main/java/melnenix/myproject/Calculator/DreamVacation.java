/*
 * Computes the monthly saving needed for a vacation from five inputs: years, present value, cost,
 * inflation and rate of return. Its view creation looks up the views, sets range filters and
 * attaches watchers that call Calculate on every edit. Calculate shows the card only when all five
 * fields are filled. It inflates the cost, grows the present value, takes the difference as the
 * shortfall and converts it to a monthly amount with Config.monthlySaving. Unlike the car and home
 * screens, it has no percentage input, so the whole inflated cost counts.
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

public class DreamVacation extends Fragment {

    /**
     * Five inputs; there is no percentage field, so the full inflated cost is the target.
     */
    private AppCompatEditText Years, PV, Cost, inflation, ror;
    private CardView Card;
    private AppCompatTextView TotalAmount, TotalAmountLabel, InfoLabel, MonthlyAmount;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Every view is looked up from this layout before the watchers are attached, so Calculate
        // never sees an unassigned field.
        View v = inflater.inflate(R.layout.calculator_fragment_dream_vacation, container, false);
        Years = v.findViewById(R.id.Years);
        PV = v.findViewById(R.id.PV);
        Cost = v.findViewById(R.id.Cost);
        inflation = v.findViewById(R.id.inflation);
        ror = v.findViewById(R.id.ror);
        Card = v.findViewById(R.id.Card);
        TotalAmount = v.findViewById(R.id.TotalAmount);
        TotalAmountLabel = v.findViewById(R.id.TotalAmountLabel);
        InfoLabel = v.findViewById(R.id.InfoLabel);
        MonthlyAmount = v.findViewById(R.id.MonthlyAmount);

        // setFilters replaces the filter array, so only this range check applies; the braces add
        // an empty anonymous subclass.
        Years.setFilters(new InputFilter[]{new InputFilterMinMax("0", "30") {
        }});
        // Present value and cost share an upper bound of 3000000, and present value may be 0, so
        // the investment can grow to nothing and the full cost becomes the shortfall.
        PV.setFilters(new InputFilter[]{new InputFilterMinMax("0", "3000000") {
        }});
        Cost.setFilters(new InputFilter[]{new InputFilterMinMax("0", "3000000") {
        }});
        inflation.setFilters(new InputFilter[]{new InputFilterMinMax("0", "20") {
        }});
        ror.setFilters(new InputFilter[]{new InputFilterMinMax("0", "60") {
        }});
        // Each watcher acts only after the text has changed, recomputing from all five fields;
        // Calculate does not edit inputs, so no loop forms.
        Years.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        Cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        PV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        inflation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
        ror.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Calculate();
            }
        });
    return v;
    }

    /**
     * Needs all five inputs; otherwise it hides the card.
     */
    public void Calculate()
    {
        // The percentage check used by the other calculators is absent here because this screen
        // has no such field.
        if(Years.getText().toString().trim().length()>0 && Cost.getText().toString().trim().length()>0 &&
                 PV.getText().toString().trim().length()>0
                && inflation.getText().toString().trim().length()>0 && ror.getText().toString().trim().length()>0)
        {
            Double n = Double.parseDouble(Years.getText().toString().trim());
            Double Vp = Double.parseDouble(PV.getText().toString().trim());
            Double C = Double.parseDouble(Cost.getText().toString().trim());
            Double ir = Double.parseDouble(inflation.getText().toString().trim());
            Double rr = Double.parseDouble(ror.getText().toString().trim());
            Card.setVisibility(View.VISIBLE);
            // Growth factor for the present value, e.g. rr=12 over n=2 years gives 1.2544.
            Double Total = Math.pow((1+(rr / 100)), n);
            // This local shadows the inflation field; ir already holds the parsed percentage.
            // ir=10 and n=2 give 1.21.
            Double inflation = Math.pow((1+(ir / 100)), n);
            // Monthly fraction of the yearly return: 12% becomes 0.01.
            Double k = rr / 1200;
            // Example: C=50000 times 1.21 rounds to 60500.
            long ExpectedAmount = Math.round(C * inflation);
            // Example: Vp=1000 times 1.2544 rounds to 1254.
            long TotalInvestment = Math.round(Vp * Total);
            // Shortfall between the two rounded amounts: 60500 - 1254 = 59246. The variable is
            // then reused for the monthly figure.
            long M = ExpectedAmount - TotalInvestment;
            // The monthly saving for that shortfall. For example, 59246 * 0.01 / 0.2697 ≈ 2197.
            M = Config.monthlySaving(M, k, n);
            TotalAmount.setText(getText(R.string.rs) + Config.convert(ExpectedAmount) +" /-");
            // ir and n are Double, so the label shows values such as "10.0%" and "2.0 years".
            TotalAmountLabel.setText("(after a period of " + n + " years & considering rate of inflation " + ir + "%)");
            InfoLabel.setText("You need to invest in an asset class/ product that can give annualized returns of " + rr + "% during the period of " + n + " years");
            MonthlyAmount.setText(getText(R.string.rs) + Config.convert(M) + " /-");
        }
        else
        {
            // Earlier results remain in the hidden views and are replaced on the next complete
            // calculation.
            Card.setVisibility(View.GONE);
        }
    }

}
