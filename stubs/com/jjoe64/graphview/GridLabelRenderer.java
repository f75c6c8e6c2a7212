// Stand-in for GraphView's GridLabelRenderer: keeps the label formatter; the styling setters do nothing.
package com.jjoe64.graphview;

public class GridLabelRenderer {
    private DefaultLabelFormatter formatter = new DefaultLabelFormatter();

    public void setNumHorizontalLabels(int n) { }
    public void setHorizontalLabelsAngle(int angle) { }
    public void setHorizontalLabelsVisible(boolean b) { }
    public void setVerticalLabelsVisible(boolean b) { }

    public void setLabelFormatter(DefaultLabelFormatter f) { formatter = f; }

    public DefaultLabelFormatter getLabelFormatter() { return formatter; }
}
