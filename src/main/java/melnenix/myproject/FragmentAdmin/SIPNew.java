/*
 * Fetches and lists a report for a from–to date range through Presenter.callSIPNew, with an
 * optional ARN filter kept in the "ARNSIP" preference. The view opens with the range set from the
 * first of the current month to today and requests at once. The from picker hands off to the to
 * picker, and closing the to picker triggers a new request; choosing an ARN in the dialog also
 * triggers one. The "ARNSIP" key is also read and written under the same name by SIPExpire, so an
 * ARN chosen in either fragment appears in both.
 */
package melnenix.myproject.FragmentAdmin;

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

import androidx.annotation.NonNull;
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
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Presenter.Presenter;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetARN;

public class SIPNew extends Fragment implements View.OnClickListener {
    private SharedPreferences pref;
    /**
     * Static fields: every instance shares them, and the latest onCreateView call decides which
     * views they refer to.
     */
    public static RecyclerView list;
    public static AppCompatEditText from_date,to_date ;
    private View Views;
    public static AppCompatTextView nodata,ArnNo,To;
    public static ProgressDialog progress;
    private Presenter presenter;
    private DateWiseReportAdapter adp;
    private AlertDialog alertDialog;
    private Date fromdate,todate;
    private Calendar calendar;
    private Date date = null;
    private int day, month, year;
    /**
     * Slots filled by callAPI: from date, to date, client type, client code.
     */
    private String[] strings=new String[4];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_wise_report,container,false);
        pref= PreferenceManager.getDefaultSharedPreferences(getActivity());
        ArnNo=view.findViewById(R.id.ArnNo);
        ArnNo.setVisibility(View.VISIBLE);
        nodata=view.findViewById(R.id.nodata);
        To=view.findViewById(R.id.To);
        // The label colour comes from the "LabelColor" preference, with white as the default.
        // Color.parseColor rejects text it cannot read as a colour by throwing
        // IllegalArgumentException.
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        list=view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        from_date=view.findViewById(R.id.from_date);
        to_date=view.findViewById(R.id.to_date);
        Views=view.findViewById(R.id.Views);
        Views.setVisibility(View.VISIBLE);
        // The date-set listeners below write their chosen day into this same Calendar.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
        // Calendar months count from zero: in December MONTH is 11, which becomes "12". Single
        // digits get a leading zero.
        String month1 = String.valueOf((month+1));
        if (month1.length() == 1) {
            month1 = "0" + month1;
        }
        from_date.setText("01" + "/" + month1 + "/" + year);
        to_date.setText(simpleDateFormat.format(calendar.getTime()));
        // No stored ARN shows the all_arn text.
        if (pref.getString("ARNSIP", "").length()>0)
            ArnNo.setText(pref.getString("ARNSIP", ""));
        else
            ArnNo.setText(getString(R.string.all_arn));

        from_date.setOnClickListener(this);
        to_date.setOnClickListener(this);
        ArnNo.setOnClickListener(this);
        // Built before the first callAPI, which depends on it.
        presenter = new Presenter(getActivity(),list,nodata);

        callAPI();

        return view;
    }

    /**
     * Seeds the picker from the from_date text, writes back a zero-padded dd/MM/yyyy date on set,
     * and opens the to picker once it closes.
     */
    private void FromDatePicker() {
        DatePickerDialog.OnDateSetListener mDateSetListener = (view, year, month, dayOfMonth) -> {
            try {
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,month);
                calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                String day = String.valueOf(dayOfMonth);
                if (day.length() == 1) {
                    day = "0" + day;
                }
                String month1 = String.valueOf((month+1));
                if (month1.length() == 1) {
                    month1 = "0" + month1;
                }

                String year1 = String.valueOf(year);
                String dates = day + "/" + month1 + "/" + year1;
                from_date.setText(dates);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        };
        // Expects dd/MM/yyyy, which all setters here produce. Index 2 is the year, index 1 is the
        // month minus one for the picker, and index 0 is the day.
        String[] separated = from_date.getText().toString().split("/");
        // datepickerdialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), mDateSetListener, Integer.parseInt(separated[2]), (Integer.parseInt(separated[1]) - 1), Integer.parseInt(separated[0]));
        // This fires on both set and cancel, so the to picker always follows while from_date has
        // text.
        datePickerDialog.setOnDismissListener(dialogInterface -> {
            if (from_date.getText().length()!=0){
                ToDatePicker();
            }
        });
        datePickerDialog.show();
    }

    /**
     * Same picker flow for to_date, except the earliest allowed day comes from from_date and
     * closing the dialog sends a request.
     */
    private void ToDatePicker() {
        DatePickerDialog.OnDateSetListener mDateSetListener = (view, year, month, dayOfMonth) -> {
            try {
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,month);
                calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                String day = String.valueOf(dayOfMonth);
                if (day.length() == 1) {
                    day = "0" + day;
                }
                // Zero-based picker month plus one, padded: 0 gives "01".
                String month1 = String.valueOf((month+1));
                if (month1.length() == 1) {
                    month1 = "0" + month1;
                }

                String year1 = String.valueOf(year);
                String dates = day + "/" + month1 + "/" + year1;
                to_date.setText(dates);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        };
        String[] separated = to_date.getText().toString().split("/");
        // datepickerdialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), mDateSetListener, Integer.parseInt(separated[2]), (Integer.parseInt(separated[1]) - 1), Integer.parseInt(separated[0]));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // the to date cannot be earlier than the from date
        try {
            // from_date is read as local midnight. On a ParseException the error is only printed
            // and no minimum is set.
            long minDate = simpleDateFormat.parse(from_date.getText().toString()).getTime();
            datePickerDialog.getDatePicker().setMinDate(minDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Cancelling also counts as closing, so a request is sent even if no date changed.
        datePickerDialog.setOnDismissListener(dialogInterface ->{
            callAPI();
        });

        datePickerDialog.show();
    }
    /**
     * Reads both date fields and, only for the "ARB" login type, the stored client type and code;
     * other login types send empty strings in slots 2 and 3.
     */
    private void callAPI() {
        strings[0]=from_date.getText().toString();
        strings[1]=to_date.getText().toString();
        strings[2]=pref.getString(Config.Login_Type,"").equals("ARB")?pref.getString(Config.ARB_ClientType,""):"";
        strings[3]=pref.getString(Config.Login_Type,"").equals("ARB")?pref.getString(Config.ARB_ClientCd,""):"";

        presenter.callSIPNew(strings);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.from_date){
            FromDatePicker();
        }
        else if (view.getId()==R.id.to_date){
            ToDatePicker();
        }
        else if (view.getId() == R.id.ArnNo) {
            // A fresh dialog per tap, stored so adapter rows can close it.
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            @SuppressLint("InflateParams") View dialogView = View.inflate(getActivity(), R.layout.dialog_recyclerview, null);
            RecyclerView RView = dialogView.findViewById(R.id.RView);
            RView.setLayoutManager(new LinearLayoutManager(getActivity()));
            ARNListAdapter adapter = new ARNListAdapter();
            RView.setAdapter(adapter);
            alertDialog.setView(dialogView, 0, 0, 0, 0);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            alertDialog.show();
        }

    }

    /**
     * Rows come from the static GetARN.ARNNO list. A tap stores the chosen ARN and requests again.
     */
    class ARNListAdapter extends RecyclerView.Adapter<ARNListAdapter.MyViewHolder> {
        @NonNull
        @Override
        public ARNListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_label, parent, false);
            return new ARNListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ARNListAdapter.MyViewHolder holder, final int position) {
            holder.ArnNo.setId(position);
            holder.ArnNo.setText(GetARN.ARNNO.get(position));
            holder.ArnNo.setOnClickListener(v -> {
                // Dismiss first, then update the fragment's label with the chosen text.
                alertDialog.dismiss();
                ArnNo.setText(GetARN.ARNNO.get(position));
                // Any casing of "ALL ARN" is saved as empty, which onCreateView reads as every
                // ARN.
                if (GetARN.ARNNO.get(position).equalsIgnoreCase("ALL ARN")){
                    pref.edit().putString("ARNSIP","").apply();
                }else {
                    pref.edit().putString("ARNSIP",GetARN.ARNNO.get(position)).apply();
                }
                // Re-requests with the current dates after the preference is written.
                callAPI();
            });
        }
        @Override
        public int getItemCount() {
            return GetARN.ARNNO.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Row text view. It hides the fragment's static ArnNo only inside this holder; the
             * click listener's ArnNo still means the fragment label.
             */
            private AppCompatTextView ArnNo;

            public MyViewHolder(View view){
                super(view);
                ArnNo = view.findViewById(R.id.ArnNo);
            }
        }
    }

}
