/*
 * Shows a date-range report for the selected ARN. The fragment fills two dd/MM/yyyy text fields
 * with the first day of the current month and today, then passes both strings to the presenter,
 * which was given the list and the empty-state label. Dates are picked in a chain: closing the
 * from-date picker opens the to-date picker, and closing that one re-runs the request. The ARN
 * label opens a dialog listing GetARN.ARNNO, and picking an entry stores it under the ARNSIP
 * preference and re-runs the request. Several views are public static fields, so they refer to the
 * most recently created instance.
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
    private View Views;
    public static RecyclerView list;
    private DateWiseReportAdapter adp;
    public static AppCompatTextView ArnNo, To, nodata;
    /**
     * Both fields always hold dd/MM/yyyy text written by this class, and the pickers split it on
     * "/" and parse three integers from it.
     */
    public static AppCompatEditText from_date, to_date;
    private SharedPreferences pref;
    public static ProgressDialog progress;
    private Presenter presenter;
    private Calendar calendar;
    private Date fromdate, todate, date;
    private int day, month, year;
    /**
     * Reused for every request: index 0 holds the from date and index 1 the to date, and both are
     * overwritten before each presenter call.
     */
    private String[] strings = new String[2];
    private AlertDialog alertDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_wise_report, container, false);
        date = null;
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ArnNo = view.findViewById(R.id.ArnNo);
        ArnNo.setVisibility(View.VISIBLE);
        nodata = view.findViewById(R.id.nodata);
        To = view.findViewById(R.id.To);
        // LabelColor must be a string that Color.parseColor accepts; when it is absent the text is
        // white.
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        from_date = view.findViewById(R.id.from_date);
        to_date = view.findViewById(R.id.to_date);
        Views = view.findViewById(R.id.Views);
        Views.setVisibility(View.VISIBLE);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat mdFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Calendar.MONTH is zero-based, so one is added and a single digit is zero-padded; month
        // index 2 gives "03", and the from field reads 01/03/ followed by the year.
        String mn = (month + 1) + "";
        if (mn.length() == 1) {
            mn = "0" + mn;
        }
        from_date.setText("01" + "/" + mn + "/" + year);
        to_date.setText(mdFormat.format(calendar.getTime()));
        // An empty ARNSIP means no single ARN was chosen, so the all-ARN label is shown.
        if (pref.getString("ARNSIP", "").length() > 0) {
            ArnNo.setText(pref.getString("ARNSIP", ""));
        } else {
            ArnNo.setText(getString(R.string.all_arn));
        }
        from_date.setOnClickListener(this);
        to_date.setOnClickListener(this);
        ArnNo.setOnClickListener(this);
        // The presenter must exist before callAPI runs, and callAPI runs once here to load the
        // default range.
        presenter = new Presenter(getActivity(), list, nodata);
        callAPI();
        return view;
    }

    /**
     * Opens a picker seeded from the current from-field text; its dismiss listener chains into
     * ToDatePicker, so one tap on the from field walks the user through both dates.
     */
    private void FromDatePicker() {
        DatePickerDialog.OnDateSetListener date = (view, year, month, dayOfMonth) -> {
            try {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String cd = dayOfMonth + "";
                if (cd.length() == 1) {
                    cd = "0" + cd;
                }
                // The listener's month is zero-based too, so picking day 5 in month index 10
                // writes 05/11/ followed by the year.
                String ftd = (month + 1) + "";
                if (ftd.length() == 1) {
                    ftd = "0" + ftd;
                }
                from_date.setText(cd + "/" + ftd + "/" +
                        year);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        String[] string = from_date.getText().toString().split("/");
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date,
                Integer.parseInt(string[2]), Integer.parseInt(string[1]) - 1, Integer.parseInt(string[0]));
        // Dismissal fires on cancel as well as after a pick, so the to picker opens either way as
        // long as the from field has text.
        datePickerDialog.setOnDismissListener(dialog -> {
            if (from_date.getText().length() != 0) {
                ToDatePicker();
            }
        });
        datePickerDialog.show();
    }


    /**
     * Works like FromDatePicker but for the to field, with the earliest selectable day set to the
     * from date so the range cannot run backwards.
     */
    private void ToDatePicker() {
        DatePickerDialog.OnDateSetListener date = (view, year, month, dayOfMonth) -> {
            try {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String cd = dayOfMonth + "";
                if (cd.length() == 1) {
                    cd = "0" + cd;
                }
                String ftd = (month + 1) + "";
                if (ftd.length() == 1) {
                    ftd = "0" + ftd;
                }
                to_date.setText(cd + "/" + ftd + "/" +
                        year);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        String[] string = to_date.getText().toString().split("/");
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date,
                Integer.parseInt(string[2]), Integer.parseInt(string[1]) - 1, Integer.parseInt(string[0]));
        SimpleDateFormat pickerDate = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // Parses to midnight of the from date in the default time zone and becomes the
            // picker's minimum; if parsing fails the picker has no lower bound.
            long _24_Hrs = pickerDate.parse(from_date.getText().toString()).getTime();
            datePickerDialog.getDatePicker().setMinDate(_24_Hrs);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Every dismissal, including a cancel, sends a new request with whatever the two fields
        // hold.
        datePickerDialog.setOnDismissListener(dialog -> callAPI());
        datePickerDialog.show();
    }

    /**
     * Copies the field texts into the shared array and hands it to the presenter; it reads the
     * views each time, so it must run after onCreateView has bound them.
     */
    private void callAPI() {
        strings[0] = from_date.getText().toString();
        strings[1] = to_date.getText().toString();
        presenter.callDateWiseReverse(strings);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.from_date) {
            FromDatePicker();
        } else if (view.getId() == R.id.to_date) {
            ToDatePicker();
        } else if (view.getId() == R.id.ArnNo) {

            // Built fresh on each tap and kept in a field so that the adapter's row click can
            // dismiss it.
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            View dialogView = View.inflate(getActivity(), R.layout.dialog_recyclerview, null);
            RecyclerView recyclerView = dialogView.findViewById(R.id.RView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            ARNListAdapter drawerAdapter = new ARNListAdapter();
            recyclerView.setAdapter(drawerAdapter);
            alertDialog.setView(dialogView, 0, 0, 0, 0);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            alertDialog.show();

        }
    }

    /**
     * Lists the entries of GetARN.ARNNO in the ARN dialog; the row count and text come straight
     * from that shared list, so it must be filled before the dialog opens.
     */
    class ARNListAdapter extends RecyclerView.Adapter<ARNListAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView ArnNo;

            public MyViewHolder(View view) {
                super(view);
                ArnNo = view.findViewById(R.id.ArnNo);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_label, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Each row's label gets its adapter position as its view id.
            holder.ArnNo.setId(position);
            holder.ArnNo.setText(GetARN.ARNNO.get(position));
            holder.ArnNo.setOnClickListener(v -> {
                alertDialog.dismiss();
                // The unqualified ArnNo here resolves to the fragment's static label, not the
                // holder's field, so the fragment heading shows the chosen ARN.
                ArnNo.setText(GetARN.ARNNO.get(position));
                // The "ALL ARN" entry, matched ignoring case, clears the preference so that
                // onCreateView later shows the all-ARN label; any other entry is stored as it is
                // before the report reloads.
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
    }
}
