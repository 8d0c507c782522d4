/*
 * Drives the app under Robolectric the way a user would. The constructor starts a MerchantServer
 * from a seed file and points the app's static URLs.IP at it, so it must run before any screen
 * starts. start(), follow() and back() keep current as the screen being acted on, and record for
 * each started activity its controller, its caller and its intent, so results can be handed back
 * and every screen closed later. Each action runs the main looper afterwards, and every wait is a
 * wall-clock bound that polls the looper. close() must end every test: it closes screens, reports
 * threads left running, resets app statics and stops the server.
 */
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
import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;

import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.DishUnitActivity;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.MemberSettingManage;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.printtask.PrintHelper;
import com.valmezo.android.ggsj.print.utils.WriteLogHelper;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.GraphUtils;
import com.valmezo.android.ggsj.utils.HandlerUtils;
import com.valmezo.android.ggsj.utils.URLs;
import com.valmezo.android.ggsj.voice.SoundManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import merchantserver.MerchantServer;
import merchantserver.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in merchant server, points the app at it through URLs.IP, starts the launcher
 * activity as the app starts, and follows the screens it opens.
 */
public class AppDriver {

    public final MerchantServer server;
    /**
     * The screen all actions and lookups target; only start() and back() change it.
     */
    public Activity current;
    /**
     * Threads alive when the driver is built; startedThreadsAfter() counts only threads not in
     * this snapshot.
     */
    private final java.util.Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();

    public AppDriver() throws Exception {
        // The seed file path is relative to the working directory the tests run in.
        server = new MerchantServer(Store.load(new File("stubs/server/seed.json"))).start();
        URLs.IP = server.url();
    }

    /** Starts the launcher activity taken from the package manager; the user allows the permissions it asks for. */
    public Activity launch() throws Exception {
        Application app = grantPermissions();
        // Resolves the manifest's launcher activity, so the app starts from the same screen a user
        // would tap.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** The user allows the permissions the app asks for. */
    private static Application grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes the app's checks for these permissions report them granted, so no permission
        // request interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return app;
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
        // The launcher may pass through other screens first; each one it opens is followed for up
        // to 20 s.
        followTo(BossLoginActivity.class, 20000);
        type(R.id.et_phone_number, LOGIN_PHONE);
        type(R.id.et_verify_code, LOGIN_CODE);
        // Clicking toggles the box, so it is clicked only when unchecked; a second click would
        // untick the agreement.
        if (!((CheckBox) current.findViewById(R.id.checkbox)).isChecked()) {
            click(R.id.checkbox);
        }
        click(R.id.login_btn);
        // One 20 s deadline covers the whole chain of screens after login; each follow gets only
        // the time that remains.
        long end = System.currentTimeMillis() + 20000;
        while (!isHome(current) && System.currentTimeMillis() < end) {
            // follow() returns null when no screen opened before the deadline, so waiting longer
            // is pointless.
            if (follow(end - System.currentTimeMillis()) == null) {
                break;
            }
        }
        if (!isHome(current)) {
            throw new AssertionError("home screen not reached: " + current + " " + texts());
        }
        // Lets delayed main-thread work run for half a second before waiting for the network to go
        // quiet.
        idleFor(500);
        if (!waitForRequests(20000)) {
            throw new AssertionError("home screen not loaded: " + texts());
        }
        return current;
    }

    /** The name the boss gives the staff device in loginToManagementHome(). */
    public static final String STAFF_DEVICE_NAME = "Front Desk";

    /**
     * Logs this phone in as a staff device authorised by the boss, the way the app's staff login works: the QR login
     * screen (opened with the intent its callers build, QrCodeLoginActivity.newIntent()) shows the authorisation QR;
     * the boss, on his own phone, scans it and confirms with all rights (done here by posts to the server as his
     * phone's AuthorizationLoginActivity sends them); the server's push reaches this phone through the MiPush
     * stand-in; the app logs the device in and opens the home screen with the function grid its rights give
     * (BossIndexActivity, or MainActivity). Returns that screen.
     * With the seeded functions (electronic menu and order) the code opens BossIndexActivity: its grid holds
     * 会员管理, 会员设置, 订单, 点菜, 返券, 返券活动, 收银管理, 交易记录, 授权管理, 经营统计 (clickTile(title)); its 返券 tile
     * opens MainActivity, whose shop tab (click(R.id.tab5)) holds the dish management grid (菜品管理, 新菜上架, 类别管理,
     * 编辑菜品, 菜品估清, 菜品下架, 特色菜, 搭配套餐, 特价菜, 优惠活动, 菜单样式, 今日汇总; clickTile(title), as "菜品管理" is
     * also its section header).
     */
    public Activity loginToManagementHome() throws Exception {
        grantPermissions();
        // Starts the QR login screen directly rather than through the launcher.
        start(QrCodeLoginActivity.newIntent());
        // The decoded QR text is parsed as a URI because authId and regId travel as its query
        // parameters.
        android.net.Uri scanned = android.net.Uri.parse(shownQr(15000));
        String boss = bossSession();
        // Sent with the boss's session cookie; each right flag is "1", so the device gets every
        // right the form carries.
        JSONObject answer = post("ggsj/authConfirm.action", boss, "authId", scanned.getQueryParameter("authId"),
                "regId", scanned.getQueryParameter("regId"), "deviceName", STAFF_DEVICE_NAME, "returnCouponRight", "1",
                "verifyCouponRight", "1", "orderRight", "1", "memberController", "1", "invoiceRight", "1");
        // Only returnCode "00" is taken as success; any other answer stops the flow with the full
        // JSON in the message.
        if (!"00".equals(answer.optString("returnCode"))) {
            throw new AssertionError("authorisation refused: " + answer);
        }
        // Delivers the push the confirmation queued for this phone's registration id; the app's
        // login reacts to it.
        deliverPush();
        long end = System.currentTimeMillis() + 20000;
        while (!(current instanceof MainActivity || current instanceof BossIndexActivity) && System.currentTimeMillis() < end) {
            if (follow(end - System.currentTimeMillis()) == null) {
                break;
            }
        }
        if (!(current instanceof MainActivity || current instanceof BossIndexActivity)) {
            throw new AssertionError("management home not reached: " + current + " " + texts());
        }
        idleFor(500);
        if (!waitForRequests(20000)) {
            throw new AssertionError("management home not loaded: " + texts());
        }
        return current;
    }

    /** Waits (bounded) for the QR login screen to show its QR code and reads it as a scanning phone would. */
    public String shownQr(long timeoutMs) throws Exception {
        // The view is looked up once, so the QR must be on the current screen when this is called.
        final android.widget.ImageView qr = (android.widget.ImageView) current.findViewById(R.id.qr_code_iv);
        // A one-element array lets the anonymous Callable hand out the decoded text, because
        // captured locals must be effectively final.
        final String[] text = new String[1];
        if (!waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (qr.getVisibility() != View.VISIBLE || !(qr.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
                    return false;
                }
                try {
                    text[0] = decodeQr(((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap());
                    return true;
                } catch (Exception notYet) {
                    return false;
                }
            }
        }, timeoutMs)) {
            throw new AssertionError("no login QR shown: " + texts());
        }
        return text[0];
    }

    /** Decodes a QR code shown on the screen, as a scanning phone would read it. */
    public static String decodeQr(android.graphics.Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels row by row, with the stride equal to the width, into the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The PURE_BARCODE hint tells ZXing the image holds only the code, so it reads it without
        // searching for it in a larger scene.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, (Object) Boolean.TRUE)).getText();
    }

    /** The boss logged in on his own phone (code check and login as BossLoginActivity posts them): his session id. */
    public String bossSession() throws Exception {
        // The code check answers with a tokenId and a company list; the first company's entId is
        // used for the login.
        JSONObject verified = post("sdm/vcode/verifyCode.action", null, "phone", "13800000003", "action", "1", "code", LOGIN_CODE);
        String tokenId = verified.getJSONObject("data").getString("tokenId");
        String entId = verified.getJSONObject("data").getJSONArray("companyInfo").getJSONObject(0).getString("entId");
        HttpURLConnection c = open("ggsj/login.action", null, "phone", "13800000003", "entId", entId, "tokenId", tokenId,
                "deviceId", "boss-phone", "product", "ggsj");
        // The session comes back only as a cookie header, not in the JSON.
        String cookie = c.getHeaderField("Set-Cookie");
        // Closing the stream completes the exchange without reading the body.
        c.getInputStream().close();
        // Keeps the text after "JSESSIONID=" (11 characters) up to the first ';', so
        // "JSESSIONID=abc; Path=/" gives "abc".
        return cookie.substring(cookie.indexOf("JSESSIONID=") + 11).split(";")[0];
    }

    /** Posts a form to the stand-in server (with a session id or null), returns the JSON answer. */
    public JSONObject post(String path, String sessionId, String... keyValues) throws Exception {
        HttpURLConnection c = open(path, sessionId, keyValues);
        try (InputStream in = c.getInputStream()) {
            // The "\A" delimiter makes the whole body a single token; an empty body makes next()
            // throw NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private HttpURLConnection open(String path, String sessionId, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments alternate key, value; an odd count throws on the last key. Only values are
        // URL-encoded, so "a","x y","b","1" becomes "a=x+y&b=1".
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // path is appended as is to the server's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        if (sessionId != null) {
            c.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
        }
        // Enabling output makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The body is sent, but the response is not read yet; callers read it or the headers from
        // the returned connection.
        return c;
    }

    /**
     * The push service: hands the messages the server queued for this phone's registration id (table "push") to the
     * app through the MiPush stand-in, as pass-through or notification messages as queued; returns how many.
     */
    public int deliverPush() {
        Application app = RuntimeEnvironment.getApplication();
        // The registration id the app holds in the push client; only rows queued for it are
        // delivered.
        String regId = MiPushClient.getRegId(app);
        int n = 0;
        // Rows are copied before iterating because each is removed from the table as it goes, so
        // every message is delivered at most once.
        for (Map<String, Object> row : new ArrayList<>(server.store.findAll("push", "regId", regId))) {
            server.store.table("push").remove(row);
            // A missing passThrough counts as pass-through; only an explicit false delivers a
            // notification message.
            MiPushClient.deliverMessage(app, (String) row.get("content"), !Boolean.FALSE.equals(row.get("passThrough")));
            n++;
        }
        // Runs what the app posted while handling the messages.
        idle();
        return n;
    }

    /** Runs the main looper for this long. */
    public void idleFor(long ms) throws Exception {
        // The condition is never true, so this always runs the full wall-clock time. Each round
        // also moves the looper clock 50 ms, so scheduled work may run further ahead than ms.
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, ms);
    }

    static boolean isHome(Activity a) {
        // Every screen the login flow can end on counts as the home screen.
        return a instanceof MainActivity || a instanceof BossIndexActivity || a instanceof AboutMeActivity
                || a instanceof BookActivity;
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        // The activity class is read from the intent's component, so only explicit intents can be
        // started here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, post-create, resume and visible
        // before it is used.
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        // The controller is kept so back() can drive the caller's lifecycle and close() can
        // destroy it.
        controllers.put(current, controller);
        idle();
        // The result is ignored: start() returns even if the screen's first requests are still
        // running after 15 s.
        waitForRequests(15000);
        return current;
    }

    /** Runs the main looper (its clock too), waiting (bounded) until the current activity starts another one; follows it. */
    public Activity follow(long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 100 ms, so delayed posts such as splash timers
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // Intents started from the application context are recorded on the application,
                // not on the activity, so both are checked.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An intent without a component has already been taken from the queue but is not
            // followed.
            if (next != null && next.getComponent() != null) {
                Activity caller = current;
                Activity started = start(next);
                // Caller and intent are recorded so back() can return to the caller and hand the
                // result over.
                callers.put(started, caller);
                requests.put(started, next);
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Maps each screen opened by follow() to the screen that was current when it opened.
     */
    private final Map<Activity, Activity> callers = new java.util.HashMap<>();
    /**
     * The intent that started each screen, handed back in receiveResult as the request the result
     * answers.
     */
    private final Map<Activity, Intent> requests = new java.util.HashMap<>();
    /**
     * Kept in start order, so close() can destroy screens newest first.
     */
    private final Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.LinkedHashMap<>();

    /**
     * The current screen has finished (or the user pressed back): its result goes to the screen that opened it, as
     * Android hands it over, and that screen is current again; returns it.
     */
    public Activity back() {
        Activity done = current;
        Activity caller = callers.get(done);
        if (caller == null) {
            throw new AssertionError("no screen opened " + done);
        }
        // A screen that already called finish() is not sent back, so back() serves both cases.
        if (!done.isFinishing()) {
            done.onBackPressed();
            idle();
        }
        // the screen below went to the background when the other opened; it comes back: started, given the result, resumed
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = controllers.get(caller);
        controller.pause().stop().restart().start();
        // The result code and data are read from the finished screen, as it set them before
        // finishing.
        shadowOf(caller).receiveResult(requests.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        controller.resume().postResume();
        // The finished screen's controller stays in controllers, so close() still destroys it.
        current = caller;
        idle();
        return current;
    }

    /** Follows the screens the app opens until one of this type is current (bounded); returns it. */
    public Activity followTo(Class<? extends Activity> screen, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        // Follows screen after screen until the type matches, the deadline passes, or no screen
        // opens in the remaining time.
        while (!screen.isInstance(current) && System.currentTimeMillis() < end && follow(end - System.currentTimeMillis()) != null) {
        }
        if (!screen.isInstance(current)) {
            throw new AssertionError(screen.getSimpleName() + " not reached: " + current + " " + texts());
        }
        return current;
    }

    /** Follows the screens the app opens until none opens within the wait. */
    public Activity settle(long waitMs) throws Exception {
        // Each follow waits up to waitMs, and there is no overall bound: it keeps going as long as
        // screens keep opening.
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
        // isShown() is false if this view or any ancestor is not visible, so a click on a hidden
        // control fails loudly.
        if (!v.isShown()) {
            throw new AssertionError("view " + current.getResources().getResourceEntryName(id) + " not shown on " + current);
        }
        // performClick() calls the listener directly, without touch events.
        v.performClick();
        idle();
    }

    /** Clicks the first visible view showing this text. */
    public void clickText(String text) {
        // Matches whole text exactly, taking the first visible match depth-first in layout order.
        View v = find(current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + current + ": " + texts());
        }
        // Walks up to the nearest clickable ancestor, since the matching label is often inside a
        // row or tile that handles the click; if none is clickable, the topmost view reached is
        // clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The dialog showing on top of the screen, or null. */
    public android.app.Dialog dialog() {
        // The shown-dialogs list keeps every dialog shown so far, so it is scanned from the newest
        // for one still showing.
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts of the showing dialog (empty if none), in layout order. */
    public List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), out);
        }
        return out;
    }

    /** Clicks the view showing this text in the showing dialog. */
    public void clickInDialog(String text) {
        // Searches only the topmost showing dialog, not the screen under it.
        View v = dialog() == null ? null : find(dialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in dialog: " + dialogTexts());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Clicks the view showing this text in the topmost window that has one (popup menus, dialogs, the screen). */
    @SuppressWarnings("unchecked")
    public void clickInTopWindow(String text) throws Exception {
        // WindowManagerGlobal's mViews holds the root view of every added window in the order they
        // were added, so scanning from the end finds the topmost window first.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        // A copy is iterated, so a click that adds or removes a window does not disturb the scan.
        List<View> roots = new ArrayList<>((List<View>) f.get(global));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in any window");
    }

    /** Clicks the function-grid tile (its label view R.id.label_tv) showing this title; section headers are skipped. */
    public void clickTile(String title) {
        // Only views with the id label_tv match, so a section header with the same text as a tile
        // is never taken.
        View v = findTile(current.getWindow().getDecorView(), title);
        if (v == null) {
            throw new AssertionError("no tile \"" + title + "\" on " + current + ": " + texts());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View findTile(View v, String title) {
        // An INVISIBLE or GONE view prunes its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == R.id.label_tv && v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findTile(((ViewGroup) v).getChildAt(i), title);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Types into the text field with this id. */
    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
        // setText above fires the field's TextWatchers but sends no key events; idling then runs
        // anything they posted.
        idle();
    }

    /** Runs the main looper until the condition holds (bounded); true if it did. */
    public boolean waitFor(java.util.concurrent.Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Checks the condition after each 50 ms of looper time and returns true at the first
            // success.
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
        // contentEquals compares characters, so styled text matches the plain string.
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
        // Runs everything already due on the main looper without moving its clock; follow() and
        // waitFor() move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app has no request to the server in flight and their answers are handled (bounded). */
    public boolean waitForRequests(long timeoutMs) throws Exception {
        // The app's shared OkHttp client; its dispatcher counts the calls it is running.
        final okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return waitFor(() -> {
            if (calls.runningCallsCount() > 0) {
                return false;
            }
            // Running the looper delivers answers posted to the main thread; the count is checked
            // again because handling an answer can start a new request.
            idle();
            return calls.runningCallsCount() == 0;
        }, timeoutMs);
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
            // Text takes precedence; an empty field falls back to its hint in brackets, so an
            // empty field hinted "Phone" gives "[Phone]".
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

    /**
     * Ends the test as the app's process ends: the screens it opened are closed (their receivers, timers and EventBus
     * registrations go with them), what the app keeps in statics for the whole JVM is reset (resetApp), the server stops.
     */
    public void close() {
        List<Thread> running;
        try {
            // Closed newest first, so a screen is destroyed before the screen that opened it.
            List<org.robolectric.android.controller.ActivityController<? extends Activity>> open = new ArrayList<>(controllers.values());
            for (int i = open.size() - 1; i >= 0; i--) {
                open.get(i).close();
            }
            // Measured before statics are reset; if this throws, the finally block still resets
            // and stops the server.
            running = startedThreadsAfter(30000);
        } finally {
            resetApp();
            server.stop();
        }
        // Leftover threads fail the test only after cleanup is done, so the next test starts fresh
        // either way.
        if (!running.isEmpty()) {
            throw new AssertionError("still running after the test: " + running);
        }
    }

    /**
     * Waits (bounded) for the threads the app started with new Thread() in this test (the print settings' reconnect,
     * network checks) and its requests still running (OkHttp names the thread of a call after its URL) to end; the
     * ones left.
     */
    private List<Thread> startedThreadsAfter(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            List<Thread> started = new ArrayList<>();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Counts only new threads with the default "Thread-N" name or OkHttp's call-thread
                // prefix.
                if (!threadsBefore.contains(t) && (t.getName().matches("Thread-\\d+") || t.getName().startsWith("OkHttp http"))) {
                    started.add(t);
                }
            }
            // Returns as soon as none are left, or returns those still alive once the deadline
            // passes.
            if (started.isEmpty() || System.currentTimeMillis() > end) {
                return started;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Puts back what the app keeps in statics, which one JVM shares over all its tests, as a newly started app has it:
     * printer connections closed, the print and log threads and the HTTP client's threads ended (their requests
     * cancelled), the singletons dropped (the next test's app makes them again with its own context), static lists
     * and maps emptied, static settings at their first values.
     */
    public static void resetApp() {
        try {
            resetStatics();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void resetStatics() throws ReflectiveOperationException, InterruptedException {
        // Printer connections and the print and log helper threads are shut down before the
        // singletons holding them are dropped below.
        QNPrinterManager.getInstance().closeAll();
        PrintHelper.getInstance().quit();
        WriteLogHelper.getInstance().quit();
        okhttp3.OkHttpClient http = OkHttpUtils.getInstance().getOkHttpClient();
        // Cancels every call, shuts the executor down and waits up to 30 s for its threads to end.
        http.dispatcher().cancelAll();
        http.dispatcher().executorService().shutdown();
        http.dispatcher().executorService().awaitTermination(30, java.util.concurrent.TimeUnit.SECONDS);
        // Evicting idle connections leaves the pool empty for the cleanup thread woken below.
        http.connectionPool().evictAll();
        synchronized (http.connectionPool()) {
            http.connectionPool().notifyAll(); // its cleanup thread finds no connection left and ends
        }
        if (SoundManager.getInstance() != null) {
            ((java.util.concurrent.ExecutorService) field(SoundManager.getInstance(), "executor")).shutdownNow();
        }
        // Nulls only static fields whose type is the class itself, which are the singleton
        // instances, so the next getInstance() builds a new one.
        for (Class<?> c : new Class<?>[]{OkHttpUtils.class, SoundManager.class, CartingToDeliveryUtils.class,
                HandlerUtils.class, ActivityHelper.class, NetworkManage.class, org.greenrobot.eventbus.EventBus.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        for (Class<?> c : new Class<?>[]{GlobalContext.class, QNHttp.class, AddSuitOfDishsActivity.class,
                VerifyCouponListAdapter.class, GraphUtils.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // Collections and maps are cleared in place rather than replaced, so anything
                    // holding a reference to them sees them empty.
                    Object v = f.get(null);
                    if (v instanceof java.util.Collection) {
                        ((java.util.Collection<?>) v).clear();
                    } else if (v instanceof Map) {
                        ((Map<?, ?>) v).clear();
                    }
                }
            }
        }
        // Static settings go back to their first values one by one, since they are not collections
        // the loop above can clear.
        MemberSettingManage.getInstance().clearData();
        GlobalContext.globalMenuGroupId = null;
        GlobalContext.globalMenuPosition = -1;
        GlobalContext.dishName = "";
        GlobalContext.isShow = false;
        GlobalContext.accountBalance = 0;
        DishUnitActivity.dishUnitName = "";
        com.chinaums.mpos.aar.UmsPayManager.setNextResultForTest(null);
        // lastClickTime is read by reflection because it is not reachable from here; it is set
        // back to 0L.
        java.lang.reflect.Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's exact runtime class, not its superclasses.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
