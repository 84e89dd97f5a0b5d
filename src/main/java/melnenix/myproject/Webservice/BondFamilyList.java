/*
 * Fetches a family-wise list of bond holdings for a user and distributor and shows it in the
 * BondFamily fragment. Results are exchanged through static state: the adapter, the model list and
 * three running totals are public statics, and the fragment's views are reached as static fields
 * of BondFamily. onPreExecute zeroes the totals, doInBackground posts the request and keeps the
 * response and its body in fields, and onPostExecute rebuilds the list, sums the totals and
 * toggles the list and no-data views before dismissing the fragment's progress dialog.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.BondFamilyAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.BondFamily;
import melnenix.myproject.Model.BondListModel;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BondFamilyList extends AsyncTask<String, Void, String> {
	private Context ac;
	private HttpResponse res;
	private String response;
	private JSONArray jaray;
	private InputStream is;
	public static BondFamilyAdapter adp;
	/**
	 * Shared across instances and cleared before each successful parse, so it always holds only
	 * the latest result.
	 */
	public static ArrayList<BondListModel> bondListModel = new ArrayList<>();
/**
 * Whole-number totals of Amount, MATURITYAMOUNT and EXPECTEDINT, shown in the fragment's summary
 * fields.
 */
public static long Investment_=0,MarketValue_=0, NETPL_=0;
	public BondFamilyList(Context c) {
		ac = c;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reset here, before the request starts, so a second run does not add onto the previous
		// totals.
		Investment_=0;MarketValue_=0;NETPL_=0;
	}

	protected String doInBackground(String... params) {
		String url = "https://www.mobileapp-service.example/MobileApp/mobileapp.asmx/" + Config.BO_FamilyWise;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);

		try {
			List nameValuePairs = new ArrayList();

			// params[0] is the user id and params[1] the distributor code.
			nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
			nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[1]));
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			res = client.execute(post);

		} catch (Exception e) {
			Log.e("Fail", "BondFamilyList "+e);
		}
		try {
			HttpEntity httpEntity = res.getEntity();
			is = httpEntity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is,Config.charset), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			is.close();
			response = sb.toString();

		} catch (Exception e) {
			Log.e("Error Converting Result", "BondFamilyList "+e);
		}
		return null;
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// If the request threw, res is null, this line throws, and the catch block shows the
			// no-data view.
			if (res.getStatusLine().getStatusCode() == 200) {
				bondListModel.clear();
				jaray = new JSONArray(response);
				for (int i = 0; i < jaray.length(); i++) {
					// A non-object element gives null here, the has() call throws, and the catch
					// path hides the list.
					JSONObject object=jaray.optJSONObject(i);
					BondListModel cm = new BondListModel();
					if(object.has("DepName")) {
						cm.setDEPNAME( object.optString("DepName"));
					}else{
						cm.setDEPNAME("");
					}
					if(object.has("Amount")) {
						cm.setCost( object.optLong("Amount"));
						// Each addition is truncated separately: 100 plus "250.75" gives 350.75,
						// which is stored as 350. A non-numeric Amount makes parseDouble throw and
						// ends the whole parse in the catch block.
						Investment_=(long)(Investment_+ Double.parseDouble(object.optString("Amount")));
					}else{
						cm.setCost(0);
					}
					if(object.has("MATURITYAMOUNT")) {
						cm.setMarketValue( object.optLong("MATURITYAMOUNT"));
						MarketValue_=(long)(MarketValue_+ Double.parseDouble(object.optString("MATURITYAMOUNT")));
					}else{
						cm.setMarketValue(0);
					}
					if(object.has("EXPECTEDINT")) {
						cm.setNETPL( object.optLong("EXPECTEDINT"));
						NETPL_=(long)(NETPL_+ Double.parseDouble(object.optString("EXPECTEDINT")));
					}else{
						cm.setNETPL(0);
					}
					if(object.has("ABS")) {
						cm.setABS( object.optDouble("ABS"));
					}else{
						cm.setABS(0);
					}
					if(object.has("XIRR")) {
						cm.setXIRR( object.optDouble("XIRR"));
					}else{
						cm.setXIRR(0);
					}
					bondListModel.add(cm);
				}
				// Config.convert formats the totals for display, and they are shown even when the
				// list is empty.
				BondFamily.inv.setText(Config.convert(Investment_));
				BondFamily.market.setText(Config.convert(MarketValue_));
				BondFamily.net.setText(Config.convert(NETPL_));
				// An empty array shows the no-data view instead of attaching an adapter.
				if (bondListModel.size() > 0) {
				adp = new BondFamilyAdapter(ac, bondListModel);
				BondFamily.list.setAdapter(adp);
				BondFamily.list.setVisibility(View.VISIBLE);
				BondFamily.nodata.setVisibility(View.GONE);
				} else {
					BondFamily.list.setVisibility(View.GONE);
					BondFamily.nodata.setVisibility(View.VISIBLE);
				}
			} else {
				Config.Alert(ac, res.getStatusLine().getStatusCode());
			}
			// Dismissed on both the 200 path and the alert path; the catch dismisses it
			// separately.
			BondFamily.progress.dismiss();

		} catch (Exception e) {

			BondFamily.progress.dismiss();
			BondFamily.list.setVisibility(View.GONE);
			BondFamily.nodata.setVisibility(View.VISIBLE);
			Log.e("Error parssing Result", "BondFamilyList "+e);

		}

	}
}
