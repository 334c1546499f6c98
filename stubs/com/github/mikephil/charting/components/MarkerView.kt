// Stand-in for MPAndroidChart's MarkerView: a layout drawn by the chart over a highlighted entry.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {
    init { LayoutInflater.from(context).inflate(layoutResource, this) }

    /** Binds the entry; subclasses call this last so that the view is measured and laid out. */
    open fun refreshContent(e: Entry, highlight: Highlight) {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(unspecified, unspecified)
        layout(0, 0, measuredWidth, measuredHeight)
    }

    open fun getOffsetForDrawingAtPoint(xPos: Float, yPos: Float) = MPPointF(-width / 2f, -height.toFloat())

    fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        canvas.save()
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restore()
    }
}
