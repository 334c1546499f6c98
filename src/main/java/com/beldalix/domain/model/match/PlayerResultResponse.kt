/*
 * Carries one player's data decoded from JSON by Gson. Each property is bound to a JSON key
 * through @SerializedName, so renaming a Kotlin property leaves the wire format unchanged.
 */
package com.beldalix.domain.model.match

import com.beldalix.domain.model.Civility
import com.beldalix.domain.model.Classement
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use.
 * Absent keys then keep their defaults: null, or false for palmares. An explicit JSON null still
 * gives null.
 */
data class PlayerResultResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("nom") val name: String? = null,
    @SerializedName("prenom") val firstName: String? = null,
    @SerializedName("civilite") val civility: Civility? = null,
    @SerializedName("dateNaissance") val dateNaissance: String? = null,
    @SerializedName("dernierClassement") val ranking: Classement? = null,
    @SerializedName("millesimeDernierClassement") val minRanking: Int? = null,
    @SerializedName("licence") val licence: Int? = null,
    @SerializedName("lettreCleLicence") val lettreCleLicence: String? = null,
    @SerializedName("millesimeLicence") val millesimeLicence: Int? = null,
    @SerializedName("codeClubRatt") val codeClubRatt: String? = null,
    @SerializedName("nomClubRatt") val nomClubRatt: String? = null,
    @SerializedName("palmares") val palmares: Boolean? = false,
    @SerializedName("idCrm") val idCrm: Long? = null,
    @SerializedName("idNiveau") val idNiveau: Int? = null
)
