// Stand-in for GraphView's GridLabelRenderer: keeps the label formatter; the styling setters do nothing.
package com.jjoe64.graphview;

public class GridLabelRenderer {
    private b_2 formatter = new b_2();

    public void Q(int n) { }
    public void N(int n) { }
    public void O(boolean b) { }
    public void R(boolean b) { }

    /** setLabelFormatter. */
    public void P(b_2 f) { formatter = f; }

    public b_2 getLabelFormatter() { return formatter; }
}
