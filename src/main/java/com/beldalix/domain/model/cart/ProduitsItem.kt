/*
 * Holds one cart product entry as Gson maps it from JSON keys; every field is nullable and falls
 * back to null when its key is absent.
 */
package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

data class ProduitsItem(

    @field:SerializedName("idProduit")
    val idProduit: String? = null,

    @field:SerializedName("idTarif")
    val idTarif: String? = null,

    @field:SerializedName("idMembre")
    val idMembre: String? = null,

    @field:SerializedName("idJustificatif")
    val idJustificatif: String? = null,

    @field:SerializedName("quantite")
    val quantite: Int? = null,

    @field:SerializedName("licences")
    val licences: List<FormuleLicences>? = null

)
