/*
 * Pairs an amount with a payment URL; neither field has a default.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class PaymentUrlResponse(

    @SerializedName("montant")
    val montant: Double,

    @SerializedName("url")
    val url: String

) {

}
