package com.beldalix.domain.repository

import android.os.Parcelable
import com.beldalix.R
import kotlinx.android.parcel.Parcelize

/**
 * Age groups of a club's teams; a team belongs to the group whose range holds its age category
 * id.
 */
sealed class CategoryAgeType(val labelRes: Int, val ageRange: IntRange) : Parcelable {
    @Parcelize
    object Jeune : CategoryAgeType(R.string.D, 0..18)

    @Parcelize
    object Senior : CategoryAgeType(R.string.E, 19..34)

    @Parcelize
    object SeniorPlus : CategoryAgeType(R.string.F, 35..Int.MAX_VALUE)
}
