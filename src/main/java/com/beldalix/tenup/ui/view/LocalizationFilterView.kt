/*
 * Compound filter view that inflates its own layout and then reaches its children by id: the
 * Spinner rc, the ImmediateAutoCompleteTextView nc and the ImageView oc. Every setter and the text
 * property look their child up again on each call. The layout is inflated in init, so all of them
 * work as soon as construction ends.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Spinner
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.beldalix.tenup.R

class LocalizationFilterView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        init(context)
    }

    fun setIcon(@DrawableRes leadingIconRes: Int) {
        findViewById<ImageView>(R.id.oc).setImageResource(leadingIconRes)
    }

    fun setLeadingDrawable(@DrawableRes leadingDrawable: Int) {
        findViewById<ImmediateAutoCompleteTextView>(R.id.nc)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(leadingDrawable, 0, 0, 0)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_localization_filter, this, true)

        // SRC_ATOP recolours the spinner's existing background drawable in place and keeps its
        // shape.
        findViewById<Spinner>(R.id.rc).background.setColorFilter(
            ContextCompat.getColor(context, R.color.localization_filter_tint),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    var text: String
        get() = findViewById<ImmediateAutoCompleteTextView>(R.id.nc).text.toString()
        set(text) {
            findViewById<ImmediateAutoCompleteTextView>(R.id.nc).setText(text)
        }

    fun setHint(text: String) {
        findViewById<ImmediateAutoCompleteTextView>(R.id.nc).hint = text
    }

    /**
     * The position is an index into the spinner's adapter.
     */
    fun setRegion(position: Int) {
        findViewById<Spinner>(R.id.rc).setSelection(position)
    }
}
