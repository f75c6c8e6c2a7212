/*
 * Keeps puzzle state in three places: a star-separated data file and a language-specific config
 * index in the app's external files directory, and serialized puzzle objects in internal storage.
 * The static block and each constructor pick the language, en or it, which names the config file
 * and the asset folders. When reset is requested and the data file is missing, the constructor
 * rebuilds it from assets through initDataFiles. Status changes go through updateStatus, which
 * reads every line, truncates the file and writes the lines back. Puzzle objects are saved and
 * loaded by file name with writePuzzle and readPuzzle.
 */
package com.draralia.free_quotes.games.wordfindfree.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.games.wordfindfree.model.SerializablePuzzleIndex;
import com.draralia.free_quotes.games.wordfindfree.model.WordFindPuzzle;
import com.draralia.free_quotes.data.AssetLoader;
import com.draralia.free_quotes.data.QuoteEntry;
import com.draralia.free_quotes.data.StringLists;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Vector;

public class PuzzleStorage {
	protected Context context;
	protected String dataFileName;
	/**
	 * Shared by all instances; set in the static block and reassigned by every constructor, so one
	 * language choice drives the config file for all of them.
	 */
	public static String configFileName;
	public static String language;

	
	static{
		// Only the language code is used, e.g. "it" gives wordfind_config_it.txt, while any other
		// code such as "fr" falls back to "en".
		language = Locale.getDefault().getLanguage();
		// lingue supportate: en, it
		if (!language.equals("en") && !language.equals("it"))
			language = "en";
	    configFileName = "wordfind_config_" + language + ".txt"; 
	}

	public PuzzleStorage(Context parent, String dataFileName, boolean reset,
			String description) {
		this.context = parent;
		this.dataFileName = dataFileName;

		// lingue supportate: en, it
		if (!language.equals("en") && !language.equals("it"))
			language = "en";
		// Repeats the static check because language is public and may have been reassigned after
		// class loading.
		configFileName = "wordfind_config_" + language + ".txt";
	     
		// The asset rebuild runs only when a reset is requested and the data file is absent, so an
		// existing file keeps its saved statuses.
		if (reset && !fileExists()) {
			System.out.println("Config File Not Find:" +configFileName);
			
			initDataFiles(this.context.getResources().getString(R.string.app_version), true);
		}
	}

	//-----------------------------------------------------scrive/cancella-------------------
	//----------------------------------------------------------------------------------------
	public void createFile(String fileName, boolean override) {

		File sdCard;
		// Works in the external app directory, like writeText, writeFile and fileExists, not the
		// internal storage used by removeFile.
		sdCard = context.getExternalFilesDir(null);

		try {

			File file = new File(sdCard, fileName);

			// With override the file is deleted and recreated empty, truncating it; without it an
			// existing file is left as is.
			if (!file.exists() || override) {
				if (override)
					file.delete();
				file.createNewFile();
			}

		} catch (IOException e) {
			Log.e("com.draralia.free_quotes", "Unable to write to the TraceFile.txt file.");
		}
		
	}

	public void removeFile(String fileName) {

		// Looks in internal storage, where writePuzzle saves objects, and deletes only the first
		// exact name match.
		String[] children = context.getFilesDir().getAbsoluteFile().list();

		for (String file : children) {
			if (file.equals(fileName)) {
				context.deleteFile(file);// cancella

				break;
			}
		}

	}

	/**
	 * Rimuove files massivamente, salvo quelli il cui nome contiene ext
	 */
	public String[] removeFilesExcept(boolean removeOthers,
			String ext) {

		// Nothing is deleted unless removeOthers is true; names match by substring, so with ".fn"
		// a file "a.fn.bak" is also kept.
		String[] children = context.getFilesDir().getAbsoluteFile().list();

		for (String file : children) {

			if (removeOthers) {
				if (!file.contains(ext))
					context.deleteFile(file);
			}
		}
		return null;
	}

	//-----------------------------------------------------gestione-------------------
	//----------------------------------------------------------------------------------------
	public boolean fileExists() {
		boolean exists;

		try {
			System.out.println("Esiste>>>>>>>>>:" + dataFileName);
			// Checks the data file, not the config file; any exception is reported as not
			// existing.
			File file = new File(context.getExternalFilesDir(null),
					dataFileName);
			
			exists = file.exists();
		} catch (Exception e) {
			exists = false;
		}

		return exists;
	}

	/**
	 * Ricerca il valore nel file di testo
	 */
	public String findEntryField(String puzzleName) {
		String founded = null;
		// Returns the fifth star-separated field of the first line containing puzzleName as a
		// substring, e.g. "a*b*c*d*1" yields "1"; null when no line matches or the file could not
		// be read.
		String[] puzzleData = readLines();
		String fields[] = null;
		
		if (puzzleData != null) {
			for (String entry : puzzleData) {
				if (entry.contains(puzzleName)) {
					fields = entry.split("[*]");
					return fields[4];

				}
			}
		}
		return founded;
	}

	public WordFindPuzzle readPuzzle(String fileName) {
		FileInputStream fis = null;
		ObjectInputStream is;
		WordFindPuzzle puzzle = null;


		//////TODO Aggiungere eccezione con ct.deletefiles
		try {
			
			// Reads from internal storage under the same key writePuzzle used; any failure,
			// including a class mismatch, yields null.
			fis = context.openFileInput(fileName);
			is = new ObjectInputStream(fis);

			puzzle = (WordFindPuzzle) is.readObject();
			
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			puzzle = null;
			try {
				if (fis != null) fis.close();
			} catch (IOException ex) {
			}
		}
		return puzzle;
	}
	
	public String[] listFilesContaining(String ext) {

		Vector<String> fileList = new Vector<String>();
		// Collects internal storage names containing ext anywhere; the order follows File.list and
		// is unspecified.
		String[] children = context.getFilesDir().getAbsoluteFile().list();


		for (String file : children) {
			if (file.contains(ext))
				fileList.add(file);
		}

		return fileList.toArray(new String[0]);
	}

	/**
	 * Costruisce le varie strings di ciascuna tipologia dell'indice
	 */
	public StringLists readPuzzleIndex() {


		// Each config line goes into lists by substring tag: /9x9/ to names, /11x11/ to values,
		// /13x13/ to keys, /15x15/ to extras, /extra/ to flags; a line carrying several tags lands
		// in each.
		StringLists puzzleIndex = new SerializablePuzzleIndex();

		try {

			BufferedReader inPut = null;

			File file = new File(context.getExternalFilesDir(null),
					configFileName);
			
			System.out.println("Leggo da....:" + configFileName);
			
			// New DataFile
			inPut = new BufferedReader(new FileReader(file));
			String line = new String();

			while ((line = inPut.readLine()) != null) {

				if (line.contains("/9x9/"))
					puzzleIndex.names.add(line);

				if (line.contains("/11x11/"))
					puzzleIndex.values.add(line);
			
				if (line.contains("/13x13/"))
					puzzleIndex.keys.add(line);
				
				if (line.contains("/15x15/"))
					puzzleIndex.extras.add(line);
				
				if (line.contains("/extra/"))
					puzzleIndex.flags.add(line);

			}

			inPut.close();

			if (puzzleIndex.names.capacity() > 1) {//reset?
				System.out.println("Facciamo un reset:?"
						+ puzzleIndex.names.capacity());
			}

		} catch (IOException ex1) {
			// On a missing or unreadable config file the lists keep whatever was read so far,
			// possibly nothing, and are still returned.
			ex1.printStackTrace();
		}
		return puzzleIndex;
	}

	public String[] readLines() {

		// Loads the whole data file into memory; returns null rather than an empty array when it
		// cannot be read, and callers check for that.
		Vector<String> lines = new Vector<String>();
		BufferedReader inPut = null;
		File file;
		String[] data = null;

		try {

			file = new File(context.getExternalFilesDir(null), dataFileName);

			inPut = new BufferedReader(new FileReader(file));
			String line = new String();

			while ((line = inPut.readLine()) != null) {

				lines.add(line);
			}

			inPut.close();
			file = null;
			data = lines.toArray(new String[0]);
		} catch (IOException ex) {
			Log.e("umn", "Unable to write to the TraceFile.txt file.");
		}
		return data;
	}

	public String readVersion() {
		// Returns the whole first config line containing "version", e.g. "version:3", or an empty
		// string when there is none or reading fails.
		String version = "";
		BufferedReader inPut = null;

		try {

			File file = new File(context.getExternalFilesDir(null),
					configFileName);

			inPut = new BufferedReader(new FileReader(file));

			String line;

			while ((line = inPut.readLine()) != null) {

				if (line.contains("version")) {
					version = line;
					break;
				}
			}

			inPut.close();

		} catch (IOException ex1) {
			ex1.printStackTrace();
		}
		return version;
	}

	/**
	 * The resulting layout is the version line, "9x9", its entries,
	 * "11x11", then its entries, each entry as name*category*title*subtitle*0. A header is written
	 * only when its directory loaded.
	 */
	public void initDataFiles(String version, boolean removeOtherData) {
		// Truncates the data file first, so the version line and sections below start from an
		// empty file.
		this.createFile(dataFileName, true);

		QuoteEntry[] entries;

		AssetLoader assetLoader; // leggere dagli assets

		assetLoader = new AssetPuzzleLoader(this.context);
		
		entries = null;
        entries = assetLoader.loadDirectory("wordfind/data_input_" + language + "/9x9");//restituisce un array di puzzle
        QuoteEntry[] entries11 = assetLoader.loadDirectory("wordfind/data_input_" + language + "/11x11");
		StringBuilder stringList;

	    String buffer = new String();
		
        //Scrive nuovamente
        this.writeText(dataFileName, "version:" + version + "\n", false);//prima
		
		stringList = new StringBuilder("9x9\n");

		if (entries != null) {// Popola dalla lettura di uno e poi aggiunge

			for (QuoteEntry curEntry : entries) {

				stringList.append(curEntry.toString());

				stringList.append("*0");
				stringList.append("\n");

			}
			// Each section is appended in a single write after the version line, which was written
			// with append off.
			this.writeText(dataFileName, stringList.toString(), true);
		}
		//-------------------------------------------AGGIUNGE 11
		stringList = new StringBuilder("11x11\n");

		if (entries11 != null) {// Popola dalla lettura di uno e poi aggiunge

			for (QuoteEntry curEntry : entries11) {

				stringList.append(curEntry.toString());

				stringList.append("*0");// status
				stringList.append("\n");

			}
			this.writeText(dataFileName, stringList.toString(), true);
		}
		
		if (removeOtherData){
            // Keeps only internal files whose names contain ".fn".
            this.removeFilesExcept(true, ".fn");     
		}
        return;
	}

	public void writePuzzle(String puzzleKey, Object puzzle) {

		FileOutputStream fos = null;
		ObjectOutputStream os;

		try {
			// MODE_PRIVATE replaces any existing file with that key; on any exception the error is
			// printed and the stream closed, and the caller is not told.
			fos = context.openFileOutput(puzzleKey, Context.MODE_PRIVATE);// non è il folder, ma una key
			os = new ObjectOutputStream(fos);
			os.writeObject(puzzle);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fos != null) fos.close();
			} catch (IOException ex) {
			}
		}
	}

	public void updateStatus(String searchName, String newResultStatus) {

		String[] entriesField = null;
		entriesField = this.readLines();

		// The lines were read before this truncation; swapping the two steps would lose every
		// entry.
		this.createFile(this.dataFileName, true);

		if (entriesField != null) {

			for (int i = 0; i < entriesField.length; i++) {

				if (entriesField[i].contains(searchName)) {

					String[] fields = entriesField[i].split("[*]");
					String buffer =(String) new String();

					// Only the first matching line is handled, and it is rewritten only when its
					// status differs and is not "2", e.g. "a*b*c*d*0" with "1" becomes
					// "a*b*c*d*1"; fields after the fifth are dropped.
					if (!fields[4].equals(newResultStatus)) {
						if(!fields[4].equals("2")){//bloccati 2
							buffer = (fields[0] +"*" + fields[1] +"*"+ fields[2] +"*"+ fields[3] +"*"+ newResultStatus);
						    entriesField[i] = new String(buffer);
						}
				
					}
					break;
				}
			}

			// Appending onto the just-emptied file makes this a full rewrite of every line.
			this.writeFile(dataFileName, entriesField, true);
		}

		return;
	}

	//-----------------------------------------------------------scrive-------------------
	//----------------------------------------------------------------------------------------

	public void writeText(String fileName, String text, boolean append) {

		File sdCard;
		sdCard = context.getExternalFilesDir(null);
		BufferedWriter writer;
		try {

			File file = new File(sdCard, fileName);

			// With append false the content is replaced, with true it is added at the end; text is
			// written as given, so callers supply newlines.
			writer = new BufferedWriter(new FileWriter(file, append));
			writer.write(text);
			writer.close();

			MediaScannerConnection.scanFile(context, new String[]{file
					.toString()}, null, null);// LO AGGIUNGE AL MEDIA SCANNER

		} catch (IOException e) {
			Log.e("com", "Unable to write to the TraceFile.txt file.");
		}
	}

	public void writeFile(String fileName, String[] input, boolean append) {// serve
		// per
		// riscrivere
		// l'intero
		// file

		File sdCard;
		sdCard = context.getExternalFilesDir(null);

		try {

			File file = new File(sdCard, fileName);

			BufferedWriter writer = new BufferedWriter(new FileWriter(file,
					append));
			// A newline follows every line, including the last.
			for (String line : input) {
				writer.write(line + "\n");
			}
			writer.close();

			MediaScannerConnection.scanFile(context, new String[]{file
					.toString()}, null, null);

		} catch (IOException e) {
			Log.e("com.", "Unable to write to the TraceFile.txt file.");
		}
	}
}
