/*
 * Response extending BaseInfo whose accountList holds CashAccount entries, returned by reference.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 收银账号列表接口返回对象
 */
public class CashAccountResult extends BaseInfo {

    private List<CashAccount> accountList;

    public List<CashAccount> getAccountList() {
        return accountList;
    }
}
