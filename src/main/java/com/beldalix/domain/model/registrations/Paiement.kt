package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

/**
 * Gson model; the three amounts are Double, so amounts with cents are held.
 */
data class Paiement(
    @SerializedName( "montantRestantDu")
    val montantRestantDu: Double? = null,
    @SerializedName("montantPaye")
    val montantPaye: Double? = null,
    @SerializedName("montantDu")
    val montantDu: Double? = null
)
