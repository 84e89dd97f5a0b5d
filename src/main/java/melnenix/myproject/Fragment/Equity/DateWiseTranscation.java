/*
 * Shows a transaction report for a chosen date range. On creation it fills the two date fields
 * with the first of the current month and today. It then starts a DateWiseReport request with the
 * client keys from default shared preferences and both dates. Tapping either field opens a date
 * picker bounded by the other field and by today; closing that picker writes the chosen date back
 * as dd/MM/yyyy and starts a new request. Widgets are held in static fields, so they refer to the
 * views of the most recently created instance.
 */
package melnenix.myproject.Fragment.Equity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Api.DateWiseReport;
import melnenix.myproject.R;

public class DateWiseTranscation extends Fragment {
    /**
     * Both fields hold text in dd/MM/yyyy form; DatePicker splits that text on "/" and PDate
     * parses it, so anything written here must keep that shape.
     */
    public static EditText from_date, to_date;
    public static AppCompatTextView NoDataFound, To;
    public static RecyclerView rview;
    private SharedPreferences pref;
    /**
     * Today's date, captured in onCreateView, with month zero-based as in Calendar. These values
     * are not updated when a date is picked, so a picker opened on an empty field starts at the
     * creation day.
     */
    private int year, month, day;
    private Calendar calendar;
    private LinearLayout GrandTotalLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The soft keyboard stays hidden for this window; the date fields get their values from
        // the picker dialogs.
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
        GrandTotalLayout = (LinearLayout) view.findViewById(R.id.GrandTotalLayout);
        // The grand-total row stays hidden for this report.
        GrandTotalLayout.setVisibility(View.GONE);
        // The color comes from the stored "LabelColor" hex string, or white when it is absent;
        // Color.parseColor throws IllegalArgumentException if the stored text is not a valid
        // color.
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        // Default range: first day of the current month up to today
        String month_ = (month+1) + "";
        // Calendar months are zero-based, so one is added and a single digit is padded: month
        // index 2 gives "3", then "03", and the start reads "01/03/" plus the year.
        if (month_.length() == 1) {
            month_ = "0" + month_;
        }
        from_date.setText("01/" + month_ + "/" + year);
        // Today is formatted with the same dd/MM/yyyy pattern that PDate parses.
        to_date.setText(sdf.format(calendar.getTime()));
        from_date.setOnClickListener(view1 -> DatePicker("from_date"));
        to_date.setOnClickListener(view12 -> DatePicker("to_date"));
        // Without a connection only an alert is shown and no request starts, so the list stays
        // empty until a picker is closed.
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            // Arguments are passed in this order: client id, client code, from date, to date.
            new DateWiseReport(getActivity()).execute(pref.getString("Client_ID", ""),pref.getString("ClientCd", ""),
                    from_date.getText().toString().trim(),to_date.getText().toString().trim());

        }else {
            Config.showAlertDialog(getActivity());
        }

        return view;
    }


    /**
     * Builds and shows a picker for the field named by date_type, "from_date" or "to_date",
     * compared ignoring case. The first dialog starts at the creation day. If the target field has
     * text, a new dialog starting at that text's date replaces it. Bounds then keep from_date no
     * later than to_date, and neither date after today.
     */
    private void DatePicker(String date_type) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
            try {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Day and month are zero-padded to two digits; for example, dayOfMonth 7 and month
                // index 8 become "07" and "09", giving "07/09/" plus the year.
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
        }, year, month, day);

        if (date_type.equalsIgnoreCase("from_date")) {
            if (from_date.getText().toString().length() > 0) {
                // The text is split on "/" into day, month and year, and the month is turned back
                // to zero-based for the dialog. Text that is not three numeric parts makes
                // Integer.parseInt or the array index throw here.
                String[] date = this.from_date.getText().toString().split("/");
                datePickerDialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
                    try {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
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
                }, Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]));
            }
            // The from-date cannot go past the to-date, or past today when the to-date is empty.
            if (this.to_date.getText().toString().length() == 0) {
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            } else {
                datePickerDialog.getDatePicker().setMaxDate(PDate(to_date.getText().toString()));
            }
        } else if (date_type.equalsIgnoreCase("to_date")) {
            if (this.to_date.getText().toString().length() > 0) {
                String[] date = this.to_date.getText().toString().split("/");
                datePickerDialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
                    try {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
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
                }, Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]));
            }
            // The to-date cannot come before the from-date and cannot go past today.
            if (this.from_date.getText().toString().length() > 0) {
                datePickerDialog.getDatePicker().setMinDate(PDate(from_date.getText().toString()));
            }
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        } else {
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        // Reload the report for the selected range once the picker closes
        datePickerDialog.setOnDismissListener(dialog -> {
            new DateWiseReport(getActivity()).execute(pref.getString("Client_ID", ""),pref.getString("ClientCd", ""),
                    from_date.getText().toString().trim(),to_date.getText().toString().trim(),pref.getString("ClientCd", ""));
        });
        datePickerDialog.show();
    }

    /**
     * Parses dd/MM/yyyy text into epoch milliseconds for midnight of that day in the default time
     * zone. Text that cannot be parsed, such as an empty string, falls back to the current time,
     * so the bound becomes now.
     */
    private long PDate(String date) {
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
