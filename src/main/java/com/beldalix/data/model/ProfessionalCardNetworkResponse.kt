/*
 * Gson maps the server's French-named keys onto a card number, an expiry date and a URL, all
 * declared as non-null strings.
 */
package com.beldalix.data.model

import com.google.gson.annotations.SerializedName

data class ProfessionalCardNetworkResponse (
    @SerializedName("numero") val cardNumber: String,
    @SerializedName("dateFinDeValidite") val expirationDate: String,
    @SerializedName("url") val url: String
)
