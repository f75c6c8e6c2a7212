/*
 * Holds the words to find and shows them as a list sorted by length and then alphabetically,
 * striking through words flagged as not found. The constructor groups the input by length, orders
 * it and starts every word as found. setFound and clearSelection then change the flags, and
 * getView reads them, together with selectedWord, each time a row is drawn. Text size depends on
 * orientation and on the screen diagonal, and words containing the letter caption string are
 * styled as blue bold headings.
 */
package com.draralia.free_quotes.games.wordfindfree.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.free_quotes.DisplayUtils;
import com.draralia.free_quotes.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

public class WordListAdapter extends BaseAdapter {

	private Context context;
	private String [] words;
	private boolean[] found;
	/**
	 * Word drawn with a yellow background and bold text in getView; it starts as "*", and
	 * clearSelection sets it to empty.
	 */
	private String selectedWord ="*";
	
	@SuppressLint("UseSparseArrays")
	@SuppressWarnings("unchecked")
	public WordListAdapter(Context context, String [] words,int gridColumns,int listColumns, int gridSize) {
		this.context=context;
		int len = words.length;
		
		this.words = new String[len];
		this.found = new boolean[len];
		
		Vector <String []> ret = new Vector<String[]>();
		Map<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
	 
		Vector<String> currWords = null;
		// Save words in a map having key words length
		for(int i = 0; i < len; i++){
			
			try{
				// A null word throws here and is skipped. Duplicates are kept, so the list can
				// show the same word twice.
				int key = words[i].length();
				found[i] = true;
				currWords = map.get(key);
				if (currWords != null){
					currWords.add(words[i]);				 
				}
				else {
					currWords = new Vector<String>();
					currWords.add(words[i]);
				}
				map.put(key, currWords);			
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Lengths run in ascending order and each group uses the natural, case-sensitive String
		// order, so ["horse", "dog", "cat"] comes out as cat, dog, horse.
		TreeSet<Integer> sortedKeys = new TreeSet<Integer>(map.keySet()); // the natural, ascending order
		// Let's sort words by length..
		for (Integer key : sortedKeys) {
			currWords = map.get(key);
			Collections.sort(currWords);
			
			for(String word : currWords){
				String [] val = { word , new String("true")};
				ret.add(val); 
			}
		}
	
		// The arrays are rebuilt from the sorted list; every entry carries "true", so all words
		// start as found, which means no strikethrough.
		this.words = new String[ret.size()];
		this.found = new boolean[ret.size()];
		int count = 0;
		for(String[] entry : ret){
			if (entry[1].equals("true")) found[count] = true; // found
			this.words[count] = entry[0];
			count++;
		}
				
	}
		
	public String capitalize(String text){
		// Only the first character is upper-cased and the rest keeps its case, so "aPPle" becomes
		// "APPle".
		if (text.length() == 0) return text;
		return text.substring(0,1).toUpperCase() + text.substring(1);
	}
	
	/**
	 * reset all words, setting them found (i.e. do not show in strikethrough)
	 */
	public void clearSelection(){
		int wLen = words.length;
		
		selectedWord="";
		for (int i = 0; i < wLen; i++) {
			try{
				found[i] = true; // Found
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void setFound(String word, boolean fnd){
		for (int i = 0; i < words.length; i++){
			// The comparison ignores case and stops at the first match, so with duplicates only
			// the earliest copy is updated; an unknown word changes nothing.
			if (words[i].toLowerCase().equals(word.toLowerCase())){
				found[i] = fnd;
				break;
			}
		}
	}
	@Override
	public int getCount() {
		return words.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") @SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		View row;
		// A new row is inflated on every call, ignoring convertView, so each row starts from the
		// layout defaults.
		row = inflater.inflate(R.layout.simple_row, null);		
		TextView rowText = row.findViewById(R.id.rowTextView);
		String word = words[position];
		String txt = this.capitalize(word);
		rowText.setText(txt);
			
		int color = Color.WHITE;
		rowText.setBackgroundColor(color);	
		rowText.setTypeface(null,Typeface.NORMAL);
		rowText.setBackgroundColor(Color.parseColor("#FFFF99"));
		// A found flag of false means not yet found: the row gets a strikethrough here and a pale
		// text color at the end. The selected-word highlight applies only to found words.
		if (!found[position]) rowText.setPaintFlags(rowText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
		else {
			try{
				if (selectedWord != null){
					if ((word!=null) && (word.equals(selectedWord))){
						rowText.setBackgroundColor(Color.YELLOW);
						rowText.setTypeface(null,Typeface.BOLD);
					}
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
			
		}
		
		int diagonal = DisplayUtils.getScreenDiagonal(context);
		if (parent.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			
			if (diagonal < 7) {
				rowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		
				// On small portrait screens, text is 20dip, 16dip for 8 to 11 letters and 13dip
				// above that; for example, "encyclopedia" (12 letters) gets 13dip.
				if (word.length() >= 8) rowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, word.length() > 11 ? 13 : 16);
			}
			else {
				rowText.setTextAppearance(parent.getContext(),android.R.style.TextAppearance_Large);
				if (word.length() >= 9) rowText.setTextAppearance(parent.getContext(),android.R.style.TextAppearance_Medium);
			}
		}
		else {
			// Adjust text size to screen
			rowText.setTextAppearance(parent.getContext(),android.R.style.TextAppearance_Medium);
			if (word.length() >= 8) rowText.setTextAppearance(parent.getContext(),android.R.style.TextAppearance_Medium);
		}
	       
		// Format letter indicators
		if (word.contains(parent.getResources().getString(R.string.letter_caption))){
			if (diagonal >= 7) rowText.setTextAppearance(parent.getContext(),android.R.style.TextAppearance_Medium);
			else rowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			rowText.setTypeface(null,Typeface.BOLD);
			rowText.setTextColor(Color.BLUE);
			rowText.setFocusable(false);
		}
		
		if (!found[position]) {
			rowText.setTextColor(Color.parseColor("#FFEE99"));
		}
					
		
		return row;
	}

}
