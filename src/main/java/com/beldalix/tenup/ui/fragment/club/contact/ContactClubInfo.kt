/*
 * Holds one club contact request as a Parcelable that @Parcelize generates, so it can travel in
 * intents.
 */
package com.beldalix.tenup.ui.fragment.club.contact

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ContactClubInfo(
    val codeClub: String,
    val nom: String?,
    val prenom: String?,
    val email: String?,
    val telephone: String?,
    val offerId: String? = null,
    val offreTitle: String? = null, // Offer  Title
    val isAdherent: Boolean
) : Parcelable {

    /**
     * Only the first name, last name and email are checked, and empty strings still count as
     * present.
     */
    fun isComplete() = prenom != null && nom != null && email != null
}
