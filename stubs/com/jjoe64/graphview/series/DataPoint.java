// Stand-in for GraphView's DataPoint.
package com.jjoe64.graphview.series;

/**
 * Unlike GraphView, there is no Date constructor.
 */
public class DataPoint {
    private final double x, y;

    public DataPoint(double x, double y) { this.x = x; this.y = y; }

    public double getX() { return x; }
    public double getY() { return y; }
}
