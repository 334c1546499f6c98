package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

/**
 * Gson model; montantPaye is an Int while the other two amounts are Double, so fractional paid
 * amounts cannot be held.
 */
data class Paiement(
    @SerializedName( "montantRestantDu")
    val montantRestantDu: Double? = null,
    @SerializedName("montantPaye")
    val montantPaye: Int? = null,
    @SerializedName("montantDu")
    val montantDu: Double? = null
)
