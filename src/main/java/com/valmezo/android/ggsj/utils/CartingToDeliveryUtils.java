/*
 * Holds one shared set of UI labels, URLs and resource ids that differ between a restaurant mode
 * and a shop/delivery mode, chosen from the login's isShop flag. Callers get the single instance
 * through getInstance, which stores the passed order and reruns exchange, so the public fields
 * reflect the latest call. After either branch, an industry id of "11" overrides the search hint,
 * dish label and unit text.
 */
package com.valmezo.android.ggsj.utils;

import android.text.TextUtils;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.OrderInfo;

/**
 * 获取业务相关参数，用于餐饮业和外卖相关字段替换
 */
public class CartingToDeliveryUtils {

    /**
     * Created lazily inside getInstance. Because that method is synchronized, creating the
     * instance and refreshing its fields for one call do not interleave with another call.
     */
    static private CartingToDeliveryUtils instance;

    /**
     * Read only by the shop branch to build the customer label, and it may be null.
     */
    private OrderInfo orderInfo;
    /**
     * The int fields all hold resource ids (string, raw sound, mipmap, color, dimen) rather than
     * values. Like the String fields, they are overwritten on every exchange call.
     */
    public int dishClearExplain;
    public int newOrderVoice;
    public int orderIcoR;
    public String order,invoiceListUrl,qrcodeUrl,customer,name ,dish1,newDish,menu,specialDish,time,buy,category,recommendTitle ,recommendDish,featureDish,specialPriceDish,unitInfo,rockOverSucInfo,rockOverFailInfo,sureOrderInfo,searchWarnTxt,orderCash,kitchenOrder,printFormatOneDish,dish,mealComboDish,refundDish,subDish,food,collocationOrDish,unit;
    public int orderListGukecolorR;
    public int orderListGukeSizeR;



    /**
     * exchange runs on every call with the orderInfo passed in, so the labels follow the current
     * login and the customer label shows the recipient of the order just passed in.
     */
    public static synchronized CartingToDeliveryUtils getInstance(OrderInfo orderInfo){
        if(instance==null){
            synchronized (CartingToDeliveryUtils.class){
                if(instance==null){
                    instance=new CartingToDeliveryUtils();
                }
            }
        }
        // The order is stored before exchange runs because the shop branch reads it for the
        // customer label.
        instance.orderInfo=orderInfo;
        instance.exchange();
        return instance;
    }
    /**
     * Each branch assigns every public field, so nothing from a previous mode survives a switch
     * between restaurant and shop logins. Login values are read afresh through new LoginValueUtils
     * instances on each call.
     */
    public void exchange(){
        // 餐饮外卖标签文字，label替换 名字，菜单
        if(!new LoginValueUtils().isShop()){//餐饮业
            //********************** CART NEEDS ********************//
            dish="菜品";//替换原菜字段
            mealComboDish="这道菜...";//提示添加到餐桌的标签
            refundDish="退菜";//退菜标签替换
            subDish="配菜";
            food="菜";
            kitchenOrder="厨房单";
            orderCash="餐费";
            customer ="顾客";
            unit="道";
            orderListGukecolorR=R.color.bg_95;
            orderListGukeSizeR=R.dimen.txt_size_18;

            //********************** ORDER NEEDS ********************//
            order = "点菜";//替换带"下单"字段
            printFormatOneDish = "一菜一单";

            //********************** ORDER NEEDS ********************//
            orderIcoR = R.mipmap.order_icon;

            //********************** ORDER INVOICE NEEDS ********************//
            //发票提示信息
            searchWarnTxt ="输入“订单号”或“桌号”查询订单";
            invoiceListUrl = "/order/getNotInvoicedOrders.action";
            unit="道";
            //二维码DM用地址
            qrcodeUrl= CommonUtils.getMicrowebUrl() +  new LoginValueUtils().getEntId() + "/privilege?entId=" + new LoginValueUtils().getEntId();
            //菜品管理
            //********************** APPGUID ENTITY ********************//
            //替换原项目字段
            name = "菜名";
            dish1 = "美食";
            newDish = "新菜";
            menu ="菜单";
            specialDish="特色菜";
            time = "营业时间：";//营业，配送时间替换

            //********************** HOME FRAGMENT NEEDS ********************//
            buy = "点菜";
            //********************** HOME FRAGMENT NEEDS ********************//
            newOrderVoice = R.raw.s_new_order;

            //********************** CLASS MANAGERMENT NEEDS ********************//
            category = "类别管理";

            dishClearExplain = R.string.dish_clear_explain_restaurant;

            recommendTitle = "推荐特色菜";
            recommendDish  = "特色菜";
            featureDish = "特色菜品";
            collocationOrDish="菜品";
            specialPriceDish ="特价菜";

            unitInfo  = "道菜";
            rockOverFailInfo = "离店失败";
            rockOverSucInfo  = "离店成功";
            sureOrderInfo  = "正在执行入座，请稍候...";
        }else{
            //********************** CART NEEDS ********************//
            dish="商品";//替换原菜字段
            mealComboDish="商品";//提示添加到餐桌的标签
            refundDish="退货";//退菜标签替换
            subDish="搭配";
            food="货";
            kitchenOrder="配货单";
            orderCash="货款";
            order = "下单";//替换带"下单"字段
            printFormatOneDish = "一货一单";

            //********************** ORDER NEEDS ********************//
            orderIcoR = R.mipmap.ico_sending;

            //********************** ORDER INVOICE NEEDS ********************//
            //发票提示信息
            searchWarnTxt ="输入订单号或手机号后四位查询订单";
            invoiceListUrl = "order/getNotInvoicedOrdersByOrderId.action";
            // Shop mode names the recipient from the order's delivery info. A non-empty name gets
            // a title from the sex code: 2 adds 女士, 1 adds 先生, and any other code leaves the bare
            // name, so name 王 with sex 1 gives 王先生. With no order, no delivery info or an empty
            // name, the generic 收件人 label is used.
            if(orderInfo!=null&&orderInfo.getDeliveryInfo()!=null){
                DeliveryInfo deliveryInfo = orderInfo.getDeliveryInfo();
                String tempSex = "收件人";
                if(!TextUtils.isEmpty(deliveryInfo.getName())){
                    tempSex = deliveryInfo.getName();
                    if(deliveryInfo.getSex() == 2){
                        tempSex += "女士";
                    }else if(deliveryInfo.getSex() == 1){
                        tempSex += "先生";
                    }
                }
                customer = tempSex;
            }else{
                customer = "收件人";
            }
            unit="件";
            orderListGukecolorR=R.color.bg_86;
            orderListGukeSizeR=R.dimen.txt_size_14;
            //二维码DM用地址
            qrcodeUrl= CommonUtils.getMicrowebUrl() +  new LoginValueUtils().getEntId() + "/delivery?entId=" + new LoginValueUtils().getEntId();

            //********************** APPGUID ENTITY ********************//
            //替换原项目字段
            name = "名称";
            dish1 = "商品";
            newDish = "新品";
            menu ="商品单";
            specialDish="特色商品";
            time = "配送时间：";//营业，配送时间替换

            //********************** HOME FRAGMENT NEEDS ********************//
            buy = "购物";
            //********************** HOME FRAGMENT NEEDS ********************//
            newOrderVoice = R.raw.s_new_delivery_order;

            //********************** CLASS MANAGERMENT NEEDS ********************//
            category = "商品类别";

            dishClearExplain = R.string.dish_clear_explain_shop;

            recommendTitle = "推荐商品";
            recommendDish  = "推荐商品";
            featureDish = "推荐商品";
            collocationOrDish="搭配";
            specialPriceDish ="特价商品";

            unitInfo  = "件商品";
            rockOverFailInfo = "确认失败";
            rockOverSucInfo  = "确认成功";
            sureOrderInfo  = "订单确认中，请稍候...";
        }
        // This runs after both branches, so industry "11" gets the order-number-only hint and the
        // goods wording even in restaurant mode.
        if("11".equals(new LoginValueUtils().getIndustryId())){
            searchWarnTxt ="输入“订单号”查询订单";
            dish="商品";
            unitInfo="件商品";
        }
    }
}
