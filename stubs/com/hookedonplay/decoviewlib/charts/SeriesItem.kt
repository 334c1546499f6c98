// Stand-in for DecoView's SeriesItem: one arc series (colours, range, current position, width) and its progress listeners.
package com.hookedonplay.decoviewlib.charts

class SeriesItem private constructor(
    val color: Int, val secondColor: Int, private val min: Float, private val max: Float, initial: Float, val lineWidth: Float
) {
    enum class ChartStyle { STYLE_DONUT }

    /** Display progress (0..1); animation progress (0..1) and current position. */
    interface SeriesItemListener {
        fun onSeriesItemDisplayProgress(percentComplete: Float)
        fun onSeriesItemAnimationProgress(percentComplete: Float, currentPosition: Float)
    }

    private val listeners = mutableListOf<SeriesItemListener>()
    var position = initial
        private set

    fun getMinValue() = min
    fun getMaxValue() = max
    fun addArcSeriesItemListener(listener: SeriesItemListener) { listeners += listener }

    internal fun moveTo(value: Float) {
        position = value.coerceIn(min, max)
        val fraction = if (max > min) (position - min) / (max - min) else 0f
        listeners.forEach { it.onSeriesItemDisplayProgress(fraction); it.onSeriesItemAnimationProgress(1f, position) }
    }

    class Builder(private val color: Int, private val secondColor: Int = color) {
        private var min = 0f; private var max = 100f; private var initial = 0f; private var width = 30f

        /** Range and initial position. */
        fun setRange(min: Float, max: Float, initial: Float) = apply { this.min = min; this.max = max; this.initial = initial }
        /** Line width in pixels. */
        fun setLineWidth(width: Float) = apply { this.width = width }
        /** Only donuts are drawn here. */
        fun setChartStyle(style: ChartStyle) = this
        fun build() = SeriesItem(color, secondColor, min, max, initial, width)
    }
}
