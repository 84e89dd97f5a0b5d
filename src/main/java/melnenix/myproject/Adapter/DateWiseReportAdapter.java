/*
 * Shows date-wise investment rows in a RecyclerView, one card per Model_DateWiseReport.
 * onBindViewHolder colours the header and label views from strings in the default
 * SharedPreferences. It then fills in folio, units, scheme, date, transaction, amount and NAV. The
 * department header appears only where the department name differs from the row before, comparing
 * neighbours in list order. The list therefore needs to arrive ordered by department for the
 * grouping to read correctly.
 */
package melnenix.myproject.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import melnenix.myproject.Model.Model_DateWiseReport;
import melnenix.myproject.R;

public class DateWiseReportAdapter extends
        RecyclerView.Adapter<DateWiseReportAdapter.MyViewHolder> {

    /**
     * List held by reference; positions index directly into it.
     */
    private ArrayList<Model_DateWiseReport> model_dateWiseReports;
    /**
     * Read on every bind for TitleBarColor, LabelColor and FontColor.
     */
    SharedPreferences pref;

    public DateWiseReportAdapter(Context c, ArrayList<Model_DateWiseReport> ml) {
        model_dateWiseReports = ml;

        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_date_wise_report, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Model_DateWiseReport t = model_dateWiseReports.get(position);

        // Each child view id is overwritten with the row position; the holder's fields remain the
        // way to reach these views.
        holder.ll.setId(position);
        holder.folio_unit.setId(position);
        holder.Dep_name.setId(position);
        holder.folioNo_label.setId(position);
        holder.folioNo.setId(position);
        holder.units_label.setId(position);
        holder.units.setId(position);
        holder.Scrip_name.setId(position);
        holder.InvDate.setId(position);
        holder.Transaction.setId(position);
        holder.InvAmt.setId(position);
        holder.NAV.setId(position);

        // Department and scheme titles use TitleBarColor, the folio/units strip uses LabelColor
        // and all text uses FontColor. A missing key falls back to white, and a string
        // Color.parseColor cannot parse makes it throw.
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.folio_unit.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.folioNo_label.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.folioNo.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.units_label.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.units.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.Scrip_name.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));
        holder.Scrip_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.Dep_name.setText(t.getDEPNAME());
        holder.folioNo.setText(t.getFOLIO());
        // Appending "" turns units and, below, NAV into their default string form, with no
        // rounding or grouping.
        holder.units.setText(t.getUNITS() + "");
        holder.Scrip_name.setText(t.getSCRIPNAME());
        holder.InvDate.setText(t.getInvDate());
        holder.Transaction.setText(t.getTransaction());
        holder.NAV.setText(t.getNAVRATE() + "");
        // Goes through Long.valueOf and %,d with Locale.ENGLISH, so digits are grouped with commas
        // whatever the device locale: 1234567 prints as 1,234,567. If the amount is text, it must
        // be a plain integer or Long.valueOf throws NumberFormatException.
        holder.InvAmt.setText(String.format(Locale.ENGLISH, "%,d", Long.valueOf(model_dateWiseReports.get(position).getInvAmt())));

        // The header is hidden when this row's department matches the previous row's, ignoring
        // case, and both branches set visibility because holders are reused. Example: departments
        // "Alpha", "ALPHA", "Beta" show the header at rows 0 and 2 only.
        if (position > 0) {
            if (model_dateWiseReports.get(position).getDEPNAME().equalsIgnoreCase(model_dateWiseReports.get(position - 1).getDEPNAME()))
                holder.Dep_name.setVisibility(View.GONE);
            else
                holder.Dep_name.setVisibility(View.VISIBLE);
        } else {
            holder.Dep_name.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return model_dateWiseReports.size();
    }

    /**
     * Holds the views found once at inflation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll, folio_unit;
        private AppCompatTextView Dep_name, folioNo_label, folioNo, units_label, units, NAV, Scrip_name, InvDate, Transaction, InvAmt;

        public MyViewHolder(View v) {
            super(v);

            ll = v.findViewById(R.id.ll);
            folio_unit = v.findViewById(R.id.folio_unit);
            Dep_name = v.findViewById(R.id.Dep_name);
            folioNo_label = v.findViewById(R.id.folioNo_label);
            folioNo = v.findViewById(R.id.folioNo);
            units_label = v.findViewById(R.id.units_label);
            units = v.findViewById(R.id.units);
            NAV = v.findViewById(R.id.NAV);
            Scrip_name = v.findViewById(R.id.Scrip_name);
            InvDate = v.findViewById(R.id.InvDate);
            Transaction = v.findViewById(R.id.Transaction);
            InvAmt = v.findViewById(R.id.InvAmt);
        }
    }
}
