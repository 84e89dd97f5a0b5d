/*
 * Binds AMC-wise AUM rows into R.layout.admin_graphics cards, colouring the name strip and total
 * from the user's stored theme and each of the equity, balance and debt figures by sign. A tap
 * passes its selection to the next screen through default SharedPreferences rather than through
 * arguments: it saves the AMC name and the date currently in AUM.from_date, then asks
 * AdminMenuActivity to show screen 5.
 */
package melnenix.myproject.Adapter;

import android.annotation.SuppressLint;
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

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.AUM;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;

/**
 * Lists AMC-wise AUM rows for the admin menu; tapping a row stores its name and the
 * chosen date, then opens screen 5.
 */
public class AUMAMCAdapter extends RecyclerView.Adapter<AUMAMCAdapter.MyViewHolder> {
    private Context c;
    /**
     * Held by reference, not copied, so changes the caller makes to this list reach the screen
     * only after the adapter is notified.
     */
    private ArrayList<GetAumBusinessWiseModel> getAumBusinessWiseModel;
    /**
     * Default preferences of c; they supply the theme colours and receive the tap's selection.
     */
    private SharedPreferences pref;

    public AUMAMCAdapter(Context c, ArrayList<GetAumBusinessWiseModel> getAumBusinessWiseModel) {

        this.c = c;
        this.getAumBusinessWiseModel = getAumBusinessWiseModel;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_graphics, parent, false);
        MyViewHolder viewholder = new MyViewHolder(view);
        return viewholder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final GetAumBusinessWiseModel g = getAumBusinessWiseModel.get(position);
        // Every view in the row takes the position as its id, replacing the layout's R.id values;
        // the holder keeps direct references, so binding is unaffected, but looking these views up
        // by R.id after binding finds nothing.
        holder.AMCNameLayout.setId(position);
        holder.ll.setId(position);
        holder.AMCName_txt.setId(position);
        holder.Total_txt.setId(position);
        holder.EQUITY_txt.setId(position);
        holder.BALANCE_txt.setId(position);
        holder.DEBT_txt.setId(position);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // LabelColor and FontColor must be stored as "#RRGGBB", "#AARRGGBB" or a named colour;
        // "#FFFFFF" is used when a key is unset.
        holder.AMCNameLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        holder.AMCName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Total_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));



        // Zero counts as green; only values below it, such as -1250, turn red.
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
        // Total keeps FontColor while the three parts get sign colours; Config.convert turns each
        // value into its display text.
        holder.Total_txt.setText(Config.convert(g.getTotal()));

        holder.EQUITY_txt.setText(Config.convert(g.getEQUITY()));
        holder.BALANCE_txt.setText(Config.convert(g.getBALANCE()));
        holder.DEBT_txt.setText(Config.convert(g.getDEBT()));


        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is read from the static view at tap time, so what is saved is whatever
                // it shows then. apply() updates the in-memory preferences at once, so screen 5
                // reads these values even before the disk write finishes.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("AUMSchemeName", g.getAMCName());
                editor.putString("AUMDate", AUM.from_date.getText().toString());
                editor.apply();
                AdminMenuActivity.displayView(5);
            }
        });


    }

    @Override
    public int getItemCount() {
        return getAumBusinessWiseModel.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout AMCNameLayout;
        private LinearLayout ll;
        private AppCompatTextView AMCName_txt;
        private AppCompatTextView Total_txt;
        private AppCompatTextView EQUITY_txt;
        private AppCompatTextView BALANCE_txt;
        private AppCompatTextView DEBT_txt;


        MyViewHolder(View itemView) {
            super(itemView);
            AMCNameLayout = (LinearLayout) itemView.findViewById(R.id.AMCNameLayout);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            AMCName_txt = (AppCompatTextView) itemView.findViewById(R.id.AMCName);
            Total_txt = (AppCompatTextView) itemView.findViewById(R.id.Total);
            EQUITY_txt = (AppCompatTextView) itemView.findViewById(R.id.EQUITY);
            BALANCE_txt = (AppCompatTextView) itemView.findViewById(R.id.BALANCE);
            DEBT_txt = (AppCompatTextView) itemView.findViewById(R.id.DEBT);

        }
    }
}
