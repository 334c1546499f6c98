/*
 * Holds a person's identity as Gson reads it from JSON, mapping keys such as idCRM and lastName
 * onto the property names idCrm and lastname.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so a payload that lacks a key, such as address, leaves that
 * field null.
 */
data class IdentiteGdi(
    @SerializedName("idCRM") val idCrm: String? = null,
    @SerializedName("lastName") val lastname: String? = null,
    @SerializedName("firstName") val firstname: String? = null,
    @SerializedName("photoOrLogo") val photoOrLogo: String? = null,
    @SerializedName("address") val address: Address? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("birthDate") val birthDate: String? = null
)
