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
import com.draralia.free_quotes.j.adapter.AbstractCardAdapter;
import com.draralia.free_quotes.j.interesting.InterestingLoader;
import com.draralia.free_quotes.quotelist.QuotesLoader;
import com.draralia.free_quotes.quotelist.ui.QuotesFragment;
import com.draralia.free_quotes.j.interesting.fragment.InterestingFragment;
import com.draralia.free_quotes.funny.list.FunnyFragment;
import com.draralia.free_quotes.happened.view.HappenedFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.n;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.i.b_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Home screen. It shows the daily quote, events, interesting and funny items, a 20-day biorhythm
 * graph and links to the games; quote, interesting and funny content is cached per day in shared
 * preferences.
 */
public class HomeFragment extends Fragment {
    private LinearLayout rootLayout;
    private TextView eventsText;
    private ImageView backgroundImage;
    /**
     * Static as well, so drawBioGraph writes to the views set by the most recent n0.
     */
    static TextView physicalText, emotionalText, intellectualText, dateText;
    private TextView quoteText;
    private TextView funnyText;
    private TextView interestingText;
    private TextView quoteAuthor;
    private Activity activity;
    ImageButton quotesButton, interestingButton, eventButton, funnyButton, wordfindButton, wordfindButton1, shareButton, favButton, reloadQuoteButton, reloadInterestingButton, reloadFunnyButton;
    ImageView quoteImage, fillinButton, fillinNumButton, crosswordsButton, mazeEscapeButton, scrambleButton;
    RelativeLayout quoteLayout;

    GraphView graphView;
    private String todayDate;
    private String language = "";
    private String jsonPath;

    /**
     * These fields are static, so they hold the views from whichever instance last ran n0. The
     * null checks below cover the case where no instance has done so.
     */
    private static AdView topAdView;
    private static AdView bottomAdView;
    private AbstractCardAdapter adapter;
    private k interstitialAd;

    int backgroundResId=0;
    ImageButton playFillinNumButton, crossFigureButton;

    void setRandomBackground() {
        try {
            Random rand = new Random();

            // nextInt(24) yields sfondo_0 through sfondo_23. A missing drawable makes
            // getIdentifier return 0.
            String randomBackgroud = "sfondo_" + rand.nextInt(24);
            int resID = H().getIdentifier("com.draralia.free_quotes:drawable/" + randomBackgroud, null, null);
            backgroundImage.setImageResource(resID);

            // Kept so that the share handler can pass the current background resource to
            // captureLayoutWithImage.
            backgroundResId = resID;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void d0(Bundle savedInstanceState) {
        super.d0(savedInstanceState);

        activity = n();
    }

    private void drawBioGraph() {

        graphView = (GraphView) rootLayout.findViewById(R.id.line_graph);


        graphView.h();

        int width = graphView.getLayoutParams().width;

        Calendar birthDate = Calendar.getInstance();


        String personalBirthDate = SharedPrefsHelper.getBirthDate(activity);

        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd-MMM-yyyy");


        long diffDays = 0;
        try {
            Date currDate = birthDate.getTime();
            Date bDate = dateOnlyFormat.parse(personalBirthDate);

            // currDate is the current time, not a birth date. TimeUnit.convert truncates toward
            // zero, so a partial day does not count. If the stored string fails to parse, for
            // example when it is empty or was written under another default locale's month names,
            // diffDays stays 0.
            long diff = currDate.getTime() - bDate.getTime();
            diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }


        int days = 20;

        b_2[] physical = new b_2[days];
        b_2[] emotional = new b_2[days];
        b_2[] sweetSpot = new b_2[days];

        final Date[] dates = new Date[days];
        // Steps back one day so that dates[0] is yesterday and dates[1] is today. The loop then
        // moves forward one day per point.
        birthDate.add(Calendar.DAY_OF_MONTH, -1);
        birthDate.getTime();

        // biorhythm cycles: 23 days physical, 28 emotional, 33 intellectual
        for (int i = 0; i < days; i++) {
            dates[i] = birthDate.getTime();
            double T = 6.283185307179586; // one full cycle (2 * PI)

            // Each of the 20 points advances the phase by 0.785... days, not by one whole day. The
            // start is diffDays - 1 because dates[0] is yesterday. Worked example: with diffDays =
            // 100 and i = 0, physical = sin(2π·99/23). 99/23 is 4.304, the fractional 0.304 of a
            // cycle is 1.91 rad, and the sine is about 0.94.
            physical[i] = new b_2(i, Math.sin((T * (diffDays - 1 + ((double) i * .7853981633974483D)) / 23)));
            emotional[i] = new b_2(i, Math.sin((T * (diffDays - 1 + ((double) i * .7853981633974483D)) / 28)));
            sweetSpot[i] = new b_2(i, Math.sin((T * (diffDays - 1 + ((double) i * .7853981633974483D)) / 33)));
            birthDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        com.jjoe64.graphview.i.a_2 series = new com.jjoe64.graphview.i.d_2<b_2>(physical);
        com.jjoe64.graphview.i.a_2 series2 = new com.jjoe64.graphview.i.d_2<b_2>(emotional);
        com.jjoe64.graphview.i.a_2 series3 = new com.jjoe64.graphview.i.d_2<b_2>(sweetSpot);

        graphView.getGridLabelRenderer().Q(20);
        graphView.getGridLabelRenderer().N(90);

        graphView.getGridLabelRenderer().O(true);
        graphView.getGridLabelRenderer().R(false);

        // styling
        series.s(Color.RED);

        graphView.a(series);


        series2.s(Color.GREEN);
        graphView.a(series2);

        graphView.a(series3);


        // Point index 1 is today, because dates[0] was set one day back. The marker points and the
        // percentages below all use this same index.
        final int currDay = 1;

        double T = 6.283185307179586; // one full cycle (2 * PI)


        // The names do not match the cycles: ph uses the 33-day divisor and ps the 23-day one.
        // Below, ps feeds physicalText and ph feeds intellectualText, so swapping the divisors
        // here swaps what those labels show.
        double ph = Math.sin((T * (diffDays - 1 + currDay * .7853981633974483D)) / 33);
        double em = Math.sin((T * (diffDays - 1 + currDay * .7853981633974483D)) / 28);
        double ps = Math.sin((T * (diffDays - 1 + currDay * .7853981633974483D)) / 23);


        // Three points at x = 1 mark today's emotional, physical and intellectual values on the
        // graph.
        com.jjoe64.graphview.i.f series4 = new com.jjoe64.graphview.i.f<b_2>(new b_2[]{
                new b_2(1, em),
                new b_2(1, ps),
                new b_2(1, ph)

        });
        series4.s(Color.BLACK);
        series4.x(10);

        String currentParams = String.format("%s=%s%%\n%s=%s%%\n%s=%s%%",
                N(R.string.pysicalStr), ((int) ((ps + 1) * 100 / 2)),
                N(R.string.emotionlaStr), ((int) ((em + 1) * 100 / 2)),
                N(R.string.IntellectualStr), ((int) ((ph + 1) * 100 / 2)));


        // Maps a sine in -1..1 to a percentage in 0..100, truncated by the int cast. Worked
        // example: ps = 0.94 gives (1.94 · 100) / 2 = 97, shown as "97%".
        physicalText.setText(String.format("%s=%s%%", N(R.string.pysicalStr),((int) ((ps + 1) * 100 / 2))));
        emotionalText.setText(String.format("%s=%s%%", N(R.string.emotionlaStr), ((int) ((em + 1) * 100 / 2))));
        intellectualText.setText(String.format("%s=%s%%", N(R.string.IntellectualStr), ((int) ((ph + 1) * 100 / 2))));

        graphView.a(series4);
        graphView.getGridLabelRenderer().P(new com.jjoe64.graphview.b_2() {
            @Override
            public String b(double value, boolean isValueX) {
                if (isValueX) {
                    // Axis values are cast to int and used as indexes into dates, which holds 20
                    // entries (0..19). Index 0 gets a blank label instead of a date.
                    int id = (int) value;

                    if (id > 0) {
                        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("MM-dd");
                        String dateStr = dateOnlyFormat.format(dates[id]);
                        System.out.println(dateStr);
                        return (dateStr);
                    } else {
                        return "    ";
                    }
                } else {
                    return super.b(value, isValueX);
                }
            }
        });
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd-MMM-yyyy");

                // monthOfYear is zero-based, as Calendar.set expects. The string is written with
                // the same "dd-MMM-yyyy" pattern that drawBioGraph parses, so the two patterns
                // must change together.
                calendar.set(year, monthOfYear, dayOfMonth);
                String dateStr = dateOnlyFormat.format(calendar.getTime());
                dateText.setText(dateStr);

                SharedPrefsHelper.setBirthDate(activity, (dateStr));


                drawBioGraph();

            }
        };


        DatePickerDialog d;

        // Opens on today's date, not on the stored birth date.
        d = new DatePickerDialog(activity, callBack, year, month, day);


        d.show();

        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void loadEvents(final String storedDate, final String todayDate) {
        final String todayEvents = SharedPrefsHelper.getTodayEvents(n());

        // Cached events are used only on the same day and when the text is longer than 10
        // characters. Anything shorter triggers a reload from the asset.
        if (storedDate.equals(todayDate) && todayEvents != null && todayEvents.length() > 10) {
            eventsText.setText(todayEvents);
        } else {

            // The file name uses '#' between month and day, in Latin digits. Worked example:
            // March 7 gives "events/03#07.json".
            SimpleDateFormat sdf = new SimpleDateFormat("MM#dd", Locale.US);

            Date lastUpdateDate = new Date();
            jsonPath = "events/"+sdf.format(lastUpdateDate)+".json";


            new QuotesLoader(jsonPath,n(), new QuotesLoader.LoadCallback() {
                @Override
                public void onLoaded(ArrayList<MenuEntry> entries, boolean isInvalidHash) {
                    // The screen may have been left while the list loaded: nothing is left to show it.
                    if (n() == null) return;
                    if (isInvalidHash) {
                        Toast.makeText(n(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
                    } else {
                        // Builds the text from the first four entries, separated by blank lines,
                        // followed by "...". This needs at least four entries.
                        String text = "";
                        text = entries.get(0).getTitle(n());
                        text += "\n\n" + entries.get(1).getTitle(n());
                        text += "\n\n" + entries.get(2).getTitle(n());
                        text += "\n\n" + entries.get(3).getTitle(n()) + "\n\n...";

                        eventsText.setText(text);

                        SharedPrefsHelper.setTodayEvents(n(), text);
                    }
                }
            }).execute();


        }

        // adCounter is shared by all four loaders and counts calls, not completed loads. Cache
        // hits and reload clicks count too. Every third call reaches interstitialAd.i(). On a
        // fresh start the order is quote, events, interesting, funny, so the interesting load is
        // the third call.
        adCounter++;
        if (adCounter % 3 == 0) {
            interstitialAd.i();
        }
    }

    private void loadFunny(final String storedDate, final String todayDate, boolean forceReload) {
        // Loads fresh content on a new day or when forced; otherwise it shows the text cached
        // under getTodayFunny.
        if (forceReload || !storedDate.equals(todayDate)) {

            jsonPath = "interesting/funny.json";

            if (language.equals("it")) {
                jsonPath = "interesting_it/funny.json";
            }


            new InterestingLoader(jsonPath,n(), new InterestingLoader.InterestingCallback() {
		    @Override
		    public void onLoaded(ArrayList<TitledItem> entries, boolean isInvalidHash) {
		        // The screen may have been left while the list loaded: nothing is left to show it.
		        if (n() == null) return;
		        if (isInvalidHash) {
		            Toast.makeText(n(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
		        } else {
		            int nextIndex;
		            Random rand = new Random();
		            nextIndex = rand.nextInt(entries.size());
		            String funny = entries.get(nextIndex).getTitle(n());
		            funnyText.setText(funny);
		            SharedPrefsHelper.setTodayFunny(n(), funny);
		        }
		    }
		}).execute();

        } else {
            String storedFunny = SharedPrefsHelper.getTodayFunny(n());

            funnyText.setText(storedFunny);
        }
        adCounter++;
        if (adCounter % 3 == 0) {
            interstitialAd.i();
        }
    }

    private void loadInteresting(final String storedDate, final String todayDate, boolean forceReload) {
        if (forceReload || !storedDate.equals(todayDate)) {

            jsonPath = "interesting/interesting.json";

            if (language.equals("it")) {
                jsonPath = "interesting_it/interesting.json";
            }


            new InterestingLoader(jsonPath, n(), new InterestingLoader.InterestingCallback() {
                @Override
                public void onLoaded(ArrayList<TitledItem> entries, boolean isInvalidHash) {
                    // The screen may have been left while the list loaded: nothing is left to show it.
                    if (n() == null) return;
                    // jsonPath is a shared field that is read when this callback runs. It
                    // therefore reflects the latest assignment by any loader or click handler, not
                    // necessarily the path passed above.
                    if (isInvalidHash) {
                        // a remote source that failed while offline is not reported
                        if (jsonPath.contains("http")) {
                            if (!AppUtils.isOnline(n())) {
                                return;
                            }
                        }

                        Toast.makeText(n(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
                        adapter.setMode(2);


                    } else {

                        int nextIndex;
                        Random rand = new Random();
                        nextIndex = rand.nextInt(entries.size());
                        interestingText.setText(entries.get(nextIndex).getTitle(n()));

                        SharedPrefsHelper.setTodayInt(n(), entries.get(nextIndex).getTitle(n()));
                    }
                }
            }).execute();

        } else {
            System.out.println("Already Stored Int:" + todayDate);
            String storedInteresting = SharedPrefsHelper.getTodayInt(n());

            interestingText.setText(storedInteresting);
        }
        adCounter++;
        if (adCounter % 3 == 0) {
            interstitialAd.i();
        }
    }

    /**
     * Chooses the favorite icon by looking up entryString in FavoritesDatabase. The key format
     * must match the one built in the favButton handler.
     */
    void updateFavoriteIcon(String entryString) {
        FavoritesDatabase db = null;
        try {
            db = new FavoritesDatabase(n());
            db.open();



            int resId;

            if (db.isAbsent(entryString, null, 1)) {
            	resId=H().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off", null, null);
            } else {
            	resId=H().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
            }

            favButton.setImageResource(resId);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument is the previously stored date and the second is today. A matching pair
     * reuses the cached quote unless refresh is set.
     */
    public void loadQuote(final String todayDate, final String currentDate, boolean refresh) {
        if ( !refresh &&  todayDate.equals(currentDate)) {
            String storedQuote = SharedPrefsHelper.getTodayQuote(n());

            // The stored quote has the form "text##author". An empty or author-less string splits
            // into one element, so stored[0] always exists and the author falls back to
            // unknownAuthor.
            String[] stored = storedQuote.split("##");
            if (stored.length > 1) {
                quoteText.setText(stored[0]);
                quoteAuthor.setText(stored[1]);
            } else {
                quoteText.setText(stored[0]);
                quoteAuthor.setText(R.string.unknownAuthor);
            }

            updateFavoriteIcon(storedQuote.replace("##", "\n"));
            setRandomBackground();
        } else {
            // This is the only place the stored date is written, and it happens before the async
            // load finishes. The other loaders compare against the value n0 read before this call
            // ran.
            SharedPrefsHelper.setTodayDate(n(), currentDate);

            jsonPath = "quotes/quotes.json";
            if (language.equals("it")) {
                jsonPath = "quotes_it/quotes.json";
            }

            new QuotesLoader(jsonPath, n(), new QuotesLoader.LoadCallback() {
		    @Override
		    public void onLoaded(ArrayList<MenuEntry> entries, boolean isInvalidHash) {
		        // The screen may have been left while the list loaded: nothing is left to show it.
		        if (n() == null) return;
		        if (isInvalidHash) {
		            Toast.makeText(n(), R.string.invalid_configuration, Toast.LENGTH_LONG).show();
		        } else {
					
					String entryString;
					Random rand = new Random();
					
					int nextIndex = rand.nextInt(entries.size());
					
					entryString = entries.get(nextIndex).getTitle(n());
					
			
					// Fresh entries are expected to contain "##". The author goes to quoteAuthor,
					// and the whole string is cached for the next same-day start.
					String[] stored = entryString.split("##");
					quoteText.setText(stored[0]);
					quoteAuthor.setText(stored[1]);

					SharedPrefsHelper.setTodayQuote(n(), entryString);

					updateFavoriteIcon(entryString.replace("##", "\n"));
					setRandomBackground();
		        }
		    }
		}).execute();
        }
        adCounter++;
        if (adCounter % 3 == 0) {
            interstitialAd.i();
        }
    }

    @Override
    public View n0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against a
        // container.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_home, null);

        q1(true);
        TextView todayDateView = (TextView) rootLayout.findViewById(R.id.todayDate);
        quoteText = (TextView) rootLayout.findViewById(R.id.aforisma);
        quoteAuthor = (TextView) rootLayout.findViewById(R.id.autoreAforisma);
        quotesButton = (ImageButton) rootLayout.findViewById(R.id.imageButtonQuotes);
        interestingButton = (ImageButton) rootLayout.findViewById(R.id.imageButtonInteresting);
        eventButton = (ImageButton) rootLayout.findViewById(R.id.imageButtonEvent);
        funnyButton = (ImageButton) rootLayout.findViewById(R.id.imageButtonFunny);
        reloadFunnyButton = (ImageButton) rootLayout.findViewById(R.id.btnReloadFunny);
        reloadQuoteButton = (ImageButton) rootLayout.findViewById(R.id.btnReloadQuote);
        reloadInterestingButton = (ImageButton) rootLayout.findViewById(R.id.btnReloadInteresting);
        interestingText = (TextView) rootLayout.findViewById(R.id.InterestingContent);
        quoteLayout = (RelativeLayout) rootLayout.findViewById(R.id.relativeQuote);
        quoteImage = (ImageView) rootLayout.findViewById(R.id.image);

        wordfindButton = (ImageButton) rootLayout.findViewById(R.id.wordfindBtn);
        wordfindButton1 = (ImageButton) rootLayout.findViewById(R.id.wordfindBtn1);

        fillinButton = (ImageView) rootLayout.findViewById(R.id.fillinBtn);

        fillinNumButton = (ImageView) rootLayout.findViewById(R.id.fillinNumBtn);
        playFillinNumButton = (ImageButton) rootLayout.findViewById(R.id.playfillinumBtn);
        crosswordsButton = (ImageView) rootLayout.findViewById(R.id.crosswordsBtn);
        mazeEscapeButton = (ImageView) rootLayout.findViewById(R.id.mazeEscBtn);
        scrambleButton = (ImageView) rootLayout.findViewById(R.id.scrambleBtn);
        crossFigureButton = (ImageButton) rootLayout.findViewById(R.id.crossFigureBtn);
        physicalText = (TextView) rootLayout.findViewById(R.id.bioInfoTxt);
        emotionalText = (TextView) rootLayout.findViewById(R.id.bioInfoTxt1);
        intellectualText = (TextView) rootLayout.findViewById(R.id.bioInfoTxt2);
        dateText = (TextView) rootLayout.findViewById(R.id.textBDateCurrValue);


        shareButton = (ImageButton) rootLayout.findViewById(R.id.btnFacebook);
        backgroundImage = (ImageView) rootLayout.findViewById(R.id.image);
        funnyText = (TextView) rootLayout.findViewById(R.id.funnyContent);
        favButton = (ImageButton) rootLayout.findViewById(R.id.favButton);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        todayDate = dateFormat.format(new Date());

        System.out.println(todayDate);

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week = cal.get(Calendar.WEEK_OF_YEAR);


        // Read once and captured for all four loaders, before loadQuote overwrites the stored
        // date.
        final String storedDate = SharedPrefsHelper.getTodayDate(n());
        eventsText= (TextView) rootLayout.findViewById(R.id.happenedTodayList);
        eventsText.setMovementMethod(new ScrollingMovementMethod());

        // Only the "it" language code switches asset folders; every other locale uses the default
        // folders.
        language = Locale.getDefault().getLanguage();

        // The today fallback affects only the displayed text. drawBioGraph reads the stored birth
        // date again on its own.
        String personalBirthDate = SharedPrefsHelper.getBirthDate(n());
        if (personalBirthDate.equals("")) {
            personalBirthDate = todayDate;
        }

        dateText.setText(personalBirthDate);
        Button dateBtn = (Button) rootLayout.findViewById(R.id.birthDataBtn);
        dateBtn.setTextColor(Color.WHITE);
        dateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        try {
            topAdView = (AdView) rootLayout.findViewById(R.id.adView2);

            bottomAdView = (AdView) rootLayout.findViewById(R.id.adView3);

            com.google.android.gms.ads.e.a_2 bannerRequestBuilder = new com.google.android.gms.ads.e.a_2();
            bannerRequestBuilder.c("FEEE0B0BD98E6DE7CE109D54CA8495CD");
            bannerRequestBuilder.c("B3EEABB8EE11C2BE770B684D95219ECB");
            com.google.android.gms.ads.e bannerRequest = bannerRequestBuilder.d();

            // banner callbacks are intentionally left empty
            topAdView.setAdListener(new com.google.android.gms.ads.c_2() {
                @Override
                public void f() {
                }

                @Override
                public void g(int errorCode) {
                }

                @Override
                public void j() {
                }

                @Override
                public void l() {
                }

                @Override
                public void m() {
                }
            });
            bottomAdView.setAdListener(new com.google.android.gms.ads.c_2() {
                @Override
                public void f() {
                }

                @Override
                public void g(int errorCode) {
                }

                @Override
                public void j() {
                }

                @Override
                public void l() {
                }

                @Override
                public void m() {
                }
            });

            topAdView.b(bannerRequest);
            bottomAdView.b(bannerRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        setupListeners();

        n.a(u(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new k(u());
        interstitialAd.f(H()
                .getString(R.string.admob_interstitial_id));

        com.google.android.gms.ads.e.a_2 requestBuilder = new com.google.android.gms.ads.e.a_2();
        requestBuilder.c("A0179DFDA7A3E6CBF478942CA34F6C5D");
        requestBuilder.c("B3EEABB8EE11C2BE770B684D95219ECB");
        requestBuilder.c("FE40C16B03BC4D5B970D0BCCEE55684F");
        requestBuilder.c("EF0317DD2DBB330C967139583DF12616");
        com.google.android.gms.ads.e adRequest = requestBuilder.d();

        interstitialAd.c(adRequest);
        interstitialAd.d(new com.google.android.gms.ads.c_2() {
            @Override
            public void f() {
                // request a new interstitial
                k ad = interstitialAd;
                com.google.android.gms.ads.e.a_2 reloadBuilder = new com.google.android.gms.ads.e.a_2();
                reloadBuilder.c("B3EEABB8EE11C2BE770B684D95219ECB");

                ad.c(reloadBuilder.d());
            }
        });

        // doInBackground does nothing, so onPostExecute runs on the main thread after n0 has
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
                if (n() == null) return;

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

    @Override
    public void E0() {
        if (topAdView != null) {
            topAdView.d();
        }
        if (bottomAdView != null) {
            bottomAdView.d();
        }

        super.E0();
    }

    @Override
    public void o0() {
        if (topAdView != null) {
            topAdView.a();
        }
        if (bottomAdView != null) {
            bottomAdView.a();
        }

        super.o0();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void z0() {
        if (topAdView != null) {
            topAdView.c();
        }
        if (bottomAdView != null) {
            bottomAdView.c();
        }

        super.z0();
    }

    /**
     * Per-instance counter starting at 0; see the loaders for how it is advanced.
     */
    int adCounter = 0;

    private void setupListeners() {


        wordfindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the game data before starting the activity, which is addressed by an
                // explicit component in this app's own package.
                DataUpdater.refreshWordFind(u());

                Intent wordFindIntent = new Intent(Intent.ACTION_MAIN);
                wordFindIntent.setComponent(
                        new ComponentName("com.draralia.free_quotes", "com.draralia.free_quotes.games.wordfindfree.WordfindTabListActivity"));
                u().startActivity(wordFindIntent);
            }
        });

        playFillinNumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the word-find button: refresh the data, then start the activity by
                // its explicit component.
                DataUpdater.refreshFillInNumbers(u());

                Intent fillInNumbersIntent = new Intent(Intent.ACTION_MAIN);
                fillInNumbersIntent.setComponent(
                        new ComponentName("com.draralia.free_quotes", "com.draralia.free_quotes.games.fillinnum.FillinnumTabListActivity"));
                u().startActivity(fillInNumbersIntent);
            }
        });

        quotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The asset path follows the language and is passed as the single argument to the
                // list fragment.
                jsonPath = "quotes/quotes.json";
                if (language.equals("it")) {
                    jsonPath = "quotes_it/quotes.json";
                }


                HolderActivity.start(u(), QuotesFragment.class, new String[]{jsonPath});
            }
        });

        interestingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jsonPath = "interesting/interesting.json";
                if (language.equals("it")) {
                    jsonPath = "interesting_it/interesting.json";
                }

                HolderActivity.start(u(), InterestingFragment.class, new String[]{jsonPath});
            }
        });
        funnyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jsonPath = "interesting/funny.json";
                if (language.equals("it")) {
                    jsonPath = "interesting_it/funny.json";
                }

                HolderActivity.start(u(), FunnyFragment.class, new String[]{jsonPath});
            }
        });

        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single empty string is passed as the argument array.
                HolderActivity.start(u(), HappenedFragment.class, new String[]{""});
            }
        });


        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoritesDatabase db = new FavoritesDatabase(v.getContext());
                db.open();
                // The key is built as "text\nauthor", the form the quote cards store. It matches
                // the key loadQuote looks up only when the quote had an author; otherwise the
                // displayed unknownAuthor text is part of the key.
                String entryString = quoteText.getText().toString() + "\n" + quoteAuthor.getText().toString();

                updateFavoriteIcon(entryString);

                if (db.isAbsent(entryString, null, 1)) {
                    db.insert(entryString, null, 1);
                    Toast.makeText(n(), R.string.added_to_fav, Toast.LENGTH_LONG).show();

                    int resId=H().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_on", null, null);
                    favButton.setImageResource(resId);
                } else {
                    try {
                    	
                    	int resId=H().getIdentifier("com.draralia.free_quotes:drawable/ic_action_start_off", null, null);
                        db.delete(entryString);
                      
                        favButton.setImageResource(resId);

                        Toast.makeText(n(), R.string.removed_from_fav, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                db.close();
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    System.out.println("Sharing!!!");

                    String shareBodyText = H().getString(R.string.app_name);
                    String text = quoteText.getText().toString();
                    Bitmap b = null;
                    try {
                        b = ShareDialogs.captureLayoutWithImage(u(), quoteImage, quoteLayout,backgroundResId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ShareDialogs.shareImage(u(), b, shareBodyText, text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        reloadQuoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes todayDate twice so the date test always matches, and only the refresh
                // flag forces a new quote.
                loadQuote(HomeFragment.this.todayDate, HomeFragment.this.todayDate, true);
            }
        });

        reloadInterestingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern: equal dates plus forceReload true always loads a new entry.
                loadInteresting(HomeFragment.this.todayDate, HomeFragment.this.todayDate, true);
            }
        });
        reloadFunnyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern for the funny item.
                loadFunny(HomeFragment.this.todayDate, HomeFragment.this.todayDate, true);

            }
        });


        wordfindButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // If no app handles the market: URI, ActivityNotFoundException is caught and
                    // the same listing is requested by its web URL.
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.wordfindfree")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wordfindfree")));
                }
            }
        });

        fillinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draralia.free_quotes")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.draralia.free_quotes")));
                }
            }
        });
        fillinNumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fillinnumappfree")));
                } catch (ActivityNotFoundException e) {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fillinnumappfree")));
                }
            }
        });
        crosswordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The package opened depends on language: "it" gets a different crossword app.
                String packageName = "puzzles.alba.us_crosswords";
                if (language.equals("it")) {
                    packageName = "com.cruciappfree";
                }
                try {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        mazeEscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=puzzles.alba.mazeescapepuzzle")));
                } catch (ActivityNotFoundException e) {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=puzzles.alba.mazeescapepuzzle")));
                }
            }
        });
        scrambleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.scramblemaster")));
                } catch (ActivityNotFoundException e) {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scramblemaster")));
                }
            }
        });

        crossFigureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cruciappnum")));
                } catch (ActivityNotFoundException e) {
                    A1(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cruciappnum")));
                }
            }
        });


    }
}
