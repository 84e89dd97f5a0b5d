package melnenix.myproject.FragmentCommon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import melnenix.myproject.R;

/**
 * The one progress dialog of the BSE order and FACT sheet tasks, which show and dismiss it without
 * a context: the screen that starts them binds it to its activity first with Init. The BSE order
 * screens extend this fragment, which binds it when attached and keeps the activity in ac.
 */
public class Progress extends Fragment {

    protected Activity ac;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ac = getActivity();
        Init(ac);
    }

    private static ProgressDialog progress;

    /**
     * Each call replaces the shared dialog, so the screen that last called Init owns it. Init must
     * run before DisplayDialog or DismissDialog.
     */
    public static void Init(Activity activity) {
        progress = new ProgressDialog(activity, R.style.MyTheme);
        progress.setMessage("Please wait...");
        // The back key does not close the dialog. Only DismissDialog does.
        progress.setCancelable(false);
    }

    public static void DisplayDialog() {
        // The isShowing checks make a second show or dismiss call do nothing.
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    public static void DismissDialog() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }
}
