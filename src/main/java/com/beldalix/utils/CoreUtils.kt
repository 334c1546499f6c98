/*
 * Builds a label such as "3 items" from a count and words for one or more.
 */
package com.beldalix.utils

fun formatCountLabel(
    count: Int,
    oneLabel: String,
    moreLabel: String,
    labelZero: String? = null
): String {
    return when (count) {
        // A null labelZero falls back to oneLabel.
        0 -> "$count ${labelZero ?: oneLabel}"
        1 -> "$count $oneLabel"
        else -> "$count $moreLabel"
    }
}
