/*
 * Gson model of the profil block; photo is its only nullable property, and licencie is a plain
 * Boolean flag.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

data class Profil(
    @SerializedName("pratique")
    var pratique: String,
    @SerializedName("photo")
    var photo: String?,
    @SerializedName("periodeStats")
    var periodeStats: String,
    @SerializedName("licencie")
    var licencie: Boolean
)
