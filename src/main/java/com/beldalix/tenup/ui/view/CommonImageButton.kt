/*
 * A card-shaped button with an icon and a label that switches between a normal and a selected
 * colour scheme. init inflates the layout, reads the styleable attributes, resolves all six
 * colours once into fields, and ends by applying the normal state. setSelectedMode then swaps the
 * card background, icon tint, label colour and label font between the stored normal and selected
 * values. Child views are looked up through the same memoizing findCachedView helper used by the
 * other views here.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.beldalix.tenup.R

class CommonImageButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(@IdRes id: Int): T? {
        return viewCache.getOrPut(id) { findViewById<T?>(id) } as T?
    }

    /**
     * These start at -1 and are overwritten in initAttributes before setSelectedMode first reads
     * them.
     */
    private var normalBackgroundColor: Int = -1
    private var selectedBackgroundColor: Int = -1
    private var normalTextColor: Int = -1
    private var selectedTextColor: Int = -1
    private var normalTintColor: Int = -1
    private var selectedTintColor: Int = -1

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // This attaches the layout's children to this FrameLayout and must come before any
        // findCachedView call below.
        inflate(context, R.layout.view_common_image_button, this)

        val typedArray = context.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.CommonImageButton,
            0, 0
        )
        // A null typedArray takes every fallback: no image, no label, layout elevation, and the
        // default colours.
        try {
            (typedArray?.getResourceId(R.styleable.CommonImageButton_buttonImage, -1) ?: -1).takeIf { it != -1 }
                ?.let { setImage(it) }

            typedArray?.getString(R.styleable.CommonImageButton_buttonLabel)?.let { setLabel(it) }

            (typedArray?.getDimension(R.styleable.CommonImageButton_buttonElevation, -1f) ?: -1f).takeIf { it != -1f }
                ?.let { (findCachedView(R.id.cardView) as CardView?)!!.cardElevation = it }

            val defaultBackgroundColor = ContextCompat.getColor(context, R.color.colorLightGrey)
            val defaultTextColor = ContextCompat.getColor(context, R.color.colorGreyDark)
            // Each selected colour falls back to its normal counterpart. For example, setting only
            // normalBackgroundColor gives both states that background, and the tint defaults to
            // the same colorGreyDark as the text.
            normalBackgroundColor =
                typedArray?.getColor(R.styleable.CommonImageButton_normalBackgroundColor, defaultBackgroundColor) ?: defaultBackgroundColor
            selectedBackgroundColor =
                typedArray?.getColor(R.styleable.CommonImageButton_selectedBackgroundColor, normalBackgroundColor) ?: normalBackgroundColor
            normalTextColor =
                typedArray?.getColor(R.styleable.CommonImageButton_normalTextColor, defaultTextColor) ?: defaultTextColor
            selectedTextColor =
                typedArray?.getColor(R.styleable.CommonImageButton_selectedTextColor, normalTextColor) ?: normalTextColor
            normalTintColor =
                typedArray?.getColor(R.styleable.CommonImageButton_normalTintColor, defaultTextColor) ?: defaultTextColor
            selectedTintColor =
                typedArray?.getColor(R.styleable.CommonImageButton_selectedTintColor, normalTintColor) ?: normalTintColor
            // This must follow the colour assignments so that the first applied state uses the
            // resolved values rather than the -1 initial values.
            setSelectedMode(false)
        } finally {
            // Runs even if reading an attribute throws, so the TypedArray is always returned.
            typedArray?.recycle()
        }
    }

    fun setImage(@DrawableRes resId: Int) {
        (findCachedView(R.id.iconImageView) as ImageView?)!!.setImageResource(resId)
    }

    fun setLabel(label: String) {
        (findCachedView(R.id.labelTextView) as TextView?)!!.text = label
    }

    fun setSelectedMode(selected: Boolean) {
        // Also updates the View's selected flag, so selector drawables in the layout follow the
        // same state.
        isSelected = selected
        if (selected) {
            (findCachedView(R.id.cardView) as CardView?)!!.setCardBackgroundColor(selectedBackgroundColor)
            (findCachedView(R.id.iconImageView) as ImageView?)!!.setColorFilter(selectedTintColor)
            (findCachedView(R.id.labelTextView) as TextView?)!!.setTextColor(selectedTextColor)
            (findCachedView(R.id.labelTextView) as TextView?)!!.typeface =
                ResourcesCompat.getFont(context, R.font.roboto_medium)
        } else {
            (findCachedView(R.id.cardView) as CardView?)!!.setCardBackgroundColor(normalBackgroundColor)
            (findCachedView(R.id.iconImageView) as ImageView?)!!.setColorFilter(normalTintColor)
            (findCachedView(R.id.labelTextView) as TextView?)!!.setTextColor(normalTextColor)
            (findCachedView(R.id.labelTextView) as TextView?)!!.typeface =
                ResourcesCompat.getFont(context, R.font.roboto_regular)
        }
    }
}
