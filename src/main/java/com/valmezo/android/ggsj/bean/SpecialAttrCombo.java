/*
 * Pairs an attribute name with a chosen option name and a multiSelect string. They are parceled as
 * three strings in field order, and the class is also Serializable. Two combos are equal when both
 * names match.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SpecialAttrCombo implements Parcelable, Serializable {
	private String attrName;
	private String optionName;
	private String multiSelect;

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public String getMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(String multiSelect) {
		this.multiSelect = multiSelect;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.attrName);
		dest.writeString(this.optionName);
		dest.writeString(this.multiSelect);
	}

	public SpecialAttrCombo() {
	}

	protected SpecialAttrCombo(Parcel in) {
		this.attrName = in.readString();
		this.optionName = in.readString();
		this.multiSelect = in.readString();
	}

	public static final Parcelable.Creator<SpecialAttrCombo> CREATOR = new Parcelable.Creator<SpecialAttrCombo>() {
		@Override
		public SpecialAttrCombo createFromParcel(Parcel source) {
			return new SpecialAttrCombo(source);
		}

		@Override
		public SpecialAttrCombo[] newArray(int size) {
			return new SpecialAttrCombo[size];
		}
	};

	/**
	 * True only when this object's attrName and optionName are non-null and equal to o's.
	 * multiSelect is ignored, so ("size","L","1") equals ("size","L","0"), and a combo with a null
	 * name is not equal even to itself. o is cast without a type or null check, so it must be a
	 * non-null SpecialAttrCombo.
	 */
	@Override
	public boolean equals(Object o) {
		if(this.attrName!=null&&this.attrName.equals(((SpecialAttrCombo)o).getAttrName())&&this.optionName!=null&&this.optionName.equals(((SpecialAttrCombo) o).getOptionName()))
			return true;
		return false;
	}
}
