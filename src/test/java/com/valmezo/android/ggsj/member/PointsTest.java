/*
 * Walks the points screens reached from member settings: turning on automatic points, switching to
 * per-visit accrual, setting a level's rule and adding gifts, then paying an order through the
 * server API and redeeming points for a gift. Levels, members and gifts are seeded straight into
 * the AppDriver store, and results are read back from the same store, so each step checks both the
 * screen text and the stored row.
 */
package com.valmezo.android.ggsj.member;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddGiftActivity;
import com.valmezo.android.ggsj.activity.ChooseGiftTypeActivity;
import com.valmezo.android.ggsj.activity.ChooseIntegralMethodActivity;
import com.valmezo.android.ggsj.activity.IntegralProgramActivity;
import com.valmezo.android.ggsj.activity.MemberSettingActivity;
import com.valmezo.android.ggsj.activity.MemberShipManageActivity;
import com.valmezo.android.ggsj.activity.PersonRedeemRecordActivity;
import com.valmezo.android.ggsj.activity.PointsRecordActivity;
import com.valmezo.android.ggsj.activity.RedeemPointsActivity;
import com.valmezo.android.ggsj.activity.RedeemSuccessActivity;
import com.valmezo.android.ggsj.activity.RuleOfIntegralActivity;
import com.valmezo.android.ggsj.activity.SearchPointRecordActivity;
import com.valmezo.android.ggsj.activity.SettingGiftsActivity;
import com.valmezo.android.ggsj.activity.SureRedeemPointsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 5-6: the points programme and its gifts; redeeming points for gifts and the redemption records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class PointsTest {

    private AppDriver app;
    private MemberTestSupport m;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        m = new MemberTestSupport(app);
        home = m.home();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Inserted with a generated giftId, giftType "1" and zero stock and exchange counts; only name
     * and point cost vary.
     */
    private void gift(String name, int points) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("giftType", "1");
        g.put("giftName", name);
        g.put("consumePoint", points);
        g.put("giftNum", 0);
        g.put("exchangeNum", 0);
        app.server.store.insert("pointGift", "giftId", g);
    }

    @Test
    public void pointsProgrammeRulesAndGifts() throws Exception {
        String gold = m.level("金卡会员");
        m.level("银卡会员");
        assertEquals(MemberSettingActivity.class, m.tile(home, "会员设置").getClass());
        // With no points setting saved yet, the plan reads "不积分".
        assertTrue(app.texts().toString(), m.shows("不积分"));
        app.click(R.id.ll_integration_plan);
        Activity plan = m.next();
        assertEquals(IntegralProgramActivity.class, plan.getClass());
        assertTrue(m.shows("银卡会员"));

        // Toggling the checkbox saves at once, so after the settle the single memberSetting row
        // holds autoAccumnlat 1.
        app.click(R.id.auto_integral_checkbox);
        m.settle();
        assertEquals(1, m.table("memberSetting").get(0).get("autoAccumnlat"));
        app.click(R.id.integral_way_layout);
        assertEquals(ChooseIntegralMethodActivity.class, m.next().getClass());
        // Choosing per-visit accrual ends the chooser with a result. back(plan, 1) hands that
        // result to the plan under request code 1, after which accumulatType is 2.
        app.click(R.id.number_integral_tv);
        m.back(plan, 1);
        assertTrue(m.shows("按消费次数积分"));
        assertEquals(2, m.table("memberSetting").get(0).get("accumulatType"));

        app.clickText("金卡会员");
        assertEquals(RuleOfIntegralActivity.class, m.next().getClass());
        // Zero is rejected before saving. 5 is stored as pointDivisor 1 and pointMultiple 5, shown
        // as "消费1次积5分".
        app.type(R.id.integral_et, "0");
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("积分必须大于0"));
        app.type(R.id.integral_et, "5");
        app.click(R.id.tv_ensure);
        m.settle();
        Map<String, Object> rule = m.row("pointRule", "levelId", gold);
        assertEquals(1, rule.get("pointDivisor"));
        assertEquals(5, rule.get("pointMultiple"));
        m.back(plan, -1);
        assertTrue(m.shows("消费1次积5分"));

        // The first gift goes through the type chooser and the add form, which then opens the gift
        // list. The second starts from that list's add button and follows the same two screens.
        app.click(R.id.integral_gifts_layout);
        assertEquals(ChooseGiftTypeActivity.class, m.next().getClass());
        app.click(R.id.physical_gift_layout);
        assertEquals(AddGiftActivity.class, m.next().getClass());
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("请输入礼物名称"));
        app.type(R.id.gift_name_et, "可乐");
        app.type(R.id.need_integral_et, "50");
        app.click(R.id.tv_ensure);
        Activity gifts = m.next();
        assertEquals(SettingGiftsActivity.class, gifts.getClass());
        assertTrue(m.shows("可乐"));
        app.click(R.id.add_gift_btn);
        m.next();
        app.click(R.id.physical_gift_layout);
        m.next();
        app.type(R.id.gift_name_et, "蛋糕");
        app.type(R.id.need_integral_et, "200");
        app.click(R.id.tv_ensure);
        m.next();
        assertTrue(m.shows("蛋糕"));
        assertTrue(m.shows("200积分"));
        assertEquals(2, m.table("pointGift").size());

        m.back(plan, -1);
        assertTrue(m.shows("可乐、蛋糕"));

        // 金卡会员付清一单，按她等级的规则（消费1次积5分）积分
        String id = m.member(gold, "王芳", "13900001111", 0);
        // The member's order goes through the server endpoints rather than screens: a dish priced
        // 1800 fen, an order submitted with it, then a QR payment for the same amount.
        Map<String, Object> dish = new LinkedHashMap<>();
        dish.put("dishId", "d1");
        dish.put("dishPrice", 1800);
        app.server.store.table("dish").add(dish);
        String orderId = app.post("order/submitOrderByEnt.action", null, "orderData", "{\"orderType\":\"0\"}",
                "dishList", "[{\"dishId\":\"d1\",\"num\":1}]").getString("orderId");
        // The phone is set on the stored order after submission so the payment credits her. Under
        // her level's rule of 5 per visit, one paid order gives 5 points.
        app.server.store.find("order", "orderId", orderId).put("userPhone", "13900001111");
        app.post("pay/qrPay.action", null, "paymentId", app.post("order/qrCode.action", null, "orderId", orderId, "money", "1800").getString("paymentId"));
        assertEquals(5, m.row("contact", "contactId", id).get("point"));
        // Opened directly. The lambda re-reads the points field until it shows 5, because the
        // value arrives after the screen has started.
        m.open(RedeemPointsActivity.class);
        app.type(R.id.input_cost, "13900001111");
        app.click(R.id.txt_btn_send);
        final Activity sure = m.next();
        assertTrue(m.waitFor(() -> "5".contentEquals(((android.widget.TextView) sure.findViewById(R.id.member_point_tv)).getText())));
    }

    @Test
    public void redeemLowersPointsAndIsRecorded() throws Exception {
        String gold = m.level("金卡会员");
        // She starts with 120 points, against gifts costing 50 and 200.
        String id = m.member(gold, "王芳", "13900001111", 120);
        gift("可乐", 50);
        gift("蛋糕", 200);

        assertEquals(MemberShipManageActivity.class, m.tile(home, "会员管理").getClass());
        app.click(R.id.exchange_btn);
        Activity redeem = m.next();
        assertEquals(RedeemPointsActivity.class, redeem.getClass());
        // An empty phone is rejected with a toast before any screen opens.
        app.click(R.id.txt_btn_send);
        assertTrue(m.toast(), m.toastIs("请输入电话号码"));
        app.type(R.id.input_cost, "13900001111");
        app.click(R.id.txt_btn_send);
        Activity sure = m.next();
        assertEquals(SureRedeemPointsActivity.class, sure.getClass());
        assertTrue(m.shows("120"));
        // Confirming with no gift chosen is refused. Choosing 可乐 previews 120 − 50 = 70 points
        // remaining.
        app.click(R.id.sure_redeem_btn);
        assertTrue(m.toast(), m.toastIs("请选择礼物"));
        app.clickText("可乐");
        assertTrue(app.texts().toString(), m.shows("兑换积分50，剩余70分"));
        app.click(R.id.sure_redeem_btn);
        Activity success = m.next();
        assertEquals(RedeemSuccessActivity.class, success.getClass());
        assertTrue(m.shows("可乐"));
        assertTrue(m.shows("70"));
        // The redemption lowers her stored points to 70 and adds one exchangeRecord row.
        assertEquals(70, m.row("contact", "contactId", id).get("point"));
        assertEquals(1, m.table("exchangeRecord").size());

        // Back on the confirm screen, the lowered balance shows after resume; from there her own
        // redemption records list the gift.
        m.back(sure, -1);
        assertTrue(m.shows("70"));
        app.click(R.id.member_redeem_record_tv);
        assertEquals(PersonRedeemRecordActivity.class, m.next().getClass());
        assertTrue(m.shows("可乐"));

        // The redeem screen's more button leads to all records, and tapping the search hint text
        // opens a search by phone.
        m.back(redeem, -1);
        app.click(R.id.more_img);
        Activity records = m.next();
        assertEquals(PointsRecordActivity.class, records.getClass());
        assertTrue(m.shows("可乐"));
        app.clickText("请输入顾客手机号，查询兑换记录");
        Activity search = m.next();
        assertEquals(SearchPointRecordActivity.class, search.getClass());
        EditText et = (EditText) search.findViewById(R.id.et_search);
        et.setText("13900001111");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(m.shows("可乐"));
    }
}
