/*
 * Describes one product line of a cart response as Gson reads it. Every field is nullable and
 * defaults to null, except echeances, which defaults to an empty list whose items may still be
 * null.
 */
package com.beldalix.domain.model.cart.response

import com.google.gson.annotations.SerializedName

data class ProduitsItem(

    @field:SerializedName("produit")
    val produit: Produit? = null,

    @field:SerializedName("idTarif")
    val idTarif: String? = null,

    @field:SerializedName("idMembre")
    val idMembre: String? = null,

    @field:SerializedName("echeances")
    val echeances: List<EcheancesItem?> = emptyList(),

    @field:SerializedName("montant")
    val montant: Double? = null,

    @field:SerializedName("quantite")
    val quantite: Int? = null,
)
