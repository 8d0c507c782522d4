package com.valmezo.android.ggsj.order;

import android.content.Intent;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.CheckCouponSuccessActivity;
import com.valmezo.android.ggsj.activity.CheckCouponsActivityNew;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: a coupon is verified (ChosenCouponsDoneActivity, CheckCouponSuccessActivity); a used or unknown code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.SCREEN)
public class CouponsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // 促销部分发出的一张返券（服务器数据）
        app.server.store.insert("coupon", "id", OrderFixtures.row("phone", "13900000009", "couponsValue", "10",
                "consumeAmountLimit", "0", "sendTime", "2026-01-01 10:00:00", "startTime", "2026-01-01 00:00:00",
                "endTime", "2099-12-31 23:59:59", "useStatus", "0"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The coupon screen as the coupon tab opens it with the code typed in. */
    private void verify(String code) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CheckCouponsActivityNew.class);
        in.putExtra("from", code);
        Steps.open(app, in);
    }

    @Test
    public void couponIsVerifiedOnceAndUnknownCodesAreRefused() throws Exception {
        app.login();
        Map<String, Object> coupon = app.server.store.table("coupon").get(0);
        String code = String.valueOf(coupon.get("id"));
        verify(code);
        assertTrue(Steps.follow(app, 3000) instanceof ChosenCouponsDoneActivity);
        app.click(R.id.confirm_check_coupons);
        assertTrue(Steps.follow(app, 3000) instanceof CheckCouponSuccessActivity);
        assertEquals("1", coupon.get("useStatus"));
        assertEquals(1, app.server.store.table("verifyRecord").size());
        System.out.println("SUCCESS " + app.texts());

        // 已使用的券不能再验
        verify(code);
        assertTrue(Steps.follow(app, 3000) instanceof ChosenCouponsDoneActivity);
        app.click(R.id.confirm_check_coupons);
        app.idleFor(1000);
        assertEquals("优惠券已使用或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.server.store.table("verifyRecord").size());

        // 不存在的券码
        verify("999999");
        app.idleFor(1000);
        assertEquals("未查询到优惠券", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
    }
}
