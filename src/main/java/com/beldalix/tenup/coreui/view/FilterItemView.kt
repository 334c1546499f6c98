/*
 * Filter chip that shows either an image or a text and colors itself by an on/off flag.
 * initAttributes inflates the layout, picks image or text from XML attributes, then applies the
 * filterEnabled attribute through setFilterEnabled; setImage and setText swap which child is
 * visible. Child views come from findViewCached, a per-id map of earlier findViewById results.
 */
package com.beldalix.tenup.coreui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.beldalix.tenup.coreui.R

class FilterItemView(context: Context?, attributeSet: AttributeSet?) : ConstraintLayout(context!!, attributeSet) {

    /**
     * Holds the last value passed to setFilterEnabled; getIsFilterEnabled reads it back.
     */
    private var filterEnabled: Boolean = false

    /**
     * Declared before the init block, so it is assigned when initAttributes looks up children.
     */
    private val views = mutableMapOf<Int, View>()

    init {
        initAttributes(context, attributeSet)
    }

    private fun findViewCached(@IdRes id: Int): View? {
        var view = views[id]
        view ?: run {
            view = findViewById(id)
            // Misses are not cached, so an absent id is searched for again on every call.
            view ?: return@run
            views[id] = view!!
        }
        return view
    }

    fun initAttributes(context: Context?, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_filter_item, this, true)
        val typedArray = context?.theme?.obtainStyledAttributes(attrs, R.styleable.FilterItemView, 0, 0)
        try {
            // -1 marks an absent image attribute.
            val resID = typedArray?.getResourceId(R.styleable.FilterItemView_image, -1) ?: -1
            val value = typedArray?.getString(R.styleable.FilterItemView_text)
            // The image wins when both attributes are set; with neither, both children keep their
            // layout visibility.
            if (resID != -1) {
                setImage(resID)
            } else if (!value.isNullOrEmpty()) {
                setText(value)
            }
            filterEnabled = typedArray?.getBoolean(R.styleable.FilterItemView_filterEnabled, false) ?: false
            // Applied even when false, so the disabled colors are set at creation.
            setFilterEnabled(filterEnabled)
        } finally {
            typedArray?.recycle()
        }
    }

    fun getIsFilterEnabled(): Boolean {
        return filterEnabled
    }

    fun setFilterEnabled(isActive: Boolean) {
        filterEnabled = isActive
        // Both children are recolored in either state, whichever is visible, so a later switch
        // between setImage and setText keeps the right look.
        if (isActive) {
            ImageViewCompat.setImageTintList((findViewCached(R.id.filterImageView)) as ImageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.filter_enabled)))
            (findViewCached(R.id.filterTextView) as TextView).setTextColor(ContextCompat.getColor((findViewCached(R.id.filterTextView) as TextView).context, R.color.filter_enabled))
            (findViewCached(R.id.filterTextView) as TextView).setBackgroundResource(R.drawable.bg_filter_enabled)
        } else {
            ImageViewCompat.setImageTintList((findViewCached(R.id.filterImageView)) as ImageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.filter_disabled)))
            (findViewCached(R.id.filterTextView) as TextView).setTextColor(ContextCompat.getColor((findViewCached(R.id.filterTextView) as TextView).context, R.color.filter_disabled))
            (findViewCached(R.id.filterTextView) as TextView).setBackgroundResource(R.drawable.bg_filter_disabled)
        }
    }

    /**
     * Shows the image and hides the text, so the two are never visible together after this call.
     */
    fun setImage(drawableRes: Int) {
        (findViewCached(R.id.filterImageView) as ImageView).setImageResource(drawableRes)
        (findViewCached(R.id.filterImageView) as ImageView).visibility = View.VISIBLE
        (findViewCached(R.id.filterTextView) as TextView).visibility = View.GONE
    }

    /**
     * Reverse of setImage: the text is shown and the image hidden.
     */
    fun setText(value: String) {
        (findViewCached(R.id.filterTextView) as TextView).text = value
        (findViewCached(R.id.filterImageView) as ImageView).visibility = View.GONE
        (findViewCached(R.id.filterTextView) as TextView).visibility = View.VISIBLE
    }
}
