/*
 * Shows a transaction report for a date range chosen with two date pickers, with the results
 * listed in a RecyclerView. onCreateView sets the range from the first of the current month to
 * today and starts a GetTranListForDateWiseReport request at once. Picking a from date leads
 * straight into the to-date picker, and closing that picker requests the report again. Both
 * pickers read and write the text fields in dd/MM/yyyy form, so those fields carry the range
 * between steps.
 */
package melnenix.myproject.FragmentARBClient;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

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
  private SharedPreferences pref;
  private DateWiseReportAdapter adp;
  /**
   * Static views that point at the widgets of the most recently created instance.
   */
  public static AppCompatTextView To;
  public static AppCompatTextView nodata;
  public static RecyclerView list;
  private int day;
  private int year;
  public static AppCompatEditText from_date;
  public static AppCompatEditText to_date;
  private Date fromdate;
  private Date todate;
  private Calendar calendar;
  private int month;
  private Date date = null;
  public static ProgressDialog progress;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_date_wise_report, container, false);
    this.pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
    list = (RecyclerView) view.findViewById(R.id.list);
    list.setLayoutManager(new LinearLayoutManager(getActivity()));
    To = (AppCompatTextView) view.findViewById(R.id.To);
    nodata = (AppCompatTextView) view.findViewById(R.id.nodata);
    nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
    To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
    from_date = (AppCompatEditText) view.findViewById(R.id.from_date);
    to_date = (AppCompatEditText) view.findViewById(R.id.to_date);


    calendar = Calendar.getInstance();
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DAY_OF_MONTH);
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    // This local string, named day, holds the month: Calendar months start at 0, so March (2)
    // becomes "3" and is padded to "03", giving a from date of 01/03/ followed by the year.
    String day = ""+(month+1);
    if (day.length() == 1) {
      day = "0" + day;
    }
    from_date.setText("01/"+day+"/"+year);
    to_date.setText(dateFormat.format(calendar.getTime()));
    // The request arguments are, in order, client code, client id, client type (default "C"), from
    // date and to date; each reload after a to-date pick repeats this order.
    new GetTranListForDateWiseReport(getActivity()).execute(pref.getString(Config.ARB_ClientCd,""), pref.getString("Client_ID", "") ,pref.getString(Config.ARB_ClientType,"C"), from_date.getText().toString(),to_date.getText().toString());

    from_date.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
       FromDatePicker();
      }
    });
    to_date.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          ToDatePicker();
      }
    });
    return view;
  }

  /**
   * Opens a picker seeded from the current from_date text, which must be in dd/MM/yyyy form: s[2]
   * is the year, s[1] minus 1 is the zero-based month and s[0] is the day. Text in any other shape
   * throws here.
   */
  private void FromDatePicker() {
    DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {

      public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
          // calendar is shared with ToDatePicker; the text fields, not calendar, hold the range
          // that gets sent.
          calendar.set(Calendar.YEAR, year);
          calendar.set(Calendar.MONTH, month);
          calendar.set(Calendar.DAY_OF_MONTH, day);
          // Day and month are zero-padded so the text parses the same way next time; for example
          // day 5 of June becomes 05/06 followed by the year.
          String dayStr = ""+day;
          if (dayStr.length() == 1) {
            dayStr = "0" + dayStr;
          }
          String monthStr = ""+(month+1);
          if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
          }
          from_date.setText(dayStr +"/"+ monthStr + "/" + year);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    };
    String s[] = from_date.getText().toString().split("/");
    DatePickerDialog d = new DatePickerDialog(getActivity(), callback, Integer.parseInt(s[2]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[0]));
    d.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        // The dismiss listener runs whether the user confirmed or cancelled, so the to-date picker
        // follows whenever from_date has text.
        if (from_date.getText().length()!=0){
          ToDatePicker();
        }
      }
    });
    d.show();

  }
  /**
   * Opens the to-date picker and requests the report again when it closes, whether confirmed or
   * cancelled.
   */
  private void ToDatePicker() {
    DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
      public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
          calendar.set(Calendar.YEAR, year);
          calendar.set(Calendar.MONTH, month);
          calendar.set(Calendar.DAY_OF_MONTH, day);
          String dayStr = ""+day;
          if (dayStr.length() == 1) {
            dayStr = "0" + dayStr;
          }
          String monthStr = ""+(month+1);
          if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
          }
          to_date.setText(dayStr +"/"+ monthStr + "/" + year);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };


    String s[] = to_date.getText().toString().split("/");
    DatePickerDialog d = new DatePickerDialog(getActivity(), callback, Integer.parseInt(s[2]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[0]));
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    try {
      // The earliest selectable to date is the from date at midnight in the default time zone, so
      // the picker cannot produce an end before the start; if parsing fails, no minimum is set.
      long minVal = sdf.parse(from_date.getText().toString()).getTime();
      d.getDatePicker().setMinDate(minVal);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    d.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        // Both fields are read when the picker closes, so the request uses whatever range is shown
        // at that moment.
        new GetTranListForDateWiseReport(getActivity()).execute(pref.getString(Config.ARB_ClientCd, ""), pref.getString("Client_ID", ""), pref.getString(Config.ARB_ClientType, "C"), from_date.getText().toString(), to_date.getText().toString());
      }
    });
    d.show();

  }
}
