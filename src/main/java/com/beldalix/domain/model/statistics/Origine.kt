/*
 * Nests inside Historique; its three fields are private, so outside code only compares or prints
 * it.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class Origine(
    @SerializedName("code") private val code: String,
    @SerializedName("libelle") private val libelle: String,
    @SerializedName("valide") private val valide: Boolean
)
