/*
 * Shows a QR code for a payment amount, lists the return coupons attached to the order, and lets
 * the user cancel those coupons until the payment is reported as in progress. initData reads the
 * QrUrlResult extra, builds the QR bitmap through the main-thread handler, and waits for layout
 * before wrapping the coupon text to the width of textview_show. Static isForeground and paymentID
 * let intercept() tell other code whether this screen is currently showing a given payment.
 * Payment methods are fetched again on every onResume. A "user_pay_success" event opens
 * ShowReceivedMealActivity and closes this screen; EventBus registration is dropped in onStop and
 * restored in onRestart.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.PayWay;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.ReturnCouponMSG;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.OnCancelReturnCouponListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线收款
 */
public class PayeeOnlineQRcodeActivity extends BaseActivity implements View.OnClickListener  {


    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.load_view)
    ImageView loadView;
    /**
     * Display string taken from the "amount" extra and shown as is in txtAmount; it is never
     * parsed as a number.
     */
    private String amount;
    private Intent intent;
    /**
     * Static so intercept() can read it without an instance; set true in onResume and false in
     * onPause and onStop.
     */
    private static boolean isForeground = false;
    /**
     * Holds the application context, set in onCreate, so static users get a context that outlives
     * this activity.
     */
    public static Context context;
    /**
     * Static so intercept() can compare against it; each initData overwrites it, so the most
     * recently created instance decides the match.
     */
    private static String paymentID = null;
    /**
     * Content encoded into the QR image; it comes from QrUrlResult.getUrl().
     */
    private String url;
    @BindView(R.id.about_info)
    TextView aboutInfo;
    @BindView(R.id.amount)
    TextView txtAmount;
    @BindView(R.id.change_money_textview)
    TextView txtChangeMoney;
    @BindView(R.id.layout_show_return_coupons)
    RelativeLayout layoutShowReturnCoupons;
    @BindView(R.id.imageview_cancel_auto_returncoupons)
    TextView cancelReturnCounponsTextView;
    /**
     * Its Paint measures candidate coupon lines in showReturnCoupons, so wrapping is only correct
     * if its text size matches textview_show's.
     */
    @BindView(R.id.test_length)
    TextView test_length;
    @BindView(R.id.llayout_show_coupons)
    LinearLayout llayout_show_coupons;
    /**
     * Its width is the wrap limit for coupon lines, and it receives the final multi-line coupon
     * text.
     */
    @BindView(R.id.textview_show)
    TextView textview_show;
    //四种支付方式
    @BindView(R.id.first_pay_iv)
    ImageView first_pay_iv;@BindView(R.id.second_pay_iv)
    ImageView second_pay_iv;@BindView(R.id.third_pay_iv)
    ImageView third_pay_iv;@BindView(R.id.four_pay_iv)
    ImageView four_pay_iv;
    /**
     * Shown as soon as any non-null PayWay arrives, even one whose index matches none of the four
     * icons.
     */
    @BindView(R.id.pay_way_lay)
    LinearLayout pay_way_lay;



    /**
     * Sent to bossCancelReturnCoupons when the user cancels the return coupons.
     */
    private String orderId;
    private List<ReturnCouponMSG> returnCoupons;
    /**
     * Use this overload to start the screen: initData calls getUrl() on the "qrUrlResult" extra
     * with no null check, so an intent from the two-argument overload alone fails there.
     */
    public static Intent gotoPayeeOnlineQRcode(Context context,String amount,QrUrlResult qrUrlResult) {
        Intent intentToPay = gotoPayeeOnlineQRcode(context, amount);
        intentToPay.putExtra("qrUrlResult", qrUrlResult);
        return intentToPay;
    }

    public static Intent gotoPayeeOnlineQRcode(Context context, String amount) {
        Intent intentToPay = new Intent(context, PayeeOnlineQRcodeActivity.class);
        intentToPay.putExtra("amount", amount);
        return intentToPay;
    }

    /**
     * True only while this screen is in the foreground and the given ID equals the stored
     * paymentID; a null ID, or any call after onPause, returns false.
     */
    public static boolean intercept(String paymentId){
        if(isForeground && paymentId!=null && paymentId.equals(paymentID))
        {
            return true;
        }
        return false;
    }
    private OnCancelReturnCouponListener cancelReturnCouponListener;
    private CommonListener requestIsPayingListener;
    /**
     * Kept in a field so showReturnCoupons can remove the same instance once the coupons are laid
     * out.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Views must be bound before initData writes to them, and initListener runs first so the
     * cancel listener exists before the first click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_online_qrcode);
        ButterKnife.bind(this);
        title_txt.setText("在线收款");
        context = getApplicationContext();
        intent = getIntent();
        initListener();
        initData(intent);
        EventBus.getDefault().register(this);

    }

    /**
     * Payment methods are requested again on each resume, so changes made elsewhere show when the
     * user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isForeground=true;
        setPayWayView();
    }
    @Override
    protected void onPause() {
        super.onPause();
        isForeground=false;

    }
    /**
     * Unregistering here means success events posted while the screen is stopped never reach it;
     * onRestart registers again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isForeground=false;
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Expects the "qrUrlResult" parcelable; amount comes from a separate "amount" extra.
     */
    private void initData(Intent intentFrom) {
        QrUrlResult qrUrlResult = intentFrom.getParcelableExtra("qrUrlResult");
        url = qrUrlResult.getUrl();
        paymentID = qrUrlResult.getPaymentId();
        returnCoupons =qrUrlResult.getReturnCouponMSGs();
        amount = intentFrom.getStringExtra("amount");
        orderId =  qrUrlResult.getOrderId();
        // Created here but only shown from onClick and dismissed by cancelReturnCouponListener.
        baseWaittingDialog = UITools.createLoadingDialog(PayeeOnlineQRcodeActivity.this, "请稍候...", true);
        txtAmount.setText(amount);
        // The handler belongs to the main looper, so the 500x500 bitmap is built on the main
        // thread after onCreate returns; the result then reaches handleMessage case 0 through a
        // second message.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap qrBitmap = QRCodeUtils.createQRImage(url, 500, 500);
                Message msgToMain = handler.obtainMessage();
                msgToMain.what = 0;
                msgToMain.obj = qrBitmap;
                handler.sendMessage(msgToMain);
            }
        });
        txtChangeMoney.setVisibility(View.GONE);
        if(returnCoupons==null||returnCoupons.isEmpty()){
            LogUtils.e("hhh", "返券为null或者空");
            layoutShowReturnCoupons.setVisibility(View.GONE);
        }else{
            layoutShowReturnCoupons.setVisibility(View.VISIBLE);
            llayout_show_coupons.setVisibility(View.VISIBLE);
        }
        // setFlags replaces every paint flag with UNDERLINE only, which clears anti-aliasing, so
        // that is turned back on right after.
        cancelReturnCounponsTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelReturnCounponsTextView.getPaint().setAntiAlias(true);
        cancelReturnCounponsTextView.setOnClickListener(this);

        // textview_show has no width before its first layout, so wrapping waits for a global
        // layout pass; showReturnCoupons removes this listener, so the wrapping runs only once.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(returnCoupons!=null&&!returnCoupons.isEmpty()){
                    showReturnCoupons(returnCoupons);
                }
            }
        };
        ViewTreeObserver vto = textview_show.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void initListener() {
        // Runs when the cancel request answers; it dismisses the dialog and hides the coupon area
        // whether or not isSuccess is true.
        cancelReturnCouponListener = new OnCancelReturnCouponListener() {
            @Override
            public void onReturnCode(boolean isSuccess) {

                if (baseWaittingDialog.isShowing() && baseWaittingDialog != null) {
                    baseWaittingDialog.dismiss();
                }
                layoutShowReturnCoupons.setVisibility(View.GONE);
            }

        };

        // Parses "inThePay" from the JSON string: "1" blocks cancelling (isReceive 2) and greys
        // the link, "0" allows it again; any other value leaves isReceive at 1 from the first
        // line.
        requestIsPayingListener = new CommonListener() {
            @Override
            public void response(Object result) {
                isReceive = 1;
                LogUtils.e("PayQR查询","返回结果");
                if(result!=null){
                    String resultInfo = (String)result;
                    try {
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        String inThePay = jsonObject.optString("inThePay");
                        //inThePay=1 支付中；inThePay=0 等待顾客扫码支付
                        if("1".equals(inThePay)){
                            aboutInfo.setText("支付中...");
                             isReceive = 2;
                            cancelReturnCounponsTextView.setTextColor(Color.parseColor("#969696"));
                            cancelReturnCounponsTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            cancelReturnCounponsTextView.getPaint().setAntiAlias(true);
                        }else if("0".equals(inThePay)){
                            isReceive = 1;
                            aboutInfo.setText("请顾客扫码支付");
                            cancelReturnCounponsTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            cancelReturnCounponsTextView.getPaint().setAntiAlias(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
    /**
     * Created on the main thread during construction, so both the posted Runnable and
     * handleMessage run on the UI thread; case 0 swaps the loading image for the QR bitmap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadView.setVisibility(View.GONE);
                    qrCodeIv.setVisibility(View.VISIBLE);
                    qrCodeIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    qrCodeIv.setBackgroundColor(Color.WHITE);
                    qrCodeIv.setImageBitmap((Bitmap) msg.obj);
                    break;
                case 1:
                    qrCodeIv.setVisibility(View.GONE);
                    break;
            }
        }

    };
    /**
     * 1 means the coupons may still be cancelled and 2 means payment is in progress; onClick
     * ignores the cancel tap at 2.
     */
    private int isReceive = 1;
    /**
     * Shows the waiting dialog before the request; cancelReturnCouponListener dismisses it when
     * the answer arrives.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.imageview_cancel_auto_returncoupons){
            if(isReceive ==2){
                return;
            }
            if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
                baseWaittingDialog.show();
            }
            HttpRequest.bossCancelReturnCoupons(orderId, cancelReturnCouponListener);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        if (event.getMsg().equals("user_pay_success")) {
            // Passes the stored paymentID on to the next screen, then finish() closes this one.
            startActivity(ShowReceivedMealActivity.newIntent(paymentID));
            LogUtils.e("PayeeQROnline","Start");
            finish();
        }
    }

    /**
     * Each coupon becomes "[content]xnum", and the line so far plus two spaces plus the coupon is
     * measured against the view width. Wider: the current text becomes a line and the coupon
     * starts a new one, or the coupon stands alone when the text is empty. Exactly equal: both
     * join with one space and end the line. Narrower: the coupon is appended and flag counts it,
     * and the line closes when flag reaches 2. With width 300 and coupons of 100, 100 and 250 this
     * gives "A  B", then "C".
     */
    private void showReturnCoupons(List<ReturnCouponMSG> returnCoupons) {
        int width = textview_show.getWidth();
        List<String> txtLines = new ArrayList<>();
        StringBuffer text = new StringBuffer();
        int flag = 0;
        for(int i = 0;i<returnCoupons.size();i++) {
            String couponStr = "[" + returnCoupons.get(i).getContent()+ "]x"+ returnCoupons.get(i).getNum();
            String temp = "";
            if(i==0){
                temp =couponStr;
            }else {
                temp = text.toString() + "  " + couponStr;
            }
            float mesureTxtWidth = test_length.getPaint().measureText(temp);
            if(mesureTxtWidth>width){//存储多的为一行
                flag = 0;
                if(text.length()==0){
                    txtLines.add(temp+"\n");
                }else{
                    txtLines.add(text.toString()+"\n");
                    text.delete(0,text.length());
                    text.append(couponStr);
                }
            } else if(mesureTxtWidth == width){
                flag = 0;
                txtLines.add(text.toString() + " " + couponStr +"\n");
                text.delete(0,text.length());
            }else{
                flag++;
                if (text.length() == 0) {
                    text.append(couponStr);
                }else{
                    text.append("  " + couponStr);
                }
                if (flag == 2) {
                    txtLines.add(text.toString() + "\n");
                    text.delete(0, text.length());
                    flag = 0;
                }
            }
            // On the last coupon, any unfinished text becomes the final line without a trailing
            // newline.
            if(i ==returnCoupons.size()-1&&text.length()>0){
                txtLines.add(text.toString());
            }
        }
        text.delete(0,text.length());
        ViewTreeObserver vto = textview_show.getViewTreeObserver();
        // Removing the listener here stops the setLayoutParams and setText calls below from
        // triggering another layout pass and a second wrap.
        vto.removeOnGlobalLayoutListener(onGlobalLayoutListener);
        for(String temp:txtLines){
            text.append(temp);
        }
        // WRAP_CONTENT lets the view shrink to the wrapped text once the full width is no longer
        // needed for measuring.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textview_show.setLayoutParams(layoutParams);
        // Strips a trailing newline left by a flushed line; this needs at least one line, which
        // the caller's non-empty check ensures.
        if(text.substring(text.length()-1, text.length()).equals("\n")){
            text.delete(text.length()-1, text.length());
        }
        textview_show.setText(text);

    }

    /**
     * Hides all four icons and the container first, so a shorter list after a later resume leaves
     * no stale icons; index "1", "2", "0" and "3" show the first to fourth icons, and a null list
     * keeps everything hidden.
     */
    public void setPayWayView() {
        GGSJHttpRequest.getPayWay(new CommonListener() {
            @Override
            public void response(Object data) {
                first_pay_iv.setVisibility(View.GONE);
                second_pay_iv.setVisibility(View.GONE);
                third_pay_iv.setVisibility(View.GONE);
                four_pay_iv.setVisibility(View.GONE);
                pay_way_lay.setVisibility(View.GONE);
                List<PayWay> payWaysList = (List<PayWay>) data;
                for(int i = 0;payWaysList!=null&&i<payWaysList.size();i++){
                    PayWay payWay = payWaysList.get(i);
                    if(payWay!=null){
                        switch (payWay.getIndex()){
                            case "1":
                                first_pay_iv.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                second_pay_iv.setVisibility(View.VISIBLE);
                                break;
                            case "0":
                                third_pay_iv.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                four_pay_iv.setVisibility(View.VISIBLE);
                                break;
                        }
                        pay_way_lay.setVisibility(View.VISIBLE);
                    }
                }


            }
        });
    }
}
