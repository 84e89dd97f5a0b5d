/*
 * Shows the fixed-deposit business or renewal report grouped by client, FD or company, over a
 * from/to date range. It reads the preferences written by the list adapter. When the fetch flag is
 * set, it fills in the first day of this month through today, clears the flag and starts an
 * FD_Business_Renewal task. The task's arguments depend on the login type and the stored menu
 * value. Without the flag, it restores the saved CPC dates and rebinds the list already cached in
 * FD_Business_Renewal.modelTypeWiseList. Tapping a date field opens a picker that keeps from no
 * later than to, and closing the picker starts the fetch again with the dates now in the fields.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit;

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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.FixedDeposit.Adapter.FDBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.FixedDeposit.Api.FD_Business_Renewal;
import melnenix.myproject.R;

public class FixedDepositBusinessRenewalCPCWise extends Fragment {

    private Calendar calendar;
    private SharedPreferences pref;
    /**
     * These views are public static, so other code can reach them without holding this fragment;
     * they are reassigned every time onCreateView inflates a new layout.
     */
    public static AppCompatTextView  NoDataFound,TitleName,To;
    public static EditText from_date,to_date;
    public static RecyclerView rview;
    /**
     * Holds the grouping index chosen in FDBusinessListAdapter: 0, 1 or 2. It only decides the
     * TitleName heading.
     */
    public static int Business_Renewal_Menu_by;

    private LinearLayout Date,Title;

    private int year, month, day;

    public FixedDepositBusinessRenewalCPCWise() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden, because the date EditTexts are meant to be filled
        // through the picker rather than by typing.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_renewal, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to 0 when no choice has been stored, which gives the "Client Name" heading.
        Business_Renewal_Menu_by=pref.getInt("FD_Business_Renewal_Menu_by",0);
        Date =  view.findViewById(R.id.Date);
        Title =  view.findViewById(R.id.Title);

        Date.setVisibility(View.VISIBLE);
        Title.setVisibility(View.VISIBLE);

        from_date =  view.findViewById(R.id.from_date);
        to_date =  view.findViewById(R.id.to_date);

        rview =  view.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));

        To =  view.findViewById(R.id.To);
        TitleName =  view.findViewById(R.id.TitleName);


        NoDataFound =  view.findViewById(R.id.NoDataFound);

        // A single stored label colour, white when none is set, tints the title bar background and
        // the NoDataFound and To texts.
        Title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The flag is read here, and again further down, before it is cleared. Both branches
        // therefore see the same value for one creation of the view.
        if (pref.getBoolean("FD_Business_Renewal_Menu_by_API",false)){

            SimpleDateFormat fd=new SimpleDateFormat("dd" + "/" + "MM" + "/" + "yyyy");
            // Calendar months are zero-based, so a month index of 2 becomes "3" and is padded to
            // "03". from_date then reads "01/03/" followed by the year.
            String mm=""+(month+1);
            if (mm.length()==1)
                mm="0"+mm;
            from_date.setText("01"+"/"+mm+"/"+year);
            to_date.setText(fd.format(calendar.getTime()));

        }else {

            // Without the flag, the dates are taken from preferences; an empty string leaves the
            // field blank, and the pickers then open at today.
            from_date.setText(pref.getString("CPC_FromDate", ""));
            to_date.setText(pref.getString("CPC_ToDate", ""));
        }

        // Both fields open a picker instead of accepting typed input; the argument tells the
        // picker which field it edits.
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

        //Here we are getting CPC Wise Report for Business or Renewal

        if (pref.getBoolean("FD_Business_Renewal_Menu_by_API",false)){
            // The flag is cleared before the task starts. When the view is recreated later, it
            // then takes the cached-list branch instead of fetching again.
            pref.edit().putBoolean("FD_Business_Renewal_Menu_by_API",false).apply();

            // User logins send ClientCd and compare the menu value with 59 or 60, while ARB and
            // other logins compare it with 41 or 42. Only ARB sends the ARB client type and code
            // as the last two arguments. A menu value outside these pairs starts no task.
            if (pref.getString(Config.Login_Type, "").equals("User")) {
                if (pref.getInt("FD_Business_Renewal_Menu", 0) == 59)
                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""), Config.FD_Business,"","");
                else if (pref.getInt("FD_Business_Renewal_Menu", 0) == 60)
                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),  pref.getString("ClientCd", ""), Config.FD_Renewal_List,"","");
            } else if (pref.getString(Config.Login_Type, "").equals("ARB")) {
                if (pref.getInt("FD_Business_Renewal_Menu", 0) == 41)
                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),"", Config.FD_Business, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                else if (pref.getInt("FD_Business_Renewal_Menu", 0) == 42)
                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),"", Config.FD_Renewal_List, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
            }
            else {
                if (pref.getInt("FD_Business_Renewal_Menu", 0) == 41)
                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),"", Config.FD_Business,"","");
                else if (pref.getInt("FD_Business_Renewal_Menu", 0) == 42)
                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),"", Config.FD_Renewal_List,"","");
            }
        }else {

            // This reuses whatever list the last FD_Business_Renewal run left in its static field,
            // and it builds a new adapter on top of it; an empty list shows NoDataFound instead.
            if (FD_Business_Renewal.modelTypeWiseList.size() > 0) {
                FD_Business_Renewal.adp = new FDBusinessRenewalCPCListAdapter(getActivity(), FD_Business_Renewal.modelTypeWiseList);
                rview.setAdapter(FD_Business_Renewal.adp);
                rview.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            } else {
                rview.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            }
        }
        // Grouping values other than 0, 1 or 2 leave the heading from the layout unchanged.
        if(Business_Renewal_Menu_by==0)
            TitleName.setText("Client Name");
        else if(Business_Renewal_Menu_by==1)
            TitleName.setText("FD Name");
        else if(Business_Renewal_Menu_by==2)
            TitleName.setText("Company Name");

        return view;
    }

    /**
     * Opens a picker for "from_date" or "to_date" and limits its range so that from stays no later
     * than to and to stays no earlier than from.
     */
    private void DatePicker(final String value){

        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yy, int mm, int dd) {
                try {
                    String d="",m="";
                    // Only the shared calendar is updated here. year, month and day keep the
                    // values captured in onCreateView, so a blank field still opens at that day.
                    calendar.set(Calendar.YEAR, yy);
                    calendar.set(Calendar.MONTH, mm);
                    calendar.set(Calendar.DAY_OF_MONTH, dd);
                    // Day and month are zero-padded, so a day of 5 in zero-based month 0 is
                    // written as "05/01/" followed by the year, the dd/MM/yyyy form that PDate and
                    // the split below expect.
                    d=""+dd;
                    if (d.length()==1)
                        d="0"+d;

                    m=""+(mm+1);
                    if (m.length()==1)
                        m="0"+m;

                    if(value.equalsIgnoreCase("from_date")){
                        from_date.setText(d + "/" + m + "/" + yy);

                    }else{
                        to_date.setText(d + "/" + m + "/" + yy);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        DatePickerDialog diag=null;

        // An existing "dd/MM/yyyy" string splits into day, month and year. One is subtracted from
        // the month because the dialog takes zero-based months.
        if(value.equalsIgnoreCase("from_date")){
            if(from_date.getText().toString().length()>0) {
                String[] a = from_date.getText().toString().split("/");
                diag=new DatePickerDialog(getActivity(), listener,Integer.parseInt(a[2]) , Integer.parseInt(a[1]) - 1, Integer.parseInt(a[0]));
            }
            else
                diag=new DatePickerDialog(getActivity(), listener, year, month, day);
            // from can go no later than the current to date, or no later than today when to is
            // blank.
            if(to_date.getText().toString().length()==0)
                diag.getDatePicker().setMaxDate(new Date().getTime());
            else
                diag.getDatePicker().setMaxDate(PDate(to_date.getText().toString()));
        }else if(value.equalsIgnoreCase("to_date")){
            if(to_date.getText().toString().length()>0) {
                String[] a = to_date.getText().toString().split("/");
                diag=new DatePickerDialog(getActivity(), listener, Integer.parseInt(a[2]), Integer.parseInt(a[1]) - 1, Integer.parseInt(a[0]));
            }
            else
                diag=new DatePickerDialog(getActivity(), listener,  year, month, day);
            // to has no upper bound set here, only a lower bound at the current from date.
            if(from_date.getText().toString().length()>0)
                diag.getDatePicker().setMinDate(PDate(from_date.getText().toString()));
        }else{
            // Any other value opens at the stored day and can go no later than today.
            diag=new DatePickerDialog(getActivity(), listener, year, month, day);
            diag.getDatePicker().setMaxDate(new Date().getTime());
        }

        // The dismiss listener fires whether the user confirms or cancels, so the same login-type
        // dispatch as in onCreateView runs again with the field text at that moment.
        diag.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (pref.getString(Config.Login_Type, "").equals("User")) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 59)
                        new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""), Config.FD_Business,"","");
                    else if (pref.getInt("FD_Business_Renewal_Menu", 0) == 60)
                        new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),  pref.getString("ClientCd", ""), Config.FD_Renewal_List,"","");
                } else if (pref.getString(Config.Login_Type, "").equals("ARB")) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 41)
                        new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),"", Config.FD_Business, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                    else if (pref.getInt("FD_Business_Renewal_Menu", 0) == 42)
                        new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),"", Config.FD_Renewal_List, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                }
                else {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 41)
                        new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),"", Config.FD_Business,"","");
                    else if (pref.getInt("FD_Business_Renewal_Menu", 0) == 42)
                        new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(),"", Config.FD_Renewal_List,"","");
                }

            }
        });
        diag.show();
    }

    /**
     * Turns a dd/MM/yyyy string into epoch milliseconds, which is what setMinDate and setMaxDate
     * expect.
     */
    public long PDate(String date){
        SimpleDateFormat f=new SimpleDateFormat("dd" + "/" + "MM" + "/" + "yyyy");
        try {
            return f.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that cannot be parsed gives the current time, so the picker bound then
            // falls back to now.
            return new Date().getTime();
        }
    }


}
