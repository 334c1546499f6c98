/*
 * A frame view, inflated from counter_fab_layout, that shows the current value of count in its
 * counter text view.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.beldalix.tenup.R

class CounterFab(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(@IdRes id: Int): T? {
        return viewCache.getOrPut(id) { findViewById<T?>(id) } as T?
    }

    /**
     * The initializer assigns the backing field without running the setter, so no lookup happens
     * before inflation. The text shows the layout's own value until count is first assigned; for
     * example, count = 12 writes "12".
     */
    var count: Int = 0
        set(value) {
            field = value

            (findCachedView(R.id.counterTextView) as TextView?)!!.text = value.toString()
        }

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.counter_fab_layout, this, true)
    }
}
