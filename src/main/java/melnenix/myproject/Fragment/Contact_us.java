/*
 * Shows a contact page. It picks a logo from a stored URL or a bundled raw image, colours labels
 * from three stored colour preferences, and starts a ContactUs task with the client id behind a
 * blocking progress dialog when online. Tapping the txt-prefixed views uses their current text to
 * compose an email, open the dialer, start a chat in a messaging app or open a web page. Views and
 * the dialog are static so code outside the instance can reach them; onDestroyView clears them
 * only while they still belong to this view.
 */
package melnenix.myproject.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.ContactUs;

public class Contact_us extends Fragment {

	/**
	 * The txt-prefixed views hold the values the click handlers read, so whatever text they show
	 * at tap time becomes the address, number or page.
	 */
	public static AppCompatTextView firm_name,company_name,address,Email,cono,mobile,whatsapp
			,txtaddress,txtemail,txtcono,txtcono1,txtmobile,txtmobile1,txtwhatsapp,txtwhatsapp1,web,txtWebSite;
	private SimpleDraweeView logo;
	private SharedPreferences pref;
	public static ProgressDialog progress;
	public static LinearLayout conoLayout,mobileLayout,whatsappLayout;

	public Contact_us() {
		// Required empty public constructor
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_contact_us, container, false);
		pref= PreferenceManager.getDefaultSharedPreferences(getActivity());
		logo=(SimpleDraweeView)view.findViewById(R.id.logo);
		// The stored logo is used only when it is non-empty and URLUtil accepts it as a URL;
		// Config.loadImageWithCache then draws it fit-centred, with splash_logo as the fallback
		// drawable passed in.
		if (pref.getString("CompanyLogo","").length()>0 && URLUtil.isValidUrl(pref.getString("CompanyLogo", ""))){
			Config.loadImageWithCache(getActivity(), false, logo, pref.getString("CompanyLogo",""),getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
		}else {
			// Any other value falls back to the raw resource named preview, addressed through an
			// android.resource URI built from this app's package name.
			Uri imageUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + "preview");
			ImageRequest imageRequest = ImageRequest.fromUri(imageUri);
			Config.setLocalImage(imageRequest, logo);
		}
		firm_name=(AppCompatTextView)view.findViewById(R.id.firm_name);
		company_name=(AppCompatTextView)view.findViewById(R.id.company_name);
		address=(AppCompatTextView)view.findViewById(R.id.address);
		txtaddress=(AppCompatTextView)view.findViewById(R.id.txtaddress);
		Email=(AppCompatTextView)view.findViewById(R.id.Email);
		txtemail=(AppCompatTextView)view.findViewById(R.id.txtemail);
		cono=(AppCompatTextView)view.findViewById(R.id.cono);
		txtcono=(AppCompatTextView)view.findViewById(R.id.txtcono);
		txtcono1=(AppCompatTextView)view.findViewById(R.id.txtcono1);
		mobile=(AppCompatTextView)view.findViewById(R.id.mobile);
		txtmobile=(AppCompatTextView)view.findViewById(R.id.txtmobile);
		txtmobile1=(AppCompatTextView)view.findViewById(R.id.txtmobile1);
		whatsapp=(AppCompatTextView)view.findViewById(R.id.whatsapp);
		txtwhatsapp=(AppCompatTextView)view.findViewById(R.id.txtwhatsapp);
		txtwhatsapp1=(AppCompatTextView)view.findViewById(R.id.txtwhatsapp1);
		web=(AppCompatTextView)view.findViewById(R.id.web);
		txtWebSite=(AppCompatTextView)view.findViewById(R.id.txtWebSite);
		conoLayout=(LinearLayout)view.findViewById(R.id.conoLayout);
		mobileLayout=(LinearLayout)view.findViewById(R.id.mobileLayout);
		whatsappLayout=(LinearLayout)view.findViewById(R.id.whatsappLayout);

		// Three colour groups, each white when unset: LabelColor for firm_name, BackColor for the
		// plain captions, and TitleBarColor for company_name and every txt-prefixed view.
		// Color.parseColor throws IllegalArgumentException on a malformed stored value.
		firm_name.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
		address.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
		Email.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
		cono.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));
		mobile.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
		whatsapp.setTextColor(Color.parseColor(pref.getString("BackColor","#FFFFFF")));
		web.setTextColor(Color.parseColor(pref.getString("BackColor", "#FFFFFF")));

		company_name.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));
		txtaddress.setTextColor(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF")));
		txtemail.setTextColor(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF")));
		txtcono.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));
		txtcono1.setTextColor(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF")));
		txtmobile.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));
		txtmobile1.setTextColor(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF")));
		txtwhatsapp.setTextColor(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF")));
		txtwhatsapp1.setTextColor(Color.parseColor(pref.getString("TitleBarColor","#FFFFFF")));
		txtWebSite.setTextColor(Color.parseColor(pref.getString("TitleBarColor", "#FFFFFF")));

		if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {

			progress = new ProgressDialog(getActivity(),R.style.MyTheme);
			progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Same blocking dialog as the other screens, with a Loading message; back press and
			// outside touches cannot close it.
			progress.setMessage("Loading...");
			progress.setCancelable(false);
			progress.show();
			ContactUs userlist = new ContactUs(getActivity());
			// Only the client id is sent, empty when unset.
			String[] Param = {pref.getString("Client_ID", "")};
			userlist.execute(Param);

		} else {
			Config.showAlertDialog(getActivity());
		}

		txtemail.setOnClickListener(v -> {
			// ACTION_SEND with a single-element EXTRA_EMAIL array holding the shown address; the
			// empty chooser title lets the system show its default chooser heading.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{txtemail.getText().toString()});
			startActivity(Intent.createChooser(intent, ""));
		});

		txtcono.setOnClickListener(v -> {
			// ACTION_DIAL only opens the dialer with the number filled in and does not place the
			// call. The four phone handlers differ only in which view's text they read.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + txtcono.getText()));
			startActivity(Intent.createChooser(intent, ""));
		});
		txtcono1.setOnClickListener(v -> {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + txtcono1.getText()));
			startActivity(Intent.createChooser(intent, ""));
		});

		txtmobile.setOnClickListener(v -> {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + txtmobile.getText()));
			startActivity(Intent.createChooser(intent, ""));
		});
		txtmobile1.setOnClickListener(v -> {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + txtmobile1.getText()));
			startActivity(Intent.createChooser(intent, ""));
		});

		txtwhatsapp.setOnClickListener(v -> {

			// If the messaging app's package is installed, an smsto URI with the shown number is
			// sent to that package alone, with a chat extra. Otherwise the handler opens its store
			// listing through a market URI.
			if(appInstalledOrNot("com.whatsapp")){
				Uri uri = Uri.parse("smsto:" + txtwhatsapp.getText());
				Intent i = new Intent(Intent.ACTION_SENDTO, uri);
				i.setPackage("com.whatsapp");
				i.putExtra("chat",true);
				startActivity(i);
			}
			else{

				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.whatsapp")));

			}
		});

		txtwhatsapp1.setOnClickListener(v -> {
			if(appInstalledOrNot("com.whatsapp")){
				Uri uri = Uri.parse("smsto:" + txtwhatsapp1.getText());
				Intent i = new Intent(Intent.ACTION_SENDTO, uri);
				i.setPackage("com.whatsapp");
				i.putExtra("chat",true);
				startActivity(i);
			}
			else{

				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.whatsapp")));

			}
		});

		txtWebSite.setOnClickListener(v -> {

			String s=txtWebSite.getText().toString();
			Uri url=null;
			if(s.contains("http")){
				url = Uri.parse(txtWebSite.getText().toString());
			}else{
				url = Uri.parse("http://"+txtWebSite.getText().toString());
			}

			Intent myIntent = new Intent(Intent.ACTION_VIEW,url);
			startActivity(myIntent);
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		View root = getView();
		// Releases the views and the dialog only while they are still this screen's.
		if (root != null && txtemail == root.findViewById(R.id.txtemail)) {
			// The dialog is dismissed before its reference is dropped, because once progress is
			// null nothing can close a dialog that is still showing.
			if (progress != null) progress.dismiss();
			firm_name = company_name = address = Email = cono = mobile = whatsapp = null;
			txtaddress = txtemail = txtcono = txtcono1 = txtmobile = txtmobile1 = txtwhatsapp = txtwhatsapp1 = web = txtWebSite = null;
			conoLayout = mobileLayout = whatsappLayout = null;
			progress = null;
		}
		super.onDestroyView();
	}

	/**
	 * Reports whether a package is installed by asking PackageManager for its info: a normal
	 * return means true. NameNotFoundException is caught, logged and turned into false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			app_installed = false;
		}
		return app_installed ;
	}
}
