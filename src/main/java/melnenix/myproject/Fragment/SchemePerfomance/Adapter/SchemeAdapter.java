/*
 * Shows one card per scheme in a RecyclerView, filling each card from a SchemeModel and colouring
 * it from themes saved in the default SharedPreferences. Tapping the lump-sum label looks up the
 * scheme's codes in the static GetScheme.scripModel list and copies them onto the model. It then
 * stores the model as JSON under "SchemeDetailRecommendedFunds" before asking UserMenuActivity to
 * switch views. The SIP label only shows a toast.
 */
package melnenix.myproject.Fragment.SchemePerfomance.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SchemePerfomance.API.GetScheme;
import melnenix.myproject.Fragment.SchemePerfomance.Model.SchemeModel;
import melnenix.myproject.Fragment.SchemePerfomance.Model.ScripModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class SchemeAdapter extends RecyclerView.Adapter<SchemeAdapter.MyViewHolder> {

    /**
     * Backing list, held by reference, so row count and contents follow whatever the caller puts
     * in it.
     */
    private ArrayList<SchemeModel> schemeModel;
    private Context context;
    /**
     * Read on every bind for the theme colours and written when a lump-sum tap stores its JSON.
     */
    private SharedPreferences pref;

    public SchemeAdapter(Context context, ArrayList<SchemeModel> schemeModel) {
        this.context = context;
        this.schemeModel = schemeModel;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView schemeName, week1, month1, month3, year1, lump_sum, sip_investment;

        public MyViewHolder(View view) {
            super(view);
            schemeName = (AppCompatTextView) view.findViewById(R.id.schemeName);
            week1 = (AppCompatTextView) view.findViewById(R.id.week1);
            month1 = (AppCompatTextView) view.findViewById(R.id.month1);
            month3 = (AppCompatTextView) view.findViewById(R.id.month3);
            year1 = (AppCompatTextView) view.findViewById(R.id.year1);
            lump_sum = (AppCompatTextView) view.findViewById(R.id.lump_sum);
            sip_investment = (AppCompatTextView) view.findViewById(R.id.sip_investment);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_scheme, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final SchemeModel model = schemeModel.get(position);
        // Every text view in the row gets the row position as its id, replacing the layout id it
        // was found by.
        holder.schemeName.setId(position);
        holder.week1.setId(position);
        holder.month1.setId(position);
        holder.month3.setId(position);
        holder.year1.setId(position);
        holder.lump_sum.setId(position);
        holder.sip_investment.setId(position);

        // Each colour falls back to its default when the preference is missing; Color.parseColor
        // throws IllegalArgumentException if a stored value is not a valid colour string.
        holder.schemeName.setBackgroundDrawable(Config.GradientDrawableTop(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF"))));
        holder.schemeName.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));

        holder.lump_sum.setBackgroundDrawable(Config.GradientDrawableBottomLeft(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        holder.lump_sum.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
        holder.sip_investment.setBackgroundDrawable(Config.GradientDrawableBottomRight(Color.parseColor(pref.getString("LabelColor", "#FFFFFF"))));
        holder.sip_investment.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));

        holder.schemeName.setText(model.ScripName);
        holder.week1.setText(model.Week1);
        holder.month1.setText(model.Month1);
        holder.month3.setText(model.Month3);
        holder.year1.setText(model.Year1);

        // model is the list's own object, so the codes set here stay on that SchemeModel after the
        // click.
        holder.lump_sum.setOnClickListener(view -> {
            Gson gson = new Gson();
            // Only the first entry whose mfcode equals MFCODE is used; if none matches,
            // Scheme_Code and AMC_Code keep their earlier values and are serialized as they are.
            for (ScripModel scripModelData : GetScheme.scripModel) {
                System.err.println(scripModelData.mfcode + " " + model.MFCODE);
                if (scripModelData.mfcode.equals(model.MFCODE)) {
                    model.Scheme_Code = scripModelData.Scheme_Code;
                    model.AMC_Code = scripModelData.AMC_Code;
                    break;
                }
            }
            System.err.println(model.Scheme_Code + " " + model.AMC_Code);
            // Gson serializes the model with the codes just filled in, so the JSON must be built
            // after the loop.
            String json = gson.toJson(model);
            pref.edit().putString("SchemeDetailRecommendedFunds", json).apply();
            UserMenuActivity.displayView(65);
        });

        holder.sip_investment.setOnClickListener((View v) -> {
            Toast.makeText(context, "Work in progress", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public int getItemCount() {
        return schemeModel.size();
    }
}
