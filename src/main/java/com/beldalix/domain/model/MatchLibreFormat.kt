/*
 * Maps string codes to a fixed set of formats, each with an Android string resource for its label.
 */
package com.beldalix.domain.model

import com.beldalix.R

sealed class MatchLibreFormat(val code: String, val labelResId: Int) {
    object ThreeSets : MatchLibreFormat("1", R.string.match_libre_format_three_sets)

    object TwoSetsSTB : MatchLibreFormat("2", R.string.match_libre_format_two_sets_stb)

    companion object {
        /**
         * Returns null for a null code and for any code other than "1" or "2"; for example, "3"
         * gives null.
         */
        fun fromCode(code: String?): MatchLibreFormat? {
            return when (code) {
                "1" -> ThreeSets
                "2" -> TwoSetsSTB
                else -> null
            }
        }
    }
}
