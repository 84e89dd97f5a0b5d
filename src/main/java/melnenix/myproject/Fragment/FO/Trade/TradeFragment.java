/*
 * Builds the trade screen with a from/to date range and starts GetTrade for that range.
 * onCreateView inflates the layout and stores its widgets in public static fields. It fills the
 * from date with the first of the current month and the to date with today, both as dd/MM/yyyy,
 * and runs GetTrade once. Tapping either date opens a picker seeded from that field's text, and
 * dismissing the picker runs GetTrade again with the current text of both fields.
 */
package melnenix.myproject.Fragment.FO.Trade;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import melnenix.myproject.Fragment.FO.Trade.API.GetTrade;
import melnenix.myproject.R;

public class TradeFragment extends Fragment {

    /**
     * Taken from the calendar when the view is created and used only for the default from date.
     */
    private int year, month;
    private SharedPreferences pref;
    /**
     * Shared by onCreateView and both pickers; each date-set callback overwrites its fields.
     */
    private Calendar calendar;

    public static AppCompatEditText from_date, to_date;
    public static RecyclerView list;
    public static AppCompatTextView noDataFound;
    public static AppCompatTextView To;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_f_n_o_trade, container, false);
        pref= PreferenceManager.getDefaultSharedPreferences(getActivity());

        To=v.findViewById(R.id.To);
        // LabelColor falls back to white; a stored value that Color.parseColor cannot read would
        // throw here.
        To.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        from_date = (AppCompatEditText) v.findViewById(R.id.from_date);
        to_date = (AppCompatEditText) v.findViewById(R.id.to_date);
        list = (RecyclerView) v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        noDataFound = (AppCompatTextView)v.findViewById(R.id.noDataFound);


        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        // Calendar months are zero-based, so March (index 2) becomes "3" and is padded below to
        // "03", giving "01/03/" plus the year.
        String mon = (month + 1) + "";
        String dy = "01/" + mon + "/" + year;
        if (mon.length() == 1) {
            dy = "01/0" + mon + "/" + year;
        }

        from_date.setText(dy);

        Calendar c = Calendar.getInstance();
        // Uses the same day/month/year order as the from date, which the pickers rely on when they
        // split the text on "/".
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        to_date.setText(formattedDate);

        from_date.setOnClickListener(view -> showDatePicker());

        to_date.setOnClickListener(view -> showDatePicker1());

        // The two strings are GetTrade's parameters, from date first.
        new GetTrade(getActivity()).execute(from_date.getText().toString(), to_date.getText().toString());

        return v;
    }

    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            try {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Day and month are zero-padded so the field keeps the dd/MM/yyyy form: day 5 with
                // month index 8 is written as "05/09/" followed by the year.
                String dy = dayOfMonth + "";
                if (dy.length() == 1) {
                    dy = "0" + dy;
                }
                String mon = monthOfYear + 1 + "";
                if (mon.length() == 1) {
                    mon = "0" + mon;
                }
                from_date.setText(dy + "/" + mon + "/" + year);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        String strt=from_date.getText().toString();
        String[] strtdt=strt.split("/");
        // The picker opens on the date already in the field. The parts are read as day, month and
        // year, and the month is shifted back to zero-based; text without three numeric parts
        // would throw here.
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), date, Integer.parseInt(strtdt[2]),Integer.parseInt(strtdt[1])-1,Integer.parseInt(strtdt[0]));
        // Dates after the current moment cannot be picked.
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        // Dismissal follows both a chosen date and a cancel, so GetTrade runs again either way. On
        // a chosen date the set callback runs first, so the new text is what gets sent.
        dpd.setOnDismissListener(dialogInterface -> new GetTrade(getActivity()).execute(from_date.getText().toString(), to_date.getText().toString()));
        dpd.show();
    }

    private void showDatePicker1() {
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            try {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dy = dayOfMonth + "";
                if (dy.length() == 1) {
                    dy = "0" + dy;
                }
                String mon = monthOfYear + 1 + "";
                if (mon.length() == 1) {
                    mon = "0" + mon;
                }
                to_date.setText(dy + "/" + mon + "/" + year);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        // Mirrors showDatePicker for the to date and shares the same calendar field.
        String strt=to_date.getText().toString();
        String[] strtdt=strt.split("/");
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), date, Integer.parseInt(strtdt[2]),Integer.parseInt(strtdt[1])-1,Integer.parseInt(strtdt[0]));
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        dpd.setOnDismissListener(dialogInterface -> new GetTrade(getActivity()).execute(from_date.getText().toString(), to_date.getText().toString()));
        dpd.show();
    }
}
