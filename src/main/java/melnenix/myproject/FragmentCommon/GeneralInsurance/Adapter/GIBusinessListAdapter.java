/*
 * Builds the rows of a list of choices, each showing a mipmap image and a coloured name taken from
 * a GI_Model_business_renewl_list item. Tapping a row records the choice in the default
 * SharedPreferences under Business_Renewal_Menu_by as 0, 1 or 2. It also sets
 * Business_Renewal_Menu_by_API and copies the current "menu" value. It then asks the menu activity
 * matching the stored login type to display another view. GIBusinessRenewalCPCWise reads these
 * same keys to pick its title and to decide whether to start a request when its view is created.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_Model_business_renewl_list;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class GIBusinessListAdapter extends RecyclerView.Adapter<GIBusinessListAdapter.MyViewHolder> {
    /**
     * Held by reference from the constructor; the row count and binding both read this list
     * directly.
     */
    private ArrayList<GI_Model_business_renewl_list> model_business_renewl_list;
    private Activity c;
    private SharedPreferences pref;

    public GIBusinessListAdapter(Activity c, ArrayList<GI_Model_business_renewl_list> model_business_renewl_list) {
        this.c = c;
        this.model_business_renewl_list = model_business_renewl_list;
        // Preferences are fetched once here and shared by every row's click handler.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @NonNull
    @Override
    public GIBusinessListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_business_renewal_layout, parent, false);
        return new GIBusinessListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final GI_Model_business_renewl_list m = model_business_renewl_list.get(position);
        // Every view in the row gets the adapter position as its id, so ids repeat across rows and
        // change whenever a holder is rebound.
        holder.ll.setId(position);
        holder.Cal1.setId(position);
        holder.Cal1Img.setId(position);
        holder.Cal1TextView.setId(position);

        holder.Cal1.setVisibility(View.VISIBLE);
        // The image is resolved by name: an image value "x" becomes the lookup "@mipmap/x" in the
        // app package. getIdentifier gives 0 when nothing matches, so each model's image must name
        // an existing mipmap entry.
        String ImgName = "@mipmap/" + m.getImage();
        int imgResource = c.getResources().getIdentifier(ImgName, null, c.getPackageName());
        Drawable imgResourceDrawable = c.getResources().getDrawable(imgResource);
        holder.Cal1Img.setImageDrawable(imgResourceDrawable);
        holder.Cal1TextView.setText(m.getName());
        // getListColor is passed as a colour resource id, not as a colour value.
        holder.Cal1TextView.setTextColor(c.getResources().getColor(m.getListColor()));
        // Only the first row gets a MATCH_PARENT/WRAP_CONTENT layout with equal top and bottom
        // margins of width27px.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int) c.getResources().getDimension(R.dimen.width27px), 0, (int) c.getResources().getDimension(R.dimen.width27px));
            holder.ll.setLayoutParams(params);
        }

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is matched without regard to case against the localised strings. The
                // values 0, 1 and 2 line up with the Client, Policy and Company titles the
                // fragment shows. A name matching none of them leaves the previously stored value.
                if(m.getName().equalsIgnoreCase(c.getString(R.string.ClientWise))){
                    pref.edit().putInt("Business_Renewal_Menu_by",0).apply();
                }else if(m.getName().equalsIgnoreCase(c.getString(R.string.PolicyWise))){
                    pref.edit().putInt("Business_Renewal_Menu_by",1).apply();
                }else if(m.getName().equalsIgnoreCase(c.getString(R.string.CompanyWise))){
                    pref.edit().putInt("Business_Renewal_Menu_by",2).apply();
                }
                // Each apply updates the in-memory preferences at once, so the read of "menu" just
                // below and whatever displayView starts see these values.
                pref.edit().putBoolean("Business_Renewal_Menu_by_API",true).apply();
                pref.edit().putInt("Business_Renewal_Menu",pref.getInt("menu",0)).apply();
                // Each activity gets its own view number. A login type other than Admin, User or
                // ARB still writes the preferences but calls no displayView.
                if (pref.getString(Config.Login_Type,"").equalsIgnoreCase("Admin")){
                    AdminMenuActivity.displayView(29);
                }else if (pref.getString(Config.Login_Type,"").equalsIgnoreCase("User")){
                    UserMenuActivity.displayView(44);
                }else if (pref.getString(Config.Login_Type,"").equalsIgnoreCase("ARB")){
                    ARBClientMenuActivity.displayView(29);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return model_business_renewl_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll,Cal1;
        private ImageView Cal1Img;
        private androidx.appcompat.widget.AppCompatTextView Cal1TextView;

        public MyViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            Cal1 = (LinearLayout) view.findViewById(R.id.Cal1);
            Cal1Img = (ImageView) view.findViewById(R.id.Cal1Img);
            Cal1TextView = (AppCompatTextView) view.findViewById(R.id.Cal1TextView);
        }
    }
}
