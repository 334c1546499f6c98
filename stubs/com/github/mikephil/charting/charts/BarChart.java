// Stand-in for MPAndroidChart's BarChart: draws the bar data it is given through its renderer, with x labels, highlights and a marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import java.util.List;

public class BarChart extends View implements BarDataProvider {
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The legend and description are kept but never drawn in this stub, whereas MPAndroidChart
     * draws each while it is enabled.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final List<Highlight> highlights = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarChartRenderer renderer = new BarChartRenderer(this, animator, viewPortHandler);
    private BarData data;
    private MarkerView marker;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public BarData getData() { return data; }
    public void setData(BarData data) { this.data = data; highlights.clear(); invalidate(); }
    public void notifyDataSetChanged() { invalidate(); }
    public BarChartRenderer getRenderer() { return renderer; }
    public void setRenderer(BarChartRenderer renderer) { this.renderer = renderer; invalidate(); }
    public ChartAnimator getAnimator() { return animator; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public MarkerView getMarker() { return marker; }
    public void setMarker(MarkerView marker) { this.marker = marker; invalidate(); }
    /** No zoom and no grid background here. */
    public void setPinchZoom(boolean enabled) {}
    public void setDrawGridBackground(boolean enabled) {}

    /** Selects the entry of the data set closest to x. */
    public void highlightValue(float x, int dataSetIndex) {
        highlights.clear();
        IBarDataSet set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry e = set == null ? null : set.getEntryForXValue(x, Float.NaN);
        // The stub stores the nearest entry's own x and y, whereas MPAndroidChart stores the given
        // x with a NaN y and also notifies its selection listener.
        if (e != null) highlights.add(new Highlight(e.getX(), e.getY(), dataSetIndex));
        invalidate();
    }

    @Override public BarData getBarData() { return data; }
    /**
     * The axis argument is ignored and one transformer is returned, whereas MPAndroidChart keeps
     * separate transformers for the left and right axes.
     */
    @Override public Transformer getTransformer(YAxis.AxisDependency axis) { return transformer; }
    @Override public boolean isHighlightFullBarEnabled() { return false; }
    @Override public boolean isInverted(YAxis.AxisDependency axis) { return false; }
    @Override public boolean isDrawBarShadowEnabled() { return false; }

    @Override
    protected void onDraw(Canvas canvas) {
        // With null data this stub draws nothing, whereas MPAndroidChart draws its no-data text.
        if (data == null || data.getDataSetCount() == 0) return;
        boolean labels = xAxis.isEnabled() && xAxis.getLabelsDrawn();
        float labelHeight = labels ? Utils.convertDpToPixel(xAxis.getTextSize()) * 2f : 0f;
        viewPortHandler.getContentRect().set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - labelHeight);
        float half = data.getBarWidth() / 2f;
        float yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? data.getYMax() : axisLeft.getAxisMaximum();
        transformer.setRange(data.getXMin() - half, data.getXMax() + half, Math.min(0f, data.getYMin()), yMax);

        renderer.drawData(canvas);
        if (!highlights.isEmpty()) renderer.drawHighlighted(canvas, highlights.toArray(new Highlight[0]));
        renderer.drawValues(canvas);

        if (labels) {
            labelPaint.setTextSize(labelHeight / 2f);
            labelPaint.setTypeface(xAxis.getTypeface());
            float step = Math.max(xAxis.getGranularity(),
                    (float) Math.ceil((data.getXMax() - data.getXMin() + 1f) / Math.max(1, xAxis.getLabelCount())));
            float[] pt = new float[2];
            for (float x = (float) Math.ceil(data.getXMin()); x <= data.getXMax(); x += step) {
                pt[0] = x; pt[1] = 0f;
                transformer.pointValuesToPixel(pt);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), pt[0], viewPortHandler.contentBottom() + labelHeight * 0.75f, labelPaint);
            }
        }

        if (marker != null) for (Highlight h : highlights) {
            IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            Entry e = set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            marker.refreshContent(e, h);
            marker.draw(canvas, h.getDrawX(), h.getDrawY());
        }
    }
}
