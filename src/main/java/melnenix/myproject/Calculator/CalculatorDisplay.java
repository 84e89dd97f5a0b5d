/*
 * Hosts one calculator screen, chosen by the "displayView" intent extra, and lets the user capture
 * or share it as an image. Colours for the title bar, branding strip and status bar, plus a hidden
 * branding panel (logo, company details, watermark), are filled from default shared preferences in
 * onCreate. The screenshot and share buttons pass through the same gate: on API 23 and up, any
 * missing storage permission is requested and the action does not run on that click. Otherwise the
 * scroll view's content is rendered to a bitmap. For an "Admin" login type the panel is shown
 * first and the capture is posted a moment later, then the panel is hidden again. Screenshots are
 * written as files under an app-named folder on external storage, and sharing writes a file there
 * and opens a chooser.
 */
package melnenix.myproject.Calculator;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class CalculatorDisplay extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance, and it is reassigned from the default
     * preferences on every onCreate.
     */
    public static SharedPreferences pref;
    private Toolbar toolbar;
    //Ui
    private ImageView back, ScreenShot, Share;
    private AppCompatTextView TitleScreenshot;
    private ScrollView scrollView;
    private FragmentManager fragmentManager;
    //work for screenshot
    private LinearLayout ScreenShotView;
    private SimpleDraweeView logo;
    private AppCompatTextView waterMark;
    private AppCompatTextView companyName;
    private AppCompatTextView companyEmail;
    private AppCompatTextView companyMobile;
    private AppCompatTextView companyWebsite;
    private AppCompatTextView address;
    /**
     * The two storage permissions that both the screenshot and share buttons require, filled once
     * in onCreate.
     */
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Recomputed on each click and holds only the permissions not yet granted.
     */
    private ArrayList<String> permissionsToRequest;
    private static final int ALL_PERMISSIONS_RESULT = 107;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_display_activity);
        pref = PreferenceManager.getDefaultSharedPreferences(CalculatorDisplay.this);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        //Ui initialization
        toolbar = findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException on a malformed stored string, and a
        // missing key falls back to black.
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        setSupportActionBar(toolbar);
        back = findViewById(R.id.back);
        TitleScreenshot = findViewById(R.id.TitleScreenshot);
        TitleScreenshot.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        ScreenShot = findViewById(R.id.ScreenShot);
        Share = findViewById(R.id.Share);
        scrollView = findViewById(R.id.scrollView);
        fragmentManager = getSupportFragmentManager();
        //calculator Screen shot
        ScreenShotView = findViewById(R.id.ScreenShotView);
        logo = findViewById(R.id.logo);
        // A remote logo is used only when the stored value is non-empty and a valid URL; otherwise
        // the raw resource named preview is loaded through an android.resource URI.
        if (pref.getString("CompanyLogo", "").length() > 0 && URLUtil.isValidUrl(pref.getString("CompanyLogo", ""))) {
            Config.loadImageWithCache(CalculatorDisplay.this, false, logo, pref.getString("CompanyLogo", "")
                    , getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            String uri = "android.resource://" + getPackageName() + "/raw/" + "preview";
            ImageRequest request = ImageRequest.fromUri(Uri.parse(uri));
            Config.setLocalImage(request, logo);
        }
        waterMark = findViewById(R.id.waterMark);
        companyName = findViewById(R.id.companyName);
        companyEmail = findViewById(R.id.companyEmail);
        companyMobile = findViewById(R.id.companyMobile);
        companyWebsite = findViewById(R.id.companyWebsite);
        address = findViewById(R.id.address);
        waterMark.setText(pref.getString(Config.CompanyName, ""));
        waterMark.setText(pref.getString(Config.CompanyName, ""));
        companyName.setText(pref.getString(Config.CompanyName, ""));
        companyEmail.setText(pref.getString(Config.ContactEmail, ""));
        companyMobile.setText(pref.getString(Config.MobileNo, ""));
        companyWebsite.setText(pref.getString(Config.WebSiteLink, ""));
        address.setText(pref.getString(Config.Address, ""));
        address.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        // setStatusBarColor exists only from Lollipop on, and the colour is applied only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(pref.getString("BackColor", "#000000")));
        }
        back.setOnClickListener(view -> onBackPressed());
        ScreenShot.setOnClickListener(v -> {
            ScreenShot();
        });
        Share.setOnClickListener(v -> {
            // Below API 23 permissions are granted at install time, so sharing starts at once;
            // above it, sharing runs only when no permission is still missing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Share();
            } else {
                permissionsToRequest = findUnAskedPermissions(permissions);
                if (permissionsToRequest.size() > 0)
                    CalculatorDisplay.this.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                else
                    Share();
            }
        });
        // A missing extra defaults to 1, which opens the Crorepati calculator.
        int index = getIntent().getIntExtra("displayView", 1);
        displayView(index);
        // The branding panel stays visible for about the first 100 ms and is then hidden until an
        // Admin capture shows it again.
        new Handler().postDelayed(() -> {
            ScreenShotView.setVisibility(View.GONE);
        }, 100);

    }

    /**
     * Maps index 1 to 12 onto a calculator fragment and its title string, for example 5 gives the
     * EMI fragment and the EMI title. Any other index leaves the fragment null, so the container
     * and the title text are left unchanged.
     */
    private void displayView(int index) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        SharedPreferences.Editor editor = pref.edit();
        switch (index) {
            case 1:
                fragment = new Crorepati();
                title = getString(R.string.Crorepati);
                break;
            case 2:
                fragment = new DreamCarFragment();
                title = getString(R.string.DreamCar);
                break;
            case 3:
                fragment = new DreamHome();
                title = getString(R.string.DreamHome);
                break;
            case 4:
                fragment = new DreamVacation();
                title = getString(R.string.DreamVacation);
                break;
            case 5:
                fragment = new EMI();
                title = getString(R.string.EMI);
                break;
            case 6:
                fragment = new FamilyProtection();
                title = getString(R.string.FamilyProtection);
                break;
            case 7:
                fragment = new FV();
                title = getString(R.string.FutureValue);
                break;
            case 8:
                fragment = new CustomGoal();
                title = getString(R.string.GoalCalculator);
                break;
            case 9:
                fragment = new MarriageCalculator_ChildWedding();
                title = getString(R.string.MarriageCalculator);
                break;
            case 10:
                fragment = new RetirementCalculator();
                title = getString(R.string.RetirementCalculator);
                break;
            case 11:
                fragment = new SIP();
                title = getString(R.string.SIP);
                break;
            case 12:
                fragment = new ChildEducation();
                title = getString(R.string.ChildEducation);
                break;

        }
        editor.apply();
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace drops whatever fragment is already in container_body, and commit schedules
            // the swap rather than running it immediately.
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
            TitleScreenshot.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

//    Screen Shot Start
    private void ScreenShot() {
        // Uses the same permission gate as the share button: on API 23 and up the capture runs
        // only when both storage permissions are already granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            takeScreenshot();
        } else {
            permissionsToRequest = findUnAskedPermissions(permissions);
            if (permissionsToRequest.size() > 0)
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            else
                takeScreenshot();
        }
    }

    private void takeScreenshot() {
        // The comparison ignores case, and an unset login type (empty default) takes the non-admin
        // path with no branding.
        if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
            waterMark.setVisibility(View.VISIBLE);
            ScreenShotView.setVisibility(View.VISIBLE);
            // let the watermark views show before capturing
            new Handler().postDelayed(CalculatorDisplay.this::screenRecord, 1);
        } else {
            // Non-admin capture runs synchronously; the panel is already gone, so the image has no
            // branding.
            screenRecord();
        }
    }

    private void screenRecord() {
        // The size comes from the scroll view's first child, not the visible viewport, so all of
        // the scrolled content is captured. For example, content 3000 px tall in a 1200 px
        // viewport gives a bitmap 3000 px tall. A zero width or height makes createBitmap throw.
        Bitmap screenShot = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
        saveBitmap(screenShot);
        // The panel is hidden only after drawing, so it appears in the bitmap for the Admin path.
        waterMark.setVisibility(View.GONE);
        ScreenShotView.setVisibility(View.GONE);
    }
//    Screen Shot END

//    Share Start
    private void Share() {
        if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
            waterMark.setVisibility(View.VISIBLE);
            ScreenShotView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(CalculatorDisplay.this::save, 1);
        } else {
            save();
        }
    }

    private void save() {
        // The capture has to come before the two hide calls below, or the Admin branding would be
        // missing from the shared image.
        Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
        waterMark.setVisibility(View.GONE);
        ScreenShotView.setVisibility(View.GONE);
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the current time in milliseconds, so two captures in the same
            // millisecond would write to one file.
            String fileName = (Environment.getExternalStorageDirectory()).toString() + "/" + getString(R.string.app_name) + "/" + new Date().getTime() + ".jpeg";
            File file = new File(fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Writes PNG data; the quality argument is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Makes the file readable by every app, which the receiving app needs for the plain
            // file URI used below API 24.
            file.setReadable(true, false);
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            else {
                Uri contentUri = FileProvider.getUriForFile(CalculatorDisplay.this,
                        getApplicationContext().getPackageName() + ".provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            }
            // Lets the chosen receiver read the content URI without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Paints the view's background first, or white if it has none, and then the view itself. This
     * keeps transparent areas from coming out black. At ARGB_8888 each pixel takes 4 bytes, so
     * 1080×3000 needs about 13 MB.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * If the folder cannot be created this is only logged; the FileOutputStream then fails, the
     * exception is caught and no toast is shown.
     */
    public void saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        if (!dir.exists() && !dir.mkdirs()) {
            Log.d("M2M", "Oops! Failed create " + getString(R.string.app_name) + " Image directory");
        }
        String fileName = (Environment.getExternalStorageDirectory()).toString() + "/" + getString(R.string.app_name) + "/" + new Date().getTime() + ".jpeg";
        File imagePath = new File(fileName);
        try
        {
            FileOutputStream fos = new FileOutputStream(imagePath);
            // Unlike the share path, this writes JPEG at maximum quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(getApplicationContext(), "Screenshot saved in gallery.", Toast.LENGTH_LONG).show();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Share Method END

    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<String>();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * Returns true below API 23, where permissions are granted at install; otherwise it reports
     * the runtime grant state.
     */
    private boolean hasPermission(String permission) {
        if (isMarshmallowOrLater()) {
            if (Build.VERSION.SDK_INT >= 23) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    private boolean isMarshmallowOrLater() {
        // Greater than LOLLIPOP_MR1 means API 23 (Marshmallow) or later.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }
}
