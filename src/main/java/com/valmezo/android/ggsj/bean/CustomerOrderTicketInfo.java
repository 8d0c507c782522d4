/*
 * Wraps a single PrintInfo so it can be passed through a Parcel. Its only state is that reference,
 * written with writeParcelable and read back with readParcelable.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 顾客订单打印马克
*/
public class CustomerOrderTicketInfo implements Parcelable{

    private PrintInfo printInfo;

    public CustomerOrderTicketInfo(){

    }

    public PrintInfo getPrintInfo() {
        return printInfo;
    }

    public void setPrintInfo(PrintInfo printInfo) {
        this.printInfo = printInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes 0 as flags instead of the caller's flags. writeParcelable records the class name
        // first, and a null printInfo reads back as null.
        dest.writeParcelable(printInfo,0);
    }

    public static final Parcelable.Creator<CustomerOrderTicketInfo> CREATOR = new Parcelable.Creator<CustomerOrderTicketInfo>(){

        @Override
        public CustomerOrderTicketInfo createFromParcel(Parcel source) {
            return new CustomerOrderTicketInfo(source);
        }

        @Override
        public CustomerOrderTicketInfo[] newArray(int size) {
            return new CustomerOrderTicketInfo[size];
        }
    };

    protected CustomerOrderTicketInfo(Parcel in){
        // PrintInfo's class loader is needed so readParcelable can find that class's CREATOR.
        this.printInfo=in.readParcelable(PrintInfo.class.getClassLoader());
    }
}
