/*
 * Holds one best-performance record that Gson reads from JSON, with each property bound to the key
 * of the same name.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * All six properties are mutable and non-null, and dateMatch stays an unparsed string.
 */
data class MeilleurePerf(
    @SerializedName("id")
    var id: Int,
    @SerializedName("rclIid")
    var rclIid: Int,
    @SerializedName("libelle")
    var libelle: String,
    @SerializedName("dateMatch")
    var dateMatch: String,
    @SerializedName("nom")
    var nom: String,
    @SerializedName("prenom")
    var prenom: String
)
