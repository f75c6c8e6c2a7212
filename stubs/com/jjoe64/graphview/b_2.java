// Stand-in for GraphView's DefaultLabelFormatter (short name b_2): the value as text.
package com.jjoe64.graphview;

import java.text.NumberFormat;

public class b_2 {
    public String b(double value, boolean isValueX) { return NumberFormat.getInstance().format(value); }
}
