/*
 * Static helpers for the ordering app: device and app queries, cache files, login-saved address
 * fallbacks, string and number formatting, and the dish-list work that prepares tickets. The only
 * shared mutable state is lastClickTime, used by isFastClick. A weighable dish with weight 0
 * counts as not yet weighed. The print flows fetch the order detail asynchronously, build
 * PrintData with QNPrintManager, strip dishes with the filter methods and then print. The merge,
 * split and sort helpers return new lists; merges copy every row, splits copy only the rows they
 * change, and the sort keeps the same objects.
 */
package com.valmezo.android.ggsj.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.DishDetail;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.SubOrderInfo;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 通用工具
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /** 两次点击的最短间隔（毫秒） */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Shared by all callers in the process, and moved only when a click is accepted.
     */
    private static long lastClickTime = 0;

    /*-------------------------- 设备、应用 --------------------------*/

    /**
     * 拨打电话（需要 CALL_PHONE 权限）
     */
    public static void Mobil_call(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 输入框只用自定义键盘，不弹出系统软键盘
     */
    public static void NotUseSimulationKeyboard(Activity activity, EditText editText) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // From API 21 the field keeps focus and cursor while the soft keyboard stays hidden; older
        // versions clear the input type instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 是否连续快速点击（与上次点击间隔不足 500 毫秒）
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // With the last accepted click at 1000ms, a click at 1300 is fast and leaves the mark at
        // 1000. One at 1600 is 600ms later, so it is accepted and the mark moves to 1600. Rejected
        // clicks never extend the window.
        boolean isFast = curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!isFast) {
            lastClickTime = curClickTime;
        }
        return isFast;
    }

    /**
     * 是否运行在智能 POS 上。本版本为手机版（银联 POS 接口未接入，见 UnionPaymentUtils），始终为 false
     */
    public static boolean isIntelligentPos() {
        return false;
    }

    /**
     * 网络是否连接
     */
    public static boolean netIsConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 应用是否在前台
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // The first process whose name equals the package name decides, and only
            // IMPORTANCE_FOREGROUND counts as foreground.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 屏幕亮着且没有锁屏
     */
    public static boolean isNotLockAndNotCloseScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Uses the given context for the keyguard but the application context for the power
        // service.
        boolean isLocked = km != null && km.inKeyguardRestrictedInputMode();
        return !isLocked && isScreenOn();
    }

    /**
     * 屏幕是否亮着
     */
    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) GlobalContext.getInstance().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isScreenOn();
    }

    /**
     * 点亮屏幕 time 毫秒
     */
    public static void openScreenTime(long time) {
        PowerManager pm = (PowerManager) GlobalContext.getInstance().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ggsj:openScreen");
        // The timeout releases the lock by itself after time milliseconds, so no reference is kept
        // for a release call.
        wakeLock.acquire(time);
    }

    /**
     * 服务是否在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Exact match on the fully qualified class name.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 小米推送按账号（商户 ID）推送
     */
    public static void setUserAccount(String account) {
        MiPushClient.setUserAccount(GlobalContext.getInstance(), account, null);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "获取包信息失败");
            // Callers turn null into "" for the version name and 0 for the version code.
            return null;
        }
    }

    /**
     * 当前版本名
     */
    public static String getCurrentVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionName() {
        return getCurrentVersion(GlobalContext.getInstance());
    }

    public static String getVersionName2(Context context) {
        return getCurrentVersion(context);
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(GlobalContext.getInstance());
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 打开下载好的安装包
     */
    public static void openApkFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider" and must match a provider the
            // app declares; the grant lets the installer read the file.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /*-------------------------- 文件、图片 --------------------------*/

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children go first because File.delete fails on a non-empty directory; failed
                    // deletes are ignored.
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    /**
     * A null or empty path does nothing.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    /**
     * 缓存大小，如 "1.25MB"
     */
    public static String getCacheFile(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can be null, which getFolderSize counts as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * 清理缓存目录中的文件
     */
    public static void deleteFileCache(Context context) {
        // Empties both cache directories but keeps the directories themselves.
        deleteFolderContent(context.getCacheDir());
        deleteFolderContent(context.getExternalCacheDir());
    }

    /**
     * A missing directory or a plain file is left alone.
     */
    private static void deleteFolderContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file counts its own length; directories sum their contents recursively.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        // 1310720 bytes gives 1280 KB and then 1.25 MB, shown as "1.25MB"; under 1024 bytes the
        // result is "0KB". Each unit rounds half up to two decimals.
        double kb = size / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    /**
     * 读取 assets 中的图片，读取失败返回 null
     */
    public static Bitmap getImageFromAssetsFile(String fileName) {
        InputStream is = null;
        try {
            is = GlobalContext.getInstance().getAssets().open(fileName);
            // decodeStream returns null for data it cannot decode; either way the stream is closed
            // in finally.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            LogUtils.e(TAG, "读取图片失败：" + fileName);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 用 ImageLoader 显示网络图片；options 为空时用默认菜品图作占位和失败图
     */
    public static void displayByImageLoader(ImageView imageView, Context context, String url,
                                            DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The singleton is set up once, with the default configuration from the application
        // context.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // Options passed in are used unchanged; only null gets the default with memory and disk
        // caching.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.dish_default)
                    .showImageForEmptyUri(R.mipmap.dish_default)
                    .showImageOnFail(R.mipmap.dish_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        imageLoader.displayImage(url, imageView, options, listener);
    }

    /*-------------------------- 地址 --------------------------*/

    /**
     * 微网站地址（图片等的前缀），登录时保存；没有时用默认地址
     */
    public static String getMicrowebUrl() {
        // Falls back to the built-in address when nothing was saved or the saved value is empty.
        String url = new LoginValueUtils().getMicrowebUrl();
        return TextUtils.isEmpty(url) ? URLs.MICRO_URL : url;
    }

    /**
     * nps 地址（版本更新），登录时保存；没有时用默认地址
     */
    public static String getNpsUrl() {
        String url = new LoginValueUtils().getNpsUrl();
        return TextUtils.isEmpty(url) ? URLs.NPS_URL : url;
    }

    /*-------------------------- 字符串 --------------------------*/

    /**
     * 手机号加横线：13812345678 -> 138-1234-5678，不是 11 位时原样返回
     */
    public static String phoneNumFormat(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Only the length is checked, so any 11 characters are split this way.
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7);
    }

    /**
     * 手机号加空格：13812345678 -> 138 1234 5678，不是 11 位时原样返回
     */
    public static String formatPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * 是否为合法手机号（1 开头的 11 位数字，第二位 3~9）
     */
    public static boolean phonenumberCheck(String phone) {
        // Digits only, so "+86" or embedded spaces fail; null gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 检查号码：不是合法手机号时返回 true
     */
    public static boolean checkNumberIsLegal(String phone) {
        // Inverted: null or anything that fails the pattern returns true.
        return !phonenumberCheck(phone);
    }

    /**
     * 是否为汉字（不含标点）
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Wider than ChineseToPinYin's range, since it also takes compatibility ideographs and
        // Extension A.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    /**
     * 取字符串中的所有数字，如 "a1b23" -> "123"
     */
    public static String getNumberStrFromStr(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 无横线的 32 位 UUID
     */
    public static String getUUIDString() {
        // The 36-character UUID text minus its four hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 用分隔符拼接列表，如 [a, b] 和 "," -> "a,b"
     */
    public static String listToString(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // A null item is appended as "null"; an empty list gives "".
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 元转分，如 "12.5" -> 1250（四舍五入）
     */
    public static int priceMult100(String price) {
        // BigDecimal keeps the decimal text exact, so "12.345" becomes 1234.500 and rounds half up
        // to 1235. Null throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(price.trim()).multiply(new BigDecimal(100))
                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * Bundle 内容转成字符串，如 "key1=value1;key2=value2"
     */
    public static String printBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            // Values go through String.valueOf, so a null value shows as "null".
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.toString();
    }

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CHINESE_UNITS = {"", "十", "百", "千"};

    /**
     * 数字转中文（0~9999），如 "1" -> "一"，"12" -> "十二"，"105" -> "一百零五"
     */
    public static String toChinese(String number) {
        // Non-numeric text throws. Each digit's unit comes from its distance to the end, so five
        // or more digits index past CHINESE_UNITS and throw.
        int num = Integer.parseInt(number.trim());
        if (num == 0) {
            return CHINESE_DIGITS[0];
        }
        String digits = String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            // Zeros are held back and written as a single 零 only before the next non-zero digit.
            // "1005" gives 一千零五, while the trailing zero of "120" is never written, giving 一百二十.
            if (d == 0) {
                pendingZero = true;
                continue;
            }
            if (pendingZero) {
                sb.append(CHINESE_DIGITS[0]);
                pendingZero = false;
            }
            // 十几读作"十几"而不是"一十几"
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(CHINESE_DIGITS[d]);
            }
            sb.append(CHINESE_UNITS[unit]);
        }
        return sb.toString();
    }

    /**
     * 医院订餐的菜单名称，如 day 0、餐段 1 -> "今日午餐"
     *
     * @param day         0 今日，1 明日
     * @param orderPeriod 0 早餐，1 午餐，2 晚餐
     */
    public static String getMenuName(int day, int orderPeriod) {
        // Any day other than 1 is treated as today; an unknown period returns the day name alone.
        String dayName = day == 1 ? "明日" : "今日";
        switch (orderPeriod) {
            case 0:
                return dayName + "早餐";
            case 1:
                return dayName + "午餐";
            case 2:
                return dayName + "晚餐";
            default:
                return dayName;
        }
    }

    /**
     * 支付方式描述，多种用"、"分隔
     */
    public static String getPayWays(List<PayWayInfo> payWayInfos) {
        if (payWayInfos == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (PayWayInfo info : payWayInfos) {
            // Entries with blank descriptions are skipped, and the separator goes only between
            // kept entries.
            if (TextUtils.isEmpty(info.getPayWayDesc())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(info.getPayWayDesc());
        }
        return sb.toString();
    }

    /**
     * 当前时间是否在开始、结束时间之间（不含两端）
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        // Strict at both ends: a time equal to begin or end returns false.
        return date.after(begin) && date.before(end);
    }

    /*-------------------------- 称重菜 --------------------------*/

    private static boolean isNotWeighed(OrderDetailDishList dish) {
        // Dishes that are not weighable never count as unweighed.
        return dish.getWeighable() == 1 && dish.getWeight() == 0;
    }

    private static boolean isNotWeighed(DishDetail dish) {
        return dish.getWeighable() == 1 && dish.getWeight() == 0;
    }

    /**
     * 订单（含加菜子订单）中是否有还没称重的称重菜
     */
    public static boolean getIsNotWeighDish(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return false;
        }
        if (orderInfo.getDishList() != null) {
            for (OrderDetailDishList dish : orderInfo.getDishList()) {
                if (isNotWeighed(dish)) {
                    return true;
                }
            }
        }
        if (orderInfo.getSubOrderList() != null) {
            // Recurses into added sub orders, so nesting at any depth is checked.
            for (OrderInfo subOrder : orderInfo.getSubOrderList()) {
                if (getIsNotWeighDish(subOrder)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打印数据中的一次下单是否有还没称重的称重菜
     */
    public static boolean getIsNotWeighDish(SubOrderInfo subOrderInfo) {
        // A null sub order or dish list counts as having no unweighed dish.
        if (subOrderInfo == null || subOrderInfo.getOrderDishList() == null) {
            return false;
        }
        for (DishDetail dish : subOrderInfo.getOrderDishList()) {
            if (isNotWeighed(dish)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 购物车中是否有称重菜（下单时称重菜都还没称重）
     */
    public static boolean getIsNotWeighDishInCart(List<MenuDishBean> cartList) {
        if (cartList == null) {
            return false;
        }
        for (MenuDishBean bean : cartList) {
            // Any weighable dish counts, since nothing in a cart has been weighed yet.
            if (bean.getWeighable() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 未称重的称重菜所带子菜（赠送项）的金额（分）。收款时未称重菜会自动退掉，这部分不收款。
     */
    public static int getIsNotWeighDishSubDishPrice(OrderInfo orderInfo) {
        int price = 0;
        if (orderInfo == null) {
            return price;
        }
        if (orderInfo.getDishList() != null) {
            for (OrderDetailDishList dish : orderInfo.getDishList()) {
                // Only the sub dishes of unweighed dishes count. One unweighed dish with sub
                // dishes of 300 and 200, plus a sub order contributing 100, returns 600.
                if (isNotWeighed(dish) && dish.getSubDishList() != null) {
                    for (OrderDetailDishList subDish : dish.getSubDishList()) {
                        price += subDish.getTotalPrice();
                    }
                }
            }
        }
        if (orderInfo.getSubOrderList() != null) {
            for (OrderInfo subOrder : orderInfo.getSubOrderList()) {
                price += getIsNotWeighDishSubDishPrice(subOrder);
            }
        }
        return price;
    }

    /*-------------------------- 打印数据处理 --------------------------*/

    /**
     * 去掉打印数据中还没称重的称重菜（称重后再单独打印厨房联）
     */
    public static void filterNotWeightDishPrintData(PrintData printData) {
        if (printData == null) {
            return;
        }
        // Changes printData in place; the first order and each added order are cleaned the same
        // way.
        removeNotWeighDish(printData.getFirstOrder());
        if (printData.getAddOrderList() != null) {
            for (SubOrderInfo subOrderInfo : printData.getAddOrderList()) {
                removeNotWeighDish(subOrderInfo);
            }
        }
    }

    private static void removeNotWeighDish(SubOrderInfo subOrderInfo) {
        if (subOrderInfo == null || subOrderInfo.getOrderDishList() == null) {
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException while the list
        // shrinks.
        Iterator<DishDetail> it = subOrderInfo.getOrderDishList().iterator();
        while (it.hasNext()) {
            if (isNotWeighed(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * 只保留订单菜品 ID（dishListId）在 printDishListIds 中的菜品
     */
    public static void filterNotPrintDishPrintData(PrintData printData, String[] printDishListIds) {
        if (printData == null) {
            return;
        }
        // A null id array throws; an empty array empties every dish list.
        List<String> ids = Arrays.asList(printDishListIds);
        keepDishes(printData.getFirstOrder(), ids);
        if (printData.getAddOrderList() != null) {
            for (SubOrderInfo subOrderInfo : printData.getAddOrderList()) {
                keepDishes(subOrderInfo, ids);
            }
        }
    }

    private static void keepDishes(SubOrderInfo subOrderInfo, List<String> dishListIds) {
        if (subOrderInfo == null || subOrderInfo.getOrderDishList() == null) {
            return;
        }
        Iterator<DishDetail> it = subOrderInfo.getOrderDishList().iterator();
        while (it.hasNext()) {
            // Rows whose dishListId is not among the ids are removed.
            if (!dishListIds.contains(it.next().getDishListId())) {
                it.remove();
            }
        }
    }

    /**
     * 餐后结账模式下，确认订单（入座）后按自动打印设置打印客户联和厨房联；
     * 有未称重菜时不打客户联，厨房联不含未称重菜
     */
    public static void printWhenPayAfterEatingMode(String orderId) {
        // Runs only in checkout mode "1"; in any other mode, or when both auto-print settings are
        // off, it returns before any request.
        if (!"1".equals(new LoginValueUtils().getCheckOutMode())) {
            return;
        }
        final int customCount = QNPrinterSetting.getAutoPrintCustom() ? 1 : 0;
        final int kitchenCount = QNPrinterSetting.getAutoPrintKitchen() ? 1 : 0;
        if (customCount == 0 && kitchenCount == 0) {
            return;
        }
        // The result arrives in the listener, which reads the captured final counts.
        OrderHttpRequest.getOrderDetailById(orderId, new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean flag, GetOrderDetailResult result) {
                if (!flag || result == null || result.getOrderInfo() == null) {
                    LogUtils.e(TAG, "餐后结账打印：获取订单详情失败");
                    return;
                }
                PrintData printData = QNPrintManager.parsePrintRecordDataByOrder(result.getOrderInfo(), "");
                if (result.getOrderPayWay() != null) {
                    printData.setOrderPayWay(result.getOrderPayWay());
                }
                int custom = customCount;
                // An unweighed dish anywhere in the order drops the customer copy and strips those
                // dishes from the kitchen copy; the kitchen count is kept.
                if (getIsNotWeighDish(result.getOrderInfo())) {
                    filterNotWeightDishPrintData(printData);
                    custom = 0;
                }
                QNPrintManager.printLocalForSmartPos(printData, custom, kitchenCount, true, false, false);
            }
        });
    }

    /**
     * 称重菜称重后调用：该菜所在的（子）订单中的称重菜都已称重时，打印这些称重菜的厨房联
     *
     * @param dishListId 刚称重的订单菜品 ID
     * @param isAddDish  是否为加菜（在子订单中）
     */
    public static void printWhenWeightAllAddDish(String orderId, final String dishListId, final boolean isAddDish) {
        if (!QNPrinterSetting.getAutoPrintKitchen()) {
            return;
        }
        OrderHttpRequest.getOrderDetailById(orderId, new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean flag, GetOrderDetailResult result) {
                if (!flag || result == null || result.getOrderInfo() == null) {
                    LogUtils.e(TAG, "称重后打印：获取订单详情失败");
                    return;
                }
                OrderInfo orderInfo = result.getOrderInfo();
                OrderInfo target = null;
                // For an added dish, the first sub order holding that dishListId is the target; if
                // none is found nothing prints.
                if (isAddDish) {
                    if (orderInfo.getSubOrderList() != null) {
                        for (OrderInfo subOrder : orderInfo.getSubOrderList()) {
                            if (containsDish(subOrder, dishListId)) {
                                target = subOrder;
                                break;
                            }
                        }
                    }
                } else {
                    target = orderInfo;
                }
                if (target == null || target.getDishList() == null) {
                    return;
                }
                List<String> weighDishIds = new ArrayList<>();
                for (OrderDetailDishList dish : target.getDishList()) {
                    if (dish.getWeighable() == 1) {
                        // A single unweighed dish in the target stops the whole print, so the
                        // kitchen ticket comes out once, after the last weighing.
                        if (dish.getWeight() == 0) {
                            // 还有没称重的，等全部称完再打印
                            return;
                        }
                        weighDishIds.add(dish.getDishListId());
                    }
                }
                if (weighDishIds.isEmpty()) {
                    return;
                }
                // The whole order is parsed, then the id filter keeps only the target's weighable
                // dishes across the first order and the added orders. The result prints with 0
                // customer copies and 1 kitchen copy.
                PrintData printData = QNPrintManager.parsePrintRecordDataByOrder(orderInfo, "");
                filterNotPrintDishPrintData(printData, weighDishIds.toArray(new String[weighDishIds.size()]));
                QNPrintManager.printLocalForSmartPos(printData, 0, 1, true, false, false);
            }
        });
    }

    private static boolean containsDish(OrderInfo orderInfo, String dishListId) {
        if (orderInfo.getDishList() == null) {
            return false;
        }
        for (OrderDetailDishList dish : orderInfo.getDishList()) {
            // A null dishListId never matches.
            if (dishListId != null && dishListId.equals(dish.getDishListId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 同一菜品：菜品 ID 和做法相同，且都不是套餐、没有子菜、不称重
     */
    private static boolean isSameDish(DishDetail a, DishDetail b) {
        // Set meals (type 1), weighable dishes and dishes with sub dishes never merge, not even
        // with their own kind.
        return a.getDishType() != 1 && b.getDishType() != 1
                && a.getWeighable() != 1 && b.getWeighable() != 1
                && (a.getSubDishList() == null || a.getSubDishList().isEmpty())
                && (b.getSubDishList() == null || b.getSubDishList().isEmpty())
                && TextUtils.equals(a.getDishId(), b.getDishId())
                && TextUtils.equals(a.getAttrCombo(), b.getAttrCombo());
    }

    /**
     * 合并所有加菜子订单的菜品（拷贝）为一个列表
     *
     * @param isMergeSameDish 是否把相同菜品合并为一行（数量、金额、折扣相加）
     */
    public static List<DishDetail> mergeAddOrderDish(List<SubOrderInfo> addOrderList, boolean isMergeSameDish) {
        List<DishDetail> result = new ArrayList<>();
        if (addOrderList == null) {
            return result;
        }
        for (SubOrderInfo subOrderInfo : addOrderList) {
            if (subOrderInfo.getOrderDishList() == null) {
                continue;
            }
            for (DishDetail dish : subOrderInfo.getOrderDishList()) {
                DishDetail same = null;
                // Without merging, every row is copied one for one.
                if (isMergeSameDish) {
                    for (DishDetail added : result) {
                        if (isSameDish(added, dish)) {
                            same = added;
                            break;
                        }
                    }
                }
                if (same == null) {
                    // The first occurrence is copied, so later sums never change the caller's
                    // lists.
                    result.add(dish.copyDishDetial());
                } else {
                    // The same dish with num 2 in one sub order and 3 in another yields one row
                    // with num 5, with prices, special counts and discounts summed.
                    same.setNum(same.getNum() + dish.getNum());
                    same.setTotalPrice(same.getTotalPrice() + dish.getTotalPrice());
                    same.setMainAndCurrentSubPrice(same.getMainAndCurrentSubPrice() + dish.getMainAndCurrentSubPrice());
                    same.setSpecialNum(same.getSpecialNum() + dish.getSpecialNum());
                    // The discount is stored as an integer string; a non-integer value throws
                    // NumberFormatException.
                    same.setDiscount("" + (Integer.parseInt(same.getDiscount()) + Integer.parseInt(dish.getDiscount())));
                }
            }
        }
        return result;
    }

    /**
     * 每道菜打印一份时，把相同菜品合并为一份（数量相加）
     */
    public static List<DishDetail> mergeDishForPrintKitchenOneDish(List<DishDetail> dishList) {
        List<DishDetail> result = new ArrayList<>();
        if (dishList == null) {
            return result;
        }
        for (DishDetail dish : dishList) {
            DishDetail same = null;
            for (DishDetail added : result) {
                if (isSameDish(added, dish)) {
                    same = added;
                    break;
                }
            }
            if (same == null) {
                result.add(dish.copyDishDetial());
            } else {
                // Only num is summed; the prices stay those of the first row.
                same.setNum(same.getNum() + dish.getNum());
            }
        }
        return result;
    }

    /**
     * 按份数拆分：数量为 n 的菜拆成 n 道数量为 1 的菜（称重菜不拆），用于每份单独打印
     */
    public static List<DishDetail> splitDishByNum(List<DishDetail> dishList) {
        List<DishDetail> result = new ArrayList<>();
        if (dishList == null) {
            return result;
        }
        for (DishDetail dish : dishList) {
            // Rows with num 1 or less, and weighable rows, pass through as the same objects.
            if (dish.getNum() <= 1 || dish.getWeighable() == 1) {
                result.add(dish);
                continue;
            }
            // A row with num 3 becomes three copies with num 1; num is the only field changed in
            // each copy.
            for (int i = 0; i < dish.getNum(); i++) {
                DishDetail one = dish.copyDishDetial();
                one.setNum(1);
                result.add(one);
            }
        }
        return result;
    }

    /**
     * 拆分套餐：套餐按其中菜品的分类拆成多份，每份只含同一分类的菜品并带该分类，
     * 以便厨房联按分类打印；没有套餐菜品的套餐不再打印
     */
    public static List<DishDetail> splitMealCombo(List<DishDetail> dishList) {
        List<DishDetail> result = new ArrayList<>();
        if (dishList == null) {
            return result;
        }
        for (DishDetail dish : dishList) {
            if (dish.getDishType() != 1) {
                result.add(dish);
                continue;
            }
            // A set meal with no meal dish list is dropped, and an empty list adds no parts, so
            // that set meal is dropped too.
            if (dish.getSetMealDishList() == null) {
                continue;
            }
            // LinkedHashMap keeps parts in the order their categories first appear. Grouping is by
            // category name, so meal dishes A (hot), B (cold) and C (hot) give a hot part with A
            // and C, then a cold part with B.
            Map<String, DishDetail> parts = new LinkedHashMap<>();
            for (DishDetail mealDish : dish.getSetMealDishList()) {
                DishDetail part = parts.get(mealDish.getClassificationName());
                if (part == null) {
                    part = newMealComboPart(dish, mealDish);
                    parts.put(mealDish.getClassificationName(), part);
                }
                part.getSetMealDishList().add(mealDish.copyDishDetial());
            }
            result.addAll(parts.values());
        }
        return result;
    }

    /**
     * 拆分套餐：套餐中的每道菜单独成一份（带该菜的分类），用于每道菜单独打印
     */
    public static List<DishDetail> splitMealComboOneByOne(List<DishDetail> dishList) {
        List<DishDetail> result = new ArrayList<>();
        if (dishList == null) {
            return result;
        }
        for (DishDetail dish : dishList) {
            // Rows that are not set meals pass through as the same objects.
            if (dish.getDishType() != 1) {
                result.add(dish);
                continue;
            }
            if (dish.getSetMealDishList() == null) {
                continue;
            }
            for (DishDetail mealDish : dish.getSetMealDishList()) {
                DishDetail part = newMealComboPart(dish, mealDish);
                part.getSetMealDishList().add(mealDish.copyDishDetial());
                result.add(part);
            }
        }
        return result;
    }

    /**
     * 套餐的一份：复制套餐本身，清空套餐菜品，分类取 mealDish 的分类
     */
    private static DishDetail newMealComboPart(DishDetail combo, DishDetail mealDish) {
        DishDetail part = combo.copyDishDetial();
        // The part gets its own empty list, so adding meal dishes to one part never touches the
        // combo or any other part.
        part.setSetMealDishList(new ArrayList<DishDetail>());
        part.setClassificationId(mealDish.getClassificationId());
        part.setClassificationName(mealDish.getClassificationName());
        part.setClassificationSort(mealDish.getClassificationSort());
        return part;
    }

    /**
     * 按分组排序值、再按组内排序值升序排列，返回新列表
     */
    public static List<DishDetail> sortByDishGroupAndDish(List<DishDetail> dishList) {
        List<DishDetail> result = new ArrayList<>();
        if (dishList == null) {
            return result;
        }
        // References are copied into a new list, so the caller's order is untouched.
        result.addAll(dishList);
        // Collections.sort is stable, so rows equal on both keys keep their input order.
        Collections.sort(result, new Comparator<DishDetail>() {
            @Override
            public int compare(DishDetail lhs, DishDetail rhs) {
                if (lhs.getDishGroupSort() != rhs.getDishGroupSort()) {
                    return lhs.getDishGroupSort() > rhs.getDishGroupSort() ? 1 : -1;
                }
                if (lhs.getSort() != rhs.getSort()) {
                    return lhs.getSort() > rhs.getSort() ? 1 : -1;
                }
                return 0;
            }
        });
        return result;
    }
}
