/*
 * Draws a horizontal gauge. A background drawable is stretched over the whole view, and a
 * pill-shaped progress bar is painted on top, its length set by progressPercent on a 0 to 100
 * scale. Setting progressPercent schedules a redraw. onDraw then sizes the background and passes
 * the full view bounds to drawProgress.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.beldalix.tenup.R

class GaugeView : View {

    /**
     * Treated as a percentage by drawProgress, which divides it by 100 and compares it with 100F.
     */
    var progressPercent: Float = 0f
        set(value) {
            field = value
            // The measured size does not depend on the value, so a layout alone does not redraw;
            // invalidate is what redraws the progress.
            requestLayout()
            invalidate()
        }

    /**
     * The paint and rect are reused on every draw; drawProgress resets the paint's shader and
     * xfermode and the rect's bounds each time.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var gaugeBackground: Drawable? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.FILL
        gaugeBackground = ContextCompat.getDrawable(context, R.drawable.gauge_background)
    }

    // Draws a half-disc at each end (the right one only when full) and a rectangle between them
    private fun drawProgress(canvas: Canvas?, progress: Float, left: Float, top: Float, right: Float, bottom: Float) {
        val start = ContextCompat.getColor(context, R.color.gauge_start)
        val end = ContextCompat.getColor(context, R.color.gauge_end)
        // The gradient runs from the view's top-left corner to its bottom-right corner, so a
        // point's colour depends on where it sits in the view, not on the progress value.
        val shader = LinearGradient(0F, 0F, width.toFloat(), height.toFloat(), start, end, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        val radius = (bottom - top)
        if (progress > 0) {
            rect.set(left, top, left + radius, bottom)
            canvas?.drawArc(rect, 90F, 180F, true, paint)
        }
        // The test is exact equality, so 99.9 draws no right cap.
        if (progress == 100F) {
            rect.set(right - radius, top, right, bottom)
            canvas?.drawArc(rect, -90F, 180F, true, paint)
        }
        // With width 200, height 20 and progress 50, radius is 20, the left arc fills 0..20 and
        // this rectangle spans 10 to 20 + 180*50/100 - 10 = 100. At progress 100 the rectangle
        // ends at 190 and the right arc covers 180..200. At progress 0 it collapses to 10..10 and
        // no arc is drawn.
        rect.set(radius / 2 + left, top, radius + ((right - left - radius) * progress / 100) - radius / 2, bottom)
        canvas?.drawRect(rect, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bounds are set on every draw, so the background follows any size change before the
        // progress is painted over it.
        gaugeBackground?.setBounds(0, 0, width, height)
        gaugeBackground?.draw(canvas)
        drawProgress(canvas, progressPercent, 0f, 0f, width.toFloat(), height.toFloat())
    }
}
