/*
 * Projects the future value of a lump sum compounded once a year and shows it in a card.
 * onCreateView inflates the layout, binds the views, gives each of the three inputs its bounds
 * through InputFilterMinMax and attaches a watcher to each. Every edit calls Calculate, which
 * hides the card until all three inputs hold text and then writes the rounded result and a summary
 * line.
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

public class FV extends Fragment {

    /**
     * SIP holds the starting amount, Returnn the yearly growth rate in percent and Years the
     * number of years; they are bound in onCreateView before any watcher can fire.
     */
    private AppCompatEditText Years, SIP, Returnn;
    private AppCompatTextView TotalAmount, TotalAmountLabel;
    private CardView Card;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.calculator_fragment_fv ,container , false);

        Years =  main.findViewById(R.id.Years);
        SIP = main.findViewById(R.id.SIP);
        Returnn = main.findViewById(R.id.Returnn);
        Card =  main.findViewById(R.id.Card);
        TotalAmount = main.findViewById(R.id.TotalAmount);
        TotalAmountLabel =  main.findViewById(R.id.TotalAmountLabel);

        // Bounds passed to InputFilterMinMax: years from 0 to 30, amount up to 10000000, rate from
        // 0 to 25; the empty braces add nothing to the class.
        InputFilterMinMax filter = new InputFilterMinMax("0", "30") {
        };
        Years.setFilters(new InputFilter[]{filter});


        InputFilterMinMax filter2 = new InputFilterMinMax("0", "10000000") {
        };
        SIP.setFilters(new InputFilter[]{filter2});

        InputFilterMinMax filter3 = new InputFilterMinMax("0", "25") {
        };
        Returnn.setFilters(new InputFilter[]{filter3});

        // Each watcher only acts in afterTextChanged, so changing any one input reruns the whole
        // calculation from all three.
        SIP.addTextChangedListener(new TextWatcher() {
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

        Returnn.addTextChangedListener(new TextWatcher() {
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

        return main;
    }

    public void Calculate() {
        // Blank inputs hide the card instead of reaching parseDouble.
        if (Years.getText().toString().trim().length() > 0 && SIP.getText().toString().trim().length() > 0 &&
                Returnn.getText().toString().trim().length() > 0) {
            final double P = Double.parseDouble(SIP.getText().toString().trim());
            final double Rate = Double.parseDouble(Returnn.getText().toString().trim());
            // N is parsed as a double, so the exponent can be fractional and the label prints it
            // with a decimal part, such as "5.0 years".
            final double N = Double.parseDouble(Years.getText().toString().trim());
            Card.setVisibility(View.VISIBLE);
            // Yearly compounding: P 100000 at 10 percent for 2 years gives 1.1^2 = 1.21 and Total
            // 121000. A rate or year count of 0 makes Factor 1, so Total equals P.
            final double Factor = Math.pow(1+(Rate/100),N);
            // Math.round yields a long, which matches the long taken by Config.convert.
            final long Total = Math.round(P * Factor);

            TotalAmount.setText(getText(R.string.rs)+ Config.convert(Total) +" /-");
            // The (long) cast truncates P, so 1500.75 is shown as 1500, while Rate and N are
            // appended as doubles, such as "12.0%".
            TotalAmountLabel.setText("Future Value of "+getText(R.string.rs)+ Config.convert((long)P) + " /- after "  + N + " years" +" @ "+ Rate + "% CAGR would be");
        } else
            Card.setVisibility(View.GONE);
    }
}
