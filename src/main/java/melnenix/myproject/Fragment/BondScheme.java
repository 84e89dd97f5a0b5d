/*
 * Builds a screen with a list and a row of totals, tints parts of it with the stored LabelColor,
 * and, when a network is available, shows a blocking progress dialog and starts a BondSchemeList
 * task with the stored client values. The views and the dialog sit in static fields that
 * onCreateView fills and onDestroyView clears, so other code reaches them through the class.
 * Offline, only Config's alert is shown and no task runs.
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
import melnenix.myproject.Webservice.BondSchemeList;

public class BondScheme extends Fragment {

	/**
	 * Static so the background task can fill these views; they point at the most recently created
	 * view, and are null once it is destroyed.
	 */
	public static RecyclerView list;

	/**
	 * Text views inv, market, net, GrandTotal and nodata, assigned in onCreateView and set back to
	 * null in onDestroyView.
	 */
	public static AppCompatTextView inv,market,net,GrandTotal,nodata;
	public static String search_val;
	public static ProgressDialog progress;
	private SharedPreferences pref;
	private LinearLayout total_layout;


	public BondScheme() {
		// Required empty public constructor
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Tells the host activity's window to keep the soft keyboard hidden when the screen
		// appears; the setting applies to the whole window.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_famaily_wise, container, false);
		total_layout=(LinearLayout)view.findViewById(R.id.total_layout);
		nodata=(AppCompatTextView) view.findViewById(R.id.nodata);
		GrandTotal=(AppCompatTextView)view.findViewById(R.id.GrandTotal);
		inv=(AppCompatTextView)view.findViewById(R.id.inv);
		market=(AppCompatTextView)view.findViewById(R.id.market);
		net=(AppCompatTextView)view.findViewById(R.id.net);
		list = (RecyclerView) view.findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));

		pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Each colour comes from the LabelColor preference, falling back to white; a stored value
		// that Color.parseColor cannot read makes it throw IllegalArgumentException.
		nodata.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
		GrandTotal.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
		total_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

		// Read again on every view creation, so the static value follows the newest screen; it is
		// empty when the key is absent.
		search_val = pref.getString("DEPNAME", "");
		if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {

			progress = new ProgressDialog(getActivity(),R.style.MyTheme);
			progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Back press and outside touches cannot close it, so it stays up until code calls
			// dismiss, as onDestroyView does.
			progress.setCancelable(false);
			progress.show();
			BondSchemeList userlist = new BondSchemeList(getActivity());
			// Two values, ClientCd then Client_ID, each empty when unset; the trailing comma adds
			// no element.
			String[] Param = {pref.getString("ClientCd",""), pref.getString("Client_ID",""),};
			userlist.execute(Param);

		} else {
			Config.showAlertDialog(getActivity());
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		View root = getView();
		// Releases the views and the dialog only while they are still this screen's.
		if (root != null && list == root.findViewById(R.id.list)) {
			if (progress != null) progress.dismiss();
			list = null;
			inv = market = net = GrandTotal = nodata = null;
			progress = null;
		}
		super.onDestroyView();
	}
}
