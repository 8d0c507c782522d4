/*
 * Process-wide application object that sets up services at startup and holds shared static state:
 * cart and menu selections, grouped menu data, USB printer handles and the logged-in account.
 * attachBaseContext runs first, installing MultiDex and opening the greenDAO session. onCreate
 * then prepares a cache folder and, in the main process only, registers push and starts the
 * network monitor service. It also routes the push SDK's logs to LogUtils, picks the sound mode,
 * installs OkHttp as the HTTP backend and starts a Handler loop that triggers printing every
 * pollingIntervalTime seconds. Other methods start and stop services and AlarmManager polling.
 */
package com.valmezo.android.ggsj.application;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.valmezo.android.ggsj.BuildConfig;
import com.valmezo.android.ggsj.bean.Account;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.greendao.DaoMaster;
import com.valmezo.android.ggsj.greendao.DaoSession;
import com.valmezo.android.ggsj.helper.UsbController;
import com.valmezo.android.ggsj.http.OkHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.service.GlobalConnectionService;
import com.valmezo.android.ggsj.service.NetObService;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;
import com.valmezo.android.ggsj.voice.SoundManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：GGSJApplication全局使用的上下文类
 */
public class GlobalContext extends Application {

    /**
     * Tag under which the push SDK's log lines are written.
     */
    private static final String TAG  = "GGSJ_GlobalContext";

    //多菜单中，用于判断各菜单是否已被请求到的集合
    public static Map<String,Integer> stockMap = new HashMap<String, Integer>();

    //用户的购物车数据
    public static List<MenuDishBean> shopping_cart_list = new ArrayList<MenuDishBean>();
    //多菜单购物车列表
    public static List<List<MenuDishBean>> multipleShopCartList = new ArrayList<>();
    //用户当前所选择菜单ID
    public static String globalMenuGroupId;
    //用户当前所选择的菜名下标
    public static int globalMenuPosition = -1;
    //用户临时选择菜品列表
    public static List<MenuDishBean> tempDishList = new ArrayList<MenuDishBean>();
    //点餐首页拼装数据结果保存
    public static List<MenuGroupBean> groupBeens = new ArrayList<MenuGroupBean>();
    //多菜单弹出框选中菜名
    public static String dishName = "";

    //自定义断开的状态handler全局判断。
    public static boolean isShow = false;



    /**
     * Credentials passed to MiPushClient.registerPush.
     */
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static final String CHANNEL_ID = "GGSJ_CHANNEL";

    //小米推送自定义Receiver
    public static final String TAKE_ORDER_SUCCESS = "take_order_success";
    public static final String USER_PAY_SUCCESS = "user_pay_success";

    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static GlobalContext globalContext;

    //设置自动打印的轮询间隔时间 默认60秒
    public static int pollingTime = 60;

    public static double accountBalance;//账号余额

    //saas验卷之后判断是否断网，然后调用验卷
    public  int  count_connecting;

    /**
     * Created in attachBaseContext, so it is ready before onCreate runs.
     */
    private DaoSession daoSession;

    private Handler handler = null;
    private Runnable runnable = null;
    /**
     * Seconds between print-control passes; the default of 10 means a pass every 10000 ms.
     */
    private int pollingIntervalTime = 10;

    private Account mAccount;

    //usb连接接口
    private static UsbController usbControler;

    //usb设备，本程序当前使用的usb设备
    private static UsbDevice uDevice;

    /**
     * The runnable reads this field only when it re-posts itself, so a new value takes effect
     * after the run that is already pending.
     */
    public void setPollingIntervalTime(int pollingIntervalTime) {
        this.pollingIntervalTime = pollingIntervalTime;
    }

    public static GlobalContext getInstance() {

        return globalContext;

    }

    /**
     * The USB controller and device are static, so a single printer connection is shared by the
     * whole process.
     */
    public static UsbController getUsbControler() {
        return usbControler;
    }

    public static void setUsbControler(UsbController usb) {
        usbControler = usb;
    }

    public static UsbDevice getUsbDevice() {
        return uDevice;
    }

    public static void setUsbDevice(UsbDevice dev) {
        uDevice = dev;
    }

    public static List<MenuGroupBean> getGroupBeens() {
        return groupBeens;
    }

    public static void setGroupBeens(List<MenuGroupBean> groupBeens) {
        GlobalContext.groupBeens = groupBeens;
    }

    /**
     * Relies on getInstance, so it must run after onCreate has set globalContext.
     */
    public static void registerPush(){
        //初始化push推送服务
        MiPushClient.registerPush(GlobalContext.getInstance(), APP_ID, APP_KEY);
    }

    @Override
    public void onCreate() {
        // Set first because the cache lookup and registerPush below go through getInstance.
        globalContext = this;
        if(Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder =    new  StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        File cacheDir;
        // Uses the external cache when storage is mounted, otherwise the internal one, and makes
        // sure a "cache" subfolder exists.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            cacheDir = GlobalContext.getInstance().getExternalCacheDir();
        }else {
            cacheDir = GlobalContext.getInstance().getCacheDir();
        }
        File file = new File(cacheDir + "/cache");
        if(!file.exists()){//如果文件夹不存在
            file.mkdirs();//创建文件夹
        }
        // Application.onCreate runs in every process of the app, so push and the network service
        // start only in the main one.
        if (shouldInit()) {//仅在主进程初始化
            registerPush();
            startNetService();
        }

        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                LogUtils.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                LogUtils.d(TAG, content);
            }
        };
        Logger.setLogger(this, newLogger);

        // The crash handler is installed only in release builds.
        if(!BuildConfig.DEBUG){
            //异常捕获
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(this);
        }



        boolean isUseSysAudio = true;

        String temp = new PreferenceUtils(GlobalContext.this).get("ringtone");
        // temp must not be null because equals is called first. An empty value or "1" selects the
        // app's own sounds and stores "1"; any other stored value keeps system audio.
        if(temp.equals("") || temp == null || temp == "" || temp.equals("1")){
            isUseSysAudio = false;
            new PreferenceUtils(GlobalContext.this).save("ringtone","1");
        }
        SoundManager.init(this,isUseSysAudio);
        QNHttp.init(new OkHttpRequest());//使用OkHttp作为全局使用的网络访问框架
        super.onCreate();
        //银商初始化部分功能
        UnionPaymentUtils.UmsPayManagerInit(this);


        // The print-polling loop, like push, runs only in the main process.
        if (shouldInit()) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    //需要执行的代码
                    LoginValueUtils loginValueUtils = new LoginValueUtils();
                    // Printing is attempted only when a node URL and a session id exist and at
                    // least one printer config is present.
                    if (!TextUtils.isEmpty(loginValueUtils.getAppNodeUrl())
                            && !TextUtils.isEmpty(loginValueUtils.getSessionId())
                            && QNPrinterSetting.getPrinterConfigData().getConfigList() != null
                            && QNPrinterSetting.getPrinterConfigData().getConfigList().size() > 0) {
                        QNPrintManager.printControl("");
                    }
                    //收回消息队列
                    handler.removeCallbacks(this);
                    //在推送当前消息
                    handler.postDelayed(this, pollingIntervalTime * 1000);
                }
            };
            handler.postDelayed(runnable, pollingIntervalTime * 1000);
        }

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) {
        }

    }

    /**
     * Returns true only when some running process has this pid and a name equal to the package
     * name, which identifies the main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    //启动全局小票打印服务
    public void startService() {
        Intent intent = new Intent(this, GlobalConnectionService.class);
        // The one-argument call resolves to Context.startService(Intent), not to this method.
        startService(intent);
    }
    //关闭全局小票打印服务
    public void stopService() {
        Intent intent = new Intent(this, GlobalConnectionService.class);
        // Resolves to Context.stopService(Intent).
        stopService(intent);
    }
    //启动网络状态监测服务
    public void startNetService(){
        Intent intent = new Intent(this, NetObService.class);
        startService(intent);
    }
    //关闭网络状态监测服务
    public void stopNetService(){
        Intent intent = new Intent(this, NetObService.class);
        stopService(intent);
    }

    //启动定时轮询任务
    public  void startPollingService(Context context, int seconds, Class<?> cls) {

        // The first alarm fires immediately and then repeats every seconds*1000 ms, for example
        // 60000 ms for 60, waking the device. Request code 0 with FLAG_UPDATE_CURRENT makes a
        // second call for the same class replace the earlier alarm.
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent task = new Intent(context, cls);
        PendingIntent pendingTask = PendingIntent.getService(context, 0, task, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAtTime = System.currentTimeMillis();
        manager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, seconds * 1000,
                pendingTask);
    }
    //关闭定时轮询任务
    public  void  stopPollingService(Context context, Class<?> cls) {

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, cls);
        // Builds a PendingIntent that matches startPollingService's (same class, request code 0),
        // so cancel finds that alarm.
        PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pi);

    }
    /**
     * 关闭程序
     *
     */
    public void exit() {
        // Ends the whole process at once without finishing activities.
        System.exit(0);
    }

    public Account getAccount() {
        return mAccount;
    }

    public void setAccount(Account mAccount) {
        this.mAccount = mAccount;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);

        //创建数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "ggsj-db", null);
        // The database is opened synchronously on the main thread during startup.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();

    }

    //获取DaoSession
    public DaoSession getDaoSession() {
        // Null only if called before attachBaseContext has run.
        return daoSession;
    }

}
