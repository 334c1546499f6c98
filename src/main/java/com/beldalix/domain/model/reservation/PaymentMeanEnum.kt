/*
 * Gson reads JSON "PP" as OnSite and "PL" as PrePayment.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

enum class PaymentMeanEnum {
    @SerializedName("PP")
    OnSite,
    @SerializedName("PL")
    PrePayment,
}
