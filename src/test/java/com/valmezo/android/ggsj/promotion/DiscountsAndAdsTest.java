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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import merchantserver.PromotionHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2 of the promotions part: discounts and the rolling text ad, from the home screen's 优惠活动 entry. */
@RunWith(RobolectricTestRunner.class)
public class DiscountsAndAdsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login();
        // the home screen's 优惠活动 entry (AboutMeFragment) starts it with a plain intent
        app.start(new Intent(app.current, PromotionsActivity.class));
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Opens the screen the current one starts, waiting (bounded) for it. */
    private void next(Class<?> expected) throws Exception {
        app.follow(3000);
        assertEquals(expected, app.current.getClass());
    }

    private boolean shows(final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains(text);
            }
        }, 3000);
    }

    private static void fillRule(View row, String pay, String discount) {
        ((TextView) row.findViewById(R.id.et_pay)).setText(pay);
        ((TextView) row.findViewById(R.id.et_discount)).setText(discount);
    }

    @Test
    public void inStoreDiscountSavedShowsAndCutsTheBill() throws Exception {
        app.click(R.id.pay_in_store);
        next(DiscountActivity.class);
        Intent discountScreen = app.current.getIntent();
        assertTrue(shows("店内付优惠"));
        app.click(R.id.ll_add_discount);
        next(EditDiscountRuleActivity.class);

        // an empty rule is refused on the screen and nothing reaches the server
        app.click(R.id.tv_ensure);
        assertEquals("请输入优惠内容", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("privilege").isEmpty());

        app.click(R.id.btn_add_discount);
        LinearLayout rules = app.current.findViewById(R.id.ll_rules);
        fillRule(rules.getChildAt(0), "100", "10");
        fillRule(rules.getChildAt(1), "200", "30");
        app.click(R.id.tv_ensure);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.isFinishing();
            }
        }, 3000));
        List<Map<String, Object>> saved = app.server.store.findAll("privilege", "privilegeClassifyType", "1");
        assertEquals(1, saved.size());
        assertEquals(2, ((List<?>) saved.get(0).get("rules")).size());

        // back on the list, the card shows both rules; the switch turns the discount on at the server
        app.start(discountScreen);
        assertTrue(shows("满100元减10元"));
        assertTrue(shows("满200元减30元"));
        app.click(R.id.cb_discount);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PromotionHandlers.privilegeReduction(app.server.store, "1", 25000) == 3000;
            }
        }, 3000));
        assertEquals(1000, PromotionHandlers.privilegeReduction(app.server.store, "1", 15000));
        assertEquals(0, PromotionHandlers.privilegeReduction(app.server.store, "1", 9000));
    }

    @Test
    public void rollingAdSavedComesBack() throws Exception {
        app.click(R.id.move_txt_ad);
        next(RollingTextAdActivity.class);
        Intent adScreen = app.current.getIntent();
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.current.findViewById(R.id.wifi_connect_lay).getVisibility() == View.VISIBLE;
            }
        }, 3000));

        // empty content is refused
        app.click(R.id.tv_ensure);
        assertEquals("请输入走字广告内容", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("rollingAds").isEmpty());

        // no discount is on yet, so the promotion template is missing; the welcome template comes from the shop name
        app.click(R.id.text_ad_privilege_btn);
        assertEquals("您还没有设置优惠活动", ShadowToast.getTextOfLatestToast());
        app.click(R.id.text_ad_welcome_btn);
        TextView content = app.current.findViewById(R.id.moving_text_ad_content_et);
        content.append("今日啤酒买一送一");
        app.click(R.id.moving_text_ad_cbx);
        app.click(R.id.tv_ensure);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已保存".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 3000));
        Map<String, Object> ad = app.server.store.table("rollingAds").get(0);
        assertEquals("欢迎光临Harbour Kitchen Ltd！ 今日啤酒买一送一", ad.get("adsContent"));
        assertEquals(1, ad.get("adsStatus"));

        app.start(adScreen);
        assertTrue(shows("欢迎光临Harbour Kitchen Ltd！ 今日啤酒买一送一"));
    }
}
