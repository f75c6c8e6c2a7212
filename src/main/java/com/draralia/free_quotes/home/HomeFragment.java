/*
 * Builds the home screen, which shows a daily quote, a list of the day's events, an interesting
 * fact, a funny item, a biorhythm graph from a saved birth date, ad banners and links to games and
 * store pages. onCreateView binds the views, sets up the ads and listeners, then runs the four
 * loaders and drawBioGraph in order inside an AsyncTask's onPostExecute. Each loader shows a value
 * cached in SharedPrefsHelper when the stored date equals today, and otherwise reads a JSON list
 * through QuotesLoader or InterestingLoader, picks an entry and caches it. The loaders share the
 * jsonPath field and the adCounter that decides when the interstitial ad is shown. showDatePicker
 * saves a new birth date and calls drawBioGraph again.
 */
package com.draralia.free_quotes.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.draralia.free_quotes.HolderActivity;
import com.draralia.free_quotes.R;
import com.draralia.free_quotes.ShareDialogs;
import com.draralia.free_quotes.data.DataUpdater;
import com.draralia.free_quotes.util.AppUtils;
import com.draralia.free_quotes.menu.MenuEntry;
import com.draralia.free_quotes.menu.TitledItem;
import com.draralia.free_quotes.storage.SharedPrefsHelper;
import com.draralia.free_quotes.navigation.favorites.FavoritesDatabase;
import com.draralia.free_quotes.adapter.AbstractCardAdapter;
import com.draralia.free_quotes.interesting.InterestingLoader;
import com.draralia.free_quotes.quotelist.QuotesLoader;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;
import com.draralia.free_quotes.interesting.fragment.InterestingFragment;
import com.draralia.free_quotes.funny.list.FunnyFragment;
import com.draralia.free_quotes.happened.view.HappenedFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.PointsGraphSeries;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends Fragment {
    private LinearLayout rootLayout;
    private TextView eventsText;
    private ImageView backgroundImage;
    /**
     * Static as well, so drawBioGraph writes to the views set by the most recent onCreateView.
     */
    static TextView physicalText, emotionalText, intellectualText, dateText;
    /**
     * Filled by loadQuote from a "text##author" entry; favButton joins the two texts with a
     * newline to build the favorites key.
     */
    private TextView quoteText;
    private TextView funnyText;
    private TextView interestingText;
    private TextView quoteAuthor;
    /**
     * Set in onActivityCreated and used by drawBioGraph and showDatePicker; the loaders instead
     * call getActivity() each time they need a context.
     */
    private Activity activity;
    ImageButton quotesButton, interestingButton, eventButton, funnyButton, wordfindButton, wordfindStoreButton, shareButton, favButton, reloadQuoteButton, reloadInterestingButton, reloadFunnyButton;
    ImageView quoteImage, fillinButton, fillinNumButton, crosswordsButton, mazeEscapeButton, scrambleButton;
    RelativeLayout quoteLayout;

    GraphView graphView;
    /**
     * Today's date in "dd-MMM-yyyy", set in onCreateView and compared with the stored date to
     * decide whether cached items can be shown; the reload buttons pass it as both dates.
     */
    private String todayDate;
    /**
     * Empty until onCreateView reads the default locale's language; only the value "it" switches
     * the loaders and list buttons to the Italian JSON paths.
     */
    private String language = "";
    /**
     * Shared by every loader and list button, each of which overwrites it; the loadInteresting
     * callback reads this field when it runs, so it sees whatever path was written last rather
     * than the one set before its own load started.
     */
    private String jsonPath;

    /**
     * These fields are static, so they hold the views from whichever instance last ran onCreateView. The
     * null checks below cover the case where no instance has done so.
     */
    private static AdView topAdView;
    private static AdView bottomAdView;
    private AbstractCardAdapter adapter;
    private InterstitialAd interstitialAd;

    /**
     * Drawable id of the current background, 0 until setRandomBackground succeeds; the share
     * button passes it to the screenshot capture.
     */
    int backgroundResId=0;
    ImageButton playFillinNumButton, crossFigureButton;

    /**
     * Picks a random drawable named by index and shows it in backgroundImage; any exception is
     * printed and the previous image and backgroundResId stay as they were.
     */
    void setRandomBackground() {
        try {
            Random rand = new Random();

            // nextInt(24) yields 0 to 23, so the name ranges from "sfondo_0" to "sfondo_23"; for
            // example 7 gives "sfondo_7".
            String randomBackground = "sfondo_" + rand.nextInt(24);
            // The resource is found by its full "package:type/name" string at run time;
            // getIdentifier returns 0 when no such drawable exists.
            int resID = getResources().getIdentifier("com.draralia.free_quotes:drawable/" + randomBackground, null, null);
            backgroundImage.setImageResource(resID);

            backgroundResId = resID;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
    }

    /**
     * Plots three sine curves for the 20 days starting yesterday, marks today's values with black
     * points and writes today's percentages into the static text views. It is called once after
     * the loaders in onCreateView and again after each birth-date pick, so the graph is cleared
     * first to avoid stacking series.
     */
    private void drawBioGraph() {

        // The graph is looked up again on every call instead of being cached in onCreateView, so
        // it always comes from the current rootLayout.
        graphView = rootLayout.findViewById(R.id.line_graph);


        // Without this, each redraw after a new birth date would add three more curves and a
        // second set of points.
        graphView.removeAllSeries();

        int width = graphView.getLayoutParams().width;

        Calendar calendar = Calendar.getInstance();


        // The saved text must be in the "dd-MMM-yyyy" form that showDatePicker writes; month
        // abbreviations follow the default locale, so the same locale must be used to write and
        // parse it.
        String personalBirthDate = SharedPrefsHelper.getBirthDate(activity);

        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd-MMM-yyyy");


        long diffDays = 0;
        try {
            Date currDate = calendar.getTime();
            Date bDate = dateOnlyFormat.parse(personalBirthDate);

            // Whole days between now and the birth date; TimeUnit.convert truncates, so 10 days
            // and 23 hours counts as 10. If parsing fails, diffDays stays 0 and the curves are
            // drawn as for a birth date of today.
            long diff = currDate.getTime() - bDate.getTime();
            diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Number of points per curve, and also the number of x labels and of entries in dates.
        int days = 20;

        DataPoint[] physical = new DataPoint[days];
        DataPoint[] emotional = new DataPoint[days];
        DataPoint[] intellectual = new DataPoint[days];

        final Date[] dates = new Date[days];
        // Moving the calendar back one day makes dates[0] yesterday and dates[1] today, which is
        // why currDay below is 1.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.getTime();

        // biorhythm cycles: 23 days physical, 28 emotional, 33 intellectual
        for (int i = 0; i < days; i++) {
            // Each date is taken before the calendar moves forward, so dates[i] is yesterday plus
            // i days and the label formatter can index it by x value.
            dates[i] = calendar.getTime();
            double T = 6.283185307179586; // one full cycle (2 * PI)

            // Each point is sin(2π · (diffDays − 1 + i · 0.7853981633974483) / period), with
            // period 23, 28 or 33. Worked example with diffDays = 100 and i = 0: 99 / 23 = 4.304,
            // whose fraction 0.304 · 2π is about 1.912 rad, and sin gives about 0.94.
            physical[i] = new DataPoint(i, Math.sin((T * (diffDays - 1 + ((double) i * .7853981633974483D)) / 23)));
            emotional[i] = new DataPoint(i, Math.sin((T * (diffDays - 1 + ((double) i * .7853981633974483D)) / 28)));
            intellectual[i] = new DataPoint(i, Math.sin((T * (diffDays - 1 + ((double) i * .7853981633974483D)) / 33)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        LineGraphSeries<DataPoint> physicalSeries = new LineGraphSeries<>(physical);
        LineGraphSeries<DataPoint> emotionalSeries = new LineGraphSeries<>(emotional);
        LineGraphSeries<DataPoint> intellectualSeries = new LineGraphSeries<>(intellectual);

        // One horizontal label per data point, turned 90 degrees so the 20 date strings fit side
        // by side.
        graphView.getGridLabelRenderer().setNumHorizontalLabels(days);
        graphView.getGridLabelRenderer().setHorizontalLabelsAngle(90);

        graphView.getGridLabelRenderer().setHorizontalLabelsVisible(true);
        // Vertical labels are hidden because the y values are raw sines between −1 and 1; the
        // percentages appear in the text views instead.
        graphView.getGridLabelRenderer().setVerticalLabelsVisible(false);

        // styling
        physicalSeries.setColor(Color.RED);

        graphView.addSeries(physicalSeries);


        emotionalSeries.setColor(Color.GREEN);
        graphView.addSeries(emotionalSeries);

        // No color is set on the intellectual series, so it keeps the graph library's default
        // color.
        graphView.addSeries(intellectualSeries);


        // Index of today on the x axis, matching dates[1].
        final int currDay = 1;

        double T = 6.283185307179586; // one full cycle (2 * PI)


        // Same formula as the loop with i = 1, so the black points below sit exactly on the three
        // curves at today's x position.
        double intel = Math.sin((T * (diffDays - 1 + currDay * .7853981633974483D)) / 33);
        double em = Math.sin((T * (diffDays - 1 + currDay * .7853981633974483D)) / 28);
        double phys = Math.sin((T * (diffDays - 1 + currDay * .7853981633974483D)) / 23);


        // All three points share x = 1, so the point series shows a vertical stack of dots, one on
        // each curve.
        PointsGraphSeries<DataPoint> todaySeries = new PointsGraphSeries<>(new DataPoint[]{
                new DataPoint(currDay, em),
                new DataPoint(currDay, phys),
                new DataPoint(currDay, intel)

        });
        todaySeries.setColor(Color.BLACK);
        todaySeries.setSize(10);

        String currentParams = String.format("%s=%s%%\n%s=%s%%\n%s=%s%%",
                getString(R.string.pysicalStr), ((int) ((phys + 1) * 100 / 2)),
                getString(R.string.emotionlaStr), ((int) ((em + 1) * 100 / 2)),
                getString(R.string.IntellectualStr), ((int) ((intel + 1) * 100 / 2)));


        // Maps a sine in -1..1 to a percentage in 0..100, truncated by the int cast. Worked
        // example: phys = 0.94 gives (1.94 · 100) / 2 = 97, shown as "97%".
        physicalText.setText(String.format("%s=%s%%", getString(R.string.pysicalStr),((int) ((phys + 1) * 100 / 2))));
        emotionalText.setText(String.format("%s=%s%%", getString(R.string.emotionlaStr), ((int) ((em + 1) * 100 / 2))));
        intellectualText.setText(String.format("%s=%s%%", getString(R.string.IntellectualStr), ((int) ((intel + 1) * 100 / 2))));

        graphView.addSeries(todaySeries);
        // X values are cast to int and mapped back to dates; y labels fall back to the default
        // formatter, although they are hidden above.
        graphView.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    int index = (int) value;

                    // Index 0, yesterday, gets blank spaces instead of a date; any other index
                    // prints its date as "MM-dd", for example "03-07" for March 7.
                    if (index > 0) {
                        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("MM-dd");
                        String dateStr = dateOnlyFormat.format(dates[index]);
                        System.out.println(dateStr);
                        return (dateStr);
                    } else {
                        return "    ";
                    }
                } else {
                    return super.formatLabel(value, isValueX);
                }
            }
        });
    }

    /**
     * Opens a date picker that starts at today's date, not at the saved birth date. Picking a date
     * saves it and redraws the graph; cancelling only closes the dialog and changes nothing.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener reuses the calendar captured above and overwrites it with the picked date,
        // so month values are passed on 0-based as the picker gives them.
        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd-MMM-yyyy");

                // The date is formatted with the same "dd-MMM-yyyy" pattern that drawBioGraph
                // parses; another format would make the parse fail and leave diffDays at 0.
                calendar.set(year, monthOfYear, dayOfMonth);
                String dateStr = dateOnlyFormat.format(calendar.getTime());
                dateText.setText(dateStr);

                // The date must be saved before drawBioGraph runs, because drawBioGraph reads it
                // back from SharedPrefsHelper rather than taking a parameter.
                SharedPrefsHelper.setBirthDate(activity, (dateStr));


                drawBioGraph();

            }
        };


        DatePickerDialog picker;

        picker = new DatePickerDialog(activity, callBack, year, month, day);


        picker.show();

        // The cancel listener is attached after show(); it only dismisses the dialog, so the saved
        // birth date and the graph stay as they were.
        picker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the day's events: the cached text is used only when the stored date is today and the
     * text is longer than 10 characters; otherwise the list for today's month and day is loaded
     * and joined. There is no reload flag, so a call on the same day always uses the cache once it
     * is filled.
     */
    private void loadEvents(final String storedDate, final String todayDate) {
        final String todayEvents = SharedPrefsHelper.getTodayEvents(getActivity());

        if (storedDate.equals(todayDate) && todayEvents != null && todayEvents.length() > 10) {
            eventsText.setText(todayEvents);
        } else {

            // The file name uses '#' between month and day, in Latin digits. Worked example:
            // March 7 gives "events/03#07.json".
            SimpleDateFormat sdf = new SimpleDateFormat("MM#dd", Locale.US);

            Date today = new Date();
            // The path is built from the device's current date, not from the todayDate parameter.
            jsonPath = "events/"+sdf.format(today)+".json";


            // QuotesLoader runs the load and calls onLoaded with the entries and a flag for an
            // invalid configuration; the text view and cache are updated only from this callback.
            new QuotesLoader(jsonPath,getActivity(), new QuotesLoader.LoadCallback() {
                @Override
                public void onLoaded(ArrayList<MenuEntry> entries, boolean isInvalidHash) {
                    // The screen may have been left while the list loaded: nothing is left to show it.
                    if (getActivity() == null) return;
                    if (isInvalidHash) {
                        Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
                    } else {
                        // Only the first four entries are shown, separated by blank lines and
                        // followed by a "..." line, and that joined text is what gets cached for
                        // the rest of the day.
                        String text = "";
                        text = entries.get(0).getTitle(getActivity());
                        text += "\n\n" + entries.get(1).getTitle(getActivity());
                        text += "\n\n" + entries.get(2).getTitle(getActivity());
                        text += "\n\n" + entries.get(3).getTitle(getActivity()) + "\n\n...";

                        eventsText.setText(text);

                        SharedPrefsHelper.setTodayEvents(getActivity(), text);
                    }
                }
            }).execute();


        }

        // adCounter is shared by all four loaders and counts calls, not completed loads. Cache
        // hits and reload clicks count too. Every third call reaches interstitialAd.show(). On a
        // fresh start the order is quote, events, interesting, funny, so the interesting load is
        // the third call.
        adCounter++;
        if (adCounter % 3 == 0) {
            interstitialAd.show();
        }
    }

    /**
     * Shows one funny item: when a reload is forced or the stored date is not today it loads the
     * list and shows and caches a random entry, otherwise it shows the cached entry without
     * loading.
     */
    private void loadFunny(final String storedDate, final String todayDate, boolean forceReload) {
        if (forceReload || !storedDate.equals(todayDate)) {

            // Default path; only the "it" language switches to the Italian list.
            jsonPath = "interesting/funny.json";

            if (language.equals("it")) {
                jsonPath = "interesting_it/funny.json";
            }


            new InterestingLoader(jsonPath,getActivity(), new InterestingLoader.InterestingCallback() {
		    @Override
		    public void onLoaded(ArrayList<TitledItem> entries, boolean isInvalidHash) {
		        // The screen may have been left while the list loaded: nothing is left to show it.
		        if (getActivity() == null) return;
		        if (isInvalidHash) {
		            Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
		        } else {
		            int nextIndex;
		            Random rand = new Random();
		            // nextInt(size) yields an index from 0 to size − 1, so any entry of the list
		            // can be picked, and a reload may show the same entry again.
		            nextIndex = rand.nextInt(entries.size());
		            String funny = entries.get(nextIndex).getTitle(getActivity());
		            funnyText.setText(funny);
		            SharedPrefsHelper.setTodayFunny(getActivity(), funny);
		        }
		    }
		}).execute();

        } else {
            // The cached text is shown as returned by SharedPrefsHelper, without checking whether
            // it is empty.
            String storedFunny = SharedPrefsHelper.getTodayFunny(getActivity());

            funnyText.setText(storedFunny);
        }
        adCounter++;
        if (adCounter % 3 == 0) {
            interstitialAd.show();
        }
    }

    /**
     * Shows one interesting fact with the same cache and reload rules as loadFunny, and the same
     * random pick from the loaded list.
     */
    private void loadInteresting(final String storedDate, final String todayDate, boolean forceReload) {
        if (forceReload || !storedDate.equals(todayDate)) {

            jsonPath = "interesting/interesting.json";

            if (language.equals("it")) {
                jsonPath = "interesting_it/interesting.json";
            }


            // The callback decides on the offline check by reading the shared jsonPath at the time
            // it runs.
            new InterestingLoader(jsonPath, getActivity(), new InterestingLoader.InterestingCallback() {
                @Override
                public void onLoaded(ArrayList<TitledItem> entries, boolean isInvalidHash) {
                    // The screen may have been left while the list loaded: nothing is left to show it.
                    if (getActivity() == null) return;
                    if (isInvalidHash) {
                        // a remote source that failed while offline is not reported
                        if (jsonPath.contains("http")) {
                            if (!AppUtils.isOnline(getActivity())) {
                                return;
                            }
                        }

                        Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
                        adapter.setMode(2);


                    } else {

                        int nextIndex;
                        Random rand = new Random();
                        // The same random index is used for the text view and the cache, so the
                        // cached fact matches the one on screen.
                        nextIndex = rand.nextInt(entries.size());
                        interestingText.setText(entries.get(nextIndex).getTitle(getActivity()));

                        SharedPrefsHelper.setTodayInt(getActivity(), entries.get(nextIndex).getTitle(getActivity()));
                    }
                }
            }).execute();

        } else {
            // Debug output that prints today's date when the cached fact is used instead of
            // loading the list.
            System.out.println("Already Stored Int:" + todayDate);
            String storedInteresting = SharedPrefsHelper.getTodayInt(getActivity());

            interestingText.setText(storedInteresting);
        }
        adCounter++;
        if (adCounter % 3 == 0) {
            interstitialAd.show();
        }
    }

    /**
     * Sets the star icon from the favorites database: an entry stored with type 1 shows the filled
     * star, otherwise the empty one. The key must use the "text\nauthor" form; any exception is
     * printed and the icon is left unchanged.
     */
    void updateFavoriteIcon(String entryString) {
        FavoritesDatabase db = null;
        try {
            db = new FavoritesDatabase(getActivity());
            db.open();



            int resId;

            // A null second argument and type 1 are the same values favButton uses for insert, so
            // the lookup matches entries saved from this screen.
            if (db.isAbsent(entryString, null, 1)) {
            	resId=getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off", null, null);
            } else {
            	resId=getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
            }

            favButton.setImageResource(resId);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the day's quote: without refresh and with the stored date equal to currentDate it
     * splits the cached "text##author" string, otherwise it loads the list and picks a random
     * entry. Both paths update the star icon and pick a new background.
     */
    public void loadQuote(final String storedDate, final String currentDate, boolean refresh) {
        if ( !refresh &&  storedDate.equals(currentDate)) {
            String storedQuote = SharedPrefsHelper.getTodayQuote(getActivity());

            // Worked example: "Be kind##Anon" splits into "Be kind" and "Anon"; a cached string
            // with no "##" gives one part, and the author falls back to the unknownAuthor string.
            String[] stored = storedQuote.split("##");
            if (stored.length > 1) {
                quoteText.setText(stored[0]);
                quoteAuthor.setText(stored[1]);
            } else {
                quoteText.setText(stored[0]);
                quoteAuthor.setText(R.string.unknownAuthor);
            }

            // The favorites key replaces "##" with a newline, so "Be kind##Anon" is looked up as
            // "Be kind\nAnon".
            updateFavoriteIcon(storedQuote.replace("##", "\n"));
            setRandomBackground();
        } else {
            // This is the only place the stored date is written, and it happens before the async
            // load finishes. The other loaders compare against the value onCreateView read before this call
            // ran.
            SharedPrefsHelper.setTodayDate(getActivity(), currentDate);

            // Default quotes path; only the "it" language switches to the Italian list.
            jsonPath = "quotes/quotes.json";
            if (language.equals("it")) {
                jsonPath = "quotes_it/quotes.json";
            }

            new QuotesLoader(jsonPath, getActivity(), new QuotesLoader.LoadCallback() {
		    @Override
		    public void onLoaded(ArrayList<MenuEntry> entries, boolean isInvalidHash) {
		        // The screen may have been left while the list loaded: nothing is left to show it.
		        if (getActivity() == null) return;
		        if (isInvalidHash) {
		            Toast.makeText(getActivity(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
		        } else {
					
					String entryString;
					Random rand = new Random();
					
					int nextIndex = rand.nextInt(entries.size());
					
					entryString = entries.get(nextIndex).getTitle(getActivity());
					
			
					// Entries are expected in the "text##author" form; the whole string,
					// separators included, is cached so the branch above can split it again.
					String[] parts = entryString.split("##");
					quoteText.setText(parts[0]);
					quoteAuthor.setText(parts[1]);

					SharedPrefsHelper.setTodayQuote(getActivity(), entryString);

					// The icon and background are updated only after a successful load, so an
					// invalid configuration leaves the previous quote, icon and background in
					// place.
					updateFavoriteIcon(entryString.replace("##", "\n"));
					setRandomBackground();
		        }
		    }
		}).execute();
        }
        adCounter++;
        if (adCounter % 3 == 0) {
            interstitialAd.show();
        }
    }

    /**
     * Binds every view, fills the birth-date field, sets up the banners, listeners and
     * interstitial ad, then queues the loaders. storedDate is read here once, before loadQuote can
     * overwrite it, and that captured value is passed to all four loaders.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_home, null);

        setHasOptionsMenu(true);
        TextView todayDateView = rootLayout.findViewById(R.id.todayDate);
        quoteText = rootLayout.findViewById(R.id.aforisma);
        quoteAuthor = rootLayout.findViewById(R.id.autoreAforisma);
        quotesButton = rootLayout.findViewById(R.id.imageButtonQuotes);
        interestingButton = rootLayout.findViewById(R.id.imageButtonInteresting);
        eventButton = rootLayout.findViewById(R.id.imageButtonEvent);
        funnyButton = rootLayout.findViewById(R.id.imageButtonFunny);
        reloadFunnyButton = rootLayout.findViewById(R.id.btnReloadFunny);
        reloadQuoteButton = rootLayout.findViewById(R.id.btnReloadQuote);
        reloadInterestingButton = rootLayout.findViewById(R.id.btnReloadInteresting);
        interestingText = rootLayout.findViewById(R.id.InterestingContent);
        quoteLayout = rootLayout.findViewById(R.id.relativeQuote);
        quoteImage = rootLayout.findViewById(R.id.image);

        wordfindButton = rootLayout.findViewById(R.id.wordfindBtn);
        wordfindStoreButton = rootLayout.findViewById(R.id.wordfindBtn1);

        fillinButton = rootLayout.findViewById(R.id.fillinBtn);

        fillinNumButton = rootLayout.findViewById(R.id.fillinNumBtn);
        playFillinNumButton = rootLayout.findViewById(R.id.playfillinumBtn);
        crosswordsButton = rootLayout.findViewById(R.id.crosswordsBtn);
        mazeEscapeButton = rootLayout.findViewById(R.id.mazeEscBtn);
        scrambleButton = rootLayout.findViewById(R.id.scrambleBtn);
        crossFigureButton = rootLayout.findViewById(R.id.crossFigureBtn);
        physicalText = rootLayout.findViewById(R.id.bioInfoTxt);
        emotionalText = rootLayout.findViewById(R.id.bioInfoTxt1);
        intellectualText = rootLayout.findViewById(R.id.bioInfoTxt2);
        dateText = rootLayout.findViewById(R.id.textBDateCurrValue);


        shareButton = rootLayout.findViewById(R.id.btnFacebook);
        // R.id.image is the same id used for quoteImage, so the random background and the share
        // capture work on one view.
        backgroundImage = rootLayout.findViewById(R.id.image);
        funnyText = rootLayout.findViewById(R.id.funnyContent);
        favButton = rootLayout.findViewById(R.id.favButton);

        // Must use the same pattern as the stored date, so a plain string comparison tells whether
        // the cached items belong to today.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        todayDate = dateFormat.format(new Date());

        System.out.println(todayDate);

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week = cal.get(Calendar.WEEK_OF_YEAR);


        final String storedDate = SharedPrefsHelper.getTodayDate(getActivity());
        eventsText= rootLayout.findViewById(R.id.happenedTodayList);
        eventsText.setMovementMethod(new ScrollingMovementMethod());

        // Only the language code is kept, for example "it" for any Italian locale regardless of
        // country.
        language = Locale.getDefault().getLanguage();

        // When no birth date is saved, today's date is only displayed, not saved; drawBioGraph
        // reads SharedPrefsHelper again and does not see this fallback.
        String personalBirthDate = SharedPrefsHelper.getBirthDate(getActivity());
        if (personalBirthDate.equals("")) {
            personalBirthDate = todayDate;
        }

        dateText.setText(personalBirthDate);
        Button dateBtn = rootLayout.findViewById(R.id.birthDataBtn);
        dateBtn.setTextColor(Color.WHITE);
        dateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // The banner setup is wrapped so that a failure here is printed and the listeners,
        // interstitial and loaders below are still set up.
        try {
            topAdView = rootLayout.findViewById(R.id.adView2);

            bottomAdView = rootLayout.findViewById(R.id.adView3);

            AdRequest.Builder bannerRequestBuilder = new AdRequest.Builder();
            // Devices added this way receive test ads instead of live ones; the same request
            // object is then used for both banners.
            bannerRequestBuilder.addTestDevice("FE31165CEDDA6B66B4003EFF09C7A9E3");
            bannerRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest bannerRequest = bannerRequestBuilder.build();

            // banner callbacks are intentionally left empty
            topAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });
            bottomAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });

            // Both banners load only after their listeners are attached, so no load event can
            // arrive before a listener is in place.
            topAdView.loadAd(bannerRequest);
            bottomAdView.loadAd(bannerRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        setupListeners();

        // The mobile ads SDK is initialized with the app id before the interstitial is created and
        // loaded.
        MobileAds.initialize(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getResources()
                .getString(R.string.admob_interstitial_id));

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("A0553D0D6CD3F4C017CE744DCC01BD45");
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        requestBuilder.addTestDevice("FE8BE46AA5BE6C33404C889D4ECA9F35");
        requestBuilder.addTestDevice("EFECBB6C07DF0C920198C9415F91D459");
        AdRequest adRequest = requestBuilder.build();

        // One interstitial is requested here; the listener below requests a new one after each
        // close, so the next third loader call has a fresh ad to show.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // request a new interstitial
                AdRequest.Builder reloadBuilder = new AdRequest.Builder();
                reloadBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                // This reload request carries only one test device, unlike the first request built
                // above.
                interstitialAd.loadAd(reloadBuilder.build());
            }
        });

        // doInBackground does nothing, so onPostExecute runs on the main thread after onCreateView has
        // returned the view. Each load has its own try so that one failure does not skip the
        // others; drawBioGraph runs last and is not wrapped.
        new AsyncTask<String, String, String>() {
            protected void onPreExecute() {
            }

            protected String doInBackground(String... urls) {
                return null;
            }

            protected void onPostExecute(final String unused) {
                // The screen may have been left before this ran: nothing is left to show it.
                if (getActivity() == null) return;

                try {
                    loadQuote(storedDate, todayDate, false);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {

                    loadEvents(storedDate, todayDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    loadInteresting(storedDate, todayDate, false);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    loadFunny(storedDate, todayDate, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                drawBioGraph();

            }
        }.execute();

        return rootLayout;
    }

    /**
     * The banners are resumed before super.onResume(); the null checks guard against no instance
     * having bound the static ad views yet.
     */
    @Override
    public void onResume() {
        if (topAdView != null) {
            topAdView.resume();
        }
        if (bottomAdView != null) {
            bottomAdView.resume();
        }

        super.onResume();
    }

    /**
     * Both banners are destroyed when this fragment is destroyed; because the fields are static,
     * the views destroyed are those bound by the most recent onCreateView.
     */
    @Override
    public void onDestroy() {
        if (topAdView != null) {
            topAdView.destroy();
        }
        if (bottomAdView != null) {
            bottomAdView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * The banners are paused before super.onPause(), mirroring onResume.
     */
    @Override
    public void onPause() {
        if (topAdView != null) {
            topAdView.pause();
        }
        if (bottomAdView != null) {
            bottomAdView.pause();
        }

        super.onPause();
    }

    /**
     * Per-instance call counter read by all four loaders; it starts at 0 for each new fragment, so
     * the first interstitial comes on the third loader call.
     */
    int adCounter = 0;

    /**
     * Attaches click handlers to the buttons bound in onCreateView, so it must run after all those
     * findViewById calls. The handlers open game screens, list screens and store pages, reload
     * single items, toggle a favorite and share the quote.
     */
    private void setupListeners() {


        // The game data is refreshed before the explicit activity inside this app's package is
        // started, so the game opens on updated data.
        wordfindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUpdater.refreshWordFind(getContext());

                Intent wordFindIntent = new Intent(Intent.ACTION_MAIN);
                wordFindIntent.setComponent(
                        new ComponentName("com.draralia.free_quotes", "com.draralia.free_quotes.games.wordfindfree.WordfindTabListActivity"));
                getContext().startActivity(wordFindIntent);
            }
        });

        // Same pattern as the word-find button: refresh the data, then start the explicit game
        // activity in this package.
        playFillinNumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUpdater.refreshFillInNumbers(getContext());

                Intent fillInNumbersIntent = new Intent(Intent.ACTION_MAIN);
                fillInNumbersIntent.setComponent(
                        new ComponentName("com.draralia.free_quotes", "com.draralia.free_quotes.games.fillinnum.FillinnumTabListActivity"));
                getContext().startActivity(fillInNumbersIntent);
            }
        });

        // The list screens get the same language-dependent path the home loaders use, passed as
        // the only string in the argument array; this also overwrites the shared jsonPath.
        quotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jsonPath = "quotes/quotes.json";
                if (language.equals("it")) {
                    jsonPath = "quotes_it/quotes.json";
                }


                HolderActivity.start(getContext(), QuotesFragment.class, new String[]{jsonPath});
            }
        });

        interestingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jsonPath = "interesting/interesting.json";
                if (language.equals("it")) {
                    jsonPath = "interesting_it/interesting.json";
                }

                HolderActivity.start(getContext(), InterestingFragment.class, new String[]{jsonPath});
            }
        });
        funnyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jsonPath = "interesting/funny.json";
                if (language.equals("it")) {
                    jsonPath = "interesting_it/funny.json";
                }

                HolderActivity.start(getContext(), FunnyFragment.class, new String[]{jsonPath});
            }
        });

        // The events screen gets a single empty string as its argument instead of a JSON path.
        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HolderActivity.start(getContext(), HappenedFragment.class, new String[]{""});
            }
        });


        // Toggles the shown quote in the favorites: an absent entry is inserted and the filled
        // star is set, a present one is deleted and the empty star is set, each with a toast.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoritesDatabase db = new FavoritesDatabase(v.getContext());
                db.open();
                // The key is built as "text\nauthor", the form the quote cards store. It matches
                // the key loadQuote looks up only when the quote had an author; otherwise the
                // displayed unknownAuthor text is part of the key.
                String entryString = quoteText.getText().toString() + "\n" + quoteAuthor.getText().toString();

                // The icon is first set from the state before the toggle; the branches below then
                // set it again to the new state.
                updateFavoriteIcon(entryString);

                // Insert and lookup both use a null second argument and type 1, the same values
                // updateFavoriteIcon checks.
                if (db.isAbsent(entryString, null, 1)) {
                    db.insert(entryString, null, 1);
                    Toast.makeText(getActivity(), R.string.added_to_fav, Toast.LENGTH_LONG).show();

                    int resId=getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
                    favButton.setImageResource(resId);
                } else {
                    try {
                    	
                    	int resId=getResources().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off", null, null);
                        db.delete(entryString);
                      
                        favButton.setImageResource(resId);

                        Toast.makeText(getActivity(), R.string.removed_from_fav, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                db.close();
            }
        });


        // Shares a picture of the quote together with the app name and the quote text; errors from
        // the whole handler are printed and nothing else happens.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    System.out.println("Sharing!!!");

                    String appName = getResources().getString(R.string.app_name);
                    String text = quoteText.getText().toString();
                    Bitmap bitmap = null;
                    try {
                        // If capturing the layout throws, bitmap stays null and shareImage is
                        // still called, with the text and a null image.
                        bitmap = ShareDialogs.captureLayoutWithImage(getContext(), quoteImage, quoteLayout,backgroundResId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ShareDialogs.shareImage(getContext(), bitmap, appName, text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Passing todayDate as both dates with refresh set forces a new random quote, and
        // loadQuote also writes today's date to the store again.
        reloadQuoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadQuote(HomeFragment.this.todayDate, HomeFragment.this.todayDate, true);
            }
        });

        reloadInterestingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadInteresting(HomeFragment.this.todayDate, HomeFragment.this.todayDate, true);
            }
        });
        reloadFunnyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadFunny(HomeFragment.this.todayDate, HomeFragment.this.todayDate, true);

            }
        });


        // The market URI opens the store app; when no activity can handle it,
        // ActivityNotFoundException falls back to the web store page for the same package.
        wordfindStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.wordfindfree")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wordfindfree")));
                }
            }
        });

        fillinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draralia.free_quotes")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.draralia.free_quotes")));
                }
            }
        });
        fillinNumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fillinnumappfree")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fillinnumappfree")));
                }
            }
        });
        // Same store-page pattern, with the package chosen by language: "it" selects one app and
        // every other language selects the other.
        crosswordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String packageName = "puzzles.alba.us_crosswords";
                if (language.equals("it")) {
                    packageName = "com.cruciappfree";
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        mazeEscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=puzzles.alba.mazeescapepuzzle")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=puzzles.alba.mazeescapepuzzle")));
                }
            }
        });
        scrambleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.scramblemaster")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scramblemaster")));
                }
            }
        });

        crossFigureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cruciappnum")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cruciappnum")));
                }
            }
        });


    }
}
