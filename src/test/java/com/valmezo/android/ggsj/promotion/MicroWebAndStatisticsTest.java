/*
 * Robolectric tests that drive the app through AppDriver against its in-process server, and check
 * both what the screens show and the store rows they change. The first two tests cover the
 * micro-web return-coupon page. One publishes it from the return-coupon settings; the other
 * changes its theme, edits its rule and switches it off once published. The last two seed rows
 * with the coupon helper, then check the effect statistics, the list of unused coupons close to
 * their end, and the SMS reminder. Each test gets a fresh AppDriver in setUp and closes it in
 * tearDown, so store rows written by one test are never seen by the next.
 */
package com.valmezo.android.ggsj.promotion;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import android.content.Intent;
import com.valmezo.android.ggsj.activity.BossStatisticsAcitivity;
import com.valmezo.android.ggsj.activity.NotUseReturnCouponStatisticsActivity;
import com.valmezo.android.ggsj.activity.RemindReturnCouponDeadToLineActivity;
import com.valmezo.android.ggsj.activity.ReturnCouponEffectStatisticsActivity;
import com.valmezo.android.ggsj.fragment.ReturnCouponStatisticsFragment;
import com.valmezo.android.ggsj.activity.EditMicroWebReturnCouponTemplateActivity;
import com.valmezo.android.ggsj.activity.EditReturnCouponActivityRuleActivity;
import com.valmezo.android.ggsj.activity.PreviewReturnCouponActivity;
import com.valmezo.android.ggsj.activity.SelectMicroWebReturnCouponsTemplateActivity;
import com.valmezo.android.ggsj.activity.SettingReturnCouponPlansActivity;
import com.valmezo.android.ggsj.activity.ShowMicroWebQRCodeActivity;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4 (micro-web return-coupon page and the shop's QR code) and job 6 (unused coupons, reminders, return-coupon effect). */
@RunWith(RobolectricTestRunner.class)
public class MicroWebAndStatisticsTest {

    /**
     * The driver holds the current activity and the server with its store; a new one is made for
     * every test.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test failed, so the driver is always closed.
        app.close();
    }

    @Test
    public void returnCouponPagePublishedAndShopQrShown() throws Exception {
        // main is kept so the grid can be made current again after the QR screen.
        Activity main = PromotionHome.mainGrid(app);
        // the grid's QR code opens the big one; it reads back as the shop's micro-web address
        app.click(R.id.iv_qrcode);
        // follow returns the screen the click opened; its class proves the grid's QR icon leads to
        // the big QR screen.
        assertEquals(ShowMicroWebQRCodeActivity.class, app.follow(3000).getClass());
        ImageView qr = app.current.findViewById(R.id.iv_qrcode);
        // The shown bitmap is decoded back to text, so the check is on what a scanner would read,
        // not on a field of the activity.
        String url = AppDriver.decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // The url is the assertion message, so a failure prints what the code held.
        assertTrue(url, url.contains(new LoginValueUtils().getEntId()));

        // The QR screen is not finished; pointing current back at main makes the next clicks land
        // on the grid.
        app.current = main;
        app.clickText("优惠活动");
        app.follow(3000);
        PromotionHome.open(app, R.id.return_coupon, SettingReturnCouponPlansActivity.class);
        // the page can be pushed once the return-coupon activity is on
        assertTrue(PromotionHome.shows(app, "立即启用"));
        // The push-to-web step below needs the activity on; the 停用 label that replaces 立即启用 is the
        // sign that it is.
        app.click(R.id.start_right_now);
        assertTrue(PromotionHome.shows(app, "停用"));
        PromotionHome.open(app, R.id.push_to_web, SelectMicroWebReturnCouponsTemplateActivity.class);
        assertTrue(PromotionHome.shows(app, "清新绿"));
        assertTrue(PromotionHome.shows(app, "商务蓝"));
        // Theme tiles are the children of ll_template in order: child 1 is the second tile, which
        // the preview later records as templateId "2".
        LinearLayout themes = app.current.findViewById(R.id.ll_template);
        themes.getChildAt(1).findViewById(R.id.iv_show_template).performClick();
        // idle runs the queued main-looper work so the selection is applied before tv_ensure is
        // clicked.
        app.idle();
        PromotionHome.open(app, R.id.tv_ensure, EditMicroWebReturnCouponTemplateActivity.class);
        // edit is kept because returnTo must hand the rule screen's result back to this very
        // activity.
        Activity edit = app.current;

        // the activity rule: an empty text is refused, a new one comes back to the page
        PromotionHome.open(app, R.id.tv_activity_rule, EditReturnCouponActivityRuleActivity.class);
        // Two spaces count as empty, so the rule screen checks trimmed text.
        app.type(R.id.et_rule, "  ");
        app.click(R.id.tv_ensure);
        assertEquals("文本不能为空！", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_rule, "满100返10，下次消费抵现");
        app.click(R.id.tv_ensure);
        // Robolectric does not deliver results between activities by itself; returnTo passes the
        // rule screen's result to edit by hand.
        PromotionHome.returnTo(app, edit);
        assertTrue(PromotionHome.shows(app, "满100返10，下次消费抵现"));

        app.click(R.id.tv_ensure);
        Activity preview = app.follow(5000);
        assertEquals(PreviewReturnCouponActivity.class, preview.getClass());
        // The seeded store holds one return activity, so row 0 is the one being edited.
        Map<String, Object> activity = app.server.store.table("returnActivity").get(0);
        // Previewing stores the choice under the nested "preview" map only; showMicroweb still "0"
        // shows nothing is published yet.
        assertEquals("2", ((Map<?, ?>) activity.get("preview")).get("templateId"));
        assertEquals("0", activity.get("showMicroweb"));

        // publishing asks to confirm the audit first
        app.click(R.id.tv_ensure);
        // The latest dialog is the audit confirmation; its btn_sure is what actually publishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(PromotionHome.finishing(app));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        // activity is the map read before publishing, so these checks pass only if the server
        // updates that same row in place.
        assertEquals("1", activity.get("showMicroweb"));
        // The templateId from the preview is now the row's own, next to the saved rule.
        assertEquals("2", activity.get("templateId"));
        assertEquals("满100返10，下次消费抵现", activity.get("activityRule"));
    }

    @Test
    public void publishedPageThemeChangedHiddenAndEdited() throws Exception {
        // a return-coupon activity that is on and whose page was published and passed the audit
        Map<String, Object> a = new java.util.LinkedHashMap<>();
        // The seed gives the row the starting state named above; the audit status value is kept as
        // the server stores it.
        a.put("status", 1);
        a.put("deadlineDay", "30");
        a.put("useLimit", "0");
        a.put("useLimitDetail", "每次限用一张");
        a.put("automaticReturn", "0");
        a.put("showMicroweb", "1");
        a.put("showMicrowebAuditStatus", "101");
        a.put("isFirstExtension", "1");
        a.put("templateId", "2");
        a.put("imageUrl", "template/2/head.png");
        a.put("activityRule", "满100返10");
        // An empty news list, so the page starts with no news items.
        a.put("news", new java.util.ArrayList<Object>());
        // Seeded before login, so the first load of the settings screen already sees the row.
        app.server.store.table("returnActivity").add(a);
        app.login();
        // Started directly with the from extra set to boss, not through the grid as in the first
        // test.
        app.start(new Intent(app.current, SettingReturnCouponPlansActivity.class).putExtra("from", "boss"));
        assertTrue(PromotionHome.shows(app, "已推广"));
        // With the page already published, push_to_web opens the preview instead of the theme
        // picker; preview is kept to come back to.
        Activity preview = PromotionHome.open(app, R.id.push_to_web, PreviewReturnCouponActivity.class);
        assertTrue(PromotionHome.shows(app, "推广到微官网"));

        // another theme
        PromotionHome.open(app, R.id.iv_change_template, SelectMicroWebReturnCouponsTemplateActivity.class);
        assertTrue(PromotionHome.shows(app, "更换主题"));
        assertTrue(PromotionHome.shows(app, "商务蓝"));
        ((LinearLayout) app.current.findViewById(R.id.ll_template)).getChildAt(2).findViewById(R.id.iv_show_template).performClick();
        app.idle();
        app.click(R.id.tv_ensure);
        // The picker finishes itself once the change is saved, which is what this wait sees.
        assertTrue(PromotionHome.finishing(app));
        assertEquals("更换模板成功！", ShadowToast.getTextOfLatestToast());
        // a is the seeded map itself, so the server's change shows up in it directly.
        assertEquals("3", a.get("templateId"));

        // the page edited: a new activity rule, saved after the audit notice
        app.current = preview;
        Activity edit = PromotionHome.open(app, R.id.iv_edit, EditMicroWebReturnCouponTemplateActivity.class);
        assertTrue(PromotionHome.shows(app, "满100返10"));
        PromotionHome.open(app, R.id.tv_activity_rule, EditReturnCouponActivityRuleActivity.class);
        app.type(R.id.et_rule, "满200返30");
        app.click(R.id.tv_ensure);
        PromotionHome.returnTo(app, edit);
        app.click(R.id.tv_ensure);
        // The audit notice comes only after the save round trip, so the test waits up to 5000 for
        // a dialog that has btn_sure.
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null;
            }
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(PromotionHome.finishing(app));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("满200返30", a.get("activityRule"));
        // Changing the rule leaves the template chosen earlier untouched.
        assertEquals("3", a.get("templateId"));

        // the page taken off the micro-web: its switch
        app.current = preview;
        // The switch starts checked because the seeded showMicroweb is "1".
        assertTrue(((android.widget.CheckBox) app.current.findViewById(R.id.ck_is_open)).isChecked());
        app.click(R.id.ck_is_open);
        // ll_bottom going GONE is the screen's sign that the switch-off answer arrived; only then
        // is the store row read.
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.findViewById(R.id.ll_bottom).getVisibility() == android.view.View.GONE;
            }
        }));
        assertEquals("0", a.get("showMicroweb"));
    }

    /** A return coupon as the server keeps it once sent, ending the given number of days from today. */
    private void coupon(String phone, String value, int days, boolean used) {
        // The same pattern is used for every time field, so all of them compare as text in one
        // layout.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> c = new java.util.LinkedHashMap<>();
        c.put("phone", phone);
        c.put("couponsValue", value);
        c.put("consumeAmountLimit", "0");
        // Sent 20 days ago: 20 × 86,400,000 ms; the L suffix keeps the product in long arithmetic.
        c.put("sendTime", f.format(new java.util.Date(System.currentTimeMillis() - 20L * 86400000L)));
        // The coupon is valid from the moment it was sent.
        c.put("startTime", c.get("sendTime"));
        // End = now + days × 86,400,000 + 3,600,000; for days 2 that is 2 days and 1 hour. The
        // extra hour keeps the end past the whole-day count while the test runs, and days is
        // widened to long before multiplying.
        c.put("endTime", f.format(new java.util.Date(System.currentTimeMillis() + days * 86400000L + 3600000L)));
        c.put("useStatus", used ? "1" : "0");
        // Each call adds a new row, so two coupons with the same value stay separate.
        app.server.store.insert("coupon", "id", c);
    }

    @Test
    public void returnCouponEffectUnusedAndReminders() throws Exception {
        // Four return coupons: 10 yuan ending in 2 days, two of 20 yuan ending in 6 days (one
        // used), and 30 yuan ending in 20 days.
        coupon("13900000001", "10", 2, false);
        coupon("13900000002", "20", 6, false);
        coupon("13900000003", "20", 6, true);
        coupon("13900000004", "30", 20, false);
        // a money coupon a member got for points is no return coupon: none of these screens counts it
        coupon("13900000005", "50", 2, false);
        // Setting activityId on the 50-yuan row is what sets it apart; it ends in 2 days like the
        // first one, yet must appear in no count below.
        app.server.store.find("coupon", "phone", "13900000005").put("activityId", "w1");
        app.login();
        // the boss statistics of a merchant without the ordering edition (BossIndexActivity's 经营统计), 返券 tab
        app.start(new Intent(app.current, BossStatisticsAcitivity.class));
        app.click(R.id.tv_tab_return_coupon);
        ReturnCouponStatisticsFragment page = null;
        // The loop keeps the last ReturnCouponStatisticsFragment among the fragments and leaves
        // page as it was for any other fragment.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            page = f instanceof ReturnCouponStatisticsFragment ? (ReturnCouponStatisticsFragment) f : page;
        }
        page.getView().findViewById(R.id.btn_statistics_effect).performClick();
        assertEquals(ReturnCouponEffectStatisticsActivity.class, app.follow(3000).getClass());
        // Three groups are running (10, 20 and 30 yuan); the 50-yuan coupon would have made a
        // fourth.
        assertTrue(PromotionHome.shows(app, "正在进行: 3"));
        // rows binds every adapter row, so groups below the visible part of the list are checked
        // too.
        List<String> rows = PromotionHome.rows(((PullToRefreshListView) app.current.findViewById(R.id.listview)).getRefreshableView());
        // three running groups (10, 20 and 30 yuan); the 20-yuan one: two sent, one used
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("发券数：1", "发券数：2", "验券数：1")));

        // unused coupons ending within 7 days, grouped: within 3 days, then days 4 to 7; the 20-day one is not listed
        PromotionHome.open(app, R.id.tv_ensure, NotUseReturnCouponStatisticsActivity.class);
        assertTrue(PromotionHome.shows(app, "近三天"));
        rows = PromotionHome.rows(((PullToRefreshListView) app.current.findViewById(R.id.listview)).getRefreshableView());
        // Each group yields its count, then its heading, then the phone: 13900000001 ends in 2
        // days, so it alone fills 近三天.
        assertEquals(rows.toString(), Arrays.asList("1张", "近三天", "顾客手机号  13900000001"), rows.subList(0, 3));
        int week = rows.indexOf("近七天");
        // The window runs from one row before the 近七天 heading to one after it; 13900000002 ends in
        // 6 days and is the only unused coupon in days 4 to 7.
        assertEquals(rows.toString(), Arrays.asList("1张", "近七天", "顾客手机号  13900000002"), rows.subList(week - 1, week + 2));
        // 13900000004 ends in 20 days, past the 7-day window.
        assertTrue(!rows.contains("顾客手机号  13900000004"));
        // 13900000003 is used, so it is not listed even though it ends in 6 days.
        assertTrue(!rows.contains("顾客手机号  13900000003"));

        // the SMS reminder: no range chosen is refused; the 3-day range reminds the one customer
        PromotionHome.open(app, R.id.tv_ensure, RemindReturnCouponDeadToLineActivity.class);
        // Confirming with no range chosen gives only the refusal toast.
        app.click(R.id.tv_ensure);
        assertEquals("请选择提醒范围", ShadowToast.getTextOfLatestToast());
        app.click(R.id.rl_three_day);
        app.click(R.id.tv_ensure);
        assertTrue(PromotionHome.finishing(app));
        assertEquals("提醒短信已发送", ShadowToast.getTextOfLatestToast());
        // One reminder only: 13900000001 is the single unused return coupon within 3 days, and the
        // 50-yuan row ending in 2 days is left out.
        assertEquals(1, app.server.store.table("couponRemind").size());
        assertEquals("13900000001", app.server.store.table("couponRemind").get(0).get("phone"));
    }

    @Test
    public void unusedListEmptyAndReminderRefused() throws Exception {
        // The only coupon ends in 20 days, outside the 7-day window.
        coupon("13900000004", "30", 20, false);
        app.login();
        Intent unused = new Intent(app.current, NotUseReturnCouponStatisticsActivity.class);
        app.start(unused);
        // The no-data view appears only after the server answers, hence the wait.
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.findViewById(R.id.ll_no_data).getVisibility() == android.view.View.VISIBLE;
            }
        }));
        // nothing ends within 7 days: no list and no reminder button
        assertEquals(android.view.View.GONE, app.current.findViewById(R.id.tv_ensure).getVisibility());

        // A coupon ending in 6 days is added, and the same Intent is started again so the list
        // reloads from the store.
        coupon("13900000005", "20", 6, false);
        app.start(unused);
        assertTrue(PromotionHome.shows(app, "顾客手机号  13900000005"));
        PromotionHome.open(app, R.id.tv_ensure, RemindReturnCouponDeadToLineActivity.class);
        // none ends within 3 days: that range cannot be chosen
        assertTrue(!app.current.findViewById(R.id.rl_three_day).isEnabled());
        // the coupon is used at the counter meanwhile: the server has no one to remind and the screen says so
        app.server.store.find("coupon", "phone", "13900000005").put("useStatus", "1");
        app.click(R.id.rl_seven_day);
        app.click(R.id.tv_ensure);
        // The failure toast comes after the server round trip, so it is waited for, up to 3000.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送失败，请重试".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 3000));
        // On failure the reminder screen stays open and no couponRemind row is written.
        assertTrue(!app.current.isFinishing());
        assertTrue(app.server.store.table("couponRemind").isEmpty());
    }
}
