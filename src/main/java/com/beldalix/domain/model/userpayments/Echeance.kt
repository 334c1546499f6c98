/*
 * Describes one instalment: its date kept as raw text, its amount and its status string.
 */
package com.beldalix.domain.model.userpayments

import com.google.gson.annotations.SerializedName

data class Echeance(
    @SerializedName("date") val date: String? = null,
    @SerializedName("montant") val montant: Double? = null,
    @SerializedName("statutEcheance") val statutEcheance: String? = null
)
