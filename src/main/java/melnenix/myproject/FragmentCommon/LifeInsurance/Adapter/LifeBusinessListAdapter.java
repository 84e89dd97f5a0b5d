/*
 * Binds each business renewal menu entry to a row that shows its mipmap icon and its coloured
 * name, and handles taps on that row. onCreateViewHolder inflates the row layout, MyViewHolder
 * caches its four views, and onBindViewHolder fills them from the list item at that position. A
 * tap records the chosen grouping and the current menu value in default shared preferences. It
 * then asks the menu activity that matches the stored login type to show another screen, so the
 * preferences are written before that screen is displayed.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.LifeInsurance.Model.Life_Model_business_renewl_list;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

// Adapter for CPC wise menu/list display on the business renewal list screen

public class LifeBusinessListAdapter extends RecyclerView.Adapter<LifeBusinessListAdapter.MyViewHolder> {

    /**
     * The hosting activity, used for resources, string lookups and the preference store. The list
     * beside it is read by position and gives the row count.
     */
    private Activity c;
    private ArrayList<Life_Model_business_renewl_list> model_business_renewl_list;

    private SharedPreferences pref;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll,Cal1;
        private ImageView Cal1Img;
        private AppCompatTextView Cal1TextView;


        public MyViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            Cal1 = view.findViewById(R.id.Cal1);
            Cal1Img = view.findViewById(R.id.Cal1Img);
            Cal1TextView = view.findViewById(R.id.Cal1TextView);


       }
    }

    public LifeBusinessListAdapter(Activity c, ArrayList<Life_Model_business_renewl_list> model_business_renewl_list) {
        this.c = c;
        this.model_business_renewl_list = model_business_renewl_list;
        // Default shared preferences, the same store whose login type and menu value are read on
        // each tap.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public LifeBusinessListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_business_renewal_layout, parent, false);

        return new LifeBusinessListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LifeBusinessListAdapter.MyViewHolder holder, final int position) {

        final Life_Model_business_renewl_list model = model_business_renewl_list.get(position);

        // Each row view takes its adapter position as its view id, replacing the id it had in the
        // layout.
        holder.ll.setId(position);

        holder.Cal1.setId(position);
        holder.Cal1Img.setId(position);
        holder.Cal1TextView.setId(position);

        holder.Cal1.setVisibility(View.VISIBLE);
        {
            // The model's image name becomes a resource reference, so a name like icon gives
            // @mipmap/icon, which getIdentifier then resolves. A name with no matching mipmap
            // yields 0, and getDrawable then throws.
            String images = "@mipmap/"+model.getImage();
            int imageResource = c.getResources().getIdentifier(images, null, c.getPackageName());
            Drawable res = c.getResources().getDrawable(imageResource);
            holder.Cal1Img.setImageDrawable(res);
            holder.Cal1TextView.setText(model.getName());
            // getListColor is used as a colour resource id, not as a colour value.
            holder.Cal1TextView.setTextColor(c.getResources().getColor(model.getListColor()));
        }
        // Only the first row is given a full-width layout with equal top and bottom margins taken
        // from width27px.
        if(position == 0)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int) c.getResources().getDimension(R.dimen.width27px),0, (int) c.getResources().getDimension(R.dimen.width27px));
            holder.ll.setLayoutParams(params);
        }

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is compared case-insensitively with the three grouping labels: client
                // wise stores 0, policy wise 1 and company wise 2. Any other name keeps the
                // previously stored choice.
                if(model.getName().equalsIgnoreCase(c.getString(R.string.ClientWise)))
                {
                    pref.edit().putInt("Life_Business_Renewal_Menu_by",0).apply();
                }
                else if(model.getName().equalsIgnoreCase(c.getString(R.string.PolicyWise)))
                {
                    pref.edit().putInt("Life_Business_Renewal_Menu_by",1).apply();
                }
                else if(model.getName().equalsIgnoreCase(c.getString(R.string.CompanyWise)))
                {
                    pref.edit().putInt("Life_Business_Renewal_Menu_by",2).apply();
                }

                // Each edit is applied asynchronously, but apply updates the in-memory preferences
                // at once, so the reads just below already see these values.
                pref.edit().putBoolean("Life_Business_Renewal_Menu_by_API",true).apply();

                // The current menu value is copied so the renewal screen can read it under its own
                // key.
                pref.edit().putInt("Life_Business_Renewal_Menu",pref.getInt("menu",0)).apply();

                // Navigation depends on the stored login type, compared case-insensitively. An
                // empty or unrecognised type still writes the preferences but opens nothing.
                if(pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                    AdminMenuActivity.displayView(34);
                }
                else if(pref.getString(Config.Login_Type, "").equalsIgnoreCase("User"))
                {
                    UserMenuActivity.displayView(51);
                }
                else if(pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB"))
                {
                    ARBClientMenuActivity.displayView(34);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return model_business_renewl_list.size();
    }


}
