/*
 * Shows a member-discount choice for one order and reports the outcome to the server through
 * OrderHttpRequest.updateGrantStatus. The constructor builds the views, then fills them from the
 * EntMemberPrivilegeInfo: its order drives the header and the countdown, and its privilege list
 * drives the adapter. Confirm sends status "2" with either a listed price or a custom one, tapping
 * the countdown view sends "3", and the close icon sends "4". Only the first two report back
 * through myListener. Successful paths broadcast an order-list refresh before closing, and show
 * and dismiss keep GlobalContext.isShow in step with the dialog being up.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CountDownTimerTextView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.EntMemberPrivilegeAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.EntMemberPrivilegeInfo;
import com.valmezo.android.ggsj.bean.PrivilegeDetail;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

public class EntMemberPrivilegeDialog extends Dialog implements View.OnClickListener{
    private ImageView x;
    private CountDownTimerTextView tvCancel;
    private TextView tvEnsure;
    private LinearLayout ll_top;
    private TextView tv_title;
    private TextView tv_before_privilege;
    private TextView tv_see_detail;
    private LinearLayout ll_middle;
    private ListView list_privilege;
    private Context context;
    private EntMemberPrivilegeAdapter adapter;
    private EntMemberPrivilegeInfo info;
    public EntMemberPrivilegeDialog(final Context context,final EntMemberPrivilegeInfo info) {
        super(context);
        this.info=info;
        this.context=context;
        // The window feature must be requested before setContentView, and initView must run before
        // initData because initData writes into the views that initView looks up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ent_member_privilege);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initData() {
        // The header names the table from desk type and number; when that yields an empty string,
        // the user's phone is shown instead.
        String desk= OrderHelpUtils.getDesk(this.info.getOrderInfo().getDeskType(),this.info.getOrderInfo().getDeskNo());
        if (TextUtils.isEmpty(desk)){
            desk=this.info.getOrderInfo().getUserPhone();
        }
        tv_title.setText(desk);
        tv_before_privilege.setText("优惠前，合计￥"+OrderHelpUtils.formatTotal(this.info.getOrderInfo().getSummaryPriceByFen()));
        adapter=new EntMemberPrivilegeAdapter(this.context);
        adapter.setDetails(info.getPrivilegeDetail());
        // The adapter is told only whether a phone is present, meaning the phone string is
        // non-empty.
        adapter.setIsHasUserPhone(!TextUtils.isEmpty(this.info.getOrderInfo().getUserPhone()));
        list_privilege.setAdapter(adapter);
        // When the countdown view reports through this listener, the dialog refreshes the order
        // list and closes without sending any grant status itself.
        tvCancel.setCountDownListener(new CommonListener<String>() {
            @Override
            public void response(String response) {
                requestSuccess();
            }
        });
        tvCancel.startCountDown(info.getOrderInfo());
    }

    private void initView() {
         x=(ImageView)findViewById(R.id.iv_x);
         x.setOnClickListener(this);
         tvEnsure=(TextView)findViewById(R.id.tv_sure);
         tvEnsure.setOnClickListener(this);
         tvCancel=(CountDownTimerTextView)findViewById(R.id.tv_cancel);
         tvCancel.setOnClickListener(this);
         ll_top=(LinearLayout)findViewById(R.id.ll_top);
         tv_title=(TextView)findViewById(R.id.tv_title);
         tv_before_privilege=(TextView)findViewById(R.id.tv_before_privilege);
         tv_see_detail=(TextView)findViewById(R.id.tv_see_detail);
         tv_see_detail.setOnClickListener(this);
         ll_middle=(LinearLayout)findViewById(R.id.ll_middle);
         list_privilege=(ListView)findViewById(R.id.list_privilege);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_x:
                // Sends status "4" with a null listener, so no toast or list refresh follows, and
                // the dialog closes at once whatever the request returns.
                OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(),"4",null,null,info.getOrderInfo().getSummaryPriceByFen(),null,null,null);
                dismiss();
                break;
            case R.id.tv_sure:
                sure();
                break;
            case R.id.tv_see_detail:
                // Opens the detail screen through an implicit action, passing the whole info as a
                // Parcelable under "info". FLAG_ACTIVITY_NEW_TASK lets this start from a context
                // that is not an Activity. No grant status is sent on this path.
                Intent intent=new Intent("com.valmezo.android.ggsj.ent_member_privilege");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle=new Bundle();
                bundle.putParcelable("info",info);
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_cancel:
                cancelChangePrice();
                break;
            default:
                break;
        }
    }
    /*订单不优惠*/
    private void cancelChangePrice() {
        OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(),"3",null,null,info.getOrderInfo().getSummaryPriceByFen(),null,null,myListener);
    }

    /*订单优惠*/
    private void sure() {
        // A checked position of -1 means nothing is selected. The last row of the privilege list
        // is the custom-price row: with three details, position 2 reads the typed price, while
        // positions 0 and 1 use that detail's new total and id.
        if (adapter.getCurrentCheckedPisition()!=-1){
            if (adapter.getCurrentCheckedPisition()==info.getPrivilegeDetail().size()-1){
                // An input price of -1 stops the request, so the dialog stays open after the
                // toast.
                if (adapter.getInputPrice()==-1){
                    UITools.Toast("请输入自定义价格");
                }else {
                    // The custom price is treated as yuan and sent as fen, rounded to the nearest
                    // fen, e.g. 12.5 becomes 1250.
                    int grantPrice= (int)Math.round(adapter.getInputPrice()*100);
                    OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(),"2", grantPrice+"" ,null,info.getOrderInfo().getSummaryPriceByFen(),info.getOrderInfo().getUserPhone(),adapter.isDoNotConfirm()+"",myListener);
                }
            }else {
                PrivilegeDetail detail=info.getPrivilegeDetail().get(adapter.getCurrentCheckedPisition());
                // Both confirm branches pass the user's phone and the adapter's do-not-confirm
                // flag as a string such as "true".
                OrderHttpRequest.updateGrantStatus(info.getOrderInfo().getOrderId(),"2", detail.getNew_total_price() ,detail.getId(),info.getOrderInfo().getSummaryPriceByFen(),info.getOrderInfo().getUserPhone(),adapter.isDoNotConfirm()+"",myListener);
            }
        }else {
            UITools.Toast("请选择一项优惠金额或自定义金额");
        }
    }

    private CommonRequestListener myListener=new CommonRequestListener() {
        @Override
        public void response(Object response) {
            // Codes "00", "03", "04" and "05" each show their own toast and then go through
            // requestSuccess, which refreshes the list. Any other code, or a null response, shows
            // a generic failure and only closes the dialog.
            if (response!=null){
                BaseInfo info=(BaseInfo)response;
                if ("00".equals(info.getReturnCode())){
                    UITools.Toast("操作成功");
                    requestSuccess();
                }else if ("03".equals(info.getReturnCode())){
                    UITools.Toast("操作失败，订单状态异常");
                    requestSuccess();
                }else if ("04".equals(info.getReturnCode())){
                    UITools.Toast("操作失败，订单已支付");
                    requestSuccess();
                }else if ("05".equals(info.getReturnCode())){
                    UITools.Toast("操作失败，订单已取消");
                    requestSuccess();
                }else {
                    UITools.Toast("操作失败");
                    dismiss();
                }
            }else {
                UITools.Toast("操作失败");
                dismiss();
            }
        }
    };
    private void requestSuccess() {
        // The broadcast carries no extras, only the action. It is sent before dismiss, which then
        // clears the shown flag and the countdown.
        context.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
        dismiss();

    }

    @Override
    public void show() {
        // GlobalContext.isShow is set here and cleared in dismiss, so the flag follows this
        // dialog's visibility.
        GlobalContext.isShow=true;
        super.show();
    }

    @Override
    public void dismiss() {
        GlobalContext.isShow=false;
        // Every close path, including a back-key cancel, which goes through dismiss, also closes
        // the countdown. The null check covers tvCancel not yet being assigned.
        if (tvCancel!=null){
            tvCancel.closeCountDown();
        }
        super.dismiss();
    }

}
