/*
 * One page of batch orders: totalPage says how many pages exist, and batchInfo holds this page's
 * BatchOrder entries.
 */
package com.valmezo.android.ggsj.bean.book;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.List;

public class BatchOrderInfo extends BaseInfo {

    private int totalPage;
    private List<BatchOrder> batchInfo;

    public int getTotalPage() {
        return totalPage;
    }

    public List<BatchOrder> getBatchInfo() {
        return batchInfo;
    }
}
