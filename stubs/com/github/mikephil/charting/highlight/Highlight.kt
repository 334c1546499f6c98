// Stand-in for MPAndroidChart's Highlight and Range: a selected entry (x, y, data set) and where it is drawn.
package com.github.mikephil.charting.highlight

class Highlight(private val x: Float, private val y: Float, private val dataSetIndex: Int) {
    var drawX = 0f
        private set
    var drawY = 0f
        private set

    fun h() = x
    fun j() = y
    fun d() = dataSetIndex
    /** Stack index: entries are never stacked here. */
    fun g() = -1
    fun setDraw(x: Float, y: Float) { drawX = x; drawY = y }
}

/** A stacked value's span, from a to b. */
class Range(val a: Float, val b: Float)
