/*
 * Shows a bottom sheet that offers to print only new items ("add") or the whole order ("all"), as
 * a kitchen ticket or a receipt. On a choice it builds a comma-separated string of order ids from
 * the OrderInfo given to setData. It passes that string, the mode and the kitchen flag to
 * OnPrintListener, then closes. setData must run before a print option is tapped, because
 * getPrintIds reads mOrderInfo.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

public class PrintSelectPopupWindow extends PopupWindow implements View.OnTouchListener,View.OnKeyListener,View.OnClickListener{

	private TextView txtTitle;
	private LinearLayout print_add;
	private LinearLayout print_all;
	private LinearLayout cancel;
	private View view;
	private Context mContext;
	private OnPrintListener onPrintListener;
	private OrderInfo mOrderInfo;
	private boolean isKitchen;
	private LoginValueUtils utils;
	private List<String> orderIds;
	private String mOrderId;
	private LayoutInflater inflater;
	private String printOrderIds="";
	public PrintSelectPopupWindow(Context context, OnPrintListener listener) {
		super(context);
		this.mContext = context;
		this.onPrintListener = listener;
		utils = new LoginValueUtils();
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.popup_print_select, null);
		initView();
		this.setContentView(view);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.anim_popup);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A touch that reaches the root view, meaning no child consumed it, closes the window in
		// onTouch.
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
	}
	
	/**
	 * Call after construction only, because txtTitle is bound in initView, which the constructor
	 * runs.
	 */
	public void setIsKitchen(boolean isKitchen) {
		this.isKitchen = isKitchen;
		if(isKitchen){
			txtTitle.setText("打印厨房单");
		}else{
			txtTitle.setText("打印小票");
		}
	}
	
	public void setData(OrderInfo order) {
		mOrderInfo = order;
	}
	
	private void initView() {
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		print_add = (LinearLayout) view.findViewById(R.id.print_add);
		print_all = (LinearLayout) view.findViewById(R.id.print_all);
		cancel = (LinearLayout) view.findViewById(R.id.cancel);
		print_add.setOnClickListener(this);
		print_all.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.dismiss();
		return false;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        //如果用户按返回键则关闭弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			this.dismiss();
			break;
		case R.id.print_add:
			if(onPrintListener!=null){
				// The literal "add" also selects the id-building rule in getPrintIds, so the two
				// strings must stay in sync.
				onPrintListener.OnPrint(mOrderInfo,"add",getPrintIds("add"),isKitchen);
			}
			
			this.dismiss();
			break;
		case R.id.print_all:
			if(onPrintListener!=null){
				onPrintListener.OnPrint(mOrderInfo,"all",getPrintIds("all"),isKitchen);
				
			}
			this.dismiss();
			break;
		default:
			break;
		}
	}

	/** 获取打印单子对应的所有订单id 
	 * @param type  打印的种类 全部or 仅新菜
	 * */
	private String getPrintIds(String type){
		// For mode "all", the main id comes first, then each sub-order id. For example, main A
		// with subs B and C gives "A,B,C".
		String s="";
    	if(type.equals("all")){//全部
			OrderInfo order= mOrderInfo;
			String orderId = order.getOrderId();
			if(s.equals("")){
				s=s +orderId; 
			}else{
				s=s+","+orderId;
			}
			if(order.getSubOrderList()!=null&&order.getSubOrderList().size()>0){
				for(OrderInfo o :order.getSubOrderList()){
					String ins = o.getOrderId();
					if(s.equals("")){
						s=s+ins;
					}else{
						s=s+","+ins;
					}
				}
			}
    	}
    	else if(type.equals("add")){//仅新菜
    		OrderInfo order= mOrderInfo;
    		String orderId = order.getOrderId();
    		// Only orders whose print flag is "0" are included. For example, A with flag "1" and
    		// B, C with flag "0" gives "B,C".
    		if(order.getPrint().equals("0")){
    			if(s.equals("")){
    				s=s +orderId; 
    			}else{
    				s=s+","+orderId;
    			}
    		}
			if(order.getSubOrderList()!=null&&order.getSubOrderList().size()>0){
				for(OrderInfo o :order.getSubOrderList()){
					String ins = o.getOrderId();
					if(o.getPrint().equals("0")){
						if(s.equals("")){
							s=s+ins;
						}else{
							s=s+","+ins;
						}
					}
				}
			}
			// When no id was flagged "0", every sub-order id is used, but the main id is not. A
			// and B both flagged "1" gives "B". With no sub-orders the result stays "".
			if(s.equals("")){
				//如果没有新点的菜，那么就打印全部的
				if(order.getSubOrderList()!=null&&order.getSubOrderList().size()>0){
					for(OrderInfo o :order.getSubOrderList()){
						String ins = o.getOrderId();
						if(s.equals("")){
							s=s+ins;
						}else{
							s=s+","+ins;
						}
					}
				}
			}
    	}
    	return s;
    }
	
}
