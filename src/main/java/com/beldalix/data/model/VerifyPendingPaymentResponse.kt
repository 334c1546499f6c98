/*
 * Gson response with one field, a status string read from the "statut" key.
 */
package com.beldalix.data.model

import com.google.gson.annotations.SerializedName

data class VerifyPendingPaymentResponse(
    @SerializedName("statut")
    val statut: String
)
