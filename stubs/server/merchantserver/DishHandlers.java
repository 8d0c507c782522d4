/*
 * Part of the merchant server stand-in: dish management endpoints (dishes, set menus, categories, units, garnish, props,
 * sell-outs, supply, recommendations, specials).
 *
 * Tables kept (other parts may read them; every row is in the shape the app's parsers read, extra keys are harmless):
 *  "dish"       one row per dish or set menu, in the menu's "allDishJa" shape (OrderHelpUtils.getAllDishFromJson):
 *               dishId, dishName, dishNo, dishUnit, dishPrice (int, cents), weighable (0/1), dishType (0 dish, 1 set menu),
 *               groupType (0), intro, dishPic, isSoldOut ("0"/"1"), isOffSell ("0" on shelf, "1" off shelf),
 *               classificationId, classificationName, omnivorous, vipPrice (-1 none), isLimit (0/1), dailySupplies,
 *               todayAddSupplies, residualQuantity (dailySupplies + todayAddSupplies - sold today, kept by this file),
 *               sales, isSpecialty (1: in the recommended group), isBelongCombo (1: part of a set menu),
 *               propsList / notInfluencePricepropsList ([{name, influencePrice, multiSelect, list:[{optionName,
 *               isAvailable}]}], isAvailable "true" = offered but not chosen), auxiliary (garnish: [{dishId, dishName,
 *               dishPrice, dishUnit}]), priceProps ([{id, options "大|麻辣", price (cents)}]),
 *               setMealDishList (set menus: [{dishId, dishName, attrCombo, price, num, groupType, subDishList}]),
 *               soldOutWay (0: the day's supply used up, shown with "add supply"; 1: sold out by hand), sort.
 *  "dishGroup"  categories in display order: id, dishGroupName, groupType (0), intro, dishIds (comma-separated, in
 *               dish order), sort. The recommended group is the row named "特色菜推荐".
 *  "specialOffer" specials in the menu's "specialOfferDishes" shape: id, dishId, dishName, dishUnit, dishPic,
 *               originalPrice, presentPrice (cents), sort, timeType, startTime, endTime, useTime, maxSalesNum, isShare,
 *               isWeekendUse, isHolidayUse, isLimit, dailySupplies, attrCombo ([{attrName, optionName, multiSelect}]);
 *               isCurrentUsable and unavailableType are worked out when asked (usableNow).
 *  "dishUnit" (id, dishUnitName, unitRank), "dishClass" (id, classificationName, omnivorousFlag, keywords),
 *  "soldOutRecord" (dishId, dishName, dishType, date yyyy-MM-dd, soldOutWay), "dishSetting" (entId, autoSoldOut,
 *  menuModel), "uploadedFile" (filePath, bytes).
 * menu(store) answers the menu ("order/queryEntDishMenus.action" form) from these tables.
 */
package merchantserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own: every handler reads and changes rows of the Store taken from the
 * server in register. Any change to group membership, set-menu contents or supply is followed by
 * derive, so that isSpecialty, isBelongCombo, residualQuantity and supply sell-outs stay in step.
 */
public class DishHandlers {

    /**
     * The recommended group is found by this name alone; derive gives a dish isSpecialty 1 exactly
     * when its id is in that group's dishIds.
     */
    static final String RECOMMEND_GROUP = "特色菜推荐";

    /** The menu: dishes on shelf (sold-out ones apart), specials and categories. */
    public static Map<String, Object> menu(Store store) {
        // Off-shelf dishes are left out entirely, while on-shelf ones go to allDishJa or
        // soldOutDishes by isSoldOut; the dish rows and the dishGroup table go out as they stand,
        // so the answer shows their current state.
        List<Map<String, Object>> dishes = new ArrayList<>();
        List<Map<String, Object>> soldOut = new ArrayList<>();
        List<Map<String, Object>> offers = new ArrayList<>();
        for (Map<String, Object> o : store.table("specialOffer")) {
            // Each offer is copied before usableNow fills in isCurrentUsable and unavailableType,
            // so these time-dependent flags go only into this answer and never into the stored
            // specialOffer rows.
            offers.add(usableNow(new LinkedHashMap<>(o)));
        }
        for (Map<String, Object> d : store.table("dish")) {
            if ("1".equals(str(d.get("isOffSell")))) {
                continue;
            }
            ("1".equals(str(d.get("isSoldOut"))) ? soldOut : dishes).add(d);
        }
        return MerchantServer.ok("allDishJa", dishes, "soldOutDishes", soldOut,
                "specialOfferDishes", offers, "groupInfo", store.table("dishGroup"));
    }

    static void register(final MerchantServer s) {
        final Store st = s.store;

        // ---------- 菜品 ----------
        s.on("order/addDish.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // A null row tells saveDish to create a dish; update passes the row it found, so
                // both get the same checks and field rules.
                return saveDish(st, req, null);
            }
        });
        s.on("order/updateDish.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> d = st.find("dish", "dishId", req.get("dishId"));
                if (d == null) {
                    return MerchantServer.fail("01", "菜品不存在");
                }
                return saveDish(st, req, d);
            }
        });
        s.on("order/deleteDish.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // dishId：一个或逗号分隔的多个（下架列表的“全部删除”）
                List<Map<String, Object>> ds = dishes(st, req.get("dishId"));
                if (ds.isEmpty()) {
                    return MerchantServer.fail("01", "菜品不存在");
                }
                // 03：拒绝并说明原因（调用方显示 returnMsg）
                for (Map<String, Object> d : ds) {
                    // Every listed dish is checked before any is removed, so when one of them sits
                    // in a set menu nothing is deleted and the answer names that dish.
                    if (!combosOf(st, str(d.get("dishId"))).isEmpty()) {
                        return MerchantServer.fail("03", d.get("dishName") + "属于套餐，不能删除");
                    }
                }
                for (Map<String, Object> d : ds) {
                    String id = str(d.get("dishId"));
                    st.table("dish").remove(d);
                    // An empty list makes setGroups drop the id from every category's dishIds, and
                    // the dish's specials are removed with it.
                    setGroups(st, id, new ArrayList<String>());
                    st.table("specialOffer").removeAll(st.findAll("specialOffer", "dishId", id));
                }
                return MerchantServer.ok("returnMsg", "删除成功");
            }
        });
        s.on("order/queryDishInfoById.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> d = st.find("dish", "dishId", req.get("dishId"));
                if (d == null) {
                    return MerchantServer.fail("01", "菜品不存在");
                }
                return MerchantServer.ok("dishDesc", suitInfo(d));
            }
        });
        s.on("web/catering/uploadFile.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                byte[] bytes = req.files.get("file");
                // The upload is refused when no bytes arrived under the key file.
                if (bytes == null || bytes.length == 0) {
                    return MerchantServer.fail("01", "没有文件");
                }
                // The path is made here from a new store id and always ends in .jpg, whatever was
                // sent; the bytes are kept in uploadedFile under that path.
                String path = "upload/dish/" + st.newId() + ".jpg";
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("filePath", path);
                row.put("bytes", bytes);
                st.table("uploadedFile").add(row);
                return MerchantServer.ok("filePath", path);
            }
        });
        s.on("dishManage/dishSort.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> g = st.find("dishGroup", "id", req.get("groupId"));
                List<Map<String, Object>> sorts = jsonList(req.get("dishSort"));
                if (sorts == null) {
                    return MerchantServer.fail("01", "参数错误");
                }
                // Sorting the posted pairs by their sort value first makes ids list the submitted
                // dishes in that order: [{id:9,sort:0},{id:4,sort:1}] gives ids [9, 4].
                sortBy(sorts);
                List<String> ids = new ArrayList<>();
                for (Map<String, Object> o : sorts) {
                    ids.add(str(o.get("id")));
                    Map<String, Object> d = st.find("dish", "dishId", o.get("id"));
                    if (d != null) {
                        // Integer.parseInt also takes sorts posted as JSON numbers, because str
                        // prints a whole Double without a fraction, 2.0 as "2".
                        d.put("sort", Integer.parseInt(str(o.get("sort"))));
                    }
                }
                // With a group holding "4,7,9" and the submission above, the group becomes
                // "9,4,7": posted dishes first, then the rest in their old order.
                if (g != null) {
                    // 组内未提交的菜品排在后面
                    for (String id : split(str(g.get("dishIds")))) {
                        if (!ids.contains(id)) {
                            ids.add(id);
                        }
                    }
                    g.put("dishIds", join(ids));
                } else {
                    // 套餐排序：按提交顺序重排套餐行
                    List<Map<String, Object>> table = st.table("dish");
                    // Each id in turn is taken out and added at the end, so the submitted set
                    // menus finish as the last rows of the dish table, in submission order, after
                    // every row that was not posted.
                    for (String id : ids) {
                        Map<String, Object> d = st.find("dish", "dishId", id);
                        table.remove(d);
                        table.add(d);
                    }
                }
                return MerchantServer.ok("returnMsg", "排序成功");
            }
        });

        // ---------- 类型、单位 ----------
        s.on("dishManage/queryDishClassificationByGgsj.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : classes(st)) {
                    // An empty dishName lists every class; otherwise a class is kept when its name
                    // contains the text. Copies are made so keywords is dropped only from the
                    // answer and stays in the catalogue for defaultClassAndOmnivorous.
                    if (req.get("dishName").isEmpty() || str(c.get("classificationName")).contains(req.get("dishName"))) {
                        Map<String, Object> o = new LinkedHashMap<>(c);
                        o.remove("keywords");
                        out.add(o);
                    }
                }
                return MerchantServer.ok("returnData", out);
            }
        });
        s.on("dishManage/defaultClassAndOmnivorous.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String name = req.get("dishName");
                Map<String, Object> out = new LinkedHashMap<>();
                // The answer starts as no class (-1) and is only overwritten by a match below.
                out.put("classificationId", "-1");
                out.put("classificationName", "");
                out.put("omnivorous", "-1");
                out.put("omnivorousFlag", "0");
                // 同名菜品沿用其类型，否则按类型关键字匹配
                Map<String, Object> same = st.find("dish", "dishName", name);
                // A same-named dish with an empty classificationId is passed over and keyword
                // matching is tried instead; when the found dish has an empty omnivorous it is
                // sent as -1.
                if (same != null && !str(same.get("classificationId")).isEmpty()) {
                    out.put("classificationId", str(same.get("classificationId")));
                    out.put("classificationName", str(same.get("classificationName")));
                    out.put("omnivorous", str(same.get("omnivorous")).isEmpty() ? "-1" : str(same.get("omnivorous")));
                    return MerchantServer.ok("classification", out);
                }
                // Classes are tried in catalogue order and the first keyword contained in the name
                // wins: "红烧鱼" holds "烧" from class 1, so it gets class 1 with omnivorousFlag 1
                // even though "鱼" would match too. In this branch omnivorous stays -1 and only
                // omnivorousFlag carries the class's value.
                for (Map<String, Object> c : classes(st)) {
                    for (String k : str(c.get("keywords")).split(",")) {
                        if (!k.isEmpty() && name.contains(k)) {
                            out.put("classificationId", str(c.get("id")));
                            out.put("classificationName", str(c.get("classificationName")));
                            out.put("omnivorousFlag", str(c.get("omnivorousFlag")));
                            return MerchantServer.ok("classification", out);
                        }
                    }
                }
                return MerchantServer.ok("classification", out);
            }
        });
        s.on("dishManage/queryDishUnit.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // The two units are seeded whenever the table is found empty, so deleting every
                // unit brings them back at the next query.
                if (st.table("dishUnit").isEmpty()) {
                    // 系统自带的单位
                    for (String u : new String[]{"份", "斤"}) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("dishUnitName", u);
                        row.put("unitRank", "0");
                        st.insert("dishUnit", "id", row);
                    }
                }
                return MerchantServer.ok("dishUnit", st.table("dishUnit"));
            }
        });
        s.on("order/addUnitofDish.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // The name is trimmed before the checks, so " 份 " is refused as a duplicate of 份
                // with code 20.
                String unit = req.get("unit").trim();
                if (unit.isEmpty()) {
                    return MerchantServer.fail("01", "单位不能为空");
                }
                if (st.find("dishUnit", "dishUnitName", unit) != null) {
                    return MerchantServer.fail("20", "单位已存在");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dishUnitName", unit);
                // unitRank is one more than the number of units already held, 3 when 份 and 斤
                // exist; the seeded units have rank 0.
                row.put("unitRank", String.valueOf(st.table("dishUnit").size() + 1));
                st.insert("dishUnit", "id", row);
                return MerchantServer.ok("returnMsg", "添加成功");
            }
        });
        s.on("dishManage/deleteDishUnit.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> u = st.find("dishUnit", "id", req.get("dishUnitId"));
                if (u == null) {
                    return MerchantServer.fail("01", "单位不存在");
                }
                // Dishes keep their dishUnit text, which is a name rather than this id, so
                // removing a unit does not touch them.
                st.table("dishUnit").remove(u);
                return MerchantServer.ok("returnMsg", "删除成功");
            }
        });

        // ---------- 分类 ----------
        s.on("groupManage/queryDishGroup.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // The category screen gets the same payload as the menu, with the specials list
                // emptied.
                Map<String, Object> m = menu(st);
                m.put("specialOfferDishes", new ArrayList<>());
                return m;
            }
        });
        s.on("groupManage/addDishGroup.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                String name = req.get("groupName").trim();
                if (name.isEmpty()) {
                    return MerchantServer.fail("01", "类别名称不能为空");
                }
                if (st.find("dishGroup", "dishGroupName", name) != null) {
                    return MerchantServer.fail("20", "类别已存在");
                }
                addGroup(st, name, req.get("intro"));
                return MerchantServer.ok("returnMsg", "添加成功");
            }
        });
        s.on("groupManage/renameDishGroup.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> g = st.find("dishGroup", "id", req.get("groupId"));
                String name = req.get("newName").trim();
                if (g == null || name.isEmpty()) {
                    return MerchantServer.fail("01", "参数错误");
                }
                Map<String, Object> same = st.find("dishGroup", "dishGroupName", name);
                // Finding the group itself under the new name is allowed, so saving an unchanged
                // name with a new intro succeeds; intro is always overwritten with what was
                // posted.
                if (same != null && same != g) {
                    return MerchantServer.fail("20", "类别已存在");
                }
                g.put("dishGroupName", name);
                g.put("intro", req.get("intro"));
                return MerchantServer.ok("returnMsg", "编辑成功");
            }
        });
        s.on("groupManage/deleteDishGroup.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> g = st.find("dishGroup", "id", req.get("groupId"));
                if (g == null) {
                    return MerchantServer.fail("02", "类别不存在");
                }
                // 01：类别下还有菜品，需先转移（DishCategoryEditAdapter 按 01 提示转移）
                if (!split(str(g.get("dishIds"))).isEmpty()) {
                    return MerchantServer.fail("01", "类别下还有菜品");
                }
                st.table("dishGroup").remove(g);
                return MerchantServer.ok("returnMsg", "删除成功");
            }
        });
        s.on("groupManage/sortDishGroup.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> sorts = jsonList(req.get("sortDishGroup"));
                if (sorts == null) {
                    return MerchantServer.fail("01", "参数错误");
                }
                // Unknown ids are skipped; after the posted sort values are stored the whole table
                // is re-sorted, and since Collections.sort is stable, groups with equal values
                // keep their relative places.
                for (Map<String, Object> o : sorts) {
                    Map<String, Object> g = st.find("dishGroup", "id", o.get("id"));
                    if (g != null) {
                        g.put("sort", Integer.parseInt(str(o.get("sort"))));
                    }
                }
                Collections.sort(st.table("dishGroup"), new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Integer.compare(num(a.get("sort")), num(b.get("sort")));
                    }
                });
                return MerchantServer.ok("returnMsg", "排序成功");
            }
        });
        s.on("groupManage/transferDishGroup.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> old = st.find("dishGroup", "id", req.get("oldGroupId"));
                // newGroupIds may hold several comma-separated ids; every dish of the old group
                // leaves it and joins each new group it is not yet in, at the end of that group's
                // list.
                List<String> newIds = split(req.get("newGroupIds"));
                if (old == null || newIds.isEmpty()) {
                    return MerchantServer.fail("01", "参数错误");
                }
                for (String dishId : split(str(old.get("dishIds")))) {
                    List<String> groups = groupsOf(st, dishId);
                    groups.remove(str(old.get("id")));
                    for (String id : newIds) {
                        if (!groups.contains(id)) {
                            groups.add(id);
                        }
                    }
                    setGroups(st, dishId, groups);
                }
                // derive runs afterwards because moving dishes into or out of the recommended
                // group changes their isSpecialty.
                derive(st);
                return MerchantServer.ok("returnMsg", "变更成功");
            }
        });
        s.on("dishManage/changeDishGroup.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> infos = jsonList(req.get("dishGroupInfo"));
                if (infos == null) {
                    return MerchantServer.fail("01", "参数错误");
                }
                // Each entry moves one dish from groupId to the comma-separated newGroupId list;
                // entries for unknown dishes are skipped, and a groupId the dish is not in removes
                // nothing.
                for (Map<String, Object> o : infos) {
                    String dishId = str(o.get("dishId"));
                    if (st.find("dish", "dishId", dishId) == null) {
                        continue;
                    }
                    List<String> groups = groupsOf(st, dishId);
                    groups.remove(str(o.get("groupId")));
                    for (String id : split(str(o.get("newGroupId")))) {
                        if (!groups.contains(id)) {
                            groups.add(id);
                        }
                    }
                    setGroups(st, dishId, groups);
                }
                derive(st);
                return MerchantServer.ok("returnMsg", "变更成功");
            }
        });
        registerShelf(s);
        registerSpecials(s);
    }

    /** Set menus, sell-outs, off-shelf, supply, recommended dishes, menu style. */
    static void registerShelf(final MerchantServer s) {
        final Store st = s.store;
        s.on("order/querySetMealDishList.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // Only set menus (dishType 1) are listed, split by isOffSell and ordered by sort;
                // the 套餐 group is only looked up here, so groupId is empty when that group has
                // never been created.
                List<Map<String, Object>> up = new ArrayList<>();
                List<Map<String, Object>> down = new ArrayList<>();
                for (Map<String, Object> d : st.table("dish")) {
                    if (num(d.get("dishType")) == 1) {
                        ("1".equals(str(d.get("isOffSell"))) ? down : up).add(suitInfo(d));
                    }
                }
                sortBy(up);
                sortBy(down);
                Map<String, Object> g = st.find("dishGroup", "dishGroupName", "套餐");
                return MerchantServer.ok("groupId", g == null ? "" : str(g.get("id")),
                        "availableSetMealDishList", up, "unavailableSetMealDishList", down);
            }
        });
        s.on("dishManage/dishOnSell.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> dishes = dishes(st, req.get("dishId"));
                if (dishes.isEmpty()) {
                    return MerchantServer.fail("01", "菜品不存在");
                }
                // Putting dishes back on the shelf leaves the set menus that contain them as they
                // are.
                for (Map<String, Object> d : dishes) {
                    d.put("isOffSell", "0");
                }
                return MerchantServer.ok();
            }
        });
        s.on("dishManage/dishOffSell.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> dishes = dishes(st, req.get("dishId"));
                if (dishes.isEmpty()) {
                    return MerchantServer.fail("01", "菜品不存在");
                }
                // 属于上架套餐的菜品：未指定 offSaleType 时返回 10 和这些套餐；0 连同套餐一起下架，1 只下架菜品
                List<Map<String, Object>> combos = onShelfCombos(st, dishes, "isOffSell");
                // The raw params map is read so type is null only when offSaleType was not sent at
                // all; with set menus involved that case answers code 10 with their names and
                // changes nothing.
                String type = req.params.get("offSaleType");
                if (!combos.isEmpty() && type == null) {
                    return MerchantServer.ok("returnCode", "10", "returnMsg", "菜品属于套餐", "dishes", names(combos));
                }
                // Type "0" takes the set menus off with the dishes; "1" or any other value takes
                // off only the dishes and leaves those set menus on the shelf.
                if ("0".equals(type)) {
                    dishes.addAll(combos);
                }
                for (Map<String, Object> d : dishes) {
                    d.put("isOffSell", "1");
                }
                return MerchantServer.ok();
            }
        });
        s.on("dishManage/queryOffSellDishes.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> d : st.table("dish")) {
                    if ("1".equals(str(d.get("isOffSell")))) {
                        out.add(shelfRow(d));
                    }
                }
                return MerchantServer.ok("allDishJa", out);
            }
        });
        s.on("dishManage/initDishesSoldOut.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> dishes = dishes(st, req.get("dishId"));
                if (dishes.isEmpty()) {
                    return MerchantServer.fail("01", "菜品不存在");
                }
                // 菜品属于未沽清的套餐：不强制时返回 10 和套餐名，强制（forceUpdate=1）时套餐一起沽清
                List<Map<String, Object>> combos = onShelfCombos(st, dishes, "isSoldOut");
                // Any forceUpdate other than "1" counts as not forced.
                if (!combos.isEmpty() && !"1".equals(req.get("forceUpdate"))) {
                    return MerchantServer.ok("returnCode", "10", "returnMsg", "套餐中包含沽清菜品", "dishes", names(combos));
                }
                // Without set menus involved combos is empty and this adds nothing; when forced,
                // the set menus are sold out the same way as the dishes, with way 1.
                dishes.addAll(combos);
                for (Map<String, Object> d : dishes) {
                    // soldOut appends a record for today on every call, for each listed dish,
                    // whether or not it was already sold out.
                    soldOut(st, d, 1);
                }
                return MerchantServer.ok();
            }
        });
        s.on("dishManage/recoverSoldOutDishes.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // type 0：全部恢复；1：恢复 dishId 所列菜品
                List<Map<String, Object>> dishes = "0".equals(req.get("type"))
                        ? st.findAll("dish", "isSoldOut", "1") : dishes(st, req.get("dishId"));
                if (dishes.isEmpty()) {
                    return MerchantServer.fail("01", "没有可恢复的菜品");
                }
                // With type 0 the list holds every sold-out dish, off-shelf ones too; recover
                // clears only the sold-out flag and date, leaving supplies and soldOutWay
                // unchanged.
                for (Map<String, Object> d : dishes) {
                    recover(d);
                }
                return MerchantServer.ok("returnMsg", "恢复成功");
            }
        });
        s.on("dishManage/querySoldOutDishes.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // autoRecover runs first so that, with auto recovery on, the current list never
                // shows dishes sold out on an earlier day; the per-day records are not changed by
                // it.
                autoRecover(st);
                List<Map<String, Object>> out = new ArrayList<>();
                // The record view is chosen by the date key being present at all; without that key
                // the sold-out dishes now on the shelf are listed.
                if (req.params.containsKey("date")) {
                    // 沽清记录：某一天（未选日期为今天）被沽清的菜品
                    String date = req.get("date").isEmpty() ? today() : req.get("date");
                    out.addAll(st.findAll("soldOutRecord", "date", date));
                } else {
                    for (Map<String, Object> d : st.findAll("dish", "isSoldOut", "1")) {
                        if (!"1".equals(str(d.get("isOffSell")))) {
                            out.add(shelfRow(d));
                        }
                    }
                }
                return MerchantServer.ok("allDishJa", out);
            }
        });
        s.on("dishManage/queryAutoSetStatus.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // The stored text is "0" until updateAutoSet changes it, because setting creates
                // the row with "0".
                return MerchantServer.ok("status", str(setting(st).get("autoSoldOut")));
            }
        });
        s.on("dishManage/updateAutoSet.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                if (!"0".equals(req.get("status")) && !"1".equals(req.get("status"))) {
                    return MerchantServer.fail("01", "参数错误");
                }
                setting(st).put("autoSoldOut", req.get("status"));
                return MerchantServer.ok();
            }
        });
        s.on("order/addDishNum.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> d = st.find("dish", "dishId", req.get("dishId"));
                // The default 0 makes an absent todayAddSupplies fail; unknown dishes and amounts
                // of zero or less are refused with 01.
                int n = req.getInt("todayAddSupplies", 0);
                if (d == null || n <= 0) {
                    return MerchantServer.fail("01", "参数错误");
                }
                d.put("todayAddSupplies", num(d.get("todayAddSupplies")) + n);
                // recover runs before derive because derive only lifts sell-outs of way 0, so a
                // dish sold out by hand would otherwise stay sold out after supply is added.
                // derive then sells it out again if nothing is left: dailySupplies 10 and
                // todaySales 14 plus 3 added gives max(0, -1) = 0.
                recover(d);
                derive(st);
                return MerchantServer.ok("returnMsg", "追加成功");
            }
        });
        s.on("dishManage/querySpecialDishes.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // 推荐菜：只有推荐分组，含其全部菜品
                Map<String, Object> g = recommendGroup(st);
                // recommendGroup creates the empty recommended group when it is absent, so the
                // answer always holds exactly one group; ids whose dish is gone are skipped and
                // the rest keep group order.
                List<Map<String, Object>> dishes = new ArrayList<>();
                for (String id : split(str(g.get("dishIds")))) {
                    Map<String, Object> d = st.find("dish", "dishId", id);
                    if (d != null) {
                        dishes.add(d);
                    }
                }
                List<Map<String, Object>> groups = new ArrayList<>();
                groups.add(g);
                return MerchantServer.ok("allDishJa", dishes, "groupInfo", groups);
            }
        });
        s.on("dishManage/neverRecommand.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> g = st.find("dishGroup", "id", req.get("groupId"));
                // The groupId is not checked to be the recommended group: any group holding the
                // dish is accepted and the dish leaves just that one, after which derive refreshes
                // isSpecialty.
                if (g == null || !split(str(g.get("dishIds"))).contains(req.get("dishId"))) {
                    return MerchantServer.fail("01", "菜品不在推荐中");
                }
                List<String> groups = groupsOf(st, req.get("dishId"));
                groups.remove(req.get("groupId"));
                setGroups(st, req.get("dishId"), groups);
                derive(st);
                return MerchantServer.ok();
            }
        });
        s.on("order/queryMenuModel.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                int havePic = 0;
                // Off-shelf and sold-out dishes count too: one picture on any dish gives isHavePic
                // 1. menuModel is stored as text and read back through num.
                for (Map<String, Object> d : st.table("dish")) {
                    if (!str(d.get("dishPic")).isEmpty()) {
                        havePic = 1;
                    }
                }
                return MerchantServer.ok("menuModel", num(setting(st).get("menuModel")), "isHavePic", havePic);
            }
        });
        s.on("order/updateMenuModel.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                // Whole strings are compared, so only the exact texts 1 to 4 are taken; "01" or "
                // 2" is refused.
                if (!Arrays.asList("1", "2", "3", "4").contains(req.get("menuModel"))) {
                    return MerchantServer.fail("01", "参数错误");
                }
                setting(st).put("menuModel", req.get("menuModel"));
                return MerchantServer.ok();
            }
        });
    }

    /** Specials: add, edit, list, sort, back to the original price. */
    static void registerSpecials(final MerchantServer s) {
        final Store st = s.store;
        s.on("order/addSpecialOfferDishes.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> d = st.find("dish", "dishId", req.get("dishId"));
                if (d == null) {
                    return MerchantServer.fail("01", "菜品不存在");
                }
                List<Map<String, Object>> attrs = jsonList(req.get("attrCombo"));
                // presentPrice defaults to -1 so a missing price fails; the price must be at least
                // 0 and below the original price for the chosen options, 2000 against a spec price
                // of 2800 passes.
                int present = req.getInt("presentPrice", -1);
                if (present < 0 || present >= originalPrice(d, attrs)) {
                    return MerchantServer.fail("02", "特价需低于原价");
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("dishId", str(d.get("dishId")));
                o.put("dishName", str(d.get("dishName")));
                o.put("dishNo", str(d.get("dishNo")));
                o.put("dishUnit", str(d.get("dishUnit")));
                o.put("dishPic", str(d.get("dishPic")));
                o.put("dishType", num(d.get("dishType")));
                o.put("weighable", num(d.get("weighable")));
                o.put("groupType", 0);
                o.put("originalPrice", originalPrice(d, attrs));
                o.put("vipPrice", num(d.get("vipPrice")));
                // sort is the number of offers already stored, so a new offer goes after them.
                o.put("sort", st.table("specialOffer").size());
                o.put("sales", 0);
                o.put("attrCombo", attrs == null ? new ArrayList<>() : attrs);
                // limits fills the price, limits and time window from the posted params; price
                // mirrors presentPrice.
                limits(o, req.params);
                o.put("price", num(o.get("presentPrice")));
                st.insert("specialOffer", "id", o);
                return MerchantServer.ok();
            }
        });
        s.on("order/updateSpecialOfferDish.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> items = jsonList(req.get("specialOfferDishArray"));
                if (items == null || items.isEmpty()) {
                    return MerchantServer.fail("01", "参数错误");
                }
                // All items are checked before any is changed, so one unknown id or too-high price
                // rejects the whole batch and leaves every offer untouched.
                for (Map<String, Object> item : items) {
                    Map<String, Object> o = st.find("specialOffer", "id", str(item.get("specialId")));
                    if (o == null) {
                        return MerchantServer.fail("01", "特价菜不存在");
                    }
                    if (num(item.get("presentPrice")) >= num(o.get("originalPrice"))) {
                        return MerchantServer.fail("02", "特价需低于原价");
                    }
                }
                for (Map<String, Object> item : items) {
                    Map<String, Object> o = st.find("specialOffer", "id", str(item.get("specialId")));
                    Map<String, String> p = new LinkedHashMap<>();
                    // Values are turned into text so limits can read them like posted params; a
                    // whole number parsed as 2000.0 becomes "2000".
                    for (Map.Entry<String, Object> e : item.entrySet()) {
                        p.put(e.getKey(), str(e.getValue()));
                    }
                    // limits rewrites every field, so one absent from an item is reset (numbers to
                    // 0, weekend and holiday use to 1, the time window cleared) rather than kept.
                    limits(o, p);
                    o.put("price", num(o.get("presentPrice")));
                }
                return MerchantServer.ok();
            }
        });
        s.on("order/querySpecialOfferDishes.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> o : st.table("specialOffer")) {
                    Map<String, Object> m = new LinkedHashMap<>(o);
                    // 列表接口的 attrCombo 是 json 文本
                    m.put("attrCombo", MerchantServer.GSON.toJson(o.get("attrCombo")));
                    // The row is copied first, so the stored attrCombo stays a list and the flags
                    // set by usableNow are not saved.
                    out.add(usableNow(m));
                }
                return MerchantServer.ok("dishes", out);
            }
        });
        s.on("order/recoveryOriginalPrice.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                Map<String, Object> o = st.find("specialOffer", "id", req.get("specialId"));
                if (o == null) {
                    return MerchantServer.fail("01", "特价菜不存在");
                }
                // A special never changes the dish's own dishPrice, so dropping the offer row is
                // all that restoring the price takes.
                st.table("specialOffer").remove(o);
                return MerchantServer.ok();
            }
        });
        s.on("order/doSpecialOfferDishSort.action", new MerchantServer.Handler() {
            @Override
            public Object handle(MerchantServer.Request req) {
                List<Map<String, Object>> sorts = jsonList(req.get("dishInfo"));
                if (sorts == null) {
                    return MerchantServer.fail("01", "参数错误");
                }
                // Offers not posted keep their sort values and unknown specialIds are skipped; the
                // table is then re-sorted so later listings follow the new order.
                for (Map<String, Object> o : sorts) {
                    Map<String, Object> offer = st.find("specialOffer", "id", str(o.get("specialId")));
                    if (offer != null) {
                        offer.put("sort", num(o.get("sort")));
                    }
                }
                sortBy(st.table("specialOffer"));
                return MerchantServer.ok();
            }
        });
    }

    /** Price and limits of an offer from the posted fields. */
    static void limits(Map<String, Object> o, Map<String, String> p) {
        // Every value goes through num, so a missing or non-numeric field becomes 0; only the
        // weekend and holiday flags default to 1 when their key is absent.
        o.put("presentPrice", num(p.get("presentPrice")));
        o.put("isLimit", num(p.get("isLimit")));
        o.put("dailySupplies", num(p.get("dailySupplies")));
        o.put("maxSalesNum", num(p.get("maxSalesNum")));
        o.put("isShare", num(p.get("isShare")));
        o.put("isWeekendUse", p.containsKey("isWeekendUse") ? num(p.get("isWeekendUse")) : 1);
        o.put("isHolidayUse", p.containsKey("isHolidayUse") ? num(p.get("isHolidayUse")) : 1);
        // useTime is JSON such as {"timeType":1,"startTime":"10:30","endTime":"14:00"}; when
        // absent or unreadable the offer gets timeType 0 with empty times, which usableNow treats
        // as valid all day.
        Map<String, Object> use = p.get("useTime") == null ? null : jsonMap(p.get("useTime"));
        o.put("timeType", use == null ? 0 : num(use.get("timeType")));
        o.put("startTime", use == null ? "" : str(use.get("startTime")));
        o.put("endTime", use == null ? "" : str(use.get("endTime")));
    }

    /** Whether the offer applies now: sets isCurrentUsable and unavailableType (as OrderHelpUtils reads them); returns o. */
    static Map<String, Object> usableNow(Map<String, Object> o) {
        // 周末不可用时周六日不生效（unavailableType 2）；午市 10:00-15:00（timeType 1）、晚市 15:15-22:00（2）之外不生效（3、4）
        Calendar c = Calendar.getInstance();
        // Day and clock come from the server's default time zone at the moment of the call.
        int day = c.get(Calendar.DAY_OF_WEEK);
        String now = new SimpleDateFormat("HH:mm").format(c.getTime());
        int type = num(o.get("timeType"));
        // Empty times fall back by type: timeType 1 to 10:00–15:00, any other type to 15:15–22:00.
        String start = str(o.get("startTime")).isEmpty() ? (type == 1 ? "10:00" : "15:15") : str(o.get("startTime"));
        String end = str(o.get("endTime")).isEmpty() ? (type == 1 ? "15:00" : "22:00") : str(o.get("endTime"));
        int unavailable = 0;
        // The weekend rule is checked first, so on a Saturday an offer that is also outside its
        // hours reports 2, not 3 or 4. A row without isWeekendUse reads as 0 and is unusable at
        // weekends.
        if (num(o.get("isWeekendUse")) == 0 && (day == Calendar.SATURDAY || day == Calendar.SUNDAY)) {
            unavailable = 2;
        } else if (type != 0 && (now.compareTo(start) < 0 || now.compareTo(end) > 0)) {
            unavailable = type == 1 ? 3 : 4;
        }
        o.put("isCurrentUsable", unavailable == 0 ? 1 : 0);
        o.put("unavailableType", unavailable);
        return o;
    }

    /** Original price of the dish for the chosen options (a spec price when the options have one). */
    static int originalPrice(Map<String, Object> d, List<Map<String, Object>> attrs) {
        // Without attrs or without a priceProps list the plain dishPrice is used.
        if (attrs != null && d.get("priceProps") instanceof List) {
            List<String> chosen = new ArrayList<>();
            for (Map<String, Object> a : attrs) {
                // One optionName may itself hold several options joined by "|"; String.split takes
                // a regex, hence the escaped bar.
                chosen.addAll(Arrays.asList(str(a.get("optionName")).split("\\|")));
            }
            // The first spec in list order whose options are all among the chosen ones wins:
            // chosen [大, 麻辣] matches "大|麻辣" priced 2800, but an earlier spec "大" alone would match
            // first.
            for (Object o : (List<?>) d.get("priceProps")) {
                List<String> options = Arrays.asList(str(((Map<?, ?>) o).get("options")).split("\\|"));
                if (chosen.containsAll(options)) {
                    return num(((Map<?, ?>) o).get("price"));
                }
            }
        }
        return num(d.get("dishPrice"));
    }

    // ---------- 沽清、下架 ----------

    static List<Map<String, Object>> dishes(Store st, String ids) {
        // ids is a comma-separated list; unknown ids are skipped, so the result is empty only when
        // none exist, and callers then answer 01. The list is new, so callers may add to it.
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : split(ids)) {
            Map<String, Object> d = st.find("dish", "dishId", id);
            if (d != null) {
                out.add(d);
            }
        }
        return out;
    }

    /** Set menus containing any of the dishes whose flag is not yet "1". */
    static List<Map<String, Object>> onShelfCombos(Store st, List<Map<String, Object>> dishes, String flag) {
        // flag is isOffSell or isSoldOut, so one scan serves both the off-shelf and sell-out
        // requests; set menus already in the request or already listed are left out so none is
        // reported or changed twice.
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : dishes) {
            for (String id : combosOf(st, str(d.get("dishId")))) {
                Map<String, Object> c = st.find("dish", "dishId", id);
                if (!"1".equals(str(c.get(flag))) && !out.contains(c) && !dishes.contains(c)) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    static List<Map<String, Object>> names(List<Map<String, Object>> dishes) {
        // Only the dish names are sent back with code 10.
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : dishes) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dishName", str(d.get("dishName")));
            out.add(m);
        }
        return out;
    }

    /** A row of the sold-out / off-shelf lists (DishClearListInfo.AllDishJaBean). */
    static Map<String, Object> shelfRow(Map<String, Object> d) {
        // weighable is sent as text while the other flags are ints; soldOut reuses this row as the
        // record it keeps in soldOutRecord.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dishId", str(d.get("dishId")));
        m.put("dishName", str(d.get("dishName")));
        m.put("dishType", num(d.get("dishType")));
        m.put("isSpecialty", num(d.get("isSpecialty")));
        m.put("isBelongCombo", num(d.get("isBelongCombo")));
        m.put("soldOutWay", num(d.get("soldOutWay")));
        m.put("weighable", str(d.get("weighable")));
        return m;
    }

    /** Marks the dish sold out (way 1: by hand, 0: supply used up) and records it for today. */
    static void soldOut(Store st, Map<String, Object> d, int way) {
        // soldOutDate is what autoRecover compares with today; a record row is appended on every
        // call, so a dish sold out twice in one day has two records.
        d.put("isSoldOut", "1");
        d.put("soldOutWay", way);
        d.put("soldOutDate", today());
        Map<String, Object> r = shelfRow(d);
        r.put("date", today());
        st.table("soldOutRecord").add(r);
    }

    static void recover(Map<String, Object> d) {
        // Only the flag and date are cleared; soldOutWay keeps its old value and supplies are
        // untouched.
        d.put("isSoldOut", "0");
        d.remove("soldOutDate");
    }

    /** With auto recovery on, dishes sold out on an earlier day are offered again. */
    static void autoRecover(Store st) {
        // Nothing happens unless autoSoldOut is "1"; a sold-out dish without soldOutDate reads as
        // "" and is recovered too.
        if (!"1".equals(str(setting(st).get("autoSoldOut")))) {
            return;
        }
        for (Map<String, Object> d : st.findAll("dish", "isSoldOut", "1")) {
            if (!today().equals(str(d.get("soldOutDate")))) {
                recover(d);
            }
        }
    }

    static Map<String, Object> setting(Store st) {
        // The single settings row is created on first use with autoSoldOut "0" and menuModel "1",
        // both as text; every caller gets and changes that same row.
        List<Map<String, Object>> t = st.table("dishSetting");
        if (t.isEmpty()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("autoSoldOut", "0");
            row.put("menuModel", "1");
            t.add(row);
        }
        return t.get(0);
    }

    // ---------- 菜品的保存 ----------

    static Object saveDish(Store st, MerchantServer.Request req, Map<String, Object> d) {
        String name = req.get("dishName").trim();
        if (name.isEmpty()) {
            return MerchantServer.fail("01", "菜名不能为空");
        }
        // Duplicates are checked against every other row by identity, so an edited dish may keep
        // its own name and number; an empty dishNo is never a duplicate. Dishes and set menus
        // share one name space.
        for (Map<String, Object> o : st.table("dish")) {
            if (o != d && name.equals(str(o.get("dishName")))) {
                return MerchantServer.fail("20", "菜名已经存在");
            }
            if (o != d && !req.get("dishNo").isEmpty() && req.get("dishNo").equals(str(o.get("dishNo")))) {
                return MerchantServer.fail("21", "菜品编号已经存在");
            }
        }
        int price;
        try {
            // price is posted as whole cents; "12.5" or an empty value fails with 01 before any
            // field is written.
            price = Integer.parseInt(req.get("price"));
        } catch (NumberFormatException e) {
            return MerchantServer.fail("01", "价格错误");
        }
        boolean isNew = d == null;
        if (isNew) {
            d = new LinkedHashMap<>();
            // Fields only a new row gets: sort is the row count so a new dish sorts last, and
            // vipPrice -1 means no member price.
            d.put("dishId", st.newId());
            d.put("isSoldOut", "0");
            d.put("isOffSell", "0");
            d.put("sales", 0);
            d.put("todayAddSupplies", 0);
            d.put("vipPrice", -1);
            d.put("groupType", 0);
            d.put("soldOutWay", 0);
            d.put("sort", st.table("dish").size());
            d.put("entId", req.get("entId"));
        }
        d.put("dishName", name);
        d.put("dishNo", req.get("dishNo"));
        d.put("dishPrice", price);
        d.put("dishType", req.getInt("dishType", 0));
        d.put("intro", req.get("dishInfo"));
        // An edit that sends no picture keeps the old one; a new dish stores whatever came, even
        // empty.
        if (!req.get("dishPic").isEmpty() || isNew) {
            d.put("dishPic", req.get("dishPic"));
        }
        d.put("isLimit", req.getInt("isLimit", 0));
        d.put("dailySupplies", req.getInt("dailySupplies", 0));
        // Set menus take this branch and return early: no class, props, spec prices or garnish are
        // stored for them, the unit is fixed to 份 and weighable to 0.
        if (req.getInt("dishType", 0) == 1) {
            // 套餐
            List<Map<String, Object>> combo = jsonList(req.get("comboDishlist"));
            List<Map<String, Object>> meal = new ArrayList<>();
            for (Map<String, Object> o : combo == null ? new ArrayList<Map<String, Object>>() : combo) {
                meal.add(comboItem(o));
            }
            // An empty or unreadable comboDishlist is refused; a new set menu is only added to the
            // table after this check.
            if (meal.isEmpty()) {
                return MerchantServer.fail("01", "套餐中没有菜品");
            }
            d.put("setMealDishList", meal);
            d.put("dishUnit", "份");
            d.put("weighable", 0);
            // Groups are set only when the set menu is created, in the 套餐 group (made if missing);
            // edits keep whatever groups it has.
            if (isNew) {
                st.table("dish").add(d);
                // 新套餐放到套餐分组
                List<String> g = new ArrayList<>();
                g.add(str(comboGroup(st).get("id")));
                setGroups(st, str(d.get("dishId")), g);
            }
            // derive then marks the member dishes isBelongCombo 1.
            derive(st);
            return MerchantServer.ok();
        }
        d.put("dishUnit", req.get("unit"));
        d.put("weighable", req.getInt("weighable", 0));
        d.put("classificationId", req.get("classificationId"));
        d.put("classificationName", className(st, req.get("classificationId")));
        d.put("omnivorous", req.get("omnivorous"));
        // 属性：影响价格的放 propsList，其余放 notInfluencePricepropsList；只保留至少选中一项的属性
        List<Map<String, Object>> influence = new ArrayList<>();
        List<Map<String, Object>> other = new ArrayList<>();
        List<Map<String, Object>> props = jsonList(req.get("dishAttrOption"));
        for (Map<String, Object> p : props == null ? new ArrayList<Map<String, Object>>() : props) {
            List<Map<String, Object>> options = new ArrayList<>();
            boolean anyChosen = false;
            // option_available maps each option name to a number where 0 means chosen:
            // {"小":0,"大":1} stores 小 with isAvailable "false" and 大 with "true".
            Object avail = p.get("option_available");
            if (avail instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) avail).entrySet()) {
                    Map<String, Object> opt = new LinkedHashMap<>();
                    opt.put("optionName", str(e.getKey()));
                    boolean chosen = num(e.getValue()) == 0;
                    anyChosen |= chosen;
                    opt.put("isAvailable", chosen ? "false" : "true");
                    options.add(opt);
                }
            }
            if (!anyChosen) {
                continue;
            }
            Map<String, Object> prop = new LinkedHashMap<>();
            prop.put("name", str(p.get("name")));
            prop.put("influencePrice", num(p.get("influencePrice")));
            prop.put("multiSelect", num(p.get("multiSelect")));
            prop.put("list", options);
            (num(p.get("influencePrice")) == 1 ? influence : other).add(prop);
        }
        d.put("propsList", influence);
        d.put("notInfluencePricepropsList", other);
        // 规格定价："大|麻辣" -> 元
        List<Map<String, Object>> priceProps = new ArrayList<>();
        Map<String, Object> optionPrice = jsonMap(req.get("dishAttrOptionPrice"));
        if (optionPrice != null) {
            // Keys are option combinations joined by "|" and values are yuan text: {"大|麻辣":"28.5"}
            // gives a spec with options "大|麻辣" and price 2850. The spec and garnish lists are
            // rebuilt with new ids on every save.
            for (Map.Entry<String, Object> e : optionPrice.entrySet()) {
                Map<String, Object> pp = new LinkedHashMap<>();
                pp.put("id", st.newId());
                pp.put("options", e.getKey());
                pp.put("price", cents(str(e.getValue())));
                priceProps.add(pp);
            }
        }
        d.put("priceProps", priceProps);
        // 配菜：{'名称':'元'}
        List<Map<String, Object>> garnish = new ArrayList<>();
        Map<String, Object> child = jsonMap(req.get("childDishContent"));
        if (child != null) {
            // {"米饭":"2"} gives a garnish named 米饭 at 200 cents, unit 份.
            for (Map.Entry<String, Object> e : child.entrySet()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("dishId", st.newId());
                g.put("dishName", e.getKey());
                g.put("dishPrice", cents(str(e.getValue())));
                g.put("dishUnit", "份");
                garnish.add(g);
            }
        }
        d.put("auxiliary", garnish);
        if (isNew) {
            st.table("dish").add(d);
        }
        // dishGroupIdList names exactly the groups the dish will be in, so an empty list takes it
        // out of every category; derive then refreshes the computed fields of all dishes.
        setGroups(st, str(d.get("dishId")), split(req.get("dishGroupIdList")));
        derive(st);
        return MerchantServer.ok();
    }

    /**
     * A missing or zero num becomes 1, type becomes groupType and price stays text. Side dishes
     * are converted the same way but lose their own subDishList, so nesting stops after one level.
     */
    static Map<String, Object> comboItem(Map<String, Object> o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dishId", str(o.get("dishId")));
        m.put("dishName", str(o.get("dishName")));
        m.put("attrCombo", o.get("attrCombo") == null ? "" : str(o.get("attrCombo")));
        m.put("price", str(o.get("price")));
        m.put("num", num(o.get("num")) == 0 ? 1 : num(o.get("num")));
        m.put("groupType", num(o.get("type")));
        List<Map<String, Object>> sub = new ArrayList<>();
        if (o.get("sideDish") instanceof List) {
            for (Object x : (List<?>) o.get("sideDish")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> c = comboItem((Map<String, Object>) x);
                c.remove("subDishList");
                sub.add(c);
            }
        }
        m.put("subDishList", sub);
        return m;
    }

    /** A set menu (or dish) in the "dishDesc" / set-menu list shape (SuitOfDishDetailsInfo). */
    static Map<String, Object> suitInfo(Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dishId", str(d.get("dishId")));
        m.put("dishName", str(d.get("dishName")));
        m.put("dishUnit", str(d.get("dishUnit")));
        m.put("dishInfo", str(d.get("intro")));
        m.put("dishPic", str(d.get("dishPic")));
        m.put("saveDishPic", str(d.get("dishPic")));
        m.put("price", num(d.get("dishPrice")));
        // originalPrice sums each item's price times num plus its side dishes' price times num:
        // one item at 1800 × 2 with one side at 300 × 1 gives 3900. A plain dish has no
        // setMealDishList and gets 0.
        int original = 0;
        if (d.get("setMealDishList") instanceof List) {
            for (Object o : (List<?>) d.get("setMealDishList")) {
                Map<?, ?> item = (Map<?, ?>) o;
                int n = num(item.get("num"));
                original += num(item.get("price")) * n;
                for (Object sub : (List<?>) item.get("subDishList")) {
                    original += num(((Map<?, ?>) sub).get("price")) * num(((Map<?, ?>) sub).get("num"));
                }
            }
        }
        m.put("originalPrice", original);
        m.put("sort", num(d.get("sort")));
        m.put("isLimit", num(d.get("isLimit")));
        m.put("dailySupplies", num(d.get("dailySupplies")));
        m.put("omnivorous", str(d.get("omnivorous")));
        m.put("classificationId", str(d.get("classificationId")));
        m.put("classificationName", str(d.get("classificationName")));
        m.put("setMealDishList", d.get("setMealDishList"));
        return m;
    }

    // ---------- 分组 ----------

    static Map<String, Object> addGroup(Store st, String name, String intro) {
        // A new group starts empty, with sort equal to the group count so it sorts last; the row
        // is stored through st.insert under the key id and returned.
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("dishGroupName", name);
        g.put("groupType", 0);
        g.put("intro", intro == null ? "" : intro);
        g.put("dishIds", "");
        g.put("sort", st.table("dishGroup").size());
        return st.insert("dishGroup", "id", g);
    }

    static Map<String, Object> recommendGroup(Store st) {
        // Found by name and created empty when missing, so once this group is renamed a new empty
        // one appears on the next call.
        Map<String, Object> g = st.find("dishGroup", "dishGroupName", RECOMMEND_GROUP);
        return g != null ? g : addGroup(st, RECOMMEND_GROUP, "");
    }

    static Map<String, Object> comboGroup(Store st) {
        // The same lookup by name for the 套餐 group, which receives newly created set menus.
        Map<String, Object> g = st.find("dishGroup", "dishGroupName", "套餐");
        return g != null ? g : addGroup(st, "套餐", "");
    }

    /** Ids of the groups holding the dish, in group order. */
    static List<String> groupsOf(Store st, String dishId) {
        // The list is new, so callers edit it and pass it back to setGroups.
        List<String> out = new ArrayList<>();
        for (Map<String, Object> g : st.table("dishGroup")) {
            if (split(str(g.get("dishIds"))).contains(dishId)) {
                out.add(str(g.get("id")));
            }
        }
        return out;
    }

    /** Puts the dish in exactly these groups (appended at the end of a group it newly joins). */
    static void setGroups(Store st, String dishId, List<String> groupIds) {
        // Groups A "1,2" and B "3" become "1" and "3,2" after setGroups(2, [B]). Every group's
        // dishIds is written back through join, which also drops blanks and spaces.
        for (Map<String, Object> g : st.table("dishGroup")) {
            List<String> ids = split(str(g.get("dishIds")));
            boolean in = ids.contains(dishId);
            boolean want = groupIds.contains(str(g.get("id")));
            if (in && !want) {
                ids.remove(dishId);
            } else if (!in && want) {
                ids.add(dishId);
            }
            g.put("dishIds", join(ids));
        }
    }

    /** Set menus that contain the dish. */
    static List<String> combosOf(Store st, String dishId) {
        // Any row carrying a setMealDishList counts as a set menu; one id is added per matching
        // entry.
        List<String> out = new ArrayList<>();
        for (Map<String, Object> d : st.table("dish")) {
            if (d.get("setMealDishList") instanceof List) {
                for (Object o : (List<?>) d.get("setMealDishList")) {
                    if (dishId.equals(str(((Map<?, ?>) o).get("dishId")))) {
                        out.add(str(d.get("dishId")));
                    }
                }
            }
        }
        return out;
    }

    /** Recomputes the fields the app reads that follow from other rows: recommended, in a set menu, remainder. */
    static void derive(Store st) {
        // The whole dish table is recomputed on every call, not only the rows just changed.
        Map<String, Object> rec = st.find("dishGroup", "dishGroupName", RECOMMEND_GROUP);
        List<String> recIds = rec == null ? new ArrayList<String>() : split(str(rec.get("dishIds")));
        for (Map<String, Object> d : st.table("dish")) {
            String id = str(d.get("dishId"));
            d.put("isSpecialty", recIds.contains(id) ? 1 : 0);
            d.put("isBelongCombo", combosOf(st, id).isEmpty() ? 0 : 1);
            // todaySales, like any absent number, reads as 0, so with no sales the remainder is
            // dailySupplies plus todayAddSupplies, 20 + 5 = 25; a negative result is clamped to 0.
            int left = Math.max(0, num(d.get("dailySupplies")) + num(d.get("todayAddSupplies")) - num(d.get("todaySales")));
            d.put("residualQuantity", left);
            // 限量菜品今日供应售完即沽清（soldOutWay 0，可追加）；追加或改大供应量后恢复
            boolean sold = "1".equals(str(d.get("isSoldOut")));
            // Only limited dishes are affected, and a dish sold out by hand (way 1) is never
            // lifted here, only one sold out by supply.
            if (num(d.get("isLimit")) == 1 && left == 0 && !sold) {
                soldOut(st, d, 0);
            } else if (sold && left > 0 && num(d.get("isLimit")) == 1 && num(d.get("soldOutWay")) == 0) {
                recover(d);
            }
        }
    }

    // ---------- 类型目录 ----------

    static List<Map<String, Object>> classes(Store st) {
        // The catalogue is seeded on first use; each row holds an int id, the name, an int
        // omnivorousFlag and the comma-separated keywords read by defaultClassAndOmnivorous.
        List<Map<String, Object>> t = st.table("dishClass");
        if (t.isEmpty()) {
            String[][] catalogue = {{"1", "热菜", "1", "炒,烧,炖,煎,焖,肉,鸡,鱼"}, {"2", "凉菜", "1", "拌,凉"},
                    {"3", "汤羹", "1", "汤,羹"}, {"4", "主食", "0", "饭,面,饺,饼,包"}, {"5", "酒水饮料", "0", "酒,茶,饮,水,汁"},
                    {"6", "甜品", "0", "甜,糕"}};
            for (String[] c : catalogue) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Integer.parseInt(c[0]));
                row.put("classificationName", c[1]);
                row.put("omnivorousFlag", Integer.parseInt(c[2]));
                row.put("keywords", c[3]);
                t.add(row);
            }
        }
        return t;
    }

    static String className(Store st, String id) {
        // -101 and -102 get fixed names that are not in the catalogue; an unknown id gives an
        // empty name.
        if ("-101".equals(id)) {
            return "餐具";
        }
        if ("-102".equals(id)) {
            return "餐位";
        }
        for (Map<String, Object> c : classes(st)) {
            if (str(c.get("id")).equals(id)) {
                return str(c.get("classificationName"));
            }
        }
        return "";
    }

    // ---------- 小工具 ----------

    static String today() {
        // Formatted in the default time zone; compared as text with soldOutDate and with record
        // dates.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String str(Object o) {
        // Null becomes "", and a whole Double prints without a fraction, 3.0 as "3", so numbers
        // parsed from JSON compare equal to ids and flags stored as text.
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.floor((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    static int num(Object o) {
        // Text is parsed as a double and cut toward zero: "12.9" gives 12, while null, "" or
        // non-numbers give 0.
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Yuan text ("12", "12.50") to cents. */
    static int cents(String yuan) {
        // "12.50" gives 1250; further digits are dropped, so "12.345" gives 1234; text that is not
        // a number gives 0.
        try {
            return new java.math.BigDecimal(yuan.trim()).multiply(new java.math.BigDecimal(100)).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        // "3, 5,,7" gives [3, 5, 7] and "" gives an empty list; the result is a new list callers
        // may change.
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    static String join(List<String> ids) {
        // [3, 5] gives "3,5" and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }

    static void sortBy(List<Map<String, Object>> rows) {
        // Sorts in place by sort read through num; Collections.sort is stable, so rows with equal
        // or missing sort keep their order.
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(num(a.get("sort")), num(b.get("sort")));
            }
        });
    }

    static List<Map<String, Object>> jsonList(String json) {
        // Malformed text makes Gson throw, which turns into null; Gson also gives null for null or
        // empty input, so callers treat null as missing or bad parameters.
        try {
            return MerchantServer.GSON.fromJson(json, new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> jsonMap(String json) {
        // Works like jsonList for a JSON object, and gives null in the same cases.
        try {
            return MerchantServer.GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
