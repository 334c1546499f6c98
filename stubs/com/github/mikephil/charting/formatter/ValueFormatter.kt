// Stand-in for MPAndroidChart's ValueFormatter: turns an axis or bar value into its label.
package com.github.mikephil.charting.formatter

open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
