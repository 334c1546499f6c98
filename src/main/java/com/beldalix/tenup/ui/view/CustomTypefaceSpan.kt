/*
 * A span that applies a given Typeface object to the paint for both measuring and drawing, so text
 * renders in that typeface instead of the family name passed to TypefaceSpan.
 */
package com.beldalix.tenup.ui.view

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, newType: Typeface) :
    TypefaceSpan(family) {

    private val typeface: Typeface = newType

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    /**
     * Measurement uses the same typeface as drawing, so measured widths match the drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    private fun applyTypeface(paint: Paint, tf: Typeface) {
        paint.typeface = tf
    }
}
