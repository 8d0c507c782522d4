/*
 * Carries two int settings and a list of nested RulesInfo entries, each a String levelId with a
 * divisor and a multiple, and makes both levels Parcelable. The outer writeToParcel writes the two
 * ints and then passes the list to Parcel.writeList, which parcels each RulesInfo through its own
 * writeToParcel. The Parcel constructor reverses these steps, supplying the RulesInfo class loader
 * so each element can be recreated through RulesInfo.CREATOR.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PointRule implements Parcelable{

    private int accumulatType;
    private int autoAccumnlat;
    private List<RulesInfo> rules;

    public int getAccumulatType() {
        return accumulatType;
    }

    public void setAccumulatType(int accumulatType) {
        this.accumulatType = accumulatType;
    }

    public int getAutoAccumnlat() {
        return autoAccumnlat;
    }

    public void setAutoAccumnlat(int autoAccumnlat) {
        this.autoAccumnlat = autoAccumnlat;
    }

    public List<RulesInfo> getRules() {
        return rules;
    }

    public void setRules(List<RulesInfo> rules) {
        this.rules = rules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PointRule() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.accumulatType);
        dest.writeInt(this.autoAccumnlat);
        // writeList records each element's class along with its contents, which is why the reading
        // side must pass a class loader that can find RulesInfo.
        dest.writeList(this.rules);
    }

    protected PointRule(Parcel in) {
        this.accumulatType = in.readInt();
        this.autoAccumnlat = in.readInt();
        // The list is allocated before reading, so a PointRule built from a Parcel always has a
        // non-null, mutable ArrayList in rules, even when the sent list was empty.
        this.rules = new ArrayList<PointRule.RulesInfo>();
        in.readList(this.rules, PointRule.RulesInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PointRule> CREATOR = new Parcelable.Creator<PointRule>() {
        @Override
        public PointRule createFromParcel(Parcel source) {
            return new PointRule(source);
        }

        @Override
        public PointRule[] newArray(int size) {
            return new PointRule[size];
        }
    };

    /**
     * Static nested, so CREATOR can create it without an outer PointRule; its parcel order is
     * levelId, pointDivisor, pointMultiple.
     */
    public static class RulesInfo  implements Parcelable{

        private String levelId;
        /**
         * Only stored and parceled. No division happens in this class, so a zero divisor is kept
         * as is.
         */
        private int pointDivisor;
        private int pointMultiple;

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public int getPointDivisor() {
            return pointDivisor;
        }

        public void setPointDivisor(int pointDivisor) {
            this.pointDivisor = pointDivisor;
        }

        public int getPointMultiple() {
            return pointMultiple;
        }

        public void setPointMultiple(int pointMultiple) {
            this.pointMultiple = pointMultiple;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public RulesInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.levelId);
            dest.writeInt(this.pointDivisor);
            dest.writeInt(this.pointMultiple);
        }

        protected RulesInfo(Parcel in) {
            this.levelId = in.readString();
            this.pointDivisor = in.readInt();
            this.pointMultiple = in.readInt();
        }

        public static final Parcelable.Creator<RulesInfo> CREATOR = new Parcelable.Creator<RulesInfo>() {
            @Override
            public RulesInfo createFromParcel(Parcel source) {
                return new RulesInfo(source);
            }

            @Override
            public RulesInfo[] newArray(int size) {
                return new RulesInfo[size];
            }
        };
    }
}
