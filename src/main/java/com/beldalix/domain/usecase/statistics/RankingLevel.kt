/*
 * Defines a closed set of ranking levels, each pairing a color resource, a string resource and a
 * numeric order. Five fixed levels are singletons, and Other carries a caller-supplied label.
 */
package com.beldalix.domain.usecase.statistics

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.beldalix.R

/**
 * labelRes is private and read only through getLabelRes; label stays null for every fixed level.
 */
sealed class RankingLevel(
    @ColorRes val colorRes: Int,
    @StringRes  private val labelRes: Int,
    val order: Int,
    val label: String? = null,
) {
    object White : RankingLevel(
        colorRes = R.color.e,
        labelRes = R.string.a0,
        order = 8,
        label = null,
    )
    object Purple : RankingLevel(
        colorRes = R.color.c,
        labelRes = R.string.Y,
        order = 7,
        label = null,
    )
    object Red : RankingLevel(
        colorRes = R.color.d,
        labelRes = R.string.Z,
        order = 6,
        label = null,
    )

    /**
     * The order values do not follow declaration order: Orange 10 and Green 11 sit above White 8.
     */
    object Orange : RankingLevel(
        colorRes = R.color.b,
        labelRes = R.string.X,
        order = 10,
        label = null,
    )
    object Green : RankingLevel(
        colorRes = R.color.a,
        labelRes = R.string.W,
        order = 11,
        label = null,
    )
    /**
     * Every Other has order -1, lower than any fixed level. Its color defaults to transparent and
     * its label resource to R.string.f, so only otherLabel is required.
     */
    class Other(
        @ColorRes colorRes: Int = android.R.color.transparent,
        @StringRes labelRes: Int = R.string.f,
        otherLabel: String,
    ) : RankingLevel(
        colorRes = colorRes,
        labelRes = labelRes,
        order = -1,
        label = otherLabel,
    )

    fun getLabelRes() = labelRes
}
