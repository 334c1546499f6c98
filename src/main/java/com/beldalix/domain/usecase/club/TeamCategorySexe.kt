/*
 * Fixed set of five team sex categories, each pairing a string resource label with a drawable
 * icon. Because it is sealed, a when over it can be exhaustive.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.R

sealed class TeamCategorySexe(val labelRes: Int, val iconRes: Int) {
    /**
     * Boy and Man share one icon, as do Girl and Woman, so iconRes alone does not identify a
     * category.
     */
    object Boy : TeamCategorySexe(R.string.y, R.drawable.g)
    object Girl : TeamCategorySexe(R.string.z, R.drawable.f)
    object Man : TeamCategorySexe(R.string.A, R.drawable.g)
    object Woman : TeamCategorySexe(R.string.C, R.drawable.f)
    object Mixte : TeamCategorySexe(R.string.B, R.drawable.h)
}
