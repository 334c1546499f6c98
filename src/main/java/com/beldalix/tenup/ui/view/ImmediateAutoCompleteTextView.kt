/*
 * Auto-complete field whose filtering threshold may be zero, so even empty text counts as enough
 * to filter; negative thresholds are clamped to zero.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView

class ImmediateAutoCompleteTextView (context: Context, attrs: AttributeSet) : AutoCompleteTextView(context, attrs) {

    private var threshold: Int = 0

    override fun enoughToFilter(): Boolean {
        return text.length >= threshold
    }

    override fun getThreshold(): Int {
        return threshold
    }

    override fun setThreshold(threshold: Int) {
        this.threshold = if (threshold < 0) 0 else threshold
    }

}
