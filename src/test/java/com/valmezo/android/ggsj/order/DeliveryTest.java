package com.valmezo.android.ggsj.order;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddDeliveryAddressActivity;
import com.valmezo.android.ggsj.activity.ChooseDeliveryModeActivity;
import com.valmezo.android.ggsj.activity.DeliveryRangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: delivery mode, delivery range and addresses, minimum order and delivery charge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.SCREEN)
public class DeliveryTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Map<String, Object> setting() {
        return app.server.store.find("deliverySetting", "entId", "1001");
    }

    @Test
    public void openDeliveryWithARangeAndSetItsPrices() throws Exception {
        app.login();
        app.clickText("我的");
        app.click(R.id.delivery_mode_layout);
        Activity mode = Steps.follow(app, 2000);
        assertTrue(mode instanceof ChooseDeliveryModeActivity);
        Steps.waitText(app, "00:00-00:00");
        // 配送范围（地址）也已取回，否则它的回答会把刚打开的开关关掉
        Steps.waitLoaded(app);

        // 无配送范围时打开外送模式，先添加地址
        app.click(R.id.cb_delivery_mode);
        assertTrue(Steps.follow(app, 2000) instanceof AddDeliveryAddressActivity);
        app.click(R.id.btn_save_deliveryAddress);
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        ((EditText) app.current.findViewById(R.id.et_addAddress)).setText("Quay Road 1-99");
        app.click(R.id.btn_save_deliveryAddress);
        app.waitFor(() -> app.current.isFinishing(), 3000);
        Steps.back(app, mode);
        app.waitFor(() -> "1".equals(setting().get("deliveryStatus")), 3000);
        assertTrue(((CheckBox) app.current.findViewById(R.id.cb_delivery_mode)).isChecked());
        assertEquals("Quay Road 1-99", app.server.store.find("deliveryAddress", "entId", "1001").get("address"));

        // 起送价
        app.click(R.id.delivery_price_layout);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.price_edt)).setText("30");
        price.findViewById(R.id.tv_sure).performClick();
        app.waitFor(() -> "起送价设置成功".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals(3000, setting().get("sendingPrice"));

        // 配送费与满额免配送费：空着不能提交
        app.click(R.id.delivery_charge_layout);
        Dialog charge = ShadowDialog.getLatestDialog();
        ((EditText) charge.findViewById(R.id.price_free_delivery)).setText("");
        charge.findViewById(R.id.tv_sure).performClick();
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) charge.findViewById(R.id.price_free_delivery)).setText("100");
        ((EditText) charge.findViewById(R.id.price_edt)).setText("5");
        charge.findViewById(R.id.tv_sure).performClick();
        app.waitFor(() -> "配送费设置成功".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals(500, setting().get("deliveryCharge"));
        assertEquals(10000, setting().get("deliveryReliefAmount"));

        // 再次打开时显示服务器保存的值；删掉唯一的地址后外送模式关闭
        mode.finish();
        mode = Steps.open(app, new android.content.Intent(app.current, ChooseDeliveryModeActivity.class));
        Steps.waitText(app, "30");
        assertTrue(app.texts().contains("5"));
        app.click(R.id.delivery_range_layout);
        assertTrue(Steps.follow(app, 2000) instanceof DeliveryRangeActivity);
        Steps.waitText(app, "Quay Road 1-99");
        app.clickText("Delete");
        app.waitFor(() -> !app.texts().contains("Quay Road 1-99"), 3000);
        assertTrue(app.server.store.findAll("deliveryAddress", "entId", "1001").isEmpty());
        assertEquals("2", setting().get("deliveryStatus"));

        // 外送订单按保存并启用的外送优惠（满30元减5元）计价
        Steps.post(app, "privilege/updateDeliveryPrivilege.action", "privilegeType", "1", "rules", "[{\"condition\":3000,\"discount\":500}]");
        Steps.post(app, "privilege/updatePrivilegeStatusForGGSJ.action", "privilegeClassifyType", "3", "privilegeStatus", "1");
        OrderFixtures.dishes(app.server.store);
        String orderId = new org.json.JSONObject(Steps.post(app, "order/submitOrderByEnt.action", "orderData", "{\"orderType\":\"1\"}",
                "dishList", "[{\"dishId\":\"11\",\"num\":2}]")).getString("orderId");
        Steps.open(app, com.valmezo.android.ggsj.activity.OrderDetailActivity.newIntent(orderId, "0"));
        Steps.waitText(app, "优惠金额 ￥ - 5.00");
        assertEquals(500, app.server.store.find("order", "orderId", orderId).get("payDiscount"));
    }
}
