/*
 * Mutable row model for a multi-spec price list. It pairs an attribute title and the last
 * attribute value with a price, plus two display flags that decide whether this row shows the
 * title and a bottom divider. The flags are plain fields set by whoever builds the rows, and
 * nothing here derives them.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 设置多规格价格时的一行：属性标题、末级属性值和价格
 */
public class AttrPriceBean {

    private String title;//属性标题，单一规格时为""

    private String lastAttr;//末级属性值

    /**
     * Kept as text and never parsed here, so any numeric check happens wherever the price is read.
     */
    private String price;

    private boolean titleShow;//是否显示标题

    private boolean bottomLineShow;//是否显示底部分割线

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastAttr() {
        return lastAttr;
    }

    public void setLastAttr(String lastAttr) {
        this.lastAttr = lastAttr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isTitleShow() {
        return titleShow;
    }

    public void setTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
    }

    public boolean isBottomLineShow() {
        return bottomLineShow;
    }

    public void setBottomLineShow(boolean bottomLineShow) {
        this.bottomLineShow = bottomLineShow;
    }
}
