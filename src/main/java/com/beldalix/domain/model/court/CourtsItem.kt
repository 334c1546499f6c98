/*
 * One court as Gson reads it, with its ids, practice and surface labels and codes, a covered flag
 * and its time slots.
 */
package com.beldalix.domain.model.court

import com.google.gson.annotations.SerializedName

/**
 * The creneaux list defaults to empty, and the other fields stay null when their keys are absent.
 */
data class CourtsItem(
    @SerializedName("creneaux")
    val creneaux: List<CreneauxItem> = emptyList(),
    @SerializedName("idCourt")
    val idCourt: String? = null,
    @SerializedName("libelleNature")
    val libelleNature: String? = null,
    @SerializedName("libelleTypePratique")
    val libelleTypePratique: String? = null,
    @SerializedName("codeCourt")
    val codeCourt: String? = null,
    @SerializedName("codeTypePratique")
    val codeTypePratique: String? = null,
    @SerializedName("courtCouvert")
    val courtCouvert: Boolean? = null
)
