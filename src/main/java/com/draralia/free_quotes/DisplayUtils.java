/*
 * Computes the screen diagonal in whole inches from the default display's metrics, and stores the
 * pixel width and height in static fields as a side effect.
 */
package com.draralia.free_quotes;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    public static int screenWidth;
    public static int screenHeight;

    public static int getScreenDiagonal(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int w = screenWidth = dm.widthPixels;
        int h = screenHeight = dm.heightPixels;
        float widthInches = w / dm.xdpi;
        float heightInches = h / dm.ydpi;
        // Rounds up to a whole inch, so a 2.52 by 3.36 inch screen (exactly 4.2 inches across)
        // returns 5.
        double screenInches = Math.ceil(Math.sqrt(
                widthInches * widthInches
                        + heightInches * heightInches));
        return (int) screenInches;
    }


}
