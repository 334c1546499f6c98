// Stand-in for MPAndroidChart's bar data classes: entries, bar data sets and the bar data a chart shows.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Range
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class Entry(var x: Float, var y: Float) {
    fun g() = x
    fun d() = y
}

/** A single (never stacked) bar value. */
class BarEntry(x: Float, y: Float) : Entry(x, y) {
    fun n() = false
    /** Positive and negative sums, and the stack ranges. */
    fun i() = max(y, 0f)
    fun h() = max(-y, 0f)
    fun j() = arrayOf(Range(min(y, 0f), max(y, 0f)))
}

class GradientColor(private val start: Int, private val end: Int) {
    fun b() = start
    fun a() = end
}

class BarDataSet(entries: List<BarEntry?>?, val label: String?) : IBarDataSet {
    private var entries = entries.orEmpty().filterNotNull()
    private var colors = listOf(Color.rgb(120, 160, 220))
    private var drawValues = true
    private var highlightEnabled = true
    var valueFormatter = ValueFormatter()

    fun replaceEntries(entries: List<BarEntry?>?) { this.entries = entries.orEmpty().filterNotNull() }
    fun setDrawValues(enabled: Boolean) { drawValues = enabled }
    fun setColors(vararg colors: Int) { this.colors = colors.toList() }
    fun setDrawHighlightIndicators(enabled: Boolean) { highlightEnabled = enabled }

    override fun O0() = highlightEnabled
    override fun b0(x: Float, y: Float): Entry? = entries.minByOrNull { abs(it.x - x) }
    override fun N() = YAxis.AxisDependency.LEFT
    override fun J0() = Color.BLACK
    override fun C0() = 30
    override fun i() = Color.BLACK
    override fun e0() = 0f
    override fun u0() = Color.LTGRAY
    override fun L0() = entries.size
    override fun s(index: Int): Entry = entries[index]
    override fun B(): List<Int> = colors
    override fun getColor() = colors[0]
    override fun r0(index: Int) = colors[index % colors.size]
    override fun g0(): GradientColor? = null
    override fun I(): List<GradientColor>? = null
    override fun Q0(index: Int): GradientColor = I()!![index]
    override fun isDrawValuesEnabled() = drawValues
    override fun formatter() = valueFormatter
}

class BarData(private val dataSets: List<IBarDataSet>) {
    var barWidth = 0.85f
    var valueTextSize = 10f
        private set
    var valueTextColor = Color.BLACK
        private set

    val dataSetCount get() = dataSets.size
    fun getDataSetByIndex(index: Int): IBarDataSet? = dataSets.getOrNull(index)
    fun d(index: Int) = getDataSetByIndex(index)
    fun u() = barWidth
    fun setValueTextSize(size: Float) { valueTextSize = size }
    fun setValueTextColor(color: Int) { valueTextColor = color }
    /** Bounds are read from the entries on each draw, so there is nothing to recompute. */
    fun notifyDataChanged() {}

    private fun entries() = dataSets.flatMap { set -> (0 until set.L0()).map { set.s(it) } }
    val xMin get() = entries().minOfOrNull { it.x } ?: 0f
    val xMax get() = entries().maxOfOrNull { it.x } ?: 0f
    val yMin get() = entries().minOfOrNull { it.y } ?: 0f
    val yMax get() = entries().maxOfOrNull { it.y } ?: 0f
}
