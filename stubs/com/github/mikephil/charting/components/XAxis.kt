// Stand-in for MPAndroidChart's chart components: legend, description and axes (labels only; no grid or axis lines are drawn).
package com.github.mikephil.charting.components

import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
}

class Legend : ComponentBase()
class Description : ComponentBase()

open class AxisBase : ComponentBase() {
    var granularity = 1f
    var labelCount = 6
    var valueFormatter = ValueFormatter()
    /** In dp. */
    var textSize = 10f
    var typeface: Typeface? = null
    /** NaN: the largest value. */
    var axisMaximum = Float.NaN
    var labelsDrawn = true
        private set

    fun setDrawLabels(enabled: Boolean) { labelsDrawn = enabled }
    fun setDrawGridLines(enabled: Boolean) {}
    fun setDrawAxisLine(enabled: Boolean) {}
}

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }
    var position = XAxisPosition.BOTTOM
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT }
}
