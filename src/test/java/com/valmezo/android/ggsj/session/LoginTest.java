/*
 * Drives the boss login end to end against the test server reached through app.server, checking
 * the screen reached and what both the server store and LoginValueUtils hold afterwards. Each test
 * gets a fresh AppDriver in setUp and closes it in tearDown, so store edits made before logging in
 * shape only that test's login. Tests either edit the seeded store and call login, or launch the
 * app, walk to BossLoginActivity and type phone and code themselves. Server replies arrive after a
 * click returns, so results are polled with waitFor or the toast helper.
 */
package com.valmezo.android.ggsj.session;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.activity.AboutMeActivity;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BookActivity;
import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.BossLoginActivity;
import com.valmezo.android.ggsj.activity.ChooseEntActivity;
import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
    public void seededMerchantLogsInToHomeScreen() throws Exception {
        // These edits go straight into the seeded enterprise row before login, so the login reply
        // carries them; cScanB is left as seeded, and the list below expects it as "1".
        Map<String, Object> ent = app.server.store.find("enterprise", "entId", "1001");
        ent.put("bScanC", "0");
        ent.put("swipeCard", "1");
        ent.put("uploadPrintLog", "1");
        app.login();
        // With the seeded industry the login lands on AboutMeActivity; the hospital test changes
        // industryId to reach a different home.
        assertEquals(AboutMeActivity.class, app.current.getClass());
        LoginValueUtils values = new LoginValueUtils();
        // The session id saved on the device is the key into the server's session map, which ties
        // local state to the server-side session for enterprise 1001 and the login phone.
        Map<String, Object> session = app.server.store.sessions.get(values.getSessionId());
        assertEquals("1001", session.get("entId"));
        assertEquals("13800000003", session.get("phone"));
        // 收款方式与打印日志开关按企业所存
        assertEquals(Arrays.asList("0", "1", "1", "1"), Arrays.asList(values.getbScanC(), values.getcScanB(),
                values.getSwipeCard(), values.getUploadPrintLog()));
        // The node URL saved at login must be the test server's own URL.
        assertEquals(app.server.url(), values.getAppNodeUrl());
        assertTrue(CompanyRightUtils.openFuc());
        assertTrue(CompanyRightUtils.hasPrintPermission());
        // Login leaves exactly one device row for the enterprise.
        assertEquals(1, app.server.store.findAll("device", "entId", "1001").size());
    }

    /**
     * True once the most recent toast equals text, false if that never happens within the 5000
     * given to waitFor; only the latest toast is read, so a match that was already replaced by a
     * newer toast fails.
     */
    private boolean toast(final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
    }

    @Test
    public void wrongCodeIsRefusedAndCodesAreIssuedOnlyToAccounts() throws Exception {
        app.launch();
        // The loop has no body: each follow call in the condition is the step, and it stops when
        // BossLoginActivity is current or follow returns null.
        while (!(app.current instanceof BossLoginActivity) && app.follow(20000) != null) {
        }
        assertEquals(BossLoginActivity.class, app.current.getClass());
        app.type(R.id.et_phone_number, "13900000000");
        // An unregistered number is refused by toast.
        app.click(R.id.btn_get_verify_code);
        assertTrue(toast("该手机号未注册"));
        app.type(R.id.et_phone_number, AppDriver.LOGIN_PHONE);
        app.click(R.id.btn_get_verify_code);
        // The registered phone gets exactly one vcode row, polled because the request finishes
        // after the click.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.server.store.findAll("vcode", "phone", "13800000003").size() == 1;
            }
        }, 5000));
        // The checkbox and login click match the successful login in the next test, so only the
        // code differs and the refusal comes from it.
        app.type(R.id.et_verify_code, "123456");
        app.click(R.id.checkbox);
        app.click(R.id.login_btn);
        assertTrue(toast("账号或者验证码错误！"));
        assertEquals(BossLoginActivity.class, app.current.getClass());
        // A refused login must leave no session at all.
        assertTrue(app.server.store.sessions.isEmpty());
    }

    @Test
    public void accountWithSeveralEnterprisesChoosesOneAndGetsItsFunctions() throws Exception {
        // A new map built from 1001's row, so the second enterprise has every seeded field while
        // 1001's row stays unchanged; only entId and shortName differ.
        Map<String, Object> second = new java.util.LinkedHashMap<>(app.server.store.find("enterprise", "entId", "1001"));
        second.put("entId", "1002");
        second.put("shortName", "Quay Cafe");
        app.server.store.table("enterprise").add(second);
        Map<String, Object> pay = new java.util.LinkedHashMap<>();
        pay.put("entId", "1002");
        pay.put("funType", "pay");
        app.server.store.table("function").add(pay);
        // entIds is a comma-separated list; with two entries the login leads to ChooseEntActivity.
        app.server.store.find("account", "phone", "13800000003").put("entIds", "1001,1002");

        app.launch();
        while (!(app.current instanceof BossLoginActivity) && app.follow(20000) != null) {
        }
        app.type(R.id.et_phone_number, AppDriver.LOGIN_PHONE);
        app.type(R.id.et_verify_code, AppDriver.LOGIN_CODE);
        app.click(R.id.checkbox);
        app.click(R.id.login_btn);
        app.follow(20000);
        assertEquals(ChooseEntActivity.class, app.current.getClass());
        assertTrue(String.valueOf(app.texts()), app.texts().containsAll(Arrays.asList("Harbour Kitchen", "Quay Cafe")));
        app.clickText("Quay Cafe");
        app.follow(10000);
        assertEquals(BossIndexActivity.class, app.current.getClass());
        LoginValueUtils values = new LoginValueUtils();
        // Choosing binds the same session to 1002, both on the server and in the saved values.
        assertEquals("1002", app.server.store.sessions.get(values.getSessionId()).get("entId"));
        assertEquals("1002", values.getEntId());
        assertEquals("Quay Cafe", values.getEntShortName());
        assertTrue(values.isBossLogin());
        // openFuc is true for the seeded 1001 but false here, while getHasFunc finds the pay row
        // added only for 1002.
        assertFalse(CompanyRightUtils.openFuc());
        assertTrue(CompanyRightUtils.getHasFunc("pay"));
    }

    @Test
    public void hospitalAccountLandsOnBookingHomeAndLogsOutThroughTheDialog() throws Exception {
        // With industryId "31" the same login lands on BookActivity instead of AboutMeActivity.
        app.server.store.find("enterprise", "entId", "1001").put("industryId", "31");
        app.login();
        assertEquals(BookActivity.class, app.current.getClass());
        // 首页载入完了（等待框已关）
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.dialog() == null;
            }
        }, 20000));
        String sid = new LoginValueUtils().getSessionId();
        app.click(R.id.more_img);
        app.clickInTopWindow("退出");
        assertTrue(String.valueOf(app.dialogTexts()), app.dialogTexts().contains("确定退出登录吗？"));
        // Cancel closes the dialog and leaves the saved session id untouched.
        app.clickInDialog("取消");
        assertNull(app.dialog());
        assertEquals(sid, new LoginValueUtils().getSessionId());

        app.click(R.id.more_img);
        app.clickInTopWindow("退出");
        app.clickInDialog("确定");
        app.follow(3000);
        assertEquals(QrCodeLoginActivity.class, app.current.getClass());
        // The server drops the session after the app has already moved to QrCodeLoginActivity, so
        // this is polled; locally the saved id becomes the empty string.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !app.server.store.sessions.containsKey(sid);
            }
        }, 5000));
        assertEquals("", new LoginValueUtils().getSessionId());
    }
}
