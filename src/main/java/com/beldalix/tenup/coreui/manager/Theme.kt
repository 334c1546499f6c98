/*
 * Enumerates four themes, each pairing a style resource, a numeric id and a text label; fromLabel
 * maps a stored label back to its entry.
 */
package com.beldalix.tenup.coreui.manager

import com.beldalix.tenup.coreui.R

enum class Theme (val resource: Int, val id: Int, val label: String) {
    TENNIS(R.style.TennisTheme, 0, "tennis"),
    PADEL(R.style.PadelTheme, 1, "padel"),
    BEACH(R.style.BeachTheme, 2, "beach"),
    PICKLE(R.style.PickleTheme, 3, "pickle");

    companion object{
        /**
         * Labels are compared exactly and case-sensitively, so a null or unknown label such as
         * "Tennis" gives null.
         */
        fun fromLabel(label: String?): Theme? {
            Theme.values().forEach {
                if (it.label == label)
                    return it
            }
            return null
        }
    }
}
