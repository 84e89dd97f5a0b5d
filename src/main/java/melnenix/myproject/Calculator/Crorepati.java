/*
 * Works out the monthly investment needed to reach one crore (10,000,000) after a chosen number of
 * years, given existing savings and a yearly return. onCreateView keeps the inputs and the two
 * outputs in fields, bounds each input with a filter and hooks one shared watcher to all four
 * inputs. Every edit runs Calculate, which shows the card with the result when all four fields
 * hold text, and hides it otherwise.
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

public class Crorepati extends Fragment {

    /**
     * Input fields; Calculate parses Years, PV and Returnn as doubles.
     */
    private AppCompatEditText Years, PV, SIP, Returnn;
    private CardView Card;
    private AppCompatTextView TotalAmount, TotalAmountLabel;

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculator_fragment_crorepati, container, false);
        Years = view.findViewById(R.id.Years);
        PV = view.findViewById(R.id.PV);
        SIP = view.findViewById(R.id.SIP);
        Returnn = view.findViewById(R.id.Returnn);

        Card = view.findViewById(R.id.Card);

        TotalAmount = view.findViewById(R.id.TotalAmount);
        TotalAmountLabel = view.findViewById(R.id.TotalAmountLabel);

        // The bounds are passed as strings: 100 for Years and Returnn, 1000000 for PV and 100000
        // for SIP.
        InputFilterMinMax filter1 = new InputFilterMinMax("0", "100") {
        };
        Years.setFilters(new InputFilter[]{filter1});

        InputFilterMinMax filter2 = new InputFilterMinMax("0", "1000000") {
        };
        PV.setFilters(new InputFilter[]{filter2});

        InputFilterMinMax filter3 = new InputFilterMinMax("0", "100000") {
        };
        SIP.setFilters(new InputFilter[]{filter3});

        InputFilterMinMax filter4 = new InputFilterMinMax("0", "100") {
        };
        Returnn.setFilters(new InputFilter[]{filter4});

        // One watcher sits on every input, so a change in any field recomputes from all of them.
        Years.addTextChangedListener(watcher);
        PV.addTextChangedListener(watcher);
        SIP.addTextChangedListener(watcher);
        Returnn.addTextChangedListener(watcher);
        return view;
    }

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

    public void Calculate() {
        // All four fields must hold non-blank text; otherwise the card is hidden and nothing is
        // parsed.
        if (Years.getText().toString().trim().length() > 0 && PV.getText().toString().trim().length() > 0 && SIP.getText().toString().trim().length() > 0 && Returnn.getText().toString().trim().length() > 0) {
            Double Y = Double.parseDouble(Years.getText().toString().trim());
            Double P = Double.parseDouble(PV.getText().toString().trim());
            Double R = Double.parseDouble(Returnn.getText().toString().trim());

            Card.setVisibility(View.VISIBLE);


            // Yearly percent turned into a monthly fraction, so R=12 gives 0.01.
            Double it = ((R / 12) / 100);
            // Compounds over Y*12 months; with R=0 or Y=0 am is 1, so the shortfall is spread
            // evenly over the months, or shown whole when there are no months.
            Double am = Math.pow(1 + it, Y * 12);
            // shortfall to one crore after the present value has grown, paid as a monthly SIP at the start of each month
            P = P * am;
            // If the grown savings exceed 10,000,000, P becomes negative and so does the amount
            // shown.
            P = 10000000 - P;
            // Dividing by (1+it) makes this a payment at the start of each month; for example
            // R=12, Y=10, P=0 gives about 43041.
            long Amt;
            // This branch keeps the formula below from dividing by am - 1, which is zero here.
            if (am - 1 == 0) {
                Amt = Math.round(Y > 0 ? P / (Y * 12) : P);
            } else {
                Amt = Math.round(((P * it) / (am - 1)) / (1 + it));
            }

            TotalAmount.setText(getText(melnenix.myproject.R.string.rs) + Config.convert(Amt) + " /-");
            // The label repeats the trimmed years text as typed, not the parsed Y, so an entry
            // like "10" is not shown as "10.0".
            TotalAmountLabel.setText("(Crorepati After " + Years.getText().toString().trim() + " yrs @ " + Config.convertDouble(R) + "% Yrly Interest)");
        } else {
            Card.setVisibility(View.GONE);
        }
    }
}
