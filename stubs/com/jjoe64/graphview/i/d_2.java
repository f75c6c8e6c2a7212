// Stand-in for GraphView's LineGraphSeries (short name d_2).
package com.jjoe64.graphview.i;

public class d_2<E> extends a_2<E> {
    public d_2(E[] points) { super(points); }
}
