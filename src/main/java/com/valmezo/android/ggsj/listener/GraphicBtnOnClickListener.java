/*
 * Callback telling which chart button was clicked, identified by a button-type string.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 图表按钮点击监听器
 */
public interface GraphicBtnOnClickListener {

    void graphicOnClick(String btnType);
}
