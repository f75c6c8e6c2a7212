package com.draralia.free_quotes.games.wordfindfree.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.free_quotes.R;
import com.draralia.free_quotes.games.wordfindfree.model.FoundWord;
import com.draralia.free_quotes.games.wordfindfree.model.WordFindPuzzle;

/**
 * Adapter for a square letter grid stored row by row, with columns cells per row. A letter "0"
 * marks a blank cell that ends words; every other cell carries a background and a state.
 */
public class LetterGridAdapter extends BaseAdapter{

	private Context context;
	private WordFindPuzzle puzzle;
	private int cellHeight = 50;
	private Integer [] cellBackgrounds = null;
	private String [] letters = null;
	private final int columns;
	private int textSize;
	int letterCount;
	public int [] states = null;
	 
	public LetterGridAdapter (Context context, WordFindPuzzle puzzle){
		this.context = context;
		this.puzzle = puzzle;
		// Derived once from the default height: 50 * 1.2 = 60 px. setCellHeight does not change
		// it.
		this.textSize = (int)(cellHeight * 1.2);
		letterCount = puzzle.getLines().length;
		letters = new String[letterCount];
		for(int i=0; i<letterCount; i++){
			letters[i] = puzzle.getLines()[i];
		}
		// Throws NumberFormatException when the size is not a plain integer. Later code assumes
		// the grid holds columns * columns cells.
		this.columns = (int)Integer.parseInt(this.puzzle.getTitle());
		initCells();
	}

	@Override
	public int getCount() {
		// Follows cellBackgrounds, which initCells, restoreState and setLetters reallocate.
		return cellBackgrounds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.casella, parent, false);
			// Only newly inflated views get the height, so a recycled view keeps the height it was
			// inflated with.
			convertView.getLayoutParams().height = cellHeight;
		}		
		TextView letterText = convertView.findViewById(R.id.lettera_txt);
		letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		letterText.setText(letters[position].toUpperCase());
		
		// A positive state overrides the stored background, and states above 3 draw like state 2.
		// A state of 0 or below shows cellBackgrounds, or no background where its entry is null
		// (a blank cell).
		if (states[position] > 0){
			int border = 0;
			switch(states[position]) {
				case 0: border = R.drawable.bordergrid_1; 	 break;
				case 1: border = R.drawable.bordergrid_sel; break;
				case 2: border = R.drawable.bordergrid_sel1;break;
				case 3: border = R.drawable.bordergrid_sel2;break;
				default: border = R.drawable.bordergrid_sel1;break;
			}
			convertView.setBackgroundResource(border);
		}
		else convertView.setBackgroundResource(cellBackgrounds[position] == null ? 0 : cellBackgrounds[position]);
		return convertView;
	}
	
	private int abs(int x){
		if (x < 0) x *= -1;
		return x;
	}
	
	/**
	 * Finds the whole word included
	 * @param startCell
	 * @param columns count
	 * @return
	 */
	public FoundWord [] findWordBounds(int startCell, int columns){
	
		// Index 0 holds the horizontal run through startCell and index 1 the vertical run. row is
		// the first cell index and column the last. A run of one letter gives null. Example with 5
		// columns, cells 5 and 9 blank and cells 6 to 8 letters: startCell 7 gives row 6, column
		// 8.
		FoundWord [] coords = new FoundWord[2];

		String letter = letterAt(startCell);
		int currCell = startCell;
		//////////////////
		// Orizzontale
		 while((currCell % columns) > 0 && (!letter.equals("0"))){
			currCell--;
			letter = letterAt(currCell);
		}
		 // The walk stops on the blank, so step forward onto the first letter. A stop at column 0
		 // keeps that cell.
		 if (letter.equals("0")) currCell++;
		
		 coords[0] = new FoundWord();
		 coords[0].row = currCell;
		 coords[0].column = currCell;
		 currCell=coords[0].row+1;
		 // Stops before wrapping into the next row, or at a blank.
		 while((currCell % columns) != 0 && !letterAt(currCell).equals("0")){
			coords[0].column++;	
			currCell++;
		}
		// Controlla se presenta una sola lettera
		 if (coords[0].column == coords[0].row) coords[0] = null;

		 ////////////
		 // Verticale
		 currCell=startCell;
		 letter = letterAt(currCell);
		 while((currCell >= columns) && !letter.equals("0") && currCell >= 0){
			currCell -= columns;
			letter = letterAt(currCell);
		}
		 // Step back down from the blank onto the topmost letter.
		 if (letter.equals("0")) currCell += columns;
		 
		 coords[1] = new FoundWord();
		 coords[1].row = currCell;
		 coords[1].column = currCell;
		 
		 int max = columns * columns;
		 currCell=coords[1].row+columns;
		 // column ends as the index of the lowest letter, not a row count.
		 while((currCell < max) && !letterAt(currCell).equals("0")){ 		 	
			coords[1].column = currCell;
			currCell += columns; 		 	
		}
		 // Controlla se presenta una sola lettera
		 if (coords[1].column == coords[1].row) coords[1] = null;
		
		return coords;
	}
	
	/**
	 * initialize cells
	 */
	public void initCells(){
		// Lowercases every letter and resets all states to 0. Blank cells get no background, so
		// their entry stays null. A failing cell is logged and skipped.
		int len = 0;
		len = puzzle.getLines().length; 		
		cellBackgrounds = new Integer[len];
		states = new int[len];
		for(int i=0; i< len; i++){
			try{
				String c = puzzle.getLines()[i].toLowerCase();
				states[i] = 0;
				if (c.equals("0")) letters[i] = "0";
				else {
					letters[i] = c;
					cellBackgrounds[i] = R.drawable.bordergrid_1;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Restore the state of the grid loading a previously saved states array
	 * @param savedStates
	 */
	public void restoreState(int [] savedStates){
		// States come from savedStates and letters from the current grid. A cell beyond
		// savedStates' length fails before its background is set, so it keeps state 0 and a null
		// background.
		cellBackgrounds = new Integer[letterCount];
		this.states = new int[letterCount];
		for(int i=0; i<letterCount ; i++){
			try{
				String c = letters[i].toLowerCase();
				this.states[i] = savedStates[i];
				if (c.equals("0")) letters[i] = "0";
				else {
					letters[i] = c;
					cellBackgrounds[i] = R.drawable.bordergrid_1;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 1 is used for row marks, 2 for column marks and 3 by getLineText. Anything above 3 maps like
	 * 2.
	 */
	private Integer cellDrawable(int type){
		switch(type){
			case 0 : return R.drawable.bordergrid_1;
			case 1 : return R.drawable.bordergrid_sel;
			case 2 : return R.drawable.bordergrid_sel1;
			case 3 : return R.drawable.bordergrid_sel2;
			default: return R.drawable.bordergrid_sel1;
		}
	}
	
	
	/**
	 * Reset a row range changing the cell border
	 * @param start
	 * @param end
	 */
	public void resetRange(int start, int end){
		// The ends are swapped so either drag direction works, and both are inclusive. Indexes
		// outside the grid throw in letterAt and are skipped.
		int rowStart = start;
		int rowEnd = end;
		if (rowStart > rowEnd){
			rowStart = end;
			rowEnd = start;
		}
		for(int i=rowStart;i <= rowEnd;i++){
			
			try{
				letterAt(i);
				cellBackgrounds[i] = R.drawable.bordergrid_1;
			}
			catch (Exception e){
			}
		}
	}
	
	/**
	 * set a range of cell highlighted
	 * @param start
	 * @param end
	 */
	public void highlightRange(int start, int end){
		// No swap here, so a start after the end highlights nothing.
		int rowStart = start;
		int rowEnd = end;
		for(int i=rowStart;i <= rowEnd;i++){
			try{
				cellBackgrounds[i] = cellDrawable(1);
			}
			catch (Exception e){
			}
		}
	}	
	
	/**
	 * Highlights a GridView range of columns
	 * @param columnStart
	 * @param columnEnd
	 */
	public void highlightColumn(int columnStart, int columnEnd){
		// Steps down one row at a time, so columnEnd is the last cell index, not a count. With
		// 5 columns, 2 to 17 highlights cells 2, 7, 12 and 17.
		for(int i=columnStart;i <= columnEnd;i+=columns){
			try{
				cellBackgrounds[i] = cellDrawable(2);
			}
			catch (Exception e){
			}
		}
	}
	
	// Build a column string
	public String columnText(int columnStart, int columnEnd){ 
		StringBuilder sb = new StringBuilder();
		// Out-of-range cells are skipped; blank cells add "0".
		for(int i=columnStart;i <= columnEnd;i+=columns){
			try{
				sb.append(this.letters[i]);
			}
			catch (Exception e){
			}
		}
		return sb.toString();
	}
	
	// Build a row string
	public String rowText(int rowStart, int rowEnd){ 
		StringBuilder sb = new StringBuilder();
		// Both ends are cell indexes and inclusive.
		for(int i=rowStart;i <= rowEnd;i++){
			try{
				sb.append(this.letters[i]);
			}
			catch (Exception e){
			}
		}
		return sb.toString();
	}
		
	// Reset a column
	public void resetColumn(int columnStart, int columnEnd){
		int startPos = columnStart;
		int endPos = columnEnd;
		// Let's handle selection done in different order
		if (startPos > endPos){
			startPos = columnEnd;
			endPos = columnStart;
		}
		for(int i=startPos;i <= endPos;i+=columns){
			try{
				cellBackgrounds[i] = R.drawable.bordergrid_1;
			}
			catch (Exception e){
			}
		}
	}
	
	/**
	 * Set Adapter Grid cells
	 * @param gridCells
	 * @param clean
	 */
	public void setLetters(String [] gridCells, boolean clean){
		// Only backgrounds are resized. letters keeps its length, so extra grid cells fail and are
		// skipped. States are left as they are.
		cellBackgrounds = new Integer[gridCells.length];
		for(int i=0; i< gridCells.length; i++){
			try {
				String character = gridCells[i].toLowerCase();
				if (character.equals("0")){
					letters[i] = "0";
				}
				else {
						if (clean && !character.equals("") && !character.equals(" ")) cellBackgrounds[i] = cellDrawable(0);
						else cellBackgrounds[i] = R.drawable.bordergrid_1;
					letters[i] = character; // Save the character!
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public void setStates(int [] states){
		int len = states.length; 		
		// Copies into the existing array; a source longer than that array throws.
		System.arraycopy(states, 0, this.states, 0, len);
	}
	
	public void setState(int cell, int state){
		states[cell] = state;
	}
	
	// Set a row range changing the cell border
	public void markRange(int startPos, int endPos){
		// Sets state 1 on every cell between the ends, inclusive. Out-of-range cells are skipped.
		int start = startPos;
		int end = endPos;
		// Let's handle selection done in different order
		if (start > end){
			start = endPos;
			end = startPos;
		}
		for(int i=start;i <= end;i++){
			try{
				this.setState(i, 1);
			}
			catch (Exception e){
			}
		}
	}
		
	// Set a cell column range changing the cell border
	public void markColumn(int start, int end){
		// Sets state 2 on every columns-th cell between the ends, inclusive.
		int startPos = start;
		int endPos = end;
		// Let's handle selection done in different order
		if (startPos > endPos){
			startPos = end;
			endPos = start;
		}
		for(int i=startPos;i <= endPos;i+=columns){
			try{
				this.setState(i, 2);
			}
			catch (Exception e){
			}
		}
	}
	
	public String letterAt(int cell){
		return letters[cell];
	}
	
	public void setCellHeight(int height){
		// Affects only views inflated afterwards.
		this.cellHeight = height;
	}
	
	
	/**
	 * Select a collection of letters given an interval
	 * @param start
	 * @param end
	 * @return the selected letters
	 */
	public String getLineText(int start, int end,boolean reset, boolean restore) {
		
		StringBuilder sb = new StringBuilder();
		// Walks a straight line of cells, one per row. inc moves down-right (columns + 1) when end
		// is right of start, otherwise down-left (columns - 1), equal columns included.
		int startRow	 = start/columns;
		int endRow		 = end/columns;
		int startCol	 = start % columns;		
		int endCol		 = end % columns;
		int inc			 = (endCol > startCol) ? columns + 1 : columns -1;
		int matrixDim	 = columns*columns;
		int rowDiff		 = abs(endRow - startRow);
		
		int colDiff = abs((startCol - endCol));
		
		// When the drag is not a true diagonal, the row span shrinks by one when rows dominate and
		// grows by one otherwise. With 5 columns, start 0 and end 11 give rows 0 to 1, so cells 0
		// and 6.
		if (abs((startCol - endCol)) != rowDiff) {
			if (rowDiff>colDiff){ // prevale sugli altri
				if (endRow > startRow) { 
					endRow--;
				}
				else {
					startRow--;
				}
			}
			else { // cella diagonale
				if (endRow > startRow) {
					endRow++;
				}
				else {
					startRow++;
				}
			}
		}

		// Going up, inc turns negative and the rows swap so the loop still counts up, while start
		// keeps walking from the original cell. With 5 columns, start 12 and end 0 give cells 12,
		// 6 and 0.
		if (startRow > endRow){
			if (endCol > startCol)
				inc = - columns + 1;
			else
				inc = - columns - 1;

			int temp = endRow;
			endRow = startRow;
			startRow = temp;
		}
		
		// Walk from the start cell, one step of inc for each row
		for(int row = startRow; row <= endRow; row++){
				// Once start leaves the grid it no longer moves, so no later cell is read.
				if ((start >= 0) && (start < matrixDim)){
				try{
					sb.append(letterAt(start)); 
			
					// reset draws the line style (3), otherwise the plain border. restore also
					// records state 3.
					if (reset) cellBackgrounds[start] = cellDrawable(3);
					else cellBackgrounds[start] = R.drawable.bordergrid_1;
					
					if (restore){						
						this.setState(start, 3);
					}
					start = start + inc;
				}
					
				catch (Exception e) {
					e.printStackTrace();
				}
				}
		}
	
		return sb.toString();
	}
}
