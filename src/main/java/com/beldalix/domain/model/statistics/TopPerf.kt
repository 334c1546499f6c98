/*
 * Gson fills this object from the "topPerf" value nested in StatsMatch, with strings, integers and
 * a further ClassementAdversaire object. The date is kept as a raw String and is not parsed here,
 * and absent keys leave fields null.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class TopPerf(
    @SerializedName("date")
    val date: String? = null,

    @SerializedName("prenomAdversaire")
    val prenomAdversaire: String? = null,

    @SerializedName("nomAdversaire")
    val nomAdversaire: String? = null,

    @SerializedName("idAdversaire")
    val idAdversaire: Int? = null,

    @SerializedName("age")
    val age: Int? = null,

    @SerializedName("idHomologation")
    val idHomologation: Int? = null,

    @SerializedName("classementAdversaire")
    val classementAdversaire: ClassementAdversaire? = null
)
