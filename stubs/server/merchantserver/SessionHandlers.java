/*
 * Part of the merchant server stand-in: session and shell endpoints (login, enterprise, app update, settings).
 *
 * Tables read: "account" (phone, password, verifyCode: the account's fixed code, entIds comma-separated, status),
 * "enterprise" (entId, shortName, address, areaID, tel, openTime, closeTime, orderPayMode, isHasCashier, tradeId,
 * industryId, hasRent, merchantSource, productIdentification, packageVersion, deskSwitchStatus, orderMode, status,
 * helpdeskUrl/microwebUrl/npsUrl where "{server}" stands for this server's url(), the pay switches bScanC, cScanB,
 * swipeCard (0/1) and uploadPrintLog), "function" (entId, funType, subFunction), "dish" (the dish part's menu: entId,
 * weighable, isOffSell, for the pay mode). Tables kept: "vcode" (codes issued by generateCode), "token" (tokenId -> phone), "device" (the
 * devices an enterprise logged in from), "auth" (staff devices waiting for or holding the boss's authorisation),
 * "push" (messages queued for a device's push regId: content, passThrough; the test's push stand-in delivers them),
 * "feedback", "announcement", "apkVersion" (packageName, version, downLoadUrl, content: published app packages).
 * Sessions: store.sessions, id -> {phone, entId, deviceId, ...}; the JSESSIONID cookie of the login answer carries the id.
 */
package merchantserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SessionHandlers {

    /** How long an issued code stays valid. */
    static final long CODE_TTL_MS = 5 * 60 * 1000;

    static final Random RANDOM = new Random();

    /** The session row of the request (phone, entId, deviceId, ...), or null when it has none. */
    public static Map<String, Object> session(MerchantServer s, MerchantServer.Request req) {
        return req.sessionId == null ? null : s.store.sessions.get(req.sessionId);
    }

    /** The enterprise row of the request's session, or null. */
    public static Map<String, Object> enterprise(MerchantServer s, MerchantServer.Request req) {
        Map<String, Object> session = session(s, req);
        return session == null ? null : s.store.find("enterprise", "entId", session.get("entId"));
    }

    /** The answer for a request without a valid session: "111" makes the app log in again. */
    static Map<String, Object> expired() {
        return MerchantServer.fail("111", "登录已失效，请重新登录");
    }

    static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** A url of the seed with "{server}" replaced by this server's url. */
    static String serverUrl(MerchantServer s, Map<String, Object> row, String key) {
        return str(row, key).replace("{server}", s.url());
    }

    static List<String> entIds(Map<String, Object> account) {
        List<String> out = new ArrayList<>();
        for (String id : str(account, "entIds").split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** The function list of an enterprise, in the shape of the app's Function bean. */
    static List<Map<String, Object>> functions(MerchantServer s, String entId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : s.store.findAll("function", "entId", entId)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("funType", f.get("funType"));
            m.put("subFunction", f.get("subFunction") == null ? new ArrayList<>() : f.get("subFunction"));
            out.add(m);
        }
        return out;
    }

    /** Checks the code: the latest unexpired code issued for the phone, or the account's own fixed code. */
    static boolean codeMatches(MerchantServer s, Map<String, Object> account, String phone, String code) {
        if (code.isEmpty()) {
            return false;
        }
        if (code.equals(str(account, "verifyCode"))) {
            return true;
        }
        List<Map<String, Object>> issued = s.store.findAll("vcode", "phone", phone);
        if (issued.isEmpty()) {
            return false;
        }
        Map<String, Object> last = issued.get(issued.size() - 1);
        boolean fresh = System.currentTimeMillis() - ((Number) last.get("time")).longValue() < CODE_TTL_MS;
        if (fresh && code.equals(last.get("code"))) {
            s.store.table("vcode").remove(last);
            return true;
        }
        return false;
    }

    static void register(final MerchantServer s) {
        // 获取验证码：给已注册的手机号发一个6位验证码
        s.on("sdm/vcode/generateCode.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String phone = req.get("phone");
                if (s.store.find("account", "phone", phone) == null) {
                    return MerchantServer.fail("01", "该手机号未注册");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("phone", phone);
                row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
                row.put("time", System.currentTimeMillis());
                // The code is only stored in "vcode" and is sent nowhere, while the endpoint's
                // comment describes sending it to the phone; a caller has to read it from that
                // table or use the account's fixed verifyCode, which codeMatches also accepts.
                s.store.table("vcode").add(row);
                return MerchantServer.ok();
            }
        });

        // 校验验证码：通过后发放tokenId，并返回该手机号名下的企业
        s.on("sdm/vcode/verifyCode.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String phone = req.get("phone");
                Map<String, Object> account = s.store.find("account", "phone", phone);
                if (account == null) {
                    return MerchantServer.fail("01", "该手机号未注册");
                }
                if (!codeMatches(s, account, phone, req.get("code"))) {
                    return MerchantServer.fail("02", "验证码错误");
                }
                String tokenId = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> token = new LinkedHashMap<>();
                token.put("tokenId", tokenId);
                token.put("phone", phone);
                s.store.table("token").add(token);
                List<Map<String, Object>> companies = new ArrayList<>();
                for (String entId : entIds(account)) {
                    Map<String, Object> ent = s.store.find("enterprise", "entId", entId);
                    if (ent == null) {
                        continue;
                    }
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("entId", entId);
                    c.put("shortName", ent.get("shortName"));
                    c.put("helpdeskUrl", serverUrl(s, ent, "helpdeskUrl"));
                    c.put("microwebUrl", serverUrl(s, ent, "microwebUrl"));
                    companies.add(c);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("tokenId", tokenId);
                data.put("npsUrl", companies.isEmpty() ? "" : serverUrl(s, s.store.find("enterprise", "entId", companies.get(0).get("entId")), "npsUrl"));
                data.put("companyInfo", companies);
                return MerchantServer.ok("data", data);
            }
        });

        // 商家登录（节点服务器）：校验tokenId与企业，开会话，记下登录设备
        s.on("ggsj/login.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String phone = req.get("phone");
                Map<String, Object> token = s.store.find("token", "tokenId", req.get("tokenId"));
                if (token == null || !phone.equals(token.get("phone"))) {
                    return MerchantServer.fail("01", "登录信息已失效，请重新登录");
                }
                Map<String, Object> account = s.store.find("account", "phone", phone);
                String entId = req.get("entId");
                if (account == null || !entIds(account).contains(entId)) {
                    return MerchantServer.fail("01", "无此企业的登录权限");
                }
                Map<String, Object> ent = s.store.find("enterprise", "entId", entId);
                if (ent == null || "0".equals(str(ent, "status"))) {
                    return MerchantServer.fail("-2", "暂未开放");
                }
                String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                Map<String, Object> session = new LinkedHashMap<>();
                session.put("phone", phone);
                session.put("entId", entId);
                session.put("tokenId", req.get("tokenId"));
                session.put("deviceId", req.get("deviceId"));
                s.store.sessions.put(sid, session);
                if (!req.get("deviceId").isEmpty()) {
                    Map<String, Object> device = null;
                    for (Map<String, Object> d : s.store.findAll("device", "entId", entId)) {
                        if (req.get("deviceId").equals(d.get("deviceId"))) {
                            device = d;
                        }
                    }
                    if (device == null) {
                        device = new LinkedHashMap<>();
                        device.put("entId", entId);
                        device.put("deviceId", req.get("deviceId"));
                        s.store.insert("device", "id", device);
                    }
                    for (String key : Arrays.asList("deviceModel", "deviceOsVersion", "deviceOsType", "appVersion", "regId")) {
                        if (!req.get(key).isEmpty()) {
                            device.put(key, req.get(key));
                        }
                    }
                    device.put("lastLoginTime", System.currentTimeMillis());
                }
                return MerchantServer.ok("tokenId", req.get("tokenId"), "bScanC", DishHandlers.num(ent.get("bScanC")),
                        "cScanB", DishHandlers.num(ent.get("cScanB")), "swipeCard", DishHandlers.num(ent.get("swipeCard")),
                        "uploadPrintLog", str(ent, "uploadPrintLog"), "JSESSIONID", sid);
            }
        });

        // 企业信息及功能权限
        s.on("web/companyInfo/query.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                String entId = str(ent, "entId");
                List<String> devices = new ArrayList<>();
                for (Map<String, Object> d : s.store.findAll("device", "entId", entId)) {
                    devices.add(str(d, "deviceId"));
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("short_name", ent.get("shortName"));
                for (String key : Arrays.asList("areaID", "tel", "address", "openTime", "closeTime", "orderPayMode",
                        "isHasCashier", "tradeId", "industryId", "hasRent", "merchantSource", "productIdentification", "packageVersion")) {
                    result.put(key, ent.get(key));
                }
                result.put("deviceList", devices);
                result.put("functions", functions(s, entId));
                return MerchantServer.ok("result", result);
            }
        });

        // 商家基本信息：桌台区分开关、营业时间、结账模式、收银员开关
        s.on("web/catering/getStoreBaseInfo.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                Map<String, Object> time = new LinkedHashMap<>();
                time.put("openTime", ent.get("openTime"));
                time.put("closeTime", ent.get("closeTime"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("deskSwitchStatus", ent.get("deskSwitchStatus"));
                data.put("companyShortName", ent.get("shortName"));
                data.put("businessTime", time);
                data.put("orderPayMode", ent.get("orderPayMode"));
                data.put("isHasCashier", ent.get("isHasCashier"));
                return MerchantServer.ok("data", data);
            }
        });

        // 预约订单模式（医院行业登录时读取）：医院部分若注册同一路径，以其为准。
        s.on("book/getOrderMode.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                return MerchantServer.ok("orderMode", str(ent, "orderMode"));
            }
        });
        // 员工设备扫码登录：生成授权二维码（带 authId 与设备的推送 regId）
        s.on("sdm/web/wx/authUrl.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                if (req.get("deviceId").isEmpty() || req.get("regId").isEmpty()) {
                    return MerchantServer.fail("01", "设备信息不全");
                }
                Map<String, Object> auth = new LinkedHashMap<>();
                for (String key : Arrays.asList("deviceId", "deviceModel", "deviceOsVersion", "regId", "appVersion", "product")) {
                    auth.put(key, req.get(key));
                }
                auth.put("deviceName", req.get("deviceModel"));
                auth.put("status", "0");
                s.store.insert("auth", "id", auth);
                return MerchantServer.ok("qrUrl", s.url() + "sdm/web/wx/auth?authId=" + auth.get("id") + "&regId=" + req.get("regId"));
            }
        });

        // 老板扫码后查询待授权设备的信息
        s.on("ggsj/authDeviceInfo.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                if (session(s, req) == null) {
                    return expired();
                }
                Map<String, Object> auth = s.store.find("auth", "id", req.get("authId"));
                if (auth == null || !req.get("regId").equals(auth.get("regId"))) {
                    return MerchantServer.fail("01", "二维码已失效");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("deviceModel", auth.get("deviceModel"));
                data.put("deviceName", auth.get("deviceName"));
                data.put("product", auth.get("product"));
                return MerchantServer.ok("data", data);
            }
        });

        // 老板确认授权：记下权限，把授权登录消息放进该设备的推送队列
        s.on("ggsj/authConfirm.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                Map<String, Object> auth = s.store.find("auth", "id", req.get("authId"));
                if (auth == null || !req.get("regId").equals(auth.get("regId"))) {
                    return MerchantServer.fail("01", "二维码已失效");
                }
                if (nameTaken(s, ent, req.get("deviceName"), auth)) {
                    return MerchantServer.fail("-2", "设备名称已存在");
                }
                auth.put("entId", ent.get("entId"));
                auth.put("status", "1");
                putRights(auth, req);
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("bizType", "1101");
                msg.put("entId", ent.get("entId"));
                msg.put("appNodeUrl", serverUrl(s, ent, "helpdeskUrl"));
                msg.put("microwebUrl", serverUrl(s, ent, "microwebUrl"));
                msg.put("npsUrl", serverUrl(s, ent, "npsUrl"));
                msg.put("deskSwitchStatus", ent.get("deskSwitchStatus"));
                for (String key : Arrays.asList("deviceName", "returnCouponRight", "verifyCouponRight", "orderRight", "memberController", "invoiceRight")) {
                    msg.put(key, auth.get(key));
                }
                push(s, str(auth, "regId"), msg);
                return MerchantServer.ok();
            }
        });

        // 已授权设备列表
        s.on("ggsj/authDeviceList.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> auth : s.store.findAll("auth", "entId", ent.get("entId"))) {
                    if ("1".equals(auth.get("status")) && req.get("product").equals(auth.get("product"))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        for (String key : Arrays.asList("id", "deviceName", "returnCouponRight", "verifyCouponRight", "orderRight", "memberController", "invoiceRight")) {
                            m.put(key, auth.get(key));
                        }
                        list.add(m);
                    }
                }
                return MerchantServer.ok("data", list);
            }
        });

        // 修改设备名称与权限，并推送权限变更
        s.on("ggsj/updateAuth.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                Map<String, Object> auth = authOf(s, ent, req.get("authId"));
                if (auth == null) {
                    return MerchantServer.fail("01", "该设备未授权");
                }
                if (nameTaken(s, ent, req.get("deviceName"), auth)) {
                    return MerchantServer.fail("-2", "设备名称已存在");
                }
                putRights(auth, req);
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("bizType", "1104");
                msg.put("entId", ent.get("entId"));
                for (String key : Arrays.asList("deviceName", "returnCouponRight", "verifyCouponRight", "orderRight", "memberController", "invoiceRight")) {
                    msg.put(key, auth.get(key));
                }
                push(s, str(auth, "regId"), msg);
                return MerchantServer.ok();
            }
        });

        // 取消授权：设备的会话作废，推送取消授权
        s.on("ggsj/cancelAuth.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                Map<String, Object> auth = authOf(s, ent, req.get("authId"));
                if (auth == null) {
                    return MerchantServer.fail("01", "该设备未授权");
                }
                auth.put("status", "2");
                s.store.sessions.values().removeIf(new java.util.function.Predicate<Map<String, Object>>() {
                    @Override
                    public boolean test(Map<String, Object> session) {
                        return session.get("authId") != null && session.get("authId").equals(auth.get("id"));
                    }
                });
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("bizType", "1103");
                msg.put("entId", ent.get("entId"));
                push(s, str(auth, "regId"), msg);
                return MerchantServer.ok();
            }
        });

        // 已授权的员工设备登录：按设备id找授权，开会话
        s.on("wxLogin/deviceLogin.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> auth = null;
                for (Map<String, Object> a : s.store.findAll("auth", "deviceId", req.get("deviceId"))) {
                    if ("1".equals(a.get("status")) && req.get("entId").equals(a.get("entId"))) {
                        auth = a;
                    }
                }
                if (auth == null) {
                    return MerchantServer.fail("-2", "该设备未授权");
                }
                Map<String, Object> ent = s.store.find("enterprise", "entId", auth.get("entId"));
                String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                Map<String, Object> session = new LinkedHashMap<>();
                session.put("entId", auth.get("entId"));
                session.put("deviceId", auth.get("deviceId"));
                session.put("authId", auth.get("id"));
                s.store.sessions.put(sid, session);
                Map<String, Object> company = new LinkedHashMap<>();
                company.put("short_name", ent.get("shortName"));
                Map<String, Object> tenant = new LinkedHashMap<>();
                tenant.put("uploadPrintLog", str(ent, "uploadPrintLog"));
                tenant.put("adminNo", auth.get("deviceName"));
                return MerchantServer.ok("bScanC", DishHandlers.num(ent.get("bScanC")), "cScanB", DishHandlers.num(ent.get("cScanB")),
                        "swipeCard", DishHandlers.num(ent.get("swipeCard")), "companyInfo", company, "tenant", tenant, "JSESSIONID", sid);
            }
        });

        // 员工退出登录：会话作废
        s.on("ggsj/staffLoginOut.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                if (session(s, req) == null) {
                    return expired();
                }
                s.store.sessions.remove(req.sessionId);
                return MerchantServer.ok();
            }
        });

        // 推送注册：记下设备的 regId 与别名
        s.on("csnc/registerGGSJ.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> row = s.store.find("pushDevice", "alias", req.get("alias"));
                if (row == null) {
                    row = new LinkedHashMap<>();
                    s.store.table("pushDevice").add(row);
                }
                for (String key : Arrays.asList("regId", "alias", "userAcount", "deviceModel", "deviceOsVersion", "appVersion", "osType")) {
                    row.put(key, req.get(key));
                }
                return MerchantServer.ok();
            }
        });

        // 修改企业信息
        s.on("web/companyInfo/update.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                if (req.get("info.short_name").trim().isEmpty()) {
                    return MerchantServer.fail("01", "企业简称不能为空");
                }
                ent.put("shortName", req.get("info.short_name"));
                ent.put("areaID", req.get("info.areaID"));
                ent.put("tel", req.get("info.tel"));
                ent.put("address", req.get("info.address"));
                return MerchantServer.ok();
            }
        });

        // 营业时间
        s.on("order/setBusinessTime.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                ent.put("openTime", req.get("openTime"));
                ent.put("closeTime", req.get("closeTime"));
                return MerchantServer.ok();
            }
        });

        // 区分桌位开关
        s.on("order/setDeskSwitchStatus.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                if (!"0".equals(req.get("status")) && !"1".equals(req.get("status"))) {
                    return MerchantServer.fail("01", "参数错误");
                }
                ent.put("deskSwitchStatus", req.get("status"));
                return MerchantServer.ok();
            }
        });

        // 自助点餐结账模式：0 餐前结账，1 餐后结账；菜单里有在售的称重菜品时只能餐后结账（"-2"）
        s.on("order/setOrderPayMode.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> ent = enterprise(s, req);
                if (ent == null) {
                    return expired();
                }
                String mode = req.get("payMode");
                if (!"0".equals(mode) && !"1".equals(mode)) {
                    return MerchantServer.fail("01", "参数错误");
                }
                if ("0".equals(mode)) {
                    for (Map<String, Object> d : s.store.findAll("dish", "entId", ent.get("entId"))) {
                        if ("1".equals(str(d, "weighable").replace(".0", "")) && !"1".equals(str(d, "isOffSell"))) {
                            return MerchantServer.fail("-2", "菜单中包含称重菜品，仅支持餐后结账模式");
                        }
                    }
                }
                ent.put("orderPayMode", mode);
                return MerchantServer.ok();
            }
        });

        // 意见反馈
        s.on("web/catering/addFeedBack.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                if (req.get("content").trim().isEmpty()) {
                    return MerchantServer.fail("01", "反馈内容不能为空");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : Arrays.asList("entId", "product", "content", "version", "phone")) {
                    row.put(key, req.get(key));
                }
                row.put("createTime", System.currentTimeMillis());
                s.store.insert("feedback", "id", row);
                return MerchantServer.ok();
            }
        });

        // 公告列表（平台发布的公告，新的在前，分页）
        s.on("announcement/getAnnouncementListByClient.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                if (session(s, req) == null) {
                    return expired();
                }
                List<Map<String, Object>> all = announcements(s);
                int size = Math.max(1, req.getInt("pageSize", 10));
                int from = Math.max(0, (req.getInt("pageIndex", 1) - 1) * size);
                return MerchantServer.ok("item", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
            }
        });

        // 最新一条公告（字段直接放在应答里）
        s.on("announcement/queryLastAnnouncement.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                if (session(s, req) == null) {
                    return expired();
                }
                List<Map<String, Object>> all = announcements(s);
                Map<String, Object> answer = MerchantServer.ok();
                if (!all.isEmpty()) {
                    answer.putAll(all.get(0));
                }
                return answer;
            }
        });

        // 检查更新（NPS）：有比当前新的版本时返回"01"和下载地址
        s.on("npsV2/apkversion/checkUpdate", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> newest = newestApk(s, req.get("packageName"));
                if (newest == null || compareVersion(str(newest, "version"), req.get("version")) <= 0) {
                    return MerchantServer.fail("00", "已是最新版本");
                }
                return MerchantServer.ok("returnCode", "01", "version", newest.get("version"),
                        "downLoadUrl", serverUrl(s, newest, "downLoadUrl"));
            }
        });

        // 下载新版安装包（启动配置与检查更新给出的下载地址）：返回该包最新版本的文件内容
        s.on("download/ggsj.apk", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> newest = newestApk(s, "com.valmezo.android.ggsj");
                return newest == null ? MerchantServer.fail("404", "no such file") : str(newest, "content");
            }
        });
    }

    /** The newest published app version (table "apkVersion": packageName, version, downLoadUrl, content), or null. */
    static Map<String, Object> newestApk(MerchantServer s, String packageName) {
        Map<String, Object> newest = null;
        for (Map<String, Object> v : s.store.findAll("apkVersion", "packageName", packageName)) {
            if (newest == null || compareVersion(str(v, "version"), str(newest, "version")) > 0) {
                newest = v;
            }
        }
        return newest;
    }

    static List<Map<String, Object>> announcements(MerchantServer s) {
        List<Map<String, Object>> all = new ArrayList<>(s.store.table("announcement"));
        java.util.Collections.sort(all, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(b, "createTime").compareTo(str(a, "createTime"));
            }
        });
        return all;
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    static Map<String, Object> authOf(MerchantServer s, Map<String, Object> ent, String authId) {
        Map<String, Object> auth = s.store.find("auth", "id", authId);
        return auth != null && "1".equals(auth.get("status")) && str(ent, "entId").equals(auth.get("entId")) ? auth : null;
    }

    static boolean nameTaken(MerchantServer s, Map<String, Object> ent, String name, Map<String, Object> self) {
        for (Map<String, Object> a : s.store.findAll("auth", "entId", ent.get("entId"))) {
            if (a != self && "1".equals(a.get("status")) && name.equals(a.get("deviceName"))) {
                return true;
            }
        }
        return false;
    }

    static void putRights(Map<String, Object> auth, MerchantServer.Request req) {
        for (String key : Arrays.asList("deviceName", "returnCouponRight", "verifyCouponRight", "orderRight", "memberController", "invoiceRight")) {
            auth.put(key, req.get(key));
        }
    }

    /**
     * Queues a push message for a device (table "push": regId, content, passThrough); the push stand-in delivers it.
     * A rights change (1104) goes as a notification message, the rest as pass-through messages.
     */
    public static void push(MerchantServer s, String regId, Map<String, Object> content) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("regId", regId);
        row.put("content", MerchantServer.GSON.toJson(content));
        row.put("passThrough", !"1104".equals(content.get("bizType")));
        s.store.table("push").add(row);
    }
}
