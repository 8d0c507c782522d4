package com.valmezo.android.ggsj;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valmezo.android.ggsj.activity.AboutMeActivity;
import com.valmezo.android.ggsj.activity.BookActivity;
import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.BossLoginActivity;
import com.valmezo.android.ggsj.activity.MainActivity;

import com.valmezo.android.ggsj.utils.URLs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import merchantserver.MerchantServer;
import merchantserver.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in merchant server, points the app at it through URLs.IP, starts the launcher
 * activity as the app starts, and follows the screens it opens.
 */
public class AppDriver {

    public final MerchantServer server;
    public Activity current;

    public AppDriver() throws Exception {
        server = new MerchantServer(Store.load(new File("stubs/server/seed.json"))).start();
        URLs.IP = server.url();
    }

    /** Starts the launcher activity taken from the package manager; the user allows the permissions it asks for. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** The phone and code the login screen takes for the seeded merchant (it sends 13800000003 to the server). */
    public static final String LOGIN_PHONE = "13800000001";
    public static final String LOGIN_CODE = "111111";

    /**
     * Launches the app, logs in through the real login screen with the seeded account (phone, code, agreement ticked,
     * login clicked) and waits (bounded) for the home screen the app opens for that account's type; returns it.
     */
    public Activity login() throws Exception {
        launch();
        long end = System.currentTimeMillis() + 10000;
        while (!(current instanceof BossLoginActivity) && System.currentTimeMillis() < end && follow(5000) != null) {
        }
        if (!(current instanceof BossLoginActivity)) {
            throw new AssertionError("login screen not reached: " + current);
        }
        type(R.id.et_phone_number, LOGIN_PHONE);
        type(R.id.et_verify_code, LOGIN_CODE);
        if (!((CheckBox) current.findViewById(R.id.checkbox)).isChecked()) {
            click(R.id.checkbox);
        }
        click(R.id.login_btn);
        end = System.currentTimeMillis() + 20000;
        while (!isHome(current) && System.currentTimeMillis() < end) {
            if (follow(end - System.currentTimeMillis()) == null) {
                break;
            }
        }
        if (!isHome(current)) {
            throw new AssertionError("home screen not reached: " + current + " " + texts());
        }
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, 500);
        return current;
    }

    static boolean isHome(Activity a) {
        return a instanceof MainActivity || a instanceof BossIndexActivity || a instanceof AboutMeActivity
                || a instanceof BookActivity;
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return current;
    }

    /** Runs the main looper (its clock too), waiting (bounded) until the current activity starts another one; follows it. */
    public Activity follow(long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Follows the screens the app opens until none opens within the wait. */
    public Activity settle(long waitMs) throws Exception {
        while (follow(waitMs) != null) {
        }
        return current;
    }

    /** Clicks the view with this id on the current screen, then runs the main looper. */
    public void click(int id) {
        View v = current.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + current.getResources().getResourceEntryName(id) + " on " + current);
        }
        v.performClick();
        idle();
    }

    /** Clicks the first visible view showing this text. */
    public void clickText(String text) {
        View v = find(current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + current + ": " + texts());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Types into the text field with this id. */
    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
        idle();
    }

    /** Runs the main looper until the condition holds (bounded); true if it did. */
    public boolean waitFor(java.util.concurrent.Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views of the current window, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("[" + h + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public void close() {
        server.stop();
    }
}
