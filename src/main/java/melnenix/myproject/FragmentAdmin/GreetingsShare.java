/*
 * Builds a branded greeting card and shares a picture of it. On creation it reads a GreetingsModel
 * from the JSON stored under the Greeting preference, loads its image and the company logo, and
 * fills the footer with company details and colours taken from preferences. Tapping Share checks
 * storage permissions on API 23 and later and requests any that are missing. Otherwise it shows
 * the watermark, draws the greetings layout into a bitmap, hides the watermark again, writes the
 * bitmap to a folder named after the app on external storage and opens a share chooser. The
 * permission list is built once in onCreate and checked on each tap.
 */
package melnenix.myproject.FragmentAdmin;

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
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import melnenix.myproject.API.Model.GreetingsModel;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class GreetingsShare extends AppCompatActivity {

    private ArrayList<String> permissionsToRequest;
    private Toolbar toolbar;
    private RelativeLayout greetings;
    private ArrayList<String> permissions = new ArrayList<>();
    private ImageView Share, ScreenShot, back;
    private SharedPreferences pref;
    /**
     * Request code sent with every permission request made here.
     */
    private static final int ALL_PERMISSIONS_RESULT = 107;
    private AppCompatTextView title, waterMark, companyName, companyEmail, companyMobile, companyWebsite, address;
    private SimpleDraweeView image, logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings_share);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        Gson gson = new Gson();
        // The Greeting preference must already hold the model's JSON when this activity starts,
        // because downloadpath is read from the result below.
        GreetingsModel grettingArrayList = gson.fromJson(pref.getString("Greeting", ""), GreetingsModel.class);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        setSupportActionBar(toolbar);
        greetings = findViewById(R.id.greetings);
        image = findViewById(R.id.image);
        logo = findViewById(R.id.logo);
        ScreenShot = findViewById(R.id.ScreenShot);
        // The ScreenShot button is hidden here, so capturing starts only from Share.
        ScreenShot.setVisibility(View.GONE);
        Share = findViewById(R.id.Share);
        back = findViewById(R.id.back);
        // The logo is fetched only when CompanyLogo is a non-empty, valid URL; otherwise the
        // bundled raw "preview" resource is shown.
        if (pref.getString("CompanyLogo", "").length() > 0 && URLUtil.isValidUrl(pref.getString("CompanyLogo", ""))) {
            Config.loadImageWithCache(this, false, logo,
                    pref.getString("CompanyLogo", ""),
                    getResources().getDrawable(R.drawable.splash_logo), ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            Uri uri1 = Uri.parse("android.resource://" + getPackageName() + "/raw/" + "preview");
            ImageRequest imageRequest2 = ImageRequest.fromUri(uri1);
            Config.setLocalImage(imageRequest2, logo);
        }
        // A missing or empty downloadpath falls back to the bundled grettings drawable.
        if (grettingArrayList.downloadpath != null && grettingArrayList.downloadpath.length() > 0) {
            Config.loadImage(this, false, image, grettingArrayList.downloadpath,
                    getResources().getDrawable(R.drawable.grettings), ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            Uri uri1 = Uri.parse("android.resource://" + getPackageName() + "/drawable/" + "grettings");
            ImageRequest imageRequest2 = ImageRequest.fromUri(uri1);
            Config.setLocalImage(imageRequest2, image);
        }
        title = findViewById(R.id.title);
        title.setText(getString(R.string.greetings));
        companyName = findViewById(R.id.companyName);
        companyEmail = findViewById(R.id.companyEmail);
        companyMobile = findViewById(R.id.companyMobile);
        companyWebsite = findViewById(R.id.companyWebsite);
        address = findViewById(R.id.address);
        waterMark = findViewById(R.id.waterMark);
        // The watermark carries the company name but stays hidden until the moment of capture.
        waterMark.setText(pref.getString(Config.CompanyName, ""));
        companyName.setText(pref.getString(Config.CompanyName, ""));
        companyEmail.setText(pref.getString(Config.ContactEmail, ""));
        companyMobile.setText(pref.getString(Config.MobileNo, ""));
        companyWebsite.setText(pref.getString(Config.WebSiteLink, ""));
        address.setText(pref.getString(Config.Address, ""));
        address.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        Share.setOnClickListener(v -> {
            // Runtime permissions exist only from API 23, so older devices go straight to capture.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionsToRequest = findUnAskedPermissions(permissions);
                if (permissionsToRequest.size() > 0) {
                    // If anything is missing, the request is made and this tap takes no picture;
                    // the user has to tap again after granting.
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                } else {
                    ScreenShot();
                }
            } else {
                ScreenShot();
            }
        });
        back.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Repeats the permission check made by the Share handler, then captures only when nothing is
     * missing.
     */
    private void ScreenShot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsToRequest = findUnAskedPermissions(permissions);
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            } else {
                takeScreenshot();
            }
        } else {
            takeScreenshot();
        }
    }

    private void takeScreenshot() {
        waterMark.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        // The capture runs in a later main-thread message rather than in the click itself, after
        // the watermark has been made visible.
        handler.postDelayed(() -> {
            Bitmap bitmap = getBitmapFromView(greetings, greetings.getHeight(), greetings.getWidth());
            saveBitmap(bitmap);
        }, 1);
    }

    /**
     * Renders the view at its current size into an ARGB_8888 bitmap, painting the background
     * drawable, or white, first. It then hides the watermark again, so the capture includes the
     * watermark but the screen does not keep it.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        view.draw(c);
        waterMark.setVisibility(View.GONE);
        return b;
    }

    public void saveBitmap(Bitmap bitmap) {
        try {
            // The app-name folder at the root of external storage is created on first use.
            File directory = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The file is named after the current epoch millisecond, so each share writes a new
            // file.
            String filename = Environment.getExternalStorageDirectory().toString() +
                    "/" + getString(R.string.app_name) + "/" + new Date().getTime() + ".jpeg";
            File imagePath = new File(filename);
            FileOutputStream fos;
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Made world-readable so that the receiving app can open the plain file URI used below
            // API 24.
            imagePath.setReadable(true, false);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From API 24, file URIs cannot be passed to other apps, so a FileProvider URI is used
            // with the package name plus ".provider" as its authority; the app must declare that
            // provider.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(imagePath);
            } else {
                uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imagePath);
            }
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the receiving app read access to the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("image/*");
            startActivity(Intent.createChooser(share, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the wanted permissions that are not yet granted, in their original order; an empty
     * result means capture may go ahead.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * Below API 23 permissions are granted at install time, so true is returned.
     */
    private boolean hasPermission(String permission) {
        if (isMarshmallowOrLater()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    private boolean isMarshmallowOrLater() {
        // Greater than LOLLIPOP_MR1 means API 23 or later.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }
}
