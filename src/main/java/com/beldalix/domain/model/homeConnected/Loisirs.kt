/*
 * Gson model carrying the single integer pourcentageVictoires of the loisirs statistics.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

data class Loisirs(
    @SerializedName("pourcentageVictoires")
    var pourcentageVictoires: Int
)
