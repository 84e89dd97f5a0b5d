package melnenix.myproject.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/**
 * Shows, in a WebView, the page that the "Value" extra names (recommendedFunds, marketView,
 * ic_knowledge_area, about_the_company, mfa_s_8rs, linkdin, website): the distributor's page or
 * image of that name, served from the app's web host.
 */
public class ImageActivity extends AppCompatActivity {

    private AppCompatImageView back;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        back = findViewById(R.id.back);
        webView = findViewById(R.id.webView);

        // Back only finishes this activity; the screen that started it shows again.
        back.setOnClickListener(v -> finish());

        // Links on the page open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing "Value" extra concatenates as "null", loading Pages/null.html. The value goes
        // in unescaped, so it must be a bare page name.
        webView.loadUrl(Config.Api + "Pages/" + getIntent().getStringExtra("Value") + ".html");
    }
}
