/*
 * Draws a progress ring. A gray full circle sits underneath, a white arc runs clockwise from the
 * top to cover the progress as a percentage of a turn, and a green arc is drawn over it, inset 2
 * degrees at each end. setProgress stores the value and invalidates the view, so onDraw repeats
 * with the new sweep. All three paints share the same stroke width, so the arcs cover the
 * background ring exactly.
 */
package com.beldalix.tenup.ui.view.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.beldalix.tenup.R

class CircularProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()
    private var progress: Float = 0f
    private val backgroundPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = context.resources.getColor(R.color.gray_E6E6E6)
        // Stroke widths are in pixels, not dp, so the ring keeps the same pixel thickness on every
        // screen density.
        strokeWidth = 60f
        isAntiAlias = true
    }
    private val highlightPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = context.resources.getColor(R.color.green_white)
        strokeWidth = 60f
        isAntiAlias = true
    }

    private val progressPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = context.resources.getColor(R.color.white)
        strokeWidth = 60f
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        val centerX = width / 2
        val centerY = height / 2
        // Subtracting half the stroke keeps the ring inside the view both vertically and
        // horizontally.
        val radius = minOf(centerX, centerY) - backgroundPaint.strokeWidth / 2

        // Dessiner le cercle de fond
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        // Dessiner la partie de progression du cercle
        val sweepAngle = (progress / 100) * 360
        // The bounds form the square around the ring. At 25 percent the sweep is 90 degrees,
        // ending at three o'clock.
        val rectF = RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        // Canvas angles run clockwise from three o'clock, so -90 is the top. With useCenter false
        // only the stroke is drawn, not a pie wedge.
        canvas.drawArc(rectF, -90f, sweepAngle, false, progressPaint)
        // Dessiner l'arc de surbrillance, légèrement en retrait, sur la partie de progression
        if (sweepAngle > 4) {
            // The highlight starts 2 degrees later and sweeps 4 degrees less, so it ends 2 degrees
            // early. The check above keeps its sweep positive. At 90 degrees it runs from -88 for
            // 86 degrees, ending at -2.
            canvas.drawArc(rectF, -88f, sweepAngle - 4, false, highlightPaint)
        }
    }


    /**
     * The value is a percentage: 100 fills the ring, and 50 draws half of it.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }
}
