/*
 * Gson request body for an account update, holding opt-in flags, nationality, and contact and
 * address lists whose item types are nested inside it.
 */
package com.beldalix.domain.model.connection

import com.google.gson.annotations.SerializedName

/**
 * Every top-level field defaults to null, and Gson by default leaves null fields out of the JSON,
 * so a partial update can carry only the values that change.
 */
data class UpdateAccountBody(
    @SerializedName("optinPublicationDonnee")
    val optinPublicationDonnee: Boolean? = null,
    @SerializedName("optinFFT")
    val optinFFT: Boolean? = null,
    @SerializedName("optinPartenaire")
    val optinPartenaire: Boolean? = null,
    @SerializedName("contacts")
    val contacts: List<Contact>? = null,
    @SerializedName("address")
    val address: List<IdentityAddress>? = null,
    @SerializedName("nationality")
    val nationality: String? = null
) {
    /**
     * Unlike IdentityContact, this defaults to a primary EMAIL contact.
     */
    data class Contact(
        @SerializedName("detailContact")
        val detailContact: String? = null,
        @SerializedName("primary")
        val primary: Boolean = true,
        @SerializedName("typeContact")
        val typeContact: String = "EMAIL",
    )
    /**
     * addressTag defaults to PRIMARY but stays nullable, so a caller can clear it explicitly.
     */
    data class IdentityAddress(
        @SerializedName("addressLine")
        val addressLine: String? = null,
        @SerializedName("addressLineComplement")
        val addressLineComplement: String? = null,
        @SerializedName("addressTag")
        val addressTag: String? = "PRIMARY",
        @SerializedName("postalCode")
        val postalCode: String? = null,
        @SerializedName("countryCode")
        val countryCode: String? = null,
        @SerializedName("city")
        val city: String? = null
    )
}
