/*
 * One tappable item of a navigation bar. It inflates an icon-and-label layout and reads its icon,
 * label and two colours from the M1 attributes. A click asks the parent NavigationBarView to
 * select this item. The parent then calls setSelectedMode on every item, which tints the icon be
 * and the label ce with the matching colour. A colour left at -1 is skipped.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.beldalix.tenup.R

class NavigationBarItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * -1 is the "not given" marker for both colours, checked in setSelectedMode.
     */
    private var selectedColor = -1
    private var unselectedColor = -1

    init {
        this.initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_navigation_bar_item, this, true)
        // theme may be null, so every read below goes through ?. and falls back to -1 or null.
        val styledAttributes = context.theme?.obtainStyledAttributes(attrs, R.styleable.M1, 0, 0)

        try {
            // leading icon
            val leadingIconResId = styledAttributes?.getResourceId(R.styleable.M1_navLeadingIcon, -1) ?: -1
            if (leadingIconResId != -1) {
                setImage(leadingIconResId)
            }

            // Item label
            val label = styledAttributes?.getString(R.styleable.M1_navLabel)

            // Selected Color
            selectedColor = styledAttributes?.getColor(R.styleable.M1_navSelectedColor, -1) ?: -1

            // Unselected Color
            unselectedColor = styledAttributes?.getColor(R.styleable.M1_navUnselectedColor, -1) ?: -1

            label?.let {
                setLabel(it)
            }

            // Set ripple effect background click
            context.obtainStyledAttributes(
                intArrayOf(
                    R.attr.selectableItemBackground
                )
            )?.apply {
                // This separate array only supplies the theme's selectableItemBackground for the
                // ripple and is recycled right away, apart from the M1 array recycled in finally.
                getResourceId(0, 0)?.let { setBackgroundResource(it) }
                recycle()
            }
        } finally {
            // Recycled typed array is for reusing existing typed array (to save on the memory)
            styledAttributes?.recycle()
        }
        // With attachToRoot true, inflate returns the root it was given, so this listener sits on
        // the item view itself.
        view. setOnClickListener { onItemClick(this@NavigationBarItemView, it) }
    }

    fun setImage(imageResId: Int) {
        findViewById<ImageView>(R.id.be).setImageResource(imageResId)
    }

    fun setLabel(label: String) {
        findViewById<TextView>(R.id.ce).text = label
    }

    fun setSelectedMode(selected: Boolean) {
        // isSelected is set before the colour checks, so state-based drawables follow the
        // selection even when no colours were given.
        this.isSelected = selected
        if (selected) {
            // If selectedColor was set
            if (selectedColor != -1) {
                ImageViewCompat.setImageTintList(
                    findViewById<ImageView>(R.id.be),
                    ColorStateList.valueOf(selectedColor)
                )
                findViewById<TextView>(R.id.ce).setTextColor(selectedColor)
            }
        } else {
            // The unselected branch has the same check, so a missing colour leaves the previous
            // tint.
            if (unselectedColor != -1) {
                ImageViewCompat.setImageTintList(
                    findViewById<ImageView>(R.id.be),
                    ColorStateList.valueOf(unselectedColor)
                )
                findViewById<TextView>(R.id.ce).setTextColor(unselectedColor)
            }
        }
    }

    companion object {
        private fun onItemClick(itemView: NavigationBarItemView, v: View?) {
            // A click only changes selection when the direct parent is a NavigationBarView;
            // anywhere else the tap does nothing.
            if (itemView.parent is NavigationBarView) {
                (itemView.parent as NavigationBarView).selectView(itemView)
            }
        }
    }
}
