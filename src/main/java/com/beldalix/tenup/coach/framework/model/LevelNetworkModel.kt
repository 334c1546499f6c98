/*
 * Gson fills a level from the JSON keys named in the annotations; toLevelEntity reads only id,
 * label, echelon and valid, and leaves the age bounds unused.
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

data class LevelNetworkModel(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "libelle")
    val label: String,
    @SerializedName(value = "echelon")
    val echelon: Int,
    @SerializedName(value = "ageMin")
    val minimumAge: Int,
    @SerializedName(value = "ageMax")
    val maximumAge: Int,
    @SerializedName(value = "valide")
    val valid: Boolean
)
