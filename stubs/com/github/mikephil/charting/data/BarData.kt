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

open class Entry(var x: Float, var y: Float)

/** A single (never stacked) bar value. */
class BarEntry(x: Float, y: Float) : Entry(x, y) {
    fun isStacked() = false
    /** Positive and negative sums, and the stack ranges. */
    fun getPositiveSum() = max(y, 0f)
    fun getNegativeSum() = max(-y, 0f)
    fun getRanges() = arrayOf(Range(min(y, 0f), max(y, 0f)))
}

class GradientColor(private val start: Int, private val end: Int) {
    fun getStartColor() = start
    fun getEndColor() = end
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

    override fun isHighlightEnabled() = highlightEnabled
    /**
     * closestToY is ignored here, unlike MPAndroidChart, which uses it to choose among entries
     * that share the nearest x. Here a tie goes to the first such entry in list order.
     */
    override fun getEntryForXValue(xValue: Float, closestToY: Float): Entry? = entries.minByOrNull { abs(it.x - xValue) }
    override fun getAxisDependency() = YAxis.AxisDependency.LEFT
    /**
     * Highlight colour and alpha, border and shadow are fixed values with no setter, while
     * MPAndroidChart's bar data set lets each of them be set.
     */
    override fun getHighLightColor() = Color.BLACK
    override fun getHighLightAlpha() = 30
    override fun getBarBorderColor() = Color.BLACK
    override fun getBarBorderWidth() = 0f
    override fun getBarShadowColor() = Color.LTGRAY
    override fun getEntryCount() = entries.size
    override fun getEntryForIndex(index: Int): Entry = entries[index]
    override fun getColors(): List<Int> = colors
    override fun getColor() = colors[0]
    override fun getColor(index: Int) = colors[index % colors.size]
    override fun getGradientColor(): GradientColor? = null
    override fun getGradientColors(): List<GradientColor>? = null
    override fun getGradientColor(index: Int): GradientColor = getGradientColors()!![index]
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
    fun setValueTextSize(size: Float) { valueTextSize = size }
    fun setValueTextColor(color: Int) { valueTextColor = color }
    /** Bounds are read from the entries on each draw, so there is nothing to recompute. */
    fun notifyDataChanged() {}

    private fun entries() = dataSets.flatMap { set -> (0 until set.getEntryCount()).map { set.getEntryForIndex(it) } }
    val xMin get() = entries().minOfOrNull { it.x } ?: 0f
    val xMax get() = entries().maxOfOrNull { it.x } ?: 0f
    val yMin get() = entries().minOfOrNull { it.y } ?: 0f
    val yMax get() = entries().maxOfOrNull { it.y } ?: 0f
}
