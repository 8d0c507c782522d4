/*
 * Covers the staff side: a device approved through the QR screen, its server address setting,
 * network loss, pushes from the boss and the home tiles. Each test gets a fresh AppDriver; most
 * start with loginToManagementHome, which ends on BossIndexActivity with a staff session bound to
 * Constant.getDeviceId(). Server-side changes reach the app only when deliverPush is called.
 * Services and activities the app starts are read from Robolectric's queues and services are run
 * by hand with buildService, so tests clear or drain those queues first; opens reports the screen
 * a tile starts while staying on the current one.
 */
package com.valmezo.android.ggsj.session;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.BossLoginActivity;
import com.valmezo.android.ggsj.activity.SetingActivity;
import com.valmezo.android.ggsj.activity.MainActivity;
import com.valmezo.android.ggsj.activity.NetworkErroDetailActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.voice.SoundManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.valmezo.android.ggsj.service.NetObService;
import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;
import com.valmezo.android.ggsj.activity.SetTestUrlActivity;
import com.valmezo.android.ggsj.utils.URLs;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import merchantserver.SessionHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The staff login: the QR login screen, its server address setting, and the login once the boss has authorised the device. */
@RunWith(RobolectricTestRunner.class)
public class StaffLoginTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void authorisedStaffDeviceLandsOnTheManagementHome() throws Exception {
        // Only bScanC and uploadPrintLog are changed; swipeCard keeps the seeded value, which the
        // list below expects as "0", unlike the boss test that sets it to "1".
        app.server.store.find("enterprise", "entId", "1001").put("bScanC", "0");
        app.server.store.find("enterprise", "entId", "1001").put("uploadPrintLog", "1");
        app.loginToManagementHome();
        assertEquals(BossIndexActivity.class, app.current.getClass());
        LoginValueUtils values = new LoginValueUtils();
        // A staff login is not a boss login, and its admin number is the staff device's name.
        assertFalse(values.isBossLogin());
        assertEquals(AppDriver.STAFF_DEVICE_NAME, values.getAdminNo());
        // 收款方式与打印日志开关按企业所存
        assertEquals(Arrays.asList("0", "1", "0", "1"), Arrays.asList(values.getbScanC(), values.getcScanB(),
                values.getSwipeCard(), values.getUploadPrintLog()));
        Map<String, Object> session = app.server.store.sessions.get(values.getSessionId());
        assertEquals("1001", session.get("entId"));
        // The session is bound to this device's id.
        assertEquals(Constant.getDeviceId(), session.get("deviceId"));
        List<String> tiles = app.texts();
        assertTrue(String.valueOf(tiles), tiles.containsAll(Arrays.asList("收银管理", "交易记录", "经营统计", "授权管理", "返券")));

        // the coupon tile opens the main screen; its shop tab holds the dish management grid
        app.clickText("返券");
        app.follow(5000);
        assertEquals(MainActivity.class, app.current.getClass());
        app.click(R.id.tab5);
        assertTrue(String.valueOf(app.texts()), app.texts().containsAll(Arrays.asList("菜品管理", "类别管理", "新菜上架")));
    }

    @Test
    public void serverAddressChosenOnTheQrScreenIsUsedForTheQr() throws Exception {
        // Points the app at an address other than the test server, so the QR request fails, the
        // disconnect layout shows and no auth row is written.
        URLs.IP = "http://127.0.0.1:9/";
        app.start(QrCodeLoginActivity.newIntent());
        final View failed = app.current.findViewById(R.id.wifi_disconnect_lay);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failed.getVisibility() == View.VISIBLE;
            }
        }, 10000));
        assertTrue(app.server.store.table("auth").isEmpty());

        app.click(R.id.boss_setting);
        app.follow(3000);
        // The settings screen opens filled with the current URLs.IP.
        assertEquals(SetTestUrlActivity.class, app.current.getClass());
        assertEquals("http://127.0.0.1:9/", ((TextView) app.current.findViewById(R.id.et_ip_setting)).getText().toString());
        // A blank address is refused with a toast and the screen stays open.
        app.type(R.id.et_ip_setting, " ");
        app.click(R.id.tv_ensure);
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current.isFinishing());

        app.type(R.id.et_ip_setting, app.server.url());
        app.type(R.id.et_microurl_setting, app.server.url() + "m/");
        // Saving updates URLs.IP and the micro-web URL; after back() the QR screen is requested
        // again from the new address.
        app.click(R.id.tv_ensure);
        app.back();
        assertEquals(app.server.url(), URLs.IP);
        assertEquals(app.server.url() + "m/", new LoginValueUtils().getMicrowebUrl());
        // The QR holds a URL on the test server whose authId query parameter names an auth row for
        // this device with status "0".
        Uri shown = Uri.parse(app.shownQr(10000));
        assertTrue(shown.toString(), shown.toString().startsWith(app.server.url()));
        Map<String, Object> auth = app.server.store.find("auth", "id", shown.getQueryParameter("authId"));
        assertEquals(Constant.getDeviceId(), auth.get("deviceId"));
        assertEquals("0", auth.get("status"));
    }

    @Test
    public void losingTheNetworkShowsTheErrorBarAndComingBackHidesIt() throws Exception {
        app.loginToManagementHome();
        Application context = RuntimeEnvironment.getApplication();
        Intent monitor = null;
        // Drains every started service from the queue and keeps the last NetObService intent; the
        // later loop therefore sees only services started after this one.
        for (Intent i; (i = shadowOf(context).getNextStartedService()) != null; ) {
            if (NetObService.class.getName().equals(i.getComponent().getClassName())) {
                monitor = i;
            }
        }
        assertNotNull("network monitor not started", monitor);
        // The monitor is not run on its own, so it is created here from its own intent before the
        // connectivity broadcasts.
        Robolectric.buildService(NetObService.class, monitor).create();
        final View bar = app.current.findViewById(R.id.rl_network_erro);
        assertEquals(View.GONE, bar.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // Clearing the active network and broadcasting CONNECTIVITY_ACTION simulates a drop; the
        // old info is kept so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getVisibility() == View.VISIBLE;
            }
        }, 10000));
        assertTrue(app.texts().contains("当前网络不可用，请检查网络设置"));
        // the drop is also posted as a notification; tapping it opens the detail page
        Intent notice = null;
        // The drop also starts NotificationService with action net_notification; running that
        // service posts the notification checked below.
        for (Intent i; (i = shadowOf(context).getNextStartedService()) != null; ) {
            if ("net_notification".equals(i.getStringExtra("action"))) {
                notice = i;
            }
        }
        assertNotNull(notice);
        Robolectric.buildService(NotificationService.class, notice).create().startCommand(0, 1);
        android.app.Notification posted = shadowOf((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("当前网络不可用，请检查网络设置", shadowOf(posted).getContentTitle().toString());
        // Sending the content intent sets the value getIsNotify returns to 0 and starts
        // NetworkErroDetailActivity.
        posted.contentIntent.send();
        app.idle();
        assertEquals(0, com.valmezo.android.ggsj.helper.NetworkManage.getInstance().getIsNotify());
        assertEquals(NetworkErroDetailActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        // Tapping the error bar itself opens the same detail page.
        app.click(R.id.rl_network_erro);
        app.follow(3000);
        assertEquals(NetworkErroDetailActivity.class, app.current.getClass());
        assertTrue(app.texts().contains("网络无法连接"));
        app.back();

        // Restoring the saved network info and broadcasting again must hide the bar.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getVisibility() == View.GONE;
            }
        }, 10000));
    }

    @Test
    public void bossChangesAndCancelsTheStaffRightsByPush() throws Exception {
        app.loginToManagementHome();
        // The staff device's auth row, found by device name; its id is what updateAuth and
        // cancelAuth address.
        String authId = String.valueOf(app.server.store.find("auth", "deviceName", AppDriver.STAFF_DEVICE_NAME).get("id"));
        String boss = app.bossSession();
        // Posts as the boss session: renames the device to Bar and sets orderRight "0" while
        // granting the other rights; returnCode "00" is expected.
        assertEquals("00", app.post("ggsj/updateAuth.action", boss, "authId", authId, "deviceName", "Bar",
                "returnCouponRight", "1", "verifyCouponRight", "1", "orderRight", "0", "memberController", "1", "invoiceRight", "1")
                .getString("returnCode"));
        // The change reaches the device only through the one push delivered here; afterwards the
        // name is Bar and the order tile is refused with a toast, opening nothing.
        assertEquals(1, app.deliverPush());
        assertEquals("Bar", new LoginValueUtils().getDeviceName());
        app.clickText("订单");
        assertEquals("尚未开通订单权限，请先让商家授权", ShadowToast.getTextOfLatestToast());
        assertNull(app.follow(500));

        String sid = new LoginValueUtils().getSessionId();
        // cancelAuth removes the session on the server at once, before any push; the push then
        // sends the app to the QR screen and clears the local session id.
        assertEquals("00", app.post("ggsj/cancelAuth.action", boss, "authId", authId).getString("returnCode"));
        assertFalse(app.server.store.sessions.containsKey(sid));
        assertEquals(1, app.deliverPush());
        app.follow(3000);
        assertEquals(QrCodeLoginActivity.class, app.current.getClass());
        assertEquals("", new LoginValueUtils().getSessionId());
    }

    @Test
    public void staffLogsOutFromTheSettings() throws Exception {
        app.loginToManagementHome();
        String sid = new LoginValueUtils().getSessionId();
        // On the staff home back_img opens SetingActivity, where the checkout mode row is hidden.
        app.click(R.id.back_img);
        app.follow(3000);
        assertEquals(SetingActivity.class, app.current.getClass());
        assertEquals(View.GONE, app.current.findViewById(R.id.check_out_mode_layout).getVisibility());
        app.click(R.id.logout_txt);
        app.follow(3000);
        // Staff logout ends on BossLoginActivity, while the server-side drop is polled.
        assertEquals(BossLoginActivity.class, app.current.getClass());
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !app.server.store.sessions.containsKey(sid);
            }
        }, 5000));
    }

    @Test
    public void newOrderPushShowsTheNoticePlaysItsSoundAndOpensTheOrder() throws Exception {
        app.loginToManagementHome();
        // Cleared so that the next started service is the one this push causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Map<String, Object> msg = new java.util.LinkedHashMap<>();
        msg.put("bizType", "1106");
        msg.put("orderId", "20240301000123");
        msg.put("notifyTitle", "您有新订单");
        // The sound list names s_new_order, the resource checked as played below.
        msg.put("soundConfig", java.util.Collections.singletonMap("soundList",
                java.util.Collections.singletonList(java.util.Collections.singletonMap("resourceName", "s_new_order"))));
        // Queues a push for this device's regId; deliverPush hands it to the app and is expected
        // to return 1.
        SessionHandlers.push(app.server, MiPushClient.getRegId(RuntimeEnvironment.getApplication()), msg);
        assertEquals(1, app.deliverPush());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // With the app in the foreground the push starts NotificationService with action dialog
        // and the order id as data.
        assertEquals("dialog", started.getStringExtra("action"));
        assertEquals("20240301000123", started.getStringExtra("data"));

        // Run by hand from the captured intent; this shows the new-order dialog and plays the
        // sound.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        app.idle();
        assertTrue(String.valueOf(app.dialogTexts()), app.dialogTexts().containsAll(java.util.Arrays.asList("有新订单", "您有未处理的新订单！")));
        // SoundPool is private in SoundManager, so it is read by reflection; playback is polled
        // for up to 6000.
        final ShadowSoundPool pool = shadowOf(soundPool());
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pool.wasResourcePlayed(R.raw.s_new_order);
            }
        }, 6000));

        // Confirming starts OrderDetailActivity with the order id under order_num.
        app.dialog().findViewById(R.id.tv_sure).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("20240301000123", open.getStringExtra("order_num"));
    }

    /**
     * Reads the private soundPool field from the SoundManager singleton; renaming that field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static android.media.SoundPool soundPool() throws Exception {
        java.lang.reflect.Field f = SoundManager.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return (android.media.SoundPool) f.get(SoundManager.getInstance());
    }

    /** Clicks the tile with this title; the screen it opens (not followed), or null. */
    private String opens(String tile) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so successive calls
        // each see only their own click.
        app.clickTile(tile);
        Intent next = shadowOf(app.current).getNextStartedActivity();
        // Keeps only the text after the last dot, so the package doesn't matter.
        return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        app.loginToManagementHome();
        assertEquals("BossStatisticsWebActivity", opens("经营统计"));
        assertEquals("RegisterManageActivity", opens("收银管理"));
        assertEquals("AccountBalanceActivity", opens("交易记录"));
        assertEquals("AuthDeviceListActivity", opens("授权管理"));
        // 返券活动 is a separate tile from 返券, which opens MainActivity below.
        assertEquals("SettingReturnCouponPlansActivity", opens("返券活动"));
        assertEquals("OrderListActivity", opens("订单"));
        assertEquals("CaptureActivity", opens("点菜"));

        app.clickTile("返券");
        app.follow(5000);
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) app.current.findViewById(R.id.viewpager);
        // Tabs don't map to pages in order: tab1 to 0, tab2 to 1, tab5 to 3, tab4 to 4, tab3 to 5.
        assertEquals(0, pages.getCurrentItem());
        app.click(R.id.tab2);
        assertEquals(1, pages.getCurrentItem());
        app.click(R.id.tab4);
        assertEquals(4, pages.getCurrentItem());
        app.click(R.id.tab3);
        assertEquals(5, pages.getCurrentItem());
        app.click(R.id.tab1);
        assertEquals(0, pages.getCurrentItem());
        app.click(R.id.tab5);
        assertEquals(3, pages.getCurrentItem());
        // These tiles are on page 3, reached with tab5.
        assertEquals("DishManagerActivity", opens("菜品管理"));
        assertEquals("DishClearActivity", opens("菜品估清"));
        assertEquals("EmployeeSummaryToday", opens("今日汇总"));
        assertEquals("AddOrModifyNewDishActivity", opens("新菜上架"));
        assertEquals("DishCategoryActivity", opens("类别管理"));
        assertEquals("DishDownShelfActivity", opens("菜品下架"));
        assertEquals("DishesRecommendActivity", opens("特色菜"));
        assertEquals("SuitOfDishesActivity", opens("搭配套餐"));
        assertEquals("SpecialsActivity", opens("特价菜"));
        assertEquals("PromotionsActivity", opens("优惠活动"));
        assertEquals("DishMenuStyleActivity", opens("菜单样式"));
    }

    @Test
    public void telecomStandardMerchantGetsTheUpgradeNoticeInsteadOfCoupons() throws Exception {
        Map<String, Object> ent = app.server.store.find("enterprise", "entId", "1001");
        // With productIdentification "2" and packageVersion "0" the login records merchant type
        // "10".
        ent.put("productIdentification", "2");
        ent.put("packageVersion", "0");
        app.loginToManagementHome();
        assertEquals("10", new LoginValueUtils().getMerchantType());
        // 首页载入完了（等待框已关）
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.dialog() == null;
            }
        }, 20000));
        // The loading dialog had to close first, or app.dialog() could return it; here the tile
        // starts nothing and a notice naming 返券 appears, closed by copy_that_btn.
        assertNull(opens("返券"));
        assertTrue(String.valueOf(app.dialogTexts()), app.dialogTexts().contains("返券"));
        app.dialog().findViewById(R.id.copy_that_btn).performClick();
        assertNull(app.dialog());
        // Member management is refused the same way.
        assertNull(opens("会员管理"));
        assertTrue(app.dialogTexts().contains("会员管理"));
    }

    @Test
    public void newOrderPushInTheBackgroundPostsANotificationThatOpensTheOrder() throws Exception {
        app.loginToManagementHome();
        Application context = RuntimeEnvironment.getApplication();
        // A fake process list puts the app in the background; then the push starts
        // NotificationService with action notification instead of dialog.
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
        shadowOf(context).clearStartedServices();
        Map<String, Object> msg = new java.util.LinkedHashMap<>();
        msg.put("bizType", "1106");
        msg.put("orderId", "20240301000456");
        msg.put("notifyTitle", "您有新订单");
        SessionHandlers.push(app.server, MiPushClient.getRegId(context), msg);
        assertEquals(1, app.deliverPush());
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals("notification", started.getStringExtra("action"));
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = null;
        // Picks the posted notification by title, keeping the last match.
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            if ("您有新订单".equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                posted = n;
            }
        }
        assertNotNull(posted);
        posted.contentIntent.send();
        app.idle();
        Intent open = shadowOf(context).getNextStartedActivity();
        // The content intent is implicit, with action com.valmezo.android.ggsj.orderDetail, and
        // the package manager resolves it to OrderDetailActivity.
        assertEquals("com.valmezo.android.ggsj.orderDetail", open.getAction());
        assertEquals("20240301000456", open.getStringExtra("order_num"));
        assertEquals(OrderDetailActivity.class.getName(), context.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }
}
