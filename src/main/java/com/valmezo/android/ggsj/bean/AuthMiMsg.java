/*
 * Payload of a pushed pass-through message, filled once and then read only through getters.
 * bizType is the discriminator: callers read it first and then pick the fields that type uses,
 * such as the order and batch ids, the settings values, the URLs or the order summary for the
 * confirm-order dialog. Every value is kept as a string, including counts, prices and switches, so
 * callers parse and null-check what they read. Sound prompts come in a nested SoundConfigBean
 * whose entries are Parcelable.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 小米推送透传消息内容，bizType区分消息类型
 */
public class AuthMiMsg {

    private String bizType; //业务类型
    private String orderId;
    private String batchId;
    private String entId;
    private String dialogContent; //弹窗内容
    private String notifyTitle; //通知栏标题
    private String paymentId;
    private String payType; //0:微信、支付宝、银行卡支付
    /**
     * From here to kitchenPrintStyle the values are raw strings. This class does no parsing or
     * defaulting, so any value that was never set stays null.
     */
    private String verifyCouponRight;
    private String returnCouponRight;
    private String deviceName;
    private String orderRight;
    private String memberController;
    private String invoiceRight;
    private String deskSwitchStatus;
    private String fontSize;
    private String autoPrintReceipt;
    private String autoPrintKitchenOrder;
    private String kitchenPrintStyle;
    /**
     * URL values are stored as received, and nothing here checks their format.
     */
    private String appNodeUrl;
    private String microwebUrl;
    private String npsUrl;
    // 确认下单（1119）弹窗显示的订单摘要
    private String orderNo;
    private String deskNo;
    private String deskType;
    /**
     * dishNum, totalPrice, amount and weighableFlag are strings as well, so they can go straight
     * into dialog text, but any arithmetic needs parsing first.
     */
    private String dishNum;
    private String totalPrice;
    private String amount;
    private String weighableFlag;
    private SoundConfigBean soundConfig; //提示音配置

    public String getBizType() {
        return bizType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getEntId() {
        return entId;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPayType() {
        return payType;
    }

    public String getVerifyCouponRight() {
        return verifyCouponRight;
    }

    public String getReturnCouponRight() {
        return returnCouponRight;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOrderRight() {
        return orderRight;
    }

    public String getMemberController() {
        return memberController;
    }

    public String getInvoiceRight() {
        return invoiceRight;
    }

    public String getDeskSwitchStatus() {
        return deskSwitchStatus;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getAutoPrintReceipt() {
        return autoPrintReceipt;
    }

    public String getAutoPrintKitchenOrder() {
        return autoPrintKitchenOrder;
    }

    public String getKitchenPrintStyle() {
        return kitchenPrintStyle;
    }

    public String getAppNodeUrl() {
        return appNodeUrl;
    }

    public String getMicrowebUrl() {
        return microwebUrl;
    }

    public String getNpsUrl() {
        return npsUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public String getDeskType() {
        return deskType;
    }

    public String getDishNum() {
        return dishNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAmount() {
        return amount;
    }

    public String getWeighableFlag() {
        return weighableFlag;
    }

    /**
     * Returns null when soundConfig was never set, so callers check it before reaching the sound
     * list.
     */
    public SoundConfigBean getSoundConfig() {
        return soundConfig;
    }

    /**
     * Wraps the ordered sound list. getSoundList returns the stored ArrayList itself rather than a
     * copy, so the play order is simply the list order and caller edits affect this object.
     */
    public static class SoundConfigBean {

        private ArrayList<SoundListBean> soundList; //依次播放的提示音

        public ArrayList<SoundListBean> getSoundList() {
            return soundList;
        }

        /**
         * One sound entry. The public no-arg constructor and the setters build an entry locally,
         * while the Parcel constructor rebuilds one that was written with writeToParcel.
         */
        public static class SoundListBean implements Parcelable {

            private String resourceName; //提示音资源名
            private String interruptable; //是否可被打断 0:不可

            public SoundListBean() {
            }

            public String getResourceName() {
                return resourceName;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public String getInterruptable() {
                return interruptable;
            }

            public void setInterruptable(String interruptable) {
                this.interruptable = interruptable;
            }

            /**
             * Reads resourceName and then interruptable, the order writeToParcel writes them. Both
             * are strings, so swapping the order on one side would silently swap the two values
             * instead of failing.
             */
            protected SoundListBean(Parcel in) {
                resourceName = in.readString();
                interruptable = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(resourceName);
                dest.writeString(interruptable);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The Parcel machinery looks up CREATOR by name. createFromParcel delegates to the
             * Parcel constructor, and newArray only allocates an array of nulls.
             */
            public static final Creator<SoundListBean> CREATOR = new Creator<SoundListBean>() {
                @Override
                public SoundListBean createFromParcel(Parcel in) {
                    return new SoundListBean(in);
                }

                @Override
                public SoundListBean[] newArray(int size) {
                    return new SoundListBean[size];
                }
            };
        }
    }
}
