/*
 * Builds the administrator's client-list screen: it themes the status bar, toolbar and empty-list
 * label from colours stored in default shared preferences, attaches a left sliding menu holding
 * the Menu fragment, and asks GetAdminClientList to load clients for the stored Client_ID. The
 * list data and its adapter are static members of GetAdminClientList. This activity only reads
 * clientListModel and rebuilds Copy_clientListModel from it whenever the search text changes. The
 * individual radio button switches a flag between 1 and 0 and reloads the list. Many views are
 * public static fields so other classes can reach them, and onDestroy releases them.
 */
package melnenix.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdminClient.Menu;
import melnenix.myproject.Model.ClientListModel;
import melnenix.myproject.Webservice.GetAdminClientList;

public class AdminClientMenuActivity extends AppCompatActivity {
    /**
     * These public static fields are shared with code outside the activity; onDestroy nulls them,
     * and clears GetAdminClientList's lists and adapter, only when the destroyed instance is still
     * the one stored in ac.
     */
    public static SlidingMenu menu;
    public static Toolbar toolbar;
    public static ImageView menu_img;
    public static FragmentManager fragmentManager;
    public static SharedPreferences pref;
    public static Activity ac;
    public static AppCompatTextView Title, norecord;
    public static String message;
    public static ProgressDialog progress;
    public static RecyclerView list;
    private RadioButton individual, family;
    private AppCompatEditText Search;
    /**
     * Sent as the second request argument, as a string: 1 at start and whenever individual is
     * unchecked, 0 while individual is checked.
     */
    private int flag;
    /**
     * Set by the first back press and reset by a delayed task 2000 ms later; only a second press
     * inside that window leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_client_menu);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        flag = 1;

        individual = (RadioButton) findViewById(R.id.individual);
        family = (RadioButton) findViewById(R.id.family);
        // Status bar colouring uses Window APIs that exist from API 21 onwards, so older devices
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // let the window draw the status bar background in the configured colour
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(pref.getString("BackColor", "#000000")));
        }
        toolbar = findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException for a stored string it cannot parse;
        // the "#000000" default applies only when the key is absent.
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        setSupportActionBar(toolbar);

        ac = this;
        fragmentManager = getSupportFragmentManager();

        menu_img = findViewById(R.id.menu);
        Title = (AppCompatTextView) findViewById(R.id.title);
        Title.setText("Client List");

        norecord = (AppCompatTextView) findViewById(R.id.norecord);
        norecord.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));

        Search = (AppCompatEditText) findViewById(R.id.Search);

        menu_img.setOnClickListener(v -> {
            toggleMenu();
        });

        // configure the SlidingMenu
        menu = new SlidingMenu(this);
        // With TOUCHMODE_NONE, swiping does not open the menu; only the menu icon, through
        // toggleMenu, opens or closes it.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidth(16);
        // When open, the menu leaves 200 pixels of the content visible at the right edge.
        menu.setBehindOffset(200);
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.LEFT);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.menu_layout);

        Fragment menufrag = Menu.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.menu_frame, menufrag).commit();

        // The progress dialog is made non-cancellable and kept in the static field before the
        // request starts; without a connection no request is made and only the alert dialog
        // appears.
        if (CheckNetworkConnection.isConnectionAvailable(AdminClientMenuActivity.this)) {
            progress = new ProgressDialog(AdminClientMenuActivity.this, R.style.MyTheme);
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progress.setCancelable(false);
            progress.show();
            new GetAdminClientList(AdminClientMenuActivity.this).execute(pref.getString("Client_ID", ""), flag + "");
        } else
            Config.showAlertDialog(this);

        // Each check change flips flag and reloads the whole list from the server with the new
        // value; unchecking individual, for example by checking family if they share a group,
        // sends 1 again.
        individual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    flag = 0;
                } else {
                    flag = 1;
                }

                if (CheckNetworkConnection.isConnectionAvailable(AdminClientMenuActivity.this)) {
                    progress = new ProgressDialog(AdminClientMenuActivity.this, R.style.MyTheme);
                    progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    progress.setCancelable(false);
                    progress.show();
                    new GetAdminClientList(AdminClientMenuActivity.this).execute(pref.getString("Client_ID", ""), flag + "");
                } else
                    Config.showAlertDialog(AdminClientMenuActivity.this);
            }
        });


        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filtered copy is emptied first so each keystroke rebuilds it from the full
                // list rather than narrowing the previous result.
                GetAdminClientList.Copy_clientListModel.clear();
                String text = Search.getText().toString().toLowerCase();

                if (Search.getText().length() > 0) {

                    // Matching is a case-insensitive substring test on code or name. For example,
                    // typing "ab" keeps a client whose code is "AB12" even if its name has no
                    // "ab".
                    for (int i = 0; i < GetAdminClientList.clientListModel.size(); i++) {
                        ClientListModel clientListModel = GetAdminClientList.clientListModel.get(i);
                        // search matching string from the list and put into another array
                        if (clientListModel.getClientCd().toLowerCase().contains(text) || clientListModel.getClientName().toLowerCase().contains(text)) {
                            GetAdminClientList.Copy_clientListModel.add(clientListModel);
                        }
                    }


                } else {
                    // An empty search box restores every loaded client into the copy.
                    GetAdminClientList.Copy_clientListModel.addAll(GetAdminClientList.clientListModel);
                }

                // When at least one client matches, the adapter is told to redraw and the list
                // replaces the "no record" label; with zero matches the label is shown and the
                // list hidden.
                if (GetAdminClientList.Copy_clientListModel.size() > 0) {
                    GetAdminClientList.adp.notifyItemRangeChanged(0, GetAdminClientList.Copy_clientListModel.size());
                    GetAdminClientList.adp.notifyDataSetChanged();
                    norecord.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Relies on the static menu set in onCreate, so calling it after onDestroy has nulled the
     * field throws NullPointerException.
     */
    public static void toggleMenu() {
        menu.toggle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's references intact when an older instance is
        // destroyed after the newer one has already set ac.
        if (ac == this) {
            menu = null;
            toolbar = null;
            menu_img = null;
            fragmentManager = null;
            ac = null;
            Title = null;
            norecord = null;
            progress = null;
            list = null;
            GetAdminClientList.adp = null;
            GetAdminClientList.clientListModel.clear();
            GetAdminClientList.Copy_clientListModel.clear();
        }
    }

    @Override
    public void onBackPressed() {

        // On the second press within the window, the home screen is brought up as a new task and
        // this activity finishes.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Clears the flag 2000 ms after a press, so two presses spaced further apart only show the
        // toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
