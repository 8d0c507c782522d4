/*
 * Exercises the regular order flows against AppDriver's fake server: listing, search, paging,
 * detail, adding and returning dishes, cancelling, refunds, price changes, hospital cancellation
 * through the shared order endpoints, push-driven confirmation and delivery recipients. setUp
 * seeds dishes and two desk orders, and tests reach a detail through openDetail and its actions
 * through moreMenu. Each test drives screens with driver clicks and follows to the next activity.
 * It then checks toasts and visible texts, and also the store maps that order() returns, since the
 * fake server changes those maps in place.
 */
package com.valmezo.android.ggsj.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.CancelOrderCashActivity;
import com.valmezo.android.ggsj.activity.CancelOrderDishActivity;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.ChangePriceActivity;
import com.valmezo.android.ggsj.activity.ChangePriceSuccessActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.DishCartActivity;
import com.valmezo.android.ggsj.activity.HospitalOrderDetailActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.OrderHistoryActivity;
import com.valmezo.android.ggsj.activity.SearchOrderActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.dialog.SureOrderDialog;
import com.valmezo.android.ggsj.service.NotificationService;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 3: order lists, search, history and detail; add and return dishes, cancel an order, change the price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.SCREEN)
public class OrdersTest {

    private AppDriver app;
    /**
     * Order ids, not order numbers, of the two orders placed in setUp. As the list test checks, a1
     * totals ¥42.00 and b2 ¥20.00.
     */
    private String a1;
    private String b2;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        OrderFixtures.dishes(app.server.store);
        // The cart is a static list that outlives each test, so it is emptied before the
        // add-dishes test counts Green Tea in it.
        GlobalContext.shopping_cart_list.clear();
        // 两张桌台的订单（由商户的另一台设备下单）
        a1 = Steps.placeOrder(app, "A1", "11", "2", "12", "1");
        b2 = Steps.placeOrder(app, "B2", "13", "1");
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Map<String, Object> order(String id) {
        // Returns the live map from the fake server's store, so puts on it change what the app
        // loads next.
        return app.server.store.find("order", "orderId", id);
    }

    /** Orders tab -> the order's detail. */
    private Activity openDetail(String orderNo) throws Exception {
        app.login();
        app.clickText("订单");
        Steps.waitText(app, orderNo);
        Steps.clickInRow(app, orderNo, R.id.top_lay);
        Activity detail = Steps.follow(app, 2000);
        assertTrue(detail instanceof OrderDetailActivity);
        // Waiting for 已选菜品 ensures the detail has loaded its order before callers open its menu.
        Steps.waitText(app, "已选菜品");
        return detail;
    }


    /** Confirms the chosen returns with the reason 点错菜. */
    private void confirmReturnForWrongDish() throws Exception {
        // Opens the return-dish popup from the count button, then confirms it. The reason dialog
        // only appears after that, so the code waits until it shows 点错菜 before picking it and
        // pressing sure.
        app.click(R.id.tv_cancel_dish_count);
        popup().getContentView().findViewById(R.id.tv_confirm_cancel_dish).performClick();
        app.waitFor(() -> ShadowDialog.getLatestDialog() != null && Steps.dialogTexts().contains("点错菜"), 3000);
        Dialog reasons = ShadowDialog.getLatestDialog();
        Steps.clickTextIn(reasons.getWindow().getDecorView(), "点错菜");
        reasons.findViewById(R.id.button_sure).performClick();
    }

    /** The popup shown last (the return-dish list). */
    private PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The "more" menu of the order detail screen, opened with its button once the screen has loaded its order (every
     * load rebuilds the menu). The screen drops a second tap within half a second, so the user taps again until the
     * menu shows (bounded).
     */
    private PopupWindow moreMenu() throws Exception {
        final Activity detail = app.current;
        // The menu is read through the activity's private field on every try, not held once,
        // because each load of the order replaces it.
        final java.lang.reflect.Field menu = OrderDetailActivity.class.getDeclaredField("mPopup");
        menu.setAccessible(true);
        // Bounded at 8 s. Each try waits for loading, idles 600 ms so that the half-second tap
        // guard has passed, taps, and then gives the popup 300 ms to show.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Steps.waitLoaded(app);
            app.idleFor(600);
            app.click(R.id.more_img);
            if (app.waitFor(() -> menu.get(detail) != null && ((PopupWindow) menu.get(detail)).isShowing(), 300)) {
                return (PopupWindow) menu.get(detail);
            }
        }
        throw new AssertionError("the more menu did not show: " + app.texts());
    }

    @Test
    public void ordersAreListedSearchedAndShownInDetail() throws Exception {
        app.login();
        app.clickText("订单");
        // Waits for b2, the newer order, so the list has loaded both before any positions are
        // compared.
        Steps.waitText(app, String.valueOf(order(b2).get("orderNo")));
        List<String> texts = app.texts();
        String noA = String.valueOf(order(a1).get("orderNo"));
        String noB = String.valueOf(order(b2).get("orderNo"));
        // 新的在前，金额为服务器所算
        assertTrue(texts.indexOf(noB) < texts.indexOf(noA));
        assertTrue(texts.contains("￥42.00"));
        assertTrue(texts.contains("￥20.00"));

        // 搜索桌号
        Activity home = app.current;
        app.click(R.id.rl_search);
        assertTrue(Steps.follow(app, 2000) instanceof SearchOrderActivity);
        app.type(R.id.et_search, "A1");
        ((android.widget.EditText) app.current.findViewById(R.id.et_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Steps.waitText(app, noA);
        assertFalse(app.texts().contains(noB));

        // 详情
        app.current = home;
        Steps.clickInRow(app, noA, R.id.top_lay);
        assertTrue(Steps.follow(app, 2000) instanceof OrderDetailActivity);
        Steps.waitText(app, "合计金额 ￥ 42.00");
        assertTrue(app.texts().contains("Fried Rice"));
        assertTrue(app.texts().contains("x2"));
        // 按桌号查到的第二页
        for (int i = 0; i < 10; i++) {
            // Ten newer A1 orders push a1, the oldest, to the top of page 2 of the desk search,
            // and the test checks it is the first entry there.
            Steps.placeOrder(app, "A1", "12", "1");
        }
        String page2 = Steps.post(app, "order/queryOrderListByUserPhone.action", "searchNum", "A1", "page", "2");
        assertEquals(a1, new org.json.JSONObject(page2).getJSONArray("order").getJSONObject(0).getString("orderId"));
    }

    @Test
    public void addDishesToAnOpenOrder() throws Exception {
        Activity detail = openDetail(String.valueOf(order(a1).get("orderNo")));
        app.click(R.id.btn_3);
        assertTrue(Steps.follow(app, 2000) instanceof ChooseDishesActivity);
        Steps.waitText(app, "Green Tea");
        Steps.clickDish(app, "Green Tea");
        // 第二杯：搜索后点结果行
        app.click(R.id.more_img);
        // The dish search box lives in the popup opened by the more button; after typing, idle
        // lets the results filter before the matching row is tapped.
        android.view.View search = popup().getContentView();
        ((android.widget.EditText) search.findViewById(R.id.ed_dish_name)).setText("Green");
        app.idle();
        Steps.clickTextIn(search, "Green Tea");
        // One tap on the dish plus one search result makes two of the same cart entry, not two
        // entries.
        assertEquals(2, GlobalContext.shopping_cart_list.get(0).getCount_in_cart());
        app.click(R.id.btn_chosen_done);
        assertTrue(Steps.follow(app, 2000) instanceof DishCartActivity);
        app.click(R.id.confirm_to_order);
        // The cart screen finishes itself once the add succeeds.
        app.waitFor(() -> app.current.isFinishing(), 3000);
        assertEquals("加菜成功", ShadowToast.getTextOfLatestToast());
        Steps.back(app, detail);
        Steps.waitText(app, "合计金额 ￥ 54.00");
        assertTrue(app.texts().contains("加菜"));
        // The two added Green Tea take the total from ¥42.00 to ¥54.00 (5400 fen), and they are
        // stored as one sub-order.
        assertEquals(5400, order(a1).get("summaryPriceByFen"));
        assertEquals(1, ((List<?>) order(a1).get("subOrderList")).size());
    }

    @Test
    public void returnADishThenCancelTheOrder() throws Exception {
        // 三份炒饭的订单，退其中一份
        String c3 = Steps.placeOrder(app, "C3", "11", "3");
        Activity detail = openDetail(String.valueOf(order(c3).get("orderNo")));
        // lay_1 in the more menu opens the return-dish screen.
        moreMenu().getContentView().findViewById(R.id.lay_1).performClick();
        app.idle();
        assertTrue(Steps.follow(app, 2000) instanceof CancelOrderDishActivity);
        // 未选菜品时不能退
        app.click(R.id.tv_cancel_dish_count);
        assertEquals("请选择需要退的菜", ShadowToast.getTextOfLatestToast());
        // One tap on the delete control marks one portion: the button reads 退菜（1） and the row
        // shows ×2 left of 3.
        Steps.clickInRow(app, "Fried Rice", R.id.tv_dish_delete);
        assertTrue(app.texts().contains("退菜（1）"));
        assertTrue(app.texts().contains("×2"));
        confirmReturnForWrongDish();
        assertTrue(Steps.follow(app, 3000) instanceof CancelOrderOrDishSuccessActivity);
        assertTrue(app.texts().contains("餐费￥18.00已从订单中扣除"));
        // 5400 − 1800 for the one returned Fried Rice leaves 3600 fen. The return is kept as one
        // reduce entry with num 1, and the dish line drops to 2.
        assertEquals(3600, order(c3).get("summaryPriceByFen"));
        List<?> returned = (List<?>) order(c3).get("reduceDishList");
        assertEquals(1, returned.size());
        assertEquals(1, ((Map<?, ?>) returned.get(0)).get("num"));
        assertEquals(2, ((Map<?, ?>) ((List<?>) order(c3).get("dishList")).get(0)).get("num"));

        // 取消订单
        Steps.resume(app, detail);
        Steps.waitText(app, "合计金额 ￥ 36.00");
        // lay_3 in the more menu opens the cancel-reason dialog.
        moreMenu().getContentView().findViewById(R.id.lay_3).performClick();
        app.waitFor(() -> ShadowDialog.getLatestDialog() != null && Steps.dialogTexts().contains("顾客要求取消"), 3000);
        Dialog cancel = ShadowDialog.getLatestDialog();
        Steps.clickTextIn(cancel.getWindow().getDecorView(), "顾客要求取消");
        cancel.findViewById(R.id.tv_sure).performClick();
        // After the cancel the store's status becomes 4 and the chosen reason is saved.
        app.waitFor(() -> Integer.valueOf(4).equals(order(c3).get("orderStatus")), 3000);
        assertEquals("顾客要求取消", order(c3).get("cancelReason"));

        // 历史订单里是已取消的订单
        Steps.open(app, new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class));
        Steps.waitText(app, String.valueOf(order(c3).get("orderNo")));
        // History lists the cancelled c3 but not a1, which is still open.
        assertFalse(app.texts().contains(String.valueOf(order(a1).get("orderNo"))));
    }

    @Test
    public void addedGarnishesWithAndWithoutSpecAreSeparateRowsToReturn() throws Exception {
        // 加菜批次里给面加了两次蛋：先 2 个不带规格，再 3 个煎蛋（由商户的另一台设备加的）
        Map<String, Object> noodles = (Map<String, Object>) ((List<?>) order(b2).get("dishList")).get(0);
        List<Object> eggs = new java.util.ArrayList<>();
        // Two Egg rows in one added batch: one without a spec and quantity 2, and one with spec
        // Fried and quantity 3, each with its own new id.
        for (Object[] e : new Object[][]{{"", 2}, {"Fried", 3}}) {
            eggs.add(OrderFixtures.row("dishListId", app.server.store.newId(), "orderDishListId", noodles.get("dishListId"),
                    "orderId", b2, "dishId", "14", "dishName", "Egg", "dishUnit", "个", "attrCombo", e[0],
                    "dishPriceByFen", 300, "num", e[1], "totalNum", e[1], "cancellNum", 0, "groupType", 0, "dishType", 0,
                    "weighable", 0));
        }
        ((List<Object>) order(b2).get("subOrderList")).add(OrderFixtures.row("orderId", app.server.store.newId(),
                "parentOrderId", b2, "orderStatus", 2, "remark", "", "print", "0", "createTime", "2026-01-01 12:00:00",
                "dishList", eggs));
        openDetail(String.valueOf(order(b2).get("orderNo")));
        moreMenu().getContentView().findViewById(R.id.lay_1).performClick();
        app.idle();
        assertTrue(Steps.follow(app, 2000) instanceof CancelOrderDishActivity);
        List<String> texts = app.texts();
        // The return screen keeps them as separate rows, each name followed by its own count,
        // rather than summing them to 5.
        assertTrue(texts.toString(), texts.contains("Egg") && texts.contains("Egg(Fried)"));
        assertEquals(texts.toString(), "×2", texts.get(texts.indexOf("Egg") + 1));
        assertEquals(texts.toString(), "×3", texts.get(texts.indexOf("Egg(Fried)") + 1));
    }

    @Test
    public void aRefundAbovePaidIsRefused() throws Exception {
        // 顾客已付清 3 份炒饭（￥54.00），退一份时进入退款界面
        String c3 = Steps.placeOrder(app, "C3", "11", "3");
        // A paid amount equal to the full 5400 fen makes the return lead to the cash refund screen
        // instead of straight to success.
        order(c3).put("payAmount", 5400);
        openDetail(String.valueOf(order(c3).get("orderNo")));
        moreMenu().getContentView().findViewById(R.id.lay_1).performClick();
        app.idle();
        assertTrue(Steps.follow(app, 2000) instanceof CancelOrderDishActivity);
        Steps.clickInRow(app, "Fried Rice", R.id.tv_dish_delete);
        confirmReturnForWrongDish();
        assertTrue(Steps.follow(app, 3000) instanceof CancelOrderCashActivity);
        app.waitForRequests(3000);
        // 超过实付的退款不提交
        app.type(R.id.et_cancle_order_cash, "999");
        app.click(R.id.tv_cancle_cash);
        app.waitForRequests(3000);
        assertEquals("退款金额不能超过顾客实付金额", ShadowToast.getTextOfLatestToast());
        assertTrue(((List<?>) order(c3).get("reduceDishList")).isEmpty());
        assertEquals(0, order(c3).get("refundAmount"));
    }

    @Test
    public void changeThePriceOfACustomersOrder() throws Exception {
        // 顾客在桌上扫码点的单，尚未下单（状态 0）
        order(b2).put("orderStatus", 0);
        order(b2).put("userPhone", "13900000009");
        app.login();
        app.clickText("订单");
        Steps.waitText(app, "未下单");
        app.clickText("Change price");
        assertTrue(Steps.follow(app, 2000) instanceof ChangePriceActivity);
        // 高于订单金额的价格被拒绝
        app.click(R.id.ll_input_price);
        // 25 is above b2's ¥20.00 total, so the server refuses it and leaves grantPrice unset.
        app.type(R.id.tv_input_cash, "25");
        app.clickText("确定");
        app.waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals(null, order(b2).get("grantPrice"));
        app.type(R.id.tv_input_cash, "15");
        app.clickText("确定");
        assertTrue(Steps.follow(app, 3000) instanceof ChangePriceSuccessActivity);
        // The accepted ¥15 is stored in fen.
        assertEquals(1500, order(b2).get("grantPrice"));
        // 非会员顾客：商户没有会员等级时不能加为会员；等级到了才显示
        assertFalse(app.current.findViewById(R.id.btn_add_member).isShown());
        app.server.store.insert("memberLevel", "levelId", new java.util.HashMap<String, Object>()).put("levelName", "普通会员");
        // Restarts the success screen so it reads the newly inserted level.
        app.start(ChangePriceSuccessActivity.newIntent("15", "13900000009", false));
        assertTrue(app.current.findViewById(R.id.btn_add_member).isShown());
        // 订单应付按改后的价格计
        String due = Steps.post(app, "order/queryOrderInfoToEnt.action", "orderId", b2);
        // What is left to pay is the changed price, 1500, and the discount is 2000 − 1500 = 500.
        assertEquals(1500, new org.json.JSONObject(due).getJSONObject("orderInfo").getInt("unPayAmount"));
        assertEquals(500, new org.json.JSONObject(due).getJSONObject("orderInfo").getInt("payDiscount"));
    }

    @Test
    public void cancelAHospitalOrderFromItsDetail() throws Exception {
        // 医院商户的一份订餐（未付），在订单详情里取消；取消走共用的订单接口
        Map<String, Object> ent = app.server.store.find("enterprise", "entId", "1001");
        ent.put("industryId", "31");
        ent.put("orderMode", "3");
        // One breakfast line for batch hb1: two Fried Rice at 300 fen, so 600 fen total, unpaid.
        Map<String, Object> meal = app.server.store.insert("hospitalOrder", "orderId", OrderFixtures.row("orderNo", "2026hb10",
                "batchId", "hb1", "orderMode", "10", "orderType", "3", "bookDate", "2026-12-15", "orderPeriod", 0,
                "timeName", "早餐", "resourceId", "w1", "wardId", "w1", "address", "内科病区", "userName", "李雷",
                "userPhone", "13900000011", "sex", 2, "orderStatus", 1, "isPay", 0, "totalPrice", 600, "payPrice", 0,
                "createTime", "2026-12-15 08:00:00", "dishes", new java.util.ArrayList<>(java.util.Arrays.asList(OrderFixtures.row(
                        "dishId", "11", "dishName", "Fried Rice", "num", 2, "totalNum", 2, "dishPriceByFen", 300,
                        "totalPrice", 600, "attrCombo", "", "groupType", 0)))));
        // 共用的收款码接口按批次找到医院订单：不能超出应付
        assertEquals("01", new org.json.JSONObject(Steps.post(app, "order/qrCode.action", "batchId", "hb1", "money", "700")).getString("returnCode"));
        String paymentId = new org.json.JSONObject(Steps.post(app, "order/qrCode.action", "batchId", "hb1", "money", "600")).getString("paymentId");
        Steps.post(app, "pay/qrPay.action", "paymentId", paymentId);
        assertEquals(600, meal.get("payPrice"));
        app.login();
        // 新订单通知打开详情时的 intent
        Activity detail = Steps.open(app, HospitalOrderDetailActivity.newIntent(String.valueOf(meal.get("orderId")), "hb1"));
        // The cancel button appears only after the order loads; a further idle of 600 ms passes
        // the tap guard.
        app.waitFor(() -> {
            android.view.View b = detail.findViewById(R.id.cancel_order_tv);
            return b != null && b.isShown();
        }, 5000);
        Steps.waitLoaded(app);
        // 这个界面不理会半秒内的第二次点按
        app.idleFor(600);
        app.click(R.id.cancel_order_tv);
        app.waitFor(() -> ShadowDialog.getLatestDialog() != null && Steps.dialogTexts().contains("顾客要求取消"), 3000);
        Dialog cancel = ShadowDialog.getLatestDialog();
        Steps.clickTextIn(cancel.getWindow().getDecorView(), "顾客要求取消");
        cancel.findViewById(R.id.tv_sure).performClick();
        assertTrue(Steps.follow(app, 3000) instanceof CancelOrderOrDishSuccessActivity);
        // Cancelling sets status 4, saves the reason, moves the 600 fen paid into returnPrice and
        // zeroes payPrice.
        assertEquals(4, meal.get("orderStatus"));
        assertEquals("顾客要求取消", meal.get("cancelReason"));
        // 已付的餐费退回
        assertEquals(600, meal.get("returnPrice"));
        assertEquals(0, meal.get("payPrice"));
        // 已取消的订单不再收款
        String qr = Steps.post(app, "order/qrCode.action", "batchId", "hb1", "money", "600");
        // A cancelled batch refuses further payment with code 03.
        assertEquals("03", new org.json.JSONObject(qr).getString("returnCode"));
        // 回到详情：服务器给出已取消
        Steps.resume(app, detail);
        // The cancelled state may show in the title or in the texts, so either is accepted.
        app.waitFor(() -> "已取消".contentEquals(detail.getTitle()) || app.texts().contains("已取消"), 3000);
        assertTrue(app.texts().contains("已取消") || "已取消".contentEquals(detail.getTitle()));
    }

    @Test
    public void aNewOrderPushIsConfirmedInItsDialog() throws Exception {
        // 顾客在桌上下的单等商户确认（状态 1）；服务器推送“确认下单”到这台手机
        order(b2).put("orderStatus", 1);
        app.login();
        android.app.Application ctx = RuntimeEnvironment.getApplication();
        // 老板账号默认不弹新订单：在“新消息提醒”里打开（用户允许悬浮窗）
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Steps.open(app, new Intent(ctx, com.valmezo.android.ggsj.activity.RemindNewMSGActivity.class));
        app.click(R.id.remind_me_new_order_arrive_rlay);
        assertTrue(((android.widget.CompoundButton) app.current.findViewById(R.id.sh_remind_me_new_order_arrive)).isChecked());
        // Clears earlier started services and dialogs, so the next started service and the latest
        // dialog come from this push.
        Shadows.shadowOf(ctx).clearStartedServices();
        ShadowDialog.reset();
        String no = String.valueOf(order(b2).get("orderNo"));
        // The push payload's totalPrice is in fen: 2000 shows as ￥20.00 in the dialog.
        MiPushClient.deliverMessage(ctx, new org.json.JSONObject().put("bizType", "1119").put("orderId", b2).put("orderNo", no)
                .put("deskType", "2").put("deskNo", "B2").put("dishNum", "1").put("totalPrice", "2000")
                .put("notifyTitle", "有新订单").toString(), true);
        app.idle();
        // 接收器交给 NotificationService 弹窗
        Intent service = Shadows.shadowOf(ctx).getNextStartedService();
        // The receiver only starts the service; the test builds NotificationService with that
        // intent and runs its start command, which shows the dialog.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SureOrderDialog, 3000);
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure instanceof SureOrderDialog);
        List<String> shown = Steps.dialogTexts();
        assertTrue(shown.toString(), shown.contains("有顾客下单，请确认"));
        assertTrue(shown.toString(), shown.contains("订单号 :" + no));
        assertTrue(shown.toString(), shown.contains("￥20.00"));
        sure.findViewById(R.id.tv_sure).performClick();
        app.waitFor(() -> "确认订单成功".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("确认订单成功", ShadowToast.getTextOfLatestToast());
        // Confirming moves b2 from status 1 to 2.
        assertEquals(2, order(b2).get("orderStatus"));

        // 弹窗还开着时又来一单：确认的是新来的那一单
        order(a1).put("orderStatus", 1);
        String c3 = Steps.placeOrder(app, "C3", "11", "1");
        order(c3).put("orderStatus", 1);
        // One running service gets both pushes. The a1 dialog must replace the earlier one, and c3
        // arrives while it is still open.
        org.robolectric.android.controller.ServiceController<NotificationService> running =
                Robolectric.buildService(NotificationService.class).create();
        running.withIntent(push(a1, "A1")).startCommand(0, 1);
        app.waitFor(() -> ShadowDialog.getLatestDialog() != sure && ShadowDialog.getLatestDialog().isShowing(), 3000);
        running.withIntent(push(c3, "C3")).startCommand(0, 2);
        app.idle();
        // The open dialog now shows c3, and confirming it sets only c3 to 2 while a1 stays at 1.
        assertTrue(Steps.dialogTexts().contains("订单号 :" + order(c3).get("orderNo")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        app.waitFor(() -> Integer.valueOf(2).equals(order(c3).get("orderStatus")), 3000);
        assertEquals(2, order(c3).get("orderStatus"));
        assertEquals(1, order(a1).get("orderStatus"));
    }

    /** The server's "new order" push for this order reaches the phone; the intent it starts NotificationService with. */
    private Intent push(String id, String deskNo) throws Exception {
        android.app.Application ctx = RuntimeEnvironment.getApplication();
        MiPushClient.deliverMessage(ctx, new org.json.JSONObject().put("bizType", "1119").put("orderId", id)
                .put("orderNo", String.valueOf(order(id).get("orderNo"))).put("deskType", "2").put("deskNo", deskNo)
                .put("dishNum", "1").put("totalPrice", "2000").put("notifyTitle", "有新订单").toString(), true);
        app.idle();
        return Shadows.shadowOf(ctx).getNextStartedService();
    }

    /** A shop (trade 15) lists each delivery order under its own recipient. */
    @Test
    public void shopDeliveryOrdersShowTheirRecipients() throws Exception {
        // For trade 15, each order is turned into a delivery order with no desk and no customer
        // phone, carrying only a recipient with a name and a sex.
        app.server.store.find("enterprise", "entId", "1001").put("tradeId", "15");
        Object[][] recipients = {{a1, "张", 1}, {b2, "李", 2}};
        for (Object[] r : recipients) {
            Map<String, Object> o = order((String) r[0]);
            o.put("orderType", "1");
            o.put("deskNo", "");
            o.put("deskType", "");
            o.put("userPhone", "");
            o.put("deliveryInfo", OrderFixtures.row("name", r[1], "sex", r[2], "phone", "13800000001"));
        }
        app.login();
        app.clickText("订单");
        // Sex 1 is shown as 先生 after the name and sex 2 as 女士.
        Steps.waitText(app, "张先生");
        assertTrue(app.texts().toString(), app.texts().contains("李女士"));
    }
}
