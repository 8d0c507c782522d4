/*
 * Models a function button. The title and icon are fixed at construction, and only the red-dot
 * flag can change afterwards.
 */
package com.valmezo.android.ggsj.bean;

import android.graphics.drawable.Drawable;

/**
 * 功能按钮：标题、图标和是否显示红点
 */
public class GraphicButton {

    private String title;//标题，点击时按标题区分

    private Drawable icoSrc;//图标

    private boolean isShowRedHot;//是否显示红点

    /**
     * The red-dot flag starts false; call setIsShowRedHot to show it.
     */
    public GraphicButton(String title, Drawable icoSrc) {
        this.title = title;
        this.icoSrc = icoSrc;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcoSrc() {
        return icoSrc;
    }

    public boolean isShowRedHot() {
        return isShowRedHot;
    }

    public void setIsShowRedHot(boolean isShowRedHot) {
        this.isShowRedHot = isShowRedHot;
    }
}
