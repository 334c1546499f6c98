/*
 * Gson model holding only the nullable messageClub string, also present in HomeConnectedResult.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

data class MessageClubResult(
    @SerializedName("messageClub")
    var messageClub: String?
)
