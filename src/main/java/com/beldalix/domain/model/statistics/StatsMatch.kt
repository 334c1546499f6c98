/*
 * Gson maps a JSON object onto eight nullable Int fields and one nested TopPerf, each
 * @SerializedName key equal to its property name. Since every parameter has a default, Kotlin
 * emits a no-arg constructor, so keys absent from the JSON stay null.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class StatsMatch(
    @SerializedName("nbDefaites")
    val nbDefaites: Int? = null,

    @SerializedName("nbVictoiresInf")
    val nbVictoiresInf: Int? = null,

    @SerializedName("nbVictoiresSup")
    val nbVictoiresSup: Int? = null,

    @SerializedName("nbDefaitesSup")
    val nbDefaitesSup: Int? = null,

    @SerializedName("nbDefaitesInf")
    val nbDefaitesInf: Int? = null,

    @SerializedName("nbDefaitesEgal")
    val nbDefaitesEgal: Int? = null,

    @SerializedName("nbVictoires")
    val nbVictoires: Int? = null,

    @SerializedName("nbVictoiresEgal")
    val nbVictoiresEgal: Int? = null,

    @SerializedName("topPerf")
    val topPerf: TopPerf? = null
)
