/*
 * Gson model of a club; any field whose JSON key is absent stays null.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

data class Club(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("timeZoneRawOffset")
    val timeZoneRawOffset: Long? = null,
    @SerializedName("nom")
    val nom: String? = null,
)
