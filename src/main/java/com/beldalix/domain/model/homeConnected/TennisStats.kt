/*
 * Gson model of tennis statistics: integer pourcentageVictoires and matchsJoues, string
 * classement, and a topVictoire string that may be null.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

data class TennisStats(
    @SerializedName("pourcentageVictoires")
    var pourcentageVictoires: Int,
    @SerializedName("topVictoire")
    var topVictoire: String?,
    @SerializedName("classement")
    var classement: String,
    @SerializedName("matchsJoues")
    var matchsJoues: Int
)
