/*
 * Static helpers for a restaurant ordering app: they format phone numbers, prices and order
 * summaries for display, parse menu and special-price JSON into bean maps, decide whether a
 * special price still applies to a cart item, and arrange rental and renewal dish lists. Menu
 * parsing runs from parseMenu or parseBookMenu into getAllDishFromJson. That method first reads
 * the special-offer entries, then folds their prices and attribute combos into the matching
 * regular dishes, and isSpecialDish, getSpecailInfoForDish and isOverMaxNumAndCanUsed later read
 * those fields. Shared state lives outside the class: parseBookMenu fills GlobalContext.stockMap,
 * and isOverMaxNumAndCanUsed reads GlobalContext.shopping_cart_list. Several helpers change the
 * beans and lists they are given in place, and comfirmOrderPrint starts an asynchronous detail
 * fetch that ends in local printing.
 */
package com.valmezo.android.ggsj.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BookMenuResponse;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroup;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.MultipleMenuBean;
import com.valmezo.android.ggsj.bean.OrderBlock;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.OrderInfoInner;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.bean.SettlementInfo;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.bean.SpecialDishInOrder;
import com.valmezo.android.ggsj.bean.SpecialDishInOrderInfo;
import com.valmezo.android.ggsj.bean.SpecialDishesInfo;
import com.valmezo.android.ggsj.bean.VipDishData;
import com.valmezo.android.ggsj.bean.VipDishInfo;
import com.valmezo.android.ggsj.bean.VipGroupInfo;
import com.valmezo.android.ggsj.bean.VipMenu;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.comparator.OrderDetailDishListComparator;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state of its own. The constants pair the Chinese block labels (dish, specialty
 * dish, staple food, seat, tableware) with the numeric group types that the sort helpers compare
 * against.
 */
public class OrderHelpUtils {
    public static final String DISH = "菜品";
    /**
     * The sort helpers do not compare against 0; any group type other than 1, 2 or 4 lands in the
     * leading dish section.
     */
    public static final int DISH_TYPE = 0;
    public static final String SPECIAL_DISHES = "特色菜";
    /**
     * Type 3 is handled like an ordinary dish by the sort helpers, so specialty dishes stay in the
     * leading section. In the block counters, the 特色菜 label shares the dish figure with 菜品.
     */
    public static final int SPECIAL_DISHES_TYPE = 3;
    public static final String STAPLE_FOOD = "主食";
    public static final int STAPLE_FOOD_TYPE = 1;
    public static final String TABLE = "餐位";
    public static final int TABLE_TYPE = 2;
    public static final String TABLE_WARE = "餐具";
    public static final int TABLE_WARE_TYPE = 4;

    /**
     * Masks the middle four digits of an 11-character number: "12345678901" keeps indices 0-2 and
     * 7-10 and gives "123****8901". A string of any other length is returned unchanged, and a null
     * argument throws NullPointerException at length().
     */
    public static String getPhone(String phone) {
        String s = "";

        if (phone.length() == 11) {
            String one = phone.substring(0, 3);
            String two = phone.substring(7);
            s = one + "****" + two;
        } else {
            s = phone;
        }
        return s;
    }

    /**
     * Styles an order number for search results: the last occurrence of key is shown in text_2 and
     * the rest in text_1. When that occurrence starts at index 12 or later, everything from it to
     * the end gets text_2, even if characters follow the key. Below 12, a key at the end gives two
     * spans and a key in the middle gives three. For example, "1234567890" with key "34" finds
     * location 2, which gives text_1 on 0-2, text_2 on 2-4 and text_1 on 4-10.
     */
    public static SpannableString getOrderNumText(String key, String original) {
        SpannableString ssb = new SpannableString(original);
        if (original.contains(key)) {
            // lastIndexOf is used, so when the key repeats, only the rightmost match is
            // highlighted.
            int location = original.lastIndexOf(key);
            LogUtils.e("TAG", "<匹配订单号中用来搜索的部分location>" + location);
            // Past this index the tail from the match onward is highlighted as a whole, instead of
            // being split around the key.
            if (location >= 12) {
                ssb.setSpan(new TextAppearanceSpan(
                                GlobalContext.getInstance(), R.style.text_1), 0, location,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextAppearanceSpan(
                        GlobalContext.getInstance(), R.style.text_2), location, original.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The key ends the string, so the result is two spans, the same as in the branch
                // above.
                if (key.length() + location == original.length()) {
                    ssb.setSpan(new TextAppearanceSpan(
                                    GlobalContext.getInstance(), R.style.text_1), 0, location,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new TextAppearanceSpan(
                            GlobalContext.getInstance(), R.style.text_2), location, original.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (key.length() + location < original.length()) {
                    // The key sits inside the string: text_1 before it, text_2 on it and text_1
                    // after it.
                    ssb.setSpan(new TextAppearanceSpan(
                                    GlobalContext.getInstance(), R.style.text_1), 0, location,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new TextAppearanceSpan(
                            GlobalContext.getInstance(), R.style.text_2), location, location + key.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new TextAppearanceSpan(
                                    GlobalContext.getInstance(), R.style.text_1), location + key.length(), original.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        } else {
            // No match, including a key longer than the text, styles the whole string with text_1.
            ssb.setSpan(new TextAppearanceSpan(
                            GlobalContext.getInstance(), R.style.text_1), 0, original.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Uses the same span logic as getOrderNumText with a threshold of 7. For "12345678901" with
     * key "8901" the location is 7, so 0-7 gets text_1 and 7-11 gets text_2; "456" at location 3
     * sits in the middle and gives three spans.
     */
    public static SpannableString getPhoneText(String key, String original) {
        SpannableString ssb = new SpannableString(original);
        if (original.contains(key)) {
            int location = original.lastIndexOf(key);
            LogUtils.e("TAG", "<匹配订单号中用来搜索的部分location>" + location);
            if (location >= 7) {
                ssb.setSpan(new TextAppearanceSpan(GlobalContext.getInstance(), R.style.text_1), 0, location,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextAppearanceSpan(GlobalContext.getInstance(), R.style.text_2), location, original.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (key.length() + location == original.length()) {
                    ssb.setSpan(new TextAppearanceSpan(GlobalContext.getInstance(), R.style.text_1), 0, location,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new TextAppearanceSpan(GlobalContext.getInstance(), R.style.text_2), location, original.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (key.length() + location < original.length()) {
                    ssb.setSpan(new TextAppearanceSpan(GlobalContext.getInstance(), R.style.text_1), 0, location,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new TextAppearanceSpan(GlobalContext.getInstance(), R.style.text_2), location, location + key.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new TextAppearanceSpan(GlobalContext.getInstance(), R.style.text_1), location + key.length(), original.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        } else {
            ssb.setSpan(new TextAppearanceSpan(GlobalContext.getInstance(), R.style.text_1), 0, original.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Builds a seat label from the area type. "1" prefixes 包间 (private room) and "2" prefixes 大厅
     * (hall), each followed by " - " and the desk, while "5" returns the desk alone. Any other or
     * empty type gives "". Any call returns "" when LoginValueUtils reports the login as a shop,
     * whatever the type.
     */
    public static String getDesk(String type, String desk) {
        LoginValueUtils util = new LoginValueUtils();
        if (util.isShop()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();

        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                sb.append("包间 - " + desk);
            } else if (type.equals("2")) {
                sb.append("大厅 - " + desk);
            } else if (type.equals("5")) {
                sb.append(desk);
            }
        }
        return sb.toString();
    }

    /**
     * @param gender   1先生 ；0 女士；其他无性别
     */
    public static String getMemberUserInfo(String userName, String gender, String phoneNo) {
        // Returns the name followed by a title taken from gender: "0" appends 女士, "1" appends 先生,
        // and anything else appends nothing. When the name is empty or equal to phoneNo, the
        // result is "", so a name that only repeats the phone number produces no text; the phone
        // itself is never added.
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(userName) && !userName.equals(phoneNo)) {
            sb.append(userName);
            if ("0".equals(gender)) {
                sb.append("女士");
            } else if ("1".equals(gender)) {
                sb.append("先生");
            }
        }

        return sb.toString();
    }

    /**
     * Returns phone when it is non-empty, otherwise the empty string.
     */
    public static String getUserInfo(String username, String phone) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(phone)) {
            if (sb.toString().equals("")) {
                sb.append(phone);
            }

        }

        return sb.toString();
    }

    /**
     * Sums getNum() over the order's own dish list and over each direct sub-order's dish list, one
     * level deep; nested side dishes are not counted separately. A null order gives 0, and null or
     * empty lists are skipped. Example: main dishes of 2 and 1 plus a sub-order dish of 3 give 6.
     */
    public static int getDishNum(OrderInfo orderDetail) {
        int num = 0;

        if (orderDetail == null) {
            return num;
        } else {
            List<OrderDetailDishList> dishLists = orderDetail.getDishList();
            if (dishLists != null) {
                for (OrderDetailDishList dish : dishLists) {
                    num += dish.getNum();
                }
            }

            List<OrderInfo> subOrders = orderDetail.getSubOrderList();
            if (subOrders != null && subOrders.size() > 0) {
                for (OrderInfo subOrder : subOrders) {
                    List<OrderDetailDishList> dList = subOrder.getDishList();
                    if (dList == null || dList.size() == 0) {
                        continue;
                    }
                    for (OrderDetailDishList dish : dList) {
                        num += +dish.getNum();
                    }
                }
            }

        }
        return num;
    }

    /**
     * Turns order blocks into a summary such as "3道菜 1份主食". Counts are assigned, not added, so
     * when a category appears twice the later block in the list decides its figure; 菜品 and 特色菜
     * share one figure. Categories with a count of 0 or less are left out. Industry "11" from
     * LoginValueUtils labels dishes 件商品 instead of 道菜. A null list returns "".
     */
    public static String getHospitalDishNum(List<OrderBlock> block) {
        if (block == null) {
            return "";
        } else {
            int totalShowDishNum = 0;
            int totalShowStapleFood = 0;
            int totalShowTableNum = 0;
            int totalShowTableWareNum = 0;
            for (OrderBlock temp : block
                    ) {
                if (DISH.equals(temp.getBlockName())       //菜品
                        || SPECIAL_DISHES.equals(temp.getBlockName())) {
                    totalShowDishNum = temp.getBlockCount();
                } else if (STAPLE_FOOD.equals(temp.getBlockName())) {
                    totalShowStapleFood = temp.getBlockCount();
                } else if (TABLE.equals(temp.getBlockName())) {
                    totalShowTableNum = temp.getBlockCount();
                } else if (TABLE_WARE.equals(temp.getBlockName())) {
                    totalShowTableWareNum = temp.getBlockCount();
                }
            }
            StringBuffer sb = new StringBuffer();
            if (totalShowDishNum > 0) {
                if ("11".equals(new LoginValueUtils().getIndustryId())) {
                    sb.append(" " + totalShowDishNum + "件商品");
                } else {
                    sb.append(" " + totalShowDishNum + "道菜");
                }
            }
            if (totalShowStapleFood > 0) {
                sb.append(" " + totalShowStapleFood + "份主食");
            }
            if (totalShowTableNum > 0) {
                sb.append(" " + totalShowTableNum + "份餐位");
            }
            if (totalShowTableWareNum > 0) {
                sb.append(" " + totalShowTableWareNum + "份餐具");
            }

            // Each part was appended with a leading space, so deleting the first character turns "
            // 3道菜 2份餐位" into "3道菜 2份餐位". An empty buffer is left as it is.
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.delete(0, 1);
            }

            return sb.toString();
        }
    }

    /**
     * Like getHospitalDishNum, but across meal-time entries: each category's counts are added over
     * every entry's blocks, and dishes are always labelled 道菜. Example: two entries with 菜品 counts
     * 2 and 3 give "5道菜". A null list returns "".
     */
    public static String getHospitalShowDishNumStr(List<OrderDetailTimeDishInfo> list) {
        if (list == null) {
            return "";
        } else {
            int totalShowDishNum = 0;
            int totalShowStapleFood = 0;
            int totalShowTableNum = 0;
            int totalShowTableWareNum = 0;

            for (int i = 0; i < list.size(); i++) {
                List<OrderBlock> block = list.get(i).getBlock();
                // A null block list stops the whole scan, so entries after it contribute nothing.
                if (block == null) {
                    break;
                }

                for (OrderBlock temp : block
                        ) {
                    if (DISH.equals(temp.getBlockName())       //菜品
                            || SPECIAL_DISHES.equals(temp.getBlockName())) {
                        totalShowDishNum += temp.getBlockCount();
                    } else if (STAPLE_FOOD.equals(temp.getBlockName())) {
                        totalShowStapleFood += temp.getBlockCount();
                    } else if (TABLE.equals(temp.getBlockName())) {
                        totalShowTableNum += temp.getBlockCount();
                    } else if (TABLE_WARE.equals(temp.getBlockName())) {
                        totalShowTableWareNum += temp.getBlockCount();
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            if (totalShowDishNum > 0) {
                sb.append(" " + totalShowDishNum + "道菜");
            }
            if (totalShowStapleFood > 0) {
                sb.append(" " + totalShowStapleFood + "份主食");
            }
            if (totalShowTableNum > 0) {
                sb.append(" " + totalShowTableNum + "份餐位");
            }
            if (totalShowTableWareNum > 0) {
                sb.append(" " + totalShowTableWareNum + "份餐具");
            }

            if (!TextUtils.isEmpty(sb.toString())) {
                sb.delete(0, 1);
            }

            return sb.toString();
        }
    }

    /**
     * Chooses between two counting sources. With no blocks, or when LoginValueUtils reports trade
     * id "15", it counts units with getDishNum and labels them 件商品 for order type "1" or industry
     * "11", else 道菜. Otherwise it reads the block counts the same way getHospitalDishNum does;
     * there only the industry check picks the label, and the order type is not consulted. A null
     * order returns "".
     */
    public static String getShowDishNumStr(OrderInfo info) {
        if (info == null) {
            return "";
        } else {
            List<OrderBlock> block = info.getBlock();
            if (block == null || block.size() == 0) {
                String num = "";
                if ("1".equals(info.getOrderType())) {
                    num = getDishNum(info) + "件商品";
                    return num;
                }
                if ("11".equals(new LoginValueUtils().getIndustryId())) {
                    num = getDishNum(info) + "件商品";
                    return num;
                }
                num = getDishNum(info) + "道菜";
                return num;
            } else if ("15".equals(new LoginValueUtils().getTradeId())) {
                String num = "";
                if ("1".equals(info.getOrderType())) {
                    num = getDishNum(info) + "件商品";
                    return num;
                }
                if ("11".equals(new LoginValueUtils().getIndustryId())) {
                    num = getDishNum(info) + "件商品";
                    return num;
                }
                num = getDishNum(info) + "道菜";
                return num;
            } else {
                int totalShowDishNum = 0;
                int totalShowStapleFood = 0;
                int totalShowTableNum = 0;
                int totalShowTableWareNum = 0;
                for (OrderBlock temp : block
                        ) {
                    if (DISH.equals(temp.getBlockName())       //菜品
                            || SPECIAL_DISHES.equals(temp.getBlockName())) {
                        totalShowDishNum = temp.getBlockCount();
                    } else if (STAPLE_FOOD.equals(temp.getBlockName())) {
                        totalShowStapleFood = temp.getBlockCount();
                    } else if (TABLE.equals(temp.getBlockName())) {
                        totalShowTableNum = temp.getBlockCount();
                    } else if (TABLE_WARE.equals(temp.getBlockName())) {
                        totalShowTableWareNum = temp.getBlockCount();
                    }
                }
                StringBuffer sb = new StringBuffer();
                if (totalShowDishNum > 0) {
                    if ("11".equals(new LoginValueUtils().getIndustryId())) {
                        sb.append(" " + totalShowDishNum + "件商品");
                    } else {
                        sb.append(" " + totalShowDishNum + "道菜");
                    }
                }
                if (totalShowStapleFood > 0) {
                    sb.append(" " + totalShowStapleFood + "份主食");
                }
                if (totalShowTableNum > 0) {
                    sb.append(" " + totalShowTableNum + "份餐位");
                }
                if (totalShowTableWareNum > 0) {
                    sb.append(" " + totalShowTableWareNum + "份餐具");
                }

                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.delete(0, 1);
                }

                return sb.toString();
            }

        }

    }

    /**
     * Converts a value in hundredths into a two-decimal string: 1234 becomes "12.34", 5 becomes
     * "0.05" and 100000 becomes "1000.00". The pattern has no grouping separator. Fractions of a
     * hundredth are rounded by DecimalFormat's default half-even mode.
     */
    public static String formatTotal(double dish_piece) {
        DecimalFormat df = new DecimalFormat("######0.00");
        dish_piece = dish_piece / 100;
        return df.format(dish_piece);
    }

    /**
     * Does the same conversion as formatTotal, then subZeroAndDot strips trailing zeros: 1200
     * gives "12.00" and then "12", while 1230 gives "12.3".
     */
    public static String formatTotalNoLastZero(double dish_piece) {
        DecimalFormat df = new DecimalFormat("######0.00");
        dish_piece = dish_piece / 100;
        return subZeroAndDot(df.format(dish_piece));
    }

    /**
     * Only strings with a dot after the first character are changed, so integers such as "100"
     * keep their zeros. The first regex removes the whole run of trailing zeros, because the
     * reluctant quantifier still has to reach the end anchor. The second regex drops a dot left at
     * the end: "5.500" becomes "5.5", and "5.00" becomes "5." and then "5".
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Formats hundredths like formatTotal, then drops the decimals only when the amount is whole.
     * For 1500, "15.00" parses to 15.0, which equals its int cast, so "15" is returned; 1550 stays
     * "15.50" and keeps both decimals, unlike formatTotalNoLastZero.
     */
    public static String changePrice(double dish_piece) {
        String string;
        string = formatTotal(dish_piece);
        if (!TextUtils.isEmpty(string)) {
            double price = Double.valueOf(string);
            // Comparing the value with its int cast detects a whole amount. Values beyond the int
            // range cast to a different number and so keep their decimals.
            if (price == (int) price) {
                string = "" + (int) price;
            }
        } else {
            string = "";
        }
        return string;

    }

    /**
     * Returns true when the order or any direct sub-order has the print flag "0". The flag is
     * compared by calling equals on the getter's result, so a null flag throws
     * NullPointerException. A null order returns false.
     */
    public static boolean hasNoPrint(OrderInfo info) {
        if (info != null) {
            if (info.getPrint().equals("0")) {
                return true;
            }
            List<OrderInfo> subOrder = info.getSubOrderList();
            if (subOrder != null && subOrder.size() > 0) {
                for (OrderInfo orderInfo : subOrder
                        ) {
                    if (orderInfo.getPrint().equals("0")) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Groups a card number in fours by inserting spaces at indices 4, 9 and 14 of the growing
     * buffer; each index already counts the spaces inserted before it. "1234567890123456" becomes
     * "1234 5678 9012 3456". At most three spaces are added, so digits past the sixteenth stay
     * attached to the last group. Input of four or fewer characters is returned unchanged.
     */
    public static String displayBankCardNum(String card) {
        StringBuffer sb = new StringBuffer(card);
        for (int i = 0; i < sb.length(); i++) {
            if (i == 4 || i == 9 || i == 14) {
                sb.insert(i, ' ');
            }

        }
        return sb.toString();
    }

    /**
     * Returns the last four characters. Input shorter than four throws
     * StringIndexOutOfBoundsException because the start index goes negative.
     */
    public static String getLastString(String result) {
        String finalString = result.substring(result.length() - 4);
        return finalString;
    }

    //菜品排序
    public static List<OrderDetailDishList> sortDishByDishDetailsShow(List<OrderDetailDishList> orderDetailDishLists) {

        // Builds a new list as a stable partition. Items of any other group type stay at the front
        // in their order, followed by staple food (1), then seats (2), then tableware (4), each in
        // input order. Example: [seat, dish A, staple, dish B] becomes [dish A, dish B, staple,
        // seat]. The buckets are created only when needed, and the input list is only read, but a
        // null list throws.
        List<OrderDetailDishList> list = new ArrayList<>();
        List<OrderDetailDishList> food = null;
        List<OrderDetailDishList> table = null;
        List<OrderDetailDishList> wares = null;

        for (OrderDetailDishList item : orderDetailDishLists) {
            if (STAPLE_FOOD_TYPE == item.getGroupType()) {
                if (food == null) {
                    food = new ArrayList<>();
                }
                food.add(item);
            } else if (TABLE_TYPE == item.getGroupType()) {
                if (table == null) {
                    table = new ArrayList<>();
                }
                table.add(item);
            } else if (TABLE_WARE_TYPE == item.getGroupType()) {
                if (wares == null) {
                    wares = new ArrayList<>();
                }
                wares.add(item);
            } else {
                list.add(item);
            }

        }

        if (food != null) {
            list.addAll(food);
        }

        if (table != null) {
            list.addAll(table);
        }

        if (wares != null) {
            list.addAll(wares);
        }

        return list;
    }

    //菜品排序
    public static List<MenuDishBean> sortDishByGroupType(List<MenuDishBean> orderDetailDishLists) {

        // Applies the same four-section ordering as sortDishByDishDetailsShow to menu beans, keyed
        // on getType(), which getAllDishFromJson fills from the JSON groupType.
        List<MenuDishBean> list = new ArrayList<>();
        List<MenuDishBean> food = null;
        List<MenuDishBean> table = null;
        List<MenuDishBean> wares = null;

        for (MenuDishBean item : orderDetailDishLists) {
            if (STAPLE_FOOD_TYPE == item.getType()) {
                if (food == null) {
                    food = new ArrayList<>();
                }
                food.add(item);
            } else if (TABLE_TYPE == item.getType()) {
                if (table == null) {
                    table = new ArrayList<>();
                }
                table.add(item);
            } else if (TABLE_WARE_TYPE == item.getType()) {
                if (wares == null) {
                    wares = new ArrayList<>();
                }
                wares.add(item);
            } else {
                list.add(item);
            }

        }

        if (food != null) {
            list.addAll(food);
        }

        if (table != null) {
            list.addAll(table);
        }

        if (wares != null) {
            list.addAll(wares);
        }

        return list;
    }

    //菜品排序
    public static List<OrderDetailDishList> sortDishByDishDetails(List<OrderDetailDishList> orderDetailDishLists) {
        // Sorts the caller's list in place with OrderDetailDishListComparator and returns that
        // same list object. A null list throws from Collections.sort.
        OrderDetailDishListComparator comparator = new OrderDetailDishListComparator();
        Collections.sort(orderDetailDishLists, comparator);
        return orderDetailDishLists;
    }

    //订单分块菜品
    public static List<OrderDetailDishList> getAllDishList(OrderInfo info) {

        // Flattens an order and its sub-orders into one list of clones. Dishes that carry side
        // dishes are always added as their own entries. Other dishes are merged with an equal
        // entry (by OrderDetailDishList.equals) by adding num, so the same dish ordered twice
        // appears once with the total. Sub-order items with a non-empty orderDishListId are side
        // dishes; they are attached afterwards to the first collected dish whose dishListId
        // matches, and a side dish with no matching parent is left out of the result.
        List<OrderDetailDishList> DD = new ArrayList<>();
        // FF holds the side dishes until every parent has been collected, because a parent may
        // appear in a later sub-order than its side dish.
        List<OrderDetailDishList> FF = new ArrayList<>();

        if (info.getDishList() != null && info.getDishList().size() > 0) {
            for (OrderDetailDishList dls : info.getDishList()
                    ) {

                if (dls.getSubDishList() != null && dls.getSubDishList().size() > 0) {
                    // Merged totals are written onto these clones rather than onto the source
                    // items.
                    DD.add(dls.clone());
                    continue;
                }

                // contains and indexOf rely on equals, so a later equal item adds its num to the
                // first clone: 2 plus 1 gives one entry with num 3.
                if (DD.contains(dls)) {
                    OrderDetailDishList dl = DD.get(DD.indexOf(dls));
                    dl.setNum(dl.getNum() + dls.getNum());
                } else {
                    DD.add(dls.clone());
                }
            }
        }

        if (info.getSubOrderList() != null && info.getSubOrderList().size() > 0) {
            for (OrderInfo OI : info.getSubOrderList()
                    ) {
                for (OrderDetailDishList ll : OI.getDishList()
                        ) {
                    // An empty orderDishListId marks a top-level dish; any other value means the
                    // item belongs under a parent dish.
                    if (TextUtils.isEmpty(ll.getOrderDishListId())) {
                        if (ll.getSubDishList() != null && ll.getSubDishList().size() > 0) {
                            DD.add(ll.clone());
                            continue;
                        }
                        if (DD.contains(ll)) {
                            OrderDetailDishList dl = DD.get(DD.indexOf(ll));
                            dl.setNum(dl.getNum() + ll.getNum());
                        } else {
                            DD.add(ll.clone());
                        }

                    } else {
                        FF.add(ll.clone());
                    }
                }
            }
        }
        for (OrderDetailDishList ss : FF
                ) {

            for (OrderDetailDishList mm : DD
                    ) {
                // A side dish is linked by matching its orderDishListId to the parent's
                // dishListId. Each branch breaks, so only the first matching parent receives it,
                // and equal side dishes under that parent have their num summed.
                if (!TextUtils.isEmpty(ss.getOrderDishListId()) && ss.getOrderDishListId().equals(mm.getDishListId())) {

                    if (mm.getSubDishList() != null) {
                        if (mm.getSubDishList().contains(ss)) {
                            OrderDetailDishList dl = mm.getSubDishList().get(mm.getSubDishList().indexOf(ss));
                            dl.setNum(dl.getNum() + ss.getNum());
                            break;
                        } else {
                            mm.getSubDishList().add(ss);
                            break;
                        }
                    } else {
                        // A parent without a sub list gets a new one that holds just this side
                        // dish.
                        List<OrderDetailDishList> subDishList = new ArrayList<>();
                        subDishList.add(ss);
                        mm.setSubDishList(subDishList);
                        break;
                    }
                }

            }
        }
        return DD;
    }

    //订单分块菜品
    public static String getAllDishShowInOrderList(List<OrderDetailDishList> list, boolean showSideDishNum) {

        // Builds a one-line text of the dishes, separated by spaces. With showSideDishNum, a
        // normal dish (dishType 0) with side dishes renders as "name（attr 配菜：side1 side2）xN". A
        // set meal (dishType 1) renders as its name and xN, followed by its member dishes in
        // brackets, each member formatted the same way. Items of other dish types add nothing.
        // Without the flag, equal items are merged by adding num and each is printed with
        // appendDish.
        StringBuffer sb = new StringBuffer();

        if (list != null && list.size() > 0) {
            if (showSideDishNum) {
                for (OrderDetailDishList dls : list
                        ) {

                    if (dls.getDishType() == 0) {
                        if (dls.getSubDishList() != null && dls.getSubDishList().size() > 0) {
                            sb.append(dls.getDishName() + "（");

                            if (!TextUtils.isEmpty(dls.getAttrCombo())) {
                                sb.append(dls.getAttrCombo() + " " + "配菜：");
                            } else {
                                sb.append("配菜：");
                            }

                            for (OrderDetailDishList dd : dls.getSubDishList()
                                    ) {

                                sb.append(appendDish(dd));
                            }
                            // Removes the space that appendDish left after the last side dish, so
                            // the closing bracket follows it directly.
                            sb.delete(sb.lastIndexOf(" "), sb.length());
                            sb.append("）");
                            if (dls.getNum() > 1) {
                                sb.append("x" + dls.getNum() + " ");
                            } else {
                                sb.append(" ");
                            }
                        } else {
                            sb.append(appendDish(dls));
                        }
                    } else if (dls.getDishType() == 1) {
                        sb.append(dls.getDishName());
                        if (dls.getNum() > 1) {
                            sb.append("x" + dls.getNum());
                        }
                        if (dls.getSetMealDishList() != null && dls.getSetMealDishList().size() > 0) {
                            sb.append("（");
                            for (OrderDetailDishList ddd : dls.getSetMealDishList()
                                    ) {

                                if (ddd.getSubDishList() != null && ddd.getSubDishList().size() > 0) {
                                    sb.append(ddd.getDishName() + "（");

                                    if (!TextUtils.isEmpty(ddd.getAttrCombo())) {
                                        sb.append(ddd.getAttrCombo() + " " + "配菜：");
                                    } else {
                                        sb.append("配菜：");
                                    }

                                    for (OrderDetailDishList lll : ddd.getSubDishList()
                                            ) {

                                        sb.append(appendDish(lll));
                                    }

                                    sb.delete(sb.lastIndexOf(" "), sb.length());
                                    sb.append("）");
                                    if (ddd.getNum() > 1) {
                                        sb.append("x" + ddd.getNum() + " ");
                                    } else {
                                        sb.append(" ");
                                    }
                                } else {
                                    sb.append(appendDish(ddd));
                                }
                            }

                            // Trims the last member's trailing space; the bracket is then closed
                            // with a space that separates it from the next dish.
                            sb.delete(sb.lastIndexOf(" "), sb.length());
                            sb.append("） ");
                        }

                    }


                }
                // Drops the final separator so the text does not end in a space.
                sb.delete(sb.lastIndexOf(" "), sb.length());
            } else {
                // Merging writes the summed num onto the first occurrence itself, which is the
                // caller's object, so beans in the source list change. For example, two equal
                // items with num 1 and 2 leave the first one at 3.
                List<OrderDetailDishList> newList = new ArrayList<>();
                for (OrderDetailDishList dls : list
                        ) {
                    if (newList.contains(dls)) {
                        OrderDetailDishList DD = newList.get(newList.indexOf(dls));
                        DD.setNum(DD.getNum() + dls.getNum());
                    } else {
                        newList.add(dls);
                    }
                }

                for (OrderDetailDishList ll : newList
                        ) {
                    sb.append(appendDish(ll));
                }

                sb.delete(sb.lastIndexOf(" "), sb.length());
            }

        }

        return sb.toString();
    }

    /**
     * Formats one dish as its name, then the attribute combo in full-width brackets when present,
     * then "xN" only when num exceeds 1. The result always ends with a space that callers use as a
     * separator: num 2 with combo "辣" gives "name（辣）x2 ".
     */
    public static String appendDish(OrderDetailDishList dls) {
        StringBuffer sb = new StringBuffer();
        sb.append(dls.getDishName());
        if (!TextUtils.isEmpty(dls.getAttrCombo())) {
            sb.append("（" + dls.getAttrCombo() + "）");
        }
        if (dls.getNum() > 1) {
            sb.append("x" + dls.getNum() + " ");
        } else {
            sb.append(" ");
        }
        return sb.toString();
    }

    //在订单详情的优惠显示模块，获取当前只。
    public static String getCouponStrByType(String couponType, String ordertype) {
        // Maps the coupon type to a label. An empty type gives the generic 优惠：, "1" gives the
        // coupon label and "2" gives 外送优惠： for order type "1" or 在线点菜： otherwise. "3" gives the
        // member-price label, and "4" gives 直接收款 without a colon. Unknown types return "".
        if (TextUtils.isEmpty(couponType)) {
            return "优惠：";
        }

        if (couponType.equals("1")) {
            return "优惠券：";
        }
        if (couponType.equals("2")) {
            if ("1".equals(ordertype)) {
                return "外送优惠：";
            } else {
                return "在线点菜：";
            }
        }
        if (couponType.equals("3")) {
            return "会员价：";
        }
        if (couponType.equals("4")) {
            return "直接收款";
        }

        return "";
    }

    //解析vip菜单
    public static List<VipMenu> parseVipMenu(VipDishData dishData) {
        // Flattens VIP groups into one list for a sectioned view. Each group adds a header VipMenu
        // with the group name and the number of ids in its comma-separated dishIds, followed by
        // one entry per id, looked up in a map built from the dish list. An id missing from that
        // map still yields an entry, constructed with null, so the header count and the entries
        // stay aligned. Missing data returns an empty list.
        List<VipMenu> list = new ArrayList<>();
        if (dishData == null || dishData.getGroupInfo() == null || dishData.getDishInfo() == null) {
            return list;
        }

        List<VipGroupInfo> groupInfoList = dishData.getGroupInfo();
        List<VipDishInfo> dishList = dishData.getDishInfo();
        Map<String, VipDishInfo> map = new HashMap<>();

        // When a dishId repeats, the later dish overwrites the earlier one in the lookup map.
        for (int i = 0; i < dishList.size(); i++) {
            map.put(dishList.get(i).getDishId(), dishList.get(i));
        }

        for (int i = 0; i < groupInfoList.size(); i++) {
            String[] strings = groupInfoList.get(i).getDishIds().split(",");
            VipMenu menu = new VipMenu(true, groupInfoList.get(i).getDishGroupName(), false);
            menu.setCount(strings.length);
            list.add(menu);
            for (int j = 0; j < strings.length; j++) {
                list.add(new VipMenu(map.get(strings[j])));
            }
        }

        return list;
    }


    //解析菜单
    public static MenuBean parseMenu(JSONObject jsonObject, boolean isOrderMenu) {
        // Builds a MenuBean from a menu response. It holds a map of all dishes keyed by dishId,
        // groups that reference those dish objects and, for order menus, a leading group of
        // special-price dishes. Regular dishes are merged with special-offer data only when
        // isOrderMenu is true, whereas sold-out dishes are always parsed together with the special
        // offers. Dish objects are shared between groups, so a dish listed in two groups holds
        // both groups in its own group list and keeps the sort index of the later group.
        MenuBean menu = new MenuBean();
        if (menu.getGroupList() == null) {
            menu.setGroupList(new ArrayList<MenuGroupBean>());
        }
        menu.setReturnCode(jsonObject.optString("returnCode"));
        menu.setReturnMsg(jsonObject.optString("returnMsg"));

        JSONArray allDishJa = jsonObject.optJSONArray("allDishJa");
        JSONArray soldOutDishes = jsonObject.optJSONArray("soldOutDishes");
        JSONArray specialOfferDishes = jsonObject.optJSONArray("specialOfferDishes");

        Map<String, MenuDishBean> allDishBean;

        if (isOrderMenu){
            allDishBean = getAllDishFromJson(allDishJa, specialOfferDishes);
        }else {
            allDishBean = getAllDishFromJson(allDishJa,null);
        }

        // Sold-out dishes are added after the regular ones, so putAll replaces a regular entry
        // that has the same dishId.
        if (soldOutDishes != null) {
            allDishBean.putAll(getAllDishFromJson(soldOutDishes, specialOfferDishes));
        }
        menu.setDishList(allDishBean);
        JSONArray allGroup = jsonObject.optJSONArray("groupInfo");

        // tempSize gives each dish a running position across all groups: group A "1,2,3" and group
        // B "4,5" get sorts 0-2 and 3-4. It grows by the number of ids, so an id with no matching
        // dish still uses up a position.
        int tempSize = 0;
        for (int i = 0; allGroup != null && i < allGroup.length(); i++) {
            MenuGroupBean menuGroupBean = new MenuGroupBean();
            menuGroupBean.setId(allGroup.optJSONObject(i).optString("id"));
            menuGroupBean.setName(allGroup.optJSONObject(i).optString("dishGroupName"));
            menuGroupBean.setGroupType(allGroup.optJSONObject(i).optInt("groupType"));
            // Group sort follows the order of the groupInfo array.
            menuGroupBean.setSort(i);
            if (!TextUtils.isEmpty(allGroup.optJSONObject(i).optString("intro"))) {
                menuGroupBean.setIntro(allGroup.optJSONObject(i).optString("intro"));
            } else {
                menuGroupBean.setIntro("");
            }
            String[] strings = allGroup.optJSONObject(i).optString("dishIds").split(",");
            for (int j = 0; j < strings.length; j++) {
                if (menuGroupBean.getDishList() == null) {
                    menuGroupBean.setDishList(new ArrayList<MenuDishBean>());
                }
                MenuDishBean dish = allDishBean.get(strings[j]);
                if (dish != null) {

                    dish.setSort(tempSize + j);

                    if (dish.getGroupList() == null) {
                        dish.setGroupList(new ArrayList<MenuGroupBean>());
                    }

                    menuGroupBean.getDishList().add(dish);

                    // Links the dish back to the group, alongside the group's own list of dishes.
                    dish.getGroupList().add(menuGroupBean);
                }

            }
            tempSize = tempSize + strings.length;
            menu.getGroupList().add(menuGroupBean);

        }

        // The special-price group gets groupType 0 and no id, and takes its name from
        // CartingToDeliveryUtils. It holds every dish with a specialId, sorted ascending by
        // specialSort. Because the dishes come from a HashMap, ties in specialSort end up in no
        // fixed order. The group is inserted at index 0 only when it is non-empty.
        if (isOrderMenu){
            MenuGroupBean menuGroupBean = new MenuGroupBean();
            List<MenuDishBean> tmp = new ArrayList<>();
            menuGroupBean.setGroupType(0);
            menuGroupBean.setName(CartingToDeliveryUtils.getInstance(null).specialPriceDish);
            for (String key : allDishBean.keySet()) {
                if (!TextUtils.isEmpty(allDishBean.get(key).getSpecialId())) {
                    tmp.add(allDishBean.get(key));
                }
            }

            Collections.sort(tmp, new Comparator<MenuDishBean>() {
                @Override
                public int compare(MenuDishBean lhs, MenuDishBean rhs) {
                    if (lhs.getSpecialSort() > rhs.getSpecialSort()){
                        return 1;
                    }else if (lhs.getSpecialSort() < rhs.getSpecialSort()){
                        return -1;
                    }else {
                        return 0;
                    }
                }
            });

            menuGroupBean.setDishList(tmp);
            if (menuGroupBean.getDishList().size() > 0){
                menu.getGroupList().add(0, menuGroupBean);
            }
        }



        return menu;
    }

    //解析菜单
    public static List<MenuDishBean> parseMenuForHospitalAdd(JSONObject jsonObject) {
        // Parses only the dishList array, without special offers, groups or sold-out dishes. It
        // returns the dish list MenuBean exposes after being given the map; the return code and
        // message set on the bean are not returned.
        MenuBean menu = new MenuBean();
        if (menu.getGroupList() == null) {
            menu.setGroupList(new ArrayList<MenuGroupBean>());
        }
        menu.setReturnCode(jsonObject.optString("returnCode"));
        menu.setReturnMsg(jsonObject.optString("returnMsg"));
        Map<String, MenuDishBean> allDishBean = getAllDishFromJson(jsonObject.optJSONArray("dishList"), null);
        menu.setDishList(allDishBean);
        return menu.getDishList();
    }

    //解析菜单
    public static BookMenuResponse parseBookMenu(JSONObject jsonObject, String orderMode) {

        // Parses a booking menu from the data object. It reads all dishes (with special offers and
        // sold-out dishes merged as in parseMenu), menu groups from dishMenus, meal periods from
        // dishPeriods and group tabs from menusGroups. It returns null when data has no allDishJa.
        // The data object, dishMenus, dishPeriods and menusGroups must all be present, because
        // their contents are read without null checks.
        BookMenuResponse bookMenuResponse = new BookMenuResponse();
        bookMenuResponse.setReturnCode(jsonObject.optString("returnCode"));
        bookMenuResponse.setReturnMsg(jsonObject.optString("returnMsg"));

        JSONObject jsonData = jsonObject.optJSONObject("data");
        JSONArray allDishJa = jsonData.optJSONArray("allDishJa");
        if (allDishJa == null){
            return null;
        }
        JSONArray soldOutDishes = jsonData.optJSONArray("soldOutDishes");
        JSONArray specialOfferDishes = jsonData.optJSONArray("specialOfferDishes");

        JSONArray mealTimeInfos = jsonData.optJSONArray("dishPeriods");

        JSONArray dishMenus = jsonData.optJSONArray("dishMenus");

        JSONArray menusGroups = jsonData.optJSONArray("menusGroups");

        Map<String, MenuDishBean> allDishBean = getAllDishFromJson(allDishJa, specialOfferDishes);
        if (soldOutDishes != null) {
            allDishBean.putAll(getAllDishFromJson(soldOutDishes, specialOfferDishes));
        }

        for (MenuDishBean bean : allDishBean.values()
                ) {
            // Writes every parsed dish's residual quantity into the shared GlobalContext.stockMap,
            // keyed by dishId. Entries from earlier parses stay unless the same dishId overwrites
            // them.
            GlobalContext.stockMap.put(bean.getDishId(), bean.getResidualQuantity());
        }

        List<MenuGroupBean> menuGroupBeans = new ArrayList<>();
        // Maps each dishId to a single bean across all menus. Since the values come from
        // allDishBean, every group that lists an id gets that same object, and an unknown id adds
        // a null entry to the group.
        Map<String, MenuDishBean> menuDishBeanInMenuMap = new HashMap<>();
        MenuBean menuBean = new MenuBean();
        menuBean.setDishList(allDishBean);
        for (int m = 0; m < dishMenus.length(); m++) {
            List<MenuDishBean> menuDishBeanList = new ArrayList<>();
            //添加分组
            JSONObject groupObject = dishMenus.optJSONObject(m);
            MenuGroupBean menuGroupBean = new MenuGroupBean();
            menuGroupBean.setGroupType(groupObject.optInt("groupType"));
            menuGroupBean.setId(groupObject.optString("dishGroupId"));
            menuGroupBean.setName(groupObject.optString("dishGroupName"));
            JSONArray jsonDishList = groupObject.optJSONArray("dishes");
            for (int i = 0; i < jsonDishList.length(); i++) {
                String dishId = jsonDishList.optString(i);
                if (menuDishBeanInMenuMap.get(dishId) == null) {
                    menuDishBeanInMenuMap.put(dishId, allDishBean.get(dishId));
                }
            }
            for (int i = 0; i < jsonDishList.length(); i++) {
                String dishId = jsonDishList.optString(i);
                menuDishBeanList.add(menuDishBeanInMenuMap.get(dishId));
            }

            menuGroupBean.setDishList(menuDishBeanList);
            menuGroupBeans.add(menuGroupBean);
        }

        menuBean.setGroupList(menuGroupBeans);

        //添加时间轴
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        List<MealTimeInfo> mealTimeInfoList = new ArrayList<>();
        // Each period copies the advance-day range, start and end times, day, bookable and checked
        // flags straight from JSON; missing integers default to 0 and missing strings to "".
        for (int i = 0; i < mealTimeInfos.length(); i++) {
            MealTimeInfo mealTimeInfo = new MealTimeInfo();
            JSONObject item = mealTimeInfos.optJSONObject(i);
            mealTimeInfo.setsAdvanceDay(item.optInt("sAdvanceDay"));
            mealTimeInfo.seteAdvanceDay(item.optInt("eAdvanceDay"));
            mealTimeInfo.setOrderPeriod(item.optInt("orderPeriod"));
            mealTimeInfo.setStartTime(item.optString("startTime"));
            mealTimeInfo.setEndTime(item.optString("endTime"));
            mealTimeInfo.setDay(item.optInt("day"));
            mealTimeInfo.setBookable(item.optInt("bookable"));
            mealTimeInfo.setChecked(item.optInt("checked"));
            mealTimeInfoList.add(mealTimeInfo);
        }

        MultipleMenuBean multipleMenuBean = new MultipleMenuBean();
        multipleMenuBean.setMenuBean(menuBean);
        //设置时间列表
        bookMenuResponse.setMealTimeInfos(mealTimeInfoList);

        //设置菜单分组列表
        List<MenuGroup> menuGroups = new ArrayList<>();
        for (int i = 0; i < menusGroups.length(); i++) {
            JSONObject item = menusGroups.optJSONObject(i);
            MenuGroup menuGroup = new MenuGroup();
            menuGroup.setMenuGroupId(item.optString("menuGroupId"));
            menuGroup.setMenuGroupName(item.optString("menuGroupName"));
            menuGroup.setIsDefault(item.optInt("isDefault"));
            menuGroups.add(menuGroup);
        }
        bookMenuResponse.setMenuGroups(menuGroups);

        bookMenuResponse.setMultipleMenuBean(multipleMenuBean);
        return bookMenuResponse;
    }

    /**
     * 判断菜单是否有菜品
     */
    public static boolean isHasDishes(MultipleMenuBean multipleMenuBean){
        // Returns true when the menu has at least one dish. The MultipleMenuBean must hold a
        // MenuBean, or this throws.
        return multipleMenuBean.getMenuBean().getDishList() != null && multipleMenuBean.getMenuBean().getDishList().size() > 0;
    }

    /**
     * 判断能否预订
     * @return true表示可以预订
     */
    public static boolean isEnableBook(MultipleMenuBean multipleMenuBean){

        // Booking is allowed when the meal day is further ahead than the advance day. It is also
        // allowed when both are equal at 0, or both at 1, and the current time is no later than
        // the end time. Times are compared as strings with the colon removed: "11:30" against an
        // end of "14:00" compares "1130" with "1400" and passes. This matches clock order only
        // when the end time also has a two-digit hour, and the current time uses the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String nowTime = sdf.format(new Date()).replace(":","");

        return multipleMenuBean.getMealDay() > multipleMenuBean.getAdvanceDay() || ((((multipleMenuBean.getAdvanceDay() == multipleMenuBean.getMealDay()) && (multipleMenuBean.getMealDay() == 0)) || (multipleMenuBean.getAdvanceDay() == multipleMenuBean.getMealDay() && multipleMenuBean.getMealDay() == 1))
                && (nowTime.compareTo(multipleMenuBean.getEndTime().replace(":", "")) <= 0));
    }


    /**
     * Finds the last entry in lists that matches the given dish by name and attribute combo.
     * Entries that carry side dishes are skipped, so a plain dish is not merged into one of them.
     * When both combos are empty, the name alone decides; otherwise the two combo strings must be
     * equal. Returns null when nothing matches.
     */
    public static OrderDetailDishList hasSameDish(List<OrderDetailDishList> lists, OrderDetailDishList orderDetailDishList) {

        OrderDetailDishList temp = null;

        for (OrderDetailDishList list : lists
                ) {

            if (list.getSubDishList() != null && list.getSubDishList().size() > 0) {
                continue;
            }


            if (TextUtils.isEmpty(list.getAttrCombo()) && TextUtils.isEmpty(orderDetailDishList.getAttrCombo())) {
                if (orderDetailDishList.getDishName().equals(list.getDishName())) {
                    temp = list;
                    continue;
                }
                continue;
            }

            if (orderDetailDishList.getAttrCombo().equals(list.getAttrCombo())
                    && orderDetailDishList.getDishName().equals(list.getDishName())) {
                temp = list;
            }

        }

        return temp;
    }

    //解析菜单 中的菜品json
    public static Map<String, MenuDishBean> getAllDishFromJson(JSONArray jsonArray, JSONArray sJsonArray) {

        // Works in two passes. The first pass reads the special-offer entries into sAllDishBean
        // (one bean per dishId) and specialDishList (one SpecialDish per entry). The second pass
        // reads the regular dishes, copies the special fields onto each dish with the same dishId
        // and attaches every matching SpecialDish. Only dishes from jsonArray reach the returned
        // map, keyed by dishId with later duplicates replacing earlier ones, so an offer for a
        // dish not in jsonArray is dropped. Either array may be null.
        Map<String, MenuDishBean> allDishBean = new HashMap<>();
        Map<String, MenuDishBean> sAllDishBean = new HashMap<>();

        Map<String, MenuDishBean> temp = new HashMap<>();
        List<SpecialDish> specialDishList = new ArrayList<>();
        for (int j = 0; sJsonArray != null && j < sJsonArray.length(); j++) {

            JSONObject item = sJsonArray.optJSONObject(j);
            MenuDishBean dishBean = new MenuDishBean();


            //是否限量
            dishBean.setIsLimit(item.optInt("isLimit"));
            //日供给量
            dishBean.setDailySupplies(item.optInt("dailySupplies"));
            //剩余量
            dishBean.setResidualQuantity(item.optInt("residualQuantity"));
            //今日补余量
            dishBean.setTodayAddSupplies(item.optInt("todayAddSupplies"));

            //是否是特色菜
            dishBean.setIsSpecialty(item.optInt("isSpecialty"));
            //是否属于套餐的子菜品
            dishBean.setIsBelongCombo(item.optInt("isBelongCombo"));
            //销量
            dishBean.setSales(item.optInt("sales"));
            // The remainder starts at the residual quantity reported by the server.
            dishBean.setRemainderNumber(dishBean.getResidualQuantity());
            dishBean.setIsSpecialPriceDish(true);

            dishBean.setDishId(item.optString("dishId"));
            dishBean.setName(item.optString("dishName"));
            dishBean.setDishNo(item.optString("dishNo"));
            dishBean.setUnit(item.optString("dishUnit"));
            dishBean.setPrice(item.optString("price"));

            dishBean.setType(item.optInt("groupType"));
            dishBean.setDishType(item.optInt("dishType"));
            dishBean.setDishPic(item.optString("dishPic"));

            dishBean.setWeighable(item.optInt("weighable"));

            // The offer's own id is stored as specialId and as the id of its price entry below;
            // isSpecialDish copies that entry's id back onto a dish when the selected combo
            // matches.
            dishBean.setSpecialId(item.optString("id"));
            dishBean.setSpecialSort(item.optInt("sort"));
            dishBean.setOriginalPrice(item.optInt("originalPrice"));
            dishBean.setPresentPrice(item.optInt("presentPrice"));
            dishBean.setTimeType(item.optInt("timeType"));
            dishBean.setStartTime(item.optString("startTime"));
            dishBean.setEndTime(item.optString("endTime"));
            dishBean.setMaxSalesNum(item.optInt("maxSalesNum"));
            dishBean.setIsShare(item.optInt("isShare"));
            dishBean.setIsWeekendUse(item.optInt("isWeekendUse"));
            dishBean.setIsHolidayUse(item.optInt("isHolidayUse"));
            dishBean.setIsCurrentUsable(item.optInt("isCurrentUsable"));
            dishBean.setUnavailableType(item.optInt("unavailableType"));

            Map<String, String> sAttributeMap = null;

            // attrCombo lists the attributes the offer applies to. Each optionName holds the
            // allowed options joined by "|", and they are split here into the attribute's checked
            // options: "大|中" becomes [大, 中].
            JSONArray sAttrList = item.optJSONArray("attrCombo");
            for (int w = 0; sAttrList != null && w < sAttrList.length(); w++) {
                if (dishBean.getsAttributes() == null) {
                    dishBean.setsAttributes(new LinkedHashMap<String, PropsBean>());
                }

                if (sAttributeMap == null) {
                    sAttributeMap = new HashMap<>();
                }

                String title = sAttrList.optJSONObject(w).optString("attrName");
                PropsBean propsBean = new PropsBean();
                propsBean.setName(title);
                // influencePrice defaults to 1 when the key is missing.
                propsBean.setInfluencePrice(sAttrList.optJSONObject(w).optInt("influencePrice", 1));
                propsBean.setMultiSelect(sAttrList.optJSONObject(w).optInt("multiSelect"));
                String optionNames = sAttrList.optJSONObject(w).optString("optionName");
                String[] options = optionNames.split("\\|");
                ArrayList<String> list = new ArrayList<>();
                for (String option : options
                        ) {
                    list.add(option);
                }
                propsBean.setCheckedProps(list);
                dishBean.getsAttributes().put(title, propsBean);

                sAttributeMap.put(title, optionNames);
            }

            // An offer with attributes gets one price entry keyed by getCombo of all its options,
            // for example "大|辣". The entry carries the present price as its price, plus the
            // original price. An offer without attributes gets no price map.
            if (dishBean.getsAttributes() != null) {
                MenuAttrPriceBean attrPice = new MenuAttrPriceBean();
                attrPice.setId(dishBean.getSpecialId());
                attrPice.setOptions(getCombo(dishBean.getsAttributes()));
                attrPice.setSpecialOptions(getSpecialCombo(dishBean.getsAttributes()));
                attrPice.setPrice(dishBean.getPresentPrice() + "");
                attrPice.setOriginalPrice(dishBean.getOriginalPrice() + "");
                dishBean.setsAttrPriceMap(new HashMap<String, MenuAttrPriceBean>());
                dishBean.getsAttrPriceMap().put(attrPice.getOptions(), attrPice);
                attrPice.setsAttributeMap(sAttributeMap);
            }

            SpecialDish specialDish = new SpecialDish();
            specialDish.setId(item.optString("id"));
            specialDish.setDishId(dishBean.getDishId());
            specialDish.setSpecialSort(item.optInt("sort"));
            specialDish.setOriginalPrice(item.optInt("originalPrice"));
            specialDish.setPresentPrice(item.optInt("presentPrice"));
            specialDish.setTimeType(item.optInt("timeType"));
            specialDish.setStartTime(item.optString("startTime"));
            specialDish.setEndTime(item.optString("endTime"));
            specialDish.setMaxSalesNum(item.optInt("maxSalesNum"));
            specialDish.setIsShare(item.optInt("isShare"));
            specialDish.setIsWeekendUse(item.optInt("isWeekendUse"));
            specialDish.setIsHolidayUse(item.optInt("isHolidayUse"));
            specialDish.setIsCurrentUsable(item.optInt("isCurrentUsable"));
            specialDish.setUnavailableType(item.optInt("unavailableType"));
            specialDish.setsAttributes(dishBean.getsAttributes());
            specialDish.setsAttrPriceMap(dishBean.getsAttrPriceMap());
            specialDishList.add(specialDish);

            // A second offer for a dish already seen is folded into the first bean. Its price
            // entries are added and new attributes are copied. Option lists of shared attributes
            // are combined through a HashSet, which removes duplicates but loses their order. The
            // first offer's prices and flags stay on the bean.
            if (sAllDishBean.size() > 0 && sAllDishBean.keySet().contains(dishBean.getDishId())) {
                if (dishBean.getsAttrPriceMap() != null) {
                    if (sAllDishBean.get(dishBean.getDishId()).getsAttrPriceMap() == null) {
                        sAllDishBean.get(dishBean.getDishId()).setsAttrPriceMap(new HashMap<String, MenuAttrPriceBean>());
                    }
                    sAllDishBean.get(dishBean.getDishId()).getsAttrPriceMap().putAll(dishBean.getsAttrPriceMap());
                }

                for (String t : dishBean.getsAttributes() == null ? new HashSet<String>() : dishBean.getsAttributes().keySet()) {
                    if (sAllDishBean.get(dishBean.getDishId()).getsAttributes() == null) {
                        // Attributes are merged only when the first offer for this dish had
                        // attributes.
                        continue;
                    }

                    if (sAllDishBean.get(dishBean.getDishId()).getsAttributes().get(t) == null) {
                        sAllDishBean.get(dishBean.getDishId()).getsAttributes().put(t, dishBean.getsAttributes().get(t));
                        continue;
                    }
                    Set<String> set = new HashSet<>();
                    List<String> list = new ArrayList<>();
                    sAllDishBean.get(dishBean.getDishId()).getsAttributes()
                            .get(t).getCheckedProps().addAll(dishBean.getsAttributes().get(t).getCheckedProps());
                    set.addAll(sAllDishBean.get(dishBean.getDishId()).getsAttributes().get(t).getCheckedProps());
                    sAllDishBean.get(dishBean.getDishId()).getsAttributes().get(t).setCheckedProps(new ArrayList<String>(set));
                }
            } else {
                sAllDishBean.put(dishBean.getDishId(), dishBean);
            }


        }



        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {

            JSONObject item = jsonArray.optJSONObject(i);
            MenuDishBean dishBean = new MenuDishBean();

            //是否限量
            dishBean.setIsLimit(item.optInt("isLimit"));
            //剩余量
            dishBean.setResidualQuantity(item.optInt("residualQuantity"));
            //今日补余量
            dishBean.setTodayAddSupplies(item.optInt("todayAddSupplies"));
            dishBean.setRemainderNumber(dishBean.getResidualQuantity());
            //日供给量
            dishBean.setDailySupplies(item.optInt("dailySupplies"));

            //是否是特色菜
            dishBean.setIsSpecialty(item.optInt("isSpecialty"));
            //是否属于套餐的子菜品
            dishBean.setIsBelongCombo(item.optInt("isBelongCombo"));
            //销量
            dishBean.setSales(item.optInt("sales"));

            dishBean.setDishId(item.optString("dishId"));
            dishBean.setName(item.optString("dishName"));
            dishBean.setDishNo(item.optString("dishNo"));
            dishBean.setUnit(item.optString("dishUnit"));
            // The regular price comes from dishPrice and is also stored as the lowest price.
            dishBean.setPrice(item.optString("dishPrice"));
            dishBean.setLowestPrice(item.optString("dishPrice"));
            dishBean.setWeighable(item.optInt("weighable"));
            dishBean.setType(item.optInt("groupType"));
            dishBean.setDishType(item.optInt("dishType"));
            dishBean.setIntro(item.optString("intro"));
            dishBean.setDishPic(item.optString("dishPic"));
            dishBean.setIsScale(item.optInt("isScale"));
            dishBean.setIsSoldOut(item.optString("isSoldOut"));
            dishBean.setClassificationId(item.optString("classificationId"));
            dishBean.setClassificationName(item.optString("classificationName"));
            dishBean.setOmnivorous(item.optString("omnivorous"));
            dishBean.setVipPrice(item.optInt("vipPrice"));

            JSONArray attrList = item.optJSONArray("propsList");
            JSONArray notInfluencePricepropsList = item.optJSONArray("notInfluencePricepropsList");

            // In propsList attributes, an option whose isAvailable is "true" goes to
            // uncheckedProps; any other value, or a missing flag, sends it to checkedProps. The
            // LinkedHashMap keeps the attributes in JSON order, and getCombo, getSortCombo and
            // sortOptionMap follow that order.
            for (int j = 0; attrList != null && j < attrList.length(); j++) {
                if (dishBean.getAttributes() == null) {
                    dishBean.setAttributes(new LinkedHashMap<String, PropsBean>());
                }
                String title = attrList.optJSONObject(j).optString("name");
                PropsBean propsBean = new PropsBean();
                propsBean.setName(title);
                propsBean.setInfluencePrice(attrList.optJSONObject(j).optInt("influencePrice", 1));
                propsBean.setMultiSelect(attrList.optJSONObject(j).optInt("multiSelect"));

                JSONArray titleList = attrList.optJSONObject(j).optJSONArray("list");
                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> other = new ArrayList<>();
                for (int k = 0; titleList != null && k < titleList.length(); k++) {
                    if (titleList.optJSONObject(k).has("isAvailable")) {
                        if (titleList.optJSONObject(k).optString("isAvailable").equals("true")) {
                            other.add(titleList.optJSONObject(k).optString("optionName"));
                        } else {
                            list.add(titleList.optJSONObject(k).optString("optionName"));
                        }
                    } else {
                        list.add(titleList.optJSONObject(k).optString("optionName"));
                    }
                }
                if (titleList != null) {

                    if (list != null) {
                        propsBean.setCheckedProps(list);
                    }

                    if (other != null) {
                        propsBean.setUncheckedProps(other);
                    }

                }
                dishBean.getAttributes().put(title, propsBean);

            }
            // Attributes that do not change the price are merged into a same-named attribute from
            // propsList by appending to its option lists, or else are added as new attributes,
            // again in JSON order.
            if (notInfluencePricepropsList != null && notInfluencePricepropsList.length() > 0) {
                for (int j = 0; j < notInfluencePricepropsList.length(); j++) {
                    if (dishBean.getAttributes() == null) {
                        dishBean.setAttributes(new LinkedHashMap<String, PropsBean>());
                    }
                    String title = notInfluencePricepropsList.optJSONObject(j).optString("name");

                    PropsBean propsBean;
                    if (dishBean.getAttributes().get(title) == null) {
                        propsBean = new PropsBean();
                        propsBean.setName(title);
                        propsBean.setInfluencePrice(notInfluencePricepropsList.optJSONObject(j).optInt("influencePrice", 1));
                        propsBean.setMultiSelect(notInfluencePricepropsList.optJSONObject(j).optInt("multiSelect"));
                    } else {
                        propsBean = dishBean.getAttributes().get(title);
                    }

                    JSONArray titleList = notInfluencePricepropsList.optJSONObject(j).optJSONArray("list");
                    ArrayList<String> list = new ArrayList<>();
                    ArrayList<String> other = new ArrayList<>();
                    for (int k = 0; titleList != null && k < titleList.length(); k++) {
                        if (titleList.optJSONObject(k).has("isAvailable")) {
                            if (titleList.optJSONObject(k).optString("isAvailable").equals("true")) {
                                other.add(titleList.optJSONObject(k).optString("optionName"));
                            } else {
                                list.add(titleList.optJSONObject(k).optString("optionName"));
                            }
                        } else {
                            list.add(titleList.optJSONObject(k).optString("optionName"));
                        }
                    }
                    if (titleList != null) {

                        if (list != null) {
                            if (propsBean.getCheckedProps() != null) {
                                propsBean.getCheckedProps().addAll(list);
                            } else {
                                propsBean.setCheckedProps(list);
                            }
                        }


                        if (other != null) {
                            if (propsBean.getUncheckedProps() != null) {
                                propsBean.getUncheckedProps().addAll(other);
                            } else {
                                propsBean.setUncheckedProps(other);
                            }

                        }

                    }
                    dishBean.getAttributes().put(title, propsBean);
                }
            }
            // Each auxiliary entry becomes a garnish bean with only its id, name, price, unit and
            // VIP price filled.
            JSONArray garnishList = item.optJSONArray("auxiliary");
            for (int j = 0; garnishList != null && j < garnishList.length(); j++) {
                if (dishBean.getGarnish() == null) {
                    dishBean.setGarnish(new ArrayList<MenuDishBean>());
                }
                MenuDishBean garnish = new MenuDishBean();

                garnish.setDishId(garnishList.optJSONObject(j).optString("dishId"));
                garnish.setName(garnishList.optJSONObject(j).optString("dishName"));
                garnish.setPrice(garnishList.optJSONObject(j).optString("dishPrice"));
                garnish.setUnit(garnishList.optJSONObject(j).optString("dishUnit"));
                garnish.setVipPrice(garnishList.optJSONObject(j).optInt("vipPrice"));
                dishBean.getGarnish().add(garnish);
            }
            // priceProps gives a price and a VIP price for each option-combination string, keyed
            // by its options. menuDishBeanToSpecialDish looks prices up by the dish's attrCombo,
            // and splitDishByPropCombo uses the VIP keys as combos.
            JSONArray attrPiceList = item.optJSONArray("priceProps");
            for (int j = 0; attrPiceList != null && j < attrPiceList.length(); j++) {
                if (dishBean.getAttrPriceMap() == null) {
                    dishBean.setAttrPriceMap(new HashMap<String, String>());
                }
                MenuAttrPriceBean attrPice = new MenuAttrPriceBean();
                attrPice.setId(attrPiceList.optJSONObject(j).optString("id"));
                attrPice.setOptions(attrPiceList.optJSONObject(j).optString("options"));
                attrPice.setPrice(attrPiceList.optJSONObject(j).optString("price"));
                dishBean.getAttrPriceMap().put(attrPice.getOptions(), attrPiceList.optJSONObject(j).optString("price"));

                if (dishBean.getAttrVipPriceMap() == null) {
                    dishBean.setAttrVipPriceMap(new HashMap<String, String>());
                }

                dishBean.getAttrVipPriceMap().put(attrPice.getOptions(), attrPiceList.optJSONObject(j).optString("vipPrice"));
            }

            // Copies stock, price, time, attribute and sort fields from the special bean with the
            // same dishId; because sAllDishBean is keyed by dishId, at most one entry matches.
            if (sAllDishBean.size() > 0) {
                for (String key : sAllDishBean.keySet()
                        ) {
                    if (dishBean.getDishId().equals(sAllDishBean.get(key).getDishId())) {
                        dishBean.setIsLimit(sAllDishBean.get(key).getIsLimit());
                        dishBean.setDailySupplies(sAllDishBean.get(key).getDailySupplies());
                        dishBean.setTodayAddSupplies(sAllDishBean.get(key).getTodayAddSupplies());
                        dishBean.setSpecialId(sAllDishBean.get(key).getSpecialId());
                        dishBean.setOriginalPrice(sAllDishBean.get(key).getOriginalPrice());
                        dishBean.setPresentPrice(sAllDishBean.get(key).getPresentPrice());
                        dishBean.setTimeType(sAllDishBean.get(key).getTimeType());
                        dishBean.setStartTime(sAllDishBean.get(key).getStartTime());
                        dishBean.setEndTime(sAllDishBean.get(key).getEndTime());
                        dishBean.setMaxSalesNum(sAllDishBean.get(key).getMaxSalesNum());
                        dishBean.setIsShare(sAllDishBean.get(key).getIsShare());
                        dishBean.setIsWeekendUse(sAllDishBean.get(key).getIsWeekendUse());
                        dishBean.setIsHolidayUse(sAllDishBean.get(key).getIsHolidayUse());
                        dishBean.setIsCurrentUsable(sAllDishBean.get(key).getIsCurrentUsable());
                        dishBean.setsAttributes(sAllDishBean.get(key).getsAttributes());
                        dishBean.setsAttrPriceMap(sAllDishBean.get(key).getsAttrPriceMap());
                        dishBean.setSpecialSort(sAllDishBean.get(key).getSpecialSort());
                        dishBean.setUnavailableType(sAllDishBean.get(key).getUnavailableType());
                    }

                }
            }

            // Every offer for this dish is attached, so a dish with offers for different combos
            // keeps all of them for getSpecailInfoForDish to choose from.
            if (specialDishList.size() != 0) {
                for (SpecialDish specialDish :
                        specialDishList) {
                    if (dishBean.getDishId().equals(specialDish.getDishId())) {
                        if (dishBean.getSpecialDishes() == null) {
                            List<SpecialDish> dishes = new ArrayList<>();
                            dishes.add(specialDish);
                            dishBean.setSpecialDishes(dishes);
                        } else {
                            dishBean.getSpecialDishes().add(specialDish);
                        }
                    }
                }
            }

            allDishBean.put(dishBean.getDishId(), dishBean);
        }

        return allDishBean;
    }

    /**
     * Returns true when the order or any of its sub-orders has at least one dish. Any exception,
     * such as one caused by a null order, is caught and yields false.
     */
    public static boolean isShowCancelDish(OrderInfo orderInfo) {
        boolean result = false;
        try {
            if (orderInfo.getDishList() != null && orderInfo.getDishList().size() > 0) {
                result = true;
            } else if (orderInfo.getSubOrderList() != null && orderInfo.getSubOrderList().size() > 0) {
                for (OrderInfo info : orderInfo.getSubOrderList()
                        ) {
                    if (info.getDishList() != null && info.getDishList().size() > 0) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    /**
     * Decides whether the dish as currently configured (attrCombo and extraAttrCombo) gets a
     * special price. With no combo chosen, a specialId alone is enough. With no special
     * attributes, the specialId decides. With attributes but no special price map, the answer is
     * false. Otherwise a price-map key matches when it contains every "|"-separated option of both
     * combos. On a match the dish itself is updated with that entry's id, present price and
     * original price, and those stored prices must be integer strings or parseInt throws.
     */
    public static boolean isSpecialDish(MenuDishBean dish) {

        if (TextUtils.isEmpty(dish.getAttrCombo()) && TextUtils.isEmpty(dish.getExtraAttrCombo())
                && !TextUtils.isEmpty(dish.getSpecialId())) {
            return true;
        }

        if (dish.getsAttributes() == null || dish.getsAttributes().size() == 0) {
            if (!TextUtils.isEmpty(dish.getSpecialId())) {
                return true;
            } else {
                return false;
            }
        }

        if (dish.getsAttrPriceMap() == null) {
            return false;
        }

        StringBuffer mainOption = new StringBuffer();
        StringBuffer extraOption = new StringBuffer();
        StringBuffer allOption = new StringBuffer();
        allOption.append(mainOption);
        if (!TextUtils.isEmpty(extraOption)) {
            allOption.append("|");
            allOption.append(extraOption);
        }
        mainOption.append(dish.getAttrCombo());
        extraOption.append(dish.getExtraAttrCombo());


        for (String options : dish.getsAttrPriceMap().keySet()
                ) {
            if (compareAttrCombo(options, allOption.toString()) || (isContainOption(options, mainOption.toString())
                    && isContainOption(options, extraOption.toString()))) {
                dish.setSpecialId(dish.getsAttrPriceMap().get(options).getId());
                dish.setPresentPrice(Integer.parseInt(dish.getsAttrPriceMap().get(options).getPrice()));
                dish.setOriginalPrice(Integer.parseInt(dish.getsAttrPriceMap().get(options).getOriginalPrice()));
                return true;
            }


        }
        return false;
    }

    /**
     * 判断options中是否包含参数option
     */
    private static boolean isContainOption(String options, String option) {

        // An empty option always matches. Otherwise each "|" part of option must be one of the
        // parts of options, in any order: options "大|辣|冰" contains "辣|大" but not "辣|小".
        if (TextUtils.isEmpty(option)) {
            return true;
        } else {
            String[] optionParts = option.split("\\|");
            String[] optionsParts = options.split("\\|");
            Set<String> optionSet = new HashSet<>();
            for (String optionName :
                    optionsParts) {
                optionSet.add(optionName);
            }

            for (String part :
                    optionParts) {
                if (!optionSet.contains(part)) {
                    return false;
                }
            }
            return true;
        }
    }


    /**
     * 判断这道特色菜是否多选
     */
    public static boolean isMultiSelect(Map<String, PropsBean> propsBeans, boolean isSpecial) {
        // Non-special dishes always count as multi-select. A special dish counts as multi-select
        // when any attribute is flagged multiSelect 1 or offers more than one checked option; with
        // no attributes it does not. Every attribute that reaches the size check needs a non-null
        // option list.
        if (!isSpecial) {
            return true;
        } else {
            if (propsBeans == null || propsBeans.size() == 0) {
                return false;
            } else {
                for (String s : propsBeans.keySet()) {
                    if (propsBeans.get(s).getMultiSelect() == 1) {
                        return true;
                    } else if (propsBeans.get(s).getCheckedProps().size() > 1) {
                        return true;
                    }
                }

                return false;
            }
        }
    }

    /**
     * Returns true when some attribute with at least one checked option is flagged multi-select
     * (1); attributes with no options are ignored.
     */
    public static boolean hasMultiProp(Map<String, PropsBean> map) {
        if (map == null || map.size() == 0) {
            return false;
        }

        for (String key : map.keySet()) {
            if (map.get(key).getCheckedProps() != null && map.get(key).getCheckedProps().size() != 0) {
                if (map.get(key).getMultiSelect() == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counterpart of hasMultiProp for attributes with checked options that are flagged multiSelect
     * 0.
     */
    public static boolean hasSingleSelectProp(Map<String, PropsBean> map) {
        if (map == null || map.size() == 0) {
            return false;
        }

        for (String key : map.keySet()) {
            if (map.get(key).getCheckedProps() != null && map.get(key).getCheckedProps().size() != 0) {
                if (map.get(key).getMultiSelect() == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true when some attribute with checked options affects the price (influencePrice 1,
     * the value the parsers use when the flag is missing).
     */
    public static boolean hasMainProp(Map<String, PropsBean> map) {
        if (map == null || map.size() == 0) {
            return false;
        }

        for (String key : map.keySet()) {
            if (map.get(key).getCheckedProps() != null && map.get(key).getCheckedProps().size() != 0) {
                if (map.get(key).getInfluencePrice() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the map is null or empty, or when none of its attributes has a checked
     * option; a single attribute with an option makes it false.
     */
    public static boolean isAllPropNotValue(Map<String, PropsBean> map) {
        if (map == null || map.size() == 0) {
            return true;
        }

        int propNum = 0;
        for (String key : map.keySet()) {
            if (map.get(key).getCheckedProps() == null || map.get(key).getCheckedProps().size() == 0) {
                propNum++;
            }
        }

        if (map.size() == propNum) {
            return true;
        }

        return false;
    }

    /**
     * Parses the special-offer list into SpecialDish records grouped by dishId, in first-seen
     * order. Returns null when the text is not a JSON object or has no dishes array. Each entry's
     * attrCombo is read as a string and parsed again as an array; a missing or malformed value
     * leaves that dish's combo list empty instead of failing the whole parse.
     */
    public static SpecialDishesInfo parseSpecials(String json) {
        JSONObject object = null;
        JSONArray specialList = null;
        SpecialDishesInfo specialDishesInfo = new SpecialDishesInfo();
        Map<String, List<SpecialDish>> specialDishs = new LinkedHashMap<>();
        try {
            object = new JSONObject(json);
            specialList = object.optJSONArray("dishes");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object == null) {
            return null;
        }
        if (specialList == null) {
            return  null;
        }

        specialDishesInfo.setReturnCode(object.optString("returnCode"));
        specialDishesInfo.setReturnMsg(object.optString("returnMsg"));

        for (int i = 0; i < specialList.length(); i++) {
            SpecialDish dish = new SpecialDish();
            dish.setId(specialList.optJSONObject(i).optString("id"));
            dish.setDishUnit(specialList.optJSONObject(i).optString("dishUnit"));
            dish.setSort(specialList.optJSONObject(i).optInt("sort"));
            dish.setTimeType(specialList.optJSONObject(i).optInt("timeType"));
            dish.setDishName(specialList.optJSONObject(i).optString("dishName"));
            dish.setStartTime(specialList.optJSONObject(i).optString("startTime"));
            dish.setDishId(specialList.optJSONObject(i).optString("dishId"));
            dish.setEndTime(specialList.optJSONObject(i).optString("endTime"));
            dish.setOriginalPrice(specialList.optJSONObject(i).optInt("originalPrice"));
            dish.setPresentPrice(specialList.optJSONObject(i).optInt("presentPrice"));
            dish.setIsLimit(specialList.optJSONObject(i).optInt("isLimit"));
            dish.setDailySupplies(specialList.optJSONObject(i).optInt("dailySupplies"));
            dish.setTodayAddSupplies(specialList.optJSONObject(i).optInt("todayAddSupplies"));
            dish.setSales(specialList.optJSONObject(i).optInt("sales"));
            dish.setVipPrice(specialList.optJSONObject(i).optInt("vipPrice"));
            dish.setMaxSalesNum(specialList.optJSONObject(i).optInt("maxSalesNum"));
            dish.setIsShare(specialList.optJSONObject(i).optInt("isShare"));
            dish.setIsHolidayUse(specialList.optJSONObject(i).optInt("isHolidayUse"));
            dish.setIsWeekendUse(specialList.optJSONObject(i).optInt("isWeekendUse"));
            dish.setDishSmallPic(specialList.optJSONObject(i).optString("dishSmallPic"));
            dish.setDishPic(specialList.optJSONObject(i).optString("dishPic"));
            String attrBuffer = specialList.optJSONObject(i).optString("attrCombo");
            List<SpecialAttrCombo> specialAttrCombos = new ArrayList<>();

            try {
                JSONArray attrs = new JSONArray(attrBuffer);
                for (int j = 0; attrs != null && j < attrs.length(); j++) {
                    SpecialAttrCombo attrCombo = new SpecialAttrCombo();
                    attrCombo.setAttrName(attrs.optJSONObject(j).optString("attrName"));
                    attrCombo.setOptionName(attrs.optJSONObject(j).optString("optionName"));
                    attrCombo.setMultiSelect(attrs.optJSONObject(j).optString("multiSelect"));
                    specialAttrCombos.add(attrCombo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dish.setAttrCombo(specialAttrCombos);
            // Several offers for one dish are appended to the same list in JSON order.
            if (specialDishs.containsKey(dish.getDishId())) {
                if (specialDishs.get(dish.getDishId()) != null) {
                    specialDishs.get(dish.getDishId()).add(dish);
                }

            } else {
                List<SpecialDish> newS = new ArrayList<>();
                newS.add(dish);
                specialDishs.put(dish.getDishId(), newS);
            }
        }

        specialDishesInfo.setDishes(specialDishs);
        return specialDishesInfo;
    }

    /**
     * Parses which special offers an order used and the other privileges it carries. Returns null
     * when the text is not a JSON object or when either the data array or the otherCouponData
     * array is missing, so both must be present even if empty. useOtherCoupon defaults to false
     * when absent.
     */
    public static SpecialDishInOrderInfo parseSpecialsInOrder(String json) {
        JSONObject object = null;
        JSONArray specialList = null;
        JSONArray otherCouponList = null;
        SpecialDishInOrderInfo specialDishInOrderInfo = new SpecialDishInOrderInfo();
        try {
            object = new JSONObject(json);
            specialList = object.optJSONArray("data");
            otherCouponList = object.optJSONArray("otherCouponData");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object == null) {
            return null;
        }
        if (specialList == null) {
            return  null;
        }
        if (otherCouponList == null) {
            return null;
        }

        specialDishInOrderInfo.setReturnCode(object.optString("returnCode"));
        specialDishInOrderInfo.setReturnMsg(object.optString("returnMsg"));
        specialDishInOrderInfo.setUseOtherCoupon(object.optBoolean("useOtherCoupon"));

        List<SpecialDishInOrder> specialDishInOrders = new ArrayList<>();
        for (int i = 0; i < specialList.length(); i++) {
            SpecialDishInOrder specialDishInOrder = new SpecialDishInOrder();
            specialDishInOrder.setSpecialId(specialList.optJSONObject(i).optString("specialId"));
            specialDishInOrder.setSpecialNum(specialList.optJSONObject(i).optInt("specialNum"));
            specialDishInOrders.add(specialDishInOrder);
        }
        specialDishInOrderInfo.setDishes(specialDishInOrders);

        List<OtherCoupon> otherCoupons = new ArrayList<>();
        for (int j = 0; j < otherCouponList.length(); j++) {
            OtherCoupon otherCoupon = new OtherCoupon();
            otherCoupon.setPrivilegeName(otherCouponList.optJSONObject(j).optString("privilegeName"));
            otherCoupon.setPrivilegeType(otherCouponList.optJSONObject(j).optInt("privilegeType"));
            otherCoupons.add(otherCoupon);
        }
        specialDishInOrderInfo.setOtherCoupons(otherCoupons);
        return specialDishInOrderInfo;
    }

    /**
     * Joins every checked option of every attribute with "|", in the map's iteration order, and
     * drops the final separator: {size: [大], spice: [微辣, 特辣]} gives "大|微辣|特辣". getAllDishFromJson
     * uses this string as the key of the special price map. The map must yield at least one
     * option, because an empty result makes substring(0, -1) throw.
     */
    public static String getCombo(Map<String, PropsBean> map) {
        StringBuffer result = new StringBuffer();
        for (String s : map.keySet()) {
            for (String option : map.get(s).getCheckedProps()) {
                result.append(option);
                result.append("|");
            }
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * 获取特价菜备选搭配
     */
    public static String getSpecialCombo(Map<String, PropsBean> map) {
        // Lists the options of single-select attributes only: options of one attribute are joined
        // by commas, and attributes are separated by "/". For {size: [大, 小], spice: [辣]} the loop
        // builds "大,小,/辣,/", the replace turns that into "大,小/辣/", and dropping the last character
        // gives "大,小/辣". Multi-select attributes are skipped entirely, and if all are skipped the
        // result is "".
        StringBuffer result = new StringBuffer();
        for (String s : map.keySet()) {
            if (map.get(s).getMultiSelect() == 1) {
                continue;
            }
            for (String option : map.get(s).getCheckedProps()) {
                result.append(option);
                result.append(",");
            }
            result.append("/");
        }

        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            String str = result.toString().replace(",/", "/");
            return str.substring(0, str.length() - 1);
        }

    }

    /**
     * 对比两个的属性组合是一致
     */
    public static boolean compareAttrCombo(String arg1, String arg2) {
        // Two combos match when both are empty, whether null or "", or when they are equal
        // strings.
        return (TextUtils.isEmpty(arg1) && TextUtils.isEmpty(arg2))
                || (arg1 != null && arg1.equals(arg2));
    }

    //判断特色菜 是否 超出最大可买份数
    public static boolean isOverMaxNumAndCanUsed(MenuDishBean dishBean, Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
        // Returns true when the special price must not be applied to one more unit, and false when
        // it still can. It returns true early when the dish has no offers, is not special for its
        // current combo, or has no matching offer. It also returns true, with a toast, for offer
        // restrictions (unavailableType 1-5) and, when the offer cannot be combined, for the first
        // other privilege of types 1-4. Otherwise the offer's cap is reduced by the units already
        // ordered under this offer id, and the dish's special units in the global cart must stay
        // below what remains.
        int countInOrder = 0;
        int max = dishBean.getMaxSalesNum();
        if (dishBean.getSpecialDishes() == null || dishBean.getSpecialDishes().size() == 0) {
            return true;
        }
        // isSpecialDish can rewrite the dish's specialId and prices to the entry matching its
        // combo before the offer lookup below runs.
        if (!isSpecialDish(dishBean)) {
            return true;
        }

        SpecialDish specialDish = getSpecailInfoForDish(dishBean);
        if (specialDish == null) {
            return true;
        }


        int num = 0;
        int totalNum = 0;
        int maxNum = specialDish.getMaxSalesNum();

        // dishCountMap is searched for a key equal to the offer id; a null map counts no units as
        // already ordered.
        if (dishCountMap != null) {
            for (String s : dishCountMap.keySet()
                    ) {
                if (s.equals(specialDish.getId())) {
                    countInOrder = dishCountMap.get(s);
                }
            }
        }

        // Cart entries of the same dish are summed: num counts units at the special price, and
        // totalNum counts all units.
        for (MenuDishBean menuDishBean
                :
                GlobalContext.shopping_cart_list
                ) {
            if (dishBean.getDishId().equals(menuDishBean.getDishId())) {
                num += menuDishBean.getSpecial_count_in_cart();
                totalNum += menuDishBean.getCount_in_cart();
            }
        }

        // The restriction toasts appear only while the dish is not yet in the cart (totalNum 0),
        // so they show on the first add and later adds return silently.
        if (specialDish.getUnavailableType() == 1) {
            if (totalNum == 0 && isSpecialDish(dishBean)) {
                UITools.makeToast("本菜法定节假日不特价", GlobalContext.getInstance());
            }
            return true;
        } else if (specialDish.getUnavailableType() == 2) {
            if (totalNum == 0 && isSpecialDish(dishBean)) {
                UITools.makeToast("本菜周末不特价", GlobalContext.getInstance());
            }
            return true;
        } else if (specialDish.getUnavailableType() == 3) {
            if (totalNum == 0 && isSpecialDish(dishBean)) {
                UITools.makeToast("本菜仅限午市特价", GlobalContext.getInstance());

            }
            return true;
        } else if (specialDish.getUnavailableType() == 4) {
            if (totalNum == 0 && isSpecialDish(dishBean)) {
                UITools.makeToast("本菜仅限晚市特价", GlobalContext.getInstance());
            }
            return true;
        } else if (specialDish.getUnavailableType() == 5) {
            if (totalNum == 0 && isSpecialDish(dishBean)) {
                UITools.makeToast("本菜周末、法定节假日不特价", GlobalContext.getInstance());
            }
            return true;
        }

        //特价不可同享且已享用其他优惠时，特价菜不让同享
        if (isSpecialDish(dishBean) && specialDish.getIsShare() == 0 && otherCoupons != null && otherCoupons.size() > 0) {

            // Only the first privilege in otherCoupons decides; privilege types other than 1-4
            // fall through to the quantity check.
            if (otherCoupons.get(0).getPrivilegeType() == 1) {
                if (totalNum == 0 && isSpecialDish(dishBean)) {
                    UITools.makeToast("您已使用优惠券，特价菜不能同享！", GlobalContext.getInstance());
                }
                return true;

            } else if (otherCoupons.get(0).getPrivilegeType() == 2) {
                if (totalNum == 0 && isSpecialDish(dishBean)) {
                    UITools.makeToast("您已享受立减优惠，特价菜不能同享！", GlobalContext.getInstance());
                }
                return true;

            } else if (otherCoupons.get(0).getPrivilegeType() == 3) {
                if (totalNum == 0 && isSpecialDish(dishBean)) {
                    UITools.makeToast("您已享受会员优惠，特价菜不能同享！", GlobalContext.getInstance());
                }
                return true;

            } else if (otherCoupons.get(0).getPrivilegeType() == 4) {
                if (totalNum == 0 && isSpecialDish(dishBean)) {
                    UITools.makeToast("您已享受支付优惠，特价菜不能同享！", GlobalContext.getInstance());
                }
                return true;

            }
        }

        // A cap of 0 is treated as no limit.
        if (maxNum == 0) {
            return false;
        }

        // Worked example: a cap of 3 with 1 unit already ordered leaves 2, so one special unit in
        // the cart returns false and two return true. When countInOrder is at or above the cap,
        // nothing remains and any cart count returns true.
        if (countInOrder < maxNum) {
            maxNum = maxNum - countInOrder;
        } else {
            maxNum = 0;
        }

        if (num < maxNum) {
            return false;
        }

        // The over-limit toast is shown only while every cart unit of this dish is special-priced.
        // The message names the dish bean's maxSalesNum and differs depending on whether an order
        // count map was passed.
        if (totalNum == num) {
            if (dishCountMap != null) {
                UITools.makeToast("您已享受" + max + "份特价，超出按原价计算！", GlobalContext.getInstance());
            } else {
                UITools.makeToast("本菜仅限" + max + "份特价！", GlobalContext.getInstance());
            }

        }
        return true;
    }

    /**
     * 获取特色菜的信息
     */
    public static SpecialDish getSpecailInfoForDish(MenuDishBean menuDishBean) {
        // Picks the offer that applies to the dish's selected combo. Without a combo, it returns
        // the only offer when there is exactly one, and null otherwise. With a combo, it returns
        // the first offer whose price-map key contains every option of attrCombo and
        // extraAttrCombo, using the same test as isSpecialDish; each offer checked here needs a
        // price map.
        if (TextUtils.isEmpty(menuDishBean.getAttrCombo())) {
            if (menuDishBean.getSpecialDishes() == null) {
                return null;
            }
            if (menuDishBean.getSpecialDishes() != null && menuDishBean.getSpecialDishes().size() == 1) {
                return menuDishBean.getSpecialDishes().get(0);
            }
        } else {
            StringBuffer mainOption = new StringBuffer();
            StringBuffer extraOption = new StringBuffer();
            StringBuffer allOption = new StringBuffer();
            allOption.append(mainOption);
            if (!TextUtils.isEmpty(extraOption)) {
                allOption.append("|");
                allOption.append(extraOption);
            }
            mainOption.append(menuDishBean.getAttrCombo());
            extraOption.append(menuDishBean.getExtraAttrCombo());
            if (menuDishBean.getSpecialDishes() != null) {
                for (SpecialDish specialDish : menuDishBean.getSpecialDishes()
                        ) {
                    for (String options : specialDish.getsAttrPriceMap().keySet()
                            ) {
                        if (compareAttrCombo(options, allOption.toString()) || (isContainOption(options, mainOption.toString())
                                && isContainOption(options, extraOption.toString()))) {
                            return specialDish;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Totals the special-priced units (isSpecial 1) per dish name across the order and its
     * sub-orders, taking currentNum unless it is -1, in which case num is used. Example: entries
     * for "A" with currentNum -1 and num 2, and with currentNum 1, give A → 3. The main dish list
     * must be non-null, because it is copied into a new list first.
     */
    public static Map<String, Integer> getDishCountMap(OrderInfo info) {
        Map<String, Integer> resultMap = new HashMap<>();
        List<OrderDetailDishList> dishList = new ArrayList<>(info.getDishList());
        if (info.getSubOrderList() != null && info.getSubOrderList().size() > 0) {
            for (OrderInfo orderInfo : info.getSubOrderList()
                    ) {
                dishList.addAll(orderInfo.getDishList());
            }
        }
        for (OrderDetailDishList dish : dishList
                ) {
            if (dish.getIsSpecial() == 1) {
                if (resultMap.size() == 0) {
                    resultMap.put(dish.getDishName(), dish.getCurrentNum() == -1 ? dish.getNum() : dish.getCurrentNum());
                } else {
                    boolean hasSameDish = false;
                    for (String s : resultMap.keySet()
                            ) {
                        if (s.equals(dish.getDishName())) {
                            resultMap.put(s, resultMap.get(s) + (dish.getCurrentNum() == -1 ? dish.getNum() : dish.getCurrentNum()));
                            hasSameDish = true;
                        }
                    }

                    if (!hasSameDish) {
                        resultMap.put(dish.getDishName(), dish.getCurrentNum() == -1 ? dish.getNum() : dish.getCurrentNum());
                    }
                }
            }
        }
        return resultMap;
    }

    //MenuDishBean转换为SpecialDish
    public static SpecialDish menuDishBeanToSpecialDish(MenuDishBean menuDishBean) {
        // Builds a SpecialDish view of a regular dish. For a dish with attributes, the original
        // price comes from attrPriceMap at the selected attrCombo, or from the base price when no
        // combo is chosen. The VIP price comes from attrVipPriceMap, or is 0 when that entry is
        // empty. The selected options (main combo plus extra combo) are then grouped back under
        // the attributes whose checked options contain them. Prices must be integer strings, since
        // they go through parseInt.
        SpecialDish specialDish = new SpecialDish();

        if (menuDishBean != null && menuDishBean.getAttributes() != null && menuDishBean.getAttributes().size() > 0) {
            String attrCombo;

            if (TextUtils.isEmpty(menuDishBean.getAttrCombo())) {
                specialDish.setOriginalPrice(Integer.parseInt(menuDishBean.getPrice()));
                specialDish.setVipPrice(menuDishBean.getVipPrice());
                if (TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())) {
                    attrCombo = "";
                } else {
                    attrCombo = menuDishBean.getExtraAttrCombo();
                }
            } else {
                specialDish.setOriginalPrice(Integer.parseInt(menuDishBean.getAttrPriceMap().get(menuDishBean.getAttrCombo())));
                if (!TextUtils.isEmpty(menuDishBean.getAttrVipPriceMap().get(menuDishBean.getAttrCombo()))) {
                    specialDish.setVipPrice(Integer.parseInt(menuDishBean.getAttrVipPriceMap().get(menuDishBean.getAttrCombo())));
                } else {
                    specialDish.setVipPrice(0);
                }

                if (TextUtils.isEmpty(menuDishBean.getExtraAttrCombo())) {
                    attrCombo = menuDishBean.getAttrCombo();
                } else {
                    attrCombo = menuDishBean.getAttrCombo() + "|" + menuDishBean.getExtraAttrCombo();
                }

            }

            // Example: combo "大|辣" with attributes size {大, 小} and spice {辣} gives size → "大" and
            // spice → "辣", and two options of one attribute are joined as "a|b". An option listed
            // under two attributes is added to both, and an option under none is dropped.
            String[] options = attrCombo.split("\\|");
            List<SpecialAttrCombo> specialAttrCombos = new ArrayList<>();
            Map<String, String> specialAttrComboMap = new LinkedHashMap<>();


            for (String s : options
                    ) {
                for (String key : menuDishBean.getAttributes().keySet()
                        ) {
                    Set<String> propsSet = new HashSet<>();
                    propsSet.addAll(menuDishBean.getAttributes().get(key).getCheckedProps());
                    if (propsSet.contains(s)) {
                        if (specialAttrComboMap.size() > 0 && specialAttrComboMap.keySet().contains(key)) {
                            specialAttrComboMap.put(key, specialAttrComboMap.get(key) + "|" + s);
                        } else {
                            specialAttrComboMap.put(key, s);
                        }
                    }
                }
            }

            // Each grouped attribute becomes one SpecialAttrCombo that carries its multiSelect
            // flag as a string, in the order the attributes were first matched.
            for (String attrName : specialAttrComboMap.keySet()
                    ) {
                SpecialAttrCombo specialAttrCombo = new SpecialAttrCombo();
                specialAttrCombo.setAttrName(attrName);
                specialAttrCombo.setMultiSelect("" + menuDishBean.getAttributes().get(attrName).getMultiSelect());
                specialAttrCombo.setOptionName(specialAttrComboMap.get(attrName));
                specialAttrCombos.add(specialAttrCombo);
            }
            specialDish.setAttrCombo(specialAttrCombos);

        } else {
            specialDish.setOriginalPrice(Integer.parseInt(menuDishBean.getPrice()));
            specialDish.setVipPrice(menuDishBean.getVipPrice());
        }

        // These fields are copied for every dish; offer fields such as presentPrice are not set
        // here.
        specialDish.setDishName(menuDishBean.getName());
        specialDish.setDishId(menuDishBean.getDishId());
        specialDish.setDishPic(menuDishBean.getDishPic());
        specialDish.setDishUnit(menuDishBean.getUnit());
        specialDish.setSort(menuDishBean.getSort());
        specialDish.setSales(menuDishBean.getSales());
        specialDish.setIsLimit(menuDishBean.getIsLimit());
        specialDish.setTodayAddSupplies(menuDishBean.getTodayAddSupplies());
        specialDish.setDailySupplies(menuDishBean.getDailySupplies());
        specialDish.setMaxSalesNum(menuDishBean.getMaxSalesNum());
        specialDish.setIsShare(menuDishBean.getIsShare());
        specialDish.setIsHolidayUse(menuDishBean.getIsHolidayUse());
        specialDish.setIsWeekendUse(menuDishBean.getIsWeekendUse());
        specialDish.setTimeType(menuDishBean.getTimeType());
        return specialDish;
    }

    //判断每个属性是否都只有一个选项
    public static boolean isSingle(Map<String, PropsBean> map) {
        // Returns true when every attribute has exactly one checked option. An empty map gives
        // true, and a null option list throws.
        for (String s : map.keySet()
                ) {
            if (map.get(s).getCheckedProps().size() != 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * 对属性组合排序
     */
    public static void sortAttrCombo(MenuDishBean bean) {
        // Rewrites attrCombo and extraAttrCombo so their options follow the attribute order of
        // getAttributes, which makes a combo's text independent of the order the options were
        // picked in. Example: attributes size {大, 小} then spice {辣} turn "辣|大" into "大|辣". Options
        // that belong to no attribute are dropped, and the bean must have attributes.
        List<Set<String>> optionSetList = new ArrayList<>();
        for (String s : bean.getAttributes().keySet()
                ) {
            Set<String> optionSet = new HashSet<>();
            for (String option : bean.getAttributes().get(s).getCheckedProps()
                    ) {
                optionSet.add(option);
            }
            optionSetList.add(optionSet);
        }

        if (!TextUtils.isEmpty(bean.getAttrCombo())) {
            String[] attr = bean.getAttrCombo().split("\\|");
            bean.setAttrCombo(getSortCombo(attr, optionSetList));
        }

        if (!TextUtils.isEmpty(bean.getExtraAttrCombo())) {
            String[] extraAttr = bean.getExtraAttrCombo().split("\\|");
            bean.setExtraAttrCombo(getSortCombo(extraAttr, optionSetList));
        }
    }

    /**
     * 对属性组合排序
     */
    public static String sortAttrComboToString(MenuDishBean bean, String combo) {
        // Applies the same ordering as sortAttrCombo to any combo string. Returns "" when the bean
        // has no attributes or the combo is empty.
        List<Set<String>> optionSetList = new ArrayList<>();
        if (bean.getAttributes() == null || bean.getAttributes().size() <= 0) {
            return "";
        }

        for (String s : bean.getAttributes().keySet()
                ) {
            Set<String> optionSet = new HashSet<>();
            for (String option : bean.getAttributes().get(s).getCheckedProps()
                    ) {
                optionSet.add(option);
            }
            optionSetList.add(optionSet);
        }


        if (TextUtils.isEmpty(combo)) {
            return "";
        }

        String[] attr = combo.split("\\|");
        return getSortCombo(attr, optionSetList);


    }

    /**
     * Walks the attributes in order and, within each, keeps the options in their combo order:
     * "辣|小|大" with sets {大, 小} and {辣} gives "小|大|辣". An option present in two sets is written
     * twice, and the trailing "|" is removed.
     */
    private static String getSortCombo(String[] attr, List<Set<String>> optionSetList) {
        StringBuffer attrSb = new StringBuffer();
        for (Set<String> set : optionSetList) {
            for (String s : attr) {
                if (set.contains(s)) {
                    attrSb.append(s);
                    attrSb.append("|");
                }
            }
        }

        if (attrSb.toString().endsWith("|")) {
            attrSb.delete(attrSb.length() - 1, attrSb.length());
        }

        return attrSb.toString();
    }

    //对分类属性存放map重新排序
    public static void sortOptionMap(MenuDishBean bean) {
        // Rebuilds mainOption in the attribute order of getAttributes, dropping any key that is
        // not an attribute name. Both maps must be non-null.
        Map<String, String> map = new LinkedHashMap<>();
        for (String s : bean.getAttributes().keySet()
                ) {
            for (String s1 : bean.getMainOption().keySet()
                    ) {
                if (s.equals(s1)) {
                    map.put(s, bean.getMainOption().get(s));
                }

            }
        }

        bean.setMainOption(map);

    }

    /**
     * Maps statuses 0-4 to two-digit codes: 0 → "00", 1 → "01", 2 → "05", 3 → "06", 4 → "10". Any
     * other value gives "".
     */
    public static String convertToOldStatu(int orderStatu) {
        String oldStatu = "";
        switch (orderStatu) {
            case 0:
                oldStatu = "00";
                break;
            case 1:
                oldStatu = "01";
                break;
            case 2:
                oldStatu = "05";
                break;
            case 3:
                oldStatu = "06";
                break;
            case 4:
                oldStatu = "10";
                break;
        }

        return oldStatu;

    }

    //按是否称重排序，非称重菜在前
    public static void sortDishListByWeight(List<OrderDetailDishList> list, final CommonListener<List<OrderDetailDishList>> listener) {
        // Sorts in place by weighable ascending, so 0 comes before 1. Collections.sort is stable,
        // so the order within each group is kept. The listener is then called synchronously with
        // the same list.
        Collections.sort(list, new Comparator<OrderDetailDishList>() {
            @Override
            public int compare(OrderDetailDishList o1, OrderDetailDishList o2) {
                if (o1.getWeighable() < o2.getWeighable()) {
                    return -1;
                }
                if (o1.getWeighable() == o2.getWeighable()) {
                    return 0;
                } else {
                    return 1;
                }

            }
        });

        listener.response(list);
    }

    /**
     * 根据属性价格分割为多个菜
     */
    public static List<MenuGroupBean> splitDishByPropCombo(List<MenuGroupBean> menuGroupBeanList) {
        // Expands each dish that has VIP prices per combo into one copy per combo key, with
        // attrCombo set to that key; dishes without such prices are kept as they are. The copies
        // follow HashMap key order. Each group's dish list is replaced in place, and the returned
        // list holds the same group objects.
        List<MenuGroupBean> menuGroupBeens = new ArrayList<>();
        for (MenuGroupBean menuGroupBean : menuGroupBeanList
                ) {
            if (menuGroupBean.getDishList() != null) {
                List<MenuDishBean> menuDishBeens = new ArrayList<>();
                for (MenuDishBean menuDishBean : menuGroupBean.getDishList()) {
                    if (menuDishBean.getAttrVipPriceMap() != null && menuDishBean.getAttrVipPriceMap().size() > 0) {
                        for (String key : menuDishBean.getAttrVipPriceMap().keySet()) {
                            MenuDishBean dish = menuDishBean.copyBean();
                            dish.setAttrCombo(key);
                            menuDishBeens.add(dish);
                        }
                    } else {
                        menuDishBeens.add(menuDishBean);
                    }
                }

                menuGroupBean.setDishList(menuDishBeens);
            }
            menuGroupBeens.add(menuGroupBean);
        }
        return menuGroupBeens;
    }

    //过滤掉称重菜品
    public static MenuGroupBean filterWeightDish(MenuGroupBean menuGroupBean) {
        // Removes weighable dishes (flag 1) from the group's own list through the iterator, which
        // avoids a ConcurrentModificationException; the same group is returned.
        for (Iterator<MenuDishBean> it = menuGroupBean.getDishList().iterator(); it.hasNext(); ) {
            int weith = it.next().getWeighable();
            if (weith == 1) {
                it.remove();
            }

        }
        return menuGroupBean;
    }

    //判断是否为银联
    public static boolean checkIsUnionPay(List<PayWayInfo> payWayInfos) {
        // Returns true as soon as any pay way has one of the listed codes; a null list or no match
        // gives false.
        if (payWayInfos == null) {
            return false;
        }

        for (PayWayInfo payWayInfo : payWayInfos
                ) {
            if (payWayInfo.getPayWay() == 1004 ||
                    payWayInfo.getPayWay() == 1008 ||
                    payWayInfo.getPayWay() == 1005 ||
                    payWayInfo.getPayWay() == 1009 ||
                    payWayInfo.getPayWay() == 10090 ||
                    payWayInfo.getPayWay() == 10091 ||
                    payWayInfo.getPayWay() == 10092 ||
                    payWayInfo.getPayWay() == 10093 ||
                    payWayInfo.getPayWay() == 10050 ||
                    payWayInfo.getPayWay() == 10051 ||
                    payWayInfo.getPayWay() == 10052 ||
                    payWayInfo.getPayWay() == 10053) {
                return true;
            }
        }
        return false;
    }

    public static String getShowDishNumStr(List<OrderBlock> block) {
        // Block-only form of the summary: for each category the later block wins, dishes are
        // always labelled 道菜, and a null or empty list gives "".
        if (block == null || block.size() == 0) {
            return "";
        }

        int totalShowDishNum = 0;
        int totalShowStapleFood = 0;
        int totalShowTableNum = 0;
        int totalShowTableWareNum = 0;
        for (OrderBlock temp : block
                ) {
            if (DISH.equals(temp.getBlockName())       //菜品
                    || SPECIAL_DISHES.equals(temp.getBlockName())) {
                totalShowDishNum = temp.getBlockCount();
            } else if (STAPLE_FOOD.equals(temp.getBlockName())) {
                totalShowStapleFood = temp.getBlockCount();
            } else if (TABLE.equals(temp.getBlockName())) {
                totalShowTableNum = temp.getBlockCount();
            } else if (TABLE_WARE.equals(temp.getBlockName())) {
                totalShowTableWareNum = temp.getBlockCount();
            }
        }
        StringBuffer sb = new StringBuffer();
        if (totalShowDishNum > 0) {
            sb.append(" " + totalShowDishNum + "道菜");
        }
        if (totalShowStapleFood > 0) {
            sb.append(" " + totalShowStapleFood + "份主食");
        }
        if (totalShowTableNum > 0) {
            sb.append(" " + totalShowTableNum + "份餐位");
        }
        if (totalShowTableWareNum > 0) {
            sb.append(" " + totalShowTableWareNum + "份餐具");
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.delete(0, 1);
        }
        return sb.toString();
    }

    public String removeMutilPropsForDisplay(MenuDishBean menuDishBean, String options) {
        StringBuffer result = new StringBuffer();
        String[] strs = options.split("\\|");
        for (String s : strs
                ) {
        }

        return result.toString();
    }




    //判断所有的租赁是否仅有一单
    public static boolean onlyOneRent(OrderInfo info) {

        // Returns true when the order's own dish list is non-empty and every entry shares the
        // first entry's dishListId; sub-orders and renewals are not considered. A null or empty
        // list gives false, and a null dishListId throws.
        List<OrderDetailDishList> dishList = info.getDishList();

        if (dishList != null && dishList.size() > 0) {
            for (int i = 0; i < dishList.size(); i++) {
                if (!dishList.get(i).getDishListId().equals(dishList.get(0).getDishListId())) {
                    return false;
                }
            }

            return true;

        } else {
            return false;
        }
    }

    public static List<OrderDetailDishList> getDishList(OrderInfo orderInfo) {

        // Prepares a rental order's dishes for display. The main list is sorted in place, then
        // each dish from the renewal orders is attached to the subItems of the first main dish
        // with the same dishId; renewals with no such dish are not returned. Every main dish
        // records its original combo and count, a remaining-time text, and a timeout flag set when
        // that text contains 超时.
        List<OrderDetailDishList> orderDishLists = orderInfo.getDishList();
        orderDishLists = OrderHelpUtils.sortDishByDishDetails(orderDishLists);

        List<OrderInfoInner> renewOrderInfos = orderInfo.getRenewOrderList();

        List<OrderDetailDishList> renewOrderDishLists = new ArrayList<>();

        if (renewOrderInfos != null && renewOrderInfos.size() > 0) {
            for (OrderInfoInner order : renewOrderInfos
                    ) {
                List<OrderDetailDishList> lists = order.getDishList();
                if (lists != null && lists.size() > 0) {
                    renewOrderDishLists.addAll(lists);
                }
            }
        }

        if (orderDishLists != null && orderDishLists.size() > 0) {
            if (renewOrderDishLists != null && renewOrderDishLists.size() > 0) {
                for (OrderDetailDishList orderDetailDishList : renewOrderDishLists
                        ) {
                    for (OrderDetailDishList dish : orderDishLists
                            ) {
                        if (orderDetailDishList.getDishId().equals(dish.getDishId())) {
                            List<OrderDetailDishList> SubItems = dish.getSubItems();
                            if (SubItems == null) {
                                SubItems = new ArrayList<>();
                                dish.setSubItems(SubItems);
                            }

                            // subItems stays on the dish bean, so calling this twice for the same
                            // OrderInfo adds the renewals a second time.
                            SubItems.add(orderDetailDishList);
                            break;
                        }
                    }
                }

                for (OrderDetailDishList dish : orderDishLists
                        ) {
                    dish.setOldRentComboName(dish.getAttrCombo());
                    dish.setOldNum(dish.getNum());
                    dish.setReletNum(dish.getNum());
                    dish.setShowRelet(true);
                    dish.setReletDish(false);

                    String remainTime = getRemainTime(dish);
                    dish.setRemainTime(remainTime);
                    dish.setTimeOut(remainTime.contains("超时"));

                    List<OrderDetailDishList> subItems = dish.getSubItems();
                    // A dish with renewals has showRelet cleared. Its renewals copy the parent's
                    // counts, remaining time and timeout flag, and only the last renewal has
                    // showRelet set, so the flag is set once per rented item.
                    if (subItems != null && subItems.size() > 0) {
                        dish.setShowRelet(false);
                        int size = subItems.size();
                        for (int i = 0; i < size; i++) {
                            OrderDetailDishList subDish = subItems.get(i);

                            subDish.setOldRentComboName(subDish.getAttrCombo());
                            subDish.setOldNum(dish.getOldNum());
                            subDish.setReletNum(dish.getReletNum());

                            boolean isShowRelet = false;
                            if (i == size - 1) {
                                isShowRelet = true;
                            }
                            subDish.setShowRelet(isShowRelet);
                            subDish.setReletDish(true);
                            subDish.setRemainTime(dish.getRemainTime());
                            subDish.setTimeOut(dish.isTimeOut());
                        }
                    }
                }
            } else {
                for (OrderDetailDishList dish : orderDishLists
                        ) {
                    dish.setOldRentComboName(dish.getAttrCombo());
                    dish.setOldNum(dish.getNum());
                    dish.setReletNum(dish.getNum());
                    dish.setShowRelet(true);
                    dish.setReletDish(false);

                    String remainTime = getRemainTime(dish);
                    dish.setRemainTime(remainTime);
                    dish.setTimeOut(remainTime.contains("超时"));
                }
            }
        }


        return orderDishLists;
    }

    /**
     * Delegates to DateUtils.getRemainTime with the rent start time, 0 and the total rental
     * seconds; valueSumBySec must be an integer string, or parseInt throws.
     */
    private static String getRemainTime(OrderDetailDishList item) {
        String time = DateUtils.getRemainTime(item.getRentStartTime(), 0, Integer.parseInt(item.getValueSumBySec()));

        return time;
    }

    public static List<SettlementInfo.DishList.DishListBean> parseSettlement(SettlementInfo settlementInfo, String goodsId) {
        // Settlement counterpart of getDishList. When goodsId is non-empty, the settlement's own
        // dish list is first filtered to that dishId. Renewal dishes are then attached as subItems
        // of the first dish with the same dishId and flagged reletDish, while main dishes are
        // flagged false.
        List<SettlementInfo.DishList.DishListBean> orderDishLists = settlementInfo.getDishList().getDishList();

        if (!TextUtils.isEmpty(goodsId)) {
            // Removing through the iterator keeps the iteration valid; the filtering changes the
            // list held by settlementInfo itself.
            for (Iterator<SettlementInfo.DishList.DishListBean> iterator = orderDishLists.iterator(); iterator.hasNext(); ) {
                if (!goodsId.equals(iterator.next().getDishId())) {
                    iterator.remove();
                }
            }
        }

        List<SettlementInfo.DishList> renewOrderInfos = settlementInfo.getDishList().getRenewOrderList();
        List<SettlementInfo.DishList.DishListBean> renewOrderDishLists = new ArrayList<>();

        if (renewOrderInfos != null && renewOrderInfos.size() > 0) {
            for (SettlementInfo.DishList order : renewOrderInfos
                    ) {
                List<SettlementInfo.DishList.DishListBean> lists = order.getDishList();
                if (lists != null && lists.size() > 0) {
                    renewOrderDishLists.addAll(lists);
                }
            }
        }

        if (orderDishLists != null && orderDishLists.size() > 0) {
            if (renewOrderDishLists != null && renewOrderDishLists.size() > 0) {
                for (SettlementInfo.DishList.DishListBean orderDetailDishList : renewOrderDishLists
                        ) {
                    for (SettlementInfo.DishList.DishListBean dish : orderDishLists
                            ) {
                        if (orderDetailDishList.getDishId().equals(dish.getDishId())) {
                            List<SettlementInfo.DishList.DishListBean> SubItems = dish.getSubItems();
                            if (SubItems == null) {
                                SubItems = new ArrayList<>();
                                dish.setSubItems(SubItems);
                            }

                            SubItems.add(orderDetailDishList);
                            break;
                        }
                    }
                }

                for (SettlementInfo.DishList.DishListBean dish : orderDishLists
                        ) {
                    dish.setReletDish(false);

                    List<SettlementInfo.DishList.DishListBean> subItems = dish.getSubItems();
                    if (subItems != null && subItems.size() > 0) {
                        int size = subItems.size();
                        for (int i = 0; i < size; i++) {
                            SettlementInfo.DishList.DishListBean subDish = subItems.get(i);
                            subDish.setReletDish(true);
                        }
                    }
                }
            } else {
                for (SettlementInfo.DishList.DishListBean dish : orderDishLists
                        ) {
                    dish.setReletDish(false);
                }
            }
        }


        return orderDishLists;
    }

    public static void comfirmOrderPrint(String orderId, String batchId) {
        // Reads the auto-print settings and asks for one customer copy and one kitchen ticket only
        // where each is enabled, then prints every item as a normal order rather than an
        // added-dish print. The order detail is fetched by batchId.
        boolean isPrintOrder = QNPrinterSetting.getAutoPrintCustom();
        boolean isPrintTicket = QNPrinterSetting.getAutoPrintKitchen();

        int customCount = 0;
        int kitchenCount = 0;

        if (isPrintOrder) {
            customCount = 1;
        }

        if (isPrintTicket) {
            kitchenCount = 1;
        }

        // Each count is 0 or 1, depending on its setting.
        orderDishSuccessPrint(batchId, customCount, kitchenCount, true, false);
    }

    /**
     * Fetches the order detail asynchronously and prints from the callback. Printing happens only
     * when the request succeeds, the detail exists, its order type is "1" and its order category
     * is not 1; every other case just logs. When the detail has a pay way, it is copied onto the
     * print data before printLocalForSmartPos runs with the given counts and flags.
     */
    private static void orderDishSuccessPrint(String orderId, final int customCount, final int kitchenCount, final boolean isPrintAll, final boolean isAddDishPrint) {
        HospitalOrderHttpRequest.getHospitalOrderDetailById("", orderId, new OnGetHospitalOrderDetailListener() {
            @Override
            public void onGet(boolean flag, GetHospitalOrderDetailResult result) {
                if (flag) {
                    if (result == null || result.getOrderDetail() == null
                            || !"1".equals(result.getOrderDetail().getOrderType())
                            || result.getOrderDetail().getOrderCategory() == 1) {
                        LogUtils.e("下单后自动打印", "获取订单详情失败");
                        return;
                    }

                    PrintData printData = QNPrintManager.parseHospitalOrderDetailToPrintData(result.getOrderDetail());

                    if (result.getOrderDetail().getOrderPayWay() != null) {
                        printData.setOrderPayWay(result.getOrderDetail().getOrderPayWay());
                    }


                    QNPrintManager.printLocalForSmartPos(printData, customCount, kitchenCount, isPrintAll, isAddDishPrint, false);
                } else {
                    LogUtils.e("下单后自动打印", "获取订单详情错误");
                }
            }

        });
    }
}
