package melnenix.myproject.Fragment.SchemePerfomance;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SchemePerfomance.API.GetScheme;
import melnenix.myproject.R;

/**
 * Recommended funds: the distributor's chosen schemes with their recent returns. GetScheme fills
 * the static list and switches between the list and the no-data text; a lump-sum tap on a row
 * opens the purchase screen pre-filled with that scheme.
 */
public class SchemePerfomanceFragment extends Fragment {

    /**
     * Static so GetScheme can fill the list and switch to the no-data text once its fetch returns.
     * Each onCreateView points these fields at the newest view's widgets.
     */
    public static RecyclerView schemeList;
    public static AppCompatTextView noDataFound;
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheme_perfomance, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        schemeList = view.findViewById(R.id.schemeList);
        schemeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        noDataFound = view.findViewById(R.id.noDataFound);
        noDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#000000")));

        // Without a connection no fetch starts. The list then stays empty and the alert is the
        // only feedback. A missing Client_ID is sent as an empty string.
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            new GetScheme(getActivity()).execute(pref.getString("Client_ID", ""));
        } else {
            Config.showAlertDialog(getActivity());
        }

        return view;
    }
}
