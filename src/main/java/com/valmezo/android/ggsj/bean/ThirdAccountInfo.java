/*
 * A bank account used for withdrawals: an id, the account number, and an int account type. It is
 * Serializable so it can be stored or passed in serialized form.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;

/**
 * 提现银行卡
 */
public class ThirdAccountInfo implements Serializable {

    private String id;
    private String thirdAccountNumber;
    private int thirdAccountType;

    public String getId() {
        return id;
    }

    public String getThirdAccountNumber() {
        return thirdAccountNumber;
    }

    public int getThirdAccountType() {
        return thirdAccountType;
    }
}
