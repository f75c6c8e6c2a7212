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
		String[] rige = new String[]{};
		String[] slovarskaRige = new String[]{};
		String[] konstelacijskaRige = new String[]{};
		String[] paroleRige = new String[]{};

		String Pctitle = null;
		String Pcbackground = null;
		String Pcanswer = null;

		String Pclocked = null;
		String Pcdegree = "false";
		String Pccountry = null;
		String Pccount = "0";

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

					if (line.contains("start=")) {
						rige = line.split("[,]");
						// Hyphens are removed from the first field only.
						rige[0] = rige[0].replaceAll("start=", "");
						rige[0] = rige[0].replaceAll("-", "");
					}
					if (line.contains("size=")) {
						Pctitle = line.split("[,]")[0].replaceAll("size=", "");
					}
					if (line.contains("puzzleId=")) {
						konstelacijskaRige = line.split("[,]");
						Pcanswer = konstelacijskaRige[0].replaceAll("puzzleId=", "");
					}

					if (line.contains("solution=")) {

						slovarskaRige = line.split("[,]");
						slovarskaRige[0] = slovarskaRige[0].replaceAll("solution=", "");

						Collections.addAll(wordHashSet, slovarskaRige);
					}
					if (line.contains("parole=")) {
						paroleRige = line.split("[,]");
						paroleRige[0] = paroleRige[0].replaceAll("parole=", "");
						paroleRige[0] = paroleRige[0].replaceAll("-", "");
					}

					if (line.contains("difficulty=")) {

						Pccountry = line.split("[,]")[0];
						Pccountry = Pccountry.replaceAll("difficulty=", "");
					}

					// Keeps the text between the first and second '=', so commas survive. Example:
					// "frase=a, b" gives "a, b".
					if (line.contains("frase=")) {
						try {
							Pcbackground =
									line.split("[=]")[1];
							Pcbackground =
									Pcbackground.replaceAll("frase=", "");
						} catch (Exception e) {
							e.printStackTrace();
						}					}
					if (line.contains("autore=")) {
						Pclocked =
								line.split("[,]")[0];
						Pclocked =
								Pclocked.replaceAll("autore=", "");
					}
					if (line.contains("definizioni=")) {
						// Split on '%' rather than ','. This reuses konstelacijskaRige, but
						// Pcanswer has already been taken.
						konstelacijskaRige = line.split("[%]");
						konstelacijskaRige[0] = konstelacijskaRige[0].replaceAll("definizioni=", "");
						konstelacijskaRige[0] = konstelacijskaRige[0].replaceAll("-", "");
					}

					// Any timeMode= line sets locked, whatever its value.
					if (line.contains("timeMode="))
						Pcdegree = "true";

					if (line.contains("timeCnt=")) {
						Pccount = line.split("[,]")[0];
						Pccount = Pccount.replaceAll("timeCnt=", "");
					}

					buffer.append(line + "\n");
				}
			
			input.close();

			//TODO Parametrizzato
			puzzle = new WordFindPuzzle(fileName);
			puzzle.setWordList(slovarskaRige);
			puzzle.setLines(rige);

			// Title holds size, category holds difficulty and subtitle holds puzzleId, matching
			// the WordFindPuzzle toString order.
			puzzle.setTitle(Pctitle);
			puzzle.setCategory(Pccountry);
			puzzle.setSubtitle(Pcanswer);
			
			puzzle.setAnswers(paroleRige);
			puzzle.setText(Pcbackground);
			puzzle.setAuthor(Pclocked);
			puzzle.setLocked(Pcdegree.equals("true") ? true : false);
			puzzle.setCountText(Pccount);

			// Example: puzzleId 12 with size 9x9 gives "12_9x9.txt".
			puzzle.setSource(Pcanswer + "_" + Pctitle + ".txt");

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}

		return puzzle;

	}

}
