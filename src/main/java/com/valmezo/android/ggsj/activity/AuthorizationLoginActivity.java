/*
 * Lets a user grant a device a set of rights, submits that choice and shows the result. The launch
 * extras from newInstance supply the device model and name and the two ids that go back in the
 * request. initView wires the views and decides which rights rows appear, using the merchant type,
 * the industry, the shop status, the company rights and a member-level request. It also seeds five
 * boolean flags, and each row's click toggles one flag along with its check icon. The authorize
 * button checks that at least one flag is set and calls auth, which posts the flags as "1"/"0"
 * fields; on success the form panel gives way to a summary panel, whose ensure button closes this
 * screen and the one before it.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.AuthConfirmListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 授权登录
 */
public class AuthorizationLoginActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Form panel, visible from initView until a successful submit hides it.
     */
    private LinearLayout rlNewDevice;
    /**
     * Summary panel, shown only when the confirm request reports 1.
     */
    private LinearLayout rlAuthSuccess;
    private Button btnAuthorization;
    private Button btnEnsure;
    private TextView tvDeviceNum;
    private TextView tvDeviceNum2;
    /**
     * Taken from the launch extras in onCreate and sent unchanged as the authId field by auth;
     * regId below is handled the same way.
     */
    private String authId;
    private String regId;
    private TextView tv_auth_name;
    /**
     * Receives the comma-joined list of granted rights built in the success callback.
     */
    private TextView tv_function;

    /**
     * 是否授权返现劵 默认的
     */
    private boolean return_coupon = true;

    /**第二排功能*/

    private LinearLayout funcListLayout;
    /** 是否授权验劵*/
    private boolean title_activity_coupon_ticket = true;
    /** 是否授权订单*/
    private boolean order = true;

    /**
     * Second row of rights; the delayed layout passes in initView set its children's margins and
     * make it visible, and it is hidden when company invoicing is off.
     */
    private LinearLayout funcList2Layout;

    /**
     * Created in initView and read again on the authorize click to choose between the standard
     * request and the chosen-rights request.
     */
    private LoginValueUtils mLoginValueUtils;


    /**
     * The four extra keys set here must match the ones read in onCreate and initView; a missing
     * extra simply yields null when read.
     */
    public static void newInstance(Context context , String deviceModel , String deviceName , String authId , String regId){
        Intent intent = new Intent(context , AuthorizationLoginActivity.class);
        intent.putExtra("deviceModel" , deviceModel);
        intent.putExtra("deviceName" , deviceName);
        intent.putExtra("authId" , authId);
        intent.putExtra("regId" , regId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_login);

        setTitle("示例商户授权");

        // Must run before the listener below, since btnEnsure is only looked up inside initView.
        initView();
        authId = getIntent().getStringExtra("authId");
        regId = getIntent().getStringExtra("regId");
        btnEnsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 关闭上一个页面
                List<Activity> activityList = ActivityHelper.getInstance().getActivityList();
                // Finishes the entry just before the last one in the helper's list, then this
                // screen; it is skipped with fewer than two entries or a null entry.
                if (activityList != null && activityList.size() >= 2 && activityList.get(activityList.size() - 2) != null) {
                    activityList.get(activityList.size() - 2).finish();
                }
                finish();
            }
        });
    }
    /**
     * 会员管理整行
     */
    private LinearLayout member_layout;

    /**
     * 续单
     */
    private LinearLayout ll_order;

    /**
     * 退码方案
     */
    private LinearLayout ll_return_coupon;

    /**
     * 验券、退码ico
     */
    private ImageView iv_return_coupon;
    /**
     * Check icons for the coupon-verify and order rows; the coupon-verify icon's left edge is also
     * the reference offset for the margins of the second row.
     */
    private ImageView iv_title_activity_coupon_ticket;
    private ImageView iv_order_auth;

    /**
     * 验劵、退码Layout
     */
    private LinearLayout ll_title_activity_coupon_ticket;

    /**
     *会员管理 未开通 warn
     */
    private TextView warn_no_init_member_tv;
    /**
     *续单 label
     */
    private TextView order_label_tv;
    /**
     *  会员管理 label
     */
    private TextView memberLabelTv;

    /**
     * 授权类型选择
     */
    private LinearLayout ll_function_choosed;
    /**
     * 选择功能icon
     */
    private ImageView ico_member_iv;

    /**
     * Prefilled with the launch device name; its text at submit time is sent as deviceName and
     * shown in the success title.
     */
    private EditText et_device_name;

    /**
     * 授权会员管理权限
     */
    private boolean member = true;


    /**
     * 会员管理 是否有权限
     */
    private boolean isMemberRight = true;

    /**
     * 前台开票
     */
    private LinearLayout invoiced_layout;
    /**
     * 授权前台开票权限
     */
    private boolean invoiced = true;

    /**
     * Icon and label of the invoice row; when the member-level response is empty or "0", this
     * label reads as member management while the member row's label reads as invoicing.
     */
    private ImageView right_invoiced_iv;

    private TextView invoice_tv;


    //“续单”模块层
    private LinearLayout ll_choose_function;

    private void initView(){
        rlNewDevice = (LinearLayout) findViewById(R.id.rl_new_device);
        rlAuthSuccess = (LinearLayout) findViewById(R.id.rl_auth_success);
        // The form starts visible; the success panel stays as the layout defines it until auth
        // succeeds.
        rlNewDevice.setVisibility(View.VISIBLE);
        btnAuthorization = (Button) findViewById(R.id.btn_authorization);
        btnAuthorization.setOnClickListener(this);
        btnEnsure = (Button) findViewById(R.id.btn_ensure);
        tvDeviceNum = (TextView) findViewById(R.id.tv_device_num);
        tvDeviceNum2 = (TextView) findViewById(R.id.tv_device_num_2);

        ll_return_coupon = (LinearLayout) findViewById(R.id.ll_return_coupon);
        ll_function_choosed = (LinearLayout) findViewById(R.id.ll_function_choosed);
        ll_return_coupon.setOnClickListener(this);
        ll_title_activity_coupon_ticket = (LinearLayout)findViewById(R.id.ll_title_activity_coupon_ticket);
        ll_title_activity_coupon_ticket.setOnClickListener(this);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);
        iv_return_coupon = (ImageView)findViewById(R.id.iv_return_coupon);
        iv_title_activity_coupon_ticket = (ImageView)findViewById(R.id.iv_title_activity_coupon_ticket);
        iv_order_auth = (ImageView) findViewById(R.id.iv_order_auth);

        et_device_name = (EditText) findViewById(R.id.et_device_name);

        member_layout = (LinearLayout)findViewById(R.id.member_right_layout);
        ico_member_iv = (ImageView) findViewById(R.id.ico_member_iv);
        member_layout.setOnClickListener(this);

        funcListLayout = (LinearLayout) findViewById(R.id.func_list_layout);
        funcList2Layout = (LinearLayout) findViewById(R.id.func_list2_layout);
        warn_no_init_member_tv = (TextView) findViewById(R.id.warn_no_init_member_tv);
        order_label_tv = (TextView) findViewById(R.id.order_label_tv);
        memberLabelTv = (TextView) findViewById(R.id.member_label_tv);
        tv_auth_name = (TextView) findViewById(R.id.tv_auth_name);




        invoiced_layout = (LinearLayout) findViewById(R.id.ll_right_invoiced);
        right_invoiced_iv = (ImageView) findViewById(R.id.iv_right_invoiced);
        invoice_tv = (TextView) findViewById(R.id.invoice_tv);
        tv_function = (TextView) findViewById(R.id.tv_function);

        ll_choose_function = (LinearLayout) findViewById(R.id.ll_choose_function);
        mLoginValueUtils = new LoginValueUtils();
        // Merchant type "10" hides the rights choice; the authorize click then sends the standard
        // set from auth(true) whatever the flags hold.
        if(!TextUtils.isEmpty(mLoginValueUtils.getMerchantType()) && "10".equals(mLoginValueUtils.getMerchantType())){
            ll_choose_function.setVisibility(View.GONE);

        }
        else {
            ll_choose_function.setVisibility(View.VISIBLE);
        }
        /***
         * 连锁不支持会员管理
         */
        if(mLoginValueUtils.isShop()){
            member_layout.setVisibility(View.GONE);
            warn_no_init_member_tv.setVisibility(View.GONE);
            member = false;
        }else{
            // The response string selects one of three paths: empty, "1" or "0". Any other
            // non-empty value changes no labels or flags and only runs the delayed layout pass.
            MemberHttpRequest.isHaveLevel(null, new CommonRequestListener() {
                @Override
                public void response(Object obj)
                {
                    String response = (String) obj;

                    // An empty response disables the invoice row and swaps the two labels, so the
                    // member row becomes the invoice toggle. This path does not post the layout
                    // pass, so the second row's margins are not adjusted here.
                    if(TextUtils.isEmpty(response)){
                        right_invoiced_iv.setImageResource(R.mipmap.can_not_choose);
                        invoiced_layout.setEnabled(false);
                        invoice_tv.setText("会员管理");
                        invoice_tv.setTextColor(getResources().getColor(R.color.bg_56));
                        warn_no_init_member_tv.setVisibility(View.VISIBLE);
                        memberLabelTv.setText("开发票");

                        // With company invoicing on, the relabelled member row stays clickable and
                        // checked; with it off, the row is hidden and invoiced is cleared, so
                        // invoicing is not sent.
                        if(CompanyRightUtils.openInvoice()){
                            ico_member_iv.setImageResource(R.mipmap.coupon_checked);
                            memberLabelTv.setTextColor(getResources().getColor(R.color.bg_95));
                            member_layout.setEnabled(true);
                            member_layout.setVisibility(View.VISIBLE);
                        }else{
                            ico_member_iv.setImageResource(R.mipmap.can_not_choose);
                            memberLabelTv.setTextColor(getResources().getColor(R.color.bg_56));
                            member_layout.setEnabled(false);
                            member_layout.setVisibility(View.GONE);
                            invoiced = false;
                        }



                        member = false;
                        // isMemberRight false makes clicks on the member row toggle invoiced
                        // instead of member (see onClick).
                        isMemberRight = false;

                    }else{
                        // "1" means member management is available: both rows keep their own
                        // labels, and the invoice row stays usable only if company invoicing is
                        // on.
                        if("1".equals(response)){

                            right_invoiced_iv.setImageResource(R.mipmap.coupon_checked);
                            member_layout.setEnabled(true);
                            invoice_tv.setTextColor(getResources().getColor(R.color.bg_95));
                            warn_no_init_member_tv.setVisibility(View.GONE);
                            invoiced_layout.setEnabled(true);
                            memberLabelTv.setText("会员管理");
                            invoice_tv.setText("开发票");

                            if(CompanyRightUtils.openInvoice()){
                                right_invoiced_iv.setImageResource(R.mipmap.coupon_checked);
                                invoice_tv.setTextColor(getResources().getColor(R.color.bg_95));
                                invoiced_layout.setEnabled(true);
                                member_layout.setVisibility(View.VISIBLE);

                            }else{
                                right_invoiced_iv.setImageResource(R.mipmap.can_not_choose);
                                invoice_tv.setTextColor(getResources().getColor(R.color.bg_56));
                                invoiced_layout.setEnabled(false);
                                invoiced_layout.setVisibility(View.GONE);
                                invoiced = false;
                            }


                            member = true;
                            isMemberRight = true;

                        }else if ("0".equals(response)){

                            // "0" applies the same relabelling and flag changes as the empty case,
                            // but, unlike that case, it also runs the layout pass below.
                            right_invoiced_iv.setImageResource(R.mipmap.can_not_choose);
                            invoiced_layout.setEnabled(false);
                            //会员管理
                            invoice_tv.setText("会员管理");
                            invoice_tv.setTextColor(getResources().getColor(R.color.bg_56));
                            warn_no_init_member_tv.setVisibility(View.VISIBLE);
                            memberLabelTv.setText("开发票");

                            if(CompanyRightUtils.openInvoice()){
                                ico_member_iv.setImageResource(R.mipmap.coupon_checked);
                                memberLabelTv.setTextColor(getResources().getColor(R.color.bg_95));
                                member_layout.setEnabled(true);
                                member_layout.setVisibility(View.VISIBLE);
                            }else{
                                ico_member_iv.setImageResource(R.mipmap.can_not_choose);
                                memberLabelTv.setTextColor(getResources().getColor(R.color.bg_56));
                                member_layout.setEnabled(false);
                                member_layout.setVisibility(View.GONE);
                                invoiced = false;
                            }

                            member = false;
                            isMemberRight = false;

                        }
                        /***
                         * 一次弄完
                         */
                       funcList2Layout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ico_member_iv.getLayoutParams();
                                // Aligns the member row's icon with the left edge of the
                                // coupon-verify icon in the row above.
                                params.setMargins(iv_title_activity_coupon_ticket.getLeft(),0,0,0);
                                ico_member_iv.setLayoutParams(params);


                                if(invoiced){
                                    LinearLayout.LayoutParams paramsInvoice = (LinearLayout.LayoutParams) invoiced_layout.getLayoutParams();
                                    // Places the invoice row under the return-coupon column: with
                                    // return-coupon left at 400 and the member row's right edge at
                                    // 250, the left margin becomes 150.
                                    paramsInvoice.setMargins(ll_return_coupon.getLeft() - member_layout.getRight(),0,0,0);
                                    invoiced_layout.setLayoutParams(paramsInvoice);
                                    funcList2Layout.setVisibility(View.VISIBLE);
                                }else{
                                    LinearLayout.LayoutParams paramsInvoice = (LinearLayout.LayoutParams) invoiced_layout.getLayoutParams();
                                    paramsInvoice.setMargins(iv_title_activity_coupon_ticket.getLeft(),0,0,0);
                                    invoiced_layout.setLayoutParams(paramsInvoice);
                                    funcList2Layout.setVisibility(View.VISIBLE);
                                }
                            }
                        },10);
                    }
                }
            });
        }

        // When the company lacks this function, the order row is disabled and order is cleared;
        // otherwise order keeps its default of true.
        if(!CompanyRightUtils.openFuc()){
            iv_order_auth.setImageResource(R.mipmap.can_not_choose);
            order_label_tv.setTextColor(getResources().getColor(R.color.bg_56));
            ll_order.setEnabled(false);
            order = false;
        }else{
            iv_order_auth.setImageResource(R.mipmap.coupon_checked);
            order_label_tv.setTextColor(getResources().getColor(R.color.bg_95));
            ll_order.setEnabled(true);

        }


        /***
         * 前台开票
         */
        if(CompanyRightUtils.openInvoice()){
            invoiced_layout.setVisibility(View.VISIBLE);
            member_layout.setVisibility(View.GONE);
            right_invoiced_iv.setImageResource(R.mipmap.coupon_checked);
            invoiced_layout.setOnClickListener(this);
            // Same 10 ms post-layout pass, aligning the invoice row with the coupon-verify icon.
            funcList2Layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) invoiced_layout.getLayoutParams();
                    params.setMargins(iv_title_activity_coupon_ticket.getLeft(),0,0,0);
                    invoiced_layout.setLayoutParams(params);
                }
            },10);
        }
        else {
            // With invoicing off, the whole second row is hidden and invoiced is cleared.
            funcList2Layout.setVisibility(View.GONE);
            //隐藏开票
            invoiced_layout.setVisibility(View.GONE);
            invoiced = false;
        }

        tvDeviceNum.setText("来自设备：" + getIntent().getStringExtra("deviceModel"));

        et_device_name.setText(getIntent().getStringExtra("deviceName"));
        // Moves the cursor to the end of the prefilled name.
        et_device_name.setSelection(et_device_name.getText().toString().length());


        String IndustryId=new LoginValueUtils().getIndustryId();

        /** 行业 31 隐藏功能选择，只授权订单 */
        if("31".equals(IndustryId)){
            // Industry "31" hides the choice and forces order on; the other flags stay as set, but
            // the authorize click sends auth(true), which clears them.
            ll_choose_function.setVisibility(View.GONE);
            order = true;
        }

    }
    @Override
    public void onClick(View view) {
        // Each row case flips its flag and shows the icon for the new state, so icon and flag stay
        // in step only if every change goes through these cases.
        switch (view.getId()){
            case R.id.btn_authorization:
                // With every flag false, the request is refused with a toast and auth is not
                // called.
                if(!return_coupon && !title_activity_coupon_ticket && !order && !member && !invoiced){
                    /** 请至少授权一个功能 */
                    UITools.Toast("请至少授权一个功能！");
                    return;
                }
                // Same conditions as in initView, merchant type "10" or industry "31", pick the
                // standard request; every other case sends the flags as chosen.
                if((!TextUtils.isEmpty(mLoginValueUtils.getMerchantType()) && "10".equals(mLoginValueUtils.getMerchantType())) || "31".equals(new LoginValueUtils().getIndustryId())){
                    auth(true);
                }

                else {
                    auth(false);
                }

                break;
            case R.id.ll_order:

                if(order){
                    // The icon shows the state after the toggle: a true flag gets the unchecked
                    // icon, then becomes false.
                    iv_order_auth.setImageResource(R.mipmap.check_false);

                }else{
                    iv_order_auth.setImageResource(R.mipmap.coupon_checked);
                }
                order = !order;

                break;
            case R.id.ll_return_coupon:
                if(return_coupon){
                    iv_return_coupon.setImageResource(R.mipmap.check_false);
                }else{
                    iv_return_coupon.setImageResource(R.mipmap.coupon_checked);
                }

                return_coupon = !return_coupon;
                break;
            case R.id.ll_title_activity_coupon_ticket:
                if(title_activity_coupon_ticket){
                    iv_title_activity_coupon_ticket.setImageResource(R.mipmap.check_false);
                }else{
                    iv_title_activity_coupon_ticket.setImageResource(R.mipmap.coupon_checked);
                }
                title_activity_coupon_ticket = !title_activity_coupon_ticket;
                break;

            case R.id.ll_right_invoiced:
                if(invoiced){
                    right_invoiced_iv.setImageResource(R.mipmap.check_false);
                }else{
                    right_invoiced_iv.setImageResource(R.mipmap.coupon_checked);
                }
                invoiced = !invoiced;
                break;
            case R.id.member_right_layout:
                // The member row toggles member only when member management is available;
                // otherwise it has been relabelled as invoicing and toggles invoiced instead.
                if(isMemberRight){
                    if(member){
                        ico_member_iv.setImageResource(R.mipmap.check_false);
                    }else{
                        ico_member_iv.setImageResource(R.mipmap.coupon_checked);
                    }
                    member = !member;
                }else{
                    if(invoiced){
                        ico_member_iv.setImageResource(R.mipmap.check_false);
                    }else{
                        ico_member_iv.setImageResource(R.mipmap.coupon_checked);
                    }
                    invoiced = !invoiced;
                }


                break;

        }
    }

    /**
     * isStandard overwrites the shared flags to grant only orders; since these are fields, the
     * success summary reads the overwritten values too.
     */
    private void auth(boolean isStandard){
        if(isStandard){
            return_coupon = false;
            title_activity_coupon_ticket = false;
            member = false;
            order = true;
            invoiced = false;

        }

        // Each right is sent as "1" when granted and "0" otherwise, alongside the ids from the
        // launch intent and the name typed at submit time.
        Map<String, String> params = new HashMap<>();
        params.put("authId", authId);
        params.put("regId", regId);
        params.put("deviceName", et_device_name.getText().toString());
        params.put("returnCouponRight", return_coupon ? "1" : "0");
        params.put("verifyCouponRight", title_activity_coupon_ticket ? "1" : "0");
        params.put("orderRight",order ? "1" : "0");
        params.put("memberController",member ? "1" : "0");
        params.put("invoiceRight",invoiced ? "1" : "0");

        // The listener reports 1 for success, -2 for a name already in use, and any other value as
        // a failed authorization.
        HttpRequestNew.AuthConfirm(this,
                params,
                new AuthConfirmListener() {
                    @Override
                    public void result(int isSuccess) {

                        if(isSuccess == 1){
                            String IndustryId=new LoginValueUtils().getIndustryId();
                            // Industry "31" hides the granted-functions line in the summary, since
                            // only orders can be granted there.
                            if("31".equals(IndustryId)){
                                ll_function_choosed.setVisibility(View.GONE);
                            }
                            else {
                                ll_function_choosed.setVisibility(View.VISIBLE);
                            }
                            rlAuthSuccess.setVisibility(View.VISIBLE);
                            rlNewDevice.setVisibility(View.GONE);

                            // Shows the submitted device name in quotes.
                            tv_auth_name.setText("授权 \"" + et_device_name.getText().toString() + "\"");

                            // Builds the granted list in a fixed order: coupon verify, return
                            // coupon, order, member, invoice, each followed by the separator 、.
                            StringBuffer stringBuffer = new StringBuffer();
                            if(title_activity_coupon_ticket){
                                /***验券*/
                                stringBuffer.append("验券、");


                            }if(return_coupon)
                            {
                                /***返券*/
                                stringBuffer.append("返券、");


                            }if(order){
                                /***订单*/
                                stringBuffer.append("订单、");

                            }
                            if(member){
                                stringBuffer.append("会员管理、");
                            }
                            if(invoiced){
                                stringBuffer.append("开发票、");
                            }
                            // Drops the last separator: with verify and order granted, "验券、订单、"
                            // becomes "验券、订单". The check in onClick and auth(true) each leave at
                            // least one flag true, so the buffer holds at least one entry here.
                            tv_function.setText(stringBuffer.substring(0 ,stringBuffer.length() - 1));



                        }else if(isSuccess == -2){
                            // -2 keeps the form on screen so the user can rename the device and
                            // submit again.
                            UITools.Toast("名称已存在，请重新命名！");
                        }else{
                            UITools.Toast("授权失败！");
                        }
                    }
                });

    }
}
