/*
 * Maps one identity record from JSON through Gson. Names, civility, gender, language, nationality
 * and birthDate are raw strings, alongside lists of Addresse and Contact, nested Population and
 * Picture objects, and three opt-in Booleans.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Absent keys stay null, so a missing addresses or contacts list differs from an empty one;
 * birthDate is not parsed.
 */
data class GetIdentitiesResponse(

    @SerializedName("addresses")
    val addresses: List<Addresse>? = null,

    @SerializedName("birthDate")
    val birthDate: String? = null,

    @SerializedName("civility")
    val civility: String? = null,

    @SerializedName("contacts")
    val contacts: List<Contact>? = null,

    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("gender")
    val gender: String? = null,

    @SerializedName("idCrm")
    val idCrm: String? = null,

    @SerializedName("language")
    val language: String? = null,

    @SerializedName("lastName")
    val lastName: String? = null,

    @SerializedName("nationality")
    val nationality: String? = null,

    @SerializedName("optinFFT")
    val optinFFT: Boolean? = null,

    @SerializedName("optinPartenaire")
    val optinPartenaire: Boolean? = null,

    @SerializedName("optinPublicationDonnee")
    val optinPublicationDonnee: Boolean? = null,

    @SerializedName("populations")
    val populations: Population? = null,

    @SerializedName("picture")
    val picture: Picture? = null
)
