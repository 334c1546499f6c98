/*
 * Holds one match record read from JSON by Gson, where each property is filled from the key named
 * in its SerializedName annotation. Unlike the response classes in this package, every property
 * here has a non-null Kotlin type.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Only the key wopec differs from its property name woPec. The fields score, sens and conditionJeu
 * are kept as raw strings and are not parsed here.
 */
data class MatchDetails(
    @SerializedName("categorieAge")
    val categorieAge: CategorieAge,

    @SerializedName("coefficient")
    val coefficient: Double,

    @SerializedName("dateDernierCalcul")
    val dateDernierCalcul: String,

    @SerializedName("dateMatch")
    val dateMatch: String,

    @SerializedName("formatMatch")
    val formatMatch: String,

    @SerializedName("idHomologation")
    val idHomologation: IdHomologation,

    @SerializedName("joueurAdversaire")
    val joueurAdversaire: JoueurAdversaire,

    @SerializedName("millesime")
    val millesime: Int,

    @SerializedName("pec")
    val pec: Boolean,

    @SerializedName("wopec")
    val woPec: Boolean,

    @SerializedName("score")
    val score: String,

    @SerializedName("sens")
    val sens: String,

    @SerializedName("conditionJeu")
    val conditionJeu: String,

    @SerializedName("wo")
    val wo: Boolean
)
