package melnenix.myproject.FragmentARBClient;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.SIP_Scheme;

/**
 * Lists the sub-broker's live SIP totals per company. It reuses data already loaded in SIP_Scheme
 * unless "api_call" asks for a fresh fetch.
 */
public class ARB_SIPFamily extends Fragment {

    public static RecyclerView list;
    public static AppCompatTextView nodata, ArnNo;
    private LinearLayout Company_title;

    private SharedPreferences pref;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sip_list, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Company_title = v.findViewById(R.id.Company_title);

        ArnNo = v.findViewById(R.id.ArnNo);

        ArnNo.setVisibility(View.GONE);
        nodata = v.findViewById(R.id.nodata);

        list = v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        Company_title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // When the flag is true, the fragment fetches data, and SIP_Scheme is expected to fill the
        // list. When it is false, the flag is set back to true so only one visit uses the cached
        // data, and later visits reload.
        if (pref.getBoolean("api_call", false)) {
            if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
                new SIP_Scheme(getActivity()).execute(pref.getString("Client_ID", ""), "");
            } else {
                Config.showAlertDialog(getActivity());
            }

        } else {
            pref.edit().putBoolean("api_call", true).apply();

            if (SIP_Scheme.modelSipFamily.size() > 0) {
                list.setAdapter(SIP_Scheme.family_adp);
                list.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            } else {
                list.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }


        return v;
    }

}
