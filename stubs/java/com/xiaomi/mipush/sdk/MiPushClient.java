// Stand-in for the MiPush SDK's MiPushClient (Xiaomi push service, a device/cloud service not served by a registry): only the members this app calls, plus deliverMessage for tests and the stand-in server.
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The push client of this device. It keeps the registration (app id/key and a registration id),
 * the aliases and the user accounts in SharedPreferences, and reports command results and pushed
 * messages to the app's PushMessageReceiver by broadcasts to the app's own package.
 */
public class MiPushClient {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";

    static final String EXTRA_MESSAGE_ID = "mipush_message_id";
    static final String EXTRA_CONTENT = "mipush_content";
    static final String EXTRA_NOTIFY_TYPE = "mipush_notify_type";
    static final String EXTRA_PASS_THROUGH = "mipush_pass_through";
    static final String EXTRA_COMMAND = "mipush_command";
    static final String EXTRA_ARGUMENTS = "mipush_command_arguments";
    static final String EXTRA_RESULT_CODE = "mipush_result_code";
    static final String EXTRA_REASON = "mipush_reason";

    static final String COMMAND_REGISTER = "register";
    static final String COMMAND_SET_ALIAS = "set-alias";
    static final String COMMAND_SET_ACCOUNT = "set-account";
    static final String COMMAND_UNSET_ACCOUNT = "unset-account";

    /** Notification with sound, vibration and lights. */
    static final int NOTIFY_DEFAULT_ALL = -1;
    private static final long ERROR_INVALID_PARAM = 70000001L;

    private static final String PREFS = "mipush";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_APP_KEY = "app_key";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String CHANNEL_ID = "mipush";

    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Registers this device for the app. A registration id is made once per app id and kept; the
     * "register" result (the id as its argument) goes to the app's receiver.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.log("register failed: app id or app key is empty");
            sendCommand(context, ACTION_ERROR, COMMAND_REGISTER, new ArrayList<String>(), ERROR_INVALID_PARAM,
                    "app id or app key is empty");
            return;
        }
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null || !appId.equals(prefs.getString(KEY_APP_ID, null))) {
            // The real client gets its registration id from the MiPush servers, while here it is a
            // random UUID made on the device with no network call, so the id means nothing to any
            // push server.
            regId = UUID.randomUUID().toString();
        }
        prefs.edit().putString(KEY_APP_ID, appId).putString(KEY_APP_KEY, appKey).putString(KEY_REG_ID, regId).apply();
        Logger.log("register ok, regId=" + regId);
        sendCommand(context, ACTION_RECEIVE_MESSAGE, COMMAND_REGISTER, new ArrayList<>(Arrays.asList(regId)), 0L, null);
    }

    /** The registration id, or null before registerPush. */
    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(prefs(context).getStringSet(KEY_ALIAS, new HashSet<String>()));
    }

    public static void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        Set<String> all = new HashSet<>(prefs(context).getStringSet(KEY_ALIAS, new HashSet<String>()));
        all.add(alias);
        prefs(context).edit().putStringSet(KEY_ALIAS, all).apply();
        Logger.log("set alias " + alias);
        sendCommand(context, ACTION_RECEIVE_MESSAGE, COMMAND_SET_ALIAS, new ArrayList<>(Arrays.asList(alias)), 0L, null);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        if (TextUtils.isEmpty(userAccount)) {
            return;
        }
        Set<String> all = new HashSet<>(prefs(context).getStringSet(KEY_ACCOUNTS, new HashSet<String>()));
        all.add(userAccount);
        prefs(context).edit().putStringSet(KEY_ACCOUNTS, all).apply();
        Logger.log("set account " + userAccount);
        sendCommand(context, ACTION_RECEIVE_MESSAGE, COMMAND_SET_ACCOUNT, new ArrayList<>(Arrays.asList(userAccount)), 0L, null);
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        if (TextUtils.isEmpty(userAccount)) {
            return;
        }
        Set<String> all = new HashSet<>(prefs(context).getStringSet(KEY_ACCOUNTS, new HashSet<String>()));
        all.remove(userAccount);
        prefs(context).edit().putStringSet(KEY_ACCOUNTS, all).apply();
        Logger.log("unset account " + userAccount);
        sendCommand(context, ACTION_RECEIVE_MESSAGE, COMMAND_UNSET_ACCOUNT, new ArrayList<>(Arrays.asList(userAccount)), 0L, null);
    }

    /**
     * Hands a pushed message to the app, as the push service does (used by tests and the stand-in
     * server). A pass-through message goes straight to onReceivePassThroughMessage. A notification
     * message is shown as a notification (tapping it reaches onNotificationMessageClicked) and
     * reported to onNotificationMessageArrived. Nothing is delivered before registerPush.
     */
    public static void deliverMessage(Context context, String content, boolean passThrough) {
        if (getRegId(context) == null) {
            Logger.log("message dropped: not registered");
            return;
        }
        String messageId = UUID.randomUUID().toString();
        Intent message = newIntent(context, passThrough ? ACTION_RECEIVE_MESSAGE : ACTION_MESSAGE_ARRIVED);
        message.putExtra(EXTRA_MESSAGE_ID, messageId);
        message.putExtra(EXTRA_CONTENT, content);
        message.putExtra(EXTRA_NOTIFY_TYPE, NOTIFY_DEFAULT_ALL);
        message.putExtra(EXTRA_PASS_THROUGH, passThrough);
        if (!passThrough) {
            Intent click = new Intent(message).setAction(ACTION_RECEIVE_MESSAGE);
            showNotification(context, messageId, content, click);
        }
        context.sendBroadcast(message);
    }

    private static void showNotification(Context context, String messageId, String content, Intent click) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        int icon = context.getApplicationInfo().icon;
        Notification notification = builder
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, messageId.hashCode(), click, flags))
                .build();
        manager.notify(messageId.hashCode(), notification);
    }

    private static Intent newIntent(Context context, String action) {
        return new Intent(action).setPackage(context.getPackageName());
    }

    private static void sendCommand(Context context, String action, String command, ArrayList<String> arguments,
                                    long resultCode, String reason) {
        Intent intent = newIntent(context, action);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putStringArrayListExtra(EXTRA_ARGUMENTS, arguments);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(EXTRA_REASON, reason);
        context.sendBroadcast(intent);
    }
}
