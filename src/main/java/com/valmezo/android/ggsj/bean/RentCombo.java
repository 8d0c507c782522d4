/*
 * Rental packages grouped into rent infos. Each info pairs a config, saying whether upgrade
 * renewal is allowed, with its list of combos. A combo gives name, time unit, length and price in
 * fen, all read-only, plus an available flag, its only writable field, which callers set to mark
 * which combos may be picked.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 租赁套餐
 */
public class RentCombo extends BaseInfo {

    private List<RentInfosBean> rentInfos;

    public List<RentInfosBean> getRentInfos() {
        return rentInfos;
    }

    public static class RentInfosBean {

        private RentConfigBean rentConfig;
        private List<RentCombosBean> rentCombos;

        public RentConfigBean getRentConfig() {
            return rentConfig;
        }

        public List<RentCombosBean> getRentCombos() {
            return rentCombos;
        }

        public static class RentConfigBean {

            private int isRenewUp; //是否允许升级续租

            public int getIsRenewUp() {
                return isRenewUp;
            }
        }

        public static class RentCombosBean {

            private String comboName;
            private int timeUnit; //时间单位
            private int value; //时长
            private int price; //价格(分)
            /**
             * Defaults to false, so a combo counts as not selectable until setAvailable(true) is
             * called.
             */
            private boolean available; //本地标记，是否可选

            public String getComboName() {
                return comboName;
            }

            public int getTimeUnit() {
                return timeUnit;
            }

            public int getValue() {
                return value;
            }

            public int getPrice() {
                return price;
            }

            public boolean isAvailable() {
                return available;
            }

            public void setAvailable(boolean available) {
                this.available = available;
            }
        }
    }
}
