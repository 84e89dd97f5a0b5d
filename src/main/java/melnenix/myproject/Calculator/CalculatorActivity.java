/*
 * Inflates the calculator screen, colours its toolbar and, from Lollipop on, the status bar from
 * saved theme colours, and puts a fresh Calculator fragment into container_body. Both the
 * toolbar's back view and the system Back close the activity through the same onBackPressed.
 */
package melnenix.myproject.Calculator;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import melnenix.myproject.R;

/**
 * Hosts the calculator list (Calculator) outside the menus: opened from the login screen, so the
 * calculators can be used without logging in, and from MainActivity.
 */
public class CalculatorActivity extends AppCompatActivity {

    private SharedPreferences pref;
    private Toolbar toolbar;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_activity);
        pref = PreferenceManager.getDefaultSharedPreferences(CalculatorActivity.this);

        toolbar = findViewById(R.id.toolbar);
        // The stored value must be a colour string that Color.parseColor accepts, such as #RRGGBB;
        // black is used when the key is unset.
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        setSupportActionBar(toolbar);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // Without this flag the window does not draw the system bar background, and the colour
            // set on the next line would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(pref.getString("BackColor", "#000000")));
        }
        back = findViewById(R.id.back);
        // Back is routed through onBackPressed so the toolbar view and the hardware key behave
        // alike.
        back.setOnClickListener(view -> onBackPressed());

        // replace rather than add, so container_body holds a single Calculator even when onCreate
        // runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new Calculator()).commit();
    }

    @Override
    public void onBackPressed() {
        // Finishes at once instead of popping any fragment back stack, so Back from any calculator
        // leaves the whole screen.
        finish();
    }
}
