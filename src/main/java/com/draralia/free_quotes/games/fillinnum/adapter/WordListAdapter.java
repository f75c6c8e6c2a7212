/*
 * Lays out the words as entries for a grid of cols columns. Words are grouped by length, shortest
 * group first and alphabetical within a group. Each group starts with a "<length> <letter
 * caption>" header padded to a full row, and its last row is padded with blanks. enabled marks
 * words still available and selectedWord marks the highlighted one; getView styles each entry from
 * these states and the screen size and orientation.
 */
package com.draralia.free_quotes.games.fillinnum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

public class WordListAdapter extends BaseAdapter {
	private Context context;
	private String[] words;
	private boolean[] enabled;
	private String selectedWord = "*";
	private int columns;

	public WordListAdapter(Context c, String[] puzzleNames, int cellSize, int cols)
	{
		// Keep a reference to the hosting activity's context
		context = c;

	    // Replaced by the full grouped list at the end of the constructor.
	    words = new String[puzzleNames.length];
	    enabled = new boolean[puzzleNames.length];
	    columns = cols;
	    int i;
	    
	    Vector<String[]> allWords = new Vector<String[]>();
	    Map<Integer,Vector<String>> groupedByLength = new HashMap<Integer,Vector<String>>();

	    for (i=0; i< puzzleNames.length; i++)
	    	try{
	       		 int wordLength = puzzleNames[i].length();
	        	 enabled[i] = true;
	        	 // This local words is the group for wordLength, not the field. put is needed for
	        	 // a new group; for an existing group it stores the same vector again.
	        	 Vector<String> words = groupedByLength.get(wordLength);
		  	     if (words != null)
		  	    	 words.add(puzzleNames[i]);
		  	     else
		  	     { 
		  	    	 words = new Vector<String>();
		  	    	 words.add(puzzleNames[i]);
		  	     }
		  	     groupedByLength.put(wordLength, words);
	      }
	      catch (Exception ex)
	      {
	       	 ex.printStackTrace();
	      }

          TreeSet<Integer> ts = new TreeSet<Integer>(groupedByLength.keySet());
          for (Integer key : ts)
          {
       		 Vector<String> vs = groupedByLength.get(key);
        	 Collections.sort(vs);
        	
       	     String divider = key.toString();
        	 divider += " " +  context.getResources().getString(R.string.letter_caption);
        	
       		 Iterator<String> vsItr = vs.iterator() ;
       		 allWords.add(new String[]{divider, "true"});
       		 // Words in the group's last row. Example: cols 3 and four words give last 1. That
       		 // makes a header plus two blanks, four words, then two blanks: nine entries.
       		 int last = vs.size() % columns;
        	
       		 for (int j=1; j < columns; j++)
       		 {
      	         allWords.add(new String[]{new String(" "), new String("true")});
        	 }
      	     while(vsItr.hasNext())
        	 {
      	         allWords.add(new String[]{new String(vsItr.next()), new String("true")}); 
        	 }
      	     if(last != 0)
      		 {
        		 for (int j=0; j < columns - last; j++)
        	     {
      	            allWords.add(new String[]{new String(" "), new String("true")});
        	     }
      		 }
		 }
         words = new String[allWords.size()];
         enabled = new boolean[allWords.size()];
         
         i=0;
         for (String[] s : allWords)
          {

    		    if (s[1].equals("true"))
    		    	enabled[i] = true;
    		    words[i] = new String(s[0]);
    		    i++;
          }
	}
	
	/**
	 * Matches case-insensitively and changes only the first matching entry.
	 */
	public void setWordEnabled(String word, boolean enable) {
		int i;
		for (i = 0; i < words.length; i++)
		{
			try
		    {
				if (words[i].toLowerCase().equals(word.toLowerCase()))
				{
					enabled[i] = enable;
					break;
				}
		    }
		    catch (Exception ex)
		    {
		    }
		}
		
	}
	
	public void setHighlighted(boolean b) {
		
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

	/**
	 * Also clears the selection to "".
	 */
	public void enableAll() {
		int count = words.length;
		int i;
		selectedWord="";
		for (i = 0; i < count; i++)
		{
			 try
		     {
		         enabled[i] = true;
		     }
		     catch (Exception ex)
		     {
		    	 ex.printStackTrace();
		     }
		}
	}

	
	public void setSelectedWord(String word) {
		selectedWord = word;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	TextView tv;
    	// Needs an Activity context; a fresh simple_row is inflated for every position.
    	LayoutInflater inflater = ((Activity) context).getLayoutInflater();
    	View view = new View(context);
    	view = inflater.inflate(R.layout.simple_row, null);
    	
        tv = (TextView)
        view.findViewById(R.id.rowTextView);
        String word = words[position];
        tv.setText(word);
        tv.setBackgroundColor(Color.WHITE);
        tv.setTypeface(null, Typeface.NORMAL);
        
        // A disabled word is struck through, blue if it is the selected word and light grey
        // otherwise.
        if (!enabled[position])
        {
        	tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        	if (word.equals(selectedWord))
        		tv.setTextColor(Color.BLUE);
        	else
        		tv.setTextColor(Color.LTGRAY);
        }
        else
        {
        	// An enabled selected word gets a yellow background and bold text.
        	try{
		        if (selectedWord != null) 
		        	if (word != null)
		        		if (word.equals(selectedWord))
		        		{
		                    tv.setBackgroundColor(Color.YELLOW);
		                    tv.setTypeface(null, Typeface.BOLD);
		        		}
        	}
          catch (Exception ex)
          {
        	  ex.printStackTrace();
          }
        }
        
        // Sizing depends on DisplayUtils.getScreenDiagonal compared with 7, and on orientation.
        // Portrait below 7 uses 20dip, reduced to 15 for 8 or 9 letters, 14 for 10 to 12 letters
        // and 12 beyond that; an 11-letter word gets 14.
        int diag = DisplayUtils.getScreenDiagonal(context);
        Resources r = parent.getResources();
        Configuration c = r.getConfiguration();
        if (c.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	
        	if (diag<7)
            {
    		    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);            
        	    if (word.length() >=8)
        	    {
        		   float textSize = 15;
        		   if (word.length() > 9)
        		       if (word.length()>12)
        			       textSize=12;
        		       else
        			       textSize=14;
        		   tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        	    }
            }
        	else
        	{
          	    // Larger portrait screens use the Large appearance, or Medium from 9 letters, and
          	    // the highlight is applied again afterwards.
          	    tv.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Large);

        	    if (word.length() >=9)
        		{
        			
                   tv.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
        		}
           
                try{
        	        if (selectedWord != null) 
        	          if (word != null)
        		        if (word.equals(selectedWord))
        		        {
                          tv.setBackgroundColor(Color.YELLOW);
                          tv.setTypeface(null, Typeface.BOLD);
        		        }
                }
                catch (Exception ex)
                {
        	      ex.printStackTrace();
                }
        	}  
        } else {
        	
          	// Landscape uses Medium, or Small from 8 letters.
          	tv.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);

        	if (word.length() >=8)
        	{
        		tv.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Small);
            }
            
            try{
    	        if (selectedWord != null) 
    	          if (word != null)
    		        if (word.equals(selectedWord))
    		        {
                       tv.setBackgroundColor(Color.YELLOW);
                       tv.setTypeface(null, Typeface.BOLD);
    		        }
            }
            catch (Exception ex)
            {
        	    ex.printStackTrace();
            }
        }	
        // A text appearance above also sets the text colour, so a disabled word's colour is set again.
        if (!enabled[position])
        	tv.setTextColor(word.equals(selectedWord) ? Color.BLUE : Color.LTGRAY);
        
        // Any entry whose text contains the letter caption is styled as a group header: bold blue,
        // 18dip on small screens, and not focusable.
        if (word.contains(parent.getResources().getString(R.string.letter_caption)))
        {
        	if (diag < 7)
        	   tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        	else
        		tv.setTextAppearance(parent.getContext(), android.R.style.TextAppearance_Medium);
        	
        	tv.setTypeface(null, Typeface.BOLD);
        	tv.setTextColor(Color.BLUE);
        	tv.setFocusable(false);
        }
        return view;
    }
	
}
