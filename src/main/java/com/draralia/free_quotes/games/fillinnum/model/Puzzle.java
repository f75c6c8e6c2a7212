/*
 * Puzzle stores one fill-in puzzle under the generic QuoteEntry accessors: getTitle returns the
 * grid size, getSubtitle the puzzle id, getCategory the difficulty, getName and getDisplayName the
 * asset path, and getSource the save file name. AssetPuzzleLoader fills it through the setters
 * after parsing an asset file. PuzzleStorage writes its toString record into the catalog file and
 * serializes whole puzzles to private storage. hasSameSolution compares two puzzles word by word.
 */
package com.draralia.free_quotes.games.fillinnum.model;

import java.io.Serializable;

public class Puzzle extends com.draralia.free_quotes.data.QuoteEntry implements Serializable
{

    private String size;
    private String puzzleId;
    private String difficulty;

    private String[] startWords;
    private String[] solution;
    private String[] answers2;
    private String[] paroleWords;
    private String timeCount;
    private String fileName;
    private String saveName;

    /**
     * The path becomes fileName through setName, so getName and getDisplayName return it from
     * construction on.
     */
    public Puzzle(String path) {
        setName(path);
    }


    //*****************  getter methods  ********************

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public String getCategory() {
        return difficulty;
    }

    @Override
    public String getSource() {
        return saveName;
    }

    @Override
    public String getName() {
        return fileName;
    }

    @Override
    public String getSubtitle() {
        return puzzleId;
    }

    @Override
    public String getTitle() {
        return size;
    }

    @Override
    public String[] getWordList() {
        return solution;
    }

    @Override
    public String[] getLines() {
        return startWords;
    }

    @Override
    public int parseCount() {
        // The stored count text is parsed as a decimal int, for example "45" gives 45; null or
        // non-numeric text gives 0 instead of throwing.
        int ii = 0;
        try {
            ii = Integer.parseInt(timeCount);
        } catch (Exception e) {
            return 0;
        }
        return ii;
    }

    @Override
    public String[] getAnswers() {
        return paroleWords;
    }

    //*****************  setter methods  ********************


    @Override
    public void setCategory(String level) {
        difficulty = level;
    }

    @Override
    public void setSource(String file) {
        saveName = file;
    }

    @Override
    public String toString() {

        StringBuilder s = new StringBuilder();
        // The record reads path*difficulty*size*id. PuzzleStorage splits on '*', so no field may
        // itself contain '*'.
        s.append(getName() + "*" + getCategory() + "*" + getTitle() + "*" + getSubtitle());
        return s.toString();
    }

    @Override
    public void setCountText(String count) {
        timeCount = count;
    }

    @Override
    public void setLocked(boolean locked) {
    }

    ;

    @Override
    public void setAnswers(String[] words) {
        // Each word is copied into a fresh array, so later changes to the caller's array do not
        // reach paroleWords. A null array throws before any assignment and leaves the old answers
        // in place. A null element stops the copy part way, after paroleWords has already been
        // replaced.
        try {
            int tl = words.length;
            paroleWords = new String[tl];
            for (int i = 0; i < tl; i++) {
                paroleWords[i] = new String(words[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ;
    }

    ;

    @Override
    public void setName(String path) {
        fileName = path;
    }

    ;

    @Override
    public void setSubtitle(String nn) {
        puzzleId = nn;
    }

    ;

    @Override
    public void setTitle(String nn) {
        size = nn;
    }

    ;


    @Override
    public void setWordList(String[] words) {
        // Unlike setAnswers, this keeps the caller's array itself, so later edits to it show
        // through getWordList.
        solution = words;
    }

    ;

    @Override
    public void setLines(String[] words) {
        startWords = words;
    }

    ;

    /**
     * Both solution arrays and every word in the other puzzle must be non-null. Lengths are
     * compared first, then each position with equals, so two empty solutions count as the same.
     */
    public boolean hasSameSolution(Puzzle data) {
        boolean b = true;

        if (data.solution.length != this.solution.length) return false;

        for (int i = 0; i < data.solution.length; i++) {
            if (!data.solution[i].equals(this.solution[i])) return false;
        }
        return b;
    }

    public String[] getAnswers2() {
        return(answers2);

    }

    public void setAnswers2(String[] words) {
        try {
            int tl = words.length;
            answers2 = new String[tl];
            for (int i = 0; i < tl; i++) {
                answers2[i] = words[i];
            }
            answers2 = words;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ;
    }

    ;
}
