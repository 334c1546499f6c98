/*
 * Error text given either as a literal string or as a string resource id.
 */
package com.beldalix.utils

import androidx.annotation.StringRes

sealed class Label {
    data class LabelString(val error: String): Label()
    data class LabelRes(@StringRes val error: Int): Label()
}
