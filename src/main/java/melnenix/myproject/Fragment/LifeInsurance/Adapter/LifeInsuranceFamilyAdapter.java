/*
 * Turns each LifeInsuranceFamilyListModel of the given list into a card with the holder's name and
 * five amounts, the amounts passed through Config.convert. The adapter stores the caller's list
 * itself and reads it by position on every bind and count. Tapping a card writes that holder's
 * name under "DEPNAME" and then asks UserMenuActivity to show view 48.
 */
package melnenix.myproject.Fragment.LifeInsurance.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.LifeInsurance.Model.LifeInsuranceFamilyListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * One card per holder with the amounts of all his life insurance policies; a tap opens his
 * policies (screen 48).
 */
public class LifeInsuranceFamilyAdapter extends RecyclerView.Adapter<LifeInsuranceFamilyAdapter.MyViewHolder> {

    /**
     * Context used by the constructor to open the default preferences.
     */
    private Context c;
    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder read it live.
     */
    private ArrayList<LifeInsuranceFamilyListModel> lifeInsuranceFamilyListModels;
    private SharedPreferences pref;

    public LifeInsuranceFamilyAdapter(Context c, ArrayList<LifeInsuranceFamilyListModel> lifeInsuranceFamilyListModels) {
        this.c = c;
        this.lifeInsuranceFamilyListModels = lifeInsuranceFamilyListModels;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still gives the card the right layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_life_insurance_family, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The position comes from RecyclerView and stays below getItemCount, that is, the list
        // size.
        final LifeInsuranceFamilyListModel model = lifeInsuranceFamilyListModels.get(position);

        // The colours are read and parsed again on every bind, so a changed LabelColor or
        // FontColor appears on the next bind.
        holder.HolderName.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.HolderName.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.HolderName.setText(model.getHolder_Name());
        holder.AnnualPremium.setText(Config.convert(model.getAnnualPremium()));
        holder.SumAssured.setText(Config.convert(model.getRisk_Coverage()));
        holder.TotalPremium.setText(Config.convert(model.getTotalPremium()));
        // The paid amount comes from getTotalPaidPermium, the getter name as it stands in the
        // model.
        holder.PaidPremium.setText(Config.convert(model.getTotalPaidPermium()));
        holder.RemainingPremium.setText(Config.convert(model.getRemainingPremium()));

        // LifeInsuranceScheme picks this holder's policies by "DEPNAME", which is also its title.
        holder.ll.setOnClickListener(view -> {
            // Each bind sets a new listener around this position's model, so a recycled card opens
            // the holder it now shows.
            pref.edit().putString("DEPNAME", model.getHolder_Name()).apply();
            UserMenuActivity.displayView(48);
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero cards.
        return lifeInsuranceFamilyListModels.size();
    }

    /**
     * Looks up the card's views once, so later binds skip findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView HolderName, AnnualPremium, SumAssured, TotalPremium, PaidPremium, RemainingPremium;

        MyViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            HolderName = view.findViewById(R.id.HolderName);
            AnnualPremium = view.findViewById(R.id.AnnualPremium);
            SumAssured = view.findViewById(R.id.SumAssured);
            TotalPremium = view.findViewById(R.id.TotalPremium);
            PaidPremium = view.findViewById(R.id.PaidPremium);
            RemainingPremium = view.findViewById(R.id.RemainingPremium);
        }
    }
}
