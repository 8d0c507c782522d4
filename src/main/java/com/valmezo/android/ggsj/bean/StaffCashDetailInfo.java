/*
 * Response wrapper that puts a single StaffCashDetail under data, alongside BaseInfo's fields.
 */
package com.valmezo.android.ggsj.bean;

public class StaffCashDetailInfo extends BaseInfo {

    private StaffCashDetail data;

    public StaffCashDetail getData() {
        return data;
    }
}
