// Stand-in for GraphView's series base: keeps its data points.
package com.jjoe64.graphview.series;

public class BaseSeries<E> {
    private final E[] points;

    BaseSeries(E[] points) { this.points = points; }

    public E[] getPoints() { return points; }

    /** Not drawn. */
    public void setColor(int color) { }
}
