/*
 * Settlement figures fetched before a rented cabinet is returned. The top-level DishList holds
 * money totals in fen, the rented dishes, and renewal orders that are themselves DishList objects.
 * So the structure nests: a renewal order can carry its own dishes and renewals. Each DishListBean
 * can also hold subItems of its own type for renewed dishes.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 还柜前的结算信息
 */
public class SettlementInfo extends BaseInfo {

    private DishList dishList;

    public DishList getDishList() {
        return dishList;
    }

    /**
     * One order's settlement. The same type serves the main order and, through renewOrderList,
     * each renewal.
     */
    public static class DishList {

        private String createTime; //下单(租用开始)时间
        private String queryTime; //查询(结算)时间
        private int summaryPriceByFen; //订单总金额(分)
        private int custTotalPayed; //顾客已付(分)
        private int custDepositPayed; //顾客已付押金(分)
        private int depositPrice; //押金(分)
        private int timeoutAmount; //超时费用(分)
        private int refundPrice; //应退金额(分)
        private List<DishListBean> dishList;
        /**
         * Each renewal is a full DishList with its own renewOrderList, so code that visits every
         * order has to descend through this list at every level.
         */
        private List<DishList> renewOrderList; //续租订单

        public String getCreateTime() {
            return createTime;
        }

        public String getQueryTime() {
            return queryTime;
        }

        public int getSummaryPriceByFen() {
            return summaryPriceByFen;
        }

        public int getCustTotalPayed() {
            return custTotalPayed;
        }

        public int getCustDepositPayed() {
            return custDepositPayed;
        }

        public int getDepositPrice() {
            return depositPrice;
        }

        public int getTimeoutAmount() {
            return timeoutAmount;
        }

        public int getRefundPrice() {
            return refundPrice;
        }

        public List<DishListBean> getDishList() {
            return dishList;
        }

        public List<DishList> getRenewOrderList() {
            return renewOrderList;
        }

        /**
         * One rented dish line. Deposit and timeout figures are kept per dish, and chargeType
         * marks whether the dish is billed by time.
         */
        public static class DishListBean {

            private String dishId;
            private String dishName;
            private String attrCombo;
            private int num;
            /**
             * This price is a plain int with no unit noted, unlike the deposit and timeout fields
             * beside it.
             */
            private int mainAndCurrentSubPrice;
            private int deposit; //押金(分)
            private int chargeType; //1:按时计费
            private String rentStartTime;
            private int timeoutSecound; //超时秒数
            private int timeoutAmount; //超时费用(分)
            private boolean reletDish; //是否续租的菜品
            private List<DishListBean> subItems; //续租的菜品

            public String getDishId() {
                return dishId;
            }

            public String getDishName() {
                return dishName;
            }

            public String getAttrCombo() {
                return attrCombo;
            }

            public int getNum() {
                return num;
            }

            public int getMainAndCurrentSubPrice() {
                return mainAndCurrentSubPrice;
            }

            public int getDeposit() {
                return deposit;
            }

            public int getChargeType() {
                return chargeType;
            }

            public String getRentStartTime() {
                return rentStartTime;
            }

            public int getTimeoutSecound() {
                return timeoutSecound;
            }

            public int getTimeoutAmount() {
                return timeoutAmount;
            }

            public boolean isReletDish() {
                return reletDish;
            }

            /**
             * reletDish and subItems are the only fields with setters, so client code can mark
             * renewal dishes and group them under a parent line after parsing.
             */
            public void setReletDish(boolean reletDish) {
                this.reletDish = reletDish;
            }

            public List<DishListBean> getSubItems() {
                return subItems;
            }

            public void setSubItems(List<DishListBean> subItems) {
                this.subItems = subItems;
            }
        }
    }
}
