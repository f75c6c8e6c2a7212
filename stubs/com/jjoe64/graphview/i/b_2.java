// Stand-in for GraphView's DataPoint (short name b_2).
package com.jjoe64.graphview.i;

public class b_2 {
    private final double x, y;

    public b_2(double x, double y) { this.x = x; this.y = y; }

    public double getX() { return x; }
    public double getY() { return y; }
}
