package melnenix.myproject.FragmentCommon;

import android.app.Activity;
import android.app.ProgressDialog;

import melnenix.myproject.R;

/**
 * The one progress dialog of the BSE order and FACT sheet tasks, which show and dismiss it without
 * a context: the screen that starts them binds it to its activity first with Init.
 */
public class Progress {

    private static ProgressDialog progress;

    public static void Init(Activity activity) {
        progress = new ProgressDialog(activity, R.style.MyTheme);
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
    }

    public static void DisplayDialog() {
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
