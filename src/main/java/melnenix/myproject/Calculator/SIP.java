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

/**
 * Fragment that shows what a monthly SIP grows to: the instalment is invested at the start of each
 * month for a number of years and compounds monthly at the expected yearly return.
 */
public class SIP extends Fragment {

    private AppCompatEditText Years, Monthly, Returnn;
    private AppCompatTextView TotalAmount, TotalAmountLabel;
    private CardView Card;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.calculator_fragment_sip, container, false);

        Years = main.findViewById(R.id.Years);
        Monthly = main.findViewById(R.id.SIP);
        Returnn = main.findViewById(R.id.Returnn);
        Card = main.findViewById(R.id.Card);
        TotalAmount = main.findViewById(R.id.TotalAmount);
        TotalAmountLabel = main.findViewById(R.id.TotalAmountLabel);

        // Years are limited to 0..40, the monthly instalment to 1000000 and the yearly return to
        // 0..25 percent.
        InputFilterMinMax filter = new InputFilterMinMax("0", "40") {
        };
        Years.setFilters(new InputFilter[]{filter});

        InputFilterMinMax filter2 = new InputFilterMinMax("0", "1000000") {
        };
        Monthly.setFilters(new InputFilter[]{filter2});

        InputFilterMinMax filter3 = new InputFilterMinMax("0", "25") {
        };
        Returnn.setFilters(new InputFilter[]{filter3});

        // The three fields share one watcher, so any edit recomputes from all of them.
        Years.addTextChangedListener(watcher);
        Monthly.addTextChangedListener(watcher);
        Returnn.addTextChangedListener(watcher);
        return main;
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
        // The card shows only when all three fields hold text. There is no other check: 0 years or
        // a 0 instalment shows a total of 0.
        if (Years.getText().toString().trim().length() > 0 && Monthly.getText().toString().trim().length() > 0 &&
                Returnn.getText().toString().trim().length() > 0) {
            final double P = Double.parseDouble(Monthly.getText().toString().trim());
            final double Rate = Double.parseDouble(Returnn.getText().toString().trim());
            final double N = Double.parseDouble(Years.getText().toString().trim());
            Card.setVisibility(View.VISIBLE);
            // Monthly rate from the yearly percentage: 12 percent gives 0.01.
            final double i = Rate / (12 * 100);
            // Fractional years are allowed: 2.5 years gives 30 months. Math.pow also takes a
            // fractional month count.
            final double n = N * 12;
            // Future value of an instalment paid at the start of each month:
            // P * ((1+i)^n - 1) / i * (1+i). For example 5000 a month for 10 years at 12 percent
            // gives about 1161695. At a zero rate the instalments just add up.
            final long Total = Math.round(i == 0 ? P * n : P * ((Math.pow(1 + i, n) - 1) / i) * (1 + i));

            TotalAmount.setText(getText(R.string.rs) + Config.convert(Total) + " /-");
            // (long) P drops decimals, so 5000.75 shows as 5000 while the total uses 5000.75. N
            // and Rate print as doubles, for example "10.0 years @ 12.0%".
            TotalAmountLabel.setText("(Monthly SIP of " + getText(R.string.rs) + Config.convert((long) P) + " /- for " + N + " years @ " + Rate + "% Yrly Return)");
        } else
            Card.setVisibility(View.GONE);
    }
}
