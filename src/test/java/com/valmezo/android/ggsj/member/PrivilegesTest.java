/*
 * Drives member privileges end to end: coupon rules for opening a card and for birthdays,
 * whole-order discounts per level, dish member prices, a discount granted on a member's order
 * after a push, and the list of named member discounts. Amounts typed in yuan are checked in the
 * store in fen, so 100 becomes 10000 and a 10-yuan cut becomes 1000. The push test delivers
 * messages with MiPushClient.deliverMessage, starts the NotificationService it asks for by hand,
 * and reads the dialog or notification that results. Order maps are added to the store as the same
 * objects the test keeps, so the app's updates can be asserted on them directly.
 */
package com.valmezo.android.ggsj.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BatchChoiceVipDishActivity;
import com.valmezo.android.ggsj.activity.ChooseMemberForTicketActivity;
import com.valmezo.android.ggsj.activity.DiscountActivity;
import com.valmezo.android.ggsj.activity.DishVipPriceListActivity;
import com.valmezo.android.ggsj.activity.EditDiscountRuleActivity;
import com.valmezo.android.ggsj.activity.EntMemberDiscountActivity;
import com.valmezo.android.ggsj.activity.EditMemberDiscountRuleActivity;
import com.valmezo.android.ggsj.activity.EditMemberPriceActivity;
import com.valmezo.android.ggsj.activity.EntMemberPrivilegeActivity;
import com.valmezo.android.ggsj.activity.GiveTicketActivity;
import com.valmezo.android.ggsj.activity.MemberSettingActivity;

import com.valmezo.android.ggsj.activity.MemberTicketReceiveModeAcitivty;
import com.valmezo.android.ggsj.activity.MemberVipTicketActivity;
import com.valmezo.android.ggsj.activity.NewMemberDiscountActivity;
import com.valmezo.android.ggsj.dialog.EntMemberPrivilegeDialog;
import com.valmezo.android.ggsj.service.NotificationService;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-9: member tickets (open-card / birthday coupons by level), whole-order member discounts, dish member prices, a member privilege granted on an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class PrivilegesTest {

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
     * Opens member settings from the home tiles and checks the screen type before returning it.
     */
    private Activity settings() throws Exception {
        Activity settings = m.tile(home, "会员设置");
        assertEquals(MemberSettingActivity.class, settings.getClass());
        return settings;
    }

    /** The shown view with this id under the current screen (several fragments may hold one). */
    private View shown(View v, int id) {
        // Depth first. The first match that is shown, meaning it and all its ancestors are
        // visible, wins, which skips copies of the id in hidden fragments. Returns null when no
        // copy is shown.
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void typeShown(int id, String text) {
        // A missing or non-EditText match throws here. Focus is requested before the text is set,
        // as when the user taps the field.
        EditText et = (EditText) shown(app.current.getWindow().getDecorView(), id);
        et.requestFocus();
        et.setText(text);
        app.idle();
    }

    @Test
    public void openCardAndBirthdayTickets() throws Exception {
        String gold = m.level("金卡会员");
        m.level("银卡会员");
        settings();
        app.click(R.id.ll_member_ticket);
        assertEquals(MemberTicketReceiveModeAcitivty.class, m.next().getClass());
        app.click(R.id.tv_open_card_give_ticket);
        assertEquals(GiveTicketActivity.class, m.next().getClass());
        // An empty coupon amount is refused. The open-card coupon is then 20 off with a threshold
        // of 100.
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("请输入代金券金额"));
        app.type(R.id.et_cash_coupon, "20");
        app.type(R.id.et_pay, "100");
        app.click(R.id.tv_ensure);
        assertEquals(ChooseMemberForTicketActivity.class, m.next().getClass());
        // After tapping 银卡会员 and confirming, the stored rule lists only the gold level's id, with
        // returnCouponType 2.
        app.clickText("银卡会员");
        app.click(R.id.tv_ensure);
        Activity tickets = m.next();
        assertTrue(m.toast(), m.toastIs("添加专享券成功！"));
        assertEquals(MemberVipTicketActivity.class, tickets.getClass());
        assertTrue(m.shows("开卡赠券"));
        assertTrue(m.shows("20元代金券（满100元可用）"));
        // rules is the store's list itself, so the later size check sees the second rule without
        // reading the table again.
        List<Map<String, Object>> rules = m.table("memberCouponRule");
        assertEquals(1, rules.size());
        assertEquals(2, rules.get(0).get("returnCouponType"));
        assertEquals(java.util.Collections.singletonList(gold), rules.get(0).get("levelIds"));

        // a second ticket from the list's add row: a birthday coupon for both levels
        app.click(R.id.tv_add_lable);
        // The add row opens the mode chooser again. The birthday coupon below is saved with no
        // level tapped, and its rule lists both levels.
        assertEquals(MemberTicketReceiveModeAcitivty.class, m.next().getClass());
        app.click(R.id.tv_birthday_give_ticket);
        assertEquals(GiveTicketActivity.class, m.next().getClass());
        app.type(R.id.et_cash_coupon, "30");
        app.type(R.id.et_pay, "200");
        app.click(R.id.tv_ensure);
        m.next();
        app.click(R.id.tv_ensure);
        m.next();
        assertTrue(m.shows("生日赠券"));
        assertTrue(m.shows("30元代金券（满200元可用）"));
        assertTrue(m.shows("20元代金券（满100元可用）"));
        assertEquals(2, rules.size());
        assertEquals(2, ((List<?>) rules.get(1).get("levelIds")).size());

        // Returning to the management tile shows the open-card coupon summary.
        m.tile(home, "会员管理");
        assertTrue(m.shows("开卡赠20元代金券"));
    }

    @Test
    public void wholeOrderDiscountsForTwoLevels() throws Exception {
        String gold = m.level("金卡会员");
        m.level("银卡会员");
        settings();
        // "无" is what settings show before any discount mode is chosen.
        assertTrue(m.shows("无"));
        app.click(R.id.ll_member_discount);
        Activity discount = m.next();
        assertEquals(NewMemberDiscountActivity.class, discount.getClass());
        // Choosing the whole-order discount stores privilegeType 1 in memberSetting straight away.
        app.click(R.id.whole_discount_layout);
        m.settle();
        assertEquals(1, m.table("memberSetting").get(0).get("privilegeType"));
        assertTrue(m.shows("请设置优惠"));
        app.clickText("金卡会员");
        assertEquals(EditMemberDiscountRuleActivity.class, m.next().getClass());
        // The discount row is selected first, and an empty form is refused. typeShown is used
        // because et_pay and et_discount may exist in more than one fragment.
        app.click(R.id.ll_discount);
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("请输入优惠内容"));
        typeShown(R.id.et_pay, "100");
        typeShown(R.id.et_discount, "9");
        app.click(R.id.tv_ensure);
        m.settle();
        // Typed 100 and 9 are stored in the gold level's memberPrivilege row as condition 10000
        // and discount 900, with privilegeType 0.
        Map<String, Object> p = m.row("memberPrivilege", "levelId", gold);
        assertEquals(0, p.get("privilegeType"));
        Map<?, ?> rule = (Map<?, ?>) ((List<?>) p.get("privileges")).get(0);
        assertEquals(10000, rule.get("condition"));
        assertEquals(900, rule.get("discount"));
        m.back(discount, -1);
        assertTrue(m.shows("满100元享9折"));
        app.clickText("银卡会员");
        m.next();
        app.click(R.id.ll_discount);
        // 9.5 is accepted and shown as 9.5折 next to the gold rule. Each level keeps its own
        // memberPrivilege row, two in all.
        typeShown(R.id.et_pay, "200");
        typeShown(R.id.et_discount, "9.5");
        app.click(R.id.tv_ensure);
        m.settle();
        m.back(discount, -1);
        assertTrue(m.shows("满200元享9.5折"));
        assertTrue(m.shows("满100元享9折"));
        assertEquals(2, m.table("memberPrivilege").size());

        // The management screen summarises the gold level's rule.
        m.tile(home, "会员管理");
        assertTrue(m.shows("消费满100元享9折"));
    }

    @Test
    public void dishMemberPriceIsSavedAndListed() throws Exception {
        m.level("金卡会员");
        // Prices are in fen, 2000 and 3000. vipPrice -1 is the starting value for both, and the
        // group lists both dishes so the chooser shows them.
        String[][] dishes = {{"d1", "宫保鸡丁", "2000"}, {"d2", "鱼香肉丝", "3000"}};
        for (String[] d : dishes) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("dishId", d[0]);
            row.put("dishName", d[1]);
            row.put("dishPrice", Integer.parseInt(d[2]));
            row.put("dishUnit", "份");
            row.put("vipPrice", -1);
            row.put("dishType", 0);
            row.put("groupType", 0);
            row.put("weighable", 0);
            row.put("isSoldOut", "0");
            row.put("isOffSell", "0");
            m.table("dish").add(row);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", "g1");
        group.put("dishGroupName", "热菜");
        group.put("dishIds", "d1,d2");
        group.put("groupType", 0);
        m.table("dishGroup").add(group);

        settings();
        app.click(R.id.ll_member_discount);
        Activity discount = m.next();
        // Choosing member price mode stores privilegeType 2.
        app.click(R.id.member_price_layout);
        m.settle();
        assertEquals(2, m.table("memberSetting").get(0).get("privilegeType"));
        app.click(R.id.vip_price_setting);
        assertEquals(BatchChoiceVipDishActivity.class, m.next().getClass());
        // Done with nothing chosen is refused. After more_img the same button opens the price
        // editor, with one field per dish.
        app.click(R.id.btn_chosen_done);
        assertTrue(m.toast(), m.toastIs("未选择任何菜品"));
        app.click(R.id.more_img);
        app.click(R.id.btn_chosen_done);
        assertEquals(EditMemberPriceActivity.class, m.next().getClass());
        List<EditText> fields = new java.util.ArrayList<>();
        // collect returns the shown price fields in tree order, so index 0 is 宫保鸡丁 (2000) and
        // index 1 is 鱼香肉丝 (3000).
        collect(app.current.getWindow().getDecorView(), fields);
        fields.get(0).requestFocus();
        fields.get(0).setText("25");
        fields.get(1).requestFocus();
        fields.get(1).setText("26");
        // 25 is not below 20, so the save is refused. 18.15 then stores 1815 and 26 stores 2600,
        // each below its own price.
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("菜品会员价应小于原价"));
        fields.get(0).requestFocus();
        fields.get(0).setText("18.15");
        app.click(R.id.tv_ensure);
        m.settle();
        assertTrue(m.toast(), m.toastIs("设置菜品会员价成功"));
        assertEquals(1815, m.row("dish", "dishId", "d1").get("vipPrice"));
        assertEquals(2600, m.row("dish", "dishId", "d2").get("vipPrice"));

        m.back(discount, -1);
        assertTrue(m.shows("宫保鸡丁"));
        assertTrue(m.shows("鱼香肉丝"));
        app.click(R.id.vip_price_setting);
        assertEquals(DishVipPriceListActivity.class, m.next().getClass());
        java.util.List<String> shown = app.texts();
        // Each member price must be the text right after its dish name, with two decimals and the
        // dish unit.
        assertTrue(shown.toString(), shown.indexOf("¥18.15/份") == shown.indexOf("宫保鸡丁") + 1
                && shown.indexOf("¥26.00/份") == shown.indexOf("鱼香肉丝") + 1);
    }

    @Test
    public void memberPriceGrantedOnAMembersOrder() throws Exception {
        String gold = m.level("金卡会员");
        m.member(gold, "王芳", "13900001111", 0);
        // A gold rule: spend 5000 fen (50 yuan) for a discount of 900, shown as 满50元享9折. The order
        // total of 12000 fen meets it.
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("id", "r1");
        rule.put("condition", 5000);
        rule.put("discount", 900);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("levelId", gold);
        p.put("privilegeType", 0);
        p.put("privileges", new java.util.ArrayList<>(java.util.Collections.singletonList(rule)));
        m.table("memberPrivilege").add(p);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", "o1");
        order.put("orderType", "0");
        order.put("orderStatus", 2);
        order.put("payFlag", "03");
        order.put("deskType", "2");
        order.put("deskNo", "8");
        order.put("userPhone", "13900001111");
        order.put("summaryPriceByFen", 12000);
        order.put("dishList", new java.util.ArrayList<>());
        m.table("order").add(order);

        // the member's order reaches this phone as a push (会员打折); the app's NotificationService shows the dialog
        android.app.Application ctx = org.robolectric.RuntimeEnvironment.getApplication();
        String push = "{\"bizType\":\"1112\",\"orderId\":\"o1\",\"notifyTitle\":\"会员到店\"}";
        // pushDialog returns the dialog NotificationService showed for this push; the dialog names
        // the rule by level.
        android.app.Dialog dialog = pushDialog(ctx, push);
        assertTrue(dialog instanceof EntMemberPrivilegeDialog);
        List<String> shown = new java.util.ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("金卡会员满50元享9折"));
        // See detail starts a screen through the application context. The intent is resolved
        // against the manifest and then started by hand, because Robolectric records started
        // screens instead of launching them.
        dialog.findViewById(R.id.tv_see_detail).performClick();
        app.idle();
        Intent i = shadowOf(ctx).getNextStartedActivity();
        android.content.pm.ResolveInfo ri = ctx.getPackageManager().resolveActivity(i, 0);
        assertEquals(EntMemberPrivilegeActivity.class.getName(), ri.activityInfo.name);
        Activity screen = m.open(EntMemberPrivilegeActivity.class, i);
        // 12000 fen shows as ￥120.00, and 9折 of it as ￥108.00.
        assertTrue(m.shows("优惠前，合计￥120.00"));
        assertTrue(m.shows("金卡会员满50元享9折"));
        assertTrue(m.shows("￥108.00"));
        // the rule comes selected: a tap on its name unselects it, a second one selects it again
        app.clickText("金卡会员满50元享9折");
        // With the preselected rule tapped off, confirming is refused; tapping it again selects
        // it, and the save succeeds.
        app.click(R.id.tv_sure);
        assertTrue(m.toast(), m.toastIs("请选择一项优惠金额或自定义金额"));
        app.clickText("金卡会员满50元享9折");
        app.click(R.id.tv_sure);
        m.settle();
        assertTrue(m.toast(), m.toastIs("操作成功"));
        // The screen must have finished after saving. The order then holds grantStatus "2",
        // grantPrice 10800 (12000 × 0.9) and the rule's id r1.
        m.destroy(screen);
        assertEquals("2", order.get("grantStatus"));
        assertEquals(10800, order.get("grantPrice"));
        assertEquals("r1", order.get("grantPrivilegeId"));

        // the same push again: the order is handled, no dialog
        assertEquals(null, pushDialog(ctx, push));

        // her next order: the merchant declines the member price in the dialog
        Map<String, Object> next = new LinkedHashMap<>(order);
        // The second order copies o1 without its grant fields, so it reaches the dialog again.
        next.put("orderId", "o2");
        next.keySet().removeAll(java.util.Arrays.asList("grantStatus", "grantPrice", "grantPrivilegeId", "grantDoNotConfirm"));
        m.table("order").add(next);
        // Cancelling declines the discount: grantStatus becomes "3" and no grantPrice is written.
        pushDialog(ctx, push.replace("o1", "o2")).findViewById(R.id.tv_cancel).performClick();
        m.settle();
        assertEquals("3", next.get("grantStatus"));
        assertEquals(false, next.containsKey("grantPrice"));

        // with the app in the background the push becomes a notification; tapping it opens the screen by the order
        Map<String, Object> third = new LinkedHashMap<>(next);
        // o3 copies o2 minus grantStatus; o2 never had a grantPrice.
        third.put("orderId", "o3");
        third.remove("grantStatus");
        m.table("order").add(third);
        // With the app's only process reported at background importance, the push leads to a
        // notification instead of a dialog.
        android.app.ActivityManager.RunningAppProcessInfo bg = new android.app.ActivityManager.RunningAppProcessInfo(ctx.getPackageName(), 1, null);
        bg.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((android.app.ActivityManager) ctx.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(bg));
        // Cleared so that the next started service is the one this push asks for.
        shadowOf(ctx).clearStartedServices();
        MiPushClient.deliverMessage(ctx, push.replace("o1", "o3"), true);
        app.idle();
        Intent service = shadowOf(ctx).getNextStartedService();
        assertEquals("notification", service.getStringExtra("action"));
        // The service, run by hand, posts a notification titled with the push's notifyTitle;
        // tapping it resolves to the same privilege screen.
        org.robolectric.Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) ctx.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("会员到店", shadowOf(n).getContentTitle().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(EntMemberPrivilegeActivity.class.getName(), ctx.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        m.open(EntMemberPrivilegeActivity.class, tap);
        assertTrue(m.shows("金卡会员满50元享9折"));
        assertTrue(m.shows("￥108.00"));
    }

    @Test
    public void enterpriseMemberDiscountAddedAndRenamed() throws Exception {
        // the member discount list (DiscountActivity type 2); nothing in the app opens it, so it starts from its own intent
        Intent i = new Intent();
        // Type 2 opens DiscountActivity as the member discount list.
        i.putExtra("type", 2);
        Activity list = m.open(DiscountActivity.class, i);
        app.click(R.id.ll_add_discount);
        Activity ent = m.next();
        assertEquals(EntMemberDiscountActivity.class, ent.getClass());
        // Checks run in order, name first: an empty name is refused before the empty rule.
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("会员名称不能为空！"));
        app.type(R.id.et_member_name, "金卡会员");
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("优惠不能为空！"));
        app.click(R.id.ll_discount_rule);
        assertEquals(EditDiscountRuleActivity.class, m.next().getClass());
        // Fills the first rule row: spend 100, take 10 off.
        android.widget.LinearLayout rules = (android.widget.LinearLayout) app.current.findViewById(R.id.ll_rules);
        ((EditText) rules.getChildAt(0).findViewById(R.id.et_pay)).setText("100");
        ((EditText) rules.getChildAt(0).findViewById(R.id.et_discount)).setText("10");
        app.click(R.id.tv_ensure);
        // Back with request code 102 hands the rule to the edit screen, which then shows
        // 满100元减10元.
        m.back(ent, 102);
        assertTrue(m.shows("满100元减10元"));
        app.click(R.id.tv_ensure);
        m.settle();
        assertTrue(m.toast(), m.toastIs("保存成功！"));
        // Saved with privilegeClassifyType "2"; the 10 off is stored as 1000 fen.
        List<Map<String, Object>> saved = app.server.store.findAll("privilege", "privilegeClassifyType", "2");
        assertEquals(1, saved.size());
        assertEquals("金卡会员", saved.get(0).get("privilegeName"));
        assertEquals(1000, ((Map<?, ?>) ((List<?>) saved.get(0).get("rules")).get(0)).get("discount"));

        m.back(list, -1);
        assertTrue(m.shows("金卡会员"));
        assertTrue(m.shows("满100元减10元"));
        // Tapping the entry reopens the editor. The rename updates the same stored row, which
        // saved still holds.
        app.clickText("金卡会员");
        assertEquals(EntMemberDiscountActivity.class, m.next().getClass());
        app.type(R.id.et_member_name, "钻石会员");
        app.click(R.id.tv_ensure);
        m.settle();
        assertTrue(m.toast(), m.toastIs("保存成功！"));
        assertEquals("钻石会员", saved.get(0).get("privilegeName"));
        m.back(list, -1);
        assertTrue(m.shows("钻石会员"));

        // A new entry with a name already in use is refused.
        app.click(R.id.ll_add_discount);
        m.next();
        app.type(R.id.et_member_name, "钻石会员");
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("会员名称不能重复！"));
    }

    /** Delivers a pass-through push through the MiPush stand-in, runs the service it starts; the dialog shown, or null. */
    private android.app.Dialog pushDialog(android.app.Application ctx, String push) throws Exception {
        // Reset so that getLatestDialog can only return a dialog this push shows.
        org.robolectric.shadows.ShadowDialog.reset();
        shadowOf(ctx).clearStartedServices();
        MiPushClient.deliverMessage(ctx, push, true);
        app.idle();
        // The push must start NotificationService with type "2"; the service is then built and
        // started by hand.
        Intent service = shadowOf(ctx).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals("2", service.getStringExtra("type"));
        org.robolectric.Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        // Waits up to 3000 and ignores the outcome, so a push that shows no dialog, such as one
        // for an order already handled, returns null.
        m.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null;
            }
        });
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static void texts(View v, List<String> out) {
        // Takes every TextView, EditTexts and hidden views included, depth first.
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void collect(View v, List<EditText> out) {
        // Only visible member-price EditTexts are taken, in layout order.
        if (v instanceof EditText && v.getId() == R.id.et_member_price && v.isShown()) {
            out.add((EditText) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
