/*
 * Outer level of a three-level SIP list: each row shows a holder name over a nested list of that
 * holder's schemes, rendered by SIPNewHolderSchemeAdapter. Each scheme in turn nests its
 * registration rows through SIPNewHolderSchemeDetailAdapter. Data flows downward only: each bind
 * hands the model's sipNewSchemeModel list, together with the Activity, to a new child adapter.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.API.Model.SIPNewModel;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class SIPNewHolderNameAdapter extends RecyclerView.Adapter<SIPNewHolderNameAdapter.MyViewHolder> {
    private Activity ac;
    SharedPreferences pref;
    private ArrayList<SIPNewModel> sipNewModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView Dep_name;
        private RecyclerView rView;

        public MyViewHolder(View view) {
            super(view);
            this.Dep_name  = (AppCompatTextView) view.findViewById( R.id.Dep_name);
            this.rView  = (RecyclerView) view.findViewById(R.id.rView);
            // Uses the enclosing adapter's ac, which the constructor sets before any holder is
            // built. Nested scrolling is off so the inner list scrolls with the outer one.
            rView.setLayoutManager(new LinearLayoutManager(ac));
            rView.setNestedScrollingEnabled(false);
            rView.setHasFixedSize(true);
        }
    }

    public SIPNewHolderNameAdapter(Activity ac, ArrayList<SIPNewModel> sipNewModel) {
        this.ac = ac;
        this.sipNewModel = sipNewModel;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    public SIPNewHolderNameAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SIPNewHolderNameAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.graphics_date_wise_reverse_and_sip_new_expire_report, parent, false));
    }

    public void onBindViewHolder(SIPNewHolderNameAdapter.MyViewHolder holder, int position) {
        SIPNewModel m = sipNewModel.get(position);
        holder.Dep_name.setId(position);
        holder.rView.setId(position);
        // The holder header uses the TitleBarColor preference, while the scheme headers below it
        // use LabelColor; a missing key falls back to white.
        holder.Dep_name.setBackground(Config.GradientDrawableTop(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF"))));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        holder.Dep_name.setText(m.holderName);
        // A new child adapter on each bind keeps a recycled holder from showing the previous
        // holder's schemes.
        holder.rView.setAdapter(new SIPNewHolderSchemeAdapter(ac, m.sipNewSchemeModel));
    }

    public int getItemCount() {
        return this.sipNewModel.size();
    }
}
