/*
 * Holds one discount offer and its list of rule tiers, and turns them into display text.
 * getLimitStr describes when and on what the offer applies, getDiscountInfoStr lists the tiers,
 * and getAllRulesId joins the rule ids with commas. The object moves between Android components as
 * a Parcelable, so the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them, and the two must be changed together. copyBean returns a new instance with the same
 * field values that shares the same rules list object.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;

public class DiscountPrivilegeInfo implements Parcelable {

    private String privilegeId;//优惠ID
    private String privilegeName;//优惠名称
    private int privilegeType;//优惠类型：0代表打折，1代表减现金，2代表满减优惠
    private int timeType;//可用时段：0代表全天，1代表午餐（限定10:00-15:00），2代表晚餐（限定15:15-22:00）
    private String availableStartTime;//可用开始时间
    private String availableEndTime;//可用结束时间
    /**
     * getLimitStr reads 0 as "not usable on weekends" and 1 as "usable"; no other value adds
     * weekend text.
     */
    private int isWeekendUse;
    /**
     * Read together with isWeekendUse in getLimitStr, where 0 means "not usable on public
     * holidays" and 1 means "usable".
     */
    private int isHolidayUse;
    private int isShare;//是否可以分享
    private String groupIds;//分组ID
    private String groupNames;//分组名称

    /**
     * Tiers in display order. The no-argument constructor leaves this null until setRules is
     * called; getAllRulesId checks for null and getDiscountInfoStr does not.
     */
    private ArrayList<DiscountRuleInfo> rules;

    /**
     * Reads fields in the same order that writeToParcel writes them. The rules list is rebuilt
     * through DiscountRuleInfo.CREATOR, which pairs with writeTypedList.
     */
    protected DiscountPrivilegeInfo(Parcel in) {
        privilegeId = in.readString();
        privilegeName = in.readString();
        privilegeType = in.readInt();
        timeType = in.readInt();
        availableStartTime = in.readString();
        availableEndTime = in.readString();
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
        isShare = in.readInt();
        groupIds = in.readString();
        groupNames = in.readString();
        rules = in.createTypedArrayList(DiscountRuleInfo.CREATOR);
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getAvailableStartTime() {
        return availableStartTime;
    }

    public void setAvailableStartTime(String availableStartTime) {
        this.availableStartTime = availableStartTime;
    }

    public String getAvailableEndTime() {
        return availableEndTime;
    }

    public void setAvailableEndTime(String availableEndTime) {
        this.availableEndTime = availableEndTime;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public ArrayList<DiscountRuleInfo> getRules() {
        return rules;
    }

    public void setRules(ArrayList<DiscountRuleInfo> rules) {
        this.rules = rules;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    /**
     * Leaves every int at 0. getLimitStr then reports "all day" and "unusable on weekends and
     * holidays" until the setters are called.
     */
    public DiscountPrivilegeInfo() {
    }

    /**
     * Builds up to three parts joined by "/": the time slot, the excluded dish groups, and the
     * weekend/holiday limit. For example, timeType 1, groupNames "饮料", isWeekendUse 1 and
     * isHolidayUse 0 give "仅午餐可用(10:00-15:00)/饮料不参与优惠/法定节假日不可用".
     */
    public String getLimitStr(){//全天可用/配餐不参与优惠/周末、法定节假日不可用

        StringBuffer stringBuffer = new StringBuffer();

        // A timeType other than 0, 1 or 2 appends nothing here, so the text then starts with "/".
        if(timeType == 0){
            stringBuffer.append("全天可用");
        }else if(timeType == 1){
            stringBuffer.append("仅午餐可用(");
            stringBuffer.append("10:00-15:00)");
        }else if(timeType == 2){
            stringBuffer.append("仅晚餐可用(");
            stringBuffer.append("15:15-22:00)");
        }

        stringBuffer.append("/");

        if(TextUtils.isEmpty(groupNames)){
            stringBuffer.append("所有商品参与优惠");
        }else{
            // Group names longer than 8 chars are cut to their first 8 chars and then "..." is
            // added. A 10-char name becomes 8 chars + "...不参与优惠". The length is counted in UTF-16
            // units.
            if(groupNames.length()>8){
                stringBuffer.append(groupNames.substring(0,8) + "...不参与优惠");
            }else{
                stringBuffer.append(groupNames + "不参与优惠");
            }
        }

        // When both flags are 1, or either flag holds any other value, no third part is added.
        if(isWeekendUse == 0 && isHolidayUse == 0){
            stringBuffer.append("/周末、法定节假日不可用");
        }else if(isWeekendUse == 0 && isHolidayUse == 1){
            stringBuffer.append("/周末不可用");
        }else if(isWeekendUse == 1 && isHolidayUse == 0){
            stringBuffer.append("/法定节假日不可用");
        }
        return stringBuffer.toString();
    }


    /**
     * Puts the tiers two to a line. Before entry i (counting from 0), nothing is added at i = 0, a
     * space is added when i is odd, and "\n" is added when i is even. For example, if the
     * conditions format as 50, 100, 200 and the discounts as 9, 8, 7 with privilegeType 0, the
     * result is "满50元享9折 满100元享8折\n满200元享7折".
     */
    public String getDiscountInfoStr(){//满50元享9折 满100元享8折 满200元享7折

        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        for (DiscountRuleInfo discountRuleInfo:rules) {
            if(i != 0){
                if(i % 2 == 0){
                    //偶数
                    stringBuffer.append("\n");
                }else{
                    //奇数
                    stringBuffer.append(" ");
                }
            }
            i ++;
            //满50元享9折 任意消费享7折 满20元减10元 每满100元减10元
            if(privilegeType == 0 || privilegeType == 1){
                // Only the 打折 type (0) turns a zero threshold into "任意消费". Type 1 with condition 0
                // still prints "满0元".
                if(privilegeType == 0 && discountRuleInfo.getCondition() == 0){
                    stringBuffer.append("任意消费");
                }else{
                    stringBuffer.append("满" + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getCondition()) + "元");
                }
            }else if(privilegeType == 2){
                // Type 2 is a repeating reduction, so its threshold reads "每满X元" instead of "满X元".
                // Any privilegeType outside 0–2 adds only separators for each tier.
                stringBuffer.append("每满" + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getCondition()) + "元");
            }

            // Type 0 shows the discount value as 折. Types 1 and 2 both show it as a cash reduction
            // in 元.
            if(privilegeType == 0){
                stringBuffer.append("享" + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount()) + "折");
            }else if(privilegeType == 1){
                stringBuffer.append("减" + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount()) + "元");
            }
            else if(privilegeType == 2){
                stringBuffer.append("减" + OrderHelpUtils.formatTotalNoLastZero(discountRuleInfo.getDiscount()) + "元");
            }
        }
        return stringBuffer.toString();
    }


    /**
     * Null or empty rules give "". Rules with ids a, b and c give "a,b,c", with no trailing comma,
     * because the first flag holds back the separator until after the first id.
     */
    public String getAllRulesId(){//获取规则的ID并使用“,”分隔
        StringBuffer stringBuffer = new StringBuffer();
        boolean first = true;
        if(rules != null){
            for (DiscountRuleInfo discountRuleInfo:rules) {
                if(!first){
                    stringBuffer.append(",");
                }
                stringBuffer.append(discountRuleInfo.getId());
                first = false;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * A shallow copy: the copy shares the rules list object, so adding or removing tiers on one
     * instance changes the other.
     */
    public DiscountPrivilegeInfo copyBean(){
        DiscountPrivilegeInfo discountPrivilegeInfo = new DiscountPrivilegeInfo();
        discountPrivilegeInfo.setPrivilegeId(privilegeId);
        discountPrivilegeInfo.setPrivilegeName(privilegeName);
        discountPrivilegeInfo.setPrivilegeType(privilegeType);
        discountPrivilegeInfo.setTimeType(timeType);
        discountPrivilegeInfo.setAvailableStartTime(availableStartTime);
        discountPrivilegeInfo.setAvailableEndTime(availableEndTime);
        discountPrivilegeInfo.setIsHolidayUse(isHolidayUse);
        discountPrivilegeInfo.setIsShare(isShare);
        discountPrivilegeInfo.setIsWeekendUse(isWeekendUse);
        discountPrivilegeInfo.setGroupIds(groupIds);
        discountPrivilegeInfo.setGroupNames(groupNames);
        discountPrivilegeInfo.setRules(rules);
        return discountPrivilegeInfo;
    }


    /**
     * Rebuilds instances through the Parcel constructor; newArray serves typed array creation,
     * such as DiscountPrivilegeResponse reading a list of offers.
     */
    public static final Creator<DiscountPrivilegeInfo> CREATOR = new Creator<DiscountPrivilegeInfo>() {
        @Override
        public DiscountPrivilegeInfo createFromParcel(Parcel in) {
            return new DiscountPrivilegeInfo(in);
        }

        @Override
        public DiscountPrivilegeInfo[] newArray(int size) {
            return new DiscountPrivilegeInfo[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(privilegeId);
        parcel.writeString(privilegeName);
        parcel.writeInt(privilegeType);
        parcel.writeInt(timeType);
        parcel.writeString(availableStartTime);
        parcel.writeString(availableEndTime);
        parcel.writeInt(isWeekendUse);
        parcel.writeInt(isHolidayUse);
        parcel.writeInt(isShare);
        parcel.writeString(groupIds);
        parcel.writeString(groupNames);
        parcel.writeTypedList(rules);
    }
}
