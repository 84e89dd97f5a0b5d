/*
 * Turns each LifeInsuranceSchemeListModel of the given list into a card with the policy type,
 * number, two amounts and the next premium date. The list is the holder's subset, while the detail
 * screens read the full LifeInsuranceFamilyList.lifeInsuranceFamilyList, so a tap converts the
 * model into its index in that full list, stores it under "LI_Pos", and then asks UserMenuActivity
 * to show view 68.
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
import melnenix.myproject.Fragment.LifeInsurance.Api.LifeInsuranceFamilyList;
import melnenix.myproject.Fragment.LifeInsurance.Model.LifeInsuranceSchemeListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * One card per life insurance policy of the chosen holder; a tap opens the policy detail
 * (screen 68).
 */
public class LifeInsuranceSchemeAdapter extends RecyclerView.Adapter<LifeInsuranceSchemeAdapter.MyViewHolder> {

    private Context c;
    /**
     * The caller's list itself, read by position on every bind and count.
     */
    private ArrayList<LifeInsuranceSchemeListModel> lifeInsuranceSchemeListModels;
    private SharedPreferences pref;

    public LifeInsuranceSchemeAdapter(Context c, ArrayList<LifeInsuranceSchemeListModel> lifeInsuranceSchemeListModels) {
        this.c = c;
        this.lifeInsuranceSchemeListModels = lifeInsuranceSchemeListModels;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_life_insurance_scheme, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final LifeInsuranceSchemeListModel model = lifeInsuranceSchemeListModels.get(position);

        // The colours are read and parsed again on every bind; Color.parseColor throws on a stored
        // string it cannot parse.
        holder.TypeOfPolicy.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.TypeOfPolicy.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.TypeOfPolicy.setText(model.getType_of_Policy());
        holder.PolicyNo.setText(model.getPolicy_No());
        holder.AnnualPremium.setText(Config.convert(model.getAnnualPremium()));
        holder.SumAssured.setText(Config.convert(model.getRisk_Coverage()));
        // The next premium date is a string shown unchanged.
        holder.NextPremiumDate.setText(model.getNext_Premium_Date());

        // "LI_Pos" is the policy's index in the full list of LifeInsuranceFamilyList, which the
        // detail and documents screens read.
        holder.ll.setOnClickListener(view -> {
            // indexOf returns the first element equal to this model, or -1 when none matches, and
            // that number is stored as is.
            pref.edit().putInt("LI_Pos", LifeInsuranceFamilyList.lifeInsuranceFamilyList.indexOf(model)).apply();
            UserMenuActivity.displayView(68);
        });
    }

    @Override
    public int getItemCount() {
        return lifeInsuranceSchemeListModels.size();
    }

    /**
     * Looks up the card's views once, so later binds skip findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView TypeOfPolicy, PolicyNo, AnnualPremium, SumAssured, NextPremiumDate;

        MyViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            TypeOfPolicy = view.findViewById(R.id.TypeOfPolicy);
            PolicyNo = view.findViewById(R.id.PolicyNo);
            AnnualPremium = view.findViewById(R.id.AnnualPremium);
            SumAssured = view.findViewById(R.id.SumAssured);
            NextPremiumDate = view.findViewById(R.id.NextPremiumDate);
        }
    }
}
