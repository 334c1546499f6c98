/*
 * Carries a doubles match as JSON through Gson, mapping each rank property to its "ClassId" key;
 * everything except the numeric id travels as text, and only dateDernierCalcul is typed nullable.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Holds four ranks: the player and partner against two opponents, sent under the keys
 * adversaire1ClassId and adversaire2ClassId.
 */
data class AddedDoubleMatchBody(
    @SerializedName("id")
    val id: Int,
    @SerializedName("joueurClassId")
    val joueurClassement: String,
    @SerializedName("partenaireClassId")
    val partenaireClassement: String,
    @SerializedName("adversaire1ClassId")
    val adversaireClassement: String,
    @SerializedName("adversaire2ClassId")
    val adversaire2Classement: String,
    @SerializedName("categorieAge")
    val categorieAge: String,
    @SerializedName("dateDernierCalcul")
    val dateDernierCalcul: String?,
    @SerializedName("dateMatch")
    val dateMatch: String,
    @SerializedName("matchLibre")
    val matchLibre: String,
    @SerializedName("sens")
    val sens: String,
    @SerializedName("wo")
    val wo: String,
    @SerializedName("conditionJeu")
    val conditionJeu: String,
    @SerializedName("formatMatch")
    val formatMatch: String
)
