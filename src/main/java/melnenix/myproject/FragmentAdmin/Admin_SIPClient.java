package melnenix.myproject.FragmentAdmin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Lists the SIP entries from SIP_Scheme.modelSip that match both the company and scheme names
 * saved in preferences.
 */
public class Admin_SIPClient extends Fragment
{
    private SharedPreferences pref;
    private AppCompatTextView ArnNo,nodata;
    private RecyclerView list;
    private LinearLayout Company_title;
    /**
     * Rebuilt on every onCreateView; cleared first so returning to the fragment does not duplicate
     * rows.
     */
    private ArrayList<Model_SIP> modelSip = new ArrayList<>();
    private SIPClientAdapter client_adp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sip_list, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ArnNo = (AppCompatTextView) v.findViewById(R.id.ArnNo);
        ArnNo.setVisibility(View.GONE);
        Company_title = (LinearLayout) v.findViewById(R.id.Company_title);
        Company_title.setVisibility(View.GONE);
        nodata = (AppCompatTextView) v.findViewById(R.id.nodata);
        list = (RecyclerView) v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        Company_title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // An empty source and a source with no matches both fall through to the "no data" view.
        if (SIP_Scheme.modelSip.size()>0)
        {
            modelSip.clear();
            for (int i=0;i<SIP_Scheme.modelSip.size();i++)
            {
                Model_SIP data = SIP_Scheme.modelSip.get(i);
                // Both names are compared case-sensitively against stored values, and a missing
                // key is read as the empty string; a null company or scheme name on an entry
                // throws.
                if (SIP_Scheme.modelSip.get(i).getCOMPANYNM().equals(pref.getString(Config.Company_Name, "")) &&
                        SIP_Scheme.modelSip.get(i).getSCRIPNAME().equals(pref.getString(Config.Scrip_Name, "")))
                {
                    modelSip.add(data);
                }
            }

            if (modelSip.size()>0)
            {
                client_adp = new SIPClientAdapter(getActivity(), modelSip);
                list.setAdapter(client_adp);
                list.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            }
            else
            {
                list.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            list.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }

        return v;
    }
}
