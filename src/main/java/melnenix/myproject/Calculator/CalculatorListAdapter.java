/*
 * Binds a list of calculator entries into a RecyclerView and opens the matching calculator when a
 * row is tapped. Each row layout holds two styles, Cal1 and Cal2, and alternate positions show one
 * or the other. Each row's icon is looked up by its mipmap name and its text colour comes from the
 * model's colour resource. A tap compares the row's displayed name with the localized calculator
 * titles to pick an index from 1 to 12, and starts CalculatorDisplay with it as the "displayView"
 * extra.
 */
package melnenix.myproject.Calculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Model.Model_calculator_list;
import melnenix.myproject.R;

public class CalculatorListAdapter extends RecyclerView.Adapter<CalculatorListAdapter.MyViewHolder> {
    private Activity activity;
    /**
     * Held by reference, not copied; getItemCount reads its size on each call, so callers must
     * notify the adapter after changing it.
     */
    private ArrayList<Model_calculator_list> model_calculator_list;

    public CalculatorListAdapter(Activity activity, ArrayList<Model_calculator_list> model_calculator_list) {
        this.activity = activity;
        this.model_calculator_list = model_calculator_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_calcultor_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Model_calculator_list model = model_calculator_list.get(position);
        // Every bound view's id is overwritten with the row position, for example each view in row
        // 3 gets id 3.
        holder.ll.setId(position);
        holder.Cal1.setId(position);
        holder.Cal1Img.setId(position);
        holder.Cal1TextView.setId(position);
        holder.Cal2.setId(position);
        holder.Cal2Img.setId(position);
        holder.Cal2TextView.setId(position);
        // Even positions show the Cal1 style and odd positions Cal2, so position 4 uses Cal1 and 5
        // uses Cal2. The hidden style keeps whatever an earlier bind left in it.
        if (position%2 == 0 ) {
            holder.Cal1.setVisibility(View.VISIBLE);
            holder.Cal2.setVisibility(View.GONE);
            String uri = "@mipmap/" + model.getImage();
            // getIdentifier with a "@mipmap/name" string and null type resolves the full resource
            // reference. It returns 0 when no such image exists, and getDrawable(0) then throws
            // Resources.NotFoundException.
            int imageResource = activity.getResources().getIdentifier(uri, null, activity.getPackageName());
            Drawable res = activity.getResources().getDrawable(imageResource);
            holder.Cal1Img.setImageDrawable(res);
            holder.Cal1TextView.setText(model.getName());
            // getListColor must return a colour resource id, not a packed colour value, because it
            // goes through getColor.
            holder.Cal1TextView.setTextColor(activity.getResources().getColor(model.getListColor()));
        } else {
            holder.Cal1.setVisibility(View.GONE);
            holder.Cal2.setVisibility(View.VISIBLE);
            String uri = "@mipmap/" + model.getImage();
            int imageResource = activity.getResources().getIdentifier(uri, null, activity.getPackageName());
            Drawable res = activity.getResources().getDrawable(imageResource);
            holder.Cal2Img.setImageDrawable(res);
            holder.Cal2TextView.setText(model.getName());
            holder.Cal2TextView.setTextColor(activity.getResources().getColor(model.getListColor()));
        }
        // Positions 0 and 1, the first row of each style, also get a top margin; every later row
        // gets only the bottom margin, so rows stay width54px apart.
        if (position == 0 || position == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int) activity.getResources().getDimension(R.dimen.width54px), 0, (int) activity.getResources().getDimension(R.dimen.width54px));
            holder.ll.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.width54px));
            holder.ll.setLayoutParams(params);
        }
        // A new listener is attached on each bind and captures the model bound at that moment, so
        // a recycled holder opens its current entry.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // The name is matched case-insensitively against localized strings. Each branch's
                // number must agree with the case of the same title in
                // CalculatorDisplay.displayView, for example DreamCar is 2 in both places.
                if (model.getName().equalsIgnoreCase(activity.getString(R.string.Crorepati))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",1);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.DreamCar))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",2);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.DreamHome))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",3);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.DreamVacation))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",4);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.EMI))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",5);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.FamilyProtection))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",6);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.FutureValue))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",7);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.GoalCalculator))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",8);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.MarriageCalculator))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",9);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.RetirementCalculator))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",10);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.SIP))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",11);
                } else if (model.getName().equalsIgnoreCase(activity.getString(R.string.ChildEducation))) {
                    intent = new Intent(activity, CalculatorDisplay.class);
                    intent.putExtra("displayView",12);
                }
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per model entry; an empty list shows no rows.
        return model_calculator_list.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binds avoid repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll, Cal1, Cal2;
        private ImageView Cal1Img, Cal2Img;
        private AppCompatTextView Cal1TextView, Cal2TextView;

        public MyViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            Cal1 = view.findViewById(R.id.Cal1);
            Cal2 = view.findViewById(R.id.Cal2);
            Cal1Img = view.findViewById(R.id.Cal1Img);
            Cal2Img = view.findViewById(R.id.Cal2Img);
            Cal1TextView = view.findViewById(R.id.Cal1TextView);
            Cal2TextView = view.findViewById(R.id.Cal2TextView);

        }
    }
}
