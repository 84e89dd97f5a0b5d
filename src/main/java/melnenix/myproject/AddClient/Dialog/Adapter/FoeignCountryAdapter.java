/*
 * Binds CountryModel entries to rows of the shared list layout, showing each country name with a
 * divider under every row except the last. A tap copies the name and code into static fields of
 * ForeignContactDetails. It then dismisses the dialog held in ForeignCountryDialog's static
 * alertDialog, so that dialog must be the one on screen.
 */
package melnenix.myproject.AddClient.Dialog.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.AddClient.Dialog.ForeignCountryDialog;
import melnenix.myproject.AddClient.Fragment.ForeignContactDetails;
import melnenix.myproject.AddClient.Model.CountryModel;
import melnenix.myproject.R;

/**
 * Lists countries for a dialog; tapping a row writes the country name and code into the foreign
 * contact details form and closes the dialog.
 */
public class FoeignCountryAdapter extends RecyclerView.Adapter<FoeignCountryAdapter.MyViewHolder>
{
    /**
     * Stored as passed in, so the adapter shows whatever the caller's list holds at bind time.
     */
    private ArrayList<CountryModel> List;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout ll;
        private TextView Name;
        private View Divider;

        public MyViewHolder(View view)
        {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            Name = (TextView) view.findViewById(R.id.Name);
            Divider = view.findViewById(R.id.Divider);
        }
    }

    public FoeignCountryAdapter(ArrayList<CountryModel> List)
    {
        this.List = List;
    }

    @Override
    public FoeignCountryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.graphics_list, parent, false);
        return new FoeignCountryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FoeignCountryAdapter.MyViewHolder holder, int position)
    {
        final CountryModel country = List.get(position);
        // Ids become the row position; the holder already has its views, so no lookup by layout id
        // follows.
        holder.ll.setId(position);
        holder.Name.setId(position);
        holder.Divider.setId(position);

        holder.Name.setText(country.getCountry_name());

        // With 5 countries, only position 4 hides its divider; the else branch restores it on a
        // reused row.
        if (position == List.size() - 1)
            holder.Divider.setVisibility(View.GONE);
        else
            holder.Divider.setVisibility(View.VISIBLE);

        holder.ll.setOnClickListener(view -> {
            // Updates static fields on ForeignContactDetails, whose view must already exist when a
            // row is tapped.
            ForeignContactDetails.foreign_country.setText(country.getCountry_name());
            ForeignContactDetails.foreign_txt_country = country.getCode();

            // Runs after both fields are set, so the form holds the choice once the dialog closes.
            ForeignCountryDialog.alertDialog.dismiss();
        });
    }

    @Override
    public int getItemCount()
    {
        return List.size();
    }
}
