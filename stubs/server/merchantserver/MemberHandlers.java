/*
 * Part of the merchant server stand-in: members and points endpoints (members, levels, labels, stored value, points, gifts, tickets, member prices, privileges).
 * Tables: memberLevel, memberSetting (one row), contact, label, pointRule, pointGift, exchangeRecord, memberCouponRule,
 * memberPrivilege; a money coupon gift (giftType "2") keeps its coupon's ("wap") activityId and terms, and its exchange gives the
 * member a "coupon" row (PromotionHandlers); exchangeRecord holds the redemptions the member's points record lists; member prices are kept on the dish part's "dish" rows (vipPrice, -1 none); a member's consume records are the paid orders of the member's phone ("order" rows of the order part); callRecord and bookRecord rows (by contactId) are read for the call and booking records.
 */
package merchantserver;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemberHandlers {

    static final String[] TEMPLATE_NAMES = {"普通会员", "银卡会员", "金卡会员", "钻石会员"};

    static void register(final MerchantServer s) {
        final Store st = s.store;

        // ---------- levels ----------
        s.on("web/contacts/isHaveLevel.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("isHave", st.table("memberLevel").isEmpty() ? "0" : "1");
            }
        });
        s.on("baseSetting/getMemberLevelInfoTemplate.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> levels = new ArrayList<>();
                for (int i = 0; i < TEMPLATE_NAMES.length; i++) {
                    Map<String, Object> l = new LinkedHashMap<>();
                    l.put("levelId", "t" + (i + 1));
                    l.put("levelName", TEMPLATE_NAMES[i]);
                    l.put("memberNotes", "");
                    l.put("validityTimeType", 0);
                    l.put("validityTimes", 0);
                    l.put("isDefaultLevel", i == 0 ? "1" : "0");
                    l.put("visible", i == 0 ? 1 : 0);
                    levels.add(l);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("defaultLevelCount", 1);
                data.put("memberLevel", levels);
                data.put("defaultLevelSetting", defaultSetting("t1", TEMPLATE_NAMES[0], 0, 0));
                data.put("dishGroups", new ArrayList<>());
                data.put("privilege", new ArrayList<>());
                data.put("openCardCoupon", new ArrayList<>());
                data.put("birthdayCoupon", new ArrayList<>());
                data.put("pointRule", pointRule(st, false));
                return MerchantServer.ok("data", data);
            }
        });
        s.on("web/contacts/getAllLevel.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("memberLevel", levels(st));
            }
        });
        s.on("web/contacts/getAllLevelSetting.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> set = setting(st);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("defaultLevelCount", st.table("memberLevel").size());
                data.put("memberLevel", levels(st));
                data.put("defaultLevelSetting", defaultSetting(str(set.get("defaultLevelId")), levelName(st, set.get("defaultLevelId")),
                        num(set.get("autoApply")), num(set.get("applyType"))));
                data.put("dishGroups", dishGroups(st));
                data.put("privilege", privileges(st));
                data.put("openCardCoupon", couponRules(st, 2));
                data.put("birthdayCoupon", couponRules(st, 3));
                data.put("pointRule", pointRule(st, false));
                return MerchantServer.ok("data", data);
            }
        });
        s.on("web/contacts/setAllLevelSetting.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> in = list(r.get("levels"));
                if (in.isEmpty()) {
                    return MerchantServer.fail("01", "请至少设置一个会员等级");
                }
                Map<String, String> ids = new LinkedHashMap<>();
                for (Map<String, Object> l : in) {
                    Map<String, Object> row = st.find("memberLevel", "levelId", l.get("levelId"));
                    if (row == null) {
                        row = st.insert("memberLevel", "levelId", new LinkedHashMap<String, Object>());
                    }
                    row.put("levelName", str(l.get("levelName")));
                    row.put("memberNotes", str(l.get("memberNotes")));
                    row.put("validityTimeType", num(l.get("validityTimeType")));
                    row.put("validityTimes", num(l.get("validityTimes")));
                    ids.put(str(l.get("levelId")), str(row.get("levelId")));
                }
                Map<String, Object> def = map(r.get("defalutLevelSetting"));
                Map<String, Object> set = setting(st);
                String defId = ids.get(str(def.get("defaultLevelId")));
                set.put("defaultLevelId", defId == null ? "" : defId);
                set.put("autoApply", num(def.get("autoApply")));
                set.put("applyType", num(def.get("applyType")));
                if (!r.get("privilege").isEmpty()) {
                    for (Map<String, Object> p : list(r.get("privilege"))) {
                        p.put("levelId", mapId(ids, p.get("levelId")));
                        savePrivilege(st, p);
                    }
                }
                if (!r.get("dishGroupsOfCanNotUsePrivilege").isEmpty()) {
                    set.put("dishGroupIds", r.get("dishGroupsOfCanNotUsePrivilege"));
                }
                String[] couponKeys = {"openCardCoupon", "birthdayCoupon"};
                for (int k = 0; k < 2; k++) {
                    for (Map<String, Object> c : list(r.get(couponKeys[k]))) {
                        List<Object> lv = new ArrayList<>();
                        for (Object id : listOf(c.get("levelIds"))) {
                            lv.add(mapId(ids, id));
                        }
                        c.put("levelIds", lv);
                        c.put("returnCouponType", k == 0 ? 2 : 3);
                        st.insert("memberCouponRule", "couponRuleId", c);
                    }
                }
                return MerchantServer.ok();
            }
        });
        s.on("web/contacts/getDefalutLevel.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> set = setting(st);
                return MerchantServer.ok("defaultLevelId", str(set.get("defaultLevelId")), "defaultLevelName", levelName(st, set.get("defaultLevelId")),
                        "autoApply", num(set.get("autoApply")), "applyType", num(set.get("applyType")));
            }
        });
        s.on("web/contacts/setDefalutLevel.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> set = setting(st);
                set.put("defaultLevelId", r.get("defaultLevelId"));
                set.put("autoApply", r.getInt("autoApply", 0));
                set.put("applyType", r.getInt("applyType", 0));
                return MerchantServer.ok();
            }
        });
        s.on("web/contacts/addLevel.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                if (r.get("levelName").trim().isEmpty()) {
                    return MerchantServer.fail("01", "等级名称不能为空");
                }
                if (st.table("memberLevel").size() >= 4) {
                    return MerchantServer.fail("02", "最多设置4个会员等级");
                }
                Map<String, Object> row = st.insert("memberLevel", "levelId", new LinkedHashMap<String, Object>());
                putLevel(r, row);
                // the app sends the flag under "isDefaultLevel " (with a space)
                if ("1".equals(r.get("isDefaultLevel ")) || "1".equals(r.get("isDefaultLevel"))) {
                    setting(st).put("defaultLevelId", row.get("levelId"));
                }
                return MerchantServer.ok();
            }
        });
        s.on("web/contacts/setLevel.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> row = st.find("memberLevel", "levelId", r.get("levelId"));
                if (row == null) {
                    return MerchantServer.fail("01", "会员等级不存在");
                }
                putLevel(r, row);
                Map<String, Object> set = setting(st);
                String flag = r.params.containsKey("isDefaultLevel ") ? r.get("isDefaultLevel ") : r.get("isDefaultLevel");
                if ("1".equals(flag)) {
                    set.put("defaultLevelId", row.get("levelId"));
                } else if (str(row.get("levelId")).equals(str(set.get("defaultLevelId")))) {
                    set.put("defaultLevelId", "");
                }
                return MerchantServer.ok();
            }
        });
        s.on("web/contacts/deleteLevel.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                String id = r.get("levelId");
                if (!st.findAll("contact", "memberLevelId", id).isEmpty()) {
                    return MerchantServer.fail("01", "该等级下还有会员，不能删除");
                }
                st.table("memberLevel").removeAll(st.findAll("memberLevel", "levelId", id));
                Map<String, Object> set = setting(st);
                if (id.equals(str(set.get("defaultLevelId")))) {
                    set.put("defaultLevelId", "");
                }
                return MerchantServer.ok();
            }
        });
        s.on("web/contacts/getCountByLevelId.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> cs = st.findAll("contact", "memberLevelId", r.get("levelId"));
                String month = new SimpleDateFormat("yyyy-MM").format(new Date());
                int thisMonth = 0;
                for (Map<String, Object> c : cs) {
                    if (str(c.get("createTime")).startsWith(month)) {
                        thisMonth++;
                    }
                }
                return MerchantServer.ok("count", cs.size(), "countOfThisMonth", thisMonth);
            }
        });
        s.on("web/contacts/getTotalMemberCountAndPoint.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                int count = 0;
                int points = 0;
                for (Map<String, Object> c : st.table("contact")) {
                    if (!str(c.get("memberLevelId")).isEmpty()) {
                        count++;
                        points += num(c.get("point"));
                    }
                }
                return MerchantServer.ok("totalMember", count, "totalPoint", points);
            }
        });

        // ---------- members ----------
        s.on("web/contacts/addContact.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                String mobile = r.get("mobile").trim();
                if (!mobile.matches("1\\d{10}")) {
                    return MerchantServer.fail("01", "手机号格式不正确");
                }
                if (st.find("memberLevel", "levelId", r.get("memberLevelId")) == null) {
                    return MerchantServer.fail("02", "会员等级不存在");
                }
                Map<String, Object> row = st.find("contact", "mobile", mobile);
                if (row != null && !"1".equals(r.get("isSureChange"))) {
                    String was = levelName(st, row.get("memberLevelId"));
                    return MerchantServer.fail("10", "该手机号已是" + (was.isEmpty() ? "顾客" : was) + "，确定修改为" + levelName(st, r.get("memberLevelId")) + "吗？");
                }
                if (row == null) {
                    row = st.insert("contact", "contactId", new LinkedHashMap<String, Object>());
                    row.put("point", 0);
                    row.put("createTime", now());
                }
                putContact(r, row);
                return MerchantServer.ok("contactId", row.get("contactId"));
            }
        });
        s.on("web/contacts/setContact.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> row = st.find("contact", "contactId", r.get("contactId"));
                if (row == null) {
                    return MerchantServer.fail("01", "会员不存在");
                }
                Map<String, Object> other = st.find("contact", "mobile", r.get("mobile").trim());
                if (other != null && other != row) {
                    return MerchantServer.fail("02", "该手机号已被其他会员使用");
                }
                putContact(r, row);
                return MerchantServer.ok();
            }
        });
        s.on("web/contacts/getContactDetailById.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> row = st.find("contact", "contactId", r.get("contactId"));
                if (row == null) {
                    return MerchantServer.fail("01", "会员不存在");
                }
                return MerchantServer.ok("contactDetail", contactOut(st, row));
            }
        });
        s.on("web/contacts/queryMemberByTelNo.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                String tel = r.get("telNo").trim();
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : st.table("contact")) {
                    if (!tel.isEmpty() && !str(c.get("memberLevelId")).isEmpty()
                            && (str(c.get("mobile")).contains(tel) || str(c.get("name")).contains(tel))) {
                        if (str(c.get("mobile")).equals(tel)) {
                            out.add(0, contactOut(st, c));
                        } else {
                            out.add(contactOut(st, c));
                        }
                    }
                }
                return MerchantServer.ok("contactDetail", out);
            }
        });
        s.on("web/contacts/gotoContactList.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return contactListPage(st, r.get("levelId"));
            }
        });
        // a member's consumption: the orders of the member's phone that were paid (paid less refunded, in cents)
        s.on("web/catering/getConsumeRecordByContactId.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> c = st.find("contact", "contactId", r.get("contactId"));
                if (c == null) {
                    return MerchantServer.fail("01", "会员不存在");
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> o : st.findAll("order", "userPhone", c.get("mobile"))) {
                    int paid = num(o.get("payAmount")) - num(o.get("refundAmount"));
                    if (paid > 0) {
                        Map<String, Object> rec = new LinkedHashMap<>();
                        rec.put("recordId", str(o.get("orderId")));
                        rec.put("consumeTime", str(firstNonNull(o.get("updateTime"), o.get("createTime"))));
                        rec.put("price", paid);
                        rec.put("consumeType", 0);
                        rows.add(rec);
                    }
                }
                return MerchantServer.ok("record", page(newestFirst(rows, "consumeTime"), r));
            }
        });
        s.on("web/boundlog/getBoundLogRecordByContactId.action", recordHandler(st, "callRecord", "callTime", "record"));
        s.on("web/catering/getBookRecordByContactId.action", recordHandler(st, "bookRecord", "bookTime", "record"));
        s.on("web/point/getPointRecordByContactId.action", recordHandler(st, "exchangeRecord", "exchangeTime", "exchangeRecords"));

        // ---------- labels ----------
        s.on("web/contacts/getAllLabels.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("labels", st.table("label"));
            }
        });
        s.on("web/contacts/addLabel.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                String name = r.get("labelName").trim();
                if (name.isEmpty()) {
                    return MerchantServer.fail("01", "标签名称不能为空");
                }
                if (st.find("label", "labelName", name) != null) {
                    return MerchantServer.fail("02", "标签已存在");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("labelName", name);
                st.insert("label", "labelId", row);
                return MerchantServer.ok();
            }
        });
        s.on("web/contacts/setLabelById.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> row = st.find("label", "labelId", r.get("labelId"));
                String name = r.get("labelName").trim();
                if (row == null || name.isEmpty()) {
                    return MerchantServer.fail("01", "修改失败");
                }
                Map<String, Object> same = st.find("label", "labelName", name);
                if (same != null && same != row) {
                    return MerchantServer.fail("02", "标签已存在");
                }
                row.put("labelName", name);
                return MerchantServer.ok();
            }
        });
        s.on("web/contacts/deleteLabelById.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                String id = r.get("labelId");
                if (st.find("label", "labelId", id) == null) {
                    return MerchantServer.fail("01", "标签不存在");
                }
                st.table("label").removeAll(st.findAll("label", "labelId", id));
                for (Map<String, Object> c : st.table("contact")) {
                    List<String> ids = new ArrayList<>();
                    for (String l : str(c.get("labelIds")).split(",")) {
                        if (!l.isEmpty() && !l.equals(id)) {
                            ids.add(l);
                        }
                    }
                    c.put("labelIds", join(ids));
                }
                return MerchantServer.ok();
            }
        });

        // ---------- points programme ----------
        s.on("web/point/getMemberAccumnlatPointRules.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("pointRule", pointRule(st, true));
            }
        });
        s.on("web/point/setIsAutoAccumulatPoint.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                setting(st).put("autoAccumnlat", r.getInt("isAutoAccumulatPoint", 0));
                return MerchantServer.ok();
            }
        });
        s.on("web/point/setPointAccumulatType.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                int type = r.getInt("pointAccumulatType", 0);
                if (type != 1 && type != 2) {
                    return MerchantServer.fail("01", "积分方式不正确");
                }
                setting(st).put("accumulatType", type);
                return MerchantServer.ok();
            }
        });
        s.on("web/point/setMemberAccumnlatPointRule.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                int divisor = r.getInt("pointDivisor", 0);
                int multiple = r.getInt("pointMultiple", 0);
                if (divisor < 1 || multiple < 1) {
                    return MerchantServer.fail("01", "积分规则不正确");
                }
                for (String levelId : r.get("memberLevelId").split(",")) {
                    if (st.find("memberLevel", "levelId", levelId) == null) {
                        return MerchantServer.fail("02", "会员等级不存在");
                    }
                    Map<String, Object> row = st.find("pointRule", "levelId", levelId);
                    if (row == null) {
                        row = new LinkedHashMap<>();
                        row.put("levelId", levelId);
                        st.table("pointRule").add(row);
                    }
                    row.put("pointDivisor", divisor);
                    row.put("pointMultiple", multiple);
                }
                return MerchantServer.ok();
            }
        });
        s.on("web/point/getPointByPriceAndTelNo.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> c = st.find("contact", "mobile", r.get("telNo"));
                if (c == null) {
                    return MerchantServer.fail("01", "会员不存在");
                }
                return MerchantServer.ok("point", String.valueOf(num(c.get("point"))));
            }
        });

        // ---------- gifts and redemption ----------
        s.on("web/point/getPointGifts.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> gifts = new ArrayList<>(st.table("pointGift"));
                Collections.sort(gifts, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return num(a.get("consumePoint")) - num(b.get("consumePoint"));
                    }
                });
                return MerchantServer.ok("gifts", gifts);
            }
        });
        s.on("web/point/addPonitGift.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                // a money coupon gift names its coupon by marketWapId and takes the coupon's terms from it
                Map<String, Object> wap = st.find("wap", "activityId", r.get("marketWapId"));
                Object bad = checkGift(r, wap == null);
                if (bad != null) {
                    return bad;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("giftType", wap == null ? "1" : "2");
                row.put("exchangeNum", 0);
                row.put("deadlineDay", r.getInt("deadlineDay", 0));
                for (String k : new String[]{"counponDetail", "condition", "timeType", "isShare", "isHolidayUse", "isWeekendUse"}) {
                    row.put(k, wap == null ? 0 : num(wap.get(k)));
                }
                for (String k : new String[]{"content", "activityId", "useLimitDetail"}) {
                    row.put(k, wap == null ? "" : str(wap.get(k)));
                }
                for (String k : new String[]{"startTime", "endTime"}) {
                    row.put(k, r.get(k));
                }
                putGift(r, row);
                st.insert("pointGift", "giftId", row);
                return MerchantServer.ok();
            }
        });
        s.on("web/point/updatePointGift.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> row = st.find("pointGift", "giftId", r.get("giftId"));
                if (row == null) {
                    return MerchantServer.fail("01", "礼品不存在");
                }
                Object bad = checkGift(r, false);
                if (bad != null) {
                    return bad;
                }
                String name = row.get("giftName").toString();
                putGift(r, row);
                if (r.get("giftName").trim().isEmpty()) {
                    row.put("giftName", name);
                }
                return MerchantServer.ok();
            }
        });
        s.on("web/point/deletePonitGift.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> rows = st.findAll("pointGift", "giftId", r.get("giftId"));
                if (rows.isEmpty()) {
                    return MerchantServer.fail("01", "礼品不存在");
                }
                st.table("pointGift").removeAll(rows);
                return MerchantServer.ok();
            }
        });
        s.on("web/point/exchangePointGift.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> c = st.find("contact", "contactId", r.get("memberId"));
                if (c == null) {
                    return MerchantServer.fail("01", "会员不存在");
                }
                List<Map<String, Object>> wanted = list(r.get("gifts"));
                if (wanted.isEmpty()) {
                    return MerchantServer.fail("02", "请选择礼品");
                }
                int cost = 0;
                for (Map<String, Object> w : wanted) {
                    Map<String, Object> g = st.find("pointGift", "giftId", w.get("giftId"));
                    int n = Math.max(1, num(w.get("giftNum")));
                    if (g == null) {
                        return MerchantServer.fail("03", "礼品不存在");
                    }
                    if (num(g.get("giftNum")) > 0 && num(g.get("giftNum")) - num(g.get("exchangeNum")) < n) {
                        return MerchantServer.fail("04", g.get("giftName") + "已兑完");
                    }
                    cost += num(g.get("consumePoint")) * n;
                }
                if (cost > num(c.get("point"))) {
                    return MerchantServer.fail("05", "积分不足");
                }
                c.put("point", num(c.get("point")) - cost);
                for (Map<String, Object> w : wanted) {
                    Map<String, Object> g = st.find("pointGift", "giftId", w.get("giftId"));
                    int n = Math.max(1, num(w.get("giftNum")));
                    g.put("exchangeNum", num(g.get("exchangeNum")) + n);
                    for (int i = 0; i < n; i++) {
                        Map<String, Object> rec = new LinkedHashMap<>();
                        rec.put("contactId", c.get("contactId"));
                        rec.put("telNo", c.get("mobile"));
                        rec.put("memberLevelName", levelName(st, c.get("memberLevelId")));
                        rec.put("giftId", g.get("giftId"));
                        rec.put("giftName", "1".equals(str(g.get("giftType"))) ? g.get("giftName") : num(g.get("counponDetail")) / 100 + "元代金券");
                        rec.put("giftType", g.get("giftType"));
                        rec.put("consumePoint", num(g.get("consumePoint")));
                        rec.put("exchangeTime", now());
                        st.insert("exchangeRecord", "recordId", rec);
                        if (!"1".equals(str(g.get("giftType")))) {
                            // a money coupon gift gives the member that coupon, checked at the counter like the return coupons
                            Map<String, Object> cp = new LinkedHashMap<>();
                            cp.put("phone", c.get("mobile"));
                            cp.put("couponsValue", String.valueOf(num(g.get("counponDetail")) / 100));
                            cp.put("consumeAmountLimit", String.valueOf(num(g.get("condition")) / 100));
                            cp.put("title", rec.get("giftName"));
                            cp.put("sendTime", rec.get("exchangeTime"));
                            cp.put("startTime", rec.get("exchangeTime"));
                            cp.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + num(g.get("deadlineDay")) * 86400000L)));
                            cp.put("useStatus", "0");
                            cp.put("activityId", g.get("activityId"));
                            st.insert("coupon", "id", cp);
                        }
                    }
                }
                return MerchantServer.ok("point", num(c.get("point")));
            }
        });
        s.on("web/point/getExchageRecordByEntId.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("record", page(newestFirst(st.table("exchangeRecord"), "exchangeTime"), r));
            }
        });
        s.on("web/point/getExchangeRecordByTelNo.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> out = new ArrayList<>();
                String tel = r.get("telNo").trim();
                for (Map<String, Object> rec : st.table("exchangeRecord")) {
                    if (!tel.isEmpty() && str(rec.get("telNo")).contains(tel)) {
                        out.add(rec);
                    }
                }
                return MerchantServer.ok("record", newestFirst(out, "exchangeTime"));
            }
        });

        // ---------- member tickets ----------
        s.on("coupon/getAllMemberRules.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Object> out = new ArrayList<>();
                out.addAll(couponRules(st, 2));
                out.addAll(couponRules(st, 3));
                return MerchantServer.ok("memberCouponRules", out);
            }
        });
        s.on("coupon/addMemberRule.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> row = new LinkedHashMap<>();
                Object bad = putCouponRule(st, r, row);
                if (bad != null) {
                    return bad;
                }
                st.insert("memberCouponRule", "couponRuleId", row);
                return MerchantServer.ok();
            }
        });
        s.on("coupon/setMemberRule.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> row = st.find("memberCouponRule", "couponRuleId", r.get("couponRuleId"));
                if (row == null) {
                    return MerchantServer.fail("01", "规则不存在");
                }
                Map<String, Object> copy = new LinkedHashMap<>(row);
                Object bad = putCouponRule(st, r, copy);
                if (bad != null) {
                    return bad;
                }
                row.putAll(copy);
                return MerchantServer.ok();
            }
        });
        s.on("coupon/deleteMemberRule.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> rows = st.findAll("memberCouponRule", "couponRuleId", r.get("couponRuleId"));
                if (rows.isEmpty()) {
                    return MerchantServer.fail("01", "规则不存在");
                }
                st.table("memberCouponRule").removeAll(rows);
                return MerchantServer.ok();
            }
        });

        // ---------- member discounts and prices ----------
        s.on("privilege/getMemberPrivilegeType.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("privilegeType", privilegeType(st));
            }
        });
        s.on("privilege/switchMemberPrivilege.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                int type = r.getInt("privilegeType", -1);
                if (type < 0 || type > 3) {
                    return MerchantServer.fail("01", "特权类型不正确");
                }
                setting(st).put("privilegeType", type);
                return MerchantServer.ok();
            }
        });
        s.on("privilege/getAllMemberPrivilege.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> vip = new LinkedHashMap<>();
                vip.put("dishInfo", vipDishes(st, false));
                vip.put("groupInfo", vipGroups(st));
                return MerchantServer.ok("privilegeType", privilegeType(st), "vipDishData", vip,
                        "dishGroupsOfCanNotUsePrivilege", dishGroups(st), "memberPrivileges", privileges(st));
            }
        });
        MerchantServer.Handler savePrivilege = new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> p = map(r.get("rules"));
                if (st.find("memberLevel", "levelId", p.get("levelId")) == null) {
                    return MerchantServer.fail("01", "会员等级不存在");
                }
                if (num(p.get("privilegeType")) == 100) {
                    st.table("memberPrivilege").removeAll(st.findAll("memberPrivilege", "levelId", p.get("levelId")));
                    return MerchantServer.ok();
                }
                int kept = 0;
                for (Map<String, Object> rule : listOf(p.get("privileges"))) {
                    if (num(rule.get("isDeleted")) == 1) {
                        continue;
                    }
                    kept++;
                    // amounts in cents; a discount rate is 折 x 100 (9折 = 900)
                    if (num(rule.get("discount")) <= 0 || (num(p.get("privilegeType")) == 0 && num(rule.get("discount")) >= 1000)
                            || (num(p.get("privilegeType")) != 0 && num(rule.get("discount")) > num(rule.get("condition")))) {
                        return MerchantServer.fail("02", "优惠规则不正确");
                    }
                }
                if (kept == 0) {
                    return MerchantServer.fail("03", "请至少设置一条优惠规则");
                }
                savePrivilege(st, p);
                return MerchantServer.ok();
            }
        };
        s.on("privilege/addMemberPrivilege.action", savePrivilege);
        s.on("privilege/updateMemberPrivilege.action", savePrivilege);
        s.on("privilege/updateCannotUseDishGroupInMemberPrivilege.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                setting(st).put("dishGroupIds", r.get("dishGroupIds"));
                return MerchantServer.ok();
            }
        });
        // ---------- a member's privilege on an order (the merchant grants a member price) ----------
        s.on("order/getEntMemberPrivilege.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> o = st.find("order", "orderId", r.get("orderId"));
                if (o == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                if (!str(o.get("grantStatus")).isEmpty() || "01".equals(str(o.get("payFlag"))) || num(o.get("orderStatus")) == 4) {
                    return MerchantServer.fail("-2", "订单已被处理");
                }
                Map<String, Object> c = st.find("contact", "mobile", o.get("userPhone"));
                String level = c == null ? "" : str(c.get("memberLevelId"));
                int total = num(o.get("summaryPriceByFen"));
                List<Map<String, Object>> details = new ArrayList<>();
                Map<String, Object> p = st.find("memberPrivilege", "levelId", level);
                if (p != null) {
                    for (Map<String, Object> rule : listOf(p.get("privileges"))) {
                        int price = privilegePrice(num(p.get("privilegeType")), num(rule.get("condition")), num(rule.get("discount")), total);
                        if (price >= 0) {
                            Map<String, Object> d = new LinkedHashMap<>();
                            d.put("id", str(rule.get("id")));
                            d.put("privilege_name", levelName(st, level) + ruleText(num(p.get("privilegeType")), num(rule.get("condition")), num(rule.get("discount"))));
                            d.put("privilege_type", String.valueOf(num(p.get("privilegeType"))));
                            d.put("privilege_condition", num(rule.get("condition")));
                            d.put("discount", num(rule.get("discount")));
                            d.put("new_total_price", String.valueOf(price));
                            details.add(d);
                        }
                    }
                }
                Map<String, Object> info = new LinkedHashMap<>(o);
                info.put("membersCountDown", 300);
                String who = c == null ? str(o.get("userPhone")) : str(c.get("name")) + "(" + levelName(st, level) + ")";
                return MerchantServer.ok("title", "会员" + who + "到店，请确认会员优惠", "orderInfo", info, "privilegeDetail", details);
            }
        });
        s.on("order/updateGrantStatus.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> o = st.find("order", "orderId", r.get("orderId"));
                if (o == null) {
                    return MerchantServer.fail("01", "订单不存在");
                }
                if (!str(o.get("grantStatus")).isEmpty()) {
                    return MerchantServer.fail("03", "订单状态异常");
                }
                if ("01".equals(str(o.get("payFlag")))) {
                    return MerchantServer.fail("04", "订单已支付");
                }
                if (num(o.get("orderStatus")) == 4) {
                    return MerchantServer.fail("05", "订单已取消");
                }
                String deal = r.get("dealType");
                if ("2".equals(deal)) {
                    int price = r.getInt("grantPrice", -1);
                    if (price < 0 || price > num(o.get("summaryPriceByFen"))) {
                        return MerchantServer.fail("02", "优惠价格不正确");
                    }
                    o.put("grantPrice", price);
                    o.put("grantPrivilegeId", r.get("privilegeId"));
                    o.put("grantDoNotConfirm", r.get("towWeeksFlag"));
                } else if (!"3".equals(deal) && !"4".equals(deal)) {
                    return MerchantServer.fail("02", "处理类型不正确");
                }
                o.put("grantStatus", deal);
                return MerchantServer.ok();
            }
        });
        s.on("dishManage/queryVipPriceDishes.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                return MerchantServer.ok("dishInfo", vipDishes(st, true), "groupInfo", vipGroups(st));
            }
        });
        s.on("dishManage/saveDishVipPrice.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                List<Map<String, Object>> in = list(r.get("vipData"));
                if (in.isEmpty()) {
                    return MerchantServer.fail("01", "请选择菜品");
                }
                for (Map<String, Object> v : in) {
                    Map<String, Object> d = st.find("dish", "dishId", v.get("dishId"));
                    if (d == null) {
                        return MerchantServer.fail("02", "菜品不存在");
                    }
                    if (num(v.get("vipPrice")) <= 0 || num(v.get("vipPrice")) >= num(d.get("dishPrice"))) {
                        return MerchantServer.fail("03", d.get("dishName") + "的会员价应大于0且小于原价");
                    }
                }
                for (Map<String, Object> v : in) {
                    Map<String, Object> d = st.find("dish", "dishId", v.get("dishId"));
                    d.put("vipPrice", num(v.get("vipPrice")));
                    d.put("dishAttrOptionVipPrice", v.get("dishAttrOptionVipPrice"));
                    d.put("childDishVipPrice", v.get("childDishVipPrice"));
                }
                return MerchantServer.ok();
            }
        });
        s.on("dishManage/deleteDishVipPrice.action", new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                Map<String, Object> d = st.find("dish", "dishId", r.get("dishId"));
                if (d == null || num(firstNonNull(d.get("vipPrice"), -1)) < 0) {
                    return MerchantServer.fail("01", "该菜品没有会员价");
                }
                d.put("vipPrice", -1);
                d.remove("dishAttrOptionVipPrice");
                d.remove("childDishVipPrice");
                return MerchantServer.ok();
            }
        });
    }

    // ---------- helpers ----------

    /** The order total after one member privilege rule (cents), or -1 when the order does not reach its condition. */
    static int privilegePrice(int type, int condition, int discount, int total) {
        if (total < condition || (type == 2 && condition <= 0)) {
            return -1;
        }
        if (type == 0) {
            return total * discount / 1000;
        }
        if (type == 1) {
            return Math.max(0, total - discount);
        }
        return Math.max(0, total - total / condition * discount);
    }

    static String ruleText(int type, int condition, int discount) {
        String c = condition % 100 == 0 ? String.valueOf(condition / 100) : String.valueOf(condition / 100.0);
        String d = discount % 100 == 0 ? String.valueOf(discount / 100) : String.valueOf(discount / 100.0);
        if (type == 0) {
            return (condition == 0 ? "任意消费" : "满" + c + "元") + "享" + d + "折";
        }
        return (type == 2 ? "每满" : "满") + c + "元减" + d + "元";
    }

    static Map<String, Object> setting(Store st) {
        List<Map<String, Object>> t = st.table("memberSetting");
        if (t.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("defaultLevelId", "");
            m.put("autoApply", 0);
            m.put("applyType", 0);
            m.put("accumulatType", 1);
            m.put("autoAccumnlat", 0);
            m.put("privilegeType", 0);
            m.put("dishGroupIds", "");
            t.add(m);
        }
        return t.get(0);
    }

    static Map<String, Object> defaultSetting(String id, String name, int autoApply, int applyType) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("defaultLevelId", id);
        d.put("defaultLevelName", name);
        d.put("autoApply", autoApply);
        d.put("applyType", applyType);
        return d;
    }

    static List<Map<String, Object>> levels(Store st) {
        String def = str(setting(st).get("defaultLevelId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : st.table("memberLevel")) {
            Map<String, Object> m = new LinkedHashMap<>(l);
            m.put("isDefaultLevel", def.equals(str(l.get("levelId"))) ? "1" : "0");
            m.put("visible", 1);
            out.add(m);
        }
        return out;
    }

    static String levelName(Store st, Object levelId) {
        Map<String, Object> l = st.find("memberLevel", "levelId", levelId);
        return l == null ? "" : str(l.get("levelName"));
    }

    static void putLevel(MerchantServer.Request r, Map<String, Object> row) {
        row.put("levelName", r.get("levelName").trim());
        row.put("memberNotes", r.get("memberNotes"));
        row.put("validityTimeType", r.getInt("validityTimeType", 0));
        row.put("validityTimes", r.getInt("validityTimes", 0));
    }

    /** The points programme; every level gets a rule row when allLevels, else only levels whose rule is set. */
    static Map<String, Object> pointRule(Store st, boolean allLevels) {
        Map<String, Object> set = setting(st);
        List<Map<String, Object>> rules = new ArrayList<>();
        for (Map<String, Object> l : st.table("memberLevel")) {
            Map<String, Object> pr = st.find("pointRule", "levelId", l.get("levelId"));
            if (pr != null || allLevels) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("levelId", l.get("levelId"));
                m.put("levelName", l.get("levelName"));
                m.put("pointDivisor", pr == null ? 0 : num(pr.get("pointDivisor")));
                m.put("pointMultiple", pr == null ? 0 : num(pr.get("pointMultiple")));
                rules.add(m);
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("accumulatType", num(set.get("accumulatType")));
        p.put("autoAccumnlat", num(set.get("autoAccumnlat")));
        p.put("rules", rules);
        return p;
    }

    static List<Map<String, Object>> couponRules(Store st, int returnCouponType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.table("memberCouponRule")) {
            if (num(c.get("returnCouponType")) == returnCouponType) {
                out.add(c);
            }
        }
        return out;
    }

    static Object putCouponRule(Store st, MerchantServer.Request r, Map<String, Object> row) {
        int type = "2".equals(r.get("returnCouponType")) ? 2 : 3;
        List<Object> levels = new ArrayList<>();
        for (String id : r.get("memberLevelIds").split(",")) {
            if (!id.isEmpty()) {
                levels.add(id);
            }
        }
        if (levels.isEmpty()) {
            return MerchantServer.fail("01", "请选择会员等级");
        }
        for (Map<String, Object> other : couponRules(st, type)) {
            if (!str(other.get("couponRuleId")).equals(str(row.get("couponRuleId")))) {
                for (Object id : listOf(other.get("levelIds"))) {
                    if (levels.contains(str(id))) {
                        return MerchantServer.fail("02", levelName(st, id) + "已设置该赠券");
                    }
                }
            }
        }
        if (num(r.get("discount")) <= 0) {
            return MerchantServer.fail("03", "优惠券面额不正确");
        }
        row.put("returnCouponType", type);
        row.put("couponType", r.getInt("couponType", 1));
        row.put("condition", r.get("condition"));
        row.put("discount", r.get("discount"));
        for (String k : new String[]{"deadlineDay", "isShare", "privilegeTimeType", "isWeekendUse", "isHolidayUse"}) {
            row.put(k, r.getInt(k, 0));
        }
        row.put("useLimitDetail", r.get("useLimitDetail"));
        row.put("levelIds", levels);
        return null;
    }

    static int privilegeType(Store st) {
        return num(setting(st).get("privilegeType"));
    }

    static List<Map<String, Object>> privileges(Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : st.table("memberLevel")) {
            Map<String, Object> p = st.find("memberPrivilege", "levelId", l.get("levelId"));
            if (p != null) {
                p.put("levelName", l.get("levelName"));
                out.add(p);
            }
        }
        return out;
    }

    /** Replaces the level's privilege: rules marked isDeleted are dropped, new rules get ids. */
    static void savePrivilege(Store st, Map<String, Object> p) {
        List<Map<String, Object>> rules = new ArrayList<>();
        for (Map<String, Object> rule : listOf(p.get("privileges"))) {
            if (num(rule.get("isDeleted")) == 1) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", str(rule.get("id")).isEmpty() ? st.newId() : str(rule.get("id")));
            m.put("condition", num(rule.get("condition")));
            m.put("discount", num(rule.get("discount")));
            m.put("isDeleted", 0);
            rules.add(m);
        }
        Collections.sort(rules, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return num(a.get("condition")) - num(b.get("condition"));
            }
        });
        st.table("memberPrivilege").removeAll(st.findAll("memberPrivilege", "levelId", p.get("levelId")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("levelId", str(p.get("levelId")));
        row.put("levelName", levelName(st, p.get("levelId")));
        row.put("privilegeType", num(p.get("privilegeType")));
        row.put("privileges", rules);
        st.table("memberPrivilege").add(row);
    }

    /** Dish groups that can't use the member privilege, named from the dish part's groups where known. */
    static List<Map<String, Object>> dishGroups(Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : str(setting(st).get("dishGroupIds")).split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            Map<String, Object> g = st.find("dishGroup", "id", id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dishGroupId", id);
            m.put("dishGroupName", g == null ? "" : str(g.get("dishGroupName")));
            out.add(m);
        }
        return out;
    }

    /** Dishes of the dish table that have a member price (vipPrice >= 0), prices in cents; withProps adds the price-prop rows. */
    static List<Map<String, Object>> vipDishes(Store st, boolean withProps) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : st.table("dish")) {
            if (num(firstNonNull(d.get("vipPrice"), -1)) < 0) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dishId", str(d.get("dishId")));
            m.put("dishName", str(d.get("dishName")));
            m.put("dishUnit", str(d.get("dishUnit")));
            m.put("dishPrice", num(d.get("dishPrice")));
            m.put("vipPrice", num(d.get("vipPrice")));
            if (withProps && d.get("priceProps") instanceof List) {
                Object vip = d.get("dishAttrOptionVipPrice");
                List<Map<String, Object>> props = new ArrayList<>();
                for (Map<String, Object> p : listOf(d.get("priceProps"))) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("options", str(p.get("options")));
                    o.put("price", str(p.get("price")));
                    o.put("vipPrice", vip instanceof Map ? str(((Map<?, ?>) vip).get(str(p.get("options")))) : "");
                    props.add(o);
                }
                m.put("dishAttrOptionPrice", props);
            }
            out.add(m);
        }
        return out;
    }

    /** The dish groups holding dishes with a member price, each with only those dishes' ids. */
    static List<Map<String, Object>> vipGroups(Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : st.table("dishGroup")) {
            List<String> ids = new ArrayList<>();
            for (String id : str(g.get("dishIds")).split(",")) {
                Map<String, Object> d = st.find("dish", "dishId", id);
                if (d != null && num(firstNonNull(d.get("vipPrice"), -1)) >= 0) {
                    ids.add(id);
                }
            }
            if (!ids.isEmpty()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(g.get("id")));
                m.put("dishGroupName", str(g.get("dishGroupName")));
                m.put("groupType", str(g.get("groupType")));
                m.put("intro", str(g.get("intro")));
                m.put("dishIds", join(ids));
                out.add(m);
            }
        }
        return out;
    }

    static Object firstNonNull(Object a, Object b) {
        return a != null ? a : b;
    }

    static Object checkGift(MerchantServer.Request r, boolean named) {
        if (named && r.get("giftName").trim().isEmpty()) {
            return MerchantServer.fail("01", "请输入礼物名称");
        }
        if (r.getInt("consumePoint", 0) < 1) {
            return MerchantServer.fail("02", "所需积分必须大于0");
        }
        if (r.getInt("giftCount", 0) < 0) {
            return MerchantServer.fail("03", "限量份数不正确");
        }
        return null;
    }

    static void putGift(MerchantServer.Request r, Map<String, Object> row) {
        row.put("giftName", r.get("giftName").trim());
        row.put("consumePoint", r.getInt("consumePoint", 0));
        row.put("giftNum", r.getInt("giftCount", 0));
    }

    static void putContact(MerchantServer.Request r, Map<String, Object> row) {
        row.put("mobile", r.get("mobile").trim());
        row.put("name", r.get("name").trim());
        row.put("gender", r.getInt("gender", 2));
        row.put("memberLevelId", r.get("memberLevelId"));
        for (String k : new String[]{"birthday", "address", "mail", "company", "position", "remark", "labelIds"}) {
            row.put(k, r.get(k));
        }
    }

    static Map<String, Object> contactOut(Store st, Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"contactId", "name", "mobile", "birthday", "address", "mail", "company", "position", "remark"}) {
            m.put(k, str(c.get(k)));
        }
        m.put("gender", num(c.get("gender")));
        m.put("telephone", str(c.get("mobile")));
        m.put("levelName", levelName(st, c.get("memberLevelId")));
        m.put("point", num(c.get("point")));
        m.put("firstHeadLetter", headLetter(str(c.get("name")).isEmpty() ? str(c.get("mobile")) : str(c.get("name"))));
        m.put("wechat", false);
        List<Map<String, Object>> labels = new ArrayList<>();
        for (String id : str(c.get("labelIds")).split(",")) {
            Map<String, Object> l = st.find("label", "labelId", id);
            if (l != null) {
                labels.add(l);
            }
        }
        m.put("labels", labels);
        return m;
    }

    /** The member list page the app shows in its WebView: the level's members grouped by the first letter of their name. */
    static String contactListPage(Store st, String levelId) {
        List<Map<String, Object>> cs = new ArrayList<>();
        for (Map<String, Object> c : st.findAll("contact", "memberLevelId", levelId)) {
            cs.add(contactOut(st, c));
        }
        Collections.sort(cs, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                String x = str(a.get("firstHeadLetter"));
                String y = str(b.get("firstHeadLetter"));
                if (!x.equals(y)) {
                    return "#".equals(x) ? 1 : "#".equals(y) ? -1 : x.compareTo(y);
                }
                return str(a.get("mobile")).compareTo(str(b.get("mobile")));
            }
        });
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(levelName(st, levelId))).append("</title></head><body><p>共").append(cs.size()).append("位会员</p>");
        String letter = null;
        for (Map<String, Object> c : cs) {
            String l = str(c.get("firstHeadLetter"));
            if (!l.equals(letter)) {
                if (letter != null) {
                    sb.append("</ul>");
                }
                letter = l;
                sb.append("<h3 id=\"").append(esc(l)).append("\">").append(esc(l)).append("</h3><ul>");
            }
            StringBuilder labels = new StringBuilder();
            for (Object lb : (List<?>) c.get("labels")) {
                labels.append(labels.length() > 0 ? "/" : "").append(((Map<?, ?>) lb).get("labelName"));
            }
            sb.append("<li><a href=\"tel:").append(esc(str(c.get("mobile")))).append("\">").append(esc(str(c.get("name"))))
                    .append(" ").append(esc(str(c.get("mobile")))).append("</a> ").append(num(c.get("point"))).append("分 ")
                    .append(esc(labels.toString())).append("</li>");
        }
        if (letter != null) {
            sb.append("</ul>");
        }
        return sb.append("</body></html>").toString();
    }

    static MerchantServer.Handler recordHandler(final Store st, final String table, final String timeKey, final String outKey) {
        return new MerchantServer.Handler() {
            public Object handle(MerchantServer.Request r) {
                if (st.find("contact", "contactId", r.get("contactId")) == null) {
                    return MerchantServer.fail("01", "会员不存在");
                }
                return MerchantServer.ok(outKey, page(newestFirst(st.findAll(table, "contactId", r.get("contactId")), timeKey), r));
            }
        };
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, final String timeKey) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = str(b.get(timeKey)).compareTo(str(a.get(timeKey)));
                return c != 0 ? c : str(b.get("recordId")).compareTo(str(a.get("recordId")));
            }
        });
        return out;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> rows, MerchantServer.Request r) {
        int page = Math.max(1, r.getInt("page", 1));
        int size = r.getInt("pageSize", 0);
        if (size <= 0) {
            return rows;
        }
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static final int[] SEC_POS_VALUE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    static final String FIRST_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** First letter of the name's pinyin (GB2312 position order), "#" for anything else. */
    static String headLetter(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        }
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length < 2) {
            return "#";
        }
        int pos = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTER.length(); i++) {
            if (pos >= SEC_POS_VALUE[i] && pos < SEC_POS_VALUE[i + 1]) {
                return String.valueOf(FIRST_LETTER.charAt(i));
            }
        }
        return "#";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String mapId(Map<String, String> ids, Object id) {
        String m = ids.get(str(id));
        return m == null ? str(id) : m;
    }

    static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(sb.length() > 0 ? "," : "").append(p);
        }
        return sb.toString();
    }

    /** A JSON number/string as an int (Gson reads numbers as doubles). */
    static int num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A value as text; whole doubles lose their ".0". */
    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> listOf(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
    }

    static List<Map<String, Object>> list(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> l = MerchantServer.GSON.fromJson(json, new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType());
        return l == null ? new ArrayList<Map<String, Object>>() : l;
    }

    static Map<String, Object> map(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> m = MerchantServer.GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        return m == null ? new LinkedHashMap<String, Object>() : m;
    }
}
