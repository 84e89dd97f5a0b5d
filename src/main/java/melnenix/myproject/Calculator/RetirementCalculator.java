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
 * Fragment that works out the retirement corpus: today's monthly expenses grown by inflation until
 * retirement, drawn every year (still growing with inflation) from retirement until the life
 * expectancy while the corpus earns the post-retirement return; and the monthly saving that, with
 * what current savings grow to, builds that corpus by retirement.
 */
public class RetirementCalculator extends Fragment {

    private AppCompatEditText CAge, RAge, LAge, Expenses, inflation, ror, PostRor, PV;
    private CardView Card;
    private AppCompatTextView TotalAmount, TotalAmountLabel, InfoLabel, MonthlyAmount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculator_fragment_retirement, container, false);
        CAge = view.findViewById(R.id.CAge);
        RAge = view.findViewById(R.id.RAge);
        LAge = view.findViewById(R.id.LAge);
        Expenses = view.findViewById(R.id.Expenses);
        inflation = view.findViewById(R.id.inflation);
        ror = view.findViewById(R.id.ror);
        PostRor = view.findViewById(R.id.PostRor);
        PV = view.findViewById(R.id.PV);
        Card = view.findViewById(R.id.Card);
        TotalAmount = view.findViewById(R.id.TotalAmount);
        TotalAmountLabel = view.findViewById(R.id.TotalAmountLabel);
        InfoLabel = view.findViewById(R.id.InfoLabel);
        MonthlyAmount = view.findViewById(R.id.MonthlyAmount);

        // Ages are limited to 0..100, monthly expenses to 1000000, current savings to 100000000,
        // inflation to 0..20 and both returns to 0..60 percent.
        CAge.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100") {
        }});
        RAge.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100") {
        }});
        LAge.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100") {
        }});
        Expenses.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1000000") {
        }});
        inflation.setFilters(new InputFilter[]{new InputFilterMinMax("0", "20") {
        }});
        ror.setFilters(new InputFilter[]{new InputFilterMinMax("0", "60") {
        }});
        PostRor.setFilters(new InputFilter[]{new InputFilterMinMax("0", "60") {
        }});
        PV.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100000000") {
        }});

        // All eight fields share one watcher, so an edit to any of them recomputes from all eight.
        CAge.addTextChangedListener(watcher);
        RAge.addTextChangedListener(watcher);
        LAge.addTextChangedListener(watcher);
        Expenses.addTextChangedListener(watcher);
        inflation.addTextChangedListener(watcher);
        ror.addTextChangedListener(watcher);
        PostRor.addTextChangedListener(watcher);
        PV.addTextChangedListener(watcher);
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

            // Runs after every accepted edit, so partial input such as a half-typed age is
            // evaluated too.
            Calculate();
        }
    };

    public void Calculate() {
        // The card shows only when all eight fields hold text and the ages come in order (current
        // age, then retirement age, then life expectancy); otherwise it is hidden.
        if (CAge.getText().toString().trim().length() > 0 && RAge.getText().toString().trim().length() > 0 &&
                LAge.getText().toString().trim().length() > 0 && Expenses.getText().toString().trim().length() > 0 &&
                inflation.getText().toString().trim().length() > 0 && ror.getText().toString().trim().length() > 0 &&
                PostRor.getText().toString().trim().length() > 0 && PV.getText().toString().trim().length() > 0) {
            // Typed text has passed InputFilterMinMax, which lets through only text
            // Double.parseDouble reads.
            Double ca = Double.parseDouble(CAge.getText().toString().trim());
            Double ra = Double.parseDouble(RAge.getText().toString().trim());
            Double la = Double.parseDouble(LAge.getText().toString().trim());
            Double E = Double.parseDouble(Expenses.getText().toString().trim());
            Double i = Double.parseDouble(inflation.getText().toString().trim());
            Double r = Double.parseDouble(ror.getText().toString().trim());
            Double pr = Double.parseDouble(PostRor.getText().toString().trim());
            Double v = Double.parseDouble(PV.getText().toString().trim());
            // Equal ages hide the card as well, which keeps both n and m above zero. Ages may
            // carry decimals, so n and m can be fractional.
            if (ca >= ra || ra >= la) {
                Card.setVisibility(View.GONE);
                return;
            }
            Card.setVisibility(View.VISIBLE);
            // Years left to retirement and years spent in retirement.
            Double n = ra - ca;
            Double m = la - ra;
            // Monthly expenses at retirement; for example 30000 at 6 percent over 30 years gives
            // about 172305.
            long ME = Math.round(E * Math.pow(1 + (i / 100), n));
            // Real return of the corpus after retirement: what it earns over what inflation adds
            // to the expenses, for example (1.08 / 1.06) - 1 = 0.0189.
            Double real = (1 + (pr / 100)) / (1 + (i / 100)) - 1;
            // A year's expenses drawn at the start of each year for m years: the present value at
            // retirement of that annuity due, (1 - (1+real)^-m) / real * (1+real) years of
            // expenses, or m years when the corpus earns just the inflation.
            Double Factor = real == 0 ? m : ((1 - Math.pow(1 + real, -m)) / real) * (1 + real);
            // Continuing the examples with 25 years of retirement, Factor is about 20.16. The
            // corpus is then 172305 * 12 * 20.16, about 41.7 million.
            long Corpus = Math.round(ME * 12 * Factor);
            // Current savings grow yearly at the pre-retirement return.
            long g = Math.round(v * Math.pow(1 + (r / 100), n));
            // End-of-month instalment that grows to the shortfall Corpus-g over n*12 months at
            // r/12 percent a month; negative when savings already cover the corpus, and the
            // shortfall spread evenly over the months at a zero return.
            Double im = r / (12 * 100);
            long w = Config.monthlySaving(Corpus - g, im, n);

            // getText(R.string.rs) is joined into a plain String, so any styling in that resource
            // is dropped.
            TotalAmount.setText(getText(R.string.rs) + Config.convert(Corpus) + " /-");
            // ra, la and i are Double values, so they print with a decimal, for example "from age
            // 60.0 to 85.0" and "6.0%".
            TotalAmountLabel.setText("(to meet monthly expenses of " + getText(R.string.rs) + Config.convert(ME) + " /- from age " + ra + " to " + la + " considering rate of inflation " + i + "%)");
            // n is a Double too, so it prints as "30.0 years".
            InfoLabel.setText("You need to invest in an asset class/ product that can give annualized returns of " + r + "% during the period of " + n + " years");
            MonthlyAmount.setText(getText(R.string.rs) + Config.convert(w) + " /-");
        } else {
            // A blank field hides the card, but the last results stay in its hidden views.
            Card.setVisibility(View.GONE);
        }
    }
}
