/*
 * Carries the inputs of a ranking simulation as a JSON body, mapped by Gson through the
 * SerializedName keys.
 */
package com.beldalix.domain.model.rankingsimulation

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Gson's default serialization leaves out any unset field
 * instead of writing a JSON null.
 */
data class RankingSimulationBody(

    @SerializedName("millesime")
    val millesime: String? = null,

    @SerializedName("idPersonne")
    val idPersonne: String? = null,

    @SerializedName("pointsBonusDouble")
    val pointsBonusDouble: Int? = null,

    @SerializedName("final")
    val `final`: Boolean? = null,

    // Lignes palmares
    @SerializedName("lignesPalmares")
    val lignesPalmares: List<MatchPalmares>? = null

)
