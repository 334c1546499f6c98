/*
 * Adds a second listener to the AppCompat spinner. The one-argument setSelection calls it on every
 * use, even when the position does not change.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A custom Spinner that also notifies when you press on the same item
 */
class SpinnerSameClickView(context: Context, attrs: AttributeSet?) :
        AppCompatSpinner(context, attrs) {
    private var itemSelectedListener: AdapterView.OnItemSelectedListener? = null

    fun setOnItemSelectedEvenIfUnchangedListener(listener: AdapterView.OnItemSelectedListener?) {
        itemSelectedListener = listener
    }

    override fun setSelection(position: Int) {
        super.setSelection(position)
        // The listener receives a null parent, a null view and an id of 0, so it should rely only
        // on position.
        itemSelectedListener?.onItemSelected(null, null, position, 0)
    }

}
