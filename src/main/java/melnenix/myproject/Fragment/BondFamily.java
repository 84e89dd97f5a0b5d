/*
 * Binds the family-wise bond screen into public static fields and themes its labels from
 * "LabelColor". When the "api_call" preference is set and a network is up, it shows a
 * non-cancelable progress dialog and starts BondFamilyList with the client keys. Otherwise it
 * rebuilds the screen from the totals, list and adapter held statically in BondFamilyList. The
 * static views must be assigned before the task starts, so the order inside onCreateView matters.
 */
package melnenix.myproject.Fragment;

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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.BondFamilyList;

/**
 * Bond holdings per family member, with totals; BondFamilyList fills the static views.
 */
public class BondFamily extends Fragment {

	/**
	 * Static and reassigned on every onCreateView, so they always point at the most recently
	 * inflated screen.
	 */
	public static RecyclerView list;
	public static AppCompatTextView inv, market, net, GrandTotal, nodata;
	/**
	 * Created only when a fresh fetch starts; on the cached path it keeps whatever object it held
	 * before.
	 */
	public static ProgressDialog progress;
	private SharedPreferences pref;
	private LinearLayout total_layout;

	public BondFamily() {
		// Required empty public constructor
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the keyboard stays hidden when this screen opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_famaily_wise, container, false);
		total_layout = (LinearLayout) view.findViewById(R.id.total_layout);
		nodata = (AppCompatTextView) view.findViewById(R.id.nodata);
		GrandTotal = (AppCompatTextView) view.findViewById(R.id.GrandTotal);
		inv = (AppCompatTextView) view.findViewById(R.id.inv);
		market = (AppCompatTextView) view.findViewById(R.id.market);
		net = (AppCompatTextView) view.findViewById(R.id.net);
		list = (RecyclerView) view.findViewById(R.id.list);
		// The layout manager is set before either path can attach an adapter.
		list.setLayoutManager(new LinearLayoutManager(getActivity()));

		pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// A single theme colour drives the no-data text, the grand total and the totals bar; it is
		// white when unset.
		nodata.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
		GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
		total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

		// api_call true means fetch again; false (back from the scheme screen) shows the rows and
		// totals cached in BondFamilyList and sets the flag again for the next visit.
		if (pref.getBoolean("api_call", false)) {
			// When offline only the dialog appears: no fetch starts and the views keep their
			// layout defaults.
			if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
				progress = new ProgressDialog(getActivity(), R.style.MyTheme);
				progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				progress.setCancelable(false);
				// The dialog is shown before the task starts, so it is already up when the task
				// begins its work.
				progress.show();
				// Passes "ClientCd" then "Client_ID", using empty strings when they are not
				// stored.
				new BondFamilyList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
			} else {
				Config.showAlertDialog(getActivity());
			}
		} else {
			// Resets the flag to true, so the next visit fetches again unless something clears it
			// first.
			pref.edit().putBoolean("api_call", true).apply();
			inv.setText(Config.convert(BondFamilyList.Investment_));
			market.setText(Config.convert(BondFamilyList.MarketValue_));
			net.setText(Config.convert(BondFamilyList.NETPL_));
			// An empty cached list shows the no-data label instead of the list.
			if (BondFamilyList.bondListModel.size() > 0) {
				// Reuses the adapter object that BondFamilyList built, not a new one.
				list.setAdapter(BondFamilyList.adp);
				list.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
			} else {
				list.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
}
