/*
 * Lists the PDF documents of one general insurance family member and opens them in a dialog.
 * onCreateView stores the activity in the static ac and reads the member index "GI_Position". It
 * then starts a GIPDF request with the client id and that member's id, and records half the grid
 * width after layout. The static DialogWebView loads a document into a WebView and offers a
 * download button that checks storage permissions before starting DownloadFile. The static helpers
 * read ac, so onCreateView must run before them.
 */
package melnenix.myproject.Fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Fragment.GeneralInsurance.Api.GIFamilyList;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.DownloadFile;
import melnenix.myproject.Webservice.GIPDF;

public class PDFView extends Fragment {

    public static WebView web;
    public static AppCompatTextView NoRecordFound;

    private SharedPreferences pref;
    public static Activity ac;

    /**
     * Never cleared, so each onCreateView appends both storage permissions again, and duplicates
     * pass through findUnAskedPermissions as they are.
     */
    public static ArrayList<String> permissions = new ArrayList<>();
    public static ArrayList<String> permissionsToRequest;
    /**
     * Request code given to requestPermissions; the grant result reaches the activity's
     * onRequestPermissionsResult under this value.
     */
    public static int ALL_PERMISSIONS_RESULT = 107;

    public static RecyclerView RView;
    /**
     * Half the measured grid width in pixels, set after the first layout; it stays 0 until then.
     */
    public static int Width;

    public static AppCompatTextView Dowload;

    private int pos;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pdf_view, container, false);
        ac = getActivity();
        permissions.add(WRITE_EXTERNAL_STORAGE);
        permissions.add(READ_EXTERNAL_STORAGE);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        pos = pref.getInt("GI_Position", 0);

        RView = v.findViewById(R.id.RView);

        RView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        NoRecordFound = v.findViewById(R.id.NoRecordFound);

        // Half of the grid width, measured once after the first layout pass
        RView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
                // earlier method name.
                if (Build.VERSION.SDK_INT < 16) {
                    RView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    RView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // For example, a 1080 px grid gives 540, and integer division drops the odd pixel
                // of an odd width.
                Width = RView.getMeasuredWidth() / 2;
            }
        });

        // pos defaults to 0, the first member, and must lie inside GIFamilyList.giFamilyListModel
        // or get throws.
        new GIPDF(getActivity()).execute(pref.getString("Client_ID", ""), GIFamilyList.giFamilyListModel.get(pos).getId());
        return v;
    }

    /**
     * Returns, in input order, each permission not yet granted; an empty result means all are
     * granted.
     */
    public static ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true; from API 23 the
     * result comes from checkSelfPermission on ac.
     */
    public static boolean hasPermission(String permission) {
        if (isMarshmallowOrLater()) {
            return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ac.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED));
        }
        return true;
    }

    public static boolean isMarshmallowOrLater() {
        // Above LOLLIPOP_MR1, API 22, means API 23 (Marshmallow) or later.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Needs ac from onCreateView; the dialog has no title bar and closes on a touch outside it.
     */
    public static void DialogWebView(String url, final String filename, final String id) {
        final Dialog dialog = new Dialog(ac, R.style.no_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);

        Dowload = dialog.findViewById(R.id.Dowload);
        Dowload.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // If any permission is missing, the click only requests it and downloads nothing,
                // so the user must tap again after granting.
                permissionsToRequest = findUnAskedPermissions(permissions);

                if (permissionsToRequest.size() > 0) {

                    ac.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                            ALL_PERMISSIONS_RESULT);
                } else {
                    // The id argument goes into the download URL, and filename is passed to
                    // DownloadFile unchanged.
                    new DownloadFile(ac).execute("https://docs.google.com/a/google.com/uc?id=" + id + "&export=download", filename);
                }

            } else {
                new DownloadFile(ac).execute("https://docs.google.com/a/google.com/uc?id=" + id + "&export=download", filename);
            }
        });

        web = dialog.findViewById(R.id.web);

        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.setWebChromeClient(new WebChromeClient());
        web.loadUrl(url);

        // This client replaces the plain WebViewClient set above and loads each followed link in
        // the same WebView.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return false;
            }
        });

        dialog.show();
    }

}
