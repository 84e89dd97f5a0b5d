/*
 * Lists general insurance policies, one card per policy with holder, policy type and number,
 * premium, cover and risk end date. Binding also sets two tap handlers. Both store the row's
 * position and holder name in preferences before switching screens, and the documents handler also
 * stores where Back should return. The list is kept by reference and indexed by position.
 */
package melnenix.myproject.Fragment.GeneralInsurance.Adapter;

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
import melnenix.myproject.Fragment.GeneralInsurance.Model.GIFamilyListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * One card per general insurance policy. A tap on the card opens the policy (screen 22); the
 * Documents label opens its documents (screen 28) straight from this list.
 */
public class GIFamilyAdapter extends RecyclerView.Adapter<GIFamilyAdapter.MyViewHolder> {

    private Context c;
    private ArrayList<GIFamilyListModel> giFamilyListModel;
    private SharedPreferences pref;

    public GIFamilyAdapter(Context c, ArrayList<GIFamilyListModel> giFamilyListModel) {
        this.c = c;
        this.giFamilyListModel = giFamilyListModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_gi_family, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final GIFamilyListModel model = giFamilyListModel.get(position);

        // Color.parseColor throws IllegalArgumentException for a stored value that is not a colour
        // string such as #RRGGBB.
        holder.HolderName.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.HolderName.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.HolderName.setText(model.getHolder_Name());
        holder.TypeOfPolicy.setText(model.getType_of_Policy());
        holder.PolicyNo.setText(model.getPolicy_No());
        // Premium and cover are longs or numbers formatted through Config.convert; the end date is
        // the model's own text.
        holder.PremiumAmount.setText(Config.convert(model.getPremium_Amount()));
        holder.RiskCoverage.setText(Config.convert(model.getRisk_Coverage()));
        holder.EndDate.setText(model.getRisk_End_Date());

        // GI_Position indexes GIFamilyList.giFamilyListModel, which GIScheme and PDFView read;
        // DEPNAME is their title.
        holder.ll.setOnClickListener(view -> {
            // Each edit().apply() updates the in-memory preferences at once, so all values are
            // visible by the time displayView runs, even as separate writes.
            pref.edit().putInt("GI_Position", position).apply();
            pref.edit().putString("DEPNAME", model.getHolder_Name()).apply();
            UserMenuActivity.displayView(22);
        });
        // Back from the documents goes to the screen stored in "menuback", here this list.
        holder.Documents.setOnClickListener(view -> {
            // Stores the same two values as a card tap, so the documents screen finds the policy
            // the same way the policy screen does.
            pref.edit().putInt("GI_Position", position).apply();
            pref.edit().putString("DEPNAME", model.getHolder_Name()).apply();
            pref.edit().putInt("menuback", 21).apply();
            UserMenuActivity.displayView(28);
        });
    }

    @Override
    public int getItemCount() {
        return giFamilyListModel.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView HolderName, TypeOfPolicy, PolicyNo, PremiumAmount, RiskCoverage, EndDate, Documents;

        /**
         * Looks up the card's eight views once per inflated card, so binding only sets values and
         * listeners.
         */
        MyViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            HolderName = view.findViewById(R.id.HolderName);
            TypeOfPolicy = view.findViewById(R.id.TypeOfPolicy);
            PolicyNo = view.findViewById(R.id.PolicyNo);
            PremiumAmount = view.findViewById(R.id.PremiumAmount);
            RiskCoverage = view.findViewById(R.id.RiskCoverage);
            EndDate = view.findViewById(R.id.EndDate);
            Documents = view.findViewById(R.id.Documents);
        }
    }
}
