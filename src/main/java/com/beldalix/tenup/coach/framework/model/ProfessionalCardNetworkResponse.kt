/*
 * Gson reads a professional card's number, expiry date and URL; the expiry date stays an unparsed
 * string.
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

data class ProfessionalCardNetworkResponse(
    @SerializedName(value = "numero")
    val cardNumber:String,
    @SerializedName(value = "dateFinDeValidite")
    val expirationDate:String,
    @SerializedName(value = "url")
    val url:String,
)
