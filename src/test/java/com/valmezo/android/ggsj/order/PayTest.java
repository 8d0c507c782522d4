/*
 * Drives the pay-and-settle job end to end against the in-process server that each AppDriver
 * holds. The first test places an order from outside the app and follows it from the unpaid list
 * to the QR screen. It then plays the customer paying and checks the pushed receipt, the coupon
 * earned, the refund on cancel and that the same payment cannot be paid twice. The second test
 * types amounts on the payee keypad and feeds the card terminal's answers through UmsPayManager.
 * It checks that a payment only becomes paid once the terminal reports success and the server is
 * notified.
 */
package com.valmezo.android.ggsj.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.chinaums.mpos.aar.UmsPayManager;
import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.NoPaymentListActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.ShowReceivedMealActivity;
import com.valmezo.android.ggsj.activity.UnionPayReceiveMealActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: settle and pay — online QR collection for an unpaid order, and the card terminal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.SCREEN)
public class PayTest {

    /**
     * A new driver per test, created in setUp and closed in tearDown, so server state and screens
     * never carry over between tests.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Seeds the dish catalogue both tests rely on; dish 11 and dish 12 supply the 42.00 total
        // of the first test.
        OrderFixtures.dishes(app.server.store);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Goes through Steps.open rather than a plain start so the screen's controller is kept and
     * Steps.back or Steps.resume can return to it later.
     */
    private Activity payeeScreen() throws Exception {
        // 首页“收款”按此打开收款界面
        return Steps.open(app, new Intent(RuntimeEnvironment.getApplication(), PayeeOnlineActivity.class));
    }

    @Test
    public void unpaidOrderIsPaidByQrCodeAndLeavesTheUnpaidList() throws Exception {
        // Two of dish 11 and one of dish 12 at desk A1, priced 2 × 18.00 + 6.00 = 42.00, the
        // amount the unpaid list and QR screen must show.
        String orderId = Steps.placeOrder(app, "A1", "11", "2", "12", "1");
        // The unpaid list shows the order number, not the orderId, so the row is found by this
        // value.
        String orderNo = String.valueOf(app.server.store.find("order", "orderId", orderId).get("orderNo"));
        // 启用的返券活动：满40元返5元
        Steps.post(app, "web/catering/updateReturnCouponActivity.action", "params", "[{\"amount\":\"40\",\"couponContent\":\"5\",\"consumeAmountLimit\":\"0\"}]");
        Steps.post(app, "web/catering/updateReturnCouponActivityStatus.action", "status", "1");
        // Logging in lands on home, which the payee screen is opened over.
        app.login();
        payeeScreen();
        app.click(R.id.gathering_textview);
        assertTrue(Steps.follow(app, 2000) instanceof NoPaymentListActivity);
        // Nothing has been paid yet, so the whole 42.00 is still owed.
        Steps.waitText(app, "仍需支付：￥ 42.00");
        app.clickText(orderNo);
        assertTrue(Steps.follow(app, 3000) instanceof PayeeOnlineQRcodeActivity);
        assertTrue(app.texts().contains("42.00"));
        // The QR screen already announces the coupon the payment will earn, before any money
        // moves.
        assertTrue(app.texts().contains("[5元代金券]x1"));

        // 二维码是服务器给的支付地址
        Map<String, Object> payment = app.server.store.findAll("payment", "orderId", orderId).get(0);
        final ImageView qrView = (ImageView) app.current.findViewById(R.id.qr_code_iv);
        // The code image is drawn after the screen opens, so this waits until the view holds a
        // 500-pixel-wide bitmap before decoding it.
        assertTrue(app.waitFor(() -> qrView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qrView.getDrawable()).getBitmap().getWidth() == 500, 3000));
        String url = AppDriver.decodeQr(((BitmapDrawable) qrView.getDrawable()).getBitmap());
        assertEquals(payment.get("url"), url);
        // Money is stored in fen: 4200 fen is 42.00.
        assertEquals(4200, payment.get("money"));

        // 顾客扫码付款，服务器推送到账消息
        Steps.post(app, url.substring(app.server.url().length()));
        // Exactly one push message must be waiting; delivering it is what moves the app to the
        // receipt screen.
        assertEquals(1, app.deliverPush());
        assertTrue(Steps.follow(app, 3000) instanceof ShowReceivedMealActivity);
        Steps.waitText(app, "微信支付");
        assertTrue(app.texts().contains("￥42.00"));
        Map<String, Object> order = app.server.store.find("order", "orderId", orderId);
        // Payment flags the order as fully paid with nothing left owing.
        assertEquals("01", order.get("payFlag"));
        assertEquals(0, order.get("unPayAmount"));
        assertTrue(app.texts().contains("5元代金券x1"));
        // 付清的订单按返券活动返券；取消订单时退款，返的券失效
        assertEquals("5", app.server.store.find("coupon", "orderId", orderId).get("couponsValue"));
        org.json.JSONObject cancel = new org.json.JSONObject(Steps.post(app, "order/entCancleOrder.action", "orderId", orderId, "cancelReason", "顾客要求取消"));
        // The cancel answer lists the earned coupons it voids: one of value 5.
        assertEquals("[{\"amount\":\"5\",\"num\":1}]", cancel.getJSONArray("disableDiscountBeanList").toString());
        assertEquals(4200, order.get("refundAmount"));
        org.json.JSONObject detail = new org.json.JSONObject(Steps.post(app, "order/queryOrderInfoToEnt.action", "orderId", orderId));
        // After the cancel the order detail reports the returned coupon in state 2.
        assertEquals(2, detail.getInt("returnCouponstatus"));

        // 已付清的订单不在待收款列表里；同一付款不能再付
        Steps.open(app, new Intent(RuntimeEnvironment.getApplication(), NoPaymentListActivity.class));
        // Gives the reopened list time to load before checking that the paid order is absent.
        app.idleFor(1000);
        assertFalse(app.texts().contains(orderNo));
        // Paying the same url again must be refused with returnCode "02".
        assertTrue(Steps.post(app, url.substring(app.server.url().length())).contains("\"returnCode\":\"02\""));
    }

    @Test
    public void cardTerminalCollectsOnlyWhenItSaysPaid() throws Exception {
        app.login();
        payeeScreen();
        // 金额为 0 时不收款
        app.click(R.id.txt_btn0);
        app.click(R.id.ll_bankcard);
        assertEquals("请输入正确的金额格式", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("payment").isEmpty());
        // Back deletes the 0, so 1 then 5 enter 15.
        app.click(R.id.txt_btn_back);
        app.click(R.id.txt_btn1);
        app.click(R.id.txt_btn5);
        assertTrue(app.texts().contains("15"));

        // 终端未收款
        app.click(R.id.ll_bankcard);
        app.idleFor(1000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Steps.follow(app, 300));
        // The failed attempt still left a payment row, kept at status "0"; the list is read live,
        // so a later row shows up in it.
        List<Map<String, Object>> payments = app.server.store.table("payment");
        assertEquals("0", payments.get(0).get("status"));

        // 终端收款成功，银联平台通知服务器
        Bundle paid = new Bundle();
        paid.putString("payStatus", "success");
        paid.putString("signatureStatus", "success");
        paid.putString("Amount", "1500");
        paid.putString("dealDate", "2026-12-15 10:00:00");
        UmsPayManager.setNextResultForTest(paid);
        app.click(R.id.ll_bankcard);
        app.idleFor(500);
        // The second attempt created a second row; its merOrderId ties the notify below to it.
        Map<String, Object> payment = payments.get(1);
        // The card payment only completes once the server is notified for that merOrderId; the app
        // then opens the card receipt screen.
        Steps.post(app, "pay/umsNotify.action", "merOrderId", String.valueOf(payment.get("merOrderId")), "amount", "1500");
        assertTrue(Steps.follow(app, 2000) instanceof UnionPayReceiveMealActivity);
        Steps.waitText(app, "银行卡");
        assertTrue(app.texts().contains("15.00"));
        assertEquals("1", payment.get("status"));
        assertEquals(1500, payment.get("money"));
    }
}
