/*
 * One cashier's login session: the account and user name, login and logout times, income and
 * refund totals, and order and refund counts.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 员工收银记录
 */
public class StaffCashLogBean {

    private String id;
    /**
     * The field and getter names keep their underscores. Renaming the fields would change the
     * names that any name-based mapping looks for.
     */
    private String login_name;
    private String user_name;
    private String login_time;
    private String logout_time;
    /**
     * Income and refund amounts are plain ints with no unit stated in this class.
     */
    private int order_income;
    private int refund_out;
    private int order_counts;
    private int refund_counts;

    public String getId() {
        return id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getLogout_time() {
        return logout_time;
    }

    public int getOrder_income() {
        return order_income;
    }

    public int getRefund_out() {
        return refund_out;
    }

    public int getOrder_counts() {
        return order_counts;
    }

    public int getRefund_counts() {
        return refund_counts;
    }
}
