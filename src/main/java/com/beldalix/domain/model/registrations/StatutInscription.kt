/*
 * Gson model holding statut as a plain string, unlike the Statut type, plus a nullable annulable
 * flag.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

 data class StatutInscription(
     @SerializedName("annulable")
     val annulable: Boolean? = null,
     @SerializedName("statut")
     val statut: String? = null
)
