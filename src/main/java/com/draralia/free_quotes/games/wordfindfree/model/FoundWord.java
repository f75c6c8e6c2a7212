/*
 * Holds one word with its grid row and column and a found flag, printed as found[row:column] word.
 */
package com.draralia.free_quotes.games.wordfindfree.model;

import java.io.Serializable;

public class FoundWord implements Serializable {
	public String word;
	public int row = 0;
	public int column = 0;
	public boolean found;
	
	@Override
	public String toString() {		
		return "" + this.found + "[" + row + ":" + column + "] " + word ;
	}

}
