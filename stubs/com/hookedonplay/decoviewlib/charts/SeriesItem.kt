// Stand-in for DecoView's SeriesItem: one arc series (colours, range, current position, width) and its progress listeners.
package com.hookedonplay.decoviewlib.charts

class SeriesItem private constructor(
    val color: Int, val secondColor: Int, private val min: Float, private val max: Float, initial: Float, val lineWidth: Float
) {
    enum class ChartStyle { STYLE_DONUT }

    /** a: display progress (0..1); b: animation progress (0..1) and current position. */
    interface SeriesItemListener {
        fun a(currentPosition: Float)
        fun b(currentPosition: Float, currentPercentage: Float)
    }

    private val listeners = mutableListOf<SeriesItemListener>()
    var position = initial
        private set

    fun m() = min
    fun l() = max
    fun a(listener: SeriesItemListener) { listeners += listener }

    internal fun moveTo(value: Float) {
        position = value.coerceIn(min, max)
        val fraction = if (max > min) (position - min) / (max - min) else 0f
        listeners.forEach { it.a(fraction); it.b(1f, position) }
    }

    class Builder(private val color: Int, private val secondColor: Int = color) {
        private var min = 0f; private var max = 100f; private var initial = 0f; private var width = 30f

        /** Range and initial position. */
        fun w(min: Float, max: Float, initial: Float) = apply { this.min = min; this.max = max; this.initial = initial }
        /** Line width in pixels. */
        fun v(width: Float) = apply { this.width = width }
        /** Only donuts are drawn here. */
        fun u(style: ChartStyle) = this
        fun t() = SeriesItem(color, secondColor, min, max, initial, width)
    }
}
