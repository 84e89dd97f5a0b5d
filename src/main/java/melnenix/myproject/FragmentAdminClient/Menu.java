/*
 * Builds a menu view for the admin client area that shows the signed-in user name and company
 * logo, with text and icon colours taken from theme strings in default shared preferences. The
 * logo comes from a stored URL through Config's cached loader, or from a raw resource when no
 * valid URL is stored. The logout entry blanks the stored login and client keys, then opens
 * LoginActivity and finishes the host activity.
 */
package melnenix.myproject.FragmentAdminClient;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.LoginActivity;
import melnenix.myproject.R;

public class Menu extends Fragment {

    /**
     * No arguments bundle is set; everything the view needs is read from shared preferences in
     * onCreateView.
     */
    public static Menu newInstance() {
        Menu f = new Menu();
        return f;
    }

    SharedPreferences pref;

    SimpleDraweeView logo;
    ImageView Client_List_menu, Logout_menu;
    AppCompatTextView name, Client_List_txt, Logout_txt;
    LinearLayout Client_List, Logout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.admin_client_menu_layout, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        logo = (SimpleDraweeView) v.findViewById(R.id.logo);
        Client_List_menu = (ImageView) v.findViewById(R.id.Client_List_menu);
        Logout_menu = (ImageView) v.findViewById(R.id.Logout_menu);

        name = (AppCompatTextView) v.findViewById(R.id.name);
        Client_List_txt = (AppCompatTextView) v.findViewById(R.id.Client_List_txt);
        Logout_txt = (AppCompatTextView) v.findViewById(R.id.Logout_txt);

        Client_List = (LinearLayout) v.findViewById(R.id.Client_List);
        Logout = (LinearLayout) v.findViewById(R.id.Logout);

        name.setText(pref.getString("UserName", ""));
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. "#FFFFFF"
        // (white) is used only when the key is absent.
        name.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // The list labels take BackColor, while the name and both icons take LabelColor.
        Client_List_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Logout_txt.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
        Client_List_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        Logout_menu.setColorFilter(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        // Both conditions must hold before the stored value is treated as a remote image. An empty
        // or malformed value falls through to the bundled raw "preview" image.
        if (pref.getString("CompanyLogo", "").length() > 0 && URLUtil.isValidUrl(pref.getString("CompanyLogo", "")))

            Config.loadImageWithCache(getActivity(), false, logo, pref.getString("CompanyLogo", ""), getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
        else
            Config.setLocalImage(ImageRequest.fromUri(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + "preview")), logo);
        // Logout overwrites each session key with an empty string rather than removing it. apply()
        // writes to disk asynchronously, but later reads in this process already see the new
        // values.
        Logout.setOnClickListener(view ->{
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("UserName", "");
            edit.putString("UserPwd", "");
            edit.putString("AdminClientCd", "");
            edit.putString("AdminUserType", "");
            edit.putString("ClientCd", "");
            edit.putString("ClientName", "");
            edit.putString("PIN", "");
            edit.apply();

            // finish() after starting LoginActivity takes the current activity off the back stack,
            // so Back does not return to the menu.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        });
        return v;
    }
}
