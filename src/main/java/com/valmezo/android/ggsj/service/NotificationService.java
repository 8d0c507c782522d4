/*
 * A started service that turns incoming intents into voice prompts, overlay dialogs and system
 * notifications for orders, printers and the network. onStartCommand reads the "action" extra.
 * When the new-order reminder setting is on, it queues any sound list with SoundManager and sends
 * "dialog" to showDialog or "notification" to notification. "print_notification" and
 * "net_notification" are handled whatever that setting is. The order dialog and the confirm-order
 * dialog are kept in the fields dialog and sureOrderDialog, so each can dismiss the other before
 * it shows. Confirm results are reported by Toast and, on most outcomes, by an update_order_list
 * broadcast.
 */
package com.valmezo.android.ggsj.service;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BossStatisticsAcitivity;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.activity.HospitalOrderDetailActivity;
import com.valmezo.android.ggsj.activity.OrderDetailActivity;
import com.valmezo.android.ggsj.activity.ReceiveMealsActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.bean.AuthMiMsg.SoundConfigBean.SoundListBean;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.EntMemberPrivilegeDialog;
import com.valmezo.android.ggsj.dialog.SureOrderDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.receiver.NotificationBroadcastReceiver;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.voice.SoundManager;
import com.valmezo.android.ggsj.voice.SoundTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NotificationService extends Service {
	/**
	 * Set to the service itself in onCreate. It is the parent of every dialog and is used to start
	 * activities, so intents started through it need FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context context;

	/**
	 * Created in onCreate and read on each start to check the reminder switch.
	 */
	private LoginValueUtils valueUtils;

	/**
	 * Released in onDestroy only when it is playing, and set to null either way.
	 */
	private MediaPlayer player;

	// ========消息业务=========
	/**
	 * 新订单到达
	 */
	public final String ADD_ORDER_MESSAGE = "1107";
	/**
	 * 用户支付成功
	 */
	public final String USER_PAY_SUCCESS_MSG = "1109";
	/**
	 * 支付订单
	 */
	public final String PAY_ORDER = "1121";

	/**
	 * The last CommonDialog built by showOrderDialog, kept so the next order dialog or the confirm
	 * dialog can close it.
	 */
	CommonDialog dialog;
	/**
	 * The last confirm-order dialog, kept so a newer confirm dialog or an order dialog can close
	 * it first.
	 */
	SureOrderDialog sureOrderDialog;


	/**
	 * Returns null, so the service can only be started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		valueUtils = new LoginValueUtils();
		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no extras to route, so the default start result is returned at
		// once.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// This switch gates sounds, dialogs and order notifications only. The printer and network
		// alerts further down run even when it is off.
		if (valueUtils.getIsRemindMeNewOrderArrive()) {
			String action = intent.getStringExtra("action");
			Bundle bundle = intent.getExtras();
			ArrayList<SoundListBean> soundListBean = null;
			if (null != bundle) {
				soundListBean = bundle.getParcelableArrayList("SoundListBean");
			}
			LogUtils.e("zdebug","onStartCommand-->:bundle:" + bundle + " soundListBean:" + soundListBean);
			// Only a non-empty sound list is queued, and it is queued before any dialog opens.
			if (bundle != null && soundListBean != null && !soundListBean.isEmpty()) {
				SoundManager.submit(new SoundTask(soundListBean));
			}
			if (!TextUtils.isEmpty(action) && action.equals("dialog")) {
				// A dialog opens when GlobalContext.isShow is false, or whatever isShow is for
				// type "4" or for a bizType equal to any of the three constants. Example: type "1"
				// with bizType "1107" still shows while isShow is true.
				if (!GlobalContext.isShow || "4".equals(intent.getStringExtra("type")) // 确认下单
						// 唤起弹窗
						|| ADD_ORDER_MESSAGE.equals(intent.getStringExtra("bizType")) || USER_PAY_SUCCESS_MSG.equals(intent.getStringExtra("bizType")) // 收到支付成功消息也弹
						|| PAY_ORDER.equals(intent.getStringExtra("bizType"))
				) {
					showDialog(intent);
				}
			} else if (!TextUtils.isEmpty(action) && action.equals("notification")) {
				// notifyType defaults to 0 when it is absent, and 0 leaves the notification
				// defaults unchanged.
				notification(context, intent.getStringExtra("title"), intent.getStringExtra("orderId"),
						intent.getIntExtra("notifyType", 0), intent.getStringExtra("startActivityAction"), intent.getStringExtra("batchId"));
			}
		}
		// The action is read again here because the earlier variable exists only inside the
		// reminder block.
		String action = intent.getStringExtra("action");
		if (!TextUtils.isEmpty(action) && action.equals("print_notification")) {
			String printerName = "";
			// The voice prompt is queued only when a printer config is found. The notification
			// below is posted either way, with an empty name prefix when no config exists.
			if(QNPrinterSetting.getPrinterConfigById(intent.getStringExtra("printerId")) != null){
				printerName = QNPrinterSetting.getPrinterConfigById(intent.getStringExtra("printerId")).getPrinterName();
				SoundListBean soundListBean = new SoundListBean();
				soundListBean.setInterruptable("0");
				soundListBean.setResourceName("printer_disconnect_remind");
				ArrayList<SoundListBean> soundListBeens = new ArrayList<>();
				soundListBeens.add(soundListBean);
				SoundManager.submit(new SoundTask(soundListBeens));
			}
			notificationForPrinterDisConn(context, printerName + "打印机连接异常，请检查打印机设置", intent.getStringExtra("printerId"), 0,
					"com.valmezo.android.ggsj.printerDetail");
		}

		if (!TextUtils.isEmpty(action) && action.equals("net_notification")) {
			SoundListBean soundListBean = new SoundListBean();
			soundListBean.setInterruptable("0");
			soundListBean.setResourceName("no_net_remind");
			ArrayList<SoundListBean> soundListBeens = new ArrayList<>();
			soundListBeens.add(soundListBean);
			SoundManager.submit(new SoundTask(soundListBeens));
			notificationForNetDisConn(context, "网络连接异常", 0,
					"android.provider.Settings.ACTION_WIRELESS_SETTINGS", intent.getStringExtra("noNetType"));
		}

		// Every path returns the default start mode of the Service base class.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * A non-empty batchId wins over type. Otherwise "1" opens the order dialog, "4" the confirm
	 * dialog, "2" the privilege lookup and "" the daily report, and a null or other type does
	 * nothing. The order id comes from the "data" extra here, not from "orderId". Example: type
	 * "2" with batchId "B1" opens the order dialog with that batch.
	 */
	private void showDialog(Intent intent) {
		String type = intent.getStringExtra("type");
		String orderId = intent.getExtras().getString("data");
		String batchId = intent.getExtras().getString("batchId");
		if (!TextUtils.isEmpty(batchId)) {
			showOrderDialog(intent, null, batchId);
		} else if ("1".equals(type)) {
			showOrderDialog(intent, orderId, null);
		} else if ("4".equals(type)) {
			// 确认下单
			showConfirmOrderDialog(intent);
		} else if ("2".equals(type)) {
			getEntMemberPrivilege(orderId);// 获取权益信息
		} else if ("".equals(type)) {
			showManagedDailyPaper(intent);
		}
	}

	/**
	 * 确认下单
	 * @param intent 参数
	 */
	private void showConfirmOrderDialog(final Intent intent) {
		// 下单权限设置
		if (!new LoginValueUtils().getHasOrderRight()) {
			// Without the order right no confirm dialog appears, although any sound was already
			// queued by onStartCommand.
			return;
		}

		// Each absent extra becomes "", so the equals checks, the desk lookup and the string
		// concatenation below never meet null.
		String bizType = intent.hasExtra("bizType") ? intent.getStringExtra("bizType") : "";
		String deskNo = intent.hasExtra("deskNo") ? intent.getStringExtra("deskNo") : "";
		String totalPrice = intent.hasExtra("totalPrice") ? intent.getStringExtra("totalPrice") : "";
		final String orderId = intent.hasExtra("orderId") ? intent.getStringExtra("orderId") : "";
		final String orderNo = intent.hasExtra("orderNo") ? intent.getStringExtra("orderNo") : "";
		final String dishNum = intent.hasExtra("dishNum") ? intent.getStringExtra("dishNum") : "";
		final String deskType = intent.hasExtra("deskType") ? intent.getStringExtra("deskType") : "";
		final String weighableFlag = intent.hasExtra("weighableFlag") ? intent.getStringExtra("weighableFlag") : "";
		String amount = intent.hasExtra("amount") ? intent.getStringExtra("amount") : "";
		String desk  = "";
		// Desk type "5" shows no desk label. Any other type needs both deskType and deskNo before
		// OrderHelpUtils builds the label.
		if ("5".equals(deskType)) {
			desk = "";
		}else if (!TextUtils.isEmpty(deskType) && !TextUtils.isEmpty(deskNo)) {
			desk  = OrderHelpUtils.getDesk(deskType,deskNo);
		}
		// The unit text is appended to dishNum for display, for example "3" plus unitInfo.
		String unitInfo = CartingToDeliveryUtils.getInstance(null).unitInfo;
		// 弹框已显示时先关闭，再按新订单重新创建
		if (sureOrderDialog != null && sureOrderDialog.isShowing()) {
			// The older confirm dialog is closed before the field is replaced, so only the newest
			// one stays on screen.
			sureOrderDialog.dismiss();
		}
		final String finalDeskType = deskType;
		final String payType =  intent.getExtras().getString("payType", "0");
		sureOrderDialog = new SureOrderDialog(context, new SureOrderDialog.ConfirmOrderListener() {
			@Override
			public void confirmOrder() {
				// A weighable order ("1") opens the detail screen instead of being confirmed here.
				if("1".equals(weighableFlag)){
					context.startActivity(OrderDetailActivity.newIntent(orderId,weighableFlag));
					return;
				}else if (new LoginValueUtils().getIsDistinguishTable()) {
					if (!TextUtils.isEmpty(finalDeskType) && !"5".equals(finalDeskType)) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("orderId", orderId);
						params.put("deskType", finalDeskType);
						params.put("deskNo", deskNo);
						params.put("placeDeviceId", Constant.getDeviceId());
						params.put("orderStatus", OrderHelpUtils.convertToOldStatu(1));//确认下单状态
						saveSeatInfo(params, new onDeskListener() {
							@Override
							public void onReturn(boolean isRequestOk, boolean isOrderStatusDisable) {
								// saveSeatInfo reports code "00" as (true, false), code "03" as
								// (false, true), and any other code or a network error as (false,
								// false).
								if (isRequestOk) {
									//自动打印
									CommonUtils.printWhenPayAfterEatingMode(orderId);
									// The broadcast makes the order list reload so it shows the
									// confirmed status.
									sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
									UITools.Toast("确认订单成功");
								}else if(isOrderStatusDisable){
									sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
									UITools.Toast("操作失败，订单已失效");
								}else {
									UITools.Toast("确认订单失败，请重试");
								}
							}
						});
					}  else {
						Intent intent = new Intent();
						intent.setClass(context, ChosenCouponsDoneActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("from", "OrderFragment");
						mBundle.putString("subFrom", "sureOrder");
						mBundle.putString("orderId", orderId);
						intent.putExtras(mBundle);
						// Needed because the activity is started from a Service context, not from
						// an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);

					}
				} else {
					Map<String, String> param = new HashMap<>();
					param.put("orderId", orderId);
					param.put("placeDeviceId", Constant.getDeviceId());
					param.put("orderStatus", OrderHelpUtils.convertToOldStatu(1));//确认下单状态
					// Without table distinction the order is confirmed through noDeskSeat, with no
					// desk fields. Here code "03" only shows a Toast and sends no list broadcast.
					OrderHttpRequest.noDeskSeat(param, new OnNoDeskSeatListener() {
						@Override
						public void onSeat(boolean flag, OnNoDeskSeatResult result) {
							if (flag) {
								if ("00".equals(result.getReturnCode())) {
									//自动打印
									CommonUtils.printWhenPayAfterEatingMode(orderId);
									UITools.Toast("确认订单成功");
									sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
								} else if("03".equals(result.getReturnCode())){
									UITools.Toast("操作失败，订单已失效");
								}else {
									UITools.Toast("确认订单失败");
								}
							} else {
								UITools.Toast("确认订单失败");
							}
						}
					});
				}
			}
			@Override
			public void seeDetail() {
				// Opens the order detail without confirming the order.
				context.startActivity(OrderDetailActivity.newIntent(orderId,weighableFlag));
			}
		}, desk, orderNo, dishNum + unitInfo,  totalPrice,  weighableFlag, bizType, amount);
		// A dialog started from a service needs an overlay window type. From API 26 the system
		// requires TYPE_APPLICATION_OVERLAY, and earlier versions use TYPE_SYSTEM_ALERT.
		int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		if(Build.VERSION.SDK_INT >= 26){
			type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		sureOrderDialog.getWindow().setType(type);

		// Closes any open order dialog so the two kinds never show at the same time.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		sureOrderDialog.show();
	}

	/**
	 * 普通提醒
	 * @param intent 参数
	 */
	private void showOrderDialog(Intent intent, final String orderId, final String batchId) {

		// title is dereferenced in clickSure on the non-hospital path, so it must be present when
		// the right button returns "1".
		final String title = intent.getExtras().getString("title");
		final String content = intent.getExtras().getString("content");
		String leftbtn = intent.getExtras().getString("leftbtn");
		final String rightbtn = intent.getExtras().getString("rightbtn");
		final String payType =  intent.getExtras().getString("payType", "0");
		// isRisk is 0 when the extra is absent.
		int isRisk = intent.getExtras().getInt("isRisk");
		final String orderType =  intent.getExtras().getString("orderType", "0");
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CommonDialog(context, new CommonDialog.clickListener() {

			@Override
			public void clickSure(String result) {
				// Only result "1" acts. Any other result just lets the dialog close.
				if (result.equals("1")) {
					// A batch or industry "31" opens the hospital detail. Otherwise the two
					// payment-received titles with payType "1" open ReceiveMealsActivity, and
					// orderType "5" opens the beach detail. Example: no batch, another industry,
					// any other title and orderType "0" open OrderDetailActivity with an empty
					// weighable flag.
					if (!TextUtils.isEmpty(batchId) || "31".equals(new LoginValueUtils().getIndustryId())) {
						context.startActivity(HospitalOrderDetailActivity.newIntent(orderId, batchId));
					} else {
						if (title.equals("收到餐费") || title.equals("收到货款")) {
							if (payType.equals("1")) {
								context.startActivity(ReceiveMealsActivity.newIntent(orderId));
							} else {
								if ("5".equals(orderType)) {
									context.startActivity(BeachOrderDetailActivity.newIntent(orderId));
								} else {
									context.startActivity(OrderDetailActivity.newIntent(orderId,""));
								}
							}
						} else {
							if ("5".equals(orderType)) {
								context.startActivity(BeachOrderDetailActivity.newIntent(orderId));
							} else {
								context.startActivity(OrderDetailActivity.newIntent(orderId,""));
							}
						}
					}
				}
			}
		}, title, content, leftbtn, rightbtn, 0xff32b16c);
		dialog.setIsRisk(isRisk);
		int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		if(Build.VERSION.SDK_INT >= 26){
			type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		dialog.getWindow().setType(type);

		// Closes any confirm dialog so only this order dialog is visible.
		if(sureOrderDialog != null && sureOrderDialog.isShowing()){
			sureOrderDialog.dismiss();
		}
		dialog.show();
	}

	/**
	 * 获取进店权益信息
	 * @param orderId 订单id
	 */
	private void getEntMemberPrivilege(final String orderId) {
		// The lookup is asynchronous, so the dialog or notification comes later, inside response.
		OrderHttpRequest.getEntMemberPrivilege(null, orderId, new CommonRequestListener() {
			@Override
			public void response(Object obj) {
				EntMemberPrivilegeInfo info = (EntMemberPrivilegeInfo) obj;
				// Nothing happens when the result is null or GlobalContext.isShow is true.
				if (info == null || GlobalContext.isShow) {
					return;
				}
				// Only return code "00" leads to the privilege dialog or notification.
				if ("00".equals(info.getReturnCode())) {
					showEntMemberPrivilegeDialog(orderId, info);
				} else if ("-2".equals(info.getReturnCode())) {

				}
			}
		});
	}

	/**
	 * 进店会员权益弹框
	 * @param orderId 订单id
	 * @param info 权益信息
	 */
	private void showEntMemberPrivilegeDialog(String orderId, EntMemberPrivilegeInfo info) {
		// The overlay dialog is used only when the app is in the foreground and the screen is on
		// and unlocked. Otherwise a notification with notifyType -1 is posted, which becomes
		// DEFAULT_ALL.
		if (CommonUtils.isForeground(GlobalContext.getInstance()) && CommonUtils.isNotLockAndNotCloseScreen(context)) {
			// This dialog is a local variable, not a field, so the order and confirm dialogs
			// cannot dismiss it.
			Dialog dialog = new EntMemberPrivilegeDialog(context, info);
			int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			if(Build.VERSION.SDK_INT >= 26){
				type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			}
			dialog.getWindow().setType(type);
			dialog.show();
		} else {
			notification(context, info.getTitle(), orderId, -1, "com.valmezo.android.ggsj.ent_member_privilege",null);
		}
	}

	/**
	 * 经营日报提醒
	 * @param intent 参数
	 */
	private void showManagedDailyPaper(Intent intent) {
		String title = "经营日报";
		String content = "快来看看今天的经营状况";
		String leftBtn = "一会儿再说";
		String rightBtn = "去看看";
		// This dialog is not stored in any field, so it can stack on top of the other dialogs.
		Dialog commonDialog = new CommonDialog(context, new CommonDialog.clickListener() {
			@Override
			public void clickSure(String result) {
				if ("1".equals(result)) {
					// FLAG_ACTIVITY_NEW_TASK is needed because this starts an activity from a
					// Service.
					startActivity(new Intent(context, BossStatisticsAcitivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

				}
			}
		}, title, content, leftBtn, rightBtn, 0xff32b16c);
		int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		if(Build.VERSION.SDK_INT >= 26){
			type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		commonDialog.getWindow().setType(type);
		commonDialog.show();
	}

	/**
	 * Posts a tap-to-open notification whose target activity is found through the given action
	 * string.
	 */
	private void notification(Context c, String tickerText,
			String orderId, int notifyType, String startActivityAction, String batchId) {

		// 检测屏幕是否点亮
		if (!CommonUtils.isScreenOn()) {
			// Lights the screen for 5000 ms when it is off, so the new notification is seen.
			CommonUtils.openScreenTime(5*1000);
		}

		NotificationManager notificationManager = (NotificationManager) GlobalContext.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent();
		// The activity is resolved by its action and the default category. A batchId is passed
		// instead of order_num when one is present.
		intent.setAction(startActivityAction);
		if(!TextUtils.isEmpty(batchId)) {
			intent.putExtra("batchId", batchId);
		} else {
			intent.putExtra("order_num", orderId);
		}
		//只在app内部响应外部App不响应的意图（category）
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A random request code keeps each PendingIntent separate. With a shared code and
		// FLAG_UPDATE_CURRENT, a newer notification would overwrite the extras of an older one.
		PendingIntent pendingIntent = PendingIntent.getActivity(c,
				new Random().nextInt(Integer.MAX_VALUE), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		GlobalContext context = GlobalContext.getInstance();

		// On API 26 and later, the "GGSJ_CHANNEL" channel must already exist, or the system drops
		// the notification.
		android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(c, "GGSJ_CHANNEL");
		// No sound is set on the builder. Any audible alert comes from the defaults below or from
		// the SoundManager queue.
		builder.setTicker(tickerText)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
				.setContentTitle(tickerText)
				.setContentText("点击可查看详情")
				.setContentIntent(pendingIntent)
				.setWhen(System.currentTimeMillis())
				.setSound(null);
		// From API 21 a separate small icon tinted blue is used. Earlier versions show the
		// launcher icon.
		if (Build.VERSION.SDK_INT >= 21) {
			builder.setSmallIcon(R.mipmap.ic_notify_icon)
					.setColor(getResources().getColor(R.color.color_blue));
		} else {
			builder.setSmallIcon(R.mipmap.ic_launcher);
		}
		Notification notify = builder.build();

		// notifyType 0 keeps the defaults as built, -1 is mapped to DEFAULT_ALL, and any other
		// value is applied directly as the defaults bitmask.
		if(notifyType == 0)
		{

		}
		else {
			if(notifyType == -1)
			notifyType = Notification.DEFAULT_ALL;
			notify.defaults = notifyType;
		}
		notify.flags = notify.flags | Notification.FLAG_AUTO_CANCEL;//点击后通知自动清除
		try {
			// The last eight characters of orderId are parsed as the notification id, so a repost
			// for the same order replaces the older one. Example: "ORD12345678" gives 12345678. A
			// null id, one shorter than eight characters or one with non-digits throws and falls
			// back to a random id.
			notificationManager.notify(Integer.valueOf(orderId.substring(orderId.length() - 8)), notify);
		} catch (Exception e) {
			notificationManager.notify(new Random().nextInt(Integer.MAX_VALUE), notify);
		}


	}

	/**
	 * 打印机连接异常时的通知
	 * @param c  Context
	 * @param tickerText  tickerText
	 * @param printerId  printerId
	 * @param notifyType  notifyType
	 * @param startActivityAction  startActivityAction
	 */
	private void notificationForPrinterDisConn(Context c, String tickerText,
									String printerId, int notifyType, String startActivityAction) {

		// 检测屏幕是否点亮
		if (!CommonUtils.isScreenOn()) {
			// Lights the screen for 5000 ms when it is off.
			CommonUtils.openScreenTime(5*1000);
		}

		NotificationManager notificationManager = (NotificationManager) GlobalContext.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent();
		intent.setAction(startActivityAction);
		// The printer-detail screen receives the printer id and "from" = "0".
		intent.putExtra("data_printerId", printerId);//打印机的id
		intent.putExtra("from", "0");
		//只在app内部响应外部App不响应的意图（category）
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A random request code keeps each PendingIntent's extras separate under
		// FLAG_UPDATE_CURRENT.
		PendingIntent pendingIntent = PendingIntent.getActivity(c,
				new Random().nextInt(Integer.MAX_VALUE), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		GlobalContext context = GlobalContext.getInstance();

        android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(c, "GGSJ_CHANNEL");
        builder.setTicker(tickerText)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(tickerText)
                .setContentText("点击可查看详情")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
				.setSound(null);
		if (Build.VERSION.SDK_INT >= 21) {
			builder.setSmallIcon(R.mipmap.ic_notify_icon)
					.setColor(getResources().getColor(R.color.color_blue));
		} else {
			builder.setSmallIcon(R.mipmap.ic_launcher);
		}
        Notification notify = builder.build();

        if(notifyType == 0)
		{

		}
		else {
			if(notifyType == -1)
				notifyType = Notification.DEFAULT_ALL;
			notify.defaults = notifyType;
		}
        notify.flags = notify.flags | Notification.FLAG_AUTO_CANCEL;//点击后通知自动清除
        try {
            // The id is parsed from CommonUtils.getNumberStrFromStr(printerId), so alerts for one
            // printer replace each other only when that parse succeeds. Any exception falls back
            // to a random id.
            notificationManager.notify(Integer.valueOf(CommonUtils.getNumberStrFromStr(printerId)), notify);
        } catch (Exception e) {
            notificationManager.notify(new Random().nextInt(Integer.MAX_VALUE), notify);
        }


	}

	/**
	 * 网络断开时的通知
	 * @param c  Context
	 * @param tickerText  tickerText
	 * @param notifyType  notifyType
	 * @param startActivityAction  startActivityAction
	 */
	private void notificationForNetDisConn(Context c, String tickerText,
												   int notifyType, String startActivityAction, String noNetType) {

		// 检测屏幕是否点亮
		if (!CommonUtils.isScreenOn()) {
			CommonUtils.openScreenTime(5*1000);
		}
		String text = "";
		// A null or missing noNetType takes the server-unreachable text.
		if("0".equals(noNetType)){//等于0是网络不可用，否则为服务器不可用
			text = "当前网络不可用，请检查网络设置";
		}else {
			text = "无法连接服务器，请检查网络设置";
		}

		NotificationManager notificationManager = (NotificationManager) GlobalContext.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		//点击事件
		Intent clickIntent = new Intent(this, NotificationBroadcastReceiver.class);
		clickIntent.setAction("notification_clicked");
		clickIntent.putExtra("type", 5555);
		// The two PendingIntents share request code 0 but differ by action, so they stay distinct.
		// FLAG_ONE_SHOT lets each fire only once.
		PendingIntent pendingIntentClick = PendingIntent.getBroadcast(this, 0, clickIntent, PendingIntent.FLAG_ONE_SHOT);

		// 关闭/取消事件
		Intent cancelIntent = new Intent(c, NotificationBroadcastReceiver.class);
		cancelIntent.setAction("notification_cancelled");
		cancelIntent.putExtra("type", 5555);
		PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_ONE_SHOT);

		GlobalContext context = GlobalContext.getInstance();

		android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(c, "GGSJ_CHANNEL");
		builder.setTicker(text)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
				.setContentTitle(text)
				.setContentText("点击可查看详情")
				.setContentIntent(pendingIntentClick)
				.setDeleteIntent(pendingIntentCancel)
				.setWhen(System.currentTimeMillis());
		if (Build.VERSION.SDK_INT >= 21) {
			builder.setSmallIcon(R.mipmap.ic_notify_icon)
					.setColor(getResources().getColor(R.color.color_blue));
		} else {
			builder.setSmallIcon(R.mipmap.ic_launcher);
		}
		Notification notify = builder.build();

		if(notifyType == 0)
		{

		}
		else {
			if(notifyType == -1)
				notifyType = Notification.DEFAULT_ALL;
			notify.defaults = notifyType;
		}
		notify.flags = notify.flags | Notification.FLAG_AUTO_CANCEL;//点击后通知自动清除
		// The fixed id 5555 means repeated network alerts replace one another instead of piling
		// up.
		notificationManager.notify(5555, notify);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is stopped and released only when it is playing.
		if (player != null && player.isPlaying()) {
			player.stop();
			player.release();
		}
		player = null;
	}

	/**
	 * Posts the seat info with the session and turns the server's return code into the
	 * onDeskListener (isRequestOk, isOrderStatusDisable) pair.
	 */
	public void saveSeatInfo(final Map<String, String> params, final onDeskListener onRequestListener) {
		QNHttp.postBySessionId("order/saveSeatInfo.action", params, new CommonCallBack<BaseInfo>() {

			@Override
			public void onSuccess(BaseInfo baseInfo) {
				// The code is compared without regard to case, so "00" and "03" match either way.
				if ("00".equalsIgnoreCase(baseInfo.getReturnCode())) {
					if (onRequestListener != null) {
						onRequestListener.onReturn(true, false);
					}
				} else if ("03".equalsIgnoreCase(baseInfo.getReturnCode())) {
					if (onRequestListener != null) {
						onRequestListener.onReturn(false, true);
					}
				} else {
					// The server message is shown before the callback, so the caller's own failure
					// Toast follows it.
					UITools.Toast(baseInfo.getReturnMsg());
					if (onRequestListener != null) {
						onRequestListener.onReturn(false, false);
					}
				}
			}

			@Override
			public void onError(Exception ex) {
				// Network errors report (false, false), like unknown codes, but without a server
				// message.
				if (onRequestListener != null) {
					onRequestListener.onReturn(false, false);
				}
			}
		});
	}
}
