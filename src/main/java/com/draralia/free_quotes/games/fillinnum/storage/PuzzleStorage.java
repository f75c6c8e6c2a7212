/*
 * PuzzleStorage manages a catalog text file in the app's external files directory and serialized
 * puzzle saves in private internal storage. The catalog, named by fileName, holds a version line
 * and then, for each grid size, a header followed by one name*category*title*subtitle*status
 * record per puzzle, built from the asset directories by writeInitialData. readLines, findField
 * and updateStatus read and rewrite that file, while loadCatalog and readVersion read
 * configFileName instead. savePuzzle and loadPuzzle use Java serialization, and deleteFile,
 * deleteOldFiles and listFilesContaining scan the internal files directory.
 */
package com.draralia.free_quotes.games.fillinnum.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.data.QuoteEntry;
import com.draralia.free_quotes.games.fillinnum.model.Puzzle;
import com.draralia.free_quotes.games.fillinnum.model.PuzzleCatalog;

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
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

public class PuzzleStorage implements Serializable {

    /**
     * The field is static and shared by every instance; the constructor can replace it with "en".
     */
    public static String language = Locale.getDefault().getLanguage();
    /**
     * The name is fixed at class initialization, before any constructor fallback, so a device
     * language of "nl" gives "config_nl.txt" even though language later becomes "en".
     */
    public static final String configFileName ="config_"+language+".txt";

    private Context context;
    private String fileName;


    public PuzzleStorage(Context _context, String fileName, boolean newVersion) {
        super();
        context = _context;
        this.fileName = fileName;

        // Only these ten language codes are kept; any other code falls back to "en".
        if ((!language.equals("en"))&&(!language.equals("fr"))&&(!language.equals("de"))&&(!language.equals("it"))&&(!language.equals("es"))&&(!language.equals("pt"))&&(!language.equals("id"))&&(!language.equals("ru"))&&(!language.equals("ja"))&&(!language.equals("ko")))
        {
            language = "en";
        }

        // The catalog is built from the assets only when the file is absent, so an existing file
        // is kept whatever version it holds.
        if (newVersion)
        {
            if (!fileExists())  {
                String thisVersion = context.getResources().getString(R.string.app_version);
                writeInitialData(thisVersion, true);
            }
        }
    }


    /**
     * With reset the file is deleted and recreated empty. Without reset it is only created when
     * missing, so existing content is kept.
     */
    public void createFile(String path, boolean reset) {
        File file;
        try {
            file = new File(context.getExternalFilesDir(null), path);
            if (!file.exists() || reset) {

                if (reset)
                    file.delete();

                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first internal file whose name equals name exactly is deleted.
     */
    public void deleteFile(String name) {
        // get all the file names from the directory
        String fList[] = context.getFilesDir().getAbsoluteFile().list();
        for (String file : fList) {
            if (file.equals(name)) {
                context.deleteFile(file);
                break;
            }
        }
    }

    /**
     * With reset true, every internal file whose name does not contain substr is deleted; with
     * reset false nothing is touched. The result is always null.
     */
    public String[] deleteOldFiles(boolean reset, String substr) {
        // get all the file names from the directory
        String fList[] = context.getFilesDir().getAbsoluteFile().list();
        for (String pName : fList) {
            if (reset) {
                if (!pName.contains(substr))
                {
                    context.deleteFile(pName);
                }
            }
        }
        return null;
    }

    /**
     * Any exception while checking counts as the file being absent.
     */
    public boolean fileExists() {
        File test;
        try {
            test = new File(context.getExternalFilesDir(null), fileName);
            return test.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first line that contains name anywhere wins. A matching line with fewer than five '*'
     * fields throws an index error. The result is null when the file is unreadable or nothing
     * matches.
     */
    public String findField(String name) {
        String[] lines = readLines();
        String[] field;
        if (lines != null) {
            int count = lines.length;
            for (int i = 0; i < count; i++) {
                if (lines[i].contains(name)) {
                    field = lines[i].split("[*]");
                    // In "name*category*title*subtitle*status", index 4 is the status.
                    return field[4];

                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Any failure, whether a missing file, a bad stream or an object that is not a Puzzle, returns
     * null rather than throwing.
     */
    public Puzzle loadPuzzle(String path) {
        FileInputStream fis = null;
        ObjectInputStream ois;

        Object tempObject = null;
        Puzzle puzzle = null;
        try {
            fis = context.openFileInput(path);
            ois = new ObjectInputStream(fis);
            tempObject = ois.readObject();
            puzzle = (Puzzle) tempObject;

            ois.close();
        } catch (Exception e) {
            try {
                if (fis != null) fis.close();
            } catch (IOException ignored) {
            }
            return null;
        }
        return puzzle;
    }


    /**
     * Matching is by substring, and names come in directory order.
     */
    public String[] listFilesContaining(String name) {
        Vector<String> pList = new Vector<String>();

        // get all the file names from the directory
        String fList[] = context.getFilesDir().getAbsoluteFile().list();
        for (String pName : fList) {
            if (pName.contains(name))
                pList.add(pName);
        }
        String[] data = pList.toArray(new String[pList.size()]);
        return data;
    }

    /**
     * A line containing several size markers is added to each matching list. An unreadable file
     * yields an empty catalog.
     */
    public PuzzleCatalog loadCatalog() {
        File myFile;
        String aDataRow = "";
        PuzzleCatalog catalog = new PuzzleCatalog();


        try {
            // this will reference only one file
            myFile = new File(context.getExternalFilesDir(null), configFileName);
            BufferedReader myReader = new BufferedReader(
                    new FileReader(myFile));

            while ((aDataRow = myReader.readLine()) != null) {
                if (aDataRow.contains("/9x9/"))
                    catalog.puzzles9x9.add(new String(aDataRow));
                if (aDataRow.contains("/11x11/"))
                    catalog.puzzles11x11.add(new String(aDataRow));
                if (aDataRow.contains("/13x13/"))
                    catalog.puzzles13x13.add(new String(aDataRow));
                if (aDataRow.contains("/15x15/"))
                    catalog.puzzles15x15.add(new String(aDataRow));
                if (aDataRow.contains("/extra/"))
                    catalog.extraPuzzles.add(new String(aDataRow));
            }
            myReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return catalog;
    }

    /**
     * The result is null when the file cannot be opened or read, and an empty array for an empty
     * file; callers test for null.
     */
    public String[] readLines() {
        File myFile;
        String aDataRow = "";
        Vector<String> v = new Vector();

        try {
            // this will reference only one file
            myFile = new File(context.getExternalFilesDir(null), fileName);
            BufferedReader myReader = new BufferedReader(
                    new FileReader(myFile));

            while ((aDataRow = myReader.readLine()) != null) {
                v.add(aDataRow);
            }
            myReader.close();
        } catch (IOException e) {
            Log.e("com.FileTest", "Unable to write to the TraceFile.txt file.");
            return null;
        }
        String data[] = new String[v.size()];
        data = v.toArray(data);
        return data;
    }

    /**
     * The whole first line containing "version" is returned, prefix included; the result is ""
     * when there is none or the file is unreadable.
     */
    public String readVersion() {
        File myFile;
        String aDataRow = "";

        try {
            // this will reference only one file
            myFile = new File(context.getExternalFilesDir(null), configFileName);
            BufferedReader myReader = new BufferedReader(
                    new FileReader(myFile));

            while ((aDataRow = myReader.readLine()) != null) {
                if (aDataRow.contains("version")) {
                    myReader.close();
                    return aDataRow;
                }
            }
            myReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Any existing file at path is replaced. An object that is not Serializable fails inside
     * writeObject, and the error is only printed.
     */
    public void savePuzzle(String path, Object _clues) {
        FileOutputStream fos;
        ObjectOutputStream oos;

        try {
            fos = context.openFileOutput(path, context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(_clues);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Rewrites the status field of the first record that contains name, then writes the whole file
     * back.
     */
    public void updateStatus(String name, String status)  // use name to find level
    {
        String[] lines = readLines();
        String[] field;
        String str1;
        String xx;

        // A file that cannot be read is left as it is, for nothing could be written back.
        if (lines == null)
            return;

        // Because the file is now empty, the later append through writeLines amounts to a full
        // overwrite.
        createFile(fileName, true); // delete old file, create new one

        if (lines != null) {
            int kk = lines.length;
            for (int i = 0; i < kk; i++) {
                if (lines[i].contains(name)) {
                    field = lines[i].split("[*]");
                    // The first four fields are rebuilt and the status is replaced, so
                    // "a*easy*9x9*12*0" with status "1" becomes "a*easy*9x9*12*1". A line with
                    // fewer than five fields throws here.
                    xx = field[0] + "*" + field[1] + "*" + field[2] + "*" + field[3] + "*";
                    str1 = new String();
                    // a status of "2" is never overwritten
                    if (!field[4].equals(status) && !field[4].equals("2")) {
                        str1 = xx + status;
                        lines[i] = new String(str1);
                    }
                    break; // only the first matching line is updated
                }
            }
        }

        // Every line is written back, whether or not one changed.
        writeLines(fileName, lines, true); // overwrite the file
    }

    /**
     * With cumulate true the text is appended, otherwise the file is truncated first. The media
     * scan runs only after a successful write.
     */
    public void writeText(String path, String aBuffer, boolean cumulate) {

        // this will reference only one file
        File myFile = new File(context.getExternalFilesDir(null), path);

        try {
            BufferedWriter myOutWriter = new BufferedWriter(
                    new FileWriter(myFile, cumulate));
            myOutWriter.write(aBuffer);

            myOutWriter.close();

            MediaScannerConnection.scanFile(context, new String[] { myFile.toString() }, null, null);


        } catch (IOException e) {
            Log.e("FileTest", "Unable to write to the TraceFile.txt file.");
        }
    }

    // write text line by line
    //
    public void writeLines(String path, String[] lines, boolean cumulate) {

        // this will reference only one file
        File myFile = new File(context.getExternalFilesDir(null), path);

        try {
            BufferedWriter myOutWriter = new BufferedWriter(
                    new FileWriter(myFile, cumulate));

            for (int i = 0; i < lines.length; i++) {
                // write the line and a newline
                myOutWriter.write(lines[i] + "\n");
            }
            myOutWriter.close();
            MediaScannerConnection.scanFile(context, new String[] { myFile.toString() }, null, null);

        } catch (IOException e) {
            Log.e("com.example.codewordsapp.FileTest",
                    "Unable to write to the TraceFile.txt file.");
        }
    }

    /**
     * The catalog is recreated empty, then written in a fixed order: the version line, then 9x9,
     * 11x11, 13x13 and 15x15 blocks. Each block has a header and one record per puzzle with a
     * starting status of 0. A directory that yields null is skipped. With reset, internal files
     * whose names lack ".cp" are deleted afterwards.
     */
    public void writeInitialData(String version, boolean reset) {
        String entry = null;


        createFile(fileName, true);

        AssetPuzzleLoader loader = new AssetPuzzleLoader(context);

        QuoteEntry data9[] = loader.loadDirectory("fillinnum/data_input/9x9");  // data_input
        QuoteEntry data11[] = loader.loadDirectory("fillinnum/data_input/11x11");
        QuoteEntry data13[] = loader.loadDirectory("fillinnum/data_input/13x13");
        QuoteEntry data15[] = loader.loadDirectory("fillinnum/data_input/15x15");

        entry = new String();
        // The first write does not append, so the file always starts with the version line.
        entry = "version:"+version +"\n";
        writeText(fileName, entry, false);

        if (data9 != null)
        {
            entry = "9x9\n";
            for (int i = 0; i < data9.length; i++)
                entry = entry + data9[i].toString()+"*0" + "\n";
            writeText(fileName, entry, true);
        }

        if (data11 != null)
        {
            entry = "11x11\n";
            for (int i = 0; i < data11.length; i++)
                entry = entry + data11[i].toString()+"*0" + "\n";
            writeText(fileName, entry, true);
        }

        entry = new String();
        if (data13 != null)
        {
            entry = "13x13\n";
            for (int i = 0; i < data13.length; i++)
                entry = entry + data13[i].toString()+"*0" + "\n";
            writeText(fileName, entry, true);
        }

        entry = new String();
        if (data15 != null)
        {
            entry = "15x15\n";
            for (int i = 0; i < data15.length; i++)
                entry = entry + data15[i].toString()+"*0" + "\n";
            writeText(fileName, entry, true);
        }


        if (reset) deleteOldFiles(true, ".cp");
    }

}
