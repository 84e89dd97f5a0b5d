/*
 * Computes a level periodic loan repayment from a principal, an annual rate and a count of
 * periods, and shows it in a card. onCreateView inflates the layout, binds the views into fields,
 * passes each input its bounds through InputFilterMinMax and attaches a text watcher to each
 * input. Every edit then calls Calculate, which rereads all three inputs and either hides the card
 * or writes the payment and a summary line into it.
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

public class EMI extends Fragment {

    /**
     * Years holds the number of periods the monthly rate is applied over, SIP the principal and
     * Returnn the annual rate in percent; all are bound in onCreateView, so Calculate must not run
     * before it.
     */
    private AppCompatEditText Years, SIP, Returnn;
    private AppCompatTextView TotalAmount, TotalAmountLabel;
    private CardView Card;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.calculator_fragment_emi, container, false);

        Years = main.findViewById(R.id.Years);
        SIP = main.findViewById(R.id.SIP);
        Returnn = main.findViewById(R.id.Returnn);
        Card = main.findViewById(R.id.Card);
        TotalAmount = main.findViewById(R.id.TotalAmount);
        TotalAmountLabel = main.findViewById(R.id.TotalAmountLabel);

        // The empty braces make an anonymous subclass that adds nothing; the two strings are the
        // bounds handed to InputFilterMinMax, and setFilters replaces any filters the layout gave
        // the field.
        InputFilterMinMax filter = new InputFilterMinMax("0", "400") {
        };
        Years.setFilters(new InputFilter[]{filter});

        InputFilterMinMax filter2 = new InputFilterMinMax("0", "10000000") {
        };
        SIP.setFilters(new InputFilter[]{filter2});

        // Annual rate is capped at 20 percent; 0 is accepted and gives a zero monthly rate, which
        // Calculate treats as the principal split evenly over the months.
        InputFilterMinMax filter3 = new InputFilterMinMax("0", "20") {
        };
        Returnn.setFilters(new InputFilter[]{filter3});

        // Only afterTextChanged does work, so the result is recomputed once per edit, after the
        // text has changed; the other two callbacks exist only because the interface requires
        // them.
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
        // A blank or whitespace-only input hides the card instead of being parsed, so parseInt and
        // parseDouble never see an empty string.
        if (Years.getText().toString().trim().length() > 0 && SIP.getText().toString().trim().length() > 0 &&
                Returnn.getText().toString().trim().length() > 0) {
            int Y = Integer.parseInt(Years.getText().toString().trim());
            Double Rate = Double.parseDouble(Returnn.getText().toString().trim());
            Double P = Double.parseDouble(SIP.getText().toString().trim());
            Card.setVisibility(View.VISIBLE);
            // Converts the annual percentage to a monthly fraction: 12 gives 12 / 1200 = 0.01.
            final Double i = Rate / (12 * 100);
            final Double Factor = Math.pow(1 + i, Y) - 1;
            final Double Factor1 = i * Math.pow(1 + i, Y);
            // Factor2 = ((1+i)^Y - 1) / (i(1+i)^Y) is the present value of one unit paid each
            // period, so dividing the principal by it gives the level payment. Example: P 100000,
            // rate 12, Y 12 gives (1.01)^12 ≈ 1.126825, Factor2 ≈ 0.126825 / 0.01126825 ≈ 11.2551
            // and Total ≈ 8884.88.
            final Double Factor2 = Factor / Factor1;
            // The zero-rate branch is needed because with i = 0 both Factor and Factor1 are 0, and
            // Factor2 would be 0/0, which is NaN.
            final Double Total = i == 0 ? P / Y : (P / Factor2);

            TotalAmount.setText(getText(R.string.rs) + Config.convertDouble(Total) + " /-");
            // The label repeats Y and the rate exactly as entered, not the monthly fraction i used
            // in the calculation.
            TotalAmountLabel.setText("(Loan taken on " + getText(R.string.rs) + Config.convertDouble(P) + " /- for " + Y + " months @ " +
                    Config.convertDouble(Rate) + "% monthly Interest)");
        } else
            Card.setVisibility(View.GONE);
    }
}
