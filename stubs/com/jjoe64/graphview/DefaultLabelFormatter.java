// Stand-in for GraphView's DefaultLabelFormatter: the value as text.
package com.jjoe64.graphview;

import java.text.NumberFormat;

public class DefaultLabelFormatter {
    public String formatLabel(double value, boolean isValueX) { return NumberFormat.getInstance().format(value); }
}
