/*
 * Shows a date-range report filtered by an ARN chosen from a dialog, reusing the date-wise report
 * layout with its ARN label and extra strip made visible. Dates behave as in the date-wise report:
 * the range defaults to the first of the month through today, the from picker leads into the to
 * picker, and the report reloads when the to picker closes. Loading goes through a Presenter built
 * with the list and no-data views, which receives only the two dates. The chosen ARN is kept in
 * the "ARNSIP" preference, and one onClick handles the from, to and ARN views by id.
 */
package melnenix.myproject.FragmentARBClient;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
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
import melnenix.myproject.Presenter.Presenter;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetARN;

public class DateWiseReverse extends Fragment implements View.OnClickListener {
    private SharedPreferences pref;
    private DateWiseReportAdapter adp;
    /**
     * Static; the click handler of the inner adapter writes the chosen ARN into this header.
     */
    public static AppCompatTextView To, ArnNo;
    public static AppCompatTextView nodata;
    public static RecyclerView list;
    private int day;
    private int year;
    private View Views;
    private AlertDialog alertDialog;
    public static AppCompatEditText from_date;
    public static AppCompatEditText to_date;
    private Date fromdate;
    private Date todate;
    private Calendar calendar;
    private int month;
    private Date date = null;
    public static ProgressDialog progress;
    private Presenter presenter;
    /**
     * Reused two-slot argument array: slot 0 is the from date and slot 1 is the to date, both
     * refreshed on every callAPI.
     */
    private String[] strings = new String[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_wise_report, container, false);
        this.pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ArnNo = (AppCompatTextView) view.findViewById(R.id.ArnNo);
        ArnNo.setVisibility(View.VISIBLE);
        nodata = (AppCompatTextView) view.findViewById(R.id.nodata);
        To = (AppCompatTextView) view.findViewById(R.id.To);

        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));


        list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        from_date = (AppCompatEditText) view.findViewById(R.id.from_date);
        to_date = (AppCompatEditText) view.findViewById(R.id.to_date);
        Views = view.findViewById(R.id.Views);
        Views.setVisibility(View.VISIBLE);


        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // The local string named day holds the zero-padded month; for example Calendar month 0
        // gives "01".
        String day = "" + (month + 1);
        if (day.length() == 1) {
            day = "0" + day;
        }
        from_date.setText("01/" + day + "/" + year);
        to_date.setText(dateFormat.format(calendar.getTime()));
        // An empty "ARNSIP" means no ARN is chosen, so the header shows the all-ARN label;
        // otherwise it shows the saved ARN.
        if (pref.getString("ARNSIP", "").length() > 0) {
            ArnNo.setText(pref.getString("ARNSIP", ""));
        } else {
            ArnNo.setText(getString(R.string.all_arn));
        }

        from_date.setOnClickListener(this);
        to_date.setOnClickListener(this);
        ArnNo.setOnClickListener(this);
        // The presenter must exist before callAPI, which runs straight after it to load the
        // default range.
        presenter = new Presenter(getActivity(), list,nodata);
        callAPI();
        return view;
    }

    private void FromDatePicker() {
        DatePickerDialog.OnDateSetListener callback = (view, year, month, day) -> {
            try {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                String dayStr = "" + day;
                if (dayStr.length() == 1) {
                    dayStr = "0" + dayStr;
                }
                String monthStr = "" + (month + 1);
                if (monthStr.length() == 1) {
                    monthStr = "0" + monthStr;
                }
                from_date.setText(dayStr + "/" + monthStr + "/" + year);
            } catch (Exception e) {
                e.printStackTrace();
            }

        };
        // Seeds the picker from the dd/MM/yyyy text: the year comes from s[2], the zero-based
        // month from s[1] minus 1 and the day from s[0]. Text in any other shape throws here.
        String s[] = from_date.getText().toString().split("/");
        DatePickerDialog d = new DatePickerDialog(getActivity(), callback, Integer.parseInt(s[2]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[0]));
        // Runs on confirm or cancel, so the to picker follows whenever from_date is not empty.
        d.setOnDismissListener(dialogInterface -> {
            if (from_date.getText().length() != 0) {
                ToDatePicker();
            }
        });
        d.show();

    }

    private void ToDatePicker() {
        DatePickerDialog.OnDateSetListener callback = (view, year, month, day) -> {
            try {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                String dayStr = "" + day;
                if (dayStr.length() == 1) {
                    dayStr = "0" + dayStr;
                }
                String monthStr = "" + (month + 1);
                if (monthStr.length() == 1) {
                    monthStr = "0" + monthStr;
                }
                to_date.setText(dayStr + "/" + monthStr + "/" + year);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };


        String s[] = to_date.getText().toString().split("/");
        DatePickerDialog d = new DatePickerDialog(getActivity(), callback, Integer.parseInt(s[2]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[0]));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // The earliest selectable to date is set to the from date, so the picker cannot
            // produce an end before the start; if parsing fails, no limit is set.
            long minVal = sdf.parse(from_date.getText().toString()).getTime();
            d.getDatePicker().setMinDate(minVal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reloads on every dismissal, including a cancel.
        d.setOnDismissListener(dialogInterface -> callAPI());
        d.show();

    }

    /**
     * Lists the entries of GetARN.ARNNO in the order and number that static list holds. As an
     * inner class it reaches the fragment's pref, alertDialog and callAPI.
     */
    class ARNListAdapter extends RecyclerView.Adapter<ARNListAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_label, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Each row's view id is set to its position.
            holder.ArnNo.setId(position);
            holder.ArnNo.setText(GetARN.ARNNO.get(position));
            holder.ArnNo.setOnClickListener(v -> {
                // alertDialog is the dialog that onClick builds to host this list, so it is set
                // before any row can be tapped. The unqualified ArnNo here is the fragment's
                // static header, not the row label of the holder.
                alertDialog.dismiss();
                ArnNo.setText(GetARN.ARNNO.get(position));
                // Choosing "ALL ARN", in any case, stores an empty string, the same value
                // onCreateView reads as no ARN chosen. Any other entry is stored as shown, and
                // then the report reloads.
                if (GetARN.ARNNO.get(position).equalsIgnoreCase("ALL ARN")) {
                    pref.edit().putString("ARNSIP", "").apply();
                } else {
                    pref.edit().putString("ARNSIP", GetARN.ARNNO.get(position)).apply();
                }
                callAPI();

            });
        }

        @Override
        public int getItemCount() {
            return GetARN.ARNNO.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private AppCompatTextView ArnNo;

            public MyViewHolder(View itemView) {
                super(itemView);
                ArnNo = (AppCompatTextView) itemView.findViewById(R.id.ArnNo);

            }

        }

    }

    /**
     * Only the two dates travel in the array; no ARN is passed from here.
     */
    private void callAPI() {
        strings[0] = from_date.getText().toString();
        strings[1] = to_date.getText().toString();
        presenter.callDateWiseReverseARB(strings);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the from picker leads on to the to picker, and closing that
        // picker triggers the reload.
        if (view.getId() == R.id.from_date) {
            FromDatePicker();

        } else if (view.getId() == R.id.to_date) {
            ToDatePicker();

        } else if (view.getId() == R.id.ArnNo) {
            // Builds a new dialog on each tap and keeps it in alertDialog so that a row click can
            // close it.
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            @SuppressLint("InflateParams") View convertView = View.inflate(getActivity(), R.layout.dialog_recyclerview, null);
            RecyclerView RView = (RecyclerView) convertView.findViewById(R.id.RView);
            RView.setLayoutManager(new LinearLayoutManager(getActivity()));
            RView.setAdapter(new ARNListAdapter());
            // Sets zero spacing around the custom view and uses the PauseDialogAnimation style
            // when the dialog shows and hides.
            alertDialog.setView(convertView, 0, 0, 0, 0);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            alertDialog.show();
        }
    }

}
