/*
 * Holds a match with a single opponent, read from JSON by Gson. It uses the keys of
 * MatchDoubleResponse, minus joueur, joueurPartenaire, joueurAdversaire2, nomCompetition and
 * typeCompetition.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is absent or null leaves the property null. Code must
 * use the Kotlin names: idHomologation becomes homologation, joueurAdversaire becomes adversaire,
 * and wopec becomes woPec.
 */
data class MatchSimpleResponse(
    @SerializedName("categorieAge")
    val categorieAge: CategorieAgeResponse?,

    @SerializedName("coefficient")
    val coefficient: Double?,

    @SerializedName("dateDernierCalcul")
    val dateDernierCalcul: String?,

    @SerializedName("dateMatch")
    val dateMatch: String?,

    @SerializedName("formatMatch")
    val formatMatch: String?,

    @SerializedName("millesime")
    val millesime: Int?,

    @SerializedName("pec")
    val pec: Boolean?,

    @SerializedName("wopec")
    val woPec: Boolean?,

    @SerializedName("score")
    val score: String?,

    @SerializedName("sens")
    val sens: String?,

    @SerializedName("wo")
    val wo: Boolean?,

    @SerializedName("idHomologation")
    val homologation: HomologationResponse?,

    @SerializedName("joueurAdversaire")
    val adversaire: JoueurHomologationResponse?,

    @SerializedName("conditionJeu")
    val conditionJeu: String?
)
