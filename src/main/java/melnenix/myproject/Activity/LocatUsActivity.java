/*
 * Contact screen where each view starts something outside it. The image opens a map link in a
 * viewer, the two phone rows open the dialler with a number from string resources, and the email
 * row opens a mail chooser. The web row opens ImageActivity with Value "website", and back simply
 * closes the screen.
 */
package melnenix.myproject.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import melnenix.myproject.R;

public class LocatUsActivity extends AppCompatActivity {

    private AppCompatImageView back;
    private AppCompatImageView locateusimage;
    private AppCompatTextView call, call1;
    private AppCompatTextView email;
    private AppCompatTextView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locat_us);

        back = findViewById(R.id.back);
        locateusimage = findViewById(R.id.locateusimage);
        call = findViewById(R.id.call);
        call1 = findViewById(R.id.call1);
        email = findViewById(R.id.email);
        web = findViewById(R.id.web);

        back.setOnClickListener(v -> finish());

        locateusimage.setOnClickListener(view -> {
            Intent navigation = new Intent(
                    android.content.Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps?ll=0.000000,0.000000&amp;z=14&amp;t=m&amp;hl=en-GB&amp;gl=IN&amp;mapclient=embed&amp;cid=0"));
            startActivity(navigation);
        });

        call.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialler with the number filled in and waits for the user
            // to place the call, so no call permission is needed.
            intent.setData(Uri.parse("tel:" + getString(R.string.contact_client)));
            startActivity(intent);
        });
        call1.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getString(R.string.contact_expert_advice)));
            startActivity(intent);
        });

        email.setOnClickListener(v -> {
            Intent email = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL takes an array of recipients, so the single resource address is wrapped
            // in a one-element array.
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"" + getString(R.string.locate_email)});
            email.putExtra(Intent.EXTRA_SUBJECT, "Enquiry from Mobile App");
            email.setType("email/rfc822");
            email.putExtra(Intent.EXTRA_TEXT, "");
            // The chooser lets the user pick which app sends the mail; the empty string gives it
            // no title.
            startActivity(Intent.createChooser(email, ""));
        });
        web.setOnClickListener(v -> {
            Intent intent = new Intent(this, ImageActivity.class);
            // The same "Value" key that MainActivity uses when it opens ImageActivity, here set to
            // "website".
            intent.putExtra("Value", "website");
            startActivity(intent);
        });
    }
}
