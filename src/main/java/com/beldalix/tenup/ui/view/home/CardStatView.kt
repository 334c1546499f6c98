/*
 * Builds a ranking card by inflating its layout into itself and keeping the icon, title, place
 * badge and number views. During construction, the statImage and statTitle attributes can fill the
 * icon and title. setPlaceText sets the badge's text and also picks its background from the sign
 * of the value. setPlaceVisibility hides the badge without removing it.
 */
package com.beldalix.tenup.ui.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.beldalix.tenup.R

class CardStatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private lateinit var icon: ImageView
    val viewCache = mutableMapOf<Int, View>()
    private lateinit var titleView: TextView
    private lateinit var placeView: TextView
    private lateinit var numberView: TextView

    private var initialized: Boolean

    init {
        inflate(context, R.layout.card_stat, this)
        // The lookups come before applyAttributes, which writes to icon and titleView.
        icon = findViewById(R.id.image_card_stat)
        titleView = findViewById(R.id.title_card_stat)
        placeView = findViewById(R.id.text_place_card_stat)
        numberView = findViewById(R.id.rang_card_stat)
        initialized = false
        if (attrs != null) {
            applyAttributes(context, attrs)
        }
    }

    fun setPlaceVisibility(isVisible: Boolean){
        // INVISIBLE keeps the badge's space, so the rest of the card does not shift when it is
        // hidden.
        placeView.visibility= if(isVisible) View.VISIBLE else View.INVISIBLE
    }
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CardStatView)

        val image = a.getResourceId(R.styleable.CardStatView_statImage, 0)
        // getResourceId only returns a value for resource references, so the title must be given
        // as a string resource. Anything else yields 0 and leaves the layout's text unchanged.
        val title = a.getResourceId(R.styleable.CardStatView_statTitle, 0)

        a.recycle()

        if (image != 0) {
            icon.setImageResource(image)
        }
        if (title != 0) {
            titleView.setText(title)
        }
    }

    fun setNumberText(text: String) {
        numberView.setText(text)
    }

    /**
     * Zero and positive values get the green background and a plus sign, so 3 shows "+3" and 0
     * shows "+0". A negative value such as -2 shows "-2" on the other background, because it
     * already carries its minus sign.
     */
    fun setPlaceText(place : Int) {
        placeView.setBackgroundResource(if(place >= 0) R.drawable.custom_card_stat_place_text_green else R.drawable.custom_card_stat_place_text)
        placeView.text = if(place >= 0) "+$place" else "$place"
    }

    fun setTitleText(text: String) {
        titleView.setText(text)
    }
}
