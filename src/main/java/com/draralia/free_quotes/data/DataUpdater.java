/*
 * Brings saved puzzle progress for two games in line with the installed app version. Each refresh
 * method reads the version stored in that game's storage and returns early when it matches.
 * Otherwise it keeps only saved puzzles whose content still matches the bundled asset, rewrites
 * the storage's initial data for the current version, and then restores each kept puzzle's status.
 * resetAllGames instead reinitializes both storages outright.
 */
package com.draralia.free_quotes.data;

import android.app.Activity;
import android.content.Context;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.games.fillinnum.model.Puzzle;
import com.draralia.free_quotes.games.fillinnum.storage.AssetPuzzleLoader;
import com.draralia.free_quotes.games.fillinnum.storage.PuzzleStorage;

import java.util.Vector;

public class DataUpdater {
	public static void refreshFillInNumbers(Context context) {
		PuzzleStorage storage = new PuzzleStorage(context, PuzzleStorage.configFileName, false);
		// Nothing is done when no config file exists yet.
		if (storage.fileExists()) {
			try {
				String ver = storage.readVersion();
				String cVer = "version:"+context.getResources().getString(R.string.app_version);
				// Stored data is kept only when its version matches the app version
				boolean needsReset = true;
				// Versions are compared as text first, then as numbers with dots removed, so
				// stored "version:1.20" and app "1.2.0" both become 120 and count as equal. A
				// stored value without "version", or digits that do not parse, leave needsReset
				// true.
				try {
					if (cVer.equals(ver))
						needsReset = false;
					else {
						if (ver.contains("version")) {
							ver = ver.replace("version:","");
							cVer = cVer.replace("version:","");
							cVer=cVer.replace(".", "");
							ver = ver.replace(".","");
							int appNumber = Integer.parseInt(cVer);
							int storedNumber = Integer.parseInt(ver);
							if (appNumber!=storedNumber) {
								System.out.println("NEW RESET");
								needsReset=true;
							}
							else
								needsReset = false;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (!needsReset)
					return;
				// Status names are gathered before writeInitialData so they can be reapplied
				// afterwards.
				Vector<String> locked = new Vector<>();
				Vector<String> unlocked = new Vector<>();
				try
				{
					String[] files = storage.listFilesContaining(".txt");
					AssetPuzzleLoader loader = new AssetPuzzleLoader(context);
					for (String fileName : files) {
						Puzzle saved = storage.loadPuzzle(fileName);
						try {
							String status = storage.findField(saved.getName());
							Puzzle asset = (Puzzle) loader.loadEntry(saved.getName());
							// A saved puzzle whose solution differs from the bundled asset of the
							// same name has its file deleted and no status carried over. Puzzles
							// with status "2" go to locked, and any other status goes to unlocked.
							if (!asset.hasSameSolution(saved)) {
								storage.deleteFile(fileName);
							}
							else if (status.equals("2"))
								locked.add(asset.getName());
							else
								unlocked.add(asset.getName());
						} catch (Exception ex) {
							// A puzzle that fails to load or compare is skipped without stopping
							// the loop.
							ex.printStackTrace();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Storage is reinitialized for the current app version, then each recorded name
				// gets status "2" if locked or "1" if unlocked.
				storage.writeInitialData(context.getResources().getString(R.string.app_version), false);
				if (locked.size()>0)
						for (int i=0;i<locked.size();i++)
							storage.updateStatus(locked.get(i), "2");
				for (int i=0;i<unlocked.size();i++)
					storage.updateStatus(unlocked.get(i), "1");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Follows the same flow as refreshFillInNumbers for the word find storage, except that saved
	 * puzzles are looked up by display name and compared by their word lists through hasSameWords.
	 */
	public static void refreshWordFind(Context context) {
		com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage storage = new com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage(context, com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage.configFileName, false, "wordfind");
		if (storage.fileExists()) {
			try {
				String ver = storage.readVersion();
				String cVer = "version:"+context.getResources().getString(R.string.app_version);
				// Stored data is kept only when its version matches the app version
				boolean needsReset = true;
				try {
					if (cVer.equals(ver))
						needsReset = false;
					else {
						if (ver.contains("version")) {
							ver = ver.replace("version:","");
							cVer = cVer.replace("version:","");
							cVer=cVer.replace(".", "");
							ver = ver.replace(".","");
							int appNumber = Integer.parseInt(cVer);
							int storedNumber = Integer.parseInt(ver);
							if (appNumber!=storedNumber) {
								System.out.println("NEW RESET");
								needsReset=true;
							}
							else
								needsReset = false;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (!needsReset)
					return;
				Vector<String> locked = new Vector<>();
				Vector<String> unlocked = new Vector<>();
				try
				{
					String[] files = storage.listFilesContaining(".txt");
					com.draralia.free_quotes.games.wordfindfree.storage.AssetPuzzleLoader loader = new com.draralia.free_quotes.games.wordfindfree.storage.AssetPuzzleLoader(context);
					for (String fileName : files) {
						QuoteEntry saved = storage.readPuzzle(fileName);
						try {
							String status = storage.findEntryField(saved.getDisplayName());
							com.draralia.free_quotes.games.wordfindfree.model.WordFindPuzzle asset = (com.draralia.free_quotes.games.wordfindfree.model.WordFindPuzzle) loader.loadEntry(saved.getDisplayName());
							if (!asset.hasSameWords(saved)) {
								storage.removeFile(fileName);
							}
							else if (status.equals("2"))
								locked.add(asset.getName());
							else
								unlocked.add(asset.getName());
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Reinitialized before statuses are restored, matching the order used for fill-in
				// numbers.
				storage.initDataFiles(context.getResources().getString(R.string.app_version), false);
				if (locked.size()>0)
					for (int i=0;i<locked.size();i++)
						storage.updateStatus(locked.get(i), "2");
				for (int i=0;i<unlocked.size();i++)
					storage.updateStatus(unlocked.get(i), "1");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Both storages are opened with the true flag and reinitialized for the current app version;
	 * the result is always true.
	 */
	public static boolean resetAllGames(Activity context) {
		PuzzleStorage storage = new PuzzleStorage(context, PuzzleStorage.configFileName, true);
		com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage wordFindStorage = new com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage(context, com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage.configFileName, true, "wordfind");
		
		System.out.println("---> Resetto"+com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage.configFileName);
		wordFindStorage.initDataFiles(context.getResources().getString(R.string.app_version), true);
		storage.writeInitialData(context.getResources().getString(R.string.app_version), true);
		return true;
	}
}
