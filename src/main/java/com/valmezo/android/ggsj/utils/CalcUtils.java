/*
 * Small helpers that find the largest numeric string in an array and name the current weekday or
 * month in Chinese, using a fixed GMT+8 time zone.
 */
package com.valmezo.android.ggsj.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalcUtils {
	/**
	 * Reused by getWeekName and getMouthName and left holding the last name either one returned.
	 */
	String mway;

	// 最大
	public int getMaxData(String[] dataList) {
		// Each string is parsed as a float and truncated, so "3.9" counts as 3, and a non-numeric
		// entry throws NumberFormatException. Starting at 0 means an empty array, or one whose
		// values all truncate below 1, returns 0.
		int max = 0;
		for (int i = 0; i < dataList.length; i++) {

			float x = Float.valueOf(dataList[i]);
			int data = (int) x;
			if (data > max)
				max = data;
		}
		return max;
	}

	// 最大
	public Float getMaxData2(String[] dataList) {
		// Same scan without truncation, so "3.9" stays 3.9. The result is still 0 for an empty or
		// all-negative array.
		Float max = 0f;
		for (int i = 0; i < dataList.length; i++) {

			Float data = Float.valueOf(dataList[i]);
			if (data > max)
				max = data;
		}
		return max;
	}

	// get the week day.
	public String getWeekName() {
		final Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		mway = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mway)) {
			mway = "周日";
		} else if ("2".equals(mway)) {
			mway = "周一";
		} else if ("3".equals(mway)) {
			mway = "周二";
		} else if ("4".equals(mway)) {
			mway = "周三";
		} else if ("5".equals(mway)) {
			mway = "周四";
		} else if ("6".equals(mway)) {
			mway = "周五";
		} else if ("7".equals(mway)) {
			mway = "周六";
		}
		return mway;

	}
	//get the month name.
	public String getMouthName() {
		final Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// MONTH is zero-based, so 0 maps to 1月 and 11 to 12月.
		mway = String.valueOf(c.get(Calendar.MONTH));
		if ("0".equals(mway)) {
			mway = "1月";
		} else if ("1".equals(mway)) {
			mway = "2月";
		} else if ("2".equals(mway)) {
			mway = "3月";
		} else if ("3".equals(mway)) {
			mway = "4月";
		} else if ("4".equals(mway)) {
			mway = "5月";
		} else if ("5".equals(mway)) {
			mway = "6月";
		} else if ("6".equals(mway)) {
			mway = "7月";
		} else if ("7".equals(mway)) {
			mway = "8月";
		} else if ("8".equals(mway)) {
			mway = "9月";
		} else if ("9".equals(mway)) {
			mway = "10月";
		} else if ("10".equals(mway)) {
			mway = "11月";
		} else if ("11".equals(mway)) {
			mway = "12月";
		}
		return mway;
		
	}

}
