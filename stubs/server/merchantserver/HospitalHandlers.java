/*
 * Part of the merchant server stand-in: hospital and beach endpoints (meal booking by ward, hospital orders, beach rentals).
 *
 * Tables read (server-side data of the hospital, put in by whoever sets the hospital up):
 *  "hospitalMealTime"  orderPeriod (0 breakfast, 1 lunch, 2 dinner), startTime, endTime ("HH:mm"), sAdvanceDay (days ahead
 *                      a booking must be made: 0 same day until endTime, 1 the day before), eAdvanceDay, enAble (0 off).
 *  "hospitalMenuGroup" menuGroupId, menuGroupName, isDefault (1 = shown first).
 *  "hospitalDishGroup" dishGroupId, dishGroupName, menuGroupId, orderPeriod ("" = every meal), dishIds (comma-separated
 *                      ids of the dish part's "dish" table, which holds the dishes themselves).
 *  "hospitalFastFood"  add-meal dish of a meal: timeType (the orderPeriod), dishId, dishName, dishUnit, price (cents).
 *  "hospitalResource"  the delivery places as a tree: id, name, parentId, level (1 hospital, 2 building, 3 floor,
 *                      4 ward, 5 bed); an order goes to a place of level 4 or deeper.
 * Tables kept:
 *  "hospitalOrder"     one row per meal of a booking (a batch holds the meals of one submission): orderId, orderNo,
 *                      batchId, orderMode (10 booking, 11 add-meal, 20 ordering), orderType ("3" booked, "2" ordered),
 *                      bookDate, orderPeriod, timeName, resourceId, wardId (its level-4 place), address, userName,
 *                      userPhone, sex, orderStatus, isPay, totalPrice, payPrice, returnPrice (refunded on cancelling,
 *                      OrderHandlers), createTime, dishes (OrderDetailDishList shape); their payments are OrderHandlers'
 *                      "payment" rows (by orderId, or by batchId when paid as a batch).
 * Beach rentals are orders of the ordering part's "order" table with rented goods in "dishList"; their rental
 * combos are in "rentCombo" (goodsId, comboName, timeUnit, value, price in cents, isRenewUp).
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

public class HospitalHandlers {

    static final String[] MEAL_NAMES = {"早餐", "午餐", "晚餐"};

    static void register(final MerchantServer s) {
        registerBeach(s);
        // 医院首页：今日预订/加餐/点餐单数、收入、收款笔数
        s.on("order/getBookStatistics.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String today = day(0);
                List<String> book = new ArrayList<>(), extra = new ArrayList<>(), normal = new ArrayList<>();
                int income = 0, gathering = 0;
                for (Map<String, Object> o : s.store.table("hospitalOrder")) {
                    if (!str(o.get("createTime")).startsWith(today)) {
                        continue;
                    }
                    String mode = str(o.get("orderMode"));
                    List<String> batches = "10".equals(mode) ? book : "11".equals(mode) ? extra : normal;
                    if (!batches.contains(str(o.get("batchId")))) {
                        batches.add(str(o.get("batchId")));
                    }
                    income += toInt(o.get("payPrice"));
                    if (toInt(o.get("isPay")) == 1) {
                        gathering++;
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("income", String.valueOf(income));
                data.put("bookOrderCount", book.size());
                data.put("extarOrderCount", extra.size());
                data.put("normalOrderCount", normal.size());
                data.put("gatheringCount", gathering);
                return MerchantServer.ok("data", data);
            }
        });

        // 预订/点餐菜单：餐次、菜单分组、该分组该餐次的菜品分组；菜品（及其库存）为该餐次各菜单的，因搜索不分菜单
        s.on("book/getBookMenuInfo.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String orderMode = req.get("orderMode");
                List<Map<String, Object>> periods = new ArrayList<>();
                Map<String, Object> checked = null;
                for (int day = 0; day <= ("20".equals(orderMode) ? 0 : 1); day++) {
                    for (Map<String, Object> t : mealTimes(s)) {
                        Map<String, Object> p = new LinkedHashMap<>();
                        p.put("orderPeriod", toInt(t.get("orderPeriod")));
                        p.put("startTime", str(t.get("startTime")));
                        p.put("endTime", str(t.get("endTime")));
                        p.put("sAdvanceDay", toInt(t.get("sAdvanceDay")));
                        p.put("eAdvanceDay", toInt(t.get("eAdvanceDay")));
                        p.put("day", day);
                        p.put("bookable", "20".equals(orderMode) || bookable(t, day) ? 1 : 0);
                        p.put("checked", 0);
                        periods.add(p);
                        boolean asked = !req.get("day").isEmpty() ? req.get("day").equals(String.valueOf(day))
                                && req.get("orderPeriod").equals(str(p.get("orderPeriod"))) : toInt(p.get("bookable")) == 1;
                        if (checked == null && asked) {
                            checked = p;
                        }
                    }
                }
                if (checked != null) {
                    checked.put("checked", 1);
                }
                List<Map<String, Object>> menus = s.store.table("hospitalMenuGroup");
                String menuGroupId = req.get("menuGroupId");
                if (menuGroupId.isEmpty()) {
                    for (Map<String, Object> m : menus) {
                        if (menuGroupId.isEmpty() || toInt(m.get("isDefault")) == 1) {
                            menuGroupId = str(m.get("menuGroupId"));
                        }
                    }
                }
                String period = checked == null ? "" : str(checked.get("orderPeriod"));
                List<Map<String, Object>> dishMenus = new ArrayList<>();
                List<Map<String, Object>> all = new ArrayList<>(), soldOut = new ArrayList<>();
                for (Map<String, Object> g : s.store.table("hospitalDishGroup")) {
                    if (!str(g.get("orderPeriod")).isEmpty() && !str(g.get("orderPeriod")).equals(period)) {
                        continue;
                    }
                    List<String> ids = new ArrayList<>();
                    for (Map<String, Object> d : groupDishes(s, g)) {
                        ids.add(str(d.get("dishId")));
                        if (!all.contains(d) && !soldOut.contains(d)) {
                            ("1".equals(str(d.get("isSoldOut"))) ? soldOut : all).add(d);
                        }
                    }
                    if (!menuGroupId.equals(str(g.get("menuGroupId")))) {
                        continue;
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("groupType", 0);
                    m.put("dishGroupId", str(g.get("dishGroupId")));
                    m.put("dishGroupName", str(g.get("dishGroupName")));
                    m.put("dishes", ids);
                    dishMenus.add(m);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("allDishJa", all);
                data.put("soldOutDishes", soldOut);
                data.put("specialOfferDishes", new ArrayList<>());
                data.put("dishPeriods", periods);
                data.put("dishMenus", dishMenus);
                data.put("menusGroups", menus);
                return MerchantServer.ok("data", data);
            }
        });

        // 加餐菜品：早午晚三餐各自的加餐菜和时段
        s.on("book/getFastFoodInfoForApp.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> data = new LinkedHashMap<>();
                String[] keys = {"breakfast", "lunch", "dinner"};
                for (int period = 0; period < keys.length; period++) {
                    // 三餐都要答：没有该餐次或没有加餐菜时 enAble 为 0
                    Map<String, Object> t = null;
                    for (Map<String, Object> m : mealTimes(s)) {
                        if (toInt(m.get("orderPeriod")) == period) {
                            t = m;
                        }
                    }
                    Map<String, Object> food = s.store.find("hospitalFastFood", "timeType", period);
                    Map<String, Object> meal = t == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(t);
                    meal.put("enAble", food == null || t == null ? 0 : 1);
                    if (food != null) {
                        Map<String, Object> dish = new LinkedHashMap<>(food);
                        dish.put("price", toInt(food.get("price")));
                        dish.put("timeType", period);
                        meal.put("fastFoodDish", dish);
                    }
                    data.put(keys[period], meal);
                }
                return MerchantServer.ok("data", data);
            }
        });

        // 医院菜单搜索（不分菜单）：该餐次各菜单里名字含关键字的菜品
        s.on("order/searchDishList.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String key = req.get("dishName").trim();
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> g : s.store.table("hospitalDishGroup")) {
                    if (!str(g.get("orderPeriod")).isEmpty() && !str(g.get("orderPeriod")).equals(req.get("period"))) {
                        continue;
                    }
                    for (Map<String, Object> d : groupDishes(s, g)) {
                        if (!key.isEmpty() && str(d.get("dishName")).contains(key) && !out.contains(d)) {
                            out.add(d);
                        }
                    }
                }
                return MerchantServer.ok("dishList", out);
            }
        });

        // 配送地址（科室、病房）：全部地点
        s.on("order/getResourceList.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> r : s.store.table("hospitalResource")) {
                    out.add(resource(r));
                }
                return MerchantServer.ok("data", out);
            }
        });

        // 扫码得到的地点：从该地点往上直到医院下一级的各级地点
        s.on("web/catering/getSectionResourceList.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> chain = chain(s, req.get("resourceId"));
                if (chain.isEmpty()) {
                    return MerchantServer.fail("01", "地点不存在");
                }
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> r : chain) {
                    out.add(resource(r));
                }
                return MerchantServer.ok("sectionResourceList", out);
            }
        });

        // 提交预订/加餐/点餐：按餐次拆成订单，同一次提交为一个批次
        s.on("order/placeBookOrder.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> dishes = MerchantServer.GSON.fromJson(req.get("dishList"),
                        new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType());
                Map<String, Object> delivery = MerchantServer.GSON.fromJson(req.get("deliveryInfo"),
                        new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
                if (dishes == null || dishes.isEmpty()) {
                    return MerchantServer.fail("01", "请选择菜品");
                }
                if (delivery == null || str(delivery.get("name")).isEmpty() || str(delivery.get("phone")).isEmpty()) {
                    return MerchantServer.fail("01", "请填写收货人信息");
                }
                List<Map<String, Object>> chain = chain(s, str(delivery.get("resourceId")));
                if (chain.isEmpty() || toInt(chain.get(0).get("level")) < 4) {
                    return MerchantServer.fail("01", "请选择配送地址");
                }
                String orderMode = req.get("orderMode");
                // 售罄：菜品已沽清或下架，答"-2"并列出其剩余数量
                List<Map<String, Object>> soldOut = new ArrayList<>();
                Map<String, List<Map<String, Object>>> byMeal = new LinkedHashMap<>();
                for (Map<String, Object> d : dishes) {
                    Map<String, Object> stored = "11".equals(orderMode)
                            ? s.store.find("hospitalFastFood", "dishId", d.get("dishId")) : s.store.find("dish", "dishId", d.get("dishId"));
                    if (stored == null || "1".equals(str(stored.get("isSoldOut"))) || "1".equals(str(stored.get("isOffSell")))) {
                        Map<String, Object> gone = new LinkedHashMap<>();
                        gone.put("dishId", str(d.get("dishId")));
                        gone.put("currentDishNum", 0);
                        soldOut.add(gone);
                        continue;
                    }
                    int price = toInt(stored.get("11".equals(orderMode) ? "price" : "dishPrice"));
                    int num = toInt(d.get("num"));
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("dishId", str(d.get("dishId")));
                    line.put("dishName", str(stored.get("dishName")));
                    line.put("num", num);
                    line.put("totalNum", num);
                    line.put("dishPriceByFen", price);
                    line.put("totalPrice", price * num);
                    line.put("attrCombo", str(d.get("attrCombo")));
                    line.put("groupType", toInt(d.get("groupType")));
                    String bookDate = str(d.get("bookDate")).isEmpty() ? day(0) : str(d.get("bookDate"));
                    String meal = bookDate + "#" + toInt(d.get("timeType"));
                    if (!byMeal.containsKey(meal)) {
                        byMeal.put(meal, new ArrayList<Map<String, Object>>());
                    }
                    byMeal.get(meal).add(line);
                }
                if (!soldOut.isEmpty()) {
                    return withData(MerchantServer.fail("-2", "部分菜品剩余数量不足"), soldOut);
                }
                StringBuilder address = new StringBuilder();
                for (int i = chain.size() - 1; i >= 0; i--) {
                    address.append(str(chain.get(i).get("name")));
                }
                String ward = "";
                for (Map<String, Object> r : chain) {
                    if (toInt(r.get("level")) == 4) {
                        ward = str(r.get("id"));
                    }
                }
                String batchId = s.store.newId();
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                for (Map.Entry<String, List<Map<String, Object>>> e : byMeal.entrySet()) {
                    String[] key = e.getKey().split("#");
                    int period = Integer.parseInt(key[1]);
                    int total = 0;
                    for (Map<String, Object> line : e.getValue()) {
                        total += toInt(line.get("totalPrice"));
                    }
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("orderNo", now.substring(0, 10).replace("-", "") + String.format("%04d", s.store.table("hospitalOrder").size() + 1));
                    o.put("batchId", batchId);
                    o.put("orderMode", orderMode);
                    o.put("orderType", "20".equals(orderMode) ? "2" : "3");
                    o.put("bookDate", key[0]);
                    o.put("orderPeriod", period);
                    o.put("timeName", period >= 0 && period < 3 ? MEAL_NAMES[period] : "");
                    o.put("resourceId", str(chain.get(0).get("id")));
                    o.put("wardId", ward);
                    o.put("address", address.toString());
                    o.put("userName", str(delivery.get("name")));
                    o.put("userPhone", str(delivery.get("phone")));
                    o.put("sex", toInt(delivery.get("sex")));
                    o.put("orderStatus", 1);
                    o.put("isPay", 0);
                    o.put("totalPrice", total);
                    o.put("payPrice", 0);
                    o.put("createTime", now);
                    o.put("placeDeviceId", req.get("placeDeviceId"));
                    o.put("dishes", e.getValue());
                    s.store.insert("hospitalOrder", "orderId", o);
                }
                return MerchantServer.ok("batchId", batchId);
            }
        });

        // 医院订单列表：预订单(10，含加餐)、点餐单(20)按日期/餐次/病房；历史(30)按批次；带 searchKey 为搜索
        s.on("order/queryOrderListByOperator.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String mode = req.get("orderMode");
                String key = req.get("searchKey").trim();
                List<List<Map<String, Object>>> rows = new ArrayList<>();
                Map<String, List<Map<String, Object>>> batches = new LinkedHashMap<>();
                for (Map<String, Object> o : s.store.table("hospitalOrder")) {
                    String m = str(o.get("orderMode"));
                    if ("10".equals(mode) && !"10".equals(m) && !"11".equals(m) || "20".equals(mode) && !"20".equals(m)) {
                        continue;
                    }
                    if (!"30".equals(mode)) {
                        if (!req.get("date").isEmpty() && !req.get("date").equals(str(o.get("bookDate")))
                                || !req.get("mealType").isEmpty() && !req.get("mealType").equals(str(o.get("orderPeriod")))
                                || !req.get("deskNo").isEmpty() && !req.get("deskNo").equals(str(o.get("wardId")))) {
                            continue;
                        }
                    }
                    if (!key.isEmpty() && !str(o.get("orderNo")).contains(key) && !str(o.get("userName")).contains(key)
                            && !str(o.get("userPhone")).contains(key) && !str(o.get("address")).contains(key)) {
                        continue;
                    }
                    if ("30".equals(mode)) {
                        String b = str(o.get("batchId"));
                        if (!batches.containsKey(b)) {
                            batches.put(b, new ArrayList<Map<String, Object>>());
                            rows.add(batches.get(b));
                        }
                        batches.get(b).add(o);
                    } else {
                        List<Map<String, Object>> one = new ArrayList<>();
                        one.add(o);
                        rows.add(one);
                    }
                }
                Collections.sort(rows, new Comparator<List<Map<String, Object>>>() {
                    @Override
                    public int compare(List<Map<String, Object>> a, List<Map<String, Object>> b) {
                        int c = str(b.get(0).get("createTime")).compareTo(str(a.get(0).get("createTime")));
                        return c != 0 ? c : Long.compare(Long.parseLong(str(b.get(0).get("orderId"))), Long.parseLong(str(a.get(0).get("orderId"))));
                    }
                });
                int size = req.getInt("pageSize", rows.size() == 0 ? 1 : rows.size());
                int page = req.getInt("pageIndex", 1);
                List<Map<String, Object>> out = new ArrayList<>();
                for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
                    out.add(batchView(s, rows.get(i)));
                }
                return MerchantServer.ok("totalPage", (rows.size() + size - 1) / size, "batchInfo", out);
            }
        });

        // 医院订单详情：按订单号为一个餐次的订单，按批次号为整批
        s.on("order/queryOrderDetail.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> orders = !req.get("orderId").isEmpty()
                        ? s.store.findAll("hospitalOrder", "orderId", req.get("orderId"))
                        : s.store.findAll("hospitalOrder", "batchId", req.get("batchId"));
                if (orders.isEmpty()) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                Map<String, Object> detail = batchView(s, orders);
                Map<String, Object> first = orders.get(0);
                int returned = 0;
                for (Map<String, Object> o : orders) {
                    returned += toInt(o.get("returnPrice"));
                }
                detail.put("returnPrice", returned);
                detail.put("cancelOrderTime", str(first.get("cancelOrderTime")));
                detail.put("cancelReason", str(first.get("cancelReason")));
                detail.put("operator", toInt(first.get("operator")));
                detail.put("orderOperator", str(first.get("orderOperator")));
                detail.put("deviceName", str(first.get("placeDeviceId")));
                return MerchantServer.ok("orderDetail", detail);
            }
        });
    }

    static void registerBeach(final MerchantServer s) {
        // 海滩租用品的续租档位
        s.on("order/queryRentInfoByGoodsId.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> infos = new ArrayList<>();
                for (String goodsId : req.get("goodsIds").split(",")) {
                    List<Map<String, Object>> combos = new ArrayList<>();
                    int renewUp = 0;
                    for (Map<String, Object> c : s.store.findAll("rentCombo", "goodsId", goodsId.trim())) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("comboName", str(c.get("comboName")));
                        m.put("timeUnit", toInt(c.get("timeUnit")));
                        m.put("value", toInt(c.get("value")));
                        m.put("price", toInt(c.get("price")));
                        combos.add(m);
                        renewUp = Math.max(renewUp, toInt(c.get("isRenewUp")));
                    }
                    if (!combos.isEmpty()) {
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("rentConfig", MerchantServer.ok("isRenewUp", renewUp));
                        info.put("rentCombos", combos);
                        infos.add(info);
                    }
                }
                return MerchantServer.ok("rentInfos", infos);
            }
        });

        // 续租：在原订单下生成一张续租单（待付），升级续租只补差价
        s.on("order/renewRentOrderByEnt.action", new MerchantServer.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> master = s.store.find("order", "orderId", req.get("masterOrderId"));
                if (master == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                Map<String, Object> rented = null;
                for (Object o : master.get("dishList") instanceof List ? (List<?>) master.get("dishList") : new ArrayList<>()) {
                    if (req.get("goodsId").equals(str(((Map<?, ?>) o).get("dishId")))) {
                        rented = (Map<String, Object>) o;
                    }
                }
                Map<String, Object> combo = null;
                for (Map<String, Object> c : s.store.findAll("rentCombo", "goodsId", req.get("goodsId"))) {
                    if (str(c.get("comboName")).equals(req.get("rentComboName"))) {
                        combo = c;
                    }
                }
                int num = req.getInt("num", 0);
                if (rented == null || combo == null || num < 1 || num > toInt(rented.get("num"))) {
                    return MerchantServer.fail("01", "续租信息有误");
                }
                int price = toInt(combo.get("price"));
                boolean upgrade = "1".equals(req.get("isUpgrade"));
                if (upgrade && price <= toInt(rented.get("dishPriceByFen"))) {
                    return MerchantServer.fail("01", "只能升级到更高档位");
                }
                int amount = num * (upgrade ? price - toInt(rented.get("dishPriceByFen")) : price);
                int unit = toInt(combo.get("timeUnit"));
                int seconds = toInt(combo.get("value")) * (unit == 4 ? 86400 : unit == 3 ? 3600 : unit == 2 ? 60 : 1);
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("dishListId", s.store.newId());
                line.put("orderDishListId", line.get("dishListId"));
                line.put("dishId", req.get("goodsId"));
                line.put("dishName", str(rented.get("dishName")));
                line.put("attrCombo", req.get("rentComboName"));
                line.put("num", num);
                line.put("totalNum", num);
                // 单价记每份实收（升级续租为差价），订单金额按 单价×份数 重算时不变
                line.put("dishPriceByFen", amount / num);
                line.put("totalPrice", amount);
                line.put("timeUnit", unit);
                line.put("value", String.valueOf(toInt(combo.get("value"))));
                line.put("valueSumBySec", String.valueOf(seconds));
                line.put("rentStartTime", str(rented.get("rentStartTime")));
                line.put("groupType", 0);
                List<Map<String, Object>> lines = new ArrayList<>();
                lines.add(line);
                Map<String, Object> renew = new LinkedHashMap<>();
                renew.put("orderNo", str(master.get("orderNo")) + "-" + (s.store.findAll("order", "masterOrderId", master.get("orderId")).size() + 1));
                renew.put("masterOrderId", str(master.get("orderId")));
                renew.put("orderType", str(master.get("orderType")));
                renew.put("orderSource", req.get("orderSource"));
                renew.put("orderStatus", 2);
                renew.put("payFlag", "03");
                renew.put("deskId", req.get("deskId"));
                renew.put("deskNo", str(master.get("deskNo")));
                renew.put("deskType", str(master.get("deskType")));
                renew.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                renew.put("dishList", lines);
                renew.put("summaryPriceByFen", amount);
                renew.put("payAmount", 0);
                renew.put("refundAmount", 0);
                renew.put("unPayAmount", amount);
                renew.put("isUpgrade", upgrade ? "1" : "0");
                s.store.insert("order", "orderId", renew);
                List<Object> renewals = master.get("renewOrderList") instanceof List
                        ? (List<Object>) master.get("renewOrderList") : new ArrayList<Object>();
                renewals.add(renew);
                master.put("renewOrderList", renewals);
                return MerchantServer.ok("orderId", renew.get("orderId"), "orderNo", renew.get("orderNo"), "unPayAmount", amount);
            }
        });

        // 还柜前结算：租用时长、超时费、应退押金
        s.on("order/querySettlementInfo.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> order = s.store.find("order", "orderId", req.get("orderId"));
                if (order == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                return MerchantServer.ok("dishList", settlement(s, order, req.get("goodsId")));
            }
        });

        // 确认还柜：退押金（不超过已付押金），全部归还后订单完成
        s.on("order/settlementRentOrder.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> order = s.store.find("order", "orderId", req.get("orderId"));
                int refund = req.getInt("returnPrice", -1);
                if (order == null || toInt(order.get("orderStatus")) != 2) {
                    return MerchantServer.fail("01", "订单不在进行中");
                }
                if (refund < 0 || refund > toInt(order.get("custDepositPayed")) - toInt(order.get("depositRefunded"))) {
                    return MerchantServer.fail("01", "退款金额有误");
                }
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                boolean all = true;
                for (Object o : (List<?>) order.get("dishList")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> d = (Map<String, Object>) o;
                    if (req.get("goodsId").isEmpty() || req.get("goodsId").equals(str(d.get("dishId")))) {
                        d.put("returnTime", now);
                    }
                    all &= d.get("returnTime") != null;
                }
                order.put("depositRefunded", toInt(order.get("depositRefunded")) + refund);
                order.put("refundAmount", toInt(order.get("refundAmount")) + refund);
                if (all) {
                    order.put("orderStatus", 3);
                    order.put("leaveShopTime", now);
                }
                return MerchantServer.ok();
            }
        });
    }

    /** The settlement of a rental order (or of one goods of it): time used, overtime fee, deposit to return. */
    static Map<String, Object> settlement(MerchantServer s, Map<String, Object> order, String goodsId) {
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> renewals = s.store.findAll("order", "masterOrderId", order.get("orderId"));
        List<Map<String, Object>> lines = new ArrayList<>();
        int timeoutTotal = 0, deposit = 0, summary = toInt(order.get("summaryPriceByFen")), paid = toInt(order.get("payAmount"));
        for (Object o : order.get("dishList") instanceof List ? (List<?>) order.get("dishList") : new ArrayList<>()) {
            Map<?, ?> d = (Map<?, ?>) o;
            if (!goodsId.isEmpty() && !goodsId.equals(str(d.get("dishId")))) {
                continue;
            }
            // 租用时长 = 原档位 + 该商品各次续租；超时按原档位单价折算到秒，向上取整到分
            long rented = toInt(d.get("valueSumBySec"));
            for (Map<String, Object> r : renewals) {
                for (Object rl : (List<?>) r.get("dishList")) {
                    if (str(d.get("dishId")).equals(str(((Map<?, ?>) rl).get("dishId")))) {
                        rented += toInt(((Map<?, ?>) rl).get("valueSumBySec"));
                    }
                }
            }
            long started;
            try {
                started = f.parse(str(d.get("rentStartTime"))).getTime();
            } catch (Exception e) {
                started = now;
            }
            long over = Math.max(0, (now - started) / 1000 - rented);
            int unitSec = Math.max(1, toInt(d.get("valueSumBySec")));
            int timeout = (int) Math.ceil((double) over * toInt(d.get("dishPriceByFen")) * toInt(d.get("num")) / unitSec);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("dishId", str(d.get("dishId")));
            line.put("dishName", str(d.get("dishName")));
            line.put("attrCombo", str(d.get("attrCombo")));
            line.put("num", toInt(d.get("num")));
            line.put("mainAndCurrentSubPrice", toInt(d.get("totalPrice")));
            line.put("deposit", toInt(d.get("deposit")));
            line.put("chargeType", 1);
            line.put("rentStartTime", str(d.get("rentStartTime")));
            line.put("timeoutSecound", (int) over);
            line.put("timeoutAmount", timeout);
            line.put("reletDish", false);
            lines.add(line);
            timeoutTotal += timeout;
            deposit += toInt(d.get("deposit"));
        }
        List<Map<String, Object>> renewOut = new ArrayList<>();
        for (Map<String, Object> r : renewals) {
            summary += toInt(r.get("summaryPriceByFen"));
            paid += toInt(r.get("payAmount"));
            List<Map<String, Object>> rl = new ArrayList<>();
            for (Object o : (List<?>) r.get("dishList")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dishId", str(((Map<?, ?>) o).get("dishId")));
                m.put("dishName", str(((Map<?, ?>) o).get("dishName")));
                m.put("attrCombo", str(((Map<?, ?>) o).get("attrCombo")));
                m.put("num", toInt(((Map<?, ?>) o).get("num")));
                m.put("mainAndCurrentSubPrice", toInt(((Map<?, ?>) o).get("totalPrice")));
                m.put("reletDish", true);
                rl.add(m);
            }
            renewOut.add(MerchantServer.ok("dishList", rl));
        }
        int depositPaid = toInt(order.get("custDepositPayed"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("createTime", str(order.get("createTime")));
        info.put("queryTime", f.format(new Date(now)));
        info.put("summaryPriceByFen", summary);
        info.put("custTotalPayed", paid);
        info.put("custDepositPayed", depositPaid);
        info.put("depositPrice", deposit);
        info.put("timeoutAmount", timeoutTotal);
        info.put("refundPrice", Math.max(0, depositPaid - timeoutTotal));
        info.put("dishList", lines);
        info.put("renewOrderList", renewOut);
        return info;
    }

    /** A list row / detail of one order or a batch of orders (BatchOrder / HospitalOrderDetail shape). */
    static Map<String, Object> batchView(MerchantServer s, List<Map<String, Object>> orders) {
        Map<String, Object> first = orders.get(0);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("batchId", str(first.get("batchId")));
        v.put("orderId", orders.size() == 1 ? str(first.get("orderId")) : "");
        v.put("orderNo", str(first.get("orderNo")));
        v.put("orderType", str(first.get("orderType")));
        v.put("orderCategory", 0);
        int status = 4, total = 0, paid = 0, isPay = 1;
        List<Map<String, Object>> times = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            ids.add(str(o.get("orderId")));
            status = Math.min(status, toInt(o.get("orderStatus")));
            total += toInt(o.get("totalPrice"));
            paid += toInt(o.get("payPrice"));
            isPay = Math.min(isPay, toInt(o.get("isPay")));
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("bookDate", str(o.get("bookDate")));
            t.put("timeName", str(o.get("timeName")));
            t.put("block", blocks((List<?>) o.get("dishes")));
            // 详情按 mainAndCurrentSubPrice 显示每道菜的金额
            List<Map<String, Object>> dishInfo = new ArrayList<>();
            for (Object d : (List<?>) o.get("dishes")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) d);
                line.put("mainAndCurrentSubPrice", toInt(line.get("totalPrice")));
                line.put("discount", "0");
                dishInfo.add(line);
            }
            t.put("dishInfo", dishInfo);
            times.add(t);
        }
        v.put("orderStatus", status);
        v.put("isPay", isPay);
        v.put("totalPrice", total);
        v.put("payPrice", paid);
        v.put("createTime", str(first.get("createTime")));
        v.put("address", str(first.get("address")));
        v.put("userName", str(first.get("userName")));
        v.put("userPhone", str(first.get("userPhone")));
        v.put("sex", toInt(first.get("sex")));
        // 付款方式：付到这些餐次（或按批次付）的已付款项
        List<Map<String, Object>> ways = new ArrayList<>();
        for (Map<String, Object> p : s.store.table("payment")) {
            if ("1".equals(str(p.get("status"))) && (ids.contains(str(p.get("orderId")))
                    || str(p.get("orderId")).isEmpty() && str(p.get("batchId")).equals(str(first.get("batchId"))))) {
                ways.add(OrderHandlers.payWay(p));
            }
        }
        v.put("orderPayWay", ways);
        v.put("timeDishInfo", times);
        return v;
    }

    /** Counts of a meal's lines by kind: groupType 1 主食, 2 餐位, 4 餐具, else 菜品. */
    static List<Map<String, Object>> blocks(List<?> dishes) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Object o : dishes) {
            Map<?, ?> d = (Map<?, ?>) o;
            int g = toInt(d.get("groupType"));
            String name = g == 1 ? "主食" : g == 2 ? "餐位" : g == 4 ? "餐具" : "菜品";
            counts.put(name, (counts.containsKey(name) ? counts.get(name) : 0) + toInt(d.get("num")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("blockName", e.getKey());
            b.put("blockCount", e.getValue());
            out.add(b);
        }
        return out;
    }

    /** The meal times that are on, by period. */
    static List<Map<String, Object>> mealTimes(MerchantServer s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.store.table("hospitalMealTime")) {
            if (t.get("enAble") == null || toInt(t.get("enAble")) != 0) {
                out.add(t);
            }
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return toInt(a.get("orderPeriod")) - toInt(b.get("orderPeriod"));
            }
        });
        return out;
    }

    /** A meal of day (0 today, 1 tomorrow) can be booked until endTime, sAdvanceDay days before. */
    static boolean bookable(Map<String, Object> time, int day) {
        int advance = toInt(time.get("sAdvanceDay"));
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        return day > advance || day == advance && now.compareTo(str(time.get("endTime"))) <= 0;
    }

    /** The dishes of a hospital dish group, from the dish part's table, prices as whole cents. */
    static List<Map<String, Object>> groupDishes(MerchantServer s, Map<String, Object> group) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : str(group.get("dishIds")).split(",")) {
            Map<String, Object> d = s.store.find("dish", "dishId", id.trim());
            if (d != null && !"1".equals(str(d.get("isOffSell")))) {
                Map<String, Object> copy = new LinkedHashMap<>(d);
                copy.put("dishPrice", toInt(d.get("dishPrice")));
                copy.put("residualQuantity", toInt(d.get("residualQuantity")));
                out.add(copy);
            }
        }
        return out;
    }

    /** The place and its parents up to (not including) the hospital itself; empty when unknown. */
    static List<Map<String, Object>> chain(MerchantServer s, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> r = s.store.find("hospitalResource", "id", id);
        while (r != null && toInt(r.get("level")) > 1 && out.size() < 10) {
            out.add(r);
            r = s.store.find("hospitalResource", "id", r.get("parentId"));
        }
        return out;
    }

    static Map<String, Object> resource(Map<String, Object> r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(r.get("id")));
        m.put("name", str(r.get("name")));
        m.put("parentId", str(r.get("parentId")));
        m.put("level", String.valueOf(toInt(r.get("level"))));
        return m;
    }

    static Map<String, Object> withData(Map<String, Object> answer, List<Map<String, Object>> dishData) {
        answer.put("dishData", dishData);
        return answer;
    }

    /** yyyy-MM-dd of today plus days. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static int toInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
