/*
 * Holds one quote or puzzle entry: its text, author and metadata, plus per-game arrays such as the
 * word list, hints, answers and positions. It also has helpers that format the entry for display
 * and compare word lists.
 */
package com.draralia.free_quotes.data;

import java.io.Serializable;

public class QuoteEntry implements Serializable {
	private String text;
	private String[] lines;
	private String subtitle;
	private String title;
	private String name;
	private String author;
	private String category;
	private String source;
	private String[] wordList;
	private String countText;
	private int[] positions;
	private String[] hints;
	private String[] answers;

	public QuoteEntry()
	{
	}

	/**
	 * Also overwrites the static label shared by every instance, so the last entry built this way
	 * decides what getSharedLabel returns.
	 */
	public QuoteEntry(String name, String label) {
		this.setName(name);
		sharedLabel = label;
	}

	private static String sharedLabel = null;

	public static String getSharedLabel() {
		return sharedLabel;
	}

	public void setCountText(String countText) {
		this.countText = countText;
	}

	public void setLocked(boolean locked) {
	}

	/**
	 * setHints, setAnswers and setPositions each copy their array. A null argument prints the
	 * error and leaves the field unchanged.
	 */
	public void setHints(String[] hint) {
		try {
			int len = hint.length;
			hints = new String[len];
			for (int i=0;i<len;i++)
			  hints[i] = hint[i];
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setAnswers(String[] answers) {
		try {
			int len = answers.length;
			this.answers = new String[len];
			System.arraycopy(answers, 0, this.answers, 0, len);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * True only when both word lists have the same length and equal words at each index; both
	 * lists must be non-null.
	 */
	public boolean hasSameWords(QuoteEntry quote) {
		if (quote.wordList.length != this.wordList.length)
			return false;
		for (int i=0;i<quote.wordList.length;i++)
			if (!quote.wordList[i].equals(this.wordList[i]))
				return false;
		return true;
	}

	public String getDisplayName() {
		return getName();
	}

	public String getAuthor() {
		return author;
	}

	public int[] getPositions() {
		return positions;
	}

	public String getCategory() {
		return category;
	}

	public String getSource() {
		return source;
	}

	public String getName() {
		return name;
	}

	/**
	 * Commas become spaces and the author follows on a new line without parentheses. For example,
	 * text "a,b" and author "(X)" give "a b\nX"; null text gives an empty string.
	 */
	public String getDisplayText() {
		String retVal = "";
		if (text!=null) {
			retVal = text.replace(",", " ");
			if (author!=null) {
				retVal+="\n"+author.replace("(", "").replace(")", "");
			}
		}
		return retVal;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String[] getWordList() {
		return wordList;
	}

	public String[] getLines() {
		return lines;
	}

	/**
	 * Returns 0 when countText is null or not a whole number.
	 */
	public int parseCount() {
		try {
			return Integer.parseInt(countText);
		} catch (Exception ex) {
			return 0;
		}
	}

	public String[] getHints() {
		return hints;
	}

	public String[] getAnswers() {
		return answers;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPositions(int[] positions) {
		try {
			int len = positions.length;
			this.positions = new int[len];
			System.arraycopy(positions, 0, this.positions, 0, len);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public String toString() {
		// Joins name, category, title and subtitle with "*".
		return getName()+"*"+getCategory()+"*"+getTitle()+"*"+getSubtitle(); 
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Unlike the copying setters, this stores the caller's array itself, as setLines does.
	 */
	public void setWordList(String[] wordlist) {
		this.wordList = wordlist;
	}

	public void setLines(String[] lines) {
		this.lines = lines;
	}

}
