/*
 * Holds one ranking entry that Gson parses, binding each property to the JSON key named in its
 * annotation, with a nested series object.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality, hashing and copy cover all eight properties.
 */
data class ClassementResponse(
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
    var serie: SerieResponse,
    @SerializedName("sexe")
    var sexe: String,
    @SerializedName("valide")
    var valide: Boolean
)
