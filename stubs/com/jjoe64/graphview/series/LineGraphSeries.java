// Stand-in for GraphView's LineGraphSeries.
package com.jjoe64.graphview.series;

public class LineGraphSeries<E> extends BaseSeries<E> {
    public LineGraphSeries(E[] points) { super(points); }
}
