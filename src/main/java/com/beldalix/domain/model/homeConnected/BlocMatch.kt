/*
 * Gson wrapper holding the single libelle string of the blocMatch JSON object.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

data class BlocMatch(
    @SerializedName("libelle")
    var libelle: String
)
