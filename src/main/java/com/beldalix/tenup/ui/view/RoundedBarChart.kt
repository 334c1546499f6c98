/*
 * Extends the MPAndroidChart BarChart so that bars, shadows and highlights are drawn as rounded
 * rectangles. The corner radius is read in pixels from the barRadius XML attribute and defaults to
 * 0, which gives square corners. setRadius installs an inner renderer that overrides highlight,
 * data-set and value drawing while reusing the parent renderer's paints, buffers, transformer and
 * viewport checks. Bars and shadows end 20 px above the content bottom. Each value label is drawn
 * over a rounded background pill.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.beldalix.tenup.R
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.highlight.Range
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil

/**
 * Class that override rendered being able to draw rounded bars.
 */
class RoundedBarChart: BarChart {

    /**
     * This is the only constructor, so the chart needs an AttributeSet, as it has when inflated
     * from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.k2, 0, 0).apply {
            try {
                    // getDimensionPixelSize converts the barRadius dimension to whole pixels. When
                    // the attribute is absent it returns 0.
                    setRadius(
                        getDimensionPixelSize(R.styleable.k2_barRadius, 0),
                    )
            } finally {
                recycle()
            }
        }
    }

    fun setRadius(radius: Int) {
        // Each call replaces the whole renderer with a new one built on the chart's own animator
        // and viewport handler.
        renderer = RoundedBarChartRenderer(this, animator, viewPortHandler, radius)
    }

    /** Chart renderer class  */
    inner class RoundedBarChartRenderer(
        chart: BarDataProvider,
        animator: ChartAnimator,
        viewportHandler: ViewPortHandler,
        private val radius: Int
    ) : BarChartRenderer(
        chart, animator, viewportHandler
    ) {

        /**
         * A single rectangle is reused by every shadow drawn in drawDataSet, so no RectF is
         * allocated per bar.
         */
        private val barRect = RectF()

        override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
            val barData = mChart.getBarData()

            // Draws a rect of a different color on top of the selected entry
            for (highlight in indices) {
                // Sets that are absent or have highlighting disabled draw no highlight.
                val set = barData.getDataSetByIndex(highlight.getDataSetIndex())

                // Sets that are absent or have highlighting disabled draw no highlight.
                if (set == null || !set.isHighlightEnabled()) {
                    continue
                }

                val e = set.getEntryForXValue(highlight.getX(), highlight.getY()) as BarEntry

                // Entries whose x lies outside the currently visible x range are skipped.
                if (!isInBoundsX(e, set)) continue

                val trans: Transformer = mChart.getTransformer(set.getAxisDependency())

                mHighlightPaint.setColor(set.getHighLightColor())
                mHighlightPaint.alpha = set.getHighLightAlpha()

                val y1: Float
                val y2: Float
                // For a stacked entry, a full-bar highlight spans from minus the negative sum to
                // the positive sum. For stack values 3, -2 and 4 that is -2 to 7. Otherwise only
                // the range of the selected stack segment is used.
                if (highlight.getStackIndex() >= 0 && e.isStacked()) {
                    if (mChart.isHighlightFullBarEnabled()) {
                        y1 = e.getPositiveSum()
                        y2 = -e.getNegativeSum()
                    } else {
                        val range: Range = e.getRanges()[highlight.getStackIndex()]
                        y1 = range.from
                        y2 = range.to
                    }
                } else {
                    // An unstacked bar is highlighted from its value down to zero.
                    y1 = e.y
                    y2 = 0f
                }

                // This converts the entry's value span and half the bar width into a pixel
                // rectangle in mBarRect.
                prepareBarHighlight(e.x, y1, y2, barData.barWidth / 2f, trans)
                // This stores the highlight's draw position so markers can be placed against the
                // same rectangle.
                setHighlightDrawPos(highlight, mBarRect)

                // The highlight fills the bar rectangle prepared above, so it covers the selected
                // bar.
                c.drawRoundRect(mBarRect, radius.toFloat(), radius.toFloat(), mHighlightPaint)
            }
        }

        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, i: Int) {

            val trans = mChart.getTransformer(dataSet.getAxisDependency())

            mBarBorderPaint.color = dataSet.getBarBorderColor()
            mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.getBarBorderWidth())

            // The border width is in dp and converted above. A width of zero turns the border off.
            val drawBorder = dataSet.getBarBorderWidth() > 0f

            val phaseX: Float = mAnimator.getPhaseX()
            val phaseY: Float = mAnimator.getPhaseY()

            // draw the bar shadow before the values
            if (mChart.isDrawBarShadowEnabled()) {
                mShadowPaint.color = dataSet.getBarShadowColor()
                val barWidth = mChart.getBarData().barWidth / 2f
                val size: Int = dataSet.getEntryCount()
                // The number of shadows grows with the x animation phase. For example, 10 entries
                // at phaseX 0.35 give ceil(3.5) = 4 shadows.
                val max: Int = Math.min((ceil(size.toDouble() * phaseX)).toInt(), dataSet.getEntryCount())
                var j = 0
                while (j < max) {
                    val e = dataSet.getEntryForIndex(j) as BarEntry
                    val xPos = e.x
                    // calculate the shadow rectangle
                    barRect.left = xPos - barWidth
                    barRect.right = xPos + barWidth
                    barRect.bottom -= radius.toFloat()

                    // Only left and right matter after conversion, because top and bottom are
                    // replaced with the content area when the shadow is drawn.
                    trans.rectValueToPixel(barRect)

                    // Draw the shadow bar
                    if (mViewPortHandler.isInBoundsLeft(barRect.right)) {
                        // The loop stops at the first shadow whose left edge fails isInBoundsRight, so no later
                        // entries are drawn.
                        if (!mViewPortHandler.isInBoundsRight(barRect.left)) break
                        barRect.top = mViewPortHandler.contentTop()
                        // The shadow stops 20 px above the content bottom, which matches the -20
                        // offset applied to bar bottoms below.
                        barRect.bottom = mViewPortHandler.contentBottom() - 20

                        c.drawRoundRect(barRect, radius.toFloat(), radius.toFloat(), mShadowPaint)
                    }
                    j++
                }
            }

            // After feed, the buffer holds four pixel values per bar: left, top, right and bottom.
            val buffer = mBarBuffers[i]

            buffer.setPhases(phaseX, phaseY)
            buffer.setDataSet(i)
            buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()))
            buffer.setBarWidth(mChart.getBarData().barWidth)
            buffer.feed(dataSet)

            trans.pointValuesToPixel(buffer.buffer)

            // With one color, the paint is set once before the loop. Otherwise it is set for each
            // bar from the entry index.
            val singleColor = dataSet.getColors().size == 1

            if (singleColor) {
                mRenderPaint.color = dataSet.getColor()
            }

            var j2 = 0
            while (j2 < buffer.size()) {
                // A bar whose right edge fails isInBoundsLeft is skipped, while one whose left edge fails isInBoundsRight
                // ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j2 + 2])) {
                    j2 += 4
                    continue
                }

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j2])) break

                if (!singleColor) {
                    // The value j2 / 4 is the entry index. For example, j2 = 8 is the third bar.
                    mRenderPaint.color = dataSet.getColor(j2 / 4)
                }

                // The gradient runs vertically from the bar's bottom to its top at a fixed x. If
                // per-entry gradients are also set, they are applied next and replace this shader.
                if (dataSet.getGradientColor() != null) {
                    val gradientColor = dataSet.getGradientColor()

                    mRenderPaint.setShader(
                        LinearGradient(
                            buffer.buffer.get(j2),
                            buffer.buffer.get(j2 + 3),
                            buffer.buffer.get(j2),
                            buffer.buffer.get(j2 + 1),
                            gradientColor.getStartColor(), gradientColor.getEndColor(),
                            Shader.TileMode.MIRROR
                        )
                    )
                }

                if (dataSet.getGradientColors() != null) {
                    mRenderPaint.setShader(
                        LinearGradient(
                            buffer.buffer.get(j2),
                            buffer.buffer.get(j2 + 3),
                            buffer.buffer.get(j2),
                            buffer.buffer.get(j2 + 1),
                            dataSet.getGradientColor(j2 / 4).getStartColor(), dataSet.getGradientColor(j2 / 4).getEndColor(),
                            Shader.TileMode.MIRROR
                        )
                    )
                }

                // Pixel y grows downward, so adding -20 raises each bar's bottom edge by 20 px.
                val valueOffsetPlus = -20f
                // Adjust the bottom position with a vertical offset
                c.drawRoundRect(
                    buffer.buffer.get(j2),
                    buffer.buffer.get(j2 + 1),
                    buffer.buffer.get(j2 + 2),
                    buffer.buffer.get(j2 + 3) + valueOffsetPlus,
                    radius.toFloat(),
                    radius.toFloat(),
                    mRenderPaint
                )

                // The border uses the same shortened rectangle and radius as the fill, so the two
                // outlines match.
                if (drawBorder) {
                    c.drawRoundRect(
                        buffer.buffer.get(j2),
                        buffer.buffer.get(j2 + 1),
                        buffer.buffer.get(j2 + 2),
                        buffer.buffer.get(j2 + 3) + valueOffsetPlus,
                        radius.toFloat(),
                        radius.toFloat(),
                        mBarBorderPaint
                    )
                }
                j2 += 4
            }
        }

        /**
         * The same paint draws the background and then the text, so its color must be set to sky
         * blue first and restored afterwards. The pill is 70 px wide and spans from 45 px above y
         * to 5 px below it, with 25 px corners. A null valueText throws at the !! below.
         */
        override fun drawValue(c: Canvas, valueText: String?, x: Float, y: Float, color: Int) {
            // Draw rectangle behind text
            mValuePaint.setColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.color_sky_blue_9eb0c3
                )
            )

            val backgroundRect = RectF().apply {
                bottom = y + 5
                left = x - 35f
                top = y - 45
                right = x + 35f
            }

            c.drawRoundRect(backgroundRect, 25f, 25f, mValuePaint)

            // Set the text color and draw value
            mValuePaint.setColor(color)
            // The text baseline is raised 7 px so it sits inside the pill.
            c.drawText(valueText!!, x, y - 7f, mValuePaint)
        }

    }
}
