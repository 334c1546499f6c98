/*
 * Holds a person's ranking data, mapping French JSON keys such as classement and
 * meilleurClassement onto English property names.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Gson reads millesimeLicence as an Int, so a non-numeric value there fails parsing.
 */
data class Person(
    @SerializedName("classement")           val ranking: Ranking? = null,
    @SerializedName("classementNd")         val classementNd: Boolean? = null,
    @SerializedName("nomClubRattachement")  val clubNameAttached: String? = null,
    @SerializedName("meilleurClassement")   val bestRank: Ranking? = null,
    @SerializedName("millesimeLicence")     val millesime: Int? = null,
)
