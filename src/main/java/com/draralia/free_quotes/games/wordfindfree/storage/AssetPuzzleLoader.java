/*
 * Builds one WordFindPuzzle from a text asset by scanning it line by line for key= markers such as
 * start=, size=, solution= and autore=. Each matched line is split on commas (or '%' for
 * definizioni) and its key prefix is stripped from the first piece. The result is held in a local,
 * and a later line with the same key replaces the earlier value. Only after the whole file is read
 * are the locals copied into the puzzle, so a missing key keeps its default: an empty array, null,
 * "false" or "0". Failing to open or read the asset returns null.
 */
package com.draralia.free_quotes.games.wordfindfree.storage;

import android.content.Context;
import android.content.res.AssetManager;

import com.draralia.free_quotes.games.wordfindfree.model.WordFindPuzzle;
import com.draralia.free_quotes.data.AssetLoader;
import com.draralia.free_quotes.data.QuoteEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;

/**
 * @see AssetLoader
 */
@SuppressWarnings("serial")
public class AssetPuzzleLoader extends AssetLoader implements Serializable {

	/**
	 * The context goes to AssetLoader, and loadEntry later takes its AssetManager from it.
	 */
	public AssetPuzzleLoader(Context parent) {
		super(parent);
	}

	/**
	 * Legge i dati da un file di testo 
	 */
	@Override
	public QuoteEntry loadEntry(String fileName) {

		AssetManager assetManager = context.getAssets();
		InputStream input;
		BufferedReader reader;
		String line;
		StringBuffer buffer = new StringBuffer();

		QuoteEntry puzzle = null;

		HashSet<String> wordHashSet = new HashSet<String>();
		// With these empty defaults, setWordList, setLines and setAnswers get a zero-length array
		// rather than null when the file lacks that key.
		String[] letters = new String[]{};
		String[] solution = new String[]{};
		String[] fields = new String[]{};
		String[] answers = new String[]{};

		String size = null;
		String phrase = null;
		String puzzleId = null;

		String author = null;
		String timeMode = "false";
		String difficulty = null;
		String timeCount = "0";

		// An asset that can't be opened returns null before any parsing.
		try {
			input = assetManager.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
			return puzzle;
		}

		try {

			reader = new BufferedReader(new InputStreamReader(input));

			if (input != null)
				while ((line = reader.readLine()) != null) {

					// Keys are found with contains, not only at the line start, so one line
					// holding two keys feeds both fields.
					if (line.contains("start=")) {
						letters = line.split("[,]");
						// Hyphens are removed from the first field only.
						letters[0] = letters[0].replaceAll("start=", "");
						letters[0] = letters[0].replaceAll("-", "");
					}
					if (line.contains("size=")) {
						// Only the first comma piece is kept, so "size=9x9,x" gives size "9x9".
						size = line.split("[,]")[0].replaceAll("size=", "");
					}
					if (line.contains("puzzleId=")) {
						fields = line.split("[,]");
						puzzleId = fields[0].replaceAll("puzzleId=", "");
					}

					if (line.contains("solution=")) {

						solution = line.split("[,]");
						solution[0] = solution[0].replaceAll("solution=", "");

						Collections.addAll(wordHashSet, solution);
					}
					if (line.contains("parole=")) {
						answers = line.split("[,]");
						answers[0] = answers[0].replaceAll("parole=", "");
						answers[0] = answers[0].replaceAll("-", "");
					}

					if (line.contains("difficulty=")) {

						difficulty = line.split("[,]")[0];
						difficulty = difficulty.replaceAll("difficulty=", "");
					}

					// Keeps the text between the first and second '=', so commas survive. Example:
					// "frase=a, b" gives "a, b".
					if (line.contains("frase=")) {
						// A bare "frase=" line splits into one element, so the index throws, the
						// catch prints it and phrase keeps its earlier value.
						try {
							phrase =
									line.split("[=]")[1];
							phrase =
									phrase.replaceAll("frase=", "");
						} catch (Exception e) {
							e.printStackTrace();
						}					}
					if (line.contains("autore=")) {
						author =
								line.split("[,]")[0];
						author =
								author.replaceAll("autore=", "");
					}
					if (line.contains("definizioni=")) {
						// Split on '%' rather than ','. This reuses fields, but
						// puzzleId has already been taken.
						fields = line.split("[%]");
						fields[0] = fields[0].replaceAll("definizioni=", "");
						fields[0] = fields[0].replaceAll("-", "");
					}

					// Any timeMode= line sets locked, whatever its value.
					if (line.contains("timeMode="))
						timeMode = "true";

					if (line.contains("timeCnt=")) {
						timeCount = line.split("[,]")[0];
						timeCount = timeCount.replaceAll("timeCnt=", "");
					}

					buffer.append(line + "\n");
				}
			
			input.close();

			//TODO Parametrizzato
			puzzle = new WordFindPuzzle(fileName);
			puzzle.setWordList(solution);
			puzzle.setLines(letters);

			// Title holds size, category holds difficulty and subtitle holds puzzleId, matching
			// the WordFindPuzzle toString order.
			puzzle.setTitle(size);
			puzzle.setCategory(difficulty);
			puzzle.setSubtitle(puzzleId);
			
			puzzle.setAnswers(answers);
			puzzle.setText(phrase);
			puzzle.setAuthor(author);
			puzzle.setLocked(timeMode.equals("true") ? true : false);
			puzzle.setCountText(timeCount);

			// Example: puzzleId 12 with size 9x9 gives "12_9x9.txt".
			puzzle.setSource(puzzleId + "_" + size + ".txt");

		} catch (IOException e) {
			// A read failure lands here before the puzzle is built, so the method still returns
			// null.
			e.printStackTrace();
			System.out.println(e.toString());
		}

		return puzzle;

	}

}
