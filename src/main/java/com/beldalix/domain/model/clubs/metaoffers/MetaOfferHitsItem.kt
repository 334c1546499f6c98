/*
 * One entry of the hits list in MetaOffersResponse, pairing a Formule with a Club plus two numeric
 * ids, all nullable.
 */
package com.beldalix.domain.model.clubs.metaoffers

import com.google.gson.annotations.SerializedName

data class MetaOfferHitsItem(

    @field:SerializedName("idRattachement")
    val idRattachement: Int? = null,

    @field:SerializedName("formule")
    val formule: Formule? = null,

    @field:SerializedName("club")
    val club: Club? = null,

    @field:SerializedName("idMetaOffre")
    val idMetaOffre: Int? = null
)
