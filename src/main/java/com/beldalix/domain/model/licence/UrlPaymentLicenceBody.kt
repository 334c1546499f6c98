/*
 * Data holder that Gson maps to and from a JSON object, one key per property as named in
 * @SerializedName.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so callers set only what they have, and Gson by default leaves
 * null fields out of the JSON it writes.
 */
data class UrlPaymentLicenceBody(
    @SerializedName("profil")
    val profil: ProfilUrl? = null,
    @SerializedName("millesimeLicence")
    val millesimeLicence: Int? = null,
    @SerializedName("infosMedicales")
    val infosMedicales: InfosMedicales? = null,
    @SerializedName("reclassement")
    val reclassement: Reclassement? = null,
    @SerializedName("urlRetour")
    val urlRetour: String? = null
)
