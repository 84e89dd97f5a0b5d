/*
 * Estimates how much life cover a family needs: a present value of the household's share of income
 * up to a fixed age, plus liabilities and goals, less existing insurance. onCreateView inflates
 * the layout, binds seven input fields and six result views, gives each input its bounds through
 * InputFilterMinMax and attaches a watcher to each input. Any edit calls Calculate, which hides
 * the card until all seven inputs hold text, then computes the present value and the net
 * requirement and fills the result rows.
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

import melnenix.myproject.Custom.InputFilterMinMax;
import melnenix.myproject.R;

public class FamilyProtection extends Fragment {

    /**
     * Input fields: age, income, the percentage of income the family uses, an income-growth
     * figure, liabilities, goal amounts and existing insurance.
     */
    private AppCompatEditText CAge, Income, incomeper, incomegrow, liabilities, goals, insurance;
    /**
     * Result rows inside Card; they are written only when every input is filled.
     */
    private AppCompatTextView current_age_of_spouse, pv_of_monthly_expenses, outstanding_loan,
            existing_insuarnce, insuarance_requirements, dependent_requirement;
    private CardView Card;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View main = inflater.inflate(R.layout.calculator_fragment_family_protection, container, false);

        CAge = main.findViewById(R.id.CAge);
        Income = main.findViewById(R.id.Income);
        incomeper = main.findViewById(R.id.incomeper);
        incomegrow = main.findViewById(R.id.incomegrow);
        liabilities = main.findViewById(R.id.liabilities);
        goals = main.findViewById(R.id.goals);
        insurance = main.findViewById(R.id.insurance);
        Card = main.findViewById(R.id.Card);
        current_age_of_spouse = main.findViewById(R.id.current_age_of_spouse);
        pv_of_monthly_expenses = main.findViewById(R.id.pv_of_monthly_expenses);
        outstanding_loan = main.findViewById(R.id.outstanding_loan);
        dependent_requirement = main.findViewById(R.id.dependent_requirement);
        existing_insuarnce = main.findViewById(R.id.existing_insuarnce);
        insuarance_requirements = main.findViewById(R.id.insuarance_requirements);


        // Bounds passed to InputFilterMinMax: age and both percentage fields from 0 to 100, income
        // up to 1000000, liabilities and goals up to 10000000, insurance up to 3000000. The empty
        // braces add nothing.
        InputFilterMinMax filter1 = new InputFilterMinMax("0", "100") {
        };
        CAge.setFilters(new InputFilter[]{filter1});

        InputFilterMinMax filter2 = new InputFilterMinMax("0", "1000000") {
        };
        Income.setFilters(new InputFilter[]{filter2});

        InputFilterMinMax filter3 = new InputFilterMinMax("0", "100") {
        };
        incomeper.setFilters(new InputFilter[]{filter3});

        InputFilterMinMax filter4 = new InputFilterMinMax("0", "100") {
        };
        incomegrow.setFilters(new InputFilter[]{filter4});

        InputFilterMinMax filter5 = new InputFilterMinMax("0", "10000000") {
        };
        liabilities.setFilters(new InputFilter[]{filter5});

        InputFilterMinMax filter6 = new InputFilterMinMax("0", "10000000") {
        };
        goals.setFilters(new InputFilter[]{filter6});

        InputFilterMinMax filter7 = new InputFilterMinMax("0", "3000000") {
        };
        insurance.setFilters(new InputFilter[]{filter7});

        // All seven watchers are the same: afterTextChanged calls Calculate, so an edit to any
        // input recomputes everything from all seven.
        CAge.addTextChangedListener(new TextWatcher() {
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


        Income.addTextChangedListener(new TextWatcher() {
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


        incomeper.addTextChangedListener(new TextWatcher() {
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

        incomegrow.addTextChangedListener(new TextWatcher() {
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


        liabilities.addTextChangedListener(new TextWatcher() {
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

        goals.addTextChangedListener(new TextWatcher() {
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

        insurance.addTextChangedListener(new TextWatcher() {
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
        // All seven inputs, incomegrow included, must be non-blank before anything is parsed;
        // otherwise the card is hidden.
        if (CAge.getText().toString().trim().length() > 0 && Income.getText().toString().trim().length() > 0 &&
                incomeper.getText().toString().trim().length() > 0 && incomegrow.getText().toString().trim().length() > 0 &&
                liabilities.getText().toString().trim().length() > 0 && goals.getText().toString().trim().length() > 0 &&
                insurance.getText().toString().trim().length() > 0) {
            Double ca = Double.parseDouble(CAge.getText().toString().trim());
            Double in = Double.parseDouble(Income.getText().toString().trim());
            Double inper = Double.parseDouble(incomeper.getText().toString().trim());
            Double li = Double.parseDouble(liabilities.getText().toString().trim());
            Double g = Double.parseDouble(goals.getText().toString().trim());
            Double ins = Double.parseDouble(insurance.getText().toString().trim());
            Card.setVisibility(View.VISIBLE);
            // Number of periods left until age 85. At exactly 85 this is 0, so Factorial1 is 1,
            // Factorial2 is 0 and the present value is 0.
            final Double RetireAge = 85 - ca;
            // Takes the entered percentage of Income: 50000 at 50 gives 25000.
            final Double AnnualIncome = in * (inper / 100);
            // Fixed per-period discount rate; it is not read from any input.
            final double i = 0.0187;

            final Double Factorial1 = Math.pow((1 + i), -RetireAge);
            // Annuity factor (1 - (1+i)^-n) / i, the present value of one unit per period for n
            // periods.
            final Double Factorial2 = (1 - Factorial1) / i;
            // Example: age 35 gives n = 50, and (1.0187)^-50 ≈ 0.396, so Factorial2 ≈ 0.604 /
            // 0.0187 ≈ 32.30. With AnnualIncome 25000, 25000 × 12 × 32.30 gives roughly 9690000.
            final long PresentValue = Math.round(AnnualIncome * 12 * Factorial2);
            // The sum is a double, and the cast to long drops any fraction; if the existing
            // insurance exceeds the other three terms, the result is negative.
            final long Requirements = (long)(PresentValue+li+g-ins);

            // Shows the trimmed text as typed, not the parsed number, so an entry such as "07"
            // appears unchanged.
            current_age_of_spouse.setText(CAge.getText().toString().trim()+" Year");
            pv_of_monthly_expenses.setText(getString(R.string.rs)+ PresentValue +"");
            // These three rows echo the typed text after the R.string.rs text, while the two
            // computed rows show the long values.
            outstanding_loan.setText(getText(R.string.rs)+ liabilities.getText().toString().trim());
            dependent_requirement.setText(getText(R.string.rs)+ goals.getText().toString().trim());
            existing_insuarnce.setText(getText(R.string.rs)+ insurance.getText().toString().trim());
            insuarance_requirements.setText(getString(R.string.rs)+ Requirements+"");

        } else
            Card.setVisibility(View.GONE);
    }
}
