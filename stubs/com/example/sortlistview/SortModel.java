package com.example.sortlistview;

/**
 * Stand-in for the sortlistview sample's row model (outside code, not to be had here): a name and
 * the letter it is filed under (A-Z or "#").
 */
public class SortModel {

	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
