/*
 * Shared Robolectric steps for the ordering tests, all working on an AppDriver's current activity.
 * open starts a screen and records its controller in CONTROLLERS. follow opens whatever the
 * current screen launched, and back or resume use the recorded controller to drive the lifecycle
 * when the user returns. parcel makes intents cross as copies, the way Android delivers them. post
 * and placeOrder talk to the server over HTTP like another device of the merchant, and the find
 * and collect helpers walk view trees by text to locate or read views.
 */
package com.valmezo.android.ggsj.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test steps shared by the ordering tests. */
final class Steps {

    /** A tall phone screen, so that the generated one-column layouts show all their rows. */
    static final String SCREEN = "w360dp-h5000dp";

    private Steps() {
    }

    /** Waits (bounded) until the current screen shows the text. */
    static void waitText(final AppDriver app, final String text) throws Exception {
        // Polls through app.waitFor with a 5000 ms bound; on timeout the error names the current
        // screen and every text it shows.
        if (!app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains(text);
            }
        }, 5000)) {
            throw new AssertionError("no \"" + text + "\" on " + app.current + ": " + app.texts());
        }
    }

    /** Waits (bounded) until the screen's loading dialogs (BaseActivity's waiting dialogs) are closed: its requests came back. */
    static void waitLoaded(final AppDriver app) throws Exception {
        // Captured once, so the poll keeps checking this screen even if the driver moves to
        // another one meanwhile.
        final Activity screen = app.current;
        if (!app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (String name : new String[]{"baseWaittingDialog", "baseDialog"}) {
                    // The dialogs are private fields of BaseActivity, read by reflection; a field
                    // that was never set (null) counts as closed.
                    java.lang.reflect.Field f = com.valmezo.android.ggsj.activity.BaseActivity.class.getDeclaredField(name);
                    f.setAccessible(true);
                    android.app.Dialog d = (android.app.Dialog) f.get(screen);
                    if (d != null && d.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        }, 5000)) {
            throw new AssertionError(screen + " still loading: " + app.texts());
        }
    }

    /** Taps the menu tile of the dish with this name. */
    static void clickDish(AppDriver app, String name) {
        View tile = find(app.current.getWindow().getDecorView(), name);
        if (tile == null) {
            throw new AssertionError("no dish " + name + ": " + app.texts());
        }
        // Climbs from the matched text toward the tile: at each level the first rl_item in the
        // parent's subtree, which is the parent itself once it is the tile, replaces the current
        // view. Otherwise the climb moves one parent up, stopping at rl_item or the view tree's
        // root.
        while (tile.getId() != R.id.rl_item && tile.getParent() instanceof View) {
            View rl = ((View) tile.getParent()).findViewById(R.id.rl_item);
            tile = rl != null ? rl : (View) tile.getParent();
        }
        tile.performClick();
        // Lets posted work from the click run before the caller checks the screen.
        app.idle();
    }

    /** Clicks the view with this id in the list row that shows the text. */
    static void clickInRow(AppDriver app, String text, int id) {
        View v = find(app.current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\": " + app.texts());
        }
        // Climbs until the view's parent is a list (AdapterView or RecyclerView), so v is the
        // whole row and the id lookup stays inside it.
        while (!(v.getParent() instanceof android.widget.AdapterView) && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        View target = v.findViewById(id);
        if (target == null) {
            throw new AssertionError("no " + app.current.getResources().getResourceEntryName(id) + " in the row of " + text);
        }
        target.performClick();
        app.idle();
    }

    /** The current screen has finished: hands its result to the screen below (as Android does) and goes back to it. */
    static void back(AppDriver app, Activity below) {
        Activity done = app.current;
        ShadowActivity shadow = Shadows.shadowOf(done);
        // A screen can only hand back a result once it has called finish; otherwise the flow under
        // test has not completed.
        if (!done.isFinishing()) {
            throw new AssertionError(done + " has not finished: " + app.texts());
        }
        ActivityController<? extends Activity> c = CONTROLLERS.get(below);
        if (c != null) {
            // 回到下面的界面：它先停下，再重新开始，收到结果后恢复
            c.pause().stop().restart().start();
        }
        // The result is delivered before resume, matching Android's order, in which
        // onActivityResult comes before onResume; the result intent is parcelled so the screen
        // below gets a copy.
        Shadows.shadowOf(below).receiveResult(done.getIntent(), shadow.getResultCode(),
                shadow.getResultIntent() == null ? null : parcel(shadow.getResultIntent()));
        if (c != null) {
            c.resume();
        }
        app.current = below;
        app.idle();
    }

    /**
     * Like AppDriver.follow, but the next screen gets its intent the way Android hands it over: written to a parcel
     * and read back, so extras are copies and not the caller's objects.
     */
    static Activity follow(AppDriver app, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper in 100 ms steps so delayed posts and callbacks that launch
            // the next screen get to run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = Shadows.shadowOf(app.current).getNextStartedActivity();
            if (next == null) {
                // Launches made with the application context are recorded on the application
                // rather than on the activity, so both are checked.
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // getNextStartedActivity consumes the intent, so an implicit intent with no component
            // is dropped here and polling continues. Returns null on timeout, which tests use to
            // assert no screen was opened.
            if (next != null && next.getComponent() != null) {
                return open(app, parcel(next));
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The controllers of the screens these steps opened, so that a screen can be resumed when the user comes back. */
    static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** Opens the screen the intent names (as AppDriver.start does), keeping its controller. */
    @SuppressWarnings("unchecked")
    static Activity open(AppDriver app, Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the full create, start, resume and visible sequence, so the screen is live
        // when returned.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(c.get(), c);
        app.current = c.get();
        app.idle();
        // Waits up to 15 s for the requests the new screen fired on opening.
        app.waitForRequests(15000);
        return app.current;
    }

    static Intent parcel(Intent in) {
        Parcel p = Parcel.obtain();
        try {
            in.writeToParcel(p, 0);
            // The read must start from the beginning of what was just written.
            p.setDataPosition(0);
            Intent out = Intent.CREATOR.createFromParcel(p);
            // Without the test class loader, extras holding app classes could not be unmarshalled
            // from the parcel.
            out.setExtrasClassLoader(Steps.class.getClassLoader());
            return out;
        } finally {
            p.recycle();
        }
    }

    /** Posts a form to the stand-in server the way another device of the merchant would; returns the JSON answer. */
    static String post(AppDriver app, String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs are key, value; a trailing key without a value is ignored. Values are URL-encoded
        // as UTF-8, and with no pairs an empty body is still posted.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(app.server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // Answers with status 300 or above are read from the error stream so their JSON is still
        // returned; the \A delimiter makes one token of the whole body.
        java.util.Scanner in = new java.util.Scanner(c.getResponseCode() < 300 ? c.getInputStream() : c.getErrorStream(), "UTF-8");
        return in.useDelimiter("\\A").next();
    }

    /** Places an order at a desk (another device of the merchant): dishes as dishId, count pairs; returns its orderId. */
    static String placeOrder(AppDriver app, String deskNo, String... dishCounts) throws Exception {
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i + 1 < dishCounts.length; i += 2) {
            // For example, ("11","2","12","1") builds
            // [{"dishId":"11","num":2},{"dishId":"12","num":1}]; num is written unquoted, so
            // counts must be numbers.
            list.append(i == 0 ? "" : ",").append("{\"dishId\":\"").append(dishCounts[i]).append("\",\"num\":").append(dishCounts[i + 1]).append('}');
        }
        String answer = post(app, "order/submitOrderByEnt.action", "orderData", "{\"orderType\":\"0\",\"deskNo\":\"" + deskNo + "\"}",
                "dishList", list + "]");
        // Fails with a JSON exception if the answer carries no orderId.
        return new org.json.JSONObject(answer).getString("orderId");
    }

    /** Clicks the first view under root that shows the text (or its clickable parent). */
    static void clickTextIn(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\"");
        }
        // Text views are often not clickable themselves, so the click goes to the nearest
        // clickable ancestor, or the root if none is.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idles only the main looper, since no AppDriver is passed here.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the dialog shown last. */
    static java.util.List<String> dialogTexts() {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        // Skips hidden or gone views along with their whole subtree, so only what the user can see
        // is collected, depth first.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The user comes back to a screen below (the ones above are done): it restarts and resumes. */
    static void resume(AppDriver app, Activity below) {
        // Same return path as back but without a result; the screen must have been opened through
        // open.
        CONTROLLERS.get(below).pause().stop().restart().start().resume();
        app.current = below;
        app.idle();
    }

    static View find(View v, String text) {
        // Exact, whole-text match with the first hit in depth-first order; unlike collect,
        // visibility is not checked.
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
}
