/*
 * Shows a date-ranged list of life insurance business or renewal rows, with a title column chosen
 * by a stored menu index. onCreateView reads settings from the default SharedPreferences and fills
 * the from/to fields. When the API flag is set, it uses the first of the current month through
 * today, resets the flag and starts a Life_Business_Renewal task. Otherwise it uses the stored
 * dates and rebuilds the RecyclerView from that task's static modelTypeWiseList. Tapping either
 * date field opens DatePicker, which limits the range, and closing the dialog starts the same task
 * again. The views are kept in public static fields, so other classes can reach them without a
 * reference to this fragment.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import melnenix.myproject.FragmentCommon.LifeInsurance.Adapter.LifeBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.LifeInsurance.Api.Life_Business_Renewal;
import melnenix.myproject.R;

public class LifeBusinessRenewalCPCWise extends Fragment {

    private SharedPreferences pref;
    /**
     * These static fields are overwritten on every onCreateView, so they always point at the
     * widgets of the most recently created view.
     */
    public static RecyclerView rview;
    public static AppCompatTextView NoDataFound, To, TitleName;
    public static EditText from_date, to_date;
    /**
     * Read from preferences: 0, 1 and 2 select the title text, and any other value leaves the
     * title as the layout defines it.
     */
    public static int Business_Renewal_Menu_by;
    private Calendar calendar;
    /**
     * Today's date, captured once when the view is created. The picker listener later changes
     * calendar but not these fields, so they stay the fallback picker date.
     */
    private int year, month, day;
    private LinearLayout Date, Title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_renewal, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing key gives 0, which selects "Client Name".
        Business_Renewal_Menu_by = pref.getInt("Life_Business_Renewal_Menu_by", 0);
        Date = (LinearLayout) view.findViewById(R.id.Date);
        Title = (LinearLayout) view.findViewById(R.id.Title);
        Date.setVisibility(View.VISIBLE);
        Title.setVisibility(View.VISIBLE);
        from_date = (EditText) view.findViewById(R.id.from_date);
        to_date = (EditText) view.findViewById(R.id.to_date);
        rview = (RecyclerView) view.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));
        To = (AppCompatTextView) view.findViewById(R.id.To);
        TitleName = (AppCompatTextView) view.findViewById(R.id.TitleName);
        NoDataFound = (AppCompatTextView) view.findViewById(R.id.NoDataFound);

        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so LabelColor
        // must hold a form such as "#RRGGBB"; when the key is absent the default is white.
        Title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // A fresh range is built here: day 01 of the current month through today. For example,
        // month index 2 becomes "03", giving "01/03/" followed by the year.
        if (pref.getBoolean("Life_Business_Renewal_Menu_by_API", false)) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Calendar.MONTH is zero based, so 1 is added; single digits are padded, so 8 gives
            // "09", while 11 gives "12" unchanged.
            String NewMonth = (month + 1) + "";
            if (NewMonth.length() == 1) {
                NewMonth = "0" + NewMonth;
            }
            from_date.setText("01" + "/" + NewMonth + "/" + year);
            // The same dd/MM/yyyy pattern that PDate parses and DatePicker splits, so all three
            // stay compatible.
            to_date.setText(sdf.format(calendar.getTime()));
        } else {
            // Dates left from an earlier run are restored; with no stored value the field stays
            // empty, and the pickers then fall back to today.
            from_date.setText(pref.getString("Life_CPC_FromDate", ""));
            to_date.setText(pref.getString("Life_CPC_ToDate", ""));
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

        if (pref.getBoolean("Life_Business_Renewal_Menu_by_API", false)) {
            pref.edit().putBoolean("Life_Business_Renewal_Menu_by_API", false).apply();
            // Request choice: login type "User" uses menu numbers 49/50 and passes ClientCd. "ARB"
            // uses 32/33 and passes the ARB client type and code as the last two arguments. Any
            // other type uses 32/33 with those left blank. The lower number of each pair asks for
            // business, the higher one for the renewal list, and any other menu number starts no
            // request.
            if (pref.getString(Config.Login_Type, "").equals("User")) {
                if (pref.getInt("Life_Business_Renewal_Menu", 0) == 49) {
                    new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""), Config.LifeInsurance_Business, "", "");
                } else if (pref.getInt("Life_Business_Renewal_Menu", 0) == 50) {
                    new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""), Config.LifeInsurance_Renewal_List, "", "");
                }
            } else if (pref.getString(Config.Login_Type, "").equals("ARB")) {
                if (pref.getInt("Life_Business_Renewal_Menu", 0) == 32) {
                    new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), "", Config.LifeInsurance_Business, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                } else if (pref.getInt("Life_Business_Renewal_Menu", 0) == 33) {
                    new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), "", Config.LifeInsurance_Renewal_List, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                }
            } else {
                if (pref.getInt("Life_Business_Renewal_Menu", 0) == 32) {
                    new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), "", Config.LifeInsurance_Business, "", "");
                } else if (pref.getInt("Life_Business_Renewal_Menu", 0) == 33) {
                    new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), "", Config.LifeInsurance_Renewal_List, "", "");
                }
            }
        } else {
            // Reuses the rows the last task run left in the static list; the new adapter is stored
            // back on Life_Business_Renewal.adp.
            if (Life_Business_Renewal.modelTypeWiseList.size() > 0) {
                Life_Business_Renewal.adp = new LifeBusinessRenewalCPCListAdapter(getActivity(), Life_Business_Renewal.modelTypeWiseList);
                rview.setAdapter(Life_Business_Renewal.adp);
                rview.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            } else {
                // An empty cached list hides the RecyclerView and shows the NoDataFound label
                // instead.
                rview.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            }
        }

        if (Business_Renewal_Menu_by == 0) {
            TitleName.setText("Client Name");
        } else if (Business_Renewal_Menu_by == 1) {
            TitleName.setText("Policy Name");
        } else if (Business_Renewal_Menu_by == 2) {
            TitleName.setText("Company Name");
        }

        return view;
    }

    /**
     * value picks which field is edited. The dialog opens on that field's current date, or on
     * today's date when the field is empty. The from date is capped at the to date (or at today
     * when that field is empty), and the to date is floored at the from date with no upper cap.
     */
    private void DatePicker(final String value) {
        // Writes the chosen date back as zero-padded dd/MM/yyyy; for example, day 5 with month
        // index 0 becomes "05/01/" plus the year. The calendar field is also moved to the chosen
        // date.
        final DatePickerDialog.OnDateSetListener datePickerListener = (view, selectedYear, selectedMonth, selectedDay) -> {
            try {
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                String NewDay = selectedDay + "";
                if (NewDay.length() == 1) {
                    NewDay = "0" + NewDay;
                }
                String NewMonth = (selectedMonth + 1) + "";
                if (NewMonth.length() == 1) {
                    NewMonth = "0" + NewMonth;
                }
                if (value.equalsIgnoreCase("from_date")) {
                    from_date.setText(NewDay + "/" + NewMonth + "/" + selectedYear);
                } else {
                    to_date.setText(NewDay + "/" + NewMonth + "/" + selectedYear);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        DatePickerDialog datePicker;
        if (value.equalsIgnoreCase("from_date")) {
            if (from_date.getText().toString().length() > 0) {
                // "dd/MM/yyyy" splits into [day, month, year]. The month is reduced by 1 because
                // DatePickerDialog takes a zero-based month. Text in any other form makes parseInt
                // or the array index throw here.
                String[] Date = from_date.getText().toString().split("/");
                datePicker = new DatePickerDialog(getActivity(), datePickerListener, Integer.parseInt(Date[2]), Integer.parseInt(Date[1]) - 1, Integer.parseInt(Date[0]));
            } else {
                datePicker = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
            }
            if (to_date.getText().toString().length() == 0) {
                // With no to date, the from date cannot go beyond the current moment.
                datePicker.getDatePicker().setMaxDate(new Date().getTime());
            } else {
                // PDate returns the current time if the to text does not parse, so the cap then
                // falls back to today.
                datePicker.getDatePicker().setMaxDate(PDate(to_date.getText().toString()));
            }
        } else if (value.equalsIgnoreCase("to_date")) {
            if (to_date.getText().toString().length() > 0) {
                String[] Date = to_date.getText().toString().split("/");
                datePicker = new DatePickerDialog(getActivity(), datePickerListener, Integer.parseInt(Date[2]), Integer.parseInt(Date[1]) - 1, Integer.parseInt(Date[0]));
            } else {
                datePicker = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
            }

            if (from_date.getText().toString().length() > 0) {
                // Only a lower bound is set, so the to date may be chosen in the future.
                datePicker.getDatePicker().setMinDate(PDate(from_date.getText().toString()));
            }
        } else {
            // Fallback for any other value: the dialog opens on today's date and no later date can
            // be picked.
            datePicker = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
            datePicker.getDatePicker().setMaxDate(new Date().getTime());
        }
        // Reload the list for the current date range whenever the picker closes
        datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                // Dismissal follows the date-set callback, so the fields already hold the chosen
                // dates. It also fires when the dialog is cancelled, so the request runs again
                // even with unchanged dates. The branch repeats the login-type and menu-number
                // choice made in onCreateView.
                if (pref.getString(Config.Login_Type, "").equals("User")) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 49) {
                        new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""), Config.LifeInsurance_Business, "", "");
                    } else if (pref.getInt("Life_Business_Renewal_Menu", 0) == 50) {
                        new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), pref.getString("ClientCd", ""), Config.LifeInsurance_Renewal_List, "", "");
                    }
                } else if (pref.getString(Config.Login_Type, "").equals("ARB")) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 32) {
                        new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), "", Config.LifeInsurance_Business, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                    } else if (pref.getInt("Life_Business_Renewal_Menu", 0) == 33) {
                        new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), "", Config.LifeInsurance_Renewal_List, pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""));
                    }
                } else {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 32) {
                        new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), "", Config.LifeInsurance_Business, "", "");
                    } else if (pref.getInt("Life_Business_Renewal_Menu", 0) == 33) {
                        new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim(), "", Config.LifeInsurance_Renewal_List, "", "");
                    }
                }
            }
        });
        datePicker.show();
    }

    /**
     * Converts dd/MM/yyyy text to epoch milliseconds for the picker limits. On a ParseException it
     * returns the current time instead of failing. SimpleDateFormat is lenient by default, so a
     * date such as day 31 of a 30-day month rolls into the next month rather than being rejected.
     */
    public long PDate(String date) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Date d;
        try {
            d = f.parse(date);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }
}
