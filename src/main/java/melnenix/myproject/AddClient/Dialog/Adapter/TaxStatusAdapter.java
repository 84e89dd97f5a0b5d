/*
 * Binds TaxStatusModel entries to name rows of the shared list layout, hiding the divider on the
 * final row. A tap sets FirstApplicant's static tax_status text and txt_status_value code from the
 * tapped entry. It then dismisses the dialog referenced by TaxStatusDialog.alertDialog.
 */
package melnenix.myproject.AddClient.Dialog.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.AddClient.Dialog.TaxStatusDialog;
import melnenix.myproject.AddClient.Fragment.FirstApplicant;
import melnenix.myproject.AddClient.Model.TaxStatusModel;
import melnenix.myproject.R;

/**
 * Lists tax statuses for a dialog; tapping a row writes its name and code into the first-applicant
 * form and closes the dialog.
 */
public class TaxStatusAdapter extends RecyclerView.Adapter<TaxStatusAdapter.MyViewHolder>
{
    /**
     * Not copied; the adapter reflects the caller's list as it stands when rows are bound.
     */
    private ArrayList<TaxStatusModel> List;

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

    public TaxStatusAdapter(ArrayList<TaxStatusModel> List)
    {
        this.List = List;
    }

    @Override
    public TaxStatusAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.graphics_list, parent, false);
        return new TaxStatusAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TaxStatusAdapter.MyViewHolder holder, int position)
    {
        final TaxStatusModel taxStatus = List.get(position);
        // The row position replaces each view id; the holder's fields keep the views reachable.
        holder.ll.setId(position);
        holder.Name.setId(position);
        holder.Divider.setId(position);

        holder.Name.setText(taxStatus.getTaxstatusName());

        // The last index is size minus one, so with 7 statuses, row 6 drops its divider and the
        // else branch shows it again on reuse.
        if (position == List.size() - 1)
            holder.Divider.setVisibility(View.GONE);
        else
            holder.Divider.setVisibility(View.VISIBLE);

        holder.ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The display name goes into the visible field and the code into txt_status_value.
                // Both static targets on FirstApplicant must refer to the current form.
                FirstApplicant.tax_status.setText(taxStatus.getTaxstatusName());
                FirstApplicant.txt_status_value = taxStatus.getTaxstatusCode();
                // Closes the dialog only after both values are stored.
                TaxStatusDialog.alertDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return List.size();
    }
}
