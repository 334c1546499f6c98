/*
 * Holds one product with its intitule, nombreDeTicket count and nested Tarif; every field is
 * nullable and defaults to null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ProduitItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("intitule")
    val intitule: String? = null,
    @SerializedName("nombreDeTicket")
    val nombreDeTicket: Int? = null,
    @SerializedName("tarif")
    val tarif: Tarif? = null
)
