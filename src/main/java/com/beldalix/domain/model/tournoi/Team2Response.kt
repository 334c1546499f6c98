/*
 * Gson maps the second team: JSON keys simpleOpponent and doubleOpponent fill adversaire1 and
 * adversaire2, both nullable.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class Team2Response(
    @SerializedName("simpleOpponent")
    var adversaire1: JoueurMatchAmicalResponse?,
    @SerializedName("doubleOpponent")
    var adversaire2: JoueurMatchAmicalResponse?
)
