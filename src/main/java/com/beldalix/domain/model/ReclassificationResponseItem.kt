/*
 * Maps one JSON reclassification item through Gson, with its serie nested as a
 * ReclassificationSerie.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null var with no default, so building one by hand needs all eight
 * values.
 */
data class ReclassificationResponseItem(
    @SerializedName("echelon")
    var echelon: Int,
    @SerializedName("id")
    var id: Int,
    @SerializedName("libelle")
    var libelle: String,
    @SerializedName("nature")
    var nature: String,
    @SerializedName("poidsDouble")
    var poidsDouble: Int,
    @SerializedName("serie")
    var serie: ReclassificationSerie,
    @SerializedName("sexe")
    var sexe: String,
    @SerializedName("valide")
    var valide: Boolean
)
