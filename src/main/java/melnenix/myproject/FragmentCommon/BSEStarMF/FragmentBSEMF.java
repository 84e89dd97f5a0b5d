package melnenix.myproject.FragmentCommon.BSEStarMF;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * BSE StAR MF hub: Purchase, Switch and Redemption. Redemption is offered only when the login
 * allows it ("allowbseredemption"). The screen numbers differ by menu: 65/66/67 for the investor,
 * 38/39/40 for the admin and the sub-broker.
 */
public class FragmentBSEMF extends Fragment implements View.OnClickListener {

    private SharedPreferences pref;
    private AppCompatTextView purchase, switchOrder, redemption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bse_mf, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // A purchase opened from here is a plain one: the recommended fund stored by the
        // recommended-funds list would otherwise pre-fill it and send Back to that list.
        pref.edit().putString("SchemeDetailRecommendedFunds", "").apply();

        purchase = view.findViewById(R.id.Purchase);
        switchOrder = view.findViewById(R.id.Switch);
        redemption = view.findViewById(R.id.Redemption);

        // An unset color falls back to a white label with black text. Color.parseColor throws
        // IllegalArgumentException on a stored string it cannot parse.
        for (AppCompatTextView option : new AppCompatTextView[]{purchase, switchOrder, redemption}) {
            option.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
            option.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
            option.setOnClickListener(this);
        }

        // A missing key counts as false, so Redemption stays hidden unless the login stored true.
        if (pref.getBoolean("allowbseredemption", false)) {
            redemption.setVisibility(View.VISIBLE);
        } else {
            redemption.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // 0 Purchase, 1 Switch, 2 Redemption
        int choice = v.getId() == R.id.Purchase ? 0 : v.getId() == R.id.Switch ? 1 : 2;
        // Any view other than Purchase and Switch counts as Redemption. For example, Switch opens
        // 65 + 1 = 66 for the investor and 38 + 1 = 39 for the admin or the sub-broker. Any other
        // login type does nothing.
        if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
            UserMenuActivity.displayView(65 + choice);
        } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
            AdminMenuActivity.displayView(38 + choice);
        } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
            ARBClientMenuActivity.displayView(38 + choice);
        }
    }
}
