// Stand-in for DecoView: draws each series as a donut arc from the top, filled to its position, and moves series on events.
package com.hookedonplay.decoviewlib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent

class DecoView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val series = mutableListOf<SeriesItem>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private val arc = RectF()

    /** Adds a series; returns its index. */
    fun addSeries(item: SeriesItem): Int { series += item; invalidate(); return series.size - 1 }

    /** Runs an event. */
    fun addEvent(event: DecoEvent) {
        // After the delay the series jumps straight to the position with no animation, unlike
        // DecoView, which animates the move.
        postDelayed({ series.getOrNull(event.index)?.moveTo(event.position); invalidate() }, event.delay)
    }

    override fun onDraw(canvas: Canvas) {
        for (s in series) {
            val span = s.getMaxValue() - s.getMinValue()
            val sweep = if (span > 0f) 360f * (s.position - s.getMinValue()) / span else 0f
            val inset = s.lineWidth / 2f
            arc.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
            paint.strokeWidth = s.lineWidth
            paint.color = s.color
            paint.shader = if (s.secondColor != s.color) SweepGradient(arc.centerX(), arc.centerY(), s.color, s.secondColor) else null
            if (sweep > 0f) canvas.drawArc(arc, -90f, sweep, false, paint)
        }
    }
}
