/*
 * Gson maps the JSON keys "identifiant" and "message" onto a numeric id and a nullable message
 * text.
 */
package com.beldalix.data.model

import com.google.gson.annotations.SerializedName

data class ClubMessageNetworkResponse (
    @SerializedName("identifiant") val id: Int,
    @SerializedName("message") val message : String?
)
