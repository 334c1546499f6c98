/*
 * Horizontal bar of NavigationBarItemView children in which one item is selected. selectItem picks
 * by index and selectView picks by instance. Each marks the match, deselects the others, stores
 * selectedIndex and passes it to the listener. Any child that is not a NavigationBarItemView makes
 * the cast throw.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class NavigationBarView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var selectedIndex = 0

    private var selectionListener: ((Int) -> Unit)? = null

    init {
        setup()
    }

    /**
     * The post runs after construction, when the inflated children exist, and it invokes the
     * listener if one is set by then.
     */
    private fun setup() {
        // Set horizontal orientation
        orientation = HORIZONTAL

        // Apply the current selection once the children are laid out
        post { reapplySelection(this) }
    }

    /**
     * An index outside 0 until childCount deselects every child and leaves selectedIndex
     * unchanged, yet the listener still receives that old index.
     */
    fun selectItem(index: Int) {
        for (i in 0 until childCount) {
            val isEqualIndex = i == index
            // Save selected index
            if (isEqualIndex) {
                selectedIndex = i
            }
            val itemView = getChildAt(i) as NavigationBarItemView
            // Select or deselect the view
            itemView.setSelectedMode(selected = isEqualIndex)
        }
        selectionListener?.invoke(selectedIndex)
    }

    fun selectView(view: NavigationBarItemView) {
        for (i in 0 until childCount) {
            val isEqualView = view == getChildAt(i)
            // Save selected index
            if (isEqualView) {
                selectedIndex = i
            }
            val itemView = getChildAt(i) as NavigationBarItemView
            // Select or deselect the view
            itemView.setSelectedMode(selected = isEqualView)
        }
        selectionListener?.invoke(selectedIndex)
    }

    fun setOnSelectionChangedListener(listener: (Int) -> Unit) {
        selectionListener = listener
    }

    companion object {
        private fun reapplySelection(navigationBarView: NavigationBarView) {
            navigationBarView.selectItem(navigationBarView.selectedIndex)
        }
    }
}
