/*
 * Shows the family's general insurance totals and policy list, either by starting a GIFamilyList
 * background call or by reusing what that task already holds in its static fields. GIFamilyList
 * writes into this fragment's public static views, so onCreateView must assign them before the
 * task is started. The preference "api_call" picks between the two paths, and the reuse path sets
 * it back to true, so a single visit after it is cleared skips the network. The colours come from
 * the "LabelColor" preference.
 */
package melnenix.myproject.Fragment.GeneralInsurance;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.GeneralInsurance.Api.GIFamilyList;
import melnenix.myproject.R;

/**
 * The family's general insurance policies with the sum assured and premium totals. The views are
 * static so that GIFamilyList can fill them after its background call finishes.
 */
public class GIFamily extends Fragment
{
    /**
     * Strip behind the totals, tinted with LabelColor in onCreateView.
     */
    private LinearLayout total_layout;
    /**
     * Each onCreateView reassigns these, so the task always writes into the most recently inflated
     * layout; nodata and list are toggled against each other.
     */
    public static AppCompatTextView SumAssured, PremiumAmt, nodata;
    public static RecyclerView list;
    /**
     * Created just before GIFamilyList starts and kept static so the task can reach the same
     * dialog when it finishes.
     */
    public static ProgressDialog progress;
    private SharedPreferences pref;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden while this screen is open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_gi_family, container, false);
        total_layout = (LinearLayout) layout.findViewById(R.id.total_layout);
        nodata = (AppCompatTextView) layout.findViewById(R.id.nodata);
        SumAssured = (AppCompatTextView) layout.findViewById(R.id.SumAssured);
        PremiumAmt = (AppCompatTextView) layout.findViewById(R.id.PremiumAmt);
        list = (RecyclerView) layout.findViewById(R.id.list);
        // The list needs a layout manager before any adapter can lay out rows, on either path
        // below.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no stored value, "#FFFFFF" is used; Color.parseColor throws
        // IllegalArgumentException on a stored string it cannot parse, so the preference must hold
        // a colour string such as "#1A2B3C".
        nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // api_call true means fetch again; false (set by Back) shows what GIFamilyList kept in its
        // static fields, and the flag is set again so the next visit fetches.
        if (pref.getBoolean("api_call", false))
        {
            // When offline, only an alert is shown: no totals are set and the views keep their
            // layout defaults.
            if (CheckNetworkConnection.isConnectionAvailable(getActivity()))
            {
                progress = new ProgressDialog(getActivity(), R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                // Not cancellable, so Back cannot dismiss it while the call runs.
                progress.show();
                // Arguments in order ClientCd, then Client_ID; each is "" when it is not stored.
                new GIFamilyList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            }
            else
            {
                Config.showAlertDialog(getActivity());
            }
        }
        else
        {
            pref.edit().putBoolean("api_call", true).apply();
            // The cached totals go through the same Config.convert formatting as the fresh ones.
            SumAssured.setText(Config.convert(GIFamilyList.SumAssured_));
            PremiumAmt.setText(Config.convert(GIFamilyList.PremiumAmt_));
            // GIFamilyList.adp is reused as is, so the rows are whatever giFamilyListModel held
            // when the task last ran.
            if (GIFamilyList.giFamilyListModel.size() > 0)
            {
                list.setAdapter(GIFamilyList.adp);
                list.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            }
            else
            {
                list.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }

        return layout;
    }
}
