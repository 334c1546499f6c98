/*
 * Pairs an offer type id with its label, both declared non-null.
 */
package com.beldalix.domain.model.clubs.offers

import com.google.gson.annotations.SerializedName

data class OfferTypeItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("libelle")
    val libelle: String
)
