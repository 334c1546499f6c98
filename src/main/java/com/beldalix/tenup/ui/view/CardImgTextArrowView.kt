/*
 * Defines a card that inflates a layout holding an image, a text and an arrow image, and fills
 * them from XML attributes. The init block binds the three child views first because
 * applyAttributes writes into them; without attributes the layout's own values stay.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.beldalix.tenup.R

class CardImgTextArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val cardImage: ImageView
    private val arrowImage: ImageView
    private val cardText: TextView

    init {
        inflate(context, R.layout.fft_card_text_arrow, this)
        cardImage = findViewById(R.id.cardImage)
        cardText = findViewById(R.id.cardText)
        arrowImage = findViewById(R.id.image_card_text_arrow)

        attrs?.let { applyAttributes(context, it) }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        val defaultColor = ContextCompat.getColor(context, R.color.fft_color_button)
        // The TypedArray must be recycled after reading, so every value is copied out before
        // recycle is called.
        val ta: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CardImgTextArrowView
        )

        // A resource id of 0 means the attribute is absent, and the checks below then leave the
        // layout's image unchanged.
        val cardImageRes = ta.getResourceId(R.styleable.CardImgTextArrowView_cardImage, 0)
        val arrowImageRes = ta.getResourceId(R.styleable.CardImgTextArrowView_arrowImage, 0)
        val cardTextValue = ta.getString(R.styleable.CardImgTextArrowView_cardText)
        // Without a text colour attribute, the button colour resource is used.
        val cardTextColor = ta.getColor(R.styleable.CardImgTextArrowView_cardTextColor, defaultColor)
        // The colour goes to cardText, the same view that shows the text value.
        cardText.setTextColor(cardTextColor)

        ta.recycle()

        if (cardImageRes != 0) {
            cardImage.setImageResource(cardImageRes)
        }

        if (arrowImageRes != 0) {
            arrowImage.setImageResource(arrowImageRes)
        }

        if (cardTextValue != null) {
            cardText.text = cardTextValue
        }
    }
}
