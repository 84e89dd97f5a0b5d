/*
 * Shows the total SIP amount per scheme for the company whose name is stored under
 * Config.Company_Name. It builds these totals from rows SIP_Scheme.modelSip already holds, and no
 * request is made here. Totals go into Model_SIP_Family objects, whose COMPANYNM field carries the
 * scheme name, and a SIPSchemeAdapter shows them. onDestroyView clears the static view references
 * this instance set.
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

import melnenix.myproject.Adapter.SIPSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.Model_SIP;
import melnenix.myproject.Model.Model_SIP_Family;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.SIP_Scheme;

public class SIPScheme extends Fragment {

    private SharedPreferences pref;

    public static RecyclerView list;
    public static AppCompatTextView nodata, ArnNo;
    private LinearLayout Company_title;

    private SIPSchemeAdapter scheme_adp;
    /**
     * Survives view recreation of the same fragment instance, which is why onCreateView clears it
     * before summing.
     */
    private ArrayList<Model_SIP_Family> modelSip = new ArrayList<>();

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

        Company_title.setVisibility(View.GONE);

        ArnNo = v.findViewById(R.id.ArnNo);

        ArnNo.setVisibility(View.GONE);
        nodata = v.findViewById(R.id.nodata);

        list = v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        if (SIP_Scheme.modelSip.size() > 0) {
            // Without this, a second onCreateView on the same instance would add onto the earlier
            // totals and double every amount.
            modelSip.clear();
            // Sum SIP amounts per scheme name for the selected company
            for (int k = 0; k < SIP_Scheme.modelSip.size(); k++) {
                Model_SIP item2 = SIP_Scheme.modelSip.get(k);

                // Company names must match exactly, case included, while scheme names below are
                // compared ignoring case.
                if (SIP_Scheme.modelSip.get(k).getCOMPANYNM().equals(pref.getString(Config.Company_Name, ""))) {
                    if (modelSip.size() != 0) {
                        boolean Amc = true;

                        // Linear search for an entry with the same scheme name. For example, rows
                        // (Alpha, 100), (Beta, 50) and (alpha, 25) give Alpha 125 and Beta 50, in
                        // first-seen order with the first spelling kept.
                        for (int k1 = 0; k1 < modelSip.size(); k1++) {
                            Model_SIP_Family item = modelSip.get(k1);

                            if (item.getCOMPANYNM().equalsIgnoreCase(item2.getSCRIPNAME())) {

                                item.setAMOUNT(item.getAMOUNT() + item2.getAMOUNT());
                                modelSip.set(k1, item);

                                Amc = false;
                                break;
                            }
                        }

                        // Amc stays true only when no existing entry matched, so the scheme is
                        // appended as a new entry.
                        if (Amc) {
                            Model_SIP_Family ss = new Model_SIP_Family();

                            ss.setAMOUNT(item2.getAMOUNT());
                            ss.setCOMPANYNM(item2.getSCRIPNAME());

                            modelSip.add(ss);
                        }

                    } else {
                        Model_SIP_Family ss = new Model_SIP_Family();

                        ss.setAMOUNT(item2.getAMOUNT());
                        ss.setCOMPANYNM(item2.getSCRIPNAME());

                        modelSip.add(ss);
                    }
                }
            }

            if (modelSip.size() > 0) {
                scheme_adp = new SIPSchemeAdapter(getActivity(), modelSip);
                list.setAdapter(scheme_adp);
                list.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            } else {
                // Reached when rows exist but none belong to the selected company.
                list.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
            list.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // getView still returns the layout here, before super.onDestroyView runs.
        View root = getView();
        if (root != null) {
            // Each static is cleared only if it still points at this layout's widget. A newer
            // SIPScheme view that already replaced it keeps its references, and the destroyed view
            // tree is no longer held.
            if (list == root.findViewById(R.id.list)) list = null;
            if (nodata == root.findViewById(R.id.nodata)) nodata = null;
            if (ArnNo == root.findViewById(R.id.ArnNo)) ArnNo = null;
        }
        super.onDestroyView();
    }
}
