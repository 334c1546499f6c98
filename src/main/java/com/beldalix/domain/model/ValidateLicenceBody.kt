/*
 * Licence validation payload serialized by Gson; idCrm, demandeDeClassement, typeCertificat and
 * documents must be given, the others may be null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ValidateLicenceBody(
    @SerializedName("idCrm") val idCrm: String,
    @SerializedName("demandeDeClassement") val demandeDeClassement: Boolean,
    @SerializedName("idClassementEstime") val idClassementEstime: Long? = null,
    @SerializedName("idMeilleurClassement") val idMeilleurClassement: String? = null,
    @SerializedName("millesimeMeilleurClassement") val millesimeMeilleurClassement: String? = null,
    @SerializedName("commentaire") val commentaire: String?,
    @SerializedName("typeCertificat") val typeCertificat: String,
    @SerializedName("documents") val documents: List<Documents>
)
