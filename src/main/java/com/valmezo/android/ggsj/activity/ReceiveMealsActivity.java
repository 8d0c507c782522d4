/*
 * Shows the detail of one received payment order, whose number arrives as the "order_num" extra.
 * Each onResume asks for the order detail and, separately, the member level list. When the detail
 * callback succeeds, it stores the order, pay ways and full result, then fills the payment,
 * customer, discount, return-coupon and invoice views and prepares the "more" popup, in that
 * order. The level list decides whether the add-member link shows and which level a new member
 * gets; adding one reloads the detail through the same listener. Calling the customer goes through
 * the CALL_PHONE runtime permission flow of the PermissionsDispatcher library.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.OrderCouponItem;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.popup.OrderDetailDealPopupWindow;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher reads this annotation and the CALL_PHONE annotations below, and supplies
 * ReceiveMealsActivityPermissionsDispatcher, which checks or requests the permission before
 * running requestPermission.
 */
@RuntimePermissions
public class ReceiveMealsActivity extends BaseActivity{
    private Context mContext = this;

    @BindView(R.id.add_member_tv)
    TextView add_member_tv;
    @BindView(R.id.icon_member_dot)
    ImageView icon_member_dot;
    @BindView(R.id.receive_meals)
    TextView receiveMeals;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.pay_amount)
    TextView payAmount;
    @BindView(R.id.desk_num)
    TextView deskNum;
    @BindView(R.id.user_info_bottom)
    TextView userInfoBottom;
    @BindView(R.id.call_lay_bottom)
    LinearLayout callLayBottom;
    @BindView(R.id.tv_guke_bottom)
    TextView tv_guke_bottom;
    @BindView(R.id.user_lay)
    LinearLayout userLay;
    @BindView(R.id.total_comsumption)
    TextView totalComsumption;
    @BindView(R.id.total_discount)
    TextView totalDiscount;
    @BindView(R.id.ll_discount_details)
    LinearLayout llDiscountDetails;
    @BindView(R.id.discount_details)
    TextView discountDetails;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.pay_num)
    TextView payNum;
    @BindView(R.id.pay_source)
    TextView paySource;

    @BindView(R.id.return_coupon_lay)
    LinearLayout returnCouponLay;
    @BindView(R.id.return_coupon_tv)
    TextView returnCouponTv;
    @BindView(R.id.return_coupon_statu_tv)
    TextView returnCouponStatuTv;
    @BindView(R.id.return_coupon_left_tv)
    TextView returnCouponLeftTv;

    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R.id.invoice_top_tv)
    TextView invoiceTopTv;
    @BindView(R.id.invoice_time_tv)
    TextView invoiceTimeTv;
    @BindView(R.id.see_detail_tv)
    TextView seeDetailTv;
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;

    @BindView(R.id.invoice_type_layout)
    LinearLayout invoiceTypeLayout;
    @BindView(R.id.invoice_type_tv)
    TextView invoiceTypeTv;
    @BindView(R.id.invoice_content_layout)
    LinearLayout invoiceContentLayout;
    @BindView(R.id.invoice_content_tv)
    TextView invoiceContentTv;
    @BindView(R.id.invoice_time_layout)
    LinearLayout invoiceTimeLayout;
    /**
     * Set only in onCreate from the intent extra; if it stays empty, initData shows a toast and
     * finishes the screen.
     */
    private String order_num;
    /**
     * One listener instance is reused by every detail request: the first load, every resume and
     * each reload after adding a member.
     */
    private OnGetOrderDetailListener listener;
    /**
     * Full detail response; setView reads the discount and return-coupon lists from here rather
     * than from mOrderInfo.
     */
    private GetOrderDetailResult result;
    private OrderInfo mOrderInfo;
    private List<PayWayInfo> payWayInfos;

    private NewMsgRedDotUtils newMsgRedDotUtils;
    private List<MemberLevelInfo> mAllMemberLevels;
    private OrderDetailDealPopupWindow mPopup;
    /**
     * Becomes true once the level request answers, even with a null body; setView uses it to keep
     * the add-member link visible while that answer is still pending.
     */
    private boolean isGetLevelInfo;

    /**
     * Uses the application context from GlobalContext rather than an activity, so
     * FLAG_ACTIVITY_NEW_TASK is needed for the intent to start an activity from it.
     */
    public static Intent newIntent(String id){
        Intent intent = new Intent(GlobalContext.getInstance(), ReceiveMealsActivity.class);
        intent.setAction("com.valmezo.android.ggsj.receiveMeals");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_num",id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_meals);
        ButterKnife.bind(this);
        title_txt.setText("收到"+ CartingToDeliveryUtils.getInstance(null).orderCash);
        more_img.setImageResource(R.mipmap.more_btn);
        // Must run before onResume, because initData passes this listener to the detail request; a
        // later call would hand that request a null listener.
        initListener();
        newMsgRedDotUtils = new NewMsgRedDotUtils(mContext);
        Intent intent = getIntent();
        if (intent.hasExtra("order_num")){
            order_num = intent.getStringExtra("order_num");
            // Clears the NewMsgRedDotUtils data for this order id, and only when the extra is
            // present.
            newMsgRedDotUtils.deletDataByOrderId(order_num);
        }
    }
    private void initListener() {
        // flag false gives a failure toast. flag true with a null result shows nothing and only
        // closes the dialog. A result without order info gives a toast and returns early, closing
        // the dialog itself, so no view is filled from a null order.
        listener = new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean flag, GetOrderDetailResult resutl) {
                if (flag) {
                    if (resutl != null) {
                        mOrderInfo = resutl.getOrderInfo();
                        payWayInfos = resutl.getOrderPayWay();
                        result = resutl;
                        if (mOrderInfo == null) {
                            UITools.Toast("获取失败！");
                            dismissBaseDialog();
                            return;
                        }
                        // The invoice is copied onto mOrderInfo because setInvoiceView and the
                        // invoice detail click read it only from there.
                        if (result.getInvoice() != null) {
                            mOrderInfo.setInvoice(result.getInvoice());
                        }
                        // Order matters: setInvoiceView may make more_img visible, and
                        // initMoreBtnPopupWindow then checks more_img.isShown() to hide it again
                        // when the popup has nothing to show.
                        setView();
                        setInvoiceView();
                        initMoreBtnPopupWindow();
                    }
                } else {
                    UITools.Toast("获取失败！");
                }
                // Reached on every path except the missing-order return, which already closed the
                // dialog.
                dismissBaseDialog();
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads both the order detail
        // and the member levels.
        initData();
    }

    private void initData() {
        // Shop logins never see the add-member link; setView repeats this check when it recomputes
        // visibility.
        boolean shop = new LoginValueUtils().isShop();
        add_member_tv.setVisibility(shop ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(order_num)) {
            showBaseDialog("正在获取，请稍候...");
            OrderHttpRequest.getOrderDetailById(order_num, listener);
        } else {
            UITools.Toast("查询失败！");
            finish();
        }
        MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // A null body leaves mAllMemberLevels null, so a later tap on the link reports
                // that no levels are set. An empty list hides the link, and because
                // mAllMemberLevels stays null, setView keeps it hidden afterwards.
                isGetLevelInfo = true;
                if (obj != null) {
                    List<MemberLevelInfo> levelInfos = (List<MemberLevelInfo>) obj;
                    if (!levelInfos.isEmpty()) {
                        mAllMemberLevels = levelInfos;
                    } else {
                        add_member_tv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    private void setView() {

        //收款总金额(收到  收款金额)

        receiveMeals.setText(mContext.getResources().getString(R.string.direct_payment)+"："+"￥" + OrderHelpUtils.formatTotal(mOrderInfo.getPayAmount()));
        //收款时间(收款 时间)
        if (!TextUtils.isEmpty(mOrderInfo.getPayTime())) {
            // A missing pay time clears the text instead of leaving the layout's default.
            time.setText(DateUtils.getMealTime(mOrderInfo.getPayTime()));
        } else {
            time.setText("");
        }
        //收款总金额(顾客实付 收款金额)
        payAmount.setText("顾客实付：" + "￥" + OrderHelpUtils.formatTotal(mOrderInfo.getPayAmount()));
        //用户是否是会员
        icon_member_dot.setVisibility(mOrderInfo.isMemberUser() ? View.VISIBLE : View.GONE);
        // Builds the desk label from type and number; an empty label hides the view.
        String desk = OrderHelpUtils.getDesk(mOrderInfo.getDeskType(), mOrderInfo.getDeskNo());
        if (!TextUtils.isEmpty(desk)) {
            deskNum.setText(desk);
            deskNum.setVisibility(View.VISIBLE);
        } else {
            deskNum.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mOrderInfo.getUserPhone())) {
            userLay.setVisibility(View.VISIBLE);
            // On an intelligent POS, the call row is hidden and no click handler is attached.
            if (CommonUtils.isIntelligentPos() ) {
                callLayBottom.setVisibility(View.GONE);
            } else {
                callLayBottom.setVisibility(View.VISIBLE);
                callLayBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dispatcher runs requestPermission at once if CALL_PHONE is already
                        // granted. Otherwise it requests the permission, possibly after showWhy.
                        ReceiveMealsActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(ReceiveMealsActivity.this);
                    }
                });
            }
            // The formatted phone is only for display; the member lookup and the call use the raw
            // number.
            String phone = CommonUtils.phoneNumFormat(mOrderInfo.getUserPhone());
            if (mOrderInfo.isMemberUser()) {
                String userName = OrderHelpUtils.getMemberUserInfo(mOrderInfo.getUserName(),
                        mOrderInfo.getGender(), mOrderInfo.getUserPhone());
                String userInfo;
                if(TextUtils.isEmpty(userName)){
                    userInfo = phone;
                }else {
                    // For example, a name of "Mr Li" and a phone of "138 0000 0000" give "Mr Li
                    // 138 0000 0000"; an empty name leaves only the phone.
                    userInfo = String.format("%s %s", userName, phone);
                }
                userInfoBottom.setText(userInfo);
                tv_guke_bottom.setText(mOrderInfo.getLevelName());
            } else {
                tv_guke_bottom.setText("顾客");
                userInfoBottom.setText(phone);
            }
        } else {
            userLay.setVisibility(View.GONE);
        }
        //折扣前总消费(总消费 总现金支付额)
        totalComsumption.setText("￥" + OrderHelpUtils.formatTotal(mOrderInfo.getSummaryPriceByFen()));
        //折扣额(优惠 总优惠)
        totalDiscount.setText("￥-" + OrderHelpUtils.formatTotal(mOrderInfo.getPayDiscount()));

        //折扣详情（折扣详情 优惠信息的详细内容）
        if (result.getOrderCouponItems() != null && result.getOrderCouponItems().size() > 0){
            discountDetails.setText(formatCouponsInfo(result.getOrderCouponItems()));
            llDiscountDetails.setVisibility(View.VISIBLE);
        }else {
            llDiscountDetails.setVisibility(View.GONE);
        }
        //收款时间(付款时间 支付时间)
        if (!TextUtils.isEmpty(mOrderInfo.getPayTime())) {
            payTime.setText("付款时间："+mOrderInfo.getPayTime());
            payTime.setVisibility(View.VISIBLE);
        }else {
            payTime.setVisibility(View.GONE);
        }
        //支付编号（付款编号 订单id）
        if (!TextUtils.isEmpty(mOrderInfo.getPayNum())) {
            payNum .setText("付款编号："+mOrderInfo.getOrderId());
            payNum.setVisibility(View.VISIBLE);
        }else {
            payNum.setVisibility(View.GONE);
        }
        //支付方式（付款方式）
        String payWays = CommonUtils.getPayWays(payWayInfos);
        if (!TextUtils.isEmpty(payWays)) {
            paySource .setText("付款方式："+payWays);
            paySource.setVisibility(View.VISIBLE);
        }else {
            paySource .setVisibility(View.GONE);
        }
        if(result != null && result.getReturnCouponList() != null && !result.getReturnCouponList().isEmpty()){
            returnCouponLay.setVisibility(View.VISIBLE);
            String strStatu;
            // Status 0 shows "taken", 1 shows "not taken", and any other value shows "expired".
            switch (result.getReturnCouponstatus()){
                case 0: strStatu = "顾客已领取"; break;
                case 1:strStatu = "顾客未领取";  break;
                default:strStatu = "返券已失效";break;
            }
            returnCouponStatuTv.setText(strStatu);

            showReturnCoupons(result.getReturnCouponList());
        }else{
            returnCouponLay.setVisibility(View.GONE);
        }

        // Rebuilt on every setView. Checks run in order: no stored levels, then already a member
        // (a level name is present), then no phone. Only after these does it choose a level: a
        // level flagged "1" wins (the last one if several are flagged), else a lone level, else a
        // picker.
        add_member_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAllMemberLevels == null) {
                    Toast.makeText(ReceiveMealsActivity.this, "未设置会员等级", Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(mOrderInfo.getLevelName())) {
                        Toast.makeText(ReceiveMealsActivity.this, "用户已是会员", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mOrderInfo.getUserPhone())) {
                        Toast.makeText(ReceiveMealsActivity.this, "用户无手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mAllMemberLevels != null && !mAllMemberLevels.isEmpty()) {
                            String defaultLevelId = null;
                            // Array positions match mAllMemberLevels, so the index the picker
                            // returns maps straight back to a level id.
                            String[] levels = new String[mAllMemberLevels.size()];
                            for (int i = 0; i < mAllMemberLevels.size(); i++) {
                                levels[i] = mAllMemberLevels.get(i).getLevelName();
                                if ("1".equals(mAllMemberLevels.get(i).getIsDefaultLevel())) {
                                    defaultLevelId = mAllMemberLevels.get(i).getLevelId();
                                }
                            }
                            final String phone = mOrderInfo.getUserPhone();
                            if (!TextUtils.isEmpty(defaultLevelId)) {
                                addEntMember(phone, defaultLevelId);
                            } else {
                                if (mAllMemberLevels.size() == 1) {
                                    addEntMember(phone, mAllMemberLevels.get(0).getLevelId());
                                } else {
                                    CommonPW commonPW = new CommonPW(ReceiveMealsActivity.this, "请选择会员类型", levels, new CommonPW.CommonPWCallBack() {
                                        @Override
                                        public void select(int i, String content) {
                                            String levelId = mAllMemberLevels.get(i).getLevelId();
                                            addEntMember(phone, levelId);
                                        }
                                    });
                                    commonPW.showPopupWindow(add_member_tv);
                                }
                            }
                        }
                    }
                }
            }
        });
        //设置下划线
        add_member_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        add_member_tv.getPaint().setAntiAlias(true);

        // Visible only if the login is not a shop, the phone is not blank after trimming, the user
        // is not a member, and the levels are either still pending or stored. For example, a level
        // reply with an empty list leaves mAllMemberLevels null with isGetLevelInfo true, so the
        // link is GONE.
        add_member_tv.setVisibility(!new LoginValueUtils().isShop() && mOrderInfo.getUserPhone()!=null&&!TextUtils.isEmpty(mOrderInfo.getUserPhone().trim()) && !mOrderInfo.isMemberUser() && (!isGetLevelInfo || (mAllMemberLevels!=null))?  View.VISIBLE : View.GONE);

    }


    private void initMoreBtnPopupWindow(){
        // The popup is built once, and later calls reuse it with the current order.
        // moreClick calls this too, once the order has loaded.
        if(mPopup==null){
            mPopup = new OrderDetailDealPopupWindow(ReceiveMealsActivity.this,mOrderInfo,null,null,true);
        }
        mPopup.setData(mOrderInfo);
        // The button is hidden only while it is showing and every entry in the popup is gone, so a
        // tap never opens an empty popup.
        if (more_img.isShown() && mPopup.isAllChildViewGone()) {
            more_img.setVisibility(View.GONE);
        }
    }

    private void showReturnCoupons(List<OrderCouponItem> coupons){
        // getWidth is 0 before the view has been laid out; in that case the coupons go in as one
        // line and the TextView wraps them itself.
        int width = returnCouponTv.getWidth();

        if(width == 0){
            returnCouponTv.setText(formatCouponsInfo(coupons));
            return;
        }
        List<String> strList = new ArrayList<>();
        StringBuffer sbf = new StringBuffer();
        boolean isFirst = true;
        // Greedy line fill: sbf holds the current line, and each item is measured together with
        // that line and a two-space separator. For example, at width 100, items "a" and "b"
        // measuring 85 together stay on one line; adding "c" measures 130, so "a  b\n" is pushed
        // and "c" starts a new line.
        for(int i=0;i<coupons.size();i++){
            String temp = coupons.get(i).getContent()+"x"+coupons.get(i).getNum();
            if(i != 0 && !isFirst){
                temp = sbf.toString()+"  "+temp;
            }else{
                isFirst = false;
            }
            float mesureTxtWidth = returnCouponTv.getPaint().measureText(temp);
            if(mesureTxtWidth > width){
                // A single item wider than the whole line is pushed alone, and isFirst is reset so
                // the next item is measured without it.
                if(sbf.length()==0){
                    strList.add(temp+"\n");
                    isFirst = true;
                }else{
                    strList.add(sbf.toString()+"\n");
                    sbf.delete(0,sbf.length());
                    sbf.append(coupons.get(i).getContent()+"x"+coupons.get(i).getNum());
                }
            }else if(mesureTxtWidth == width){
                strList.add(sbf.toString()+" "+coupons.get(i).getContent()+"x"+coupons.get(i).getNum()+"\n");
                sbf.delete(0,sbf.length());
                isFirst = true;
            }else if(sbf.length() != 0){
                sbf.append("  "+coupons.get(i).getContent()+"x"+coupons.get(i).getNum());
            }else{
                sbf.append(coupons.get(i).getContent()+"x"+coupons.get(i).getNum());
            }

            // The last item flushes whatever is still in sbf, so the final partial line is not
            // lost.
            if(i == coupons.size()-1){
                if(sbf.length()>0){
                    strList.add(sbf.toString());
                }
            }
        }
        sbf.delete(0,sbf.length());
        for(String txt:strList){
            sbf.append(txt);
        }
        returnCouponTv.setText(sbf);
        LogUtils.e("ReceiveMealsActivity","showReturnCoupons->setText:"+(sbf));
    }

    /**
     * Joins items as content, "x" and count, separated by two spaces. For example, Tea×2 and
     * Cake×1 give "Teax2  Cakex1"; an empty list gives an empty string.
     */
    private String formatCouponsInfo(List<OrderCouponItem> coupons){
        StringBuffer couponsBuf = new StringBuffer();
        for(int i=0;i<coupons.size();i++){
            String temp = coupons.get(i).getContent()+"x"+coupons.get(i).getNum();
            couponsBuf.append( ( i == 0 ? temp : "  "+temp));
        }
        return couponsBuf.toString();
    }

    @OnClick(R.id.more_img)
    void moreClick() {
        // Ignores taps until the detail has loaded, because the popup is built from mOrderInfo.
        if (mOrderInfo == null) {
            return;
        }
        initMoreBtnPopupWindow();
        if (mPopup.isShowing()) {
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }
    }

    @OnClick(R.id.invoice_see_detail_tv)
    public void onClick() {
        // Nothing opens without an invoice; otherwise InvoiceDetailActivity is started with the
        // invoice record id.
        if (mOrderInfo.getInvoice() == null) {
            return;
        }
        InvoiceDetailActivity.newInstance(mOrderInfo.getInvoice().getInvoiceRecordId(), this);
    }

    /**
     * The more button is hidden when the invoice has a record id and a status other than "0", and
     * shown in every other case, including when there is no invoice. The invoice block shows only
     * when an invoice exists, and its header and issue-date rows are each hidden when empty.
     */
    public void setInvoiceView() {

        if (mOrderInfo.getInvoice() == null) {
            more_img.setVisibility(View.VISIBLE);
        } else {
            //已开发票时隐藏更多按钮，未开发票时显示
            if (!TextUtils.isEmpty(mOrderInfo.getInvoice().getInvoiceRecordId()) && !"0".equals(mOrderInfo.getInvoice().getInvoiceStatus())) {
                more_img.setVisibility(View.GONE);
            } else {
                more_img.setVisibility(View.VISIBLE);
            }
        }
        if (mOrderInfo.getInvoice() == null) {
            invoiceLayout.setVisibility(View.GONE);
        } else {
            invoiceLayout.setVisibility(View.VISIBLE);
            //查看详情
            seeDetailTv.setText(Html.fromHtml("<u>查看详情<u>"));

            //发票抬头
            if (!TextUtils.isEmpty(mOrderInfo.getInvoice().getInvoiceHeader())) {
                invoiceTopLayout.setVisibility(View.VISIBLE);
                invoiceTopTv.setText(mOrderInfo.getInvoice().getInvoiceHeader());
            } else {
                invoiceTopLayout.setVisibility(View.GONE);
            }
            //开票时间
            if (!TextUtils.isEmpty(mOrderInfo.getInvoice().getIssueDate())) {
                invoiceTimeLayout.setVisibility(View.VISIBLE);

                invoiceTimeTv.setText(mOrderInfo.getInvoice().getIssueDate());
            } else {
                invoiceTimeLayout.setVisibility(View.GONE);
            }

        }
    }


    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void requestPermission() {
        // Checks the grant again before dialing the raw stored phone number through
        // CommonUtils.Mobil_call.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            //有权限
            CommonUtils.Mobil_call(mOrderInfo.getUserPhone(), mContext);
        } else {
            UITools.makeToast("请授权拨打电话权限", mContext);
        }
    }

    /**
     * Runs when the user has chosen never to be asked again. The dialog gets no request object and
     * true, where showWhy passes the request and false.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting() {

        String[] dialogMsg = {getString(R.string.phone_permission_warn_again),
                "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null, dialogMsg, "请打开重庆餐饮帮电话相关权限");
    }
    /**
     * Shown before the system prompt. The PermissionRequest is handed to the dialog helper so the
     * request can go on from there.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request) {

        String[] dialogMsg = {getString(R.string.phone_permission_warn),
                "取消", "知道了"};
        UITools.showPermissionDialog(this, request, false, null, dialogMsg, "请打开重庆餐饮帮电话相关权限");
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call requestPermission, permissionDenied or
        // gotoSetting.
        ReceiveMealsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Posts the phone, gender "2", the chosen level and isSureChange "0". Return code "00" reloads
     * the order detail. Code "10" opens a confirmation dialog; if the dialog reports "1", the same
     * map is resent with isSureChange "1", and any non-null reply counts as success. Other codes
     * do nothing.
     */
    private void addEntMember(String phone, String levelId) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("gender", "2");
        params.put("memberLevelId", levelId);
        params.put("isSureChange", "0");
        MemberHttpRequest.addContact(params, this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    GetAddContactResponse addContactResponse = (GetAddContactResponse) obj;
                    if ("00".equalsIgnoreCase(addContactResponse.getReturnCode())) {
                        UITools.Toast("添加成功");
                        showBaseDialog("正在获取，请稍候...");
                        OrderHttpRequest.getOrderDetailById(order_num, listener);
                    } else if ("10".equalsIgnoreCase(addContactResponse.getReturnCode())) {
                        CommonDialog dialog = new CommonDialog(ReceiveMealsActivity.this, new CommonDialog.clickListener() {
                            @Override
                            public void clickSure(String result) {
                                if ("1".equals(result)) {
                                    params.put("isSureChange", "1");
                                    MemberHttpRequest.addContact(params, ReceiveMealsActivity.this, new CommonRequestListener() {
                                        @Override
                                        public void response(Object obj) {
                                            if (obj != null) {
                                                UITools.Toast("添加成功");
                                                showBaseDialog("正在获取，请稍候...");
                                                OrderHttpRequest.getOrderDetailById(order_num, listener);
                                            }
                                        }
                                    });
                                }
                            }
                        }, "添加会员", "确定添加会员", "取消","确定");
                        dialog.show();
                    }
                }
            }
        });
    }

}
