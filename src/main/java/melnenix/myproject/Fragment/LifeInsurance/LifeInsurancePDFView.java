/*
 * Lists the documents of the chosen life insurance policy. It reads "LI_Pos", takes that policy's
 * id from LifeInsuranceFamilyList.lifeInsuranceFamilyList, and starts LifeInsuranceGIPDF with
 * Client_ID and that id. The grid and the no-record text are static, and Width, half the grid's
 * measured width, is set after the first layout pass so other code can read it. DialogWebView
 * works through the activity saved in ac: it opens a WebView dialog for a link, and its download
 * button, on API 23 and later, first requests any storage permission not yet granted and downloads
 * only when none is missing.
 */
package melnenix.myproject.Fragment.LifeInsurance;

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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Fragment.LifeInsurance.Api.LifeInsuranceFamilyList;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.DownloadFile;
import melnenix.myproject.Webservice.LifeInsuranceGIPDF;

/**
 * Documents of the chosen life insurance policy in a two-column grid; a tile opens the document
 * in a WebView dialog that can download the file.
 */
public class LifeInsurancePDFView extends Fragment
{
    /**
     * Index into the full policy list, read once per onCreateView.
     */
    private int pos;
    private SharedPreferences pref;
    public static RecyclerView RView;
    /**
     * Stays 0 until the grid's first layout pass has run.
     */
    public static int Width;
    public static AppCompatTextView Dowload, NoRecordFound;
    public static WebView web;
    /**
     * Set in onCreateView; every static helper and DialogWebView use it, so they need this
     * fragment's view to have been created first.
     */
    public static Activity ac;
    /**
     * The storage permissions the download button checks before it downloads.
     */
    public static ArrayList<String> permissions = new ArrayList<>();
    public static ArrayList<String> permissionsToRequest;
    /**
     * Request code passed to requestPermissions; the activity's result callback receives it.
     */
    public static int ALL_PERMISSIONS_RESULT = 107;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_pdf_view, container, false);
        ac = getActivity();
        permissions.add(WRITE_EXTERNAL_STORAGE);
        permissions.add(READ_EXTERNAL_STORAGE);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // LI_Pos indexes the static policy list of LifeInsuranceFamilyList; it is stored by the
        // policy list before the detail screen opens.
        pos = pref.getInt("LI_Pos", 0);
        RView = (RecyclerView) layout.findViewById(R.id.RView);
        RView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        NoRecordFound = (AppCompatTextView) layout.findViewById(R.id.NoRecordFound);
        // Waits for layout, because getMeasuredWidth returns 0 before the grid is measured.
        RView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Below API 16 the removal method has its older name; the listener removes itself,
                // so Width is computed once per view creation.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                {
                    RView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                else
                {
                    RView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Integer division for two columns: a 1081 px grid gives 540.
                Width = RView.getMeasuredWidth() / 2;
            }
        });
        // get(pos) needs the policy list already filled and pos inside it; Client_ID is "" when it
        // is not stored.
        new LifeInsuranceGIPDF(getActivity()).execute(pref.getString("Client_ID", ""), LifeInsuranceFamilyList.lifeInsuranceFamilyList.get(pos).getId());
        return layout;
    }

    /**
     * Returns the wanted permissions that are not granted, in their original order; an empty input
     * gives an empty list.
     */
    public static ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted)
    {
        ArrayList<String> result = new ArrayList<String>();
        for (String perm : wanted)
        {
            if (!hasPermission(perm))
            {
                result.add(perm);
            }
        }
        return result;
    }

    public static boolean hasPermission(String permission)
    {
        if (isMarshmallowOrLater())
        {
            return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ac.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED));
        }
        // Before API 23 there are no runtime permission checks, so every permission counts as
        // granted.
        return true;
    }

    public static boolean isMarshmallowOrLater()
    {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23 (M) upward.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * link is loaded into the WebView; name and id are used only by the download button.
     */
    public static void DialogWebView(String link, final String name, final String id)
    {
        final Dialog login = new Dialog(ac, R.style.no_theme);
        // Touching outside the dialog closes it.
        login.setCanceledOnTouchOutside(true);
        login.requestWindowFeature(Window.FEATURE_NO_TITLE);
        login.setContentView(R.layout.dialog_webview);
        Dowload = (AppCompatTextView) login.findViewById(R.id.Dowload);
        Dowload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // API 23 is where runtime permissions begin.
                if (Build.VERSION.SDK_INT >= 23)
                {
                    permissionsToRequest = findUnAskedPermissions(permissions);
                    if (permissionsToRequest.size() > 0)
                    {
                        // When a permission is missing, this tap only raises the request and
                        // starts no download.
                        ac.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                    }
                    else
                    {
                        // The download address is a Google Docs download address built around id;
                        // name goes to DownloadFile as its second argument.
                        new DownloadFile(ac).execute("https://docs.google.com/a/google.com/uc?id=" + id + "&export=download", name);
                    }
                }
                else
                {
                    new DownloadFile(ac).execute("https://docs.google.com/a/google.com/uc?id=" + id + "&export=download", name);
                }
            }
        });
        web = (WebView) login.findViewById(R.id.web);
        web.setWebViewClient(new WebViewClient());
        // JavaScript and pop-up windows are enabled so the loaded document viewer can run.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.setWebChromeClient(new WebChromeClient());
        web.loadUrl(link);
        // A WebView keeps one client, so this one replaces the plain client set earlier; each link
        // is loaded in this same WebView.
        web.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return false;
            }
        });
        // The dialog is shown only after the WebView and the button are set up.
        login.show();
    }
}
