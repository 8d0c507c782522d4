/*
 * Holds a dish's sell-off mode, sales count and daily supply, on top of whatever BaseInfo
 * provides.
 */
package com.valmezo.android.ggsj.bean;

public class DIshNumAboutBean extends BaseInfo {
	
	/**
	 * These are the three values used for SellOffType; setSellOffType stores any int without
	 * checking it against them.
	 */
	public final static  int NO_SEALL_OFF=0;//不是进行估清
	public final static  int SELL_OFF_HAND=1;//手动估清
	public final static  int SELL_OFF_AUTO=2;//自动估清
	int SellOffType;
	int sales;
	int dailySupplies;

	public int getSellOffType() {
		return SellOffType;
	}

	public void setSellOffType(int sellOffType) {
		SellOffType = sellOffType;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public int getDailySupplies() {
		return dailySupplies;
	}

	public void setDailySupplies(int dailySupplies) {
		this.dailySupplies = dailySupplies;
	}
}
