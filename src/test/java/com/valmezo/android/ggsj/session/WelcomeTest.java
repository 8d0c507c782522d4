/*
 * Drives the app's start-up under Robolectric through an AppDriver, which each test gets new in
 * setUp and closes in tearDown, so no screen or server data is shared between tests. Two tests
 * walk from launch to BossLoginActivity by calling follow repeatedly, then start a screen directly
 * with an Intent whose url points at the driver's server, and check what that screen loads or
 * writes. The third test starts from the launch intent and checks that the welcome screen waits on
 * its permission request until the permissions are granted.
 */
package com.valmezo.android.ggsj.session;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.MyWebViewActivity2;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BossLoginActivity;
import com.valmezo.android.ggsj.activity.WelcomeActivity;
import com.valmezo.android.ggsj.downapk.DownApkActivity;
import com.valmezo.android.ggsj.downapk.MyWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the welcome screen (its launch-config host is an outside service not served here, so the app goes on
 * as when that host is unreachable), the update download and web pages the launch config can open, the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // A fresh driver per test; JUnit runs the @After method even when a test fails, so close
        // is always reached.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void updateAnswerDownloadsTheNewVersionFromTheServerAndOpensTheInstaller() throws Exception {
        // Marks external storage as mounted before launch, so the external storage directory used
        // for the apk path below counts as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.launch();
        // Each follow call waits up to 20000 ms; the loop stops once BossLoginActivity is current
        // or follow returns null, and the assert below tells which of the two ended it.
        while (!(app.current instanceof BossLoginActivity) && app.follow(20000) != null) {
        }
        assertEquals(BossLoginActivity.class, app.current.getClass());

        // The apkVersion row goes into the server store before the download starts; its content
        // string is the exact text the downloaded file must read back as.
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("packageName", "com.valmezo.android.ggsj");
        version.put("version", "9.0.0");
        version.put("content", "GGSJ 9.0.0 package");
        app.server.store.table("apkVersion").add(version);
        // the launch config's "5" answer opens the download screen with the package url
        Intent intent = new Intent(app.current, DownApkActivity.class);
        intent.putExtra("url", app.server.url() + "download/ggsj.apk");
        app.start(intent);
        // Expected download target under external storage; it is read only after the toast
        // appears, not right after start.
        final File apk = new File(Environment.getExternalStorageDirectory(), "ggsj/download/ggsj.apk");
        // Polls for up to 10000 ms until the latest toast shows the screen's finished-download
        // text; waitFor must return true.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "下载完成".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000));
        assertEquals("GGSJ 9.0.0 package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // Robolectric records the activities the app starts; the next recorded one must be a VIEW
        // intent typed as an Android package archive, which is the system installer.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void webPagesOpenTheirAddresses() throws Exception {
        app.launch();
        while (!(app.current instanceof BossLoginActivity) && app.follow(20000) != null) {
        }
        // Tapping the agreement link must reach MyWebViewActivity2 within 3000 ms, show the
        // agreement title and load the fixed agreement page url.
        app.click(R.id.tv_userxiyi);
        app.follow(3000);
        assertEquals(MyWebViewActivity2.class, app.current.getClass());
        assertTrue(app.texts().contains("用户协议"));
        assertEquals("https://app.example/sportsinformation/yinsi.html",
                shadowOf((WebView) app.current.findViewById(R.id.web_view)).getLastLoadedUrl());

        // the launch config's "4" answer opens its page full screen
        Intent intent = new Intent(app.current, MyWebViewActivity.class);
        intent.putExtra("url", app.server.url() + "h5/index.html");
        app.start(intent);
        WebView web = (WebView) app.current.findViewById(R.id.web_view);
        assertEquals(app.server.url() + "h5/index.html", shadowOf(web).getLastLoadedUrl());
        // This full-screen page must have JavaScript enabled in its WebView settings.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // A back press must finish this activity.
        app.current.onBackPressed();
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void welcomeAsksForPermissionsBeforeGoingOn() throws Exception {
        android.app.Application context = RuntimeEnvironment.getApplication();
        // Starts from the package's launch intent, as the home screen would, so WelcomeActivity is
        // checked as the launcher activity.
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals(WelcomeActivity.class, app.current.getClass());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(app.current).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).containsAll(java.util.Arrays.asList(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE)));
        // While the permission request is unanswered, no screen change may happen within 2500 ms.
        assertEquals(null, app.follow(2500));

        // Permissions are granted on the shadow application first and the result is then delivered
        // by hand, because Robolectric shows no permission dialog that would answer the request.
        shadowOf(context).grantPermissions(asked.requestedPermissions);
        app.current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        while (!(app.current instanceof BossLoginActivity) && app.follow(20000) != null) {
        }
        assertEquals(BossLoginActivity.class, app.current.getClass());
    }
}
