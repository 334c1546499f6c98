/*
 * Maps level codes 6, 7, 8, 10 and 11 to a title string and a colour resource. Any other code, 9
 * included, throws UnrecognizedCodeException instead of returning a default.
 */
package com.beldalix.tenup.coreui

fun getLevelTitle(code: Int) = when (code) {
    6 -> R.string.level_title_6
    7 -> R.string.level_title_7
    8 -> R.string.level_title_8
    10 -> R.string.level_title_10
    11 -> R.string.level_title_11
    else -> throw UnrecognizedCodeException(code)
}

fun getLevelColor(code: Int) = when (code) {
    6 -> R.color.level_color_6
    7 -> R.color.level_color_7
    8 -> R.color.level_color_8
    10 -> R.color.level_color_10
    11 -> R.color.level_color_11
    else -> throw UnrecognizedCodeException(code)
}
