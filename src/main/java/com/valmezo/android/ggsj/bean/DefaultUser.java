/*
 * Activation response extending BaseInfo. defaultUser carries the default cashier login name and
 * password, so callers must handle a response that arrives without a default account before
 * reading the credentials.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 激活收银机/取号机接口返回对象，含默认收银账号
 */
public class DefaultUser extends BaseInfo {

    private DefaultUserBean defaultUser;//默认账号，可能为null

    public DefaultUserBean getDefaultUser() {
        return defaultUser;
    }

    /**
     * 默认收银账号
     */
    public static class DefaultUserBean {

        private String loginName;//登录账号

        private String password;//登录密码

        public String getLoginName() {
            return loginName;
        }

        public String getPassword() {
            return password;
        }
    }
}
