/*
 * Holds one nullable urlPaiement string that Gson reads from the JSON key of the same name.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

data class UrlPaymentLicenceResponse(
    @SerializedName("urlPaiement")
    var urlPaiement: String?
)
