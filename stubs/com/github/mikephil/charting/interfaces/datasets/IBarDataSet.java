// Stand-in for MPAndroidChart's IBarDataSet: what the chart and its renderers read from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.GradientColor;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

public interface IBarDataSet {
    /** Highlight enabled. */
    boolean isHighlightEnabled();
    /** The entry closest to x. */
    Entry getEntryForXValue(float xValue, float closestToY);
    YAxis.AxisDependency getAxisDependency();
    /** Highlight colour and alpha. */
    int getHighLightColor();
    int getHighLightAlpha();
    /** Border colour and width. */
    int getBarBorderColor();
    float getBarBorderWidth();
    /** Shadow colour. */
    int getBarShadowColor();
    /** Entry count and entry at an index. */
    int getEntryCount();
    Entry getEntryForIndex(int index);
    /** Colours, first colour, colour of an entry index. */
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
    /** Gradient of the set, gradients per entry (null when none), gradient of an entry index. */
    GradientColor getGradientColor();
    List<GradientColor> getGradientColors();
    GradientColor getGradientColor(int index);
    boolean isDrawValuesEnabled();
    ValueFormatter formatter();
}
