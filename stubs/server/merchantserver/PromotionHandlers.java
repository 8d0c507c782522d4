/*
 * Part of the merchant server stand-in: promotions and coupons endpoints (discounts, ads, money coupons, return-coupon plans and templates, coupon records and statistics).
 *
 * Tables kept here (rows are maps in s.store):
 *  - "privilege": one discount. privilegeClassifyType "0" online order, "1" in-store pay, "3" delivery;
 *    privilegeType 0 = rate (discount 850 = 8.5折), 1 = 满condition减discount, 2 = 每满condition减discount;
 *    rules = list of {id, condition, discount} in fen (rates in hundredths of 折); timeType, isWeekendUse,
 *    isHolidayUse, isShare, groupIds, groupNames. The app names a privilege by its rule ids joined with ",".
 *  - "privilegeStatus": {privilegeClassifyType, privilegeStatus} 1 = on.
 *    PromotionHandlers.privilegeReduction(store, classifyType, fen) gives what the switched-on rules take off a bill.
 *  - "commonDiscount" {discount, isUsed, isCustom} (the system's seven discounts until the merchant saves a choice); "rollingAds" {adsId, adsContent, adsStatus}
 *    (its templates are made from the shop name, the switched-on discounts and the dish part's "dish" and "specialOffer" rows).
 *  - "wap" money coupons {activityId, condition, counponDetail (fen), isShare, timeType, isWeekendUse, isHolidayUse, useLimitDetail, createTime}.
 *  - "returnActivity" (one row) and "returnRule" {id, amount, couponContent, consumeAmountLimit, isDeleted}.
 *  - "coupon": an issued coupon {id, phone, couponsValue, consumeAmountLimit, sendTime, startTime, endTime, useStatus "0"/"1", useTime};
 *    a money coupon a member got for points (MemberHandlers) also has activityId (its "wap") and title, return coupons have none.
 *  - "sendRecord": one return-coupon send {id, creatTime, linkmanName, linkmanTel, consumeCount, version, coupons}.
 *  - "verifyRecord": one coupon check {phone, phoneList (JSON text), couponCount, deskNo, couponDesc (JSON text of {title, count}), useTime}.
 */
package merchantserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PromotionHandlers {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Micro-web page themes the server offers for a return-coupon activity. */
    static final String[][] THEMES = {{"1", "喜庆红", "#e83b3b"}, {"2", "清新绿", "#3bb36b"}, {"3", "商务蓝", "#3b7be8"}};

    static void register(final MerchantServer s) {
        final Store st = s.store;

        // ---------- discounts ----------
        s.on("privilege/getPrivilegeForGGSJ.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                String type = r.get("privilegeClassifyType");
                return MerchantServer.ok("privilegeStatus", status(st, type), "privilegeInfo", st.findAll("privilege", "privilegeClassifyType", type),
                        "defaultGroupIds", "", "defaultGroupNames", "");
            }
        });
        s.on("privilege/savePrivilegeForGGSJ.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                String type = r.get("privilegeClassifyType");
                List<Map<String, Object>> rules = rules(st, r.get("rules"), null);
                if (rules.isEmpty()) {
                    return MerchantServer.fail("02", "请设置优惠规则");
                }
                List<Map<String, Object>> same = st.findAll("privilege", "privilegeClassifyType", type);
                if ("1".equals(type) && !same.isEmpty() || "0".equals(type) && same.size() >= 3) {
                    return MerchantServer.fail("03", "优惠数量已达上限");
                }
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("privilegeClassifyType", type);
                p.put("privilegeName", "");
                st.insert("privilege", "privilegeId", p);
                fill(p, r, rules);
                return MerchantServer.ok();
            }
        });
        s.on("privilege/updatePrivilegesForGGSJ.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> p = byRuleIds(st, r.get("privilegeId"));
                if (p == null) {
                    return MerchantServer.fail("01", "优惠不存在");
                }
                fill(p, r, r.params.containsKey("rules") ? rules(st, r.get("rules"), null) : null);
                return MerchantServer.ok();
            }
        });
        s.on("privilege/deletePrivilegeForGGSJ.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> p = byRuleIds(st, r.get("privilegeId"));
                if (p == null) {
                    return MerchantServer.fail("02", "优惠不存在");
                }
                String type = String.valueOf(p.get("privilegeClassifyType"));
                if (st.findAll("privilege", "privilegeClassifyType", type).size() == 1 && status(st, type) == 1) {
                    return MerchantServer.fail("01", "不能删除所有的优惠");
                }
                st.table("privilege").remove(p);
                return MerchantServer.ok();
            }
        });
        s.on("privilege/updatePrivilegeStatusForGGSJ.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                String type = r.get("privilegeClassifyType");
                Map<String, Object> row = st.find("privilegeStatus", "privilegeClassifyType", type);
                if (row == null) {
                    row = new LinkedHashMap<>();
                    row.put("privilegeClassifyType", type);
                    st.table("privilegeStatus").add(row);
                }
                row.put("privilegeStatus", r.getInt("privilegeStatus", 0));
                return MerchantServer.ok();
            }
        });
        s.on("privilege/getDeliveryPrivilege.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> p = st.find("privilege", "privilegeClassifyType", "3");
                Map<String, Object> d = null;
                if (p != null) {
                    d = new LinkedHashMap<>();
                    d.put("privilegeType", p.get("privilegeType"));
                    d.put("privilegeStatus", status(st, "3"));
                    d.put("privileges", p.get("rules"));
                }
                return MerchantServer.ok("deliveryPrivileges", d, "privilegeStatus", status(st, "3"));
            }
        });
        s.on("privilege/updateDeliveryPrivilege.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> p = st.find("privilege", "privilegeClassifyType", "3");
                List<Map<String, Object>> old = p == null ? new ArrayList<Map<String, Object>>() : list(p.get("rules"));
                List<Map<String, Object>> rules = rules(st, r.get("rules"), old);
                if (rules.isEmpty()) {
                    return MerchantServer.fail("02", "请设置优惠规则");
                }
                if (p == null) {
                    p = new LinkedHashMap<>();
                    p.put("privilegeClassifyType", "3");
                    st.insert("privilege", "privilegeId", p);
                }
                p.put("privilegeType", r.getInt("privilegeType", 1));
                p.put("rules", rules);
                return MerchantServer.ok();
            }
        });
        s.on("privilege/getCommonDiscount.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> t = st.table("commonDiscount");
                if (t.isEmpty()) {
                    // a merchant who never chose gets the system's discounts, the first four in use
                    String[] system = {"9.5", "9.0", "8.8", "8.5", "8", "7.5", "7"};
                    for (int i = 0; i < system.length; i++) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("discount", system[i]);
                        row.put("isUsed", i == 2 || i > 4 ? 0 : 1);
                        row.put("isCustom", 0);
                        t.add(row);
                    }
                }
                return MerchantServer.ok("commonDistace", t);
            }
        });
        s.on("privilege/setCommonDiscount.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> list = parse(r.get("commonDiscount"));
                st.table("commonDiscount").clear();
                for (Map<String, Object> d : list) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("discount", String.valueOf(d.get("discount")));
                    row.put("isUsed", num(d.get("isUsed")));
                    row.put("isCustom", num(d.get("isCustom")));
                    st.table("commonDiscount").add(row);
                }
                return MerchantServer.ok();
            }
        });

        // ---------- rolling text ad ----------
        s.on("order/queryRollingAds.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> ad = st.find("rollingAds", "entId", r.get("entId"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("adsId", ad == null ? "" : ad.get("adsId"));
                out.put("adsContent", ad == null ? "" : ad.get("adsContent"));
                out.put("adsStatus", ad == null ? 0 : ad.get("adsStatus"));
                List<Map<String, Object>> moulds = new ArrayList<>();
                Map<String, Object> ent = st.find("enterprise", "entId", r.get("entId"));
                if (ent != null) {
                    moulds.add(mould("欢迎语", "欢迎光临" + ent.get("entName") + "！"));
                }
                StringBuilder privileges = new StringBuilder();
                for (Map<String, Object> p : st.table("privilege")) {
                    if (status(st, String.valueOf(p.get("privilegeClassifyType"))) == 1) {
                        for (Map<String, Object> rule : list(p.get("rules"))) {
                            privileges.append(ruleText(num(p.get("privilegeType")), rule)).append(" ");
                        }
                    }
                }
                if (privileges.length() > 0) {
                    moulds.add(mould("优惠活动", "本店优惠：" + privileges.toString().trim()));
                }
                // the dish part's tables: recommended dishes, set menus on the shelf, specials
                List<String> specialty = new ArrayList<>(), sets = new ArrayList<>(), specials = new ArrayList<>();
                for (Map<String, Object> d : st.table("dish")) {
                    if ("1".equals(String.valueOf(d.get("isOffSell")))) {
                        continue;
                    }
                    if (num(d.get("dishType")) == 1) {
                        sets.add(String.valueOf(d.get("dishName")));
                    } else if (num(d.get("isSpecialty")) == 1) {
                        specialty.add(String.valueOf(d.get("dishName")));
                    }
                }
                for (Map<String, Object> o : st.table("specialOffer")) {
                    specials.add(o.get("dishName") + "原价" + fen(num(o.get("originalPrice"))) + "元，特价" + fen(num(o.get("presentPrice"))) + "元");
                }
                if (!specialty.isEmpty()) {
                    moulds.add(mould("特色菜推荐", "本店特色菜：" + String.join("、", specialty)));
                }
                if (!sets.isEmpty()) {
                    moulds.add(mould("套餐推荐", "推荐套餐：" + String.join("、", sets)));
                }
                if (!specials.isEmpty()) {
                    moulds.add(mould("特价菜", "今日特价：" + String.join("；", specials)));
                }
                out.put("mouldAdsList", moulds);
                return MerchantServer.ok("rollingAds", out);
            }
        });
        s.on("order/updateRollingAds.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                if (r.get("adsContent").trim().isEmpty()) {
                    return MerchantServer.fail("02", "广告内容为空");
                }
                Map<String, Object> ad = st.find("rollingAds", "entId", r.get("entId"));
                if (ad == null) {
                    ad = new LinkedHashMap<>();
                    ad.put("entId", r.get("entId"));
                    st.insert("rollingAds", "adsId", ad);
                }
                ad.put("adsContent", r.get("adsContent"));
                ad.put("adsStatus", r.getInt("adsStatus", 0));
                return MerchantServer.ok();
            }
        });

        // ---------- money coupons ----------
        s.on("marketingWap/getWapList.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                // the list gives the amounts in yuan (the app scales them back to fen)
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> w : st.table("wap")) {
                    Map<String, Object> m = new LinkedHashMap<>(w);
                    m.put("condition", num(w.get("condition")) / 100);
                    m.put("counponDetail", String.valueOf(num(w.get("counponDetail")) / 100));
                    out.add(m);
                }
                return MerchantServer.ok("wapList", out);
            }
        });
        MerchantServer.Handler saveWap = new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                int detail = (int) Double.parseDouble(r.get("discount").isEmpty() ? "0" : r.get("discount"));
                if (detail <= 0) {
                    return MerchantServer.fail("02", "代金券金额需大于0");
                }
                Map<String, Object> w = r.path.endsWith("editWapFromGGSJ.action")
                        ? st.find("wap", "activityId", r.get("pointCouponActivityId")) : null;
                if (w == null && r.path.endsWith("editWapFromGGSJ.action")) {
                    return MerchantServer.fail("01", "代金券不存在");
                }
                if (w == null) {
                    w = new LinkedHashMap<>();
                    w.put("createTime", now());
                    st.insert("wap", "activityId", w);
                    w.put("id", w.get("activityId"));
                }
                int condition = (int) Double.parseDouble(r.get("condition").isEmpty() ? "0" : r.get("condition"));
                w.put("condition", condition);
                w.put("counponDetail", String.valueOf(detail));
                w.put("title", (detail / 100) + "元代金券");
                w.put("content", condition == 0 ? "任意消费可用" : "满" + condition / 100 + "元可用");
                w.put("isShare", r.getInt("isShare", 0));
                w.put("timeType", r.getInt("privilegeTimeType", 0));
                w.put("isWeekendUse", r.getInt("isWeekendUse", 1));
                w.put("isHolidayUse", r.getInt("isHolidayUse", 1));
                w.put("useLimitDetail", r.get("useLimitDetail"));
                return MerchantServer.ok("activityId", w.get("activityId"));
            }
        };
        s.on("marketingWap/publishWapFromGGSJ.action", saveWap);
        s.on("marketingWap/editWapFromGGSJ.action", saveWap);

        // ---------- return-coupon activity ----------
        s.on("web/catering/getReturnCouponActivityInfo.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("data", activityData(st, true));
            }
        });
        s.on("web/catering/returnCouponDefaultInfo.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("data", activityData(st, false));
            }
        });
        s.on("web/catering/updateReturnCouponActivity.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> a = activity(st);
                for (Map.Entry<String, String> e : r.params.entrySet()) {
                    if (!"params".equals(e.getKey())) {
                        a.put(e.getKey(), e.getValue());
                    }
                }
                if (r.params.containsKey("params")) {
                    for (Map<String, Object> in : parse(r.get("params"))) {
                        Map<String, Object> rule = st.find("returnRule", "id", in.get("id"));
                        if ("1".equals(String.valueOf(in.get("isDeleted")))) {
                            st.table("returnRule").remove(rule);
                            continue;
                        }
                        if (rule == null) {
                            rule = st.insert("returnRule", "id", new LinkedHashMap<String, Object>());
                        }
                        rule.put("amount", String.valueOf(in.get("amount")));
                        rule.put("couponContent", String.valueOf(in.get("couponContent")));
                        rule.put("consumeAmountLimit", String.valueOf(in.get("consumeAmountLimit")));
                        rule.put("isDeleted", "0");
                    }
                }
                return MerchantServer.ok();
            }
        });
        s.on("web/catering/updateReturnCouponActivityStatus.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                activity(st).put("status", r.getInt("status", 0));
                return MerchantServer.ok();
            }
        });
        s.on("web/catering/getReturnCouponTemplate.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> themes = new ArrayList<>();
                for (String[] t : THEMES) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", t[0]);
                    m.put("themeName", t[1]);
                    m.put("baseColor", t[2]);
                    m.put("fontColor", "#ffffff");
                    m.put("editTextColor", t[2]);
                    m.put("headImageUrl", "template/" + t[0] + "/head.png");
                    m.put("iconImageUrl", "template/" + t[0] + "/icon.png");
                    m.put("templateImageUrl", "template/" + t[0] + "/template.png");
                    m.put("activityRuleIconUrl", "template/" + t[0] + "/rule.png");
                    themes.add(m);
                }
                Map<String, Object> a = activity(st);
                return MerchantServer.ok("templateId", a.get("templateId"), "activityRule", a.get("activityRule"), "data", themes);
            }
        });
        s.on("web/catering/updateActivityTemplate.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                activity(st).put("templateId", r.get("templateId"));
                return MerchantServer.ok();
            }
        });
        MerchantServer.Handler saveTemplate = new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> a = activity(st);
                boolean preview = r.path.endsWith("savePreview.action");
                Map<String, Object> page = preview ? new LinkedHashMap<String, Object>() : a;
                page.put("templateId", r.get("templateId"));
                page.put("imageUrl", r.get("imageUrl"));
                page.put("activityRule", r.get("activityRule"));
                page.put("news", parse(r.params.containsKey("news") ? r.get("news") : "[]"));
                if (preview) {
                    a.put("preview", page);
                } else {
                    a.put("showMicroweb", "1");
                    a.put("showMicrowebAuditStatus", "101");
                    a.put("isFirstExtension", "1");
                }
                return MerchantServer.ok("previewUrl", s.url() + "web/catering/returnCouponPage?entId=" + a.get("entId") + (preview ? "&preview=1" : ""));
            }
        };
        s.on("web/catering/saveReturnCouponWebTemplate.action", saveTemplate);
        s.on("web/catering/savePreview.action", saveTemplate);
        s.on("web/catering/getPreviewUrl.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("previewUrl", s.url() + "web/catering/returnCouponPage?entId=" + activity(st).get("entId"));
            }
        });
        s.on("web/catering/getReturnCouponActivity.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> a = activity(st);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("templateId", a.get("templateId"));
                d.put("imageUrl", a.get("imageUrl"));
                d.put("activityRule", a.get("activityRule"));
                d.put("news", a.containsKey("news") ? a.get("news") : new ArrayList<Object>());
                return MerchantServer.ok("data", d);
            }
        });

        // ---------- sending return coupons and their records ----------
        s.on("web/catering/uploadCouponRuleRecord.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> body = MerchantServer.GSON.fromJson(r.get("params"), new TypeToken<Map<String, Object>>() {}.getType());
                List<Map<String, Object>> items = list(body.get("data"));
                if (items.isEmpty()) {
                    return MerchantServer.fail("02", "没有可返的券");
                }
                int days = Integer.parseInt(String.valueOf(activityData(st, false).get("deadlineDay")));
                Calendar end = Calendar.getInstance();
                end.add(Calendar.DAY_OF_MONTH, days);
                String phone = String.valueOf(items.get(0).get("linkman_tel"));
                String time = String.valueOf(items.get(0).get("create_time"));
                List<Map<String, Object>> coupons = new ArrayList<>();
                for (Map<String, Object> it : items) {
                    Map<String, Object> rule = st.find("returnRule", "id", it.get("coupon_item_id"));
                    int count = Integer.parseInt(String.valueOf(it.get("count")));
                    for (int i = 0; i < count; i++) {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("phone", phone);
                        c.put("couponsValue", String.valueOf(it.get("coupon_content")));
                        c.put("couponDetail", String.valueOf(it.get("coupon_content")));
                        c.put("consumeAmountLimit", rule == null ? "0" : rule.get("consumeAmountLimit"));
                        c.put("title", it.get("coupon_content") + "元代金券");
                        c.put("sendTime", time);
                        c.put("startTime", time);
                        c.put("endTime", new SimpleDateFormat(TIME).format(end.getTime()));
                        c.put("useStatus", "0");
                        c.put("recordId", it.get("id"));
                        st.insert("coupon", "id", c);
                    }
                    Map<String, Object> sent = new LinkedHashMap<>();
                    sent.put("amount", String.valueOf(it.get("amount")));
                    sent.put("couponContent", String.valueOf(it.get("coupon_content")));
                    sent.put("count", String.valueOf(count));
                    coupons.add(sent);
                }
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("id", items.get(0).get("id"));
                rec.put("creatTime", time);
                rec.put("linkmanName", "");
                rec.put("linkmanTel", phone);
                rec.put("consumeCount", r.get("consumeAmount"));
                rec.put("version", String.valueOf(st.table("sendRecord").size() + 1));
                rec.put("coupons", coupons);
                st.table("sendRecord").add(rec);
                return MerchantServer.ok();
            }
        });
        s.on("web/catering/downloadCouponRuleRecord.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                int version = r.getInt("version", 0);
                List<Map<String, Object>> newer = new ArrayList<>();
                for (Map<String, Object> rec : st.table("sendRecord")) {
                    if (Integer.parseInt(String.valueOf(rec.get("version"))) > version) {
                        newer.add(rec);
                    }
                }
                int size = r.getInt("pageSize", 20);
                return MerchantServer.ok("data", page(newer, r.getInt("startIndex", 0) * size, size));
            }
        });

        // ---------- checking coupons ----------
        s.on("web/catering/checkCoupons.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> d = new LinkedHashMap<>();
                String now = now();
                if (!r.get("keyValue").isEmpty()) {
                    Map<String, Object> c = st.find("coupon", "id", r.get("keyValue"));
                    if (c == null) {
                        return MerchantServer.fail("01", "未查询到优惠券");
                    }
                    d.put("deskInfo", deskInfo(st, c.get("phone")));
                    d.put("couponInfo", Collections.singletonList(couponBean(c, now)));
                    return MerchantServer.ok("data", d);
                }
                d.put("deskInfo", deskInfo(st, r.get("phone")));
                List<Object> usable = new ArrayList<>(), unusable = new ArrayList<>(), used = new ArrayList<>();
                for (Map<String, Object> c : st.findAll("coupon", "phone", r.get("phone"))) {
                    Map<String, Object> b = couponBean(c, now);
                    if ("1".equals(c.get("useStatus"))) {
                        used.add(b);
                    } else if (String.valueOf(c.get("endTime")).compareTo(now) < 0) {
                        unusable.add(b);
                    } else {
                        usable.add(b);
                    }
                }
                if (usable.isEmpty() && unusable.isEmpty() && used.isEmpty()) {
                    return MerchantServer.fail("01", "未查询到优惠券");
                }
                d.put("usableCoupons", usable);
                d.put("unusableCoupons", unusable);
                d.put("usedCoupons", used);
                return MerchantServer.ok("data", d);
            }
        });
        s.on("web/catering/useMarketingCouponsNewForReturnCoupon.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> body = MerchantServer.GSON.fromJson(r.get("data"), new TypeToken<Map<String, Object>>() {}.getType());
                List<Map<String, Object>> use = new ArrayList<>();
                String now = now();
                for (Map<String, Object> k : list(body.get("actkeys"))) {
                    // "2": a coupon chosen to use; "4": the customer's other coupons the app sends along, left unused
                    if (!"2".equals(String.valueOf(k.get("couponsType")))) {
                        continue;
                    }
                    Map<String, Object> c = st.find("coupon", "id", k.get("actkeyId"));
                    if (c == null || "1".equals(c.get("useStatus")) || String.valueOf(c.get("endTime")).compareTo(now) < 0) {
                        return MerchantServer.fail("01", "优惠券已使用或已过期");
                    }
                    use.add(c);
                }
                if (use.isEmpty()) {
                    return MerchantServer.fail("02", "请选择优惠券");
                }
                Map<String, Integer> values = new LinkedHashMap<>();
                for (Map<String, Object> c : use) {
                    c.put("useStatus", "1");
                    c.put("useTime", now);
                    String v = String.valueOf(c.get("couponsValue"));
                    values.put(v, values.containsKey(v) ? values.get(v) + 1 : 1);
                }
                // the app reads the description and the phones as JSON array texts
                List<Map<String, Object>> desc = new ArrayList<>();
                for (Map.Entry<String, Integer> e : values.entrySet()) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("title", e.getKey() + "元代金券");
                    d.put("count", String.valueOf(e.getValue()));
                    desc.add(d);
                }
                List<Object> phones = new ArrayList<>();
                for (Map<String, Object> c : use) {
                    if (!phones.contains(c.get("phone"))) {
                        phones.add(c.get("phone"));
                    }
                }
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("phone", use.get(0).get("phone"));
                rec.put("phoneList", MerchantServer.GSON.toJson(phones));
                rec.put("couponCount", String.valueOf(use.size()));
                rec.put("deskNo", r.get("deskNo"));
                rec.put("couponDesc", MerchantServer.GSON.toJson(desc));
                rec.put("useTime", now);
                st.insert("verifyRecord", "id", rec);
                return MerchantServer.ok();
            }
        });
        s.on("web/catering/queryVerifyCouponRecord.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> all = new ArrayList<>(st.table("verifyRecord"));
                Collections.sort(all, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return String.valueOf(b.get("useTime")).compareTo(String.valueOf(a.get("useTime")));
                    }
                });
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> rec : page(all, r.getInt("startIndex", 0), r.getInt("pageSize", 20))) {
                    Map<String, Object> m = new LinkedHashMap<>(rec);
                    // the day header: coupons checked on that record's day
                    int sameDay = 0;
                    for (Map<String, Object> other : all) {
                        if (String.valueOf(other.get("useTime")).startsWith(String.valueOf(rec.get("useTime")).substring(0, 10))) {
                            sameDay += num(other.get("couponCount"));
                        }
                    }
                    m.put("sameDaycouponCount", String.valueOf(sameDay));
                    out.add(m);
                }
                return MerchantServer.ok("data", out);
            }
        });

        // ---------- statistics ----------
        // the coupon effect counts every issued coupon, a money coupon (activityId) under its title; the return-coupon effect only the return coupons
        MerchantServer.Handler effect = new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                boolean all = r.path.endsWith("/couponEffectStatistics.action");
                Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
                String now = now();
                for (Map<String, Object> c : st.table("coupon")) {
                    if (c.containsKey("activityId") && !all) {
                        continue;
                    }
                    boolean expired = String.valueOf(c.get("endTime")).compareTo(now) < 0;
                    String key = c.get("activityId") + "/" + expired + "/" + c.get("couponsValue") + "/" + String.valueOf(c.get("endTime")).substring(0, 10);
                    Map<String, Object> g = groups.get(key);
                    if (g == null) {
                        g = new LinkedHashMap<>();
                        g.put("expired", expired);
                        g.put("activityName", c.containsKey("activityId") ? c.get("title") : "返券活动");
                        g.put("couponDetail", c.get("couponsValue"));
                        g.put("couponType", "1");
                        g.put("expiredDate", String.valueOf(c.get("endTime")).substring(0, 10));
                        g.put("sendNum", 0);
                        g.put("verifyNum", 0);
                        groups.put(key, g);
                    }
                    g.put("sendNum", num(g.get("sendNum")) + 1);
                    if ("1".equals(c.get("useStatus"))) {
                        g.put("verifyNum", num(g.get("verifyNum")) + 1);
                    }
                }
                List<Map<String, Object>> nomal = new ArrayList<>(), expiredList = new ArrayList<>();
                for (Map<String, Object> g : groups.values()) {
                    boolean expired = (Boolean) g.remove("expired");
                    int send = num(g.get("sendNum")), verify = num(g.get("verifyNum"));
                    g.put("sendNum", String.valueOf(send));
                    g.put("verifyNum", String.valueOf(verify));
                    g.put("verifyRate", String.format(java.util.Locale.US, "%.4f", send == 0 ? 0.0 : verify / (double) send));
                    (expired ? expiredList : nomal).add(g);
                }
                return MerchantServer.ok("nomalList", nomal, "expiredList", expiredList);
            }
        };
        s.on("web/catering/couponEffectStatistics.action", effect);
        s.on("web/catering/returnCouponEffectStatistics.action", effect);
        s.on("web/catering/getNotUsedReturnCouponList.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> unused = new ArrayList<>();
                int in3 = 0, in7 = 0;
                long today = dayOf(now());
                for (Map<String, Object> c : st.table("coupon")) {
                    long left = dayOf(String.valueOf(c.get("endTime"))) - today;
                    // the list holds the unused coupons ending within 7 days, grouped as the app's list shows them:
                    // first those ending within 3 days, then those ending on days 4 to 7
                    if ("1".equals(c.get("useStatus")) || left < 0 || left > 7 || c.containsKey("activityId")) {
                        continue;
                    }
                    in3 += left <= 3 ? 1 : 0;
                    in7 += left > 3 ? 1 : 0;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("phone", c.get("phone"));
                    m.put("expiredDays", (int) left);
                    m.put("validityPeriod", String.valueOf(c.get("endTime")).substring(0, 10));
                    m.put("couponDetail", c.get("couponsValue"));
                    m.put("couponType", "1");
                    unused.add(m);
                }
                Collections.sort(unused, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return num(a.get("expiredDays")) - num(b.get("expiredDays"));
                    }
                });
                List<Map<String, Object>> summary = Arrays.asList(cycle("近三天", in3), cycle("近七天", in7));
                return MerchantServer.ok("data", page(unused, Math.max(0, r.getInt("startIndex", 1) - 1), r.getInt("pageSize", 20)), "summary", summary);
            }
        });
        s.on("web/catering/remindReturnCouponEnd.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                int scope = r.getInt("remindScope", 0);
                long today = dayOf(now());
                int n = 0;
                for (Map<String, Object> c : st.table("coupon")) {
                    long left = dayOf(String.valueOf(c.get("endTime"))) - today;
                    if (!"1".equals(c.get("useStatus")) && left >= 0 && left <= scope && !c.containsKey("activityId")) {
                        Map<String, Object> sms = new LinkedHashMap<>();
                        sms.put("phone", c.get("phone"));
                        sms.put("couponId", c.get("id"));
                        sms.put("time", now());
                        st.table("couponRemind").add(sms);
                        n++;
                    }
                }
                return n == 0 ? MerchantServer.fail("01", "没有需要提醒的返券") : MerchantServer.ok("count", n);
            }
        });
    }

    /**
     * What an order of amountFen is reduced by under the switched-on discounts of one classify type
     * ("0" online order, "1" in-store pay, "3" delivery): the largest reduction any stored rule gives, in fen.
     */
    public static int privilegeReduction(Store st, String classifyType, int amountFen) {
        if (status(st, classifyType) != 1) {
            return 0;
        }
        int best = 0;
        for (Map<String, Object> p : st.findAll("privilege", "privilegeClassifyType", classifyType)) {
            int type = num(p.get("privilegeType"));
            for (Map<String, Object> rule : list(p.get("rules"))) {
                int condition = num(rule.get("condition")), discount = num(rule.get("discount"));
                int cut = 0;
                if (amountFen >= condition) {
                    if (type == 0) {
                        cut = amountFen - (int) Math.round(amountFen * discount / 1000.0);
                    } else if (type == 1) {
                        cut = discount;
                    } else if (type == 2 && condition > 0) {
                        cut = amountFen / condition * discount;
                    }
                }
                best = Math.max(best, Math.min(cut, amountFen));
            }
        }
        return best;
    }

    /** The desk of the customer's newest open order at a desk ({} when she has none), for the coupon check's desk. */
    static Map<String, Object> deskInfo(Store st, Object phone) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (Map<String, Object> o : st.findAll("order", "userPhone", phone)) {
            if (OrderHandlers.open(o) && !OrderHandlers.str(o.get("deskNo")).isEmpty()) {
                d.put("deskResourceId", OrderHandlers.str(o.get("deskId")));
                d.put("deskNo", o.get("deskNo"));
                d.put("deskType", OrderHandlers.str(o.get("deskType")));
            }
        }
        return d;
    }

    static int status(Store st, String classifyType) {
        Map<String, Object> row = st.find("privilegeStatus", "privilegeClassifyType", classifyType);
        return row == null ? 0 : num(row.get("privilegeStatus"));
    }

    /** Rules from the app's JSON: kept ones get an id (old rows keep theirs), isDeleted ones are dropped. */
    static List<Map<String, Object>> rules(Store st, String json, List<Map<String, Object>> old) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> in = parse(json);
        if (old != null) {
            for (Map<String, Object> o : old) {
                boolean named = false;
                for (Map<String, Object> r : in) {
                    named |= String.valueOf(o.get("id")).equals(String.valueOf(r.get("id")));
                }
                if (!named) {
                    out.add(o);
                }
            }
        }
        for (Map<String, Object> r : in) {
            if (num(r.get("isDeleted")) == 1) {
                continue;
            }
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("id", r.get("id") == null ? st.newId() : String.valueOf(r.get("id")));
            rule.put("condition", num(r.get("condition")));
            rule.put("discount", num(r.get("discount")));
            rule.put("isDeleted", 0);
            out.add(rule);
        }
        return out;
    }

    static void fill(Map<String, Object> p, MerchantServer.Request r, List<Map<String, Object>> rules) {
        p.put("privilegeType", r.getInt("privilegeType", 1));
        if (r.params.containsKey("privilegeName")) {
            p.put("privilegeName", r.get("privilegeName"));
        }
        if (rules != null) {
            p.put("rules", rules);
        }
        p.put("timeType", r.getInt("timeType", 0));
        p.put("isWeekendUse", r.getInt("isWeekendUse", 1));
        p.put("isHolidayUse", r.getInt("isHolidayUse", 1));
        p.put("isShare", r.getInt("isShare", 0));
        p.put("groupIds", r.get("dishGroupId"));
        p.put("groupNames", "");
    }

    static Map<String, Object> byRuleIds(Store st, String ids) {
        for (Map<String, Object> p : st.table("privilege")) {
            List<String> own = new ArrayList<>();
            for (Map<String, Object> rule : list(p.get("rules"))) {
                own.add(String.valueOf(rule.get("id")));
            }
            if (!ids.isEmpty() && String.join(",", own).equals(ids)) {
                return p;
            }
        }
        return null;
    }

    static String ruleText(int type, Map<String, Object> rule) {
        String c = fen(num(rule.get("condition"))), d = fen(num(rule.get("discount")));
        if (type == 0) {
            return (num(rule.get("condition")) == 0 ? "任意消费" : "满" + c + "元") + "享" + d + "折";
        }
        return (type == 2 ? "每满" : "满") + c + "元减" + d + "元";
    }

    static String fen(int v) {
        return v % 100 == 0 ? String.valueOf(v / 100) : String.valueOf(v / 100.0);
    }

    static Map<String, Object> mould(String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("content", content);
        return m;
    }

    static Map<String, Object> cycle(String desc, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cycleDesc", desc);
        m.put("count", String.valueOf(count));
        return m;
    }

    /** The one return-coupon activity row of the merchant, created as never opened (status 0). */
    static Map<String, Object> activity(Store st) {
        List<Map<String, Object>> t = st.table("returnActivity");
        if (t.isEmpty()) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("status", 0);
            a.put("deadlineDay", "30");
            a.put("useLimit", "0");
            a.put("useLimitDetail", "1.每次消费限用一张；2.不与其他优惠同享；3.不兑现、不找零。");
            a.put("showMicroweb", "0");
            a.put("showMicrowebAuditStatus", "0");
            a.put("isFirstExtension", "0");
            a.put("automaticReturn", "0");
            a.put("activityRule", "消费满额即返代金券，下次消费可抵现金。");
            a.put("templateId", THEMES[0][0]);
            t.add(a);
        }
        return t.get(0);
    }

    static Map<String, Object> activityData(Store st, boolean withStatus) {
        Map<String, Object> a = activity(st);
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"deadlineDay", "useLimit", "useLimitDetail", "showMicroweb", "isFirstExtension", "automaticReturn",
                "showMicrowebAuditStatus", "activityRule", "availableStartTime", "availableEndTime"}) {
            d.put(k, a.containsKey(k) ? String.valueOf(a.get(k)) : "");
        }
        for (String k : new String[]{"isWeekendUse", "isHolidayUse"}) {
            d.put(k, a.containsKey(k) ? num(a.get(k)) : 1);
        }
        d.put("timeType", a.containsKey("timeType") ? num(a.get("timeType")) : 0);
        if (withStatus) {
            d.put("status", num(a.get("status")));
        }
        List<Map<String, Object>> rules = new ArrayList<>(st.table("returnRule"));
        Collections.sort(rules, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> x, Map<String, Object> y) {
                return num(x.get("amount")) - num(y.get("amount"));
            }
        });
        d.put("rules", rules);
        return d;
    }

    static Map<String, Object> couponBean(Map<String, Object> c, String now) {
        Map<String, Object> b = new LinkedHashMap<>(c);
        boolean expired = String.valueOf(c.get("endTime")).compareTo(now) < 0;
        b.put("couponStatus", "1".equals(c.get("useStatus")) ? "2" : expired ? "3" : "1");
        b.put("couponDetail", c.containsKey("couponDetail") ? c.get("couponDetail") : c.get("couponsValue"));
        b.put("couponType", "1");
        b.put("verifyType", "2");
        b.put("returnCouponId", c.get("recordId"));
        b.put("count", "1");
        b.put("useLimit", "0");
        b.put("isMyOwn", "1");
        b.put("actKeyType", "2");
        b.put("marketingActivityId", "returnCoupon");
        b.put("isGray", expired || "1".equals(c.get("useStatus")) ? 1 : 0);
        b.put("timeType", 0);
        b.put("isWeekendUse", 1);
        b.put("isHolidayUse", 1);
        return b;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, int from, int size) {
        if (from >= all.size() || size <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(Math.max(0, from), Math.min(all.size(), from + size)));
    }

    static List<Map<String, Object>> parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> l = MerchantServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        return l == null ? new ArrayList<Map<String, Object>>() : l;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
    }

    static int num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static long dayOf(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, 10)).getTime() / 86400000L;
        } catch (Exception e) {
            return 0;
        }
    }
}
