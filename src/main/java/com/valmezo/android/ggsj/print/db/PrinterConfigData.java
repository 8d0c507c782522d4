/*
 * Holds one printer's print settings (id, name, kitchen and custom copy counts, a list of kitchen
 * type strings, a creation time and a paper value) and passes them between components as a
 * Parcelable. PrinterConfigDataList finds these objects by printerId and calls modifyData to
 * overwrite a stored entry in place. isDifferent compares an edited copy against a stored one. The
 * getter and setter fold the paper value to 1 or 2, but the Parcel constructor and writeToParcel
 * copy the raw field. Those two must therefore keep the same field order.
 */
package com.valmezo.android.ggsj.print.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PrinterConfigData  implements Parcelable {

    private String printerId;
    private String printerName;
    private int kitchenCount;
    private ArrayList<String> kitchenType;
    private int customCount;
    private String createTime;
    /**
     * Starts at 0, meaning not set; getPaper reports 0, or any value other than 2, as 1.
     */
    private int paper = 0;


    public PrinterConfigData() {
        // Only the no-argument constructor stamps the creation time; a copy rebuilt from a Parcel
        // keeps the time it was written with.
        this.createTime = DateUtils.getCurrentTime();
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * without the other shifts every later read.
     */
    protected PrinterConfigData(Parcel in) {
        printerId = in.readString();
        printerName = in.readString();
        kitchenCount = in.readInt();
        kitchenType = in.createStringArrayList();
        customCount = in.readInt();
        createTime = in.readString();
        paper = in.readInt();
    }

    public int getPaper(){
        // For example a stored 0, 1 or 3 all read back as 1, and only 2 reads as 2.
        return paper==2?2:1;
    }

    public void setPaper(int paper){
        this.paper = paper==2?paper:1;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public int getKitchenCount() {
        return kitchenCount;
    }

    public void setKitchenCount(int kitchenCount) {
        this.kitchenCount = kitchenCount;
    }

    public ArrayList<String> getKitchenType() {
        return kitchenType;
    }


    public void setKitchenType(ArrayList<String> kitchenType) {
        this.kitchenType = kitchenType;
    }

    /**
     * Joins the kitchen types with "|" and trims the trailing separator, so ["hot","cold"] becomes
     * "hot|cold"; a null or empty list gives "".
     */
    public String getStringKitchenType() {
        if (this.kitchenType != null && this.kitchenType.size() > 0) {
            String result = "";
            for (String type : kitchenType) {
                result += type + "|";
            }
            return result.length() == 0 ? "" : result.substring(0, result.length() - 1);
        }
        return "";
    }

    public int getCustomCount() {
        return customCount;
    }

    public void setCustomCount(int customCount) {
        this.customCount = customCount;
    }

    /**
     * Copies the id, the name, both counts and the kitchen type list reference from data, and
     * leaves createTime and paper on this object unchanged; both objects then share the same list.
     */
    public void modifyData(PrinterConfigData data) {
        String printerId = data.getPrinterId();
        String printerName = data.getPrinterName();
        int kitchenCount = data.getKitchenCount();
        ArrayList<String> kitchenType = data.getKitchenType();
        int customCount = data.getCustomCount();
        this.setPrinterId(printerId);
        this.setPrinterName(printerName);
        this.setKitchenCount(kitchenCount);
        this.setKitchenType(kitchenType);
        this.setCustomCount(customCount);
    }

    /**
     * Reports whether data differs from this config in name, kitchen count, custom count, paper or
     * the set of kitchen types; createTime and printerId are not compared.
     */
    public boolean isDifferent(PrinterConfigData data) {
        String printerName = data.getPrinterName();
        int kitchenCount = data.getKitchenCount();
        List<String> kitchenType = data.getKitchenType();
        int customCount = data.getCustomCount();
        int paper = data.getPaper();
        if (!printerName.equals(this.printerName)) {
            return true;
        }
        if (this.kitchenCount != kitchenCount) {
            return true;
        }
        if (this.customCount != customCount) {
            return true;
        }

        // An unset paper of 0 on this side is written back as 1, so it compares equal to
        // data.getPaper(), which never returns 0.
        if(this.paper==0){
            this.paper = 1;
        }
        if(this.paper!=paper){
            return true;
        }

        // Kitchen types count as unchanged when both sides are null or empty, and as changed when
        // one side is null or empty and the other is not.
        if ((this.kitchenType != null && this.kitchenType.size() == 0) && (kitchenType != null && kitchenType.size() == 0)) {
            return false;
        }
        if ((this.kitchenType == null || this.kitchenType.size() == 0) && (kitchenType != null && kitchenType.size() > 0)) {
            return true;
        }
        if (this.kitchenType != null && this.kitchenType.size() > 0) {
            if (kitchenType == null || kitchenType.size() == 0) {
                return true;
            }
            // Requiring equal sizes and then finding each incoming type in this list ignores
            // order, so ["a","b"] and ["b","a"] compare equal.
            if (this.kitchenType.size() != kitchenType.size()) {
                return true;
            }
            for (String type : kitchenType) {
                if (!this.kitchenType.contains(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 厨房联 kitchenCount 为 0 时表示没有厨房联，customCount 为 0 时表示没有自定义联。
     * 1:自定义联
     * 2:厨房联
     * 3:自定义联+厨房联
     * 4:无
     */
    public int getPrintType() {
        // With customCount 2 and kitchenCount 0 only the second branch matches and the result is
        // 1; negative counts fall through like 0.
        int result;
        if (customCount > 0 && kitchenCount > 0) {
            result = 3;
        } else if (customCount > 0) {
            result = 1;
        } else if (kitchenCount > 0) {
            result = 2;
        } else {
            result = 4;
        }
        return result;
    }

    /**
     * A config counts as saved once it has a non-empty printer name; a null or "" name means not
     * saved.
     */
    public boolean isSaved() {
        return !TextUtils.isEmpty(printerName);
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeString(printerId);
        dest.writeString(printerName);
        dest.writeInt(kitchenCount);
        dest.writeStringList(kitchenType);
        dest.writeInt(customCount);
        dest.writeString(createTime);
        dest.writeInt(paper);
    }

    public static final Creator<PrinterConfigData> CREATOR = new Creator<PrinterConfigData>() {
        @Override
        public PrinterConfigData createFromParcel(Parcel in) {
            return new PrinterConfigData(in);
        }

        @Override
        public PrinterConfigData[] newArray(int size) {
            return new PrinterConfigData[size];
        }
    };
}
