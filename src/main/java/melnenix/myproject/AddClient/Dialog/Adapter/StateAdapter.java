/*
 * Shows state names in a dialog's RecyclerView and, on a tap, puts the chosen state's name into
 * ContactDetails' static state field and its code into txt_state before dismissing StateDialog's
 * static alertDialog. Each row uses the shared graphics_list layout and shows a divider except the
 * last. The list passed in is kept by reference.
 */
package melnenix.myproject.AddClient.Dialog.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.AddClient.Dialog.StateDialog;
import melnenix.myproject.AddClient.Fragment.ContactDetails;
import melnenix.myproject.AddClient.Model.StateModel;
import melnenix.myproject.R;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.MyViewHolder>
{
    private ArrayList<StateModel> List;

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

    public StateAdapter(ArrayList<StateModel> List)
    {
        this.List = List;
    }

    @Override
    public StateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.graphics_list, parent, false);
        return new StateAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StateAdapter.MyViewHolder holder, int position)
    {
        final StateModel state = List.get(position);
        holder.ll.setId(position);
        holder.Name.setId(position);
        holder.Divider.setId(position);

        // The visible text is the state name; the code is never displayed but is what the form
        // keeps for submission.
        holder.Name.setText(state.getState());

        // Only position size-1 hides its divider; the else branch is needed because holders are
        // recycled and may arrive with the divider already GONE.
        if (position == List.size() - 1)
            holder.Divider.setVisibility(View.GONE);
        else
            holder.Divider.setVisibility(View.VISIBLE);

        holder.ll.setOnClickListener(view -> {
            // Both the label and code are written before dismissing, so ContactDetails sees a
            // consistent pair when the dialog closes.
            ContactDetails.state.setText(state.getState());
            ContactDetails.txt_state = state.getCode();

            StateDialog.alertDialog.dismiss();
        });
    }

    @Override
    public int getItemCount()
    {
        return List.size();
    }
}
