/*
 * Response type for a settlement order; it adds nothing to BaseInfo's shared fields.
 */
package com.valmezo.android.ggsj.bean;

public class SettlementOrder extends BaseInfo {
}
