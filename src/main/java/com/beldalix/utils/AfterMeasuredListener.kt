/*
 * Waits for a layout pass that gives the view positive width and height, then unregisters itself
 * and calls callback once; set view and callback before registering.
 */
package com.beldalix.utils

import android.view.View
import android.view.ViewTreeObserver

class AfterMeasuredListener : ViewTreeObserver.OnGlobalLayoutListener {
    lateinit var view: View
    lateinit var callback: (View) -> Unit
    override fun onGlobalLayout() {
        if (view.measuredWidth <= 0 || view.measuredHeight <= 0) return
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        callback(view)
    }
}
