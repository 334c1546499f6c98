// Stand-in for MPAndroidChart's IBarDataSet: what the chart and its renderers read from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.GradientColor;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

public interface IBarDataSet {
    /** Highlight enabled. */
    boolean O0();
    /** The entry closest to x. */
    Entry b0(float x, float y);
    YAxis.AxisDependency N();
    /** Highlight colour and alpha. */
    int J0();
    int C0();
    /** Border colour and width. */
    int i();
    float e0();
    /** Shadow colour. */
    int u0();
    /** Entry count and entry at an index. */
    int L0();
    Entry s(int index);
    /** Colours, first colour, colour of an entry index. */
    List<Integer> B();
    int getColor();
    int r0(int index);
    /** Gradient of the set, gradients per entry (null when none), gradient of an entry index. */
    GradientColor g0();
    List<GradientColor> I();
    GradientColor Q0(int index);
    boolean isDrawValuesEnabled();
    ValueFormatter formatter();
}
