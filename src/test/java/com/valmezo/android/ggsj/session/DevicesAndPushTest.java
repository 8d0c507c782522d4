/*
 * Robolectric tests for authorising staff devices from the boss's phone. Each test plays a staff
 * device by posting to the in-process server's authUrl action, then plays the boss by starting the
 * authorisation screen with the authId and regId from the returned QR url. Checks read the server
 * store: push rows queued per regId and auth rows per deviceId, plus the device list screen. setUp
 * logs in before every test, and each test gets its own AppDriver and store.
 */
package com.valmezo.android.ggsj.session;

import android.content.Intent;
import android.net.Uri;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AuthDeviceListActivity;
import com.valmezo.android.ggsj.activity.AuthorizationLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Authorising staff devices from the boss's phone (the authorisation push queued for the device) and the device list. */
@RunWith(RobolectricTestRunner.class)
public class DevicesAndPushTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Logging in here makes every test act as the boss from its first step.
        app.login();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** What a staff device's QR login screen asks the server for (the device is another phone): the QR url. */
    private Uri staffQr(String deviceId, String regId) throws Exception {
        // A real HTTP request to server.url(), bypassing the app; setDoOutput makes it a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "sdm/web/wx/authUrl.action").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            // The form body is joined without escaping, so the ids passed in must be URL-safe, as
            // dev-a and reg-a are.
            os.write(("deviceId=" + deviceId + "&deviceModel=Pad&regId=" + regId + "&product=ggsj").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter reads the whole body as one token; qrUrl is parsed as a Uri so
            // authorise can read its query parameters.
            return Uri.parse(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("qrUrl"));
        }
    }

    /** The boss scanned the QR: the authorisation screen opens as CaptureActivity opens it; names the device and confirms. */
    private void authorise(Uri qr, final String name) throws Exception {
        // deviceName starts as "Pad" and is replaced by the name typed below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizationLoginActivity.class);
        intent.putExtra("deviceModel", "Pad");
        intent.putExtra("deviceName", "Pad");
        intent.putExtra("authId", qr.getQueryParameter("authId"));
        intent.putExtra("regId", qr.getQueryParameter("regId"));
        app.start(intent);
        app.type(R.id.et_device_name, name);
        // Clearing toasts keeps an earlier one from ending the wait below too soon.
        org.robolectric.shadows.ShadowToast.reset();
        app.click(R.id.btn_authorization);
        // 服务器的回答到了：授权成功的界面，或拒绝的提示
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains("授权 \"" + name + "\"") || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null;
            }
        }, 10000));
    }

    @Test
    public void authorisedDevicesAreListedAndNamesAreUnique() throws Exception {
        // Front Desk is accepted, so its success screen shows.
        authorise(staffQr("dev-a", "reg-a"), "Front Desk");
        assertTrue(app.texts().contains("授权 \"Front Desk\""));
        authorise(staffQr("dev-b", "reg-b"), "Bar");
        authorise(staffQr("dev-c", "reg-c"), "Bar");
        // dev-c's screen is current now; its missing success text shows the second Bar was
        // refused.
        assertTrue(String.valueOf(app.texts()), !app.texts().contains("授权 \"Bar\""));

        // Exactly one push is queued for dev-a; content holds a JSON string.
        List<Map<String, Object>> push = app.server.store.findAll("push", "regId", "reg-a");
        assertEquals(1, push.size());
        JSONObject msg = new JSONObject((String) push.get(0).get("content"));
        assertEquals("1101", msg.getString("bizType"));
        // The pushed message carries entId 1001 and the server's own url as appNodeUrl.
        assertEquals("1001", msg.getString("entId"));
        assertEquals(app.server.url(), msg.getString("appNodeUrl"));
        // The refused device gets no push.
        assertTrue(app.server.store.findAll("push", "regId", "reg-c").isEmpty());

        app.start(new Intent(RuntimeEnvironment.getApplication(), AuthDeviceListActivity.class));
        final android.widget.ListView list = (android.widget.ListView) app.current.findViewById(R.id.lv_auth_device_list);
        // The list loads from the server; two rows means dev-c was never added.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        }, 5000));
        // Rows come in the order the devices were authorised.
        assertEquals("Front Desk", rowName(list, 0));
        assertEquals("Bar", rowName(list, 1));
    }

    private static String rowName(android.widget.ListView list, int i) {
        // Each call binds a fresh row, so it reflects the adapter's data at that moment.
        android.view.View row = list.getAdapter().getView(i, null, list);
        return ((android.widget.TextView) row.findViewById(R.id.tv_device_name)).getText().toString();
    }

    @Test
    public void deviceIsRenamedWithUniqueNameAndKickedOut() throws Exception {
        authorise(staffQr("dev-a", "reg-a"), "Front Desk");
        authorise(staffQr("dev-b", "reg-b"), "Bar");
        // Clearing push rows makes get(0) below the push caused by the rename or kick, not the
        // authorisation push.
        app.server.store.table("push").clear();
        app.start(new Intent(RuntimeEnvironment.getApplication(), AuthDeviceListActivity.class));
        final android.widget.ListView list = (android.widget.ListView) app.current.findViewById(R.id.lv_auth_device_list);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        }, 5000));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_change_auth).performClick();
        app.idle();
        android.app.Dialog dialog = app.dialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_device_name)).setText("Bar");
        dialog.findViewById(R.id.tv_ensure).performClick();
        assertTrue(toast("名称已存在，请重新命名！"));
        ((android.widget.EditText) dialog.findViewById(R.id.et_device_name)).setText("Counter");
        dialog.findViewById(R.id.tv_ensure).performClick();
        assertTrue(toast("修改成功！"));
        Map<String, Object> a = app.server.store.find("auth", "deviceId", "dev-a");
        assertEquals("Counter", a.get("deviceName"));
        // The rename queues a push with bizType 1104 for dev-a.
        assertEquals("1104", new JSONObject((String) app.server.store.findAll("push", "regId", "reg-a").get(0).get("content")).getString("bizType"));
        // Row 0 rebinds with the new name, so the list's data was refreshed after the rename.
        assertEquals("Counter", rowName(list, 0));

        // Row 1 is Bar, dev-b.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_cancel_auth).performClick();
        app.idle();
        app.clickInDialog("踢出");
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The kick completes on the server's answer, so status "2" is waited for, up to
                // 5000.
                return "2".equals(app.server.store.find("auth", "deviceId", "dev-b").get("status"));
            }
        }, 5000));
        // The kick queues a push with bizType 1103 for dev-b.
        assertEquals("1103", new JSONObject((String) app.server.store.findAll("push", "regId", "reg-b").get(0).get("content")).getString("bizType"));
    }

    private boolean toast(final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only an exact match with the latest toast counts.
                return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
    }
}
