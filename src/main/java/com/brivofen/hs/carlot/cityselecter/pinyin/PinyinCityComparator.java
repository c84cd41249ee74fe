/*
 * Orders com.hs.data.CityBean objects by only the first character of getcPy, upper-cased. Each cPy
 * must be non-empty, because substring(0, 1) needs one character.
 */
package com.brivofen.hs.carlot.cityselecter.pinyin;

import java.util.Comparator;

/**
 * 根据简拼首字母排序的比较器
 */
public class PinyinCityComparator implements Comparator<com.hs.data.CityBean> {

	/**
	 * @开头的排在最前，#开头的排在最后，其余按首字母转成大写后比较
	 */
	@Override
	public int compare(com.hs.data.CityBean o1, com.hs.data.CityBean o2) {
		int rValue = 0;
		if (o1.getcPy().substring(0, 1).toUpperCase().equals(o2.getcPy().substring(0, 1).toUpperCase())) {
			rValue = 0;
		} else if (o1.getcPy().substring(0, 1).toUpperCase().equals("@")
				|| o2.getcPy().substring(0, 1).toUpperCase().equals("#")) {
			rValue = -1;
		} else if (o1.getcPy().substring(0, 1).toUpperCase().equals("#")
				|| o2.getcPy().substring(0, 1).toUpperCase().equals("@")) {
			rValue = 1;
		} else {
			String str1 = o1.getcPy().substring(0, 1).toUpperCase();
			String str2 = o2.getcPy().substring(0, 1).toUpperCase();
			// Plain character order: for example "bj" against "sh" gives "B".compareTo("S") = -17,
			// while "bj" and "bd" already tie at 0 in the first branch.
			rValue = str1.compareTo(str2);
		}
		return rValue;
	}

}
