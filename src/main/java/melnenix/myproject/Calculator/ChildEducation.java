/*
 * Works out what a future cost will be after inflation, and how much must be invested each month
 * to cover what existing savings will not. onCreateView inflates the layout and keeps the five
 * inputs and four outputs in fields. It gives each input a bounded filter and registers one shared
 * watcher on all five. Any edit runs Calculate, which shows the result card only when every input
 * holds text, and hides it otherwise.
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

public class ChildEducation extends Fragment {
    /**
     * Inputs that Calculate parses as doubles: Years becomes n, PV becomes v, Cost becomes C,
     * inflation becomes i and ror becomes r, with both rates in percent.
     */
    private AppCompatEditText Years, PV, Cost, inflation, ror;
    private CardView Card;
    /**
     * Output views, filled in by Calculate whenever all five inputs are present.
     */
    private AppCompatTextView TotalAmount, TotalAmountLabel, InfoLabel, MonthlyAmount;

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculator_fragment_child_education, container, false);
        Years = (AppCompatEditText) view.findViewById(R.id.Years);
        PV = (AppCompatEditText) view.findViewById(R.id.PV);
        Cost = (AppCompatEditText) view.findViewById(R.id.Cost);
        inflation = (AppCompatEditText) view.findViewById(R.id.inflation);
        ror = (AppCompatEditText) view.findViewById(R.id.ror);
        Card = (CardView) view.findViewById(R.id.Card);
        TotalAmount = (AppCompatTextView) view.findViewById(R.id.TotalAmount);
        TotalAmountLabel = (AppCompatTextView) view.findViewById(R.id.TotalAmountLabel);
        InfoLabel = (AppCompatTextView) view.findViewById(R.id.InfoLabel);
        MonthlyAmount = (AppCompatTextView) view.findViewById(R.id.MonthlyAmount);

        // Each input gets its own filter, with a lower and upper bound given as strings;
        // setFilters replaces any filters the layout had set on that field.
        InputFilterMinMax filter1 = new InputFilterMinMax("0", "30") {
        };
        Years.setFilters(new InputFilter[]{filter1});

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

        // The same watcher instance serves all five fields, so an edit to any of them recomputes
        // from every current value; the fields must already be assigned here, because Calculate
        // reads all of them.
        Years.addTextChangedListener(watcher);
        Cost.addTextChangedListener(watcher);
        PV.addTextChangedListener(watcher);
        inflation.addTextChangedListener(watcher);
        ror.addTextChangedListener(watcher);
        return view;
    }


    /**
     * Shared listener; only afterTextChanged acts, calling Calculate once the edited text is in
     * place.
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
     * Rebuilds the whole result from the current field text on each call and keeps nothing between
     * edits.
     */
    public void Calculate() {
        // A blank field hides the card instead of being parsed, since Double.parseDouble throws
        // NumberFormatException on an empty string.
        if (Years.getText().toString().trim().length() > 0 && Cost.getText().toString().trim().length() > 0 && PV.getText().toString().trim().length() > 0 && inflation.getText().toString().trim().length() > 0 && ror.getText().toString().trim().length() > 0) {
            Double n = Double.parseDouble(Years.getText().toString().trim());
            Double C = Double.parseDouble(Cost.getText().toString().trim());
            Double v = Double.parseDouble(PV.getText().toString().trim());
            Double i = Double.parseDouble(inflation.getText().toString().trim());
            Double r = Double.parseDouble(ror.getText().toString().trim());
            Card.setVisibility(View.VISIBLE);
            // Growth factors over n years: X compounds savings at the return rate and Y compounds
            // the cost at inflation; for example, r=12, n=2 gives X=1.2544, and i=10, n=2 gives
            // Y=1.21.
            Double X = Math.pow(1 + (r / 100), n);
            Double Y = Math.pow(1 + (i / 100), n);
            // Yearly return turned into a monthly fraction, so r=12 gives 0.01 for monthlySaving.
            Double im = r / (12 * 100);
            // inflated cost, minus what current savings grow to, spread as a monthly investment
            long y = Math.round(C * Y);
            // Both amounts are rounded to whole units before subtracting; for example, C=100000
            // and v=50000 with the rates above give y=121000, g=62720 and a gap of 58280.
            long g = Math.round(v * X);
            long w = Config.monthlySaving(y - g, im, n);
            // The target shown is the inflated cost y, not the gap; the gap only feeds the monthly
            // figure w.
            TotalAmount.setText(getText(R.string.rs) + Config.convert(y) + " /-");
            TotalAmountLabel.setText("(after a period of " + n + " years & considering rate of inflation " + i + "%)");
            InfoLabel.setText("You need to invest in an asset class/ product that can give annualized returns of " + r + "% during the period of " + n + " years");
            MonthlyAmount.setText(getText(R.string.rs) + Config.convert(w) + " /-");
        } else {
            Card.setVisibility(View.GONE);
        }
    }
}
