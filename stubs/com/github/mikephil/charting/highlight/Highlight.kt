// Stand-in for MPAndroidChart's Highlight and Range: a selected entry (x, y, data set) and where it is drawn.
package com.github.mikephil.charting.highlight

class Highlight(private val x: Float, private val y: Float, private val dataSetIndex: Int) {
    var drawX = 0f
        private set
    var drawY = 0f
        private set

    fun getX() = x
    fun getY() = y
    fun getDataSetIndex() = dataSetIndex
    /** Stack index: entries are never stacked here. */
    fun getStackIndex() = -1
    fun setDraw(x: Float, y: Float) { drawX = x; drawY = y }
}

/** A stacked value's span, from `from` to `to`. */
class Range(val from: Float, val to: Float)
