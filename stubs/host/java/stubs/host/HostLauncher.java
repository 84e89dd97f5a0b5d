/*
 * The host launcher: Robolectric hosts the app as a phone would. It starts the web service
 * stand-in (through AppTestRunner), launches the activity the manifest marks MAIN/LAUNCHER, as
 * Android's launcher would, follows the activities the app starts and finishes, and plays the
 * user's part from a script file (-Dhost.script=FILE) or standard input, one command a line:
 *
 *   type ID TEXT     put TEXT into the view with that id name
 *   tap ID-or-TEXT   click the view with that id name (draw a stroke across it if it takes no
 *                    clicks: a signature pad), or the shown view showing that text or so described
 *                    (buttons, list rows, menu entries, dialog buttons), in the topmost window
 *   back             the back key (to the dialog on top, if any)
 *   scroll [up] [ID] swipe the scrollable view with that id name, or the first shown one that can
 *                    go that way in the topmost window, about one screen down (or up)
 *   screen           print the resumed activity, its visible fragments, any dialog, the latest
 *                    toast (when new since the last screen) and the visible texts
 *                    ([id] text; (edit), (button), (on)/(off) marks)
 *   shot FILE        a PNG of the screen; a dialog on top goes to FILE-dialog.png too
 *   pref KEY VALUE   put VALUE into the app's default SharedPreferences, as restored app data
 *                    would (KEY may be "quoted"; bool:/int:/long: before VALUE set that type)
 *   start CLASS      start that activity (full or simple class name), like `am start`
 *   allow            answer the app's last permission request with Allow, as the user would
 *   pick FILE        answer the app's last request to another app for a picture (camera or
 *                    gallery) with that image file, as the user's shot or pick
 *   # ...            a comment
 *
 * After each command it turns the looper until the app's background work ends.
 * Run: bash stubs/host/start.sh [SCRIPT] (it builds, then calls main() below, which runs this as a
 * JUnit test; the script path goes in -Dhost.script, empty for standard input).
 */
package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ScrollingView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.AppTestRunner;
import melnenix.myproject.Background;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostLauncher {

    /** An activity on the back stack and how far Android would have taken it. */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        String state; // created, resumed, paused, stopped
    }

    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private int failures;
    private Toast lastToast;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(HostLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.err;
        app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) throw new IllegalStateException("the manifest marks no MAIN/LAUNCHER activity");
        System.out.println("launching " + launcher.getComponent().getClassName());
        launch(launcher);
        settle();

        String script = System.getProperty("host.script", "");
        BufferedReader in = script.isEmpty() || script.equals("-")
                ? new BufferedReader(new InputStreamReader(System.in))
                : new BufferedReader(new FileReader(script));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                command(line);
                settle();
            } catch (Throwable e) {
                failures++;
                System.out.println("! " + e);
                e.printStackTrace();
            }
            System.out.flush();
        }
        assertEquals("commands that failed", 0, failures);
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "type": {
                String[] a = rest.split("\\s+", 2);
                View v = byId(a[0]);
                if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field " + a[0]);
                v.requestFocus();
                ((TextView) v).setText(a.length > 1 ? a[1] : "");
                break;
            }
            case "tap":
                tap(rest);
                break;
            case "back":
                back();
                break;
            case "scroll":
                scroll(rest);
                break;
            case "screen":
                screen();
                break;
            case "shot":
                shot(rest);
                break;
            case "pref":
                pref(rest);
                break;
            case "start":
                start(rest);
                break;
            case "allow":
                allow();
                break;
            case "pick":
                pick(rest);
                break;
            default:
                throw new IllegalArgumentException("unknown command " + w[0]);
        }
    }

    // ---- activities, as the activity manager would run them

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // An intent with no component or for another package is only printed. Android would hand
        // it to another app (browser, store, camera), and nothing of that app runs here.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("(handed to another app: " + intent + ")");
            return;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>)
                Class.forName(intent.getComponent().getClassName(), true, getClass().getClassLoader());
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.state.equals("resumed")) {
            below.controller.pause();
            below.state = "paused";
        }
        Entry e = new Entry();
        e.controller = Robolectric.buildActivity(cls, intent);
        stack.add(e);
        e.state = "created";
        e.controller.create();
        if (!e.controller.get().isFinishing()) {
            e.controller.start().postCreate(null).resume().visible();
            e.state = "resumed";
            if (below != null && below.state.equals("paused")) {
                below.controller.stop();
                below.state = "stopped";
            }
        }
    }

    /** Starts what the app started and ends what it finished; true if anything changed. */
    private boolean follow() throws Exception {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.controller.get().isFinishing()) continue;
            if (e.state.equals("resumed")) e.controller.pause();
            if (!e.state.equals("stopped") && !e.state.equals("created")) e.controller.stop();
            e.controller.destroy();
            stack.remove(i);
            changed = true;
        }
        if (!stack.isEmpty()) {
            Entry e = stack.get(stack.size() - 1);
            if (e.state.equals("stopped")) e.controller.restart();
            if (!e.state.equals("resumed")) {
                e.controller.resume();
                e.state = "resumed";
                changed = true;
            }
        }
        return changed;
    }

    private void settle() throws Exception {
        do {
            Background.settle();
        } while (follow());
        if (stack.isEmpty()) System.out.println("(the app has no activity left)");
    }

    private void start(String name) throws Exception {
        if (!name.contains(".")) {
            ActivityInfo[] all = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo a : all) {
                if (a.name.endsWith("." + name)) name = a.name;
            }
        }
        launch(new Intent().setClassName(app, name));
    }

    private void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
    }

    // ---- windows and views

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && windows().contains(d.getWindow().getDecorView())) return d;
        }
        return null;
    }

    /** The top activity's window and the shown windows above it (dialogs, popups), bottom first. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        if (top() == null) return out;
        View decor = top().getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        int at = all.indexOf(decor);
        out.add(decor);
        for (int i = at + 1; at >= 0 && i < all.size(); i++) {
            if (all.get(i).isShown()) out.add(all.get(i));
        }
        return out;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private static void collect(View v, List<View> out) {
        if (!v.isShown()) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private List<View> shownViews(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private View byId(String name) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            for (View v : shownViews(windows.get(i))) {
                if (name.equals(idName(v))) return v;
            }
        }
        throw new IllegalArgumentException("no shown view with id " + name);
    }

    /** The user's swipe: lists bind the rows that come into view, as on a phone. */
    private void scroll(String rest) {
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        boolean up = a.length > 0 && a[0].equals("up");
        String id = a.length > (up ? 1 : 0) ? a[a.length - 1] : null;
        int direction = up ? -1 : 1;
        View target = null;
        if (id != null) {
            target = byId(id);
        } else {
            List<View> windows = windows();
            if (windows.isEmpty()) throw new IllegalStateException("no activity");
            for (View v : shownViews(windows.get(windows.size() - 1))) {
                boolean scrollable = v instanceof ScrollView || v instanceof AbsListView || v instanceof ScrollingView;
                if (scrollable && v.canScrollVertically(direction)) {
                    target = v;
                    break;
                }
            }
            if (target == null) throw new IllegalStateException("nothing shown can scroll " + (up ? "up" : "down"));
        }
        int by = direction * Math.max(1, target.getHeight() * 9 / 10);
        if (target instanceof AbsListView) {
            ((AbsListView) target).scrollListBy(by);
        } else {
            target.scrollBy(0, by);
        }
    }

    private void tap(String what) {
        List<View> windows = windows();
        if (windows.isEmpty()) throw new IllegalStateException("no activity");
        List<View> views = shownViews(windows.get(windows.size() - 1));
        for (View v : views) {
            if (what.equals(idName(v))) {
                if (!click(v)) stroke(v);
                return;
            }
        }
        // by text or by what an icon says of itself: the first one that reacts to a tap (a heading
        // may show the same text as a button)
        View first = null;
        for (View v : views) {
            CharSequence said = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
            if (said != null && said.toString().trim().equalsIgnoreCase(what)) {
                if (click(v)) return;
                if (first == null) first = v;
            }
        }
        if (first == null) throw new IllegalArgumentException("nothing shown as " + what + " in the top window");
        first.performClick();
    }

    /** A finger drawn across the middle of a view that takes no clicks (a signature pad). */
    private static void stroke(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 4f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, v.getWidth() / 2f, y / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, v.getWidth() * 3f / 4, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, v.getWidth() * 3f / 4, y, 0));
    }

    /** Clicks the view or the nearest one around it that takes clicks (a list row too); false if none. */
    private static boolean click(View target) {
        for (View v = target; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() || v instanceof CompoundButton) {
                v.performClick();
                return true;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        return false;
    }

    private void screen() {
        Activity a = top();
        System.out.println("activity: " + (a == null ? "none" : a.getClass().getName()));
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) fragments(f, "  ");
        }
        Dialog d = topDialog();
        if (d != null) System.out.println("dialog: " + d.getClass().getName());
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        List<View> windows = windows();
        for (int w = 0; w < windows.size(); w++) {
            System.out.println(w == 0 ? "texts:" : "texts of the window above:");
            for (View v : shownViews(windows.get(w))) {
                String id = idName(v);
                String tag = id == null ? "" : "[" + id + "] ";
                if (v instanceof TextView) {
                    TextView t = (TextView) v;
                    String mark = v instanceof EditText ? "(edit) " : v instanceof CompoundButton
                            ? (((CompoundButton) v).isChecked() ? "(on) " : "(off) ") : v instanceof Button ? "(button) " : "";
                    String text = t.getText().toString();
                    if (text.isEmpty() && t.getHint() != null) text = "hint: " + t.getHint();
                    if (!text.trim().isEmpty() || v instanceof EditText) System.out.println("  " + tag + mark + text.replace('\n', ' '));
                } else if (id != null && v.hasOnClickListeners()) {
                    System.out.println("  " + tag + "(tappable " + v.getClass().getSimpleName() + ")");
                }
            }
        }
    }

    private void fragments(Fragment f, String indent) {
        if (!f.isVisible()) return;
        System.out.println(indent.length() == 2 ? "fragment: " + f.getClass().getName() : indent + "child: " + f.getClass().getName());
        for (Fragment c : f.getChildFragmentManager().getFragments()) fragments(c, indent + "  ");
    }

    private void shot(String file) throws Exception {
        List<View> windows = windows();
        for (int w = 0; w < windows.size(); w++) {
            String name = w == 0 ? file : file.replaceAll("(\\.png)?$", "") + (w == 1 ? "-dialog" : "-dialog" + w) + ".png";
            View v = windows.get(w);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                int width = app.getResources().getDisplayMetrics().widthPixels;
                int height = app.getResources().getDisplayMetrics().heightPixels;
                v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(name)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + name);
        }
    }

    private void pref(String rest) {
        String key;
        String value;
        if (rest.startsWith("\"")) {
            int end = rest.indexOf('"', 1);
            key = rest.substring(1, end);
            value = rest.substring(end + 1).trim();
        } else {
            String[] a = rest.split("\\s+", 2);
            key = a[0];
            value = a.length > 1 ? a[1] : "";
        }
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(app).edit();
        if (value.startsWith("bool:")) {
            edit.putBoolean(key, Boolean.parseBoolean(value.substring(5)));
        } else if (value.startsWith("int:")) {
            edit.putInt(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            edit.putLong(key, Long.parseLong(value.substring(5)));
        } else {
            edit.putString(key, value);
        }
        edit.commit();
    }

    private void allow() {
        Activity a = top();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        if (asked == null) throw new IllegalStateException("the app asked for no permission");
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        // The zero-filled array reports every permission as PERMISSION_GRANTED (0). Android's
        // dialog lets the user deny each one; this command always allows all.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    @SuppressWarnings("unchecked")
    private void pick(String file) throws Exception {
        Activity a = top();
        ShadowActivity.IntentForResult asked = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            // the newest request for something other than a permission
            if (asked == null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) asked = next;
        }
        if (asked == null) throw new IllegalStateException("the app asked for no picture");
        Intent answer = new Intent();
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // the app's own provider hands out the file, as a phone runs it for the camera app
            ProviderInfo info = app.getPackageManager().resolveContentProvider(output.getAuthority(), 0);
            ContentProvider provider = Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info).get();
            // On Android the camera app writes the picture to EXTRA_OUTPUT itself. Here the file's
            // bytes are written through the app's own provider, opened in "w" mode.
            try (ParcelFileDescriptor fd = provider.openFile(output, "w");
                 OutputStream out = new FileOutputStream(fd.getFileDescriptor())) {
                out.write(Files.readAllBytes(Paths.get(file)));
            }
        } else {
            answer.setData(Uri.fromFile(new File(file)));
        }
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }
}
