// Stand-in for the ads SDK's banner AdView: no network, shows nothing (measures to zero size).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context c, AttributeSet a) { super(c, a); }

    @Override protected void onMeasure(int w, int h) { setMeasuredDimension(0, 0); }

    public void loadAd(AdRequest request) { }
    public void setAdListener(AdListener listener) { }
    public void pause() { }
    public void resume() { }
    public void destroy() { }
}
