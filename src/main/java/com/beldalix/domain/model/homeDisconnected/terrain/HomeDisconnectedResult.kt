/*
 * Gson model for one club entry keyed by code, with nom, distance and photo optional and null when
 * absent.
 */
package com.beldalix.domain.model.homeDisconnected.terrain

import com.google.gson.annotations.SerializedName

data class HomeDisconnectedResult(
    @SerializedName("code")
    var code: String,

    @SerializedName("nom")
    var nom: String? = null,

    @SerializedName("distance")
    var distance: Int? = null,

    @SerializedName("photo")
    var photo: String? = null,
)
