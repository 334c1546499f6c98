/*
 * Top-level Gson target: a hits list and a total count read separately, not computed from hits.
 */
package com.beldalix.domain.model.clubs.metaoffers

import com.google.gson.annotations.SerializedName

data class MetaOffersResponse(

    @field:SerializedName("hits")
    val hits: List<MetaOfferHitsItem>? = null,

    @field:SerializedName("total")
    val total: Int? = null
)
