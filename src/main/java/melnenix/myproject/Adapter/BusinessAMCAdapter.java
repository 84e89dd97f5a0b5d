/*
 * Shows one row per AMC (asset management company) with its total, equity, balance and debt
 * figures, and lets a tap on a row open a detail screen for it. Label and font colors come from
 * the default shared preferences. Each figure is green when it is zero or more and red when it is
 * negative. A tap writes the row's name, the date range from the Business fragment and the stored
 * ARN into those same preferences, then asks AdminMenuActivity to show view 7.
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

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.Business;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;

public class BusinessAMCAdapter extends RecyclerView.Adapter<BusinessAMCAdapter.MyViewHolder> {

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so a caller that
     * changes it must call a notify method before the change shows.
     */
    private ArrayList<GetAumBusinessWiseModel> getAumBusinessWiseModel;
    private Context c;
    private SharedPreferences pref;

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll, AMCNameLayout;
        private AppCompatTextView AMCName_txt, Total_txt, EQUITY_txt, BALANCE_txt, DEBT_txt;

        /**
         * Child views are looked up once, when the row is inflated; every later bind reuses these
         * references.
         */
        MyViewHolder(View view) {
            super(view);

            AMCNameLayout = view.findViewById(R.id.AMCNameLayout);
            ll = view.findViewById(R.id.ll);
            AMCName_txt = view.findViewById(R.id.AMCName);
            Total_txt = view.findViewById(R.id.Total);
            EQUITY_txt = view.findViewById(R.id.EQUITY);
            BALANCE_txt = view.findViewById(R.id.BALANCE);
            DEBT_txt = view.findViewById(R.id.DEBT);

        }
    }


    public BusinessAMCAdapter(Context c, ArrayList<GetAumBusinessWiseModel> getAumBusinessWiseModel) {
        this.c = c;
        this.getAumBusinessWiseModel = getAumBusinessWiseModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public BusinessAMCAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_graphics, parent, false);
        return new BusinessAMCAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BusinessAMCAdapter.MyViewHolder holder, final int position) {
        final GetAumBusinessWiseModel g = getAumBusinessWiseModel.get(position);

        // Each view's id is replaced with the row position; binding works only through the held
        // references, never through R.id lookups.
        holder.AMCNameLayout.setId(position);
        holder.ll.setId(position);
        holder.AMCName_txt.setId(position);
        holder.Total_txt.setId(position);
        holder.EQUITY_txt.setId(position);
        holder.BALANCE_txt.setId(position);
        holder.DEBT_txt.setId(position);

        // Colors are read again on every bind; a missing key falls back to white, and a malformed
        // stored string makes parseColor throw IllegalArgumentException.
        holder.AMCNameLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        holder.AMCName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Total_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // The check uses the unrounded value, so zero is green and -0.5 is red.
        if (g.getEQUITY() >= 0) {
            holder.EQUITY_txt.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.EQUITY_txt.setTextColor(c.getResources().getColor(R.color.red));
        }
        if (g.getBALANCE() >= 0) {
            holder.BALANCE_txt.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.BALANCE_txt.setTextColor(c.getResources().getColor(R.color.red));
        }
        if (g.getDEBT() >= 0) {
            holder.DEBT_txt.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.DEBT_txt.setTextColor(c.getResources().getColor(R.color.red));
        }


        holder.AMCName_txt.setText(g.getAMCName());
        // The cast truncates toward zero before formatting, so 1234.9 shows as 1234 and -0.5 shows
        // as 0 (while colored red).
        holder.Total_txt.setText(Config.convert((long) g.getTotal()));
        holder.EQUITY_txt.setText(Config.convert((long) g.getEQUITY()));
        holder.BALANCE_txt.setText(Config.convert((long) g.getBALANCE()));
        holder.DEBT_txt.setText(Config.convert((long) g.getDEBT()));

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's model, and each rebind replaces it. The dates
                // come from Business's static fields, so that fragment's views must already exist.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("BusinessSchemeName", g.getAMCName());
                editor.putString("BusinessFromDate", Business.from_date.getText().toString());
                editor.putString("BusinessToDate", Business.to_date.getText().toString());
                editor.putString("BusinessArnNo", pref.getString("ARN", ""));
                // apply updates the in-memory preferences at once, so the screen shown next reads
                // the new values even before they reach disk.
                editor.apply();
                AdminMenuActivity.displayView(7);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getAumBusinessWiseModel.size();
    }
}
