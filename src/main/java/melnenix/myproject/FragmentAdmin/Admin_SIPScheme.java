/*
 * Shows one company's SIP schemes as a list, one row per scheme with its total amount.
 * onCreateView reads the shared list SIP_Scheme.modelSip and keeps only the entries whose company
 * matches the name saved under Config.Company_Name. It merges those entries by scheme name into
 * modelSip, which SIPSchemeAdapter then displays. If nothing matches, the nodata label is shown
 * instead. Colours and the ARN label come from the default SharedPreferences, and the public
 * static view fields set here are cleared again in onDestroyView.
 */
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

import melnenix.myproject.Adapter.SIPSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.Model_SIP;
import melnenix.myproject.Model.Model_SIP_Family;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.SIP_Scheme;

public class Admin_SIPScheme extends Fragment {
    private View Views;

    private SharedPreferences pref;
    public static RecyclerView list;

    /**
     * These static fields point at the views of whichever instance most recently ran onCreateView.
     */
    public static AppCompatTextView nodata,ArnNo;
    private SIPSchemeAdapter scheme_adp;
    /**
     * Each row stores the scheme name in COMPANYNM and the summed amount in AMOUNT.
     */
    private ArrayList<Model_SIP_Family> modelSip=new ArrayList<>();
    private LinearLayout Company_title;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sip_list, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Company_title=(LinearLayout)root.findViewById(R.id.Company_title);
        Company_title.setVisibility(View.GONE);

        ArnNo=(AppCompatTextView)root.findViewById(R.id.ArnNo);
        nodata=(AppCompatTextView)root.findViewById(R.id.nodata);

        list= (RecyclerView)root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The saved LabelColor must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException; the default is white.
        ArnNo.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        Views=(View)root.findViewById(R.id.Views);


        Views.setVisibility(View.VISIBLE);
        Views.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // A missing or empty ARNSIP value falls back to the all-ARN string resource.
        if (pref.getString("ARNSIP","").length()>0) {
            ArnNo.setText(pref.getString("ARNSIP",""));
        }else {
            ArnNo.setText(getString(R.string.all_arn));
        }

        if (SIP_Scheme.modelSip.size()>0) {
            modelSip.clear();

            // Group the selected company's SIPs by scheme name, summing their amounts
            for (int i = 0; i < SIP_Scheme.modelSip.size(); i++) {


                Model_SIP game_var = SIP_Scheme.modelSip.get(i);
                // The company check is an exact, case-sensitive match.
                if (SIP_Scheme.modelSip.get(i).getCOMPANYNM().equals(pref.getString(Config.Company_Name, ""))) {
                    if (modelSip.size() != 0) {

                        Boolean isFound = true;
                        for (int j = 0; j < modelSip.size(); j++) {

                            Model_SIP_Family isExitsmodel = modelSip.get(j);

                            // Scheme names merge case-insensitively, and the row keeps the first
                            // spelling seen: "Alpha Fund" 500 followed by "ALPHA FUND" 300 becomes
                            // one row "Alpha Fund" with 800.
                            if (isExitsmodel.getCOMPANYNM().equalsIgnoreCase(game_var.getSCRIPNAME())) {
                                double mergetotal =isExitsmodel.getAMOUNT()+ game_var.getAMOUNT();
                                isExitsmodel.setAMOUNT(mergetotal);
                                modelSip.set(j, isExitsmodel);
                                isFound = false;
                                break;
                            }
                        }

                        // isFound stays true only when no existing row matched, so a new row is
                        // added.
                        if (isFound) {

                            Model_SIP_Family model_var = new Model_SIP_Family();

                            model_var.setAMOUNT(game_var.getAMOUNT());
                            model_var.setCOMPANYNM(game_var.getSCRIPNAME());
                            modelSip.add(model_var);
                        }
                    } else {


                        Model_SIP_Family model_var = new Model_SIP_Family();

                        model_var.setAMOUNT(game_var.getAMOUNT());
                        model_var.setCOMPANYNM(game_var.getSCRIPNAME());
                        modelSip.add(model_var);

                    }

                }

            }

            // The rows can still be empty when SIP_Scheme.modelSip has entries but none belong to
            // the selected company.
            if (modelSip.size()>0) {
                scheme_adp = new SIPSchemeAdapter(getActivity(), modelSip);
                list.setAdapter(scheme_adp);
                list.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            }else {
                list.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }else {
            list.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // During onDestroyView, getView still returns the view built in onCreateView.
        View root = getView();
        if (root != null) {
            // The identity checks clear a static field only if it still holds this instance's
            // view, so a newer instance that has already replaced the fields keeps its views.
            if (list == root.findViewById(R.id.list)) list = null;
            if (nodata == root.findViewById(R.id.nodata)) nodata = null;
            if (ArnNo == root.findViewById(R.id.ArnNo)) ArnNo = null;
        }
        super.onDestroyView();
    }



}
