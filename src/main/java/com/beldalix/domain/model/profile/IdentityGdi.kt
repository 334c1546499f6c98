/*
 * Gson fills these identity fields from the JSON keys named in each annotation. Every field is a
 * nullable String that defaults to null, so birthDate stays unparsed text.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

data class IdentityGdi(
    @SerializedName("idCRM") val idCRM: String? = null,
    @SerializedName("civility") val civility: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("birthDate") val birthDate: String? = null,
    @SerializedName("nationality") val nationality: String? = null,
    @SerializedName("photoOrLogo") val photoOrLogo: String? = null
)
