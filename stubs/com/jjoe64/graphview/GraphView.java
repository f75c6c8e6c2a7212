// Stand-in for the GraphView chart: keeps the series and label renderer it is given, draws nothing.
package com.jjoe64.graphview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jjoe64.graphview.series.BaseSeries;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View {
    private final List<BaseSeries> series = new ArrayList<>();
    private final GridLabelRenderer labels = new GridLabelRenderer();

    public GraphView(Context c, AttributeSet a) { super(c, a); }

    public void removeAllSeries() { series.clear(); }

    public void addSeries(BaseSeries s) { series.add(s); }

    public List<BaseSeries> getSeries() { return series; }

    public GridLabelRenderer getGridLabelRenderer() { return labels; }
}
