/*
 * Holds a list of player photo links keyed by idCrm, read by Gson from the content array.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class PlayersPhotoResponse(
    @SerializedName("content")
    var content: List<PlayerPhotoResponse>
) {
    data class PlayerPhotoResponse(
        @SerializedName("idCrm")
        var idCrm: String,
        @SerializedName("photoLink")
        var photoLink: String
    )
}
