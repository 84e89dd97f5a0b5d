/*
 * Shows each open F&O position as one row of R.layout.graphics_f_n_o_outstanding.
 * onCreateViewHolder inflates a row and the holder looks up its five text views once.
 * onBindViewHolder then copies the texts of the model at that position into them. getItemCount is
 * the list's size, and the list is kept by reference, not copied.
 */
package melnenix.myproject.Fragment.FO.Outstanding.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Fragment.FO.Outstanding.Model.OutstandingModel;
import melnenix.myproject.R;

public class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView ScripName, expiryDate, InstrumentType, optionType, qty;

        public MyViewHolder(View view) {
            super(view);
            ScripName = view.findViewById(R.id.ScripName);
            expiryDate = view.findViewById(R.id.expiryDate);
            InstrumentType = view.findViewById(R.id.InstrumentType);
            optionType = view.findViewById(R.id.optionType);
            qty = view.findViewById(R.id.qty);
        }
    }

    private Activity ac;
    private ArrayList<OutstandingModel> outstandingModel;
    private SharedPreferences pref;

    public OutstandingAdapter(Activity ac, ArrayList<OutstandingModel> outstandingModel) {
        this.ac = ac;
        this.outstandingModel = outstandingModel;
        // Preferences are fetched once here and read again on every bind, so a colour saved later
        // shows on rows bound after the change.
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself; parent is still
        // passed so the row's layout params apply.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_f_n_o_outstanding, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OutstandingModel model = outstandingModel.get(position);

        // Color.parseColor throws IllegalArgumentException if the stored value is not a colour
        // string such as #RRGGBB.
        holder.ScripName.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.ScripName.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.ScripName.setText(model.ScripName);
        holder.expiryDate.setText(model.expiryDate);
        holder.InstrumentType.setText(model.InstrumentType);
        holder.optionType.setText(model.optionType);
        // qty is a String, so this calls setText(CharSequence); an int here would be taken as a
        // string resource id.
        holder.qty.setText(model.qty);
    }

    @Override
    public int getItemCount() {
        return outstandingModel.size();
    }
}
