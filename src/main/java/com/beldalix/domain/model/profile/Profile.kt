/*
 * Holds a player's profile, filled by Gson from the JSON keys in the annotations; getSportName
 * derives the main sport from practices.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Profile(
        @SerializedName("practiceFrequency") var practiceFrequency: String? = null,
        @SerializedName("laterality") var laterality: String? = null,
        @SerializedName("practices") var practices: Practices? = null,
        @SerializedName("para") var isDisabled: Boolean? = false, // invalidité corporelle
        @SerializedName("deafHardOfHearing") var isDeafHardOfHearing: Boolean? = null, // problèmes d'audition
        @SerializedName("updatedAt") val updateDate: Date? = null,
        val idCrm: String? = null,
        val optinCnilVisibility: Boolean? = null

) {

    /**
     * Checks tennis, beach, padel and pickle in that order and returns the first one marked as the
     * main practice; when none is marked, or practices is null, it falls back to tennis.
     */
    fun getSportName(): String {
        return when {
            practices?.tennis?.mainPractice == true -> "tennis"
            practices?.beach?.mainPractice == true -> "beach"
            practices?.padel?.mainPractice == true -> "padel"
            practices?.pickle?.mainPractice == true -> "pickle"
            else -> "tennis"
        }
    }
}
