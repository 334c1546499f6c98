/*
 * Gson-mapped entry with id, echelon and libelle, all declared as non-null Kotlin types.
 */
package com.beldalix.domain.model.licenceWeb

import com.google.gson.annotations.SerializedName

/**
 * Gson can still leave these fields null or zero when a key is missing, since it does not go
 * through the Kotlin constructor.
 */
data class Classement(
    @SerializedName("id")
    var id: Int,
    @SerializedName("echelon")
    var echelon: Int,
    @SerializedName("libelle")
    var libelle: String
)
