package com.valmezo.android.ggsj.bean;

/**
 * 当前登录账号，由GlobalContext持有
 */
public class Account {
}
