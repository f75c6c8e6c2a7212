// Stand-in for the GraphView chart: keeps the series and label renderer it is given, draws nothing.
package com.jjoe64.graphview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jjoe64.graphview.i.a_2;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View {
    private final List<a_2> series = new ArrayList<>();
    private final GridLabelRenderer labels = new GridLabelRenderer();

    public GraphView(Context c, AttributeSet a) { super(c, a); }

    /** removeAllSeries. */
    public void h() { series.clear(); }

    /** addSeries. */
    public void a(a_2 s) { series.add(s); }

    public List<a_2> getSeries() { return series; }

    public GridLabelRenderer getGridLabelRenderer() { return labels; }
}
