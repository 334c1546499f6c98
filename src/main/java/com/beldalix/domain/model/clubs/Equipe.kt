/*
 * Describes one team entry that Gson fills from the JSON keys named in each annotation. Every
 * field is nullable and defaults to null, so a partial payload still builds an instance.
 */
package com.beldalix.domain.model.clubs

import com.beldalix.domain.model.CategorieAge
import com.google.gson.annotations.SerializedName

/**
 * The property division reads the JSON key nomDivision, so its Kotlin name differs from its key,
 * unlike every other field here.
 */
data class Equipe(
    @SerializedName("nomDivision") val division: String? = null,
    @SerializedName("idDivision") val idDivision: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("categorieAge") val categorieAge: CategorieAge? = null,
    @SerializedName("idHomologation") val idHomologation: Int? = null,
    @SerializedName("nomHomologation") val nomHomologation: String? = null,
    @SerializedName("millesime") val millesime: Int? = null,
    @SerializedName("nomEquipe") val nomEquipe: String? = null,
    @SerializedName("classement") val classement: Int? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("numero") val numero: Int? = null
)
