/*
 * Plans for a future wedding expense. It inflates today's cost over a number of years, grows
 * current savings over the same period at an expected return, and derives the monthly investment
 * that covers the gap. onCreateView inflates the layout, binds five inputs and four outputs, gives
 * each input its bounds through InputFilterMinMax and attaches a watcher to each input. Every edit
 * calls Calculate, which hides the card until all inputs are filled and then writes the future
 * cost, the explanatory labels and the monthly amount.
 */
package melnenix.myproject.Calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.InputFilterMinMax;
import melnenix.myproject.R;

public class MarriageCalculator_ChildWedding extends Fragment {

    /**
     * Inputs: Years for the horizon, Cost for today's expense, PV for savings already held,
     * inflation and ror as annual percentages.
     */
    private AppCompatEditText Years, Cost, PV, inflation, ror;
    private AppCompatTextView TotalAmount, TotalAmountLabel, InfoLabel, MonthlyAmount;
    private CardView Card;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View main = inflater.inflate(R.layout.calculator_fragment_marriage_calculator_child_wedding, container, false);

        Years = main.findViewById(R.id.Years);
        PV = main.findViewById(R.id.PV);
        Cost = main.findViewById(R.id.Cost);
        inflation = main.findViewById(R.id.inflation);
        ror = main.findViewById(R.id.ror);
        Card = main.findViewById(R.id.Card);
        TotalAmount = main.findViewById(R.id.TotalAmount);
        TotalAmountLabel = main.findViewById(R.id.TotalAmountLabel);
        InfoLabel = main.findViewById(R.id.InfoLabel);
        MonthlyAmount = main.findViewById(R.id.MonthlyAmount);

        // Bounds passed to InputFilterMinMax: years from 0 to 30, both amounts up to 3000000,
        // inflation up to 20, return up to 60. The empty braces add nothing.
        InputFilterMinMax filter = new InputFilterMinMax("0", "30") {
        };
        Years.setFilters(new InputFilter[]{filter});


        InputFilterMinMax filter2 = new InputFilterMinMax("0", "3000000") {
        };
        PV.setFilters(new InputFilter[]{filter2});

        InputFilterMinMax filter3 = new InputFilterMinMax("0", "3000000") {
        };
        Cost.setFilters(new InputFilter[]{filter3});


        InputFilterMinMax filter4 = new InputFilterMinMax("0", "20") {
        };
        inflation.setFilters(new InputFilter[]{filter4});


        InputFilterMinMax filter5 = new InputFilterMinMax("0", "60") {
        };
        ror.setFilters(new InputFilter[]{filter5});


        // Each watcher calls Calculate only after the text changes, so any single edit reruns the
        // full calculation.
        Years.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Calculate();
            }
        });

        Cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Calculate();
            }
        });


        PV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Calculate();
            }
        });

        inflation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Calculate();
            }
        });

        ror.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Calculate();
            }
        });


        return main;
    }

    public void Calculate() {
        // Every input must be non-blank; otherwise the card is hidden and nothing is parsed.
        if (Years.getText().toString().trim().length() > 0 && Cost.getText().toString().trim().length() > 0 &&
                PV.getText().toString().trim().length() > 0 && inflation.getText().toString().trim().length() > 0 &&
                ror.getText().toString().trim().length() > 0) {
            final Double N = Double.parseDouble(Years.getText().toString().trim());
            final Double C = Double.parseDouble(Cost.getText().toString().trim());
            final Double P = Double.parseDouble(PV.getText().toString().trim());
            final Double I = Double.parseDouble(inflation.getText().toString().trim());
            final Double Rate = Double.parseDouble(ror.getText().toString().trim());

            Card.setVisibility(View.VISIBLE);

            // Both factors compound once a year: Factor1 grows savings at the expected return, and
            // Factor2 grows the cost at inflation.
            final Double Factor1 = Math.pow((1 + (Rate / 100)), N);
            final Double Factor2 = Math.pow((1 + (I / 100)), N);
            // The monthly form of the return, 12 percent giving 0.01, is used only for the
            // monthly-saving step.
            final Double J = Rate / (12 * 100);

            // Example: Cost 1000000 at 6 percent for 10 years gives 1.06^10 ≈ 1.790848 and Future
            // 1790848.
            final long Future = Math.round(C * Factor2);

            // Despite the name, this is the savings grown forward: 200000 at 12 percent for 10
            // years gives 1.12^10 ≈ 3.105848 and 621170.
            final long PresentValue = Math.round(P * Factor1);

            // The amount still to be built up; with the figures above, 1790848 - 621170 = 1169678.
            final double Future1 = Future - PresentValue;

            // Sinking-fund payment gap * j / ((1+j)^m - 1), compounded monthly unlike Factor1 and
            // Factor2.
            final long MonthlyInv = Config.monthlySaving(Future1, J, N);

            TotalAmount.setText(getText(R.string.rs) + Config.convert(Future) + " /-");
            TotalAmountLabel.setText("(after a period of " + N + " years" + " & considering rate of inflation " + I + "%)");
            InfoLabel.setText("You need to invest in an asset class/ product that can give annualized returns of " + Rate +
                            "% during the period of "+N+" years");
            MonthlyAmount.setText(getText(R.string.rs)+ Config.convert(MonthlyInv)+ " /-");
        } else
            Card.setVisibility(View.GONE);
    }
}
