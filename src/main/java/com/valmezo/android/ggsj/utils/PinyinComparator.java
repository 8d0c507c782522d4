/*
 * Sorts MenuDishBean items by their sort letter, placing "@" before every other letter and "#"
 * after every other letter, with the rest in plain String order.
 */
package com.valmezo.android.ggsj.utils;

import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.Comparator;

/**
 * 拼音比较器
 */
public class PinyinComparator implements Comparator<MenuDishBean> {

	/**
	 * Equal letters are checked first, so "@" against "@" ties at 0 instead of reaching the
	 * special cases. "@" against "A" gives -1, "#" against "Z" gives 1, and "B" against "A" gives
	 * compareTo's positive result. getSortLetters must not return null, since equals is called on
	 * it.
	 */
	public int compare(MenuDishBean o1, MenuDishBean o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
