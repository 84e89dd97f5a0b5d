/*
 * Works out the target amount for a goal after inflation, and the monthly investment needed once
 * existing savings have grown at the expected return. onCreateView keeps five inputs and four
 * outputs in fields, bounds each input with its own filter and attaches one shared watcher to all
 * five. Each edit calls Calculate, which fills the outputs and shows the card only while every
 * input is non-blank, and hides the card otherwise.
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

public class CustomGoal extends Fragment {

    /**
     * Inputs that Calculate parses: Cost becomes C, Years becomes n, PV becomes v, inflation
     * becomes i and ror becomes r, with both rates in percent.
     */
    private AppCompatEditText Cost, Years, PV, inflation, ror;
    private CardView Card;
    /**
     * Output views written by Calculate; they are left untouched while any input is blank.
     */
    private AppCompatTextView TotalAmount, TotalAmountLabel, InfoLabel, MonthlyAmount;

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculator_fragment_custom_goal, container, false);
        Cost = (AppCompatEditText) view.findViewById(R.id.Cost);
        Years = (AppCompatEditText) view.findViewById(R.id.Years);
        PV = (AppCompatEditText) view.findViewById(R.id.PV);
        inflation = (AppCompatEditText) view.findViewById(R.id.inflation);
        ror = (AppCompatEditText) view.findViewById(R.id.ror);
        Card = (CardView) view.findViewById(R.id.Card);
        TotalAmount = (AppCompatTextView) view.findViewById(R.id.TotalAmount);
        TotalAmountLabel = (AppCompatTextView) view.findViewById(R.id.TotalAmountLabel);
        InfoLabel = (AppCompatTextView) view.findViewById(R.id.InfoLabel);
        MonthlyAmount = (AppCompatTextView) view.findViewById(R.id.MonthlyAmount);

        // Each filter takes its lower and upper bound as strings; Cost and PV share 3000000, while
        // Years, inflation and ror have 30, 20 and 60.
        InputFilterMinMax filter1 = new InputFilterMinMax("0", "3000000") {
        };
        Cost.setFilters(new InputFilter[]{filter1});

        InputFilterMinMax filter2 = new InputFilterMinMax("0", "30") {
        };
        Years.setFilters(new InputFilter[]{filter2});

        InputFilterMinMax filter3 = new InputFilterMinMax("0", "3000000") {
        };
        PV.setFilters(new InputFilter[]{filter3});

        InputFilterMinMax filter4 = new InputFilterMinMax("0", "20") {
        };
        inflation.setFilters(new InputFilter[]{filter4});

        InputFilterMinMax filter5 = new InputFilterMinMax("0", "60") {
        };
        ror.setFilters(new InputFilter[]{filter5});

        // The single watcher is registered after every field is assigned, because any edit makes
        // Calculate read all five.
        Cost.addTextChangedListener(watcher);
        Years.addTextChangedListener(watcher);
        PV.addTextChangedListener(watcher);
        inflation.addTextChangedListener(watcher);
        ror.addTextChangedListener(watcher);
        return view;
    }

    /**
     * Shared listener whose only active callback is afterTextChanged, which reruns the
     * calculation.
     */
    TextWatcher watcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            Calculate();
        }
    };

    /**
     * Stateless recalculation from the current text of all five inputs.
     */
    public void Calculate() {
        // Any blank input sends control to the else branch, which hides the card, so parseDouble
        // never sees an empty string.
        if (Cost.getText().toString().trim().length() > 0 && Years.getText().toString().trim().length() > 0 && PV.getText().toString().trim().length() > 0 && inflation.getText().toString().trim().length() > 0 && ror.getText().toString().trim().length() > 0) {
            Double n = Double.parseDouble(Years.getText().toString().trim());
            Double C = Double.parseDouble(Cost.getText().toString().trim());
            Double v = Double.parseDouble(PV.getText().toString().trim());
            Double i = Double.parseDouble(inflation.getText().toString().trim());
            Double r = Double.parseDouble(ror.getText().toString().trim());
            Card.setVisibility(View.VISIBLE);
            // Compound factors over n years: X for savings at return r and Y for cost at inflation
            // i; for example, i=6, n=10 gives Y≈1.7908.
            Double X = Math.pow(1 + (r / 100), n);
            Double Y = Math.pow(1 + (i / 100), n);
            // Monthly return as a fraction, e.g. r=12 gives 0.01, which monthlySaving uses
            // together with n.
            Double im = r / (12 * 100);
            // inflated cost, minus what current savings grow to, spread as a monthly investment
            long y = Math.round(C * Y);
            // The gap y - g is what must still be saved; for example, C=200000 with Y≈1.7908 gives
            // y=358170, and v=0 gives g=0, so the whole target is spread monthly.
            long g = Math.round(v * X);
            long w = Config.monthlySaving(y - g, im, n);
            // The first output shows the inflated target y, not the remaining gap.
            TotalAmount.setText(getText(R.string.rs) + Config.convert(y) + " /-");
            // The text goes to setText as plain text, so "&amp;" is shown literally and not as an
            // ampersand.
            TotalAmountLabel.setText("Your required Target Amount for “The Goal” is" +
                    "(After a period of " + n + " years &amp; considering rate" +
                    " of inflation " + i + "%)");
            // The info text uses the parsed doubles, so whole-number entries appear with a
            // trailing ".0".
            InfoLabel.setText("You need to invest in an asset class/ product that can give annualized returns of " + r + "% during the period of " + n + " years");
            MonthlyAmount.setText(getText(R.string.rs) + Config.convert(w) + " /-");
        } else {
            Card.setVisibility(View.GONE);
        }
    }
}
