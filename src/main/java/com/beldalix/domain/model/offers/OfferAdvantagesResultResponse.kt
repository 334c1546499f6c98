/*
 * Wraps the offer advantages list; a missing list defaults to empty.
 */
package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

data class OfferAdvantagesResultResponse(
    @SerializedName("data") val data: List<OfferAdvantagesResponse> = emptyList()
)
