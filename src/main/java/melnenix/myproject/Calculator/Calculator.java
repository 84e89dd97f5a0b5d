/*
 * Builds a fixed list of twelve calculator entries and hands it to CalculatorListAdapter inside a
 * vertical RecyclerView. Each entry carries a name resolved from a string resource, an image key
 * string and a color resource id, all set through add. The list is built anew on every
 * onCreateView, and the class keeps no state beyond the RecyclerView reference.
 */
package melnenix.myproject.Calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Model.Model_calculator_list;
import melnenix.myproject.R;

/**
 * The list of the twelve calculators, in the order of CalculatorDisplay's indexes; a tap opens the
 * chosen one in CalculatorDisplay (CalculatorListAdapter).
 */
public class Calculator extends Fragment {

    private RecyclerView rview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculator, container, false);

        rview = view.findViewById(R.id.rview);
        // A LinearLayoutManager with no orientation given lays the items out vertically, one per
        // row.
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Entries keep the order of the add calls below, so moving a line moves its row.
        ArrayList<Model_calculator_list> model_calculator_list = new ArrayList<>();
        add(model_calculator_list, R.string.Crorepati, "crorepati", R.color.Crorepati);
        add(model_calculator_list, R.string.DreamCar, "dream_car", R.color.DreamCar);
        add(model_calculator_list, R.string.DreamHome, "dream_home", R.color.DreamHome);
        add(model_calculator_list, R.string.DreamVacation, "dream_vacation", R.color.DreamVacation);
        add(model_calculator_list, R.string.EMI, "emi", R.color.EMI);
        add(model_calculator_list, R.string.FamilyProtection, "family_protection", R.color.FamilyProtection);
        add(model_calculator_list, R.string.FutureValue, "future_value", R.color.FutureValue);
        add(model_calculator_list, R.string.GoalCalculator, "goal_calculator", R.color.GoalCalculator);
        add(model_calculator_list, R.string.MarriageCalculator, "marriage_calculator", R.color.MarriageCalculator);
        add(model_calculator_list, R.string.RetirementCalculator, "retirement_calculator", R.color.RetirementCalculator);
        add(model_calculator_list, R.string.SIP, "sip_calculator", R.color.SIP);
        add(model_calculator_list, R.string.ChildEducation, "child_education", R.color.ChildEducation);

        rview.setAdapter(new CalculatorListAdapter(getActivity(), model_calculator_list));
        return view;
    }

    /**
     * name is a string resource id resolved now with getString, so it follows the current locale;
     * color is stored as the resource id itself, not a resolved color value; image is passed
     * through unchanged as a key string.
     */
    private void add(ArrayList<Model_calculator_list> list, int name, String image, int color) {
        Model_calculator_list listBean = new Model_calculator_list();
        listBean.setName(getString(name));
        listBean.setImage(image);
        listBean.setListColor(color);
        list.add(listBean);
    }
}
