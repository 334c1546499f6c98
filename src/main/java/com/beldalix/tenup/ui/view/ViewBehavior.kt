/*
 * Moves an anchored ConstraintLayout as an AppBarLayout collapses inside a CoordinatorLayout. On
 * each app bar change, the collapse fraction sets the child's vertical position and left margin.
 * The child is hidden once the bar is fully collapsed. Dimension resources are read on the first
 * change.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.beldalix.tenup.R
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Custom Behavior for the anchor view.
 */
class ViewBehavior(val mContext: Context, attrs: AttributeSet) :
        CoordinatorLayout.Behavior<ConstraintLayout>(mContext, attrs) {
    /**
     * Pixel offsets from dimension resources. Zero means the value has not been loaded yet.
     */
    private var leftMarginRange: Int = 0
    private var baseLeftMargin: Int = 0
    private var rightMargin: Int = 0
    private var collapsedOffset: Int = 0
    /**
     * Remembers the last visibility that was set, so visibility changes only when the bar crosses
     * full collapse.
     */
    private var hidden: Boolean = false

    override fun layoutDependsOn(
            parent: CoordinatorLayout, child: ConstraintLayout, dependency: View
    ): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(
            parent: CoordinatorLayout, child: ConstraintLayout, dependency: View
    ): Boolean {
        ensureDimensions()
        val appBarLayout = dependency as AppBarLayout
        val appBarHeight = appBarLayout.totalScrollRange
        // The value is 0 with the bar fully expanded and 1 with it fully collapsed. For example,
        // totalScrollRange 200 and y -100 give 0.5.
        val alpha = abs(appBarLayout.y) / appBarHeight
        // When expanded, the child's top sits child.height plus collapsedOffset above the bar's
        // bottom. When collapsed, the child is centred in an action-bar-tall band ending at that
        // bottom. Example: height 300, y -100, child 40, action bar 56, collapsedOffset 20 and
        // alpha 0.5 give 200 - 40 - 4 - 10 = 146.
        val newY: Float = appBarLayout.height + appBarLayout.y - child.height - (getActionBarSize() - child.height) * alpha / 2 - collapsedOffset * (1 - alpha)

        val layoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
        // Grows from baseLeftMargin when expanded to baseLeftMargin plus leftMarginRange when
        // collapsed.
        layoutParams.leftMargin = (leftMarginRange * alpha).toInt() + baseLeftMargin
        layoutParams.rightMargin = rightMargin
        // Reassigning the params makes the view lay out again with the new margins.
        child.layoutParams = layoutParams

        child.y = newY
        if (hidden && alpha < 1) {
            child.visibility = View.VISIBLE
            hidden = false
        } else if (!hidden && alpha == 1f) {
            child.visibility = View.GONE
            hidden = true
        }
        // Returning true tells the CoordinatorLayout that the child's position changed.
        return true
    }

    private fun ensureDimensions() {
        if (baseLeftMargin == 0) {
            baseLeftMargin =
                    mContext.resources.getDimensionPixelOffset(R.dimen.base_left_margin)
        }
        if (leftMarginRange == 0) {
            leftMarginRange =
                    mContext.resources.getDimensionPixelOffset(R.dimen.left_margin_range)
        }
        if (collapsedOffset == 0) {
            collapsedOffset =
                    mContext.resources.getDimensionPixelOffset(R.dimen.collapsed_offset)
        }
        if (rightMargin == 0) {
            rightMargin = mContext.resources.getDimensionPixelOffset(R.dimen.behavior_right_margin)
        }
    }

    private fun getActionBarSize(): Int {
        var actionBarSize = 0
        val tv = TypedValue()
        if (mContext.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(
                    tv.data, mContext.resources.displayMetrics
            )
        }
        return actionBarSize
    }
}
