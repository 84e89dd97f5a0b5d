/*
 * Binds HoldingModel entries to name rows of the shared list layout, with a divider under every
 * row except the last. The click listener is reset on each bind. It hands the chosen holding's
 * name and code to static fields of FirstApplicant and closes the dialog stored in
 * HoldingDialog.alertDialog.
 */
package melnenix.myproject.AddClient.Dialog.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.AddClient.Dialog.HoldingDialog;
import melnenix.myproject.AddClient.Fragment.FirstApplicant;
import melnenix.myproject.AddClient.Model.HoldingModel;
import melnenix.myproject.R;

/**
 * Lists holding natures for a dialog; tapping a row writes its name and code into the
 * first-applicant form and closes the dialog.
 */
public class HoldingAdapter extends RecyclerView.Adapter<HoldingAdapter.MyViewHolder>
{
    /**
     * Kept by reference; getItemCount and binding read its current size and entries.
     */
    private ArrayList<HoldingModel> List;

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

    public HoldingAdapter(ArrayList<HoldingModel> List)
    {
        this.List = List;
    }

    @Override
    public HoldingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.graphics_list, parent, false);
        return new HoldingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HoldingAdapter.MyViewHolder holder, int position)
    {
        final HoldingModel holding = List.get(position);
        // Overwrites view ids with the row index; the cached holder references make the layout ids
        // unnecessary after construction.
        holder.ll.setId(position);
        holder.Name.setId(position);
        holder.Divider.setId(position);

        holder.Name.setText(holding.getHoldingName());

        // For a 3-entry list, row 2 hides the divider, while rows 0 and 1, including recycled
        // ones, show it.
        if (position == List.size() - 1)
            holder.Divider.setVisibility(View.GONE);
        else
            holder.Divider.setVisibility(View.VISIBLE);

        holder.ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The name is what the form shows and the code is what it keeps. FirstApplicant's
                // static views must point at the live form for setText to reach it.
                FirstApplicant.holding_nature.setText(holding.getHoldingName());
                FirstApplicant.txt_holding_nature = holding.getHoldingCode();
                // Dismissed last, after both values are written.
                HoldingDialog.alertDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return List.size();
    }
}
