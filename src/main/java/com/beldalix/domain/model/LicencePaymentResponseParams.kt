/*
 * Holds six required String payment parameters, with no Gson SerializedName annotations.
 */
package com.beldalix.domain.model

data class LicencePaymentResponseParams(
    val pbxRang: String,
    val pbxCmd: String,
    val pbxTotal: String,
    val pbxSite: String,
    val pbxDevise: String,
    val pbxTypepaiement: String
)
