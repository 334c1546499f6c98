/*
 * Reply to a licence validation read by Gson into six nullable fields; a key the JSON lacks stays
 * null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ValidateLicenceResponse(

    @SerializedName("dateNaissance") val dateNaissance: String? = null,
    @SerializedName("numeroLicence") val numeroLicence: String? = null,
    @SerializedName("montant") val montant: Int? = null,
    @SerializedName("codeCivilite") val codeCivilite: String? = null,
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("prenom") val prenom: String? = null

)
