/*
 * Pairs a promo code with its partner name, both optional strings read by Gson.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class CodePromo(
    @SerializedName("code") val code: String? = null,
    @SerializedName("nomPartenaire") val nomPartenaire: String? = null,
)
