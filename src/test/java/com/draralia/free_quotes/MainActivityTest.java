/*
 * Checks that the start screen shows a quote and an author taken from the bundled quotes file.
 */
package com.draralia.free_quotes;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

public class MainActivityTest extends TestSupport {
    @Test
    public void startShowsAShippedQuoteWithItsAuthor() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        String quote = ((TextView) activity.findViewById(R.id.aforisma)).getText().toString();
        String author = ((TextView) activity.findViewById(R.id.autoreAforisma)).getText().toString();

        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("quotes/quotes.json")) {
            // The \A delimiter matches only at the start of input, so next returns the whole file
            // as one token.
            JSONArray shipped = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            boolean found = false;
            for (int i = 0; i < shipped.length(); i++) {
                // Shipped entries join quote and author with ##, so the shown pair is joined the
                // same way before comparing.
                found |= shipped.getString(i).equals(quote + "##" + author);
            }
            assertTrue(quote + " / " + author, found);
        }
    }
}
