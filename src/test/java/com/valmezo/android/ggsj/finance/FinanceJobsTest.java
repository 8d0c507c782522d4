package com.valmezo.android.ggsj.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AccountBalanceActivity;
import com.valmezo.android.ggsj.activity.ActivateCashSuccessActivity;
import com.valmezo.android.ggsj.activity.ActivateRegisterActivity;
import com.valmezo.android.ggsj.activity.BossCheckHistoryActivity;
import com.valmezo.android.ggsj.activity.BossIndexActivity;
import com.valmezo.android.ggsj.activity.BossStatisticsAcitivity;
import com.valmezo.android.ggsj.activity.BossStatisticsWebActivity;
import com.valmezo.android.ggsj.activity.CashDetailActivity;
import com.valmezo.android.ggsj.activity.EmployeeSummaryToday;
import com.valmezo.android.ggsj.activity.InvoiceRecordsActivity;
import com.valmezo.android.ggsj.activity.InvoicingActivity;
import com.valmezo.android.ggsj.activity.ManageCashAccountActivity;
import com.valmezo.android.ggsj.activity.RegisterManageActivity;
import com.valmezo.android.ggsj.activity.WithDrawHistoryActivity;
import com.valmezo.android.ggsj.activity.WithdrawCashActivity;
import com.valmezo.android.ggsj.activity.AddAndEditAccountActivity;
import com.valmezo.android.ggsj.bean.ThirdAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finance and statistics jobs, each from the logged-in boss through the real screens, against the stand-in server.
 * Orders and coupons are put into the store as server-side data in the shape FinanceHandlers reads (see its top).
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {

    private AppDriver d;
    private final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        // 两笔今天已付的订单（收银员 cashier1 收的），一笔未付
        order("o1", "NO1", 1, 1250, "现金");
        order("o2", "NO2", 1, 800, "微信支付");
        order("o3", "NO3", 0, 3000, "现金");
        d.login();
    }

    @After
    public void tearDown() {
        d.close();
    }

    @Test
    public void bossStatisticsShowsFiguresComputedFromStoredOrdersAndCoupons() throws Exception {
        coupon("1", now, now);
        coupon("1", now, "");
        home();
        tapGrid("经营统计");
        // 点单版（electronicMenu+order）进H5页面
        assertTrue(d.follow(5000) instanceof BossStatisticsWebActivity);
        String url = shadowOf((WebView) d.current.findViewById(R.id.webview)).getLastLoadedUrl();
        String html = read(url);
        assertTrue(html, html.contains("今日订单 2 笔，金额 20.50 元"));

        // 非点单版的原生统计页（推送通知打开它的方式）
        d.start(new Intent(RuntimeEnvironment.getApplication(), BossStatisticsAcitivity.class));
        waitText("20.");
        assertEquals("2", text(R.id.tv_today_return_coupon));
        assertEquals("50", text(R.id.tv_today_coupon_decimal));
        d.click(R.id.tv_tab_check_coupon);
        d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.texts().contains("近14天发券比较");
            }
        }, 3000);
    }

    @Test
    public void cashRegisterShowsTheDayAndTheShiftOfEachCashier() throws Exception {
        d.server.store.insert("cashAccount", "id", row("entId", "1001", "userName", "张三", "loginName", "cashier1", "password", "1"));
        d.server.store.insert("cashLog", "id", row("entId", "1001", "loginName", "cashier1", "loginTime",
                now.substring(0, 10) + " 00:00:00", "logoutTime", ""));
        home();
        tapGrid("收银管理");
        assertTrue(d.follow(5000) instanceof RegisterManageActivity);
        waitText("订单数:2");
        assertTrue(d.texts().toString(), d.texts().contains("实收: 20.50"));

        d.click(R.id.hand_over_layout);
        waitText("张三");
        assertTrue(d.texts().toString(), d.texts().contains("收银订单   2笔"));
        d.clickText("张三");
        assertTrue(d.follow(3000) instanceof CashDetailActivity);
        waitText("2笔");
        assertEquals("20", text(R.id.cash_money_tv));
        assertEquals(".50", text(R.id.cash_money_decimal_tv));
    }

    @Test
    public void employeeSummaryShowsTodaysOrdersAndCoupons() throws Exception {
        coupon("2", now, now);
        coupon("1", now, "");
        coupon("1", now, "");
        d.start(new Intent(d.current, EmployeeSummaryToday.class));
        waitText("20.");
        assertEquals("2", text(R.id.tv_order));
        assertEquals("1", text(R.id.tv_today_return_coupon));
        assertEquals("2", text(R.id.tv_today_send_coupon));
        assertEquals("0", text(R.id.tv_today_coupon_check_coupon));
    }

    @Test
    public void cashAccountsAreAddedCheckedAndRegistersActivated() throws Exception {
        home();
        tapGrid("收银管理");
        d.follow(5000);
        d.click(R.id.tv_ensure);
        assertTrue(d.follow(3000) instanceof ManageCashAccountActivity);
        for (String[] a : new String[][]{{"李四", "lisi"}, {"王五", "wangwu"}}) {
            if (!(d.current instanceof ManageCashAccountActivity)) {
                // 保存后编辑页关闭，回到账号列表（onResume 重新查询）
                d.start(new Intent(d.current, ManageCashAccountActivity.class));
                waitText("李四");
            }
            d.click(R.id.add_btn);
            assertTrue(d.follow(3000) instanceof AddAndEditAccountActivity);
            // 漏填名字：提示且不提交
            d.click(R.id.tv_ensure);
            assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
            d.type(R.id.name_et, a[0]);
            d.type(R.id.account_et, a[1]);
            d.type(R.id.password_et, "888888");
            d.type(R.id.repeat_password_et, "888888");
            d.click(R.id.tv_ensure);
            waitToast("保存成功");
        }
        List<Map<String, Object>> accounts = d.server.store.findAll("cashAccount", "entId", "1001");
        assertEquals(2, accounts.size());
        assertEquals("lisi", accounts.get(0).get("loginName"));

        // 扫码后进入激活收银机（CaptureActivity 建的 intent）
        Intent intent = new Intent(d.current, ActivateRegisterActivity.class).putExtra("regId", "REG1").putExtra("authId", "AUTH1");
        d.start(intent);
        d.click(R.id.activate_btn);
        assertTrue(d.follow(3000) instanceof ActivateCashSuccessActivity);
        assertEquals("lisi", text(R.id.tv_user_name));
        assertEquals("cash", d.server.store.find("cashRegister", "regId", "REG1").get("product"));
    }

    @Test
    public void withdrawalLowersTheBalanceAndIsListed() throws Exception {
        d.server.store.table("thirdAccount").add(row("id", "card1", "entId", "1001", "thirdAccountNumber", "6222020000001234",
                "thirdAccountType", 1, "bankName", "工商银行"));
        home();
        tapGrid("交易记录");
        assertTrue(d.follow(5000) instanceof AccountBalanceActivity);
        waitText("¥20.50");

        // 选卡界面打开提现界面的方式
        ThirdAccountInfo card = new com.google.gson.Gson().fromJson("{\"id\":\"card1\"}", ThirdAccountInfo.class);
        d.start(new Intent(d.current, WithdrawCashActivity.class).putExtra("thirdAccountInfo", card).putExtra("from", "choice"));
        // 超过余额时输入被改成最多可提现金额
        d.click(R.id.txt_btn3);
        d.click(R.id.txt_btn0);
        assertEquals("20.50", text(R.id.et_settle_cash));
        d.click(R.id.clear_button);
        d.click(R.id.tv_settle_cash);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        d.click(R.id.txt_btn5);
        d.click(R.id.tv_settle_cash);
        d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.current.findViewById(R.id.result_ll).getVisibility() == View.VISIBLE;
            }
        }, 10000);
        Map<String, Object> settle = d.server.store.find("settle", "entId", "1001");
        assertEquals(500L, ((Number) settle.get("amount")).longValue());
        assertEquals("工商银行", settle.get("bankName"));

        d.start(new Intent(d.current, AccountBalanceActivity.class));
        waitText("¥15.50");
        d.click(R.id.tv_ensure);
        assertTrue(d.follow(3000) instanceof WithDrawHistoryActivity);
        waitText("￥5.00");
        assertTrue(d.texts().contains("处理中"));
    }

    @Test
    public void invoiceIssuedForAPaidOrderShowsInTheRecords() throws Exception {
        // 订单详情里"开发票"打开开票界面的方式
        Intent intent = new Intent(d.current, InvoicingActivity.class).putExtra("money", "1250").putExtra("orderId", "o1")
                .putExtra("orderNo", "NO1").putExtra("phoneNum", "");
        d.start(intent);
        assertEquals("12.5", text(R.id.money_count_tv));
        d.type(R.id.title, "海港贸易有限公司");
        d.type(R.id.tax_num, "91440101MA59XXXX1");
        // 漏填手机号：提示且不开票
        d.click(R.id.sure_invoice_btn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(d.server.store.table("invoiceRecord").isEmpty());
        d.type(R.id.input_phone_et, "13800000009");
        d.click(R.id.sure_invoice_btn);
        assertTrue(d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.current.findViewById(R.id.invoice_success).getVisibility() == View.VISIBLE;
            }
        }, 10000));
        Map<String, Object> record = d.server.store.find("invoiceRecord", "orderId", "o1");
        assertEquals("海港贸易有限公司", record.get("invoiceHeader"));
        assertEquals(1250L, ((Number) record.get("totalPriceIncludeTax")).longValue());

        d.start(new Intent(d.current, InvoiceRecordsActivity.class));
        waitText("海港贸易有限公司");
        assertEquals("1", text(R.id.tv_invoice_num));
    }

    // ------------------------------------------------------------------ helpers

    /** The boss home grid, as ChooseEntActivity opens it after login. */
    private void home() throws Exception {
        d.start(new Intent(d.current, BossIndexActivity.class));
    }

    /** Taps the grid button with this title (the grid is taller than the test screen, so its row is bound here). */
    private void tapGrid(String title) {
        RecyclerView rv = (RecyclerView) d.current.findViewById(R.id.function_rv);
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (title.equals(((TextView) holder.itemView.findViewById(R.id.label_tv)).getText().toString())) {
                holder.itemView.performClick();
                d.idle();
                return;
            }
        }
        throw new AssertionError("no grid button " + title);
    }

    private void order(String id, String no, int isPay, int fen, String payWay) {
        d.server.store.table("order").add(row("entId", "1001", "orderId", id, "orderNo", no, "createTime", now,
                "payTime", isPay == 1 ? now : "", "isPay", isPay, "payAmount", fen, "summaryPriceByFen", fen,
                "payWay", payWay, "operator", "cashier1", "userPhone", "13800000009"));
    }

    private void coupon(String type, String sendTime, String verifyTime) {
        d.server.store.insert("couponRecord", "id", row("entId", "1001", "couponType", type, "sendTime", sendTime, "verifyTime", verifyTime));
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String text(int id) {
        return ((TextView) d.current.findViewById(id)).getText().toString();
    }

    private void waitText(final String text) throws Exception {
        boolean ok = d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.texts().contains(text);
            }
        }, 10000);
        assertTrue("\"" + text + "\" not on " + d.current + ": " + d.texts(), ok);
    }

    private void waitToast(final String text) throws Exception {
        assertTrue(d.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000));
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return sc.useDelimiter("\\A").next();
        }
    }
}
