/*
 * Drives the app's member screens under Robolectric for the member tests, on top of a shared
 * AppDriver whose in-memory server store holds the rows the screens read and write. Rows are
 * seeded straight into that store. Screens are started through ActivityController so their
 * lifecycle can later be driven by hand, and every screen started here becomes app.current, the
 * screen AppDriver's clicks and reads act on. Waits go through AppDriver.waitFor with fixed bounds
 * (3000 for conditions, 400 for settling), so a missing text or dialog yields false or an
 * AssertionError instead of hanging the test.
 */
package com.valmezo.android.ggsj.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the member part's tests: stored rows, popups, dialogs, toasts and screen results. */
class MemberTestSupport {

    /**
     * Shared with the test that built it; this helper sets its current field whenever it starts or
     * returns to a screen.
     */
    final AppDriver app;

    MemberTestSupport(AppDriver app) {
        this.app = app;
    }

    List<Map<String, Object>> table(String name) {
        return app.server.store.table(name);
    }

    /** A member level the merchant already has. */
    String level(String name) {
        // The id is read back from the row that insert returns, under the key name passed to it,
        // and cast to String.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("levelName", name);
        row.put("memberNotes", "");
        row.put("validityTimeType", 0);
        row.put("validityTimes", 0);
        return (String) app.server.store.insert("memberLevel", "levelId", row).get("levelId");
    }

    /** A member the merchant already has, with points. */
    String member(String levelId, String name, String mobile, int point) {
        // Gender, empty label ids and creation time are fixed; only name, phone, level and points
        // differ between seeded members.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("mobile", mobile);
        row.put("gender", 1);
        row.put("memberLevelId", levelId);
        row.put("point", point);
        row.put("labelIds", "");
        row.put("createTime", "2026-01-01 10:00:00");
        return (String) app.server.store.insert("contact", "contactId", row).get("contactId");
    }

    Map<String, Object> row(String table, String key, Object value) {
        return app.server.store.find(table, key, value);
    }

    /** Starts a screen with the intent its caller builds. */
    Activity open(Class<? extends Activity> type, Intent extras) throws Exception {
        // A null intent becomes an empty one. The class is always set here, which start needs
        // because it resolves the screen from the intent's component.
        Intent i = extras == null ? new Intent() : extras;
        i.setClass(RuntimeEnvironment.getApplication(), type);
        return start(i);
    }

    /**
     * Keyed by activity instance and filled by start. destroy and back look screens up here to
     * drive their lifecycle, so only screens started through this helper can be ended or resumed
     * that way.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // The component must be non-null; next skips intents without one before calling here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, so it is visible before the
        // first click.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        controllers.put(c.get(), c);
        app.current = c.get();
        // Gives requests the new screen fires while starting time to reach the store before the
        // test reads it, with a bound of 15000.
        app.waitForRequests(15000);
        return app.current;
    }

    /** Logs in as the authorised staff device: the management home (BossIndexActivity) with its tiles. */
    Activity home() throws Exception {
        return app.loginToManagementHome();
    }

    /** Clicks the home screen's tile with this title; returns the screen it opens. */
    Activity tile(Activity home, String title) throws Exception {
        app.current = home;
        app.clickText(title);
        return next();
    }

    /** From a level's member page: searches the member by phone and opens the found row's detail. */
    Activity searchMember(String phone, String shown) throws Exception {
        // The more button opens the search screen, and IME_ACTION_SEARCH submits the typed phone
        // as the keyboard's search key would.
        app.click(R.id.more_img);
        Activity search = next();
        android.widget.EditText et = (android.widget.EditText) search.findViewById(R.id.et_search);
        et.setText(phone);
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // shows waits up to 3000; on a miss the failure lists every text on screen.
        if (!shows(shown)) {
            throw new AssertionError("not found: " + app.texts());
        }
        app.clickText(shown);
        return next();
    }

    Activity open(Class<? extends Activity> type) throws Exception {
        return open(type, null);
    }

    /** Follows the next screen the current one opens (bounded). */
    Activity next() throws Exception {
        // Polls for up to 3000 ms, calling app.idle on each pass so pending click handlers have
        // run before the queue is read.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            app.idle();
            // getNextStartedActivity removes the intent it returns, so a screen is never followed
            // twice. Screens started through the application context are recorded on the
            // application's shadow instead, hence the second lookup.
            Intent n = shadowOf(app.current).getNextStartedActivity();
            if (n == null) {
                n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (n != null && n.getComponent() != null) {
                return start(n);
            }
            settle();
        }
        throw new AssertionError("no screen opened from " + app.current + " " + app.texts());
    }

    void settle() throws Exception {
        // The condition never holds, so this only returns once the 400 bound runs out, giving
        // posted work and pending requests that long to finish.
        app.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 400);
    }

    boolean shows(final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Substring match over every text AppDriver reports, so a longer line that
                // contains the text also counts.
                for (String t : app.texts()) {
                    if (t.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        }, 3000);
    }

    boolean waitFor(Callable<Boolean> c) throws Exception {
        return app.waitFor(c, 3000);
    }

    String toast() {
        // Null when no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits (bounded) until the latest toast shows this text. */
    boolean toastIs(final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Exact match against the latest toast only; an earlier toast with this text no
                // longer counts once another has replaced it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Picks the entry with this text in the wheel popup the screen shows, then confirms it. */
    void pick(String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the latest popup to be showing and to hold the picker, since the popup
                // opens only after the click is handled.
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing() && p.getContentView().findViewById(R.id.text_font_setting_number_picker) != null;
            }
        });
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker np = (NumberPicker) pw.getContentView().findViewById(R.id.text_font_setting_number_picker);
        String[] values = np.getDisplayedValues();
        // Every match sets the value and there is no break, so with duplicate entries the last one
        // wins; with no match the picker keeps its current value and the confirm below still runs.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(text)) {
                np.setValue(i);
            }
        }
        pw.getContentView().findViewById(R.id.sure_btn).performClick();
        app.idle();
    }

    /** Clicks the confirm button of the latest dialog. */
    void confirmDialog() throws Exception {
        clickDialog(R.id.tv_sure);
    }

    /** Clicks the view with this id in the latest dialog (waits, bounded, for a dialog showing it). */
    void clickDialog(final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting for a showing dialog that holds the id, not just any dialog, passes over
                // an older dialog still reported as the latest.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(id) != null;
            }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        app.idle();
    }

    /** A screen that finished goes away as Android ends it (paused, stopped, destroyed). */
    void destroy(Activity finished) {
        // Fails at once if the screen never called finish.
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " did not finish");
        }
        // remove returns null for a screen that start did not register, and the chained call would
        // then throw.
        controllers.remove(finished).pause().stop().destroy();
        app.idle();
    }

    /** Returns to a screen that was under the current one: hands it the result the current one set. */
    void back(Activity under, int requestCode) throws Exception {
        org.robolectric.shadows.ShadowActivity s = shadowOf(app.current);
        // A negative request code skips result delivery, for screens not started for a result.
        // Otherwise the screen underneath gets the current one's result code and intent, as in
        // back(plan, 1) after choosing an accrual method.
        if (requestCode >= 0) {
            shadowOf(under).callOnActivityResult(requestCode, s.getResultCode(), s.getResultIntent());
        }
        app.current = under;
        if (controllers.containsKey(under)) {
            // Pausing and resuming mirrors the screen underneath coming back to the front, so work
            // it does in onResume, such as reloading its list, runs again.
            controllers.get(under).pause().resume().postResume();
        }
        settle();
    }

    /**
     * Sets the text directly, without focus or key events, then calls app.idle so work triggered
     * by the change has run before the next step.
     */
    void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        app.idle();
    }
}
