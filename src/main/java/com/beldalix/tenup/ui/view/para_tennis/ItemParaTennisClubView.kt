/*
 * Shows an icon beside a line of text, and either can be set from XML attributes when the view is
 * inflated. The init block inflates the layout and looks up both child views before it reads the
 * attributes, because applying them writes into those views.
 */
package com.beldalix.tenup.ui.view.para_tennis

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldalix.tenup.R

class ItemParaTennisClubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val iconView: ImageView
    private val labelView: TextView
    private var iconResId: Int = 0

    init {
        View.inflate(context, R.layout.item_para_tennis_club_text, this)
        iconView = findViewById(R.id.image_item_para_tennis_club)
        labelView = findViewById(R.id.label_item_para_tennis_club)

        attrs?.let { applyStyledAttributes(context, it) }
    }

    /**
     * A missing icon attribute yields 0, which leaves the layout's own image in place, and a
     * missing text leaves the layout's own text. The typed array is recycled right after reading,
     * so both values are copied out first.
     */
    private fun applyStyledAttributes(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ItemParaTennisClubView)
        // index 0: icon resource, index 1: label text
        iconResId = ta.getResourceId(R.styleable.ItemParaTennisClubView_paraIcon, 0)
        val text = ta.getString(R.styleable.ItemParaTennisClubView_paraText)
        ta.recycle()

        if (iconResId != 0) iconView.setImageResource(iconResId)
        text?.let { labelView.text = it }
    }
}
