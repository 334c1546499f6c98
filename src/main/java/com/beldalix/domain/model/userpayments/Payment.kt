/*
 * Gson model linking a member's payment to its Formule and Product, with amount and quantity;
 * every field defaults to null when its key is missing.
 */
package com.beldalix.domain.model.userpayments

import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("echeances") val echeances: List<Any>? = null,
    @SerializedName("formule") val formule: Formule? = null,
    @SerializedName("idMembre") val idMembre: Int? = null,
    @SerializedName("montant") val montant: Double? = null,
    @SerializedName("produit") val produit: Product? = null,
    @SerializedName("quantite") val quantite: Int? = null
)
