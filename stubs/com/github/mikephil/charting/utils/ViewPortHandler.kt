// Stand-in for MPAndroidChart's ViewPortHandler, Transformer, Utils and MPPointF: the content area and the value-to-pixel mapping.
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.RectF

class MPPointF(@JvmField var x: Float, @JvmField var y: Float)

object Utils {
    /** dp to pixels. */
    @JvmStatic fun convertDpToPixel(dp: Float) = dp * Resources.getSystem().displayMetrics.density
}

class ViewPortHandler {
    val contentRect = RectF()
    /** x is not left of the content. */
    fun isInBoundsLeft(x: Float) = x >= contentRect.left
    /** x is not right of the content. */
    fun isInBoundsRight(x: Float) = x <= contentRect.right
    fun contentTop() = contentRect.top
    fun contentBottom() = contentRect.bottom
}

class Transformer(private val port: ViewPortHandler) {
    private var xMin = 0f; private var xRange = 1f; private var yMin = 0f; private var yRange = 1f

    fun setRange(xMin: Float, xMax: Float, yMin: Float, yMax: Float) {
        this.xMin = xMin; xRange = (xMax - xMin).takeIf { it > 0f } ?: 1f
        this.yMin = yMin; yRange = (yMax - yMin).takeIf { it > 0f } ?: 1f
    }

    private fun pixelX(x: Float) = port.contentRect.left + (x - xMin) / xRange * port.contentRect.width()
    private fun pixelY(y: Float) = port.contentRect.bottom - (y - yMin) / yRange * port.contentRect.height()

    /** Maps (x, y) value pairs to pixels in place. */
    fun pointValuesToPixel(pts: FloatArray) { for (n in 0 until pts.size - 1 step 2) { pts[n] = pixelX(pts[n]); pts[n + 1] = pixelY(pts[n + 1]) } }

    /** Maps a rectangle of values to pixels. */
    fun rectValueToPixel(r: RectF) = r.set(pixelX(r.left), pixelY(r.top), pixelX(r.right), pixelY(r.bottom))
}
