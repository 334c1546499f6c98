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

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.k2, 0, 0).apply {
            try {
                    // Corner radius comes from attribute index 0 in pixels; the default 0 gives
                    // square corners.
                    setRadius(
                        getDimensionPixelSize(0, 0),
                    )
            } finally {
                recycle()
            }
        }
    }

    fun setRadius(radius: Int) {
        // Each call replaces the whole renderer, so the radius only changes through a new renderer
        // instance.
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

        private val barRect = RectF()

        /**
         * These bounds are copied once, when the renderer is built, with 50 px taken off the
         * bottom; later changes to i are not picked up.
         */
        private val contentRect = RectF(
            this.i.left, this.i.top,
            this.i.right, this.i.bottom - 50
        )

        override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
            val barData = mChart.getBarData()

            // Draws a rect of a different color on top of the selected entry
            for (highlight in indices) {
                // Sets that are absent or fail O0 draw no highlight.
                val set = barData.d(highlight.d())

                if (set == null || !set.O0()) {
                    continue
                }

                val e = set.b0(highlight.h(), highlight.j()) as BarEntry

                if (!isInBoundsX(e, set)) continue

                val trans: Transformer = mChart.a(set.N())

                d.setColor(set.J0())
                d.alpha = set.C0()

                val y1: Float
                val y2: Float
                if (highlight.g() >= 0 && e.n()) {
                    if (mChart.c()) {
                        y1 = e.i()
                        y2 = -e.h()
                    } else {
                        val range: Range = e.j()[highlight.g()]
                        y1 = range.a
                        y2 = range.b
                    }
                } else {
                    y1 = e.d()
                    y2 = 0f
                }

                prepareBarHighlight(e.g(), y1, y2, barData.u() / 2f, trans)
                setHighlightDrawPos(highlight, this.i)

                // The highlight fills contentRect rather than the bar rectangle prepared above, so
                // it covers the whole content area.
                c.drawRoundRect(contentRect, radius.toFloat(), radius.toFloat(), d)
            }
        }

        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, i: Int) {

            val trans = mChart.a(dataSet.N())

            l.color = dataSet.i()
            l.strokeWidth = Utils.e(dataSet.e0())

            val drawBorder = dataSet.e0() > 0f

            val phaseX: Float = mAnimator.a()
            val phaseY: Float = mAnimator.b()

            // draw the bar shadow before the values
            if (mChart.e()) {
                k.color = dataSet.u0()
                val barWidth = mChart.getBarData().u() / 2f
                val size: Int = dataSet.L0()
                // During the entry animation only the first ceil(size * phaseX) shadows are drawn,
                // e.g. 10 entries at phaseX 0.35 draw 4, capped at the entry count.
                val max: Int = Math.min((ceil(size.toDouble() * phaseX)).toInt(), dataSet.L0())
                var j = 0
                while (j < max) {
                    val e = dataSet.s(j) as BarEntry
                    val xPos = e.g()
                    // calculate the shadow rectangle
                    barRect.left = xPos - barWidth
                    barRect.right = xPos + barWidth
                    barRect.bottom -= radius.toFloat()

                    trans.p(barRect)

                    // Draw the shadow bar
                    if (mViewPortHandler.z(barRect.right)) {
                        // The loop stops at the first shadow whose left edge fails A, so no later
                        // entries are drawn.
                        if (!mViewPortHandler.A(barRect.left)) break
                        barRect.top = mViewPortHandler.j()
                        barRect.bottom = mViewPortHandler.f() - 20

                        c.drawRoundRect(barRect, radius.toFloat(), radius.toFloat(), k)
                    }
                    j++
                }
            }

            val buffer = mBarBuffers[i]

            buffer.setPhases(phaseX, phaseY)
            buffer.g(i)
            buffer.setInverted(mChart.d(dataSet.N()))
            buffer.setBarWidth(mChart.getBarData().u())
            buffer.feed(dataSet)

            trans.k(buffer.buffer)

            val singleColor = dataSet.B().size == 1

            if (singleColor) {
                // With a single colour, the paint is set once here rather than for each bar.
                this.c.color = dataSet.getColor()
            }

            var j2 = 0
            // The buffer holds four floats per bar (left, top, right, bottom), so j2 / 4 is the
            // entry index.
            while (j2 < buffer.size()) {
                // A bar whose right edge fails z is skipped, while one whose left edge fails A
                // ends the loop.
                if (!mViewPortHandler.z(buffer.buffer[j2 + 2])) {
                    j2 += 4
                    continue
                }

                if (!mViewPortHandler.A(buffer.buffer[j2])) break

                if (!singleColor) {
                    this.c.color = dataSet.r0(j2 / 4)
                }

                if (dataSet.g0() != null) {
                    val gradientColor = dataSet.g0()

                    // The gradient runs vertically from the bar's bottom (j2 + 3) to its top (j2 +
                    // 1), mirrored past the ends.
                    this.c.setShader(
                        LinearGradient(
                            buffer.buffer.get(j2),
                            buffer.buffer.get(j2 + 3),
                            buffer.buffer.get(j2),
                            buffer.buffer.get(j2 + 1),
                            gradientColor.b(), gradientColor.a(),
                            Shader.TileMode.MIRROR
                        )
                    )
                }

                // A per-entry gradient set here replaces the dataset-wide shader above when both
                // exist.
                if (dataSet.I() != null) {
                    this.c.setShader(
                        LinearGradient(
                            buffer.buffer.get(j2),
                            buffer.buffer.get(j2 + 3),
                            buffer.buffer.get(j2),
                            buffer.buffer.get(j2 + 1),
                            dataSet.Q0(j2 / 4).b(), dataSet.Q0(j2 / 4).a(),
                            Shader.TileMode.MIRROR
                        )
                    )
                }

                // Fill and border both have their bottom raised by 20 px, so the two stay aligned.
                val valueOffsetPlus = -20f
                // Adjust the bottom position with a vertical offset
                c.drawRoundRect(
                    buffer.buffer.get(j2),
                    buffer.buffer.get(j2 + 1),
                    buffer.buffer.get(j2 + 2),
                    buffer.buffer.get(j2 + 3) + valueOffsetPlus,
                    radius.toFloat(),
                    radius.toFloat(),
                    this.c
                )

                if (drawBorder) {
                    c.drawRoundRect(
                        buffer.buffer.get(j2),
                        buffer.buffer.get(j2 + 1),
                        buffer.buffer.get(j2 + 2),
                        buffer.buffer.get(j2 + 3) + valueOffsetPlus,
                        radius.toFloat(),
                        radius.toFloat(),
                        l
                    )
                }
                j2 += 4
            }
        }

        override fun drawValue(c: Canvas, valueText: String?, x: Float, y: Float, color: Int) {
            // Draw rectangle behind text
            f.setColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.color_sky_blue_9eb0c3
                )
            )

            val backgroundRect = RectF().apply {
                // The label background is 70 px wide and 50 px tall, from y - 45 to y + 5, and the
                // text baseline sits 7 px above y inside it.
                bottom = y + 5
                left = x - 35f
                top = y - 45
                right = x + 35f
            }

            c.drawRoundRect(backgroundRect, 25f, 25f, f)

            // Set the text color and draw value
            f.setColor(color)
            // A null valueText throws here.
            c.drawText(valueText!!, x, y - 7f, f)
        }

    }
}
