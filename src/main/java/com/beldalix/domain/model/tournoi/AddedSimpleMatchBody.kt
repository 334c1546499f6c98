/*
 * Carries a singles match as JSON through Gson. It puts the player's and opponent's ranks beside
 * the tournament, homologation and walkover details, and the Kotlin names for the ranks differ
 * from their "ClassId" keys.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Unlike the doubles body, id is a String here, and numeric-looking values such as coefficient
 * travel as text. The only fields typed nullable are coefficient, dateDernierCalcul,
 * idHomologation, numeroRegroupementWo and tourAtteint.
 */
data class AddedSimpleMatchBody(

    @SerializedName("id")
    val id: String,
    @SerializedName("adversaireClassId")
    val adversaireClassement: String,
    @SerializedName("joueurClassId")
    val joueurClassement: String,
    @SerializedName("bonusTourAtteint")
    val bonusTourAtteint: String,
    @SerializedName("categorieAge")
    val categorieAge: String,
    @SerializedName("coefficient")
    val coefficient: String?,
    @SerializedName("dateDernierCalcul")
    val dateDernierCalcul: String?,
    @SerializedName("dateMatch")
    val dateMatch: String,
    @SerializedName("homologationOfficiel")
    val homologationOfficiel: String,
    @SerializedName("idHomologation")
    val idHomologation: String?,
    @SerializedName("matchLibre")
    val matchLibre: String,
    @SerializedName("natureMatch")
    val natureMatch: String,
    @SerializedName("niveauHierarchique")
    val niveauHierarchique: String,
    @SerializedName("numeroRegroupementWo")
    val numeroRegroupementWo: String?,
    @SerializedName("sens")
    val sens: String,
    @SerializedName("serie")
    val serie: String,
    @SerializedName("sexeAdversaire")
    val sexeAdversaire: String,
    @SerializedName("tourAtteint")
    val tourAtteint: String?,
    @SerializedName("typeHomologation")
    val typeHomologation: String,
    @SerializedName("wo")
    val wo: String,
    @SerializedName("conditionJeu")
    val conditionJeu: String,
    @SerializedName("formatMatch")
    val formatMatch: String
)
