/*
 * Robolectric tests that drive the promotion screens through an AppDriver and check each step
 * twice: on screen (texts, toasts, view visibility and layout) and in the driver's server store,
 * whose privilege rows PromotionHandlers.privilegeReduction turns into a cut in fen for a given
 * bill. Each test clicks a control and then calls next to follow the started screen and assert its
 * class. Async results are polled with bounded waits rather than assumed. Screens are reopened
 * from a saved Intent so that freshly loaded data is shown. Rule rows are filled through fillRule,
 * and addOnline repeats the whole add flow for one online discount.
 */
package com.valmezo.android.ggsj.promotion;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.DiscountActivity;
import com.valmezo.android.ggsj.activity.EditDiscountRuleActivity;
import com.valmezo.android.ggsj.activity.PromotionsActivity;
import com.valmezo.android.ggsj.activity.RollingTextAdActivity;
import com.valmezo.android.ggsj.activity.ChangePriceActivity;
import com.valmezo.android.ggsj.activity.EditDeliveryDiscountRuleActivity;
import com.valmezo.android.ggsj.activity.OnlineOrderDiscountActivity;
import com.valmezo.android.ggsj.activity.SetupCommonDiscountActivity;
import com.valmezo.android.ggsj.bean.OrderInfo;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import merchantserver.PromotionHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2 of the promotions part: discounts (in-store, online order, delivery, common) and the rolling text ad. */
@RunWith(RobolectricTestRunner.class)
public class DiscountsAndAdsTest {

    /**
     * Driver shared by the helpers and tests; replaced before every test and closed after it.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // A new driver per test, so no state held by the driver object carries over from an
        // earlier test.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Closed even when a test fails, since JUnit runs @After regardless.
        app.close();
    }

    /** Opens the screen the current one starts, waiting (bounded) for it. */
    private void next(Class<?> expected) throws Exception {
        // The bound is 3000 ms, so a screen that never starts makes the class check fail instead
        // of hanging.
        app.follow(3000);
        assertEquals(expected, app.current.getClass());
    }

    /**
     * Polls the current screen's texts for up to 3000 ms; returns false, rather than throwing, if
     * the text never appears.
     */
    private boolean shows(final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains(text);
            }
        }, 3000);
    }

    /**
     * Amounts are entered in yuan as typed text; the server stores them in fen, so 150 becomes
     * 15000.
     */
    private static void fillRule(View row, String pay, String discount) {
        ((TextView) row.findViewById(R.id.et_pay)).setText(pay);
        ((TextView) row.findViewById(R.id.et_discount)).setText(discount);
    }

    @Test
    public void inStoreDiscountSavedShowsAndCutsTheBill() throws Exception {
        PromotionHome.promotions(app);
        app.click(R.id.pay_in_store);
        next(DiscountActivity.class);
        // Kept so the list can be restarted later and show what was saved, instead of relying on
        // the editor's result.
        Intent discountScreen = app.current.getIntent();
        assertTrue(shows("店内付优惠"));
        app.click(R.id.ll_add_discount);
        next(EditDiscountRuleActivity.class);

        // an empty rule is refused on the screen and nothing reaches the server
        app.click(R.id.tv_ensure);
        assertEquals("请输入优惠内容", ShadowToast.getTextOfLatestToast());
        // The privilege table stays empty because the check happens before any request is sent.
        assertTrue(app.server.store.table("privilege").isEmpty());

        // Two adds on top of the editor's initial row give three rows, indexed 0 to 2 below.
        app.click(R.id.btn_add_discount);
        app.click(R.id.btn_add_discount);
        LinearLayout rules = app.current.findViewById(R.id.ll_rules);
        fillRule(rules.getChildAt(0), "100", "10");
        fillRule(rules.getChildAt(1), "200", "30");
        fillRule(rules.getChildAt(2), "300", "50");
        app.click(R.id.tv_ensure);
        // Saving closes the editor, so waiting for isFinishing is how the test knows the save
        // round-trip ended.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.isFinishing();
            }
        }, 3000));
        List<Map<String, Object>> saved = app.server.store.findAll("privilege", "privilegeClassifyType", "1");
        assertEquals(1, saved.size());
        // All three tiers are saved as one privilege record with a rules list, not as three
        // records.
        assertEquals(3, ((List<?>) saved.get(0).get("rules")).size());

        // back on the list, the card shows the rules in one row, the third after the second; the switch turns the
        // discount on at the server
        app.start(discountScreen);
        assertTrue(shows("满100元减10元"));
        assertTrue(shows("满200元减30元"));
        assertTrue(shows("满300元减50元"));
        android.view.ViewGroup row = app.current.findViewById(R.id.word_wrap_view);
        // Equal tops mean the word-wrap view kept all three labels on one line instead of wrapping
        // the third.
        assertEquals(row.getChildAt(0).getTop(), row.getChildAt(2).getTop());
        assertTrue(row.getChildAt(2).getLeft() >= row.getChildAt(1).getRight());
        app.click(R.id.cb_discount);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Amounts are in fen. A 25000 bill (250 yuan) reaches the 200-yuan tier but not
                // the 300 one, so the cut is 3000; the wait covers the switch request reaching the
                // server.
                return PromotionHandlers.privilegeReduction(app.server.store, "1", 25000) == 3000;
            }
        }, 3000));
        // 15000 only reaches the first tier (10000), so the cut is 1000; 9000 is below every tier
        // and gets 0.
        assertEquals(1000, PromotionHandlers.privilegeReduction(app.server.store, "1", 15000));
        assertEquals(0, PromotionHandlers.privilegeReduction(app.server.store, "1", 9000));
    }

    @Test
    public void rollingAdSavedComesBack() throws Exception {
        PromotionHome.promotions(app);
        app.click(R.id.move_txt_ad);
        next(RollingTextAdActivity.class);
        Intent adScreen = app.current.getIntent();
        // Waits until the screen's start-up requests are answered before checking what they set
        // up.
        assertTrue(app.waitForRequests(5000));
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.wifi_connect_lay).getVisibility());

        // empty content is refused
        app.click(R.id.tv_ensure);
        // Saving with an empty content box is refused locally, so no rollingAds row is written.
        assertEquals("请输入走字广告内容", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("rollingAds").isEmpty());

        // no discount is on yet, so the promotion template is missing; the welcome template comes from the shop name
        app.click(R.id.text_ad_privilege_btn);
        // No discount exists yet in this test, so the promotion template button only shows a toast
        // and inserts nothing.
        assertEquals("您还没有设置优惠活动", ShadowToast.getTextOfLatestToast());
        // The welcome template fills the box first; append then adds the typed text after it,
        // giving the combined string checked below.
        app.click(R.id.text_ad_welcome_btn);
        TextView content = app.current.findViewById(R.id.moving_text_ad_content_et);
        content.append("今日啤酒买一送一");
        // Ticked before saving; the stored adsStatus is then expected to be 1.
        app.click(R.id.moving_text_ad_cbx);
        app.click(R.id.tv_ensure);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已保存".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 3000));
        Map<String, Object> ad = app.server.store.table("rollingAds").get(0);
        // Only the first rollingAds row is read, so this relies on exactly one save having
        // happened.
        assertEquals("欢迎光临Harbour Kitchen Ltd！ 今日啤酒买一送一", ad.get("adsContent"));
        assertEquals(1, ad.get("adsStatus"));

        app.start(adScreen);
        assertTrue(shows("欢迎光临Harbour Kitchen Ltd！ 今日啤酒买一送一"));
    }

    @Test
    public void onlineOrderDiscountsAddedAndEdited() throws Exception {
        // Unlike the two tests above, these start from login and open PromotionsActivity directly.
        app.login();
        app.start(new Intent(app.current, PromotionsActivity.class));
        app.click(R.id.order_dish);
        next(DiscountActivity.class);
        Intent discountScreen = app.current.getIntent();
        assertTrue(shows("在线点菜优惠"));

        // two online discounts, the first for any time (time type 0), the second for the next free time type
        String[][] input = {{"100", "10"}, {"300", "50"}};
        for (String[] rule : input) {
            // The list must finish loading before the add row is used, because the time type the
            // new discount gets depends on those already saved.
            assertTrue(PromotionHome.discountsLoaded(app));
            app.click(R.id.ll_add_discount);
            next(EditDiscountRuleActivity.class);
            fillRule(((LinearLayout) app.current.findViewById(R.id.ll_rules)).getChildAt(0), rule[0], rule[1]);
            app.click(R.id.tv_ensure);
            next(OnlineOrderDiscountActivity.class);
            // The settings screen echoes the rule just entered before it is saved.
            assertTrue(shows("满" + rule[0] + "元减" + rule[1] + "元"));
            app.click(R.id.tv_ensure);
            assertTrue(PromotionHome.finishing(app));
            assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
            // Reopened each pass so the next add sees the discount saved in this pass.
            app.start(discountScreen);
        }
        List<Map<String, Object>> saved = app.server.store.findAll("privilege", "privilegeClassifyType", "0");
        assertEquals(2, saved.size());
        // Time types are handed out in order of the free slots: the first discount takes 0 and the
        // second takes 1.
        assertEquals(0, saved.get(0).get("timeType"));
        assertEquals(1, saved.get(1).get("timeType"));
        assertTrue(shows("满300元减50元"));

        // the first card opens its settings; its rule is changed in the rule editor and saved as an update
        LinearLayout cards = app.current.findViewById(R.id.ll_discount);
        // Cards are in saved order, so child 0 is the 100/10 discount with time type 0.
        cards.getChildAt(0).performClick();
        next(OnlineOrderDiscountActivity.class);
        // Remembered so the test can come back to this settings screen after the rule editor
        // closes.
        android.app.Activity settings = app.current;
        app.click(R.id.ll_discount_rule);
        next(EditDiscountRuleActivity.class);
        fillRule(((LinearLayout) app.current.findViewById(R.id.ll_rules)).getChildAt(0), "150", "20");
        app.click(R.id.tv_ensure);
        // Editing from settings returns to that same screen rather than starting a new one.
        PromotionHome.returnTo(app, settings);
        assertTrue(shows("满150元减20元"));
        app.click(R.id.tv_ensure);
        assertTrue(PromotionHome.finishing(app));
        // The map read before the edit is checked again, so these asserts expect the update to
        // change that same stored map in place; 150 yuan and 20 yuan appear as 15000 and 2000 fen.
        Map<String, Object> rule = ((List<Map<String, Object>>) saved.get(0).get("rules")).get(0);
        assertEquals(15000, rule.get("condition"));
        assertEquals(2000, rule.get("discount"));
        app.start(discountScreen);
        assertTrue(shows("满150元减20元"));
        // The old rule text is gone, showing the edit replaced the rule instead of adding a second
        // one.
        assertTrue(!app.texts().contains("满100元减10元"));
    }

    @Test
    public void deliveryDiscountSavedAndShown() throws Exception {
        app.login();
        // a shop-mode merchant's 点菜优惠 entry (PromotionsActivity, trade id 15) opens the delivery discounts
        app.start(new Intent(app.current, DiscountActivity.class).putExtra("type", 3));
        Intent discountScreen = app.current.getIntent();
        app.click(R.id.ll_add_discount);
        next(EditDeliveryDiscountRuleActivity.class);
        app.click(R.id.ll_full_cut);
        app.click(R.id.tv_ensure);
        // The full-cut tab with no rule filled in is refused, so nothing of classify type 3 is
        // stored.
        assertEquals(null, app.server.store.find("privilege", "privilegeClassifyType", "3"));
        View fragment = app.current.findViewById(R.id.fl_rule);
        app.click(R.id.btn_add_discount);
        LinearLayout rules = app.current.findViewById(R.id.ll_rules);
        // One add gives two rows, the initial one and the added one.
        fillRule(rules.getChildAt(0), "50", "5");
        fillRule(rules.getChildAt(1), "100", "15");
        app.click(R.id.tv_ensure);
        assertTrue(PromotionHome.finishing(app));
        Map<String, Object> saved = app.server.store.find("privilege", "privilegeClassifyType", "3");
        assertEquals(2, ((List<?>) saved.get("rules")).size());

        app.start(discountScreen);
        assertTrue(shows("满50元减5元"));
        assertTrue(shows("满100元减15元"));
        app.click(R.id.cb_discount);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A 12000 bill (120 yuan) reaches the 100-yuan tier, so the cut is 1500 fen; the
                // 50-yuan tier is not added on top.
                return PromotionHandlers.privilegeReduction(app.server.store, "3", 12000) == 1500;
            }
        }, 3000));
    }

    @Test
    public void commonDiscountsChosenAtChangePrice() throws Exception {
        app.login();
        // an order of the list, as its change-price entry (OrderListAdapter) hands it over
        OrderInfo order = new OrderInfo();
        // An empty dish list and a total of 10000 fen (100 yuan) are all the change-price screen
        // needs here.
        order.setDishList(new java.util.ArrayList<com.valmezo.android.ggsj.bean.OrderDetailDishList>());
        order.setSummaryPriceByFen(10000);
        app.start(ChangePriceActivity.newIntent(order));
        android.app.Activity changePrice = app.current;
        // The quick-discount slots show the store's common discounts that are in use, 9.5 and 8
        // among them.
        assertTrue(shows("9.5折"));
        assertTrue(shows("8折"));
        app.click(R.id.tv_ensure);
        next(SetupCommonDiscountActivity.class);
        final ListView list = app.current.findViewById(R.id.distance_list);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is ready once all seven stored common discounts are shown.
                return list.getAdapter().getCount() == 7;
            }
        }, 3000));
        // four are in use already: a fifth is refused
        list.performItemClick(null, 2, 0);
        app.idle();
        assertEquals("最多选择4个常用折扣", ShadowToast.getTextOfLatestToast());
        // 9.5 off, 8.8 on: both saved at once
        list.performItemClick(null, 0, 0);
        app.idle();
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(0).equals(app.server.store.find("commonDiscount", "discount", "9.5").get("isUsed"));
            }
        }, 3000));
        // The same position that was refused earlier now succeeds and saves 8.8 with isUsed 1.
        list.performItemClick(null, 2, 0);
        app.idle();
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(app.server.store.find("commonDiscount", "discount", "8.8").get("isUsed"));
            }
        }, 3000));
        // a custom discount that exists is refused; a new one is added (not in use: four are)
        app.click(R.id.custom_distance);
        // The custom discount picker is a popup, found through Robolectric's latest popup window.
        PopupWindow pw = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) pw.getContentView().findViewById(R.id.left_distance_np)).setValue(8);
        ((NumberPicker) pw.getContentView().findViewById(R.id.right_distance_np)).setValue(8);
        pw.getContentView().findViewById(R.id.sure_btn).performClick();
        // Pickers at 8 and 8 give 8.8, already in the list, so it is refused and nothing is added.
        assertEquals("折扣已存在", ShadowToast.getTextOfLatestToast());
        app.idle();
        ((NumberPicker) pw.getContentView().findViewById(R.id.right_distance_np)).setValue(2);
        pw.getContentView().findViewById(R.id.sure_btn).performClick();
        // On failure the message shows the last toast and the whole commonDiscount table, to tell
        // a refusal apart from a slow save.
        assertTrue(ShadowToast.getTextOfLatestToast() + app.server.store.table("commonDiscount"), app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.server.store.find("commonDiscount", "discount", "8.2") != null;
            }
        }, 3000));
        // Seven at the start plus the new 8.2 makes eight; the refused 8.8 added nothing.
        assertEquals(8, app.server.store.table("commonDiscount").size());

        app.click(R.id.back_img);
        // The change-price screen from before is brought back, and it reloads its slots.
        PromotionHome.returnTo(app, changePrice);
        assertTrue(shows("8.8折"));
        // 9.5 was turned off, so its slot is gone and 8.8 is shown instead.
        assertTrue(!app.texts().contains("9.5折"));
        // the new slot prices the 100-yuan order
        app.clickText("8.8折");
        String price = ((TextView) app.current.findViewById(R.id.tv_input_cash)).getText().toString();
        // 8.8折 of a 100-yuan order is 88 yuan; only the prefix is checked, so the format of the
        // decimals does not matter.
        assertTrue(price, price.startsWith("88"));
    }

    /** Adds one online discount through the rule editor (tab, condition, amount) and its settings screen. */
    private void addOnline(Intent discountScreen, int tab, String pay, String discount) throws Exception {
        // Restarting the list each time makes the editor see every discount saved so far.
        app.start(discountScreen);
        assertTrue(PromotionHome.discountsLoaded(app));
        app.click(R.id.ll_add_discount);
        next(EditDiscountRuleActivity.class);
        // The tab chooses the kind of rule: full cut, every-full cut or a plain discount.
        app.click(tab);
        // the tab's own rule list (the other tabs' fragments stay, hidden)
        android.view.ViewGroup tabs = app.current.findViewById(R.id.fl_rule);
        LinearLayout rules = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Keeps the rule list of the last visible child; if no child is visible, rules stays
            // null and fillRule fails.
            rules = tabs.getChildAt(i).getVisibility() == View.VISIBLE ? (LinearLayout) tabs.getChildAt(i).findViewById(R.id.ll_rules) : rules;
        }
        fillRule(rules.getChildAt(0), pay, discount);
        app.click(R.id.tv_ensure);
        next(OnlineOrderDiscountActivity.class);
        // Saves from the settings screen with its default time settings.
        app.click(R.id.tv_ensure);
        assertTrue(PromotionHome.finishing(app));
    }

    @Test
    public void onlineDiscountKindsLimitAndDelete() throws Exception {
        app.login();
        app.start(new Intent(app.current, PromotionsActivity.class));
        app.click(R.id.order_dish);
        next(DiscountActivity.class);
        Intent discountScreen = app.current.getIntent();
        // the switch with no discount yet opens the editor instead of switching
        assertTrue(PromotionHome.discountsLoaded(app));
        // With no online discount saved, the switch has nothing to turn on and sends the user to
        // the rule editor.
        app.click(R.id.cb_discount);
        next(EditDiscountRuleActivity.class);
        // a reduction larger than its condition is refused
        fillRule(((LinearLayout) app.current.findViewById(R.id.ll_rules)).getChildAt(0), "50", "60");
        app.click(R.id.tv_ensure);
        assertEquals("满额条件需大于优惠金额", ShadowToast.getTextOfLatestToast());
        // A refused rule leaves the editor open so the entry can be corrected.
        assertEquals(EditDiscountRuleActivity.class, app.current.getClass());

        // Three kinds added in order take time types 0, 1 and 2: every-full 100 cut 40, 8.5 off
        // anything, and full 60 cut 50.
        addOnline(discountScreen, R.id.ll_every_full_cut, "100", "40");
        addOnline(discountScreen, R.id.ll_discount, "0", "8.5");
        addOnline(discountScreen, R.id.ll_full_cut, "60", "50");
        app.start(discountScreen);
        assertTrue(shows("每满100元减40元"));
        assertTrue(shows("任意消费享8.5折"));
        assertTrue(shows("满60元减50元"));
        // three online discounts at most, one per time type
        assertEquals(View.GONE, app.current.findViewById(R.id.ll_add_discount).getVisibility());
        List<Map<String, Object>> saved = app.server.store.findAll("privilege", "privilegeClassifyType", "0");
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(saved.get(0).get("timeType"), saved.get(1).get("timeType"), saved.get(2).get("timeType")));

        // switched on, an order gets the largest cut any rule gives
        app.click(R.id.cb_discount);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the largest single cut applies. At 5000 the full-60 rule is not met and
                // every-full-100 gives nothing, so 8.5折 wins with 15% of 5000 = 750.
                return PromotionHandlers.privilegeReduction(app.server.store, "0", 5000) == 750;
            }
        }, 3000));
        // At 30000, every-full gives 3 × 4000 = 12000, beating 8.5折 (4500) and full-60 (5000).
        assertEquals(12000, PromotionHandlers.privilegeReduction(app.server.store, "0", 30000));
        // At 6000, full-60 gives 5000, more than 8.5折's 900.
        assertEquals(5000, PromotionHandlers.privilegeReduction(app.server.store, "0", 6000));

        // deleting the 每满 discount: the others stay and the add row comes back
        LinearLayout cards = app.current.findViewById(R.id.ll_discount);
        // Card 0 is the every-full discount, the first one saved.
        cards.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.server.store.findAll("privilege", "privilegeClassifyType", "0").size() == 2;
            }
        }, 3000));
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.findViewById(R.id.ll_add_discount).getVisibility() == View.VISIBLE;
            }
        }, 3000));
        assertTrue(!app.texts().contains("每满100元减40元"));
        // With every-full gone, 30000 gets max(4500, 5000) = 5000.
        assertEquals(5000, PromotionHandlers.privilegeReduction(app.server.store, "0", 30000));

        // a new discount moved to the lunch period, which the 8.5折 one holds: confirmed, it replaces that one
        app.click(R.id.ll_add_discount);
        next(EditDiscountRuleActivity.class);
        fillRule(((LinearLayout) app.current.findViewById(R.id.ll_rules)).getChildAt(0), "80", "20");
        app.click(R.id.tv_ensure);
        next(OnlineOrderDiscountActivity.class);
        app.click(R.id.discount_time_txt);
        PopupWindow period = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        period.getContentView().findViewById(R.id.lunch_lay).performClick();
        app.idle();
        // Moving onto a period that is already taken asks for confirmation; accepting lets the new
        // discount take that period.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        app.idle();
        app.click(R.id.tv_ensure);
        assertTrue(PromotionHome.finishing(app));
        saved = app.server.store.findAll("privilege", "privilegeClassifyType", "0");
        // Still two: the new discount replaced the 8.5折 one on lunch, and the full-60 discount
        // stayed.
        assertEquals(2, saved.size());
        // Lunch is time type 1, the one the 8.5折 discount held.
        Map<String, Object> lunch = app.server.store.find("privilege", "timeType", 1);
        // The lunch record now holds the 80/20 full cut (8000 fen), not the 8.5折 discount.
        assertEquals(1, lunch.get("privilegeType"));
        assertEquals(8000, ((List<Map<String, Object>>) lunch.get("rules")).get(0).get("condition"));
        app.start(discountScreen);
        assertTrue(shows("满80元减20元"));
        assertTrue(!app.texts().contains("任意消费享8.5折"));
    }
    @Test
    public void adTemplatesFromDiscountsAndDishes() throws Exception {
        // what the shop already has: an in-store discount switched on, dishes (one off the shelf), a set menu, a special
        Map<String, Object> p = new java.util.LinkedHashMap<>();
        p.put("privilegeClassifyType", "1");
        p.put("privilegeType", 1);
        Map<String, Object> rule = new java.util.LinkedHashMap<>();
        rule.put("id", "r1");
        rule.put("condition", 10000);
        rule.put("discount", 1000);
        p.put("rules", new java.util.ArrayList<>(Arrays.asList(rule)));
        app.server.store.insert("privilege", "privilegeId", p);
        Map<String, Object> on = new java.util.LinkedHashMap<>();
        on.put("privilegeClassifyType", "1");
        on.put("privilegeStatus", 1);
        // The discount only counts as on through this separate status row for classify type 1.
        app.server.store.table("privilegeStatus").add(on);
        // Columns are name, dishType, isSpecialty and isOffSell; the second dish is off the shelf
        // and the third is a set menu.
        String[][] dishes = {{"水煮鱼", "0", "1", "0"}, {"酸菜鱼", "0", "1", "1"}, {"双人套餐", "1", "0", "0"}};
        for (String[] d : dishes) {
            Map<String, Object> dish = new java.util.LinkedHashMap<>();
            dish.put("dishName", d[0]);
            dish.put("dishType", Integer.valueOf(d[1]));
            dish.put("isSpecialty", Integer.valueOf(d[2]));
            dish.put("isOffSell", d[3]);
            app.server.store.insert("dish", "dishId", dish);
        }
        Map<String, Object> special = new java.util.LinkedHashMap<>();
        special.put("dishName", "凉拌木耳");
        special.put("originalPrice", 1800);
        // Prices are in fen, shown below as 18 and 9.9 yuan.
        special.put("presentPrice", 990);
        app.server.store.insert("specialOffer", "id", special);

        app.login();
        app.start(new Intent(app.current, PromotionsActivity.class));
        app.click(R.id.move_txt_ad);
        next(RollingTextAdActivity.class);
        assertTrue(app.waitForRequests(5000));
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.wifi_connect_lay).getVisibility());
        TextView content = app.current.findViewById(R.id.moving_text_ad_content_et);
        // Each button appends its template to the box, so click order sets the order of the parts
        // in the result.
        app.click(R.id.text_ad_privilege_btn);
        app.click(R.id.text_ad_recommend_dish_btn);
        app.click(R.id.text_ad_recommend_set_btn);
        app.click(R.id.text_ad_discount_dish_btn);
        // Only on-shelf specialties and set menus appear; the off-shelf dish is left out, and
        // prices are converted from fen to yuan.
        assertEquals("本店优惠：满100元减10元 本店特色菜：水煮鱼 推荐套餐：双人套餐 今日特价：凉拌木耳原价18元，特价9.9元 ",
                content.getText().toString());
    }
}
