/*
 * PuzzleCatalog sorts catalog lines by grid size; PuzzleStorage.loadCatalog fills each vector with
 * the lines containing "/9x9/", "/11x11/" and the other markers. The inherited StringLists methods
 * are reused: namesArray returns the 9x9 lines and valuesArray the 11x11 lines. Each getter builds
 * a new array from its vector.
 */
package com.draralia.free_quotes.games.fillinnum.model;

import java.io.Serializable;
import java.util.Vector;

public class PuzzleCatalog extends com.draralia.free_quotes.data.StringLists implements Serializable {

    public Vector<String> puzzles9x9 = new Vector<String>();
    public Vector<String> puzzles11x11 = new Vector<String>();
    public Vector<String> puzzles13x13 = new Vector<String>();
    public Vector<String> puzzles15x15 = new Vector<String>();
    public Vector<String> extraPuzzles = new Vector<String>();

    @Override
    public String[] valuesArray() {
        return puzzles11x11.toArray(new String[0]);
    }

    @Override
    public String[] namesArray() {
        return puzzles9x9.toArray(new String[0]);
    }

    public String[] getPuzzles13x13() {
        return puzzles13x13.toArray(new String[0]);
    }

    public String[] getPuzzles15x15() {
        return puzzles15x15.toArray(new String[0]);
    }

}
