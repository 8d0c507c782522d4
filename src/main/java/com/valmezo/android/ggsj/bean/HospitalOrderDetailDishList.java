/*
 * Adapts OrderDetailDishList for a sectioned list adapter: one constructor makes a header row with
 * a title and an isMore flag, the other wraps a dish as an item row; isLast stays false until
 * setLast is called.
 */
package com.valmezo.android.ggsj.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HospitalOrderDetailDishList extends SectionEntity<OrderDetailDishList> {
    private boolean isLast;
    private boolean isMore;
    public HospitalOrderDetailDishList(boolean isHeader, String header, boolean isMore) {
        super(isHeader,header);
        this.isMore=isMore;
    }
    public HospitalOrderDetailDishList(OrderDetailDishList orderDetailDishList) {
        super(orderDetailDishList);
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean mroe) {
        isMore = mroe;
    }
}
