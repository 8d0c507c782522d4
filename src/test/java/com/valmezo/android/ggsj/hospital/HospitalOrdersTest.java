/*
 * Drives the hospital order screens end to end against the fake server held by AppDriver. setUp
 * seeds five orders across batches, wards and meal days, and each test logs in and opens the order
 * list from the home screen's top-right button. The main test walks from the order page to the
 * booking page, across a ward and meal change, through search, history and detail, and ends by
 * cancelling a paid order. The tests steer the screens through driver clicks, fragment and popup
 * lookups, and rows scrolled into view, and they check visible texts and store fields.
 */
package com.valmezo.android.ggsj.hospital;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.HospitalOrderDetailActivity;
import com.valmezo.android.ggsj.activity.HospitalOrderHistoryActivity;
import com.valmezo.android.ggsj.activity.HospitalOrderListActivity;
import com.valmezo.android.ggsj.activity.SearchHospitalOrderActivity;
import com.valmezo.android.ggsj.fragment.HospitalBookLiFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import merchantserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hospital order lists (by ward, date and meal), history, search and detail, from the hospital home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class HospitalOrdersTest {

    /**
     * Driver for the app under test; its fake server's store is seeded in setUp, and tests read or
     * change it directly. It is closed after every test.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        HospitalData.hospital(app, "3");
        HospitalData.menusAndWards(app.server.store);
        Store st = app.server.store;
        // Five orders: batch b1 has two meals (periods 0 and 1) for one customer today, b2 and b3
        // have one each today, and b4 has one for tomorrow. The two numbers after the dish name
        // are quantity and unit price in fen, so b1 totals 2×300 + 1×1200 = 1800, which the detail
        // later shows as ¥6.00 and ¥12.00.
        HospitalData.order(st, "b1", "10", "r4", HospitalData.today(0), 0, "李雷", "小米粥", 2, 300, 0);
        HospitalData.order(st, "b1", "10", "r4", HospitalData.today(0), 1, "李雷", "牛肉面", 1, 1200, 0);
        HospitalData.order(st, "b2", "10", "r6", HospitalData.today(0), 0, "韩梅", "肉包", 3, 250, 0);
        HospitalData.order(st, "b3", "20", "r4", HospitalData.today(0), 0, "张伟", "无糖豆浆", 5, 200, 0);
        HospitalData.order(st, "b4", "11", "r6", HospitalData.today(1), 0, "刘洋", "鸡蛋", 1, 150, 0);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Polls the visible texts for up to 15 s and returns false instead of failing, so callers can
     * assert and print the texts on a miss.
     */
    private boolean waitText(final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().toString().contains(text);
            }
        }, 15000);
    }

    private View bookPage() {
        // Requires app.current to be the order list activity. The booking page is whichever of its
        // fragments is a HospitalBookLiFragment, and the ward and search buttons are found inside
        // that fragment's view.
        for (Fragment f : ((HospitalOrderListActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof HospitalBookLiFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no booking page");
    }

    /** The list row showing the text. */
    private View rowOf(ListView rows, String text) {
        // The text must already be on a laid-out row of this list, so callers scroll first. The
        // found view is climbed until its parent is the list itself, which yields the whole row,
        // so sibling views such as the print button can be looked up.
        View row = HospitalData.find(app.current.getWindow().getDecorView(), text);
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Scrolls the list row by row until a row shows the text. */
    private boolean scrollTo(ListView rows, String text) throws Exception {
        // getCount includes header and footer views. Each step selects the next row and then waits
        // 100 ms on a condition that is never true, which only lets the list lay out before its
        // texts are read.
        for (int i = 0; i < rows.getCount(); i++) {
            rows.setSelection(i);
            app.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return false;
                }
            }, 100);
            if (app.texts().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ordersByWardMealHistorySearchAndDetail() throws Exception {
        // 李雷的订餐单由顾客扫码（微信）按批次付清
        String paymentId = app.post("order/qrCode.action", null, "batchId", "b1", "money", "1800").getString("paymentId");
        app.post("pay/qrPay.action", null, "paymentId", paymentId);
        app.login();
        app.click(R.id.ll_right_top);
        // Kept so the history step can come back to this screen after the search activity.
        Activity list = app.follow(3000);
        assertEquals(HospitalOrderListActivity.class, list.getClass());
        // 点餐单：第一个病区（内科一病区）、今日早餐
        assertTrue(app.texts().toString(), waitText("张伟"));
        // b3 is in the first ward's order page but b1 is not, which shows that the page filters by
        // ward and meal.
        assertFalse(app.texts().toString().contains("李雷"));

        // 预订单：同病区同餐次只有李雷的早餐
        app.click(R.id.ll_book_list_item);
        assertTrue(app.texts().toString(), waitText("李雷"));
        assertFalse(app.texts().toString().contains("韩梅"));

        // 换病区：外科病区
        bookPage().findViewById(R.id.ll_choose_part).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.text_choice_department_picker)).setValue(1);
        picker.getContentView().findViewById(R.id.sure_btn).performClick();
        assertTrue(app.texts().toString(), waitText("韩梅"));
        assertFalse(app.texts().toString().contains("李雷"));

        // 明日早餐：外科病区的加餐单
        app.click(R.id.title_txt);
        assertTrue(HospitalData.clickInPopup(app, "明日早餐"));
        assertTrue(app.texts().toString(), waitText("刘洋"));
        assertFalse(app.texts().toString().contains("韩梅"));

        // 在该病区该餐次里搜索
        bookPage().findViewById(R.id.ll_search).performClick();
        assertEquals(SearchHospitalOrderActivity.class, app.follow(3000).getClass());
        app.type(R.id.et_search, "刘");
        ((TextView) app.current.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.texts().toString(), waitText("刘洋"));
        app.type(R.id.et_search, "李");
        ((TextView) app.current.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !app.texts().toString().contains("刘洋");
            }
        }, 5000));

        // 历史：按批次，李雷的两个餐次合为一张订餐单
        app.current = list;
        // Sets b3 to status 3 in the store before history loads; its row then shows the print
        // control while b1's does not.
        app.server.store.find("hospitalOrder", "batchId", "b3").put("orderStatus", 3);
        app.click(R.id.more_img);
        assertEquals(HospitalOrderHistoryActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), waitText("刘洋"));
        ListView rows = ((PullToRefreshListView) app.current.findViewById(R.id.list_history)).getRefreshableView();
        // Four data rows: b1's two meals merge into one, plus b2, b3 and b4. Header and footer
        // views are added because getCount counts them.
        assertEquals(4 + rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getCount());
        for (String name : new String[]{"张伟", "韩梅", "李雷"}) {
            assertTrue(name, scrollTo(rows, name));
        }
        // 3 dishes is 2 + 1 over b1's two meals, and ¥18.00 is its 1800 fen.
        assertTrue(app.texts().toString(), app.texts().toString().contains("今日早餐、今日午餐3道菜  ¥18.00"));
        // 只有已完成的送餐单可打印
        assertTrue(scrollTo(rows, "张伟"));
        assertTrue(rowOf(rows, "张伟女士  1390000b3").findViewById(R.id.print_tv).isShown());
        assertTrue(scrollTo(rows, "李雷"));
        View row = rowOf(rows, "李雷女士  1390000b1");
        assertFalse(row.findViewById(R.id.print_tv).isShown());
        row.findViewById(R.id.item_view).performClick();
        assertEquals(HospitalOrderDetailActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), waitText("3道菜"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("已预订", "订餐单", "1390000b1", "已支付", "付款方式：微信支付")));
        // 每个餐次下列出菜名、份数、金额与小计
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("小米粥", "×2", "¥ 6.00", "小计：¥6.00",
                "牛肉面", "×1", "¥ 12.00", "小计：¥12.00")));

        // 取消已付的订餐单（详情不理会半秒内的第二次点按）：回到详情，显示服务端记下的退款
        app.idleFor(600);
        app.click(R.id.cancel_order_tv);
        // The cancel dialog may not exist yet, so clicking the reason is retried until it succeeds
        // or 3 s pass.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HospitalData.clickInDialog(app, "顾客要求取消");
            }
        }, 3000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(CancelOrderOrDishSuccessActivity.class, app.follow(3000).getClass());
        app.back();
        // The refund is shown as the negative of the ¥18.00 that was paid.
        assertTrue(app.texts().toString(), waitText("退款金额  ￥ -18.00"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("已取消", "付款方式：微信支付")));
    }

    @Test
    public void orderPageAfterTomorrowOnBookingPageShowsToday() throws Exception {
        // Adds a tomorrow order, b5, with the same ward field as b3; it must not appear once the
        // order page is back on today.
        HospitalData.order(app.server.store, "b5", "20", "r4", HospitalData.today(1), 0, "周敏", "肉包", 1, 250, 0);
        app.login();
        app.click(R.id.ll_right_top);
        assertEquals(HospitalOrderListActivity.class, app.follow(3000).getClass());
        assertTrue(app.texts().toString(), waitText("张伟"));
        app.click(R.id.ll_book_list_item);
        assertTrue(app.texts().toString(), waitText("李雷"));
        app.click(R.id.title_txt);
        assertTrue(HospitalData.clickInPopup(app, "明日早餐"));
        // Waits until the tomorrow query has answered, so its response lands before switching
        // back.
        assertTrue(app.waitForRequests(5000));
        // 回到点餐单：只有今日的餐次，列表按今日早餐
        app.click(R.id.ll_order_list_title);
        assertTrue(app.waitForRequests(5000));
        // Going back to the order page resets the meal title to today's breakfast, even though the
        // booking page was left on tomorrow.
        assertEquals("今日早餐", ((TextView) app.current.findViewById(R.id.title_txt)).getText().toString());
        assertTrue(app.texts().toString(), waitText("张伟"));
        assertFalse(app.texts().toString(), app.texts().toString().contains("周敏"));
    }
}
