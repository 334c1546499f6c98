/*
 * Maps one competition result from JSON onto eleven public nullable values, so any key absent from
 * the payload simply stays null.
 */
package com.beldalix.domain.model.tournoi

import com.beldalix.domain.model.NatureEpreuve
import com.beldalix.domain.model.TypeEpreuve
import com.google.gson.annotations.SerializedName

/**
 * Dates such as dateFinHomologation and dateDernierClassement stay raw strings and are never
 * parsed here, so callers must convert them and handle null. Because every parameter has a
 * default, the class also gets a no-argument constructor.
 */
data class CompetitionResponse(
        @SerializedName("idHomologation")
        val idHomologation: Int? = null,

        @SerializedName("nombrePoints")
        val nombrePoints: Int? = null,

        @SerializedName("nomPartenaire")
        val nomPartenaire: String? = null,

        @SerializedName("dateFinHomologation")
        val dateFinHomologation: String? = null,

        @SerializedName("dateDernierClassement")
        val dateDernierClassement: String? = null,

        @SerializedName("prenomPartenaire")
        val prenomPartenaire: String? = null,

        @SerializedName("meilleurResultat")
        val meilleurResultat: Boolean? = null,

        @SerializedName("classementEquipe")
        val classementEquipe: Int? = null,

        @SerializedName("libelleHomologation")
        val libelleHomologation: String? = null,

        @SerializedName("natureEpreuve")
        val natureEpreuve: NatureEpreuve? = null,

        @SerializedName("typeEpreuve")
        val typeEpreuve: TypeEpreuve? = null
)
