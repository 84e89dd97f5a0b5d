/*
 * Summarizes the SIP records of one company by scheme: rows of SIP_Scheme.modelSip whose company
 * name equals the Config.Company_Name preference are grouped by scrip name and their amounts
 * combined. The result goes to SIPSchemeAdapter, or the no-data label shows when nothing matches.
 * The list and labels are public static fields so other classes can reach the live views.
 * onDestroyView clears them only while they still point at this fragment's own views.
 */
package melnenix.myproject.FragmentARBClient;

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

import melnenix.myproject.Adapter.SIPSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.Model_SIP;
import melnenix.myproject.Model.Model_SIP_Family;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.SIP_Scheme;

public class ARB_SIPScheme extends Fragment
{
    private SharedPreferences pref;
    public static AppCompatTextView ArnNo,nodata;
    public static RecyclerView list;
    private LinearLayout Company_title;
    private SIPSchemeAdapter scheme_adp;
    /**
     * Each Model_SIP_Family entry holds a scrip name in its COMPANYNM field and the combined
     * AMOUNT for that scrip.
     */
    private ArrayList<Model_SIP_Family> modelSip = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sip_list, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Company_title = (LinearLayout) v.findViewById(R.id.Company_title);
        Company_title.setVisibility(View.GONE);
        ArnNo = (AppCompatTextView) v.findViewById(R.id.ArnNo);
        ArnNo.setVisibility(View.GONE);
        nodata = (AppCompatTextView) v.findViewById(R.id.nodata);
        list = (RecyclerView) v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setNestedScrollingEnabled(false);
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        if (SIP_Scheme.modelSip.size()>0)
        {
            modelSip.clear();
            for (int i=0;i<SIP_Scheme.modelSip.size();i++)
            {
                Model_SIP data = SIP_Scheme.modelSip.get(i);
                // Exact, case-sensitive match on company; the scrip grouping below ignores case.
                if (SIP_Scheme.modelSip.get(i).getCOMPANYNM().equals(pref.getString(Config.Company_Name, "")))
                {
                    if (modelSip.size()!=0)
                    {
                        Boolean isNew = true;
                        // Linear search over the groups built so far, so the whole pass is
                        // quadratic in the number of distinct scrips.
                        for (int j=0;j<modelSip.size();j++)
                        {
                            Model_SIP_Family data1 = modelSip.get(j);
                            // Scrip names that differ only in case merge into one group, which
                            // keeps the spelling of the first row seen; rows for scrips X, Y and x
                            // give two groups, X and Y, with x's amount added to X.
                            if (data1.getCOMPANYNM().equalsIgnoreCase(data.getSCRIPNAME()))
                            {
                                isNew = false;
                                // The addition uses + on whatever type getAMOUNT returns, updating
                                // the existing group object in place.
                                data1.setAMOUNT(data1.getAMOUNT() + data.getAMOUNT());
                                modelSip.set(j, data1);
                                break;
                            }
                        }

                        if (isNew==true)
                        {
                            Model_SIP_Family data1 = new Model_SIP_Family();
                            data1.setAMOUNT(data.getAMOUNT());
                            data1.setCOMPANYNM(data.getSCRIPNAME());
                            modelSip.add(data1);
                        }
                    }
                    else
                    {
                        // While no groups exist yet, the row starts the first group without
                        // searching.
                        Model_SIP_Family data1 = new Model_SIP_Family();
                        data1.setAMOUNT(data.getAMOUNT());
                        data1.setCOMPANYNM(data.getSCRIPNAME());
                        modelSip.add(data1);
                    }
                }
            }

            if (modelSip.size()>0)
            {
                scheme_adp = new SIPSchemeAdapter(getActivity(), modelSip);
                list.setAdapter(scheme_adp);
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

    @Override
    public void onDestroyView()
    {
        View root = getView();
        if (root != null)
        {
            // Each static field is nulled only if it still holds a view from this fragment's root,
            // so a newer instance that has reassigned it keeps its own views.
            if (list == root.findViewById(R.id.list)) list = null;
            if (nodata == root.findViewById(R.id.nodata)) nodata = null;
            if (ArnNo == root.findViewById(R.id.ArnNo)) ArnNo = null;
        }
        // getView still returns the root here because the check runs before super.onDestroyView.
        super.onDestroyView();
    }
}
