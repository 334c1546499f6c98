/*
 * Gson model of ranking figures for three practices: padel and beach each hold last rank, best
 * rank, points and progression as nullable Ints, while tennis holds only last and best rank, as
 * nullable Strings.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class Classement(
    @SerializedName("dernierClassementPadel")
    var dernierClassementPadel: Int? = null,
    @SerializedName("meilleurClasssementPadel")
    var meilleurClasssementPadel: Int? = null,
    @SerializedName("pointsPadel")
    var pointsPadel: Int? = null,
    @SerializedName("progressionPadel")
    var progressionPadel: Int? = null,
    @SerializedName("dernierClassementBeach")
    var dernierClassementBeach: Int? = null,
    @SerializedName("meilleurClasssementBeach")
    var meilleurClasssementBeach: Int? = null,
    @SerializedName("pointsBeach")
    var pointsBeach: Int? = null,
    @SerializedName("progressionBeach")
    var progressionBeach: Int? = null,
    @SerializedName("dernierClassementTennis")
    var dernierClassementTennis: String? = null,
    @SerializedName("meilleurClassementTennis")
    var meilleurClassementTennis: String? = null
)
