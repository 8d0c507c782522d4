/*
 * Receives push callbacks from the MiPush SDK and turns each JSON payload into app actions. The
 * message callbacks parse the content into AuthMiMsg with Gson, read its bizType code and compare
 * it against the code constants; a payload with no bizType is ignored. Order and payment codes go
 * through doWhat. It checks for an order id, a session and the order right, then asks
 * NotificationService for either an in-app dialog (app in foreground) or a system notification
 * (app in background), and can also mark a red dot and broadcast a list refresh. Other codes write
 * login and permission values through LoginValueUtils, change printer settings, wipe the session
 * on cancelled authorisation, store announcement red dots, or start printing by receipt ids. The
 * register and command callbacks only write logs.
 */
package com.valmezo.android.ggsj.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.QrCodeLoginActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AuthMiMsg;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MsgBean.Announcement;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintPushContent;
import com.valmezo.android.ggsj.print.db.QNPrinterDB;
import com.valmezo.android.ggsj.print.service.GlobalConnectionService;
import com.valmezo.android.ggsj.service.NotificationService;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.GsonUtils;
import com.valmezo.android.ggsj.utils.HandlerUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a constant, so no state is kept between callbacks. Anything that has to persist
 * goes to LoginValueUtils, QNPrinterSetting, the red-dot stores or the database.
 */
public class MiPushMsgReceiver extends PushMessageReceiver {// 小米推送消息接收器


    /**
     * Used only by the register and command result logging at the bottom of the class.
     */
    private static final String TAG = "MiPushMsgReceiver";


    /**
     * bizType codes compared with AuthMiMsg.getBizType(). AUTH_LOGIN, CANCEL_AUTH_LOGIN and
     * CHANGE_TABLE_SWITCH are handled only in onReceivePassThroughMessage. CHANGE_AUTH_RIGHT is
     * handled only in onNotificationMessageArrived. The order codes 1106, 1107, 1108, 1119 and
     * 1120 are handled in both.
     */
    public final String AUTH_LOGIN = "1101";
    public final String VERIFY_COUPON_REMIND = "1102";
    public final String CANCEL_AUTH_LOGIN = "1103";
    public final String CHANGE_AUTH_RIGHT = "1104";
    public final String CHANGE_TABLE_SWITCH = "1105";
    public final String ORDER_MESSAGE = "1106";
    public final String ADD_ORDER_MESSAGE = "1107";
    public final String USER_SEAT_MSG = "1108";
    public final String USER_PAY_SUCCESS_MSG = "1109";//微信，支付宝，银行卡，会员付款
    public final String USER_CANCEL_MAG = "1110";
    public final String CHANGE_TEXT_FONT = "1111";//推送打印设置
    public final String MEMBER_TO_CHANGE_PRICE = "1112";//打折
    public final String MEMBER_TO_CANCEL_CHANGE_PRICE = "1113";//取消打折
    public final String RELEASE_ANNOUNCEMENT = "1116";//店公告推送
    public final String MESSAGE_TO_PRINT = "1117";//根据小票id打印小票
    public final String MESSAGE_TO_REPRINT = "1118";//根据小票id重打印小票
    public final String CONFIRM_ORDER = "1119";//需要确认的自提订单
    public final String DELIVERY_ORDER = "1120";//需要确认的外送订单
    public final String PAY_ORDER = "1121";//外送订单收款(非会员)收款
    /**
     * Passed as the action for member price changes and forwarded to NotificationService as
     * "startActivityAction".
     */
    public static final String memberPrivilege = "com.valmezo.android.ggsj.ent_member_privilege";
    /**
     * Action used for payments that do not take the payType "0" branch, that is member balance
     * payments.
     */
    public final String receiveMeals = "com.valmezo.android.ggsj.receiveMeals";
    //跳转订单详情
    public final String orderDetail = "com.valmezo.android.ggsj.orderDetail";

    /**
     * Chosen instead of orderDetail when a 1109 payment message carries a non-empty batchId.
     */
    public final String hospitalOrderDetail = "com.valmezo.android.ggsj.hospitalOrderDetail";
    /**
     * 点击通知消息跳转页面
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        // The content is the same JSON that the other callbacks parse into AuthMiMsg.
        String msg = message.getContent();

        if (!TextUtils.isEmpty(msg)) {
            Gson gson = new Gson();
            AuthMiMsg authMiMsg = gson.fromJson(msg, AuthMiMsg.class);

            // Without a bizType there is nothing to route, so the click is ignored.
            if (TextUtils.isEmpty(authMiMsg.getBizType())) {
                return;
            }
            String bizType = authMiMsg.getBizType();
            LogUtils.e("MiPushMsgReceiver1", message.getContent().toString());
            //      点击通知自动跳转到订单详情页面
            if (!TextUtils.isEmpty(authMiMsg.getOrderId()) && !CHANGE_AUTH_RIGHT.equals(bizType)) {

                // The order detail page opens only when the message names an order.
                // Permission-change messages are excluded even if they carry an order id.
                context.startActivity(OrderDetailActivity.newIntent(authMiMsg.getOrderId(), ""));
            }

        }

    }

    /**
     * 当通知到达时会进行回调
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Each arrival is logged before parsing, together with the current regId, aliases and
        // message id, so deliveries can be traced even when the payload is later dropped.
        PrintLogUtils.write2SDcard("onNotificationMessageArrived=" + message.getContent()
                + "\nregId=" + MiPushClient.getRegId(GlobalContext.getInstance())
                + "\nallAlias=" + MiPushClient.getAllAlias(GlobalContext.getInstance())
                + "\nmessageId=" + message.getMessageId());

        super.onNotificationMessageArrived(context, message);
        String msg = message.getContent();
        if (!TextUtils.isEmpty(msg)) {
            Gson gson = new Gson();
            AuthMiMsg authMiMsg = gson.fromJson(msg, AuthMiMsg.class);

            if (TextUtils.isEmpty(authMiMsg.getBizType())) {
                return;
            }

            String bizType = authMiMsg.getBizType();
            LogUtils.e("MiPushMsgReceiver1", message.getContent().toString());
            // Permission changes arrive as notification messages, so this is the only callback
            // that applies them.
            if (CHANGE_AUTH_RIGHT.equals(bizType)) {
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                // Only fields present in the message are put in the map, so rights the message
                // leaves out are not written.
                Map<String, String> parsemap = new HashMap<>();
                if (!TextUtils.isEmpty(authMiMsg.getVerifyCouponRight())) {
                    parsemap.put("has_verify_coupon_right", authMiMsg.getVerifyCouponRight());
                }
                if (!TextUtils.isEmpty(authMiMsg.getReturnCouponRight())) {
                    parsemap.put("has_return_coupon_right", authMiMsg.getReturnCouponRight());
                }
                if (!TextUtils.isEmpty(authMiMsg.getDeviceName())) {
                    parsemap.put("device_name", authMiMsg.getDeviceName());
                }
                if (!TextUtils.isEmpty(authMiMsg.getOrderRight())) {
                    parsemap.put("has_order_right", authMiMsg.getOrderRight());
                }
                if (!TextUtils.isEmpty(authMiMsg.getMemberController())) {
                    parsemap.put("has_member_manager_right", authMiMsg.getMemberController());
                }
                if (!TextUtils.isEmpty(authMiMsg.getInvoiceRight())) {
                    parsemap.put("invoice_right", authMiMsg.getInvoiceRight());
                }
                loginValueUtils.saveInfosByMap(parsemap);
                //发送权限变更广播
                Intent intent = new Intent("com.valmezo.android.ggsj.hasChangeAuthRightAction");
                // Lets open screens re-read the rights they have just had saved.
                context.sendBroadcast(intent);
                //如果屏幕没有打开，则打开五秒
                if (!CommonUtils.isScreenOn()) {
                    // Wakes the screen for 5000 ms so the permission change is seen.
                    CommonUtils.openScreenTime(5000L);
                }
            } else if (ORDER_MESSAGE.equals(bizType)) {

                // When the stored industry id is "31" and boss login is "0", new-order
                // notifications are dropped here. The pass-through path has no such check.
                if ("31".equals(new LoginValueUtils().getIndustryId()) && "0".equals(new LoginValueUtils().getBossLogin())) {
                    return;
                }
                // isSuperPush is true because the system has already shown this notification. In
                // background doWhat therefore skips posting a second one, but the foreground
                // dialog, red dot and list refresh still happen.
                doWhat(context, true, "有新订单", "您有未处理的新订单！", authMiMsg, true, message.getNotifyType(), orderDetail, true);


            } else if (USER_SEAT_MSG.equals(bizType)) {
                doWhat(context, true, "有新订单", "您有未处理的新订单！", authMiMsg, true, message.getNotifyType(), orderDetail, true);
            } else if (ADD_ORDER_MESSAGE.equals(bizType)) {
                doWhat(context, true, "顾客加菜", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(), orderDetail, true);
            }  else if (DELIVERY_ORDER.equals(bizType)) {
                doWhat(context, true, "有外送订单，请确认 ", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(), orderDetail, true);
            }else if (CONFIRM_ORDER.equals(bizType)) {
                // Confirm orders pass an empty title. The dialog content comes from the message.
                doWhat(context, true, "", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(), orderDetail, true);
            }

        }
    }

    /**
     * 自定义消息内容透传入口
     *
     * @param context
     * @param message
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        // Logs the raw content before anything can fail while parsing.
        LogUtils.e("onReceivePassThroughMSG", message.getContent());

        String msg2 = message.getContent();
        PrintLogUtils.write2SDcard("onReceivePassThroughMessage=" + msg2
                + "\nregId=" + MiPushClient.getRegId(GlobalContext.getInstance())
                + "\nallAlias=" + MiPushClient.getAllAlias(GlobalContext.getInstance())
                + "\nmessageId=" + message.getMessageId());
        AuthMiMsg authMiMsg = null;
        String msg = message.getContent();
        if (!TextUtils.isEmpty(msg)) {

            Gson gson = new Gson();
            // Catching parse errors lets a malformed payload fall through to the null check below
            // instead of crashing the receiver.
            try {
                authMiMsg = gson.fromJson(msg, AuthMiMsg.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("MiPushMsgReceiver", "fromJson-->");
            }

            if (authMiMsg == null || TextUtils.isEmpty(authMiMsg.getBizType())) {
                return;
            }

            String bizType = authMiMsg.getBizType();
            LogUtils.e("MiPushMsgReceiver2", authMiMsg.toString());
            if (AUTH_LOGIN.equals(bizType)) {
                // The raw text is passed as well because authLogin reads the nested printSet
                // object with JSONObject.
                authLogin(authMiMsg, msg);
            } else if (VERIFY_COUPON_REMIND.equals(bizType)) {

            } else if (CANCEL_AUTH_LOGIN.equals(bizType)) {
                // Unbinds this device from the push user account for the store's entId. This
                // reverses CommonUtils.setUserAccount in authLogin.
                MiPushClient.unsetUserAccount(GlobalContext.getInstance(), authMiMsg.getEntId(), null);
                DBHelper dbHelper = new DBHelper();
                LoginValueUtils valueUtils = new LoginValueUtils();
                // Teardown order: clear saved login values, clear the database, close every
                // activity, open the QR login screen, then stop the connection service both as a
                // polling service and as a plain service.
                valueUtils.deleteAllInfos(true);
                //删除数据库中的数据
                dbHelper.deleteDbData();
                //关闭所有页面
                ActivityHelper.getInstance().exit();
                //退出到二维码登录页面
                context.startActivity(QrCodeLoginActivity.newIntent());
                GlobalContext.getInstance().stopPollingService(GlobalContext.getInstance(), GlobalConnectionService.class);
                GlobalContext.getInstance().stopService(new Intent(GlobalContext.getInstance(), GlobalConnectionService.class));
            } else if (CHANGE_TABLE_SWITCH.equals(bizType)) {
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                // The table-number switch is written only when the message carries it.
                if (!TextUtils.isEmpty(authMiMsg.getDeskSwitchStatus())) {
                    Map<String, String> parsemap = new HashMap<>();
                    parsemap.put("is_distinguish_table_num", authMiMsg.getDeskSwitchStatus());
                    loginValueUtils.saveInfosByMap(parsemap);
                }

            } else if (ORDER_MESSAGE.equals(bizType)) {

                // Pass-through messages show no system notification, so isSuperPush is false and
                // doWhat posts one itself when the app is in background.
                doWhat(context, true, "有新订单", "您有未处理的新订单！", authMiMsg, true, message.getNotifyType(), orderDetail, false);
            } else if (USER_SEAT_MSG.equals(bizType)) {
                //推送的点餐
                doWhat(context, true, "有新订单", "您有未处理的新订单！", authMiMsg, true, message.getNotifyType(), orderDetail, false);
            } else if (ADD_ORDER_MESSAGE.equals(bizType)) {
                doWhat(context, true, "顾客加菜", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(), orderDetail, false);

            }  else if (DELIVERY_ORDER.equals(bizType)) {
                doWhat(context, true, "有外送订单，请确认",authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(), orderDetail, false);
            } else if (CONFIRM_ORDER.equals(bizType)) {
                doWhat(context, true, "", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(), orderDetail, false);
            }else if (USER_PAY_SUCCESS_MSG.equals(bizType) || PAY_ORDER.equals(bizType)) {//微信，支付宝，银行卡，会员支付

                // When PayeeOnlineQRcodeActivity.intercept claims the payment id, there is no
                // dialog or notification. Only a list refresh is broadcast (for payType "0"), plus
                // a "user_pay_success" EventBus event.
                if (PayeeOnlineQRcodeActivity.intercept(authMiMsg.getPaymentId())) {
                    if ("0".equals(authMiMsg.getPayType())) {
                        context.sendBroadcast(new Intent("com.valmezo.android.ggsj.has_new_message_arrived"));
                    }
                    EventBus.getDefault().post(new CommonEvent("user_pay_success"));
                } else {
                    //  订单支付
                    if ("0".equals(authMiMsg.getPayType())) {//微信、支付宝、银行卡支付

                        if (USER_PAY_SUCCESS_MSG.equals(bizType)) {
                            // A non-empty batchId selects hospitalOrderDetail as the action opened
                            // from the notification. isShow is false, so no red dot is set.
                            if (!TextUtils.isEmpty(authMiMsg.getBatchId())) {
                                //医院订单支付成功
                                doWhat(context, true, "收到餐费", authMiMsg.getDialogContent(), authMiMsg, false, message.getNotifyType(), hospitalOrderDetail, false);
                            } else {
                                //普通订单支付成功收到餐费
                                doWhat(context, true, "收到餐费", authMiMsg.getDialogContent(), authMiMsg, false, message.getNotifyType(), orderDetail, false);
                            }

                        } else if (PAY_ORDER.equals(bizType)) {//收款到帐
                            // Unlike the 1109 case, a 1121 collection with payType "0" sets a red
                            // dot.
                            doWhat(context, true, "收到货款", authMiMsg.getDialogContent(), authMiMsg, true, message.getNotifyType(), orderDetail, false);
                        }
                    } else if (USER_PAY_SUCCESS_MSG.equals(bizType)) {//会员余额支付,餐费
                        // Member balance payments pass isUpdateList false, so no list refresh is
                        // broadcast. The notification opens receiveMeals.
                        doWhat(context, false, "收到餐费", authMiMsg.getDialogContent(), authMiMsg, false, message.getNotifyType(), receiveMeals, false);
                    } else if (PAY_ORDER.equals(bizType)) {//会员余额支付，收款
                        doWhat(context, false, "收到货款", authMiMsg.getDialogContent(), authMiMsg, false, message.getNotifyType(), receiveMeals, false);
                    }
                }

            } else if (USER_CANCEL_MAG.equals(bizType)) {
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                // Uses the same gate as doWhat (order id, session, order right), plus a notify
                // title. The notification is posted whether or not the app is in foreground, and
                // no list refresh is sent.
                if (!TextUtils.isEmpty(authMiMsg.getOrderId()) && !TextUtils.isEmpty(loginValueUtils.getSessionId()) && loginValueUtils.getHasOrderRight()) {
                    if (!TextUtils.isEmpty(authMiMsg.getNotifyTitle())) {
                        notification(context, authMiMsg.getNotifyTitle(), authMiMsg.getOrderId(), message.getNotifyType(), orderDetail, authMiMsg);
                    }
                }
            } else if (CHANGE_TEXT_FONT.equals(bizType)) {
                // Each printer setting is overwritten only when present. The broadcast below is
                // sent even if none of them changed.
                if (!TextUtils.isEmpty(authMiMsg.getFontSize())) {
                    QNPrinterSetting.setPrintTextSize(authMiMsg.getFontSize());
                }
                if (!TextUtils.isEmpty(authMiMsg.getAutoPrintReceipt())) {
                    QNPrinterSetting.setAutoPrintCustom(authMiMsg.getAutoPrintReceipt());
                }
                if (!TextUtils.isEmpty(authMiMsg.getAutoPrintKitchenOrder())) {
                    QNPrinterSetting.setAutoPrintKitchen(authMiMsg.getAutoPrintKitchenOrder());
                }
                if (!TextUtils.isEmpty(authMiMsg.getKitchenPrintStyle())) {
                    QNPrinterSetting.setPrintKitchenFormat(authMiMsg.getKitchenPrintStyle());
                }

                //发广播
                Intent intent2 = new Intent("com.valmezo.android.ggsj.PrintFontSizeChange");
                intent2.putExtra("changeSetting", true);
                context.sendBroadcast(intent2);
                LogUtils.d("推送打印设置", "保存成功" + authMiMsg.getFontSize());
            } else if (MEMBER_TO_CHANGE_PRICE.equals(bizType)) {//打折
                // Title and content are null. showDialog maps this bizType to dialog type "2", and
                // a background notification opens memberPrivilege.
                doWhat(context, true, null, null, authMiMsg, true, message.getNotifyType(), memberPrivilege, false);
            } else if (MEMBER_TO_CANCEL_CHANGE_PRICE.equals(bizType)) {//取消折扣
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                // Cancelling a discount only asks the order list to reload. Nothing is shown to
                // the user.
                if (!TextUtils.isEmpty(authMiMsg.getOrderId()) && !TextUtils.isEmpty(loginValueUtils.getSessionId()) && loginValueUtils.getHasOrderRight()) {
                    Intent intent = new Intent("com.valmezo.android.ggsj.update_order_list");
                    context.sendBroadcast(intent);
                }
            } else if (RELEASE_ANNOUNCEMENT.equals(bizType)) {
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                // Announcements are stored only when boss login is "1". The same content is then
                // parsed a second time as Announcement.
                if (loginValueUtils.getBossLogin().equals("1")) {
                    Announcement announcement = GsonUtils.GsonToBean(msg, Announcement.class);
                    // The red dot is keyed by announcement id, and the broadcast tells screens to
                    // show it.
                    if (!TextUtils.isEmpty(announcement.getAnnouncementId())) {
                        NewAnnouncementRedDotUtils newAnnouncementRedDotUtils
                                = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
                        newAnnouncementRedDotUtils.saveNewAnnouncementRedDot(announcement.getAnnouncementId());
                        Intent intent = new Intent("com.valmezo.android.ggsj.has_new_announcement");
                        context.sendBroadcast(intent);
                    }
                }
            } else if (MESSAGE_TO_PRINT.equals(bizType) || MESSAGE_TO_REPRINT.equals(bizType)) {
                // Logs the print request together with the locally stored printer connection data.
                PrintLogUtils.write2SDcard(bizType + "接收消息" + msg + "\n"
                        + " localprinterConfig" +
                        QNPrinterDB.getPrinterConnectData());
                Gson gson1 = new Gson();
                PrintPushContent printPushContent = gson1.fromJson(msg, PrintPushContent.class);
                //接收推送打印消息
                QNPrintManager.printControl(CommonUtils.listToString(printPushContent.getPrintOutlineIds(), ","));

            }
            // The SDK handler runs after the app has handled the message.
            super.onReceivePassThroughMessage(context, message);
        }

    }

    /**
     * Applies an authorisation-login push in a fixed order. First it saves the store urls and
     * rights present in the message and marks the login as non-boss. Then it applies printer
     * settings from printSet, enables the new-order reminder, binds the push account to entId, and
     * finally posts WX_AUTH_SUCCESS on the shared handler.
     */
    private void authLogin(AuthMiMsg authMiMsg, String msg) {

        LoginValueUtils loginValueUtils = new LoginValueUtils();
        Map<String, String> parsemap = new HashMap<>();

        if (!TextUtils.isEmpty(authMiMsg.getEntId())) {
            parsemap.put("entId", authMiMsg.getEntId());
        }
        if (!TextUtils.isEmpty(authMiMsg.getAppNodeUrl())) {
            parsemap.put("appNodeUrl", authMiMsg.getAppNodeUrl());
        }
        if (!TextUtils.isEmpty(authMiMsg.getMicrowebUrl())) {
            parsemap.put("microwebUrl", authMiMsg.getMicrowebUrl());
        }
        if (!TextUtils.isEmpty(authMiMsg.getNpsUrl())) {
            parsemap.put("npsUrl", authMiMsg.getNpsUrl());
        }
        // Always written, unlike the optional fields around it.
        parsemap.put("isBossLogin", "0");
        if (!TextUtils.isEmpty(authMiMsg.getVerifyCouponRight())) {
            parsemap.put("has_verify_coupon_right", authMiMsg.getVerifyCouponRight());
        }
        if (!TextUtils.isEmpty(authMiMsg.getReturnCouponRight())) {
            parsemap.put("has_return_coupon_right", authMiMsg.getReturnCouponRight());
        }
        if (!TextUtils.isEmpty(authMiMsg.getDeviceName())) {
            parsemap.put("device_name", authMiMsg.getDeviceName());
        }
        if (!TextUtils.isEmpty(authMiMsg.getOrderRight())) {
            parsemap.put("has_order_right", authMiMsg.getOrderRight());
        }
        if (!TextUtils.isEmpty(authMiMsg.getDeskSwitchStatus())) {
            parsemap.put("is_distinguish_table_num", authMiMsg.getDeskSwitchStatus());
        }
        if (!TextUtils.isEmpty(authMiMsg.getMemberController())) {
            parsemap.put("has_member_manager_right", authMiMsg.getMemberController());
        }
        if (!TextUtils.isEmpty(authMiMsg.getInvoiceRight())) {
            parsemap.put("invoice_right", authMiMsg.getInvoiceRight());
        }

        // All login values are saved in one call, before printer settings are read. A bad printSet
        // therefore cannot stop them from being stored.
        loginValueUtils.saveInfosByMap(parsemap);

        try {
            JSONObject jsonObject = new JSONObject(msg);
            // printSet is read as text and parsed again, so it may arrive as a nested object or as
            // a JSON string.
            if (!TextUtils.isEmpty(jsonObject.optString("printSet"))) {
                JSONObject jsonObject1 = new JSONObject(jsonObject.optString("printSet"));
                String fontSize = jsonObject1.optString("fontSize");
                String couplet = jsonObject1.optString("couplet");
                String autoPrintKitchenOrder = jsonObject1.optString("autoPrintKitchenOrder");
                String autoPrintReceipt = jsonObject1.optString("autoPrintReceipt");
                String printReceiptrCouplet = jsonObject1.optString("printReceiptrCouplet");//客单打印信息分隔符
                String printKitchenOrderCouplet = jsonObject1.optString("printKitchenOrderCouplet");//厨打信息分隔符
                // As with CHANGE_TEXT_FONT, each printer setting changes only when its value is
                // non-empty.
                if (!TextUtils.isEmpty(fontSize)) {
                    QNPrinterSetting.setPrintTextSize(fontSize);
                }

                if (!TextUtils.isEmpty(autoPrintReceipt)) {
                    QNPrinterSetting.setAutoPrintCustom(autoPrintReceipt);
                }
                if (!TextUtils.isEmpty(autoPrintKitchenOrder)) {
                    QNPrinterSetting.setAutoPrintKitchen(autoPrintKitchenOrder);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //新订单到来提醒,默认开启
        if (!"31".equals(loginValueUtils.getIndustryId())
                ) {
            Map<String, String> parsemap1 = new HashMap<>();
            parsemap1.put("is_remind_me_new_order_arrive", "1");
            loginValueUtils.saveInfosByMap(parsemap1);
        }
        // Binding the push account to entId is what CANCEL_AUTH_LOGIN later undoes.
        CommonUtils.setUserAccount(authMiMsg.getEntId());
        // Listeners on the shared HandlerUtils handler learn of the successful login through this
        // message.
        Message msg2 = HandlerUtils.getInstance().getHandler().obtainMessage(HandlerUtils.MessageType.WX_AUTH_SUCCESS.getValue());
        HandlerUtils.getInstance().getHandler().sendMessage(msg2);
    }


    /**
     * 有订单权限时：前台弹窗或后台通知，按需添加红点并刷新列表
     */

    public void doWhat(Context context, boolean isUpdateList, String title, String content, AuthMiMsg authMiMsg, boolean isShow, int type, String action, boolean isSuperPush) {


        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // Nothing happens without an order id, a session id and the order right. This same gate
        // applies to every order message.
        if (!TextUtils.isEmpty(authMiMsg.getOrderId()) && !TextUtils.isEmpty(loginValueUtils.getSessionId()) && loginValueUtils.getHasOrderRight()) {

            // Foreground state is checked on the application context, not the receiver's context.
            if (CommonUtils.isForeground(GlobalContext.getInstance())) {

                showDialog(context, title, content, authMiMsg);
            } else {//如果在后台
                if (!isSuperPush && !TextUtils.isEmpty(authMiMsg.getNotifyTitle())) {
                    // Needs a notify title. Without one, a background message produces no
                    // notification, but the red dot and refresh below still happen.
                    notification(context, authMiMsg.getNotifyTitle(), authMiMsg.getOrderId(), type, action, authMiMsg);
                }
            }
            //消息提醒红点
            if (isShow) {
                NewMsgRedDotUtils newMsgRedDotUtils = new NewMsgRedDotUtils(GlobalContext.getInstance());
                // The red dot is stored per order id.
                newMsgRedDotUtils.saveNewMsgRedDot(authMiMsg.getOrderId());
            }

            if (isUpdateList) {//前台和后台都更新列表
                Intent intent = new Intent("com.valmezo.android.ggsj.has_new_message_arrived");
                context.sendBroadcast(intent);
            }


        }
    }

    /**
     * Sends a "dialog" request to NotificationService instead of opening a window from the
     * receiver.
     */
    private void showDialog(Context context, String title, String content, AuthMiMsg authMiMsg) {
        // 交给NotificationService弹窗：确认下单为类型"4"，会员打折为"2"（进店权益），其余订单消息为"1"
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("action", "dialog");
        intent.putExtra("type", CONFIRM_ORDER.equals(authMiMsg.getBizType()) ? "4" : MEMBER_TO_CHANGE_PRICE.equals(authMiMsg.getBizType()) ? "2" : "1");
        intent.putExtra("bizType", authMiMsg.getBizType());
        // The order id goes under "data" here, but under "orderId" in notification(). The two
        // actions read different keys.
        intent.putExtra("data", authMiMsg.getOrderId());
        intent.putExtra("batchId", authMiMsg.getBatchId());
        intent.putExtra("payType", authMiMsg.getPayType());
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        if (CONFIRM_ORDER.equals(authMiMsg.getBizType())) {
            // 确认下单弹窗（SureOrderDialog）读的订单摘要，消息里没有的不放
            String[][] order = {{"orderId", authMiMsg.getOrderId()}, {"orderNo", authMiMsg.getOrderNo()},
                    {"deskNo", authMiMsg.getDeskNo()}, {"deskType", authMiMsg.getDeskType()}, {"dishNum", authMiMsg.getDishNum()},
                    {"totalPrice", authMiMsg.getTotalPrice()}, {"amount", authMiMsg.getAmount()},
                    {"weighableFlag", authMiMsg.getWeighableFlag()}};
            for (String[] extra : order) {
                if (extra[1] != null) {
                    intent.putExtra(extra[0], extra[1]);
                }
            }
        }
        // Sound extras are added last, after all other extras, for both dialogs and notifications.
        putSounds(intent, authMiMsg);
        context.startService(intent);
    }

    /** 消息带的提示音交给NotificationService播放 */
    private void putSounds(Intent intent, AuthMiMsg authMiMsg) {
        // Both the sound config and its list may be missing. In that case no SoundListBean extra
        // is set.
        if (authMiMsg.getSoundConfig() != null && authMiMsg.getSoundConfig().getSoundList() != null) {
            intent.putParcelableArrayListExtra("SoundListBean", authMiMsg.getSoundConfig().getSoundList());
        }
    }

    /**
     * Asks NotificationService for a system notification. startActivityAction is what tapping it
     * opens, and notifyType is passed through from the push message.
     */
    private void notification(Context context, String title, String orderId, int type, String action, AuthMiMsg authMiMsg) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("action", "notification");
        intent.putExtra("title", title);
        intent.putExtra("orderId", orderId);
        intent.putExtra("notifyType", type);
        intent.putExtra("startActivityAction", action);
        intent.putExtra("batchId", authMiMsg.getBatchId());
        putSounds(intent, authMiMsg);
        context.startService(intent);
    }

    /**
     * 注册结果回调
     *
     * @param context
     * @param commandMessage
     */

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        // Logs the registration result and current regId and aliases to logcat and the SD-card
        // log.
        LogUtils.e(TAG, "onReceiveRegisterResult : " + commandMessage.toString());
        PrintLogUtils.write2SDcard("onReceiveRegisterResult=" + commandMessage.toString()
                + "\nregId=" + MiPushClient.getRegId(GlobalContext.getInstance())
                + "\nallAlias=" + MiPushClient.getAllAlias(GlobalContext.getInstance()).toString()
        );

        super.onReceiveRegisterResult(context, commandMessage);
    }

    /**
     * 命令执行结果回调，注册成功时记录 regId
     */

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.e(TAG, "onCommandResult : " + message.toString());

        // The SD-card log records every command result, not just registration.
        PrintLogUtils.write2SDcard("onCommandResult=" + message.toString()
                + "\nregId=" + MiPushClient.getRegId(GlobalContext.getInstance())
                + "\nallAlias=" + MiPushClient.getAllAlias(GlobalContext.getInstance()).toString()
        );


        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Only the "register" command is inspected. Other commands are only logged.
        if ("register".equals(command)) {
            // Result code 0 means success. On success the new regId is the first command argument.
            if (message.getResultCode() == 0L) {
                String mRegID = arguments.get(0);
                LogUtils.e("onReceiveMessage", "mRegID : " + mRegID);
            }

            super.onCommandResult(context, message);

        }
    }


}
