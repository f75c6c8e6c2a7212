// Stand-in for GraphView's series base (short name a_2): keeps its data points.
package com.jjoe64.graphview.i;

public class a_2<E> {
    private final E[] points;

    a_2(E[] points) { this.points = points; }

    public E[] getPoints() { return points; }

    /** setColor (not drawn). */
    public void s(int color) { }
}
