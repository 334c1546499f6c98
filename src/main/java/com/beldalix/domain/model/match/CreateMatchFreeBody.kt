/*
 * Gson request body describing a match: a category code, four player slots keyed joueur1/joueur2
 * by Equipe1/Equipe2, a result direction, several code strings, an abandon flag, a date, up to
 * three set scores and a club code.
 */
package com.beldalix.domain.model.match

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null except abandon, which defaults to false. The property club is
 * written under codeClubUtilisateur, so renaming it keeps the JSON key. dateMatch is a plain
 * string sent in whatever format the caller passes.
 */
data class CreateMatchFreeBody(
    @SerializedName("codeCategorieTournoi")
    val codeCategorieTournoi: String? = null,
    @SerializedName("joueur1Equipe1")
    val joueur1Equipe1: Jouer? = null,
    @SerializedName("joueur1Equipe2")
    val joueur1Equipe2: Jouer? = null,
    @SerializedName("joueur2Equipe1")
    val joueur2Equipe1: Jouer? = null,
    @SerializedName("joueur2Equipe2")
    val joueur2Equipe2: Jouer? = null,
    @SerializedName("sensResultat")
    val sensResultat: String? = null,
    @SerializedName("codeNatureEpreuve")
    val codeNatureEpreuve: String? = null,
    @SerializedName("codeFormatMatch")
    val codeFormatMatch: String? = null,
    @SerializedName("codeConditionsDeJeu")
    val codeConditionsDeJeu: String? = null,
    @SerializedName("abandon")
    val abandon: Boolean? = false,
    @SerializedName("dateMatch")
    val dateMatch: String? = null,
    @SerializedName("scoreSet1")
    val scoreSet1: ScoreSet? = null,
    @SerializedName("scoreSet2")
    val scoreSet2: ScoreSet? = null,
    @SerializedName("scoreSet3")
    val scoreSet3: ScoreSet? = null,
    @SerializedName("codeClubUtilisateur")
    val club: String? = null
)
