/*
 * Shows the shared cart list GlobalContext.shopping_cart_list in a full-width popup at the bottom
 * of the screen, with a summary line of item counts and a price total. The adapter gets a callback
 * that reruns notifyView, so edits made in the list refresh the summary. The confirm button turns
 * the cart into a JSON dish list and sends it through OrderHttpRequest.addDishByMerchant, whose
 * result goes to the OnAddDishListener. Every close passes through the dismiss override at the
 * end, which calls the DismissShoppingCartBg callback.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ShoppingCartAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AddDishOrder;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.NotifyShoppingCartNumAndPriceListener;
import com.valmezo.android.ggsj.listener.OnAddDishListener;
import com.valmezo.android.ggsj.listener.RefreshDishListFragmentListener;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车弹出popupWindow
 *
 */
public class ShoppingCartPopupWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener, View.OnClickListener{
    private LinearLayout clear_shopping_cart;
    private ImageView img;
    private TextView shopping_cart;
    private Context mContext;
    private LoginValueUtils utils;
    private View view;
    private LayoutInflater inflater;
    private RelativeLayout dismiss_lay;
    private OnAddDishListener mOnAddDishListener;
    private ListView shopping_cart_lv;
    private ShoppingCartAdapter adapter;
    private NotifyShoppingCartNumAndPriceListener notifyShoppingCartNumAndPriceListener;
    /**
     * Counts filled by notifyView from each cart item's type: type 1 adds to totalStapleFoodNum,
     * type 2 to totalTableNum, and any other type to totalDishNum.
     */
    private int totalDishNum;
    private int totalStapleFoodNum;
    private int totalTableNum ;
    private String DISH = "菜品" ;
    private String STAPLE_FOOD = "主食";
    private String TABLE = "餐费" ;
    /**
     * Sum of count times parsed price over the whole cart, reset to zero on each notifyView call.
     */
    private double totalPrice;
    private LinearLayout comfigAdd;
    private TextView total_pay_txt;
    private String mDeskNum;
    private String mMerchantId;
    private String mOrderStatus;
    private String mOrderId;
    private View m_View;
    private DismissShoppingCartBg mdismissShoppingCartBg;
    private final RefreshDishListFragmentListener mRefreshDishListFragmentListener;

    public ShoppingCartPopupWindow(Context context, String desk_num, String merchantId , String orderId, OnAddDishListener onAddDishListener,
                                   RefreshDishListFragmentListener refreshDishListFragmentListener,
                                   DismissShoppingCartBg dismissShoppingCartBg, String orderStatus) {
        super(context);

        mContext = context;
        mDeskNum = desk_num;
        mMerchantId = merchantId;
        mOrderId = orderId;
        mOnAddDishListener = onAddDishListener;
        mRefreshDishListFragmentListener = refreshDishListFragmentListener;
        mdismissShoppingCartBg=dismissShoppingCartBg;
        mOrderStatus = orderStatus;
        // initListener must run before the adapter is built further down, or the adapter would
        // receive a null refresh callback.
        initListener();
        utils = new LoginValueUtils();
        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.popup_shopping_cart, null);
        //设置显示view
        setContentView(view);
        //设置大小
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置是否可获取焦点
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_popup);
        update();
        // A color int of 0x000000 has alpha zero, so the popup's own background is fully
        // transparent and only the inflated layout shows.
        ColorDrawable cd = new ColorDrawable(0x000000);
        setBackgroundDrawable(cd);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The root view gets the touch and key listeners and is made focusable in touch mode so it
        // can receive the back key.
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        shopping_cart = (TextView) view.findViewById(R.id.shopping_cart);
        dismiss_lay = (RelativeLayout) view.findViewById(R.id.dismiss_lay);
        total_pay_txt = (TextView) view.findViewById(R.id.total_price_txt);
        shopping_cart_lv = (ListView) view.findViewById(R.id.shopping_cart_lv);
        //确认选中加菜按钮
        comfigAdd = (LinearLayout) view.findViewById(R.id.comfig_add);
        comfigAdd.setOnClickListener(this);
        comfigAdd.setEnabled(true);
        // Fills the summary from the current cart only after both TextViews have been looked up;
        // calling it earlier would hit null views.
        notifyView();
        LogUtils.e("TAG", GlobalContext.shopping_cart_list.size() + "1");
        adapter = new ShoppingCartAdapter(mContext, notifyShoppingCartNumAndPriceListener);
        shopping_cart_lv.setAdapter(adapter);
        LogUtils.e("TAG", GlobalContext.shopping_cart_list.size() + "2");


    }

    private void initListener() {

        notifyShoppingCartNumAndPriceListener = new NotifyShoppingCartNumAndPriceListener() {
            //刷新数量和总价
            @Override
            public void notifyNumAndPrice() {
                notifyView();
            }
        };

    }

    /**
     * 显示PopupWindow
     */
    public void showPopupWindow(View v){
        // Works as a toggle: when hidden, the popup is shown at the bottom of v's window; when
        // already showing, the same call closes it and notifies the callback.
        m_View = v;
        if (!this.isShowing()) {
            showAtLocation(v, Gravity.BOTTOM, 0, 0);

        } else {
            dismiss();
            mdismissShoppingCartBg.onOk(null);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfig_add:
                // The button is disabled before anything else, so a repeated tap cannot send the
                // same cart twice; the constructor is the only place in this class that enables
                // it.
                comfigAdd.setEnabled(false);
                //加菜流程
                if (GlobalContext.shopping_cart_list.size() == 0) {
                    // With an empty cart only a toast is shown and the popup stays open.
                    UITools.makeToast("您还没有选任何菜哦！", mContext);
                } else {
                    //拿到数据提交给后台
                    if ((utils.getSessionId() != null)&&(utils.getSessionId().length() > 0)) {
                        // Only a non-null, non-empty session id lets the request go out; the popup
                        // closes right after sending, without waiting for the server's answer.
                        LogUtils.e("加菜", "成功");
                        commitSonOrderToServer();
                        this.dismiss();
                        mdismissShoppingCartBg.onOk(null);
                    } else {
                        // Without a session id no request is made; the popup closes and a failure
                        // toast is shown.
                        LogUtils.e("------>", "SessionId = null");
                        this.dismiss();
                        mdismissShoppingCartBg.onOk(null);
                        UITools.makeToast("加菜失败！", mContext);
                    }

                }

                break;

        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //返回键，关闭弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed only while the popup is showing; otherwise returning false
            // lets normal back handling continue.
            if (this.isShowing()) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch that reaches the root view's listener closes the popup; returning false leaves
        // the event unconsumed.
        dismiss();
        return false;
    }

    /*
 *加菜的时候，将数据提交给后台处理
 */
    private void commitSonOrderToServer() {

        // Each cart entry becomes one AddDishOrder carrying its dish id, its count in the cart and
        // its type, and Gson serializes the list into the JSON array sent as dishList.
        Gson gson = new Gson();
        List<AddDishOrder> list = new ArrayList<>();
        for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
            AddDishOrder addDishOrder = new AddDishOrder();
            addDishOrder.setDishId(GlobalContext.shopping_cart_list.get(i).getDishId());
            addDishOrder.setNum(GlobalContext.shopping_cart_list.get(i).getCount_in_cart());//准备选中的菜品份数
            //主食的type，为1，正常菜type为0
            //新增餐位，type为2
            addDishOrder.setGroupType(GlobalContext.shopping_cart_list.get(i).getType());
            list.add(addDishOrder);
        }
        String dishlist = gson.toJson(list);
        // The request carries the order id, this device's id, the JSON dish list and the order
        // status given to the constructor.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        params.put("placeDeviceId", Constant.getDeviceId());
        params.put("dishList", dishlist);
        params.put("orderStatus", mOrderStatus);

        OrderHttpRequest.addDishByMerchant(params, mOnAddDishListener);
    }
    public void notifyView(){
        //计算多少道菜,总价钱多少
        totalPrice = 0.00;
        totalDishNum = 0;
        totalStapleFoodNum = 0;
        totalTableNum = 0;
        for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {

            // Double.parseDouble throws on a null or non-numeric price string, so every cart item
            // needs a parseable price.
            totalPrice += GlobalContext.shopping_cart_list.get(i).getCount_in_cart() * Double.parseDouble(GlobalContext.shopping_cart_list.get(i).getPrice());
        }
        for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {

            if (GlobalContext.shopping_cart_list.get(i).getType() == 1) {
                //主食
                totalStapleFoodNum += GlobalContext.shopping_cart_list.get(i).getCount_in_cart();
            } else if (GlobalContext.shopping_cart_list.get(i).getType() == 2) {
                //餐位
                totalTableNum += GlobalContext.shopping_cart_list.get(i).getCount_in_cart();
            } else {
                totalDishNum += GlobalContext.shopping_cart_list.get(i).getCount_in_cart();
            }
        }

        String totalP = OrderHelpUtils.formatTotal(totalPrice);
        StringBuffer buffer = new StringBuffer();
        buffer.append("已选择"  + totalDishNum + "道菜");
        // Staple food and table counts are appended only when non-zero, while the dish count is
        // always shown, even as 0.
        if (totalStapleFoodNum != 0) {
            buffer.append(" " + totalStapleFoodNum + "份主食");
        }
        if (totalTableNum != 0) {
            buffer.append(" " + totalTableNum + "份餐位");
        }
        shopping_cart.setText(buffer);
        total_pay_txt.setText("合计：¥" + totalP);

    }
    @Override
    public void dismiss() {
        // Every close, whether from the back key, a touch, the toggle or the confirm button, ends
        // here and notifies the callback.
        super.dismiss();
        mdismissShoppingCartBg.onOk(null);

    }
    }
