/*
 * Gson model of a ranking entry with nature, label, Serie, sex, String id, validity flag and Int
 * echelon, all nullable.
 */
package com.beldalix.domain.model.tournoi

import com.beldalix.domain.model.Serie
import com.google.gson.annotations.SerializedName

/**
 * Shares every field and key with ClassementBas, so one JSON object deserializes into either type
 * alike.
 */
data class ClassementHaut(
    @SerializedName("nature")
    val nature: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("serie")
    val serie: Serie? = null,
    @SerializedName("sexe")
    val sexe: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null,
    @SerializedName("echelon")
    val echelon: Int? = null
)
