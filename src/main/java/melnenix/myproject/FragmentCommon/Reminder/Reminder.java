/*
 * Flattens six static lists held by MaturityList into one list of display rows each time the view
 * is created, then shows those rows in a RecyclerView, or a no-data message when all six lists are
 * empty. Rows are added one section at a time in a fixed order, and add marks a row as first when
 * its section differs from the row before it. That flag is what lets the adapter show a header
 * only at the top of each section. The adapter reads the fragment's rows and preferences directly,
 * so rows must be fully built before it is attached.
 */
package melnenix.myproject.FragmentCommon.Reminder;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Reminder.Api.MaturityList;
import melnenix.myproject.FragmentCommon.Reminder.Model.BirthDateModel;
import melnenix.myproject.FragmentCommon.Reminder.Model.FixedDepositModel;
import melnenix.myproject.FragmentCommon.Reminder.Model.Life_General_InsuranceModel;
import melnenix.myproject.FragmentCommon.Reminder.Model.SIPModel;
import melnenix.myproject.R;

/**
 * This month's reminders as MaturityList loaded them last (it runs after each menu's notification
 * check): FD maturities, LI premiums, GI renewals, SIP and STP ends and, for the admin, birthdays.
 * Each kind is a section whose first row carries the section's title.
 */
public class Reminder extends Fragment {

    private SharedPreferences pref;
    private RecyclerView list;
    private AppCompatTextView nodata;
    /**
     * Outlives any single view of the fragment, which is why onCreateView clears it first; without
     * that, a second view creation would append a duplicate set of rows.
     */
    private ArrayList<Row> rows = new ArrayList<>();

    /**
     * One shown reminder; the first row of a section shows the section's title.
     */
    private static class Row {
        String section, name, detail, date;
        /**
         * True only for the first row of a run of rows with equal section names.
         */
        boolean first;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        nodata = view.findViewById(R.id.nodata);
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#000000")));

        // Each loop below runs over its whole list before the next loop starts, which keeps each
        // section's rows together; mixing sections would make a header appear at every change of
        // section.
        rows.clear();
        for (FixedDepositModel m : MaturityList.fixedDepositModel) {
            // The "\n" breaks make the detail a multi-line text of scheme, number and mode, then
            // the amount.
            add("FD Maturity", m.getHolderName(),
                    m.getSchemeName() + "\nFD No: " + m.getFDNo() + "   " + m.getFDMode()
                            + "\nAmount: " + getString(R.string.rs) + Config.convert(m.getFDRenewAmount()),
                    "Maturity: " + m.getEndDate());
        }
        for (Life_General_InsuranceModel m : MaturityList.lifeInsuranceModel) {
            add("LI Premium", m.getHolderName(),
                    m.getSchemeName() + "\nPolicy No: " + m.getPolicyNo() + "   " + m.getPremiumMode()
                            + "\nPremium: " + getString(R.string.rs) + Config.convert(m.getPremiumAmount()),
                    "Due: " + m.getPremiumDueDate());
        }
        // Renewal rows leave out the premium mode and take their date from EndDate, whereas
        // premium rows use PremiumDueDate.
        for (Life_General_InsuranceModel m : MaturityList.generalInsuranceModel) {
            add("GI Renewal", m.getHolderName(),
                    m.getSchemeName() + "\nPolicy No: " + m.getPolicyNo()
                            + "\nPremium: " + getString(R.string.rs) + Config.convert(m.getPremiumAmount()),
                    "Renewal: " + m.getEndDate());
        }
        for (SIPModel m : MaturityList.sipModel) {
            add("SIP Expires", m.getHolderName(),
                    m.getSchemeName() + "\nFolio: " + m.getFolio()
                            + "\nAmount: " + getString(R.string.rs) + Config.convert(m.getAmount()),
                    "Ends: " + m.getEndDate());
        }
        for (SIPModel m : MaturityList.stpModel) {
            add("STP Expires", m.getHolderName(),
                    m.getSchemeName() + "\nFolio: " + m.getFolio()
                            + "\nAmount: " + getString(R.string.rs) + Config.convert(m.getAmount()),
                    "Ends: " + m.getEndDate());
        }
        // Birthday rows add no prefixes; type and date are shown as the model holds them.
        for (BirthDateModel m : MaturityList.birthDateModel) {
            add("BirthDay", m.getHolderName(), m.getType(), m.getTrDate());
        }

        // The adapter is attached only when at least one row exists.
        if (rows.size() > 0) {
            list.setAdapter(new ReminderAdapter());
            list.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Worked example: adding FD, FD and then LI rows sets first to true, false and true, so two
     * headers are shown.
     */
    private void add(String section, String name, String detail, String date) {
        Row row = new Row();
        row.section = section;
        // The isEmpty test runs first, so get(size - 1) is never reached on an empty list; every
        // caller passes a literal section name, so equals never runs on null.
        row.first = rows.isEmpty() || !rows.get(rows.size() - 1).section.equals(section);
        row.name = name;
        row.detail = detail;
        row.date = date;
        rows.add(row);
    }

    class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_reminder, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            Row row = rows.get(position);
            holder.header.setId(position);
            holder.name.setId(position);
            holder.detail.setId(position);
            holder.date.setId(position);

            // Holders are recycled, so the else branch must hide the header; otherwise a later row
            // could keep an earlier section's title.
            if (row.first) {
                holder.header.setText(row.section);
                // The defaults apply only when no colour has been stored under these keys.
                holder.header.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#1565C0")));
                holder.header.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
                holder.header.setVisibility(View.VISIBLE);
            } else {
                holder.header.setVisibility(View.GONE);
            }
            holder.name.setText(row.name);
            holder.detail.setText(row.detail);
            holder.date.setText(row.date);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView header, name, detail, date;

            public MyViewHolder(View view) {
                super(view);
                header = view.findViewById(R.id.header);
                name = view.findViewById(R.id.name);
                detail = view.findViewById(R.id.detail);
                date = view.findViewById(R.id.date);
            }
        }
    }
}
