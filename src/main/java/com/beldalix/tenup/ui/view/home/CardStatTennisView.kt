/*
 * Builds a stat card by inflating its layout into itself and keeping the icon, title and number
 * views for the setters. When the view comes from XML, an icon can be set from the statImage
 * attribute during construction. setImage, setTitleText and setNumberText change these views
 * afterwards.
 */
package com.beldalix.tenup.ui.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.beldalix.tenup.R

class CardStatTennisView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()
    private lateinit var cardView: CardView
    private lateinit var icon: ImageView
    private lateinit var titleView: TextView
    private lateinit var numberView: TextView

    private var initialized: Boolean

    init {
        inflate(context, R.layout.card_stat_tennis, this)
        // The views are looked up before applyAttributes, which uses icon. Reversing the order
        // would throw on the uninitialized lateinit.
        cardView = findViewById(R.id.card_stat_tennis_home)
        icon = findViewById(R.id.image_card_stat_tennis_home)
        titleView = findViewById(R.id.title_card_stat_tennis_home)
        numberView = findViewById(R.id.number_card_stat_tennis_home)
        initialized = false
        // Attributes are read only when an attribute set is supplied, as when the view is inflated
        // from XML.
        if (attrs != null) {
            applyAttributes(context, attrs)
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CardStatTennisView)

        // A value of 0 means the attribute was not given, so the image defined in the layout
        // stays.
        val image = a.getResourceId(R.styleable.CardStatTennisView_statImage, 0)

        // Only the resource id is needed, so the array can be recycled before the image is
        // applied.
        a.recycle()

        if (image != 0) {
            icon.setImageResource(image)
        }
    }

    fun setImage(@DrawableRes resId: Int) {
        icon.setImageResource(resId)
    }

    fun setNumberText(text: String) {
        numberView.setText(text)
    }

    fun setTitleText(text: String) {
        titleView.setText(text)
    }
}
