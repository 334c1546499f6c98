/*
 * Holds one dated history entry deserialized by Gson; outside code can read only date, classement
 * and classementHarmonise.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-argument constructor; idBilan is typed Any, so
 * Gson stores whatever JSON shape arrives there.
 */
data class Historique(
    @SerializedName("avecClassement") private val avecClassement: Boolean,
    @SerializedName("blocage") private val blocage: Boolean,
    @SerializedName("bonusAbscenceDefaite") private val bonusAbscenceDefaite: Int,
    @SerializedName("bonusAtpWta") private val bonusAtpWta: Int,
    @SerializedName("bonusEpreuves") private val bonusEpreuves: Int,
    @SerializedName("classement") val classement: Classement?,
    @SerializedName("classementHarmonise") val classementHarmonise: Classement?,
    @SerializedName("classementNd") private val classementNd: Boolean?,
    @SerializedName("date") val date: String,
    @SerializedName("idBilan") private val idBilan: Any,
    @SerializedName("millesime") private val millesime: Int,
    @SerializedName("origine") private val origine: Origine
)
