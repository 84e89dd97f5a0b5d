/*
 * Shows a list of entries grouped by client, policy or company, with from and to date fields that
 * feed GI_Business_Renewal requests. When its view is created, it checks
 * Business_Renewal_Menu_by_API, the flag GIBusinessListAdapter sets on a tap. If set, it fills the
 * current month's range, clears the flag and starts a request. Otherwise it restores CPC_FromDate
 * and CPC_ToDate and shows what GI_Business_Renewal.modelTypeWiseList already holds. Picking
 * either date opens a bounded dialog, and its dismissal starts a new request using the same
 * login-type and menu rules.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter.GIBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Api.GI_Business_Renewal;
import melnenix.myproject.R;

public class GIBusinessRenewalCPCWise extends Fragment {

    /**
     * These are static, so each new view replaces them and they always point at the most recently
     * created views.
     */
    public static EditText from_date,to_date;
    public static AppCompatTextView TitleName,To,NoDataFound;
    /**
     * Read from preferences in onCreateView, where 0 means client, 1 policy and 2 company, as
     * written by GIBusinessListAdapter. Any other value leaves TitleName unchanged.
     */
    public static int Business_Renewal_Menu_by = 0;
    public static RecyclerView rview;
    private SharedPreferences pref;
    private Calendar calendar;
    /**
     * Today's date, captured once in onCreateView and used as the dialog start when a field is
     * empty. Picking a date changes calendar but not these fields.
     */
    private int year,month,day;
    private LinearLayout Date,Title;

    public GIBusinessRenewalCPCWise() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_business_renewal, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Business_Renewal_Menu_by = pref.getInt("Business_Renewal_Menu_by", 0);
        Date = (LinearLayout) rootView.findViewById(R.id.Date);
        Title = (LinearLayout) rootView.findViewById(R.id.Title);
        Date.setVisibility(View.VISIBLE);
        Title.setVisibility(View.VISIBLE);
        from_date = (EditText) rootView.findViewById(R.id.from_date);
        to_date = (EditText) rootView.findViewById(R.id.to_date);
        rview=(RecyclerView)rootView.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));
        To = (AppCompatTextView) rootView.findViewById(R.id.To);
        TitleName = (AppCompatTextView) rootView.findViewById(R.id.TitleName);
        NoDataFound = (AppCompatTextView) rootView.findViewById(R.id.NoDataFound);

        // LabelColor must be a string Color.parseColor accepts, such as #RRGGBB; the default is
        // white.
        Title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The flag is read here before it is cleared further down, so both checks in this method
        // see the same value.
        if(pref.getBoolean("Business_Renewal_Menu_by_API",false)){
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Calendar months are zero based: index 2 becomes "3", padded to "03". That gives a
            // from date of "01/03/yyyy" and a to date of today in dd/MM/yyyy.
            String monthIntText = "" + (month + 1);
            if (monthIntText.length() == 1) {
                monthIntText = "0" + monthIntText;
            }
            from_date.setText("01/"+monthIntText+"/"+year);
            to_date.setText(sdf.format(calendar.getTime()));
        }else {
            from_date.setText(pref.getString("CPC_FromDate","")); // from cpc side
            to_date.setText(pref.getString("CPC_ToDate",""));     // from cpc side
        }
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker("from_date");
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker("to_date");
            }
        });
        // Clearing the flag first means that recreating this view without a new tap in the list
        // takes the else branch and reuses the stored list instead of fetching again.
        if(pref.getBoolean("Business_Renewal_Menu_by_API",false)) {
            pref.edit().putBoolean("Business_Renewal_Menu_by_API",false).apply();
            // The execute arguments, in order, are Client_ID, the two trimmed dates, ClientCd or
            // blank, Config.GI_Business or Config.GI_Renewal_List, then ARB_ClientType and
            // ARB_ClientCd or blanks. User logins pass ClientCd and use menu values 42 and 43. ARB
            // logins pass their type and code with 27 and 28, and any other login passes blanks
            // with 27 and 28. Any other menu value starts no request.
            if (pref.getString(Config.Login_Type, "").equals("User")) {
                if (pref.getInt("Business_Renewal_Menu", 0) == 42) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""),
                            Config.GI_Business, "", "");
                } else if (pref.getInt("Business_Renewal_Menu", 0) == 43) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""),
                            Config.GI_Renewal_List, "", "");
                }
            } else if (pref.getString(Config.Login_Type, "").equals("ARB")) {
                if (pref.getInt("Business_Renewal_Menu", 0) == 27) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), "",
                            Config.GI_Business, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                } else if (pref.getInt("Business_Renewal_Menu", 0) == 28) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), "",
                            Config.GI_Renewal_List, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                }
            } else {
                if (pref.getInt("Business_Renewal_Menu", 0) == 27) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), "",
                            Config.GI_Business, "", "");
                } else if (pref.getInt("Business_Renewal_Menu", 0) == 28) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), "",
                            Config.GI_Renewal_List, "", "");
                }
            }
        }else{
            // Builds a new adapter over the shared static list and stores it in
            // GI_Business_Renewal.adp. An empty list hides the RecyclerView and shows NoDataFound
            // instead.
            if (GI_Business_Renewal.modelTypeWiseList.size() > 0) {
                GI_Business_Renewal.adp = new GIBusinessRenewalCPCListAdapter(getActivity(), GI_Business_Renewal.modelTypeWiseList);
                rview.setAdapter(GI_Business_Renewal.adp);
                rview.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            }else{
                rview.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            }
        }
        // The title depends only on the stored grouping, not on any response, so it is set even
        // while a request is running.
        if (Business_Renewal_Menu_by == 0) {
            TitleName.setText("Client Name");
        } else if (Business_Renewal_Menu_by == 1) {
            TitleName.setText("Policy Name");
        } else if (Business_Renewal_Menu_by == 2) {
            TitleName.setText("Company Name");
        }
        return rootView;
    }

    /**
     * Opens a date dialog for "from_date" or "to_date". The chosen date is written back as
     * dd/MM/yyyy, and dismissing the dialog sends a new request.
     */
    private void DatePicker(final String id) {
        // The lambda's year parameter shadows the field; only the shared calendar changes, not
        // year, month or day.
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
            try {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Day and month are zero-padded, so day 5 of month index 0 becomes "05/01/yyyy",
                // the layout that PDate and the split below expect.
                String dayIntText = ""+dayOfMonth;
                if(dayIntText.length() == 1){
                    dayIntText = "0"+dayIntText;
                }
                String monthIntText = ""+(monthOfYear+1);
                if(monthIntText.length() == 1){
                    monthIntText = "0"+monthIntText;
                }
                if (id.equalsIgnoreCase("from_date")) {
                    from_date.setText(dayIntText+"/" + monthIntText + "/" + year);
                } else {
                    to_date.setText(dayIntText+"/" + monthIntText+ "/" + year);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        DatePickerDialog dpDate;
        if(id.equalsIgnoreCase("from_date")){
            if(from_date.getText().toString().length() > 0){
                // The field text is split on "/" into day, month and year: "12/05/yyyy" opens the
                // dialog at year yyyy, month index 4, day 12.
                String[] fromDate = from_date.getText().toString().split("/");
                dpDate=new DatePickerDialog(getActivity(), dateSetListener, Integer.parseInt(fromDate[2]), (Integer.parseInt(fromDate[1])-1), Integer.parseInt(fromDate[0]));
            }else {
                dpDate=new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
            }
        }else if(id.equalsIgnoreCase("to_date")){
            if(to_date.getText().toString().length() > 0){
                String[] fromDate = to_date.getText().toString().split("/");
                dpDate=new DatePickerDialog(getActivity(), dateSetListener, Integer.parseInt(fromDate[2]), (Integer.parseInt(fromDate[1])-1), Integer.parseInt(fromDate[0]));
            }else {
                dpDate=new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
            }
        }else {
            // Reached only for an id other than the two strings this class passes in.
            dpDate=new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
        }
        // The from dialog cannot go past the to date, or past today when the to field is empty.
        // The to dialog cannot go before the from date and has no upper limit.
        if(id.equalsIgnoreCase("from_date")){
            if(to_date.getText().toString().length() == 0) {
                dpDate.getDatePicker().setMaxDate(new Date().getTime());
            }else {
                dpDate.getDatePicker().setMaxDate(PDate(to_date.getText().toString()));
            }
        }else if(id.equalsIgnoreCase("to_date")){
            if(from_date.getText().toString().length() > 0) {
                dpDate.getDatePicker().setMinDate(PDate(from_date.getText().toString()));
            }
        }else {
            dpDate.getDatePicker().setMaxDate(new Date().getTime());
        }
        // A dismiss listener runs after both a pick and a cancel, so closing the dialog always
        // sends the request again with the fields' current text, under the same rules as
        // onCreateView.
        dpDate.setOnDismissListener(dialog -> {
            if (pref.getString(Config.Login_Type, "").equals("User")) {
                if (pref.getInt("Business_Renewal_Menu", 0) == 42) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""),
                            Config.GI_Business, "", "");
                } else if (pref.getInt("Business_Renewal_Menu", 0) == 43) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""),
                            Config.GI_Renewal_List, "", "");
                }
            } else if (pref.getString(Config.Login_Type, "").equals("ARB")) {
                if (pref.getInt("Business_Renewal_Menu", 0) == 27) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), "",
                            Config.GI_Business, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                } else if (pref.getInt("Business_Renewal_Menu", 0) == 28) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), "",
                            Config.GI_Renewal_List, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                }
            } else {
                if (pref.getInt("Business_Renewal_Menu", 0) == 27) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), "",
                            Config.GI_Business, "", "");
                } else if (pref.getInt("Business_Renewal_Menu", 0) == 28) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""),
                            from_date.getText().toString().trim(), to_date.getText().toString().trim(), "",
                            Config.GI_Renewal_List, "", "");
                }
            }
        });
        dpDate.show();
    }

    /**
     * Parses a dd/MM/yyyy string into epoch milliseconds at midnight in the default time zone. If
     * parsing fails it returns the current time, so unreadable field text makes today the dialog
     * bound.
     */
    private long PDate(String Date){
        long milliseconds = 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            Date d = f.parse(Date);
            milliseconds = d.getTime();
            return milliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }
}
