/*
 * Gson-mapped payment configuration that copies each JSON key into a nullable String.
 */
package com.beldalix.domain.model.paybox

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON leave their field null, and secretKey is private, so code outside
 * this class cannot read it.
 */
data class PayBoxConfigResponse(
    @SerializedName("site")
    val site: String? = null,
    @SerializedName("secretKey")
    private val secretKey: String? = null,
    @SerializedName("identifiant")
    val identifiant: String? = null,
    @SerializedName("cle")
    val cle: String? = null,
    @SerializedName("rang")
    val rang: String? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("codePrestataire")
    val codePrestataire: String? = null
)
