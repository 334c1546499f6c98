/*
 * Gson-mapped home-screen entry with a required code and an optional name, distance and photo.
 */
package com.beldalix.domain.model.homeDisconnected

import com.google.gson.annotations.SerializedName

data class HomeDisconnectedResponse(
    @SerializedName("code") val code: String,
    @SerializedName("nom") val nom:String?,
    @SerializedName("distance") val distance:Int?,
    @SerializedName("photo") val photo: String?
)
