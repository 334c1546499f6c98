/*
 * Helpers that size a view to a ratio of a base pixel size.
 */
@file:JvmName("AxisTimeSlotsAdapterKt")

package com.beldalix.tenup.ui.view.reservationtableview.adapter

import android.view.View

fun View.setViewHeight(heightRatio: Float, slotHeight: Int) = run {
    val layout = layoutParams
    // toInt truncates, so 1.5 × 45 = 67.5 becomes 67.
    layout.height = (heightRatio * slotHeight).toInt()
    // Assigning layoutParams requests a new layout.
    layoutParams = layout
}

fun View.setViewWidth(widthRatio: Float, slotWidth: Int) = run {
    val layoutParams = layoutParams
    layoutParams.width = (widthRatio * slotWidth).toInt()
    setLayoutParams(layoutParams)
}
