/*
 * Runs one fill-in puzzle: the player picks a word in the word-list grid, then taps a board cell,
 * and the word is written across or down when its length matches the empty span through that cell
 * and its letters fit. placedWords maps each word on the board to the span it occupies, and it is
 * shared by the click handlers, refreshGrids and the restore step in onCreate. refreshGrids
 * rebuilds that map from the board letters and reports whether every listed word is placed.
 * Progress is written back through PuzzleStorage on leaving, on moving on and when the remove
 * dialog opens, and a left swipe on the board opens the next puzzle of the same size in a new
 * instance of this activity.
 */
package com.draralia.free_quotes.games.fillinnum;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draralia.free_quotes.DisplayUtils;
import com.draralia.free_quotes.MainActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.ShareDialogs;
import com.draralia.free_quotes.games.fillinnum.adapter.PuzzleGridAdapter;
import com.draralia.free_quotes.games.fillinnum.adapter.WordListAdapter;
import com.draralia.free_quotes.games.fillinnum.storage.AssetPuzzleLoader;
import com.draralia.free_quotes.games.fillinnum.storage.PuzzleStorage;
import com.draralia.free_quotes.games.fillinnum.model.Puzzle;
import com.draralia.free_quotes.games.fillinnum.model.PuzzleCatalog;
import com.draralia.free_quotes.data.QuoteEntry;
import com.draralia.free_quotes.storage.SharedPrefsHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnTouchListener only to watch the board for swipes; taps on cells and words come
 * through the item click listeners set up in onCreate.
 */
public class MainActivityFillinnum extends AppCompatActivity implements
		View.OnTouchListener{

	/**
	 * The placed span of the word last tapped in the list, kept so the remove dialog's Yes button
	 * can clear it later; its solved flag marks the direction, true for across and false for down.
	 */
	com.draralia.free_quotes.games.fillinnum.model.Clue selectedCell;
	Context context;


	GridView wordListGrid;
	GridView boardGrid;

	WordListAdapter wordListAdapter;
	PuzzleGridAdapter boardAdapter;
	
	Puzzle game;

	PuzzleStorage gameStore;

	private Toolbar toolbar;
	private int buttonIcon;
	/**
	 * The word chosen in the list and waiting for a board tap; null means no word is chosen, and a
	 * board tap then only shows the select_word warning.
	 */
	String pendingWord=null;
	boolean fullScreen=false;
	private String[] captions;
	/**
	 * Maps each word now on the board to its span. The span arithmetic in this class treats row
	 * and column as the first and last flat cell index, so an across span from 24 to 28 holds 5
	 * letters and, with 11 columns, a down span from 3 to 47 holds (47-3)/11+1 = 5 letters.
	 */
	Map<String, com.draralia.free_quotes.games.fillinnum.model.Clue> placedWords= new HashMap<String, com.draralia.free_quotes.games.fillinnum.model.Clue>();
	/**
	 * Points already added to the saved record in this game; awardPoints adds nothing while this
	 * is positive.
	 */
	int points=0;
	private int wordCount;
	/**
	 * Divides the score: 1 for a fresh game, 2 once a saved board was restored or the game was
	 * restarted, which halves the points.
	 */
	private int scoreDivisor;
	
	boolean ready=false;
	private AdView adView;

	/**
	 * The list cell last tapped; placeWord strikes its text through once its word is on the board,
	 * so a word must be tapped in the list before it can be placed.
	 */
	TextView selectedView=null;
	/**
	 * Filled by findWordSpans on each board tap: index 0 is the across span through the tapped
	 * cell and index 1 the down span, either one null when there is none.
	 */
	com.draralia.free_quotes.games.fillinnum.model.Clue[] selectedCells= new com.draralia.free_quotes.games.fillinnum.model.Clue[2];
	String selectedWord;

	float downX=0;
	float upX=0;
	float downY=0;
	float upY=0;
	/**
	 * First visible word-list position, restored after each rebind of the list so rebinding does
	 * not jump back to the top.
	 */
	private int firstVisible;


	private boolean landscape;
	private int landscapeWidth;
	/**
	 * Board side in cells, replaced in onCreate by the puzzle's category parsed as a number;
	 * launchNextGame has catalog lists only for 9, 11, 13 and 15.
	 */
	private int gridSize=11;
	private int columns=3;
	/**
	 * Base points per word; a completion while pointsPerWord still equals this value doubles
	 * pointsPerWord before the reward shown in the victory dialog is computed.
	 */
	private int defaultPoints=250;
	private int boardSize=0;
	
	
	/**
	 * True while the solution images are shown; the next list tap, board tap, list scroll or the
	 * activity's destruction clears the board instead of acting normally.
	 */
	private boolean revealing=false;
	private CountDownTimer timer;
	private boolean timerActive=false;
	
	private long gameNumber=0;
	/**
	 * Points per word, starting at the default and set to 100 by the restart menu item.
	 */
	private int pointsPerWord=250;
	
	
	/**
	 * Returns the same download icon for every value of nextNum; the victory dialog puts it on its
	 * image button.
	 */
	public int chooseButtonIcon(long nextNum){
		long level=nextNum%5;
		return R.drawable.ic_action_get_app;
	}
	
	/**
	 * Writes word into the span intervallo, lower-cased, across through fillWord or down through
	 * fillWordStep with gridSize as the step between rows. Any exception counts as a failed
	 * placement. On success the word is recorded in placedWords, pendingWord is cleared, the
	 * selected list entry is struck through and both grids are rebuilt; on false, placedWords and
	 * pendingWord stay as they were.
	 */
	private boolean placeWord(String word, com.draralia.free_quotes.games.fillinnum.model.Clue intervallo, boolean horizontal){
		boolean ret=false;
		try{
			if (horizontal)
				ret=boardAdapter.fillWord(intervallo.row, intervallo.column, word.toLowerCase());
			else
				ret=boardAdapter.fillWordStep(intervallo.row, intervallo.column, word.toLowerCase(),gridSize);
		} catch(Exception e){
		}
		if (ret){
			placedWords.put(word, intervallo);
			pendingWord=null;
			selectedView.setPaintFlags(selectedView.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
			refreshGrids();
			return true;
		} else{
			return false;
		}
	}

	/**
	 * Returns true only when every word from game.getLines() is in placedWords. The words
	 * findWords returns for the board letters are added first, so words already present on the
	 * board count as placed. For each placed word the span from its first cell is measured again
	 * in its direction, and when that length still equals the word's length the word is rewritten
	 * and greyed out in the list. An exception for one word is printed and skips only that word.
	 */
	private boolean refreshGrids(){
		com.draralia.free_quotes.games.fillinnum.model.Clue spans[];
		int length=0;
		int lengthS=0;

		Map<String, com.draralia.free_quotes.games.fillinnum.model.Clue> parsed =  boardAdapter.findWords(boardAdapter.letters,gridSize);
		String[] elenco=game.getLines();

		// Only words not yet in placedWords are added, so a span already recorded for a word is
		// kept.
		for (Map.Entry<String,com.draralia.free_quotes.games.fillinnum.model.Clue> entry: parsed.entrySet()){
			String parola=entry.getKey();
			com.draralia.free_quotes.games.fillinnum.model.Clue val=entry.getValue();
			if (placedWords.get(parola)==null){
				System.out.println("Aggiungo "+ parola);
				placedWords.put(parola, val);
			}
		}

		boolean solved=true;
		if (placedWords!=null && placedWords.size()>0){
			if (elenco!=null){
				for (int k=0; k<elenco.length; k++){
					try{
						com.draralia.free_quotes.games.fillinnum.model.Clue intervallo=placedWords.get(elenco[k]);
						if (intervallo!=null){
							if (intervallo.solved){
								// The span lookup starts from intervallo.row, the first cell of
								// the recorded span, and solved picks which of the two spans is
								// measured.
								spans=boardAdapter.findWordSpans(intervallo.row,gridSize);
								if (spans[0]!=null){
									length=spans[0].column - spans[0].row+1;
								} else{
									length=0;
								}

								if (length==elenco[k].length()){
									boardAdapter.fillWord(intervallo.row, intervallo.column, elenco[k].toLowerCase());
									wordListAdapter.setWordEnabled(elenco[k], false);
								}
							} else{
								spans=boardAdapter.findWordSpans(intervallo.row,gridSize);
								if (spans[1]!=null){
									lengthS=(spans[1].column - spans[1].row)/gridSize+1;
								} else{
									lengthS=0;
								}
								if (lengthS==elenco[k].length()){
									boardAdapter.fillWordStep(intervallo.row, intervallo.column, elenco[k].toLowerCase(),gridSize);
									wordListAdapter.setWordEnabled(elenco[k], false);
								}
							}
						} else{
							solved=false;
						}
					} catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		// An empty placedWords forces false, which also covers a puzzle whose word list is empty.
		if (placedWords!=null && placedWords.size()==0)
			solved=false;
		// The adapters are set again after invalidation so the grids rebuild every cell, and the
		// list is then scrolled back to firstVisible.
		wordListGrid.invalidateViews();
		wordListGrid.setAdapter(wordListAdapter);
		
		boardGrid.invalidateViews();
		boardGrid.setAdapter(boardAdapter);
		wordListGrid.setSelection(firstVisible);
		return solved;
	}

	/**
	 * Clears the board to its initial cells, re-enables every word in the list and rebuilds
	 * placedWords from what findWords returns for the cleared letters.
	 */
	private void resetBoard() {
		final long time=System.currentTimeMillis();

		boardAdapter.initCells();
		boardGrid.invalidateViews();
		boardGrid.setAdapter(boardAdapter);

		wordListAdapter.enableAll();
		wordListGrid.invalidateViews();
		wordListGrid.setAdapter(wordListAdapter);

		placedWords =  boardAdapter.findWords(boardAdapter.letters,gridSize);
	}

	/**
	 * Copies the current board letters into the puzzle as its answers and saves it under its
	 * source name. Failures are printed and ignored, so callers go on whatever happens.
	 */
	private void saveProgress(){
		try{
			String file=game.getSource();
			game.setAnswers2(boardAdapter.letters);
			gameStore.savePuzzle(file, game);
		} catch(Exception e){
			e.printStackTrace();
		}

	}


	/**
	 * Finds the current puzzle by name in the catalog list for gridSize and, if another follows
	 * it, saves progress, marks the next one with status 1, records it in the stats under the size
	 * category and starts a new instance of this activity with it before finishing this one. On
	 * the last puzzle of the list nothing happens. Any other gridSize leaves elenco null, and the
	 * exception this causes is caught and printed, as is any loading failure.
	 */
	public void launchNextGame(){
		if (timerActive)
			timer.cancel();
		try {
			PuzzleCatalog catalog=gameStore.loadCatalog();
			String[] elenco=null;
			String category="";
			if (gridSize==9){
				elenco = catalog.namesArray();
				category="9x9";
			}
			if (gridSize==11){
				elenco = catalog.valuesArray();
				category="11x11";
			}
			if (gridSize==13){
				elenco = catalog.getPuzzles13x13();
				category="13x13";
			}
			if (gridSize==15){
				elenco = catalog.getPuzzles15x15();
				category="15x15";
			}
			int len=elenco.length;

			for (int s=0; s<len; s++){
				// Each catalog entry holds fields separated by asterisks, and only the first, the
				// puzzle name, is compared.
				String[] fields=elenco[s].split("[*]");
				String name=new String(fields[0]);
				if (name.equals(game.getName())){
					if (s+1<len){
						String[] fnext=elenco[s+1].split("[*]");
						String nextName=new String(fnext[0]);
						saveProgress();
						QuoteEntry nextGame = new AssetPuzzleLoader(context).loadEntry(nextName);
						Intent intent=new Intent(this, MainActivityFillinnum.class);
						intent.putExtra(QuoteEntry.getSharedLabel(), nextGame);

						gameStore.updateStatus(nextGame.getName(), "1");

						SharedPrefsHelper.setStatEntry(context, category, nextName, nextGame.getSubtitle(), "fillinnum");

						startActivity(intent);
						finish();

						return;
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		
	}


	/**
	 * Returns the two captions the victory dialog takes: index 0 is shown as HTML text and index 1
	 * is the address its image button opens; startIdx does not change them.
	 */
	public String[] buildCaptions(int startIdx){
		return new String[]{getString(R.string.downloadFillinnum), "https://play.google.com/store/apps/details?id=com.fillinnumappfree"};
	}
	
	/**
	 * Builds the screen in order: visit counter, layout for the current orientation, ads, the
	 * puzzle from the intent, the word list, the board with any saved letters restored, board
	 * sizing and then the click and touch listeners. A missing puzzle throws at once and the outer
	 * catch prints it, leaving the layout with nothing wired up; any later exception likewise
	 * stops the remaining setup.
	 */
	@Override
	@SuppressLint("WrongConstant")
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			
			this.context=this;

			// Counts games opened under the key fn; the count is passed to the icon and caption
			// choices for the victory dialog.
			gameNumber=SharedPrefsHelper.getPlayedSinceOpened(this, "fn");
			SharedPrefsHelper.setPlayedSinceOpened(this,gameNumber+1, "fn");

			buttonIcon=chooseButtonIcon(gameNumber);
			captions=buildCaptions((int)gameNumber);

			final long time=System.currentTimeMillis();

			setContentView(R.layout.activity_main);

			// Portrait board width is the screen width less 5 pixels; landscape replaces it with
			// the screen height less 135.
			boardSize=getWindowManager().getDefaultDisplay().getWidth()-5;

			fullScreen=false;
			
			try{
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} catch (Exception e){
				e.printStackTrace();
			}
			final int diagonal=DisplayUtils.getScreenDiagonal(this);
			if (getResources().getBoolean(R.bool.portrait_only)){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			Configuration config = getResources().getConfiguration();
			if (config.orientation==Configuration.ORIENTATION_PORTRAIT)
			{
				// The layout chosen here replaces the one set above, and landscape then decides
				// the word list columns and the sizing in resizeGrid.
				setContentView(R.layout.activity_main_fillinnum);
				landscape=false;
			} else{
				setContentView(R.layout.activity_main_landscape_fillinnum);
				boardSize=getWindowManager().getDefaultDisplay().getHeight()-135;
				landscapeWidth=getWindowManager().getDefaultDisplay().getWidth()-10;
				landscape=true;

				// In landscape the main pane gets height boardSize and width boardSize plus 10,
				// and the second pane takes the rest: on a 1920 by 1080 screen boardSize is 945,
				// landscapeWidth 1910, and the second pane 1910+10-945 = 975 pixels wide.
				LinearLayout layout=findViewById(R.id.LayoutMain);
				layout.getLayoutParams().height = boardSize;
				layout.getLayoutParams().width = boardSize+10;

				layout=findViewById(R.id.LayoutSec);
				layout.getLayoutParams().width = landscapeWidth+10-boardSize;

			}

			try {
				adView = this.findViewById(R.id.adView);
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

				adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
				adRequestBuilder.tagForChildDirectedTreatment(false);
				AdRequest adRequest = adRequestBuilder.build();
				adView.loadAd(adRequest);
			} catch (Exception e){
				e.printStackTrace();
			}
			
			gameStore = new PuzzleStorage(this, PuzzleStorage.configFileName, true);

			// The puzzle arrives as a serializable extra under QuoteEntry's shared label;
			// launchNextGame sends the next puzzle the same way.
			game = (Puzzle) this.getIntent().getSerializableExtra(QuoteEntry.getSharedLabel());
			if (game==null)
				throw new Exception();
			else {
				wordCount=game.getLines().length;
				scoreDivisor=1;
				setTitle(game.getTitle());
				// The category string must parse as a number such as 11; otherwise the exception
				// ends setup.
				gridSize=Integer.parseInt(game.getCategory());
				columns=3;

				wordListGrid = findViewById(R.id.gridView1);

				// Screens with a diagonal over 6 and a width over 800 show the word list in 4
				// columns instead of 3.
				if (diagonal>6)
					if (DisplayUtils.screenWidth>800)
						columns=4;
				
				gameStore.findField(game.getName());
				try {
					toolbar = findViewById(R.id.toolbar_main);
					toolbar.setTitleTextColor(Color.WHITE);
					setSupportActionBar(toolbar);
					toolbar.setNavigationIcon(R.drawable.ic_action_back);
					
					toolbar.setOverflowIcon(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_action_overflow));
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
					getSupportActionBar().setHomeButtonEnabled(true);
				} catch (Exception e){
					e.printStackTrace();
				}
				wordListGrid.setNumColumns(columns);
				// lastFirstVisible belongs to this listener and remembers the top position at the
				// previous idle state.
				wordListGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
					private int lastFirstVisible;

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
										 int visibleItemCount, int totalItemCount) {

					}

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Any scroll state change while the solution is shown clears it with the
						// same steps as resetBoard.
						if (revealing){
							revealing=false;
							boardAdapter.initCells();
							boardGrid.invalidateViews();
							boardGrid.setAdapter(boardAdapter);

							wordListAdapter.enableAll();
							wordListGrid.invalidateViews();
							wordListGrid.setAdapter(wordListAdapter);

							placedWords =  boardAdapter.findWords(boardAdapter.letters,gridSize);
						} else{
						
							if (scrollState==SCROLL_STATE_IDLE){
								// now visible item on list
								firstVisible = wordListGrid.getFirstVisiblePosition();

								// Near the top of the list, a change in the first visible position
								// rebinds the adapter and restores that position.
								if (firstVisible<=2){
									if (lastFirstVisible!=firstVisible){
										wordListGrid.invalidateViews();
										wordListGrid.invalidate();
										wordListGrid.setAdapter(wordListAdapter);
										wordListGrid.setSelection(firstVisible);
									}
								}

								lastFirstVisible=firstVisible;
							}
						}
					}
				});

				// Landscape recomputes the column count from screen width alone and fixes each
				// column to an equal share of the second pane's width.
				if (landscape){
					columns=4;
					if (!(DisplayUtils.screenWidth>800))
						columns=3;
					
					wordListGrid.setNumColumns(columns);
					LinearLayout layout=findViewById(R.id.LayoutSec);
					wordListGrid.setColumnWidth(layout.getLayoutParams().width/columns);
					wordListGrid.setStretchMode(GridView.NO_STRETCH);
				}	
				wordListAdapter = new WordListAdapter(this,game.getLines(), gridSize,columns);
				ViewGroup.LayoutParams params = wordListGrid.getLayoutParams();					
				// The word list is made as wide as the board less 2 pixels.
				params.width = boardSize-2;
				wordListGrid.setLayoutParams(params);


				wordListGrid.invalidateViews();
				wordListGrid.setAdapter(wordListAdapter);
				wordListGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,final int position,long id) {
						String parola;
						// Word-list cells are TextViews, and the text shown is the word itself,
						// which is the key into placedWords.
						final TextView viewF=(TextView)view;

						// While the solution is shown, a list tap only reports it to MainActivity
						// and resets the board.
						if (revealing){
							revealing=false;

							MainActivity.onSolutionShown();
							resetBoard();
							return;
						}

						// The previous selection loses its bold face and, unless its word is on
						// the board, its highlight, and the adapter is given an asterisk instead
						// of a selected word.
						if (selectedView!=null){
							parola=selectedView.getText().toString();
							if (placedWords.get(parola)==null){
								selectedView.setBackgroundColor(android.graphics.Color.WHITE);
							}

							selectedView.setTypeface(null, Typeface.NORMAL);
							wordListAdapter.setSelectedWord("*");
							selectedView.refreshDrawableState();
							selectedView.invalidate();
						}

						selectedView=viewF;
						selectedWord=selectedView.getText().toString();
						// Entries containing a space or the letter caption are not words to place,
						// so the tap only moves selectedView.
						if (selectedWord.contains(" "))
							return;

						if (selectedWord.contains(getResources().getString(R.string.letter_caption)))
						{
							return;
						}
						// A word already on the board offers removal; any other word toggles as
						// the pending word.
						selectedCell=placedWords.get(selectedWord);
						if (selectedCell!=null){ 
							try{
								// pendingWord is set here so the Yes button knows which word to
								// take off, and the No button clears it again.
								pendingWord=new String(selectedWord);
								saveProgress();
								new AlertDialog.Builder(parent.getContext())
								.setMessage(getResources().getString(R.string.remove_from_grid))
								.setCancelable(false)
								.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
												// solved records the direction the word was placed
												// in, so the matching clear call is used: clearRange
												// across, clearRangeStep down with gridSize as the
												// row step.
												if (selectedCell.solved){
													boardAdapter.clearRange(selectedCell.row, selectedCell.column);
												} else{
													boardAdapter.clearRangeStep(selectedCell.row, selectedCell.column,gridSize);
												}
												boardGrid.invalidateViews();
												boardGrid.setAdapter(boardAdapter);
												// The word goes back into play: out of placedWords,
												// enabled in the list, then highlighted again as the
												// pending word so the next board tap can place it
												// elsewhere.
												placedWords.remove(pendingWord);
												wordListAdapter.setWordEnabled(pendingWord, true);
												// The list highlight follows the board: it is on
												// whenever countMismatches returns anything but 0.
												if (boardAdapter.countMismatches()==0)
													wordListAdapter.setHighlighted(false);
												else
													wordListAdapter.setHighlighted(true);

												viewF.setTypeface(null, Typeface.NORMAL);
												viewF.setPaintFlags(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);

												refreshGrids();
												viewF.setBackgroundColor(android.graphics.Color.YELLOW);
												wordListAdapter.setSelectedWord(pendingWord);
												int firstVisible = wordListGrid.getFirstVisiblePosition();
												wordListGrid.invalidateViews();
												wordListGrid.setAdapter(wordListAdapter);
												wordListGrid.setSelection(firstVisible);
											}
										})
								.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
												// the word stays on the board, so it is no longer waiting to be placed
												pendingWord=null;
											}
										}).show();	  
								
								// This rebind runs as soon as the dialog is shown, not after the
								// player's choice.
								int firstVisible = wordListGrid.getFirstVisiblePosition();
								wordListGrid.invalidateViews();
								wordListGrid.setAdapter(wordListAdapter);
								wordListGrid.setSelection(firstVisible);

							} catch (Exception e){
								e.printStackTrace();
							}
						}else{
							// Tapping the pending word again deselects it; tapping another word
							// makes that one pending.
							if (pendingWord!=null && pendingWord.equals(selectedWord)){
								viewF.setBackgroundColor(android.graphics.Color.WHITE);
								viewF.setTypeface(null, Typeface.NORMAL);
								pendingWord=null;
								wordListAdapter.setSelectedWord("*");
							} else{	
								viewF.setBackgroundColor(android.graphics.Color.YELLOW);
								viewF.setTypeface(null, Typeface.BOLD);
								pendingWord=new String(viewF.getText().toString());
								wordListAdapter.setSelectedWord(pendingWord);
							
							}
							selectedView=viewF;   
							int firstVisible = wordListGrid.getFirstVisiblePosition();
							wordListGrid.invalidateViews();
							wordListGrid.setAdapter(wordListAdapter);
							wordListGrid.setSelection(firstVisible);
						}
					}
				});

				boardGrid = findViewById(R.id.gridview);
				boardGrid.setFocusable(true);
				boardGrid.setFocusableInTouchMode(true);
				boardAdapter = new PuzzleGridAdapter(this, game);
				try{
					// A saved copy under the same source name restores the board letters, and a
					// resumed game scores at half through scoreDivisor 2.
					Puzzle savedPuzzle=gameStore.loadPuzzle(game.getSource());
					if (savedPuzzle!=null){ 
						if (savedPuzzle.getAnswers2()!=null){
							boardAdapter.setLetters(savedPuzzle.getAnswers2());
							scoreDivisor=2;
							int restoredPoints=wordCount*pointsPerWord/2;
							com.draralia.free_quotes.games.fillinnum.model.Clue intervallo;


							// Words found in the saved letters become placedWords and are greyed
							// out in the list.
							placedWords =  boardAdapter.findWords(savedPuzzle.getAnswers2(),gridSize);
							String[] elenco=game.getLines();
							if (placedWords!=null && placedWords.size()>0){
								if (elenco!=null){
								for (int k=0; k<elenco.length; k++){
									try{
										intervallo=placedWords.get(elenco[k]);
										if (intervallo!=null){
											wordListAdapter.setWordEnabled(elenco[k], false);
										}
									} catch (Exception e){
										e.printStackTrace();
									}
								}
								}

							}
							boardAdapter.setCells(savedPuzzle.getAnswers2());
							boardGrid.invalidate();
						}
					}
				} catch(Exception e){
					e.printStackTrace();
				}
				// refreshGrids runs once here so the words on the board are checked and drawn
				// before the first tap.
				refreshGrids();
				if (boardAdapter.countMismatches()==0)
					wordListAdapter.setHighlighted(false);
				else
					wordListAdapter.setHighlighted(true);
				wordListGrid.invalidate();
				wordListGrid.setAdapter(wordListAdapter);
				
				boardGrid.setAdapter(boardAdapter);
				wordListGrid.setSelection(firstVisible);

				// Sizing has to come after boardAdapter is created, since resizeGrid passes the
				// cell size to it.
				resizeGrid(gridSize,diagonal);

				boardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
						if (revealing){
							revealing=false;
							MainActivity.onSolutionShown();
							resetBoard();
							return;
						}

						// A board tap places something only when a word is pending; otherwise it
						// shows a warning.
						if (pendingWord!=null){
							try{
								selectedCells =  boardAdapter.findWordSpans(position,gridSize);

								// Worked case with 11 columns: tapping cell 25, inside an across
								// span 24 to 28 and a down span 3 to 47, gives acrossLength 5 and
								// downLength 5, so a 5-letter word is tried both ways.
								int length=pendingWord.length();
								int acrossLength=0, downLength=0;

								//verifica se è possibile piazzare quella parola in direzione orizzontale e/o verticale	
								if (selectedCells[0]!=null){
									acrossLength=selectedCells[0].column - selectedCells[0].row+1;
								}
								if (selectedCells[1]!=null){
									downLength=(selectedCells[1].column - selectedCells[1].row)/gridSize+1;
								}

								boolean hor=false,ver=false;
								// A direction counts only when the span length equals the word
								// length and fitsWord or fitsWordStep accepts the letters.
								if(length==acrossLength){
									hor=boardAdapter.fitsWord(selectedCells[0].row, selectedCells[0].column, pendingWord.toLowerCase());
								}
								if (length==downLength){
									ver=boardAdapter.fitsWordStep(selectedCells[1].row, selectedCells[1].column, pendingWord.toLowerCase(), gridSize);
								}
								// The dialog returns at once, so the refresh and completion check
								// below run before the player chooses. The choice then places the
								// word, placeWord refreshes again, and closing the dialog checks
								// completion once more.
								if (hor && ver){

									new AlertDialog.Builder(parent.getContext())
									.setMessage(getResources().getString(R.string.scegli_dir_body))
									.setCancelable(false)
									.setPositiveButton(getResources().getString(R.string.orizzontale), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int id) {
													try{
													// solved is set before placing because it stores the
													// direction that refreshGrids and the remove dialog
													// read later.
													selectedCells[0].solved=true;
													placeWord(pendingWord, selectedCells[0],true);
													}catch (Exception e){
													}
													boardGrid.invalidateViews();
													boardGrid.setAdapter(boardAdapter);
													wordListGrid.setSelection(firstVisible);

												}
											})
									.setNegativeButton(getResources().getString(R.string.verticale), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int id) {
													selectedCells[1].solved=false;
													placeWord(pendingWord, selectedCells[1],false);
													boardGrid.invalidateViews();
													boardGrid.setAdapter(boardAdapter);
													wordListGrid.setSelection(firstVisible);
												}
											})
									.setOnDismissListener(new DialogInterface.OnDismissListener() {
												@Override
												public void onDismiss(DialogInterface dialog) {
													// Completion after the direction choice is checked
													// here, with the same status, award and reward steps
													// as the single-direction path below.
													if (refreshGrids()){
														gameStore.updateStatus(game.getName(), "2");
														awardPoints();
														if (pointsPerWord==defaultPoints){
															pointsPerWord=pointsPerWord*2;
														}
														int reward=pointsPerWord*wordCount/scoreDivisor;
														showVictoryDialog(context, getResources().getString(R.string.completed_text)+"\n"+getResources().getString(R.string.available_points)+":"+reward,R.drawable.victory,captions[0],captions[1],buttonIcon).show();
													}
												}
											}).show();	  
										
								} else {
								// With one possible direction the word is placed at once.
								if (hor){
									selectedCells[0].solved=true;
									placeWord(pendingWord, selectedCells[0],true);
								} else{
								if (ver){
									selectedCells[1].solved=false;
									placeWord(pendingWord, selectedCells[1],false);
								}
								}
								}

								// No fitting direction leaves the board as it was and shows the
								// not_fit warning.
								if (!hor && !ver){
									Vibrator vib = (Vibrator) parent.getContext().getSystemService(Context.VIBRATOR_SERVICE);
									showWarningDialog(context,getResources().getString(R.string.not_fit),R.drawable.danger).show();
								}	

								// complete is taken before the grids are rebound, and the
								// highlight is set from countMismatches in the same way as after a
								// removal.
								boolean complete=refreshGrids();	

								if (boardAdapter.countMismatches()==0)
									wordListAdapter.setHighlighted(false);
								else
									wordListAdapter.setHighlighted(true);

								boardGrid.invalidateViews();
								wordListGrid.invalidateViews();
								boardGrid.setAdapter(boardAdapter);
								wordListGrid.setAdapter(wordListAdapter);
								wordListGrid.setSelection(firstVisible);

								// Victory marks the puzzle with status 2, adds points to the
								// record, and computes the shown reward after the doubling. With
								// 250 per word, 8 words and divisor 1, the record gains 2000 while
								// the dialog shows 500*8/1 = 4000; after a restart, 100 per word
								// is not doubled and both come to 100*8/2 = 400.
								if (complete){
										gameStore.updateStatus(game.getName(), "2");
											
										awardPoints();
										
										if (pointsPerWord==defaultPoints){
											pointsPerWord=pointsPerWord*2;
										}
										int reward=pointsPerWord*wordCount/scoreDivisor;
										String pointsString="\n"+getResources().getString(R.string.total_points)+":"+reward;
										showVictoryDialog(context, getResources().getString(R.string.completed_text)+"\n"+getResources().getString(R.string.available_points)+":"+reward,R.drawable.victory,captions[0],captions[1],buttonIcon).show();
									}

							} catch (Exception ee){
								ee.printStackTrace();
							}
						} else{
							showWarningDialog(context, getResources().getString(R.string.select_word), R.drawable.danger).show();
						}
					}
				});

				boardGrid.setOnTouchListener(this);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void awardPoints()
	{
		// Integer arithmetic: 250 per word, 8 words and divisor 1 give 2000, while a resumed game
		// with divisor 2 gives 1000. The record only grows when points is positive, and once per
		// game: points stays set after a win until a restart clears it.
		if (points>0)
			return;
		points=pointsPerWord*wordCount/scoreDivisor;
        if (points>0)
        		SharedPrefsHelper.setRecord(this, SharedPrefsHelper.getRecord(this, "fn")+points, "fn");

	}

	/**
	 * Builds the victory dialog: text, image, an image button opening burl through ACTION_VIEW, a
	 * linked HTML caption from btext and an OK button. The dialog is returned unshown, so callers
	 * call show(); OK reports the completion to MainActivity and dismisses.
	 */
	public Dialog showVictoryDialog(Context context, String testo, int resId1, String btext, String burl, int resIdButton) {
	
		final int resIdButtonFin=resIdButton;
		final String url=burl;

		final Dialog dialog = new Dialog(context, R.style.Custom_Dialog);
		dialog.setContentView(R.layout.custom_dialog);

		//set up text
		TextView text = dialog.findViewById(R.id.text);
		text.setText(testo);

		//set up image
		ImageView image = dialog.findViewById(R.id.image);
		image.setImageResource(resId1);

		ImageButton button = dialog.findViewById(R.id.imageButton1);
		button.setImageResource(resIdButtonFin);

		button.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					}
				}
		);


		//set up text
		TextView text1 = dialog.findViewById(R.id.text1);
		text1.setMovementMethod(LinkMovementMethod.getInstance());
		text1.setText(Html.fromHtml(btext));

		//set up button
		Button button_OK = dialog.findViewById(R.id.dialogButtonOK);
		button_OK.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						SharedPrefsHelper.getPlayedSinceOpened(MainActivityFillinnum.this, "fn");
						MainActivity.onGameCompleted();
						dialog.dismiss();
					}
				}
		);
		
		return dialog;
	}
    
	/**
	 * Builds, without showing, a warning dialog with one message, one image and an OK button that
	 * only dismisses it.
	 */
	public Dialog showWarningDialog(Context context, String message,int imageResId) {
	
		final Dialog dialog = new Dialog(context, R.style.Custom_Dialog);
		dialog.setContentView(R.layout.custom_dialog_warning);

		//set up text
		TextView text = dialog.findViewById(R.id.textWrn);
		text.setText(message);
		
		ImageView image = dialog.findViewById(R.id.imageWrn);
		image.setImageResource(imageResId);
		
		Button button_OK = dialog.findViewById(R.id.dialogButtonOKWrn);
		button_OK.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}
		);

		return dialog;
	}
    
    
	/**
	 * Sets the board to gridSize columns of equal fixed width and passes that width to
	 * boardAdapter. In portrait, factor shrinks the board on larger screens: below 7 it stays 1,
	 * from 10 it runs from 0.6 for 9 columns to 0.9 for 15, and in between from 0.8 for 9 to 0.9
	 * for 13, with 1 for other sizes. Landscape keeps factor 1 and sizes from the screen height
	 * less 135.
	 */
	public void resizeGrid(int numberCol, int diagonal){
		double factor=1;
		int numberColumns=gridSize;

		if (boardGrid!=null){
			boardGrid.setNumColumns(numberColumns);

			if (!landscape){
				int width=DisplayUtils.screenWidth;

				if (diagonal>=10){
					if (numberColumns==9)
						factor=0.6;
					else
					if (numberColumns==11)
						factor=0.7;
					else
					if (numberColumns==13)
						factor=0.8;
					else
					if (numberColumns==15)
						factor=0.9;
					else
						factor=1;

				} else if (diagonal<7){
					factor=1;
				} else{
					if (numberColumns==9)
						factor=0.8;
					else
					if (numberColumns==11)
						factor=0.87;
					else
					if (numberColumns==13)
						factor=0.9;
					else
						factor=1;
				}
				// small screens keep the word list height and the board padding unchanged
				if (diagonal>=7){
					// Worked case: width 1080, diagonal 8 and 11 columns give factor 0.87, a board
					// of 939 pixels, left padding (1080-939)/2 = 70 and a word list height of the
					// screen height less 939 less 150.
					wordListGrid = findViewById(R.id.gridView1);
					ViewGroup.LayoutParams params = wordListGrid.getLayoutParams();
					params.height=DisplayUtils.screenHeight-(int)(width*factor)-150;
					int padding=(DisplayUtils.screenWidth-(int)(width*factor))/2;
					boardGrid.setPadding(padding, 0, 0, 0);
				}
			}

			// colSize is truncated: 939/11 gives 85, so the drawn board can be a few pixels
			// narrower than size.
			int size=(int)(DisplayUtils.screenWidth*factor);
			int colSize=size/numberColumns;
			if (landscape){
				size=(int)((DisplayUtils.screenHeight-135)*factor);
				colSize=size/numberColumns;
			}

			boardGrid.setColumnWidth(colSize);
			boardGrid.setStretchMode(GridView.NO_STRETCH);
			boardAdapter.setCellSize(colSize);
		}

	}

	
	@Override
	public void onPause(){
		if(adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume(){
		if (adView != null)	{
			adView.resume();
		}

		super.onResume();
	}

	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}

		// The solution view is cleared first, so the save below runs on the reset board and a
		// fresh placedWords.
		if (revealing){
			revealing=false;

			boardAdapter.initCells();
			boardGrid.invalidateViews();
			boardGrid.setAdapter(boardAdapter);

			wordListAdapter.enableAll();
			wordListGrid.invalidateViews();
			wordListGrid.setAdapter(wordListAdapter);

			placedWords =  boardAdapter.findWords(boardAdapter.letters,gridSize);
		}

		saveProgress();
		
		final long time=System.currentTimeMillis();
		try{
			String filename=game.getSource();
			gameStore.savePuzzle(filename, game);
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		  
		switch(item.getItemId()){
			case R.id.SHARE:
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String url="https://play.google.com/store/apps/details?id=com.fillinnumappfree";

				String appName = getResources().getString(R.string.app_name);
				String description="\n\n"+ getResources().getString(R.string.description);

				String shareContent = appName+description+"\n\n"+url;

				shareIntent.putExtra(Intent.EXTRA_TEXT,shareContent);
				startActivity(Intent.createChooser(shareIntent, "Share with..."));
				break;
			case R.id.COMMENTI:
				ShareDialogs.createFeedbackDialog(context, getString(R.string.feedbackGen),"", "").show();
				break;
			// Revealing only sets images on the board cells and raises revealing; the next
			// interaction clears the board through resetBoard or the same steps.
			case R.id.SOLUZIONE:
				AlertDialog.Builder alertDialog =new AlertDialog.Builder(this)
				.setMessage(getResources().getString( R.string.reset_question_sol)+
				"\n"+getResources().getString( R.string.reset_body))
				.setCancelable(false);
				alertDialog.setPositiveButton(getResources().getString(R.string.yes), 
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {	
							revealing=true;
							boardAdapter.setCellImages(game.getWordList());
							boardGrid.invalidateViews();
							boardGrid.setAdapter(boardAdapter);
							MainActivity.onSolutionShown();
						}
					});
				alertDialog.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
				alertDialog.show();

				break;
			// Restart clears the board and the recorded points and scores the rest of the game at
			// 100 per word halved, so 8 words give 400.
			case R.id.RICOMINCIA:
				points=0;
				pointsPerWord=100;
				scoreDivisor=2;
				resetBoard();
				break;
			// Full screen toggles the action bar and the ad view together; the window flags set in
			// onCreate are left as they are.
			case R.id.FULL_SCREEN:
				try{
					if (fullScreen){
						getSupportActionBar().show();
						adView.setVisibility(View.VISIBLE);
						fullScreen=false;
					} else{
						fullScreen=true;
						adView.setVisibility(View.GONE);
						getSupportActionBar().hide();
					}
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
			// Home saves first; in full screen it only leaves full screen, otherwise it acts as
			// back. true marks the item handled, while every other case ends in false.
			case android.R.id.home:
				saveProgress();
				if (fullScreen){
					fullScreen=false;
					try{
						getSupportActionBar().show();
						adView.setVisibility(View.VISIBLE);
					} catch (Exception e){
						e.printStackTrace();
					}
				}
				else
					onBackPressed();
				return true;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the down and up points are kept; moves in between are not needed to decide on a
		// swipe.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			downY = event.getY();
			break;
		}
		// The thresholds need more than 200 pixels to the left and less than 200 up or down, so a
		// drag from x 600 to 350 with 50 of vertical drift counts.
		case MotionEvent.ACTION_UP: {
			upX = event.getX();
			upY = event.getY();

			// a horizontal swipe to the left moves on to the next puzzle
			if (Math.abs(upX - downX) > 200 && downX > upX && Math.abs(upY - downY) < 200) {
				launchNextGame();
			}
		}
		}
		// The result of the activity's onTouchEvent is returned; when it is false the grid goes on
		// to handle the touch, so taps still reach its item click listener.
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * Saves before anything else. In full screen, back only shows the action bar again and stays
	 * on the puzzle. Otherwise any active timer is cancelled and the activity finishes after its
	 * transition, then the platform's own back handling runs too.
	 */
	@Override
	public void onBackPressed() {
		saveProgress();
		try {
			if (fullScreen) {
				fullScreen = false;
				getSupportActionBar().show();
				return;
			} else {
				if (timerActive)
					timer.cancel();
				ActivityCompat.finishAfterTransition(this);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		super.onBackPressed();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
	}


}
