/*
 * Shows a single score as white text over a dark background, with setters that switch between a
 * dark, a drawable and a yellow-stroke active style. Construction inflates the layout and reads
 * scoreValue (default empty) and scoreActive (default true) from XML, then applies the normal
 * style and the enabled state. The style methods change the same background view and text, so
 * whichever is called last decides the look. setScore also resets the style to normal.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.beldalix.tenup.R

class ScoreItemView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    init {
        // Inflation happens inside init, so the findViewById lookups that follow it find the score
        // views.
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_score_item_view, this, true)
        val typedArray = context.theme?.obtainStyledAttributes(attrs, R.styleable.l2, 0, 0)
        try {
            val score = typedArray?.getString(R.styleable.l2_scoreValue) ?: ""
            val isActive = typedArray?.getBoolean(R.styleable.l2_scoreActive, true) ?: true

            // Set the initial score text
            findViewById<TextView>(R.id.Kl).text = score
            findViewById<TextView>(R.id.Kl).setTextColor(ContextCompat.getColor(context, android.R.color.white))

            // Set the initial style
            applyNormalStyle()

            // Enable or disable based on the isActive attribute
            applyEnabledState(isActive)
        } finally {
            typedArray?.recycle()
        }
    }

    fun applyNormalStyle() {
        findViewById<ImageView>(R.id.Bl).setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.color_black_2a2e31
            )
        )
        findViewById<TextView>(R.id.Kl).apply {
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
        }
    }

    /**
     * This changes only the background. The text keeps whatever color the previous style set.
     */
    fun applyDrawableBackground() {
        findViewById<ImageView>(R.id.Bl).apply {
            background = ContextCompat.getDrawable(context, R.drawable.score_item_background)
        }
    }

    fun applyActiveStyle() {
        findViewById<ImageView>(R.id.Bl).apply {
            background = ContextCompat.getDrawable(context, R.drawable.score_yellow_stroke_drawable)
        }
        findViewById<TextView>(R.id.Kl).apply {
            setTextColor(ContextCompat.getColor(context, R.color.color_yellow_f9c53a))
        }
    }

    /**
     * A disabled item is drawn at 40% opacity. The child views keep their own enabled state.
     */
    fun applyEnabledState(isActive: Boolean) {
        this.isEnabled = isActive
        if (isActive) {
            this.alpha = 1.0f
        } else {
            this.alpha = 0.4f
        }
    }

    /**
     * This replaces the text and resets the text color and background to the normal style, so any
     * active or drawable style is lost.
     */
    fun setScore(score: String) {
       findViewById<TextView>(R.id.Kl).text = score
        findViewById<TextView>(R.id.Kl).setTextColor(ContextCompat.getColor(context, android.R.color.white))
        findViewById<ImageView>(R.id.Bl).apply {
            setBackgroundColor(
                ContextCompat.getColor(
                context,
                R.color.color_black_2a2e31
            )
            )
        }
    }

}
