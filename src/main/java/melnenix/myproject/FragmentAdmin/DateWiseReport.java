/*
 * Shows a date-range transaction report for the stored client, loaded through
 * GetTranListForDateWiseReport. The range starts as the first of the current month through today
 * and is loaded once when the view is created. Picking a start date opens the end-date picker when
 * its dialog closes, and closing the end-date picker reloads the report with both dates. Dates are
 * always kept in the text fields as dd/MM/yyyy, and both pickers read their starting values back
 * from that text.
 */
package melnenix.myproject.FragmentAdmin;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import melnenix.myproject.Adapter.DateWiseReportAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetTranListForDateWiseReport;

public class DateWiseReport extends Fragment {

    public static AppCompatTextView nodata,To;
    public static RecyclerView list;
    public static ProgressDialog progress;
    private DateWiseReportAdapter adp;
    private SharedPreferences pref;
    public static AppCompatEditText from_date,to_date;
    private int year,month,day;
    private Calendar calendar;
    private Date date = null,fromdate,todate;
    public DateWiseReport()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_date_wise_report, container, false);
        pref= PreferenceManager.getDefaultSharedPreferences(getActivity());
        list=(RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        To=(AppCompatTextView)view.findViewById(R.id.To);
        nodata=(AppCompatTextView)view.findViewById(R.id.nodata);
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        from_date=(AppCompatEditText)view.findViewById(R.id.from_date);
        to_date=(AppCompatEditText)view.findViewById(R.id.to_date);

        // Calendar.MONTH is zero-based, so March comes back as 2 and is shown as "03" after adding
        // one and padding to two digits.
        calendar=Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        day=calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy");
        String monthText="" + (month+1);
        if(monthText.length()==1)
        {
            monthText="0" + monthText;
        }

        // The default range runs from the first day of the current month to today, e.g.
        // "01/03/2024" to the current day's date.
        from_date.setText("01/" + monthText + "/" + year);
        to_date.setText(df.format(calendar.getTime()));

        // Arguments are the client code, the client ID, the client type (defaulting to "C") and
        // the two dates as dd/MM/yyyy text.
        new GetTranListForDateWiseReport(getActivity()).execute(pref.getString("ClientCd",""),pref.getString("Client_ID",""),pref.getString(Config.ARB_ClientType,"C"),from_date.getText().toString(),to_date.getText().toString());

        from_date.setOnClickListener(v -> FromDatePicker());

        to_date.setOnClickListener(v -> ToDatePicker());

        return view;
    }

    private void FromDatePicker() {
        // The chosen date is padded to two-digit day and month, e.g. 5 March becomes "05/03/2024".
        // It also overwrites the shared calendar field, which the end-date listener writes too.
        DatePickerDialog.OnDateSetListener fromdate=(view, year, month, dayOfMonth) ->
        {
            try {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String day = "" + dayOfMonth;
                if (day.length() == 1) {
                    day = "0" + day;
                }
                String monthText = "" + (month + 1);
                if (monthText.length() == 1) {
                    monthText = "0" + monthText;
                }
                DateWiseReport.from_date.setText(day + "/" + monthText + "/" + year);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        };
        // The dialog opens on the date currently in the field, split on "/" and with one taken off
        // the month because the picker expects a zero-based month, e.g. "07" becomes 6.
        String split[]=from_date.getText().toString().split("/");
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), fromdate, Integer.parseInt(split[2]),Integer.parseInt(split[1])-1,Integer.parseInt(split[0]));
        // The dismiss listener runs whether a date was set or the dialog was cancelled, so it
        // moves straight on to the end-date picker while the start field has text.
        datePickerDialog.setOnDismissListener((dialog) -> {
            if(from_date.getText().length()!=0){ToDatePicker();}
        });
        datePickerDialog.show();
    }

    private void ToDatePicker() {
        DatePickerDialog.OnDateSetListener todate=(todateview, toyear, tomonth, todayOfMonth) ->
        {
            try {
                calendar.set(Calendar.YEAR, toyear);
                calendar.set(Calendar.MONTH, tomonth);
                calendar.set(Calendar.DAY_OF_MONTH, todayOfMonth);
                String today = "" + todayOfMonth;
                if (today.length() == 1) {
                    today = "0" + today;
                }
                String tomonth1 = "" + (tomonth + 1);
                if (tomonth1.length() == 1) {
                    tomonth1 = "0" + tomonth1;
                }
                to_date.setText(today + "/" + tomonth1 + "/" + toyear);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        };
        String split[]=to_date.getText().toString().split("/");
        // Opens on the end date currently shown, read back from its dd/MM/yyyy text.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), todate, Integer.parseInt(split[2]),Integer.parseInt(split[1])-1,Integer.parseInt(split[0]));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        long minimumDateEpoch = 0;
        try {
            // The start date's epoch milliseconds become the picker's minimum, so an end date
            // before the start date cannot be chosen. If the start text fails to parse, no minimum
            // is set.
            minimumDateEpoch = sdf.parse(from_date.getText().toString()).getTime();
            datePickerDialog.getDatePicker().setMinDate(minimumDateEpoch);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Closing the dialog, whether by setting a date or cancelling, always reloads the report
        // with whatever dates the two fields hold.
        datePickerDialog.setOnDismissListener(dialogInterface -> new GetTranListForDateWiseReport(getActivity()).execute(pref.getString("ClientCd",""),pref.getString("Client_ID",""),pref.getString(Config.ARB_ClientType,"C"),from_date.getText().toString(),to_date.getText().toString()));
        datePickerDialog.show();
    }
}
