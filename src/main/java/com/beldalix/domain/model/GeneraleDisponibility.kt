/*
 * Gson-mapped slot with an integer day plus start and end times kept as unparsed strings.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class GeneraleDisponibility(
    @SerializedName("jour")
    val jour: Int,
    @SerializedName("heureDebut")
    val heureDebut: String,
    @SerializedName("heureFin")
    val heureFin: String
)
