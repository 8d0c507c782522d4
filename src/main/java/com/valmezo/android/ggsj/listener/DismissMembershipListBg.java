/*
 * Single callback that passes the chosen type string and its list position.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 会员等级弹窗选择后回调
 */
public interface DismissMembershipListBg {

    void onOk(String type, int position);
}
