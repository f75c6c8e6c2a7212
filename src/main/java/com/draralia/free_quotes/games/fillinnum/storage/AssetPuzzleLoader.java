/*
 * AssetPuzzleLoader turns one puzzle asset text file into a Puzzle. loadEntry reads the file line
 * by line and tests each line against every key marker, so one line can feed several fields, and a
 * later line with the same key overwrites an earlier one. After the last line it builds the Puzzle
 * from the collected values. It returns null when the asset cannot be opened or a read fails.
 */
package com.draralia.free_quotes.games.fillinnum.storage;

import android.content.Context;
import android.content.res.AssetManager;

import com.draralia.free_quotes.data.QuoteEntry;
import com.draralia.free_quotes.games.fillinnum.model.Puzzle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;

public class AssetPuzzleLoader extends com.draralia.free_quotes.data.AssetLoader implements Serializable {

   public AssetPuzzleLoader(Context context) {
      super(context);
   }

   @Override
   public QuoteEntry loadEntry(String file) {
      AssetManager am = context.getAssets();

      InputStream is;
      BufferedReader myReader;
      StringBuffer combinedString = new StringBuffer();
      HashSet<String> words = new HashSet();
      String aLine;
      // These defaults survive when a key is missing: empty arrays, null strings and a count of
      // "0".
      String data[] = {};
      String paroleWords[] = {};
      String solutionWords[] = {};
      String startWords[] = {};
      String size = null;
      String difficulty = null;
      String puzzleId = null;
      String text = null;   // phrase
      String timeCount = "0";
      String author = null;
      boolean timeMode = false;

     Puzzle entry = null;

      try {
         is = am.open(file);
      } catch (IOException e) {
         e.printStackTrace();
         return entry;
      }

      try {

         myReader = new BufferedReader(new InputStreamReader(is));

         if (is != null) {

            while ((aLine = myReader.readLine()) != null) {

               // The line is split on commas and the key is stripped from the first element only,
               // as are all hyphens in it; "start=A-B,C" gives ["AB", "C"].
               if (aLine.contains("start=")) {
                  startWords = aLine.split("[,]");
                  startWords[0] = startWords[0].replaceAll("start=", "");
                  startWords[0] = startWords[0].replaceAll("-", "");
               }

               // Only the text before the first comma is kept, so "size=9x9,x" gives "9x9".
               if (aLine.contains("size=")) {
                  data = aLine.split("[,]");
                  size = data[0].replaceAll("size=", "");
               }

               if (aLine.contains("puzzleId=")) {
                  data = aLine.split("[,]");
                  puzzleId = data[0].replaceAll("puzzleId=", "");
               }

               if (aLine.contains("solution=")) {
                  data = aLine.split("[,]");
                  solutionWords = aLine.split("[,]");
                  // Unlike start and parole, hyphens are kept in the solution words.
                  solutionWords[0] = solutionWords[0].replaceAll("solution=", "");
                  Collections.addAll(words, solutionWords);
               }

               if (aLine.contains("parole=")) {
                  data = aLine.split("[,]");
                  paroleWords = aLine.split("[,]");
                  paroleWords[0] = paroleWords[0].replaceAll("parole=", "");
                  paroleWords[0] = paroleWords[0].replaceAll("-", "");
               }

               if (aLine.contains("difficulty=")) {
                  data = aLine.split("[,]");
                  difficulty = data[0].replaceAll("difficulty=", "");
               }


               // The phrase is the text between the first and second '='. A phrase containing '='
               // is cut there, and a line ending in "frase=" throws an index error that is caught,
               // leaving text unchanged.
               if (aLine.contains("frase=")  )   // the phrase is split on '=' rather than ','
               {
                  try {
                     text = aLine.split("[=]")[1];
                     text = text.replaceAll("frase=", "");
                  }  catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               if (aLine.contains("autore=")) {
                  data = aLine.split("[,]");
                  author = data[0].replaceAll("autore=", "");
               }

               if (aLine.contains("definizioni=")) {
                  data = aLine.split("[%]");
                  data[0] = data[0].replaceAll("definizioni=", "");
                  data[0] = data[0].replaceAll("-", "");
               }

               // Any value counts, since only the presence of the key is tested.
               if (aLine.contains("timeMode=")) {
                  timeMode = true;
               }

               if (aLine.contains("timeCnt=")) {
                  data = aLine.split("[,]");
                  timeCount = data[0].replaceAll("timeCnt=", "");
               }


               combinedString.append(aLine + "\n");
            }

            is.close();
            // The puzzle is built only after the whole file has been read, so every setter gets
            // the last value seen for its key.
            entry = new Puzzle(file);

            entry.setWordList(solutionWords);
            entry.setLines(startWords);
            entry.setTitle(size);
            entry.setCategory(difficulty);
            entry.setSubtitle(puzzleId);
            entry.setAnswers(paroleWords);
            entry.setText(text);
            entry.setAuthor(author);
            entry.setLocked(timeMode); // carries the timeMode flag
            entry.setCountText(timeCount);
            // The save name joins id and size, for example id "12" and size "9x9" give
            // "12_9x9.txt"; a missing key shows up as "null" in the name.
            entry.setSource(puzzleId + "_" + size + ".txt");
         }
      } catch (IOException e) {
         e.printStackTrace();
            System.out.println(e.toString());
      }

      return entry;
   }

}
