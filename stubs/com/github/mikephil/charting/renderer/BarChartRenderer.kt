// Stand-in for MPAndroidChart's BarChartRenderer and BarBuffer: draws bars, highlights and values of a bar chart.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/** Four floats per bar (left, top, right, bottom), in values until transformed. */
class BarBuffer {
    var buffer = FloatArray(0)
        private set
    private var phaseX = 1f
    private var phaseY = 1f
    private var barWidth = 1f

    fun setPhases(phaseX: Float, phaseY: Float) { this.phaseX = phaseX; this.phaseY = phaseY }
    /** Data set index: bars are not grouped here, so it changes nothing. */
    fun setDataSet(index: Int) {}
    /** Axes are never inverted here. */
    fun setInverted(inverted: Boolean) {}
    fun setBarWidth(width: Float) { barWidth = width }
    fun size() = buffer.size

    fun feed(set: IBarDataSet) {
        val count = min(ceil(set.getEntryCount() * phaseX).toInt(), set.getEntryCount())
        buffer = FloatArray(count * 4)
        for (n in 0 until count) {
            val e = set.getEntryForIndex(n); val y = e.y * phaseY
            buffer[n * 4] = e.x - barWidth / 2f; buffer[n * 4 + 1] = max(y, 0f)
            buffer[n * 4 + 2] = e.x + barWidth / 2f; buffer[n * 4 + 3] = min(y, 0f)
        }
    }
}

open class BarChartRenderer(
    @JvmField protected val mChart: BarDataProvider,
    @JvmField protected val mAnimator: ChartAnimator,
    @JvmField protected val mViewPortHandler: ViewPortHandler
) {
    protected var mBarBuffers = arrayOf<BarBuffer>()
    /** Bar, highlight, value text, shadow and border paints, and the bar rectangle. */
    protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val mHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val mValuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    protected val mShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val mBarBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    protected val mBarRect = RectF()

    fun drawData(canvas: Canvas) {
        val data = mChart.getBarData()
        if (mBarBuffers.size != data.dataSetCount) mBarBuffers = Array(data.dataSetCount) { BarBuffer() }
        for (n in 0 until data.dataSetCount) data.getDataSetByIndex(n)?.let { drawDataSet(canvas, it, n) }
    }

    open fun drawDataSet(c: Canvas, dataSet: IBarDataSet, i: Int) {
        val buffer = mBarBuffers[i]
        buffer.setBarWidth(mChart.getBarData().barWidth)
        buffer.feed(dataSet)
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(buffer.buffer)
        val b = buffer.buffer
        // Only filled rectangles are drawn in this stub: no shadow or border, which MPAndroidChart
        // draws when the chart enables shadows or the set has a border width. Bars outside the
        // content area are not skipped either.
        for (j in 0 until buffer.size() step 4) {
            mRenderPaint.color = dataSet.getColor(j / 4)
            c.drawRect(b[j], b[j + 1], b[j + 2], b[j + 3], mRenderPaint)
        }
    }

    open fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val data = mChart.getBarData()
        for (h in indices) {
            val set = data.getDataSetByIndex(h.getDataSetIndex()) ?: continue
            val e = set.getEntryForXValue(h.getX(), h.getY())
            if (!set.isHighlightEnabled() || e == null || !isInBoundsX(e, set)) continue
            prepareBarHighlight(e.x, e.y, 0f, data.barWidth / 2f, mChart.getTransformer(set.getAxisDependency()))
            setHighlightDrawPos(h, mBarRect)
            mHighlightPaint.color = set.getHighLightColor(); mHighlightPaint.alpha = set.getHighLightAlpha()
            c.drawRect(mBarRect, mHighlightPaint)
        }
    }

    fun drawValues(c: Canvas) {
        val data = mChart.getBarData()
        val pt = FloatArray(2)
        mValuePaint.textSize = Utils.convertDpToPixel(data.valueTextSize)
        for (n in 0 until data.dataSetCount) {
            val set = data.getDataSetByIndex(n)?.takeIf { it.isDrawValuesEnabled } ?: continue
            for (j in 0 until set.getEntryCount()) {
                val e = set.getEntryForIndex(j)
                pt[0] = e.x; pt[1] = e.y
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt)
                // The text always sits 4 dp above the value point, even for negative bars, which
                // MPAndroidChart places below the bar end.
                drawValue(c, set.formatter().getFormattedValue(e.y), pt[0], pt[1] - Utils.convertDpToPixel(4f), data.valueTextColor)
            }
        }
    }

    open fun drawValue(c: Canvas, valueText: String?, x: Float, y: Float, color: Int) {
        mValuePaint.color = color
        if (valueText != null) c.drawText(valueText, x, y, mValuePaint)
    }

    /** Whether the entry is among those shown at the current animation phase. */
    protected fun isInBoundsX(e: Entry, set: IBarDataSet) =
        (0 until min(ceil(set.getEntryCount() * mAnimator.getPhaseX()).toInt(), set.getEntryCount())).any { set.getEntryForIndex(it) === e }

    protected fun prepareBarHighlight(x: Float, y1: Float, y2: Float, barWidthHalf: Float, trans: Transformer) {
        mBarRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2)
        trans.rectValueToPixel(mBarRect)
    }

    protected fun setHighlightDrawPos(high: Highlight, bar: RectF) = high.setDraw(bar.centerX(), bar.top)
}
