/*
 * Shared steps for the promotion tests: reaching the function grid after login, opening and
 * returning between screens, reading every row of a list, and bounded waits. Every helper acts on
 * the driver's current activity, so a test that goes back to an earlier screen sets app.current
 * itself or uses returnTo. Waits go through app.waitFor with bounds of 3000 or 5000 and return its
 * boolean, leaving the assert to the caller.
 */
package com.valmezo.android.ggsj.promotion;

import android.app.Activity;
import android.content.Intent;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.MainActivity;
import com.valmezo.android.ggsj.activity.PromotionsActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ways through the app to this part's screens, and small waits the promotion tests share. */
final class PromotionHome {

    /**
     * Static helpers only; no instances.
     */
    private PromotionHome() {
    }

    /**
     * The staff login of a merchant without the electronic-menu edition (its function list lacks "electronicMenu", so
     * the authorised device lands on the main screen with its tab bar, not on BossIndexActivity); the 我的 tab holds the
     * function grid. Returns the main screen showing that tab.
     */
    static Activity mainGrid(AppDriver app) throws Exception {
        // The function row has to go before managementHome logs in, since the landing screen is
        // chosen at login.
        app.server.store.table("function").remove(app.server.store.find("function", "funType", "electronicMenu"));
        assertEquals(MainActivity.class, managementHome(app).getClass());
        // The visible tab bar confirms the main screen came up in its tabbed form.
        assertEquals(android.view.View.VISIBLE, app.current.findViewById(R.id.ll_tab).getVisibility());
        app.click(R.id.tab5);
        return app.current;
    }

    /**
     * AppDriver.loginToManagementHome(); when the QR login screen shows "生成失败" instead of its code (seen now and then
     * on a loaded machine, see the report), the user opens the staff login once more.
     */
    static Activity managementHome(AppDriver app) throws Exception {
        try {
            return app.loginToManagementHome();
        } catch (AssertionError e) {
            // String.valueOf turns a null message into "null", so startsWith cannot throw; only
            // the missing-QR failure is retried, and only once, so a second failure propagates.
            if (!String.valueOf(e.getMessage()).startsWith("no login QR shown")) {
                throw e;
            }
            return app.loginToManagementHome();
        }
    }

    /** The grid's 优惠活动 tile: the promotions menu. */
    static Activity promotions(AppDriver app) throws Exception {
        mainGrid(app);
        app.clickText("优惠活动");
        // The promotions menu gets the longer 5000 bound.
        assertEquals(PromotionsActivity.class, app.follow(5000).getClass());
        return app.current;
    }

    /** Clicks a view and follows the screen it opens, checking its class. */
    static Activity open(AppDriver app, int id, Class<?> expected) throws Exception {
        app.click(id);
        Activity next = app.follow(5000);
        // A null next is compared as null, giving an assertion failure with the expected class
        // rather than a NullPointerException.
        assertEquals(expected, next == null ? null : next.getClass());
        return next;
    }

    /**
     * Polls app.texts() until it contains text, up to 3000; false means it never appeared.
     */
    static boolean shows(final AppDriver app, final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains(text);
            }
        }, 3000);
    }

    /**
     * Runs the caller's condition with the longer 5000 bound.
     */
    static boolean until(AppDriver app, Callable<Boolean> c) throws Exception {
        return app.waitFor(c, 5000);
    }

    /**
     * True once the current screen has begun finishing, up to 3000.
     */
    static boolean finishing(final AppDriver app) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.isFinishing();
            }
        }, 3000);
    }

    /** The screen the caller started for a result finishes: its result goes back to the caller, current again. */
    static void returnTo(AppDriver app, Activity caller) {
        // The finishing screen is captured before current is switched back.
        Activity done = app.current;
        // Peek reads the intent the caller started for a result; the get call then removes it from
        // the queue so a later returnTo on the same caller sees the next one.
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        shadowOf(caller).getNextStartedActivityForResult();
        // The finished screen's result code and intent go to the caller as its activity result.
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.current = caller;
        // idle lets the caller process the result before the test reads its views.
        app.idle();
    }

    /** The texts of every row of a list (each row bound by its adapter, not only those on the screen). */
    static java.util.List<String> rows(android.widget.ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        android.widget.ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list; each row is bound with a null convert view, so every
        // row is built fresh, not only the ones on screen.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            if (row != null) {
                collect(row, out);
            }
        }
        return out;
    }

    private static void collect(android.view.View v, java.util.List<String> out) {
        // An invisible or gone view is skipped with its whole subtree.
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing; texts come depth-first, a parent before its children.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits (bounded) until the discount list screen has its answer from the server. */
    static boolean discountsLoaded(final AppDriver app) throws Exception {
        // getDeclaredField looks only at the current class itself and throws if the current screen
        // lacks the field, so this helper suits only the discount list screen.
        final java.lang.reflect.Field f = app.current.getClass().getDeclaredField("discountPrivilegeResponse");
        f.setAccessible(true);
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return f.get(app.current) != null;
            }
        }, 3000);
    }
}
