/*
 * Holds a letter grid drawn as images. letters holds the text of each cell and cellImages holds
 * the drawable shown for it; both start from the puzzle's answers and are set to "*" where either
 * the answers or the word list block a cell. fitsWord and fillWord, with their Step forms, check
 * and then write a word over a span, and clearRange blanks a span. findWordSpans finds the spans
 * through a cell, while countMismatches and findWords read the grid back. getView shows only
 * cellImages, so a change to letters appears only once cellImages is updated too.
 */
package com.draralia.free_quotes.games.fillinnum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.games.fillinnum.model.Clue;
import com.draralia.free_quotes.games.fillinnum.model.Puzzle;

import java.util.HashMap;
import java.util.Map;

/**
 * Grid of letter images. letters[i] holds the player's entry and cellImages[i] its drawable id for
 * cell i (row * columns + column). "*" in puzzle.getWordList() marks a blocked cell.
 */
public class PuzzleGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Blank cells hold " " or "", and blocked cells hold "*". setLetters replaces the array, so
	 * its length can differ from cellImages.
	 */
	public String[] letters = null;
	/**
	 * Its length is what getCount reports, so whichever of initCells, setCells or setCellImages
	 * ran last decides how many cells the grid shows.
	 */
	private Integer[] cellImages = null;
	/**
	 * Size in pixels of each newly created cell view; changing it does not resize views already
	 * created.
	 */
	private int cellSize = 50;
	private Puzzle puzzle;	
	private Map<Integer,String> answers = new HashMap<Integer,String>();
	
	public PuzzleGridAdapter(Context c, Puzzle puzzle)
	{
		context = c;
		this.puzzle = puzzle;
		int cells = puzzle.getAnswers().length;
		letters=new String[cells];
		
		int i;
		for (i=0;i<cells; i++)
		{
			String inLetter = " ";
			inLetter = puzzle.getWordList()[i].toLowerCase();
			letters[i] = puzzle.getAnswers()[i];
			if (inLetter.equals("*"))
				letters[i] = "*";
		}
		// Must run here: getCount and getView read cellImages, which stays null until initCells
		// fills it.
		initCells();
	}
	
	/**
	 * Compares entries with puzzle.getWordList(), ignoring empty cells and blocked cells.
	 */
	public int countMismatches()
	{
		int mismatchCount = 0;
		int cells = letters.length;
		int i=0;
		for (i=0;i<cells; i++)
		{
			// Both sides are lowercased, so case never counts. Example: entries "C", " ", "x"
			// against "c", "a", "t" give 1, because the blank is skipped and "C" matches.
			String answer = letters[i].toLowerCase();
			String inLetter = " ";
			inLetter = puzzle.getWordList()[i].toLowerCase();
			if (!answer.equals(" ") && !answer.equals("") && !inLetter.equals("*")) {
			if (!answer.equals(inLetter))
			     mismatchCount++;
			}
		}
		return mismatchCount;
	}
	
	/**
	 * Pairs each position from startPosition to endPosition with the next character of word. It
	 * rejects only a cell that already holds a different letter; empty and blocked cells accept
	 * anything. Every position uses up a character, blocked ones included. An exception in a step,
	 * such as word running out of characters, is swallowed and that position counts as fitting.
	 * The comparison is case-sensitive. Example: cells "c", " ", "t" with "cat" give true; "c",
	 * "o", "t" give false.
	 */
	public boolean fitsWord(int startPosition, int endPosition, String word)
	{
		 String answer;
		 int i = startPosition;
		 int j = 0;
		 char[] wordArray = word.toCharArray();
		 
		 while(i<=endPosition)
		 {
			 try
			 {
				answer = String.valueOf(wordArray[j++]);
			    String cell = getLetter(i);
			    if (!cell.equals(" ") && !cell.equals("*") && !cell.equals("") && !cell.equals(answer)) return false;
			 }
			 catch (Exception ex)
			 {

			 }
			i++;	
		 }
		 return true;
	}
	
	/**
	 * Same check as fitsWord, but moving step cells at a time. With columns 5, start 2, end 12 and
	 * step 5, it checks cells 2, 7 and 12.
	 */
	public boolean fitsWordStep(int startPosition, int endPosition, String word, int step)
	{
		 String answer;
		 int i = startPosition;
		 int j = 0;
		 char[] wordArray = word.toCharArray();
		 
		 while(i<=endPosition)
		 {
			 try
			 {
				answer = String.valueOf(wordArray[j++]);
			    String cell = getLetter(i);
			    if (!cell.equals(" ") && !cell.equals("*") && !cell.equals("") && !cell.equals(answer)) return false;
			 }
			 catch (Exception ex)
			 {

			 }
			i+=step;	
		 }
		 return true;
	}
	
	/**
	 * Blanks both letters and cellImages for every non-blocked cell in the range, including
	 * letters that belong to crossing words. Indexes outside the arrays throw and are skipped.
	 */
	public void clearRange(int firstPos, int lastPos)
	{
		int i = firstPos;
		while(i<=lastPos)
		{
			try{
			   String inLetter = " ";
		       inLetter = puzzle.getWordList()[i].toLowerCase();
		     
			  if (!inLetter.equals("*"))
			  {
			    letters[i] = " ";
			    cellImages[i] = getImageResource(" ");
			  }
			 }
			 catch (Exception ex)
			 {}
			 i++;
		}
	}
	
	public void clearRangeStep(int firstPos, int lastPos, int step)
	{
		int i = firstPos;
		while(i<=lastPos)
		{
			try{
			    String inLetter = " ";
		        inLetter = puzzle.getWordList()[i].toLowerCase();
		     
			  if (!inLetter.equals("*"))
			  {
			    letters[i] = " ";
			    cellImages[i] = getImageResource(" ");
			  }
			 }
			 catch (Exception ex)
			 {}
			 i+=step;
		}
	}

	public String getLetter(int index)
	{
		return letters[index];
	}
	
	/**
	 * Maps an entry to a drawable by name through Resources.getIdentifier. Letter x becomes a_x, a
	 * blank or empty entry becomes empty, and "*" becomes black. getIdentifier returns 0 when no
	 * drawable has that name.
	 */
	public Integer getImageResource(String letter)
	{
		int id;
		String imageName = "drawable/" + "a_" + letter;
		if (letter.equals(" ") || letter.equals(""))
			imageName = "drawable/"+ "empty";
		if (letter.equals("*"))
			imageName = "drawable/"+ "black";

		id = context.getResources().getIdentifier(imageName, null, context.getPackageName());
		return id;
	}
	
	public int getCount() {
		return cellImages.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only newly created views get the cellSize layout. The tag is set on every call, so a
	 * recycled view always carries its current position.
	 */
	@SuppressLint("NewApi") public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		Integer pos;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(0, 0, 0, 0);
			pos = new Integer(position);
		} else {
			imageView = (ImageView) convertView;
		    pos = new Integer(position);
		}
		
		imageView.setTag(pos);
		imageView.setImageResource(cellImages[position]);
		return imageView;
	}
	
	/**
	 * Returns the across span (index 0) and the down span (index 1) through position. In each
	 * Clue, row holds the first cell index and column holds the last; a one-cell span becomes
	 * null. height equals columns, so the down walk assumes a square grid.
	 */
	public Clue[] findWordSpans(int position, int columns)
	{
		final Clue[] result = new Clue[2];
		int lowerBound = position;
		int upperBound = position;
		String letter = getLetter(lowerBound);
		String answer;
		String sAnswer = new String();
		int width = columns;
		int height = columns;
		boolean loop;
		
		 /* horizontal */
		 loop = true;
		 letter = getLetter(lowerBound);
		 answer = puzzle.getWordList()[lowerBound];
		 // Walks left while the column is above 0 and the entry is not "*". Only the starting
		 // cell's word-list value is checked, because answer is not reloaded. Landing on "*" steps
		 // back one cell. Example: columns 5, position 7, entries 5..9 "*", "a", " ", "b", "*":
		 // the walk reaches 5, sees "*", and starts at 6.
		 while (loop) {
			 if (lowerBound%columns > 0)
			 {
				 if (letter.equals("*") || answer.equals("*"))
				 {
					 loop = false;
					 if (letter.equals("*")) lowerBound++;
					 break;
				 } else {
					 lowerBound--;
					 letter = getLetter(lowerBound);
				 }
			 } else {
				 if (letter.equals("*")) lowerBound++;
				 loop = false;
			 }
		 }
		 
		 result[0] = new Clue();
		 result[0].row=lowerBound;
		 result[0].column=lowerBound;
		 
		 loop = true;
		 // Extends right until a "*" or the start of the next row (i % columns == 0). In the
		 // example it takes 7 and 8 and stops at 9, so the span is 6..8.
		 int i = result[0].row+1;
		 while (loop) {
			 if (i%columns != 0)
			 {
				 letter = getLetter(i);
				 if (letter.equals("*"))
				 {
					 loop = false;
				 } else {
					 result[0].column++;
					 i+=1;
				 }
			 } else
				 loop = false;
		 }
		 
		 if (result[0].column==result[0].row)
			 result[0]=null;

		 /* vertical */
		 upperBound = position;
		 letter = getLetter(upperBound);
		 answer = puzzle.getWordList()[upperBound];
		 loop = true;
		 upperBound = position;
		 while (loop) {
			 // Moves up one row at a time until it reaches row 0 or a "*" entry, or finds the
			 // starting cell blocked in the word list. Stopping on "*" steps back down one row.
			 if (upperBound>=width && !letter.equals("*") && !answer.equals("*") && upperBound >= 0)
			 {
				 upperBound-=width;
				 letter = getLetter(upperBound);
			 } else {
				 if (letter.equals("*")) upperBound+=width;
				 loop = false;
			 }
		 }
		 
		 result[1] = new Clue();
		 result[1].row=upperBound;
		 result[1].column=upperBound;
		 
		 loop = true;
		 // Extends down while inside width * height cells and neither the entry nor the word list
		 // is "*". Example: columns 5, start 2, cell 17 blocked: end becomes 7, then 12, giving
		 // the span 2..12.
		 i = result[1].row+width;
		 while (loop) {
			 if (i<(width * height))
			 {
				 answer = puzzle.getWordList()[i];
				 letter = getLetter(i);
				 if (letter.equals("*") || answer.equals("*"))
				 {
					 loop = false;
					 break;
				 }
				 result[1].column=i;
				 i+=width;
			 } else
			 { 
				 loop = false;			 
			 }
		 }
		 
		 if (result[1].column==result[1].row)
			 result[1]=null;
		 

		 return result;
		 }
	
	/**
	 * Writes nothing and returns false unless fitsWord accepts the lowercased word. Unlike
	 * fitsWord, cells blocked in the word list are skipped without using up a character.
	 * Characters are written in the case given. If word is shorter than the span, the remaining
	 * cells stay as they are.
	 */
	public boolean fillWord(int startPosition, int endPosition, String word)
	{
		 String answer;
		 int i = startPosition;
		 int j = 0;
		 char[] wordArray = word.toCharArray();
		 if (!fitsWord(startPosition, endPosition, word.toLowerCase())) return false;
		 
		 while(i<=endPosition)
		 {
			 try{
		        String inLetter = " ";
		        inLetter = puzzle.getWordList()[i].toLowerCase();
		     
			    if (inLetter.equals("*"))
			    {
				  i++;
				  continue;
			    }
			 }
			 catch (Exception ex)
			 {
				i++;
				continue;
			 }
			 try
			 {
				answer = String.valueOf(wordArray[j++]);
			    letters[i] = answer;
			    cellImages[i] = getImageResource(answer);
			 }
			 catch (Exception ex)
			 {
			
			 }
			 i++;	
		 }
		 return true;
	}
	
	/**
	 * Step form of fillWord, paired with fitsWordStep. A blocked cell is skipped by a whole step,
	 * so the next character lands step cells further on.
	 */
	public boolean fillWordStep(int startPosition, int endPosition, String word, int positionStep)
	{
		 String answer;
		 int i = startPosition;
		 int j = 0;
		 char[] wordArray = word.toCharArray();
		 if (!fitsWordStep(startPosition, endPosition, word.toLowerCase(), positionStep)) return false;
		 
		 while(i<=endPosition)
		 {
			 try{
		        String inLetter = " ";
		        inLetter = puzzle.getWordList()[i].toLowerCase();
		     
			    if (inLetter.equals("*"))
			    {
				  i+=positionStep;
				  continue;
			    }
			 }
			 catch (Exception ex)
			 {
				i+=positionStep;
				continue;
			 }
			 try
			 {
				answer = String.valueOf(wordArray[j++]);
			    letters[i] = answer;
			    cellImages[i] = getImageResource(answer);
			 }
			 catch (Exception ex)
			 {
			
			 }
			 i+=positionStep;
		 }
		 return true;
	}
	
	/**
	 * Rebuilds cellImages from the answers and rewrites letters to match, lowercased, with "*"
	 * where either source blocks the cell; any player entries are replaced. A cell that throws is
	 * printed and left unset.
	 */
	public void initCells()
	{
		int cells = puzzle.getAnswers().length;
		cellImages = new Integer[cells];
		int i;
		for (i=0;i<cells; i++)
		{
			try {
			    String letter = puzzle.getAnswers()[i].toLowerCase();
			    String inLetter = puzzle.getWordList()[i].toLowerCase();
			    if (letter.equals("*") || inLetter.equals("*"))
			    {
					cellImages[i] = R.drawable.black;
					letters[i] = "*";
				} else {
			        letters[i] = letter;
			        cellImages[i] = getImageResource(letter);
			    }
			 } catch (Exception ex)
			 {
			    ex.printStackTrace();
			 }
			}
	}
	
	/**
	 * Rebuilds both arrays from one name per cell. cellImages takes imageNames' length, while
	 * letters is written in place and keeps its own length. setCellImages below gives the same
	 * result.
	 */
	public void setCells(String[] imageNames)
	{
		int cells = imageNames.length;
		cellImages = new Integer[cells];
		int i;
		for (i=0;i<cells; i++)
		{
			try {
			    String letter = imageNames[i].toLowerCase();
			    String inLetter = " ";
			    inLetter = puzzle.getWordList()[i].toLowerCase();
			    if (letter.equals("*") || inLetter.equals("*"))
			    {
					cellImages[i] = R.drawable.black;
					letters[i] = "*";
					continue;
				}
			    letters[i] = letter;
			    cellImages[i] = getImageResource(letter);
			 } catch (Exception ex)
			 {
			    ex.printStackTrace();
			 }
			}
	}
	
	public void setCellSize(int size)
	{
		cellSize = size;
	}
	 
	public void setCellImages (String[] imageNames)
	{
		int cells = imageNames.length;
		cellImages = new Integer[cells];
		int i;
		for (i=0;i<cells; i++)
		{
			try {
			    String letter = imageNames[i].toLowerCase();
			    String inLetter = " ";
			    inLetter = puzzle.getWordList()[i].toLowerCase();
			    if (letter.equals("*") || inLetter.equals("*"))
			    {
					cellImages[i] = R.drawable.black;
					letters[i] = "*";
				} else {
			        cellImages[i] = getImageResource(letter);
			        letters[i] = letter;
			    }
			 } catch (Exception ex)
			 {
			    ex.printStackTrace();
			 }
			}
	}
	
	/**
	 * Replaces letters with imageNames, keeping their case and forcing "*" where the word list
	 * blocks a cell. cellImages is not touched, so the grid keeps its old images until setCells or
	 * setCellImages runs.
	 */
	public void setLetters(String[] imageNames)
	{
		int cells = imageNames.length;
		letters = new String[cells];
		int i;
		for (i=0;i<cells; i++)
		{
		    String letter = imageNames[i];
		    String inLetter = puzzle.getWordList()[i].toLowerCase();
			letters[i] = letter;
			if (inLetter.equals("*"))
				letters[i] = "*";
		}
	}
	
	/**
	 * Lists every complete word in cells, a size x size grid in row-major order. A word is a run
	 * of two or more non-"*" entries containing no " ". Keys are the uppercased words; each Clue
	 * holds the first cell index in row and the last in column. Across words get solved true and
	 * down words solved false. Equal words share a key, so a down word replaces a matching across
	 * word.
	 */
	public Map<String,Clue> findWords(String[] cells, int size)
	{
		Map<String,Clue> result = new HashMap<String,Clue>();
		String word="";
		int startNum=0;
		int i,j;
		
		for (i=0; i < cells.length; i++)
		 {
			// Inside a row, a "*" ends the current run. The first cell of each row instead flushes
			// the previous row's run and starts a new one.
			if ( i % size != 0) {
				if (!cells[i].equals("*"))
				{
					if (word.length()==0) startNum = i;
					word+= cells[i];
				}
				else
				{

					if (word.length()>1 && !word.contains(" "))
					{		
					   Clue clue = new Clue();
					   clue.solved = true;
					   clue.text = new String(word);
					   clue.row = startNum;
	   				   clue.column = startNum+word.length()-1;
					   result.put(word.toUpperCase(), clue);
					}
					startNum = i;
					word="";
				}
			} else {
				if (!word.equals("") && !word.equals('*'))
				  if (word.length()>1 && !word.contains(" "))
				    {
					   Clue clue = new Clue();
					   clue.solved = true;
					   clue.text = new String(word);
					   clue.row = startNum;
					   clue.column = startNum+word.length()-1;
					   result.put(word.toUpperCase(), clue);
					   word="";
					   startNum=i;
				    } else
				    {
				    	startNum=i;
				    	word="";
				    }
				if (!cells[i].equals("*"))
				{
					word = cells[i];
					startNum = i;
				}

			}
		 }
		
		if (!word.equals("") && word.length()>1 && !word.contains(" "))
		{
			Clue clue = new Clue();
			clue.solved=true;
		    clue.text= new String(word);
		    clue.row = startNum;
	  	    clue.column = startNum+word.length()-1;
			result.put(word.toUpperCase(), clue);
		}
		
		// Down pass: index j + i*size walks column j from top to bottom, and the end index grows
		// by size per letter. Example: size 4, with "c", "a", "t", "*" at 1, 5, 9, 13, gives CAT
		// from 1 to 9.
		for (j=0; j < size; j++)
		{ 
			 word="";
		     startNum=0;
			 for (i=0; i < size; i++)
			  {
				int index = j + i*size;
				if (!cells[index].equals("*"))
				{
					if (word.length()==0) startNum = index;
					word+= cells[index];
				}
				else
				{
					if (word.length()>1 && !word.contains(" "))
					{
						Clue clue = new Clue();
						clue.solved=false;
					    clue.text= new String(word);
					    clue.row = startNum;
	  				    clue.column = startNum+(word.length()-1)*size;
						result.put(word.toUpperCase(), clue);
					}
					word="";
				}
			}
			if (!word.equals("") && word.length()>1 && !word.contains(" "))
		    {
				Clue clue = new Clue();
				clue.solved=false;
			    clue.text= new String(word);
			    clue.row = startNum;
	  	        clue.column = startNum+(word.length()-1)*size;
				result.put(word.toUpperCase(), clue);
			}

	      }
		
		if (!word.equals("") && word.length()>1 && !word.contains(" "))
		{
			Clue clue = new Clue();
			clue.solved=false;
		    clue.text= new String(word);
		    clue.row = startNum;
  	        clue.column = startNum+(word.length()-1)*size;
			result.put(word.toUpperCase(), clue);
		}
		
		return result;
	}
	 
}
