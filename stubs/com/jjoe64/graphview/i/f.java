// Stand-in for GraphView's PointsGraphSeries (short name f).
package com.jjoe64.graphview.i;

public class f<E> extends a_2<E> {
    public f(E[] points) { super(points); }

    /** setSize (not drawn). */
    public void x(int size) { }
}
