package com.valmezo.android.ggsj.order;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.ChoosePropAddSubDishActivity;
import com.valmezo.android.ggsj.activity.DishCartActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.ReMarkActivity;
import com.valmezo.android.ggsj.activity.TakeOrderSuccessActivity;
import com.valmezo.android.ggsj.application.GlobalContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: take an order from the home screen's ordering tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.SCREEN)
public class TakeOrderTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        OrderFixtures.dishes(app.server.store);
        GlobalContext.shopping_cart_list.clear();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void takeOrderWithSpecGarnishAndRemark() throws Exception {
        // Green Tea 特价 4.50（原价 6.00）
        Steps.post(app, "order/addSpecialOfferDishes.action", "dishId", "12", "presentPrice", "450");
        app.login();
        Activity home = app.current;
        Steps.waitText(app, "Fried Rice");
        Steps.clickDish(app, "Fried Rice");
        Steps.clickDish(app, "Fried Rice");
        Steps.clickDish(app, "Green Tea");
        // 带配菜的菜：选规格、加配菜
        Steps.clickDish(app, "Noodles");
        assertTrue(Steps.follow(app, 2000) instanceof ChoosePropAddSubDishActivity);
        app.clickText("Large");
        Steps.clickDish(app, "Egg");
        assertTrue(app.texts().contains("确定（￥29.00）"));
        app.click(R.id.confirm_verify_btn);
        Steps.back(app, home);
        assertTrue(app.texts().contains("69.50"));

        app.click(R.id.btn_chosen_done);
        Activity cart = Steps.follow(app, 2000);
        assertTrue(cart instanceof DishCartActivity);
        assertTrue(app.texts().toString(), app.texts().contains("已点4道菜 "));
        // 备注
        app.clickText("无");
        assertTrue(Steps.follow(app, 2000) instanceof ReMarkActivity);
        Steps.waitText(app, "先上菜");
        app.clickText("先上菜");
        app.type(R.id.tv_add_remarks, "no chilli");
        app.click(R.id.tv_ensure);
        Steps.back(app, cart);
        assertTrue(app.texts().contains("先上菜 no chilli"));

        app.click(R.id.confirm_to_order);
        assertTrue(Steps.follow(app, 3000) instanceof TakeOrderSuccessActivity);
        assertTrue(app.texts().contains("￥69.50"));

        List<Map<String, Object>> orders = app.server.store.table("order");
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals(6950, order.get("summaryPriceByFen"));
        assertEquals("no chilli", order.get("remark"));
        assertEquals("先上菜", order.get("servingInfo"));
        assertEquals(2, ((Map<?, ?>) app.server.store.find("dish", "dishId", "11")).get("todaySales"));

        // 订单详情显示服务器算出的金额
        app.clickText("Look up detail");
        assertTrue(Steps.follow(app, 2000) instanceof OrderDetailActivity);
        Steps.waitText(app, "合计金额 ￥ 69.50");
        assertTrue(app.texts().contains("Noodles（Large）"));
    }

    @Test
    public void specialBeyondItsLimitWithANonPriceSpecCostsTheBasePrice() throws Exception {
        // Green Tea 热饮、冰饮同价 6.00；特价 4.50，限 1 份
        app.server.store.find("dish", "dishId", "12").put("notInfluencePricepropsList", Arrays.asList(
                OrderFixtures.row("name", "Temperature", "influencePrice", 0, "multiSelect", 0, "list",
                        Arrays.asList(OrderFixtures.row("optionName", "Hot"), OrderFixtures.row("optionName", "Iced")))));
        Steps.post(app, "order/addSpecialOfferDishes.action", "dishId", "12", "presentPrice", "450", "maxSalesNum", "1");
        app.login();
        Steps.waitText(app, "Drinks");
        // 滑到 Drinks 页，在那里点 Green Tea 选规格
        ((ViewPager) app.current.findViewById(R.id.pager_dishes)).setCurrentItem(2, false);
        app.idle();
        Steps.clickDish(app, "Green Tea");
        app.clickInTopWindow("Hot");
        assertTrue(app.texts().toString(), app.texts().contains("4.50"));
        // 第二杯超出特价限量，按原价 6.00 计
        Steps.clickDish(app, "Green Tea");
        app.clickInTopWindow("Iced");
        assertEquals("本菜仅限1份特价！", ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts().toString(), app.texts().contains("10.50"));
    }

    @Test
    public void emptyCartAndSoldOutDishAreRefused() throws Exception {
        app.login();
        Steps.waitText(app, "Fried Rice");
        app.click(R.id.btn_chosen_done);
        assertEquals("请选择菜品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Steps.follow(app, 300));

        Steps.clickDish(app, "Fried Rice");
        // 下单前菜品被沽清
        app.server.store.find("dish", "dishId", "11").put("isSoldOut", "1");
        app.click(R.id.btn_chosen_done);
        Steps.follow(app, 2000);
        app.click(R.id.confirm_to_order);
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Steps.dialogTexts().contains("部分菜品剩余数量不足，请重新选择"), 3000));
        assertTrue(app.server.store.table("order").isEmpty());
    }

    @Test
    public void weighedDishIsPricedByTheWeightEntered() throws Exception {
        app.login();
        Steps.waitText(app, "Sea Bass");
        Steps.clickDish(app, "Sea Bass");
        app.click(R.id.btn_chosen_done);
        Steps.follow(app, 2000);
        app.click(R.id.confirm_to_order);
        // 有称重菜时下单后直接进入订单详情录入重量
        assertTrue(Steps.follow(app, 3000) instanceof OrderDetailActivity);
        Steps.waitText(app, "Sea Bass");
        app.clickText("Write weight");
        android.app.Dialog weigh = ShadowDialog.getLatestDialog();
        weigh.findViewById(R.id.right_tv).performClick();
        app.idle();
        assertEquals("请输入重量", ShadowToast.getTextOfLatestToast());
        ((EditText) weigh.findViewById(R.id.input_et)).setText("1.5");
        weigh.findViewById(R.id.right_tv).performClick();
        Steps.waitText(app, "合计金额 ￥ 132.00");
        Map<String, Object> order = app.server.store.table("order").get(0);
        assertEquals(13200, order.get("summaryPriceByFen"));
    }
}
