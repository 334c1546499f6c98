/*
 * Helpers for styled views: one reads a ColorStateList's color for a state set, and one rewraps a
 * style lookup's IllegalArgumentException with the style's resource name.
 */
package com.reddit.indicatorfastscroll

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.StyleRes

internal fun ColorStateList.getNonDefaultColor(stateSet: IntArray): Int? {
    val color = getColorForState(stateSet, defaultColor)
    // A state color that equals the default also yields null, because the two cannot be told
    // apart.
    if (color != defaultColor) {
        return color
    }
    return null
}

internal inline fun View.requireStyleAttribute(@StyleRes resId: Int, block: () -> Unit) {
    try {
        block()
    } catch (e: IllegalArgumentException) {
        // The original exception is kept as the cause, so its stack trace still shows which
        // attribute lookup failed.
        throw IllegalArgumentException(
            "This ${javaClass.simpleName} is missing an attribute. " +
                "Add it to its style, or make the style inherit from ${resources.getResourceName(
                    resId
                )}.",
            e
        )
    }
}
