/*
 * Holds a user's groupes, profilGdi, personne and clubs as read by Gson; any missing key stays
 * null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("groupes") val groupes: List<String>? = null,
    @SerializedName("profilGdi") val profilGdi: ProfilGdi? = null,
    @SerializedName("personne") val personne: Personne? = null,
    @SerializedName("clubs") val clubs: List<Club>? = null,
)
