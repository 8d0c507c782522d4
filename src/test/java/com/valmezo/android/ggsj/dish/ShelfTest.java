/*
 * Exercises the shelf-related screens under Robolectric: building and managing set menus, selling
 * dishes out and restoring them, taking dishes off the shelf, daily supply limits, recommended
 * dishes with menu style, and specials. setUp creates a fresh AppDriver, clears the static
 * shopping cart and set-menu selection lists, and seeds one group with dishes 501 and 502 priced
 * 2800 and 200. Tests move through screens by clicks, follow each newly started activity, and
 * assert on rows in the driver's server store, often polling with waitFor until a server reply
 * changes the screen. Restarting a screen from its own intent is the way a list is reloaded after
 * a change.
 */
package com.valmezo.android.ggsj.dish;

import android.app.Activity;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.DailySupplyQuantityActivity;
import com.valmezo.android.ggsj.activity.BatchChoiceCartActivity;
import com.valmezo.android.ggsj.activity.BatchChoiceDishActivity;
import com.valmezo.android.ggsj.activity.DishClearActivity;
import com.valmezo.android.ggsj.activity.DishDownShelfActivity;
import com.valmezo.android.ggsj.activity.DishMenuStyleActivity;
import com.valmezo.android.ggsj.activity.DishSortActivity;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.activity.SpecialPriceDishSortActivity;
import com.valmezo.android.ggsj.activity.SpecialsActivity;
import com.valmezo.android.ggsj.activity.DishesRecommendActivity;
import com.valmezo.android.ggsj.activity.SellOffRecordActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.DishCartActivity;
import com.valmezo.android.ggsj.activity.SuitOfDishesActivity;
import com.valmezo.android.ggsj.application.GlobalContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static com.valmezo.android.ggsj.dish.DishScreens.shows;
import static com.valmezo.android.ggsj.dish.DishScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2, 4-7: set menus, sell-outs and off-shelf, daily supply, recommended dishes and menu style, specials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = DishScreens.SCREEN)
public class ShelfTest {
    /**
     * New for each test; its server store is seeded in setUp and read by every assertion.
     */
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        // 静态的购物车、套餐所选菜品在界面销毁时清空；每个测试如新启动的应用
        GlobalContext.shopping_cart_list.clear();
        // Both lists are static, so without clearing them here, dishes picked in one test would
        // still be selected in the next.
        AddSuitOfDishsActivity.select_dishes.clear();
        String hot = DishScreens.group(d.server.store, "热菜区");
        // 501 costs 2800 and 502 costs 200 in hundredths; the set-menu test's original price of
        // 32.00 is built from these.
        DishScreens.dish(d.server.store, "501", "宫保鸡丁", 2800, "份", hot);
        DishScreens.dish(d.server.store, "502", "米饭", 200, "碗", hot);
    }

    @After
    public void tearDown() {
        d.close();
    }

    @Test
    public void setMenuMadeOfTwoDishes() throws Exception {
        // 菜品管理界面的“搭配套餐”
        DishScreens.grid(d, "菜品管理");
        assertTrue(d.current instanceof com.valmezo.android.ggsj.activity.DishManagerActivity);
        // follow waits for the next activity and returns it, so the instanceof check confirms
        // which screen opened.
        d.click(R.id.match_combo);
        assertTrue(d.follow(5000) instanceof SuitOfDishesActivity);
        // The list screen is kept so it can be restarted from its own intent later to show the
        // saved set menu.
        Activity list = d.current;
        d.click(R.id.btn_add_suit_dishs);
        assertTrue(d.follow(5000) instanceof AddSuitOfDishsActivity);
        Activity add = d.current;
        d.type(R.id.et_dish_name, "单人套餐");
        d.type(R.id.et_dish_price, "25");
        // 未选菜品时不保存
        d.click(R.id.tv_ensure);
        assertEquals("请选择菜品", toast());

        d.click(R.id.btn_select);
        assertTrue(d.follow(5000) instanceof ChooseDishesActivity);
        assertTrue(shows(d, "宫保鸡丁"));
        // Rice is tapped twice, so the cart holds one chicken and two rice: 28 + 2 × 2 = 32, the
        // original price checked below.
        DishScreens.clickDish(d, "宫保鸡丁");
        DishScreens.clickDish(d, "米饭");
        DishScreens.clickDish(d, "米饭");
        d.click(R.id.btn_chosen_done);
        assertTrue(d.follow(5000) instanceof DishCartActivity);
        // Confirming the cart returns to the add screen without a back call, so the driver is
        // pointed at add and idled before its texts are read.
        d.click(R.id.confirm_to_order);
        d.current = add;
        d.idle();
        assertTrue(d.texts().toString(), d.texts().contains("原价：￥32.00"));
        d.click(R.id.tv_ensure);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        }, 10000));
        Map<String, Object> suit = d.server.store.find("dish", "dishName", "单人套餐");
        // dishType 1 marks a set menu; set menus seeded with suit are counted by the same value in
        // a later test.
        assertEquals(1, suit.get("dishType"));
        assertEquals(2500, suit.get("dishPrice"));
        // Two entries, one per distinct dish, even though rice was tapped twice.
        assertEquals(2, ((List<?>) suit.get("setMealDishList")).size());

        d.current = list;
        // Restarting the list from its intent reloads it, so the new set menu and its original
        // price appear.
        d.start(list.getIntent());
        assertTrue(shows(d, "单人套餐"));
        assertTrue(d.texts().toString(), d.texts().contains("原价：￥32.00"));
    }

    @Test
    public void sellOutAndTakeOffShelf() throws Exception {
        // 沽清
        Activity home = DishScreens.grid(d, "菜品估清");
        assertTrue(d.current instanceof DishClearActivity);
        Activity clear = d.current;
        d.click(R.id.dish_clear_btn);
        assertTrue(d.follow(5000) instanceof BatchChoiceDishActivity);
        assertTrue(shows(d, "宫保鸡丁"));
        d.click(R.id.btn_chosen_done);
        // Confirming with nothing picked is refused with a toast, and the picker stays open.
        assertEquals("未选择任何菜品", toast());
        DishScreens.clickDish(d, "宫保鸡丁");
        DishScreens.clickDish(d, "米饭");
        d.click(R.id.btn_chosen_done);
        assertTrue(d.follow(5000) instanceof BatchChoiceCartActivity);
        // 已选界面取消勾选的米饭不沽清
        assertTrue(shows(d, "米饭"));
        // Clicking the row's choice area unticks rice, so only 501 is sold out: 501 becomes "1"
        // and 502 stays "0".
        DishScreens.clickInRow(d, "米饭", R.id.rl_ischoice);
        d.click(R.id.btn_chosen_done);
        assertTrue(DishScreens.waitToast(d, "沽清菜品成功"));
        assertEquals("1", d.server.store.find("dish", "dishId", "501").get("isSoldOut"));
        assertEquals("0", d.server.store.find("dish", "dishId", "502").get("isSoldOut"));
        d.current = clear;
        // The restarted clear screen lists only sold-out dishes, so rice is absent.
        d.start(clear.getIntent());
        assertTrue(shows(d, "宫保鸡丁"));
        assertTrue(!d.texts().contains("米饭"));
        // 点菜时沽清的菜品点不上
        Activity clearAgain = d.current;
        // 批量选菜界面关闭（onDestroy）时清空购物车；这里的界面没有被销毁
        GlobalContext.shopping_cart_list.clear();
        d.start(new android.content.Intent(clearAgain, ChooseDishesActivity.class).putExtra("from", "orderDish"));
        assertTrue(shows(d, "宫保鸡丁"));
        // A sold-out tile is disabled; rice still goes into the cart, giving exactly one entry.
        assertTrue(!DishScreens.tile(d, "宫保鸡丁").isEnabled());
        DishScreens.clickDish(d, "米饭");
        assertEquals(1, GlobalContext.shopping_cart_list.size());
        // Cleared again so the rice pick doesn't stay in the static cart, and the driver returns
        // to the clear screen.
        GlobalContext.shopping_cart_list.clear();
        d.current = clearAgain;
        // 沽清记录
        d.click(R.id.more_img);
        assertTrue(d.follow(5000) instanceof SellOffRecordActivity);
        assertTrue(shows(d, "宫保鸡丁"));
        // 选日期（日历）：昨天没有沽清记录，今天有
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Yesterday has no records, so the no-data layout shows; picking today brings back the
        // data layout with the dish.
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        DishScreens.pickRecordDay(d, day);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.current.findViewById(R.id.dish_clear_no_data_lay).getVisibility() == android.view.View.VISIBLE;
            }
        }, 5000));
        DishScreens.pickRecordDay(d, java.util.Calendar.getInstance());
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.current.findViewById(R.id.sell_off_record_data_lay).getVisibility() == android.view.View.VISIBLE;
            }
        }, 5000));
        assertTrue(d.texts().contains("宫保鸡丁"));

        // 开启每天自动恢复；手动恢复宫保鸡丁
        d.current = clearAgain;
        d.click(R.id.auto_recovery_cbx);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(DishScreens.setting(d.server.store).get("autoSoldOut"));
            }
        }, 5000));
        // Recovering 501 by hand empties the sell-out list and sets isSoldOut back to "0".
        DishScreens.clickInRow(d, "宫保鸡丁", R.id.item_dish_clear_recovery_tv);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.current.findViewById(R.id.dish_clear_no_data_lay).getVisibility() == android.view.View.VISIBLE;
            }
        }, 5000));
        assertEquals("0", d.server.store.find("dish", "dishId", "501").get("isSoldOut"));

        // 下架
        assertTrue(DishScreens.again(d, home, "菜品下架") instanceof DishDownShelfActivity);
        Activity down = d.current;
        d.click(R.id.down_dish_btn);
        assertTrue(d.follow(5000) instanceof BatchChoiceDishActivity);
        assertTrue(shows(d, "米饭"));
        DishScreens.clickDish(d, "米饭");
        d.click(R.id.btn_chosen_done);
        assertTrue(d.follow(5000) instanceof BatchChoiceCartActivity);
        // A confirmation dialog follows the cart's done click, and the success toast only appears
        // after its button is clicked.
        d.click(R.id.btn_chosen_done);
        DishScreens.clickDialog(d, "确定下架");
        assertTrue(DishScreens.waitToast(d, "下架菜品成功"));
        assertEquals("1", d.server.store.find("dish", "dishId", "502").get("isOffSell"));
        d.current = down;
        // The restarted off-shelf list shows only the dish taken off, not the one still on sale.
        d.start(down.getIntent());
        assertTrue(shows(d, "米饭"));
        assertTrue(!d.texts().contains("宫保鸡丁"));
        // 重新上架
        DishScreens.clickInRow(d, "米饭", R.id.item_dish_up_shelf_tv);
        assertTrue(d.server.store.find("dish", "dishId", "502") + " " + d.texts(), d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !d.texts().contains("米饭");
            }
        }, 5000));
        assertEquals("0", d.server.store.find("dish", "dishId", "502").get("isOffSell"));
    }

    @Test
    public void dailySupplyUsedUpThenAdded() throws Exception {
        // 今天已卖出 2 份
        d.server.store.find("dish", "dishId", "501").put("todaySales", 2);
        Activity home = DishScreens.grid(d, "编辑菜品");
        assertTrue(d.current instanceof ChooseDishesActivity);
        assertTrue(shows(d, "宫保鸡丁"));
        // 搜索：按名称或拼音首字母找到菜品，点结果进入编辑
        d.click(R.id.more_img);
        // The search box is a popup window, so its view is taken from the application shadow's
        // latest popup, not from the activity.
        android.view.View search = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final android.widget.ListView results = (android.widget.ListView) search.findViewById(R.id.lv_dish_name);
        ((android.widget.EditText) search.findViewById(R.id.ed_dish_name)).setText("米");
        // One character finds rice but not the chicken; the next query uses pinyin initials and
        // gets the reverse.
        assertTrue(DishScreens.listShows(d, results, "米饭"));
        assertTrue(!DishScreens.listTexts(results).contains("宫保鸡丁"));
        ((android.widget.EditText) search.findViewById(R.id.ed_dish_name)).setText("gbjd");
        assertTrue(DishScreens.listShows(d, results, "宫保鸡丁"));
        assertTrue(!DishScreens.listTexts(results).contains("米饭"));
        // The first result row opens the edit screen for that dish.
        results.getChildAt(0).findViewById(R.id.rl_root).performClick();
        assertTrue(d.follow(5000) instanceof AddOrModifyNewDishActivity);
        Activity edit = d.current;
        // A dish with no limit shows the unlimited label in its supply field.
        assertEquals("不限量", ((android.widget.TextView) edit.findViewById(R.id.et_dish_daily_support_num)).getText().toString());
        d.click(R.id.daily_support_num_lay);
        DishScreens.open(d);
        assertTrue(d.current instanceof DailySupplyQuantityActivity);
        // Choosing the limited option makes a quantity required before the screen can be left.
        d.click(R.id.limit_lay);
        // 限量但未填数量时不能返回
        d.current.onBackPressed();
        assertEquals("请填写数量", toast());
        d.type(R.id.daily_dish_num_et, "2");
        d.current.onBackPressed();
        DishScreens.back(d, edit);
        assertEquals("2", ((android.widget.TextView) edit.findViewById(R.id.et_dish_daily_support_num)).getText().toString());
        d.click(R.id.tv_ensure);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        }, 10000));
        Map<String, Object> dish = d.server.store.find("dish", "dishId", "501");
        // The stored values fit 2 supplied minus 2 sold: residual 0, and isSoldOut "1".
        assertEquals(1, dish.get("isLimit"));
        assertEquals(2, dish.get("dailySupplies"));
        assertEquals(0, dish.get("residualQuantity"));
        assertEquals("1", dish.get("isSoldOut"));

        // 供应已售完的菜品在沽清列表中，可追加
        assertTrue(DishScreens.again(d, home, "菜品估清") instanceof DishClearActivity);
        assertTrue(shows(d, "宫保鸡丁"));
        // Adding supply opens a dialog; confirming before a quantity is typed is refused.
        d.clickText("追加");
        DishScreens.clickDialog(d, "确定");
        assertEquals("请输入追加数量", toast());
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_supply_num)).setText("3");
        DishScreens.clickDialog(d, "确定");
        assertTrue(DishScreens.waitToast(d, "追加成功"));
        // These checks read the map fetched before the append, so they rely on find returning the
        // stored row itself: 3 added gives residual 3 and the dish back on sale.
        assertEquals(3, dish.get("todayAddSupplies"));
        assertEquals(3, dish.get("residualQuantity"));
        assertEquals("0", dish.get("isSoldOut"));
        // Back on sale, the dish drops out of the sell-out list.
        assertTrue(d.texts().toString(), d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !d.texts().contains("宫保鸡丁");
            }
        }, 5000));
    }

    @Test
    public void recommendTwoDishesReorderThemAndChooseMenuStyle() throws Exception {
        Activity home = DishScreens.grid(d, "特色菜");
        assertTrue(d.current instanceof DishesRecommendActivity);
        Activity rec = d.current;
        // 选菜要等服务器答来推荐分组（此时还没有推荐菜）
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The has-data layout being GONE shows that the reply came back with no
                // recommended dishes yet.
                return d.current.findViewById(R.id.recommend_dishes_has_data_lay).getVisibility() == android.view.View.GONE;
            }
        }, 10000));
        d.click(R.id.choose_special_dish_tv);
        assertTrue(d.follow(5000) instanceof BatchChoiceDishActivity);
        assertTrue(shows(d, "宫保鸡丁"));
        DishScreens.clickDish(d, "宫保鸡丁");
        DishScreens.clickDish(d, "米饭");
        d.click(R.id.btn_chosen_done);
        assertTrue(d.follow(5000) instanceof BatchChoiceCartActivity);
        d.click(R.id.btn_chosen_done);
        assertTrue(DishScreens.waitToast(d, "推荐特色菜成功"));
        Map<String, Object> group = d.server.store.find("dishGroup", "dishGroupName", "特色菜推荐");
        // The recommended group lists ids in pick order, 501 then 502, and each picked dish gets
        // isSpecialty 1.
        assertEquals("501,502", group.get("dishIds"));
        assertEquals(1, d.server.store.find("dish", "dishId", "502").get("isSpecialty"));

        d.current = rec;
        d.start(rec.getIntent());
        rec = d.current;
        assertTrue(shows(d, "米饭"));
        // List order follows dishIds, so the chicken appears before rice.
        assertTrue(d.texts().indexOf("宫保鸡丁") < d.texts().indexOf("米饭"));
        // 排序：把米饭置顶后提交
        d.click(R.id.tv_sort);
        assertTrue(d.follow(5000) instanceof DishSortActivity);
        assertTrue(shows(d, "米饭"));
        // Submitting the sort rewrites dishIds to 502,501, and the restarted list follows that
        // order.
        DishScreens.clickInRow(d, "米饭", R.id.tv_down);
        d.click(R.id.txt_Ok);
        assertTrue(DishScreens.waitToast(d, "排序成功"));
        assertEquals("502,501", group.get("dishIds"));
        d.current = rec;
        d.start(rec.getIntent());
        assertTrue(shows(d, "米饭"));
        assertTrue(d.texts().indexOf("米饭") < d.texts().indexOf("宫保鸡丁"));
        // 米饭不再推荐
        DishScreens.clickInRow(d, "米饭", R.id.not_recommend_tv);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !d.texts().contains("米饭");
            }
        }, 5000));
        assertEquals("501", group.get("dishIds"));
        assertEquals(0, d.server.store.find("dish", "dishId", "502").get("isSpecialty"));

        // 菜单样式：没有菜品图片时为无图样式；有图后可选小图
        assertTrue(DishScreens.again(d, home, "菜单样式") instanceof DishMenuStyleActivity);
        final Activity style = d.current;
        // With no dish picture stored, the picture-style layout is hidden.
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.current.findViewById(R.id.hava_pic_lay).getVisibility() == android.view.View.GONE;
            }
        }, 5000));
        // A picture path is written straight into the store, and restarting then hides the
        // no-picture layout instead.
        d.server.store.find("dish", "dishId", "501").put("dishPic", "upload/dish/501.jpg");
        d.start(style.getIntent());
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.current.findViewById(R.id.no_pic_lay).getVisibility() == android.view.View.GONE;
            }
        }, 5000));
        // Choosing the small style saves menuModel 3; String.valueOf lets the check pass whether
        // the value is stored as a number or as text.
        d.click(R.id.small_style);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3".equals(String.valueOf(DishScreens.setting(d.server.store).get("menuModel")));
            }
        }, 5000));
        d.start(style.getIntent());
        // After a restart, the small style shows as selected because its label turns black.
        final android.widget.TextView small = (android.widget.TextView) d.current.findViewById(R.id.small_style_tv);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return small.getCurrentTextColor() == small.getResources().getColor(R.color.black);
            }
        }, 5000));
    }

    @Test
    public void specialsAddedPricedBelowOriginalAndReordered() throws Exception {
        DishScreens.grid(d, "特价菜");
        assertTrue(d.current instanceof SpecialsActivity);
        Activity specials = d.current;
        // Prices are typed in yuan; 22 and 1.5 are stored as 2200 and 150.
        String[][] offers = {{"宫保鸡丁", "22"}, {"米饭", "1.5"}};
        for (String[] offer : offers) {
            // Each round resets toasts and starts from the specials list, because the last round
            // ended on the edit screen.
            org.robolectric.shadows.ShadowToast.reset();
            d.current = specials;
            d.click(R.id.btn_add_special_dishs);
            assertTrue(d.follow(5000) instanceof ChooseDishesActivity);
            assertTrue(shows(d, offer[0]));
            DishScreens.clickDish(d, offer[0]);
            assertTrue(d.follow(5000) instanceof EditSpecialDishActivity);
            final Activity edit = d.current;
            if (offer[0].equals("宫保鸡丁")) {
                // 现价不低于原价时不保存
                d.type(R.id.present_price_edit, "28");
                d.click(R.id.tv_ensure);
                assertEquals("现价需低于原价", toast());
            }
            d.type(R.id.present_price_edit, offer[1]);
            d.click(R.id.tv_ensure);
            assertTrue(DishScreens.waitToast(d, "保存成功"));
        }
        // 米饭只在此刻之外的市别特价：点菜取菜单时服务器算出此刻不可用
        boolean beforeDinner = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date()).compareTo("15:01") < 0;
        // Before 15:01 rice gets timeType 2 and the dinner-only toast is expected; otherwise it
        // gets 1 and the lunch-only toast. Either way the offer doesn't apply now.
        d.server.store.find("specialOffer", "dishId", "502").put("timeType", beforeDinner ? 2 : 1);
        // 点菜时按特价
        d.start(new android.content.Intent(specials, ChooseDishesActivity.class).putExtra("from", "orderDish"));
        assertTrue(shows(d, "宫保鸡丁"));
        assertTrue(d.texts().contains("特价菜"));
        // 特价菜分组在前：点其中的宫保鸡丁按现价 22.00 计
        DishScreens.clickDish(d, "宫保鸡丁");
        assertTrue(d.texts().toString(), d.texts().contains("22.00"));
        DishScreens.clickDish(d, "米饭");
        assertTrue(DishScreens.waitToast(d, beforeDinner ? "本菜仅限晚市特价" : "本菜仅限午市特价"));
        // Cleared so the picks made here don't stay in the static cart.
        GlobalContext.shopping_cart_list.clear();
        List<Map<String, Object>> rows = d.server.store.table("specialOffer");
        assertEquals(2, rows.size());
        assertEquals(2200, d.server.store.find("specialOffer", "dishId", "501").get("presentPrice"));
        assertEquals(150, d.server.store.find("specialOffer", "dishId", "502").get("presentPrice"));

        d.current = specials;
        d.start(specials.getIntent());
        specials = d.current;
        // 1.5 is shown with two decimals.
        assertTrue(d.texts().toString(), shows(d, "1.50"));
        assertTrue(d.texts().toString(), d.texts().contains("22.00"));
        assertTrue(!d.texts().contains("暂无特价菜"));
        assertTrue(d.texts().indexOf("宫保鸡丁") < d.texts().indexOf("米饭"));
        // 排序：米饭置顶
        d.click(R.id.tv_sort);
        assertTrue(d.follow(5000) instanceof SpecialPriceDishSortActivity);
        assertTrue(shows(d, "米饭"));
        // In the specials sort screen, rice's textview_recover control moves it to the top before
        // the order is saved.
        DishScreens.clickInRow(d, "米饭", R.id.textview_recover);
        d.click(R.id.txt_Ok);
        assertTrue(DishScreens.waitToast(d, "保存成功"));
        d.current = specials;
        d.start(specials.getIntent());
        assertTrue(shows(d, "米饭"));
        assertTrue(d.texts().indexOf("米饭") < d.texts().indexOf("宫保鸡丁"));
        // 米饭恢复原价
        DishScreens.clickInRow(d, "米饭", R.id.textview_recover);
        assertTrue(DishScreens.waitToast(d, "恢复成功"));
        assertEquals(null, d.server.store.find("specialOffer", "dishId", "502"));
        assertEquals(1, d.server.store.table("specialOffer").size());
        assertTrue(!d.texts().contains("米饭"));
        // 修改宫保鸡丁的特价
        org.robolectric.shadows.ShadowToast.reset();
        // Opening the remaining row loads its price with two decimals; saving 20 updates that row
        // to 2000 instead of adding a new one.
        DishScreens.clickRow(d, "宫保鸡丁");
        assertTrue(d.follow(5000) instanceof EditSpecialDishActivity);
        assertEquals("22.00", ((android.widget.TextView) d.current.findViewById(R.id.present_price_edit)).getText().toString());
        d.type(R.id.present_price_edit, "20");
        d.click(R.id.tv_ensure);
        assertTrue(DishScreens.waitToast(d, "保存成功"));
        assertEquals(2000, d.server.store.find("specialOffer", "dishId", "501").get("presentPrice"));
        assertEquals(1, d.server.store.table("specialOffer").size());
    }

    @Test
    public void setMenusReorderedEditedTakenOffAndDeleted() throws Exception {
        // Two set menus are seeded, and the list shows them in seeding order.
        DishScreens.suit(d.server.store, "601", "双人套餐", 5000);
        DishScreens.suit(d.server.store, "602", "单人套餐", 3000);
        DishScreens.screen(d, SuitOfDishesActivity.class);
        Activity list = d.current;
        assertTrue(shows(d, "单人套餐"));
        assertTrue(d.texts().indexOf("双人套餐") < d.texts().indexOf("单人套餐"));
        // 排序：单人套餐置顶
        d.click(R.id.tv_sort);
        assertTrue(d.follow(5000) instanceof DishSortActivity);
        DishScreens.clickInRow(d, "单人套餐", R.id.tv_down);
        d.click(R.id.txt_Ok);
        assertTrue(DishScreens.waitToast(d, "排序成功"));
        // Set-menu order lives in the 套餐 group's dishIds, which is rewritten to 602,601.
        assertEquals("602,601", d.server.store.find("dishGroup", "dishGroupName", "套餐").get("dishIds"));
        d.start(list.getIntent());
        list = d.current;
        assertTrue(shows(d, "单人套餐"));
        assertTrue(d.texts().indexOf("单人套餐") < d.texts().indexOf("双人套餐"));

        // 编辑：改价
        DishScreens.clickInRow(d, "双人套餐", R.id.rl_root);
        assertTrue(d.follow(5000) instanceof AddSuitOfDishsActivity);
        final Activity edit = d.current;
        // The edit screen fills its price from the server, so the test polls until 50.00 appears
        // before typing.
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "50.00".equals(((android.widget.TextView) edit.findViewById(R.id.et_dish_price)).getText().toString());
            }
        }, 5000));
        // An empty price is refused, then 45 is saved as 4500.
        d.type(R.id.et_dish_price, "");
        d.click(R.id.tv_ensure);
        assertEquals("请输入套餐价格", toast());
        d.type(R.id.et_dish_price, "45");
        d.click(R.id.tv_ensure);
        assertTrue(DishScreens.waitToast(d, "保存成功"));
        assertEquals(4500, d.server.store.find("dish", "dishId", "601").get("dishPrice"));

        // 下架后在下架列表中，可删除
        d.current = list;
        d.start(list.getIntent());
        assertTrue(shows(d, "￥45.00"));
        // In the set-menu list, tv_down takes the menu off the shelf; its row then offers putting
        // it back, which the wait looks for before deleting.
        DishScreens.clickInRow(d, "双人套餐", R.id.tv_down);
        assertTrue(DishScreens.waitToast(d, "下架成功"));
        assertEquals("1", d.server.store.find("dish", "dishId", "601").get("isOffSell"));
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.texts().contains("上架");
            }
        }, 5000));
        DishScreens.clickInRow(d, "双人套餐", R.id.tv_delete);
        assertTrue(DishScreens.waitToast(d, "删除成功"));
        assertEquals(null, d.server.store.find("dish", "dishId", "601"));
        // Only 602 remains with dishType 1.
        assertEquals(1, d.server.store.findAll("dish", "dishType", 1).size());
    }

    @Test
    public void dishInASetMenuTakenOffWithItsSetMenuOrAloneAndDeleted() throws Exception {
        // The set menu must hold both seeded dishes: taking either off asks about the set menu,
        // and deleting the chicken is refused while 601 exists.
        DishScreens.suit(d.server.store, "601", "双人套餐", 5000);
        DishScreens.screen(d, DishDownShelfActivity.class);
        Activity down = d.current;
        // The first round takes rice off alone, leaving 601 on sale; the second takes the chicken
        // off together with the set menu, so afterwards 501, 502 and 601 are all off the shelf.
        for (String choice : new String[]{"只下架菜品", "下架菜品和套餐"}) {
            org.robolectric.shadows.ShadowToast.reset();
            // Each round starts from an empty static cart and from the off-shelf screen.
            GlobalContext.shopping_cart_list.clear();
            d.current = down;
            d.click(R.id.down_dish_btn);
            assertTrue(d.follow(5000) instanceof BatchChoiceDishActivity);
            String name = choice.equals("只下架菜品") ? "米饭" : "宫保鸡丁";
            assertTrue(shows(d, name));
            DishScreens.clickDish(d, name);
            d.click(R.id.btn_chosen_done);
            assertTrue(d.follow(5000) instanceof BatchChoiceCartActivity);
            d.click(R.id.btn_chosen_done);
            DishScreens.clickDialog(d, "确定下架");
            // 菜品在上架的套餐中：问是否连同套餐下架
            assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return DishScreens.dialogShows("下架菜品和套餐");
                }
            }, 5000));
            DishScreens.clickDialog(d, choice);
            assertTrue(DishScreens.waitToast(d, "下架菜品成功"));
            if (choice.equals("只下架菜品")) {
                assertEquals("1", d.server.store.find("dish", "dishId", "502").get("isOffSell"));
                assertEquals("0", d.server.store.find("dish", "dishId", "601").get("isOffSell"));
            }
        }
        assertEquals("1", d.server.store.find("dish", "dishId", "501").get("isOffSell"));
        assertEquals("1", d.server.store.find("dish", "dishId", "601").get("isOffSell"));
        d.start(down.getIntent());
        assertTrue(shows(d, "双人套餐"));
        assertTrue(d.texts().contains("宫保鸡丁"));
        assertTrue(d.texts().contains("米饭"));

        // 全部删除：套餐中的菜品不能删除；删掉套餐后可以
        d.click(R.id.dish_down_all_remove_tv);
        // Nothing is deleted while a dish belongs to a set menu: all three rows remain.
        assertTrue(DishScreens.waitToast(d, "宫保鸡丁属于套餐，不能删除"));
        assertEquals(3, d.server.store.table("dish").size());
        // Removing the set menu first lets the next bulk delete clear every dish, leaving the list
        // on its no-data layout and the dish table empty.
        DishScreens.clickInRow(d, "双人套餐", R.id.item_dish_rm_iv);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !d.texts().contains("双人套餐");
            }
        }, 5000));
        assertEquals(null, d.server.store.find("dish", "dishId", "601"));
        d.click(R.id.dish_down_all_remove_tv);
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.current.findViewById(R.id.dish_down_shelf_no_data_lay).getVisibility() == android.view.View.VISIBLE;
            }
        }, 5000));
        assertTrue(d.server.store.table("dish").isEmpty());
    }
}
