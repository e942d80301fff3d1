package com.example.sortlistview;

import java.util.Comparator;

/**
 * Stand-in for the sortlistview sample's comparator (outside code, not to be had here): orders rows
 * A to Z by their letter, "#" last, and within a letter by the pinyin of the name.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel a, SortModel b) {
		boolean aOther = "#".equals(a.getSortLetters());
		boolean bOther = "#".equals(b.getSortLetters());
		if (aOther != bOther) {
			return aOther ? 1 : -1;
		}
		int byLetter = a.getSortLetters().compareTo(b.getSortLetters());
		if (byLetter != 0) {
			return byLetter;
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(a.getName()).compareTo(parser.getSelling(b.getName()));
	}
}
