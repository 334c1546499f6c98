/*
 * Defines a selectable filter card. The init block inflates a layout, binds an inner card, an
 * image and a text, and applies the icon, background and text from XML attributes. updateColors
 * later recolours the inner card, text and icon for the selected state from theme attributes,
 * reusing the icon id stored at inflation.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.beldalix.tenup.R

class CardSearchSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * This is a child of the inflated layout, not the view itself, so background and colour
     * changes land on that child.
     */
    private val cardView: CardView
    private val filterImage: ImageView
    private val filterText: TextView
    /**
     * Kept after inflation because updateColors reloads the icon from it; 0 means no icon and
     * skips tinting.
     */
    private var iconResId: Int = 0
    private var selected: Boolean = false

    init {
        // Inflate the layout
        inflate(context, R.layout.fft_cardview_filter, this)

        // Find the views
        cardView = findViewById(R.id.cardTennis)
        filterImage = findViewById(R.id.cardFilterImg)
        filterText = findViewById(R.id.cardFilterText)

        // Apply attributes if present
        attrs?.let { applyAttributes(context, it) }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CardSearchSelectionView)

        // Get the attributes
        iconResId = ta.getResourceId(R.styleable.CardSearchSelectionView_filterIcon, 0)
        val bgIconResId = ta.getResourceId(R.styleable.CardSearchSelectionView_bgIcon, 0)
        val filterTextValue = ta.getString(R.styleable.CardSearchSelectionView_filterText)

        // Recycle the TypedArray
        ta.recycle()

        // Set the image, background, and text from the attributes
        if (iconResId != 0) {
            filterImage.setImageResource(iconResId)
        }

        if (bgIconResId != 0) {
            cardView.setBackgroundResource(bgIconResId)
        }

        if (filterTextValue != null) {
            filterText.text = filterTextValue
        }
    }

    fun updateColors(isSelected: Boolean, index: Int) {
        val theme = context.theme
        val typedValue = TypedValue()

        // One TypedValue is reused for every lookup, so each colour is read from data right after
        // its resolveAttribute call, before the next lookup overwrites it.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val colorPrimary = typedValue.data
        theme.resolveAttribute(R.attr.colorCustomWhite, typedValue, true)
        val colorCustomWhite = typedValue.data
        theme.resolveAttribute(R.attr.colorPrimaryContainer, typedValue, true)
        val colorPrimaryContainer = typedValue.data
        
        cardView.setCardBackgroundColor(
            if (!isSelected) {
                colorPrimaryContainer
            } else {
                colorPrimary
            }
        )

        theme.resolveAttribute(R.attr.colorSearchBarBgText, typedValue, true)
        val colorSearchBarBgText = typedValue.data

        // Text and icon follow one rule: the search-bar text colour when selected, the custom
        // white otherwise.
        filterText.setTextColor(
            when {
                isSelected -> colorSearchBarBgText
                else -> colorCustomWhite
            }
        )

        // The drawable is loaded fresh from the stored id on each call, wrapped, tinted and set
        // again, so the tint follows the latest state.
        val drawable = if (iconResId != 0) ContextCompat.getDrawable(context, iconResId) else null
        drawable?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)

            // Set the drawable tint color based on the selection state
            val color = when {
                isSelected -> colorSearchBarBgText
                else -> colorCustomWhite
            }

            // Apply the color to the drawable
            DrawableCompat.setTint(wrappedDrawable, color)

            // Set the updated drawable to the ImageView
            filterImage.setImageDrawable(wrappedDrawable)
        }
    }
}
