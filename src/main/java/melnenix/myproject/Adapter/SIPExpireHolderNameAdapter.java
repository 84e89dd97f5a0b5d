/*
 * Shows SIP expiry data grouped by holder. Each outer row holds a holder-name heading and a nested
 * RecyclerView that lists that holder's schemes through SIPExpireHolderSchemeAdapter. The
 * heading's background and text colours come from default shared preferences. The Activity passed
 * in serves for those preferences and for each inner list's layout manager and adapter.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.API.Model.SIPExpireModel;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class SIPExpireHolderNameAdapter extends RecyclerView.Adapter<SIPExpireHolderNameAdapter.MyViewHolder> {

    private Activity ac;
    private ArrayList<SIPExpireModel> sipExpireModel;

    SharedPreferences pref;

    public SIPExpireHolderNameAdapter(Activity ac, ArrayList<SIPExpireModel> sipExpireModel) {
        this.ac = ac;
        this.sipExpireModel = sipExpireModel;

        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_date_wise_reverse_and_sip_new_expire_report, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final SIPExpireModel sp = sipExpireModel.get(position);

        holder.Dep_name.setId(position);
        holder.rView.setId(position);

        // The heading background is built by Config.GradientDrawableTop from TitleBarColor; with
        // the key unset it uses "#FFFFFF", and unreadable colour text makes Color.parseColor throw
        // IllegalArgumentException.
        holder.Dep_name.setBackground(Config.GradientDrawableTop(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF"))));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.Dep_name.setText(sp.depName);
        // A new inner adapter is created on every bind, so a reused holder shows its new holder's
        // schemes rather than the previous ones.
        holder.rView.setAdapter(new SIPExpireHolderSchemeAdapter(ac, sp.sipExpireSchemeModel));

    }

    @Override
    public int getItemCount() {
        return sipExpireModel.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView Dep_name;
        private RecyclerView rView;

        public MyViewHolder(View itemView) {
            super(itemView);
            Dep_name = itemView.findViewById(R.id.Dep_name);

            rView = itemView.findViewById(R.id.rView);
            // The layout manager is set once per holder rather than per bind; ac is the outer
            // adapter's field, which this non-static inner class can read.
            rView.setLayoutManager(new LinearLayoutManager(ac));
            // Nested scrolling is turned off so the inner list moves with the outer list instead
            // of scrolling on its own.
            rView.setNestedScrollingEnabled(false);
            rView.setHasFixedSize(true);

        }
    }
}
