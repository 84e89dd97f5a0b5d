/*
 * Binds each Performance entry to a card, taking the name strip's colours from the "TitleBarColor"
 * and "FontColor" preferences on every bind. A card tap writes the scheme's RTACODE to preferences
 * and then asks the menu activity that fits the login type to switch screens. The list is kept by
 * reference, so the item count always follows the list passed in.
 */
package melnenix.myproject.FragmentAdmin.FACTSheet.Adapter;

import android.app.Activity;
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
import melnenix.myproject.FragmentAdmin.FACTSheet.Model.Performance;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * One card per top performer of the chosen category: scheme name, AUM and returns. Tapping a card
 * stores the scheme's RTACODE under "FACTSheetScripCode" and opens its fact sheet (82 on the
 * investor menu, 52 on the admin menu).
 */
public class FACTSheetAdapter extends RecyclerView.Adapter<FACTSheetAdapter.MyViewHolder> {
    private Activity ac;
    private SharedPreferences pref;
    private ArrayList<Performance> performanceList;

    /**
     * Preferences are read once here and reused for every bind and click.
     */
    public FACTSheetAdapter(Activity ac, ArrayList<Performance> performanceList) {
        this.ac = ac;
        this.performanceList = performanceList;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_fact_sheet, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Performance p = performanceList.get(position);
        // Both views take their row position as their view id, so ids repeat across separate lists
        // but are distinct within this one.
        holder.ll.setId(position);
        holder.scripName.setId(position);

        holder.scripName.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));
        holder.scripName.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));

        // The AUM and return values are shown as stored, with no formatting here.
        holder.scripName.setText(p.ScripName);
        holder.aum.setText(p.AUM);
        holder.sixMonth.setText(p.SixMonth);
        holder.oneYear.setText(p.OneYear);
        holder.threeYear.setText(p.ThreeYear);
        holder.fiveYear.setText(p.FiveYear);
        holder.tenYear.setText(p.TenYear);

        holder.ll.setOnClickListener(v -> {
            // The code is saved before the screen switch, so it is already in preferences when
            // displayView runs; a login type that is neither Admin nor User saves it but opens
            // nothing.
            pref.edit().putString("FACTSheetScripCode", p.RTACODE).apply();
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                AdminMenuActivity.displayView(52);
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                UserMenuActivity.displayView(82);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so changes made to that list show after the
        // adapter is notified.
        return performanceList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView scripName, aum, sixMonth, oneYear, threeYear, fiveYear, tenYear;

        public MyViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            scripName = view.findViewById(R.id.scripName);
            aum = view.findViewById(R.id.aum);
            sixMonth = view.findViewById(R.id.sixMonth);
            oneYear = view.findViewById(R.id.oneYear);
            threeYear = view.findViewById(R.id.threeYear);
            fiveYear = view.findViewById(R.id.fiveYear);
            tenYear = view.findViewById(R.id.tenYear);
        }
    }
}
