/*
 * Holds the hospital order detail reply, which carries one HospitalOrderDetail from the book
 * subpackage in orderDetail.
 */
package com.valmezo.android.ggsj.bean;

import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;

/**
 * 医院订单详情接口返回对象
 */
public class GetHospitalOrderDetailResult extends BaseInfo {

    private HospitalOrderDetail orderDetail;//订单详情

    public HospitalOrderDetail getOrderDetail() {
        return orderDetail;
    }
}
