/*
 * Part of the merchant server stand-in: ordering and payment endpoints (orders, dishes on orders, settlement, payment, coupons on orders, delivery).
 *
 * The menu comes from the dish part's tables ("dish", "dishGroup", "specialOffer"; see DishHandlers); ordering adds
 * to a dish's "todaySales"/"sales" there.
 * Tables kept:
 *  "order"  one row per order in the shape of the app's OrderInfo: orderId, orderNo, orderType ("0" at the table),
 *           orderSource, orderStatus (0 not placed, 1 new, 2 in progress, 3 done, 4 cancelled), payFlag ("01" paid,
 *           "02" part paid, "03" unpaid), deskId/deskNo/deskType, remark, note, servingId, createTime, updateTime,
 *           arrivedTime, cancelReason, userName, userPhone; dishList (first batch) and subOrderList (added batches, each
 *           an order row with its own dishList), reduceDishList (returned dishes); lines: dishListId, orderDishListId,
 *           dishId, dishName, dishUnit, attrCombo, dishPriceByFen, num, totalNum, cancellNum, totalPrice, groupType,
 *           dishType, weighable, subDishList (garnish lines); amounts in cents, worked out by total():
 *           summaryPriceByFen (dishes left), payDiscount (coupons + a granted fixed price: grantStatus "2", grantPrice,
 *           which order/updateGrantStatus.action in MemberHandlers records), payAmount, refundAmount, unPayAmount.
 *           An order a customer made at the table and the merchant has not placed yet has orderStatus 0.
 *           A fully paid order of a member records the points it earned in "point" (added to her "contact" row's point).
 *  "payment" one row per collection: paymentId, orderId, money, payWay, status ("0" waiting, "1" paid), url.
 *  "orderCoupon" coupons used on orders: orderId, couponNo, couponName, money.
 *  Return coupons a paid order earned are rows of the promotion part's "coupon" table with the orderId and the rule's
 *           amount (returnAmount, yuan); one that no longer applies (order cancelled, dishes returned) ends (endTime).
 *  A cancelled hospital meal ("hospitalOrder") moves what was paid from payPrice to returnPrice.
 *  "deliveryAddress" (id, entId, address), "deliverySetting" (entId, deliveryStatus "1" on / "2" off, beginTime,
 *           endTime, sendingPrice, deliveryCharge, deliveryReliefAmount in cents).
 *  "servingLabel" (id, servingInfo): the serving choices offered with a remark.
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
import java.util.List;
import java.util.Map;

public class OrderHandlers {

    static final int PAGE_SIZE = 10;

    static void register(final MerchantServer s) {
        final Store st = s.store;
        registerChanges(s);
        registerPayments(s);
        registerDelivery(s);

        // 点单时查询商家菜单：全部菜品、分组、沽清菜品、特价菜
        s.on("order/queryEntDishMenus.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                return DishHandlers.menu(st);
            }
        });
        // 加菜前查询订单已点的特价份数、已用的优惠
        s.on("order/querySpecialDishInfoToOrder.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> o = order(st, req.get("orderId"));
                if (o == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                Map<String, Integer> specials = new LinkedHashMap<>();
                for (Map<String, Object> line : allLines(o)) {
                    String id = str(line.get("specialId"));
                    if (!id.isEmpty()) {
                        specials.put(id, (specials.containsKey(id) ? specials.get(id) : 0) + num(line.get("num")));
                    }
                }
                List<Map<String, Object>> data = new ArrayList<>();
                for (Map.Entry<String, Integer> e : specials.entrySet()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("specialId", e.getKey());
                    m.put("specialNum", e.getValue());
                    data.add(m);
                }
                List<Map<String, Object>> used = new ArrayList<>();
                for (Map<String, Object> c : st.findAll("orderCoupon", "orderId", o.get("orderId"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("privilegeName", c.get("couponName"));
                    m.put("privilegeType", 2);
                    used.add(m);
                }
                return MerchantServer.ok("data", data, "otherCouponData", used, "useOtherCoupon", used.isEmpty());
            }
        });

        // 商家下单
        s.on("order/submitOrderByEnt.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> data = map(req.get("orderData"));
                List<Map<String, Object>> dishes = list(req.get("dishList"));
                if (data == null || dishes == null || dishes.isEmpty()) {
                    return MerchantServer.fail("01", "请选择菜品");
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("entId", entId(st, req));
                o.put("orderNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", st.table("order").size() + 1));
                o.put("orderType", str(data.get("orderType")).isEmpty() ? "0" : str(data.get("orderType")));
                o.put("orderSource", "20");
                o.put("orderStatus", 2);
                o.put("payFlag", "03");
                o.put("deskId", str(data.get("deskId")));
                o.put("deskNo", str(data.get("deskNo")));
                o.put("deskType", str(data.get("deskType")));
                o.put("remark", str(data.get("remark")));
                o.put("note", "");
                o.put("print", "0");
                o.put("servingId", str(data.get("servingId")));
                o.put("servingInfo", servingInfo(st, str(data.get("servingId"))));
                o.put("placeOrderDevice", req.get("placeDeviceId"));
                o.put("createTime", now());
                o.put("arrivedTime", now());
                o.put("updateTime", now());
                o.put("userName", "");
                o.put("userPhone", "");
                o.put("subOrderList", new ArrayList<Object>());
                o.put("reduceDishList", new ArrayList<Object>());
                o.put("payAmount", 0);
                o.put("refundAmount", 0);
                st.insert("order", "orderId", o);
                Object lines = lines(st, dishes, str(o.get("orderId")));
                if (lines instanceof Map) {
                    st.table("order").remove(o);
                    return lines;
                }
                o.put("dishList", lines);
                total(st, o);
                return MerchantServer.ok("orderId", o.get("orderId"), "orderNo", o.get("orderNo"), "createDate", o.get("createTime"));
            }
        });

        // 加菜：新的一批菜作为子订单
        s.on("order/addDishToOrderByEnt.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> o = order(st, req.get("orderId"));
                if (o == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                if (!open(o)) {
                    return MerchantServer.fail("03", "订单状态已失效");
                }
                List<Map<String, Object>> dishes = list(req.get("dishList"));
                if (dishes == null || dishes.isEmpty()) {
                    return MerchantServer.fail("01", "请选择菜品");
                }
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("orderId", st.newId());
                sub.put("parentOrderId", o.get("orderId"));
                sub.put("orderStatus", o.get("orderStatus"));
                sub.put("remark", req.get("remark"));
                sub.put("print", "0");
                sub.put("createTime", now());
                Object lines = lines(st, dishes, str(o.get("orderId")));
                if (lines instanceof Map) {
                    return lines;
                }
                sub.put("dishList", lines);
                subs(o).add(sub);
                o.put("updateTime", now());
                total(st, o);
                return MerchantServer.ok("orderId", o.get("orderId"));
            }
        });

        // 上菜方式标签（商家未设置时为默认三项）
        s.on("order/queryEntIsOpenServing.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                return MerchantServer.ok("servingList", serving(st));
            }
        });
        // 订单备注、上菜方式
        s.on("order/addOrModifyOrderNotes.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> o = order(st, req.get("orderId"));
                if (o == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                o.put("note", req.get("note"));
                o.put("servingId", req.get("servingId"));
                o.put("servingInfo", servingInfo(st, req.get("servingId")));
                o.put("updateTime", now());
                return MerchantServer.ok();
            }
        });
        // 称重菜录入重量
        s.on("order/saveDishWeight.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                double weight;
                try {
                    weight = Double.parseDouble(req.get("weight"));
                } catch (NumberFormatException e) {
                    weight = 0;
                }
                for (Map<String, Object> o : st.table("order")) {
                    Map<String, Object> line = line(o, req.get("dishListId"));
                    if (line == null) {
                        continue;
                    }
                    if (num(line.get("weighable")) != 1) {
                        return MerchantServer.fail("01", "该菜品无需称重");
                    }
                    if (!open(o)) {
                        return MerchantServer.fail("03", "订单状态已失效");
                    }
                    if (weight <= 0) {
                        return MerchantServer.fail("01", "重量不能为0");
                    }
                    line.put("weight", weight);
                    total(st, o);
                    o.put("updateTime", now());
                    return MerchantServer.ok("returnMsg", "重量设置成功", "dishPrice", line.get("mainAndCurrentSubPrice"));
                }
                return MerchantServer.fail("01", "菜品不存在");
            }
        });

        // 订单详情
        s.on("order/queryOrderInfoToEnt.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> o = order(st, req.get("orderId"));
                if (o == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                total(st, o);
                List<Map<String, Object>> coupons = new ArrayList<>();
                for (Map<String, Object> c : st.findAll("orderCoupon", "orderId", o.get("orderId"))) {
                    coupons.add(c);
                }
                List<Map<String, Object>> ways = new ArrayList<>();
                for (Map<String, Object> p : st.findAll("payment", "orderId", o.get("orderId"))) {
                    if ("1".equals(str(p.get("status")))) {
                        ways.add(payWay(p));
                    }
                }
                List<Map<String, Object>> back = st.findAll("coupon", "orderId", o.get("orderId"));
                int expired = 0;
                for (Map<String, Object> c : back) {
                    expired += str(c.get("endTime")).compareTo(now()) <= 0 ? 1 : 0;
                }
                // 0 顾客已领取, 1 未领取, 2 已失效, 3 无返券, 4 部分失效
                int status = back.isEmpty() ? 3 : expired == back.size() ? 2 : expired > 0 ? 4 : str(o.get("userPhone")).isEmpty() ? 1 : 0;
                return MerchantServer.ok("orderInfo", o, "orderPayWay", ways, "orderCouponItems", coupons,
                        "returnCouponList", couponItems(back), "returnCouponstatus", status);
            }
        });

        // 订单列表：进行中的订单（未下单、新订单、就餐中），新的在前
        s.on("order/queryOrderListByGroupStatus.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                refresh(st);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> o : st.table("order")) {
                    if (open(o)) {
                        out.add(o);
                    }
                }
                return page(out, req.getInt("page", 1), "order");
            }
        });
        // 待买单订单：进行中且未付清，可按订单号、桌号、手机号查找
        s.on("order/queryNoSettlementOrder.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                refresh(st);
                String key = req.get("searchNum");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> o : st.table("order")) {
                    if (open(o) && num(o.get("orderStatus")) != 0 && !"01".equals(str(o.get("payFlag"))) && matches(o, key)) {
                        out.add(o);
                    }
                }
                return page(out, req.getInt("page", 1), "order");
            }
        });
        // 按手机号、订单号、桌号查订单
        s.on("order/queryOrderListByUserPhone.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                refresh(st);
                String key = req.get("searchNum").trim();
                if (key.isEmpty()) {
                    return MerchantServer.fail("01", "请输入查询内容");
                }
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> o : st.table("order")) {
                    if (matches(o, key)) {
                        out.add(o);
                    }
                }
                return page(out, req.getInt("page", 1), "order");
            }
        });
        // 历史订单：已完成、已取消
        s.on("order/queryHistoryOrderList.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                refresh(st);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> o : st.table("order")) {
                    if (!open(o)) {
                        out.add(o);
                    }
                }
                Map<String, Object> r = page(out, req.getInt("page", 1), "historyOrderList");
                r.put("page", Math.max(1, req.getInt("page", 1)));
                return r;
            }
        });

        // 退菜、退单原因
        s.on("order/queryReasonList.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String[] reasons = "100".equals(req.get("reasonType")) || "300".equals(req.get("reasonType"))
                        ? new String[]{"顾客要求取消", "菜品售罄", "下错单"}
                        : new String[]{"上菜太慢", "菜品质量问题", "点错菜"};
                List<Map<String, Object>> out = new ArrayList<>();
                for (String r : reasons) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("reason", r);
                    out.add(m);
                }
                return MerchantServer.ok("dataList", out);
            }
        });

        // 退菜
        s.on("order/entReduceDishes.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> data = map(req.get("dishData"));
                Map<String, Object> o = data == null ? null : order(st, str(data.get("orderId")));
                if (o == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                if (!open(o)) {
                    return MerchantServer.fail("03", "订单状态已失效");
                }
                List<Map<String, Object>> reduce = cast(data.get("reduceInfo"));
                if (reduce == null || reduce.isEmpty()) {
                    return MerchantServer.fail("01", "请选择要退的菜品");
                }
                // 先全部校验，再扣减
                for (Map<String, Object> r : reduce) {
                    Map<String, Object> line = line(o, str(r.get("dishListId")));
                    if (line == null || num(r.get("reduceNum")) <= 0 || num(r.get("reduceNum")) > num(line.get("num"))) {
                        return MerchantServer.fail("30", "退菜数量不正确");
                    }
                }
                for (Map<String, Object> r : reduce) {
                    Map<String, Object> line = line(o, str(r.get("dishListId")));
                    int n = num(r.get("reduceNum"));
                    line.put("num", num(line.get("num")) - n);
                    line.put("cancellNum", num(line.get("cancellNum")) + n);
                    Map<String, Object> back = new LinkedHashMap<>(line);
                    back.remove("subDishList");
                    back.put("num", n);
                    back.put("cancellNum", n);
                    back.put("reduceReason", req.get("reduceReason"));
                    back.put("totalPrice", num(line.get("dishPriceByFen")) * n);
                    back.put("subtotal_price", back.get("totalPrice"));
                    back.put("mainAndCurrentSubPrice", back.get("totalPrice"));
                    reduced(o).add(back);
                    Map<String, Object> dish = st.find("dish", "dishId", line.get("dishId"));
                    if (dish != null) {
                        dish.put("todaySales", Math.max(0, num(dish.get("todaySales")) - n));
                    }
                }
                DishHandlers.derive(st);
                int paidBefore = num(o.get("payAmount")) - num(o.get("refundAmount"));
                total(st, o);
                // 已付款超出应付的部分退回
                int due = num(o.get("summaryPriceByFen")) - num(o.get("payDiscount"));
                List<Map<String, Object>> ums = new ArrayList<>();
                if (paidBefore > due) {
                    int left = paidBefore - Math.max(0, due);
                    o.put("refundAmount", num(o.get("refundAmount")) + left);
                    total(st, o);
                    // 刷卡付的部分由终端退回
                    for (Map<String, Object> p : st.findAll("payment", "orderId", o.get("orderId"))) {
                        if (left > 0 && "1".equals(str(p.get("status"))) && !"WXPAY".equals(p.get("payWay"))) {
                            Map<String, Object> back = new LinkedHashMap<>();
                            back.put("billsMID", "898000000000001");
                            back.put("billsTID", "00000001");
                            back.put("merOrderId", "UMS" + st.newId());
                            back.put("originOrderId", p.get("merOrderId"));
                            back.put("amount", String.valueOf(Math.min(left, num(p.get("money")))));
                            back.put("orderId", o.get("orderId"));
                            ums.add(back);
                            left -= Math.min(left, num(p.get("money")));
                        }
                    }
                }
                o.put("updateTime", now());
                return MerchantServer.ok("backCoupons", disable(st, o.get("orderId"), num(o.get("payAmount")) - num(o.get("refundAmount"))),
                        "umsRefundParams", ums);
            }
        });
        // 退菜应退金额
        s.on("order/getRefundByReduceDish.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> data = map(req.get("dishData"));
                Map<String, Object> o = data == null ? null : order(st, str(data.get("orderId")));
                if (o == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                int back = 0;
                for (Map<String, Object> r : cast(data.get("reduceInfo"))) {
                    back += num(r.get("price")) * num(r.get("reduceNum"));
                }
                int paid = num(o.get("payAmount")) - num(o.get("refundAmount"));
                int due = num(o.get("summaryPriceByFen")) - num(o.get("payDiscount")) - back;
                return MerchantServer.ok("refund", String.valueOf(Math.max(0, paid - Math.max(0, due))));
            }
        });

        // 取消订单：已付金额全部退回
        s.on("order/entCancleOrder.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> o = order(st, req.get("orderId"));
                if (o == null) {
                    return hospital(st, req, 4);
                }
                if (!open(o)) {
                    return MerchantServer.fail("03", "订单状态已失效");
                }
                if (req.get("cancelReason").trim().isEmpty()) {
                    return MerchantServer.fail("01", "请选择取消原因");
                }
                o.put("orderStatus", 4);
                o.put("cancelReason", req.get("cancelReason"));
                o.put("refundAmount", num(o.get("payAmount")));
                o.put("updateTime", now());
                for (Map<String, Object> line : allLines(o)) {
                    Map<String, Object> dish = st.find("dish", "dishId", line.get("dishId"));
                    if (dish != null) {
                        dish.put("todaySales", Math.max(0, num(dish.get("todaySales")) - num(line.get("num"))));
                    }
                }
                DishHandlers.derive(st);
                total(st, o);
                return MerchantServer.ok("disableDiscountBeanList", disable(st, o.get("orderId"), 0));
            }
        });
    }

    /** Price change, seating, finishing an order. */
    static void registerChanges(final MerchantServer s) {
        final Store st = s.store;
        // 入座、换桌
        s.on("order/saveSeatInfo.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> o = order(st, req.get("orderId"));
                if (o == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                if (!open(o)) {
                    return MerchantServer.fail("03", "订单状态已失效");
                }
                if (req.get("deskNo").trim().isEmpty()) {
                    return MerchantServer.fail("01", "请填写桌位号");
                }
                o.put("deskNo", req.get("deskNo").trim());
                o.put("deskType", req.get("deskType"));
                if (num(o.get("orderStatus")) < 2) {
                    o.put("orderStatus", 2);
                    o.put("arrivedTime", now());
                }
                o.put("updateTime", now());
                return MerchantServer.ok();
            }
        });
        // 无桌台入座：取排队号
        s.on("order/getQueueNumber.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> o = order(st, req.get("orderId"));
                if (o == null) {
                    return hospital(st, req, 2);
                }
                if (!open(o)) {
                    return MerchantServer.fail("03", "订单状态已失效");
                }
                int queue = 0;
                for (Map<String, Object> other : st.table("order")) {
                    queue = Math.max(queue, num(other.get("queueNumber")));
                }
                o.put("queueNumber", queue + 1);
                o.put("deskNo", String.valueOf(queue + 1));
                o.put("orderStatus", 2);
                o.put("arrivedTime", now());
                o.put("updateTime", now());
                return MerchantServer.ok("queueNumber", String.valueOf(queue + 1));
            }
        });
        // 结单：付清的订单完成
        s.on("order/entRockOver.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> o = order(st, req.get("orderId"));
                if (o == null) {
                    return hospital(st, req, 3);
                }
                if (!open(o)) {
                    return MerchantServer.fail("03", "订单状态已失效");
                }
                if (num(o.get("unPayAmount")) > 0) {
                    return MerchantServer.fail("01", "订单未付清");
                }
                o.put("orderStatus", 3);
                o.put("leaveShopTime", now());
                o.put("updateTime", now());
                return MerchantServer.ok();
            }
        });
    }

    /**
     * Collecting money. A payment is asked for by the app (QR code or card terminal) and paid outside it: the customer
     * opens the QR address ("pay/qrPay.action", the payment page of this stand-in), or the UMS platform reports a card
     * payment ("pay/umsNotify.action"). A paid payment is added to its order and pushed to the merchant's phones.
     */
    static void registerPayments(final MerchantServer s) {
        final Store st = s.store;
        s.on("order/qrCode.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Object p = newPayment(st, req, "WXPAY");
                if (!(p instanceof Map) || ((Map<?, ?>) p).containsKey("returnCode")) {
                    return p;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> pay = (Map<String, Object>) p;
                pay.put("url", s.url() + "pay/qrPay.action?paymentId=" + pay.get("paymentId"));
                // 付清这笔订单将按启用的返券活动返的券
                List<Map<String, Object>> msgs = new ArrayList<>();
                Map<String, Object> o = order(st, str(pay.get("orderId")));
                Map<String, Object> rule = o == null || num(pay.get("money")) < num(o.get("unPayAmount")) ? null
                        : returnRule(st, num(o.get("payAmount")) - num(o.get("refundAmount")) + num(pay.get("money")));
                if (rule != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("content", str(rule.get("couponContent")) + "元代金券");
                    m.put("num", 1);
                    msgs.add(m);
                }
                return MerchantServer.ok("url", pay.get("url"), "paymentId", pay.get("paymentId"), "orderId", pay.get("orderId"),
                        "returnCouponMSGs", msgs);
            }
        });
        // 刷卡、扫码：取支付终端的收款参数
        s.on("order/getPayMessage.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Object p = newPayment(st, req, req.get("payWay").isEmpty() ? "BANKCARD" : req.get("payWay"));
                if (!(p instanceof Map) || ((Map<?, ?>) p).containsKey("returnCode")) {
                    return p;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> pay = (Map<String, Object>) p;
                Map<String, Object> prepay = new LinkedHashMap<>();
                prepay.put("billsMID", "898000000000001");
                prepay.put("billsTID", "00000001");
                prepay.put("merOrderId", pay.get("merOrderId"));
                prepay.put("merOrderDesc", "Order " + str(pay.get("orderId")));
                prepay.put("amount", str(pay.get("money")));
                prepay.put("orderId", pay.get("orderId"));
                return MerchantServer.ok("paymentId", pay.get("paymentId"), "prepayInfo", prepay);
            }
        });
        // 顾客扫二维码后的支付页（本替身的支付页）
        s.on("pay/qrPay.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                return paid(s, st.find("payment", "paymentId", req.get("paymentId")), "微信支付");
            }
        });
        // 银联商务平台的收款通知（本替身代收）
        s.on("pay/umsNotify.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> pay = st.find("payment", "merOrderId", req.get("merOrderId"));
                if (pay != null && num(req.get("amount")) != num(pay.get("money"))) {
                    return MerchantServer.fail("01", "金额不符");
                }
                return paid(s, pay, "银行卡");
            }
        });
        // 二维码收款中顾客是否正在支付
        s.on("order/inThePay.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> pay = st.find("payment", "paymentId", req.get("paymentId"));
                return MerchantServer.ok("inThePay", pay != null && "1".equals(str(pay.get("status"))) ? "1" : "0");
            }
        });
        // 支付结果
        s.on("order/queryPayResultInfo.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> pay = st.find("payment", "paymentId", req.get("paymentId"));
                if (pay == null) {
                    return MerchantServer.fail("01", "支付记录不存在");
                }
                if (!"1".equals(str(pay.get("status")))) {
                    return MerchantServer.fail("02", "未支付");
                }
                Map<String, Object> info = new LinkedHashMap<>();
                Map<String, Object> o = order(st, str(pay.get("orderId")));
                info.put("orderId", str(pay.get("orderId")));
                info.put("orderCategory", 0);
                info.put("payTime", pay.get("payTime"));
                info.put("payAmount", num(pay.get("money")));
                if (o != null) {
                    info.put("orderNo", o.get("orderNo"));
                    info.put("orderType", o.get("orderType"));
                    info.put("deskType", o.get("deskType"));
                    info.put("deskNo", o.get("deskNo"));
                    info.put("userPhone", o.get("userPhone"));
                    info.put("createTime", o.get("createTime"));
                    info.put("totalPrice", num(o.get("summaryPriceByFen")));
                    info.put("discount", num(o.get("payDiscount")));
                } else {
                    info.put("totalPrice", num(pay.get("money")));
                    info.put("discount", 0);
                }
                info.put("orderPayWay", payWay(pay));
                info.put("returnCouponList", couponItems(st.findAll("coupon", "orderId", pay.get("orderId"))));
                return MerchantServer.ok("orderInfo", info);
            }
        });
    }

    /** Delivery settings of the enterprise: area addresses, opening hours, minimum order, charge, mode. */
    static void registerDelivery(final MerchantServer s) {
        final Store st = s.store;
        s.on("order/getDeliveryAddresses.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<String> out = new ArrayList<>();
                for (Map<String, Object> a : st.findAll("deliveryAddress", "entId", ent(st, req))) {
                    out.add(str(a.get("address")));
                }
                return MerchantServer.ok("deliveryAddresses", out);
            }
        });
        s.on("order/addDeliveryAddress.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String address = req.get("deliveryAddress").trim();
                if (address.isEmpty()) {
                    return MerchantServer.fail("01", "请输入地址");
                }
                for (Map<String, Object> a : st.findAll("deliveryAddress", "entId", ent(st, req))) {
                    if (address.equals(a.get("address"))) {
                        return MerchantServer.fail("02", "该地址已添加");
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("entId", ent(st, req));
                row.put("address", address);
                st.insert("deliveryAddress", "id", row);
                return MerchantServer.ok();
            }
        });
        s.on("order/deleteDeliveryAddress.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                for (Map<String, Object> a : st.findAll("deliveryAddress", "entId", ent(st, req))) {
                    if (req.get("deliveryAddress").equals(a.get("address"))) {
                        st.table("deliveryAddress").remove(a);
                        // 没有配送范围时外送模式关闭
                        if (st.findAll("deliveryAddress", "entId", ent(st, req)).isEmpty()) {
                            delivery(st, ent(st, req)).put("deliveryStatus", "2");
                        }
                        return MerchantServer.ok();
                    }
                }
                return MerchantServer.fail("01", "地址不存在");
            }
        });
        s.on("order/getDeliveryTime.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> d = delivery(st, ent(st, req));
                return MerchantServer.ok("data", str(d.get("beginTime")).isEmpty() ? "" : d.get("beginTime") + "-" + d.get("endTime"));
            }
        });
        s.on("order/setDeliveryTime.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String begin = req.get("beginTime");
                String end = req.get("endTime");
                if (!begin.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) {
                    return MerchantServer.fail("01", "时间格式不正确");
                }
                Map<String, Object> d = delivery(st, ent(st, req));
                d.put("beginTime", begin);
                d.put("endTime", end);
                return MerchantServer.ok();
            }
        });
        s.on("order/getDeliverySendingPrice.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> d = delivery(st, ent(st, req));
                Map<String, Object> relief = new LinkedHashMap<>();
                relief.put("condition", num(d.get("deliveryReliefAmount")));
                relief.put("discount", num(d.get("deliveryCharge")));
                return MerchantServer.ok("sendingPrice", num(d.get("sendingPrice")), "deliveryCharge", num(d.get("deliveryCharge")),
                        "deliveryReliefCondition", relief);
            }
        });
        // 起送价，或配送费与满额免配送费（分）
        s.on("order/setDeliverySendingPrice.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> d = delivery(st, ent(st, req));
                for (String key : new String[]{"sendingPrice", "deliveryCharge", "deliveryReliefAmount"}) {
                    if (req.params.containsKey(key) && (!req.get(key).matches("\\d+(\\.\\d+)?"))) {
                        return MerchantServer.fail("01", "金额不正确");
                    }
                }
                for (String key : new String[]{"sendingPrice", "deliveryCharge", "deliveryReliefAmount"}) {
                    if (req.params.containsKey(key)) {
                        d.put(key, num(req.get(key)));
                    }
                }
                return MerchantServer.ok();
            }
        });
        // 外送模式开关：1 开，2 关；开启需先设置配送范围
        s.on("order/swichMode.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String status = req.get("deliveryStatus");
                if (!"1".equals(status) && !"2".equals(status)) {
                    return MerchantServer.fail("01", "参数错误");
                }
                if ("1".equals(status) && st.findAll("deliveryAddress", "entId", ent(st, req)).isEmpty()) {
                    return MerchantServer.fail("02", "请先设置配送范围");
                }
                delivery(st, ent(st, req)).put("deliveryStatus", status);
                return MerchantServer.ok();
            }
        });
        s.on("order/getDeliveryStatus.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                return MerchantServer.ok("deliveryStatus", str(delivery(st, ent(st, req)).get("deliveryStatus")));
            }
        });
    }

    /** The enterprise asked about: the entId sent, else the session's. */
    static String ent(Store st, MerchantServer.Request req) {
        return req.get("entId").isEmpty() ? entId(st, req) : req.get("entId");
    }

    static Map<String, Object> delivery(Store st, String entId) {
        Map<String, Object> d = st.find("deliverySetting", "entId", entId);
        if (d == null) {
            d = new LinkedHashMap<>();
            d.put("entId", entId);
            d.put("deliveryStatus", "2");
            st.table("deliverySetting").add(d);
        }
        return d;
    }

    /** A waiting payment for an order's amount due (or, without an order, for the amount keyed in); a Map with returnCode is a refusal. */
    static Object newPayment(Store st, MerchantServer.Request req, String payWay) {
        int money = num(req.get("money"));
        String orderId = req.get("orderId");
        if (money <= 0) {
            return MerchantServer.fail("01", "请输入正确的金额");
        }
        List<Map<String, Object>> meals = order(st, orderId) == null ? hospitalMeals(st, orderId, req.get("batchId"))
                : new ArrayList<Map<String, Object>>();
        if (!meals.isEmpty()) {
            if (unpaid(meals) == 0) {
                return MerchantServer.fail("03", "订单无需支付");
            }
            if (money > unpaid(meals)) {
                return MerchantServer.fail("01", "收款金额超出应付金额");
            }
        } else if (!orderId.isEmpty()) {
            Map<String, Object> o = order(st, orderId);
            if (o == null) {
                return MerchantServer.fail("01", "订单不存在");
            }
            total(st, o);
            if (!open(o) || num(o.get("unPayAmount")) == 0) {
                return MerchantServer.fail("03", "订单无需支付");
            }
            if (money > num(o.get("unPayAmount"))) {
                return MerchantServer.fail("01", "收款金额超出应付金额");
            }
        }
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("orderId", orderId);
        pay.put("batchId", req.get("batchId"));
        pay.put("entId", entId(st, req));
        pay.put("money", money);
        pay.put("payWay", payWay);
        pay.put("status", "0");
        pay.put("createTime", now());
        st.insert("payment", "paymentId", pay);
        pay.put("merOrderId", "UMS" + pay.get("paymentId"));
        return pay;
    }

    /** A paid payment as the app's PayWayInfo: payWay code (1001 WeChat QR, 1003 scan, 1004 card), payWayDesc. */
    static Map<String, Object> payWay(Map<String, Object> pay) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("orderId", str(pay.get("orderId")));
        w.put("payWay", "WXPAY".equals(pay.get("payWay")) ? 1001 : "POSMPAY".equals(pay.get("payWay")) ? 1003 : 1004);
        w.put("payWayDesc", pay.get("payWayName"));
        return w;
    }

    /** Marks the payment paid, adds it to its order and pushes the news to the merchant's phones. */
    static Object paid(MerchantServer s, Map<String, Object> pay, String wayName) {
        if (pay == null) {
            return MerchantServer.fail("01", "支付记录不存在");
        }
        if ("1".equals(str(pay.get("status")))) {
            return MerchantServer.fail("02", "已支付");
        }
        Map<String, Object> o = order(s.store, str(pay.get("orderId")));
        if (o != null && (!open(o) || num(pay.get("money")) > num(o.get("unPayAmount")))) {
            return MerchantServer.fail("03", "订单无需支付");
        }
        List<Map<String, Object>> meals = o != null ? new ArrayList<Map<String, Object>>()
                : hospitalMeals(s.store, str(pay.get("orderId")), str(pay.get("batchId")));
        if (!meals.isEmpty() && num(pay.get("money")) > unpaid(meals)) {
            return MerchantServer.fail("03", "订单无需支付");
        }
        pay.put("status", "1");
        pay.put("payWayName", wayName);
        pay.put("payTime", now());
        if (o != null) {
            o.put("payAmount", num(o.get("payAmount")) + num(pay.get("money")));
            o.put("payTime", pay.get("payTime"));
            o.put("updateTime", now());
            total(s.store, o);
            if ("01".equals(str(o.get("payFlag")))) {
                settled(s.store, o);
            }
        }
        // 医院订单：按餐次依次付清
        int left = num(pay.get("money"));
        for (Map<String, Object> meal : meals) {
            int part = open(meal) ? Math.min(left, num(meal.get("totalPrice")) - num(meal.get("payPrice"))) : 0;
            meal.put("payPrice", num(meal.get("payPrice")) + part);
            meal.put("isPay", num(meal.get("payPrice")) >= num(meal.get("totalPrice")) ? 1 : 0);
            left -= part;
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("bizType", "1109");
        msg.put("orderId", str(pay.get("orderId")));
        msg.put("paymentId", pay.get("paymentId"));
        msg.put("payType", "0");
        msg.put("notifyTitle", "收到餐费");
        msg.put("dialogContent", "收到餐费￥" + String.format("%.2f", num(pay.get("money")) / 100.0));
        // 推送到该商户已登录的设备
        for (Map<String, Object> device : s.store.findAll("device", "entId", pay.get("entId"))) {
            if (!str(device.get("regId")).isEmpty()) {
                SessionHandlers.push(s, str(device.get("regId")), msg);
            }
        }
        return MerchantServer.ok("paymentId", pay.get("paymentId"));
    }

    // ---------- 订单计算 ----------

    /** Builds order lines from the cart the app sends, priced from the menu (special, spec price, garnish price); a Map is a refusal. */
    static Object lines(Store st, List<Map<String, Object>> cart, String orderId) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> short_ = new ArrayList<>();
        for (Map<String, Object> c : cart) {
            Map<String, Object> dish = st.find("dish", "dishId", c.get("dishId"));
            int n = num(c.get("num"));
            if (dish == null || n <= 0) {
                return MerchantServer.fail("01", "菜品不存在");
            }
            boolean limited = num(dish.get("isLimit")) == 1;
            if ("1".equals(str(dish.get("isSoldOut"))) || "1".equals(str(dish.get("isOffSell")))
                    || (limited && num(dish.get("residualQuantity")) < n)) {
                Map<String, Object> sh = new LinkedHashMap<>();
                sh.put("dishId", dish.get("dishId"));
                sh.put("currentDishNum", "1".equals(str(dish.get("isSoldOut"))) || !limited ? 0 : num(dish.get("residualQuantity")));
                short_.add(sh);
                continue;
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("dishListId", st.newId());
            line.put("orderDishListId", "");
            line.put("orderId", orderId);
            line.put("dishId", dish.get("dishId"));
            line.put("dishName", dish.get("dishName"));
            line.put("dishUnit", dish.get("dishUnit"));
            String combo = str(c.get("attrCombo"));
            line.put("attrCombo", joinCombo(combo, str(c.get("extraAttrCombo"))));
            Map<String, Object> special = st.find("specialOffer", "id", str(c.get("specialId")));
            line.put("dishPriceByFen", special != null ? num(special.get("presentPrice")) : unitPrice(dish, combo));
            line.put("num", n);
            line.put("totalNum", n);
            line.put("cancellNum", 0);
            line.put("groupType", 0);
            line.put("dishType", num(dish.get("dishType")));
            line.put("weighable", num(dish.get("weighable")));
            line.put("weight", 0);
            line.put("specialId", str(c.get("specialId")));
            // 打印用：菜品折扣(分)与菜品分类（厨房单按分类分打印机）
            line.put("discount", "0");
            line.put("classificationId", dish.get("classificationId"));
            List<Map<String, Object>> subs = new ArrayList<>();
            List<Map<String, Object>> garnish = cast(c.get("subDishList"));
            for (Map<String, Object> g : garnish == null ? new ArrayList<Map<String, Object>>() : garnish) {
                Map<String, Object> aux = null;
                List<Map<String, Object>> auxs = cast(dish.get("auxiliary"));
                for (Map<String, Object> a : auxs == null ? new ArrayList<Map<String, Object>>() : auxs) {
                    if (str(a.get("dishId")).equals(str(g.get("dishId")))) {
                        aux = a;
                    }
                }
                if (aux == null || num(g.get("num")) <= 0) {
                    continue;
                }
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("dishListId", st.newId());
                sub.put("orderDishListId", line.get("dishListId"));
                sub.put("orderId", orderId);
                sub.put("dishId", aux.get("dishId"));
                sub.put("dishName", aux.get("dishName"));
                sub.put("dishUnit", aux.get("dishUnit"));
                sub.put("discount", "0");
                sub.put("dishPriceByFen", num(aux.get("dishPrice")));
                sub.put("num", num(g.get("num")));
                sub.put("totalNum", num(g.get("num")));
                sub.put("cancellNum", 0);
                sub.put("groupType", 2);
                subs.add(sub);
            }
            line.put("subDishList", subs);
            out.add(line);
        }
        if (!short_.isEmpty()) {
            return MerchantServer.ok("returnCode", "-2", "returnMsg", "菜品剩余数量不足", "dishData", short_);
        }
        for (Map<String, Object> line : out) {
            Map<String, Object> dish = st.find("dish", "dishId", line.get("dishId"));
            dish.put("todaySales", num(dish.get("todaySales")) + num(line.get("num")));
            dish.put("sales", num(dish.get("sales")) + num(line.get("num")));
        }
        DishHandlers.derive(st);
        return out;
    }

    static String joinCombo(String a, String b) {
        return a.isEmpty() ? b : b.isEmpty() ? a : a + "|" + b;
    }

    /** The menu price of a dish for the chosen spec combination. */
    static int unitPrice(Map<String, Object> dish, String combo) {
        List<Map<String, Object>> props = cast(dish.get("priceProps"));
        if (props != null && !combo.isEmpty()) {
            for (Map<String, Object> p : props) {
                if (combo.equals(str(p.get("options")))) {
                    return num(p.get("price"));
                }
            }
        }
        return num(dish.get("dishPrice"));
    }

    /** Recomputes an order's amounts from its dish lines, coupons, price change and payments. */
    static void total(Store st, Map<String, Object> o) {
        int sum = 0;
        int count = 0;
        for (Map<String, Object> line : allLines(o)) {
            // 称重菜按重量计价，未称重时不计入
            int lineTotal = num(line.get("weighable")) == 1
                    ? (int) Math.round(num(line.get("dishPriceByFen")) * dbl(line.get("weight")))
                    : num(line.get("dishPriceByFen")) * num(line.get("num"));
            List<Map<String, Object>> subs = cast(line.get("subDishList"));
            for (Map<String, Object> sub : subs == null ? new ArrayList<Map<String, Object>>() : subs) {
                int subNum = Math.min(num(sub.get("num")), num(sub.get("totalNum")) * num(line.get("num")) / Math.max(1, num(line.get("totalNum"))));
                sub.put("num", subNum);
                sub.put("totalPrice", num(sub.get("dishPriceByFen")) * subNum);
                sub.put("mainAndCurrentSubPrice", sub.get("totalPrice"));
                sub.put("unitPrice", sub.get("dishPriceByFen"));
                lineTotal += num(sub.get("totalPrice"));
            }
            line.put("totalPrice", lineTotal);
            line.put("subtotal_price", lineTotal);
            line.put("mainAndCurrentSubPrice", lineTotal);
            line.put("unitPrice", line.get("dishPriceByFen"));
            sum += lineTotal;
            count += num(line.get("num"));
        }
        int couponMoney = 0;
        for (Map<String, Object> c : st.findAll("orderCoupon", "orderId", o.get("orderId"))) {
            couponMoney += num(c.get("money"));
        }
        // 商家授权的定额价（order/updateGrantStatus.action，会员部分记下 grantStatus "2" 与 grantPrice）
        int change = "2".equals(str(o.get("grantStatus"))) ? Math.max(0, sum - couponMoney - num(o.get("grantPrice"))) : 0;
        // 优惠活动部分保存并启用的规则：桌台订单按店内付，外送订单按外送，其余按线上
        String type = str(o.get("orderType"));
        int privilege = PromotionHandlers.privilegeReduction(st, "0".equals(type) ? "1" : "1".equals(type) ? "3" : "0", sum - couponMoney - change);
        int discount = Math.min(sum, couponMoney + change + privilege);
        int paid = num(o.get("payAmount")) - num(o.get("refundAmount"));
        int unpaid = num(o.get("orderStatus")) == 4 ? 0 : Math.max(0, sum - discount - paid);
        o.put("summaryPriceByFen", sum);
        o.put("summaryPrice", String.valueOf(sum));
        o.put("dishCount", count);
        o.put("payDiscount", discount);
        o.put("unPayAmount", unpaid);
        o.put("isPay", paid > 0 ? 1 : 0);
        o.put("payFlag", unpaid == 0 && sum > 0 ? "01" : paid > 0 ? "02" : "03");
    }

    /** The rule of the return-coupon plan that is on (PromotionHandlers' "returnActivity", "returnRule") a paid amount reaches: the highest, or null. */
    static Map<String, Object> returnRule(Store st, int paidFen) {
        Map<String, Object> best = null;
        for (Map<String, Object> r : st.find("returnActivity", "status", 1) == null ? new ArrayList<Map<String, Object>>() : st.table("returnRule")) {
            if (num(r.get("amount")) * 100 <= paidFen && (best == null || num(r.get("amount")) > num(best.get("amount")))) {
                best = r;
            }
        }
        return best;
    }

    /**
     * A fully paid order: a member (contact of the order's phone) earns points by her level's stored rule when points
     * accumulate on their own (by amount: pointMultiple per pointDivisor yuan; by count: pointMultiple every
     * pointDivisor paid orders), added to her "point"; the return-coupon plan that is on gives the order its coupon.
     */
    static void settled(Store st, Map<String, Object> o) {
        int paid = num(o.get("payAmount")) - num(o.get("refundAmount"));
        Map<String, Object> member = str(o.get("userPhone")).isEmpty() ? null : st.find("contact", "mobile", o.get("userPhone"));
        Map<String, Object> rule = member == null ? null : st.find("pointRule", "levelId", member.get("memberLevelId"));
        if (rule != null && num(MemberHandlers.setting(st).get("autoAccumnlat")) == 1 && num(rule.get("pointDivisor")) > 0) {
            int points = paid / 100 / num(rule.get("pointDivisor")) * num(rule.get("pointMultiple"));
            if (num(MemberHandlers.setting(st).get("accumulatType")) == 2) {
                int times = 0;
                for (Map<String, Object> other : st.findAll("order", "userPhone", o.get("userPhone"))) {
                    times += "01".equals(str(other.get("payFlag"))) ? 1 : 0;
                }
                points = times % num(rule.get("pointDivisor")) == 0 ? num(rule.get("pointMultiple")) : 0;
            }
            o.put("point", points);
            member.put("point", num(member.get("point")) + points);
        }
        Map<String, Object> back = returnRule(st, paid);
        if (back != null) {
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, num(st.table("returnActivity").get(0).get("deadlineDay")));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("orderId", o.get("orderId"));
            c.put("phone", str(o.get("userPhone")));
            c.put("couponsValue", str(back.get("couponContent")));
            c.put("couponDetail", str(back.get("couponContent")));
            c.put("consumeAmountLimit", str(back.get("consumeAmountLimit")));
            c.put("returnAmount", str(back.get("amount")));
            c.put("title", back.get("couponContent") + "元代金券");
            c.put("sendTime", now());
            c.put("startTime", now());
            c.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
            c.put("useStatus", "0");
            st.insert("coupon", "id", c);
        }
    }

    /** The order's unused return coupons that the amount still paid no longer earns end now; answers them as DisableDiscountBean rows. */
    static List<Map<String, Object>> disable(Store st, Object orderId, int paidFen) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> c : st.findAll("coupon", "orderId", orderId)) {
            if ("0".equals(str(c.get("useStatus"))) && str(c.get("endTime")).compareTo(now()) > 0 && num(c.get("returnAmount")) * 100 > paidFen) {
                c.put("endTime", now());
                Map<String, Object> bean = out.get(str(c.get("couponsValue")));
                if (bean == null) {
                    bean = new LinkedHashMap<>();
                    bean.put("amount", str(c.get("couponsValue")));
                    bean.put("num", 0);
                    out.put(str(c.get("couponsValue")), bean);
                }
                bean.put("num", num(bean.get("num")) + 1);
            }
        }
        return new ArrayList<>(out.values());
    }

    /** Return coupons as the app's OrderCouponItem rows: content and how many. */
    static List<Map<String, Object>> couponItems(List<Map<String, Object>> coupons) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> c : coupons) {
            Map<String, Object> item = out.get(str(c.get("title")));
            if (item == null) {
                item = new LinkedHashMap<>();
                item.put("type", "1");
                item.put("content", str(c.get("title")));
                item.put("num", 0);
                out.put(str(c.get("title")), item);
            }
            item.put("num", num(item.get("num")) + 1);
        }
        return new ArrayList<>(out.values());
    }

    static List<Map<String, Object>> serving(Store st) {
        List<Map<String, Object>> t = st.table("servingLabel");
        if (t.isEmpty()) {
            for (String label : new String[]{"先上菜", "等叫起", "打包带走"}) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("servingInfo", label);
                st.insert("servingLabel", "id", row);
            }
        }
        return t;
    }

    static String servingInfo(Store st, String servingId) {
        Map<String, Object> label = servingId.isEmpty() ? null : st.find("servingLabel", "id", servingId);
        return label == null ? "" : str(label.get("servingInfo"));
    }

    /** The enterprise of the logged-in session that asks. */
    static String entId(Store st, MerchantServer.Request req) {
        Map<String, Object> session = req.sessionId == null ? null : st.sessions.get(req.sessionId);
        return session == null ? "" : str(session.get("entId"));
    }

    /** Recomputes every order's amounts (other parts record grants on orders). */
    static void refresh(Store st) {
        for (Map<String, Object> o : st.table("order")) {
            total(st, o);
        }
    }

    static boolean open(Map<String, Object> o) {
        int status = num(o.get("orderStatus"));
        return status != 3 && status != 4;
    }

    static boolean matches(Map<String, Object> o, String key) {
        if (key == null || key.trim().isEmpty() || "null".equals(key)) {
            return true;
        }
        key = key.trim();
        return str(o.get("orderNo")).contains(key) || str(o.get("deskNo")).equals(key) || (!str(o.get("userPhone")).isEmpty()
                && str(o.get("userPhone")).contains(key));
    }

    /** One page (1-based, newest first) under the given key, with totalPage; an empty result is code "20" "查询为空". */
    static Map<String, Object> page(List<Map<String, Object>> rows, int page, String key) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = str(b.get("updateTime")).compareTo(str(a.get("updateTime")));
                return c != 0 ? c : Long.compare(Long.parseLong(str(b.get("orderId"))), Long.parseLong(str(a.get("orderId"))));
            }
        });
        if (sorted.isEmpty()) {
            return MerchantServer.fail("20", "查询为空");
        }
        int totalPage = (sorted.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = (Math.max(1, page) - 1) * PAGE_SIZE;
        List<Map<String, Object>> out = from >= sorted.size() ? new ArrayList<Map<String, Object>>()
                : sorted.subList(from, Math.min(sorted.size(), from + PAGE_SIZE));
        return MerchantServer.ok(key, new ArrayList<>(out), "totalPage", totalPage);
    }

    static Map<String, Object> order(Store st, String orderId) {
        return orderId == null || orderId.isEmpty() ? null : st.find("order", "orderId", orderId);
    }

    /** The hospital meals (HospitalHandlers' table "hospitalOrder") an id names: by orderId, else by batchId. */
    static List<Map<String, Object>> hospitalMeals(Store st, String orderId, String batchId) {
        if (!orderId.isEmpty()) {
            return st.findAll("hospitalOrder", "orderId", orderId);
        }
        return batchId.isEmpty() ? new ArrayList<Map<String, Object>>() : st.findAll("hospitalOrder", "batchId", batchId);
    }

    /** What is still due on the open (not finished or cancelled) hospital meals, in cents. */
    static int unpaid(List<Map<String, Object>> meals) {
        int due = 0;
        for (Map<String, Object> meal : meals) {
            due += open(meal) ? Math.max(0, num(meal.get("totalPrice")) - num(meal.get("payPrice"))) : 0;
        }
        return due;
    }

    /**
     * Confirming (status 2), finishing (3) or cancelling (4, with a reason; the paid money is returned) a hospital order,
     * which the shared order endpoints name by orderId or batchId: every open meal it names changes; finishing needs them paid.
     */
    static Object hospital(Store st, MerchantServer.Request req, int status) {
        List<Map<String, Object>> meals = hospitalMeals(st, req.get("orderId"), req.get("batchId"));
        if (meals.isEmpty()) {
            return MerchantServer.fail("01", "订单不存在");
        }
        for (Map<String, Object> meal : meals) {
            if (!open(meal)) {
                return MerchantServer.fail("03", "订单状态已失效");
            }
        }
        if (status == 4 && req.get("cancelReason").trim().isEmpty()) {
            return MerchantServer.fail("01", "请选择取消原因");
        }
        if (status == 3 && unpaid(meals) > 0) {
            return MerchantServer.fail("01", "订单未付清");
        }
        for (Map<String, Object> meal : meals) {
            meal.put("orderStatus", status);
            if (status == 4) {
                meal.put("cancelReason", req.get("cancelReason"));
                meal.put("cancelOrderTime", now());
                // 已付的餐费全部退回
                meal.put("returnPrice", num(meal.get("returnPrice")) + num(meal.get("payPrice")));
                meal.put("payPrice", 0);
            }
        }
        List<Map<String, Object>> disabled = new ArrayList<>();
        for (Map<String, Object> meal : status == 4 ? meals : new ArrayList<Map<String, Object>>()) {
            disabled.addAll(disable(st, meal.get("orderId"), 0));
        }
        return status == 2 ? MerchantServer.ok("queueNumber", "") : status == 4
                ? MerchantServer.ok("disableDiscountBeanList", disabled) : MerchantServer.ok();
    }

    static List<Map<String, Object>> subs(Map<String, Object> o) {
        List<Map<String, Object>> l = cast(o.get("subOrderList"));
        if (l == null) {
            l = new ArrayList<>();
            o.put("subOrderList", l);
        }
        return l;
    }

    static List<Map<String, Object>> reduced(Map<String, Object> o) {
        List<Map<String, Object>> l = cast(o.get("reduceDishList"));
        if (l == null) {
            l = new ArrayList<>();
            o.put("reduceDishList", l);
        }
        return l;
    }

    /** The main dish lines of the order and of its added batches. */
    static List<Map<String, Object>> allLines(Map<String, Object> o) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> main = cast(o.get("dishList"));
        if (main != null) {
            out.addAll(main);
        }
        for (Map<String, Object> sub : subs(o)) {
            List<Map<String, Object>> l = cast(sub.get("dishList"));
            if (l != null) {
                out.addAll(l);
            }
        }
        return out;
    }

    static Map<String, Object> line(Map<String, Object> o, String dishListId) {
        for (Map<String, Object> l : allLines(o)) {
            if (str(l.get("dishListId")).equals(dishListId)) {
                return l;
            }
        }
        return null;
    }

    // ---------- 工具 ----------

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.floor((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    static int num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Math.round(Double.parseDouble(str(o).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Object o) {
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cast(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : null;
    }

    static List<Map<String, Object>> list(String json) {
        try {
            return MerchantServer.GSON.fromJson(json, new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> map(String json) {
        try {
            return MerchantServer.GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
