/*
 * Robolectric tests of the app's printing. Each test drives the app through AppDriver against the
 * driver's server store, while a NetPrinterListener listens on a local port as a network printer.
 * Most tests start with setUpPrinter, which logs in, stores the dish classes, a printer config
 * aimed at that port and the print settings, then waits until the settings list shows the printer
 * connected. A test then adds an order to the server store and calls pollOnce, which advances the
 * main looper so the app polls. Bounded waitFor calls then check the server's printOutline rows,
 * the decoded printer bytes and the local print records.
 */
package com.valmezo.android.ggsj.print;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.activity.HospitalOrderDetailActivity;
import com.valmezo.android.ggsj.activity.InvoiceDetailActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.print.activity.PrintFailedContentActivity;
import com.valmezo.android.ggsj.print.dialog.PrintDoneHintDialog;
import com.valmezo.android.ggsj.print.activity.PrinterDetailActivity;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.voice.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import netprinter.NetPrinterListener;

import static com.valmezo.android.ggsj.print.PrintTestSupport.GBK;
import static com.valmezo.android.ggsj.print.PrintTestSupport.openPrintSettings;
import static com.valmezo.android.ggsj.print.PrintTestSupport.printed;
import static com.valmezo.android.ggsj.print.PrintTestSupport.row;
import static com.valmezo.android.ggsj.print.PrintTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall screen lets each ListView lay out all of its rows as children. A ListView holds
 * only the rows it has laid out, and the getChildCount and getChildAt checks below depend on every
 * row being there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class PrintingTest {

    /**
     * A fresh driver for each test, built in setUp and closed in tearDown.
     */
    private AppDriver app;
    /**
     * failedPrintIsListedAndReprinted replaces this with a new listener on the same port, so
     * tearDown stops whichever listener is current.
     */
    private NetPrinterListener printer;

    @Before
    public void setUp() throws Exception {
        PrintTestSupport.reset();
        // Tests start with an empty cart. orderTakenHerePrintsOnConnectedPrinter fills it through
        // the ordering screens and expects exactly one order on the server.
        PrintTestSupport.emptyCart();
        app = new AppDriver();
        printer = new NetPrinterListener();
    }

    @After
    public void tearDown() throws Exception {
        PrintTestSupport.reset();
        printer.stop();
        app.close();
        // the app keeps its trade's labels (a shop's "配货单") in a static set made at first use: a new install has none
        Field labels = CartingToDeliveryUtils.class.getDeclaredField("instance");
        labels.setAccessible(true);
        // Nulling the static makes the next first use build the set again, so a trade set by one
        // test (15 in shopTestPagePrintsTheLogo) doesn't carry into the next.
        labels.set(null, null);
    }

    /** The merchant's printer (receipts and kitchen tickets for both dish classes) and auto print switched on, as set up before. */
    private Activity setUpPrinter() throws Exception {
        // login returns the home activity, which callers keep so they can reopen the print
        // settings from it.
        Activity home = app.login();
        // Class ids 1 and 2 match the classificationId values of the two dishes in order(). The
        // "1|2" below gives p1 kitchen tickets for both classes.
        app.server.store.table("dishClass").add(row("id", "1", "classificationName", "Mains"));
        app.server.store.table("dishClass").add(row("id", "2", "classificationName", "Drinks"));
        // The config names the listener's port, so whatever the app prints for p1 arrives in
        // printer.bytes().
        PrinterSetupTest.serverPrinter(app, "p1", "Front desk", printer.port(), 1, 1).put("printKitchenDishType", "1|2");
        // Both auto-print switches are "1", so a polled order prints a receipt and a kitchen
        // ticket without any tap.
        app.server.store.table("printSet").add(row("entId", "1001", "autoPrintReceipt", "1", "autoPrintKitchenOrder", "1",
                "fontSize", "0", "kitchenPrintStyle", "0"));
        // Opening the settings screen is what makes the app read the server's printer config and
        // connect to p1.
        Activity settings = openPrintSettings(app, home);
        final ListView list = (ListView) settings.findViewById(R.id.list_printer);
        // Waits up to 8000 ms for exactly one printer row whose texts include "已连接". Every later
        // print relies on this connection.
        assertTrue(app.waitFor(() -> list.getChildCount() == 1 && texts(list.getChildAt(0)).contains("已连接"), 8000));
        return home;
    }

    /** An order a customer placed (kept by the ordering part): two Fried Rice and one Green Tea, 42.00 in all. */
    private Map<String, Object> order() {
        // Money is in fen. Fried Rice is 2 × 1800 = 3600, Green Tea is 1 × 600 = 600, and 3600 +
        // 600 = 4200. The receipt prints these as 36.00, 6.00 and 42.00.
        Map<String, Object> order = row("entId", "1001", "orderId", "o1", "orderNo", "202601010001", "deskType", "大厅",
                "deskNo", "A3", "summaryPriceByFen", 4200, "createTime", "2026-01-01 12:00:00", "operator", "0",
                "payAmount", 0, "refundAmount", 0, "subOrderList", new ArrayList<Object>(), "reduceDishList", new ArrayList<Object>(),
                "dishList", Arrays.asList(
                        row("dishListId", "11", "dishName", "Fried Rice", "num", 2, "dishPriceByFen", 1800, "totalPrice", 3600,
                                "mainAndCurrentSubPrice", 3600, "discount", "0",
                                "dishUnit", "份", "classificationId", 1),
                        row("dishListId", "12", "dishName", "Green Tea", "num", 1, "dishPriceByFen", 600, "totalPrice", 600,
                                "mainAndCurrentSubPrice", 600, "discount", "0",
                                "dishUnit", "杯", "classificationId", 2)));
        // The order is only added to the server store, so nothing prints until the app next polls.
        app.server.store.table("order").add(order);
        return order;
    }

    /**
     * idleFor runs every main-looper task due within the next 10 s, which covers one poll cycle.
     * The printing itself may finish later, so each call is followed by a bounded wait.
     */
    private void pollOnce() {
        // GlobalContext polls the server for print data every 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** The service intent with this "action" extra the app started (bounded wait: printers start it from their own threads). */
    private Intent startedService(final String action) throws Exception {
        // A one-element array, so the lambda can store the intent it finds.
        final Intent[] found = new Intent[1];
        app.waitFor(() -> {
            Intent i;
            // getNextStartedService takes intents off a queue, so each is seen once. Intents with
            // another action are dropped, and the loop stops at the first match.
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (action.equals(i.getStringExtra("action"))) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, 5000);
        // waitFor's own result is ignored. This assertion reports the action that never arrived.
        assertTrue("no " + action, found[0] != null);
        return found[0];
    }

    private static SoundPool soundPool() throws Exception {
        // Reads the private soundPool of the SoundManager singleton, so a ShadowSoundPool can
        // report which sounds were played.
        Field f = SoundManager.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return (SoundPool) f.get(SoundManager.getInstance());
    }

    private String receivedText() {
        // Decodes every byte received so far with the GBK constant. Later checks therefore also
        // see all earlier prints to the same listener.
        return new String(printer.bytes(), GBK);
    }

    private List<PrintRecordInfo> records() {
        // Loads all print records from the app's local database.
        return GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao().loadAll();
    }

    /** Job 3: an order is polled from the server and printed as a receipt and a kitchen ticket on the connected printer. */
    @Test
    public void newOrderPrintsReceiptAndKitchenTicket() throws Exception {
        // With p1 connected and both auto-print switches on, the polled order prints without any
        // tap.
        setUpPrinter();
        order();
        pollOnce();
        // Waits for one printOutline row with status 1. In the regexes that follow, (?s) lets .*
        // cross line breaks and " +" allows any column padding. They require the two dish lines in
        // order, the 42.00 total and the kitchen line "Fried Rice x2".
        assertTrue(app.waitFor(() -> app.server.store.findAll("printOutline", "status", 1).size() == 1, 8000));
        // 小票：菜名、数量、金额、合计；厨房单：菜名与数量
        assertTrue(receivedText(), app.waitFor(() -> receivedText().matches("(?s).*Fried Rice +2 +36\\.00\\s+Green Tea +1 +6\\.00.*")
                && receivedText().matches("(?s).*合计： +￥42\\.00.*") && receivedText().matches("(?s).*Fried Rice +x2.*"), 3000));
        // 一台打印机一个打印任务（小票加厨房单），本地记录为已打印
        assertEquals(1, app.server.store.findAll("printOutline", "orderId", "o1").size());
        // A polled order leaves one local record for the whole job.
        List<PrintRecordInfo> records = records();
        assertEquals(1, records.size());
        // 1 is the printed state. A failed print leaves 2, as failedPrintIsListedAndReprinted
        // shows.
        assertEquals(1, records.get(0).getPrintStatus());
        // The record keeps the order number, not the order id "o1".
        assertEquals("202601010001", records.get(0).getOrderId());
        // 再次轮询：已打印的不再打印
        int before = printer.bytes().length;
        // A second poll, with the order already printed.
        pollOnce();
        // A predicate that is never true makes waitFor simply let about 1000 ms pass, giving any
        // late print time to arrive.
        app.waitFor(() -> false, 1000);
        // An unchanged byte count shows the second poll sent nothing.
        assertEquals(before, printer.bytes().length);
    }

    /** Job 4: a printer switched off raises the disconnect alert; a print to it is listed as failed; once it is back, reprint prints it. */
    @Test
    public void failedPrintIsListedAndReprinted() throws Exception {
        Activity home = setUpPrinter();
        // Kept so the printer can come back later on the same port that the stored config names.
        final int port = printer.port();
        printer.stop();
        // Once the listener stops, the printer manager reports p1 as STATUS_LOST within 5 s.
        assertTrue(app.waitFor(() -> QNPrinterManager.getInstance().getPrinterStatusById("p1") == QNPrinter.STATUS_LOST, 5000));
        // 连接断开：提示音与通知栏提醒，点击通知打开这台打印机的详情
        Intent alert = startedService("print_notification");
        // The alert service intent names the lost printer.
        assertEquals("p1", alert.getStringExtra("printerId"));
        // Robolectric only records the start request, so the service is built here and given the
        // intent, which makes it post its notification.
        Robolectric.buildService(NotificationService.class, alert).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The last notification posted is the one this start command produced.
        Notification posted = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
        assertEquals("Front desk打印机连接异常，请检查打印机设置", shadowOf(posted).getContentTitle().toString());
        // The tap intent resolves to the printer detail screen and carries p1 as data_printerId.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(PrinterDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals("p1", open.getStringExtra("data_printerId"));
        final ShadowSoundPool pool = shadowOf(soundPool());
        // The disconnect sound gets its own wait of up to 6000 ms, apart from the notification.
        assertTrue(app.waitFor(() -> pool.wasResourcePlayed(R.raw.printer_disconnect_remind), 6000));
        order();
        pollOnce();
        // With the printer lost, the polled job ends on the server with status 5 instead of 1.
        assertTrue(app.waitFor(() -> app.server.store.findAll("printOutline", "status", 5).size() == 1, 8000));
        // Every local record is in state 2, the failed state that the settings screen counts.
        for (PrintRecordInfo r : records()) {
            assertEquals(2, r.getPrintStatus());
        }

        Activity settings = openPrintSettings(app, home);
        // One failed order shows as "1条未打印".
        assertEquals("1条未打印", ((TextView) settings.findViewById(R.id.tv_unprint_count)).getText().toString());
        app.click(R.id.tv_unprint_count);
        app.follow(3000);
        // Tapping the count opens the list of failed prints.
        assertEquals(PrintFailedContentActivity.class, app.current.getClass());
        final Activity failed = app.current;
        ListView orders = (ListView) failed.findViewById(R.id.lv_print_failed);
        // One row for the one failed order.
        assertEquals(1, orders.getChildCount());
        List<String> row = texts(orders.getChildAt(0));
        assertTrue(row.toString(), row.contains("订单号：202601010001"));
        // The row names the printer, the kinds of print and each dish with its count.
        assertTrue(row.toString(), row.contains("Front desk:小票,厨房单（Fried Ricex2、Green Teax1）"));
        // The error view shows while p1 is still lost. After the reconnect, the test checks the
        // print button instead.
        assertTrue(orders.getChildAt(0).findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);

        // 打印机重新开机，在打印机详情中连接
        printer = new NetPrinterListener(port);
        // The new listener on the old port holds only bytes sent from now on, so the text checks
        // after the reprint see the reprint alone.
        settings = openPrintSettings(app, home);
        ((ListView) settings.findViewById(R.id.list_printer)).getChildAt(0).findViewById(R.id.ll_item).performClick();
        // Tapping the single printer row opens PrinterDetailActivity.
        app.follow(3000);
        assertEquals(PrinterDetailActivity.class, app.current.getClass());
        app.click(R.id.tv_printer_status);
        // The status view opens a popup whose connect item reconnects p1 to the new listener.
        PrintTestSupport.clickInPopup(app, R.id.ll_connect);
        assertTrue(app.waitFor(() -> QNPrinterManager.getInstance().getPrinterStatusById("p1") == QNPrinter.STATUS_CONNECTED, 5000));

        // 回到失败列表补打
        settings = openPrintSettings(app, home);
        // The failed list is reopened from a fresh settings screen, so its row is built while p1
        // is connected.
        app.click(R.id.tv_unprint_count);
        app.follow(3000);
        final Activity failedAgain = app.current;
        View print = ((ListView) failedAgain.findViewById(R.id.lv_print_failed)).getChildAt(0).findViewById(R.id.tv_print);
        // The print button shows now that the printer is connected again.
        assertEquals(View.VISIBLE, print.getVisibility());
        print.performClick();
        // Once reprinted, the order leaves the list and the empty view shows.
        assertTrue(app.waitFor(() -> failedAgain.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 8000));
        // The reprint sends both the receipt and the kitchen ticket.
        assertTrue(receivedText(), app.waitFor(() -> receivedText().matches("(?s).*Fried Rice +2 +36\\.00.*")
                && receivedText().matches("(?s).*Fried Rice +x2.*"), 3000));
        // The reprint also moves the server's job to status 1.
        assertTrue(app.waitFor(() -> app.server.store.findAll("printOutline", "status", 1).size() == 1, 5000));
    }

    /** Job 3 from the ordering screens: an order taken on this device prints its receipt and kitchen ticket at once. */
    @Test
    public void orderTakenHerePrintsOnConnectedPrinter() throws Exception {
        // Menu dishes priced in fen. Their class ids match setUpPrinter's dish classes, so p1
        // prints kitchen tickets for both.
        app.server.store.table("dish").add(row("dishId", "11", "dishName", "Fried Rice", "dishPrice", 1800, "dishUnit", "份",
                "groupType", 0, "dishType", 0, "weighable", 0, "classificationId", "1", "classificationName", "Mains"));
        app.server.store.table("dish").add(row("dishId", "12", "dishName", "Green Tea", "dishPrice", 600, "dishUnit", "杯",
                "groupType", 0, "dishType", 0, "weighable", 0, "classificationId", "2", "classificationName", "Drinks"));
        // The group lists both dish ids, so the ordering screen shows the two dishes.
        app.server.store.table("dishGroup").add(row("id", "g1", "dishGroupName", "Mains", "groupType", 0, "dishIds", "11,12"));
        Activity home = setUpPrinter();
        // setUpPrinter left the settings screen current, so clicks must go to home.
        app.current = home;
        app.clickText("点餐");
        assertTrue(app.waitFor(() -> app.texts().contains("Fried Rice"), 5000));
        // Two taps give a quantity of 2, which the receipt later shows as "Fried Rice 2 36.00".
        PrintTestSupport.clickDish(app, "Fried Rice");
        PrintTestSupport.clickDish(app, "Fried Rice");
        PrintTestSupport.clickDish(app, "Green Tea");
        // Finishing the choice opens the order confirmation.
        app.click(R.id.btn_chosen_done);
        app.follow(3000);
        // Confirming places the order on the server.
        app.click(R.id.confirm_to_order);
        app.follow(3000);
        // Exactly one order, which relies on the cart having been emptied in setUp.
        assertEquals(1, app.server.store.table("order").size());
        // An order taken here leaves two local records, both printed, whereas a polled order
        // leaves one.
        assertTrue(app.waitFor(() -> records().size() == 2 && records().get(0).getPrintStatus() == 1
                && records().get(1).getPrintStatus() == 1, 8000));
        assertTrue(receivedText(), app.waitFor(() -> receivedText().matches("(?s).*Fried Rice +2 +36\\.00\\s+Green Tea +1 +6\\.00.*")
                && receivedText().matches("(?s).*合计： +￥42\\.00.*") && receivedText().matches("(?s).*Fried Rice +x2.*"), 3000));
        // 本设备下的单不再由服务器排队重复打印
        int before = printer.bytes().length;
        // Polls once more after printing here.
        pollOnce();
        app.waitFor(() -> false, 1000);
        // There is no printOutline row at all, so the server queued nothing for this order and the
        // poll had nothing to print.
        assertTrue(app.server.store.table("printOutline").isEmpty());
        assertEquals(before, printer.bytes().length);
    }

    /** Job 3 from the order screen: the receipt prints here; the server keeps the request and queues it for the other device's printer, which the hint dialog names as abnormal. */
    @Test
    public void receiptFromOrderScreen() throws Exception {
        setUpPrinter();
        // A second printer, Bar, belongs to device pad-2 and prints receipts only.
        app.server.store.table("printerConfig").add(row("entId", "1001", "id", "p2", "name", "Bar", "deviceId", "pad-2",
                "connectType", 1, "connectParam", row("ip", "10.0.0.9", "port", "9100"), "status", 1, "receiptCouplet", 1,
                "kitchenCouplet", 0, "printKitchenDishType", "", "printerPaper", 1, "createTime", "2026-01-02 10:00:00"));
        // Both auto-print switches are turned off, so the only print here comes from the button
        // below.
        Map<String, Object> set = app.server.store.find("printSet", "entId", "1001");
        set.put("autoPrintReceipt", "0");
        set.put("autoPrintKitchenOrder", "0");
        Map<String, Object> order = order();
        // The order is marked as placed on pad-2. The server uses that to queue the job for
        // pad-2's printer.
        order.put("orderStatus", 2);
        order.put("payFlag", "03");
        order.put("placeOrderDevice", "pad-2");
        // Opens the order screen for o1.
        app.start(OrderDetailActivity.newIntent("o1", "1"));
        app.waitFor(() -> app.texts().contains("Green Tea"), 5000);

        // The order screen's second button asks for the receipt.
        app.click(R.id.btn_2);
        assertTrue(app.waitFor(() -> receivedText().matches("(?s).*Fried Rice +2 +36\\.00.*"), 8000));
        // After printing, the hint dialog names the other device's printer as needing attention.
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrintDoneHintDialog, 3000));
        assertEquals("商家终端的Bar异常，请检查，打印机正常后会自动补打",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        Map<String, Object> request = app.server.store.find("printRequest", "orderId", "o1");
        // The server keeps the request with printWhich "1".
        assertEquals("1", request.get("printWhich"));
        // One job is queued for p2, tagged with pad-2's device id for that device to pick up.
        List<Map<String, Object>> queued = app.server.store.findAll("printOutline", "printerId", "p2");
        assertEquals(1, queued.size());
        assertEquals("pad-2", queued.get(0).get("deviceId"));
        // Nothing is queued for p1, which printed directly without a poll.
        assertTrue(app.server.store.findAll("printOutline", "printerId", "p1").isEmpty());
    }

    /** Invoice pickup slip: the invoice screen asks the server, which queues it for the receipt printer; the poll prints amount and QR. */
    @Test
    public void invoicePickupSlipPrints() throws Exception {
        // The invoice record below costs 1250 fen, which the slip prints as 12.50. Its id 501 ties
        // together the QR, the queued job and the printed slip.
        setUpPrinter();
        // 待提取的发票（开票由财务部分记下）
        app.server.store.table("invoiceRecord").add(row("invoiceRecordId", "501", "entId", "1001", "orderId", "", "orderNo", "",
                "invoiceHeader", "海港贸易有限公司", "notifyMobileNo", "13800000009", "totalPriceIncludeTax", 1250, "remark", "",
                "createTime", "2026-01-01 12:00:00", "invoiceStatus", "10"));
        // Launched from the current activity. follow makes the new screen app.current.
        InvoiceDetailActivity.newInstance("501", app.current);
        app.follow(3000);
        // The screen offers the pickup-slip print once loaded.
        assertTrue(app.waitFor(() -> app.texts().contains("打印发票提取单"), 5000));
        // 生成提取码：服务器给出的待开票发票的提取码
        app.click(R.id.down_code_tv);
        // The QR holds the server's URL with the download action and this record's id. shownQr
        // waits up to 5000 ms for it.
        assertEquals(app.server.url() + "invoice/download.action?invoiceRecordId=501", app.shownQr(5000));
        // Asks the server to print the pickup slip.
        app.click(R.id.send_msg_tv);
        assertTrue(app.waitFor(() -> "发票打印中...".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server queued exactly one job for this invoice, on p1, the printer set up for
        // receipts.
        List<Map<String, Object>> jobs = app.server.store.findAll("printOutline", "invoiceRecordId", "501");
        assertEquals(1, jobs.size());
        assertEquals("p1", jobs.get(0).get("printerId"));
        // The slip prints only when the poll picks up the queued job.
        pollOnce();
        // 商户名、开票金额，其后是提取二维码的光栅图（GS v 0）
        assertTrue(receivedText(), app.waitFor(() -> receivedText().matches("(?s).*Harbour Kitchen\\s+开票金额：￥12\\.50.*")
                && PrintTestSupport.indexOf(printer.bytes(), new byte[]{0x1d, 'v', '0'}) > 0, 8000));
        // The job then reaches status 1.
        assertTrue(app.waitFor(() -> app.server.store.findAll("printOutline", "status", 1).size() == 1, 5000));

        // 没有打小票的打印机：服务器说明原因，不排任务
        app.server.store.find("printerConfig", "id", "p1").put("receiptCouplet", 0);
        // receiptCouplet was set to 0 only in the server's config, so the server itself refuses
        // this request with the toast.
        app.click(R.id.send_msg_tv);
        assertTrue(app.waitFor(() -> "没有可打印小票的打印机，请先设置打印机".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // No second job was added.
        assertEquals(1, app.server.store.findAll("printOutline", "invoiceRecordId", "501").size());
    }

    /** A hospital meal taken on pad-2 is printed here by the poll; its kitchen ticket asked for here is queued for pad-2's printer. */
    @Test
    public void hospitalMealIsPrintedLikeAnOrder() throws Exception {
        // p1 is connected and auto printing is on, so the meal should print from the poll with no
        // tap.
        setUpPrinter();
        // A kitchen-only printer on pad-2, stored with status 0.
        app.server.store.table("printerConfig").add(row("entId", "1001", "id", "p2", "name", "Ward kitchen", "deviceId", "pad-2",
                "connectType", 1, "connectParam", row("ip", "10.0.0.9", "port", "9100"), "status", 0, "receiptCouplet", 0,
                "kitchenCouplet", 1, "printKitchenDishType", "", "printerPaper", 1, "createTime", "2026-01-02 10:00:00"));
        // 医院的菜在菜品表里（菜品部分），餐由医院部分记下
        app.server.store.table("dish").add(row("dishId", "21", "dishName", "Beef Noodles", "dishPrice", 1200, "classificationId", "1"));
        // insert returns the stored row. Its generated orderId identifies the meal for the rest of
        // the test.
        final String mealId = (String) app.server.store.insert("hospitalOrder", "orderId", row("orderNo", "202601010002",
                "batchId", "b1", "orderMode", "20", "orderType", "2", "bookDate", "2026-01-01", "orderPeriod", 1, "timeName", "午餐",
                "address", "Ward 3", "userName", "Li Lei", "userPhone", "13900000001", "orderStatus", 1, "isPay", 0,
                "totalPrice", 2400, "payPrice", 0, "createTime", "2026-01-01 11:00:00", "placeDeviceId", "pad-2",
                "dishes", Arrays.asList(row("dishId", "21", "dishName", "Beef Noodles", "num", 2, "totalNum", 2,
                        "dishPriceByFen", 1200, "totalPrice", 2400, "attrCombo", "", "groupType", 0)))).get("orderId");
        // The meal was placed on pad-2, yet the poll prints it here on p1.
        pollOnce();
        assertTrue(app.waitFor(() -> app.server.store.findAll("printOutline", "status", 1).size() == 1, 8000));
        // The polled job for the meal is assigned to p1.
        assertEquals("p1", app.server.store.find("printOutline", "orderId", mealId).get("printerId"));
        // 2 × 1200 = 2400 fen, printed as 24.00.
        assertTrue(receivedText(), app.waitFor(() -> receivedText().matches("(?s).*Beef Noodles +2 +24\\.00.*"), 3000));

        // 医院订单详情页的"打印厨房单"
        app.start(new Intent(RuntimeEnvironment.getApplication(), HospitalOrderDetailActivity.class).putExtra("batchId", "b1").putExtra("orderId", mealId));
        // The detail screen loads by batchId and orderId, which can take up to 10000 ms.
        assertTrue(app.waitFor(() -> app.texts().contains("Beef Noodles"), 10000));
        // The detail's first button asks for the kitchen ticket.
        app.click(R.id.btn_1);
        assertTrue(app.waitFor(() -> "厨房单打印中...".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The server queues that ticket for p2, pad-2's kitchen printer, not for p1.
        List<Map<String, Object>> queued = app.server.store.findAll("printOutline", "printerId", "p2");
        assertEquals(1, queued.size());
        assertEquals(mealId, queued.get(0).get("orderId"));
    }

    /** Job 1 for a shop (trade 15): the test page prints the logo of the app's assets, a 96×48 image centred as 30 bytes × 48 dots. */
    @Test
    public void shopTestPagePrintsTheLogo() throws Exception {
        // Trade 15 is set before setUpPrinter logs in, so the app sees it from the start.
        app.server.store.find("enterprise", "entId", "1001").put("tradeId", "15");
        Activity settings = openPrintSettings(app, setUpPrinter());
        ((ListView) settings.findViewById(R.id.list_printer)).getChildAt(0).findViewById(R.id.ll_item).performClick();
        // Tapping p1's row opens its detail screen, which holds the test-page button.
        assertEquals(PrinterDetailActivity.class, app.follow(3000).getClass());
        app.click(R.id.bt_print_test);
        // The sought bytes are the GS v 0 raster header with mode 0, a width of 30 bytes (240
        // dots) and a height of 48 dots. The 96-dot-wide logo takes 12 of each row's 30 bytes.
        assertTrue(app.waitFor(() -> PrintTestSupport.indexOf(printer.bytes(), new byte[]{0x1d, 'v', '0', 0, 30, 0, 48, 0}) >= 0, 5000));
    }

    /** Rules of a polled print: receipts off prints no receipt; a kitchen printer gets only the dishes of its dish classes. */
    @Test
    public void kitchenTicketFollowsSwitchesAndDishClasses() throws Exception {
        Activity home = setUpPrinter();
        Map<String, Object> p1 = app.server.store.find("printerConfig", "id", "p1");
        // p1 now takes only class 2 (Green Tea) on its kitchen tickets.
        p1.put("printKitchenDishType", "2");
        Map<String, Object> set = app.server.store.find("printSet", "entId", "1001");
        // With receipts off, no receipt and no total is printed.
        set.put("autoPrintReceipt", "0");
        // 打印设置页重新读取服务器配置
        openPrintSettings(app, home);
        // The settings screen has already reread the changed config before the order arrives.
        order();
        pollOnce();
        // One job still completes, now holding only the kitchen ticket.
        assertTrue(app.waitFor(() -> app.server.store.findAll("printOutline", "status", 1).size() == 1, 8000));
        assertTrue(receivedText(), app.waitFor(() -> receivedText().contains("Green Tea"), 3000));
        String text = receivedText();
        // Fried Rice, in class 1, is left out, and the missing "合计" shows that no receipt was
        // printed.
        assertTrue(text, !text.contains("Fried Rice") && !text.contains("合计"));
    }
}
