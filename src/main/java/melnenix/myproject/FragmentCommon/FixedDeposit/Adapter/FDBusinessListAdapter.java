/*
 * Shows the fixed-deposit grouping choices as a list of tappable rows, each with an icon looked up
 * by name among the mipmap resources and a coloured label. The adapter reads the model list by
 * position and builds each row from its image name, display name and colour resource. A tap writes
 * its results into the default SharedPreferences: which grouping was picked (0, 1 or 2), a flag
 * asking for a fresh fetch, and a copy of the current "menu" value. It then switches screens
 * through a static displayView call on the menu activity that matches the stored login type. The
 * report fragment later reads those same preference keys.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit.Adapter;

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
import melnenix.myproject.FragmentCommon.FixedDeposit.Model.FD_Model_business_renewl_list;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class FDBusinessListAdapter extends RecyclerView.Adapter<FDBusinessListAdapter.MyViewHolder> {

        /**
         * The list is stored as it is passed in, not copied, so any change the caller makes to it
         * shows up in getItemCount and onBindViewHolder.
         */
        private ArrayList<FD_Model_business_renewl_list> model_business_renewl_list;
        private Activity activity;
        private SharedPreferences pref;

        public FDBusinessListAdapter(Activity activity, ArrayList<FD_Model_business_renewl_list> model_business_renewl_list) {
            this.activity = activity;
            this.model_business_renewl_list = model_business_renewl_list;
            // This is the same default preference store that FixedDepositBusinessRenewalCPCWise
            // reads, so the keys written on click must match the keys it reads.
            pref= PreferenceManager.getDefaultSharedPreferences(activity);
        }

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

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphics_business_renewal_layout, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            final FD_Model_business_renewl_list model = model_business_renewl_list.get(position);

            // Overwrites the inflated view ids with the row position. This is harmless here only
            // because the holder looked up its views by their layout ids before this line runs.
            holder.ll.setId(position);
            holder.Cal1.setId(position);
            holder.Cal1Img.setId(position);
            holder.Cal1TextView.setId(position);
            holder.Cal1.setVisibility(View.VISIBLE);

            // Resolves the icon by name at run time, so an image value of "abc" becomes
            // "@mipmap/abc", which getIdentifier looks up in this app's package.
            String mDrawableName = "@mipmap/" +model.getImage();
            int resourceId = activity.getResources().getIdentifier(mDrawableName, null, activity.getPackageName());
            Drawable res = activity.getResources().getDrawable(resourceId);
            holder.Cal1Img.setImageDrawable(res);
            holder.Cal1TextView.setText(model.getName());
            // getListColor is used as a colour resource id and resolved through the resources, not
            // used as a colour value directly.
            holder.Cal1TextView.setTextColor(activity.getResources().getColor(model.getListColor()));

            // Only the first row gets new layout params, with a top and bottom margin of
            // width27px; other rows keep the params from the layout file.
            if(position==0){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, (int) activity.getResources().getDimension(R.dimen.width27px), 0, (int) activity.getResources().getDimension(R.dimen.width27px));
                holder.ll.setLayoutParams(layoutParams);
            }

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matches the name case-insensitively against the localised labels. A name
                    // that matches none of them leaves the previously stored grouping in place.
                    if(model.getName().equalsIgnoreCase(activity.getString(R.string.ClientWise)))
                        pref.edit().putInt("FD_Business_Renewal_Menu_by", 0).apply();
                    else if(model.getName().equalsIgnoreCase(activity.getString(R.string.FixedDepositWise)))
                        pref.edit().putInt("FD_Business_Renewal_Menu_by", 1).apply();
                    else if(model.getName().equalsIgnoreCase(activity.getString(R.string.CompanyWise)))
                        pref.edit().putInt("FD_Business_Renewal_Menu_by", 2).apply();

                    // This flag makes the fragment fill in default dates and start a fetch instead
                    // of reusing the cached list.
                    pref.edit().putBoolean("FD_Business_Renewal_Menu_by_API",true).apply();
                    pref.edit().putInt("FD_Business_Renewal_Menu",pref.getInt("menu",0)).apply();

                    // The login type decides which menu activity receives displayView. Any other
                    // value causes no navigation, although the preferences above have already been
                    // written.
                    if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("Admin")){
                        AdminMenuActivity.displayView(43);
                    }
                    else if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("User"))
                        UserMenuActivity.displayView(61);
                    else if(pref.getString(Config.Login_Type,"").equalsIgnoreCase("ARB"))
                        ARBClientMenuActivity.displayView(43);

                }
            });


        }

        @Override
        public int getItemCount() {
            return model_business_renewl_list.size();
        }
    }
