// Stand-in for MPAndroidChart's BarDataProvider: what a bar renderer asks of its chart.
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.utils.Transformer

interface BarDataProvider {
    fun getBarData(): BarData
    /** The value-to-pixel transformer of an axis. */
    fun getTransformer(axis: YAxis.AxisDependency): Transformer
    /** Whether a highlight covers the whole stacked bar. */
    fun isHighlightFullBarEnabled(): Boolean
    /** Whether the axis is inverted. */
    fun isInverted(axis: YAxis.AxisDependency): Boolean
    /** Whether bar shadows are drawn. */
    fun isDrawBarShadowEnabled(): Boolean
}
