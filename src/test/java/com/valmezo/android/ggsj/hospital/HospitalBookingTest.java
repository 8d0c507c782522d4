/*
 * Drives a hospital account's meal-booking screens under Robolectric. Each test seeds the
 * hospital, its menus and its wards in the in-process server store, logs in to the booking home,
 * picks dishes, fills the cart, and checks both the screens and the hospitalOrder rows written.
 * HospitalData supplies the rows, the popup and dialog clicks and the toast text; app is rebuilt
 * for every test and closed after it. waitText and text read the current activity, so they only
 * make sense after follow has reached the screen in question. Prices are kept in cents in the
 * store and shown in yuan, for example 850 + 1200 = 2050 shown as ￥20.50.
 */
package com.valmezo.android.ggsj.hospital;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BookActivity;
import com.valmezo.android.ggsj.activity.CaptureActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesForHospitalActivity;
import com.valmezo.android.ggsj.activity.DishCart_HospitalActivity;
import com.valmezo.android.ggsj.activity.RemindNewMSGActivity;
import com.valmezo.android.ggsj.activity.TakeOrderSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import merchantserver.MerchantServer;
import merchantserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hospital home and booking meals for a ward, from the login of a hospital account. */
@RunWith(RobolectricTestRunner.class)
public class HospitalBookingTest {

    /**
     * One driver per test, giving the current activity, the server store and the wait helpers.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // "3" picks the hospital's mode for most tests; addMealOfToday calls hospital again with
        // "2" before it logs in.
        HospitalData.hospital(app, "3");
        HospitalData.menusAndWards(app.server.store);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Polls the current screen's texts for up to 5 seconds and returns the outcome instead of
     * asserting, so callers can pass the screen texts as the failure message.
     */
    private boolean waitText(final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains(text);
            }
        }, 5000);
    }

    /**
     * The cast is direct, so an id that is not a TextView on the current screen fails the test
     * with an exception rather than returning null.
     */
    private String text(int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    @Test
    public void hospitalHomeShowsTodaysCountsAndMenu() throws Exception {
        Store st = app.server.store;
        // Four rows in three batches: b1 has two lines dated today, b2 is dated tomorrow, and only
        // b3 has a non-zero last argument, 1500.
        HospitalData.order(st, "b1", "10", "r4", HospitalData.today(0), 0, "李雷", "小米粥", 2, 300, 0);
        HospitalData.order(st, "b1", "10", "r4", HospitalData.today(0), 1, "李雷", "牛肉面", 1, 1200, 0);
        HospitalData.order(st, "b2", "10", "r6", HospitalData.today(1), 0, "韩梅", "肉包", 3, 250, 0);
        HospitalData.order(st, "b3", "20", "r4", HospitalData.today(0), 0, "张伟", "小米粥", 5, 300, 1500);
        assertEquals(BookActivity.class, app.login().getClass());
        // The home loads its counts asynchronously, so one count is polled first and the rest are
        // read straight after.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(text(R.id.tv_today_book_count));
            }
        }, 5000));
        // The single trade and the income of 1500 cents, split into "15." and "00", match b3.
        assertEquals("1", text(R.id.tv_today_order_count));
        assertEquals("今日点餐单数", text(R.id.tv_today_order_count_text));
        assertEquals("1", text(R.id.tv_trade_count));
        assertEquals("15.", text(R.id.tv_income_charge));
        assertEquals("00", text(R.id.tv_income_decial));
        assertEquals("点餐", text(R.id.tv_centre_top));

        // The more menu is a popup, and clickInPopup returns false when the entry is absent.
        app.click(R.id.more_img);
        assertTrue(HospitalData.clickInPopup(app, "新消息通知"));
        assertEquals(RemindNewMSGActivity.class, app.follow(3000).getClass());
    }

    @Test
    public void bookMealsForAWard() throws Exception {
        assertEquals(BookActivity.class, app.login().getClass());
        app.click(R.id.ll_left_top);
        assertEquals(ChooseDishesForHospitalActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), waitText("小米粥"));
        assertEquals("今日早餐", text(R.id.title_txt));
        assertEquals("普通餐", text(R.id.txt_department));
        // Two taps add two portions of 小米粥; with one 肉包 the breakfast comes to 2 × 300 + 250 =
        // 850.
        app.clickText("小米粥");
        app.clickText("小米粥");
        app.clickText("肉包");
        // 换到今日午餐：菜单按餐次重新取
        app.click(R.id.title_txt);
        assertTrue(HospitalData.clickInPopup(app, "今日午餐"));
        assertTrue(app.texts().toString(), waitText("牛肉面"));
        assertEquals("今日午餐", text(R.id.title_txt));
        // Breakfast picks are hidden but kept after the switch: the cart below still lists 肉包.
        assertTrue(!app.texts().contains("小米粥"));
        app.clickText("牛肉面");
        app.click(R.id.btn_chosen_done);
        assertEquals(DishCart_HospitalActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), waitText("肉包"));
        // The name, phone and address fields sit at the end of the cart list, so it is scrolled
        // there before typing.
        HospitalData.scrollToEnd(app, R.id.cart_list);

        // 收货人姓名为空：不提交
        app.click(R.id.confirm_to_order);
        // Validation runs in order: with no name only the name toast shows, and once a name and
        // phone are given the address toast shows.
        assertEquals("请填写收货人姓名！", HospitalData.toast());
        app.type(R.id.et_name, "王芳");
        app.type(R.id.et_phone, "13912345678");
        app.click(R.id.confirm_to_order);
        assertEquals("请选择配送地址！", HospitalData.toast());
        // Neither refused attempt wrote an order to the server.
        assertTrue(app.server.store.table("hospitalOrder").isEmpty());

        chooseBed12();
        assertEquals("住院楼三楼内科一病区12床", text(R.id.tv_address_choose));
        app.click(R.id.confirm_to_order);
        assertEquals(TakeOrderSuccessActivity.class, app.follow(5000).getClass());
        // The total is 850 + 1200 = 2050 cents, shown as ￥20.50.
        assertTrue(app.texts().toString(), waitText("￥20.50"));

        // 两个餐次：同一批次的两张订单，金额按服务端菜价计
        List<Map<String, Object>> orders = app.server.store.table("hospitalOrder");
        // One order per meal time, sharing batchId: breakfast carries its two distinct dishes and
        // lunch carries one.
        assertEquals(2, orders.size());
        Map<String, Object> breakfast = orders.get(0);
        assertEquals(0, breakfast.get("orderPeriod"));
        assertEquals(850, breakfast.get("totalPrice"));
        assertEquals(2, ((List<?>) breakfast.get("dishes")).size());
        assertEquals(1, orders.get(1).get("orderPeriod"));
        assertEquals(1200, orders.get(1).get("totalPrice"));
        assertEquals(breakfast.get("batchId"), orders.get(1).get("batchId"));
        assertEquals("r4", breakfast.get("wardId"));
        assertEquals("住院楼三楼内科一病区12床", breakfast.get("address"));
        assertEquals("王芳", breakfast.get("userName"));
        assertTrue(app.texts().contains("王芳女士  13912345678\n住院楼三楼内科一病区12床"));
    }

    @Test
    public void bookingMenuWithNoMealTimeChecked() throws Exception {
        // 服务端答的餐次都可预订但都未选中：取第一个餐次
        app.server.on("book/getBookMenuInfo.action", req -> MerchantServer.ok("data", HospitalData.row(
                "allDishJa", Arrays.asList(HospitalData.dish("d1", "小米粥", 300)),
                "dishPeriods", Arrays.asList(HospitalData.row("orderPeriod", 0, "day", 0, "bookable", 1, "checked", 0),
                        HospitalData.row("orderPeriod", 1, "day", 0, "bookable", 1, "checked", 0)),
                "dishMenus", Arrays.asList(HospitalData.row("dishGroupId", "g1", "dishGroupName", "早点", "dishes", Arrays.asList("d1"))),
                "menusGroups", Arrays.asList(HospitalData.row("menuGroupId", "m1", "menuGroupName", "普通餐", "isDefault", 1)))));
        // The handler registered above replaces the server's answer before login. The chooser thus
        // sees two bookable periods with checked 0, and it must fall back to the first one,
        // breakfast.
        app.login();
        app.click(R.id.ll_left_top);
        assertEquals(ChooseDishesForHospitalActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), waitText("小米粥"));
        assertEquals("今日早餐", text(R.id.title_txt));
    }

    @Test
    public void pickDepartmentWhenNoMenuIsTheDefault() throws Exception {
        // 没有默认菜单：先显示第一个菜单，选科室后取该科室的菜单
        app.server.store.find("hospitalMenuGroup", "menuGroupId", "m1").put("isDefault", 0);
        // With m1 no longer marked as default, the chooser first shows the first menu, then loads
        // the diabetes menu once it is picked.
        app.login();
        app.click(R.id.ll_left_top);
        app.follow(3000);
        assertTrue(app.texts().toString(), waitText("小米粥"));
        pickDiabetesMenu();
        assertEquals("今日早餐", text(R.id.title_txt));
    }

    /** 科室选择器里选第二个菜单：糖尿病餐，等它的菜出来. */
    private void pickDiabetesMenu() throws Exception {
        // rl_department opens a NumberPicker popup: setValue(1) selects the second menu and
        // sure_btn applies it. The wait for 无糖豆浆 confirms that menu's dishes loaded.
        app.click(R.id.rl_department);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.text_choice_department_picker)).setValue(1);
        picker.getContentView().findViewById(R.id.sure_btn).performClick();
        assertTrue(app.texts().toString(), waitText("无糖豆浆"));
        assertEquals("糖尿病餐", text(R.id.txt_department));
    }

    /** Address of the cart screen through the choosing dialog: 住院楼 > 三楼 > 内科一病区 > 12床. */
    private void chooseBed12() throws Exception {
        // The address dialog appears after its data loads, so the first level is retried until it
        // can be clicked; each later click goes one level down.
        app.click(R.id.tv_address_choose);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HospitalData.clickInDialog(app, "住院楼");
            }
        }, 5000));
        assertTrue(HospitalData.clickInDialog(app, "三楼"));
        assertTrue(HospitalData.clickInDialog(app, "内科一病区"));
        assertTrue(HospitalData.clickInDialog(app, "12床"));
    }

    @Test
    public void addMealOfToday() throws Exception {
        // 预订并加餐模式的医院：首页中间入口为加餐；每餐一道加餐菜，价格按加餐菜计
        HospitalData.hospital(app, "2");
        // The hospital mode is changed to "2" after setUp but before login. The two fast-food rows
        // give one add-meal dish for each timeType.
        Store st = app.server.store;
        st.table("hospitalFastFood").add(HospitalData.row("timeType", 0, "dishId", "f1", "dishName", "鸡蛋", "dishUnit", "个", "price", 150));
        st.table("hospitalFastFood").add(HospitalData.row("timeType", 1, "dishId", "f2", "dishName", "酸奶", "dishUnit", "杯", "price", 500));
        assertEquals(BookActivity.class, app.login().getClass());
        // In this mode the centre entry reads 加餐, and the chooser lists both meal times' add-meal
        // dishes under 今日餐次.
        assertEquals("加餐", text(R.id.tv_centre_top));
        app.click(R.id.ll_centre_top);
        assertEquals(ChooseDishesForHospitalActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), waitText("酸奶"));
        assertEquals("今日餐次", text(R.id.title_txt));
        app.clickText("鸡蛋");
        app.clickText("鸡蛋");
        app.clickText("酸奶");
        app.click(R.id.btn_chosen_done);
        assertEquals(DishCart_HospitalActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), waitText("酸奶"));
        HospitalData.scrollToEnd(app, R.id.cart_list);
        app.type(R.id.et_name, "王芳");
        chooseBed12();
        // 电话为空：不提交
        app.click(R.id.confirm_to_order);
        // Name and address are filled but the phone is empty, so the phone toast shows and no
        // order is written.
        assertEquals("请填写收货人手机号码！", HospitalData.toast());
        assertTrue(st.table("hospitalOrder").isEmpty());
        app.type(R.id.et_phone, "13912345678");
        app.click(R.id.confirm_to_order);
        assertEquals(TakeOrderSuccessActivity.class, app.follow(5000).getClass());
        // 2 × 150 + 500 = 800 cents, shown as ￥8.00 and split into two orders of 300 and 500 in
        // one batch, each with orderMode "11" and today's bookDate.
        assertTrue(app.texts().toString(), waitText("￥8.00"));
        List<Map<String, Object>> orders = st.table("hospitalOrder");
        assertEquals(2, orders.size());
        assertEquals("11", orders.get(0).get("orderMode"));
        assertEquals(HospitalData.today(0), orders.get(0).get("bookDate"));
        assertEquals(300, orders.get(0).get("totalPrice"));
        assertEquals(500, orders.get(1).get("totalPrice"));
        assertEquals(orders.get(0).get("batchId"), orders.get(1).get("batchId"));
    }

    @Test
    public void otherMenuEmptyCartAndSoldOutDish() throws Exception {
        app.login();
        app.click(R.id.ll_left_top);
        app.follow(3000);
        assertTrue(waitText("小米粥"));
        // 什么都没选：不进购物车
        app.click(R.id.btn_chosen_done);
        // The screen stays on the chooser; only the start of the toast is checked.
        assertEquals(ChooseDishesForHospitalActivity.class, app.current.getClass());
        assertTrue(HospitalData.toast(), HospitalData.toast().startsWith("请选择"));

        // 换菜单：糖尿病餐
        pickDiabetesMenu();
        // The diabetes menu does not carry 小米粥.
        assertTrue(!app.texts().contains("小米粥"));
        app.clickText("无糖豆浆");
        app.click(R.id.btn_chosen_done);
        app.follow(3000);
        assertTrue(waitText("无糖豆浆"));
        HospitalData.scrollToEnd(app, R.id.cart_list);
        app.type(R.id.et_name, "赵强");
        app.type(R.id.et_phone, "13912345679");
        // 扫楼层的码：地址只到三楼，弹出选择框接着选病区
        app.click(R.id.tv_address_scan);
        // The scan screen is started for a result. The test checks it targets CaptureActivity and
        // then delivers resourceId "r3#" itself under request code 729. That id resolves only down
        // to the floor, so the dialog continues at the ward level.
        ShadowActivity.IntentForResult scan = shadowOf(app.current).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(app.current).receiveResult(scan.intent, 729, new Intent().putExtra("resourceId", "r3#"));
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HospitalData.clickInDialog(app, "外科病区");
            }
        }, 5000));
        assertEquals("住院楼三楼外科病区", text(R.id.tv_address_choose));

        // 提交前菜品在服务端已售罄：答 -2，显示剩余数量不足，不下单
        app.server.store.find("dish", "dishId", "d4").put("isSoldOut", "1");
        // d4 was marked sold out on the server after it was added to the cart, so the server's
        // check at submit time refuses it.
        app.click(R.id.confirm_to_order);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refusal appears as a dialog, so the latest dialog's views are polled for the
                // message.
                return HospitalData.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "部分菜品剩余数量不足，请重新选择") != null;
            }
        }, 5000));
        // The cart screen stays open and no hospitalOrder row is written.
        assertEquals(DishCart_HospitalActivity.class, app.current.getClass());
        assertTrue(app.server.store.table("hospitalOrder").isEmpty());
    }

    @Test
    public void searchDishOfTheMeal() throws Exception {
        Store st = app.server.store;
        // Adds a third menu m3 with one dish d5, and limits d3 to 8 portions left.
        st.table("dish").add(HospitalData.dish("d5", "蒸蛋羹", 500));
        st.table("hospitalMenuGroup").add(HospitalData.row("menuGroupId", "m3", "menuGroupName", "低盐餐", "isDefault", 0));
        st.table("hospitalDishGroup").add(HospitalData.row("dishGroupId", "g4", "dishGroupName", "蛋品", "menuGroupId", "m3", "orderPeriod", "", "dishIds", "d5"));
        st.find("dish", "dishId", "d3").put("isLimit", 1);
        st.find("dish", "dishId", "d3").put("residualQuantity", 8);
        app.login();
        app.click(R.id.ll_left_top);
        app.follow(3000);
        assertTrue(waitText("小米粥"));
        // The no-result hint stays hidden while the menu lists dishes.
        assertFalse(app.current.findViewById(R.id.null_result_txt).isShown());
        app.click(R.id.more_img);
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 搜索框铺在状态栏下方：向下让出状态栏的高度，不向右偏
        int statusBar = app.current.getResources().getDimensionPixelSize(
                app.current.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The popup's position comes from its root window layout params: x is 0 and y equals the
        // status bar height taken from the platform's status_bar_height dimension.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) search.getContentView().getRootView().getLayoutParams();
        assertTrue(statusBar > 0);
        assertEquals(0, at.x);
        assertEquals(statusBar, at.y);
        ((TextView) search.getContentView().findViewById(R.id.ed_dish_name)).setText("粥");
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HospitalData.find(search.getContentView().findViewById(R.id.lv_dish_name), "小米粥") != null;
            }
        }, 5000));
        // 肉包 does not contain the query, so it is not listed.
        assertTrue(HospitalData.find(search.getContentView(), "肉包") == null);
        // 午餐的菜不在早餐里搜到
        ((TextView) search.getContentView().findViewById(R.id.ed_dish_name)).setText("面");
        // 面 matches only lunch dishes, so a search made during breakfast hides the result list.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.getContentView().findViewById(R.id.lv_dish_name).getVisibility() != android.view.View.VISIBLE;
            }
        }, 5000));

        // 低盐餐的午餐：搜索不分菜单，搜到普通餐的牛肉面（带库存），点它的名字加入购物车
        search.getContentView().findViewById(R.id.back_img).performClick();
        // The search popup is closed first; setValue(2) then selects the third menu, the m3 added
        // above.
        app.click(R.id.rl_department);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.text_choice_department_picker)).setValue(2);
        picker.getContentView().findViewById(R.id.sure_btn).performClick();
        assertTrue(app.texts().toString(), waitText("蒸蛋羹"));
        app.click(R.id.title_txt);
        assertTrue(HospitalData.clickInPopup(app, "今日午餐"));
        // Switching the meal time reloads the dishes, so the wait needs both the new title and
        // m3's dish.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "今日午餐".equals(text(R.id.title_txt)) && app.texts().contains("蒸蛋羹");
            }
        }, 5000));
        assertEquals("低盐餐", text(R.id.txt_department));
        app.click(R.id.more_img);
        final PopupWindow lunch = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) lunch.getContentView().findViewById(R.id.ed_dish_name)).setText("面");
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HospitalData.find(lunch.getContentView().findViewById(R.id.lv_dish_name), "牛肉面") != null;
            }
        }, 5000));
        // The text found is climbed to its nearest clickable ancestor, which must be the row root
        // rl_root. The row must show no sold-out mark and be enabled before clicking it adds the
        // dish.
        View row = HospitalData.find(lunch.getContentView(), "牛肉面");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        assertEquals(R.id.rl_root, row.getId());
        assertFalse(row.findViewById(R.id.sell_out1).isShown());
        assertTrue(row.isEnabled());
        row.performClick();
        lunch.getContentView().findViewById(R.id.back_img).performClick();
        app.click(R.id.btn_chosen_done);
        assertEquals(DishCart_HospitalActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), waitText("牛肉面"));
        // d3 started with 8 portions left, and one portion was added, which leaves 8 − 1 = 7.
        assertTrue(app.texts().toString(), app.texts().contains("仅剩7份"));
    }

    @Test
    public void cartComputedAfterTheScreenIsShown() throws Exception {
        // 购物车的计算晚于界面显示时（真机上线程调度常见）：照常列出菜品，不崩
        app.login();
        app.click(R.id.ll_left_top);
        app.follow(3000);
        assertTrue(waitText("小米粥"));
        app.clickText("小米粥");
        // held collects the tasks given to the AsyncTask executor instead of running them, so the
        // cart screen opens before its computation has run.
        final List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        app.click(R.id.btn_chosen_done);
        assertEquals(DishCart_HospitalActivity.class, app.follow(3000).getClass());
        // Each held task then runs on its own thread, joined one at a time, while the screen is
        // already showing; the wait below checks that the list still fills.
        for (Runnable task : held) {
            Thread t = new Thread(task);
            t.start();
            t.join();
        }
        assertTrue(app.texts().toString(), waitText("小米粥"));
    }
}
