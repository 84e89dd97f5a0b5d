/*
 * Shows a client's ledger for a date range and lets the user download it as a report. On view
 * creation the range defaults to the first of the current month through today, and a LedgerReport
 * task starts with the stored Client_ID, ClientCd and both dates, or an alert appears when there
 * is no connection. Date pickers keep the start from passing the end, and closing one starts the
 * task again with the current fields. The activity's Download button checks storage permissions
 * before starting DownloadReport, and a receiver, registered from onResume to onDestroy, reports
 * when the download whose id is in downloadID finishes.
 */
package melnenix.myproject.Fragment.Equity;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Api.DownloadReport;
import melnenix.myproject.Fragment.Equity.Api.LedgerReport;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

@SuppressWarnings("Convert2Lambda")
public class Ledger extends Fragment {
    private AppCompatEditText from_date, to_date;
    private LinearLayout AsOnDateLayout, total_layout;
    /**
     * Public static, so code with no reference to this fragment can reach the list and the labels
     * below.
     */
    public static RecyclerView rview;
    private Calendar calendar;
    /**
     * Today's date captured once in onCreateView; used as the picker start when a field is empty.
     */
    private int year, month, day;
    public static AppCompatTextView To, NoDataFound, AsOnDateLabel, AsOnDate, Balance, debit, credit, Total,DRCR;
    private SharedPreferences pref;
    /**
     * permissions holds the storage permissions wanted; permissionsToRequest is refilled on each
     * Download tap with those not yet granted.
     */
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissions = new ArrayList<>();
    private final static int ALL_PERMISSIONS_RESULT = 107;
    /**
     * Never assigned in this class, so it stays 0 until other code stores an enqueued download id.
     */
    public static long downloadID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ledger, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        permissions.add(WRITE_EXTERNAL_STORAGE);
        permissions.add(READ_EXTERNAL_STORAGE);

        from_date = view.findViewById(R.id.from_date);
        to_date = view.findViewById(R.id.to_date);
        AsOnDateLayout = view.findViewById(R.id.AsOnDateLayout);
        total_layout = view.findViewById(R.id.total_layout);
        To = view.findViewById(R.id.To);
        NoDataFound = view.findViewById(R.id.NoDataFound);
        AsOnDateLabel = view.findViewById(R.id.AsOnDateLabel);
        AsOnDate = view.findViewById(R.id.AsOnDate);
        Balance = view.findViewById(R.id.Balance);
        debit = view.findViewById(R.id.debit);
        credit = view.findViewById(R.id.credit);
        Total = view.findViewById(R.id.Total);
        DRCR= view.findViewById(R.id.DRCR);

        AsOnDateLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        AsOnDateLabel.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        AsOnDate.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Balance.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Total.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        Calendar currentDate = Calendar.getInstance();
        // This label uses dashes while the range fields use slashes; the picker and PDate parse
        // only the slash form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String fromDate = simpleDateFormat.format(currentDate.getTime());
        AsOnDate.setText(fromDate);

        rview = view.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        //current Date
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Date Format
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Calendar.MONTH is zero-based: a MONTH of 2 gives text 3, padded to 03, so from_date
        // reads 01/03/ followed by the year; to_date gets today from sdf, which pads on its own.
        String todate = (month + 1) + "";
        todate = todate.length() == 1 ? "0" + todate : todate;
        from_date.setText("01/" + todate + "/" + year);
        to_date.setText(sdf.format(calendar.getTime()));

        from_date.setOnClickListener(v -> DatePicker("from_date"));
        to_date.setOnClickListener(v -> DatePicker("to_date"));

        // Without a connection only the alert appears; no task starts until a date picker is
        // dismissed, which does not check the connection.
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            new LedgerReport(getActivity()).execute(pref.getString("Client_ID", ""), pref.getString("ClientCd", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim());
        } else {
            Config.showAlertDialog(getActivity());
        }

        // Download Button
        UserMenuActivity.Download.setOnClickListener(view1 -> {
            // On API 23 and up, a tap that finds any storage permission not granted only requests
            // them; DownloadReport starts on a tap where nothing is left to request. Older
            // versions grant at install, so they download at once.
            if (Build.VERSION.SDK_INT >= 23) {
                // Marshmallow+
                permissionsToRequest = findUnAskedPermissions(permissions);
                if (permissionsToRequest.size() > 0) {
                    requestPermissions(permissionsToRequest.toArray(new String[0]), ALL_PERMISSIONS_RESULT);
                } else {
                    // Call Download Report API
                    new DownloadReport(getActivity()).execute(pref.getString("Client_ID", ""), pref.getString("ClientCd", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim());
                }
            } else {
                // Below Marshmallow
                new DownloadReport(getActivity()).execute(pref.getString("Client_ID", ""), pref.getString("ClientCd", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim());
            }
        });

        return view;
    }

    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id extra defaults to -1 when missing, so such a broadcast never matches while
            // downloadID is 0 or a real id.
            String path = "";
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (downloadID == id) {
                // Either branch yields the public Downloads directory followed by a folder named
                // after app_name; the path is only shown in the toast.
                if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED)) {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getActivity().getResources().getString(R.string.app_name) + "/";
                } else {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getActivity().getResources().getString(R.string.app_name) + "/";
                }
                Toast.makeText(getContext(), "Download Completed. Please find your file in " + path + " folder.", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Opens a picker for one range field, seeded from that field's dd/MM/yyyy text or from today,
     * and bounded so from_date cannot exceed to_date (or now when to_date is empty) and to_date
     * cannot precede from_date. The chosen date is written back to the field, and closing the
     * dialog reloads the ledger.
     */
    private void DatePicker(final String tag) {
        final DatePickerDialog datePickerDialog;

        // Moves the shared calendar to the chosen date, then writes zero-padded parts; monthOfYear
        // is zero-based, so 0 is written as 01. The local day and month hide the fields of the
        // same names.
        final DatePickerDialog.OnDateSetListener onDateSetListener = (view, year1, monthOfYear, dayOfMonth) -> {
            try {
                //Add Date
                calendar.set(Calendar.YEAR, year1);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String day = dayOfMonth + "";
                day = day.length() == 1 ? "0" + day : day;
                String month = (monthOfYear + 1) + "";
                month = month.length() == 1 ? "0" + month : month;
                if (tag.equalsIgnoreCase("from_date")) {
                    from_date.setText(day + "/" + month + "/" + year1);
                } else {
                    to_date.setText(day + "/" + month + "/" + year1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        if (tag.equalsIgnoreCase("from_date")) {

            if (from_date.getText().toString().length() > 0) {
                // Splits into day, month, year; month 08 becomes picker month 7. Text without two
                // slashes or with non-digits throws here, before the dialog opens.
                String Date[] = from_date.getText().toString().split("/");
                datePickerDialog = new DatePickerDialog(getActivity(), onDateSetListener, Integer.parseInt(Date[2]), Integer.parseInt(Date[1]) - 1, Integer.parseInt(Date[0]));
            } else {
                datePickerDialog = new DatePickerDialog(getActivity(), onDateSetListener, year, month, day);
            }

            if (to_date.getText().toString().length() == 0) {
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            } else {
                datePickerDialog.getDatePicker().setMaxDate(PDate(to_date.getText().toString()));
            }

        } else if (tag.equalsIgnoreCase("to_date")) {

            if (to_date.getText().toString().length() > 0) {
                String Date[] = to_date.getText().toString().split("/");
                datePickerDialog = new DatePickerDialog(getActivity(), onDateSetListener, Integer.parseInt(Date[2]), Integer.parseInt(Date[1]) - 1, Integer.parseInt(Date[0]));
            } else {
                datePickerDialog = new DatePickerDialog(getActivity(), onDateSetListener, year, month, day);
            }
            // With no start date the end picker has no minimum, and unlike the start picker it has
            // no maximum.
            if (from_date.getText().toString().length() > 0) {
                datePickerDialog.getDatePicker().setMinDate(PDate(from_date.getText().toString()));
            }

        } else {
            // Any other tag opens at today capped at now; the listener then writes to to_date,
            // since it treats every tag except from_date as the end.
            datePickerDialog = new DatePickerDialog(getActivity(), onDateSetListener, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }


        // Runs on any dismissal, including cancel, so the report reloads with the field text even
        // when no date changed.
        datePickerDialog.setOnDismissListener(dialog -> new LedgerReport(getActivity()).execute(pref.getString("Client_ID", ""), pref.getString("ClientCd", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim()));
        datePickerDialog.show();
    }

    /*****
     * Convert date to Millisecond
     ******/
    private long PDate(String Date) {
        // Parses dd/MM/yyyy in the default time zone to epoch milliseconds; text such as abc
        // throws ParseException and the current time is returned instead.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = sdf.parse(Date);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }


    /**
     * Keeps the wanted permissions that are not granted now, in order; an empty result lets the
     * download start.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    private boolean hasPermission(String permission) {
        // Both version checks reduce to SDK_INT below 23, so older devices count as granted
        // without asking; otherwise the activity must hold the permission.
        return !isMarshmallowOrLater() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean isMarshmallowOrLater() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Register
        getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Unregister
        getActivity().unregisterReceiver(onDownloadComplete);

    }


}
