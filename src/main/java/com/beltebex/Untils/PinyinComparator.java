package com.beltebex.Untils;

import com.beltebex.bean.HomeBean;

import java.util.Comparator;

/**
 * 按拼音排序: orders cities by the pinyin of their names; those under "#" (not starting with a
 * letter) come last.
 */
public class PinyinComparator implements Comparator<HomeBean> {

	@Override
	public int compare(HomeBean o1, HomeBean o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		// Only exactly "#" is checked; any other sort letter is ignored and the full name's pinyin
		// decides.
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		CharacterParser parser = CharacterParser.getInstance();
		// Every comparison converts both names again, and a null name throws.
		return parser.getSelling(o1.getName()).compareToIgnoreCase(parser.getSelling(o2.getName()));
	}
}
