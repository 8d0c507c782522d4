/*
 * Robolectric tests that drive the promotion screens for money coupons, return-coupon plans,
 * coupon checks and coupon statistics. Each test gets a fresh AppDriver and checks both what the
 * screens show or toast and the rows left in the driver's server store. Most tests seed that store
 * first, either through coupon() or by adding rows to a table directly. They then move between
 * screens by clicking, and keep earlier activities or intents so they can set app.current back and
 * go on from an earlier screen. Amounts are typed in yuan and read back from the store in fen, a
 * hundred times larger.
 */
package com.valmezo.android.ggsj.promotion;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddCouponGiftActivity;
import com.valmezo.android.ggsj.activity.AddOrModifyReturnRuleActivity;
import com.valmezo.android.ggsj.activity.CheckCouponsActivityNew;
import com.valmezo.android.ggsj.activity.CheckCouponSuccessActivity;
import com.valmezo.android.ggsj.activity.CheckOrReturnCouponRecordActivity;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.activity.VerifyRecordDetailActivity;
import com.valmezo.android.ggsj.fragment.CheckCouponsFragment;
import com.valmezo.android.ggsj.fragment.AvailableCouponsFragment;
import com.valmezo.android.ggsj.fragment.ReturnCouponsFragment;
import com.valmezo.android.ggsj.activity.ChooseMoneyCouponActivity;
import com.valmezo.android.ggsj.activity.ChooseGiftTypeActivity;
import com.valmezo.android.ggsj.activity.CouponEffectStatisticsActivity;
import com.valmezo.android.ggsj.activity.EditReturnRuleActivity;
import com.valmezo.android.ggsj.activity.MoneyedCouponActivity;
import com.valmezo.android.ggsj.activity.MoneyCouponDetailActivity;
import com.valmezo.android.ggsj.activity.NewReturnCouponActivity;
import com.valmezo.android.ggsj.activity.ReturnCouponsSuccessActivity;
import com.valmezo.android.ggsj.activity.SettingGiftsActivity;
import com.valmezo.android.ggsj.activity.SettingReturnCouponPlansActivity;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.service.DownLoadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 6 of the promotions part: money coupons, return-coupon plans, coupon checks and coupon statistics. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * The customer number every seeded coupon and order uses; the check and return flows below
     * type it in and expect its coupons back.
     */
    private static final String PHONE = "13912345678";
    /**
     * Driver that every test and helper goes through; its current field is the activity that
     * clicks and typing act on, and tests reassign it to go back to a kept screen.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // A new driver for each test, so no test sees another's store rows or screens.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Closed after each test, including one that fails, so the next test starts from a new
        // driver.
        app.close();
    }

    /** A return coupon as the server keeps it once sent to PHONE, ending the given number of days from today. */
    private Map<String, Object> coupon(String value, int days, boolean used) {
        // Same pattern the server rows use; dates are written as text, not as Date objects.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("phone", PHONE);
        c.put("couponsValue", value);
        c.put("consumeAmountLimit", "0");
        c.put("title", value + "元代金券");
        // Sent and started 40 days ago; the L suffixes keep 40 x 86400000 ms in long arithmetic,
        // since 3456000000 would overflow an int.
        c.put("sendTime", f.format(new Date(System.currentTimeMillis() - 40L * 86400000L)));
        c.put("startTime", c.get("sendTime"));
        // days is an int but multiplying by 86400000L makes the product long; a negative days, as
        // in coupon("20", -1, false), gives an end time in the past, so the coupon counts as
        // expired.
        c.put("endTime", f.format(new Date(System.currentTimeMillis() + days * 86400000L)));
        // Stored as the strings "1" and "0", the same form the counter check asserts later through
        // findAll("coupon", "useStatus", "1").
        c.put("useStatus", used ? "1" : "0");
        // Returns what the store's insert returns for the row, with "id" named as the key column.
        return app.server.store.insert("coupon", "id", c);
    }

    @Test
    public void moneyCouponsAddedAreListed() throws Exception {
        app.login();
        // the points programme's gift settings offer a money coupon as a gift (ChooseGiftTypeActivity)
        app.start(new Intent(app.current, ChooseGiftTypeActivity.class));
        app.click(R.id.money_coupon_layout);
        // Tapping the money-coupon tile opens the coupon editor; its intent is kept so later steps
        // can open a blank editor again.
        assertEquals(MoneyedCouponActivity.class, app.follow(3000).getClass());
        Intent add = app.current.getIntent();
        app.click(R.id.tv_ensure);
        assertEquals("请输入代金券金额", ShadowToast.getTextOfLatestToast());
        // The empty-amount refusal happens on the screen, so no wap row reaches the server.
        assertTrue(app.server.store.table("wap").isEmpty());

        app.type(R.id.money_coupon_et, "20");
        app.type(R.id.consume_et, "100");
        app.click(R.id.tv_ensure);
        Activity gift = app.follow(3000);
        assertEquals(AddCouponGiftActivity.class, gift.getClass());
        // the gift's coupon changed before the gift is saved: 25 instead of 20, saved as an edit of the same coupon
        app.click(R.id.coupon_layout);
        assertEquals(MoneyedCouponActivity.class, app.follow(3000).getClass());
        app.type(R.id.money_coupon_et, "25");
        app.click(R.id.tv_ensure);
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.isFinishing();
            }
        }));
        // The editor finishes itself; the test waits for that and then makes the gift screen
        // current again before typing the points.
        PromotionHome.returnTo(app, gift);
        assertEquals(1, app.server.store.table("wap").size());
        assertEquals("2500", app.server.store.table("wap").get(0).get("counponDetail"));
        // the gift with its changed coupon is then saved for 60 points: a new gift naming that coupon
        app.type(R.id.gift_need_integral_et, "60");
        app.click(R.id.tv_ensure);
        Activity saved = app.follow(3000);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), saved instanceof SettingGiftsActivity);
        assertEquals(1, app.server.store.table("pointGift").size());
        // The gift and its coupon are tied by a shared activityId, not by a coupon id.
        assertEquals(app.server.store.table("wap").get(0).get("activityId"), app.server.store.table("pointGift").get(0).get("activityId"));
        // The kept intent opens a fresh editor, so a 50-yuan coupon needing 300 yuan spend becomes
        // a second wap row.
        app.start(add);
        app.type(R.id.money_coupon_et, "50");
        app.type(R.id.consume_et, "300");
        app.click(R.id.tv_ensure);
        assertEquals(AddCouponGiftActivity.class, app.follow(3000).getClass());
        List<Map<String, Object>> waps = app.server.store.table("wap");
        assertEquals(2, waps.size());
        assertEquals("5000", waps.get(1).get("counponDetail"));
        // condition is compared as the Integer 30000 (300 yuan in fen) while counponDetail is the
        // String "5000", so the two columns are held as different types.
        assertEquals(30000, waps.get(1).get("condition"));
        // a coupon worth 20.5 yuan is saved (in fen) and the gift screen follows
        app.start(add);
        app.type(R.id.money_coupon_et, "20.5");
        app.type(R.id.consume_et, "100");
        PromotionHome.open(app, R.id.tv_ensure, AddCouponGiftActivity.class);
        // waps was fetched before this save, yet index 2 is read from it, so the test expects the
        // earlier list to show the new row; 20.5 yuan becomes 2050 fen.
        assertEquals("2050", waps.get(2).get("counponDetail"));

        app.start(add);
        // The existing-coupons entry lists the saved coupons; the list activity is kept for the
        // step at the end of the test.
        app.click(R.id.exist_moneyed_coupon_layout);
        assertEquals(ChooseMoneyCouponActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "满100元可用"));
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "满300元可用"));
        assertTrue(app.texts().toString(), app.texts().contains("50"));
        Activity list = app.current;
        // The detail button that opens here belongs to the 25-yuan coupon, as the detail's own
        // text shows.
        app.click(R.id.see_detail_tv);
        assertEquals(MoneyCouponDetailActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "25元代金券"));
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "满100元可用"));
        // the detail makes the coupon a points gift: the gift names its coupon and is listed with it
        app.click(R.id.add_gift_btn);
        assertEquals(AddCouponGiftActivity.class, app.follow(3000).getClass());
        app.type(R.id.gift_need_integral_et, "80");
        app.click(R.id.tv_ensure);
        assertEquals(SettingGiftsActivity.class, app.follow(3000).getClass());
        assertEquals(app.server.store.table("wap").get(0).get("activityId"), app.server.store.table("pointGift").get(0).get("activityId"));
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "25元代金券"));
        assertTrue(PromotionHome.shows(app, "满100元可用"));
        assertTrue(PromotionHome.shows(app, "80积分"));

        // an existing coupon chosen for a gift cannot be edited from the gift
        app.current = list;
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.money_coupons_rv)).getChildAt(1).performClick();
        assertEquals(AddCouponGiftActivity.class, app.follow(3000).getClass());
        app.click(R.id.coupon_layout);
        // Picking an existing coupon for a gift locks it: tapping the coupon area only toasts that
        // it cannot be edited.
        assertEquals("此券不能编辑", ShadowToast.getTextOfLatestToast());
        assertEquals("5000", app.server.store.table("wap").get(1).get("counponDetail"));
    }

    @Test
    public void returnCouponPlanRulesAreSetAndCouponsSent() throws Exception {
        // The return-coupon tile opens the plan list, whose intent is kept to reopen it once the
        // rules are saved.
        Activity home = PromotionHome.managementHome(app);
        app.clickText("返券活动");
        assertEquals(SettingReturnCouponPlansActivity.class, app.follow(3000).getClass());
        Intent plansIntent = app.current.getIntent();
        assertTrue(PromotionHome.shows(app, "立即启用"));
        app.click(R.id.ll_all_rules_listview);
        Activity rules = app.follow(3000);
        assertEquals(AddOrModifyReturnRuleActivity.class, rules.getClass());

        // Each row is spend, coupon value and the et_use field; the first row's coupon equals its
        // spend and is refused, leaving two saved rules, 100→10 and 200→30.
        String[][] input = {{"100", "100", ""}, {"100", "10", "50"}, {"200", "30", "100"}};
        for (int i = 0; i < input.length; i++) {
            // After the refusal at i = 0 the edit screen is still current, so i = 1 types into it
            // again instead of opening a new one; i = 2 returns to the rule list and opens a fresh
            // editor.
            if (i != 1) {
                app.current = rules;
                app.click(R.id.more_img);
                assertEquals(EditReturnRuleActivity.class, app.follow(3000).getClass());
            }
            app.type(R.id.et_amount, input[i][0]);
            app.type(R.id.et_content, input[i][1]);
            app.type(R.id.et_use, input[i][2]);
            app.click(R.id.tv_ensure);
            if (i == 0) {
                // a coupon worth the whole spend is refused on the screen
                assertEquals("返券金额必须小于消费金额", ShadowToast.getTextOfLatestToast());
                continue;
            }
            // Each accepted rule closes its editor; the rule list is made current again before the
            // next pass.
            PromotionHome.returnTo(app, rules);
        }
        // The test waits for both rules in the server table only after leaving the rule list.
        app.click(R.id.back_img);
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.server.store.table("returnRule").size() == 2;
            }
        }));
        // the rules also reach the app's own database for sending coupons offline
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Read straight from the app's database through DBHelper; null counts as not yet
                // written.
                List<?> local = new DBHelper().getAllReturnRules();
                return local != null && local.size() == 2;
            }
        }));

        app.start(plansIntent);
        assertTrue(PromotionHome.shows(app, "满100元返10元"));
        assertTrue(PromotionHome.shows(app, "满200元返30元"));
        // Turning the plan on is stored as the Integer 1 in status; comparing through
        // Integer.valueOf(1).equals does not match a String "1".
        app.click(R.id.start_right_now);
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(app.server.store.table("returnActivity").get(0).get("status"));
            }
        }));
        // coupons valid 15 days from receipt instead of 30
        app.click(R.id.period_setting);
        // The period picker is the latest popup the shadow application recorded; the assertions
        // below expect picker value 2 to give the 15-day period.
        android.widget.PopupWindow period = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.NumberPicker) period.getContentView().findViewById(R.id.period_picker)).setValue(2);
        period.getContentView().findViewById(R.id.confirm_btn).performClick();
        assertTrue(PromotionHome.shows(app, "收到券后15天内有效"));
        // The server holds the new period as the string "15" once the popup is confirmed.
        assertEquals("15", app.server.store.table("returnActivity").get(0).get("deadlineDay"));
        // the download service the home screen started keeps the app's own copy of the activity in step
        assertTrue(!"15".equals(new DBHelper().getReturnCouponActivityDeadlineDay()));
        Intent started;
        // Started services are queued; this skips other services until the DownLoadService intent
        // is found or the queue is empty, which leaves started null.
        do {
            started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !DownLoadService.class.getName().equals(started.getComponent().getClassName()));
        assertTrue(started != null);
        // The service is built from the intent the app sent and given one start command, flags 0
        // and start id 1.
        org.robolectric.Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The local deadline is polled for up to 8000 ms because the service's work may
                // finish later than the start call.
                return "15".equals(new DBHelper().getReturnCouponActivityDeadlineDay());
            }
        }, 8000));

        // a customer spends 500: two 30-yuan coupons for 2 x 200 and one 10-yuan coupon for the 100 left
        // at the counter: the home's 返券 tile, its amount pad takes the spend
        app.current = home;
        app.clickText("返券");
        Activity main = app.follow(5000);
        ReturnCouponsFragment pad = null;
        // Keeps the last ReturnCouponsFragment among the activity's fragments; if none is found
        // pad stays null and the next line throws.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            pad = f instanceof ReturnCouponsFragment ? (ReturnCouponsFragment) f : pad;
        }
        ((TextView) pad.getView().findViewById(R.id.input_cost)).setText("500");
        pad.getView().findViewById(R.id.txt_btn_send).performClick();
        assertEquals(NewReturnCouponActivity.class, app.follow(3000).getClass());
        ((TextView) app.current.findViewById(R.id.input_cost)).setText("1391234");
        app.click(R.id.txt_btn_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) app.current.findViewById(R.id.input_cost)).setText(PHONE);
        app.click(R.id.txt_btn_send);
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.server.store.table("coupon").size() == 3;
            }
        }));
        assertEquals(2, app.server.store.findAll("coupon", "couponsValue", "30").size());
        // Only the date part is compared, so the time of day in endTime does not matter; 15 days
        // from today matches the period set above.
        String in15 = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 15L * 86400000L));
        assertTrue(String.valueOf(app.server.store.table("coupon").get(0).get("endTime")).startsWith(in15));
        // The send record keeps the spend as the string "500".
        assertEquals("500", app.server.store.table("sendRecord").get(0).get("consumeCount"));
        assertEquals(ReturnCouponsSuccessActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "共返3张券"));
    }

    @Test
    public void returnRecordsOnTheServerAreListedOnceSynced() throws Exception {
        // a send of one 10-yuan coupon that the server keeps
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("amount", "100");
        sent.put("couponContent", "10");
        sent.put("count", "1");
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("id", "1");
        rec.put("creatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rec.put("linkmanName", "");
        rec.put("linkmanTel", PHONE);
        rec.put("consumeCount", "150");
        rec.put("version", "1");
        // The coupons field is a list of maps, one per rule used, nested inside the record.
        rec.put("coupons", java.util.Collections.singletonList(sent));
        app.server.store.table("sendRecord").add(rec);

        // the return-coupon screen's record button downloads the records and lists them
        PromotionHome.managementHome(app);
        app.clickText("返券");
        app.follow(5000);
        app.click(R.id.record_layout);
        assertEquals(CheckOrReturnCouponRecordActivity.class, app.follow(3000).getClass());
        // Final so the polling callable below can read it; the list counts as loaded once its
        // adapter holds the single record.
        final android.widget.ListView list = app.current.findViewById(R.id.return_record_listview);
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        }));
    }

    @Test
    public void couponsCheckedByPhoneShowByState() throws Exception {
        app.login();
        // One coupon of each state: 30 and 10 unexpired and unused (可用 2), 20 ended yesterday (不可用
        // 1), 15 used (已使用 1).
        coupon("30", 10, false);
        coupon("10", 5, false);
        coupon("20", -1, false);
        coupon("15", 10, true);
        // The number is passed with dashes; the counts asserted below expect it to find the
        // coupons stored under PHONE.
        app.start(new Intent(app.current, CheckCouponsActivityNew.class).putExtra("from", "139-1234-5678"));
        assertTrue(PromotionHome.shows(app, "可用(2)"));
        assertTrue(PromotionHome.shows(app, "不可用(1)"));
        assertTrue(PromotionHome.shows(app, "已使用(1)"));

        // an unknown number finds nothing and the screen closes
        app.start(new Intent(app.current, CheckCouponsActivityNew.class).putExtra("from", "13700000000"));
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.isFinishing();
            }
        }));
        assertEquals("未查询到优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponEffectComputedFromIssuedAndUsed() throws Exception {
        app.login();
        // Three 30-yuan coupons, two used, and one expired 10-yuan coupon: 3 issued and 2 checked
        // give 2/3, shown as 66.6%, cut off rather than rounded.
        coupon("30", 10, false);
        coupon("30", 10, true);
        coupon("30", 10, true);
        coupon("10", -2, false);
        // a member buys a 20-yuan money coupon gift (valid 15 days) with points: the coupon she gets counts here under its own row
        Map<String, Object> gift = new LinkedHashMap<>();
        // A type-2 gift worth 2000 fen (20 yuan) needing 10000 fen (100 yuan) of spend, valid 15
        // days, costing 10 points, under activityId w1.
        for (Object[] kv : new Object[][]{{"giftType", "2"}, {"counponDetail", 2000}, {"condition", 10000}, {"deadlineDay", 15},
                {"consumePoint", 10}, {"giftNum", 0}, {"exchangeNum", 0}, {"activityId", "w1"}}) {
            gift.put((String) kv[0], kv[1]);
        }
        app.server.store.insert("pointGift", "giftId", gift);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("mobile", "13900002222");
        // 30 points is enough for the 10-point gift.
        member.put("point", 30);
        app.server.store.insert("contact", "contactId", member);
        // The exchange goes straight to the server action with the member id and a JSON list of
        // one gift, so the member's coupon exists before the statistics screen opens.
        app.post("web/point/exchangePointGift.action", null, "memberId", String.valueOf(member.get("contactId")),
                "gifts", "[{\"giftId\":\"" + gift.get("giftId") + "\",\"giftNum\":1}]");
        // the boss statistics of a merchant without the ordering edition (BossIndexActivity's 经营统计), 验券 tab, 效果统计
        app.start(new Intent(app.current, com.valmezo.android.ggsj.activity.BossStatisticsAcitivity.class));
        app.click(R.id.tv_tab_check_coupon);
        com.valmezo.android.ggsj.fragment.CheckCouponStatisticsFragment page = null;
        // Keeps the last CheckCouponStatisticsFragment found; a null result makes the click below
        // throw.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            page = f instanceof com.valmezo.android.ggsj.fragment.CheckCouponStatisticsFragment ? (com.valmezo.android.ggsj.fragment.CheckCouponStatisticsFragment) f : page;
        }
        page.getView().findViewById(R.id.btn_statistics_effect).performClick();
        assertEquals(CouponEffectStatisticsActivity.class, app.follow(3000).getClass());
        // Two rows are ongoing, the 30-yuan coupons and the 20-yuan gift coupon; the expired
        // 10-yuan coupon makes the third.
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "正在进行: 2"));
        assertTrue(PromotionHome.shows(app, "发券数：3"));
        assertTrue(PromotionHome.shows(app, "验券数：2"));
        assertTrue(PromotionHome.shows(app, "验券率：66.6%"));
        // the expired 10-yuan coupon makes a third row, under the 已过期 title (the adapter adds the two title rows)
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                app.current.findViewById(R.id.listview)).getRefreshableView();
        // Header and footer views of the pull-to-refresh list are taken out so only coupon and
        // title rows are counted: 3 + 2 = 5.
        assertEquals(3 + 2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        String in15 = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 15L * 86400000L));
        List<String> rows = PromotionHome.rows(list);
        // The gift's row shows its 20-yuan title, an end date 15 days out, one issued and none
        // checked.
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("20元代金券", "有效期至" + in15, "发券数：1", "验券数：0")));
    }

    /** The coupon list's row (bound now by its adapter) whose coupon text holds this value. */
    private static android.view.View row(android.widget.ListView rows, String value) {
        // Each row is bound anew with a null convertView, so the view returned is not the one on
        // screen, and clicks on it go through the listeners the adapter sets while binding.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            TextView content = row.findViewById(R.id.coupon_content);
            // Rows without a coupon_content view are passed over; the first row whose text
            // contains the value wins, so "30" matches either 30-yuan row.
            if (content != null && content.getText().toString().contains(value)) {
                return row;
            }
        }
        // No matching row fails the test with the value in the message.
        throw new AssertionError("no " + value + " coupon row");
    }

    @Test
    public void couponCheckedAtTheCounterShowsInTheRecords() throws Exception {
        // Three unexpired unused coupons for PHONE, so the check screen shows 可用(3).
        coupon("30", 10, false);
        coupon("30", 10, false);
        coupon("10", 5, false);
        // the customer sits at hall desk A8 with an open order: the check takes her desk from it
        Map<String, Object> order = new LinkedHashMap<>();
        // An open order at hall desk A8 for the same phone; the chosen-coupons screen is expected
        // to show A8 as the desk.
        order.put("orderStatus", 2);
        order.put("deskNo", "A8");
        order.put("deskType", "2");
        order.put("userPhone", PHONE);
        app.server.store.insert("order", "orderId", order);
        Activity main = PromotionHome.mainGrid(app);
        app.click(R.id.tab2);
        CheckCouponsFragment check = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            check = f instanceof CheckCouponsFragment ? (CheckCouponsFragment) f : check;
        }
        android.view.View page = check.getView();
        // An empty input is refused with a toast before any lookup.
        page.findViewById(R.id.txt_btn_send).performClick();
        assertEquals("请输入券码或手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) page.findViewById(R.id.input_cost)).setText(PHONE);
        page.findViewById(R.id.txt_btn_send).performClick();
        assertEquals(CheckCouponsActivityNew.class, app.follow(3000).getClass());
        assertTrue(PromotionHome.shows(app, "可用(3)"));

        android.view.View available = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last AvailableCouponsFragment found; a null result makes the
            // findViewById below throw.
            available = f instanceof AvailableCouponsFragment ? f.getView() : available;
        }
        final android.widget.ListView rows = available.findViewById(R.id.coupons_listview);
        assertTrue(PromotionHome.until(app, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() > 0;
            }
        }));
        // the first coupon comes ticked; unticked, nothing is chosen and the confirm is refused
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.coupon_body_lay).performClick();
        app.idle();
        available.findViewById(R.id.confirm_choose_btn).performClick();
        assertEquals("您还没有选中任何优惠券", ShadowToast.getTextOfLatestToast());
        // the 30-yuan row, two of them
        row(rows, "30").findViewById(R.id.coupon_body_lay).performClick();
        app.idle();
        // The plus button raises the 30-yuan count from one to two, matching the 共2张优惠券 asserted
        // next.
        row(rows, "30").findViewById(R.id.plus_count_btn).performClick();
        app.idle();
        available.findViewById(R.id.confirm_choose_btn).performClick();
        assertEquals(ChosenCouponsDoneActivity.class, app.follow(3000).getClass());
        assertTrue(PromotionHome.shows(app, "共2张优惠券"));
        assertEquals("A8", ((TextView) app.current.findViewById(R.id.dating_desk_name)).getText().toString());
        app.click(R.id.confirm_check_coupons);
        assertEquals(CheckCouponSuccessActivity.class, app.follow(3000).getClass());
        // Confirming marks exactly two coupons used, both 30-yuan, and writes one verify record.
        assertEquals(2, app.server.store.findAll("coupon", "useStatus", "1").size());
        Map<String, Object> rec = app.server.store.table("verifyRecord").get(0);
        assertEquals("2", rec.get("couponCount"));
        // couponDesc is compared as the exact JSON text, count included as the string "2".
        assertEquals("[{\"title\":\"30元代金券\",\"count\":\"2\"}]", rec.get("couponDesc"));

        // back on the main screen, the records button of the check page lists it; a row opens its detail
        app.current = main;
        app.click(R.id.record_layout);
        assertEquals(CheckOrReturnCouponRecordActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return PromotionHome.shows(app, PHONE);
            }
        }, 5000));
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "验券：2"));
        // The expected row text ends in two spaces, as the screen writes it.
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "30元代金券 x2  "));
        // the title switches to the return records (none sent here) and back
        app.click(R.id.title_txt);
        // The title opens a popup whose record1 entry switches to return records; none were sent
        // in this test, so the empty tip shows.
        android.widget.PopupWindow which = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("返券", ((TextView) which.getContentView().findViewById(R.id.record1)).getText().toString());
        which.getContentView().findViewById(R.id.record1).performClick();
        app.idle();
        assertTrue(PromotionHome.shows(app, "返券"));
        assertEquals(android.view.View.VISIBLE, app.current.findViewById(R.id.no_coupon_tip).getVisibility());
        app.click(R.id.title_txt);
        which = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // record2 switches back to the check records, where the 30-yuan x2 row shows again.
        assertEquals("验券", ((TextView) which.getContentView().findViewById(R.id.record2)).getText().toString());
        which.getContentView().findViewById(R.id.record2).performClick();
        assertTrue(PromotionHome.shows(app, "30元代金券 x2  "));
        // Tapping the record opens its detail, which counts the two coupons used.
        app.click(R.id.verify_coupon_record_lay);
        assertEquals(VerifyRecordDetailActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), PromotionHome.shows(app, "共使用2张券"));
    }
}
