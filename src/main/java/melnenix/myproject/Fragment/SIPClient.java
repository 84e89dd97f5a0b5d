/*
 * Lists the SIPs for one company and scheme pair. The rows come from the shared
 * SIP_Scheme.modelSip and no request is made. The names saved under Config.Company_Name and
 * Config.Scrip_Name select the rows. Each row needs an exact match on both names to be kept. The
 * matches go to a SIPClientAdapter, or the nodata text appears. The ARN number and the company
 * title bar from the shared layout are hidden on this screen.
 */
package melnenix.myproject.Fragment;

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

import java.util.ArrayList;

import melnenix.myproject.Adapter.SIPClientAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.Model_SIP;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.SIP_Scheme;

/**
 * Lists the live SIPs from SIP_Scheme.modelSip whose company and scheme match the names saved
 * under Config.Company_Name and Config.Scrip_Name, one row per folio.
 */
public class SIPClient extends Fragment {

    private SharedPreferences pref;
    private AppCompatTextView ArnNo, nodata;
    private RecyclerView list;
    private LinearLayout Company_title;
    /**
     * This list is owned by this fragment and holds only the rows that passed the filter. The
     * shared list is never changed.
     */
    private ArrayList<Model_SIP> modelSip = new ArrayList<>();
    private SIPClientAdapter client_adp;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sip_list, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ArnNo = v.findViewById(R.id.ArnNo);
        // The layout is shared with another SIP screen, so the ARN line and the company title bar
        // are hidden here.
        ArnNo.setVisibility(View.GONE);
        Company_title = v.findViewById(R.id.Company_title);
        Company_title.setVisibility(View.GONE);
        nodata = v.findViewById(R.id.nodata);
        list = v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // An empty shared list leads straight to nodata without running the filter.
        if (SIP_Scheme.modelSip.size() > 0) {
            // Rebuilt on every creation so returning here does not duplicate rows.
            modelSip.clear();
            for (int i = 0; i < SIP_Scheme.modelSip.size(); i++) {
                Model_SIP data = SIP_Scheme.modelSip.get(i);
                // Both names are compared with equals, case included. A row with the right company
                // but another scheme is left out.
                if (data.getCOMPANYNM().equals(pref.getString(Config.Company_Name, "")) &&
                        data.getSCRIPNAME().equals(pref.getString(Config.Scrip_Name, ""))) {
                    modelSip.add(data);
                }
            }

            // If the shared list has rows but none match, nodata is shown, just as when the shared
            // list is empty.
            if (modelSip.size() > 0) {
                client_adp = new SIPClientAdapter(getActivity(), modelSip);
                list.setAdapter(client_adp);
                list.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            } else {
                list.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
            list.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }

        return v;
    }
}
