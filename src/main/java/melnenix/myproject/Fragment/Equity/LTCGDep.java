/*
 * Shows long- and short-term capital gain figures for a date range. The "LTCG_by_API" preference
 * picks the mode. When it is set, the fields default to the first of the current month through
 * today, the flag is cleared and an LTCGReportList request starts. When it is clear, the fields
 * come from the stored "LTCGFromDate" and "LTCGToDate" strings, and the list and totals are
 * rebuilt from LTCGReportList's static results. In both modes, tapping a date field opens a
 * bounded picker, and closing it requests the report again.
 */
package melnenix.myproject.Fragment.Equity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Adapter.LTCGDepAdapter;
import melnenix.myproject.Fragment.Equity.Api.LTCGReportList;
import melnenix.myproject.R;

public class LTCGDep extends Fragment {

    /**
     * These fields hold dd/MM/yyyy text; DatePicker splits it on "/" and PDate parses it.
     */
    public static EditText from_date, to_date;
    public static AppCompatTextView NoDataFound, To, GrandTotal, ltcg, TaxableLT, stsg, speculation;
    public static RecyclerView rview;
    private SharedPreferences pref;
    /**
     * Today's date from creation, with month zero-based; it is the picker's start when the target
     * field is empty.
     */
    private int year, month, day;
    private Calendar calendar;
    private LinearLayout total_layout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ltcg_report, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        from_date = (EditText) view.findViewById(R.id.from_date);
        to_date = (EditText) view.findViewById(R.id.to_date);
        rview = (RecyclerView) view.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));
        To = (AppCompatTextView) view.findViewById(R.id.To);
        NoDataFound = (AppCompatTextView) view.findViewById(R.id.NoDataFound);
        total_layout = (LinearLayout) view.findViewById(R.id.total_layout);
        GrandTotal = (AppCompatTextView) view.findViewById(R.id.GrandTotal);
        ltcg = (AppCompatTextView) view.findViewById(R.id.ltcg);
        TaxableLT = (AppCompatTextView) view.findViewById(R.id.TaxableLT);
        stsg = (AppCompatTextView) view.findViewById(R.id.stsg);
        speculation = (AppCompatTextView) view.findViewById(R.id.speculation);
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        // A missing flag reads as false, so without it the dates come from the stored strings,
        // which may be empty.
        if (pref.getBoolean("LTCG_by_API", false)) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            // Default range: first day of the current month up to today
            String month_ = (month + 1) + "";
            // The month index plus one is padded to two digits: index 10 gives "11", and index 3
            // gives "04".
            if (month_.length() == 1) {
                month_ = "0" + month_;
            }
            from_date.setText("01/" + month_ + "/" + year);
            to_date.setText(sdf.format(calendar.getTime()));
        } else {
            // Empty stored strings leave the fields blank; the picker then opens at the creation
            // day.
            from_date.setText(pref.getString("LTCGFromDate", ""));
            to_date.setText(pref.getString("LTCGToDate", ""));
        }
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePicker("from_date");
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePicker("to_date");
            }
        });

        if (pref.getBoolean("LTCG_by_API", false)) {
            // Clearing the flag first makes the next creation use the cached branch unless
            // something sets it again.
            pref.edit().putBoolean("LTCG_by_API", false).apply();
            new LTCGReportList(getActivity()).execute(pref.getString("Client_ID", ""), pref.getString("ClientCd", ""),
                    from_date.getText().toString().trim(), to_date.getText().toString().trim());
        } else {
            // Rows are counted on lTCGReportModel, while the new adapter is built over
            // ltcgDepModel and replaces LTCGReportList.adp.
            if (LTCGReportList.lTCGReportModel.size() > 0) {
                LTCGReportList.adp = new LTCGDepAdapter(getActivity(), LTCGReportList.ltcgDepModel);
                rview.setAdapter(LTCGReportList.adp);
                // Each cached total is passed through Config.convertDouble for display.
                ltcg.setText(Config.convertDouble(LTCGReportList.ltcg));
                TaxableLT.setText(Config.convertDouble(LTCGReportList.TaxableIt));
                stsg.setText(Config.convertDouble(LTCGReportList.stcg));
                speculation.setText(Config.convertDouble(LTCGReportList.speculation));
                rview.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            } else {
                // When there are no rows, the totals keep their layout text and only the "no data"
                // label shows.
                rview.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Opens a picker for "from_date" or "to_date". A single listener, o, serves every dialog built
     * here and writes the picked date, padded to dd/MM/yyyy, into the field named by date_type.
     */
    private void DatePicker(final String date_type) {
        DatePickerDialog.OnDateSetListener o = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                try {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // For example, dayOfMonth 5 with month index 11 gives "05" and "12", so the
                    // field reads "05/12/" plus the year.
                    String day_ = dayOfMonth + "";
                    if (day_.length() == 1) {
                        day_ = "0" + day_;
                    }
                    String month_ = (month + 1) + "";
                    if (month_.length() == 1) {
                        month_ = "0" + month_;
                    }

                    if (date_type.equalsIgnoreCase("from_date")) {
                        from_date.setText(day_ + "/" + month_ + "/" + year);
                    } else {
                        to_date.setText(day_ + "/" + month_ + "/" + year);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The default dialog starts at the creation day; it is replaced below when the target
        // field already holds a date.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), o, year, month, day);

        if (date_type.equalsIgnoreCase("from_date")) {
            if (from_date.getText().toString().length() > 0) {
                // The split yields day, month and year, and the month minus one matches the
                // dialog's zero-based months; text that is not three numeric parts throws here.
                String[] date = from_date.getText().toString().split("/");
                dialog = new DatePickerDialog(getActivity(), o, Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]));
            }
            // The from-date is capped by the to-date, or by today if the to-date is blank.
            if (to_date.getText().toString().length() == 0) {
                dialog.getDatePicker().setMaxDate(new Date().getTime());
            } else {
                dialog.getDatePicker().setMaxDate(PDate(to_date.getText().toString()));
            }
        } else if (date_type.equalsIgnoreCase("to_date")) {
            if (to_date.getText().toString().length() > 0) {
                String[] date = to_date.getText().toString().split("/");
                dialog = new DatePickerDialog(getActivity(), o, Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]));
            }
            // The to-date may not come before the from-date and may not go past today.
            if (from_date.getText().toString().length() > 0) {
                dialog.getDatePicker().setMinDate(PDate(from_date.getText().toString()));
            }
            dialog.getDatePicker().setMaxDate(new Date().getTime());
        } else {
            dialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        // Runs on every dismissal, including cancel, and passes the client code a second time as a
        // fifth argument.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reload the report for the selected range once the picker closes
                new LTCGReportList(getActivity()).execute(pref.getString("Client_ID", ""), pref.getString("ClientCd", ""),
                        from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""));

            }
        });
        dialog.show();
    }

    /**
     * Parses dd/MM/yyyy into epoch milliseconds at midnight in the default time zone; if parsing
     * fails, for example on an empty string, it returns the current time instead.
     */
    public long PDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date mDate = sdf.parse(date);
            return mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }
}
