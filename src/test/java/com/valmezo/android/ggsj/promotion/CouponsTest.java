package com.valmezo.android.ggsj.promotion;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddCouponGiftActivity;
import com.valmezo.android.ggsj.activity.AddOrModifyReturnRuleActivity;
import com.valmezo.android.ggsj.activity.CheckCouponsActivityNew;
import com.valmezo.android.ggsj.activity.ChooseMoneyCouponActivity;
import com.valmezo.android.ggsj.activity.CouponEffectStatisticsActivity;
import com.valmezo.android.ggsj.activity.EditReturnRuleActivity;
import com.valmezo.android.ggsj.activity.MoneyedCouponActivity;
import com.valmezo.android.ggsj.activity.NewReturnCouponActivity;
import com.valmezo.android.ggsj.activity.PromotionsActivity;
import com.valmezo.android.ggsj.activity.SettingReturnCouponPlansActivity;
import com.valmezo.android.ggsj.dboperation.DBHelper;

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

    private static final String PHONE = "13912345678";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private boolean shows(final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains(text);
            }
        }, 3000);
    }

    private boolean until(Callable<Boolean> c) throws Exception {
        return app.waitFor(c, 5000);
    }

    /** The screen the current one started for a result finishes: hands its result back to the caller, which is current again. */
    private void returnTo(Activity caller) {
        Activity done = app.current;
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.current = caller;
        app.idle();
    }

    /** A return coupon as the server keeps it once sent to PHONE, ending the given number of days from today. */
    private Map<String, Object> coupon(String value, int days, boolean used) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("phone", PHONE);
        c.put("couponsValue", value);
        c.put("consumeAmountLimit", "0");
        c.put("title", value + "元代金券");
        c.put("sendTime", f.format(new Date(System.currentTimeMillis() - 40L * 86400000L)));
        c.put("startTime", c.get("sendTime"));
        c.put("endTime", f.format(new Date(System.currentTimeMillis() + days * 86400000L)));
        c.put("useStatus", used ? "1" : "0");
        return app.server.store.insert("coupon", "id", c);
    }

    @Test
    public void moneyCouponsAddedAreListed() throws Exception {
        Intent add = new Intent(app.current, MoneyedCouponActivity.class).putExtra("from", "0");
        app.start(add);
        app.click(R.id.tv_ensure);
        assertEquals("请输入代金券金额", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("wap").isEmpty());

        app.type(R.id.money_coupon_et, "20");
        app.type(R.id.consume_et, "100");
        app.click(R.id.tv_ensure);
        assertEquals(AddCouponGiftActivity.class, app.follow(3000).getClass());
        app.start(add);
        app.type(R.id.money_coupon_et, "50");
        app.type(R.id.consume_et, "300");
        app.click(R.id.tv_ensure);
        assertEquals(AddCouponGiftActivity.class, app.follow(3000).getClass());
        List<Map<String, Object>> waps = app.server.store.table("wap");
        assertEquals(2, waps.size());
        assertEquals("5000", waps.get(1).get("counponDetail"));
        assertEquals(30000, waps.get(1).get("condition"));

        app.start(add);
        app.click(R.id.exist_moneyed_coupon_layout);
        assertEquals(ChooseMoneyCouponActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), shows("满100元可用"));
        assertTrue(app.texts().toString(), shows("满300元可用"));
        assertTrue(app.texts().toString(), app.texts().contains("50"));
    }

    @Test
    public void returnCouponPlanRulesAreSetAndCouponsSent() throws Exception {
        app.start(new Intent(app.current, PromotionsActivity.class));
        app.click(R.id.return_coupon);
        assertEquals(SettingReturnCouponPlansActivity.class, app.follow(3000).getClass());
        Intent plansIntent = app.current.getIntent();
        assertTrue(shows("立即启用"));
        app.click(R.id.ll_all_rules_listview);
        Activity rules = app.follow(3000);
        assertEquals(AddOrModifyReturnRuleActivity.class, rules.getClass());

        String[][] input = {{"100", "100", ""}, {"100", "10", "50"}, {"200", "30", "100"}};
        for (int i = 0; i < input.length; i++) {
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
            returnTo(rules);
        }
        app.click(R.id.back_img);
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.server.store.table("returnRule").size() == 2;
            }
        }));
        // the rules also reach the app's own database for sending coupons offline
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<?> local = new DBHelper().getAllReturnRules();
                return local != null && local.size() == 2;
            }
        }));

        app.start(plansIntent);
        assertTrue(shows("满100元返10元"));
        assertTrue(shows("满200元返30元"));
        app.click(R.id.start_right_now);
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(app.server.store.table("returnActivity").get(0).get("status"));
            }
        }));

        // a customer spends 500: two 30-yuan coupons for 2 x 200 and one 10-yuan coupon for the 100 left
        app.start(new Intent(app.current, NewReturnCouponActivity.class).putExtra("cost", "500"));
        ((TextView) app.current.findViewById(R.id.input_cost)).setText("1391234");
        app.click(R.id.txt_btn_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) app.current.findViewById(R.id.input_cost)).setText(PHONE);
        app.click(R.id.txt_btn_send);
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.server.store.table("coupon").size() == 3;
            }
        }));
        assertEquals(2, app.server.store.findAll("coupon", "couponsValue", "30").size());
        assertEquals("500", app.server.store.table("sendRecord").get(0).get("consumeCount"));
    }

    @Test
    public void couponsCheckedByPhoneShowByState() throws Exception {
        coupon("30", 10, false);
        coupon("10", 5, false);
        coupon("20", -1, false);
        coupon("15", 10, true);
        app.start(new Intent(app.current, CheckCouponsActivityNew.class).putExtra("from", "139-1234-5678"));
        assertTrue(shows("可用(2)"));
        assertTrue(shows("不可用(1)"));
        assertTrue(shows("已使用(1)"));

        // an unknown number finds nothing and the screen closes
        app.start(new Intent(app.current, CheckCouponsActivityNew.class).putExtra("from", "13700000000"));
        assertTrue(until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.isFinishing();
            }
        }));
        assertEquals("未查询到优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponEffectComputedFromIssuedAndUsed() throws Exception {
        coupon("30", 10, false);
        coupon("30", 10, true);
        coupon("30", 10, true);
        coupon("10", -2, false);
        app.start(new Intent(app.current, CouponEffectStatisticsActivity.class));
        assertTrue(app.texts().toString(), shows("正在进行: 1"));
        assertTrue(shows("发券数：3"));
        assertTrue(shows("验券数：2"));
        assertTrue(shows("验券率：66.6%"));
        // the expired 10-yuan coupon makes a second row, under the 已过期 title (the adapter adds the two title rows)
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                app.current.findViewById(R.id.listview)).getRefreshableView();
        assertEquals(2 + 2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
