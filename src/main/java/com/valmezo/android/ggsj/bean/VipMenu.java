package com.valmezo.android.ggsj.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class VipMenu extends SectionEntity<VipDishInfo> {
    private boolean isMore;
    private int count;
    /**
     * Creates an item without dish data: a section header or a "more" item.
     *
     * @param isHeader whether this item is a section header
     * @param header   if isHeader, header is the title. if not, it's unuseful
     * @param isMore   if isHeader is true, isMore is unuseful. if isHeader is false, set true for a "more" item
     */
    public VipMenu(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Builds a dish item. isMore keeps its default false and count stays 0 until set.
     */
    public VipMenu(VipDishInfo vipDishInfo) {
        super(vipDishInfo);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean mroe) {
        isMore = mroe;
    }
}
