/*
 * Makes a serializable puzzle entry from a name plus a fixed second string passed to the parent,
 * and renders it as one star-separated line.
 */
package com.draralia.free_quotes.games.wordfindfree.model;

import com.draralia.free_quotes.data.QuoteEntry;

import java.io.Serializable;

/**
 * @see QuoteEntry
 */
public class WordFindPuzzle extends QuoteEntry implements Serializable {

	public WordFindPuzzle(String name) {
		super(name, "wordFindOjj");
	}


	@Override
	public String toString() {

		// Produces name*category*title*subtitle, e.g. "a*b*c*d"; PuzzleStorage appends "*0" and
		// later splits on "*", so a star inside any field would shift the status index.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(this.getName());
		stringBuilder.append("*");
		stringBuilder.append(this.getCategory());
		stringBuilder.append("*");
		stringBuilder.append(this.getTitle());//è la dimensione
		stringBuilder.append("*");
		stringBuilder.append(this.getSubtitle());

		return stringBuilder.toString();
	}

}
