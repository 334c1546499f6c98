/*
 * Gson-mapped first team pairing an organizer with a doublePartner, both nullable Player values.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

data class Team1(
    @SerializedName("organizer") val organizer: Player? = null,
    @SerializedName("doublePartner") val doublePartner: Player? = null
)
