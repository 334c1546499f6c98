package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Represents a double match record.
 */
data class MatchDoubleResponse(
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

    @SerializedName("nomCompetition")
    val nomCompetition: String?,

    @SerializedName("typeCompetition")
    val typeCompetition: String?,

    @SerializedName("idHomologation")
    val homologation: HomologationResponse?,

    @SerializedName("joueurPartenaire")
    val partenaire: JoueurHomologationResponse?,

    @SerializedName("joueur")
    val player: RecordPlayer?,

    @SerializedName("joueurAdversaire")
    val adversaire1: JoueurHomologationResponse?,

    @SerializedName("joueurAdversaire2")
    val adversaire2: JoueurHomologationResponse?,

    @SerializedName("conditionJeu")
    val conditionJeu: String?
)
