// Stand-in for GraphView's PointsGraphSeries.
package com.jjoe64.graphview.series;

public class PointsGraphSeries<E> extends BaseSeries<E> {
    public PointsGraphSeries(E[] points) { super(points); }

    /** Not drawn. */
    public void setSize(int size) { }
}
