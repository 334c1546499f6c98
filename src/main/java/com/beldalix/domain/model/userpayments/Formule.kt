/*
 * Gson model of a payment formula, with its numeric id, title and type text.
 */
package com.beldalix.domain.model.userpayments

import com.google.gson.annotations.SerializedName

data class Formule(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("intitule") val intitule: String? = null,
    @SerializedName("type") val type: String? = null
)
