/*
 * Lists the reclassification kinds, each pairing an Android string resource id for its title with
 * one for its detail text.
 */
package com.beldalix.tenup.ui.activity.licence

import com.beldalix.tenup.R

enum class TypeReclassement(val label: Int, val detail: Int) {
    REPRISE_COMPET(
        R.string.licence_reclassement_reprise_title,
        R.string.licence_reclassement_reprise_comment
    ),
    ASSIMILATION(
        R.string.licence_reclassement_assimilation_title,
        R.string.licence_reclassement_assimilation_comment
    ),
    DEMANDE_CLASSEMENT_PRESUME(
        R.string.licence_reclassement_demande_classement_title,
        R.string.licence_reclassement_demande_classement_comment
    )
}
