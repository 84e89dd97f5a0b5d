/*
 * Builds the outstanding-positions screen. It inflates the layout, stores the list and the
 * empty-state label in static fields, and tints the label with LabelColor. It then starts
 * GetOutstanding, which fills them.
 */
package melnenix.myproject.Fragment.FO.Outstanding;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Fragment.FO.Outstanding.API.GetOutstanding;
import melnenix.myproject.R;

/**
 * F&O outstanding positions of the client; GetOutstanding fills the static list and no-data views.
 */
public class OutstandingFragment extends Fragment {

    public static RecyclerView schemeList;
    public static AppCompatTextView noDataFound;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_f_n_o_outstanding, container, false);

        schemeList = (RecyclerView) v.findViewById(R.id.schemeList);
        // A vertical LinearLayoutManager must be set before any adapter can lay out rows.
        schemeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        noDataFound = (AppCompatTextView) v.findViewById(R.id.noDataFound);
        noDataFound.setTextColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("LabelColor", "#FFFFFF")));

        // Runs only after both static fields are assigned, since the task writes into them; it
        // starts anew on every view creation.
        new GetOutstanding(getActivity()).execute();

        return v;
    }
}
