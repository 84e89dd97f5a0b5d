/*
 * Collects one drawn signature per applicant and uploads each before asking for the next. The
 * Applicant counter runs from 1 to TotalApplicant and drives the on-screen message, the saved file
 * name and the upload name. Submit writes the pad to a PNG, shows the shared progress dialog and
 * calls AddClientPresenter.callUploadFile; callOnUploadResponse then either moves to the next
 * applicant or, after the last, starts Login. onError dismisses the dialog and shows the message,
 * and the other two interface callbacks do nothing here.
 */
package melnenix.myproject.AddClient;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import melnenix.myproject.AddClient.API.Login;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Interface.AddClientInterface;
import melnenix.myproject.Presenter.AddClientPresenter;
import melnenix.myproject.R;

import okhttp3.ResponseBody;

/**
 * Last part of the add-client flow, opened by NomineeDetails with the downloaded form. Each
 * applicant (pref "Totalapllicant", 1 to 3) signs in turn on a pad; every signature is uploaded as
 * a PNG for the new client. After the last one the new client is logged in (AddClient.API.Login),
 * which goes on to the PIN screen.
 */
public class SignActivity extends AppCompatActivity implements View.OnClickListener, AddClientInterface {

    /**
     * Static so Login can dismiss it once its answer is in.
     */
    public static ProgressDialog progress;

    private SharedPreferences pref;
    private AppCompatTextView sign_msg;
    private SignaturePad signaturePad;
    private String FileName, DownloadFileName;
    /**
     * Applicant is the 1-based number of the applicant now signing; TotalApplicant is read once in
     * onCreate.
     */
    private int TotalApplicant, Applicant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // FileName is the form saved on this device, DownloadFileName its name on the server.
        FileName = getIntent().getStringExtra("FileName");
        DownloadFileName = getIntent().getStringExtra("DownloadFileName");
        // Defaults to 1 when the pref is unset, so only a single signature is asked for.
        TotalApplicant = pref.getInt("Totalapllicant", 1);
        Applicant = 1;

        LinearLayout TitleBar = findViewById(R.id.TitleBar);
        TitleBar.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        AppCompatTextView Title = findViewById(R.id.Title);
        Title.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        sign_msg = findViewById(R.id.sign_msg);

        AppCompatButton view_form = findViewById(R.id.view_form);
        AppCompatButton clear = findViewById(R.id.clear);
        AppCompatButton submit = findViewById(R.id.submit);
        // All three buttons share the theme colors and route their clicks to onClick below.
        for (AppCompatButton button : new AppCompatButton[]{view_form, clear, submit}) {
            button.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
            button.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
            button.setOnClickListener(this);
        }

        // The pad is built in code and stretched to fill the sign_pad frame.
        signaturePad = new SignaturePad(this);
        FrameLayout sign_pad = findViewById(R.id.sign_pad);
        sign_pad.addView(signaturePad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setMessage();
    }

    private void setMessage() {
        // Example: Applicant 2 with TotalApplicant 3 shows "Applicant 2 of 3"; it must be called
        // again after Applicant changes.
        sign_msg.setText("Form " + DownloadFileName + "\nApplicant " + Applicant + " of " + TotalApplicant
                + ": please sign in the box below.");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_form) {
            // Opens the downloaded form in a PDF viewer through the app's FileProvider.
            try {
                // getUriForFile needs a FileProvider declared under the authority package name +
                // ".provider" whose paths cover FileName.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(FileName));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                // The read grant lets the viewer open the content URI without storage permission
                // of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No application found to open the form", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.clear) {
            signaturePad.clear();
        } else if (v.getId() == R.id.submit) {
            // isEmpty reports whether any touch-down happened since the last clear, not whether
            // pixels were drawn.
            if (signaturePad.isEmpty()) {
                Toast.makeText(this, "Please sign in the box", Toast.LENGTH_SHORT).show();
                return;
            }
            progress = new ProgressDialog(this, R.style.MyTheme);
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Not cancelable, so the user can't submit again while the upload runs; it is
            // dismissed in callOnUploadResponse for all but the last applicant, in onError and on
            // a failed save below.
            progress.setCancelable(false);
            progress.show();

            // Saved beside the form, in the app's folder on external storage.
            String folder = Environment.getExternalStorageDirectory() + File.separator
                    + getResources().getString(R.string.app_name) + File.separator;
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The timestamp keeps each save distinct, e.g. applicant 2 writes <millis>_sign_2.png,
            // while the upload files it as sign2.png.
            File file = new File(folder + System.currentTimeMillis() + "_sign_" + Applicant + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                signaturePad.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // On a failed write no upload is made and Applicant stays the same, so the same
                // applicant can submit again.
                progress.dismiss();
                Config.AlertMessage(this, "Something went wrong");
                return;
            }

            // Same order as the cheque upload in NomineeDetails: distributor, new client's id,
            // the name to file it under, and the local path.
            new AddClientPresenter(this).callUploadFile(pref.getString("Client_ID", ""),
                    pref.getString("add_client_client_id_bse", ""),
                    "sign" + Applicant + ".png", file.getAbsolutePath());
        }
    }

    /**
     * Left empty: this screen only uploads and never adds a client.
     */
    @Override
    public void callOnClientAddResponse(String response) {
    }

    @Override
    public void callOnUploadResponse(String response) {
        // Example with TotalApplicant 3: the answers to uploads 1 and 2 move on, the third starts
        // Login; the dialog is left showing in that case.
        if (Applicant < TotalApplicant) {
            // The next applicant signs on a clean pad.
            progress.dismiss();
            // Incremented before setMessage so the message names the next applicant.
            Applicant++;
            signaturePad.clear();
            setMessage();
        } else {
            // The new client logs in with the client id from its form and its PAN; Login
            // dismisses progress and opens the PIN screen.
            new Login(this).execute(pref.getString("add_client_client_id_bse", ""),
                    AddClientActivity.pan_1, pref.getString("Client_ID", ""));
        }
    }

    /**
     * Left empty: nothing is downloaded from this screen.
     */
    @Override
    public void callOnDownloadPDFResponse(ResponseBody responseBody) {
    }

    @Override
    public void onError(int code, String message) {
        // Applicant is not advanced, so the same applicant can sign again and resubmit.
        progress.dismiss();
        Config.AlertMessage(this, message);
    }

    /**
     * Draws the finger's strokes in black on white; a touch without moving leaves a dot.
     */
    private static class SignaturePad extends View {
        /**
         * Holds every stroke since the last clear; each touch-down starts a new subpath.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set on the first touch-down and cleared only by clear; isEmpty reads it.
         */
        private boolean signed;

        SignaturePad(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The whole path is redrawn on each invalidate.
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    // A one-pixel segment so a tap without movement still leaves a dot, drawn
                    // round by the round cap.
                    path.lineTo(x + 1, y);
                    signed = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    // Lets accessibility services and click listeners see the touch as a click.
                    performClick();
                    break;
                // Other actions, such as cancel, are not consumed and cause no redraw.
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        void clear() {
            path.reset();
            signed = false;
            invalidate();
        }

        boolean isEmpty() {
            return !signed;
        }

        Bitmap getBitmap() {
            // The pad must be laid out first: createBitmap rejects a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB_8888 bitmap is transparent, and the view's white background is not part
            // of this drawing, so the fill gives the PNG its white ground.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
