/*
 * Shows a practice choice as a card made of an icon, a label and an arrow image, all inflated from
 * one fixed layout. The card fills these parts from XML attributes when it is built, and
 * setPracticeUI can restyle them later. The init block must look up the three child views before
 * applyAttributes runs, because that method writes to them.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.manager.Theme

class PracticeDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    val practiceImage: ImageView
    val practiceText: TextView
    val arrowImage: ImageView

    init {
        // Passing this as the root attaches the layout's children directly to the card, so the
        // findViewById calls below can find them.
        View.inflate(context, R.layout.layout_practice_dropdown_view, this)

        practiceImage = findViewById(R.id.practice_dropdown_img)
        practiceText = findViewById(R.id.practice_dropdown_txt)
        arrowImage = findViewById(R.id.practice_dropdown_arrow)

        // When the view is created in code with no attributes, the layout's own image, text and
        // color stay as they are.
        attrs?.let {
            applyAttributes(context, it)
        }
    }

    fun applyAttributes(context: Context, attrs: AttributeSet) {
        val defaultTextColor = ContextCompat.getColor(context, R.color.text_general2)
        val a = context.obtainStyledAttributes(attrs, R.styleable.PracticeDropdownView)

        val practiceImageRes = a.getResourceId(R.styleable.PracticeDropdownView_practice_image, 0)
        // This local shadows the practiceText property, which is why the writes below go through
        // this.practiceText.
        val practiceText = a.getString((R.styleable.PracticeDropdownView_practice_text))
        val textColor = a.getColor(R.styleable.PracticeDropdownView_practice_text_color,defaultTextColor)
        val arrowImageRes = a.getResourceId(R.styleable.PracticeDropdownView_drop_down_image, 0)

        a.recycle()

        // The color is set every time: if the attribute is missing, the label falls back to
        // text_general2.
        this.practiceText.setTextColor(textColor)
        if (practiceImageRes != 0) {
            practiceImage.setImageResource(practiceImageRes)
        }
        if (practiceText != null) {
            this.practiceText.text = practiceText
        }
        if (arrowImageRes != 0) {
            arrowImage.setImageResource(arrowImageRes)
        }
    }

    /**
     * The lowercased string is used only to match a Theme label, and the label shows the string in
     * its original case. If no label matches, no branch runs and the view keeps its previous
     * state.
     */
    fun setPracticeUI(practice: String) {
        val lowercasePracticeText = practice.lowercase()

        when (lowercasePracticeText) {
            Theme.PADEL.label -> {
                practiceImage.setImageResource(R.drawable.ic_padel_icon_theme)
                practiceText.text = practice
                practiceText.setTextColor(ContextCompat.getColor(context, R.color.color_theme_padel))
                arrowImage.setImageResource(R.drawable.ic_padel_dash)
            }
            Theme.TENNIS.label -> {
                practiceImage.setImageResource(R.drawable.ic_tennis_icon_theme)
                practiceText.text = practice
                practiceText.setTextColor(ContextCompat.getColor(context, R.color.text_general2))
                arrowImage.setImageResource(R.drawable.ic_tennis_dash)
            }
            Theme.BEACH.label -> {
                practiceImage.setImageResource(R.drawable.ic_beach_tennis_theme)
                practiceText.text = practice
                practiceText.setTextColor(ContextCompat.getColor(context, R.color.color_theme_beach_tennis))
                arrowImage.setImageResource(R.drawable.ic_beach_tennis_dash)
            }
            Theme.PICKLE.label -> {
                practiceImage.setImageResource(R.drawable.ic_square_tennis_theme)
                practiceText.text = practice
                practiceText.setTextColor(ContextCompat.getColor(context, R.color.color_theme_square_tennis))
                arrowImage.setImageResource(R.drawable.ic_square_tennis_dash)
            }
        }
    }
}
