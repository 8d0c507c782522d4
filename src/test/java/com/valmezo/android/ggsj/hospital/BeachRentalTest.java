package com.valmezo.android.ggsj.hospital;

import android.view.View;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.SettlementActivity;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import merchantserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Beach rentals, from the orders tab's rental row: the order's detail, relet (upgrade) of part of the goods and the
 * payment screen it opens; settling the return.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class BeachRentalTest {

    private AppDriver app;
    private String orderId;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        HospitalData.freshProcess();
        Store st = app.server.store;
        st.find("enterprise", "entId", "1001").put("hasRent", true);
        st.table("rentCombo").add(HospitalData.row("goodsId", "g1", "comboName", "2小时", "timeUnit", 3, "value", 2, "price", 1000, "isRenewUp", 1));
        st.table("rentCombo").add(HospitalData.row("goodsId", "g1", "comboName", "4小时", "timeUnit", 3, "value", 4, "price", 1800, "isRenewUp", 1));
        st.table("rentCombo").add(HospitalData.row("goodsId", "g1", "comboName", "全天", "timeUnit", 4, "value", 1, "price", 3000, "isRenewUp", 1));
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 30 * 60 * 1000));
        Map<String, Object> umbrella = HospitalData.row("dishListId", "l1", "orderDishListId", "l1", "dishId", "g1", "dishName", "遮阳伞",
                "attrCombo", "2小时", "num", 2, "totalNum", 2, "dishPriceByFen", 1000, "totalPrice", 2000, "timeUnit", 3,
                "value", "2", "valueSumBySec", "7200", "rentStartTime", start, "groupType", 0);
        Map<String, Object> order = HospitalData.row("orderNo", "R0001", "orderType", "5", "orderSource", "1", "orderStatus", 2,
                "payFlag", "01", "deskId", "t3", "deskNo", "A3", "deskType", "", "userPhone", "13700000001", "userName", "周杰", "createTime", start, "arrivedTime", start, "cancelReason", "",
                "remark", "", "note", "", "dishList", new ArrayList<>(Arrays.asList(umbrella)), "summaryPriceByFen", 2000,
                "payAmount", 2000, "refundAmount", 0, "unPayAmount", 0, "custTotalPayed", 2000, "custDepositPayed", 0);
        orderId = (String) st.insert("order", "orderId", order).get("orderId");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Login, the orders tab, the rental order's row (shown by its desk A3) -> its detail. */
    private void openFromOrderList() throws Exception {
        app.login();
        app.clickText("订单");
        assertTrue(app.texts().toString(), app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HospitalData.find(app.current.getWindow().getDecorView(), "进行中") != null;
            }
        }, 5000));
        View row = HospitalData.find(app.current.getWindow().getDecorView(), "进行中");
        while (row.findViewById(R.id.top_lay) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.top_lay).performClick();
        assertEquals(BeachOrderDetailActivity.class, app.follow(3000).getClass());
    }

    @Test
    public void reletPartOfTheRentedGoods() throws Exception {
        openFromOrderList();
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains("遮阳伞");
            }
        }, 5000));
        assertTrue(app.texts().toString(), app.texts().contains("进行中"));

        // 两把伞中续租一把：展开、减到 1、去续租
        app.click(R.id.btn_relet);
        app.click(R.id.img_sub);
        app.click(R.id.tv_goTo);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        }, 5000));
        // 未选档位
        HospitalData.clickInDialog(app, "收款");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择档位", HospitalData.toast());
        // 升级续租：2小时不可选，选 4小时，只补差价
        assertTrue(HospitalData.clickInDialog(app, "2小时"));
        assertTrue(HospitalData.clickInDialog(app, "4小时"));
        TextView sure = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure);
        assertEquals("收款(￥8.00)", sure.getText().toString());
        sure.performClick();
        assertEquals(BeachPaymentOrderActivity.class, app.follow(5000).getClass());
        assertEquals("8.00", ((TextView) app.current.findViewById(R.id.payment_amount)).getText().toString());

        List<Map<String, Object>> renewals = app.server.store.findAll("order", "masterOrderId", orderId);
        assertEquals(1, renewals.size());
        assertEquals(800, renewals.get(0).get("unPayAmount"));
        Map<?, ?> line = (Map<?, ?>) ((List<?>) renewals.get(0).get("dishList")).get(0);
        assertEquals("4小时", line.get("attrCombo"));
        assertEquals(1, line.get("num"));
        assertEquals(1, ((List<?>) app.server.store.find("order", "orderId", orderId).get("renewOrderList")).size());
    }

    @Test
    public void settleReturnsDepositLessOvertime() throws Exception {
        // 一把伞、押金 50 元，租了 2 小时却已用了 3 小时
        Map<String, Object> order = app.server.store.find("order", "orderId", orderId);
        Map<String, Object> umbrella = (Map<String, Object>) ((List<?>) order.get("dishList")).get(0);
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 3600 * 1000));
        umbrella.put("rentStartTime", start);
        umbrella.put("num", 1);
        umbrella.put("deposit", 5000);
        order.put("custDepositPayed", 5000);
        openFromOrderList();
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains("遮阳伞");
            }
        }, 5000));
        app.click(R.id.btn_2);
        assertEquals(SettlementActivity.class, app.follow(3000).getClass());
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains("遮阳伞");
            }
        }, 5000));
        HospitalData.scrollToEnd(app, R.id.rv_order);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView refund = (TextView) app.current.findViewById(R.id.tv_refund);
                return refund != null && refund.getText().toString().startsWith("¥");
            }
        }, 5000));
        // 超时 1 小时按 2 小时 10 元折算约 5 元
        int fee = Math.round(Float.parseFloat(((TextView) app.current.findViewById(R.id.tv_outTime_money)).getText().toString().substring(1)) * 100);
        assertTrue(String.valueOf(fee), fee >= 500 && fee < 510);
        int refund = Math.round(Float.parseFloat(((TextView) app.current.findViewById(R.id.tv_refund)).getText().toString().substring(1)) * 100);
        assertEquals(5000 - fee, refund);
        app.current.findViewById(R.id.tv_confirm).performClick();
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "结算成功".equals(HospitalData.toast());
            }
        }, 5000));
        assertEquals(3, order.get("orderStatus"));
        assertEquals(refund, order.get("refundAmount"));
    }
}
