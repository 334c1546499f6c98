/*
 * Defines the view and presenter roles and the card model; isSelected is mutable so the activity
 * can toggle cells in place.
 */
package com.beldalix.tenup.ui.activity.licence.licencechoice

interface LicenceChoiceActivityContract {

    interface View

    interface Presenter {
        fun dispose()
    }

    data class LicenseCell(
        val millesime: Int,
        val price: String,
        val date: String,
        val isAlreadyLicensed: Boolean,
        var isSelected: Boolean
    )
}
