/*
 * Runs a word-search puzzle screen. It reads a WordFindPuzzle from the launching Intent, sizes a
 * letter grid and a word-list grid to the display, and turns finger drags on the letter grid into
 * candidate words. onCreate builds the layout and restores saved cell states and found words from
 * PuzzleStorage. onTouch records the pressed cell; on each move it asks LetterGridAdapter to
 * highlight a row, column or diagonal and read that text into selectedWord; on release it checks
 * the text, forwards or reversed, against the answers. Found words collect in foundWords, and
 * saveGame and onDestroy write cell states and found words back under the puzzle's source key.
 */
package com.draralia.free_quotes.games.wordfindfree;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draralia.free_quotes.DisplayUtils;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.ShareDialogs;
import com.draralia.free_quotes.data.QuoteEntry;
import com.draralia.free_quotes.games.wordfindfree.adapters.LetterGridAdapter;
import com.draralia.free_quotes.games.wordfindfree.adapters.WordListAdapter;
import com.draralia.free_quotes.games.wordfindfree.model.FoundWord;
import com.draralia.free_quotes.games.wordfindfree.model.WordFindPuzzle;
import com.draralia.free_quotes.games.wordfindfree.storage.PuzzleStorage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * The activity is registered in onCreate as the letter grid's touch listener, so onTouch receives
 * the drag gestures made on the grid.
 */
@SuppressLint("CommitPrefEdits")
public class MainActivityWordfind extends AppCompatActivity implements
        OnTouchListener {

    /**
     * Holds the per-cell highlight and found state; saveGame and onDestroy read its states field
     * to persist progress.
     */
    LetterGridAdapter gridAdapter;
    Context context;
    /**
     * Deserialized from the Intent extra stored under QuoteEntry.getSharedLabel(); when it is null
     * onCreate throws at once and skips the rest of the setup.
     */
    WordFindPuzzle game;
    WordListAdapter wordListAdapter;
    /**
     * Shows the answer list; layoutGrid looks it up again by id before resizing it.
     */
    GridView wordListView;
    GridView wordGrid;
    private AdView adView;
    private Toolbar toolbar;
    private CountDownTimer timer;
    public TextView timerText;
    /**
     * Letters per grid row, replaced in onCreate by the puzzle title parsed as a number. onTouch
     * derives a cell's row as position / columns and its column as position % columns, so this
     * must match the adapter's layout.
     */
    private int columns = 11;
    /**
     * Stays 3 unless the grid is wider than 600 px or the screen is landscape, in which case it
     * becomes 4; WordListAdapter receives it.
     */
    private int listColumns = 3;
    boolean landscape = false;
    /**
     * Grid cell under ACTION_DOWN. It is -1 when no drag is active, after release or cancel, and
     * when the press lands off the cells, because pointToPosition returns -1 there.
     */
    private int pressedPosition = -1;
    /**
     * Cell reached by the last accepted move. With pressedPosition it bounds the line that is
     * cleared or marked on release; a rejected diagonal move leaves it unchanged.
     */
    private int lastPosition = -1;
    /**
     * Direction of the current drag: 0 for a column, 1 for a row, 2 for a diagonal. On release it
     * picks which adapter call marks the found word.
     */
    private int dragMode = -1;
    /**
     * Text under the current drag line. It is set to null once a match is marked, so the item
     * click listener stops asking for word bounds.
     */
    String selectedWord = null;
    /**
     * Filled by the grid's item click listener from findWordBounds while selectedWord is not null.
     */
    FoundWord[] selectedCells;
    /**
     * Side length in pixels of the square letter area. It is the display width minus 10 in
     * portrait and the display height minus 135 in landscape; in landscape it is then reduced by
     * 100 for the list height.
     */
    private int gridSize = 0;
    /**
     * With firstVisible, tracks the word list's first visible row across scroll-idle events, so
     * the list is rebound only when that row changes.
     */
    private int lastFirstVisible = 0;
    private int firstVisible;
    /**
     * Selects the countdown mode; when it is false, the timer row is collapsed and no GameTimer is
     * built. onCreate assigns it before any read.
     */
    private boolean timed;
    /**
     * Counts down from timeLimit, writing the remaining whole seconds to timerText each second and
     * announcing the end once.
     */
    public class GameTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */

        public GameTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            String timesUpStr = getResources().getString(R.string.times_up);
            if (timerRunning) {
                //We do this to show the toast only once.
                showToast(timesUpStr, R.drawable.danger, Toast.LENGTH_LONG);
                timerText.setText(timesUpStr);
                // With timeUp set, the next grid touch or item click resets the board through
                // refreshBoard instead of selecting letters.
                timeUp = true;
                timerRunning = false;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time; 179500 ms remaining displays as 179.
            String defaultTime = getResources().getString(R.string.timeStr);
            timerText.setText(defaultTime + ":" + millisUntilFinished / 1000);
        }
    }
    /**
     * Opened on the "wordfind" configuration; puzzles are read and written under the key returned
     * by game.getSource().
     */
    PuzzleStorage storage;
    /**
     * Toggled by the FULL_SCREEN menu item. While it is true, back and home only show the action
     * bar again instead of leaving.
     */
    boolean fullScreen = false;
    boolean solved = false;
    /**
     * True after the answers are revealed through the SOLUZIONE dialog. The next grid touch, grid
     * click or list scroll clears the reveal before doing anything else.
     */
    boolean revealing = false;

    private HashMap<String, String> savedGames = new HashMap<String, String>();

    /**
     * Set by the first touch or click when timed, and cleared on finish, board reset, completion
     * or reveal.
     */
    private boolean timerRunning;
    private boolean timeUp;
    /**
     * Three minutes by default. When timed, it is replaced by the puzzle's parseCount seconds
     * times 1000, and falls back to three minutes when that gives zero.
     */
    private long timeLimit = 180000L; // in millis
    /**
     * Can hold the same word more than once when a word is found again; isComplete removes
     * duplicates before counting.
     */
    private Vector<String> foundWords = new Vector<String>();
    /**
     * Builds the screen in a fixed order: play counter, window flags, storage and puzzle,
     * orientation-dependent layout and gridSize, toolbar, ad, timer, word list, letter grid with
     * saved progress, then listeners. Everything after the play counter is in one try block, so a
     * missing puzzle or any failure leaves the later views unset.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the dialog callbacks, where this refers to the listener object, can
        // still reach the activity.
        context = this;
        try{
            // The play counter sits in its own try block so a storage failure there does not stop
            // the screen from being built.
            long playCount = PlayCountStore.getPlayedSinceOpened(this) + 1;
            PlayCountStore.setPlayedSinceOpened(this, playCount);

        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    

            storage = new PuzzleStorage(this, PuzzleStorage.configFileName, true, "wordfind");

            // If no puzzle is passed, the thrown exception jumps to the outer catch, so the screen
            // shows no grid.
            game = (WordFindPuzzle)getIntent().getSerializableExtra(QuoteEntry.getSharedLabel());
            if (game == null) throw new Exception();

            setTitle(game.getSubtitle());
            try {
                // The title carries the grid dimension as text; a title of "11" gives 11 columns,
                // and any non-numeric title falls back to 9.
                columns = Integer.parseInt(game.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
                columns = 9;
            }
            long tick = System.currentTimeMillis();
            // A provisional value; both orientation branches below assign gridSize again.
            gridSize = getWindowManager().getDefaultDisplay().getWidth() - 10;
        int diag = DisplayUtils.getScreenDiagonal(this);
        // Portrait is forced when the resource flag is set, or on screens shorter than 800 px when
        // the grid has 15 columns.
        if (getResources().getBoolean(R.bool.portrait_only) || (DisplayUtils.screenHeight < 800 && columns == 15))
        {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The orientation is read from the current configuration, so a forced portrait takes
        // effect here only once the activity is recreated in that orientation.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_main_wordfind);
            gridSize = getWindowManager().getDefaultDisplay().getWidth() - 10;
            landscape = false;
        } else {
            setContentView(R.layout.activity_main_wordfind_landscape);
            // Landscape splits the screen into a square grid area and a side area. On a 1280x720
            // display, gridSize is 585 and landscapeWidth is 1270. LayoutMain becomes 595 wide and
            // LayoutSec 675 wide.
            gridSize =  getWindowManager().getDefaultDisplay().getHeight() - 135;
            landscapeWidth = getWindowManager().getDefaultDisplay().getWidth() - 10;
            landscape = true;
            LinearLayout mainLayout = findViewById(R.id.LayoutMain);
            // The main area is gridSize high and 10 px wider than the grid, which matches the 10
            // px subtracted from landscapeWidth for the side area.
            mainLayout.getLayoutParams().height = gridSize;
            mainLayout.getLayoutParams().width = gridSize + 10;

            LinearLayout sideLayout = findViewById(R.id.LayoutSec);
            sideLayout.getLayoutParams().width = landscapeWidth - gridSize - 10;
            sideLayout.getLayoutParams().height = gridSize;
        }

        // Toolbar setup is wrapped separately, so a layout without the toolbar still gets a
        // playable grid.
        try {
            toolbar = findViewById(R.id.toolbar_main);
            toolbar.setTitleTextColor(Color.WHITE);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_action_back);
            Drawable overflowIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_action_overflow);
            toolbar.setOverflowIcon(overflowIcon);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }  

        // The ad is loaded in its own try block, so a missing ad view or a load failure does not
        // stop the game setup.
        try {
            adView = findViewById(R.id.adView);

            // Initiate a generic request to load it with an ad
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID");
            builder.tagForChildDirectedTreatment(false);
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        }catch (Exception e) {
            e.printStackTrace();
        }
        String webMessage = this.getResources().getString(R.string.web_msg);

        timed = false;
        timerText = findViewById(R.id.textCounterView1);
        if (timed) {
            // parseCount is read as seconds; 120 gives 120000 ms, and 0 gives the three-minute
            // default.
            int timeLimitSeconds = game.parseCount();
            timeLimit = timeLimitSeconds * 1000;
            if (timeLimit == 0) timeLimit = 3*60*1000;
            timer = new GameTimer(timeLimit, 1000);
        } else {
            // Without a timer, the counter row is collapsed to zero height rather than removed.
            timerText.getLayoutParams().height = 0;
        }

        wordListView = findViewById(R.id.gridView1);
        // The scroll listener is also where a reveal ends when the user interacts with the list.
        wordListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int first, int visible,
                                 int total) {

            }

            @Override
            public void onScrollStateChanged(AbsListView v, int state) {
                // if we have finished revealing answers, clear the reveal mode
                // as soon as we touch the screen.
                if (revealing) {
                    revealing = false;
                    refreshBoard();
                    return;
                }
                // Only a settled list is processed; intermediate fling and touch-scroll states are
                // ignored.
                if (state != OnScrollListener.SCROLL_STATE_IDLE) return;
                firstVisible = wordListView.getFirstVisiblePosition();
                // When the list settles with its first visible row among the top three and that
                // row has changed, the adapter is set again and setSelection restores the same
                // first row, so the rebind does not jump the list.
                if (firstVisible <= 2 && lastFirstVisible != firstVisible) {
                    wordListView.invalidateViews();
                    wordListView.invalidate();
                    wordListView.setAdapter(wordListAdapter);
                    wordListView.setSelection(firstVisible);
                }
                lastFirstVisible = firstVisible;
            }
        });
        // Both branches give 4 list columns, so any grid wider than 600 px uses 4; a 590 px grid
        // keeps 3.
        if (gridSize > 600 && gridSize < 700) {
            listColumns = 4;
            wordListView.setNumColumns(4);
        } else if (gridSize >= 700) {
            wordListView.setNumColumns(4);
            listColumns = 4;
        }
        if (landscape) {
            listColumns = 4;
            wordListView.setNumColumns(listColumns);
            //Set Dynamic width for gridview columns depending on the common
            //wordlist's linearlayout width
            LinearLayout sideLayout = findViewById(R.id.LayoutSec);
            // Columns split the side area evenly. A 675-wide LayoutSec gives 168-wide columns.
            wordListView.setColumnWidth(sideLayout.getLayoutParams().width / listColumns);
            wordListView.setStretchMode(GridView.NO_STRETCH);

            // In landscape the list height is the grid area minus 100; a 585 px area gives 485.
            // The reduced value is also passed to WordListAdapter below.
            gridSize = gridSize - 100;
            wordListView.getLayoutParams().height = gridSize;

            if (timed) {
                // With a timer, the list takes 80 percent of that height; 485 gives 388, leaving
                // room for the counter.
                wordListView.getLayoutParams().height = Double.valueOf(gridSize * 0.8).intValue();
            }
        }

        // The adapter is created only after gridSize and listColumns are final, because both are
        // handed to it.
        wordListAdapter = new WordListAdapter(this, game.getAnswers(), columns, listColumns, gridSize);
        wordListView.getLayoutParams().width = gridSize - 2;
        // Setting the params again requests a relayout with the new width of gridSize minus 2.
        wordListView.setLayoutParams(wordListView.getLayoutParams());
        wordListView.invalidateViews();
        wordListView.setAdapter(wordListAdapter);

        wordGrid = findViewById(R.id.gridview);
        wordGrid.setFocusable(true);
        wordGrid.setFocusableInTouchMode(true);

        gridAdapter = new LetterGridAdapter(this, game);

        try {
            // Saved progress is looked up by the puzzle's source key. A record with null positions
            // is treated as no progress, and any exception is swallowed so an unsaved puzzle
            // simply starts fresh.
            QuoteEntry saved = storage.readPuzzle(game.getSource());
            String[] items = null;
            if (saved.getPositions() != null) {
                gridAdapter.setStates(saved.getPositions());
                // The hints field of the saved record carries the found words; each is marked
                // found in the list, and the grid state is then restored from the saved positions.
                items = saved.getHints();
                if (items != null) {
                    foundWords = new Vector<String>(Arrays.asList(items));
                    if (foundWords != null && foundWords.size() > 0) {
                        for (int i = 0; i < foundWords.size(); i++) {
                            wordListAdapter.setFound(foundWords.get(i), false);
                        }
                        gridAdapter.restoreState(saved.getPositions());
                        wordGrid.invalidate();
                    }
                }
            }
        } catch (Exception e) {
        }

        wordListView.invalidate();
        wordListView.setAdapter(wordListAdapter);
        wordGrid.setAdapter(gridAdapter);
        // The first argument is recalculated inside layoutGrid, so only columns and the screen
        // diagonal decide the cell size.
        layoutGrid(columns, diag);

        // Item clicks start the timer on the first tap, reset the board after time is up, and ask
        // for word bounds while a word is pending.
        wordGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // if we have finished revealing answers, clear the reveal mode
                // as soon as we touch the screen.
                if (revealing) {
                    revealing = false;
                    refreshBoard();
                    return;
                }
                if (timed) {
                    if (!timerRunning) {
                        timer.start();
                        timerRunning = true;
                    } else if (timeUp) {
                        refreshBoard();
                        return;
                    }
                }
                if (selectedWord != null)
                    selectedCells = gridAdapter.findWordBounds(position, columns);
            }
        });
        // Registers onTouch for drag selection; the adapters must already be set, since onTouch
        // uses both of them.
        wordGrid.setOnTouchListener(this);
    }catch(Exception e){
        e.printStackTrace();
    }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Returns the magnitude of the value, e.g. -3 gives 3; onTouch uses it for row and column
     * distances.
     */
    private int absolute(int value) {
        if (value < 0)
            value = value * -1;
        return value;
    }


    /**
     * Handles one gesture across calls: ACTION_DOWN stores the pressed cell, each ACTION_MOVE
     * classifies the line and reads its text, and ACTION_UP matches that text against the answers
     * and clears the highlight. Every path returns true, which keeps the rest of the gesture
     * arriving here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getActionMasked();
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        // A touch during a reveal wipes the revealed cells; the found list is emptied unless the
        // puzzle was already complete.
        if (revealing) {
            // hide the answers before processing the drag
            gridAdapter.initCells();
            wordGrid.invalidateViews();
            wordGrid.setAdapter(gridAdapter);
            if (!isComplete()) {
                wordListAdapter.clearSelection();
                foundWords = new Vector<String>();
            }
            wordListView.invalidateViews();
            wordListView.setAdapter(wordListAdapter);
            revealing = false;
        }
        if (timed) {
            if (!timerRunning) {
                timer.start();
                timerRunning = true;
            } else if (timeUp) {
                refreshBoard();
                return true;
            }
        }
        int position = -1;

        // pointToPosition yields -1 when the finger is between or outside cells.
        position = wordGrid.pointToPosition((int) touchX, (int) touchY);

        System.out.println ("Position " + position);

        if (action == MotionEvent.ACTION_UP) {
            // Completion is captured before matching, so the victory toast, end dialog and status
            // update run only on the release that finds the last word.
            boolean wasComplete = isComplete();
            if (pressedPosition != -1) {
                // A release on the pressed cell itself is not checked, so a tap without a drag
                // finds no word.
                if (selectedWord != null && position != pressedPosition) {
                    // get the word being selected
                    String word = selectedWord;
                    // The reversed text lets a backward drag match; a drag reading "tac" matches
                    // the answer "cat".
                    String reverse = new StringBuilder(word).reverse().toString();
                    // then walk through all our answers to see if matches this
                    String[] answers = game.getAnswers();
                    int count = answers.length;
                    count = answers.length;
                    for (String element : answers) {
                        // Answers are lowercased before comparing, so a match also needs
                        // selectedWord in lowercase.
                        element = element.toLowerCase();
                        if (element.equals(selectedWord) || element.equals(reverse)) {
                            // The answer's own spelling is recorded, so the list entry and
                            // foundWords match the answer text whichever way the word was dragged.
                            if (element.equals(reverse)) {
                                wordListAdapter.setFound(reverse, false);
                                foundWords.add(reverse);
                            } else {
                                wordListAdapter.setFound(selectedWord, false);
                                foundWords.add(selectedWord);
                            }

                            // ok this is the word so show it as selected in the list
                            int scrollPosition = wordListView.getFirstVisiblePosition();
                            wordListView.invalidateViews();
                            wordListView.setAdapter(wordListAdapter);
                            wordListView.setSelection(scrollPosition);
                            // Marking uses lastPosition, the last accepted cell, rather than the
                            // release cell, which may be off the grid or on a rejected diagonal.
                            if (dragMode == 0) {
                                gridAdapter.markColumn(pressedPosition, lastPosition);
                                selectedWord = null;
                            }

                            if (dragMode == 1) {
                                gridAdapter.markRange(pressedPosition, lastPosition);
                                selectedWord = null;
                            }

                            if (dragMode == 2) {
                                gridAdapter.getLineText(pressedPosition, lastPosition, true, true);
                                selectedWord = null;
                            }
                            // Only the first matching answer is recorded per release.
                            break;
                        }
                    }
                }
            }
            // Only the release that finds the last word completes the puzzle.
            if (!wasComplete && isComplete()) {
                // Stores the status value "2" for this puzzle's name once the last word is found.
                storage.updateStatus(game.getName(), "2");
                showToast(getResources().getString(R.string.completed_text), R.drawable.victory, Toast.LENGTH_SHORT);
                String endMsg = game.getDisplayText();
                // The end dialog appears only when the puzzle's display text is longer than one
                // character.
                if (endMsg != null && endMsg.length() > 1) {
                    ShareDialogs.createWordFindDialog(this.context, endMsg, game.getAuthor(), 0).show();
                }
                if (timed)
                    if (timerRunning) {
                        timer.cancel();
                        timerText.setText(getResources().getString(R.string.timeStr) + ":" + String.valueOf(timeLimit / 1000));
                        timerRunning = false;
                        timeUp = false;
                    }
            }
            // All three kinds of highlight are cleared, because the drag direction is not
            // consulted at this point.
            gridAdapter.resetRange(pressedPosition, lastPosition);
            gridAdapter.resetColumn(pressedPosition, lastPosition);
            gridAdapter.getLineText(pressedPosition, lastPosition, false, false);
            wordGrid.invalidateViews();
            wordGrid.setAdapter(gridAdapter);
            // Only the press is reset; lastPosition keeps its value until the next accepted move.
            pressedPosition = -1;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            pressedPosition = position;
        }

        if (action == MotionEvent.ACTION_CANCEL) {
            pressedPosition = -1;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            String text = null;
            // Moving into a new cell first clears the line drawn for the previous cell, so only
            // the current line stays highlighted.
            if (position != lastPosition) {
                gridAdapter.resetRange(pressedPosition, lastPosition);
                gridAdapter.resetColumn(pressedPosition, lastPosition);
                gridAdapter.getLineText(pressedPosition, lastPosition, false, false);
            }
            // vertical move?
            if (pressedPosition % columns == position % columns) {
                dragMode = 0; // we are marking a column
                // The smaller position is passed first, so dragging up and dragging down highlight
                // and read the same span.
                if (position > pressedPosition) {
                    gridAdapter.highlightColumn(pressedPosition, position);
                    text = gridAdapter.columnText(pressedPosition, position);
                } else {
                    gridAdapter.highlightColumn(position, pressedPosition);
                    text = gridAdapter.columnText(position, pressedPosition);
                }

            } else if (pressedPosition / columns != position / columns || position < 0) {
                // diagonal! A position off the grid (-1) comes here too, to be rejected below.
                int pressedRow = pressedPosition / columns;
                // Row and column distances between the pressed cell and the current cell feed the
                // diagonal tolerance check below.
                int positionRow = position / columns;
                int deltax = absolute(pressedPosition % columns - position % columns);
                int deltay = absolute(pressedRow - positionRow);
                // Diagonal drags are accepted when the column distance equals the row distance, or
                // differs from it by one so a slightly imprecise finger still counts. With 11
                // columns and a press on cell 0 (row 0, column 0), cell 24 (row 2, column 2) and
                // cell 35 (row 3, column 2) are accepted, but cell 46 (row 4, column 2) is
                // rejected, as is a move off the grid. A rejected move returns before selectedWord
                // and lastPosition change, so the previous line stays current.
                if (deltax != deltay && deltax + 1 != deltay && deltax - 1 != deltay || pressedPosition < 0 || position < 0)
                    return true;
                // For diagonals, the adapter both highlights and reads the line between the two
                // cells in one call.
                dragMode = 2;
                text = gridAdapter.getLineText(pressedPosition, position, true, false);

            } else {
                // horizontal move
                dragMode = 1; // we are marking a row
                // Same row and different column: the span is again passed low to high so the text
                // reads left to right.
                if (position > pressedPosition) {
                    gridAdapter.highlightRange(pressedPosition, position);
                    text = gridAdapter.rowText(pressedPosition, position);
                } else {
                    gridAdapter.highlightRange(position, pressedPosition);
                    text = gridAdapter.rowText(position, pressedPosition);
                }
            }
            // The text read for the accepted line becomes the candidate checked on release.
            selectedWord = text;
            wordGrid.invalidateViews();
            wordGrid.setAdapter(gridAdapter);
            lastPosition = position;
            return true;
        }
        return true;
    }

    /**
     * Resets the grid cells and the list marks. foundWords is kept only when the puzzle is
     * complete, so a finished puzzle still counts as complete after a reset. The timer text is
     * restored to the full limit, e.g. 180000 ms shows 180.
     */
    private void refreshBoard() {
        long tick = System.currentTimeMillis();
        gridAdapter.initCells();
        wordGrid.invalidateViews();
        wordGrid.setAdapter(gridAdapter);
        wordListAdapter.clearSelection();
        wordListView.invalidateViews();
        wordListView.setAdapter(wordListAdapter);
        if (!isComplete()) {
            wordListAdapter.clearSelection();
            foundWords = new Vector<String>();
        }
        timerText = findViewById(R.id.textCounterView1);
        if (timed) {
            timer.cancel();
            timerText.setText(getResources().getString(R.string.timeStr) + ":" + String.valueOf(timeLimit / 1000));
            timerRunning = false;
            timeUp = false;
        } else {
            timerText.getLayoutParams().height = 0;
        }
    }

    /**
     * Persists progress under the puzzle's source key and does nothing when that key is null. In
     * timed mode it only stops the timer and writes the puzzle without updating positions or found
     * words.
     */
    private void saveGame() {
        try {
            String key = game.getSource();
            if (key == null) return;
            if (timed) {
                timerRunning = false;
                timer.cancel();
            } else {
                // Cell states and the found-word list are copied into the puzzle before it is
                // written, which is what onCreate reads back as positions and hints.
                game.setPositions(gridAdapter.states);
                try {
                    String[] items = foundWords.toArray(new String[0]);
                    if (items != null) game.setHints(items);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            storage.writePuzzle(key, game);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion compares the count of distinct found words, so a word found again counts once.
     */
    public boolean isComplete() {
        // With 5 answers and foundWords holding cat, cat and dog, the set has 2 entries, so the
        // puzzle is not complete.
        return new HashSet<String>(foundWords).size() == game.getAnswers().length;
    }

    /**
     * Set only in onCreate's landscape branch, as the display width minus 10.
     */
    private int landscapeWidth;
    /**
     * Sets cell size and list size. Portrait screens of 7 inches or more shrink the grid by a
     * factor chosen from the diagonal and the column count, and any other column count keeps
     * factor 1. For example, a 1080x1920 screen of 10 inches with 11 columns gets factor 0.7: the
     * grid is 756 px, the list height is 1920 - 756 - 100 = 1064, the left padding is 162 and the
     * cells are 68 px wide.
     */
    public void layoutGrid(int width, int diag) {

        if (wordGrid == null) return;
        wordGrid.setNumColumns(columns);
        double factor = 1;
        // screens under 7 inches keep the full width and the default list height
        if (!landscape && diag >= 7) {
            int sw = DisplayUtils.screenWidth;
            int sh = DisplayUtils.screenHeight;
            int gw;
            if (diag >= 10) {
                if (columns == 9)
                    factor = 0.6;
                else if (columns == 11)
                    factor = 0.7;
                else if (columns == 13)
                    factor = 0.8;
                else if (columns == 15)
                    factor = 0.9;

            } else {
                if (columns == 9)
                    factor = 0.8;
                else if (columns == 11)
                    factor = 0.87;
                else if (columns == 13)
                    factor = 0.94;
            }
            //So that we divide Word List View screen in upper part and lower part
            wordListView = findViewById(R.id.gridView1);
            wordListView.getLayoutParams().height = sh - (int) (sw * factor) - 100;
            gw = sw - (int) (sw * factor);
            int half_padding = gw / 2;
            //Center the letter grid horizontally
            wordGrid.setPadding(half_padding, 0, 0, 0);
        }

        // Cell width is the scaled screen width divided by columns, truncated; 1080 px at factor 1
        // with 9 columns gives 120.
        width = (int) (DisplayUtils.screenWidth * factor) / columns;
        if (landscape) {
            // Landscape skips the scaling branch, so factor is 1 and the grid side is the screen
            // height minus 135. A 1280x720 screen with 11 columns gives 585 / 11 = 53 px cells and
            // a list width of 1280 - 585 - 20 = 675.
            int sh = DisplayUtils.screenHeight - 135;
            width = (int) (sh * factor) / columns;
            wordListView = findViewById(R.id.gridView1);
            wordListView.getLayoutParams().width = DisplayUtils.screenWidth - sh - 20;
            wordListView.setPadding(4, 4, 4, 4);
        }

        wordGrid.setColumnWidth(width);
        wordGrid.setStretchMode(GridView.NO_STRETCH);
        // Cell height equals cell width, so the cells are square.
        gridAdapter.setCellHeight(width);
    }

    /**
     * Shows a toast built from a custom layout, centered vertically; a negative icon id leaves the
     * layout's image untouched.
     */
    public void showToast(String message, int icon, int length){
        LayoutInflater inflater = getLayoutInflater();
        View layout =  inflater.inflate(R.layout.toast_example,null);
        if (icon >= 0) {
            ImageView image = layout.findViewById(R.id.image);
            image.setImageResource(icon);
        }
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(length);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(adView!=null) adView.destroy();

        // The reveal is undone before the states are read below, so the saved positions come from
        // the cells after initCells rather than from the revealed letters.
        if (revealing) {
            revealing = false;
            gridAdapter.initCells();
            wordGrid.invalidateViews();
            wordGrid.setAdapter(gridAdapter);
            wordListAdapter.clearSelection();
            wordListView.invalidateViews();
            wordListView.setAdapter(wordListAdapter);
        }

        // Repeats saveGame's logic: it stops the timer in timed mode, otherwise it copies states
        // and found words, and then it writes under the source key.
        try {
            String key = game.getSource();
            if (key == null) return;
            if (timed) {
                timerRunning = false;
                timer.cancel();
            } else {
                game.setPositions(gridAdapter.states);

                try {
                    String[] items = foundWords.toArray(new String[0]);
                    if (items != null) game.setHints(items);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            storage.writePuzzle(key, game);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
    	// Progress is saved before anything else, including when back only leaves full screen.
    	saveGame();
        try{
            // In full screen, back only brings the action bar back and the activity stays open.
            if (fullScreen) {
                fullScreen = false;
                getSupportActionBar().show();
                return;
            }

            if(timerRunning)
                timer.cancel();
            ActivityCompat.finishAfterTransition(this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home case returns true; every other case breaks out of the switch and reaches
        // the final return false.
        switch (item.getItemId()) {

            case android.R.id.home:

            // Home saves, then either leaves full screen or goes through onBackPressed, which
            // saves a second time.
            saveGame();
            if (fullScreen) {
                fullScreen = false;
                try {
                    getSupportActionBar().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else{
                onBackPressed();
            }
            return true;

        // Toggles only the action bar's visibility; the window's full-screen flag stays as
        // onCreate set it.
        case R.id.FULL_SCREEN:
            try {
                saveGame();
                if (fullScreen) {
                    getSupportActionBar().show();
                    fullScreen = false;
                } else {
                    fullScreen = true;
                    getSupportActionBar().hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;


        // R.id.RICOMINCIA resets the board through refreshBoard.
        case R.id.RICOMINCIA:
            refreshBoard();
            break;

        case R.id.SOLUZIONE:
            // The confirmation cannot be dismissed by tapping outside it, so the user must choose
            // yes or no.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage((getResources().getString(R.string.reset_question_sol)) + "\n" + (getResources().getString(R.string.reset_body)))  //Getting this from strings.xml
                    .setCancelable(false)
                    .setPositiveButton((getResources().getString(R.string.yes)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Reveal all the answers
                            revealing = true;
                            // Revealing fills in the answer letters and sets revealing, so the
                            // next grid touch, grid click or list scroll clears them again.
                            gridAdapter.setLetters(game.getWordList(), true);
                            wordGrid.invalidateViews();
                            wordGrid.setAdapter(gridAdapter);
                            String endMsg = game.getDisplayText();
                            if (endMsg != null && endMsg.length() > 1) {
                                ShareDialogs.createWordFindDialog(context, endMsg, game.getAuthor(), 0).show();
                            }

                            if (timed)
                                if (timerRunning) {
                                    timer.cancel();
                                    timerText.setText(getResources().getString(R.string.timeStr) + ":" + String.valueOf(timeLimit / 1000));
                                    timerRunning = false;
                                    timeUp = false;
                                }
                        }
                    })
                    .setNegativeButton((getResources().getString(R.string.no)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Do Nothing
                        }
                    });


            final AlertDialog dialogHelp = builder.create();
            dialogHelp.show();
            break;


        case R.id.SHARE:
            // Shares plain text made of the app name, its description and a fixed address, through
            // the system chooser.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            // Set MIME Type of shared content to text
            String shareBody = this.getResources().getString(R.string.app_name) + "\n\n" + this.getResources().getString(R.string.description) + "\n\n" +"https://play.google.com/store/apps/details?id=com.draralia.free_quotes.games.wordfindfree";
            sharingIntent.setType("text/plain");
            // Add text to be shared
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // Start activity
            this.startActivity(Intent.createChooser(sharingIntent, "Share with..."));
            break;


        case R.id.COMMENTI:
            String feedback = this.getResources().getString(R.string.feedbackGen);
            // The feedback dialog receives the general feedback text and two empty strings.
            ShareDialogs.createFeedbackDialog(this, feedback, "", "").show();
            break;

        default:

        }


        return false;
    }

    /**
     * The ad pauses and resumes with the activity; a running countdown is not paused here.
     */
    @Override
    public void onPause() {
        //stop AdMob Ad
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        //continue AdMob Ad
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }


}
