/*
 * Groups five PrintInfo parts of a kitchen print job into one Parcelable. writeToParcel writes the
 * parts in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order; reordering either side alone swaps the parts on the receiving end.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KitchenListPrintInfo implements Parcelable {
     private PrintInfo titleTop;
     private PrintInfo deskPrint;
     private PrintInfo orderNumAndTime;
     private PrintInfo kitchenInfo;
     private PrintInfo printInfo;

     /**
      * Leaves all five parts null until the setters fill them.
      */
     public KitchenListPrintInfo(){

     }

     public PrintInfo getTitleTop() {
          return titleTop;
     }

     public void setTitleTop(PrintInfo titleTop) {
          this.titleTop = titleTop;
     }

     public PrintInfo getDeskPrint() {
          return deskPrint;
     }

     public void setDeskPrint(PrintInfo deskPrint) {
          this.deskPrint = deskPrint;
     }

     public PrintInfo getOrderNumAndTime() {
          return orderNumAndTime;
     }

     public void setOrderNumAndTime(PrintInfo orderNumAndTime) {
          this.orderNumAndTime = orderNumAndTime;
     }

     public PrintInfo getKitchenInfo() {
          return kitchenInfo;
     }

     public void setKitchenInfo(PrintInfo kitchenInfo) {
          this.kitchenInfo = kitchenInfo;
     }

     public PrintInfo getPrintInfo() {
          return printInfo;
     }

     public void setPrintInfo(PrintInfo printInfo) {
          this.printInfo = printInfo;
     }

     public static final Creator<KitchenListPrintInfo> CREATOR = new Creator<KitchenListPrintInfo>() {
          @Override
          public KitchenListPrintInfo createFromParcel(Parcel source) {
               return new KitchenListPrintInfo(source);
          }

          @Override
          public KitchenListPrintInfo[] newArray(int size) {
               return new KitchenListPrintInfo[size];
          }
     };

     /**
      * Each read uses the PrintInfo class loader so the class name stored ahead of each part can
      * be resolved; a part written as null comes back as null.
      */
     protected KitchenListPrintInfo(Parcel in) {
          this.titleTop = in.readParcelable(PrintInfo.class.getClassLoader());
          this.deskPrint = in.readParcelable(PrintInfo.class.getClassLoader());
          this.orderNumAndTime = in.readParcelable(PrintInfo.class.getClassLoader());
          this.kitchenInfo = in.readParcelable(PrintInfo.class.getClassLoader());
          this.printInfo = in.readParcelable(PrintInfo.class.getClassLoader());
     }

     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          // Each part is written with its class name before its contents, always with flag 0
          // whatever flags this method received.
          dest.writeParcelable(this.titleTop, 0);
          dest.writeParcelable(this.deskPrint, 0);
          dest.writeParcelable(this.orderNumAndTime, 0);
          dest.writeParcelable(this.kitchenInfo, 0);
          dest.writeParcelable(this.printInfo, 0);
     }
}
