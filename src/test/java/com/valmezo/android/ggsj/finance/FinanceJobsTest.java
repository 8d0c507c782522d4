/*
 * Drives the finance and statistics screens end to end under Robolectric. Each test starts from a
 * fixture of three orders, goes through the management home, and checks both what the screens show
 * and the rows the in-process server's store holds afterwards. AppDriver (d) owns the current
 * activity, the server and the waiting, and FinanceSteps (f) wraps it with the shared gestures and
 * data builders, so f must be built from the same d. Steps follow one pattern: act, call
 * follow(timeout) to reach the next activity, then waitText or waitFor before asserting, because
 * the screens load their data asynchronously. To move between screens, a test finishes the current
 * activity and hands f.back the activity it kept earlier.
 */
package com.valmezo.android.ggsj.finance;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AccountBalanceActivity;
import com.valmezo.android.ggsj.activity.ActivateRegisterActivity;
import com.valmezo.android.ggsj.activity.ActivateTicketTakingMachineActivity;
import com.valmezo.android.ggsj.activity.AddAndEditAccountActivity;
import com.valmezo.android.ggsj.activity.BossCheckHistoryActivity;
import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.BossStatisticsAcitivity;
import com.valmezo.android.ggsj.activity.BossStatisticsWebActivity;
import com.valmezo.android.ggsj.activity.CashDetailActivity;
import com.valmezo.android.ggsj.activity.CheckOrReturnCouponRecordActivity;
import com.valmezo.android.ggsj.activity.EmployeeSummaryToday;
import com.valmezo.android.ggsj.activity.InvoiceDetailActivity;
import com.valmezo.android.ggsj.activity.InvoiceListActivity;
import com.valmezo.android.ggsj.activity.InvoiceRecordsActivity;
import com.valmezo.android.ggsj.activity.InvoicingActivity;
import com.valmezo.android.ggsj.activity.MainActivity;
import com.valmezo.android.ggsj.activity.ManageCashAccountActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.RegisterManageActivity;
import com.valmezo.android.ggsj.activity.SearchCompanyActivity;
import com.valmezo.android.ggsj.activity.SearchInvoiceRecordsActivity;
import com.valmezo.android.ggsj.activity.WithDrawHistoryActivity;
import com.valmezo.android.ggsj.activity.WithdrawCashActivity;
import com.valmezo.android.ggsj.fragment.OrderStatisticsFragment;
import com.valmezo.android.ggsj.fragment.ReturnCouponStatisticsFragment;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.valmezo.android.ggsj.finance.FinanceSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finance and statistics jobs, each from the start (the management home the staff login opens) through the real
 * screens, against the stand-in server; a screen no menu of that home reaches is opened with the intent its caller
 * builds (named at the step). The orders are placed and paid with the requests the ordering and payment screens send
 * (FinanceSteps); issued return coupons are server-side data in the promotions part's shape.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {

    /**
     * The driver for one test: its current activity, its server store and its wait helpers are
     * used by every step, and tearDown closes it.
     */
    private AppDriver d;
    /**
     * Shared finance steps bound to d, so they are created right after d in setUp.
     */
    private FinanceSteps f;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        f = new FinanceSteps(d);
        // 今天两笔已付订单（12.50 刷卡、8.00 微信扫码），一笔未付
        f.dishes();
        // Every amount asserted below comes from these three orders: 12.50 + 8.00 = 20.50 paid
        // today, with A3 left unpaid so it must not count in paid figures or appear in the invoice
        // list. Later tests find A1 and A2 as rows 0 and 1 of the order table, so the order of
        // these calls matters.
        f.paidOrder("A1", "d1", true);
        f.paidOrder("A2", "d2", false);
        f.placeOrder("A3", "d1", 2);
    }

    @After
    public void tearDown() {
        // setUp builds a new driver for every test; this releases the one just used.
        d.close();
    }

    @Test
    public void bossStatisticsShowTheFiguresOfThePaidOrders() throws Exception {
        f.managementHome();
        assertTrue(d.current instanceof BossIndexActivity);
        // 首页今日订单数
        assertEquals("2", f.text(R.id.tv_today_order_num));
        // The web statistics page is checked through the URL its WebView last loaded, read back as
        // page text. The summary must match the fixture: 2 orders for 12.50 + 8.00 = 20.50.
        d.clickText("经营统计");
        assertTrue(d.follow(5000) instanceof BossStatisticsWebActivity);
        String html = FinanceSteps.read(shadowOf((WebView) d.current.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(html, html.contains("今日订单 2 笔，金额 20.50 元"));
    }

    @Test
    public void nativeStatisticsShowChartsAndHistoryOfOrdersAndCoupons() throws Exception {
        // 两张今天发出的返券，其中一张已验证
        f.returnCoupon(true);
        f.returnCoupon(false);
        f.managementHome();
        // 未开通点单版时的统计界面（NotificationService 打开它的方式）
        d.start(new Intent(RuntimeEnvironment.getApplication(), BossStatisticsAcitivity.class));
        // Waiting for "20." (the whole part of 20.50, whose decimals show separately as "50")
        // makes sure the figures have loaded before the counters are read.
        f.waitText("20.");
        assertEquals("2", f.text(R.id.tv_today_return_coupon));
        assertEquals("50", f.text(R.id.tv_today_coupon_decimal));
        // 订单数折线图：本周曲线最后一点是今天
        assertEquals(2.0, thisWeekToday(OrderStatisticsFragment.class, R.id.ll_chart_return_coupon_view), 0.001);
        // 订单的查看历史：从今天到最早的已付订单那天，一天一条
        android.app.Activity stats = d.current;
        // The statistics activity is kept in stats so that, once the history screen is finished,
        // f.back returns to it and the coupon tab is tapped on the same screen.
        f.fragmentView(OrderStatisticsFragment.class).findViewById(R.id.btn_check_history).performClick();
        assertTrue(d.follow(3000) instanceof BossCheckHistoryActivity);
        f.waitText("订单：2");
        // Only paid orders count, so today's history row shows 2 orders and ￥20.50, leaving out
        // the unpaid A3.
        assertTrue(d.texts().contains("金额：￥20.50"));
        d.current.finish();
        f.back(stats);

        f.tap(R.id.tv_tab_return_coupon);
        f.waitText("近14天返券比较");
        assertEquals(1.0, thisWeekToday(ReturnCouponStatisticsFragment.class, R.id.ll_chart_coupon_view), 0.001);
        f.fragmentView(ReturnCouponStatisticsFragment.class).findViewById(R.id.btn_check_history).performClick();
        assertTrue(d.follow(3000) instanceof BossCheckHistoryActivity);
        f.waitText("返券：2");
        assertTrue(d.texts().contains("验券：1"));
        // 从今天到最早有券的那天（今天）：一天一条
        assertEquals(1, f.listRows(R.id.listview));
    }

    @Test
    public void employeeSummaryShowsTodaysOrdersAndCoupons() throws Exception {
        f.returnCoupon(true);
        // 两张同时发给两位顾客的 10 元优惠券，其中一张已验证
        Map<String, Object> coupon = f.returnCoupon(true);
        // The test relies on returnCoupon handing back the stored row, so putAll here changes
        // server data and turns this coupon into a 10-yuan one.
        coupon.putAll(row("couponType", "1", "couponsValue", "10"));
        // Copying the first coupon's sendTime gives the pair one send moment with two phones. The
        // record screen later shows them as one line, "×2" for "2 users".
        f.returnCoupon(false).putAll(row("couponType", "1", "couponsValue", "10", "phone", "13800000007", "sendTime", coupon.get("sendTime")));
        f.managementHome();
        // 返券 -> MainActivity，店铺页（tab5）的功能表里有"今日汇总"
        d.clickText("返券");
        assertTrue(d.follow(5000) instanceof MainActivity);
        f.tap(R.id.tab5);
        d.clickText("今日汇总");
        assertTrue(d.follow(3000) instanceof EmployeeSummaryToday);
        f.waitText("20.");
        // The expected counts split the three coupons. The one left as a return coupon gives 1
        // issued and 1 verified; the two changed to 10-yuan coupons give 2 sent and 1 verified.
        assertEquals("2", f.text(R.id.tv_order));
        assertEquals("1", f.text(R.id.tv_today_return_coupon));
        assertEquals("1", f.text(R.id.tv_today_check_coupon));
        assertEquals("2", f.text(R.id.tv_today_send_coupon));
        assertEquals("1", f.text(R.id.tv_today_coupon_check_coupon));

        // 点订单数：今日未用券的买单明细
        android.app.Activity summary = d.current;
        // Each tile opens the same record activity with different content. After each one the
        // record screen is finished and f.back returns to summary, so the next tile is tapped
        // there.
        f.tap(R.id.ll_5);
        assertTrue(d.follow(3000) instanceof CheckOrReturnCouponRecordActivity);
        // rows polls the adapter; the 2 rows are the two paid fixture orders, neither of which
        // used a coupon.
        assertTrue(d.waitFor(rows(R.id.order_record_listview, 2), 5000));
        // 点返券数：今日发出的返券（两张发给同一顾客、同一时间的合成一条）
        d.current.finish();
        f.back(summary);
        f.tap(R.id.ll_1);
        assertTrue(d.follow(3000) instanceof CheckOrReturnCouponRecordActivity);
        assertTrue(d.waitFor(rows(R.id.return_record_listview, 1), 5000));
        // 点发券数、验券数：服务器按今日的优惠券算出的发券、验券明细
        d.current.finish();
        f.back(summary);
        f.tap(R.id.ll_3);
        assertTrue(d.follow(3000) instanceof CheckOrReturnCouponRecordActivity);
        // The sent list has one line for the two 10-yuan coupons sharing a sendTime. The verified
        // list opened from ll_4 below shows only the one coupon that was checked.
        f.waitText("10元代金券×2");
        assertTrue(d.texts().toString(), d.texts().contains("13800000009等2个用户"));
        d.current.finish();
        f.back(summary);
        f.tap(R.id.ll_4);
        assertTrue(d.follow(3000) instanceof CheckOrReturnCouponRecordActivity);
        f.waitText("10元代金券 x1  ");
        assertTrue(d.texts().toString(), d.texts().contains("13800000009"));
    }

    @Test
    public void cashRegisterShowsTheDayAndTheShiftOfEachCashier() throws Exception {
        // 收银机上的一个班次（收银机写入），今天0点接班至今
        d.server.store.insert("cashAccount", "id", row("entId", "1001", "userName", "张三", "loginName", "cashier1", "password", "1"));
        // The shift has a login at today's midnight and an empty logoutTime, so the fixture
        // orders, all placed today, fall inside it.
        d.server.store.insert("cashLog", "id", row("entId", "1001", "loginName", "cashier1", "loginTime",
                FinanceSteps.today() + " 00:00:00", "logoutTime", ""));
        // 8.00 的那单被取消（订单详情取消订单时发的请求），全额退款
        String a2 = String.valueOf(d.server.store.table("order").get(1).get("orderId"));
        d.post("order/entCancleOrder.action", null, "orderId", a2, "cancelReason", "顾客要求取消");
        f.managementHome();
        d.clickText("收银管理");
        assertTrue(d.follow(5000) instanceof RegisterManageActivity);
        // After the cancel the day still counts 2 orders, but the takings are 20.50 − 8.00 =
        // 12.50.
        f.waitText("订单数:2");
        assertTrue(d.texts().toString(), d.texts().contains("实收: 12.50"));

        // The hand-over list shows the open shift per cashier: both orders as cashed, and the
        // cancelled one as 1 refund.
        f.tap(R.id.hand_over_layout);
        f.waitText("张三");
        assertTrue(d.texts().toString(), d.texts().contains("收银订单   2笔"));
        assertTrue(d.texts().toString(), d.texts().contains("处理退款    1笔"));
        d.clickText("张三");
        assertTrue(d.follow(3000) instanceof CashDetailActivity);
        f.waitText("2笔");
        // The cash detail shows 20.50 as the whole part "20" and ".50"; the refund shows as 8 for
        // the cancelled 8.00 order.
        assertEquals("20", f.text(R.id.cash_money_tv));
        assertEquals(".50", f.text(R.id.cash_money_decimal_tv));
        assertEquals("1笔", f.text(R.id.refund_count_tv));
        assertEquals("8", f.text(R.id.refund_money_tv));
    }

    @Test
    public void cashAccountsAreAddedEditedAndDeleted() throws Exception {
        f.managementHome();
        d.clickText("收银管理");
        d.follow(5000);
        // On the register screen tv_ensure opens account management, where the add button lives.
        f.tap(R.id.tv_ensure);
        assertTrue(d.follow(3000) instanceof ManageCashAccountActivity);
        // Each pass adds one account. f.backTo runs first so every pass starts from the account
        // list, whatever screen the previous save left open.
        for (String[] a : new String[][]{{"李四", "lisi"}, {"王五", "wangwu"}}) {
            f.backTo(ManageCashAccountActivity.class);
            f.tap(R.id.add_btn);
            assertTrue(d.follow(3000) instanceof AddAndEditAccountActivity);
            // 漏填名字：提示且不提交
            f.tap(R.id.tv_ensure);
            // The missing-name toast is checked at once, because validation happens before any
            // request is sent.
            assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
            fill(a[0], a[1], "888888");
            f.waitToast("保存成功");
        }
        // 同一账号不能重复
        f.backTo(ManageCashAccountActivity.class);
        f.waitText("王五");
        f.tap(R.id.add_btn);
        d.follow(3000);
        // "lisi" already belongs to the first account added, so this save is refused even though
        // the name is new.
        fill("赵六", "lisi", "1");
        f.waitToast("保存失败");

        // 编辑李四，再删除王五
        f.backTo(ManageCashAccountActivity.class);
        f.waitText("王五");
        d.clickText("李四");
        // Clicking an existing account opens the same add/edit screen. The message carries the
        // current activity and its texts to show where the click landed instead.
        assertTrue("" + d.current + d.texts(), d.follow(3000) instanceof AddAndEditAccountActivity);
        fill("李四四", "lisi", "666666");
        f.waitToast("保存成功");
        f.backTo(ManageCashAccountActivity.class);
        f.waitText("李四四");
        d.clickText("王五");
        d.follow(3000);
        // The delete control is offered here because two accounts exist at this point.
        f.tap(R.id.delete_account_tv);
        f.clickInDialog("确认");
        f.waitToast("删除成功");

        // The store must reflect both the edit and the delete: one account left for entId 1001,
        // with the edited name and password.
        List<Map<String, Object>> accounts = d.server.store.findAll("cashAccount", "entId", "1001");
        assertEquals(1, accounts.size());
        assertEquals("李四四", accounts.get(0).get("userName"));
        assertEquals("666666", accounts.get(0).get("password"));
        // 只剩一个账号时不能删除
        f.backTo(ManageCashAccountActivity.class);
        f.waitText("李四四");
        d.clickText("李四四");
        d.follow(3000);
        assertEquals(View.GONE, d.current.findViewById(R.id.delete_account_tv).getVisibility());
        // 账号在别处删去：回到列表，重新加载得到空表，不再显示
        d.server.store.table("cashAccount").removeAll(accounts);
        d.back();
        assertTrue(d.waitForRequests(5000));
        assertFalse(d.texts().contains("李四四"));
    }

    /**
     * Types the same password into both password fields, so only the name and login vary between
     * callers, then taps save. Callers wait for the resulting toast themselves.
     */
    private void fill(String name, String account, String password) {
        d.type(R.id.name_et, name);
        d.type(R.id.account_et, account);
        d.type(R.id.password_et, password);
        d.type(R.id.repeat_password_et, password);
        f.tap(R.id.tv_ensure);
    }

    @Test
    public void cashRegisterAndTicketMachineAreActivatedByScanningTheirCodes() throws Exception {
        // This account is inserted first because the register, once activated, shows it as its
        // default cashier ("lisi").
        d.server.store.insert("cashAccount", "id", row("entId", "1001", "userName", "李四", "loginName", "lisi", "password", "888888"));
        f.managementHome();
        // 收银机：扫码 -> 激活 -> 显示默认收银账号
        f.scan(f.deviceQr("pos-1", "reg-pos", "cash"));
        assertTrue(d.current instanceof ActivateRegisterActivity);
        f.tap(R.id.activate_btn);
        d.follow(3000);
        assertEquals("lisi", f.text(R.id.tv_user_name));
        // Activation binds reg-pos to entId 1001 in the cashRegister table. The ticket machine
        // below goes into the same table with product "ticket".
        assertEquals("1001", d.server.store.find("cashRegister", "regId", "reg-pos").get("entId"));

        // 取票机
        f.scan(f.deviceQr("tk-1", "reg-tk", "ticket"));
        assertTrue(d.current instanceof ActivateTicketTakingMachineActivity);
        f.tap(R.id.activate_btn);
        d.follow(3000);
        assertEquals("Harbour Kitchen", f.text(R.id.ent_name));
        assertEquals("ticket", d.server.store.find("cashRegister", "regId", "reg-tk").get("product"));

        // 过期/伪造的码：激活被拒，界面留在原处
        d.start(new Intent(d.current, ActivateRegisterActivity.class)
                .putExtra("regId", "reg-x").putExtra("authId", "999"));
        // reg-x was never issued by deviceQr, and the server refuses authId 999; the check below
        // proves no cashRegister row was written for it.
        f.tap(R.id.activate_btn);
        f.waitToast("激活失败");
        assertTrue(d.server.store.find("cashRegister", "regId", "reg-x") == null);
    }

    @Test
    public void withdrawalLowersTheBalanceAndMoreThanTheBalanceIsRefused() throws Exception {
        // 商户预留的结算银行卡
        d.server.store.table("thirdAccount").add(row("id", "card1", "entId", "1001", "thirdAccountNumber", "6222020000001234",
                "thirdAccountType", 1, "bankName", "工商银行"));
        // The bank card row is stored before the home opens; the settle record written later
        // copies its bankName.
        f.managementHome();
        d.clickText("交易记录");
        assertTrue(d.follow(5000) instanceof AccountBalanceActivity);
        // ¥20.50 is the balance from the two paid fixture orders.
        f.waitText("¥20.50");
        // 流水：最新一笔收款后的余额
        assertTrue(d.texts().toString(), d.texts().contains("余额：20.50"));
        android.app.Activity balance = d.current;

        f.tap(R.id.btn_withdraw);
        assertTrue(d.follow(3000) instanceof WithdrawCashActivity);
        // 输入超过余额时改为最多可提现金额；空金额不提交
        f.tap(R.id.txt_btn3);
        // Keys 3 then 0 make 30, which is above the 20.50 balance, so the field is replaced by the
        // 20.50 maximum.
        f.tap(R.id.txt_btn0);
        assertEquals("20.50", f.text(R.id.et_settle_cash));
        // After clearing, the field is empty, and submitting shows a toast without sending a
        // withdrawal.
        f.tap(R.id.clear_button);
        f.tap(R.id.tv_settle_cash);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // Keys 1 and 5 enter 15 yuan, which the settle row stores in cents: 15 × 100 = 1500.
        f.tap(R.id.txt_btn1);
        f.tap(R.id.txt_btn5);
        f.tap(R.id.tv_settle_cash);
        assertTrue(d.waitFor(f.visible(R.id.result_ll), 10000));
        Map<String, Object> settle = d.server.store.find("settle", "entId", "1001");
        assertEquals(1500L, ((Number) settle.get("amount")).longValue());
        assertEquals("工商银行", settle.get("bankName"));

        // 回到（未刷新的）交易记录再提 10 元：服务器按余额 5.50 拒绝
        f.tap(R.id.btn_complete);
        // The kept balance screen was not reloaded and still shows 20.50, but the server holds
        // 20.50 − 15.00 = 5.50. The server therefore refuses 10, and no second settle row is
        // written.
        f.back(balance);
        f.tap(R.id.btn_withdraw);
        d.follow(3000);
        f.tap(R.id.txt_btn1);
        f.tap(R.id.txt_btn0);
        f.tap(R.id.tv_settle_cash);
        f.waitToast("提现失败");
        assertEquals(1, d.server.store.findAll("settle", "entId", "1001").size());

        d.current.finish();
        f.back(balance);
        // tv_ensure on the balance screen opens the withdrawal history, where the 15.00 withdrawal
        // is listed as in progress.
        f.tap(R.id.tv_ensure);
        assertTrue(d.follow(3000) instanceof WithDrawHistoryActivity);
        f.waitText("￥15.00");
        assertTrue(d.texts().contains("处理中"));
        // A new balance activity is started so that it loads the reduced balance of 5.50.
        d.start(new Intent(d.current, AccountBalanceActivity.class));
        f.waitText("¥5.50");

        // 角分金额按分提交："0.29" 元提 29 分
        f.tap(R.id.btn_withdraw);
        d.follow(3000);
        // Keys 0, point, 2, 9 enter 0.29 yuan. The newest settle row must hold 29 cents, which
        // shows the amount is sent in cents without rounding.
        f.tap(R.id.txt_btn0);
        f.tap(R.id.txt_btn_point);
        f.tap(R.id.txt_btn2);
        f.tap(R.id.txt_btn9);
        f.tap(R.id.tv_settle_cash);
        assertTrue(d.waitFor(f.visible(R.id.result_ll), 10000));
        List<Map<String, Object>> settles = d.server.store.findAll("settle", "entId", "1001");
        assertEquals(29L, ((Number) settles.get(settles.size() - 1).get("amount")).longValue());
    }

    @Test
    public void withdrawalWithoutABankCardOnFileIsRefused() throws Exception {
        f.managementHome();
        d.clickText("交易记录");
        d.follow(5000);
        f.waitText("¥20.50");
        f.tap(R.id.btn_withdraw);
        d.follow(3000);
        // With no thirdAccount row for the merchant, a 5-yuan withdrawal is refused: a toast, no
        // settle row, and the result panel stays hidden.
        f.tap(R.id.txt_btn5);
        f.tap(R.id.tv_settle_cash);
        f.waitToast("提现失败");
        assertTrue(d.server.store.table("settle").isEmpty());
        assertFalse(d.current.findViewById(R.id.result_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void invoiceIssuedOnTheInvoiceTabShowsInTheRecords() throws Exception {
        // 发票页签只对银联商户（merchantSource 2，即 merchantType 20）显示
        d.server.store.find("enterprise", "entId", "1001").put("merchantSource", "2");
        // The merchant type was changed above, before this screen loads, so both the balance
        // screen and the invoice tab see it.
        f.managementHome();
        // 银联商户的交易记录：同样的流水，但不能提现
        android.app.Activity home = d.current;
        d.clickText("交易记录");
        assertTrue(d.follow(5000) instanceof AccountBalanceActivity);
        f.waitText("¥20.50");
        // For this merchant type the balance and history still show, but the withdraw button is
        // hidden.
        assertEquals(View.GONE, d.current.findViewById(R.id.btn_withdraw).getVisibility());
        d.current.finish();
        f.back(home);
        d.clickText("返券");
        assertTrue(d.follow(5000) instanceof MainActivity);
        // tab3 is visible only because of the merchantSource change at the start of the test.
        assertEquals(View.VISIBLE, d.current.findViewById(R.id.tab3_layout).getVisibility());
        f.tap(R.id.tab3);
        // The amount typed as 12.5 is stored as 1250 cents in totalPriceIncludeTax.
        d.type(R.id.money_count_tv, "12.5");
        d.type(R.id.title, "海港贸易有限公司");
        d.type(R.id.tax_num, "91440101MA59XXXX1");
        // 漏填手机号：提示且不开票
        f.tap(R.id.sure_invoice_btn);
        // Validation stops before any request, so the invoiceRecord table is still empty.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(d.server.store.table("invoiceRecord").isEmpty());
        d.type(R.id.input_phone_et, "13800000009");
        f.tap(R.id.sure_invoice_btn);
        assertTrue(d.waitFor(f.visible(R.id.invoice_success), 10000));
        Map<String, Object> record = d.server.store.find("invoiceRecord", "entId", "1001");
        assertEquals("海港贸易有限公司", record.get("invoiceHeader"));
        assertEquals(1250L, ((Number) record.get("totalPriceIncludeTax")).longValue());

        f.tap(R.id.record_layout);
        assertTrue(d.follow(3000) instanceof InvoiceRecordsActivity);
        f.waitText("海港贸易有限公司");
        assertTrue(d.texts().contains("￥12.50"));
        assertEquals("1", f.text(R.id.tv_invoice_num));
        android.app.Activity records = d.current;

        // 详情：发票号码、价税合计、税额（6%）
        d.clickText("海港贸易有限公司");
        assertTrue(d.follow(3000) instanceof InvoiceDetailActivity);
        f.waitText("¥12.50");
        assertEquals("海港贸易有限公司", f.text(R.id.invoiced_top_tv));
        // At 6% tax, 12.50 / 1.06 ≈ 11.79 before tax, and 12.50 − 11.79 = 0.71 of tax.
        assertEquals("¥11.79", f.text(R.id.total_money_tv));
        assertEquals("¥0.71", f.text(R.id.after_tax_tv));
        // The invoice number on screen must equal the number the server stored on the record.
        assertEquals(record.get("invoiceNo"), f.text(R.id.invoiced_no_tv));
        d.current.finish();
        f.back(records);

        // 按抬头搜索
        f.tap(R.id.more_img);
        assertTrue(d.follow(3000) instanceof SearchInvoiceRecordsActivity);
        d.type(R.id.et_search, "海港");
        ((android.widget.EditText) d.current.findViewById(R.id.et_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The search runs on the keyboard's search action, so onEditorAction is sent directly.
        // idle lets the main looper handle it before polling for the single matching row.
        d.idle();
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return f.listRows(R.id.pull_scroll) == 1;
            }
        }, 5000));
    }

    @Test
    public void paidOrdersAreInvoicedOnceEach() throws Exception {
        f.managementHome();
        // 结账完成的订单详情（推送通知打开它的方式）-> 更多 -> 开发票
        String a1 = String.valueOf(d.server.store.table("order").get(0).get("orderId"));
        // A1 is marked checked out through the server before its detail screen is opened.
        d.post("order/entRockOver.action", null, "orderId", a1, "orderStatus", "2");
        d.start(OrderDetailActivity.newIntent(a1, ""));
        f.waitText("已选菜品");
        f.tap(R.id.more_img);
        // The more menu is a popup window. Its lay_4 entry is clicked directly, and idle runs the
        // activity start that follows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lay_4).performClick();
        d.idle();
        assertTrue(d.follow(3000) instanceof InvoicingActivity);
        // The amount field is prefilled from the order: 12.5 for A1.
        assertEquals("12.5", f.text(R.id.money_count_tv));
        d.type(R.id.title, "海港贸易有限公司");
        d.type(R.id.tax_num, "91440101MA59XXXX1");
        d.type(R.id.input_phone_et, "13800000009");
        f.tap(R.id.sure_invoice_btn);
        assertTrue(d.waitFor(f.visible(R.id.invoice_success), 10000));
        Map<String, Object> record = d.server.store.find("invoiceRecord", "orderId", a1);
        assertEquals("海港贸易有限公司", record.get("invoiceHeader"));
        assertEquals(1250L, ((Number) record.get("totalPriceIncludeTax")).longValue());

        // 开发票列表（BossIndexActivity 的"开发票"打开它的方式）：只列已付、未开票的订单
        InvoiceListActivity.newInstance(d.current);
        assertTrue(d.follow(3000) instanceof InvoiceListActivity);
        // Only A2 is listed: A1 now has an invoice and A3 is unpaid, which leaves one row.
        f.waitText("实付:￥8.00");
        assertEquals(1, f.listRows(R.id.invoice_lv));
        d.clickText("实付:￥8.00");
        assertTrue(d.follow(3000) instanceof InvoicingActivity);
        // 抬头从开过票的公司里搜出来填入
        android.app.Activity invoicing = d.current;
        // Tapping the title field opens the company search. Choosing a result and calling
        // backWithResult hands it to the invoicing screen, which also fills the tax number.
        f.tap(R.id.title);
        assertTrue(d.follow(3000) instanceof SearchCompanyActivity);
        d.type(R.id.et_search, "海港");
        f.waitText("91440101MA59XXXX1");
        d.clickText("海港贸易有限公司");
        f.backWithResult(invoicing);
        assertEquals("91440101MA59XXXX1", f.text(R.id.tax_num));
        d.type(R.id.input_phone_et, "13800000008");
        f.tap(R.id.sure_invoice_btn);
        assertTrue(d.waitFor(f.visible(R.id.invoice_success), 10000));
        // Two invoice records now exist; the second is found by the phone typed for it.
        assertEquals(2, d.server.store.table("invoiceRecord").size());
        assertEquals("海港贸易有限公司", d.server.store.find("invoiceRecord", "notifyMobileNo", "13800000008").get("invoiceHeader"));

        // 都开过票了，列表为空
        InvoiceListActivity.newInstance(d.current);
        d.follow(3000);
        // The list loads after the screen opens, so its row count is polled until it reaches zero.
        assertTrue(d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return f.listRows(R.id.invoice_lv) == 0;
            }
        }, 5000));
    }

    /**
     * Builds a waitFor condition: the ListView with this id on the current activity has an adapter
     * holding exactly count items, and a missing adapter counts as not yet loaded. The view is
     * looked up on every poll, so the condition follows whatever activity is current.
     */
    private java.util.concurrent.Callable<Boolean> rows(final int listId, final int count) {
        return new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.ListView list = (android.widget.ListView) d.current.findViewById(listId);
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        };
    }

    /** The value of the this-week line at today (its last point) in the chart the fragment drew in the layout. */
    private double thisWeekToday(Class<?> fragment, int chartLayout) throws Exception {
        final android.view.ViewGroup layout = (android.view.ViewGroup) f.fragmentView(fragment).findViewById(chartLayout);
        // The chart is added to the layout only after its data arrives, so this waits until the
        // layout's last child is a GraphicalView; that last child is the one read below.
        assertTrue("no chart drawn", d.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return layout.getChildCount() > 0 && layout.getChildAt(layout.getChildCount() - 1) instanceof GraphicalView;
            }
        }, 10000));
        GraphicalView chart = (GraphicalView) layout.getChildAt(layout.getChildCount() - 1);
        // The dataset is taken from GraphicalView's private mDataset field by reflection, which
        // ties this helper to that field name. Series 0 is read as this week.
        java.lang.reflect.Field data = GraphicalView.class.getDeclaredField("mDataset");
        data.setAccessible(true);
        org.achartengine.model.XYSeries thisWeek = ((org.achartengine.model.XYMultipleSeriesDataset) data.get(chart)).getSeriesAt(0);
        return thisWeek.getY(thisWeek.getItemCount() - 1);
    }
}
