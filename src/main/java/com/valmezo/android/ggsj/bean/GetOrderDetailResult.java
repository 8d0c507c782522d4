/*
 * Holds the order detail reply, which gathers the order, its invoice, its payment ways, the
 * coupons used and the coupons returned. Both coupon lists share the OrderCouponItem type.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 订单详情接口返回对象
 */
public class GetOrderDetailResult extends BaseInfo {

    private OrderInfo orderInfo;//订单信息

    private OrderInvoiceBean invoice;//发票信息

    private List<PayWayInfo> orderPayWay;//支付方式

    private List<OrderCouponItem> orderCouponItems;//使用的优惠券

    private List<OrderCouponItem> returnCouponList;//返券

    /**
     * Compare this against the listed codes rather than treating it as a flag. A missing field
     * reads as 0, which is the same as the first code.
     */
    private int returnCouponstatus;//返券状态 0：已领取 1：未领取 2：已失效 3：无返券信息 4：部分失效

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public OrderInvoiceBean getInvoice() {
        return invoice;
    }

    public List<PayWayInfo> getOrderPayWay() {
        return orderPayWay;
    }

    public List<OrderCouponItem> getOrderCouponItems() {
        return orderCouponItems;
    }

    public List<OrderCouponItem> getReturnCouponList() {
        return returnCouponList;
    }

    public int getReturnCouponstatus() {
        return returnCouponstatus;
    }
}
