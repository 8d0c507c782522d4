/*
 * Part of the merchant server stand-in: finance and statistics endpoints (boss statistics, employee summary, cash registers, balance, withdrawals, invoices).
 *
 * Every figure is computed here from what the store holds. Tables read (kept by other parts; times "yyyy-MM-dd HH:mm:ss"):
 *  "order" (OrderHandlers; one merchant, so rows without entId are the logged-in merchant's): orderId, orderNo,
 *      createTime, updateTime, payAmount (fen collected; > 0 = paid), refundAmount (fen refunded), summaryPriceByFen,
 *      payDiscount, orderStatus (4 cancelled), payFlag ("01" paid), userPhone, deskType, deskNo, dishList and
 *      subOrderList[].dishList (lines with dishName, num).
 *  "payment" (OrderHandlers): orderId, money, payWayName (or payWayDesc), status "1" = paid, payTime (or updateTime /
 *      createTime). An order is paid at its latest paid collection (its updateTime when it has none).
 *  "coupon" (PromotionHandlers): issued coupons: phone, couponsValue, sendTime, useStatus "1" = verified, useTime;
 *      couponType "1" for a coupon, a return coupon ("2") when absent. "sendRecord" (a return-coupon send: creatTime,
 *      consumeCount) and "verifyRecord" (a coupon check: phone, couponCount, deskNo, couponDesc, useTime), same part.
 *  "orderCoupon" (OrderHandlers): coupons used on an order (orderId).
 *  "cashLog": a cashier's shift on a cash register (the register device writes it): id, entId, loginName, loginTime,
 *      logoutTime (empty while on duty); the shift's orders are those paid while it lasted. "thirdAccount": a bank card
 *      the enterprise has on file for settlements: id, entId, thirdAccountNumber, thirdAccountType, bankName.
 *      "invoiceHeaderCode": a header a customer shares by QR code: headerCode, name, type ("1" company, "2" person),
 *      taxNo, telNo, address, bankName, bankAccount. "auth" (SessionHandlers): a device waiting to be authorised.
 * Tables kept: "cashAccount" (id, entId, userName, loginName, password), "cashRegister" (activated cash registers and
 *  ticket machines: id, entId, regId, authId, product, authTime), "settle" (withdrawals: id, entId, amount,
 *  thirdAccount, bankName, settleTime, settleStatus "0" processing / "1" done / "2" failed), "invoiceRecord"
 *  (invoiceRecordId, entId, orderId, orderNo, invoiceHeader, header, notifyMobileNo, totalPriceIncludeTax, remark,
 *  createTime, invoiceStatus "20" issued, invoiceCode, invoiceNo, checkCode, pushCount).
 */
package merchantserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@SuppressWarnings("unchecked")
public class FinanceHandlers {

    static final String DAY = "yyyy-MM-dd";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(final MerchantServer s) {
        // 经营统计：今日/本周订单数与金额，近14天每天的订单数与金额（今天在前）
        s.on("web/catering/getOrderStatistics.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                List<Map<String, Object>> paid = paidOrders(s, entId);
                List<Map<String, Object>> orderData = new ArrayList<>();
                List<Map<String, Object>> amountData = new ArrayList<>();
                for (String day : lastDays(14)) {
                    long[] f = orderFigures(s, paid, day, day);
                    orderData.add(row("statisticsDate", compact(day), "orderCount", String.valueOf(f[0])));
                    amountData.add(row("statisticsDate", compact(day), "consumeAmountByFen", String.valueOf(f[1])));
                }
                long[] today = orderFigures(s, paid, today(), today());
                long[] week = orderFigures(s, paid, weekStart(), today());
                return MerchantServer.ok("todayOrderCount", String.valueOf(today[0]), "thisWeekOrderCount", String.valueOf(week[0]),
                        "todayConsumeAmountByFen", String.valueOf(today[1]), "thisWeekConsumeAmountByFen", String.valueOf(week[1]),
                        "orderData", orderData, "consumeAmountData", amountData);
            }
        });

        // 经营统计：验券(couponType 1)/返券(2) 今日、本周发券数与验券数，近14天每天的（今天在前）
        s.on("web/catering/getBossStatistics.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                List<Map<String, Object>> coupons = coupons(s, entId, req.get("couponType"));
                List<Map<String, Object>> data = new ArrayList<>();
                for (String day : lastDays(14)) {
                    data.add(couponDay(coupons, day));
                }
                return MerchantServer.ok("todaySendNum", String.valueOf(countIn(coupons, "sendTime", today(), today())),
                        "weekSendNum", String.valueOf(countIn(coupons, "sendTime", weekStart(), today())),
                        "todayVerifyNum", String.valueOf(countIn(coupons, "verifyTime", today(), today())),
                        "weekVerifyNum", String.valueOf(countIn(coupons, "verifyTime", weekStart(), today())),
                        "data", data);
            }
        });

        // 查看历史（券）：从今天往前到最早有券的那天，每天一条，startIndex 从1起
        s.on("web/catering/couponStatistics.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                List<Map<String, Object>> coupons = coupons(s, entId, req.get("couponType"));
                String first = today();
                for (Map<String, Object> c : coupons) {
                    first = earlier(first, day(str(c, "sendTime")));
                    first = earlier(first, day(str(c, "verifyTime")));
                }
                List<Map<String, Object>> data = new ArrayList<>();
                for (String day : page(daysSince(first), req.getInt("startIndex", 1) - 1, req.getInt("pageSize", 20))) {
                    data.add(couponDay(coupons, day));
                }
                return MerchantServer.ok("data", data);
            }
        });

        // 查看历史（订单）：从今天往前到最早的已付订单那天，每天一条
        s.on("web/catering/getOrderHistory.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                List<Map<String, Object>> paid = paidOrders(s, entId);
                String first = today();
                for (Map<String, Object> o : paid) {
                    first = earlier(first, day(paidTime(s, o)));
                }
                List<Map<String, Object>> data = new ArrayList<>();
                for (String day : page(daysSince(first), req.getInt("startIndex", 1) - 1, req.getInt("pageSize", 20))) {
                    long[] f = orderFigures(s, paid, day, day);
                    data.add(row("statisticsDate", compact(day), "orderCount", f[0], "consumeAmountByFen", f[1]));
                }
                return MerchantServer.ok("data", data);
            }
        });

        // 今日汇总：今天的返券、优惠券发放/验证张数，订单数与消费金额
        s.on("web/catering/getTodaySum.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                long[] orders = orderFigures(s, paidOrders(s, entId), today(), today());
                return MerchantServer.ok("returnCouponDetail", couponSum(coupons(s, entId, "2")),
                        "couponDetail", couponSum(coupons(s, entId, "1")),
                        "orderDetail", row("orderCount", String.valueOf(orders[0]), "totalExpanseByFen", String.valueOf(orders[1])));
            }
        });

        // 今日汇总的明细：1 今日发出的返券（按顾客、发券时间合并），2 今日验券记录，3/4 优惠券发放/验证，5 今日未用券的买单
        s.on("web/catering/getTodaySummaryDetail.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                Map<String, Map<String, Object>> sent = new LinkedHashMap<>();
                for (Map<String, Object> c : s.store.table("coupon")) {
                    if (!str(c, "couponType").isEmpty() || !today().equals(day(str(c, "sendTime")))) {
                        continue;
                    }
                    String key = str(c, "phone") + "|" + str(c, "sendTime");
                    Map<String, Object> r = sent.get(key);
                    if (r == null) {
                        Map<String, Object> rec = s.store.find("sendRecord", "creatTime", c.get("sendTime"));
                        r = row("phone", str(c, "phone"), "sendTime", str(c, "sendTime"), "couponCount", 0,
                                "consumeAmount", rec == null ? "0" : str(rec, "consumeCount"), "couponDesc", "");
                        sent.put(key, r);
                    }
                    r.put("couponCount", num(r, "couponCount") + 1);
                    r.put("couponDesc", (str(r, "couponDesc") + " " + str(c, "couponsValue") + "元代金券").trim());
                }
                List<Map<String, Object>> verified = new ArrayList<>();
                for (Map<String, Object> v : s.store.table("verifyRecord")) {
                    if (today().equals(day(str(v, "useTime")))) {
                        verified.add(row("phone", str(v, "phone"), "useTime", str(v, "useTime"), "deskNo", str(v, "deskNo"),
                                "couponCount", str(v, "couponCount"), "phoneList", "", "couponDesc", str(v, "couponDesc")));
                    }
                }
                // 优惠券（couponType 1）：今日同一时间发出的同面额券合为一条；今日同一次验的券合为一条
                Map<String, Map<String, Object>> issued = new LinkedHashMap<>();
                Map<String, Map<String, Object>> checked = new LinkedHashMap<>();
                for (Map<String, Object> c : s.store.table("coupon")) {
                    if (!"1".equals(str(c, "couponType")) || !(str(c, "entId").isEmpty() || entId.equals(str(c, "entId")))) {
                        continue;
                    }
                    String title = str(c, "couponsValue") + "元代金券";
                    if (today().equals(day(str(c, "sendTime")))) {
                        Map<String, Object> r = issued.get(title + "|" + str(c, "sendTime"));
                        if (r == null) {
                            r = row("phone", str(c, "phone"), "sendTime", str(c, "sendTime"), "title", title, "count", 0);
                            issued.put(title + "|" + str(c, "sendTime"), r);
                        }
                        r.put("count", num(r, "count") + 1);
                    }
                    if ("1".equals(str(c, "useStatus")) && today().equals(day(str(c, "useTime")))) {
                        Map<String, Object> r = checked.get(str(c, "useTime"));
                        if (r == null) {
                            Map<String, Object> rec = s.store.find("verifyRecord", "useTime", c.get("useTime"));
                            r = row("phone", str(c, "phone"), "useTime", str(c, "useTime"), "deskNo", rec == null ? "" : str(rec, "deskNo"),
                                    "couponCount", 0, "phoneList", new LinkedHashSet<String>(), "titles", new LinkedHashMap<String, Long>());
                            checked.put(str(c, "useTime"), r);
                        }
                        r.put("couponCount", num(r, "couponCount") + 1);
                        ((Set<String>) r.get("phoneList")).add(str(c, "phone"));
                        Map<String, Long> titles = (Map<String, Long>) r.get("titles");
                        titles.put(title, titles.containsKey(title) ? titles.get(title) + 1 : 1L);
                    }
                }
                for (Map<String, Object> r : checked.values()) {
                    List<Map<String, Object>> desc = new ArrayList<>();
                    for (Map.Entry<String, Long> e : ((Map<String, Long>) r.remove("titles")).entrySet()) {
                        desc.add(row("title", e.getKey(), "count", String.valueOf(e.getValue())));
                    }
                    r.put("couponDesc", MerchantServer.GSON.toJson(desc));
                    r.put("phoneList", MerchantServer.GSON.toJson(r.get("phoneList")));
                }
                List<Map<String, Object>> orders = new ArrayList<>();
                for (Map<String, Object> o : paidOrders(s, entId)) {
                    long net = amount(o) - num(o, "refundAmount");
                    if (net > 0 && today().equals(day(paidTime(s, o))) && s.store.findAll("orderCoupon", "orderId", o.get("orderId")).isEmpty()) {
                        orders.add(row("phone", str(o, "userPhone"), "orderTime", paidTime(s, o), "consumeAmountByFen", String.valueOf(net),
                                "deskNo", str(o, "deskNo"), "deskType", str(o, "deskType"), "orderNo", str(o, "orderNo"), "orderCategory", "0"));
                    }
                }
                List<Map<String, Object>> sentList = new ArrayList<>(sent.values());
                List<Map<String, Object>> couponData = new ArrayList<>(issued.values());
                List<Map<String, Object>> verifyCouponData = new ArrayList<>(checked.values());
                sortDesc(sentList, "sendTime");
                sortDesc(verified, "useTime");
                sortDesc(couponData, "sendTime");
                sortDesc(verifyCouponData, "useTime");
                sortDesc(orders, "orderTime");
                return MerchantServer.ok("data", row("returnCouponData", sentList, "verifyReturnCouponData", verified,
                        "couponData", couponData, "verifyCouponData", verifyCouponData, "orderData", orders));
            }
        });

        // 经营统计（点单版）H5页面：由存储的订单算出的今日、本周和近14天数据
        s.on("web/catering/gotoBossStatistics.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = SessionHandlers.enterprise(s, req);
                if (ent == null) {
                    return "<html><body><p>商户不存在</p></body></html>";
                }
                List<Map<String, Object>> paid = paidOrders(s, str(ent, "entId"));
                long[] today = orderFigures(s, paid, today(), today());
                long[] week = orderFigures(s, paid, weekStart(), today());
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>经营统计</title></head><body>");
                html.append("<h1>").append(esc(str(ent, "shortName"))).append("</h1>");
                html.append("<p id=\"today\">今日订单 ").append(today[0]).append(" 笔，金额 ").append(yuan(today[1])).append(" 元</p>");
                html.append("<p id=\"week\">本周订单 ").append(week[0]).append(" 笔，金额 ").append(yuan(week[1])).append(" 元</p>");
                html.append("<table><tr><th>日期</th><th>订单数</th><th>金额(元)</th></tr>");
                for (String day : lastDays(14)) {
                    long[] f = orderFigures(s, paid, day, day);
                    html.append("<tr><td>").append(day).append("</td><td>").append(f[0]).append("</td><td>")
                            .append(yuan(f[1])).append("</td></tr>");
                }
                return html.append("</table></body></html>").toString();
            }
        });

        // 首页今日交易汇总（点单版）：金额为元；开单未买单 = 已下单未付清、未取消的订单
        s.on("statistics/getTodayStatistics.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                long[] today = orderFigures(s, paidOrders(s, entId), today(), today());
                int open = 0;
                for (Map<String, Object> o : s.store.table("order")) {
                    long status = num(o, "orderStatus");
                    if ((str(o, "entId").isEmpty() || entId.equals(str(o, "entId"))) && status != 0 && status != 4
                            && !"01".equals(str(o, "payFlag"))) {
                        open++;
                    }
                }
                return MerchantServer.ok("consumeAmount", yuan(today[1]), "orderNum", String.valueOf(today[0]),
                        "notOverOrderNum", String.valueOf(open), "averageConsumeAmount", yuan(today[0] == 0 ? 0 : today[1] / today[0]));
            }
        });

        // 首页今日券统计：返券、优惠券今日发放与验证张数
        s.on("web/catering/getTodayCouponStatistics.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                Map<String, Object> coupon = couponSum(coupons(s, entId, "1"));
                Map<String, Object> returned = couponSum(coupons(s, entId, "2"));
                return MerchantServer.ok("couponSendNum", coupon.get("sendNum"), "couponVerifyNum", coupon.get("verifyNum"),
                        "returnCouponSendNum", returned.get("sendNum"), "returnCouponVerifyNum", returned.get("verifyNum"));
            }
        });

        registerCash(s);
        registerBalance(s);
        registerInvoice(s);
    }

    private static void registerCash(final MerchantServer s) {
        // 收银账号列表
        s.on("cash/accountList.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> a : s.store.findAll("cashAccount", "entId", entId)) {
                    list.add(row("id", a.get("id"), "userName", a.get("userName"), "loginName", a.get("loginName")));
                }
                return MerchantServer.ok("accountList", list);
            }
        });

        // 添加（无 userId）或编辑（有 userId）收银账号；登录账号在本商户内不可重复
        s.on("cash/addAccount.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                if (req.get("userName").trim().isEmpty() || req.get("loginName").trim().isEmpty() || req.get("password").isEmpty()) {
                    return MerchantServer.fail("01", "请填写完整的账号信息");
                }
                for (Map<String, Object> a : s.store.findAll("cashAccount", "entId", entId)) {
                    if (str(a, "loginName").equals(req.get("loginName")) && !str(a, "id").equals(req.get("userId"))) {
                        return MerchantServer.fail("02", "账号已存在");
                    }
                }
                if (req.get("userId").isEmpty()) {
                    s.store.insert("cashAccount", "id", row("entId", entId, "userName", req.get("userName"),
                            "loginName", req.get("loginName"), "password", req.get("password")));
                    return MerchantServer.ok();
                }
                Map<String, Object> a = cashAccount(s, entId, req.get("userId"));
                if (a == null) {
                    return MerchantServer.fail("03", "账号不存在");
                }
                a.put("userName", req.get("userName"));
                a.put("loginName", req.get("loginName"));
                a.put("password", req.get("password"));
                return MerchantServer.ok();
            }
        });

        // 删除收银账号，最后一个账号不可删除
        s.on("cash/deleteAccount.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                Map<String, Object> a = cashAccount(s, entId, req.get("userId"));
                if (a == null) {
                    return MerchantServer.fail("03", "账号不存在");
                }
                if (s.store.findAll("cashAccount", "entId", entId).size() < 2) {
                    return MerchantServer.fail("04", "至少保留一个收银账号");
                }
                s.store.table("cashAccount").remove(a);
                return MerchantServer.ok();
            }
        });

        // 激活收银机 / 取票机：记下设备，收银机返回第一个收银账号作为默认账号
        s.on("ggsj/authCashConfirm.action", activate(s, "cash"));
        s.on("ggsj/authTicketConfirm.action", activate(s, "ticket"));

        // 交接班记录：每班一条，按接班时间倒序，每页 pageSize 条；count 为总页数
        s.on("cash/queryCashLogList.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                List<Map<String, Object>> logs = new ArrayList<>(s.store.findAll("cashLog", "entId", entId));
                sortDesc(logs, "loginTime");
                int size = Math.max(1, req.getInt("pageSize", 10));
                int pageNo = Math.max(1, req.getInt("page", 1));
                List<Map<String, Object>> data = new ArrayList<>();
                for (Map<String, Object> log : page(logs, (pageNo - 1) * size, size)) {
                    long[] f = shiftFigures(s, entId, log);
                    Map<String, Object> a = s.store.find("cashAccount", "loginName", log.get("loginName"));
                    data.add(row("id", log.get("id"), "login_name", log.get("loginName"),
                            "user_name", a == null ? str(log, "loginName") : a.get("userName"),
                            "login_time", str(log, "loginTime"), "logout_time", str(log, "logoutTime"),
                            "order_income", f[1], "refund_out", f[3], "order_counts", f[0], "refund_counts", f[2]));
                }
                return MerchantServer.ok("count", (logs.size() + size - 1) / size, "data", data);
            }
        });

        // 一个班次的收银详情：收款/退款笔数与金额、收银时长、按支付方式的收入与支出
        s.on("cash/queryCashLogByUser.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                Map<String, Object> log = s.store.find("cashLog", "id", req.get("id"));
                if (log == null || !entId.equals(str(log, "entId"))) {
                    return MerchantServer.fail("03", "收银记录不存在");
                }
                long[] f = shiftFigures(s, entId, log);
                Map<String, Integer> in = new TreeMap<>();
                Map<String, Integer> out = new TreeMap<>();
                for (Map<String, Object> o : shiftOrders(s, entId, log)) {
                    add(in, payWay(s, o), amount(o));
                    if (num(o, "refundAmount") > 0) {
                        add(out, payWay(s, o), num(o, "refundAmount"));
                    }
                }
                Map<String, Object> a = s.store.find("cashAccount", "loginName", log.get("loginName"));
                String end = str(log, "logoutTime").isEmpty() ? format(new Date(), TIME) : str(log, "logoutTime");
                long minutes = (parse(end, TIME) - parse(str(log, "loginTime"), TIME)) / 60000;
                Map<String, Object> user = row("userName", a == null ? str(log, "loginName") : a.get("userName"),
                        "loginTimeStr", str(log, "loginTime"), "orderCounts", f[0], "orderIncome", f[1],
                        "refundCounts", f[2], "refundOut", f[3]);
                return MerchantServer.ok("data", row("cashUserInfo", user, "cashierTimeLength", (minutes / 60) + "小时" + (minutes % 60) + "分钟",
                        "inStatistics", in, "outStatistics", out));
            }
        });

        // 按天的收银明细：各支付方式实收、每笔收款/退款（退款为负数）、订单数
        s.on("cash/queryCashLogByDay.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                String day = req.get("queryDate");
                Map<String, Integer> byWay = new TreeMap<>();
                List<Map<String, Object>> list = new ArrayList<>();
                int count = 0;
                for (Map<String, Object> o : paidOrders(s, entId)) {
                    if (!day.equals(day(paidTime(s, o)))) {
                        continue;
                    }
                    count++;
                    long refund = num(o, "refundAmount");
                    add(byWay, payWay(s, o), amount(o) - refund);
                    list.add(row("payTime", paidTime(s, o), "payDesc", payWay(s, o) + "收款", "orderNo", str(o, "orderNo"),
                            "money", String.valueOf(amount(o))));
                    if (refund > 0) {
                        list.add(row("payTime", str(o, "updateTime"), "payDesc", payWay(s, o) + "退款", "orderNo", str(o, "orderNo"),
                                "money", String.valueOf(-refund)));
                    }
                }
                sortDesc(list, "payTime");
                List<Map<String, Integer>> statistics = new ArrayList<>();
                for (Map.Entry<String, Integer> e : byWay.entrySet()) {
                    Map<String, Integer> one = new LinkedHashMap<>();
                    one.put(e.getKey(), e.getValue());
                    statistics.add(one);
                }
                return MerchantServer.ok("data", row("cashStatistics", statistics, "cashList", list, "orderCounts", count));
            }
        });
    }

    private static void registerBalance(final MerchantServer s) {
        // 交易记录：当前余额与按天分组的流水（新的在前），每页20条
        s.on("order/queryAccountJournalNew.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                List<Map<String, Object>> journal = journal(s, entId);
                long balance = journal.isEmpty() ? 0 : num(journal.get(0), "accountAmount");
                Map<String, Map<String, Object>> days = new LinkedHashMap<>();
                for (Map<String, Object> j : page(journal, (Math.max(1, req.getInt("page", 1)) - 1) * 20, 20)) {
                    String day = day(str(j, "createTime"));
                    if (!days.containsKey(day)) {
                        long[] f = new long[3];
                        for (Map<String, Object> k : journal) {
                            if (day.equals(day(str(k, "createTime")))) {
                                f[num(k, "oppositeType") == 1 ? 2 : (int) num(k, "inOrOut")] += num(k, "accountJouralAmount");
                            }
                        }
                        days.put(day, row("yearMonthDay", day, "in", f[0], "out", f[1], "settlement", f[2],
                                "accountJournal", new ArrayList<Map<String, Object>>()));
                    }
                    ((List<Map<String, Object>>) days.get(day).get("accountJournal")).add(j);
                }
                return MerchantServer.ok("currentAccountAmount", balance, "accountJournalDay", new ArrayList<>(days.values()));
            }
        });

        // 提现：金额须大于0且不超过余额；转入所选银行卡，未选卡时转入商户预留的银行卡（无卡则拒绝）
        s.on("order/applySettlement.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                long amount = req.getInt("amount", 0);
                if (amount <= 0) {
                    return MerchantServer.fail("01", "提现金额不正确");
                }
                List<Map<String, Object>> cards = s.store.findAll("thirdAccount", "entId", entId);
                Map<String, Object> card = req.get("thirdAccount").isEmpty() ? (cards.isEmpty() ? null : cards.get(0))
                        : s.store.find("thirdAccount", "id", req.get("thirdAccount"));
                if (card == null || !entId.equals(str(card, "entId"))) {
                    return MerchantServer.fail("02", "请先绑定银行卡");
                }
                List<Map<String, Object>> journal = journal(s, entId);
                if (amount > (journal.isEmpty() ? 0 : num(journal.get(0), "accountAmount"))) {
                    return MerchantServer.fail("03", "提现金额超过账户余额");
                }
                s.store.insert("settle", "id", row("entId", entId, "amount", amount, "thirdAccount", card.get("id"),
                        "bankName", str(card, "bankName"), "settleTime", format(new Date(), TIME), "settleStatus", "0"));
                return MerchantServer.ok();
            }
        });

        // 提现历史：新的在前，每页30条
        s.on("order/querySettleHistoryForEnt.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                List<Map<String, Object>> settles = new ArrayList<>(s.store.findAll("settle", "entId", entId));
                sortDesc(settles, "settleTime");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> st : page(settles, (Math.max(1, req.getInt("page", 1)) - 1) * 30, 30)) {
                    list.add(row("settleTime", st.get("settleTime"), "bankName", st.get("bankName"),
                            "settleAmount", num(st, "amount"), "settleStatus", st.get("settleStatus")));
                }
                return MerchantServer.ok("settleHistory", row("settleList", list));
            }
        });
    }

    private static void registerInvoice(final MerchantServer s) {
        // 未开票、未全额退款的已付订单，关键字匹配订单号、手机号、桌号，每页10条
        s.on("order/getNotInvoicedOrders.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                String keyword = req.get("keyword").trim();
                List<Map<String, Object>> orders = new ArrayList<>();
                for (Map<String, Object> o : paidOrders(s, entId)) {
                    if (invoiceOf(s, str(o, "orderId")) == null && amount(o) - num(o, "refundAmount") > 0
                            && (keyword.isEmpty() || str(o, "orderNo").contains(keyword)
                            || str(o, "userPhone").contains(keyword) || str(o, "deskNo").contains(keyword))) {
                        orders.add(o);
                    }
                }
                sortDesc(orders, "updateTime");
                List<Map<String, Object>> data = new ArrayList<>();
                for (Map<String, Object> o : page(orders, (Math.max(1, req.getInt("page", 1)) - 1) * 10, 10)) {
                    data.add(row("orderId", o.get("orderId"), "orderNo", o.get("orderNo"), "orderCategory", str(o, "orderCategory"),
                            "deskType", str(o, "deskType"), "deskNo", str(o, "deskNo"), "levelId", str(o, "levelId"),
                            "leaveShopTime", str(o, "leaveShopTime").isEmpty() ? paidTime(s, o) : str(o, "leaveShopTime"),
                            "userPhone", str(o, "userPhone"), "totalPrice", num(o, "summaryPriceByFen"), "payPrice", amount(o) - num(o, "refundAmount")));
                }
                return MerchantServer.ok("data", data);
            }
        });

        // 开发票：invoice = {phoneNo, amount(分), header(抬头JSON), orderId?, remark?}；订单已开过票回 "30"
        s.on("invoice/makeOutInvoice.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                Map<String, Object> invoice = MerchantServer.GSON.fromJson(req.get("invoice"),
                        new TypeToken<Map<String, Object>>() {}.getType());
                if (invoice == null) {
                    return MerchantServer.fail("01", "缺少开票信息");
                }
                Map<String, Object> header = MerchantServer.GSON.fromJson(str(invoice, "header"),
                        new TypeToken<Map<String, Object>>() {}.getType());
                long amount = (long) Double.parseDouble(str(invoice, "amount").isEmpty() ? "0" : str(invoice, "amount"));
                if (amount <= 0 || str(invoice, "phoneNo").isEmpty() || header == null || str(header, "name").isEmpty()) {
                    return MerchantServer.fail("01", "开票信息不完整");
                }
                if ("1".equals(str(header, "type")) && str(header, "taxNo").isEmpty()) {
                    return MerchantServer.fail("01", "缺少公司税号");
                }
                Map<String, Object> order = null;
                if (!str(invoice, "orderId").isEmpty()) {
                    order = s.store.find("order", "orderId", invoice.get("orderId"));
                    if (order == null || !paidOrders(s, entId).contains(order) || amount(order) - num(order, "refundAmount") <= 0) {
                        return MerchantServer.fail("02", "订单未支付，不能开票");
                    }
                    Map<String, Object> issued = invoiceOf(s, str(order, "orderId"));
                    if (issued != null) {
                        return withCode(MerchantServer.ok("invoiceRecord", recordRow(issued)), "30");
                    }
                }
                String id = s.store.newId();
                Map<String, Object> r = row("invoiceRecordId", id, "entId", entId, "orderId", order == null ? "" : order.get("orderId"),
                        "orderNo", order == null ? "" : order.get("orderNo"), "invoiceHeader", str(header, "name"), "header", header,
                        "notifyMobileNo", str(invoice, "phoneNo"), "totalPriceIncludeTax", amount, "remark", str(invoice, "remark"),
                        "createTime", format(new Date(), TIME), "invoiceStatus", "20", "invoiceCode", "0440" + entId,
                        "invoiceNo", String.format("%08d", Long.parseLong(id)), "checkCode", String.format("%020d", Long.parseLong(id) * 7919), "pushCount", 0);
                s.store.table("invoiceRecord").add(r);
                return MerchantServer.ok("invoiceRecord", recordRow(r));
            }
        });

        // 开票记录：cycle 0 今天 1 本周 2 本月 3 今年，新的在前，每页10条
        s.on("invoice/getRecordsByEntId.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                List<Map<String, Object>> records = new ArrayList<>();
                for (Map<String, Object> r : recordsInCycle(s, entId, req.getInt("cycle", 0))) {
                    records.add(recordRow(r));
                }
                return MerchantServer.ok("records", page(records, (Math.max(1, req.getInt("page", 1)) - 1) * 10, 10));
            }
        });

        // 开票统计：周期内的张数与含税总额
        s.on("invoice/getRecordStatisticsByEntId.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                long total = 0;
                List<Map<String, Object>> records = recordsInCycle(s, entId, req.getInt("cycle", 0));
                for (Map<String, Object> r : records) {
                    total += num(r, "totalPriceIncludeTax");
                }
                return MerchantServer.ok("totalCount", records.size(), "totalAmount", total);
            }
        });

        // 搜索开票记录：抬头、手机号、订单号包含关键字
        s.on("invoice/getRecordsByKeyword.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                String keyword = req.get("keyword").trim();
                List<Map<String, Object>> records = new ArrayList<>();
                for (Map<String, Object> r : recordsInCycle(s, entId, -1)) {
                    if (!keyword.isEmpty() && (str(r, "invoiceHeader").contains(keyword) || str(r, "notifyMobileNo").contains(keyword)
                            || str(r, "orderNo").contains(keyword))) {
                        records.add(recordRow(r));
                    }
                }
                return MerchantServer.ok("records", records);
            }
        });

        // 发票详情，带订单的菜品
        s.on("invoice/getRecordByRecordId.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                Map<String, Object> r = s.store.find("invoiceRecord", "invoiceRecordId", req.get("invoiceRecordId"));
                if (r == null || !entId.equals(str(r, "entId"))) {
                    return MerchantServer.fail("03", "发票记录不存在");
                }
                long total = num(r, "totalPriceIncludeTax");
                long price = Math.round(total / 1.06);
                Map<String, Object> order = str(r, "orderId").isEmpty() ? null : s.store.find("order", "orderId", r.get("orderId"));
                List<Map<String, Object>> dishes = new ArrayList<>();
                if (order != null) {
                    List<Object> batches = new ArrayList<>();
                    batches.add(order);
                    if (order.get("subOrderList") instanceof List) {
                        batches.addAll((List<?>) order.get("subOrderList"));
                    }
                    for (Object b : batches) {
                        Object lines = ((Map<String, Object>) b).get("dishList");
                        for (Object d : lines instanceof List ? (List<?>) lines : new ArrayList<>()) {
                            Map<String, Object> dish = (Map<String, Object>) d;
                            if (num(dish, "num") > 0) {
                                dishes.add(row("blockName", str(dish, "dishName"), "blockCount", num(dish, "num")));
                            }
                        }
                    }
                }
                return MerchantServer.ok("invoiceStatus", "20".equals(str(r, "invoiceStatus")) ? 2 : 0,
                        "invoiceHeader", r.get("invoiceHeader"), "invoiceCode", r.get("invoiceCode"), "invoiceNo", r.get("invoiceNo"),
                        "checkCode", r.get("checkCode"), "totalPriceIncludeTax", total, "totalPrice", price, "totalTax", total - price,
                        "notifyMobileNo", r.get("notifyMobileNo"), "remark", r.get("remark"), "createTime", r.get("createTime"),
                        "orderId", r.get("orderId"), "orderNo", r.get("orderNo"),
                        "placeOrderTime", order == null ? "" : str(order, "createTime"),
                        "leaveShopTime", order == null ? "" : str(order, "leaveShopTime"),
                        "orderCategory", order == null ? "0" : (str(order, "orderCategory").isEmpty() ? "0" : str(order, "orderCategory")),
                        "pendIssueQrcode", "20".equals(str(r, "invoiceStatus")) ? ""
                                : s.url() + "invoice/download.action?invoiceRecordId=" + r.get("invoiceRecordId"), "dishDetail", dishes);
            }
        });

        // 把发票推送给顾客（短信）：记下推送次数
        s.on("invoice/push.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> r = s.store.find("invoiceRecord", "invoiceRecordId", req.get("invoiceRecordId"));
                if (r == null) {
                    return MerchantServer.fail("03", "发票记录不存在");
                }
                r.put("pushCount", num(r, "pushCount") + 1);
                return MerchantServer.ok();
            }
        });

        // 按名称或税号模糊查询本商户开过票的公司抬头
        s.on("invoice/queryHeaderByKeyword.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                String name = req.get("name").trim();
                String taxCode = req.get("taxCode").trim();
                Map<String, Map<String, Object>> headers = new LinkedHashMap<>();
                for (Map<String, Object> r : s.store.findAll("invoiceRecord", "entId", entId)) {
                    Map<String, Object> h = (Map<String, Object>) r.get("header");
                    if (h == null || !"1".equals(str(h, "type"))) {
                        continue;
                    }
                    if ((!name.isEmpty() && str(h, "name").contains(name)) || (!taxCode.isEmpty() && str(h, "taxNo").contains(taxCode))) {
                        headers.put(str(h, "name") + "|" + str(h, "taxNo"), row("name", str(h, "name"), "taxNo", str(h, "taxNo"),
                                "telNo", str(h, "telNo"), "address", str(h, "address"), "bankName", str(h, "bankName"),
                                "bankAccount", str(h, "bankAccount")));
                    }
                }
                return MerchantServer.ok("invoiceHeaders", new ArrayList<>(headers.values()));
            }
        });

        // 扫顾客的抬头二维码：未知的码回 "30"（已失效）
        s.on("invoice/parseHeader.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> h = s.store.find("invoiceHeaderCode", "headerCode", req.get("headerCode"));
                if (h == null) {
                    return MerchantServer.fail("30", "抬头二维码已失效");
                }
                return MerchantServer.ok("data", h);
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    static String entId(MerchantServer s, MerchantServer.Request req) {
        Map<String, Object> session = SessionHandlers.session(s, req);
        return session == null ? null : str(session, "entId");
    }

    static MerchantServer.Handler activate(final MerchantServer s, final String product) {
        return new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String entId = entId(s, req);
                if (entId == null) {
                    return SessionHandlers.expired();
                }
                // 设备扫码前已登记（SessionHandlers 的 "auth"），须是同一台、同一类产品
                Map<String, Object> auth = s.store.find("auth", "id", req.get("authId"));
                if (auth == null || !req.get("regId").equals(str(auth, "regId")) || !product.equals(str(auth, "product"))) {
                    return MerchantServer.fail("01", "二维码已失效");
                }
                Map<String, Object> device = s.store.find("cashRegister", "regId", req.get("regId"));
                if (device == null) {
                    device = s.store.insert("cashRegister", "id", row("regId", req.get("regId")));
                }
                device.put("entId", entId);
                device.put("authId", req.get("authId"));
                device.put("product", product);
                device.put("authTime", format(new Date(), TIME));
                List<Map<String, Object>> accounts = s.store.findAll("cashAccount", "entId", entId);
                Object user = "cash".equals(product) && !accounts.isEmpty()
                        ? row("loginName", accounts.get(0).get("loginName"), "password", accounts.get(0).get("password")) : null;
                return MerchantServer.ok("defaultUser", user);
            }
        };
    }

    static Map<String, Object> withCode(Map<String, Object> m, String code) {
        m.put("returnCode", code);
        m.put("returnMsg", "发票已开具");
        return m;
    }

    static Map<String, Object> cashAccount(MerchantServer s, String entId, String id) {
        Map<String, Object> a = s.store.find("cashAccount", "id", id);
        return a != null && entId.equals(str(a, "entId")) ? a : null;
    }

    static Map<String, Object> invoiceOf(MerchantServer s, String orderId) {
        if (orderId.isEmpty()) {
            return null;
        }
        for (Map<String, Object> r : s.store.findAll("invoiceRecord", "orderId", orderId)) {
            if ("20".equals(str(r, "invoiceStatus"))) {
                return r;
            }
        }
        return null;
    }

    static Map<String, Object> recordRow(Map<String, Object> r) {
        return row("invoiceRecordId", r.get("invoiceRecordId"), "invoiceHeader", r.get("invoiceHeader"),
                "notifyMobileNo", r.get("notifyMobileNo"), "totalPriceIncludeTax", num(r, "totalPriceIncludeTax"),
                "createTime", r.get("createTime"), "invoiceStatus", r.get("invoiceStatus"));
    }

    /** Invoice records of the enterprise in the cycle (0 today, 1 this week, 2 this month, 3 this year, -1 all), newest first. */
    static List<Map<String, Object>> recordsInCycle(MerchantServer s, String entId, int cycle) {
        String from = cycle == 0 ? today() : cycle == 1 ? weekStart() : cycle == 2 ? today().substring(0, 8) + "01"
                : cycle == 3 ? today().substring(0, 5) + "01-01" : "0000-00-00";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.store.findAll("invoiceRecord", "entId", entId)) {
            String day = day(str(r, "createTime"));
            if (day.compareTo(from) >= 0 && day.compareTo(today()) <= 0) {
                out.add(r);
            }
        }
        sortDesc(out, "createTime");
        return out;
    }

    /** The account's journal, newest first; each entry carries the balance after it (accountAmount). */
    static List<Map<String, Object>> journal(MerchantServer s, String entId) {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> o : paidOrders(s, entId)) {
            entries.add(row("oppositeType", 0, "inOrOut", 0, "accountJouralAmount", amount(o), "accountJouralDesc", payWay(s, o) + "收款",
                    "accountJouralContent", "订单号:" + str(o, "orderNo"), "status", "1", "createTime", paidTime(s, o),
                    "serviceCharge", 0, "pay_way", 0));
            if (num(o, "refundAmount") > 0) {
                entries.add(row("oppositeType", 0, "inOrOut", 1, "accountJouralAmount", num(o, "refundAmount"),
                        "accountJouralDesc", "订单退款", "accountJouralContent", "订单号:" + str(o, "orderNo"), "status", "1",
                        "createTime", later(paidTime(s, o), str(o, "updateTime")), "serviceCharge", 0, "pay_way", 0));
            }
        }
        for (Map<String, Object> st : s.store.findAll("settle", "entId", entId)) {
            entries.add(row("oppositeType", 1, "inOrOut", 1, "accountJouralAmount", num(st, "amount"), "accountJouralDesc", "提现",
                    "accountJouralContent", str(st, "bankName"), "status", str(st, "settleStatus"), "createTime", str(st, "settleTime"),
                    "serviceCharge", 0, "pay_way", 0));
        }
        sortDesc(entries, "createTime");
        Collections.reverse(entries);
        long balance = 0;
        for (Map<String, Object> e : entries) {
            boolean failed = num(e, "oppositeType") == 1 && "2".equals(str(e, "status"));
            if (!failed) {
                balance += (num(e, "inOrOut") == 0 ? 1 : -1) * num(e, "accountJouralAmount");
            }
            e.put("accountAmount", balance);
        }
        Collections.reverse(entries);
        return entries;
    }

    /** The merchant's orders that took money (payAmount > 0), refunded or not. */
    static List<Map<String, Object>> paidOrders(MerchantServer s, String entId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : s.store.table("order")) {
            if ((str(o, "entId").isEmpty() || entId.equals(str(o, "entId"))) && amount(o) > 0) {
                out.add(o);
            }
        }
        return out;
    }

    /** {count, amount} of paid orders whose pay day lies in [from, to]. */
    static long[] orderFigures(MerchantServer s, List<Map<String, Object>> paid, String from, String to) {
        long[] f = new long[2];
        for (Map<String, Object> o : paid) {
            String day = day(paidTime(s, o));
            long net = amount(o) - num(o, "refundAmount");
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0 && net > 0) {
                f[0]++;
                f[1] += net;
            }
        }
        return f;
    }

    static List<Map<String, Object>> shiftOrders(MerchantServer s, String entId, Map<String, Object> log) {
        String end = str(log, "logoutTime").isEmpty() ? "9999" : str(log, "logoutTime");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : paidOrders(s, entId)) {
            String t = paidTime(s, o);
            if (t.compareTo(str(log, "loginTime")) >= 0 && t.compareTo(end) <= 0) {
                out.add(o);
            }
        }
        return out;
    }

    /** {orders taken, income, refunds, refunded amount} of a cashier's shift. */
    static long[] shiftFigures(MerchantServer s, String entId, Map<String, Object> log) {
        long[] f = new long[4];
        for (Map<String, Object> o : shiftOrders(s, entId, log)) {
            f[0]++;
            f[1] += amount(o);
            if (num(o, "refundAmount") > 0) {
                f[2]++;
                f[3] += num(o, "refundAmount");
            }
        }
        return f;
    }

    /** Issued coupons of the type ("1" coupons, "2" return coupons) as {sendTime, verifyTime (empty until verified)}. */
    static List<Map<String, Object>> coupons(MerchantServer s, String entId, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.store.table("coupon")) {
            String t = str(c, "couponType").isEmpty() ? "2" : str(c, "couponType");
            if (type.equals(t) && (str(c, "entId").isEmpty() || entId.equals(str(c, "entId")))) {
                out.add(row("sendTime", str(c, "sendTime"), "verifyTime", "1".equals(str(c, "useStatus")) ? str(c, "useTime") : ""));
            }
        }
        return out;
    }

    static int countIn(List<Map<String, Object>> coupons, String key, String from, String to) {
        int n = 0;
        for (Map<String, Object> c : coupons) {
            String day = day(str(c, key));
            if (!day.isEmpty() && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> couponDay(List<Map<String, Object>> coupons, String day) {
        return row("dateTime", compact(day), "sendNum", String.valueOf(countIn(coupons, "sendTime", day, day)),
                "verifyNum", String.valueOf(countIn(coupons, "verifyTime", day, day)));
    }

    static Map<String, Object> couponSum(List<Map<String, Object>> coupons) {
        return row("sendNum", String.valueOf(countIn(coupons, "sendTime", today(), today())),
                "verifyNum", String.valueOf(countIn(coupons, "verifyTime", today(), today())));
    }

    static long amount(Map<String, Object> o) {
        return num(o, "payAmount");
    }

    /** The order's paid collections. */
    static List<Map<String, Object>> payments(MerchantServer s, Map<String, Object> o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : s.store.findAll("payment", "orderId", o.get("orderId"))) {
            if ("1".equals(str(p, "status"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** When the order was paid: its latest paid collection, else its last change. */
    static String paidTime(MerchantServer s, Map<String, Object> o) {
        String t = "";
        for (Map<String, Object> p : payments(s, o)) {
            t = later(t, first(p, "payTime", "updateTime", "createTime"));
        }
        return t.isEmpty() ? first(o, "updateTime", "createTime") : t;
    }

    /** The name of the way the order was paid (of its first paid collection); cash when it names none. */
    static String payWay(MerchantServer s, Map<String, Object> o) {
        for (Map<String, Object> p : payments(s, o)) {
            String way = first(p, "payWayName", "payWayDesc");
            if (!way.isEmpty()) {
                return way;
            }
        }
        return "现金";
    }

    static String first(Map<String, Object> row, String... keys) {
        for (String k : keys) {
            if (!str(row, k).isEmpty()) {
                return str(row, k);
            }
        }
        return "";
    }

    static String later(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    static void add(Map<String, Integer> m, String key, long value) {
        m.put(key, (int) ((m.containsKey(key) ? m.get(key) : 0) + value));
    }

    static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static long num(Map<String, Object> row, String key) {
        try {
            return Math.round(Double.parseDouble(str(row, key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void sortDesc(List<Map<String, Object>> rows, final String key) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(b, key).compareTo(str(a, key));
            }
        });
    }

    static <T> List<T> page(List<T> all, int from, int size) {
        if (from < 0 || from >= all.size() || size <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : "";
    }

    static String compact(String day) {
        return day.replace("-", "");
    }

    static String earlier(String a, String b) {
        return b.isEmpty() || a.compareTo(b) <= 0 ? a : b;
    }

    static String today() {
        return format(new Date(), DAY);
    }

    /** Monday of this week. */
    static String weekStart() {
        Calendar c = Calendar.getInstance();
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return format(c.getTime(), DAY);
    }

    /** The last n days, today first. */
    static List<String> lastDays(int n) {
        List<String> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < n; i++) {
            out.add(format(c.getTime(), DAY));
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return out;
    }

    /** Every day from today back to the given day, today first. */
    static List<String> daysSince(String first) {
        List<String> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        String day = format(c.getTime(), DAY);
        while (day.compareTo(first) >= 0) {
            out.add(day);
            c.add(Calendar.DAY_OF_MONTH, -1);
            day = format(c.getTime(), DAY);
        }
        return out;
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    static long parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
