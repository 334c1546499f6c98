/*
 * Defines a closed set of four levels, each pairing a one-letter code with a string resource for
 * its label. Because the class is sealed, when expressions over it can be exhaustive.
 */
package com.beldalix.domain.usecase.club

import androidx.annotation.StringRes
import com.beldalix.R

sealed class HierarchicalLevel(
    open val code: String,
    @param:StringRes
    open val labelRes: Int,
) {
    object National : HierarchicalLevel(
        code = "N",
        labelRes = R.string.F,
    )

    object Region : HierarchicalLevel(
        code = "R",
        labelRes = R.string.G,
    )

    object Department : HierarchicalLevel(
        code = "D",
        labelRes = R.string.E,
    )

    object Club : HierarchicalLevel(
        code = "C",
        labelRes = R.string.D,
    )
}
