/*
 * Builds one byte array by appending arrays in call order. add returns the same instance for
 * chaining.
 */
package com.valmezo.android.ggsj.print.dataformat;

/**
 * byte数组的连接工具
 */
public class ByteMerger {
	
	//待连接的byte数组
	byte[] byteData;

	/**
	 * 连接byte数组
	 * @param mergeData
	 */
	public ByteMerger add(byte[] mergeData) {
		// Until the first add, getByte returns null.
		if (byteData == null)
			byteData = new byte[] {};
		byte[] result = new byte[byteData.length + mergeData.length];
		System.arraycopy(byteData, 0, result, 0, byteData.length);
		System.arraycopy(mergeData, 0, result, byteData.length, mergeData.length);
		byteData = result;
		return this;
	}

	/**
	 * 获取最终合并的byte数组
	 */
	public byte[] getByte() {
		return byteData;
	}
}
