/*
 * Gson maps the JSON key "type" to one nullable card type string.
 */
package com.beldalix.domain.model.creditcards

import com.google.gson.annotations.SerializedName

data class CreditCardTypesResponse(
    @SerializedName("type")
    val type: String? = null
)
