/*
 * Pairs an attribute name with a chosen option name plus two integer flags. The constructor fixes
 * the values, and other code reads them through package access, since no accessors exist.
 */
package com.valmezo.android.ggsj.bean;

public class DiscountAttrValuePair {
	String attrName;
	String optionName;
	int multiSelect;					// 1:账号单选, 2:账号多选
	int influencePrice;					// 0:额外利润属性,1:商品原价属性
	
	public DiscountAttrValuePair(String attrName, String optionName, int multiSelect, int influencePrice) {
		super();
		this.attrName = attrName;
		this.optionName = optionName;
		this.multiSelect = multiSelect;
		this.influencePrice = influencePrice;
	}
}
